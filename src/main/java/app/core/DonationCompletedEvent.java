package app.core;

/**
 * Posted after a verified donation; MainActivity restarts itself.
 */
public class DonationCompletedEvent {
}
