/*
 * Contract for objects that print statistics, optionally by verbosity, and reset them.
 */
package lip6.util;

/** Something that prints and resets its statistics. */
public interface StatisticsPrinter {
    void printStats();
    void printStats(int verbosity);
    void resetStats();
}
