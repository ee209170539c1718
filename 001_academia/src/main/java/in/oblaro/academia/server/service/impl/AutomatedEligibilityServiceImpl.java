/*
 * Gathers the checks that decide whether students may pass out: the candidate list, admissions
 * below a minimum CGPA for a period, admissions not passed in a batch, and whether a student has
 * pending bills. It neither extends the generic service nor has a base DAO. Each method runs
 * read-only and delegates to one DAO or, for bills, to BillHeaderService.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.PassingOutDAO;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.service.AutomatedEligibilityService;
import in.oblaro.academia.server.service.BillHeaderService;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("automatedEligibilityService")
public class AutomatedEligibilityServiceImpl implements AutomatedEligibilityService {

	@Autowired
	private PassingOutDAO passingOutDAO;

	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamNameValueModel> findAllEligibleStudentsForPassout() {
		return passingOutDAO.findAllEligibleStudentsForPassout();
	}

	/**
	 * Returns those of the given admission ids that the DAO finds below minCGPA for periodId; the
	 * DAO handles the comparison and any null arguments.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllAdmissionIdsBelowMinCGPA(Collection<Long> admissionIds, Long periodId, Double minCGPA) {
		return evaluationPeriodRankDAO.findAllAdmissionIdsBelowMinCGPA(admissionIds, periodId, minCGPA);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllNotPassedAdmissionIds(Collection<Long> admissionIds, Long batchId) {
		return evaluationPlanRankDAO.findAllNotPassedAdmissionIds(admissionIds, batchId);
	}

	/**
	 * Because propagation is REQUIRED, the BillHeaderService call runs inside this read-only
	 * transaction unless that service declares otherwise; its Boolean is returned unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherBillPendingForStudent(Long studentId) {
		return billHeaderService.findAllPendingBillsForStudent(studentId);
	}

}
