package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.StudentJourneyAuditDetailDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.JourneyAddedStatusAuditDetails;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatus;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.entity.StudentJourneySetting;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StudentJourneySettingGridModel;
import in.oblaro.academia.server.service.StudentJourneySettingService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.entity.StudentJourneyAuditDetail;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for a student's journey rows. It builds new journey and batch-student entities and
 * writes audit snapshots of a journey list. It also decides whether today falls in the window for
 * moving between two periods.
 */
@Service("studentJourneyService")
public class StudentJourneyServiceImpl extends GenericServiceImpl<StudentJourney> implements StudentJourneyService {
    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger(
            "ProgramAndCourseModuleLogger");
    @Autowired
    private StudentJourneyDAO studentJorneyDAO;
    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private StudentJourneySettingService studentJourneySettingService;

    @Autowired
    private StudentJourneyAuditDetailDAO studentJourneyAuditDetailDao;

    /**
     * Read-only lookups pass straight to the DAO inside a read-only transaction, joining any
     * transaction already open.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentJourney> findAllStudentDetailByAdmissionIdAndPeriodId(Long admissionId) {
        return studentJorneyDAO.findAllStudentDetailByAdmissionIdAndPeriodId(admissionId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentJourney> findStudentJourneyBYAdmissionId(Long admissionId) {
        return studentJorneyDAO.findStudentJourneyBYAdmissionId(admissionId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Integer getJourneyVersionByAdmissionId(Long admissionId) {
        return studentJorneyDAO.getJourneyVersionByAdmissionId(admissionId);
    }


    /**
     * Builds an unsaved pre-enrolled, regular journey row for the given period. The batch must
     * have at least one seat type; the first one returned is used.
     */
    private StudentJourney createStudentJourney(ProgramBatchPeriodConfiguration period, Long admissionId, WSStudentJourneyModel wsStudentJourneyModel) {
        StudentJourney studentJourney = new StudentJourney();
        ProgramBatchSeatConfiguration programBatchSeatConfigurationNew1 = null;
        List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchIdNew = programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(period.getBatch().getId());
        if (findAllSeatTypeByBatchIdNew != null && !findAllSeatTypeByBatchIdNew.isEmpty()) {
            programBatchSeatConfigurationNew1 = findAllSeatTypeByBatchIdNew.get(0);
            studentJourney.setAcademicTerm(period.getAcademicTerm());
            studentJourney.setProgram(period.getBatch().getProgram());
            studentJourney.setBatch(period.getBatch());
            studentJourney.setAcademyLocation(period.getBatch().getProgram().getAcademyLocation());
            studentJourney.setPeriod(period);
            studentJourney.setSeatType(programBatchSeatConfigurationNew1);
            // Student and Admission are new instances carrying only their ids, so they act as
            // references to existing records rather than fully loaded entities.
            Student student = new Student();
            Admission admission = new Admission();
            student.setId(wsStudentJourneyModel.getStudentId());
            admission.setId(admissionId);
            studentJourney.setStudent(student);
            studentJourney.setAdmission(admission);
            studentJourney.setProgramJourneySeq(wsStudentJourneyModel.getProgramJourneySeq());
            // When the period has campus details, the campus comes from the first element the
            // set's iterator returns. With no details, the campus is left null.
            Set<ProgramBatchCampusDetails> programBatchCampusDetailsNew = period.getProgramBatchCampusDetails();
            if (CollectionUtils.isNotEmpty(programBatchCampusDetailsNew)) {
                studentJourney.setAcademyLocationCampus(programBatchCampusDetailsNew.iterator().next().getAcademyLocationCampus());
            } else {
                studentJourney.setAcademyLocationCampus(null);
            }
            studentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.PRE_ENROLLED.getCodeValue());
            studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
            studentJourney.setPeriodStatus(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
            studentJourney.setPeriodStatusForJob(PeriodStatusForStudentJourneyEnum.REGULAR.getCodeName());
            if (wsStudentJourneyModel.getProgramPeriodSeq() != null && wsStudentJourneyModel.getProgramPeriodSeq().equals(wsStudentJourneyModel.getProgramPeriodSeq())) {
                studentJourney.setIsLeaveOfAbsencePeriod(false);
                studentJourney.setIsPeriodEnrolled(false);
            }
            studentJourney.setStudentStatus(false);
            // Each requested added status becomes a detail that points back to this new journey.
            // Every entry must carry a status, because a null status throws a NullPointerException
            // when its id is read.
            if (wsStudentJourneyModel.getStudentJourneyAddedStatusDetails() != null && !wsStudentJourneyModel.getStudentJourneyAddedStatusDetails().isEmpty()) {
                Set<StudentJourneyAddedStatusDetails> studentJourneyDetailsLst = new HashSet<>();
                Set<WSStudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetailsLst = wsStudentJourneyModel.getStudentJourneyAddedStatusDetails();
                for (WSStudentJourneyAddedStatusDetails sjaModel : studentJourneyAddedStatusDetailsLst) {
                    StudentJourneyAddedStatusDetails sjAddModel = new StudentJourneyAddedStatusDetails();
                    WSNameValue studentJourneyAddedStatus = sjaModel.getStudentJourneyAddedStatus();
                    StudentJourneyAddedStatus addedStatus = new StudentJourneyAddedStatus();
                    addedStatus.setId(studentJourneyAddedStatus.getId());
                    sjAddModel.setStudentJourney(studentJourney);
                    sjAddModel.setStudentJourneyAddedStatus(addedStatus);
                    studentJourneyDetailsLst.add(sjAddModel);

                }
                studentJourney.setStudentJourneyAddedStatusDetails(studentJourneyDetailsLst);
            }

        } else {
            throw new AcademiaApplicationException("Seat Type Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return studentJourney;
    }


    /**
     * Builds an unsaved batch-student row marking the period and section as current and not
     * completed, with no exit date and no section.
     */
    private ProgramBatchStudent createProgramBatchStudents(ProgramBatchPeriodConfiguration period, ProgramBatchStudent pbs, Long admissionId) {
        ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
        ProgramBatchSeatConfiguration progBatchSeatConfig = new ProgramBatchSeatConfiguration();
        List<ProgramBatchSeatConfiguration> findAllSeatTypeByBatchId = programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(period.getBatch().getId());
        // If the batch has no seat type, the seat configuration keeps no id.
        if (findAllSeatTypeByBatchId != null && !findAllSeatTypeByBatchId.isEmpty()) {
            progBatchSeatConfig.setId(findAllSeatTypeByBatchId.get(0).getId());
        }
        Admission admission = new Admission();
        admission.setId(admissionId);
        programBatchStudent.setAdmission(admission);
        programBatchStudent.setSection(null);

        programBatchStudent.setProgramBatchPeriodConfiguration(period);
        programBatchStudent.setProgramBatchSeatConfiguration(progBatchSeatConfig);
        programBatchStudent.setBatch(period.getBatch());
        programBatchStudent.setEntryDate(new Date());
        programBatchStudent.setIsCurrentPeriod(true);
        programBatchStudent.setIsCurrentSection(true);
        programBatchStudent.setIsPeriodCompleted(false);
        programBatchStudent.setExitDate(null);
        programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
        // The approver is the user in the security context. When there is none, the approver falls
        // back to the user with id 1.
        Long fromUserId = academiaHelper.getUserIdFromTheSecurityContext();
        User fromUser = new User();
        if (fromUserId != null) {
            fromUser.setId(fromUserId);
        } else {
            fromUser.setId(1L);
        }
        programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
        programBatchStudent.setRequestApprovedDate(new Date());
        programBatchStudent.setApprovedBy(fromUser);
        return programBatchStudent;
    }

    /**
     * Works out the academic term sequence that follows the last row in studentList. The list must
     * not be empty. The setting is found from the first row's location, program and batch. The
     * current term is read from the last row's sequence string, which must parse as an integer.
     */
    private Integer getAcademicTermSequence(List<StudentJourney> studentList, WSStudentJourneyModel wsStudentJourneyModel) {
        StudentJourneySetting JourneySettingForCurrentBatch = studentJourneySettingService.findByAlProgramAndBatchId(
                studentList.get(0).getAcademyLocation().getId(), studentList.get(0).getProgram().getId(), studentList.get(0).getBatch().getId());
        if (JourneySettingForCurrentBatch == null) {
            throw new AcademiaApplicationException("Academic term configuration not available.",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        Integer maxAcademicTermSeq = JourneySettingForCurrentBatch.getMaxAcademicTerm();
        Integer minAcademicTermSeq = JourneySettingForCurrentBatch.getMinAcademicTerm();
        Integer currentAcademicTermSeq = Integer
                .parseInt(studentList.get(studentList.size() - 1).getAcademicTerm().getSequence());
        // This grid lookup uses the ids in the request model, not those of the rows. If it returns
        // no rows, the method fails even when the setting above exists.
        List<StudentJourneySettingGridModel> studentJourneySettingModelList = studentJourneySettingService.findAllGridData(
                wsStudentJourneyModel.getAcademicLocationId(), wsStudentJourneyModel.getProgramId(), wsStudentJourneyModel.getBatchId(), null);
        if (studentJourneySettingModelList != null && !studentJourneySettingModelList.isEmpty()) {
            // With min 1 and max 4, a current term of 4 wraps to 1 and a current term of 2 becomes
            // 3. With min 2 and max 6, a current term of 5 becomes 7. A term already above max is
            // left unchanged. Both of the last two cases fail the check below.
            if (currentAcademicTermSeq == maxAcademicTermSeq) {
                currentAcademicTermSeq = minAcademicTermSeq;
            } else if (currentAcademicTermSeq < maxAcademicTermSeq) {
                currentAcademicTermSeq = currentAcademicTermSeq + minAcademicTermSeq;
            }
            if (currentAcademicTermSeq > maxAcademicTermSeq) {
                throw new AcademiaApplicationException("Academic Term sequence Invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("Academic term configuration not available.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return currentAcademicTermSeq;
    }

    /**
     * Writes one audit row per journey. All rows share the given version and transaction code.
     * Each audit row copies the journey's fields.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void createStudentJourneyAudit(List<StudentJourney> studentList, PeriodStatusForStudentJourneyEnum transectionCode, Long modifyRowId, Integer journeyVersion) {
        List<StudentJourneyAuditDetail> studentJourneyAuditDetails = new ArrayList<StudentJourneyAuditDetail>(studentList.size());
        studentJourneyAuditDetails = studentList.stream().map(studentJourney -> {
            StudentJourneyAuditDetail auditDetail = new StudentJourneyAuditDetail();
            auditDetail.setAcademicTerm(studentJourney.getAcademicTerm());
            auditDetail.setAcademyLocation(studentJourney.getAcademyLocation());
            auditDetail.setAcademyLocationCampus(studentJourney.getAcademyLocationCampus());
            auditDetail.setAdmission(studentJourney.getAdmission());
            auditDetail.setBatch(studentJourney.getBatch());
            auditDetail.setEnrollmentStatus(studentJourney.getEnrollmentStatus());
            auditDetail.setFromAcademyLocation(studentJourney.getFromAcademyLocation());
            auditDetail.setFromAdmission(studentJourney.getFromAdmission());
            auditDetail.setFromBatchId(studentJourney.getFromBatchId());
            auditDetail.setFromPeriodId(studentJourney.getFromPeriodId());
            auditDetail.setIsActive(studentJourney.getIsActive());
            auditDetail.setIsLeaveOfAbsencePeriod(studentJourney.getIsLeaveOfAbsencePeriod());
            auditDetail.setIsPeriodEnrolled(studentJourney.getIsPeriodEnrolled());
            auditDetail.setIsPublishedEnrollmentStatus(studentJourney.getIsPublishedEnrollmentStatus());
            auditDetail.setIsReturn(studentJourney.getIsReturn());
            auditDetail.setIsStudentJourney(studentJourney.getIsStudentJourney());
            auditDetail.setLastUpdate(studentJourney.getLastUpdate());
            auditDetail.setLastUpdatedBy(studentJourney.getLastUpdatedBy());
            auditDetail.setPeriod(studentJourney.getPeriod());
            auditDetail.setPeriodEnrollmentSeq(studentJourney.getPeriodEnrollmentSeq());
            auditDetail.setPeriodStatus(studentJourney.getPeriodStatus());
            auditDetail.setPeriodStatusForJob(studentJourney.getPeriodStatusForJob());
            auditDetail.setProgram(studentJourney.getProgram());
            auditDetail.setProgramJourneySeq(studentJourney.getProgramJourneySeq());
            auditDetail.setProgressionStatusId(studentJourney.getProgressionStatusId());
            auditDetail.setResultStatus(studentJourney.getResultStatus());
            auditDetail.setSeatType(studentJourney.getSeatType());
            auditDetail.setStudent(studentJourney.getStudent());
            // The added-status details are rebuilt to point at the audit row, reusing the
            // journey's own status entities. A journey with no details gets an empty set.
            Set<JourneyAddedStatusAuditDetails> studentJourneyDetailsLst = new HashSet<>();
            Set<StudentJourneyAddedStatusDetails> studentJourneyAddedStatusDetails = studentJourney.getStudentJourneyAddedStatusDetails();
            if (studentJourneyAddedStatusDetails != null && !studentJourneyAddedStatusDetails.isEmpty()) {
                for (StudentJourneyAddedStatusDetails sjaModel : studentJourneyAddedStatusDetails) {
                    JourneyAddedStatusAuditDetails sjAddModel = new JourneyAddedStatusAuditDetails();
                    StudentJourneyAddedStatus studentJourneyAddedStatus = sjaModel.getStudentJourneyAddedStatus();
                    sjAddModel.setStudentJourneyAuditDetail(auditDetail);
                    sjAddModel.setStudentJourneyAddedStatus(studentJourneyAddedStatus);
                    studentJourneyDetailsLst.add(sjAddModel);

                }
            }

            auditDetail.setJourneyAddedStatusAuditDetails(studentJourneyDetailsLst);
            auditDetail.setStudentStatus(studentJourney.getStudentStatus());
            auditDetail.setTransectionVersion(journeyVersion);
            auditDetail.setTransectionCode(transectionCode.getCodeValue());
            // Only the row whose id matches modifyRowId is flagged; the flag on other rows is left
            // unset. When modifyRowId is given, every journey must already have an id.
            if (modifyRowId != null && studentJourney.getId().equals(modifyRowId)) {
                auditDetail.setChangeIndicator(true);
            }
            return auditDetail;
        }).collect(Collectors.toList());
        studentJourneyAuditDetails.removeIf(record -> record == null);
        studentJourneyAuditDetailDao.createAll(studentJourneyAuditDetails);
    }

    /**
     * Tells whether today allows moving from fromPeriod to toPeriod. Without fromPeriod, today
     * must be on or after the start of toPeriod. Without toPeriod, today must be strictly after
     * the end of fromPeriod. With both, today must be after the end of fromPeriod, on or after the
     * start of toPeriod, and before the end of toPeriod. Both null gives false.
     */
    public Boolean checkPeriodDateIsEnableOrNot(ProgramBatchPeriodConfiguration fromPeriod, ProgramBatchPeriodConfiguration toPeriod) {
        // The formatter is created per call because SimpleDateFormat instances are not thread-safe
        // to share.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date();
        try {
            // A format-then-parse round trip drops the time of day, so only calendar days are
            // compared.
            today = sdf.parse(sdf.format(today));
        } catch (ParseException e) {
            PROGRAMANDCOURSEMODULELOGGER.error(e);
        }
        try {
            if (fromPeriod == null) {
                if (toPeriod != null) {
                    if (today.equals(sdf.parse(sdf.format(toPeriod.getProgramPeriodStart()))) ||
                            today.after(sdf.parse(sdf.format(toPeriod.getProgramPeriodStart())))) {
                        return true;
                    }
                }
            } else {
                // Because the check uses after, a period that ends today still counts as running.
                // The move opens only on the following day.
                Date fromEndDate = sdf.parse(sdf.format(fromPeriod.getProgramPeriodEnd()));
                if (toPeriod == null) {
                    if (today.after(fromEndDate))
                        return true;
                } else {
                    Date toStartDate = sdf.parse(sdf.format(toPeriod.getProgramPeriodStart()));
                    Date toEndDate = sdf.parse(sdf.format(toPeriod.getProgramPeriodEnd()));
                    if (today.after(fromEndDate) && (today.equals(toStartDate) || today.after(toStartDate)) && (today.before(toEndDate))) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (ParseException e) {
            // A parse failure is logged, and the method then answers false.
            PROGRAMANDCOURSEMODULELOGGER.error(e);
        }
        return false;
    }

}
