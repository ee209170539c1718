/*
 * One remark text for a student, scoped by program, batch, academy location and a level value.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentRemarkModelForNdcTranscript {

	private String remark;
	private Long studentId;
	private Long programId;
	private Long batchId;
	private Long academyLocationId;
	private String levelValue;
}
