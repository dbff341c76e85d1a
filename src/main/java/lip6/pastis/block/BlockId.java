/*
 * Identifies a block by its string key; equals and hashCode both use only the key, so fresh
 * instances match as map keys.
 */
package lip6.pastis.block;

/** A block's id; ids with the same key are equal. */
public final class BlockId {

    private String key;

    public BlockId(String key) {
	this.key = key;
    }

    public boolean equals(Object o) {
	return (o instanceof BlockId) && key.equals(((BlockId)o).key);
    }

    public int hashCode() {
	return key.hashCode();
    }

    public String toString() {
	return key;
    }
}
