/*
 * Holds nine nullable Long fields; Lombok @Data generates accessors plus equals and hashCode over
 * all nine.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class StudentCoursePrefrenceModel {

	/**
	 * The all-arguments constructor takes parameters in field order, so reordering fields changes
	 * its signature.
	 */
	private Long id;
	private Long courseVariantId;
	private Long studentId;
	private Long admissionId;
	private Long courseId;
	private Long periodId;
	private Long priority;
	private Long programId;
	private Long batchId;
	

}
