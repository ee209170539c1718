/*
 * Declares one entry point that takes an event type String and an untyped Object array of
 * arguments.
 */
package in.oblaro.academia.server.service;

public interface UserTriggeredEventProcessorService {

	void processEvent(String EVENT_TYPE, Object[] args);

}
