package unnamed;

/**
 * Entry of the logging library: it must be initialized once before loggers are built from it.
 */
public class LogFacade {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static SdkLogger.LogBuilder tag(String tag) {
        // Calling tag before init fails at once instead of building an unconfigured logger.
        if (!initialized) {
            throw new IllegalStateException("Do you forget to initialize XLog?");
        }
        return new SdkLogger.LogBuilder(tag);
    }
}
