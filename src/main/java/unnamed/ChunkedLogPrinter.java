/*
 * Splits a log message into pieces and sends each to Log.println through printRaw. Without
 * splitOnNewlines a piece is at most maxChunkLength characters (4000 by default) and is cut back
 * to the last newline (char 10) inside it. With splitOnNewlines each piece runs to the next
 * newline. A newline at the start of the remaining text is skipped, not printed.
 */
package unnamed;

import android.util.Log;

public class ChunkedLogPrinter implements LogPrinter {
    private boolean splitOnNewlines;
    private int maxChunkLength;

    public ChunkedLogPrinter() {
        this(false, 4000);
    }

    public ChunkedLogPrinter(boolean splitOnNewlines) {
        this(splitOnNewlines, 4000);
    }

    public ChunkedLogPrinter(int maxChunkLength) {
        this(false, maxChunkLength);
    }

    public ChunkedLogPrinter(boolean splitOnNewlines, int maxChunkLength) {
        this.splitOnNewlines = splitOnNewlines;
        this.maxChunkLength = maxChunkLength;
    }

    /**
     * Keeps desiredEnd when it is the message end or a newline; otherwise returns the last newline
     * after start and before desiredEnd, or desiredEnd if there is none. Example: "ab\ncdef",
     * start 0, desiredEnd 4: the scan finds the newline at 2, so "ab" is printed.
     */
    static int findLineBreak(String message, int start, int desiredEnd) {
        if(desiredEnd == message.length()) {
            return desiredEnd;
        } else if(message.charAt(desiredEnd) == 10) {
            return desiredEnd;
        } else {
            for(int i = desiredEnd - 1; start < i; --i) {
                if(message.charAt(i) == 10) {
                    return i;
                }
            }

            return desiredEnd;
        }
    }

    void printRaw(int priority, String tag, String chunk) {
        Log.println(priority, tag, chunk);
    }

    public void println(int priority, String tag, String message) {
        int index = 0;
        int count = message.length();

        // Each pass skips one newline or prints one piece, so an empty message prints nothing.
        while(index < count) {
            if(message.charAt(index) == 10) {
                ++index;
            } else {
                int end = Math.min(index + this.maxChunkLength, count);
                if(this.splitOnNewlines) {
                    // charAt(index) is not a newline here, so any newline found lies past index
                    // and the piece is never empty.
                    int newlineIndex = message.indexOf(10, index);
                    if(newlineIndex != -1) {
                        end = newlineIndex;
                    }
                } else {
                    end = findLineBreak(message, index, end);
                }

                this.printRaw(priority, tag, message.substring(index, end));
                index = end;
            }
        }

    }
}
