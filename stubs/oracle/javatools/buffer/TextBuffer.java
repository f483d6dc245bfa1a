/* Stand-in for the host IDE's oracle.javatools.buffer.TextBuffer: editable text guarded by a read/write lock. */
package oracle.javatools.buffer;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TextBuffer {
  private final StringBuilder text = new StringBuilder();
  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  public void writeLock() {
    lock.writeLock().lock();
  }

  public void writeUnlock() {
    lock.writeLock().unlock();
  }

  public void readLock() {
    lock.readLock().lock();
  }

  public void readUnlock() {
    lock.readLock().unlock();
  }

  public int getLength() {
    readLock();
    try {
      return text.length();
    } finally {
      readUnlock();
    }
  }

  /** count characters from offset; a count of zero or less gives "". */
  public String getString(int offset, int count) {
    readLock();
    try {
      return count <= 0 ? "" : text.substring(offset, offset + count);
    } finally {
      readUnlock();
    }
  }

  public void append(char[] chars) {
    writeLock();
    try {
      text.append(chars);
    } finally {
      writeUnlock();
    }
  }

  public void insert(int offset, char[] chars) {
    writeLock();
    try {
      text.insert(offset, chars);
    } finally {
      writeUnlock();
    }
  }

  public void remove(int offset, int count) {
    writeLock();
    try {
      text.delete(offset, offset + count);
    } finally {
      writeUnlock();
    }
  }
}
