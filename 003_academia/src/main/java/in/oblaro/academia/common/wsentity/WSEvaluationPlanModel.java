/*
 * Four mutable fields with Lombok-generated accessors; all are wrappers, so each starts null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationPlanModel {

	private Boolean secondCheck;
	private Boolean check;
	private String code;
	private Boolean whetherTotalEventWeightageC;
}
