/*
 * Declares a chain of entries: append one, read the last, and get the total byte count.
 */
package app.core;

public interface Timeline {
    TimelineEntry append(TimelineEntry next);

    TimelineEntry getLast();

    long getTotalBytes();
}
