/*
 * One homework assignment in a report: course, variant, faculty, attached document, status and
 * dates, with Lombok accessors.
 */
package in.oblaro.academia.common.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HomeworkAssignmentReportDetailsModel {

	/**
	 * publishDateInLong and submissionDateInLong sit beside the Date fields publishDate and
	 * submissionDate; nothing here keeps each pair in step.
	 */
	private Long publishDateInLong;
	private Long submissionDateInLong;
	/**
	 * A Boolean wrapper, so Lombok names the getter getHwonlineSubmission, and it can be null.
	 */
	private Boolean hwonlineSubmission;
	private Date publishDate;
	private Date submissionDate;
	private Long id;
	private String assignmentName;
	private String courseCode;
	private String courseName;
	private Long courseId;
	private Long courseVariantId;
	private String courseVariantCode;
	private Long facultyId;
	private String facultyName;
	private Long documentId;
	private String documentName;
	private String path;
	private String status;
	private Date dateGiven;
	private Date dateDueOn;
	private Date dateAssignment;
	private Date extendetDeadline;
	private String description;
	private Long groupHomeWorkAssignmentId;
	private String hwremarks;
	private Date assignmentLastDate;
	private String assignmentType;
}
