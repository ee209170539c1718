package in.oblaro.academia.server.servicerequest.service.impl;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.server.entity.JourneyAddedStatusAuditDetails;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.DebarmentServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.dao.impl.ExchangeSemesterServiceRequestDaoImpl;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DeepCopyUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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
	private ServiceRequestDAO serviceRequestDAO;

	@Autowired
	private DebarmentServiceRequestDAO debarmentServiceRequestDAO;

	@Autowired
	private ExchangeSemesterServiceRequestDaoImpl exchangeSemesterServiceRequestDaoImpl;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findExchngeSuspensionForAddEnrollment(Long studentJourneyId, Long admissionId, Long studentId) {
		List<StudentJourney> studentList = studentJorneyDAO.findAllStudentDetailByAdmissionIdAndPeriodId(admissionId);
		// Keeps the journey with the given id and every record whose id is higher. Ids are
		// compared, not list positions.
		List<StudentJourney> filterJourneyList = studentList.stream()
				.filter(sJourney -> sJourney.getId() >= studentJourneyId).collect(Collectors.toList());

		Set<Long> periodIds = filterJourneyList.stream().map(record -> record.getPeriod().getId())
				.collect(Collectors.toSet());

		// Program and batch come from the first filtered record only. Both are null when no record
		// passes the filter.
		Long programId = filterJourneyList.stream().map(record -> record.getProgram().getId()).findFirst().orElse(null);
		Long batchId = filterJourneyList.stream().map(record -> record.getBatch().getId()).findFirst().orElse(null);
		Set<Long> admissionIds = filterJourneyList.stream().map(record -> record.getAdmission().getId())
				.collect(Collectors.toSet());
		Set<Long> academicTermId = filterJourneyList.stream().map(record -> record.getAcademicTerm().getId())
				.collect(Collectors.toSet());

		Boolean isExchangeServiceRequestExist = exchangeSemesterServiceRequestDaoImpl
				.findRequestByAdmIdsAndPeriodIds(admissionIds, periodIds, studentId);

		// && binds tighter than ||, so a null result from the lookup counts as false. skip(1)
		// leaves out the first record of the filtered list, so only the records after it can
		// trigger this by status.
		if (isExchangeServiceRequestExist != null && isExchangeServiceRequestExist
				|| (filterJourneyList.stream().skip(1).anyMatch(record -> record.getPeriodStatus()
						.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.EXCHANGE_SEMESTER.getCodeName())))) {
			return true;
		}

		Boolean isSuspensionServiceRequestExist = debarmentServiceRequestDAO.isDebarmentServiceRequest(programId,
				batchId, admissionId, academicTermId);

		if (isSuspensionServiceRequestExist != null && isSuspensionServiceRequestExist
				|| (filterJourneyList.stream().skip(1).anyMatch(record -> record.getPeriodStatus()
						.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.SUSPENDED.getCodeName())))) {
			return true;
		}

		// Any leave-of-absence request for the admission blocks the action, whatever its period,
		// and even if no journey record passed the filter.
		List<LeaveOfAbsenceRequestDetail> leaveOfAbasenceRequests = serviceRequestDAO
				.findAllRaiseRequestByAdmissionAndStudentId(admissionId);
		if (leaveOfAbasenceRequests != null && !leaveOfAbasenceRequests.isEmpty()) {
			return true;
		}

		Boolean isStudentServiceRequestExist = serviceRequestDAO.findRequestByAdmIdsAndPeriodIdsForExempt(admissionIds,
				periodIds, studentId, academicTermId, "Student Transfer");

		if (isStudentServiceRequestExist != null && isStudentServiceRequestExist
				|| (filterJourneyList.stream().skip(1).anyMatch(record -> record.getPeriodStatus()
						.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.STUDENT_TRANSFER.getCodeName())))) {
			return true;
		}

		Boolean isProgramServiceRequestExist = serviceRequestDAO.findRequestByAdmIdsAndPeriodIdsForExempt(admissionIds,
				periodIds, studentId, academicTermId, "Program Transfer");

		if (isProgramServiceRequestExist != null && isProgramServiceRequestExist
				|| (filterJourneyList.stream().skip(1).anyMatch(record -> record.getPeriodStatus()
						.equalsIgnoreCase(PeriodStatusForStudentJourneyEnum.PROGRAM_TRANSFER.getCodeName())))) {
			return true;
		}

		// Reached only when none of the exchange, suspension, leave, student-transfer or
		// program-transfer checks matched.
		return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public String isCheckingRaisedRequest(Long admissionId, Long studentId, Long fromProgramId, Long toProgramId,
			Long periodId, String type) {
		Boolean isAllowed = false;
		Long academicTermId = null;

		Set<Long> admids = new HashSet<>();
		admids = getMultupleAdmissionIdsFromStudentJourney(admissionId, studentId, "EXCHANGE_SEMESTER");
		// The given admission is always searched, even when the exchange lookup returns no other
		// admissions.
		admids.add(admissionId);
		List<String> types = Arrays.asList("STUDENT_TRANSFER", "EXCHANGE_SEMESTER");
		List<StudentJourney> journeyList = studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admids));
		// For these two types the periodId argument carries an academic term id. It is kept in
		// academicTermId and replaced by the period of the first journey in that term. With no
		// match, periodId keeps the term id.
		if (type.equalsIgnoreCase("Debarment") || type.equalsIgnoreCase("Program Transfer")) {
			academicTermId = periodId;

			for (StudentJourney sj : journeyList) {
				if (sj.getAcademicTerm().getId().equals(periodId)) {

					periodId = sj.getPeriod().getId();
					break;
				}
			}
		}

		if (type.equalsIgnoreCase("Program Transfer")) {

			// Completed records are dropped before the index search, so currentIndex points into
			// the shortened list. The list from the DAO must be mutable.
			journeyList.removeIf(record -> record.getResultStatus()
					.equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()));
			Integer currentIndex = null;
			for (int i = 0; i < journeyList.size(); i++) {
				if (journeyList.get(i).getAcademicTerm().getId().equals(academicTermId)) {
					currentIndex = i;
					break;
				}
			}

			if (currentIndex != null) {
				// The order of types decides which result wins. A student transfer found in the
				// journey is returned before an exchange semester.
				for (String requestType : types) {
					if (requestType.equals("EXCHANGE_SEMESTER")) {
						validateIsExchangeAvailableForFutureSem(
								journeyList.subList(currentIndex + 1, journeyList.size()));

						// Exchange semesters count only strictly after the current term. The
						// student-transfer check at the next branch includes the current term and
						// skips records with result "Enrolled".
						isAllowed = journeyList.subList(currentIndex + 1, journeyList.size()).stream()
								.anyMatch(studentJourney -> "EXCHANGE_SEMESTER"
										.equalsIgnoreCase(studentJourney.getPeriodStatus()));

						if (isAllowed) {
							return "EXCHANGE_SEMESTER";
						}
					} else if (requestType.equals("STUDENT_TRANSFER")) {
						isAllowed = journeyList.subList(currentIndex, journeyList.size()).stream()
								.filter(record -> !(record.getResultStatus().equalsIgnoreCase("Enrolled")))
								.anyMatch(studentJourney -> "STUDENT_TRANSFER"
										.equalsIgnoreCase(studentJourney.getPeriodStatus()));

						if (isAllowed) {
							return "STUDENT_TRANSFER";
						}
					}
				}
			}
		}

		// Fallback to stored requests, tried in the same order. The first type that matches is
		// returned.
		for (String requestType : types) {
			isAllowed = serviceRequestDAO.findByStudentIdAndProgramIdforCurrentPeriod(new ArrayList<>(admids), studentId,
					fromProgramId, toProgramId, periodId, requestType);
			if (isAllowed) {
				return requestType;
			}
		}
		// An empty string means no blocking request was found.
		return "";
	}

	public void processRecordsForUpdateJourney(StudentJourney relatedAcademicTermRecordExchng,
			List<StudentJourney> newJourneyListExchSem, List<StudentJourney> studentJourneyListForDeleteExchSem,
			List<StudentJourneyAuditDetail> JourneyAuditDetailsExchSem) {

		// A pre-enrolled related term needs stricter pruning: enrolled terms are removed as well
		// as completed ones. Only the other branch tolerates a null new list.
		if (relatedAcademicTermRecordExchng != null && relatedAcademicTermRecordExchng.getResultStatus()
				.equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
			newJourneyListExchSem.removeIf(record -> EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()
					.equalsIgnoreCase(record.getResultStatus()));

			// EXEMPT rows are always kept. Other rows are removed when the audit shows their term
			// as enrolled and no existing record of that term is pre-enrolled.
			newJourneyListExchSem.removeIf(journey -> {
				if ("EXEMPT".equalsIgnoreCase(journey.getPeriodStatus())) {
					return false;
				}

				Long academicTermId = journey.getAcademicTerm().getId();

				boolean isPreEnrolled = studentJourneyListForDeleteExchSem.stream()
						.anyMatch(j -> j.getAcademicTerm().getId().equals(academicTermId)
								&& j.getResultStatus().equalsIgnoreCase("pre-enrolled"));

				boolean isEnrolled = JourneyAuditDetailsExchSem.stream()
						.anyMatch(j -> j.getAcademicTerm().getId().equals(academicTermId)
								&& j.getResultStatus().equalsIgnoreCase("enrolled"));

				if (!isPreEnrolled && isEnrolled) {
					return true;
				}
				return false;
			});

			List<Long> completedPeriodAcademicTermId = studentJourneyListForDeleteExchSem.stream()
					.filter(record -> EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()
							.equalsIgnoreCase(record.getResultStatus())
							|| EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue()
									.equalsIgnoreCase(record.getResultStatus()))
					.map(record -> record.getAcademicTerm().getId()).collect(Collectors.toList());

			if (completedPeriodAcademicTermId != null && !completedPeriodAcademicTermId.isEmpty()) {

				newJourneyListExchSem.removeIf(
						journey -> completedPeriodAcademicTermId.contains(journey.getAcademicTerm().getId()));

			}

			List<StudentJourney> commonRecords = studentJourneyListForDeleteExchSem.stream()
					.filter(create -> newJourneyListExchSem.stream().anyMatch(
							delete -> delete.getAcademicTerm().getId().equals(create.getAcademicTerm().getId())))
					.collect(Collectors.toList());

			// Exempt and non-exempt rows of one term need separate ids. For term 7 the keys are
			// "7" and "7_EXEMPT". If two existing rows share a key, the later one wins.
			Map<String, Long> academicTermIdWithIdMap = new HashMap<>();
			for (StudentJourney j : commonRecords) {
				String key;
				if ("EXEMPT".equalsIgnoreCase(j.getPeriodStatus())) {
					key = j.getAcademicTerm().getId() + "_EXEMPT";
				} else {
					key = j.getAcademicTerm().getId().toString();
				}
				academicTermIdWithIdMap.put(key, j.getId());

			}

			// New records take the id of the existing row with the same key. With no such row the
			// id is set to null.
			newJourneyListExchSem.forEach(journey -> {
				if (!journey.getPeriodStatus().equals("EXEMPT")) {
					journey.setId(academicTermIdWithIdMap.get(journey.getAcademicTerm().getId().toString()));
				} else {
					journey.setId(
							academicTermIdWithIdMap.get(journey.getAcademicTerm().getId().toString() + "_EXEMPT"));
				}

			});
		} else {
			if (newJourneyListExchSem != null) {
				newJourneyListExchSem.removeIf(record -> EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()
						.equalsIgnoreCase(record.getResultStatus()));
			}

			// Unlike the pre-enrolled branch, only completed terms are excluded here; enrolled
			// terms stay.
			List<Long> completedPeriodAcademicTermId = studentJourneyListForDeleteExchSem.stream()
					.filter(record -> record.getResultStatus()
							.equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()))
					.map(record -> record.getAcademicTerm().getId()).collect(Collectors.toList());

			if (newJourneyListExchSem != null && completedPeriodAcademicTermId != null
					&& !completedPeriodAcademicTermId.isEmpty()) {

				newJourneyListExchSem.removeIf(
						journey -> completedPeriodAcademicTermId.contains(journey.getAcademicTerm().getId()));

			}

			List<StudentJourney> commonRecords = null;
			if (newJourneyListExchSem != null) {
				commonRecords = studentJourneyListForDeleteExchSem.stream()
						.filter(create -> newJourneyListExchSem.stream().anyMatch(
								delete -> delete.getAcademicTerm().getId().equals(create.getAcademicTerm().getId())))
						.collect(Collectors.toList());
			}

			Map<String, Long> academicTermIdWithIdMap = new HashMap<>();
			if (commonRecords != null) {
				for (StudentJourney j : commonRecords) {
					String key;
					if ("EXEMPT".equalsIgnoreCase(j.getPeriodStatus())) {
						key = j.getAcademicTerm().getId() + "_EXEMPT";
					} else {
						key = j.getAcademicTerm().getId().toString();
					}
					academicTermIdWithIdMap.put(key, j.getId());

				}
			}

			if (newJourneyListExchSem != null) {
				newJourneyListExchSem.forEach(journey -> {
					if (!journey.getPeriodStatus().equals("EXEMPT")) {
						journey.setId(academicTermIdWithIdMap.get(journey.getAcademicTerm().getId().toString()));
					} else {
						journey.setId(
								academicTermIdWithIdMap.get(journey.getAcademicTerm().getId().toString() + "_EXEMPT"));
					}

				});

			}
		}

		// Added-status details are deep-copied from every audit record of the same term and
		// pointed at the new journey. When several audit records share a term, the set from the
		// last one replaces the earlier ones.
		if (newJourneyListExchSem != null) {
			newJourneyListExchSem.forEach(toList -> JourneyAuditDetailsExchSem.forEach(fromList -> {
				if (fromList.getAcademicTerm().getId().equals(toList.getAcademicTerm().getId())) {
					Set<JourneyAddedStatusAuditDetails> journeyAddedStatus = fromList
							.getJourneyAddedStatusAuditDetails();
					List<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetails = DeepCopyUtil.copyEntityList(
							new ArrayList<>(journeyAddedStatus), StudentJourneyAddedStatusDetails.class);
					studentJourneyAddedStatusDetails.forEach(record -> record.setStudentJourney(toList));
					toList.setStudentJourneyAddedStatusDetails(new HashSet<>(studentJourneyAddedStatusDetails));
				}
			}));
		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkCurrentFutureProgramTransfer(Long admissionId, Long studentId, Long fromProgramId,
			Long toProgramId, Long periodId, String type) {

		Set<Long> admids = new HashSet<>();
		admids = getMultupleAdmissionIdsFromStudentJourney(admissionId, studentId, "EXCHANGE_SEMESTER");
		admids.add(admissionId);

		List<StudentJourney> journeyList = studentJorneyDAO.findByAdmissionIds(new ArrayList<>(admids));

		Integer currentIndex = null;
		Integer currentIndexforExchange = null;

		// The first record whose period, or whose from-period, equals periodId marks the current
		// position.
		for (int i = 0; i < journeyList.size(); i++) {
			if (journeyList.get(i).getPeriod().getId().equals(periodId) || (journeyList.get(i).getFromPeriodId() != null
					&& journeyList.get(i).getFromPeriodId().getId().equals(periodId))) {
				currentIndexforExchange = i;
				break;
			}
		}

		Set<Long> admissionIds = journeyList.stream().map(record -> record.getAdmission().getId())
				.collect(Collectors.toSet());

		Set<Long> programIds = journeyList.stream().map(record -> record.getProgram().getId())
				.collect(Collectors.toSet());

		Set<Long> academicTermIds = journeyList.stream().map(record -> record.getAcademicTerm().getId())
				.collect(Collectors.toSet());

		// The request's academic term locates the transfer position in the same journey list. Both
		// indexes depend on the order the DAO returns.
		ProgramTransferServiceRequest programTransferServiceRequest = serviceRequestDAO
				.findByStudentIdAndProgramIdForProgramTransfer(new ArrayList<>(admissionIds), studentId,
						new ArrayList<>(programIds), new ArrayList<>(academicTermIds));

		if (programTransferServiceRequest != null && programTransferServiceRequest.getDetail() != null
				&& programTransferServiceRequest.getDetail().getAcademicTerm() != null) {
			Long academicTermId = programTransferServiceRequest.getDetail().getAcademicTerm().getId();

			for (int i = 0; i < journeyList.size(); i++) {
				if (journeyList.get(i).getAcademicTerm().getId().equals(academicTermId)) {
					currentIndex = i;
					break;
				}
			}
		}

		// With no request on file, a PROGRAM_TRANSFER row that is not "Enrolled" is enough.
		// Completed rows are ignored, and the comparisons are case-sensitive.
		if (programTransferServiceRequest == null) {
			journeyList.removeIf(record -> record.getResultStatus()
					.equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()));
			return journeyList.stream()
					.anyMatch(studentJourney -> "PROGRAM_TRANSFER".equals(studentJourney.getPeriodStatus())
							&& !(studentJourney.getResultStatus().equals("Enrolled")));
		} else if (currentIndex == null) {
			// The request exists but its term is not in the journey, so the answer is false.
			return false;
		} else if (currentIndexforExchange != null && currentIndexforExchange >= currentIndex)
			return true;

		return false;

	}

	@Override
	public void validateFutureSemesterStatus(List<StudentJourney> studentJourneyList) {
		if (studentJourneyList == null || studentJourneyList.isEmpty())
			return;

		validateIsExchangeAvailableForFutureSem(studentJourneyList);
		validateIsStudentTransferAvailableForFutureSem(studentJourneyList);
		validateNoExemptPeriodsInFutureSemesters(studentJourneyList);
		validateIsProgramWithdrawlAvailableForFutureSem(studentJourneyList);
		checkPeriodStatus(studentJourneyList);
	}

	public void validateNoExemptPeriodsInFutureSemesters(List<StudentJourney> studentjourneyList) {
		if (studentjourneyList == null || studentjourneyList.isEmpty())
			return;

		// Any EXEMPT status, in any letter case, aborts with a validation error.
		boolean hasExempt = studentjourneyList.stream().anyMatch(
				record -> PeriodStatusForStudentJourneyEnum.EXEMPT.getCodeName().equalsIgnoreCase(record.getPeriodStatus()));

		if (hasExempt) {
			throw new AcademiaApplicationException("EXEMPT_EXISTS_AFTER_THIS_LINE_PLEASE_CANCEL",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

}
