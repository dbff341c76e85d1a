/*
 * Prints lines to standard output; i prints only if its level shares a bit with the trace
 * property, read once, default 0.
 */
package lip6.pastis.misc;

/** Output of statistics and trace lines; trace levels are the bits of the property "trace". */
public final class Trace {

    private final static int levels = Integer.getInteger("trace", 0).intValue();

    public static void p(String str) {
	System.out.println(str);
    }

    public static void i(int level, String str) {
	if ((levels & level) != 0)
	    p(str);
    }
}
