/*
 * Document required by an evaluation group, with a Drools rule string and its description; Lombok
 * accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationGroupDocument extends WSBaseEntity {

	private WSNameValue evaluationGroup;
	private WSNameValue document;
	private String documentType;
	private String droolsRule;
	private String droolsRuleDescription;
}
