/*
 * A data block tagged with its block number in the file, fixed at construction.
 */
package lip6.pastis.block;

/** A data block of a file, at its block number. */
public class FileData extends Block {

    private int blocknum;

    public FileData(BlockId blockId, int blocknum) {
	super(blockId);
	this.blocknum = blocknum;
    }

    public int blocknum() {
	return blocknum;
    }
}
