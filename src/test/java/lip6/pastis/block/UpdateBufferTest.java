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
	assertEquals(new BlockId("f0"), buffer.get(new BlockId("f0")).getBlockId());
	assertNull(buffer.get(new BlockId("f1")));
    }

    public void testGetBlockList() {
	Block d0 = new FileData(new BlockId("f0"), 0);
	Block d1 = new FileData(new BlockId("f1"), 1);
	Block inode = new FileInode(new BlockId("fi"));
	buffer.put(file, d0);
	buffer.put(file, inode);
	buffer.put(file, d1);
	buffer.getBlockList(file).clear();
	assertEquals(Arrays.asList(new Block[] {d0, d1, inode}), buffer.getBlockList(file));
	assertNull(buffer.getBlockList(new Handle("g")));
    }

    public void testPutClean() {
	Block inode = new FileInode(new BlockId("fi"));
	Block d0 = new FileData(new BlockId("f0"), 0);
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
	buffer.remove(new Handle("g"));
    }

    public void testPrintStats() {
	buffer.put(file, new FileInode(new BlockId("fi")));
	PrintStream out = System.out;
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	System.setOut(new PrintStream(bytes));
	buffer.printStats(1);
	buffer.printStats();
	System.setOut(out);
	assertEquals("File buffer statistics\n  entries: 2\n", bytes.toString());
    }
}
