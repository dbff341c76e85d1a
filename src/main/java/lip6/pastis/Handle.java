/*
 * Names a file; the name is its only state and its text.
 */
package lip6.pastis;

/** A file's handle. */
public final class Handle {

    private String name;

    public Handle(String name) {
	this.name = name;
    }

    public String toString() {
	return name;
    }
}
