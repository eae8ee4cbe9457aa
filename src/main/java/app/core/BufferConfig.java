/*
 * Mutable holder of four int counters, all starting at zero except capacity at 32.
 */
package app.core;

public final class BufferConfig
{
	public int offset;
	public int length;
	public int index;
	public int capacity;

	public BufferConfig() {
		this.offset = 0;
		this.length = 0;
		this.index = 0;
		this.capacity = 32;
	}
}
