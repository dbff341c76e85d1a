/*
 * Carries an indirection level and a base block number, both fixed at construction and read
 * through getters.
 */
package lip6.pastis.block;

/** The ids of an indirect block, with its indirection level and the first block number it covers. */
public class BlockIdList {

    private int indLevel;
    private int base;

    public BlockIdList(int indLevel, int base) {
	this.indLevel = indLevel;
	this.base = base;
    }

    public int getIndLevel() {
	return indLevel;
    }

    public int getBase() {
	return base;
    }
}
