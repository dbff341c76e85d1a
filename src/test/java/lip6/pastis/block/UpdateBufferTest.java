/*
 * Checks the update buffer's expected rules through one handle, and JUnit makes a new instance per
 * test, so each test gets a fresh buffer. The rules covered are lookup by id, replacement by block
 * number or by indirect level and base, write-back order with the inode last, clean puts, removal
 * and the statistics text.
 */
package lip6.pastis.block;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedList;

import junit.framework.TestCase;
import lip6.pastis.Handle;

/** Tests of the update buffer's jobs. */
public class UpdateBufferTest extends TestCase {

    private UpdateBuffer buffer = new UpdateBuffer();
    private Handle file = new Handle("f");

    public void testGet() {
	buffer.put(file, new FileData(new BlockId("f0"), 0));
	// A fresh BlockId that is equal by key finds the stored block.
	assertEquals(new BlockId("f0"), buffer.get(new BlockId("f0")).getBlockId());
	assertNull(buffer.get(new BlockId("f1")));
    }

    public void testPut() {
	Block d0 = new FileData(new BlockId("f0b"), 0);
	Block d1 = new FileData(new BlockId("f1"), 1);
	Block i0 = new IndirectBlock(new BlockId("i0b"), new BlockIdList(1, 0));
	Block i8 = new IndirectBlock(new BlockId("i8"), new BlockIdList(1, 8));
	Block inode = new FileInode(new BlockId("fi"));
	// d0 and d1 reuse block numbers 0 and 1, so they are expected to replace f0 and f1.
	buffer.put(file, new FileData(new BlockId("f0"), 0));
	buffer.put(file, new FileData(new BlockId("f1"), 1));
	buffer.put(file, d0);
	buffer.put(file, d1);
	// i0 and i0b share level 1 and base 0, with i8 at base 8 put between them.
	buffer.put(file, new IndirectBlock(new BlockId("i0"), new BlockIdList(1, 0)));
	buffer.put(file, i8);
	buffer.put(file, i0);
	buffer.put(file, inode);
	assertSame(d0, buffer.get(new BlockId("f0b")));
	assertSame(d1, buffer.get(new BlockId("f1")));
	assertSame(i0, buffer.get(new BlockId("i0b")));
	assertSame(i8, buffer.get(new BlockId("i8")));
	assertNull(buffer.get(new BlockId("f0")));
	assertNull(buffer.get(new BlockId("i0")));
	// A replacement goes to the end rather than into its predecessor's place, so i0b follows i8;
	// the inode comes last.
	assertEquals(Arrays.asList(new Block[] {d0, d1, i8, i0, inode}), buffer.getBlockList(file));
    }

    public void testGetBlockList() {
	Block d0 = new FileData(new BlockId("f0"), 0);
	Block d1 = new FileData(new BlockId("f1"), 1);
	Block inode = new FileInode(new BlockId("fi"));
	buffer.put(file, d0);
	buffer.put(file, inode);
	// The inode is put before d1 but expected after it.
	buffer.put(file, d1);
	// Clearing the returned list must leave the buffer's own list intact.
	buffer.getBlockList(file).clear();
	assertEquals(Arrays.asList(new Block[] {d0, d1, inode}), buffer.getBlockList(file));
	assertNull(buffer.getBlockList(new Handle("g")));
    }

    public void testPutClean() {
	Block inode = new FileInode(new BlockId("fi"));
	Block d0 = new FileData(new BlockId("f0"), 0);
	// A clean inode can be found, yet it stays out of the write-back list.
	buffer.putClean(file, inode);
	assertSame(inode, buffer.get(new BlockId("fi")));
	assertEquals(new LinkedList(), buffer.getBlockList(file));
	buffer.put(file, d0);
	assertEquals(Arrays.asList(new Block[] {d0}), buffer.getBlockList(file));
    }

    public void testRemove() {
	buffer.put(file, new FileData(new BlockId("f0"), 0));
	buffer.put(file, new FileInode(new BlockId("fi")));
	buffer.remove(file);
	assertNull(buffer.get(new BlockId("f0")));
	assertNull(buffer.get(new BlockId("fi")));
	assertNull(buffer.getBlockList(file));
	// An unknown handle must be removable without error, and a removed handle must be reusable.
	buffer.remove(new Handle("g"));
	buffer.put(file, new FileData(new BlockId("f0"), 0));
	buffer.remove(file);
	assertNull(buffer.get(new BlockId("f0")));
	assertNull(buffer.getBlockList(file));
    }

    public void testPrintStats() {
	buffer.put(file, new FileInode(new BlockId("fi")));
	PrintStream out = System.out;
	// System.out is redirected to a byte buffer for the two calls only.
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	System.setOut(new PrintStream(bytes));
	buffer.printStats(1);
	buffer.printStats();
	System.setOut(out);
	assertEquals("File buffer statistics\n  entries: 2\n", bytes.toString());
    }
}
