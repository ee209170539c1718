/*
 * Service bean for external course masters. getBaseDAO hands the DAO to the generic base class,
 * and one read-only query returns the external courses the DAO selects for a level-one evaluation
 * plan id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExternalCourseMasterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExternalCourseMaster;
import in.oblaro.academia.server.service.ExternalCourseMasterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("externalCourseMasterService")
public class ExternalCourseMasterServiceImpl extends GenericServiceImpl<ExternalCourseMaster> implements ExternalCourseMasterService {

	@Autowired
	@Qualifier("externalCourseMasterDAO")
	private ExternalCourseMasterDAO externalCourseMasterDAO;
	
	ExternalCourseMasterServiceImpl(){}
	
	@Override
	public GenericDAO<ExternalCourseMaster, Long> getBaseDAO() {
		return externalCourseMasterDAO;
	}
	
	/**
	 * Only readOnly is set, so propagation falls back to Spring's default, REQUIRED, which matches
	 * the explicit setting used by the other services.
	 */
	@Override
	@Transactional(readOnly=true)
	public List<ExternalCourseMaster> findAllUnMappedExternalCourseForEvaluationPlan(Long evaluationPlanLevelOneId) {
		
		return externalCourseMasterDAO.findAllUnMappedExternalCourseForEvaluationPlan(evaluationPlanLevelOneId);
	}

}
