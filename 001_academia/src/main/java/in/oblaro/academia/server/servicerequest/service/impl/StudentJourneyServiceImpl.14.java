package in.oblaro.academia.server.servicerequest.service.impl;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentJourneyAddedStatusDetailsDao;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.StudentJourneyAttributesService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ProgramTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyAuditDetailService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DeepCopyUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {

	@Autowired
	private StudentJourneyDAO studentJorneyDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private ServiceRequestDAO serviceRequestDAO;

	@Autowired
	private StudentTransferServiceRequestDAO studentTransferServiceRequestDAO;

	@Autowired
	private StudentJourneyAddedStatusDetailsDao studentJourneyAddedStatusDetailsDao;

	@Autowired
	private StudentJourneyAuditDetailService studentJourneyAuditDetailService;

	@Autowired
	private StudentJourneyAttributesService studentJourneyAttributesService;

	@Autowired
	private ProgramTransferServiceRequestDAO programTransferServiceRequestDAO;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String performExemptCacenllation(WSStudentJourneyModel wsStudentJourneyModel) {

		List<Long> oldAdmExemptIds = new ArrayList<Long>();
		Set<Long> exemptAdmIds = getMultupleAdmissionIdsFromStudentJourney(wsStudentJourneyModel.getAdmissionId(),
				wsStudentJourneyModel.getStudentId(), "EXCHANGE_SEMESTER");
		Boolean isExemptRecordEnroll = false;
		// When no linked admission ids come back, the list stays empty, so the model's own
		// admission id is not added either.
		if (exemptAdmIds != null) {
			oldAdmExemptIds.addAll(exemptAdmIds);
			oldAdmExemptIds.add(wsStudentJourneyModel.getAdmissionId());
		}
		List<StudentJourney> studentJourneyListForDeleteForExempt = studentJorneyDAO.findByAdmissionIds(oldAdmExemptIds);

		StudentJourney relatedAcademicTermRecordExempt = null;
		if (studentJourneyListForDeleteForExempt != null && !studentJourneyListForDeleteForExempt.isEmpty()) {
			// The row being cancelled is matched by journey id, not by academic term.
			relatedAcademicTermRecordExempt = studentJourneyListForDeleteForExempt.stream()
					.filter(record -> record.getId().equals(wsStudentJourneyModel.getId())).findFirst().orElse(null);
		}

		List<StudentJourneyAuditDetail> JourneyAuditDetailsExempt = studentJourneyAuditDetailService
				.findByAdmIdsAndTransectionVersion(oldAdmExemptIds, wsStudentJourneyModel.getTransectionVersion());

		// The copies become the rows written back. Their ids are replaced further down with those
		// of existing rows that have the same academic term.
		List<StudentJourney> studentJourneyListForCreateExempt = DeepCopyUtil
				.copyEntityList(JourneyAuditDetailsExempt, StudentJourney.class);

		// Picks the audit row for the requested term that has the change indicator set.
		StudentJourneyAuditDetail exemptAcademicTerm = JourneyAuditDetailsExempt.stream()
				.filter(record -> record.getAcademicTerm().getId().equals(wsStudentJourneyModel.getAcademicTermId())
						&& record.getChangeIndicator())
				.findFirst().orElse(null);
		if (exemptAcademicTerm.getResultStatus()
				.equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue())) {
			isExemptRecordEnroll = Boolean.TRUE;
		}

		List<StudentJourney> newJourneyListExempt = null;
		// Nothing is rebuilt unless the cancelled row is among the current rows.
		if (relatedAcademicTermRecordExempt != null) {
			newJourneyListExempt = manageTransectionVersionInCancellation(JourneyAuditDetailsExempt,
					studentJourneyListForCreateExempt, studentJourneyListForDeleteForExempt,
					relatedAcademicTermRecordExempt.getAcademicTerm().getId());
		}
		if (relatedAcademicTermRecordExempt != null) {
			// Rows after the cancelled one in the list from findByAdmissionIds are treated as
			// later terms, so this check depends on that list's order.
			int startIndex = studentJourneyListForDeleteForExempt.indexOf(relatedAcademicTermRecordExempt);
			if (startIndex + 1 < studentJourneyListForDeleteForExempt.size()) {
				List<StudentJourney> subList = studentJourneyListForDeleteForExempt.subList(startIndex + 1,
						studentJourneyListForDeleteForExempt.size());
				// Rows without a period are skipped. When none has a period, the DAO is not
				// queried and only the exempted test applies.
				List<Long> periodIds = subList.stream()
						.map(journey -> journey.getPeriod() != null ? journey.getPeriod().getId() : null)
						.filter(Objects::nonNull).collect(Collectors.toList());
				boolean isFuturePeriodEnrolled = !periodIds.isEmpty()
						&& programBatchStudentDAO.findByPeriodIdsByAdmissionId(oldAdmExemptIds, periodIds);
				if (isFuturePeriodEnrolled
						|| subList.stream().anyMatch(record -> record.getResultStatus().equalsIgnoreCase("EXEMPTED"))) {
					throw new AcademiaApplicationException("CAN_NOT_CENCEL_EXEMPT_LINE",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		if (isExemptRecordEnroll) {
		}
		// Taking the id of the existing row with the same academic term makes updateAll overwrite
		// that row. A rebuilt row with no matching term keeps whatever id the copy gave it.
		if (newJourneyListExempt != null) {
			newJourneyListExempt.forEach(create -> {
				studentJourneyListForDeleteForExempt.forEach(delete -> {
					if (create.getAcademicTerm().getId().equals(delete.getAcademicTerm().getId())) {
						create.setId(delete.getId());
					}
				});
			});
		}

		// Clear the added status details of the journeys before they are updated
		if (newJourneyListExempt != null) {
			for (StudentJourney journey : newJourneyListExempt) {
				studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
			}
		}
		// Taken from the rows as loaded, before updateAll, so it reflects the statuses that were
		// there before the rebuild.
		Long exmptRecordLongestId = studentJourneyListForDeleteForExempt.stream()
				.filter(record -> "Exempted".equalsIgnoreCase(record.getResultStatus())).map(BaseEntity::getId)
				.max(Long::compareTo).orElse(null);

		if (newJourneyListExempt != null) {
			studentJorneyDAO.updateAll(newJourneyListExempt);
		}
		// A row is deleted when its academic term is absent from the audit snapshot. A row with no
		// academic term never matches, so it is always deleted.
		if (studentJourneyListForDeleteForExempt != null && !studentJourneyListForDeleteForExempt.isEmpty()) {
			List<Long> idsToDelete = studentJourneyListForDeleteForExempt.stream()
					.filter(allRecords -> JourneyAuditDetailsExempt.stream()
							.noneMatch(auditRecords -> (allRecords.getAcademicTerm() != null
									&& auditRecords.getAcademicTerm() != null)
									&& (allRecords.getAcademicTerm().getId()
											.equals(auditRecords.getAcademicTerm().getId()))))
					.map(BaseEntity::getId).collect(Collectors.toList());
			// The exempted row with the highest id is removed as well, unless its id was reused by
			// one of the updated rows.
			if (exmptRecordLongestId != null && (newJourneyListExempt == null
					|| !newJourneyListExempt.stream().anyMatch(journey -> exmptRecordLongestId.equals(journey.getId()))))
				idsToDelete.add(exmptRecordLongestId);
			if (!idsToDelete.isEmpty()) {
				// Attribute details are looked up by journey id and deleted before the journey
				// rows themselves.
				List<Long> ids = studentJourneyAttributesService.findAttributrDetailsByJourneyId(idsToDelete);
				if (ids != null && !ids.isEmpty()) {
					studentJourneyAttributesService.deleteAll(ids);
				}
				studentJorneyDAO.deleteAll(idsToDelete);

			}
		}

		return "Success";
	}

	/**
	 * The first row is skipped. Any later row in one of these period statuses blocks the action
	 * until that earlier request is cancelled. Lists of zero or one row pass.
	 */
	public void checkPeriodStatus(List<StudentJourney> studentJourneyList) {
		if (studentJourneyList != null && studentJourneyList.size() > 1) {
			List<StudentJourney> subList = studentJourneyList.subList(1, studentJourneyList.size());
			boolean hasInvalidStatus = subList.stream()
					.anyMatch(data -> data.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName()) || data
							.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeName())
							|| data.getPeriodStatus()
									.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())
							|| data.getPeriodStatus()
									.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName())
							|| data.getPeriodStatus()
									.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.WITHDRAWN.getCodeName())
							|| data.getPeriodStatus()
									.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.TERMINATION.getCodeName())
							|| data.getPeriodStatus().equalsIgnoreCase(
									PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())
							|| data.getPeriodStatus().equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXEMPT.getCodeName())
							|| data.getPeriodStatus().equalsIgnoreCase(
									PeriodStatusForStudentJourneyEnum.PROGRAM_WITHDRAWAL_AFTER_LOA.getCodeName()));

			if (hasInvalidStatus) {
				throw new AcademiaApplicationException("PLEASE_CANCEL_EARLIER_REQUEST_MSG",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

	}

	/**
	 * Unlike the exempt cancellation, rows without a period add a null to periodIds here. An
	 * exempted later row blocks the cancellation in every case. The enrollment check runs only
	 * when the related record exists and is not pre-enrolled.
	 */
	private void checkIfRequestCanBeCancelled(List<StudentJourney> recordsAfterRelatedProgramTransfer,
			List<Long> oldAdmPrgrmTransferIds, StudentJourney relatedAcademicTermRecord) {

		List<Long> periodIds = recordsAfterRelatedProgramTransfer.stream()
				.map(record -> record.getPeriod() != null ? record.getPeriod().getId() : null)
				.collect(Collectors.toList());

		if (recordsAfterRelatedProgramTransfer.stream()
				.anyMatch(record -> record.getResultStatus().equalsIgnoreCase("exempted"))) {
			throw new AcademiaApplicationException("CAN_NOT_CENCEL_EXEMPT_LINE", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		if (relatedAcademicTermRecord != null && !relatedAcademicTermRecord.getResultStatus()
				.equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
			boolean isFuturePeriodEnrolled = programBatchStudentDAO.findByPeriodIdsByAdmissionId(oldAdmPrgrmTransferIds,
					periodIds);
			if (isFuturePeriodEnrolled) {
				throw new AcademiaApplicationException("CAN_NOT_CENCEL_THIS_SERVICE_REQUEST",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * Every row must have a period, student and admission. The student id is taken from the first
	 * row only. A null answer from the DAO counts as no request, but any exchange-semester row
	 * still blocks the action.
	 */
	public void validateIsStudentTransferAvailableForFutureSem(List<StudentJourney> studentjourneyList) {
		if (studentjourneyList != null && !studentjourneyList.isEmpty()) {
			Set<Long> periodIds = studentjourneyList.stream().map(record -> record.getPeriod().getId())
					.collect(Collectors.toSet());
			Long studentId = studentjourneyList.stream().map(record -> record.getStudent().getId()).findFirst()
					.orElse(null);
			Set<Long> admissionIds = studentjourneyList.stream().map(record -> record.getAdmission().getId())
					.collect(Collectors.toSet());
			Boolean isServiceRequestExist = studentTransferServiceRequestDAO
					.findRequestByAdmIdsAndPeriodIds(admissionIds, periodIds, studentId);
			if ((isServiceRequestExist != null && isServiceRequestExist) || studentjourneyList.stream()
					.anyMatch(record -> record.getPeriodStatus()
							.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()))) {
				throw new AcademiaApplicationException(
						"ACTION_CANNOT_PERFORMED_STUDENT_TRANSFER_REQUEST_ALREADY_EXISTS",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

	}

	/**
	 * Same rules as the student-transfer check, against program-transfer requests.
	 */
	public void validateIsProgramTransferAvailableForFutureSem(List<StudentJourney> studentjourneyList) {
		if (studentjourneyList != null && !studentjourneyList.isEmpty()) {
			Set<Long> periodIds = studentjourneyList.stream().map(record -> record.getPeriod().getId())
					.collect(Collectors.toSet());
			Long studentId = studentjourneyList.stream().map(record -> record.getStudent().getId()).findFirst()
					.orElse(null);
			Set<Long> admissionIds = studentjourneyList.stream().map(record -> record.getAdmission().getId())
					.collect(Collectors.toSet());
			Boolean isServiceRequestExist = programTransferServiceRequestDAO.findRequestByAdmIdsAndPeriodIds(admissionIds,
					periodIds,
					studentId);
			if ((isServiceRequestExist != null && isServiceRequestExist) || studentjourneyList.stream()
					.anyMatch(record -> record.getPeriodStatus()
							.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName()))) {
				throw new AcademiaApplicationException("ACTION_CANNOT_PERFORMED_PROGRAM_TRANSFER_REQUEST_ALREADY_EXISTS",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

	}

	public void validateIsProgramWithdrawlAvailableForFutureSem(List<StudentJourney> studentjourneyList) {
		if (studentjourneyList != null && !studentjourneyList.isEmpty()) {
			List<Long> academicTermIds = studentjourneyList.stream().map(record -> record.getAcademicTerm().getId())
					.collect(Collectors.toList());
			// get() cannot fail because the list is known to be non-empty. Only the first row's
			// admission is checked, against all rows' academic terms.
			Long admissionId = studentjourneyList.stream().map(record -> record.getAdmission().getId()).findFirst()
					.get();
			Boolean isWithdrawRequestExist = serviceRequestDAO.findByAdmIdesAndAcademicTermId(admissionId,
					academicTermIds);
			if (isWithdrawRequestExist != null && isWithdrawRequestExist) {
				throw new AcademiaApplicationException("PLEASE_CHECK_PROGRAM_WITHDRAWN_REQUEST",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getPromotionPenalDataCount(Long academyLocationId, Long programId, Long periodId, Long promotionStatus,
			Long academicTermId, Long studentId, Boolean isFromPromotion, String enrollmentStatus,
			String periodStatus, String progressionStatus, Boolean isNonPanelStudent, Long progressionPanelId) {
		return studentJorneyDAO.getPromotionPenalDataCount(academyLocationId, programId, periodId, promotionStatus,
				academicTermId, studentId, isFromPromotion, enrollmentStatus, periodStatus, progressionStatus,
				isNonPanelStudent, progressionPanelId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public StudentJourney findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(Long fromAdmissionId,
			Long toPeriodId) {
		return studentJorneyDAO.findStudentDetailByAdmissionIdAndPeriodIdForProgressionPanel(fromAdmissionId,
				toPeriodId);
	}

}
