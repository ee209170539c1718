/*
 * Serves examination revaluation rules. Inherited generic operations go through the rules DAO. The
 * rules defined for a period are turned into name-value options that carry the revaluation type,
 * whether a fee applies, the fee stage and the fee amount. Criteria lookups are passed through to
 * the DAO unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExaminationRevaluationRulesDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExaminationRevaluationRules;
import in.oblaro.academia.server.model.ExaminationRevaluationRuleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationRevaluationRulesService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examinationRevaluationRulesService")
public class ExaminationRevaluationRulesServiceImpl extends GenericServiceImpl<ExaminationRevaluationRules> implements ExaminationRevaluationRulesService {
	
	@Autowired
	@Qualifier("examinationRevaluationRulesDAO")
	private ExaminationRevaluationRulesDAO examinationRevaluationRulesDAO;
	
	ExaminationRevaluationRulesServiceImpl() {
	}

	@Override
	public GenericDAO<ExaminationRevaluationRules, Long> getBaseDAO() {
		return examinationRevaluationRulesDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findRevalTypeByPeriod(Long periodId) {
		List<ExaminationRevaluationRules> examinationRevaluationRule = examinationRevaluationRulesDAO.findRevalTypeByPeriod(periodId);
		List<NameValueModel> models = new ArrayList<NameValueModel>();
		for (ExaminationRevaluationRules examinationRevaluationRules : examinationRevaluationRule) {
		NameValueModel model = new NameValueModel();
		model.setId(examinationRevaluationRules.getId());
		// The revaluation type's code value becomes the label and its code name the code. Every
		// rule must have a revaluation type and a parent revaluation.
		model.setValue(examinationRevaluationRules.getRevaluationType().getCodeValue());
		model.setCode(examinationRevaluationRules.getRevaluationType().getCodeName());
		// secondCheck carries whether the parent revaluation charges a fee.
		model.setSecondCheck(examinationRevaluationRules.getExaminationRevaluation().getWhetherRevalFeeApplicable());
		// The fee stage id and the amount are set only when present, so rules without a fee leave
		// those fields as the model initialises them.
		if(examinationRevaluationRules.getFeePlanRuleStage() != null)
			model.setSecondId(examinationRevaluationRules.getFeePlanRuleStage().getId());
		if(examinationRevaluationRules.getFeeAmount() != null)
		model.setAmountInALBaseCurrency(examinationRevaluationRules.getFeeAmount());
		models.add(model);
		}
		
		return models;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationRevaluationRuleModel> findByCriteria(Long examRevaluationId){

		return examinationRevaluationRulesDAO
				.findByCriteria(examRevaluationId);
	}

}
