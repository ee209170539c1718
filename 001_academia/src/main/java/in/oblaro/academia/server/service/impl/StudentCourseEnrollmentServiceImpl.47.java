package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentCourseFilter;
import in.oblaro.academia.common.wsentity.WSLmsCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseEnrollBillingModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Enrollment service. Apart from the backlog mapping, every method passes straight through to the
 * DAO inside a transaction that joins any transaction the caller already has open.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
    @Autowired
    private CourseService courseService;
    @Autowired
    private ProgramBatchCourseService programBatchCourseService;
    @Autowired
    private ProgramCourseService programCourseService;
    @Autowired
    private ProgramCoursePeriodService programCoursePeriodService;
    @Autowired
    private CourseVariantService courseVariantService;

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StudentCourseEnrollment findLastEnrollmentDetailsForYearlyModules(Long currentAdmissionId, Long courseId, Long academicTermId) {
        return studentCourseEnrollmentDAO.findLastEnrollmentDetailsForYearlyModules(currentAdmissionId, courseId, academicTermId);
    }

    // Backlog credit transfer enrollment mapping
    /**
     * @purpose : For this ProgramBatch, Period combination adding parameters
     * @param backlogCourseList,
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void mapBackLogCoursesForTransferCredit(List<WSEnrollment> backlogCourseList) {
        // Entries are handled in list order inside one transaction. An empty list does nothing.
        // Under Spring's default rules, an unchecked exception in any entry rolls back all rows
        // created for earlier entries.
        for (WSEnrollment enrollment : backlogCourseList) {
            // These objects carry only an id and are used as references to existing rows. They are
            // never saved themselves.
            ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
            ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
            CourseVariant courseVariant = new CourseVariant();
            Course course = new Course();
            Course courseParam = new Course();
            Section section = new Section();
            Batch batch = new Batch();
            Long courseId = null;
            Course dbCourse = courseService.findById(enrollment.getCourseId());
            CourseVariant dbCourseVariant = courseVariantService.findById(enrollment.getCourseVariantId());
            // When the variant belongs to a course other than the enrollment's course, the
            // variant's course is used for the parameter and for the duplicate check below. A
            // missing variant, or a variant without a course, falls back to the enrollment's
            // course.
            if (dbCourseVariant != null && dbCourseVariant.getCourse() != null && (!dbCourseVariant.getCourse().getId().equals(enrollment.getCourseId()))) {
                courseParam.setId(dbCourseVariant.getCourse().getId());
                course.setId(dbCourseVariant.getCourse().getId());
                courseId = dbCourseVariant.getCourse().getId();
            } else {
                courseParam.setId(enrollment.getCourseId());
                course.setId(enrollment.getCourseId());
                courseId = enrollment.getCourseId();
            }
            // Grading, cut-off, max mark and credits always come from the enrollment's own course,
            // even when line 87 switched the parameter to the variant's course. That course must
            // exist, because its fields are read here without a check.
            programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
            programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
            programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
            programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
            programBatchCourseParam.setCourseCredits(dbCourse.getCourseCredits());
            programBatchCourseParam.setCourse(courseParam);
            batch.setId(enrollment.getBatchId());
            programBatchCourseParam.setBatch(batch);
            programBatchCourseParam.setWhetherOptional(enrollment.getWhetherOptional());
            courseVariant.setId(enrollment.getCourseVariantId());
            programBatchCourseParam.setCourseVariant(courseVariant);
            section.setId(enrollment.getSectionId());
            programBatchCourseParam.setSection(section);
            batchPeriodConfiguration.setId(enrollment.getPeriodId());
            // Billing credit hours are set only when supplied. Otherwise the parameter keeps
            // whatever default the entity has.
            if (enrollment.getBillingCreditHours() != null) {
                programBatchCourseParam.setBillingCreditHours(enrollment.getBillingCreditHours());
            }
            programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
            // Backlog transfer mappings are always marked as non-regular and not based on course
            // category (line 100).
            programBatchCourseParam.setWhetherRegularCourse(false);
            // Each entry is stamped with its own current time, so entries in one call can differ
            // by a few milliseconds.
            Date date = new Date();
            long time = date.getTime();
            Timestamp ts = new Timestamp(time);
            programBatchCourseParam.setParameterizationDate(ts);
            /**
             * If Parameter Exist for Batch And Period And Course Variant Not Go
             * ahead
             */
            if (programBatchCourseParamameterService.findAllCourseVariantMappedInBatchAndPeriod(enrollment.getPeriodId(),
                    enrollment.getSectionId(), enrollment.getCourseVariantId(), enrollment.getBatchId(), courseId).size() > 0) {
                continue;
            }
            /**
             * Use the parent course, if any, to look up the program course
             */
            Long cId = dbCourse.getId();
            Long parentCourseId = null;
            if (dbCourse.getParentCourse() != null) {
                parentCourseId = dbCourse.getParentCourse().getId();
                cId = parentCourseId;
            }
            List<ProgramCourse> existingProgramCourses = programBatchCourseService.findCourseExist(enrollment.getBatchId(), cId);
            // When the batch has no program course for this course, no period link is made, but
            // the parameter is still created below.
            if (existingProgramCourses != null && !existingProgramCourses.isEmpty()) {
                Long programCourseId = 0L;
                // Only the first matching program course is used, even when several exist for the
                // batch and course. The 0L start value is never kept, because the list is known to
                // be non-empty here.
                for (Iterator iterator = existingProgramCourses.iterator(); iterator.hasNext();) {
                    ProgramCourse programCourses = (ProgramCourse) iterator.next();
                    programCourseId = programCourses.getId();
                    break;
                }
                /**
                 * If Mapping Period Not Exist in Program Course Period then Add
                 * Period
                 *
                 */
                List<Long> courseIds = new ArrayList<>();
                courseIds.add(cId);
                List<NameValueModel> programPeriodDetails = programCourseService.findProgramCoursePeriodDetail(courseIds, null, enrollment.getPeriodId());
                // A period link is added only when the course has no entry for this period yet. It
                // ties the first program course to the enrollment's period.
                if (programPeriodDetails == null || programPeriodDetails.isEmpty()) {
                    ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
                    ProgramCourse programCourse = new ProgramCourse();
                    programCourse.setId(programCourseId);
                    ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                    programBatchPeriodConfiguration.setId(enrollment.getPeriodId());
                    programCoursePeriod.setProgramCourse(programCourse);
                    programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
                    programCoursePeriodService.create(programCoursePeriod);
                }
            }
            // This runs for every entry that was not skipped, whether or not a program course was
            // found.
            programBatchCourseParamameterService.create(programBatchCourseParam);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StudentCourseEnrollment findByAdmissionVariantSectionPatch(Long admissionId, Long variantId, Long sectionId, Long periodId) {
        return studentCourseEnrollmentDAO.findByAdmissionVariantSectionPatch(admissionId, variantId, sectionId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findCommiteeCourseVariantByStudentId(List<Long> studentIdList) {
        return studentCourseEnrollmentDAO.findCommiteeCourseVariantByStudentId(studentIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> findCourseEnrollmentCount(List<Long> courseIdList, Long academicTermId) {
        return studentCourseEnrollmentDAO.findCourseEnrollmentCount(courseIdList, academicTermId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollBillingModel> findEnrollmentsforBilling() {
        return studentCourseEnrollmentDAO.findEnrollmentsforBilling();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollBillingModel> findEnrollmentsForBillingBySceIds(Set<Long> sceIds) {
        return studentCourseEnrollmentDAO.findEnrollmentsForBillingBySceIds(sceIds);
    }

    /**
     * Unlike the other lookups here, this one runs in a writable transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Boolean isStudentCourseEnrollmentAlreadyDoneForLavyFees(Long studentId, Long pbscId) {
        return studentCourseEnrollmentDAO.isStudentCourseEnrollmentAlreadyDoneForLavyFees(studentId, pbscId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseVariant> findCourseVarientOfEnrolledStudent(Long studentId) {
        return studentCourseEnrollmentDAO.findCourseVarientOfEnrolledStudent(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSLmsCourseEnrollments> getLmsStudentCourseEnrollments(String studentId, String academyLocation, String courseCode, String courseName, String academicTerm, Date enrollmentDate) {
        List<WSLmsCourseEnrollments> list = studentCourseEnrollmentDAO.getLmsStudentCourseEnrollments(studentId, academyLocation, courseCode, courseName, academicTerm, enrollmentDate);
        // A null or empty result is returned unchanged.
        if (list != null && !list.isEmpty()) {
            // The string date is filled from the date field as year-month-day in the JVM's default
            // time zone. Every returned row must have that date set, because formatting a null
            // date throws. A new formatter is built per row because SimpleDateFormat is not
            // thread-safe.
            list.forEach(sl -> sl.setEnrollmentDate(
                    new SimpleDateFormat("yyyy-MM-dd").format(sl.getEnrollmentDateDate())
            ));
        }
        return list;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseVariant> findCourseVarientEnrolledStudent(Long studentId) {
        return studentCourseEnrollmentDAO.findCourseVarientEnrolledStudent(studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSHomeWorkAssignmentCourseFilter> getEnrolledCoursesForHomeWorkAssignment(Long admissionId, Long programId, Long batchId, Long periodId) {
        return studentCourseEnrollmentDAO.getEnrolledCoursesForHomeWorkAssignment(admissionId, programId, batchId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> getPeriodsByStudentIdsAndProgramIds(List<Long> programIdList, List<Long> studentIdList, String name) {
        return studentCourseEnrollmentDAO.getPeriodsByStudentIdsAndProgramIds(programIdList, studentIdList, name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSAttendanceCourseVariantModel> getStudentEnrolledCourseVariantsNew(String name, Long facultyId, Boolean isCurrentPeriod, List<Long> academyLocationIdList, Long academicTermId, Long studentId, Long courseId, Long programId, Long batchId, Long periodId) {
        // The extra false argument is a fixed flag that callers of this method cannot change.
        return studentCourseEnrollmentDAO.getStudentEnrolledCourseVariantsNew(name, facultyId, isCurrentPeriod, academyLocationIdList, academicTermId, studentId, courseId, programId, batchId, periodId, false);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer getStudentsEnrolledInVariantandSection(Long sectionId, Date date, Long courseVariantId) {
        return studentCourseEnrollmentDAO.getStudentsEnrolledInVariantandSection(sectionId, date, courseVariantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findCourseEnrollPeriodByAdmissionId(Long admissionId) {
        return studentCourseEnrollmentDAO.findCourseEnrollPeriodByAdmissionId(admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isStudentEnrolledInSpecializationCourseGroup(Long admissionId, List<Long> courseGroupIds) {
        return studentCourseEnrollmentDAO.isStudentEnrolledInSpecializationCourseGroup(admissionId, courseGroupIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findCourseEnrollmentForModuleFee(Long admissionId, Long variantId, Long programPeriodId, Long sectionId) {
        return studentCourseEnrollmentDAO.findCourseEnrollmentForModuleFee(admissionId, variantId, programPeriodId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findprogBatchPeriodByCourseAndAcademicTerm(String query, Long programId, Long batchId, Long courseId, Long academyLocationId, Long academicTermId) {
        return studentCourseEnrollmentDAO.findprogBatchPeriodByCourseAndAcademicTerm(query, programId, batchId, courseId, academyLocationId, academicTermId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public long findEnrollmentCountByAdmissionAndPeriodId(Long admissionId, Long periodId) {
        return studentCourseEnrollmentDAO.findEnrollmentCountByAdmissionAndPeriodId(admissionId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> enrolledCourseVariantForIncidentLoder(List<Long> studentIds) {
        return studentCourseEnrollmentDAO.enrolledCourseVariantForIncidentLoder(studentIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findCourseEnrollmentForDeEnroll(Long admissionId, Long variantId, Long sectionId, Long periodId) {
        return studentCourseEnrollmentDAO.findCourseEnrollmentForDeEnroll(admissionId, variantId, sectionId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Set<Long> findAdmissionIdByStudentCourseEnrollmentIds(List<Long> studentCourseEnrollmentIds) {
        return studentCourseEnrollmentDAO.findAdmissionIdByStudentCourseEnrollmentIds(studentCourseEnrollmentIds);
    }
}
