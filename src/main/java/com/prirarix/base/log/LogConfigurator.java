/*
 * Adds a daily-rolling choice to the log4j set-up. configure hands everything to the parent class
 * unless both the daily flag and the file appender are on. In that case it hides the file flag
 * while the parent runs, restores the flag, and then adds its own daily appender to the root
 * logger.
 */
package com.prirarix.base.log;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import java.io.IOException;

/**
 * The log4j set-up of android-logging-log4j, with the choice of a file rolled over daily instead of by size.
 */
public class LogConfigurator extends de.mindpipe.android.logging.log4j.LogConfigurator {
    private boolean useDailyRollingFileAppender;

    public void setUseDailyRollingFileAppender(boolean useDailyRollingFileAppender) {
        this.useDailyRollingFileAppender = useDailyRollingFileAppender;
    }

    @Override
    public void configure() {
        // Without the daily flag, or with file output off, the parent's size-based set-up is used
        // unchanged.
        if (!useDailyRollingFileAppender || !isUseFileAppender()) {
            super.configure();
            return;
        }
        // The flag is off only while the parent runs, so the parent does not attach a file
        // appender of its own next to the daily one. It is set back on afterwards so
        // isUseFileAppender still reports true.
        setUseFileAppender(false);
        super.configure();
        setUseFileAppender(true);
        try {
            DailyRollingFileAppender appender = new DailyRollingFileAppender(
                    new PatternLayout(getFilePattern()), getFileName(), "'.'yyyy-MM-dd");
            appender.setImmediateFlush(isImmediateFlush());
            Logger.getRootLogger().addAppender(appender);
        } catch (IOException e) {
            throw new RuntimeException("Exception configuring log system", e);
        }
    }
}
