package unnamed;

/**
 * Defaults of the log pieces: the flattener a printer uses when it is given none.
 */
public class LogDefaults {

    /**
     * Lines in the default pattern ({@link DefaultLogPattern}), stamped with the time of the call.
     */
    public static LegacyFlattener createFlattener() {
        final DefaultLogPattern pattern = new DefaultLogPattern();
        // The timestamp is taken when each line is flattened, not when the flattener is made.
        return (logLevel, tag, message) -> pattern.flatten(System.currentTimeMillis(), logLevel, tag, message);
    }
}
