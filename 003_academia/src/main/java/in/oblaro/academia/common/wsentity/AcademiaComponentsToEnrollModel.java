/*
 * Lombok data holder linking one component type of a course to the variants a student can enroll
 * in.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AcademiaComponentsToEnrollModel {

	private Integer componentTypeId;
	private Long courseId;
	/**
	 * Elements are AcademiaCourseVariantsToEnroll; the list stays null unless a builder or setter
	 * supplies one.
	 */
	private List<AcademiaCourseVariantsToEnroll> variantList;
	private Boolean whetherComponentExemptionPossible;
	
}
