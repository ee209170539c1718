package in.oblaro.messaging.enumeration;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Where a queued message or user-triggered event stands: READY (queued), START (taken by the
// processor), FINISH (sent), ERROR (failed).
public enum StatusCode {
    READY, START, FINISH, ERROR
}
