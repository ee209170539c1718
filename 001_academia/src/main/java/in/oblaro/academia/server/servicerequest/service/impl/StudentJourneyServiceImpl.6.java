package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ParentDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentJourneySetting;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentJourneySettingGridModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentJourneySettingService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for student journey records: academy location transfers, leave of absence inactivation,
 * and checks that a later period exists for a leave of absence.
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {
    @Autowired
    private StudentJourneyDAO studentJorneyDAO;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private UserAcademyLocationDAO userAcademyLocationDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private StudentDiscountMasterService studentDiscountMasterService;

    @Autowired
    private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

    @Autowired
    private ParentDAO parentDAO;

    @Autowired
    private FeePlanService feePlanService;

    @Autowired
    private StudentJourneySettingService studentJourneySettingService;

    /**
     * Creates a confirmed admission and a program batch student row for the target batch, period
     * and seat, and returns the new admission id. When isCurrentPeriod is true, the student is
     * first unenrolled from the old admission, and the student and the parents are moved to the
     * new academy location. The student's fee plan coverage, discounts and fee data are then
     * removed, and the old row and admission are closed. Otherwise the new admission is created
     * inactive and the old one is left untouched. isCurrentPeriod must not be null.
     */
    public Long studentAcademyLocationDirectTransfer(WSStudentJourneyModel wsStudentJourneyModel, WSProgramBatchStudents wsProgramBatchStudentOld, ProgramBatchSeatConfiguration newProgBatchSeatConfiguration, ProgramBatchPeriodConfiguration newProgramBatchPeriodConfiguration, StudentJourney studentJourneyEnrolled, Boolean isCurrentPeriod) {
        Set<Long> pbsids = new HashSet<>();
        // The admission starts inactive; only the current-period path switches it to active before
        // it is created.
        Admission admission = new Admission();
        admission.setActiveStatus(Boolean.FALSE);
        StudentTransferModel transferModel = new StudentTransferModel();
        transferModel.setToSeatTypeId(newProgBatchSeatConfiguration.getSeatType().getId());
        transferModel.setToBatchId(wsStudentJourneyModel.getBatchId());
        transferModel.setStudentId(studentJourneyEnrolled.getStudent().getId());
        // For the current period the student leaves the old admission and moves, with the parents, to the new academy location
        if (isCurrentPeriod.equals(Boolean.TRUE)) {
            ProgramTransferModel model = new ProgramTransferModel();
            model.setWhetherRetainAcademiaData(Boolean.TRUE);
            model.setCourseEnrollmentStatus("UNENROLLED");
            // Unenrollment keeps academic data (whether to retain is TRUE) and records the academy
            // location transfer reason.
            studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(wsProgramBatchStudentOld.getAdmissionId(), wsProgramBatchStudentOld.getStudentId(), StudentUnenrollmentReasonEnum.ACADEMY_LOCATION_TRANSFER.getCodeName(), model);
            // Assumes the student has a primary academy location record, since the result is
            // updated without a null check.
            UserAcademyLocation userAcademyLocation = userAcademyLocationDAO.findPrimary(wsProgramBatchStudentOld.getStudentId());
            // Only the id is set on this location; the location row is not loaded.
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(wsStudentJourneyModel.getAcademicLocationId());
            userAcademyLocation.setAcademyLocation(academyLocation);
            userAcademyLocationDAO.update(userAcademyLocation);
            feePlanPersonsCoveredService.deleteByStudentId(wsProgramBatchStudentOld.getStudentId());
            studentDiscountMasterService.deactivateByStudentId(wsProgramBatchStudentOld.getStudentId());
            if (wsProgramBatchStudentOld.getStudentId() != null) {
                List<Map> parents = parentDAO.findParentDetailsByPersonId(wsProgramBatchStudentOld.getStudentId());
                if (parents != null && !parents.isEmpty()) {
                    for (Map parent : parents) {
                        // The map's "id" is a parent's person id. Entries without it, or without a
                        // matching parent record, are skipped.
                        Long parentPersonId = (Long) parent.get("id");
                        if (parentPersonId != null) {
                            Parent parentobj = parentDAO.findParentByPersonId(parentPersonId);
                            if (parentobj != null) {
                                UserAcademyLocation userAcademyLocationParent = userAcademyLocationDAO.findPrimary(parentobj.getId());
                                AcademyLocation academyLocationParent = new AcademyLocation();
                                academyLocationParent.setId(wsStudentJourneyModel.getAcademicLocationId());
                                userAcademyLocationParent.setAcademyLocation(academyLocationParent);
                                userAcademyLocationDAO.update(userAcademyLocationParent);
                            }
                        }
                    }
                }
            }
            feePlanService.deleteFeeRelatedDataForStudent(wsProgramBatchStudentOld.getStudentId());
            Admission oldAdmission = admissionDAO.findById(wsProgramBatchStudentOld.getAdmissionId());
            ProgramBatchStudent oldPBS = programBatchStudentDAO.findCurrentRecordByAdmissionId(wsProgramBatchStudentOld.getAdmissionId(), false);
            ProgramBatchPeriodConfiguration programBatchPeriodConfig = null;
            if (oldPBS != null) {
                oldPBS.setIsCurrentPeriod(false);
                oldPBS.setIsCurrentSection(false);
                oldPBS.setExitDate(new Date());
                // The old row's id is collected so the period enrollment pass below covers both
                // the closed row and the new one.
                pbsids.add(oldPBS.getId());
            }
            if (oldAdmission != null) {
                oldAdmission.setActiveStatus(false);
                // The inactive reason lets the old admission be told apart from other inactive
                // admissions.
                oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.ACADEMY_LOCATION_TRANSFER);
            }
            programBatchStudentDAO.update(oldPBS);
            admissionService.update(oldAdmission);
            admission.setActiveStatus(Boolean.TRUE);
        }
        admission.setProgram(newProgramBatchPeriodConfiguration.getBatch().getProgram());
        admission.setBatch(newProgramBatchPeriodConfiguration.getBatch());
        admission.setAcademyLocation(newProgramBatchPeriodConfiguration.getBatch().getProgram().getAcademyLocation());
        admission.setAdmissionDate(new Date());
        admission.setProgramBatchPeriodConfiguration(newProgramBatchPeriodConfiguration);
        admission.setProgramBatchSeatConfiguration(newProgBatchSeatConfiguration);
        admission.setStudent(studentJourneyEnrolled.getStudent());
        admission.setStatus(AdmissionStatusType.ADMISSION_CONFIRMED);
        Long admissionId = admissionDAO.create(admission);
        // A new period whose registration is auto-approved puts the student straight into
        // ENROLLED. Without registration details, or without auto-approval, the row is PENDING.
        Boolean promotionEnrollmentStatusSet = Boolean.FALSE;
        if (newProgramBatchPeriodConfiguration != null) {
            WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(newProgramBatchPeriodConfiguration.getId());
            if (wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
                promotionEnrollmentStatusSet = Boolean.TRUE;
            }
        }
        ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
        // The admission was persisted above, so the new row refers to the created admission.
        programBatchStudent.setAdmission(admission);
        programBatchStudent.setSection(null);
        programBatchStudent.setProgramBatchPeriodConfiguration(newProgramBatchPeriodConfiguration);
        programBatchStudent.setProgramBatchSeatConfiguration(newProgBatchSeatConfiguration);
        Batch batch = new Batch();
        batch.setId(wsStudentJourneyModel.getBatchId());
        programBatchStudent.setBatch(batch);
        programBatchStudent.setEntryDate(new Date());
        // The new row becomes the current period and section, mirroring the flags cleared on the
        // old row.
        programBatchStudent.setIsCurrentPeriod(true);
        programBatchStudent.setIsCurrentSection(true);
        programBatchStudent.setIsPeriodCompleted(false);
        if (promotionEnrollmentStatusSet) {
            programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
        } else {
            Long userId = academiaHelper.getUserIdFromTheSecurityContext();
            User user = new User();
            // Falls back to user 1 when no user is in the security context
            if (userId != null) {
                user.setId(userId);
            } else {
                user.setId(1L);
            }
            programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
            programBatchStudent.setRequestApprovedDate(new Date());
            programBatchStudent.setApprovedBy(user);
        }
        pbsids.add(programBatchStudentDAO.create(programBatchStudent));
        if (!pbsids.isEmpty()) {
            // The "TRANSFER" mode processes the old and the new rows together.
            programBatchStudentService.findStudentPeriodEnrollment(null, pbsids, "TRANSFER");
        }
        return admissionId;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentJourney> getLeaveOfAbsenceForInactive() {
        return studentJorneyDAO.getLeaveOfAbsenceForInactive();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentJourney> findAllForStudentJourneyTransferJob() {
        return studentJorneyDAO.findAllForStudentJourneyTransferJob();
    }


    /**
     * All journeys share one transaction, so an unchecked exception on any journey rolls back the
     * changes for the whole list.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void executeStudentJourneyTransfer(List<StudentJourney> list) {
        for (StudentJourney studentJourney : list) {
            // If the target location equals the source location, only the admissions are swapped.
            // If not, the student and the parents are moved to the target location as well, and
            // the journey is marked enrolled.
            if (studentJourney.getAcademyLocation().getId().equals(studentJourney.getFromAcademyLocation().getId())) {
                Admission oldAdmission = studentJourney.getFromAdmission();
                Admission newAdmission = studentJourney.getAdmission();
                ProgramBatchStudent oldPBS = programBatchStudentDAO.findCurrentRecordByAdmissionId(oldAdmission.getId(), false);
                List<Admission> Admissions = new ArrayList<>();
                // In the same-location case, nothing changes for a journey when the old admission
                // has no current row. The new admission then stays as it was.
                if (oldPBS != null) {
                    oldPBS.setIsCurrentPeriod(false);
                    oldPBS.setIsCurrentSection(false);
                    oldPBS.setExitDate(new Date());
                    if (oldAdmission != null) {
                        oldAdmission.setActiveStatus(false);
                        oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.ACADEMY_LOCATION_TRANSFER);
                        Admissions.add(oldAdmission);
                    }
                    programBatchStudentDAO.update(oldPBS);
                    newAdmission.setActiveStatus(true);
                    Admissions.add(newAdmission);
                    admissionService.updateAll(Admissions);
                }
            } else {
                UserAcademyLocation userAcademyLocation = userAcademyLocationDAO.findPrimary(studentJourney.getStudent().getId());
                userAcademyLocation.setAcademyLocation(studentJourney.getAcademyLocation());
                userAcademyLocationDAO.update(userAcademyLocation);
                List<Map> parents = parentDAO.findParentDetailsByPersonId(studentJourney.getStudent().getId());
                if (parents != null && !parents.isEmpty()) {
                    for (Map parent : parents) {
                        Long parentPersonId = (Long) parent.get("id");
                        if (parentPersonId != null) {
                            Parent parentobj = parentDAO.findParentByPersonId(parentPersonId);
                            if (parentobj != null) {
                                UserAcademyLocation userAcademyLocationParent = userAcademyLocationDAO.findPrimary(parentobj.getId());
                                userAcademyLocationParent.setAcademyLocation(studentJourney.getAcademyLocation());
                                userAcademyLocationDAO.update(userAcademyLocationParent);
                            }
                        }
                    }
                }
                Admission oldAdmission = studentJourney.getFromAdmission();
                Admission newAdmission = studentJourney.getAdmission();
                // Every enrolled period record of the student is counted across all admissions,
                // since the admission filter is null. The count is read before this journey is
                // updated below.
                List<StudentJourney> enrolledStudentList = studentJorneyDAO.findAllEnrolledPeriodStatusRecordByAdmissionAndStudentId(null, studentJourney.getStudent().getId());
                ProgramBatchStudent oldPBS = programBatchStudentDAO.findCurrentRecordByAdmissionId(oldAdmission.getId(), false);
                List<Admission> Admissions = new ArrayList<>();
                if (oldPBS != null) {
                    oldPBS.setIsCurrentPeriod(false);
                    oldPBS.setIsCurrentSection(false);
                    oldPBS.setExitDate(new Date());
                }
                if (oldAdmission != null) {
                    oldAdmission.setActiveStatus(false);
                    oldAdmission.setInactiveReasonCode(AdmissionInactiveReason.ACADEMY_LOCATION_TRANSFER);
                    Admissions.add(oldAdmission);
                }
                programBatchStudentDAO.update(oldPBS);
                newAdmission.setActiveStatus(true);
                Admissions.add(newAdmission);
                admissionService.updateAll(Admissions);
                StudentJourney sj = studentJourney;
                // The sequence follows the records already counted. For example, two earlier
                // enrolled records give this journey sequence 3.
                sj.setPeriodEnrollmentSeq(enrolledStudentList.size() + 1);
                sj.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());
                studentJorneyDAO.update(sj);
            }

        }
    }


    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<StudentJourney> findAllStudentDetailforExchSemReturnningJob() {
        return studentJorneyDAO.findAllStudentDetailforExchSemReturnningJob();
    }

    /**
     * Inactivates each admission whose row for the journey's period exists, and returns the ids of
     * the admissions actually inactivated. Journeys with no such row are skipped and left out of
     * the result.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Set<Long> inactiveAdmissionForLeaveOfAbsence(List<StudentJourney> list) {
        Set<Long> adIds = new HashSet<>();
        list.forEach(st -> {
            Admission admission = st.getAdmission();
            // The row is looked up by admission and the journey's period, not by the
            // current-period flag.
            ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findByAdmissionAndPeriod(admission.getId(), st.getPeriod().getId());
            if (programBatchStudent != null) {
                admission.setActiveStatus(false);
                admission.setInactiveReasonCode(AdmissionInactiveReason.LEAVE_OF_ABSENCE);
                programBatchStudent.setIsCurrentPeriod(false);
                programBatchStudent.setIsCurrentSection(false);
                programBatchStudent.setExitDate(new Date());
                // Unlike a transfer, leave of absence marks the period as completed.
                programBatchStudent.setIsPeriodCompleted(true);
                programBatchStudentDAO.update(programBatchStudent);
                admissionDAO.update(admission);
                adIds.add(admission.getId());
            }
        });
        return adIds;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isBatchPeriodAvailableForLeaveOfAbsence(Long alId, Long programId, Long batchId, Long periodId, Long academitermId) {
        // Only the first setting row returned is used.
        List<StudentJourneySettingGridModel> studentJourneySettingModelList = studentJourneySettingService.findAllGridData(alId, programId, batchId, null);
        StudentJourneySettingGridModel studentJourneySettingModel = null;
        if (!studentJourneySettingModelList.isEmpty()) {
            studentJourneySettingModel = studentJourneySettingModelList.get(0);
            ProgramBatchPeriodConfiguration progBatchPeriodConfig = programBatchPeriodConfigurationDAO.findById(periodId);
            List<StudentJourney> studentList = studentJorneyDAO.findAllStudentJorneyByALProgramBatchId(alId, programId, batchId);
            // Term sequences are stored as strings and must parse as integers, or parsing throws.
            List<Integer> academicTermseqList = studentList.stream().map(studentJOunery -> Integer.parseInt(studentJOunery.getAcademicTerm().getSequence())).collect(Collectors.toList());
            Integer maxAcademicTermSeq = Collections.max(academicTermseqList);
            if (studentList.size() == 1) {
                StudentJourneySetting JourneySettingForCurrentBatch = studentJourneySettingService.findByAlProgramAndBatchId(studentList.get(0).getAcademyLocation().getId(), studentList.get(0).getProgram().getId(), studentList.get(0).getBatch().getId());
                maxAcademicTermSeq = JourneySettingForCurrentBatch.getMaxAcademicTerm();
            }
            // Term sequence of the period the leave starts from.
            Integer termSeq = Integer.parseInt(progBatchPeriodConfig.getAcademicTerm().getSequence());
            // The last term wraps to the minimum term; earlier terms are shifted by the minimum.
            // With minimum 1 and maximum 4: term 4 becomes 1, term 2 becomes 3, and term 5 stays 5
            // and is rejected below.
            if (termSeq == studentJourneySettingModel.getMaxAcademicTerm()) {
                termSeq = studentJourneySettingModel.getMinAcademicTerm();
            } else if (termSeq < studentJourneySettingModel.getMaxAcademicTerm()) {
                termSeq = termSeq + studentJourneySettingModel.getMinAcademicTerm();
            }
            if (termSeq > studentJourneySettingModel.getMaxAcademicTerm()) {
                throw new AcademiaApplicationException("Academic Term sequence Invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            String academicSeq = String.valueOf(termSeq);
            // The target period is searched by the computed term sequence plus the source period's
            // program period sequence, batch sequence and batch prefix. Only whether a match
            // exists matters.
            ProgramBatchPeriodConfiguration programBatchPeriodConfig = programBatchPeriodConfigurationDAO.findAllPeriodByProgramBatchId(academitermId, programId, batchId, periodId, academicSeq, progBatchPeriodConfig.getProgramPeriodSeq(), progBatchPeriodConfig.getBatch().getProgramBatchSeq(), progBatchPeriodConfig.getBatch().getProgramBatchPrefix());
            if (programBatchPeriodConfig != null) {
                return true;
            } else {
                return false;
            }
        } else {
            throw new AcademiaApplicationException("Academic term configuration not available.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public StudentJourney findProgressionStatusByIdAndAdmissionId(Long id, Long studentId, Long admissionId) {
        return studentJorneyDAO.findProgressionStatusByIdAndAdmissionId(id, studentId, admissionId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public StudentJourney updateStudentJourneyById(StudentJourney studentJourney) {
        return studentJorneyDAO.update(studentJourney);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<StudentJourney> findAllStudentJorneyByProgramBatchAndPeriodId(List<Long> academyLocationIds, Long studentId) {
        return studentJorneyDAO.findAllStudentJorneyByProgramBatchAndPeriodId(academyLocationIds, studentId);
    }
}
