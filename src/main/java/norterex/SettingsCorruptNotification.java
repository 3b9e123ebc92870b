/*
 * Warning content that lists the settings files that could not be read, in bold with
 * natural-language separators, and says backups were made. The plural wording follows the size of
 * corruptFiles, while the listed names come from fileNames.
 */
package norterex;

import com.miratra.color.gui.TextSink;

import java.io.File;
import java.util.List;
import java.util.Set;

class SettingsCorruptNotification extends Notification{
   final Set<File> corruptFiles;
   final List<String> fileNames;
   final Bootstrap bootstrap;
   SettingsCorruptNotification(final Bootstrap bootstrap,final String id,final String category,final String title,final Severity type,final NotificationAction link,final boolean linkEnabled,final Set<File> corruptFiles,final List<String> fileNames){
      super(id,category,title,type,link,linkEnabled);
      this.bootstrap= bootstrap;
      this.corruptFiles=corruptFiles;
      this.fileNames=fileNames;
   }
   @Override
   public void fillContent(final TextSink sink){
      if(sink == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      sink.append("Settings file");
      if(this.corruptFiles.size() > 1)
         sink.append("s");
      sink.append(" ");
      // For three names, i=0 adds ", ", i=1 adds " and " and i=2 adds nothing, giving "a, b and
      // c". One name gets no separator.
      for(int i=0,n=this.fileNames.size();i < n;++i) {
         final String fileName=this.fileNames.get(i);
         sink.setBold(true);
         sink.append(fileName);
         sink.setBold(false);
         if(i < n - 2)
            sink.append(", ");
         else if(i == n - 2)
            sink.append(" and ");
      }
      sink.append(" could not be read.");
      sink.appendLineBreaks(2);
      if(this.corruptFiles.size() == 1)
         sink.append("A backup file was");
      else
         sink.append("Backup files were");
      sink.append(" created for further investigation.");
   }
}
