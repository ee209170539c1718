/*
 * Holds one exam event's settings and status: its marks and grade bounds, weightage, rounding,
 * conduct date and time, and enrollment figures. Lombok's @Getter and @Setter generate every
 * accessor, so each field starts null and nothing checks ranges or how the fields relate.
 */
package in.oblaro.academia.server.model;

import java.sql.Time;
import java.util.Date;
import java.util.List;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamEventDetailModel {

	/**
	 * Holds a list of ids next to the single evaluationTypeCourseId below, and nothing here keeps
	 * the two in step.
	 */
	private List<Long> evaluationTypeCourse;
	/**
	 * Stored as text, apart from the Date conductedDate, so its format is whatever the caller
	 * writes.
	 */
	private String date;
	private Integer mappedStudentCount;
	private Boolean studentEnrollment;
	private Long courseId;
	private PendingCompletedStatusEnum examStatus;
	private String enrollmentStatus;
	private Date conductedDate;
	private Long evaluationSequenceDetailId;
	private Long evaluationTypeCourseId;
	private String eventName;
	private Long id;
	private Boolean isAssignmentEvaluation;
	private String maxGrade;
	private Double maxMarks;
	private String minGrade;
	private Double minMarks;
	private Double weightage;
	private String defaultName;
	private String marksOrGrade;
	private String gradeType;
	private String resultCalculationMethod;
	private Double userDefinedWeighting;
	private Time conductedTime;
	private Integer roundingCount;
	private Long periodId;
	private String planResultCalculationMethod;
	private Long copyEventId;
}
