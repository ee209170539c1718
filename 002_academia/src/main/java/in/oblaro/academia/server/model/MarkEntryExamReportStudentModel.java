/*
 * Data holder with Lombok accessors; all fields are boxed and start null.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MarkEntryExamReportStudentModel {

	private Long markEntryCount;
	private String dynamicEvent;
	private Double effectiveMarks;
	/**
	 * effectiveMarks is a Double but finalMarks is a String, so finalMarks can hold text that is
	 * not a number; nothing here converts between them.
	 */
	private String finalMarks;
	private String event;
	private Long admissionId;
	private Boolean userStatus;
	private Long userId;
	private String firstName;
	private String lastName;
	private String course;
	/**
	 * studentName is kept apart from firstName, middleName and lastName; no code here builds it
	 * from them.
	 */
	private String studentName;
	private Long examResultHistoryId;
	private String middleName;
	private String batch;
	private Long studentId;
	private String evaluationPlan;
	private String evaluationSubType;
	private String studentCode;
	private String courseVariant;
	private String evaluationType;
	private String evaluationMethod;
	private String userType;
	private Long personId;
	private String period;
	private String admissionCode;
	private Long seatConfigId;
	private String program;
	private String section;
}
