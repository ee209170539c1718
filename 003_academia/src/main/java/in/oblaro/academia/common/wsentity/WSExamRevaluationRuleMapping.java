package in.oblaro.academia.common.wsentity;

import java.util.Set;

import in.oblaro.academia.server.entity.ExaminationRevaluationRules;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExamRevaluationRuleMapping {

	private Set<ExaminationRevaluationRules> examinationRevaluationRules;
	private WSNameValue period;
}
