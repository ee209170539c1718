/*
 * Links a placement campus record to a student, period and admission by id.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PlacementCampusStudentModel {

	private Long id;
	private Long studentId;
	private Long periodId;
	private Long admissionId;
}
