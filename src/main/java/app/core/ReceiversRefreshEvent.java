package app.core;

/**
 * Posted by each section's view creation; MainActivity counts them for ads.
 */
public class ReceiversRefreshEvent {
}
