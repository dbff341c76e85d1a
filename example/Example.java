/*
 * Drives an update buffer through one file: puts two data blocks, an indirect block, an inode and
 * a second block 1. It then prints lookups, the write-back list and the statistics, removes the
 * file and prints the statistics again.
 */
import lip6.pastis.Handle;
import lip6.pastis.block.*;

/** Plays the file service: writes one file into an update buffer and reads it back. */
public class Example {

    public static void main(String[] args) {
	UpdateBuffer buffer = new UpdateBuffer();
	Handle file = new Handle("notes.txt");
	buffer.put(file, new FileData(new BlockId("notes-0"), 0));
	buffer.put(file, new FileData(new BlockId("notes-1"), 1));
	buffer.put(file, new IndirectBlock(new BlockId("notes-ind"), new BlockIdList(1, 0)));
	buffer.put(file, new FileInode(new BlockId("notes-inode")));
	// This is a second block at number 1, under a new id.
	buffer.put(file, new FileData(new BlockId("notes-1b"), 1));
	System.out.println("get notes-1: " + buffer.get(new BlockId("notes-1")));
	System.out.println("get notes-1b: " + buffer.get(new BlockId("notes-1b")));
	System.out.println("to write back: " + buffer.getBlockList(file));
	buffer.printStats();
	buffer.remove(file);
	buffer.printStats();
    }
}
