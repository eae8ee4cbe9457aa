package app.core;

/**
 * Posted 250 ms after a tab is selected; the page with this index reloads.
 */
public class PageSelectedEvent {
    public final int position;

    public PageSelectedEvent(int position) {
        this.position = position;
    }
}
