/*
 * Prints each message to standard output after a LegacyFlattener turns its priority, tag and
 * message into text; the no-argument constructor gets its flattener from LogDefaults.
 */
package unnamed;

public class SystemLogPrinter implements LogPrinter {
    private LegacyFlattener flattener;

    public SystemLogPrinter() {
        this.flattener = LogDefaults.createFlattener();
    }

    public SystemLogPrinter(LegacyFlattener flattener) {
        this.flattener = flattener;
    }

    public void println(int priority, String tag, String message) {
        System.out.println(this.flattener.flatten(priority, tag, message).toString());
    }
}
