package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationPlan extends WSBaseEntity {

	private Long evaluationPlanId;
	private String evaluationPlanType;
	private String remarkDefaultStatus;
}
