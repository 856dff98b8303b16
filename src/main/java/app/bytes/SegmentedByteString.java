/*
 * Presents bytes spread over a chain of buffer segments as one immutable byte string, keeping
 * references to each segment's data array instead of gathering the bytes into one. The constructor
 * walks the buffer's segments twice. The first pass counts how many segments cover byteCount. The
 * second stores each array together with its cumulative end offset and its start position in
 * directory. Random access, range comparison, hashing, flattening and writing back into a buffer
 * map a logical position to a segment through those two halves of directory. Text, encoding, case,
 * digest, substring and reverse operations first flatten into a contiguous byte string and
 * delegate to it.
 */
package app.bytes;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
    /**
     * One entry per segment, each the segment's whole data array rather than a trimmed slice, so
     * bytes are always located through directory.
     */
    final transient byte[][] segments;
    // First half: cumulative end offsets of the segments; second half: start positions inside each segment's data.
    final transient int[] directory;

    SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        // Checks byteCount against the buffer's size before the walk, because both loops below
        // need the chain to hold at least byteCount bytes.
        Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
        int offset = 0;
        int segmentCount = 0;
        Segment s = buffer.head;

        int out;
        // The first pass only counts, stopping once the running total reaches byteCount, so a last
        // segment holding more than needed is still counted once: segments of 4, 4 and 4 bytes
        // with byteCount 6 give segmentCount 2.
        for(out = 0; out < byteCount; ++segmentCount) {
            // An empty segment would be counted while adding no bytes, so it is rejected here
            // instead of being stored.
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }

            out += s.limit - s.pos;
            s = s.next;
        }

        this.segments = new byte[segmentCount][];
        // Twice the segment count: the first half holds end offsets and the second half holds
        // start positions.
        this.directory = new int[segmentCount * 2];
        s = buffer.head;

        for(out = 0; offset < byteCount; ++out) {
            this.segments[out] = s.data;
            offset += s.limit - s.pos;
            // Clamps the last end offset to byteCount, so with segments of 4 and 4 and byteCount 6
            // the stored ends are 4 and 6 rather than 4 and 8.
            if (offset > byteCount) {
                offset = byteCount;
            }

            this.directory[out] = offset;
            this.directory[this.segments.length + out] = s.pos;
            // The source segment's array is now also referenced from here, so the segment is
            // flagged shared.
            s.shared = true;
            s = s.next;
        }

    }

    /**
     * Finds the segment holding logical position pos by searching the end offsets for pos + 1.
     * With ends 3, 7, 10, pos 2 searches 3 and finds index 0. Pos 3 searches 4, misses, and ~i
     * turns the insertion point into 1, the segment covering positions 3 to 6.
     */
    private int segmentIndex(int pos) {
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    /**
     * Copies every byte into a fresh array on each call, so each method that delegates through it
     * pays for one full copy.
     */
    private ByteString copyAsByteString() {
        return new ByteString(this.toByteArray());
    }

    @Override
    public String utf8() {
        return this.copyAsByteString().utf8();
    }

    @Override
    public String base64() {
        return this.copyAsByteString().base64();
    }

    @Override
    public String hex() {
        return this.copyAsByteString().hex();
    }

    @Override
    public ByteString toAsciiLowercase() {
        return this.copyAsByteString().toAsciiLowercase();
    }

    @Override
    public ByteString toAsciiUppercase() {
        return this.copyAsByteString().toAsciiUppercase();
    }

    @Override
    public ByteString md5() {
        return this.copyAsByteString().md5();
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return this.copyAsByteString().substring(beginIndex, endIndex);
    }

    @Override
    public ByteString reverse() {
        return this.copyAsByteString().reverse();
    }

    @Override
    public byte getByte(int pos) {
        // The last end offset equals the total size, so this bounds pos against the logical
        // length.
        Util.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1L);
        int segment = this.segmentIndex(pos);
        // With ends 3 and 7 and pos 5, segment 1 begins at logical 3, so the byte is 2 past that
        // segment's stored start position.
        int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
        int segmentPos = this.directory[this.segments.length + segment];
        return this.segments[segment][pos - segmentOffset + segmentPos];
    }

    @Override
    public int size() {
        return this.directory[this.segments.length - 1];
    }

    @Override
    public byte[] toByteArray() {
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int segmentOffset = 0;
        int i = 0;

        // Copies segments in order, each landing where the previous one ended; a segment's size is
        // the difference between consecutive end offsets.
        for(int s = this.segments.length; i < s; ++i) {
            int segmentPos = this.directory[s + i];
            int segmentSize = this.directory[i] - segmentOffset;
            System.arraycopy(this.segments[i], segmentPos, result, segmentOffset, segmentSize);
            segmentOffset = this.directory[i];
        }

        return result;
    }

    @Override
    void write(Buffer buffer) {
        int segmentOffset = 0;
        int i = 0;

        for(int s = this.segments.length; i < s; ++i) {
            int segmentPos = this.directory[s + i];
            int segmentSize = this.directory[i] - segmentOffset;
            // Passes the stored array itself along with this slice's start and end within it.
            Segment segment = new Segment(this.segments[i], segmentPos, segmentPos + segmentSize, true, false);
            // An empty buffer gets a one-element circular list; otherwise the segment is pushed
            // after head.prev, the tail of the circular chain.
            if (buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }

            segmentOffset = this.directory[i];
        }

        // The final segmentOffset is the last end offset, which equals size().
        buffer.size += segmentOffset;
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Rejects a range that starts negative or runs past this string's end; the other string's
        // bounds are left to its own rangeEquals.
        if (offset >= 0 && offset <= this.size() - byteCount) {
            int segmentIndex;
            int segmentOffset;
            for(segmentIndex = this.segmentIndex(offset); byteCount > 0; ++segmentIndex) {
                segmentOffset = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
                // Compares the smaller of what remains and what lies between offset and this
                // segment's end. With ends 3 and 7, offset 5 and byteCount 4, segment 1 yields 2
                // bytes and the loop moves on to segment 2 for the other 2.
                int segmentSize = Math.min(byteCount, segmentOffset + (this.directory[segmentIndex] - segmentOffset) - offset);
                int segmentPos = offset - segmentOffset + this.directory[this.segments.length + segmentIndex];
                if (!other.rangeEquals(otherOffset, this.segments[segmentIndex], segmentPos, segmentSize)) {
                    return false;
                }

                offset += segmentSize;
                otherOffset += segmentSize;
                byteCount -= segmentSize;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Unlike the ByteString overload, this also checks that the range fits inside the other
        // array.
        if (offset >= 0 && offset <= this.size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int segmentIndex;
            int segmentOffset;
            for(segmentIndex = this.segmentIndex(offset); byteCount > 0; ++segmentIndex) {
                segmentOffset = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
                int segmentSize = Math.min(byteCount, segmentOffset + (this.directory[segmentIndex] - segmentOffset) - offset);
                int segmentPos = offset - segmentOffset + this.directory[this.segments.length + segmentIndex];
                if (!Util.arrayRangeEquals(this.segments[segmentIndex], segmentPos, other, otherOffset, segmentSize)) {
                    return false;
                }

                offset += segmentSize;
                otherOffset += segmentSize;
                byteCount -= segmentSize;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ByteString) {
            ByteString that = (ByteString)o;
            // Sizes are compared first, so the range check then covers every byte of both strings.
            return that.size() == this.size() && this.rangeEquals(0, that, 0, this.size());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a hash that is itself zero is rebuilt on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        } else {
            result = 1;
            int segmentOffset = 0;
            int i = 0;

            for(int s = this.segments.length; i < s; ++i) {
                byte[] segment = this.segments[i];
                int segmentPos = this.directory[s + i];
                int segmentSize = this.directory[i] - segmentOffset;
                int segmentLimit = segmentPos + segmentSize;

                for(int j = segmentPos; j < segmentLimit; ++j) {
                    // Folds bytes in logical order with multiplier 31, starting from 1, so the
                    // result depends only on content and not on where segment boundaries fall.
                    result = 31 * result + segment[j];
                }

                segmentOffset = this.directory[i];
            }

            this.hashCode = result;
            return result;
        }
    }

    @Override
    public String toString() {
        return this.copyAsByteString().toString();
    }
}
