/*
 * Works out the application's directory layout once at start-up and exposes it through read-only
 * getters. create takes the installation root from AppDirs and puts the "default" directory under
 * it. It then picks the settings directory: a substituted "settings" value if one exists,
 * otherwise appRoot plus the settings name. It publishes that choice as a system property and
 * records whether the portable location was chosen. getAppBundleRoot maps a macOS root inside an
 * .app bundle back to the bundle directory.
 */
package norterex;

import java.io.File;
import java.text.ParseException;

/**
 * Resolves where the application lives: its root, the bundled "default" directory, the settings
 * location, and whether that location is the portable one under appRoot.
 */
public final class AppLocation{
   /**
    * The default directory hangs off the AppDirs root, but the portable settings path hangs off
    * the appRoot argument, so the two can sit in different trees.
    */
   public static AppLocation create(final String settings,final File appRoot){
      final File root=AppDirs.getApplicationRoot();
      final File defaultDir=new File(root,"default");
      final File portableSettings=new File(appRoot,settings);
      // A configured "settings" value wins. Without one, or when its variables cannot be
      // substituted, settings live under appRoot.
      File settingsDir=AppLocation.findSettingsOverride();
      if(settingsDir == null) {
         settingsDir=portableSettings;
      }
      // Stores the chosen absolute path as a system property, under the name Settings.propertyName
      // gives for "settings".
      System.setProperty(Settings.propertyName("settings"),settingsDir.getAbsolutePath());
      // File.equals compares path names, so an override that spells out the same path as
      // appRoot/settings also counts as portable.
      final AppLocation location=new AppLocation(root,defaultDir,settingsDir,settingsDir.equals(portableSettings));
      if(location == null)
         throw new IllegalStateException(String.format("@NotNull method must not return null"));
      return location;
   }
   public static File getInstallationDir(){
      final File file=AppLocation.resolveFile(Product.getInstallationName());
      if(file == null)
         throw new IllegalStateException(String.format("@NotNull method must not return null"));
      return file;
   }
   public static File resolveFile(final String location){
      if(location == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      final File result=AppDirs.resolve(Product.getBaseName(),location);
      if(result == null)
         throw new IllegalStateException(String.format("@NotNull method must not return null"));
      return result;
   }
   /**
    * Returns null when no "settings" value is configured or when substitution throws
    * ParseException. Otherwise it returns the substituted text as a File.
    */
   public static File findSettingsOverride(){
      final String settings=Settings.getString("settings",null);
      if(settings == null)
         return null;
      final File root=AppDirs.getApplicationRoot();
      try {
         // The installation property must be in the system properties before the variable map is
         // built from them, so the settings value can refer to the root. The property stays set
         // after this returns.
         System.getProperties().put(Settings.propertyName("installation"),root.getAbsolutePath());
         final String location=Substitutor.substitute(settings,Substitutor.createVariables(System.getProperties()));
         return new File(location);
      }
      catch(final ParseException expected) {
         return null;
      }
   }
   private final File root;
   private final File defaultDir;
   private final File settingsDir;
   private final boolean portable;
   private AppLocation(final File root,final File defaultDir,final File settingsDir,final boolean portable){
      if(root == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      if(defaultDir == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","1"));
      if(settingsDir == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","2"));
      this.root=root;
      this.defaultDir=defaultDir;
      this.settingsDir=settingsDir;
      this.portable=portable;
   }
   public File getRoot(){
      final File file=this.root;
      if(file == null)
         throw new IllegalStateException(String.format("@NotNull method must not return null"));
      return file;
   }
   public File getDefaultDir(){
      final File file=this.defaultDir;
      if(file == null)
         throw new IllegalStateException(String.format("@NotNull method must not return null"));
      return file;
   }
   public File getSettingsDir(){
      final File file=this.settingsDir;
      if(file == null)
         throw new IllegalStateException(String.format("@NotNull method must not return null"));
      return file;
   }
   /**
    * For example, a root of /A/X.app/Contents/Resources gives /A/X.app, and /A/X.app/Contents
    * gives the same. Any other layout, or any other OS, gives null.
    */
   public File getAppBundleRoot(){
      if(OperatingSystem.isMacOs()) {
         final String rootPath=this.root.getAbsolutePath();
         if(rootPath.endsWith(".app/Contents/Resources"))
            return this.root.getParentFile().getParentFile();
         if(rootPath.endsWith(".app/Contents"))
            return this.root.getParentFile();
      }
      return null;
   }
   public boolean isPortable(){
      return this.portable;
   }
}
