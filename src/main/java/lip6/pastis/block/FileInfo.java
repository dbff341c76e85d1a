/*
 * Per-file record with the file's inode, a raw linked list for its blocks and a dirty flag, all
 * package-visible.
 */
package lip6.pastis.block;

import java.util.LinkedList;

import lip6.pastis.Handle;

/** The update buffer's entry for a file: its inode, its other blocks and whether the inode is dirty. */
final class FileInfo {

    FileInode inode;
    LinkedList blocklist = new LinkedList();
    boolean dirty;

    FileInfo(UpdateBuffer buffer, Handle handle) {
    }
}
