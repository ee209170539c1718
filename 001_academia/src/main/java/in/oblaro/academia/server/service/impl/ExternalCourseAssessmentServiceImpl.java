/*
 * Service bean for external course assessments. It gives its DAO to the generic base class through
 * getBaseDAO. It adds two read-only lookups: one listing assessments for an id, and one that also
 * takes an evaluation plan level-two id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExternalCourseAssessmentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExternalCourseAssessment;
import in.oblaro.academia.server.service.ExternalCourseAssessmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("externalCourseAssessmentService")
public class ExternalCourseAssessmentServiceImpl extends GenericServiceImpl<ExternalCourseAssessment> implements ExternalCourseAssessmentService {

	@Autowired
	@Qualifier("externalCourseAssessmentDAO")
	private ExternalCourseAssessmentDAO externalCourseAssessmentDAO;

	ExternalCourseAssessmentServiceImpl() {
	}

	@Override
	public GenericDAO<ExternalCourseAssessment, Long> getBaseDAO() {
		return externalCourseAssessmentDAO;
	}

	/**
	 * Joins the caller's transaction when there is one. The id is forwarded without checks, so
	 * null handling is the DAO's.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExternalCourseAssessment> findExternalCourseAssessment(Long id) {

		return externalCourseAssessmentDAO.findExternalCourseAssessment(id);
	}

	/**
	 * Both ids go to the DAO unchanged and in this order. Swapping them would still compile
	 * because both are Long, so keep the order aligned with the DAO signature.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExternalCourseAssessment> findUnMappedExternalCourseAssessment(Long id, Long evaluationPlanLevelTwoId) {

		return externalCourseAssessmentDAO.findUnMappedExternalCourseAssessment(id, evaluationPlanLevelTwoId);
	}

}
