package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.common.wsentity.PeriodCourseFeeDefinationModel;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSPeriodCourseModel;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private CourseVariantDAO courseVariantDAO;

    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private StudentCourseEnrollmentChangesDAO studentCourseEnrollmentChangesDAO;

    private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    @Autowired
    private OnlineCourseEnrollmentService onlineCourseEnrollmentService;

    @Autowired
    private ProgramCoursePeriodDAO programCoursePeriodDAO;

    @Autowired
    @Qualifier("dropDownDAO")
    private DropDownDAO dropDownDAO;

    public Map<String, Set> requestForNormalCoursesOptimizeCode(List<WSCourseForStudentEnrollment> userSelectionList, List<WSCourseForStudentEnrollment> normalCourseList,
                                                                Long batchId, Long admissionId, Boolean checkConflict, Long periodId, Long studentId, Boolean timeTableClashValidationRequired, Boolean examTimeClashValidationRequired,
                                                                List<OnlineCourseEnrollment> list, Boolean sectionCapacityValidationRequired) {
        Set<Long> billHeaderIds = new HashSet<>(0);
        Set<Long> variantIds = new HashSet<>(0);
        Set<Long> studentEnrollmentIds = new HashSet<>(0);
        ENROLLLOGGER.info("Period Id " + periodId + ", ADMISSIONID " + admissionId);
        Map<Long, WSCourseForStudentEnrollment> dbMap = convert(normalCourseList);
        List<Long> selectedCourse = new ArrayList<>();
        if (checkConflict != null && checkConflict && examTimeClashValidationRequired != null && examTimeClashValidationRequired) {
            List<Long> variantIdList = new ArrayList<>();
            userSelectionList.stream().forEach(userCourse -> {
                userCourse.getComponentList().stream().forEach(userComponent -> {
                    userComponent.getVariantList().stream().forEach(userVariant -> {
                        variantIdList.add(userVariant.getVariantId());
                    });
                });
            });
            String conflicts = checkConflictsForExamTime(variantIdList);
            if (conflicts != null) {
                Map<String, Set> mapOfStringAndConflicts = new HashMap<>(0);
                mapOfStringAndConflicts.put(conflicts, billHeaderIds);
                return mapOfStringAndConflicts;
            }
        }
        if (checkConflict != null && checkConflict && timeTableClashValidationRequired != null && timeTableClashValidationRequired) {
            List<Long> variantIdList = new ArrayList<>();
            userSelectionList.stream().forEach(userCourse -> {
                userCourse.getComponentList().stream().forEach(userComponent -> {
                    userComponent.getVariantList().stream().forEach(userVariant -> {
                        variantIdList.add(userVariant.getVariantId());
                    });
                });
            });
            String conflicts = checkConflicts(variantIdList);
            if (conflicts != null) {
                Map<String, Set> mapOfStringAndConflicts = new HashMap<>(0);
                mapOfStringAndConflicts.put(conflicts, billHeaderIds);
                return mapOfStringAndConflicts;
            }
        }
        List<String> unEnrolledCourses = new ArrayList<>();
        List<ProgramBatchCourseDetail> createProgramBatchCourseDetails = new ArrayList<>();
        List<StudentCourseEnrollment> createStudentCourseEnrollments = new ArrayList<>();
        List<StudentCourseEnrollment> updateStudentCourseEnrollments = new ArrayList<>();
        List<WSCourseForStudentEnrollment> backlogCourseList = new ArrayList<>();
        // for normal enrollment courseSection / Program Batch Section
        if (userSelectionList != null && !userSelectionList.isEmpty()) {
            backlogCourseList = userSelectionList.stream().filter(userCourse -> userCourse.getCourseStatus() != null && (userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat"))).collect(Collectors.toList());
            userSelectionList.stream().forEach(userCourse -> {
                WSCourseForStudentEnrollment dbCourse1 = dbMap.get(userCourse.getCourseId());
                if (dbCourse1 != null) {
                    selectedCourse.add(userCourse.getCourseId());
                    userCourse.getComponentList().stream().forEach(userComponent -> {
                        WSComponentForStudentEnrollment dbComponent = (WSComponentForStudentEnrollment) dbCourse1.getComponentMap().get(userComponent.getComponentTypeId());
                        userComponent.getVariantList().stream().forEach(userVariant -> {
                            WSVariantForStudentEnrollment dbVariant = (WSVariantForStudentEnrollment) dbComponent.getVariantMap().get(userVariant.getVariantId());
                            if (dbVariant != null) {
                                ENROLLLOGGER.info("Variant Id " + userVariant.getVariantId() + ",User Variant WhetherRequested " + userVariant.getWhetherRequested() + " ,DB Variant WhetherRequested " + dbVariant.getWhetherRequested());
                                // the request state changed: a newly requested variant gets enrolled or requested
                                if (!userVariant.getWhetherRequested().equals(dbVariant.getWhetherRequested())) {
                                    if (userVariant.getWhetherRequested()) {
                                        Section section = new Section();
                                        section.setId(userVariant.getSectionId());
                                        if (userCourse.getSectionType().equalsIgnoreCase("CourseSection")
                                            && userVariant.getStudentCourseEnrollmentCriteria() != null
                                            && (userVariant.getStudentCourseEnrollmentCriteria().equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())
                                            || userVariant.getWhetherCourseExempted())) {
                                            ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                            programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
                                            programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                            Admission admission = new Admission();
                                            admission.setId(admissionId);
                                            programBatchCourseDetail.setAdmission(admission);
                                            ExamCenterCSM examCenter = new ExamCenterCSM();
                                            if (userCourse.getExamCenterId() != null) {
                                                examCenter.setId(userCourse.getExamCenterId());
                                            } else {
                                                examCenter = null;
                                            }
                                            programBatchCourseDetail.setExamCenterName(examCenter);
                                            CourseVariant courseVariant = new CourseVariant();
                                            courseVariant.setId(userVariant.getVariantId());
                                            programBatchCourseDetail.setSection(section);
                                            programBatchCourseDetail.setCourseVariant(courseVariant);
                                            programBatchCourseDetail.setWhetherRequirementReceived(true);
                                            programBatchCourseDetail.setWhetherEnrolled(true);
                                            programBatchCourseDetail.setWhetherRejected(false);
                                            programBatchCourseDetail.setWhetherDeEnrolled(false);
                                            programBatchCourseDetail.setLastUpdate(new Date());
                                            programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
                                            programBatchCourseDetail.setIsCurrentSection(true);
                                            programBatchCourseDetail.setRequestDate(new Date());
                                            if (userCourse.getCourseGroupId() != null) {
                                                programBatchCourseDetail.setCourseGroupId(userCourse.getCourseGroupId());
                                            }
                                            createProgramBatchCourseDetails.add(programBatchCourseDetail);
                                            StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
                                            studentCourseEnrollment.setAdmission(admission);
                                            studentCourseEnrollment.setExamCenterName(examCenter);
                                            studentCourseEnrollment.setCourseVariant(courseVariant);
                                            studentCourseEnrollment.setSection(section);
                                            studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                            studentCourseEnrollment.setSectionType("CourseSection");
                                            studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
                                            studentCourseEnrollment.setEnrollmentDate(new Date());
                                            studentCourseEnrollment.setWhetherAudit(false);
                                            studentCourseEnrollment.setWhetherSpecialized(false);
                                            studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                                            studentCourseEnrollment.setLastUpdate(new Date());
                                            studentCourseEnrollment.setIsCurrentSection(true);
                                            studentCourseEnrollment.setMidtermGradeMarks(userVariant.getMidtermGrade());
                                            if (userCourse.getCourseGroupId() != null) {
                                                studentCourseEnrollment.setCourseGroupId(userCourse.getCourseGroupId());
                                            }
                                            studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());
                                            if (userCourse.getCourseStatus() != null
                                                && (userCourse.getCourseStatus().equalsIgnoreCase("Repeat")
                                                || userCourse.getCourseStatus().equalsIgnoreCase("Backlog"))
                                                && userCourse.getPreviousperiodId() != null) {
                                                studentCourseEnrollment.setPreviousperiodId(userCourse.getPreviousperiodId());
                                            }
                                            studentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
                                            if (userCourse.getFeePlanRuleId() != null) {
                                                studentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
                                            }
                                            if (userCourse.getStudentId() != null) {
                                                studentCourseEnrollment.setStudentIdTransient(userCourse.getStudentId());
                                            }
                                            /* setting creditFee Amount & CreditFee Mapping Id */
                                            if (userCourse.getCerditFeeMappingId() != null) {
                                                studentCourseEnrollment.setCerditFeeAmountTransient(userCourse.getModuleFee());
                                                studentCourseEnrollment.setCerditFeeMappingIdTransient(userCourse.getCerditFeeMappingId());
                                                studentCourseEnrollment.setOnlineCourseEnrollmentId(userCourse.getOnlineCourseEnrollmentId());
                                            }
                                            createStudentCourseEnrollments.add(studentCourseEnrollment);
                                        } else if (checkPBSAndFCFS(userCourse.getSectionType(), userCourse.getCourseId(), batchId)) {
                                            if (isSectionLimitExceed(userCourse.getPeriodId(), userVariant.getVariantId())) {
                                                CourseVariant variant = this.courseVariantDAO.findById(userVariant.getVariantId());
                                                unEnrolledCourses.add(variant.getCourse().getCourseCode());
                                            } else {
                                                ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                                ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                                programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
                                                programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                                Admission admission = new Admission();
                                                admission.setId(admissionId);
                                                programBatchCourseDetail.setAdmission(admission);
                                                ExamCenterCSM examCenter = new ExamCenterCSM();
                                                if (userCourse.getExamCenterId() != null) {
                                                    examCenter.setId(userCourse.getExamCenterId());
                                                } else {
                                                    examCenter = null;
                                                }
                                                programBatchCourseDetail.setExamCenterName(examCenter);
                                                CourseVariant courseVariant = new CourseVariant();
                                                courseVariant.setId(userVariant.getVariantId());
                                                programBatchCourseDetail.setCourseVariant(courseVariant);
                                                programBatchCourseDetail.setSection(section);
                                                programBatchCourseDetail.setWhetherRequirementReceived(true);
                                                programBatchCourseDetail.setWhetherEnrolled(true);
                                                programBatchCourseDetail.setWhetherRejected(false);
                                                programBatchCourseDetail.setWhetherDeEnrolled(false);
                                                programBatchCourseDetail.setLastUpdate(new Date());
                                                programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
                                                programBatchCourseDetail.setIsCurrentSection(true);
                                                programBatchCourseDetail.setRequestDate(new Date());
                                                if (userCourse.getCourseGroupId() != null) {
                                                    programBatchCourseDetail.setCourseGroupId(userCourse.getCourseGroupId());
                                                }
                                                createProgramBatchCourseDetails.add(programBatchCourseDetail);
                                                StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
                                                studentCourseEnrollment.setAdmission(admission);
                                                studentCourseEnrollment.setExamCenterName(examCenter);
                                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                                studentCourseEnrollment.setSection(section);
                                                studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                                studentCourseEnrollment.setSectionType("ProgramBatchSection");
                                                studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
                                                studentCourseEnrollment.setEnrollmentDate(new Date());
                                                studentCourseEnrollment.setWhetherAudit(false);
                                                studentCourseEnrollment.setWhetherSpecialized(false);
                                                studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                                                studentCourseEnrollment.setLastUpdate(new Date());
                                                studentCourseEnrollment.setIsCurrentSection(true);
                                                studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());
                                                if (userCourse.getCourseStatus() != null
                                                    && (userCourse.getCourseStatus().equalsIgnoreCase("Repeat")
                                                    || userCourse.getCourseStatus().equalsIgnoreCase("Backlog"))
                                                    && userCourse.getPreviousperiodId() != null) {
                                                    studentCourseEnrollment.setPreviousperiodId(userCourse.getPreviousperiodId());
                                                }
                                                studentCourseEnrollment.setMidtermGradeMarks(userVariant.getMidtermGrade());
                                                if (userCourse.getCourseGroupId() != null) {
                                                    studentCourseEnrollment.setCourseGroupId(userCourse.getCourseGroupId());
                                                }
                                                studentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
                                                if (userCourse.getFeePlanRuleId() != null) {
                                                    studentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
                                                }

                                                if (userCourse.getStudentId() != null) {
                                                    studentCourseEnrollment.setStudentIdTransient(userCourse.getStudentId());
                                                }
                                                /* setting creditFee Amount & CreditFee Mapping Id */
                                                if (userCourse.getCerditFeeMappingId() != null) {
                                                    studentCourseEnrollment.setCerditFeeAmountTransient(userCourse.getModuleFee());
                                                    studentCourseEnrollment.setCerditFeeMappingIdTransient(userCourse.getCerditFeeMappingId());
                                                    studentCourseEnrollment.setOnlineCourseEnrollmentId(userCourse.getOnlineCourseEnrollmentId());
                                                }
                                                createStudentCourseEnrollments.add(studentCourseEnrollment);
                                                variantIds.add(userVariant.getVariantId());
                                            }
                                        } else {
                                            ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                            programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
                                            programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                            Admission admission = new Admission();
                                            admission.setId(admissionId);
                                            programBatchCourseDetail.setAdmission(admission);
                                            ExamCenterCSM examCenter = new ExamCenterCSM();
                                            if (userCourse.getExamCenterId() != null) {
                                                examCenter.setId(userCourse.getExamCenterId());
                                            } else {
                                                examCenter = null;
                                            }
                                            programBatchCourseDetail.setExamCenterName(examCenter);
                                            CourseVariant courseVariant = new CourseVariant();
                                            courseVariant.setId(userVariant.getVariantId());
                                            programBatchCourseDetail.setCourseVariant(courseVariant);
                                            programBatchCourseDetail.setSection(section);
                                            programBatchCourseDetail.setWhetherRequirementReceived(true);
                                            programBatchCourseDetail.setWhetherEnrolled(false);
                                            programBatchCourseDetail.setWhetherRejected(false);
                                            programBatchCourseDetail.setWhetherDeEnrolled(false);
                                            programBatchCourseDetail.setLastUpdate(new Date());
                                            programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
                                            programBatchCourseDetail.setIsCurrentSection(true);
                                            programBatchCourseDetail.setRequestDate(new Date());
                                            createProgramBatchCourseDetails.add(programBatchCourseDetail);
                                        }
                                    }
                                } else {
                                    ENROLLLOGGER.info("Variant Id " + userVariant.getVariantId() + ",User Variant WhetherCourseExempted " + userVariant.getWhetherCourseExempted() + " ,DB Variant WhetherCourseExempted " + dbVariant.getWhetherCourseExempted());
                                    // for correction of course exempt
                                    if (!userVariant.getWhetherCourseExempted().equals(dbVariant.getWhetherCourseExempted())) {
                                        StudentCourseEnrollment studentCourseEnrollment = this.studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admissionId, userVariant.getVariantId(), userCourse.getPeriodId(), null);
                                        if (studentCourseEnrollment != null) {
                                            studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                                            updateStudentCourseEnrollments.add(studentCourseEnrollment);
                                        } else {
                                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                            programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
                                            Admission admission = new Admission();
                                            admission.setId(admissionId);
                                            studentCourseEnrollment = new StudentCourseEnrollment();
                                            studentCourseEnrollment.setAdmission(admission);
                                            ExamCenterCSM examCenter = new ExamCenterCSM();
                                            if (userCourse.getExamCenterId() != null) {
                                                examCenter.setId(userCourse.getExamCenterId());
                                            } else {
                                                examCenter = null;
                                            }
                                            studentCourseEnrollment.setExamCenterName(examCenter);
                                            CourseVariant courseVariant = new CourseVariant();
                                            courseVariant.setId(userVariant.getVariantId());
                                            studentCourseEnrollment.setCourseVariant(courseVariant);
                                            Section section = new Section();
                                            section.setId(userVariant.getSectionId());
                                            studentCourseEnrollment.setSection(section);
                                            studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                            studentCourseEnrollment.setSectionType(userCourse.getSectionType());
                                            studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
                                            studentCourseEnrollment.setEnrollmentDate(new Date());
                                            studentCourseEnrollment.setWhetherAudit(false);
                                            studentCourseEnrollment.setWhetherSpecialized(false);
                                            studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                                            studentCourseEnrollment.setLastUpdate(new Date());
                                            studentCourseEnrollment.setIsCurrentSection(true);
                                            studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());
                                            studentCourseEnrollment.setMidtermGradeMarks(userVariant.getMidtermGrade());
                                            studentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
                                            if (userCourse.getCourseStatus() != null
                                                && (userCourse.getCourseStatus().equalsIgnoreCase("Repeat")
                                                || userCourse.getCourseStatus().equalsIgnoreCase("Backlog"))
                                                && userCourse.getPreviousperiodId() != null) {
                                                studentCourseEnrollment.setPreviousperiodId(userCourse.getPreviousperiodId());
                                            }
                                            if (userCourse.getFeePlanRuleId() != null) {
                                                studentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
                                            }

                                            if (userCourse.getStudentId() != null) {
                                                studentCourseEnrollment.setStudentIdTransient(userCourse.getStudentId());
                                            }
                                            /* setting creditFee Amount & CreditFee Mapping Id */
                                            if (userCourse.getCerditFeeMappingId() != null) {
                                                studentCourseEnrollment.setCerditFeeAmountTransient(userCourse.getModuleFee());
                                                studentCourseEnrollment.setCerditFeeMappingIdTransient(userCourse.getCerditFeeMappingId());
                                                studentCourseEnrollment.setOnlineCourseEnrollmentId(userCourse.getOnlineCourseEnrollmentId());
                                            }
                                            createStudentCourseEnrollments.add(studentCourseEnrollment);
                                            variantIds.add(userVariant.getVariantId());
                                        }
                                    }
                                }
                            }
                        });
                    });
                }
            });
        }
        if (sectionCapacityValidationRequired != null && sectionCapacityValidationRequired) {
            Set<Long> selectedCourseVarient = new HashSet<>();
            createStudentCourseEnrollments.forEach(e -> selectedCourseVarient.add(e.getCourseVariant().getId()));
            List<NameValueModel> getEnrollments = studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(selectedCourseVarient, null, false);
            Map<Long, NameValueModel> stdEnrollmentMap = getEnrollments.stream().collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
            for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollments) {
                if (stdEnrollmentMap.containsKey(studentCourseEnrollment.getCourseVariant().getId())) {
                    NameValueModel nameValueModel = stdEnrollmentMap.get(studentCourseEnrollment.getCourseVariant().getId());
                    Long studentCount = nameValueModel.getSecondId();
                    Long maxEnrolled = nameValueModel.getSequence() != null ? (long) nameValueModel.getSequence().intValue() : 0L;
                    if (studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {
                        throw new AcademiaApplicationException(new String("Capacity of the Course " + nameValueModel.getCode() + " has Exhausted!"), ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                }
            }
        }
        List<ProgramBatchCourseDetail> createProgramBatchCourseDetailList = new ArrayList<>();
        List<StudentCourseEnrollment> createStudentCourseEnrollmentList = new ArrayList<>();
        lock.writeLock().lock();
        try {
            List<Long> periodIds = new ArrayList<>();
            periodIds.add(periodId);
            List<WSPeriodCourseModel> enrolledCourseList = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId, periodIds);
            Set<Long> enrolledcourseVarientIds = enrolledCourseList.stream().map(WSPeriodCourseModel::getCourseVariantId).collect(Collectors.toSet());
            createStudentCourseEnrollments.forEach(action -> {
                if (!enrolledcourseVarientIds.contains(action.getCourseVariant().getId())) {
                    createStudentCourseEnrollmentList.add(action);
                }
            });
            createProgramBatchCourseDetails.forEach(action -> {
                if (!enrolledcourseVarientIds.contains(action.getCourseVariant().getId())) {
                    createProgramBatchCourseDetailList.add(action);
                }
            });
            if (!createProgramBatchCourseDetails.isEmpty()) {
                this.programBatchCourseDetailsDAO.createAll(createProgramBatchCourseDetailList);
            }
            if (!createStudentCourseEnrollmentList.isEmpty()) {
                this.studentCourseEnrollmentDAO.createAll(createStudentCourseEnrollmentList);
                for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollmentList) {
                    studentEnrollmentIds.add(studentCourseEnrollment.getId());
                    Long periodIdTemp = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
                    Long courseVariantIdTemp = studentCourseEnrollment.getCourseVariant().getId();
                    CourseVariant courseVariantData = this.courseVariantDAO.findCoursesByCourseVariantId(courseVariantIdTemp);
                    Long tempCourseId = null;
                    Long parentCourseId;
                    if (courseVariantData.getCourse().getParentCourse() != null && courseVariantData.getCourse().getParentCourse().getId() != null) {
                        tempCourseId = courseVariantData.getCourse().getParentCourse().getId();
                    } else {
                        tempCourseId = courseVariantData.getCourse().getId();
                    }
                    List<CourseVariant> courseIdData = this.courseVariantDAO.findAllCourseVariantsUsingCourseId(tempCourseId, null);
                    List<PeriodCourseFeeDefinationModel> courseFeeDefinationData = new ArrayList<>();
                    parentCourseId = null;
                    for (CourseVariant courseData : courseIdData) {
                        if (courseData.getCourse().getParentCourse() != null) {
                            parentCourseId = courseData.getCourse().getParentCourse().getId();
                            break;
                        }
                    }
                    if (!courseIdData.isEmpty() && parentCourseId != null) {
                        courseFeeDefinationData = this.programCoursePeriodDAO.findCourseFeeDefinationByCriteria(null, null, null, periodIdTemp, parentCourseId);
                    }
                    Date billingDate = new Date();
                    LocalDate billing = billingDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                    if (!courseFeeDefinationData.isEmpty() && courseFeeDefinationData.get(0) != null && courseFeeDefinationData.get(0).getCourseFeeDefinationId() != null) {
                        billingDate = courseFeeDefinationData.get(0).getBillingDate();
                    }

                    if (this.organizationService.findOrganization().getWhetherCourseFeeDefinitionConfig().equals(Boolean.FALSE)) {
                        LocalDate today = LocalDate.now();

                        if (billing.equals(today) || courseFeeDefinationData.isEmpty()) {
                            billCreationForStudentCourseEnrollment(studentCourseEnrollment, billHeaderIds, list);
                        }
                    }
                    // save the online course enrollments
                    if (null != list && !list.isEmpty()) {
                        onlineCourseEnrollmentService.updateAll(list);
                    }
                }

                DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");

                if (retriggerJobAmendmentLetter != null) {

                    StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();

                    Admission adm = new Admission();
                    adm.setId(admissionId);

                    changes.setAdmission(adm);
                    changes.setDate(new Date());
                    changes.setStatus(TvetStatusEnum.IN_PROGRESS);
                    changes.setLastUpdate(new Date());

                    User user = new User();
                    user.setId(this.academiaHelper.getUserFromTheSecurityContext().getId());
                    changes.setLastUpdatedBy(user);

                    studentCourseEnrollmentChangesDAO.create(changes);
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
        if (!updateStudentCourseEnrollments.isEmpty()) {
            this.studentCourseEnrollmentDAO.updateAll(updateStudentCourseEnrollments);
        }
        if (normalCourseList != null && !normalCourseList.isEmpty()) {
            for (WSCourseForStudentEnrollment dbCourse : normalCourseList) {
                if (!selectedCourse.contains(dbCourse.getCourseId())) {
                    List<WSComponentForStudentEnrollment> componentList = dbCourse.getComponentList();
                    for (WSComponentForStudentEnrollment componentForStudentEnrollment : componentList) {
                        List<WSVariantForStudentEnrollment> wsVariantForStudentEnrollments = componentForStudentEnrollment.getVariantList();
                        for (WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsVariantForStudentEnrollments) {
                            if (wsVariantForStudentEnrollment.getWhetherRequested()) {
                                if (!wsVariantForStudentEnrollment.getWhetherDeEnroll()) {
                                }
                            }
                        }
                    }
                }
            }
        }
        if (backlogCourseList != null && backlogCourseList.size() > 0) {
            mapBackLogCourseVariantInProgramBatchPeriodParam(backlogCourseList, batchId, periodId);
        }
        Map<String, Set> mapOfStringAndBillId = new LinkedHashMap<>(0);
        if (unEnrolledCourses.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("FAILED:");
            for (String course : unEnrolledCourses) {
                sb.append(course).append(", ");
            }
            mapOfStringAndBillId.put(sb.toString(), billHeaderIds);
            return mapOfStringAndBillId;
        }
        mapOfStringAndBillId.put("VARIANTS", variantIds);
        mapOfStringAndBillId.put("SUCCESS", billHeaderIds);
        mapOfStringAndBillId.put("SQSEVENT", studentEnrollmentIds);
        return mapOfStringAndBillId;
    }

}
