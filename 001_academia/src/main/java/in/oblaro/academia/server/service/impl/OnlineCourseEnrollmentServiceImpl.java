/*
 * Lookup service for OnlineCourseEnrollment rows. Each finder passes its arguments straight to
 * OnlineCourseEnrollmentDAO inside a read-only transaction that joins any caller transaction.
 * getBaseDAO hands the same DAO to the GenericServiceImpl base for the inherited operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OnlineCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("onlineCourseEnrollmentService")
public class OnlineCourseEnrollmentServiceImpl extends GenericServiceImpl<OnlineCourseEnrollment> implements OnlineCourseEnrollmentService {

	@Autowired
	@Qualifier("onlineCourseEnrollmentDAO")
	OnlineCourseEnrollmentDAO  onlineCourseEnrollmentDAO;

	OnlineCourseEnrollmentServiceImpl() {
		
	}
	
	@Override
	public GenericDAO<OnlineCourseEnrollment, Long> getBaseDAO() {
		// The base class works on whatever DAO is returned here, so this must stay the enrollment
		// DAO for generic saves and lookups to hit the right table.
		return onlineCourseEnrollmentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OnlineCourseEnrollment> findOnlineEnrollByOnlineEnrollMsterId(Long masterId) {
		return onlineCourseEnrollmentDAO.findOnlineEnrollByOnlineEnrollMsterId(masterId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public OnlineCourseEnrollment findOnlineCourseEnrollmentForDelete(Long admissionId,Long courseId,Long periodId,Long evaluationPlanId) {
		// Matches on all four ids and returns a single enrollment; the overload taking only the
		// admission id returns a list instead.
		return onlineCourseEnrollmentDAO.findOnlineCourseEnrollmentForDelete(admissionId, courseId,periodId,evaluationPlanId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<OnlineCourseEnrollment> findOnlineCourseEnrollmentForDelete(Long admissionId) {
		return onlineCourseEnrollmentDAO.findOnlineCourseEnrollmentForDelete(admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findForTransferCreditInProgressStatus(Long admissionId, List<Long> periodId) {
		// periodId is a list, so the DAO query can cover several periods in one call; the result
		// is Long ids rather than entities.
		return onlineCourseEnrollmentDAO.findForTransferCreditInProgressStatus(admissionId, periodId);
	}

	
}
