/*
 * Declares two lookups for revaluation rules: revaluation types as NameValueModel entries and rule
 * models as ExaminationRevaluationRuleModel entries, each taking one Long id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExaminationRevaluationRules;
import in.oblaro.academia.server.model.ExaminationRevaluationRuleModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExaminationRevaluationRulesService extends GenericService<ExaminationRevaluationRules> {

	List<NameValueModel> findRevalTypeByPeriod(Long courseId);

	List<ExaminationRevaluationRuleModel> findByCriteria(Long period);
}
