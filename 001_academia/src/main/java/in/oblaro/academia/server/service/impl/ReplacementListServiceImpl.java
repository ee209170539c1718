/*
 * Manages requests in which one applicant stage record is replaced by another, from creation
 * through approval or rejection. addToApproveReplacementList flags both ApplicationProgramStage
 * rows and stores a ReplacementList row; sendReplacementsForApproval passes a batch of ids to the
 * DAO; approveReplacement or rejectReplacement then resolves one row. Creation sets the
 * isUnderReplacement flag and ApplicantReplacementStatus on both stage rows, and either resolution
 * clears the flag on both. Listing and counting calls pass straight to ReplacementListDAO inside
 * read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicantReplacementStatus;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ReplacementStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ReplacementDetails;
import in.oblaro.academia.common.model.ReplacementListModel;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.ApplicationProgramStageDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReplacementListDAO;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ReplacementList;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ReplacementListService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("replacementListService")
public class ReplacementListServiceImpl extends GenericServiceImpl<ReplacementList> implements ReplacementListService {

	@Autowired
	@Qualifier("replacementListDAO")
	private ReplacementListDAO replacementListDAO;

	@Autowired
	private ApplicationProgramStageDAO applicationProgramStageDAO;

	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;

	@Autowired
	private ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;

	ReplacementListServiceImpl() {
	}

	@Override
	public GenericDAO<ReplacementList, Long> getBaseDAO() {
		return replacementListDAO;
	}

	/**
	 * Opens a request. The first id names the stage to be replaced and the second names the stage
	 * that takes its place. Both stages are flagged and given their role status, then saved before
	 * the ReplacementList row is created in the same transaction, starting at
	 * WAITING_FOR_SEND_APPROVAL.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void addToApproveReplacementList(Long candidateToReplacedId, Long candidateByReplacedId) {

		ApplicationProgramStage applicantToBeReplaced = applicationProgramStageDAO.findById(candidateToReplacedId);
		applicantToBeReplaced.setIsUnderReplacement(true);
		applicantToBeReplaced.setReplacementStatus(ApplicantReplacementStatus.APPLICANT_TO_BE_REPLACED);
		ApplicationProgramStage applicantToBeSelect = applicationProgramStageDAO.findById(candidateByReplacedId);
		applicantToBeSelect.setIsUnderReplacement(true);
		applicantToBeSelect.setReplacementStatus(ApplicantReplacementStatus.REPLACABLE_APPLICANT);
		applicationProgramStageDAO.update(applicantToBeSelect);
		applicationProgramStageDAO.update(applicantToBeReplaced);

		ReplacementList replacementList = new ReplacementList();
		replacementList.setApplicantToBeReplaced(applicantToBeReplaced);
		replacementList.setApplicantToBeSelect(applicantToBeSelect);
		replacementList.setReplacementStatus(ReplacementStatus.WAITING_FOR_SEND_APPROVAL);

		super.create(replacementList);
	}

	/**
	 * Resolves a request in favour of the replacing applicant. The admission-date check runs
	 * before any setter, so a closed window throws while the entities are still untouched. The
	 * replaced stage ends as REPLACED and the replacing stage's replacement status is cleared. The
	 * request is marked APPROVED last.
	 */
	@Messaging(eventCode = "APPROVE_REPLACEMENT")
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void approveReplacement(Long id) {

		ReplacementList replacementList = findById(id);
		ApplicationProgramStage applicantToBeSelect = replacementList.getApplicantToBeSelect();
		ApplicationProgramStage applicantToBeReplaced = replacementList.getApplicantToBeReplaced();

		ckeckReplacementAllowed(applicantToBeSelect);

		applicantToBeReplaced.setIsUnderReplacement(false);
		applicantToBeReplaced.setReplacementStatus(ApplicantReplacementStatus.REPLACED);
		applicantToBeSelect.setIsUnderReplacement(false);
		applicantToBeSelect.setReplacementStatus(null);

		applicationProgramStageDAO.update(applicantToBeReplaced);

		// When the two stages belong to different selection process stages, the replacing
		// applicant is promoted through ApplicationProgramStageService. The status is then written
		// onto the stages that call returns, not onto the original record. When the stages match,
		// the replacing record itself takes the status.
		if (!applicantToBeReplaced.getProgramSelectionProcessStage().getId()
				.equals(applicantToBeSelect.getProgramSelectionProcessStage().getId())) {
			List<ApplicationProgramStage> applicationProgramStages = new ArrayList<ApplicationProgramStage>();
			applicationProgramStages.add(applicantToBeSelect);
			List<ApplicationProgramStage> applicationStages = applicationProgramStageService
					.promoteApplicantFromStage(applicationProgramStages);

			// Change Status of promoted student.
			for (ApplicationProgramStage applicationProgramStage : applicationStages) {
				applicationProgramStage.setCurrentStatus(getPreviousStatus(applicantToBeReplaced));
				applicationProgramStageDAO.update(applicationProgramStage);
			}
		} else {
			applicantToBeSelect.setCurrentStatus(getPreviousStatus(applicantToBeReplaced));
			applicationProgramStageDAO.update(applicantToBeSelect);
		}

		replacementList.setReplacementStatus(ReplacementStatus.APPROVED);
		super.update(replacementList);
	}

	/**
	 * Gives the status the replacing applicant takes over: the replaced applicant's previousStatus
	 * if set, or SELECTED otherwise. For example, a replaced applicant with a null previousStatus
	 * hands over SELECTED.
	 */
	private ApplicationProgramStageStatusEnum getPreviousStatus(ApplicationProgramStage applicantToBeReplaced) {

		return applicantToBeReplaced.getPreviousStatus() != null ? applicantToBeReplaced.getPreviousStatus()
				: ApplicationProgramStageStatusEnum.SELECTED;
	}

	/**
	 * Throws ADMISSION_CLOSED_REPLACEMENT_NOT_ALLOWED as a validation error once the admission
	 * window has closed. The window is looked up by the replacing applicant's program batch seat
	 * configuration. Both dates are stripped of time, so the check works in whole days: with a
	 * last admission day N, approval on day N passes and on day N+1 throws.
	 */
	private void ckeckReplacementAllowed(ApplicationProgramStage applicantToBeSelect) {
		Long PBSCid = applicantToBeSelect.getApplicationProgram().getProgramBatchSeatConfiguration().getId();
		ProgramSelectionProcesAdmissionConfiguration configuration = programSelectionProcesAdmissionConfigurationService
				.findByPBSTId(PBSCid);
		Date endDate = configuration.getLastDateForAdmission();
		// A missing last admission date is treated as today, so the comparison that follows does
		// not throw.
		if (endDate == null) {
			endDate = new Date();
		}
		endDate = DateUtil.getDateWithOutTime(endDate);
		Date currentDate = DateUtil.getDateWithOutTime(new Date());
		if (currentDate.after(endDate)) {
			throw new AcademiaApplicationException("ADMISSION_CLOSED_REPLACEMENT_NOT_ALLOWED",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ReplacementDetails findReplacementDetails(Long id) {

		return replacementListDAO.findReplacementDetails(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ReplacementListModel> findReplacements(DataListCriteria dataListCriteria,
			ReplacementStatus replacementStatus) {

		return replacementListDAO.findReplacements(dataListCriteria, replacementStatus);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findReplacementCount(ReplacementStatus replacementStatus) {

		return replacementListDAO.findReplacementCount(replacementStatus);
	}

	/**
	 * Closes a request without swapping. The request becomes REJECTED, and both stages lose the
	 * under-replacement flag and their replacement status. Their current status is left as it was.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void rejectReplacement(Long id) {

		ReplacementList replacementList = findById(id);
		replacementList.setReplacementStatus(ReplacementStatus.REJECTED);
		ApplicationProgramStage applicantToBeReplaced = replacementList.getApplicantToBeReplaced();
		ApplicationProgramStage applicantToBeSelect = replacementList.getApplicantToBeSelect();
		applicantToBeReplaced.setIsUnderReplacement(false);
		applicantToBeReplaced.setReplacementStatus(null);
		applicantToBeSelect.setIsUnderReplacement(false);
		applicantToBeSelect.setReplacementStatus(null);
		applicationProgramStageDAO.update(applicantToBeReplaced);
		applicationProgramStageDAO.update(applicantToBeSelect);
		super.update(replacementList);
	}

	/**
	 * Hands the whole id batch to the DAO in one write transaction; the status change itself is
	 * made there.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public void sendReplacementsForApproval(List<Long> sendForApprovalReplacementIds) {

		replacementListDAO.sendReplacementsForApproval(sendForApprovalReplacementIds);
	}

	/**
	 * Counts the requests for one program selection process stage; which requests count as active
	 * is decided by the DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCountOfActiveReplacementsByPrgmSlctnPrcsStageId(Long programSelectionProcessStageId) {

		return replacementListDAO.findCountOfActiveReplacementsByPrgmSlctnPrcsStageId(programSelectionProcessStageId);
	}
}
