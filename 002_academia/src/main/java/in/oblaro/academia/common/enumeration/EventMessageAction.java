package in.oblaro.academia.common.enumeration;

/**
 * What an event message to a user announces. Stored by constant name.
 */
public enum EventMessageAction {

    EVENT_CREATION;
}
