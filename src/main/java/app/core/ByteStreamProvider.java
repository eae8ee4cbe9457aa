/*
 * Each openStream call opens the wrapped source's stream and returns a PrefixedSource built from a
 * new ByteArrayInput over the stored bytes, their length and that stream.
 */
package app.core;

public final class ByteStreamProvider implements SourceFactory {
    public final SourceFactory source;
    public final byte[] data;

    public ByteStreamProvider(SourceFactory source, byte[] data) {
        this.source = source;
        this.data = data;
    }

    @Override
    public final BufferedSource openStream() {
        BufferedSource inner = this.source.openStream();
        ByteArrayInput input = new ByteArrayInput(this.data);
        return new PrefixedSource(input, this.data.length, inner);
    }
}
