/*
 * Pairs a ByteBlock with an optional parent BlockNode. When a parent is present, getBytes returns
 * the parent's bytes instead of the block's own data. copy builds a new node from copies of both
 * parts, and clone delegates to it.
 */
package app.install.support;

public class ByteBlockNode implements Cloneable {

    public final BlockNode parent;
    public final ByteBlock bytes;

    public ByteBlockNode(ByteBlock bb) {
        this(null, bb);
    }

    public ByteBlockNode(BlockNode parent, ByteBlock bytes) {
        this.bytes = bytes;
        this.parent = parent;
    }

    public byte[] getBytes() {
        if (parent != null) {
            return parent.toBytes();
        } else {
            return bytes.data;
        }
    }

    public ByteBlockNode copy() {
        return new ByteBlockNode(parent == null ? null : parent.copy(), bytes.copy());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
