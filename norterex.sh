#!/bin/sh
# Starts norterex (the jar built in target/) with Java 25 from JAVA_HOME, else java on the PATH.
# NORTEREX_OPTS may hold -D options such as -Dnorterex.settings=DIR; a restart keeps them.
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" $NORTEREX_OPTS -jar "$(dirname "$0")/target/norterex-6.0.jar"
