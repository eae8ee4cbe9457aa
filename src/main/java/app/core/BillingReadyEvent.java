package app.core;

/**
 * Posted once MainActivity's billing processor is initialised.
 */
public class BillingReadyEvent {
}
