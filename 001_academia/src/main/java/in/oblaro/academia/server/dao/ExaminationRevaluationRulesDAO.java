package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExaminationRevaluationRules;
import in.oblaro.academia.server.model.ExaminationRevaluationRuleModel;

import java.util.List;

/**
 * Interface for {@link ExaminationRevaluationRulesDAO} 
 *
 */
public interface ExaminationRevaluationRulesDAO extends GenericDAO<ExaminationRevaluationRules, Long> {

	/**
	 * List of revaluation type for passed period.
	 * @param id from period.
	 * @return list of revaluation type.
	 */
	List<ExaminationRevaluationRules> findRevalTypeByPeriod(Long id);

	/**
	 * Find data by criteria.
	 * @param id to look for.
	 * @return model.
	 */
	List<ExaminationRevaluationRuleModel> findByCriteria(Long id);
}
