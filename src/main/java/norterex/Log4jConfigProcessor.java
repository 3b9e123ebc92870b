/*
 * Adjusts the bundled log4j configuration while Bootstrap copies it into the settings directory.
 */
package norterex;

class Log4jConfigProcessor implements ConfigProcessor{
   final Bootstrap bootstrap;
   Log4jConfigProcessor(final Bootstrap bootstrap){
      this.bootstrap= bootstrap;
   }
   public String processConfig(final String config){
      if(config == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      }
      String result=config;
      // Only in debug builds, and only when the text starts with the rootLogger line, the whole
      // given text is replaced by that single line.
      if(Debug.ENABLED && result.startsWith("log4j.rootLogger=")) {
         result="log4j.rootLogger=INFO, console, file";
      }
      return result;
   }
   @Override
   public Object processConfig(final Object config){
      return this.processConfig((String)config);
   }
}
