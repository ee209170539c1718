package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.VoucherService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements
        StudentCourseEnrollmentService {

    private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private CourseVariantDAO courseVariantDAO;

    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private BillHeaderService billHeaderService;

    @Autowired
    private CourseDAO courseDAO;

    @Autowired
    private VoucherService voucherService;

    @Autowired
    private FeePlanRuleService feePlanRuleService;

    @Autowired
    private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

    @Autowired
    private UserDAO userDAO;

    public Map<String, Set> requestForNormalCourses(List<WSCourseForStudentEnrollment> userSelectionList,
                                                    List<WSCourseForStudentEnrollment> normalCourseList, Long batchId,
                                                    Long admissionId, Boolean checkConflict, Long periodId,
                                                    Long studentId) {
        Set<Long> billHeaderIds = new HashSet<>(0);
        Set<Long> studentEnrollmentIds = new HashSet<>(0);
        Set<Long> variantIds = new HashSet<>(0);
        ENROLLLOGGER.info("Period Id " + periodId + ", ADMISSIONID " + admissionId);
        Map<Long, WSCourseForStudentEnrollment> dbMap = convert(normalCourseList);
        List<Long> selectedCourse = new ArrayList<>();
        if (checkConflict != null && checkConflict) {
            List<Long> variantIdList = new ArrayList<>();

            userSelectionList.stream().forEach(userCourse -> userCourse.getComponentList().stream()
                    .forEach(userComponent -> userComponent.getVariantList().stream()
                            .forEach(userVariant -> variantIdList.add(userVariant.getVariantId()))));
            String conflicts = checkConflicts(variantIdList);
            if (conflicts != null) {
                Map<String, Set> mapOfStringAndConflicts = new HashMap<>(0);
                mapOfStringAndConflicts.put(conflicts, billHeaderIds);
                return mapOfStringAndConflicts;
            }
        }
        List<String> unEnrolledCourses = new ArrayList<>();
        List<WSCourseForStudentEnrollment> backlogCourseList = userSelectionList.stream().filter(userCourse -> userCourse
                .getCourseStatus() != null
                && (userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat")))
                .collect(Collectors.toList());

        userSelectionList.stream().forEach(userCourse -> {
            selectedCourse.add(userCourse.getCourseId());
            WSCourseForStudentEnrollment dbCourse1 = dbMap.get(userCourse.getCourseId());
            userCourse.getComponentList().stream().forEach(userComponent -> {
                WSComponentForStudentEnrollment dbComponent = (WSComponentForStudentEnrollment) dbCourse1.getComponentMap().get(userComponent.getComponentTypeId());
                userComponent.getVariantList().stream().forEach(userVariant -> {
                    WSVariantForStudentEnrollment dbVariant = (WSVariantForStudentEnrollment) dbComponent.getVariantMap().get(userVariant.getVariantId());
                    ENROLLLOGGER.info("Variant Id " + userVariant.getVariantId() + ",User Variant WhetherRequested " + userVariant.getWhetherRequested() + " ,DB Variant WhetherRequested " + dbVariant.getWhetherRequested());
                    if (!userVariant.getWhetherRequested().equals(dbVariant.getWhetherRequested())) {
                        if (userVariant.getWhetherRequested()) {
                            Section section = new Section();
                            section.setId(userVariant.getSectionId());

                            if (userCourse.getSectionType().equalsIgnoreCase("CourseSection")
                                    && userVariant.getStudentCourseEnrollmentCriteria() != null
                                    && (userVariant.getStudentCourseEnrollmentCriteria()
                                    .equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())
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

                                programBatchCourseDetailsDAO.create(programBatchCourseDetail);

                                StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
                                studentCourseEnrollment.setAdmission(admission);
                                studentCourseEnrollment.setExamCenterName(examCenter);
                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                studentCourseEnrollment.setSection(section);
                                studentCourseEnrollment
                                        .setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                studentCourseEnrollment.setSectionType("CourseSection");
                                studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
                                studentCourseEnrollment.setEnrollmentDate(new Date());
                                studentCourseEnrollment.setWhetherAudit(false);
                                studentCourseEnrollment.setWhetherSpecialized(false);
                                studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                                studentCourseEnrollment.setLastUpdate(new Date());
                                studentCourseEnrollment.setIsCurrentSection(true);
                                studentCourseEnrollment.setMidtermGradeMarks(userVariant.getMidtermGrade());
                                studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());

                                Long studentCourseEnrollmentId = studentCourseEnrollmentDAO.create(studentCourseEnrollment);
                                studentEnrollmentIds.add(studentCourseEnrollmentId);
                                variantIds.add(userVariant.getVariantId());
                                studentCourseEnrollment = studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);

                                User user = userDAO.findUserByAdmissionId(admission.getId());

                                User userSetModel = new User();
                                userSetModel.setId(user.getId());
                                Student studentSetModel = new Student();
                                studentSetModel.setId(user.getId());
                                //CREATE BILL VOUCHER.................
                                Course courseDetail = courseDAO.findCourseByCVId(studentCourseEnrollment.getCourseVariant().getId());
                                if (userCourse.getCourseStatus().equals("Repeat")) {
                                    List<NameValueModel> course1 = courseDAO.findCourseByVariantId(null, studentCourseEnrollment.getCourseVariant().getId());
                                    Integer enrollmentNumber = findRepeatCourseCountByAdmissionId(studentCourseEnrollment.getAdmission().getId(),
                                            studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), course1.get(0).getId());
                                    FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                                    FeePlanRule feePlanRule = feePlanRuleService.findForRepetationStage(enrollmentNumber + 1, studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), course1.get(0).getId());
                                    if (feePlanRule != null) {
                                        fppc.setFeePlanRule(feePlanRule);
                                        fppc.setUser(userSetModel);
                                        fppc.setStudent(studentSetModel);
                                        fppc.setJoinSequence(1L);
                                        fppc.setJoinDate(new Date());
                                        fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                                        Long billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, courseDetail.getId());
                                        if (billId != null) {
                                            BillHeader billHeader = billHeaderService.findById(billId);
                                            voucherService.createBillVoucherDetails(billHeader);
                                            studentCourseEnrollment.setBillHeader(billHeader);
                                            studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                                        }
                                    } else if (userCourse.getFeePlanRuleId() != null) {
                                        FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
                                        feePlanRuleLocalModel.setId(userCourse.getFeePlanRuleId());
                                        fppc.setFeePlanRule(feePlanRuleLocalModel);
                                        fppc.setUser(userSetModel);
                                        fppc.setStudent(studentSetModel);
                                        fppc.setJoinSequence(1L);
                                        fppc.setJoinDate(new Date());
                                        fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                                        Long billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, courseDetail.getId());
                                        if (billId != null) {
                                            BillHeader billHeader = billHeaderService.findById(billId);
                                            voucherService.createBillVoucherDetails(billHeader);
                                            studentCourseEnrollment.setBillHeader(billHeader);
                                            studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                                        }
                                    } else {
                                        billCreationProcess(billHeaderIds, studentCourseEnrollment);
                                    }
                                } else if (userCourse.getFeePlanRuleId() != null) {
                                    User userCourseSetModel = new User();
                                    userCourseSetModel.setId(userCourse.getStudentId());
                                    Student userCourseStudentSetModel = new Student();
                                    userCourseStudentSetModel.setId(userCourse.getStudentId());
                                    FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
                                    feePlanRuleLocalModel.setId(userCourse.getFeePlanRuleId());
                                    FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                                    fppc.setFeePlanRule(feePlanRuleLocalModel);
                                    fppc.setUser(userCourseSetModel);
                                    fppc.setStudent(userCourseStudentSetModel);
                                    fppc.setJoinSequence(1L);
                                    fppc.setJoinDate(new Date());
                                    fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                                    Long billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, courseDetail.getId());
                                    if (billId != null) {
                                        BillHeader billHeader = billHeaderService.findById(billId);
                                        voucherService.createBillVoucherDetails(billHeader);
                                        studentCourseEnrollment.setBillHeader(billHeader);
                                        studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                                    }
                                } else {
                                    billCreationProcess(billHeaderIds, studentCourseEnrollment);
                                }
                            } else {
                                if (checkPBSAndFCFS(userCourse.getSectionType(), userCourse.getCourseId(), batchId)) {
                                    if (isSectionLimitExceed(userCourse.getPeriodId(), userVariant.getVariantId())) {
                                        CourseVariant variant = courseVariantDAO.findById(userVariant.getVariantId());
                                        unEnrolledCourses.add(variant.getCourse().getCourseCode());
                                    } else {

                                        ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                        ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                        programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
                                        programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                        Admission admission = new Admission();
                                        admission.setId(admissionId);

                                        programBatchCourseDetail.setAdmission(admission);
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

                                        programBatchCourseDetailsDAO.create(programBatchCourseDetail);

                                        StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
                                        studentCourseEnrollment.setAdmission(admission);
                                        studentCourseEnrollment.setCourseVariant(courseVariant);
                                        studentCourseEnrollment.setSection(section);
                                        studentCourseEnrollment
                                                .setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                        studentCourseEnrollment.setSectionType("ProgramBatchSection");
                                        studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
                                        studentCourseEnrollment.setEnrollmentDate(new Date());
                                        studentCourseEnrollment.setWhetherAudit(false);
                                        studentCourseEnrollment.setWhetherSpecialized(false);
                                        studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                                        studentCourseEnrollment.setLastUpdate(new Date());
                                        studentCourseEnrollment.setIsCurrentSection(true);
                                        studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());
                                        studentCourseEnrollment.setMidtermGradeMarks(userVariant.getMidtermGrade());
                                        Long studentCourseEnrollmentId = studentCourseEnrollmentDAO.create(studentCourseEnrollment);

                                        variantIds.add(userVariant.getVariantId());
                                        studentCourseEnrollment = studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);

                                        User user = userDAO.findUserByAdmissionId(admission.getId());

                                        User userSetModel = new User();
                                        userSetModel.setId(user.getId());
                                        Student studentSetModel = new Student();
                                        studentSetModel.setId(user.getId());
                                        //CREATE BILL VOUCHER.................
                                        Course courseDetail = courseDAO.findCourseByCVId(studentCourseEnrollment.getCourseVariant().getId());
                                        if (userCourse.getCourseStatus().equals("Repeat")) {
                                            List<NameValueModel> course1 = courseDAO.findCourseByVariantId(null, studentCourseEnrollment.getCourseVariant().getId());
                                            Integer enrollmentNumber = findRepeatCourseCountByAdmissionId(studentCourseEnrollment.getAdmission().getId(),
                                                    studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), course1.get(0).getId());
                                            FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                                            FeePlanRule feePlanRule = feePlanRuleService.findForRepetationStage(enrollmentNumber + 1, studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), course1.get(0).getId());
                                            if (feePlanRule != null) {
                                                fppc.setFeePlanRule(feePlanRule);
                                                fppc.setUser(userSetModel);
                                                fppc.setStudent(studentSetModel);
                                                fppc.setJoinSequence(1L);
                                                fppc.setJoinDate(new Date());
                                                fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                                                Long billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, courseDetail.getId());
                                                if (billId != null) {
                                                    BillHeader billHeader = billHeaderService.findById(billId);
                                                    voucherService.createBillVoucherDetails(billHeader);
                                                    studentCourseEnrollment.setBillHeader(billHeader);
                                                    studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                                                }
                                            } else if (userCourse.getFeePlanRuleId() != null) {
                                                FeePlanRule feePlanRuleModel = new FeePlanRule();
                                                feePlanRuleModel.setId(userCourse.getFeePlanRuleId());
                                                fppc.setFeePlanRule(feePlanRuleModel);
                                                fppc.setUser(userSetModel);
                                                fppc.setStudent(studentSetModel);
                                                fppc.setJoinSequence(1L);
                                                fppc.setJoinDate(new Date());
                                                fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                                                Long billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, courseDetail.getId());
                                                if (billId != null) {
                                                    BillHeader billHeader = billHeaderService.findById(billId);
                                                    voucherService.createBillVoucherDetails(billHeader);
                                                    studentCourseEnrollment.setBillHeader(billHeader);
                                                    studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                                                }
                                            } else {
                                                billCreationProcess(billHeaderIds, studentCourseEnrollment);
                                            }
                                        } else if (userCourse.getFeePlanRuleId() != null) {
                                            User userCourseSetModel = new User();
                                            userCourseSetModel.setId(userCourse.getStudentId());
                                            Student userCourseStudentSetModel = new Student();
                                            userCourseStudentSetModel.setId(userCourse.getStudentId());
                                            FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
                                            feePlanRuleLocalModel.setId(userCourse.getFeePlanRuleId());
                                            FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                                            fppc.setFeePlanRule(feePlanRuleLocalModel);
                                            fppc.setUser(userCourseSetModel);
                                            fppc.setStudent(userCourseStudentSetModel);
                                            fppc.setJoinSequence(1L);
                                            fppc.setJoinDate(new Date());
                                            fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                                            Long billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, courseDetail.getId());
                                            if (billId != null) {
                                                BillHeader billHeader = billHeaderService.findById(billId);
                                                voucherService.createBillVoucherDetails(billHeader);
                                                studentCourseEnrollment.setBillHeader(billHeader);
                                                studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                                            }
                                        } else {
                                            billCreationProcess(billHeaderIds, studentCourseEnrollment);
                                        }
                                    }
                                } else {

                                    ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                    ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                    programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
                                    programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                    Admission admission = new Admission();
                                    admission.setId(admissionId);

                                    programBatchCourseDetail.setAdmission(admission);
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
                                    programBatchCourseDetailsDAO.create(programBatchCourseDetail);

                                }
                            }

                        } else {
                            // Delete when the requested course gets unchecked
                            try {
                                programBatchCourseDetailsDAO.deleteByPeriodAdmissionVariant(userCourse.getPeriodId(), admissionId,
                                        userVariant.getVariantId());
                                studentCourseEnrollmentDAO.deleteByPeriodAdmissionVariant(userCourse.getPeriodId(), admissionId,
                                        userVariant.getVariantId());
                            } catch (Exception e) {
                                ENROLLLOGGER.error(e);

                            }
                        }

                    } else {
                        ENROLLLOGGER.info("Variant Id " + userVariant.getVariantId() + ",User Variant WhetherCourseExempted " + userVariant.getWhetherCourseExempted() + " ,DB Variant WhetherCourseExempted " + dbVariant.getWhetherCourseExempted());
                        if (!userVariant.getWhetherCourseExempted().equals(dbVariant.getWhetherCourseExempted())) {
                            StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admissionId, userVariant.getVariantId(), userCourse.getPeriodId(), null);
                            if (studentCourseEnrollment != null) {
                                studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                                studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                            } else {
                                ProgramBatchPeriodConfiguration
                                        programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
                                Admission admission = new Admission();
                                admission.setId(admissionId);
                                studentCourseEnrollment = new StudentCourseEnrollment();
                                studentCourseEnrollment.setAdmission(admission);
                                CourseVariant courseVariant = new CourseVariant();
                                courseVariant.setId(userVariant.getVariantId());
                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                Section section = new Section();
                                section.setId(userVariant.getSectionId());
                                studentCourseEnrollment.setSection(section);
                                studentCourseEnrollment
                                        .setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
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
                                Long studentCourseEnrollmentId = studentCourseEnrollmentDAO.create(studentCourseEnrollment);
                                variantIds.add(userVariant.getVariantId());
                                studentCourseEnrollment = studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);

                                User user = userDAO.findUserByAdmissionId(admission.getId());

                                User userSetModel = new User();
                                userSetModel.setId(user.getId());
                                Student studentSetModel = new Student();
                                studentSetModel.setId(user.getId());
                                //CREATE BILL VOUCHER.................
                                Course courseDetail = courseDAO.findCourseByCVId(studentCourseEnrollment.getCourseVariant().getId());
                                if (userCourse.getCourseStatus().equals("Repeat")) {
                                    List<NameValueModel> course1 = courseDAO.findCourseByVariantId(null, studentCourseEnrollment.getCourseVariant().getId());
                                    Integer enrollmentNumber = findRepeatCourseCountByAdmissionId(studentCourseEnrollment.getAdmission().getId(),
                                            studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), course1.get(0).getId());
                                    FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                                    FeePlanRule feePlanRule = feePlanRuleService.findForRepetationStage(enrollmentNumber + 1, studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), course1.get(0).getId());
                                    if (feePlanRule != null) {
                                        fppc.setFeePlanRule(feePlanRule);
                                        fppc.setUser(userSetModel);
                                        fppc.setStudent(studentSetModel);
                                        fppc.setJoinSequence(1L);
                                        fppc.setJoinDate(new Date());
                                        fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                                        Long billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, courseDetail.getId());
                                        if (billId != null) {
                                            BillHeader billHeader = billHeaderService.findById(billId);
                                            voucherService.createBillVoucherDetails(billHeader);
                                            studentCourseEnrollment.setBillHeader(billHeader);
                                            studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                                        }
                                    } else if (userCourse.getFeePlanRuleId() != null) {
                                        FeePlanRule feePlanRuleModel = new FeePlanRule();
                                        feePlanRuleModel.setId(userCourse.getFeePlanRuleId());
                                        fppc.setFeePlanRule(feePlanRuleModel);
                                        fppc.setUser(userSetModel);
                                        fppc.setStudent(studentSetModel);
                                        fppc.setJoinSequence(1L);
                                        fppc.setJoinDate(new Date());
                                        fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                                        Long billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, courseDetail.getId());
                                        if (billId != null) {
                                            BillHeader billHeader = billHeaderService.findById(billId);
                                            voucherService.createBillVoucherDetails(billHeader);
                                            studentCourseEnrollment.setBillHeader(billHeader);
                                            studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                                        }
                                    } else {
                                        billCreationProcess(billHeaderIds, studentCourseEnrollment);
                                    }
                                } else if (userCourse.getFeePlanRuleId() != null) {
                                    FeePlanRule feePlanRuleModel = new FeePlanRule();
                                    feePlanRuleModel.setId(userCourse.getFeePlanRuleId());
                                    User userSetModelLocal = new User();
                                    userSetModelLocal.setId(userCourse.getStudentId());
                                    Student studentSetModelLocal = new Student();
                                    studentSetModelLocal.setId(userCourse.getStudentId());
                                    FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                                    fppc.setFeePlanRule(feePlanRuleModel);
                                    fppc.setUser(userSetModelLocal);
                                    fppc.setStudent(studentSetModelLocal);
                                    fppc.setJoinSequence(1L);
                                    fppc.setJoinDate(new Date());
                                    fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                                    Long billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, courseDetail.getId());
                                    if (billId != null) {
                                        BillHeader billHeader = billHeaderService.findById(billId);
                                        voucherService.createBillVoucherDetails(billHeader);
                                        studentCourseEnrollment.setBillHeader(billHeader);
                                        studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                                    }
                                } else {
                                    billCreationProcess(billHeaderIds, studentCourseEnrollment);
                                }


                            }
                        }
                    }
                });
            });

        });

        for (WSCourseForStudentEnrollment dbCourse : normalCourseList) {
            if (!selectedCourse.contains(dbCourse.getCourseId())) {
                List<WSComponentForStudentEnrollment> componentList = dbCourse.getComponentList();
                for (WSComponentForStudentEnrollment componentForStudentEnrollment : componentList) {
                    List<WSVariantForStudentEnrollment> wsVariantForStudentEnrollments = componentForStudentEnrollment.getVariantList();
                    for (WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsVariantForStudentEnrollments) {
                        if (wsVariantForStudentEnrollment.getWhetherRequested() && !wsVariantForStudentEnrollment.getWhetherDeEnroll()) {
                            try {
                                programBatchCourseDetailsDAO.deleteByPeriodAdmissionVariant(dbCourse.getPeriodId(),
                                        admissionId, wsVariantForStudentEnrollment.getVariantId());
                                studentCourseEnrollmentDAO.deleteByPeriodAdmissionVariant(dbCourse.getPeriodId(), admissionId,
                                        wsVariantForStudentEnrollment.getVariantId());
                            } catch (Exception e) {
                                ENROLLLOGGER.error(e);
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
        return mapOfStringAndBillId;
    }

}
