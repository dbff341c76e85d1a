/*
 * Base of every buffered block: it holds the id, and toString pairs the runtime class name with
 * that id.
 */
package lip6.pastis.block;

/** The base of the blocks of a file, holding the block's id. */
public abstract class Block {

    private BlockId blockId;

    protected Block(BlockId blockId) {
	this.blockId = blockId;
    }

    public BlockId getBlockId() {
	return blockId;
    }

    public String toString() {
	return getClass().getName() + "(" + blockId + ")";
    }
}
