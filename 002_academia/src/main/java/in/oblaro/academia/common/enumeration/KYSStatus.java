package in.oblaro.academia.common.enumeration;

/**
 * The submission state of a KYS form. Stored by constant name.
 */
public enum KYSStatus {

    PENDING,
    SUBMITTED,
    LATE_SUBMITTED,
    OVERDUE_SUBMISSION;
}
