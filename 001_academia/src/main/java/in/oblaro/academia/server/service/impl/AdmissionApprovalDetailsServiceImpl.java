/*
 * Service for admission approval details that forwards each query to a lazily injected DAO,
 * joining a caller's transaction or starting one. The single-record lookup runs read-only, while
 * the date and id-list queries run in read-write transactions. Generic operations inherited from
 * the base service use the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AdmissionApprovalDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdmissionApprovalDetails;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.service.AdmissionApprovalDetailsService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("admissionApprovalDetailsService")
public class AdmissionApprovalDetailsServiceImpl extends GenericServiceImpl<AdmissionApprovalDetails> implements AdmissionApprovalDetailsService {

	@Autowired
	@Qualifier("admissionApprovalDetailsDAO")
	@Lazy
	private AdmissionApprovalDetailsDAO admissionApprovalDetailsDAO;

	AdmissionApprovalDetailsServiceImpl() {
		super();
	}

	/**
	 * The inherited generic operations use this to reach the same lazily resolved DAO.
	 */
	@Override
	public GenericDAO<AdmissionApprovalDetails, Long> getBaseDAO() {
		return admissionApprovalDetailsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public AdmissionApprovalDetails findByApplicationProgramId(Long applicationProgramId) {
		return admissionApprovalDetailsDAO.findByApplicationProgramId(applicationProgramId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Long> fetchDetailsByApprovalDate(Date approvalDate) {
		return admissionApprovalDetailsDAO.fetchDetailsByApprovalDate(approvalDate);
	}

	/**
	 * Returns job models for the given approval date, limited to the supplied pbscIds, exactly as
	 * the DAO query builds them.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<AdmissionApprovalAutomationJobModel> getApplicationProgramListByPbscIds(Date approvalDate, List<Long> pbscIds) {
		return admissionApprovalDetailsDAO.getApplicationProgramListByPbscIds(approvalDate, pbscIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<AdmissionApprovalAutomationJobModel> findAdmissionApprovalAutomationJobModelByApplicationProgramIds(List<Long> applicationProgramIds) {
		return admissionApprovalDetailsDAO.findAdmissionApprovalAutomationJobModelByApplicationProgramIds(applicationProgramIds);
	}

}
