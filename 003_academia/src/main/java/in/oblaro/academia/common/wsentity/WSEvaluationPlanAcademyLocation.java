/*
 * Links an evaluation plan to one academy location by raw ids, with the location's name.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationPlanAcademyLocation extends WSBaseEntity {

	private Long academyLocationId;
	private String academyLocationName;
	private Long evaluationPlanId;
}
