/*
 * Records one student's exam attendance in an evaluation group: admission, hall ticket, question
 * paper, whether the exam was attended, and any malpractice report with its type and action.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentAttendanceEvalGropModel {

	private Boolean whetherExamAttended;
	private Long id;
	private Long admissionId;
	private String admissionCode;
	private String studentName;
	private String hallticket;
	private String questionPaperCode;
	private Boolean whetherMalpracticeReported;
	private String malPracticeAction;
	private String malPracticeType;
	private Long studentId;
	private Long malPracticeId;
}
