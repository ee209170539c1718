package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgBatchPeriodPromotionCriteriaDetails;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.PromotionCriteriaRules;
import in.oblaro.academia.server.entity.PromotionCriteriaRulesCourses;
import in.oblaro.academia.server.entity.PromotionCriteriaRulesDetails;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CommonModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentPeriodSQSModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.PassingOutService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration> implements ProgramBatchPeriodConfigurationService {
        /**
         * Read when a new promotion record is built, which overrides PROMOTED or PASSED_OUT with
         * the matching status. Cleared to null after each use.
         */
        static String droolStaus;

    @Autowired
    @Qualifier("programBatchPeriodConfigurationDAO")
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private PromotionDAO promotionDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private PassingOutService passingOutService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private ProgramBatchCourseDetailsService programBatchCourseDetailsService;

    @Autowired
    private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

    @Autowired
    private UserAcademyLocationService userAcademyLocationService;

    @Autowired
    private StudentJourneyDAO studentJourneyDao;

    @Autowired
    private DropDownService dropDownService;

    @Autowired
    private StandardMasterService standardMastersService;

    /**
     * Moves every open student record of a section to the succeeding period. A null succeeding
     * period passes the students out. A non-null admission list limits the run to those admissions
     * and skips the transfer-eligibility check. Returns the ids and enrollments needed for later
     * notifications, keyed by PERIOD_ENROLL, COURSE_ENROLL, ADMISSION_IDS and, when present,
     * NOT_PROMOTED_ADMISSION_IDS.
     */
    private Map<String, List> transferAllStudents(Section currentSection, ProgramBatchPeriodConfiguration succeedingPeriod, Boolean programTransfer, List<Long> admissionIdList, Boolean autoPromotion, Map<Long, List<StudentCourseEnrollment>> admissionEnrollmentMap) {
        Map<String, List> mapOfMsgAndSQSEventIds = new HashMap<>(0);

        // All the newly created program batch student details goes into this set. This set is useful in
        // sending SQS notification about student "enrollment" to the program period
        Set<Long> pbsIds = new HashSet<>();
        Set<Long> admissionIds = new HashSet<>();
        Map<Long, List<NameValueModel>> planRank = new HashMap<>();

        // Admission ids of the students that are not promoted
        List<Long> notPromotedAdmissionIds = new ArrayList<>();
        List<StudentPeriodSQSModel> studentPeriodSQSModels = new ArrayList<>();

        DropDown dropDown = dropDownService.getByTypeAndName("isForSommet", "true");

        Boolean byPassPromotionEligibilityRule = standardMastersService.getByPassPromotionEligibilityRule("Bypass Promotion Rules");
        // First, get the list of current records
        Set<ProgramBatchStudent> currentRecords = currentSection.getProgramBatchStudents();
        Program sucProgram = currentSection.getPeriod().getBatch().getProgram().getProgram();
        Boolean generateNewAdmission = null;
        // Plan ranks are loaded only for periods with a drool id. Otherwise an empty map is passed
        // to the eligibility check.
        if (currentSection != null && currentSection.getPeriod() != null && currentSection.getPeriod().getDroolId() != null) {
            planRank = evaluationPlanRankService.findResultByPeriodId(currentSection.getPeriod().getId(), null, currentSection);
        }
        if (sucProgram != null) {
            generateNewAdmission = sucProgram.getWhetherCreateNewAdmission();
        }
        // This list denotes if the student is eligible for transferring to the next section
        Map<Long, List<Long>> totalParameterMandatoryCourses = null;
        Map<Long, CommonModel> admissionMap = null;

        // Exit-criteria data is only gathered for a same-program promotion from a period with an
        // exit criteria query. Otherwise both maps stay null.
        if (!programTransfer && currentSection.getPeriod().getExitCriteriaQuery() != null) {
            Long periodId = currentSection.getPeriod().getId();
            Long batchId = currentSection.getPeriod().getBatch().getId();
            Integer programPeriodSeq = currentSection.getPeriod().getProgramPeriodSeq();

            // Find the total mandatory parameter and optional parameter courses for section of type varaint
            totalParameterMandatoryCourses = programBatchCourseParamameterService.getTotalMandatoryCourses(periodId, programPeriodSeq, batchId);

            // Find the total mandatory course studied and Optional Course student studied
            List<CommonModel> studentEvaluationPeriods = evaluationPeriodRankDAO.findStudentEvaluationRank(periodId);
            // There is no need for to proceed further if there are no student participated.
            if (studentEvaluationPeriods != null && !studentEvaluationPeriods.isEmpty()) {
                admissionMap = new HashMap<>();
                for (CommonModel commonModel : studentEvaluationPeriods) {
                    // Only the first rank row per admission id is kept. Later duplicates are
                    // ignored.
                    if (!admissionMap.containsKey(commonModel.getId())) {
                        admissionMap.put(commonModel.getId(), commonModel);
                    }
                }

            }
        }
        Boolean promotionEnrollmentStatusSet = Boolean.FALSE;

        if (succeedingPeriod != null) {
            WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO.findRegistrationDetail(succeedingPeriod.getId());
            if (wsPeriodRegistrationDetail != null) {
                promotionEnrollmentStatusSet = Boolean.TRUE;
            }
        }
        Iterator<ProgramBatchStudent> iterator = currentRecords.iterator();
        // This just define the date for current transfer and passing out process.
        Date today = new Date();
        List<Long> studentsPromotedToOtherProgram = new ArrayList<>();
        // New student course enrollment
        List<StudentCourseEnrollment> newStudentCourseEnrollment = new ArrayList<>();

        List<ProgramBatchCourseDetail> newProgramBatchCourseDetails = new ArrayList<>();
        while (iterator.hasNext()) {
            List<Map> mapList = new ArrayList<>();
            List<Long> requisiteCourseIds = new ArrayList<>();
            List<Long> periodIdList = new ArrayList<>();
            Long studentId = null;
            ProgramBatchStudent currentRecord = iterator.next();
            // If the student is already passed out/transferred, then we don't have to consider this current record.
            // Also if the current admission is not in the admissionId list, we cannot consider that as in current situation
            // this become a redundant list.
            if (currentRecord.getExitDate() != null || (admissionIdList != null && !admissionIdList.contains(currentRecord.getAdmission().getId()))) {
                continue;
            }

            // The eligibility check only runs when no admission list is given. An explicit
            // admission list promotes every listed student without it.
            if (admissionIdList == null && !isStudentEnligibleForTransfer(currentRecord, programTransfer, totalParameterMandatoryCourses, admissionMap, autoPromotion, planRank)) {
                // droolStaus is static, so it is shared by every call and every instance. It is
                // cleared whenever it has been consulted, so one student's value is never applied
                // to the next student's promotion.
                droolStaus = null;
                // Student is not eligible for transfer. Hence continue.
                continue;
            }
            Boolean isStudentEligibleForPromotion = true;
            // Promotion rules apply only to a same-program promotion when the bypass master flag
            // is off. A program transfer, or an active bypass, goes straight to the per-record
            // flag below.
            if (!programTransfer && !byPassPromotionEligibilityRule) {
                ProgramBatchPeriodConfiguration currentPeriod = currentRecord.getProgramBatchPeriodConfiguration(); // Get the current period

                if (currentPeriod.getProgBatchPeriodPromotionCriteriaDetails() != null && !currentPeriod.getProgBatchPeriodPromotionCriteriaDetails().isEmpty()) {
                    // Get the ProgramBatchPeriodPromotionCriteria and its details
                    for (ProgBatchPeriodPromotionCriteriaDetails
                                 progBatchPeriodPromotionCriteriaDetails
                            : currentPeriod.getProgBatchPeriodPromotionCriteriaDetails()) {

                        for (PromotionCriteriaRules
                                    promotionCriteriaRules
                                : progBatchPeriodPromotionCriteriaDetails
                                    .getPromotionCriteriaRules()       ) {
                            Integer noOfCoursesPassed = promotionCriteriaRules.getNumberOfCourses();
                            Float totalCredits = promotionCriteriaRules.getTotalCredits();
                            Set<PromotionCriteriaRulesCourses> promotionCriteriaRulesCourses = promotionCriteriaRules.getPromotionCriteriaRulesCourses();
                            // Each rule builds its own period list from its detail rows. A rule
                            // with no detail rows skips the course-count and credit checks.
                            periodIdList = new ArrayList<>();
                            if (promotionCriteriaRules.getPromotionCriteriaRulesDetails() != null && !promotionCriteriaRules.getPromotionCriteriaRulesDetails().isEmpty()) {
                                for (PromotionCriteriaRulesDetails promotionCriteriaRulesDetails : promotionCriteriaRules.getPromotionCriteriaRulesDetails()) {
                                    periodIdList.add(promotionCriteriaRulesDetails.getPeriod().getId());
                                }
                            }
                            if (noOfCoursesPassed != null && periodIdList != null && !periodIdList.isEmpty()) {
                                //From the Period ID List find all course and then check the total is equal or more than noOfCoures then Promoted else not promoted.
                                List<StudentCourseEnrollment> StudentCourseEnrollmentPassed = studentCourseEnrollmentDAO.getCompletedCourseCountByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());
                                Integer totalCoursesPassed = getCompletedCourseCount(StudentCourseEnrollmentPassed, null);
                                // The rule fails when it demands more passed courses than the
                                // student has, e.g. 5 required and 4 passed. A null count from
                                // either side skips this check.
                                if (noOfCoursesPassed != null && totalCoursesPassed != null && noOfCoursesPassed > totalCoursesPassed) {
                                    //Student is Not Eligible for Promotion
                                    isStudentEligibleForPromotion = false;
                                    // This break only leaves the rules loop. The outer criteria
                                    // loop keeps running, but nothing resets the flag to true, so
                                    // a student who fails any rule stays held back.
                                    break;
                                }
                            }
                            if (totalCredits != null && periodIdList != null && !periodIdList.isEmpty()) {
                                Float totalCreditsAchieved = studentCourseEnrollmentDAO.getCompletedCreditCountForPromotionByPeriodIdList(periodIdList, currentRecord.getAdmission().getId());
                                // Same test for credits, e.g. 30.0 required and 27.5 achieved
                                // holds the student back. A null credit total skips it.
                                if (totalCredits != null && totalCreditsAchieved != null && totalCredits > totalCreditsAchieved) {
                                    //Student is Not Eligible for Promotion
                                    isStudentEligibleForPromotion = false;
                                    break;
                                }

                            }
                            if (promotionCriteriaRulesCourses != null && periodIdList != null && !promotionCriteriaRulesCourses.isEmpty()) {
                                List<Long> CourseIds = promotionCriteriaRulesCourses.stream().filter(Objects::nonNull).mapToLong(course -> course != null ? course.getCourse().getId() : 0).boxed().collect(Collectors.toList());
                                if (CourseIds != null && !CourseIds.isEmpty()) {
                                    // Duplicate course ids across rule entries are collapsed
                                    // before the query.
                                    Set<Long> uniqueCourseIds = new HashSet<>(CourseIds);
                                    Boolean passCourses = studentCourseEnrollmentDAO.findAllPassCourseByCourseIds(uniqueCourseIds, currentRecord.getAdmission().getId(), periodIdList);
                                    // A true result from the DAO for the rule's course set holds
                                    // the student back. A null result or false result leaves
                                    // eligibility as it is.
                                    if (passCourses != null && passCourses) {
                                        isStudentEligibleForPromotion = false;
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
            }
            // An explicit false on the record blocks promotion even when every rule passed. A null
            // flag leaves the rule outcome in place.
            if (currentRecord.getIsEligibleForPromotion() != null && !currentRecord.getIsEligibleForPromotion()) {
                isStudentEligibleForPromotion = false;
            }
            if (currentRecord.getIsEligibleForPromotion() != null && !currentRecord.getIsEligibleForPromotion()) {
                isStudentEligibleForPromotion = false;
            }
            if (!isStudentEligibleForPromotion) {
                // Held-back students are reported back under NOT_PROMOTED_ADMISSION_IDS and get no
                // new record, promotion row or period update.
                notPromotedAdmissionIds.add(currentRecord.getAdmission().getId());
                continue;
            }
            /* otherSucceedingAL field is added to promote to different succeeding academy location */
            Boolean otherSucceedingAL = currentRecord.getBatch().getProgram().getSucceedingAcademyLocation() != null ?
                    !currentRecord.getBatch().getProgram().getAcademyLocation().getId().equals(currentRecord.getBatch().getProgram().getSucceedingAcademyLocation().getId())
                    : false;

            // Only the record marked as both current period and current section is moved on. Other
            // open records of the student are left untouched, apart from the academy location
            // update at the end of the loop.
            if (currentRecord.getIsCurrentPeriod() && currentRecord.getIsCurrentSection()) {
                // If we are here, the student is eligible for transfer

                // Create a new program batch student record and populate information
                // immediately from the current record
                ProgramBatchStudent newRecord = new ProgramBatchStudent();
                Long approveById = academiaHelper.getUserIdFromTheSecurityContext();
                User approvedBy = new User();
                if (approveById != null) {
                    approvedBy.setId(approveById);
                } else {
                    // Falls back to the fixed user id 1 when no user id is found in the security
                    // context.
                    approvedBy.setId(1L);
                }
                // If the admission is different for the next batch (PROGRMA TRANSFER scenario), then
                // we are going to create a new admission record and associate it to program batch student record.
                // If it is not a case of PROGRAM TRASNFER, then assign the current student record as the one to the new record's
                // admission
                if (programTransfer && ((generateNewAdmission != null && generateNewAdmission) || otherSucceedingAL) && succeedingPeriod != null) {
                    // Courses at the old location are unenrolled before the new admission exists.
                    // Academic and exam data are kept.
                    if(otherSucceedingAL) {
                        /* academy location change for same program level
                            * if new admissions are being created, immediate unenrollment is applied
                            * for current AL enrolled courses.
                         */
                        ProgramTransferModel model = new ProgramTransferModel();
                        model.setWhetherRetainAcademiaData(Boolean.TRUE);
                        model.setWhetherRetainExaminationData(Boolean.TRUE);
                        model.setCourseEnrollmentStatus("UNENROLLED");
                        studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(currentRecord.getAdmission().getId(), null,
                                null, model);
                    }
                    // Without a succeeding seat configuration the new record gets no admission at
                    // all. Later steps that need the admission check for null before using it.
                    if (currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig() != null) {
                        Admission admission = admissionService.promoteAdmission(currentRecord.getAdmission().getStudent().getId(), currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig().getId(), succeedingPeriod.getId(), null);
                        // The promoted admission keeps the original admission date rather than the
                        // promotion date.
                        admission.setAdmissionDate(currentRecord.getAdmission().getAdmissionDate());
                        newRecord.setAdmission(admission);
                        // The current admission status is made false and the inactive reason code is set to program transfer for future reference.
                        currentRecord.getAdmission().setActiveStatus(Boolean.FALSE);
                        currentRecord.getAdmission().setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
                        // Both the new and the old admission ids are returned under ADMISSION_IDS.
                        admissionIds.add(admission.getId());
                        admissionIds.add(currentRecord.getAdmission().getId());
                    }
                } else {
                    newRecord.setAdmission(currentRecord.getAdmission());
                }
                newRecord.setSection(null);
                newRecord.setProgramBatchPeriodConfiguration(succeedingPeriod);

                // If a program transfer is being done, then we have to associate the next to be new batch of the succeeding
                // program along with the program batch seat configuration.
                if (programTransfer) {
                    newRecord.setBatch(currentRecord.getBatch().getBatchOfSucceedingProgram());
                    newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration().getSucceedingSeatConfig());
                } else {
                    newRecord.setBatch(currentRecord.getBatch());
                    newRecord.setProgramBatchSeatConfiguration(currentRecord.getProgramBatchSeatConfiguration());
                }
                // True only when the succeeding period has registration details. In that case the
                // student's own period enrollment decides the status: IN_PROGRESS gives ENROLLED
                // with approval stamped, any other status gives REQUEST_RECEIVED, and no
                // enrollment gives PENDING. Without registration details the student is enrolled
                // and approved at once.
                if (promotionEnrollmentStatusSet) {
                    StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(succeedingPeriod.getId(), currentRecord.getAdmission().getStudent().getId());
                    if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
                        newRecord.setPromotionEnrollmentStatus((studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")) ? PromotionEnrollmentStatus.ENROLLED : PromotionEnrollmentStatus.REQUEST_RECEIVED);
                        if (studentPeriodEnrollment.getStatus().toString().equalsIgnoreCase("IN_PROGRESS")) {
                            newRecord.setRequestApprovedDate(today);
                            newRecord.setApprovedBy(approvedBy);
                        }
                        if (studentPeriodEnrollment.getPaymentTerm() != null) {
                            newRecord.setPaymentTerm(studentPeriodEnrollment.getPaymentTerm());
                        }
                    } else {
                        newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING); //if no student Period enrollment present then then period enrollment status is PENDING for promoted;
                    }
                } else {
                    newRecord.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
                    newRecord.setRequestApprovedDate(today);
                    newRecord.setApprovedBy(approvedBy);
                }
                newRecord.setEntryDate(today);
                newRecord.setIsCurrentPeriod(true);
                newRecord.setIsCurrentSection(true);
                newRecord.setIsPeriodCompleted(false);

                // The bill header carries over only when the old period and the new period share
                // the same academic term.
                if (currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId() != null
                        && currentRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId().equals(newRecord.getProgramBatchPeriodConfiguration().getAcademicTerm().getId())) {
                    newRecord.setBillHeader((currentRecord.getBillHeader() != null) ? currentRecord.getBillHeader() : null);
                }

                // Create the new record only when there is a succeeding period.
                if (succeedingPeriod != null) {
                    Long pbsecId = programBatchStudentDAO.create(newRecord);

                    /* If the current section has a succeeding section, the student is also mapped to that section
                        with a further record.
                     */
                    Section oldSection = currentRecord.getSection();
                    Section newSection = oldSection.getSuccedingSection();
                    if (newSection != null) {
                        ProgramBatchStudent newerRecord = new ProgramBatchStudent();
                        // The copy is taken before newRecord gets its exit date and loses its
                        // current-section flag, so newerRecord starts with no exit date. newRecord
                        // becomes the closed record for the old section, and newerRecord holds the
                        // succeeding section.
                        mapper.map(newRecord, newerRecord);
                        newRecord.setIsCurrentSection(false);
                        newRecord.setExitDate(today);
                        newerRecord.setSection(newSection);
                        newerRecord.setIsCurrentSection(true);
                        // When a succeeding section exists, the newer record's id is collected
                        // instead of newRecord's, so the period-enroll list points at the row that
                        // carries the section.
                        pbsIds.add(programBatchStudentDAO.create(newerRecord));
                    } else {
                        pbsIds.add(pbsecId);
                    }
                }
                currentRecord.setExitDate(today);
                if (programTransfer) {
                    currentRecord.setIsCurrentPeriod(false);
                    currentRecord.setIsCurrentSection(false);
                } else {
                    currentRecord.setIsCurrentPeriod(false);
                    currentRecord.setIsCurrentSection(false);
                }
                // The closed record's id is also collected, so PERIOD_ENROLL lists both the closed
                // rows and the new rows.
                pbsIds.add(currentRecord.getId());

                currentRecord.setIsPeriodCompleted(true);

                // Update the current record
                programBatchStudentDAO.update(currentRecord);

                // Existing promotion rows are completed and marked MANUAL. A row created here is
                // marked AUTOMATIC. Approver and date are only filled where they are still empty.
                if (currentRecord.getPromotedTo() != null && !currentRecord.getPromotedTo().isEmpty()) {
                    // Update the promotion records that already exist for the current record.
                    for (Promotion promotion : currentRecord.getPromotedTo()) {
                        if (succeedingPeriod != null) {
                            promotion.setToRecord(newRecord);
                        }
                        if (succeedingPeriod == null) {
                            promotion.setStatus(PromotionStatus.PASSED_OUT);
                        } else {
                            promotion.setStatus(PromotionStatus.PROMOTED);
                        }

                        promotion.setPromotionType(PromotionType.MANUAL);

                        if (promotion.getApprover() == null) {
                            User approver = new User();
                            approver.setId(academiaHelper.getUserFromTheSecurityContext().getId());

                            promotion.setApprover(approver);
                        }

                        if (promotion.getApprovalDate() == null) {
                            promotion.setApprovalDate(new Date());
                        }
                        promotionDAO.update(promotion);
                    }
                } else {
                    // Create the promotion record if it is not present already so that we have a track record
                    Promotion promotion = new Promotion();
                    promotion.setFromRecord(currentRecord);
                    if (succeedingPeriod != null) {
                        promotion.setToRecord(newRecord);
                    }
                    if (succeedingPeriod == null) {
                        promotion.setStatus(PromotionStatus.PASSED_OUT);
                    } else {
                        promotion.setStatus(PromotionStatus.PROMOTED);
                    }
                    // Any of these three values replaces PROMOTED or PASSED_OUT. Other values
                    // leave the status as set above.
                    if (droolStaus != null && droolStaus.equals("PROCEED")) {
                        promotion.setStatus(PromotionStatus.PROCEED);
                    }else if(droolStaus != null && droolStaus.equals("PROCEED_WITH_CONDITION")){
                        promotion.setStatus(PromotionStatus.PROCEED_WITH_CONDITION);
                    } else if (droolStaus != null && droolStaus.equals("SEMESTER_RETAKE")) {
                        promotion.setStatus(PromotionStatus.SEMESTER_RETAKE);
                    }
                    promotion.setPromotionType(PromotionType.AUTOMATIC);
                    User approver = new User();
                    approver.setId(academiaHelper.getUserFromTheSecurityContext().getId());
                    promotion.setApprover(approver);
                    promotion.setApprovalDate(new Date());
                    promotion.setRemarks("Promoted");
                    promotion.setPassFailStatus(ExamResultStatusEnum.PASS.toValue());
                    // The isForSommet drop-down gates the student journey update here, and the SQS
                    // period events below.
                    if (dropDown != null) {
                        StudentJourney currentStudentJourney = null;
                        StudentJourney futureStudentJourney = null;
                         futureStudentJourney = studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(currentRecord.getAdmission().getId(), succeedingPeriod.getId());
                         currentStudentJourney=studentJourneyDao.findStudentDetailByAdmissionIdAndPeriodId(currentRecord.getAdmission().getId(), currentRecord.getProgramBatchPeriodConfiguration().getId());

                        if (futureStudentJourney != null) {
                            // The next period's journey continues the sequence from the current
                            // one, e.g. 2 becomes 3. It stays null when the current sequence is
                            // null.
                            futureStudentJourney.setPeriodEnrollmentSeq(currentStudentJourney.getPeriodEnrollmentSeq() != null ? currentStudentJourney.getPeriodEnrollmentSeq() + 1 : null);
                            futureStudentJourney.setResultStatus(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue());

                            studentJourneyDao.update(futureStudentJourney);
                        }
                    }
                    promotionDAO.create(promotion);
                    droolStaus = null;
                }

              // Flags the student's enrollment in the succeeding period as promoted, if one
              // exists.
              StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentDAO.findByPeriodIdAndStudentId(succeedingPeriod.getId(),currentRecord.getAdmission().getStudent().getId());
                if (studentPeriodEnrollment != null && studentPeriodEnrollment.getId() > 0) {
                    studentPeriodEnrollment.setWhetherPromoted(true);
                    studentPeriodEnrollmentDAO.update(studentPeriodEnrollment);
                }

                // Period events are only built for same-program promotions. They are sent together
                // once every record has been handled.
                if (!programTransfer) {
                    if (dropDown != null) {
                        StudentPeriodSQSModel studentPeriodSQSModel = new StudentPeriodSQSModel();
                        studentPeriodSQSModel.setAdmissionId(currentRecord.getAdmission().getCode());
                        studentPeriodSQSModel.setStudentId(currentRecord.getAdmission().getStudent().getCode());
                        studentPeriodSQSModel.setPreviousSemester(currentRecord.getProgramBatchPeriodConfiguration().getProgramPeriodName());
                        studentPeriodSQSModel.setCurrentSemester(succeedingPeriod.getProgramPeriodName());
                        studentPeriodSQSModels.add(studentPeriodSQSModel);
                    }
                }

                // Check the course requisites of the enrollments in the succeeding period and de-enroll
                // the courses that the student cannot opt
                if (succeedingPeriod != null) {
                    // Each course the student already holds in the succeeding period is matched
                    // against registrable courses. The requisite check then marks the ones the
                    // student cannot take, and those are de-enrolled with reason PROMOTION.
                    List<Map> studentEnrollments = studentCourseEnrollmentService.findByAdmissionAndPeriodId(currentRecord.getAdmission().getId(), succeedingPeriod.getId());
                    if (studentEnrollments != null && !studentEnrollments.isEmpty()) {
                        for (Map map : studentEnrollments) {
                            Boolean isOptional = (Boolean) map.get("whetherOptional");
                            Long courseVariantSectionId = (Long) map.get("sectionId");
                            String courseName = (String) map.get("courseName");
                            Long selectedCourseId = (Long) map.get("courseId");
                            Long period = (Long) map.get("periodId");
                            studentId = (Long) map.get("studentId");

                            periodIdList.add(period);
                            List<Map> optionalMapList = new ArrayList<>();
                            List<Map> mandatoryMapList = new ArrayList<>();
                            Set<Long> courseVariantsIds = new HashSet<>();
                            // Optional and mandatory courses are looked up with the same call.
                            // Only optional ones also collect their course variant ids.
                            if (isOptional) {
                                optionalMapList = programBatchCourseParamameterDAO.findAllCoursesForRegistration(currentRecord.getBatch().getId(), periodIdList, courseVariantSectionId, courseName, isOptional, selectedCourseId);
                                for (Map optionalMap : optionalMapList) {
                                    optionalMap.put("whetherOptional", true);
                                    optionalMap.put("courseStatus", "Regular");
                                    courseVariantsIds.add((Long) optionalMap.get("courseVariantId"));
                                    requisiteCourseIds.add((Long) optionalMap.get("courseId"));
                                }
                                mapList.addAll(optionalMapList);
                            } else {
                                mandatoryMapList = programBatchCourseParamameterDAO.findAllCoursesForRegistration(currentRecord.getBatch().getId(), periodIdList, courseVariantSectionId, courseName, isOptional, selectedCourseId);
                                for (Map mandatoryMap : mandatoryMapList) {
                                    mandatoryMap.put("courseStatus", "Regular");
                                    mandatoryMap.put("whetherOptional", false);
                                    requisiteCourseIds.add((Long) mandatoryMap.get("courseId"));
                                }
                                mapList.addAll(mandatoryMapList);
                            }
                        }
                    }

                    if (!requisiteCourseIds.isEmpty()) {
                        programBatchCourseParamameterService.checkCourseRequisite(currentRecord.getBatch().getId(), periodIdList, currentRecord.getAdmission().getId(), studentId,
                                mapList, requisiteCourseIds);
                        List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();
                        for (Map mapOfRequiste : mapList) {
                            // Only entries whose cannotOptCourse flag is true are de-enrolled. A
                            // missing flag keeps the course.
                            if (mapOfRequiste.get("cannotOptCourse") != null && (Boolean) mapOfRequiste.get("cannotOptCourse")) {
                                WSStudentCourseEnrollments enrollment = new WSStudentCourseEnrollments();
                                enrollment.setAdmissionId(currentRecord.getAdmission().getId());
                                enrollment.setProgramBatchPeriodConfigurationId(succeedingPeriod.getId());
                                enrollment.setSectionId((Long) mapOfRequiste.get("sectionId"));
                                Long cvIds = (Long) mapOfRequiste.get("courseVariantId");
                                enrollment.setCourseVariantId(cvIds);
                                deEnrollments.add(enrollment);
                                studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(deEnrollments, false, false, "PROMOTION", null);
                            }
                        }
                    }
                }

                if (succeedingPeriod != null) {
                    ProgramBatchPeriodConfiguration succeedingPeriod1 = programBatchPeriodConfigurationDAO.findById(succeedingPeriod.getId());
                    ProgramBatchPeriodConfiguration configuration = programBatchPeriodConfigurationDAO.findById(currentRecord.getProgramBatchPeriodConfiguration().getId());
                }

                // On a program transfer, specializations are updated for the old admission. The
                // new admission is queued for the passing-out service only when a succeeding
                // period exists.
                if(programTransfer) {
                    if(newRecord.getAdmission() != null) {
                        updateStudentsCompletedSpecializations(currentRecord.getAdmission(), currentRecord.getBatch().getId());
                        if(succeedingPeriod != null) {
                            studentsPromotedToOtherProgram.add(newRecord.getAdmission().getId());
                        }
                    }
                }

                // Enrollments supplied for this admission are re-created in the succeeding period
                // under the new record's admission. Each one yields a course detail and a course
                // enrollment, both referencing entities by id only.
                if(admissionEnrollmentMap != null && !admissionEnrollmentMap.isEmpty()) {
                    if(admissionEnrollmentMap.containsKey(currentRecord.getAdmission().getId()) && succeedingPeriod != null) {
                        List<StudentCourseEnrollment> studentCourseEnrollments = admissionEnrollmentMap.get(currentRecord.getAdmission().getId());
                        if(studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
                            for(StudentCourseEnrollment stdCourseEnrollment : studentCourseEnrollments) {

                                ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();

                                ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                programBatchPeriodConfiguration.setId(succeedingPeriod.getId());
                                Admission admission = new Admission();
                                admission.setId(newRecord.getAdmission().getId());
                                CourseVariant courseVariant = new CourseVariant();
                                courseVariant.setId(stdCourseEnrollment.getCourseVariant().getId());
                                Section sec = new Section();
                                sec.setId(stdCourseEnrollment.getSection().getId());

                                programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                programBatchCourseDetail.setAdmission(admission);
                                programBatchCourseDetail.setSection(sec);
                                programBatchCourseDetail.setCourseVariant(courseVariant);
                                programBatchCourseDetail.setWhetherRequirementReceived(true);
                                programBatchCourseDetail.setWhetherEnrolled(true);
                                programBatchCourseDetail.setWhetherRejected(false);
                                programBatchCourseDetail.setWhetherDeEnrolled(false);
                                programBatchCourseDetail.setLastUpdate(new Date());
                                programBatchCourseDetail.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
                                programBatchCourseDetail.setIsCurrentSection(true);
                                programBatchCourseDetail.setRequestDate(new Date());

                                // Both lists grow together, one entry each per copied enrollment.
                                // This is why the single emptiness check after the loop covers
                                // both.
                                newProgramBatchCourseDetails.add(programBatchCourseDetail);

                                StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();

                                studentCourseEnrollment.setAdmission(admission);
                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                studentCourseEnrollment.setSection(sec);
                                studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                studentCourseEnrollment.setSectionType("CourseSection");
                                studentCourseEnrollment.setWhetherOptional(stdCourseEnrollment.getWhetherOptional());
                                studentCourseEnrollment.setEnrollmentDate(new Date());
                                studentCourseEnrollment.setWhetherAudit(false);
                                studentCourseEnrollment.setWhetherSpecialized(false);
                                studentCourseEnrollment.setWhetherCourseExempted(stdCourseEnrollment.getWhetherCourseExempted());
                                studentCourseEnrollment.setLastUpdate(new Date());
                                studentCourseEnrollment.setIsCurrentSection(true);
                                newStudentCourseEnrollment.add(studentCourseEnrollment);
                            }
                        }
                    }
                }
            }
            /* update the promoted student succeeding AL in UserAcademyLocation record */
            if(programTransfer && otherSucceedingAL) {
                UserAcademyLocation userAcademyLocation = userAcademyLocationService.findPrimary(currentRecord.getAdmission().getStudent().getId());
                userAcademyLocation.setAcademyLocation(currentRecord.getBatch().getProgram().getSucceedingAcademyLocation());
                userAcademyLocationService.update(userAcademyLocation);
            }
        }

        // Copied enrollments are saved in one batch after all students are processed.
        if(!newStudentCourseEnrollment.isEmpty()) {
            programBatchCourseDetailsService.createAll(newProgramBatchCourseDetails);
            studentCourseEnrollmentService.createAll(newStudentCourseEnrollment);
        }
        // For the students who are promoted use to another program, alert the passing out service
        if (programTransfer && !studentsPromotedToOtherProgram.isEmpty()) {
            // Any failure from the passing-out service is reported as PASSING_OUT_API_FAILING.
            try {
                passingOutService.addPromotedStudents(studentsPromotedToOtherProgram);
            } catch(Exception exception){
                throw new AcademiaApplicationException("PASSING_OUT_API_FAILING", ErrorCodeEnum.UNEXPECTED_ERROR);
            }
        }
        // NOT_PROMOTED_ADMISSION_IDS appears only when someone was held back. The other three keys
        // are always present, possibly holding empty lists.
        if (notPromotedAdmissionIds != null && !notPromotedAdmissionIds.isEmpty()) {
            mapOfMsgAndSQSEventIds.put("NOT_PROMOTED_ADMISSION_IDS", notPromotedAdmissionIds);
        }
        mapOfMsgAndSQSEventIds.put("PERIOD_ENROLL", new ArrayList<>(pbsIds));
        mapOfMsgAndSQSEventIds.put("COURSE_ENROLL", newStudentCourseEnrollment);
        mapOfMsgAndSQSEventIds.put("ADMISSION_IDS", new ArrayList<>(admissionIds));

        if (dropDown != null) {
            admissionService.studentPeriodStatusSqsEvents(studentPeriodSQSModels, "PERIOD_PROMOTION_EVENT");
        }
        return mapOfMsgAndSQSEventIds;
    }

}
