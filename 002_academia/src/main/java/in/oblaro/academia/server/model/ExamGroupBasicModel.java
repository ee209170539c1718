/*
 * Holds one flat row of admission, course, section, period and status data, with Lombok generating
 * accessors, equality, text output and constructors from the fields.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok's all-arguments constructor takes parameters in field declaration order, so reordering or
 * inserting fields changes every positional constructor call.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ExamGroupBasicModel {
	
	private String   admissionCode;
	private String   printName;
	private String   evaluationGroupCode;
	private String   evaluationGroupStatus;
	private String   centerStatus;
	private String   programName;
	private String   batchName;
	private String   applicationStatus;
	private String   roomAllocationStatus;
	private String   courseCode;
	private String   courseName;
	private String   courseVariantCode;
	private String   programPeriodName;
	private String   sectionCode;
	private String   detailSequenceNumber;
	/**
	 * Identifiers are boxed Long, so they can stay null when unset.
	 */
	private Long     admissionId;
	private Long     studentId;
	private Long     sectionId;
	private Long     periodId;
	private Long     eventId;
	private Long     courseVariantId;
	private Long     evaluationGroupId;
	private Long     feePlanId;
	private Long     examinationResultId;
	
}
