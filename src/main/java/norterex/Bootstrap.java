/*
 * Base class for application start-up that supplies the separate steps a launcher performs. Its
 * constructor initialises Settings with the base name, so every later settings read sees it. Most
 * steps take their directories from an AppLocation. They include a Java version check, copying
 * default files into the settings directory, unpacking JNA's native library, preparing the SWT
 * library path, creating the display and setting up logging. The notification helpers add start-up
 * messages to a Notifier: corrupt settings files, support expiry and expired free updates.
 */
package norterex;

import com.sun.jna.Callback;
import com.miratra.color.gui.DisplayUtils;
import com.miratra.color.gui.ThemeColors;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.swt.widgets.Display;

public abstract class Bootstrap{
   protected Bootstrap(final String baseName){
      if(baseName == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      }
      Settings.init(baseName);
   }
   protected static boolean copySettingsFile(final String name,final AppLocation location){
      return Bootstrap.copyFileIfMissing(name,location.getDefaultDir(),location.getSettingsDir());
   }
   /**
    * Returns true only when a copy was actually made. An existing target is never overwritten. A
    * missing or non-regular default file, or an IOException during the copy, gives false without
    * an error.
    */
   protected static boolean copyFileIfMissing(final String name,final File defaultsDir,final File targetDir){
      final File target=new File(targetDir,name);
      if(target.exists()) {
         return false;
      }
      final File file=new File(defaultsDir,name);
      if(!file.isFile()) {
         return false;
      }
      try {
         FileUtils.copyFile(file,target);
      }
      catch(final IOException expected) {
         return false;
      }
      return true;
   }
   /**
    * Empties jna-tmp and scans the jar that holds JNA's Callback class. Each entry whose name
    * contains "jnidispatch" is written under jna-tmp, keeping the entry's path. The parent
    * directories of those entries become jna.boot.library.path.
    */
   protected final void extractJnaLibraries(final File settingsDir) throws IOException{
      boolean skip;
      if(settingsDir == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      }
      final File outDir=new File(settingsDir,"jna-tmp");
      // Deleting first stops libraries from earlier runs lingering. A file still in use may
      // survive, which the catch below accepts.
      FileUtils.delete(outDir);
      final File jar=Resources.getJarFile(Callback.class);
      final ZipFile zipFile=new ZipFile(jar);
      final StringBuilder jnaTmpPathB=new StringBuilder();
      try {
         final Iterator<? extends ZipEntry> it=(Iterator<? extends ZipEntry>)new EnumerationIterator(zipFile.entries());
         while(it.hasNext()) {
            final ZipEntry zipEntry=it.next();
            final String name=zipEntry.getName();
            skip=!name.contains("jnidispatch");
            if(skip) {
               continue;
            }
            final File newFile=new File(outDir,name);
            final File dir=newFile.getParentFile();
            FileUtils.mkdirs(dir);
            final String path=dir.getAbsolutePath();
            // Each written entry adds its directory followed by a separator, so the result ends in
            // a separator and can repeat a directory. On Windows, two entries give "dirA;dirB;".
            jnaTmpPathB.append(path);
            jnaTmpPathB.append(File.pathSeparator);
            try {
               final FileOutputStream outputStream=new FileOutputStream(newFile);
               try {
                  FileUtils.copy(zipFile.getInputStream(zipEntry),outputStream);
               }
               finally {
                  outputStream.close();
               }
            }
            catch(final FileNotFoundException ex) {
               // a library that is already in use cannot be overwritten, but the existing file will do
               if(!newFile.isFile()) {
                  throw ex;
               }
            }
         }
      }
      finally {
         // Closed in finally, so the jar is released even when a FileNotFoundException is
         // rethrown.
         zipFile.close();
      }
      System.setProperty("jna.boot.library.path",jnaTmpPathB.toString());
   }
   /**
    * A too-old runtime ends the process with status 0 rather than an error code. Version 1.9 or
    * newer only prints a warning and carries on.
    */
   public final void checkJavaVersion(final String requiredVersion){
      if(!JavaVersion.isAtLeast(requiredVersion)) {
         System.err.println("A Java version "+requiredVersion+" or newer is required.");
         System.exit(0);
      }
      if(JavaVersion.isAtLeast("1.9")) {
         System.err.println("WARNING: You are using an untested Java version. Use at your own risk!");
      }
   }
   protected final void configureDisplay(){
      SwtSettings.setHiDpiEnabled(true);
      SwtSettings.setAutoScaleEnabled(true);
   }
   /**
    * Starts from an empty swt.tmp under the settings directory and points SWT's swt.library.path
    * property at it.
    */
   protected final void setupSwtLibraryPath(final AppLocation location){
      final File swtDir=new File(location.getSettingsDir(),"swt.tmp");
      FileUtils.delete(swtDir);
      FileUtils.mkdirs(swtDir);
      System.getProperties().put("swt.library.path",swtDir.getAbsolutePath());
   }
   /**
    * With no corrupt files, only the three demo notifications may be added, and only when
    * debug.dummyNotifications is true. Otherwise one warning lists the file names in sorted order.
    */
   protected void addCorruptSettingsNotifications(final Notifier notifier,final Set<File> corruptFiles){
      if(corruptFiles.isEmpty()) {
         final boolean dummyNotifications=Settings.getBoolean("debug.dummyNotifications",false);
         if(dummyNotifications) {
            notifier.add(new DummyErrorNotification(this,"error",null,"An error occurred js dfjs df jsdfj sdfjs dfsj df sdfsj f sdf lsfj ksdfk",Severity.ERROR,null,true));
            notifier.add(new DummyWarningNotification(this,"warning",null,"Warning",Severity.WARNING,null,true));
            notifier.add(new DummyInfoNotification(this,"info",null,"Information",Severity.INFO,null,true,notifier));
         }
         return;
      }
      final List<String> fileNames=new ArrayList<String>(corruptFiles.size());
      final Iterator<File> iterator=corruptFiles.iterator();
      while(iterator.hasNext()) {
         final File file=iterator.next();
         fileNames.add(file.getName());
      }
      Collections.sort(fileNames);
      // The id ends in the seconds since the epoch, so a later run gets a new id. At
      // 1,700,000,123,456 ms it ends in 1700000123.
      notifier.add(new SettingsCorruptNotification(this,"settings-corrupt-"+System.currentTimeMillis() / 1000L,null,"Some settings could not be read.",Severity.WARNING,null,true,corruptFiles,fileNames));
   }
   protected void addSupportNotification(final LicenseInfo licenseInfo,final Messages messages,final Notifier notifier){
      if(!licenseInfo.isLicensed()) {
         return;
      }
      final Date supportValidTill=licenseInfo.getSupportEndDate();
      if(supportValidTill == null) {
         return;
      }
      final long now=System.currentTimeMillis();
      final long then=supportValidTill.getTime();
      // distance is negative before the end date and positive after it.
      final long distance=now - then;
      // notify from 28 days before the end of the support period on
      if(distance > -2419200000L) {
         final boolean expiredAlready=distance > 0L;
         final String supportDateShort=new SimpleDateFormat("yy-MM-dd").format(supportValidTill);
         final String supportDateLong=new SimpleDateFormat("MMMM d", Locale.US).format(supportValidTill);
         // The id holds the state and the short end date, so "will expire" and "expired" get
         // separate ids, as does each new support end date.
         notifier.add(new SupportExpiryNotification(this,expiredAlready ? "support-expired-"+supportDateShort : "support-will-expire-"+supportDateShort,null,expiredAlready ? ("Your support period has expired on "+supportDateLong+".") : ("Your support period will expire on "+supportDateLong+"."),Severity.INFO,null,true,expiredAlready,messages));
      }
   }
   protected void addFreeUpdatesNotification(final License license,final LicenseType licenseType,final Messages messages,final Notifier notifier){
      if(license == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      }
      if(licenseType == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","1"));
      }
      if(messages == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","2"));
      }
      if(notifier == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","3"));
      }
      // Only UPDATES_EXPIRED adds a notice, with an id tied to the license id.
      if(licenseType == LicenseType.UPDATES_EXPIRED) {
         notifier.add(new FreeUpdatesExpiredNotification(this,"free-updates-expired-"+license.getId(),null,"Free Updates Expired",Severity.INFO,null,true,messages));
      }
   }
   protected Display createDisplay(final AppLocation appLocation){
      String realm=Product.getName();
      if(OperatingSystem.isWindows()) {
         // On Windows the realm also carries the root path, for example "Name-C:\apps\x", so each
         // installation gets its own realm.
         realm=realm + '-' + appLocation.getRoot();
      }
      final Display display=ThemeColors.createDisplay(realm);
      DisplayUtils.configure(display);
      return display;
   }
   protected void initLogging(final AppLocation location,final String logConfigResource){
      final File logOverride=new File(location.getSettingsDir(),"log4j.properties");
      // A log4j.properties already in the settings directory is kept as the user left it.
      // Otherwise the bundled resource is copied there as ISO-8859-1 text and passed through
      // Log4jConfigProcessor.
      if(!logOverride.isFile()) {
         FileUtils.copyText(Check.notNull(Resources.getResource(this.getClass(),logConfigResource)),logOverride,"ISO-8859-1","ISO-8859-1",TextOptions.DEFAULT,new Log4jConfigProcessor(this));
      }
      // Logging is always configured from the file in the settings directory, whether it was just
      // copied or already there.
      Logs.configure(LogPropertiesLoader.load(logOverride));
   }
}
