/*
 * Renders a stack trace as indented tree lines, one per frame, with box-drawing branch marks.
 */
package unnamed;

public class StackTraceFormatter implements ObjectFormatter<StackTraceElement[]> {
    @Override
    public String format(StackTraceElement[] stack) {
        StringBuilder builder = new StringBuilder(256);
        // Null or empty input returns null, not an empty string. A single frame gets one plain
        // branch mark.
        if (stack != null && stack.length != 0) {
            if (stack.length == 1) {
                return "\t\u2500 " + stack[0].toString();
            } else {
                for(int i = 0; i < stack.length; ++i) {
                    if (i != stack.length - 1) {
                        builder.append("\t\u251c ");
                        builder.append(stack[i].toString());
                        // Every frame except the last is followed by
                        // DefaultConfig.defaultConfigValue as a separator. Three frames therefore
                        // give two separators, and the last frame gets the closing corner mark.
                        builder.append(DefaultConfig.defaultConfigValue);
                    } else {
                        builder.append("\t\u2514 ");
                        builder.append(stack[i].toString());
                    }
                }

                return builder.toString();
            }
        } else {
            return null;
        }
    }
}
