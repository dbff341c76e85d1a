package lip6.pastis.block;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ListIterator;

import lip6.pastis.Handle;
import lip6.pastis.misc.Trace;
import lip6.util.StatisticsPrinter;

/**
 * A write-back update buffer for the file service
*/

public final class UpdateBuffer implements StatisticsPrinter {

    private void log(String str) {
	Trace.i(16, "UpdateBuffer." + str);
    }

    /**
     * Holds two kinds of entries: a Handle maps to its FileInfo, and a BlockId maps to its Block.
     * Both kinds share one table and one size count.
     */
    private Hashtable genericBuffer;
    private final static boolean verbose = true;

    /**
     * Create a new write-back update buffer.
     */
    public UpdateBuffer() {
	genericBuffer = new Hashtable();
    }

    /** Put an entry in the buffer and mark it clean. */
    public void putClean(Handle handle, Block block) {
	// put marks the entry dirty when blk is an inode, so the flag is cleared only after it. A
	// clean entry's inode is then left out by getBlockList.
	put(handle, block);
	FileInfo finfo = (FileInfo)genericBuffer.get(handle);
	if (finfo != null) {
	    finfo.dirty = false;
	}
    }

    /** Put a new entry (i.e. a new block) in the buffer.
     * If blk is the inode, then it is added to the
     * buffer entry for handle. Otherwise, the block is added to the
     * "dirty" list of the buffer entry.
     * Also, remove any existing block that is same as blk
     */
    public void put(Handle handle, Block blk) {
        FileInfo finfo = (FileInfo)genericBuffer.get(handle);

	if (finfo == null) {
	    finfo = new FileInfo(this, handle);
	    genericBuffer.put(handle, finfo);
	}

        log("put: putting block " + blk + " (handle=" + handle + ")"
	    + ", hashcode=" + blk.getBlockId().hashCode());
	// removeDup drops the older block with the same position before the new block is stored under
	// its id, which may equal the older block's.
	/* Remove dup block */
        removeDup(finfo, blk);
	genericBuffer.put(blk.getBlockId(), blk);

	// The inode is kept apart from blocklist and only an inode put sets dirty. Data blocks alone
	// leave the entry not dirty, and getBlockList still lists them.
	if (blk instanceof FileInode) {
	    finfo.inode = (FileInode)blk;
	    finfo.dirty = true;
	} else {
	    finfo.blocklist.add(blk);
	}
    }

    /** Passed a block id for a file of handle; look for the block
        and return it if it is present, otherwise return null */
    public Block get(BlockId blkId) {
	Block theBlock = (Block)genericBuffer.get(blkId);

	String str = (theBlock != null) ? "got block " + theBlock
	    : "block not in buffer";
	log("get: " + str);
	return theBlock;
    }

    /** Get a list of blocks in the specific handle entry, return null
        if not present */
    public LinkedList getBlockList(Handle handle) {
	FileInfo finfo = (FileInfo)genericBuffer.get(handle);

	// Returns a copy, so callers can change it without touching blocklist.
	if (finfo != null) {
	    LinkedList blist = new LinkedList(finfo.blocklist);
	    if (finfo.dirty)
		blist.add(finfo.inode);
	    return blist;
	}
	return null;
    }

    /** Remove all the blocks in the hashtable with handle handle  */
    public void remove(Handle handle) {
	FileInfo finfo = (FileInfo)genericBuffer.get(handle);

	if (finfo == null || finfo.blocklist == null)
	    return;

	log("remove: remove blocks for " + "handle " + handle);
	for (ListIterator itr = finfo.blocklist.listIterator();
	    itr.hasNext();) {
	    Block blk = (Block)itr.next();
	    log("remove: removing block " + blk.getBlockId());
	    if (genericBuffer.remove(blk.getBlockId()) == null) {
	        System.out.println("remove failed");
	    }
    	}
	log("remove: removing finfo " + handle);
	if (genericBuffer.remove(handle) == null) {
	    System.out.println("remove failed");
	}
	if (finfo.inode == null)
	    return;
	log("remove: removing block " + finfo.inode.getBlockId());
	if (genericBuffer.remove(finfo.inode.getBlockId()) == null) {
	    System.out.println("remove failed");
	}
    }

    /**
     * To remove duplicate blocks that may be a result of multiple
     * updates to the same block.
     */
    private void removeDup(FileInfo finfo, Block newBlk) {

	// Stops at the first match. Each put keeps at most one block per data block number and one per
	// indirect level and base, so one match is enough.
	for (ListIterator itr = finfo.blocklist.listIterator();
	    itr.hasNext();) {
	    Block oldBlk = (Block)itr.next();

	    boolean isFile = (newBlk instanceof FileData) &&
                              (oldBlk instanceof FileData);
	    if (isFile &&
		 (((FileData)oldBlk).blocknum() ==
		  ((FileData)newBlk).blocknum())) {
		finfo.blocklist.remove(oldBlk);
		genericBuffer.remove(oldBlk.getBlockId());
		return;

	    }

	    boolean isIndir = (newBlk instanceof IndirectBlock) &&
		              (oldBlk instanceof IndirectBlock);
	    if (isIndir) {
		BlockIdList ob = ((IndirectBlock)oldBlk).getBidList();
		BlockIdList nb = ((IndirectBlock)newBlk).getBidList();

		if (ob.getIndLevel() == nb.getIndLevel()
                && ob.getBase() == nb.getBase()) {
		    finfo.blocklist.remove(oldBlk);
		    genericBuffer.remove(oldBlk.getBlockId());
		    return;
		}
	    }
	}
    }

    public void printStats() {
	printStats(0);
    }

    public void printStats(int verbosity) {
	// Level 1 prints nothing. The no-argument form passes 0 and prints.
	if (verbosity == 1) {
	    return;
	}
	Trace.p("File buffer statistics");
	Trace.p("  entries: " + genericBuffer.size());
    }

    public void resetStats() {}
}
