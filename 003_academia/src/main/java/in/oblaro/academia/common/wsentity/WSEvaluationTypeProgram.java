/*
 * Program-level evaluation type on WSBaseEntity; evaluationPlan, section, period configuration and
 * faculty are WSNameValue references, and completionStatus is free text.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEvaluationTypeProgram extends WSBaseEntity {

	private String academyLocationName;
	private WSNameValue evaluationPlan;
	private WSNameValue section;
	private WSNameValue programBatchPeriodConfiguration;
	private WSNameValue faculty;
	private String completionStatus;
	private Boolean eligibleForRankCalculation;
}
