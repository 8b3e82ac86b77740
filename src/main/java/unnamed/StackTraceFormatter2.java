package unnamed;

/**
 * Formats a Throwable as its full stack trace text.
 */
public class StackTraceFormatter2 implements ObjectFormatter3<Throwable> {

    @Override
    public String format(Throwable throwable) {
        return StackTraceUtil.getStackTraceString(throwable);
    }
}
