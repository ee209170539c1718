/*
 * Holds a revised grade, its grade point and status for one student course variant.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RevisedGradeModel {

	private Long admissionId;
	private Long courseVariantId;
	private String revisedGrade;
	private Double revisedGradePoint;
	private String revisedStatus;
	private Long studentId;
	private Long periodId;
	private Long batchId;
}
