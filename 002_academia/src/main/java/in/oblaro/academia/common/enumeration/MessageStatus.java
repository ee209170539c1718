package in.oblaro.academia.common.enumeration;

/**
 * The delivery state of a message queued for a user. Stored by constant name.
 */
public enum MessageStatus {

    PENDING,
    SUCCESS;
}
