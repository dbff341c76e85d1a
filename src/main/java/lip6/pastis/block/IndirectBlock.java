/*
 * A block carrying a BlockIdList that gives its indirection level and base block number.
 */
package lip6.pastis.block;

/** A block of block ids. */
public class IndirectBlock extends Block {

    private BlockIdList bidList;

    public IndirectBlock(BlockId blockId, BlockIdList bidList) {
	super(blockId);
	this.bidList = bidList;
    }

    public BlockIdList getBidList() {
	return bidList;
    }
}
