/*
 * Holds one static default value, read once from Logger2.get().lineSeparator().
 */
package unnamed;

/**
 * Default configuration
 */
public class DefaultConfig {

    public static String defaultConfigValue = Logger2.get().lineSeparator();
}
