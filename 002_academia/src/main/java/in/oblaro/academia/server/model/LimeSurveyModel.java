/*
 * Data holder for one survey record, combining academic context, participant details, survey dates
 * and status, and send or enrolment counts; Lombok generates its accessors and toString.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Generated equals and hashCode compare only fields declared here, so instances differing only in
 * inherited BaseEntity fields count as equal.
 */
@EqualsAndHashCode(callSuper=false)
@Data
public class LimeSurveyModel extends BaseEntity {
	
	/**
	 * Each Long id from here to facultyId pairs with a matching name field below.
	 */
	private Long academyLocationId;
	private Long academicTermId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long courseId;
	private Long courseVariantId;
	private Long facultyId;
	private String academyLocationName;
	private String academicTermName;
	private String programName;
	private String batchName;
	private String periodName;
	private String courseName;
	private String courseVariantName;
	private String facultyName;
	private Long totalParticipant;
	private Long sectionId;
	private String sectionName;
	private String emailId;
	private String lastName;
	private String studentName;
	private String studentId;
	private Long academiaLimeSurveyId;
	private Long surveyId;
	private String surveyName;
	private Date surveyStartDate;
	private Date surveyEndDate;
	private String status;
	private Integer totalSurveyEnrolled;
	private Integer totalEmailSent;
	private Integer noOfQuestions;
	private Boolean emailSent;
	private String participantId;
	private Boolean isAnonymized;
	private Boolean isScheduled;
	/**
	 * Primitive, so it defaults to 0.0, unlike the boxed fields that default to null.
	 */
	private double participationPercentage;
	private Long newlyEnrolled;

}
