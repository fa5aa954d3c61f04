package event;

/**
 * Posted when a payment ends, whatever its result, for those waiting on it.
 */
public class PayResultEvent {
}
