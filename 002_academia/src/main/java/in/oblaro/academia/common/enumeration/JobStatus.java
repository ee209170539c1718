/*
 * Four plain constants name stages of a job's execution, with no code names or labels attached.
 */
package in.oblaro.academia.common.enumeration;

public enum JobStatus {
    NOT_EXECUTED, EXECUTED, COMPLETED, FAILED_TO_EXECUTE;
}
