package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    @Autowired
    BatchCourseService batchCourseService;

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private CourseCoveragePlanDAO courseCoveragePlanDAO;

    @Autowired
    private CourseService courseService;
    @Autowired
    private ProgramBatchCourseService programBatchCourseService;
    @Autowired
    private ProgramCourseService programCourseService;
    @Autowired
    private ProgramCoursePeriodService programCoursePeriodService;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private CourseVariantService courseVariantService;
    @Autowired
    private BatchService batchService;

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public String bidForCourses(List<WSCourseForCourseRegistration> userSelectionList, Long batchId, Long periodId, Long sectionId, Long admissionId) {

        return bidForNormalCourses(userSelectionList, admissionId, batchId, periodId);


    }

    public String bidForNormalCourses(List<WSCourseForCourseRegistration> userSelectionList, Long admissionId, Long batchId, Long periodId) {
        Set<Long> variantIds = new HashSet<>(0);
        for (WSCourseForCourseRegistration userCourse : userSelectionList) {
            for (WSVariantForStudentEnrollment userVariant : userCourse.getVariantList()) {
                if (userVariant.getWhetherRequested()) {
                    Section section = new Section();
                    section.setId(userVariant.getSectionId());

                    // Query to get enrolled student count
                    Long enrolledStuCount = studentCourseEnrollmentDAO.getCourseEnrollementCount(userVariant.getVariantId(), userCourse.getPeriodId());
                    // Query to get max student capacity
                    Long maxCapacity = programBatchCourseParamDAO.getMaxSectionEnrollCapacity(userVariant.getVariantId(), userCourse.getPeriodId());
                    if (maxCapacity != null && enrolledStuCount >= maxCapacity) {
                        return "Capacity of the Course " + userCourse.getCourseName() + " has Exhausted!";
                    }

                    enrollforCBSAndFCFSCourses(admissionId, variantIds, userCourse, userVariant, section);

                }
            }
        }
        List<WSCourseForCourseRegistration> backlogCourseList = new ArrayList<WSCourseForCourseRegistration>();

        if (userSelectionList != null && !userSelectionList.isEmpty()) {
            backlogCourseList = userSelectionList.stream()
                    .filter(userCourse -> userCourse.getCourseStatus() != null && (userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat")))
                    .collect(Collectors.toList());
        }

        if (backlogCourseList != null && backlogCourseList.size() > 0) {
            mapBackLogCourseVariantInProgramBatchPeriodParamForBidddingPortal(backlogCourseList, batchId, periodId);
        }
        return "SUCCESS";
    }

    private void enrollforCBSAndFCFSCourses(Long admissionId, Set<Long> variantIds, WSCourseForCourseRegistration userCourse, WSVariantForStudentEnrollment userVariant, Section section) {
        ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
        ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
        programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
        programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
        Admission admission = new Admission();
        admission.setId(admissionId);
        programBatchCourseDetail.setAdmission(admission);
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
        //now create the entry in runtime table (StudentCourseEnrollment)
        StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
        studentCourseEnrollment.setAdmission(admission);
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
        studentCourseEnrollmentDAO.create(studentCourseEnrollment);
        variantIds.add(userVariant.getVariantId());
    }

    private void mapBackLogCourseVariantInProgramBatchPeriodParamForBidddingPortal(List<WSCourseForCourseRegistration> backlogCourseList, Long batchId, Long periodId) {
        new Thread() {
            @Override
            public void run() {
                Boolean isFeeApplicable = batchService.isFeeApplicableOnBatch(batchId);
                Boolean isConfigureCourseFeeDefOnProgramLavel = isFeeApplicable && (organizationService.findOrganization().getIsCourseFeeDefinitionFeePlan() == null
                        || organizationService.findOrganization().getIsCourseFeeDefinitionFeePlan());
                backlogCourseList.forEach(userCourse -> {
                    for (WSVariantForStudentEnrollment values : userCourse.getVariantList()) {
                        ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                        ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
                        CourseVariant courseVariant = new CourseVariant();
                        Course course = new Course();
                        Course courseParam = new Course();
                        Section section = new Section();
                        Batch batch = new Batch();

                        Course dbCourse = courseService.findById(userCourse.getCourseId());
                        Long courseId = null;
                        // deciding whether course details we have to fetch from variant or course.
                        CourseVariant dbCourseVariant = courseVariantService.findById(values.getVariantId());
                        if (dbCourseVariant != null && dbCourseVariant.getCourse() != null && !dbCourseVariant.getCourse().getId().equals(userCourse.getCourseId())) {
                            course.setId(dbCourseVariant.getCourse().getId());
                            courseParam.setId(dbCourseVariant.getCourse().getId());
                            courseId = dbCourseVariant.getCourse().getId();
                        } else {
                            course.setId(userCourse.getCourseId());
                            courseParam.setId(userCourse.getCourseId());
                            courseId = userCourse.getCourseId();

                        }
                        programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
                        programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
                        programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
                        programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
                        programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
                        programBatchCourseParam.setCourseCredits(userCourse.getCredits());
                        programBatchCourseParam.setCourse(courseParam);
                        batch.setId(batchId);
                        programBatchCourseParam.setBatch(batch);
                        programBatchCourseParam.setWhetherOptional(userCourse.getWhetherOptional());

                        courseVariant.setId(values.getVariantId());
                        programBatchCourseParam.setCourseVariant(courseVariant);
                        section.setId(values.getSectionId());
                        if (values.getBillingCreditHours() != null) {
                            programBatchCourseParam.setBillingCreditHours(values.getBillingCreditHours());
                        }
                        programBatchCourseParam.setSection(section);

                        batchPeriodConfiguration.setId(periodId);
                        programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
                        programBatchCourseParam.setWhetherRegularCourse(false);

                        java.util.Date date = new java.util.Date();
                        long time = date.getTime();
                        Timestamp ts = new Timestamp(time);
                        programBatchCourseParam.setParameterizationDate(ts);
                        // Mapping in Batch Period Param
                        if (programBatchCourseParamameterService.findAllCourseVariantMappedInBatchAndPeriod(periodId, values.getSectionId(), values.getVariantId(), batchId, courseId).size() > 0) {
                            continue;
                        }
                        Long cId = dbCourse.getId();
                        Long parentCourseId = null;
                        if (dbCourse.getParentCourse() != null) {
                            parentCourseId = dbCourse.getParentCourse().getId();
                            cId = parentCourseId;
                        }
                        List<ProgramCourse> existingProgramCourses = programBatchCourseService.findCourseExist(batchId, cId);
                        if (existingProgramCourses != null && !existingProgramCourses.isEmpty()) {
                            Long programCourseId = 0L;
                            for (ProgramCourse programCourses : existingProgramCourses) {
                                programCourseId = programCourses.getId();
                                break;
                            }
                            // Mapping in Program Course Period
                            List<Long> courseIds = new ArrayList<>();
                            courseIds.add(cId);
                            List<NameValueModel> programPeriodDetails = programCourseService.findProgramCoursePeriodDetail(courseIds, null, periodId);
                            if (programPeriodDetails == null || programPeriodDetails.isEmpty()) {
                                Long prePeriodId = userCourse.getPreviousperiodId();
                                List<ProgramCoursePeriodModel> programpreviousPeriodDetails = null;
                                if (prePeriodId != null) {
                                    programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds, null, prePeriodId);
                                }
                                if ((isConfigureCourseFeeDefOnProgramLavel && programpreviousPeriodDetails == null)
                                        || ((programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty()) && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null)) {
                                    programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds, batchId, periodId);
                                }

                                ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
                                ProgramCourse programCourse = new ProgramCourse();
                                programCourse.setId(programCourseId);
                                ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                programBatchPeriodConfiguration.setId(periodId);
                                programCoursePeriod.setProgramCourse(programCourse);
                                programCoursePeriod.setPeriod(programBatchPeriodConfiguration);

                                if (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() != null) {
                                    CourseFeeDefination courseFeeDefination = new CourseFeeDefination();
                                    courseFeeDefination.setId(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId());
                                    programCoursePeriod.setCourseFeeDefination(courseFeeDefination);
                                    programCoursePeriod.setWhetherEnable(programpreviousPeriodDetails.get(0).getWeatherEnable());
                                    programCoursePeriod.setBillingDate(programpreviousPeriodDetails.get(0).getBillingDate());
                                    programCoursePeriod.setWhetherBillingDone(programpreviousPeriodDetails.get(0).getWeatherBillingDone());
                                }
                                programCoursePeriodService.create(programCoursePeriod);
                            }
                        }
                        // check if requested course is not present in batch course
                        List<Long> isExistInnBatchCourses = batchCourseService.findCourseMappedInBatch(cId, batchId);
                        if (isExistInnBatchCourses.isEmpty()) {
                            BatchCourse batchCourse = new BatchCourse();
                            batchCourse.setBatch(batch);
                            batchCourse.setCourse(course);
                            batchCourse.setWhetherOptional(userCourse.getWhetherOptional());
                            batchCourse.setIsOfferedYearly(false);
                            batchCourseService.create(batchCourse);
                        }
                        programBatchCourseParamameterService.create(programBatchCourseParam);
                    }
                });
            }
        }.start();
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<WSNameValue> getStudentEnrollCourseAndSection(String name, Long studentId, Boolean isCurrentPeriod, Long academicTermId, Long programId, Long batchId, Long periodId, Long courseId) {
        return studentCourseEnrollmentDAO.getStudentEnrollCourseAndSection(name, studentId, isCurrentPeriod, academicTermId, programId, batchId, periodId, courseId);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> getStudentInFacultyParamterCourses(String name, List<Long> academyLocationId, Long academicTermId, Long courseId, Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long studentId, Long sectionGroupId, Long programCategoryId, Long intakeYearId) {
        return studentCourseEnrollmentDAO.getStudentInFacultyParamterCourses(name, academyLocationId, academicTermId, courseId, courseVariantId, programId, batchId, periodId, sectionId, facultyId, studentId, sectionGroupId, programCategoryId, intakeYearId);

    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long getCourseEnrollementCount(Long courseVariantId, Long periodId) {
        return studentCourseEnrollmentDAO.getCourseEnrollementCount(courseVariantId, periodId);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<AttendanceCourseVariantModel> getStudentEnrolledCourseVariants(String name, Long facultyId, Boolean isCurrentPeriod,
                                                                               List<Long> academyLocationIdList, Long academicTermId, Long studentId,
                                                                               Long courseId, Long programId, Long batchId, Long periodId) {
        return studentCourseEnrollmentDAO.getStudentEnrolledCourseVariants(name, facultyId, isCurrentPeriod, academyLocationIdList, academicTermId, studentId, courseId, programId, batchId, periodId, false);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> getStudentEnrolledCourseSection(Boolean isCurrentPeriod, List<Long> academyLocationIds, Long academicTermId, Long studentId, Long courseId) {
        return studentCourseEnrollmentDAO.getStudentEnrolledCourseSection(isCurrentPeriod, academyLocationIds, academicTermId, studentId, courseId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<CourseListModel> findStudentOptedCourses(Long studentId) {
        List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.findCourseVariantByStudentId(studentId);
        List<Long> courseVariantIds = new ArrayList<>();
        for (StudentCourseEnrollment enrollment : enrollments) {
            courseVariantIds.add(enrollment.getCourseVariant().getId());
        }
        return courseCoveragePlanDAO.findCourseListByCourseVarient(courseVariantIds);
    }

}
