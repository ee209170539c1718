/*
 * Flat event record in which every field is a String, ids and eventTime included, so any parsing
 * into numbers or dates is left to the caller.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentPeriodSQSModel {

	private String eventID;
	private String trigger;
	private String eventType;
	private String eventUserSource;
	private String eventTime;
	private String admissionId;
	private String studentId;
	private String previousSemester;
	private String currentSemester;
}
