/*
 * Defines job status labels as string constants. Two of the values contain spaces, so comparisons
 * must match them exactly.
 */
package in.oblaro.academia.server.batch.util;

public class JobStatus {
	public static final String JOB_STATUS_PENDING = "Pending";
	public static final String JOB_STATUS_COMPLETED = "Completed";
	public static final String JOB_STATUS_FAILURE = "Failure";
	public static final String JOB_STATUS_IN_PROGRESS = "In Progress";
	public static final String JOB_STATUS_PROCESSED = "Partially Processed";
	
}
