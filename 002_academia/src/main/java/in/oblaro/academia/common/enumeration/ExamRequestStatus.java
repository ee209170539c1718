/*
 * Lists the states an exam request can be in, as bare constants.
 */
package in.oblaro.academia.common.enumeration;

public enum ExamRequestStatus {
    APPROVED,
    PENDING,
    DENIED,
    CANCELLED
}
