package in.oblaro.academia.server.servicerequest.service.impl;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentJourneyAddedStatusDetailsDao;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationRoleDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.StudentJourneyAttributesService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyAuditDetailService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DeepCopyUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service bean registered as "studentJourneyService". It reverses the journey, placement and
 * admission changes of a service request by restoring audited journey records.
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {

	@Autowired
	private StudentJourneyDAO studentJorneyDAO;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private AdmissionDAO admissionDAO;
	@Autowired
	private UserAcademyLocationDAO userAcademyLocationDAO;
	@Autowired
	private StudentService studentService;
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private ServiceRequestDAO serviceRequestDAO;
	@Autowired
	private StudentJourneyAddedStatusDetailsDao studentJourneyAddedStatusDetailsDao;
	@Autowired
	private UserAcademyLocationRoleDAO userAcademyLocationRoleDAO;
	@Autowired
	private StudentJourneyAuditDetailService studentJourneyAuditDetailService;

	@Autowired
	private StudentJourneyAttributesService studentJourneyAttributesService;

	/**
	 * Cancels the journey changes of a service request, depending on its request type, by
	 * restoring the journey records from their audited transaction version.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void performStudentJourneyCancellation(Long serviceRequestId, String requestType) {

		// requestType must not be null, because a switch on a null String throws
		// NullPointerException. An unlisted type reaches default and changes nothing. All writes
		// below share the transaction this method starts or joins, so an unchecked exception from
		// any step rolls back the earlier ones.
		switch (requestType) {
		case "LEAVE_OF_ABSENCE": {
			ServiceRequestsDetailModel loaRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);

			// Every request type gathers admission ids through the "EXCHANGE_SEMESTER" lookup,
			// whatever its own type, and then adds the request's own admission. The set keeps each
			// id once.
			Set<Long> loaAdmIds = new HashSet<>();
			loaAdmIds = getMultupleAdmissionIdsFromStudentJourney(loaRequestDetails.getAdmissionId(),
					loaRequestDetails.getStudentId(), "EXCHANGE_SEMESTER");
			if (loaAdmIds == null) {
				loaAdmIds = new HashSet<>();
			}
			loaAdmIds.add(loaRequestDetails.getAdmissionId());

			List<StudentJourney> studentJourneyListForDeleteLOA = studentJorneyDAO
					.findByAdmissionIds(new ArrayList<>(loaAdmIds));
			if (studentJourneyListForDeleteLOA != null && !studentJourneyListForDeleteLOA.isEmpty()) {

				StudentJourney relatedAcademicTermRecordLoa = studentJourneyListForDeleteLOA.stream()
						.filter(record -> record.getAcademicTerm() != null
								&& record.getAcademicTerm().getId().equals(loaRequestDetails.getAcademicTermId()))
						.findFirst().orElse(null);
				if (relatedAcademicTermRecordLoa != null) {
					// The match is the first record for the request's term, in the order the DAO
					// returns them. Everything after it is treated as later journey history.
					// Example: records for terms T1 to T4 with the request on T2 give index 1, and
					// subList(2, 4) holds T3 and T4. subList is a view of the fetched list, so
					// that list must not be resized while the view is in use.
					int startIndexLoa = studentJourneyListForDeleteLOA.indexOf(relatedAcademicTermRecordLoa);
					// This is computed over every fetched record before anything is restored. An
					// ENROLLED record on any linked admission counts, not only the record for the
					// request's term.
					boolean isStudentActive = studentJourneyListForDeleteLOA.stream().anyMatch(
							record -> record.getResultStatus() != null && record.getResultStatus().equalsIgnoreCase(
									EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue()));
					List<StudentJourney> recordsAfterRelatedLOa = new ArrayList<>();
					// When the matching record is last in the list, no later records exist and the
					// cancellation check is skipped.
					if (startIndexLoa + 1 < studentJourneyListForDeleteLOA.size()) {
						recordsAfterRelatedLOa = studentJourneyListForDeleteLOA.subList(startIndexLoa + 1,
								studentJourneyListForDeleteLOA.size());
					}
					if (!recordsAfterRelatedLOa.isEmpty()) {
						List<Long> admIds = recordsAfterRelatedLOa.stream()
								.map(record -> record.getAdmission() != null ? record.getAdmission().getId() : null)
								.collect(Collectors.toList());
						// Only the admission ids of the later records are passed, with null for a
						// record that has no admission. The check runs before any journey,
						// placement or admission write in this case.
						checkIfRequestCanBeCancelled(recordsAfterRelatedLOa, admIds, relatedAcademicTermRecordLoa);
					}
					// The transaction version selects which audit rows to restore from. Those rows
					// are deep-copied into StudentJourney entities and merged with the current
					// records by manageTransectionVersionInCancellation.
					Integer transectionVersionLOA = studentJorneyDAO
							.findTransectionVersionByadmIdesPeriodIdAndBatchId(new ArrayList<>(loaAdmIds),
									loaRequestDetails.getPeriodId(), loaRequestDetails.getAcademicTermId());
					List<StudentJourneyAuditDetail> JourneyAuditDetailsLOA = studentJourneyAuditDetailService
							.findByAdmIdsAndTransectionVersion(new ArrayList<>(loaAdmIds), transectionVersionLOA);
					// If no audit details exist for the found transaction version, nothing is
					// restored, updated or deleted for this request.
					if (JourneyAuditDetailsLOA != null && !JourneyAuditDetailsLOA.isEmpty()) {
						List<StudentJourney> studentJourneyListForCreateLOA = DeepCopyUtil
								.copyEntityList(JourneyAuditDetailsLOA, StudentJourney.class);
						List<StudentJourney> newJourneyListLOA = manageTransectionVersionInCancellation(
								JourneyAuditDetailsLOA, studentJourneyListForCreateLOA,
								studentJourneyListForDeleteLOA, relatedAcademicTermRecordLoa.getAcademicTerm().getId());

						// A current placement (flag true) for the term's admission and period is
						// preferred. A past placement is reopened only when no current one exists
						// and no journey record is ENROLLED.
						ProgramBatchStudent programBatchstudents = null;
						programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
								relatedAcademicTermRecordLoa.getAdmission().getId(),
								relatedAcademicTermRecordLoa.getPeriod().getId(), true);

						if (!isStudentActive && programBatchstudents == null) {
							programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
									relatedAcademicTermRecordLoa.getAdmission().getId(),
									relatedAcademicTermRecordLoa.getPeriod().getId(), false);
							if (programBatchstudents != null) {
								// Reopening makes the placement current again, marks it not
								// completed and clears its exit date. Its admission is reactivated
								// with the inactive reason cleared.
								programBatchstudents.setIsCurrentPeriod(true);
								programBatchstudents.setIsCurrentSection(true);
								programBatchstudents.setIsPeriodCompleted(false);
								programBatchstudents.setExitDate(null);
								programBatchStudentDAO.update(programBatchstudents);
								Admission admission = programBatchstudents.getAdmission();
								admission.setActiveStatus(true);
								admission.setInactiveReasonCode(null);
								admissionDAO.update(admission);
							}
						}
						processRecordsForUpdateJourney(relatedAcademicTermRecordLoa, newJourneyListLOA,
								studentJourneyListForDeleteLOA, JourneyAuditDetailsLOA);
						// This runs after processRecordsForUpdateJourney, so records in the
						// placement's period reach updateAll marked ENROLLED, whatever status the
						// audit copy carried.
						if (programBatchstudents != null) {
							Long periodId = programBatchstudents.getProgramBatchPeriodConfiguration().getId();
							newJourneyListLOA.forEach(record -> {
								if (record.getPeriod().getId().equals(periodId)) {
									record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
								}
							});
						}
						// Restored records are written before the stale records and their
						// attributes are removed.
						studentJorneyDAO.updateAll(newJourneyListLOA);
						if (studentJourneyListForDeleteLOA != null && !studentJourneyListForDeleteLOA.isEmpty()) {
							List<Long> ids = studentJourneyAttributesService
									.findAttributrDetailsByJourneyId(studentJourneyListForDeleteLOA.stream()
											.map(journey -> journey.getId()).collect(Collectors.toList()));
							if (ids != null && !ids.isEmpty()) {
								studentJourneyAttributesService.deleteAll(ids);
							}
						}
						if (studentJourneyListForDeleteLOA != null && !studentJourneyListForDeleteLOA.isEmpty()) {
							List<Long> ids = studentJourneyAttributesService
									.findAttributrDetailsByJourneyId(studentJourneyListForDeleteLOA.stream()
											.map(journey -> journey.getId()).collect(Collectors.toList()));
							if (ids != null && !ids.isEmpty()) {
								studentJourneyAttributesService.deleteAll(ids);
							}
						    // Only current records whose academic term has no counterpart among
						    // the audit details are deleted, because records sharing a term were
						    // overwritten by the restored copies. A record without an academic
						    // term never matches, so it is always deleted. Example: current
						    // records for terms A, B and C with audited terms A and B leave only
						    // the C record for deletion.
						    studentJorneyDAO.deleteAll(studentJourneyListForDeleteLOA.stream()
						        .filter(allRecords -> JourneyAuditDetailsLOA.stream()
						            .noneMatch(auditRecords -> allRecords.getAcademicTerm() != null 
						                && auditRecords.getAcademicTerm() != null 
						                && allRecords.getAcademicTerm().getId().equals(auditRecords.getAcademicTerm().getId())))
						        .map(BaseEntity::getId).collect(Collectors.toList()));
						}
					}
				}
			}
			break;
		}
		case "PROGRAM_WITHDRAWAL": {
			ServiceRequestsDetailModel programWithdrawRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);

			List<Long> withdrawalAdmissionIds = new ArrayList<>();
			// Only ids returned by the lookup are used here. Unlike the other cases, the request's
			// own admission id is not added.
			Set<Long> admIdes = getMultupleAdmissionIdsFromStudentJourney(programWithdrawRequestDetails.getAdmissionId(),
					programWithdrawRequestDetails.getStudentId(), "EXCHANGE_SEMESTER");
			withdrawalAdmissionIds.addAll(admIdes);

			Long periodId = null;
			List<Long> oldAdmIds = new ArrayList<>();
			Set<Long> adminationIdes = getMultupleAdmissionIdsFromStudentJourney(
					programWithdrawRequestDetails.getAdmissionId(), programWithdrawRequestDetails.getStudentId(),
					"EXCHANGE_SEMESTER");
			oldAdmIds.addAll(adminationIdes);

			// Both active and inactive journey records are fetched, so the term record can be
			// found in either state.
			List<StudentJourney> studentJourneyLists = studentJorneyDAO
					.findByAdmissionIdsWithIsActiveFalseAndTrue(oldAdmIds);
			StudentJourney relatedAcademicTermProgramWithdrawal = studentJourneyLists.stream().filter(
					record -> record.getAcademicTerm().getId().equals(programWithdrawRequestDetails.getAcademicTermId()))
					.findFirst().orElse(null);
			// The period comes from the journey record for the request's term when one exists, and
			// from the request otherwise.
			if (relatedAcademicTermProgramWithdrawal != null) {
				periodId = relatedAcademicTermProgramWithdrawal.getPeriod().getId();
			} else {
				periodId = programWithdrawRequestDetails.getPeriodId();
			}
			ProgramBatchStudent programBatchstudentsForWithdraw = null;
			// The placement is restored only when the term record exists, is not PRE_ENROLLED, and
			// the request status is exactly "Completed" (case-sensitive).
			if (relatedAcademicTermProgramWithdrawal != null
					&& !relatedAcademicTermProgramWithdrawal.getResultStatus().equalsIgnoreCase(
							EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())
					&& programWithdrawRequestDetails.getRequestStatus().equals("Completed")) {
				programBatchstudentsForWithdraw = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
						programWithdrawRequestDetails.getAdmissionId(), periodId, false);

				// An existing past placement is reopened. The admission and student are
				// reactivated only when the admission is currently inactive.
				if (programBatchstudentsForWithdraw != null) {
					programBatchstudentsForWithdraw.setIsCurrentPeriod(true);
					programBatchstudentsForWithdraw.setIsCurrentSection(true);
					programBatchstudentsForWithdraw.setExitDate(null);
					programBatchstudentsForWithdraw.setIsPeriodCompleted(false);
					programBatchStudentDAO.update(programBatchstudentsForWithdraw);
					Admission admission = programBatchstudentsForWithdraw.getAdmission();
					if (programBatchstudentsForWithdraw != null && !admission.getActiveStatus()) {
						admission.setActiveStatus(true);
						admission.setInactiveReasonCode(null);
						admissionDAO.update(admission);
						Student student = admission.getStudent();
						if (student != null) {
							student.setStatus(Boolean.TRUE);
							student.setInactiveReasonCode(null);
							studentService.update(student);
						}
					}
				} else {
					// With no past placement, the request's admission and student are reactivated
					// and a new current placement is created for the period, with today as entry
					// and approval date.
					Admission admission = admissionDAO.findById(programWithdrawRequestDetails.getAdmissionId());
					admission.setActiveStatus(true);
					admission.setInactiveReasonCode(null);
					admissionDAO.update(admission);

					Student student = admission.getStudent();
					if (student != null) {
						student.setStatus(Boolean.TRUE);
						student.setInactiveReasonCode(null);
						studentService.update(student);
					}

					ProgramBatchPeriodConfiguration exchnagedPeriod = programBatchPeriodConfigurationDAO
							.findById(periodId);

					programBatchstudentsForWithdraw = new ProgramBatchStudent();
					// The seat configuration is the first one the batch's collection yields. A
					// batch with none makes the cancellation throw a validation error.
					ProgramBatchSeatConfiguration progBatchSeatConfig = exchnagedPeriod.getBatch()
							.getProgBatchSeatConfigs().stream().findFirst().orElse(null);
					if (progBatchSeatConfig == null) {
						throw new AcademiaApplicationException("Seat Type Not Found",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					programBatchstudentsForWithdraw.setProgramBatchSeatConfiguration(progBatchSeatConfig);
					programBatchstudentsForWithdraw.setAdmission(admission);
					programBatchstudentsForWithdraw.setProgramBatchPeriodConfiguration(exchnagedPeriod);
					programBatchstudentsForWithdraw.setBatch(exchnagedPeriod.getBatch());
					programBatchstudentsForWithdraw.setIsCurrentPeriod(Boolean.TRUE);
					programBatchstudentsForWithdraw.setIsCurrentSection(Boolean.TRUE);
					programBatchstudentsForWithdraw.setIsPeriodCompleted(Boolean.FALSE);
					programBatchstudentsForWithdraw.setEntryDate(new Date());
					programBatchstudentsForWithdraw.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
					programBatchstudentsForWithdraw.setRequestApprovedDate(new Date());
					programBatchStudentDAO.create(programBatchstudentsForWithdraw);
				}

			}
			Integer transectionVersionProgramWithdraw = studentJorneyDAO
					.findTransectionVersionByadmIdesPeriodIdAndBatchId(oldAdmIds, periodId,
							programWithdrawRequestDetails.getAcademicTermId() != null
									? programWithdrawRequestDetails.getAcademicTermId()
									: null);
			List<StudentJourneyAuditDetail> JourneyAuditDetailsWithdraw = studentJourneyAuditDetailService
					.findByAdmIdsAndTransectionVersion(oldAdmIds, transectionVersionProgramWithdraw);
			List<StudentJourney> studentJourneyListForCreateWithdraw = DeepCopyUtil
					.copyEntityList(JourneyAuditDetailsWithdraw, StudentJourney.class);
			List<StudentJourney> newJourneyListProgramWithdrawal = manageTransectionVersionInCancellation(
					JourneyAuditDetailsWithdraw, studentJourneyListForCreateWithdraw, studentJourneyLists,
					relatedAcademicTermProgramWithdrawal.getAcademicTerm().getId());
			processRecordsForUpdateJourney(relatedAcademicTermProgramWithdrawal, newJourneyListProgramWithdrawal,
					studentJourneyLists, JourneyAuditDetailsWithdraw);
			// Nothing is written when the merge returned null.
			if (newJourneyListProgramWithdrawal != null) {
				if (programBatchstudentsForWithdraw != null) {
					Long periodIdEnrollPeriod = programBatchstudentsForWithdraw.getProgramBatchPeriodConfiguration()
							.getId();
					newJourneyListProgramWithdrawal.forEach(record -> {
						if (record.getPeriod().getId().equals(periodIdEnrollPeriod)) {
							record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
						}
					});
				}
				studentJorneyDAO.updateAll(newJourneyListProgramWithdrawal);
			}
			break;
		}
		case "TERMINATION": {
			ServiceRequestsDetailModel terminateRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);
			Set<Long> admids = new HashSet<>();
			admids = getMultupleAdmissionIdsFromStudentJourney(terminateRequestDetails.getAdmissionId(),
					terminateRequestDetails.getStudentId(), "EXCHANGE_SEMESTER");
			admids.add(terminateRequestDetails.getAdmissionId());
			List<StudentJourney> studentJourneyListForDeleteTerminate = studentJorneyDAO
					.findByAdmissionIds(new ArrayList<>(admids));
			// The termination record is found by result status, not by the request's academic
			// term. It must be EXPELLED or the literal "Required to stop studies", and the first
			// match in fetched order wins.
			StudentJourney relatedAcademicTermRecordTermination = studentJourneyListForDeleteTerminate.stream()
					.filter(records -> (records.getResultStatus()
							.equals(EnrollmentStatusForStudentJourneyEnum.EXPELLED.getCodeValue())
							|| records.getResultStatus().equals("Required to stop studies"))
							&& !records.getResultStatus()
									.equals(EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue()))
					.findFirst().orElse(null);
			ProgramBatchStudent programBatchstudents = null;
			if (relatedAcademicTermRecordTermination != null) {
				programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
						relatedAcademicTermRecordTermination.getAdmission().getId(),
						relatedAcademicTermRecordTermination.getPeriod().getId(), false);

				Admission admission = admissionDAO.findById(relatedAcademicTermRecordTermination.getAdmission().getId());
				// A past placement is reopened only together with an inactive admission. The
				// student's status, the admission and the student's academy-location role (till
				// date cleared) are then restored as well.
				if (programBatchstudents != null && !admission.getActiveStatus()) {
					programBatchstudents.setIsCurrentPeriod(true);
					programBatchstudents.setIsCurrentSection(true);
					programBatchstudents.setIsPeriodCompleted(false);
					programBatchstudents.setExitDate(null);
					programBatchStudentDAO.update(programBatchstudents);
					admission.setActiveStatus(true);
					admission.setInactiveReasonCode(null);
					admissionDAO.update(admission);
					Student student = admission.getStudent();
					student.setInactiveReasonCode(null);
					student.setStatus(Boolean.TRUE);
					studentService.update(student);
					UserAcademyLocation userAcademyLocation = userAcademyLocationDAO.findByuserAndAcalLocId(
							admission.getStudent().getId(), admission.getAcademyLocation().getId(), null);
					UserAcademyLocationRoles userAcademyLocationRole = userAcademyLocationRoleDAO
							.findUserAcademyLocationRole(1L, userAcademyLocation.getId());

					userAcademyLocationRole.setTillDate(null);
					userAcademyLocationRoleDAO.update(userAcademyLocationRole);
				} else {
					// Otherwise a current placement is looked up. Only if none exists is the
					// request's admission reactivated and a new placement created for the term
					// record's period.
					programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
							relatedAcademicTermRecordTermination.getAdmission().getId(),
							relatedAcademicTermRecordTermination.getPeriod().getId(), true);
					if (programBatchstudents == null) {
						Admission admissionForTermination = admissionDAO
								.findById(terminateRequestDetails.getAdmissionId());
						admissionForTermination.setActiveStatus(true);
						admissionForTermination.setInactiveReasonCode(null);
						admissionDAO.update(admissionForTermination);

						ProgramBatchPeriodConfiguration exchnagedPeriod = programBatchPeriodConfigurationDAO
								.findById(relatedAcademicTermRecordTermination.getPeriod().getId());

						programBatchstudents = new ProgramBatchStudent();
						// The first seat configuration of the batch is used, and a batch without
						// any throws a validation error.
						ProgramBatchSeatConfiguration progBatchSeatConfig = exchnagedPeriod.getBatch()
								.getProgBatchSeatConfigs().stream().findFirst().orElse(null);
						if (progBatchSeatConfig == null) {
							throw new AcademiaApplicationException("Seat Type Not Found",
									ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
						programBatchstudents.setProgramBatchSeatConfiguration(progBatchSeatConfig);
						programBatchstudents.setAdmission(admission);
						programBatchstudents.setProgramBatchPeriodConfiguration(exchnagedPeriod);
						programBatchstudents.setBatch(exchnagedPeriod.getBatch());
						programBatchstudents.setIsCurrentPeriod(Boolean.TRUE);
						programBatchstudents.setIsCurrentSection(Boolean.TRUE);
						programBatchstudents.setIsPeriodCompleted(Boolean.FALSE);
						programBatchstudents.setEntryDate(new Date());
						programBatchstudents.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
						programBatchstudents.setRequestApprovedDate(new Date());
						programBatchStudentDAO.create(programBatchstudents);
					}
				}
			}
			// Unlike the other cases, the version is looked up for the request's single admission,
			// with no period filter.
			Integer transectionVersionTerminate = studentJorneyDAO
					.findTransectionVersionByadmIdPeriodIdAndBatchId(terminateRequestDetails.getAdmissionId(), null,
							relatedAcademicTermRecordTermination.getAcademicTerm().getId());
			List<StudentJourneyAuditDetail> JourneyAuditDetailsTerminate = studentJourneyAuditDetailService
					.findByAdmIdsAndTransectionVersion(new ArrayList<>(admids), transectionVersionTerminate);
			List<StudentJourney> studentJourneyListForCreateTerminate = DeepCopyUtil
					.copyEntityList(JourneyAuditDetailsTerminate, StudentJourney.class);
			List<StudentJourney> newJourneyListTerminate = manageTransectionVersionInCancellation(
					JourneyAuditDetailsTerminate, studentJourneyListForCreateTerminate,
					studentJourneyListForDeleteTerminate, relatedAcademicTermRecordTermination.getAcademicTerm().getId());
			processRecordsForUpdateJourney(relatedAcademicTermRecordTermination, newJourneyListTerminate,
					studentJourneyListForDeleteTerminate, JourneyAuditDetailsTerminate);
			// Added status details of each restored record are deleted before the restored list is
			// written.
			for (StudentJourney journey : newJourneyListTerminate) {
				studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
			}
			if (programBatchstudents != null) {
				Long periodIdEnrollPeriod = programBatchstudents.getProgramBatchPeriodConfiguration().getId();
				newJourneyListTerminate.forEach(record -> {
					if (record.getPeriod().getId().equals(periodIdEnrollPeriod))
						record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
				});
			}
			studentJorneyDAO.updateAll(newJourneyListTerminate);

			break;
		}

		case "EXCHANGE_SEMESTER": {
			ServiceRequestsDetailModel exchSemRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);
			List<Long> oldAdmissionIds = new ArrayList<>();
			Set<Long> admIds = getMultupleAdmissionIdsFromStudentJourney(exchSemRequestDetails.getAdmissionId(),
					exchSemRequestDetails.getStudentId(), "EXCHANGE_SEMESTER");
			oldAdmissionIds.addAll(admIds);
			oldAdmissionIds.add(exchSemRequestDetails.getAdmissionId());

			// The transaction version is read before the current records are fetched and before
			// any write.
			Integer transectionVersionExchSem = studentJorneyDAO.findTransectionVersionByadmIdesPeriodIdAndBatchId(
					oldAdmissionIds, exchSemRequestDetails.getPeriodId(), exchSemRequestDetails.getAcademicTermId());
			List<StudentJourney> studentJourneyListForDeleteExchSem = studentJorneyDAO
					.findByAdmissionIds(oldAdmissionIds);
			StudentJourney relatedAcademicTermRecordExchng = studentJourneyListForDeleteExchSem.stream()
					.filter(record -> record.getAcademicTerm().getId().equals(exchSemRequestDetails.getAcademicTermId()))
					.findFirst().orElse(null);
			// A PRE_ENROLLED term record skips the later-records check.
			if (relatedAcademicTermRecordExchng != null && !relatedAcademicTermRecordExchng.getResultStatus()
					.equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
				int startIndexExchng = studentJourneyListForDeleteExchSem
						.indexOf(relatedAcademicTermRecordExchng);
				if (startIndexExchng + 1 < studentJourneyListForDeleteExchSem.size()) {
					List<StudentJourney> recordsAfterRelatedExchng = studentJourneyListForDeleteExchSem
							.subList(startIndexExchng + 1, studentJourneyListForDeleteExchSem.size());
					if (recordsAfterRelatedExchng != null && !recordsAfterRelatedExchng.isEmpty()) {
						// All gathered admission ids are passed here, not only those of the later
						// records.
						checkIfRequestCanBeCancelled(recordsAfterRelatedExchng, oldAdmissionIds,
								relatedAcademicTermRecordExchng);
					}
				}
			}
			List<StudentJourneyAuditDetail> JourneyAuditDetailsExchSem = studentJourneyAuditDetailService
					.findByAdmIdsAndTransectionVersion(oldAdmissionIds, transectionVersionExchSem);
			List<StudentJourney> studentJourneyListForCreateExchSem = DeepCopyUtil
					.copyEntityList(JourneyAuditDetailsExchSem, StudentJourney.class);
			List<StudentJourney> newJourneyListExchSem = manageTransectionVersionInCancellation(JourneyAuditDetailsExchSem,
					studentJourneyListForCreateExchSem, studentJourneyListForDeleteExchSem,
					relatedAcademicTermRecordExchng.getAcademicTerm().getId());

			ProgramBatchStudent pbsRecord = null;

			// Placement and admission changes happen only for a request whose status is exactly
			// "Completed". The returned placement decides which period is marked ENROLLED below.
			if (exchSemRequestDetails.getRequestStatus().equals("Completed")) {
				pbsRecord = updateAndDeleteProgramBatchStudentAndAdmission(exchSemRequestDetails,
						studentJourneyListForDeleteExchSem, JourneyAuditDetailsExchSem,
						"EXCHANGE_SEMESTER");
			}
			processRecordsForUpdateJourney(relatedAcademicTermRecordExchng, newJourneyListExchSem,
					studentJourneyListForDeleteExchSem, JourneyAuditDetailsExchSem);
			for (StudentJourney journey : newJourneyListExchSem) {
				studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
			}
			if (pbsRecord != null) {
				Long periodId = pbsRecord.getProgramBatchPeriodConfiguration().getId();
				newJourneyListExchSem.forEach(record -> {
					if (record.getPeriod().getId().equals(periodId))
						record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
				});
			}
			studentJorneyDAO.updateAll(newJourneyListExchSem);
			break;
		}

		case "DEBARMENT": {
			ServiceRequestsDetailModel debarRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);
			Set<Long> debarAdmIds = new HashSet<>();
			debarAdmIds = getMultupleAdmissionIdsFromStudentJourney(debarRequestDetails.getAdmissionId(),
					debarRequestDetails.getStudentId(), "EXCHANGE_SEMESTER");
			if (debarAdmIds == null) {
				debarAdmIds = new HashSet<>();
			}
			debarAdmIds.add(debarRequestDetails.getAdmissionId());
			List<StudentJourney> studentJourneyListForDeleteDebar = studentJorneyDAO
					.findByAdmissionIds(new ArrayList<>(debarAdmIds));
			if (studentJourneyListForDeleteDebar != null && !studentJourneyListForDeleteDebar.isEmpty()) {
				StudentJourney relatedAcademicTermRecorddebar = studentJourneyListForDeleteDebar.stream()
						.filter(record -> record.getAcademicTerm() != null
								&& record.getAcademicTerm().getId().equals(debarRequestDetails.getAcademicTermId()))
						.findFirst().orElse(null);
				if (relatedAcademicTermRecorddebar != null) {
					int startIndexDebar = studentJourneyListForDeleteDebar.indexOf(relatedAcademicTermRecorddebar);
					boolean isStudentActive = studentJourneyListForDeleteDebar.stream().anyMatch(
							record -> record.getResultStatus() != null && record.getResultStatus().equalsIgnoreCase(
									EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue()));
					List<StudentJourney> recordsAfterRelatedDebar = new ArrayList<>();
					if (startIndexDebar + 1 < studentJourneyListForDeleteDebar.size()) {
						recordsAfterRelatedDebar = studentJourneyListForDeleteDebar.subList(startIndexDebar + 1,
								studentJourneyListForDeleteDebar.size());
					}
					// When later records exist, their admission ids, with null for a missing
					// admission, are checked before any write.
					if (!recordsAfterRelatedDebar.isEmpty()) {
						List<Long> admIds = recordsAfterRelatedDebar.stream()
								.map(record -> record.getAdmission() != null ? record.getAdmission().getId() : null)
								.collect(Collectors.toList());
						checkIfRequestCanBeCancelled(recordsAfterRelatedDebar, admIds, relatedAcademicTermRecorddebar);
					}
					Integer transectionVersionDebar = studentJorneyDAO
							.findTransectionVersionByadmIdesPeriodIdAndBatchId(new ArrayList<>(debarAdmIds),
									debarRequestDetails.getPeriodId(), debarRequestDetails.getAcademicTermId());
					List<StudentJourneyAuditDetail> JourneyAuditDetailsDebar = studentJourneyAuditDetailService
							.findByAdmIdsAndTransectionVersion(new ArrayList<>(debarAdmIds), transectionVersionDebar);
					if (JourneyAuditDetailsDebar != null && !JourneyAuditDetailsDebar.isEmpty()) {
						List<StudentJourney> studentJourneyListForCreateDebar = DeepCopyUtil
								.copyEntityList(JourneyAuditDetailsDebar, StudentJourney.class);
						List<StudentJourney> newJourneyListLOA = manageTransectionVersionInCancellation(
								JourneyAuditDetailsDebar, studentJourneyListForCreateDebar,
								studentJourneyListForDeleteDebar,
								relatedAcademicTermRecorddebar.getAcademicTerm().getId());

						ProgramBatchStudent programBatchstudents = null;
						programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
								relatedAcademicTermRecorddebar.getAdmission().getId(),
								relatedAcademicTermRecorddebar.getPeriod().getId(), true);

						// A past placement is reopened only when no current placement exists and
						// no fetched record is ENROLLED.
						if (!isStudentActive && programBatchstudents == null) {
							programBatchstudents = programBatchStudentDAO.findProgramBatchPeriodByAdmissionIds(
									relatedAcademicTermRecorddebar.getAdmission().getId(),
									relatedAcademicTermRecorddebar.getPeriod().getId(), false);
							if (programBatchstudents != null) {
								programBatchstudents.setIsCurrentPeriod(true);
								programBatchstudents.setIsCurrentSection(true);
								programBatchstudents.setIsPeriodCompleted(false);
								programBatchstudents.setExitDate(null);
								programBatchStudentDAO.update(programBatchstudents);
								Admission admission = programBatchstudents.getAdmission();
								admission.setActiveStatus(true);
								admission.setInactiveReasonCode(null);
								admissionDAO.update(admission);
							}
						}
						processRecordsForUpdateJourney(relatedAcademicTermRecorddebar, newJourneyListLOA,
								studentJourneyListForDeleteDebar, JourneyAuditDetailsDebar);
						if (programBatchstudents != null) {
							Long periodId = programBatchstudents.getProgramBatchPeriodConfiguration().getId();
							newJourneyListLOA.forEach(record -> {
								if (record.getPeriod().getId().equals(periodId)) {
									record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
								}
							});
						}
						studentJorneyDAO.updateAll(newJourneyListLOA);
						if (studentJourneyListForDeleteDebar != null && !studentJourneyListForDeleteDebar.isEmpty()) {
							List<Long> ids = studentJourneyAttributesService
									.findAttributrDetailsByJourneyId(studentJourneyListForDeleteDebar.stream()
											.map(journey -> journey.getId()).collect(Collectors.toList()));
							if (ids != null && !ids.isEmpty()) {
								studentJourneyAttributesService.deleteAll(ids);
							}
							// Same rule as for a leave of absence: a current record is deleted
							// only when no audit detail shares its academic term, and a record
							// with no term is always deleted.
							studentJorneyDAO.deleteAll(studentJourneyListForDeleteDebar.stream()
							        .filter(allRecords -> JourneyAuditDetailsDebar.stream()
							            .noneMatch(auditRecords -> allRecords.getAcademicTerm() != null 
							                && auditRecords.getAcademicTerm() != null 
							                && allRecords.getAcademicTerm().getId().equals(auditRecords.getAcademicTerm().getId())))
							        .map(BaseEntity::getId).collect(Collectors.toList()));
						}
					}
				}
			}
			break;
		}
		case "STUDENT_TRANSFER": {
			ServiceRequestsDetailModel stdTransferRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);
			List<Long> oldAdmStudentTransferIds = new ArrayList<>();
			Set<Long> studentTransferAdmIds = getMultupleAdmissionIdsFromStudentJourney(
					stdTransferRequestDetails.getAdmissionId(), stdTransferRequestDetails.getStudentId(),
					"EXCHANGE_SEMESTER");
			// A null result from the lookup is tolerated here, and the request's own admission is
			// still added.
			if (studentTransferAdmIds != null) {
				oldAdmStudentTransferIds.addAll(studentTransferAdmIds);
			}
			if (stdTransferRequestDetails != null) {
				oldAdmStudentTransferIds.add(stdTransferRequestDetails.getAdmissionId());
			}
			Integer transectionVersionStdTransfer = studentJorneyDAO
					.findTransectionVersionByadmIdesPeriodIdAndBatchId(oldAdmStudentTransferIds,
							stdTransferRequestDetails.getPeriodId(), stdTransferRequestDetails.getAcademicTermId());
			List<StudentJourney> studentJourneyListForDeleteForStdTransfer = studentJorneyDAO
					.findByAdmissionIds(oldAdmStudentTransferIds);
			StudentJourney relatedAcademicTermRecordStdTransfer = null;
			if (studentJourneyListForDeleteForStdTransfer != null
					&& !studentJourneyListForDeleteForStdTransfer.isEmpty()) {
				relatedAcademicTermRecordStdTransfer = studentJourneyListForDeleteForStdTransfer.stream()
						.filter(record -> record.getAcademicTerm().getId()
								.equals(stdTransferRequestDetails.getAcademicTermId()))
						.findFirst().orElse(null);
			}
			List<StudentJourneyAuditDetail> JourneyAuditDetailsTransfer = studentJourneyAuditDetailService
					.findByAdmIdsAndTransectionVersion(oldAdmStudentTransferIds, transectionVersionStdTransfer);
			List<StudentJourney> studentJourneyListForCreateTransfer = DeepCopyUtil
					.copyEntityList(JourneyAuditDetailsTransfer, StudentJourney.class);
			List<StudentJourney> newJourneyListTransfer = null;
			// Without a record for the request's term, the merged list stays null and the
			// status-detail deletion and updateAll below are skipped.
			if (relatedAcademicTermRecordStdTransfer != null) {
				newJourneyListTransfer = manageTransectionVersionInCancellation(JourneyAuditDetailsTransfer,
						studentJourneyListForCreateTransfer, studentJourneyListForDeleteForStdTransfer,
						relatedAcademicTermRecordStdTransfer.getAcademicTerm().getId());
			}
			if (relatedAcademicTermRecordStdTransfer != null && !relatedAcademicTermRecordStdTransfer
					.getResultStatus().equalsIgnoreCase(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue())) {
				int startIndexStdTransfer = studentJourneyListForDeleteForStdTransfer
						.indexOf(relatedAcademicTermRecordStdTransfer);
				if (startIndexStdTransfer + 1 < studentJourneyListForDeleteForStdTransfer.size()) {
					List<StudentJourney> recordsAfterRelatedStdTransfer = studentJourneyListForDeleteForStdTransfer
							.subList(startIndexStdTransfer + 1, studentJourneyListForDeleteForStdTransfer.size());
					if (recordsAfterRelatedStdTransfer != null && !recordsAfterRelatedStdTransfer.isEmpty()) {
						checkIfRequestCanBeCancelled(recordsAfterRelatedStdTransfer, oldAdmStudentTransferIds,
								relatedAcademicTermRecordStdTransfer);
					}
				}
			}
			ProgramBatchStudent pbsRecordForTransfer = null;
			// The request status must be exactly "Completed" for placement and admission changes.
			if (stdTransferRequestDetails != null && "Completed".equals(stdTransferRequestDetails.getRequestStatus())) {
				pbsRecordForTransfer = updateAndDeleteProgramBatchStudentAndAdmission(stdTransferRequestDetails,
						studentJourneyListForDeleteForStdTransfer, JourneyAuditDetailsTransfer,
						"STUDENT_TRANSFER");
			}
			processRecordsForUpdateJourney(relatedAcademicTermRecordStdTransfer, newJourneyListTransfer,
					studentJourneyListForDeleteForStdTransfer, JourneyAuditDetailsTransfer);
			if (newJourneyListTransfer != null) {
				for (StudentJourney journey : newJourneyListTransfer) {
					studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
				}
			}
			if (newJourneyListTransfer != null) {
				if (pbsRecordForTransfer != null) {
					Long periodId = pbsRecordForTransfer.getProgramBatchPeriodConfiguration().getId();
					newJourneyListTransfer.forEach(record -> {
						if (record.getPeriod().getId().equals(periodId))
							record.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
					});
				}
				studentJorneyDAO.updateAll(newJourneyListTransfer);
			}
			if (studentJourneyListForDeleteForStdTransfer != null && !studentJourneyListForDeleteForStdTransfer.isEmpty()) {
			    // The deletion ids are computed first. Attribute details are then looked up and
			    // removed only for the records about to be deleted, and before those records
			    // themselves.
			    List<Long> idsToDelete = studentJourneyListForDeleteForStdTransfer.stream()
			        .filter(allRecords -> JourneyAuditDetailsTransfer.stream()
			            .noneMatch(auditRecords -> allRecords.getAcademicTerm() != null 
			                && auditRecords.getAcademicTerm() != null 
			                && allRecords.getAcademicTerm().getId().equals(auditRecords.getAcademicTerm().getId())))
			        .map(BaseEntity::getId)
			        .collect(Collectors.toList());	
			    if (!idsToDelete.isEmpty()) {
			        List<Long> ids = studentJourneyAttributesService.findAttributrDetailsByJourneyId(idsToDelete);
			        if (ids != null && !ids.isEmpty()) {
			            studentJourneyAttributesService.deleteAll(ids);
			        }	
			        studentJorneyDAO.deleteAll(idsToDelete);
			    }
			}
			break;
		}
		case "PROGRAM_TRANSFER": {
			ServiceRequestsDetailModel prgrmTransferRequestDetails = serviceRequestDAO
					.findLOARequestDetailByServiceRequestIdAndRequestType(serviceRequestId, requestType);
			List<Long> oldAdmPrgrmTransferIds = new ArrayList<>();
			Set<Long> prgrmTransferAdmIds = getMultupleAdmissionIdsFromStudentJourney(
					prgrmTransferRequestDetails.getAdmissionId(), prgrmTransferRequestDetails.getStudentId(),
					"EXCHANGE_SEMESTER");
			if (prgrmTransferRequestDetails != null) {
				oldAdmPrgrmTransferIds.addAll(prgrmTransferAdmIds);
			}
			if (prgrmTransferRequestDetails != null) {
				oldAdmPrgrmTransferIds.add(prgrmTransferRequestDetails.getAdmissionId());
			}
			// Admissions of every journey record the student has in the request's program are
			// added as well. The list can hold the same id more than once.
			List<StudentJourney> journeyListForAdmIds = studentJorneyDAO
					.findStudentJouneryByAcademicTermAndAdmissionIds(prgrmTransferRequestDetails.getProgramId(), null,
							prgrmTransferRequestDetails.getStudentId(), null);
			if (journeyListForAdmIds != null && !journeyListForAdmIds.isEmpty()) {
				oldAdmPrgrmTransferIds.addAll(journeyListForAdmIds.stream().map(record -> record.getAdmission().getId())
						.collect(Collectors.toList()));
			}
			// No period filter is applied to the version lookup for a program transfer.
			Integer transectionVersionPrgrmTransfer = studentJorneyDAO
					.findTransectionVersionByadmIdesPeriodIdAndBatchId(oldAdmPrgrmTransferIds, null,
							prgrmTransferRequestDetails.getAcademicTermId());
			List<StudentJourney> studentJourneyListForDeleteForPrgrmTransfer = studentJorneyDAO
					.findByAdmissionIds(oldAdmPrgrmTransferIds);
			if (studentJourneyListForDeleteForPrgrmTransfer != null
					&& !studentJourneyListForDeleteForPrgrmTransfer.isEmpty()) {
				StudentJourney relatedAcademicTermRecordPrgrmTransfer = null;
				if (studentJourneyListForDeleteForPrgrmTransfer != null
						&& !studentJourneyListForDeleteForPrgrmTransfer.isEmpty()) {
					// A record whose period status is EXEMPT is never chosen as the term record.
					relatedAcademicTermRecordPrgrmTransfer = studentJourneyListForDeleteForPrgrmTransfer.stream()
							.filter(record -> record.getAcademicTerm().getId()
									.equals(prgrmTransferRequestDetails.getAcademicTermId())
									&& !record.getPeriodStatus().equalsIgnoreCase("EXEMPT"))
							.findFirst().orElse(null);
				}
				List<StudentJourneyAuditDetail> JourneyAuditDetailsPrgrmTransfer = studentJourneyAuditDetailService
						.findByAdmIdsAndTransectionVersion(oldAdmPrgrmTransferIds, transectionVersionPrgrmTransfer);
				List<StudentJourney> programJourneyListForCreateTransfer = DeepCopyUtil
						.copyEntityList(JourneyAuditDetailsPrgrmTransfer, StudentJourney.class);
				// This starts empty rather than null, so when no term record is found, updateAll
				// still runs with an empty list.
				List<StudentJourney> newJourneyListProgramTransfer = new ArrayList<>();
				if (relatedAcademicTermRecordPrgrmTransfer != null
						&& relatedAcademicTermRecordPrgrmTransfer.getAcademicTerm() != null) {
					newJourneyListProgramTransfer = manageTransectionVersionInCancellation(
							JourneyAuditDetailsPrgrmTransfer, programJourneyListForCreateTransfer,
							studentJourneyListForDeleteForPrgrmTransfer,
							relatedAcademicTermRecordPrgrmTransfer.getAcademicTerm().getId());
				}
				if (relatedAcademicTermRecordPrgrmTransfer != null) {
					int startIndexProgramTransfer = studentJourneyListForDeleteForPrgrmTransfer
							.indexOf(relatedAcademicTermRecordPrgrmTransfer);
					if (startIndexProgramTransfer + 1 < studentJourneyListForDeleteForPrgrmTransfer.size()) {
						List<StudentJourney> recordsAfterRelatedProgramTransfer = studentJourneyListForDeleteForPrgrmTransfer
								.subList(startIndexProgramTransfer + 1,
										studentJourneyListForDeleteForPrgrmTransfer.size());
						if (recordsAfterRelatedProgramTransfer != null
								&& !recordsAfterRelatedProgramTransfer.isEmpty()) {
							checkIfRequestCanBeCancelled(recordsAfterRelatedProgramTransfer, oldAdmPrgrmTransferIds,
									relatedAcademicTermRecordPrgrmTransfer);
						}
					}
				}
				ProgramBatchStudent pbsRecordForProgramTransfer = null;
				if (prgrmTransferRequestDetails != null && "Completed".equals(prgrmTransferRequestDetails.getRequestStatus())) {
					pbsRecordForProgramTransfer = updateAndDeleteProgramBatchStudentAndAdmission(
							prgrmTransferRequestDetails, studentJourneyListForDeleteForPrgrmTransfer,
							JourneyAuditDetailsPrgrmTransfer, "PROGRAM_TRANSFER");
				}
				processRecordsForUpdateJourney(relatedAcademicTermRecordPrgrmTransfer, newJourneyListProgramTransfer,
						studentJourneyListForDeleteForPrgrmTransfer, JourneyAuditDetailsPrgrmTransfer);
				if (newJourneyListProgramTransfer != null) {
					for (StudentJourney journey : newJourneyListProgramTransfer) {
						studentJourneyAddedStatusDetailsDao.deleteByStudentJourneyId(journey.getId());
					}
				}
				if (newJourneyListProgramTransfer != null) {
					if (pbsRecordForProgramTransfer != null) {
						Long enrolledPeriodId = pbsRecordForProgramTransfer.getProgramBatchPeriodConfiguration()
								.getId();
						newJourneyListProgramTransfer.forEach(record -> {
							// EXEMPT records keep their status even inside the enrolled period.
							if (record.getPeriod().getId().equals(enrolledPeriodId)
									&& !record.getPeriodStatus().equalsIgnoreCase("EXEMPT"))
								record.setResultStatus(
										EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
						});
					}
					studentJorneyDAO.updateAll(newJourneyListProgramTransfer);
				}
				if (studentJourneyListForDeleteForPrgrmTransfer != null && !studentJourneyListForDeleteForPrgrmTransfer.isEmpty()) {
				    List<Long> idsToDelete = studentJourneyListForDeleteForPrgrmTransfer.stream()
				            .filter(allRecords -> JourneyAuditDetailsPrgrmTransfer.stream()
				                    .noneMatch(auditRecords -> allRecords.getAcademicTerm() != null 
				                            && auditRecords.getAcademicTerm() != null 
				                            && allRecords.getAcademicTerm().getId().equals(auditRecords.getAcademicTerm().getId())))
				            .map(BaseEntity::getId)
				            .collect(Collectors.toList());
					// Attribute details are removed for every current journey record of these
					// admissions, including records kept because an audit detail shares their
					// term. Only idsToDelete reach deleteAll below.
					List<Long> ids = studentJourneyAttributesService.findAttributrDetailsByJourneyId(
							studentJourneyListForDeleteForPrgrmTransfer.stream().map(journey -> journey.getId())
									.collect(Collectors.toList()));
					if (ids != null && !ids.isEmpty()) {
						studentJourneyAttributesService.deleteAll(ids);
					}
				    if (!idsToDelete.isEmpty()) {
				    	studentJorneyDAO.deleteAll(idsToDelete);
				    }
				}
			}

			break;
		}
		default:
			break;
	}
}
}
