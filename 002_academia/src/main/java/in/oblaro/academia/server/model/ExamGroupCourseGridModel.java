/*
 * Data holder for one grid row: ids, display names and two flags, with Lombok-generated accessors,
 * field-wise equality and both constructors.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ExamGroupCourseGridModel {
	private Long admissionId;
	private Long eventId;
	private Long sectionId;
	private Long periodId;
	private Long courseVariantId;
	private Long evaluationGroupId;	
	private Long examinationResultId;
	private String courseName;
	private String courseVariantCode;
	private String periodName;
	private String sectionName;
	private String eventName;
	/**
	 * Primitive booleans default to false from the no-args constructor, whereas every Long id
	 * starts null.
	 */
	private boolean mapped;
	private boolean feePlanApplicable;
}
