/*
 * Per-batch enrolment, pass and fail counts with mark extremes; Lombok adds only accessors, so
 * equality stays Object identity.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPastPeriodRecord {
	
	private Long batchId;
	private String batchName;
	private Integer noOfStudentEnrolled;
	private Integer noOfStudentPassed;
	private Integer noOfStudentFailed;
	private Integer maxMarksObtained;
	private Integer minMarksObtained;
	
	
}
