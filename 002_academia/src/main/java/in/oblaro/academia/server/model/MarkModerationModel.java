/*
 * Lombok-generated data holder that pairs filter identifiers (location, plan, term, course lists,
 * program, batch, level) with one student's display details and marks. @Data supplies accessors,
 * equals/hashCode and toString, and @FieldDefaults makes every field private.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;

import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
public class MarkModerationModel {
	Long academyLocationId;
	Long evaluationPlanId;
	Long academicTermId;
	List<Long> courseIdss;
	List<Long> courseVariantIdss;
	Long programId;
	Long batchId;
	Long periodId;
	Long typeId;
	Long subTypeId;
	Long methodId;
	Long admissionId;
	Long courseVariantId;
	EvaluationLevelEnum evaluationLevelEnum;
	Long levelId;
	
	Long id;
	
	String admissionCode;
	String studentCode;
	String studentName;
	String programName;
	String batch;
	String period;
	String courseCode;
	String courseName;
	String courseVariantName;
	String levelName;
	
	/**
	 * Obtained and moderation marks are Doubles, while the maximum is held as text.
	 */
	Double obtainedMarks;
	String maxMarks;
	Double moderationMarks;
	
	String reason;

}
