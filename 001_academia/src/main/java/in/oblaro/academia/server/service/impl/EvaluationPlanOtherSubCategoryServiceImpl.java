/*
 * Reads evaluation-plan sub-category records by passing each query to the injected
 * EvaluationPlanOtherSubCategoryDAO. Each query runs in a read-only transaction that joins the
 * caller's transaction if one is open. getBaseDAO gives the same DAO to the GenericServiceImpl
 * base, so the inherited generic operations work on this entity through it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanOtherSubCategoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationPlanOtherSubCategory;
import in.oblaro.academia.server.service.EvaluationPlanOtherSubCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanOtherSubCategoryService")
public class EvaluationPlanOtherSubCategoryServiceImpl
		extends GenericServiceImpl<EvaluationPlanOtherSubCategory> implements EvaluationPlanOtherSubCategoryService {

	/**
	 * Chosen by bean name, so it must match the DAO's registered name; this is also the instance
	 * getBaseDAO returns.
	 */
	@Autowired
	@Qualifier("evaluationPlanOtherSubCategoryDAO")
	private EvaluationPlanOtherSubCategoryDAO evaluationPlanOtherSubCategoryDAO;
	
	EvaluationPlanOtherSubCategoryServiceImpl() {
	}

	@Override
	public GenericDAO<EvaluationPlanOtherSubCategory, Long> getBaseDAO() {
		return evaluationPlanOtherSubCategoryDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanOtherSubCategory> findSubCategoryByCategoryId(Long id) {
		return evaluationPlanOtherSubCategoryDAO.findSubCategoryByCategoryId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationPlanOtherSubCategory> findUnMappedOtherSubCategoryForEP(Long id,Long evaluationPlanLevelOneId,Long evaluationPlanLevelTwoId) {
		// Passes the three ids to the DAO unchanged; which sub-categories count as unmapped is
		// decided entirely in the DAO query.
		return evaluationPlanOtherSubCategoryDAO.findUnMappedOtherSubCategoryForEP(id,  evaluationPlanLevelOneId,evaluationPlanLevelTwoId);
	}

}
