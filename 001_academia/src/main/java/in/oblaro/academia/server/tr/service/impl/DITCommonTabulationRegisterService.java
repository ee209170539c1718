/*
 * Abstract layer adding EvaluationPlanLevelTwoRankDAO and ExaminationResultDAO as package-private
 * fields for subclasses in this package; @Lazy injects proxies that resolve their beans on first
 * use.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("ditCommonTabulationRegisterService")
public abstract class DITCommonTabulationRegisterService extends CommonTabulationRegisterService{
	
	@Autowired @Lazy	
	EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Autowired @Lazy
	ExaminationResultDAO examinationResultDAO;

	
}
