/*
 * Adds evaluation plan, level one, level two and sequence ids to NameValueModel, with
 * Lombok-generated getters and setters.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter@Setter
public class EvaluationLevelStatusModel extends NameValueModel {

	private Long evaluationPlanId;
	
	private Long evaluationPlanLevelOneId;
	
	private Long evaluationPlanLevelTwoId;
	
	private Long evaluationSequenceId;
	
}
