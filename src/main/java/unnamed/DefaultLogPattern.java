/*
 * Fixes the LogPattern format string through a no-argument constructor.
 */
package unnamed;

/**
 * 默认替换规则
 */
public class DefaultLogPattern extends LogPattern {
    public DefaultLogPattern() {
        super("{d} {l}/{t}: {m}");
    }
}
