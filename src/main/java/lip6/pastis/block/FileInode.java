/*
 * A file's inode block; it adds nothing to Block's id.
 */
package lip6.pastis.block;

/** A file's inode. */
public class FileInode extends Block {

    public FileInode(BlockId blockId) {
	super(blockId);
    }
}
