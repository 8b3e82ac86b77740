package com.bradetro.frame.retrofit;

/** Use HTTP log level. */
public enum EstHttpLoggingInterceptor$Level {
    /**
     * NONE logs nothing; later constants add more detail.
     */
    NONE,
    BASIC,
    HEADERS,
    BODY
}
