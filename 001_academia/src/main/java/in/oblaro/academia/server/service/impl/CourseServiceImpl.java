/*
 * Spring service for courses that wraps CourseDAO and a set of sibling DAOs, adds the write logic
 * for creating and updating courses, and drives student withdrawal, enrollment and transfer. When
 * a course has sections at component level, creating, importing or updating it also creates child
 * Course rows named after the parent plus a component abbreviation, and copies the parent's
 * academy-location mappings onto each child. Withdrawal runs from withdraw through denroll into
 * updateDeleteExamRecords, which deletes future exam rows and marks past ones WITHDRAWN; transfer
 * chains withdraw and then enroll inside one transaction. Most other methods are read-only lookups
 * handed to the DAOs, and a few reshape rows into maps, dashboard models or grouped structures.
 * Every collaborator is field-injected, and several methods read the logged-in user's academy
 * location through AcademiaHelper.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.CourseDashboardModel;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.model.CourseVariantDetailModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseAngularPortal;
import in.oblaro.academia.common.wsentity.WSCourseComponentModel;
import in.oblaro.academia.common.wsentity.WSCourseGroupAssignCourse;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSCourseModel;
import in.oblaro.academia.common.wsentity.WSCourseWithSectionModel;
import in.oblaro.academia.common.wsentity.WSLmsCourses;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSParameterizedCourseDetail;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.CourseAcademyLocationDAO;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseEquivalentDAO;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.CourseSessionDiaryDAO;
import in.oblaro.academia.server.dao.EvaluationGroupApplicantDocumentDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.ExamTimeSlotDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.dao.ProgramCourseGroupDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseDepartment;
import in.oblaro.academia.server.entity.CourseEquivalence;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationGroupApplicantDocument;
import in.oblaro.academia.server.entity.ExamTimeSlot;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.WSCanvasCourseModel;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.model.CourseIntegrationModel;
import in.oblaro.academia.server.model.CoursesForBlackboardModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.HierarchyNodeCourseAssociationBlackboardModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentCourseModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.CourseDepartmentService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name courseService and typed on Course; the GenericServiceImpl
 * superclass obtains its DAO through getBaseDAO below.
 */
@Service("courseService")
public class CourseServiceImpl extends GenericServiceImpl<Course> implements CourseService {

    private static final String COURSE_TYPE = "courseType";
    /**
     * Log4j logger looked up by name; in this class its only use is recording the date-parse
     * failure in getCourseDashlet.
     */
    private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");
    /**
     * Chosen by the courseDAO qualifier. Most lookups here pass straight to it, and getBaseDAO
     * hands it to the superclass.
     */
    @Autowired
    @Qualifier("courseDAO")
    private CourseDAO courseDAO;
    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
    /**
     * Used only in denroll, to send one unenroll event that covers all enrollment ids closed in a
     * withdrawal.
     */
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;
    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;
    @Autowired
    private CourseAcademyLocationDAO courseAcademyLocationDAO;
    /**
     * Used only by the public enroll, which reads from it the batch course parameters, and through
     * them the course variants, to enroll into.
     */
    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;
    @Autowired
    private ProgramCourseDAO programCourseDAO;
    @Autowired
    private ProgramCourseGroupDAO programCourseGroupDAO;
    @Autowired
    private ProgramDAO programDAO;
    /**
     * Grants course-coordinator access in create and update, at the academy location the user is
     * logged into.
     */
    @Autowired
    private PermissionHelper permissionHelper;
    /**
     * Supplies the logged-in academy location id, the user's academy location ids (in create) and
     * the set of courses accessible at a location (in getCourseDashlet).
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private AcademyLocationDAO academyLocationDAO;
    @Autowired
    private ExaminationResultDAO examinationResultDAO;
    @Autowired
    private ExamTimeSlotDAO examTimeSlotDAO;
    @Autowired
    private EvaluationGroupApplicantDocumentDAO evaluationGroupApplicantDocumentDAO;
    @Autowired
    private CourseSessionDiaryDAO courseSessionDiaryDAO;
    @Autowired
    private CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;

    /**
     * Lists the variants of one course for getAllCourseVariantsByCourseId.
     */
    @Autowired
    private CourseVariantService courseVariantService;

    @Autowired
    private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
    @Autowired
    private EvaluationTypeCourseDAO evaluationTypeCourseDAO;
    @Autowired
    private CourseDepartmentService courseDepartmentService;
    @Autowired
    private BatchCourseService batchCourseService;

    /**
     * Chosen by qualifier; getCourseDashlet uses it only to read today's planned sessions for the
     * faculty.
     */
    @Autowired
    @Qualifier("courseCoveragePlanDAO")
    private CourseCoveragePlanDAO courseCoveragePlanDAO;
    /**
     * Gives the last start time of a named job, which bounds the course query in
     * findAllCoursesForBlackboard.
     */
    @Autowired
    private AcademiaJobDetailLogsService academiaJobDetailLogsService;

    @Autowired
    private CourseComponentDAO courseComponentDAO;

    /**
     * Package-private rather than private like the other fields, and still field-injected; update
     * uses it to reload a course's equivalences before merging.
     */
    @Autowired
    @Qualifier("courseEquivalentDAO")
    CourseEquivalentDAO courseEquivalentDAO;

    CourseServiceImpl() {
    }

    /**
     * Returns courseDAO as a GenericDAO for Course keyed by Long, the DAO the superclass works
     * with.
     */
    @Override
    public GenericDAO<Course, Long> getBaseDAO() {
        return this.courseDAO;
    }

    /**
     * Joins a caller's transaction or starts one, so the course row, its location mappings, the
     * child course and the access grant commit or roll back together.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Long create(Course course) {
        // Persisting first matters: the findAllByCourseId(course.getId()) lookup further down
        // reads back the mappings of this now-stored course.
        Long id = courseDAO.create(course);
        // Making it available at the branches the user has access to
        List<AcademyLocation> academyLocations = academyLocationDAO.findAll();
        List<Long> idList = academiaHelper.getUserAcademyLocationIds();

        for (AcademyLocation academyLocation : academyLocations) {
            if (idList != null && idList.contains(academyLocation.getId())) {
                CourseAcademyLocation courseAcademyLocation = new CourseAcademyLocation();
                courseAcademyLocation.setCourse(course);
                courseAcademyLocation.setAcademyLocation(academyLocation);
                courseAcademyLocationDAO.create(courseAcademyLocation);
            }
        }
        // With sections at component level, exactly one child course is built here. The loop
        // leaves courseComponent at the last element the component set yields, so only that
        // component gets a child. The set must hold at least one element, because the component
        // type abbreviation is read from it right after.
        if (course.getSectionAtComponentLevel()) {
            Course childCourse = new Course();
            CourseComponent courseComponent = null;
            for (CourseComponent component : course.getCourseComponentses()) {
                courseComponent = component;
            }
            // The child points at both its component and its parent, and is itself flagged as
            // having no components and no component-level sections, so it never spawns children of
            // its own.
            childCourse.setComponent(courseComponent);
            childCourse.setParentCourse(course);
            childCourse.setHasCourseComponents(false);
            childCourse.setSectionAtComponentLevel(false);
            childCourse.setDepartment(course.getDepartment());
            childCourse.setUser(course.getUser());
            childCourse.setSelectionStage(course.getSelectionStage());
            childCourse.setSubDepartment(course.getSubDepartment());
            childCourse.setAssignSectionType(course.getAssignSectionType());
            // Child identifiers are the parent's values plus " - " and the component type
            // abbreviation, so code MATH101 with abbreviation LEC gives MATH101 - LEC. The printed
            // code is built from the parent's course code, not from its printed code.
            childCourse.setCourseCode(course.getCourseCode() + " - " + courseComponent.getComponentType().getAbbreviation());
            childCourse.setCourseName(course.getCourseName() + " - " + courseComponent.getComponentType().getAbbreviation());
            childCourse.setCourseCodeToBePrinted(course.getCourseCode() + " - " + courseComponent.getComponentType().getAbbreviation());
            childCourse.setCourseShortName(course.getCourseShortName() + " - " + courseComponent.getComponentType().getAbbreviation());
            childCourse.setNameToBePrinted(course.getNameToBePrinted() + " - " + courseComponent.getComponentType().getAbbreviation());
            childCourse.setWhetherEvaluationExternal(course.getWhetherEvaluationExternal());
            childCourse.setCourseMarksGrades(course.getCourseMarksGrades());
            childCourse.setCourseCutOff(course.getCourseCutOff());
            childCourse.setCourseMaxMark(course.getCourseMaxMark());
            childCourse.setCourseCredits(course.getCourseCredits());
            childCourse.setEctsCredits(course.getEctsCredits());
            childCourse.setDeficiencyStatus(course.getDeficiencyStatus());
            childCourse.setWhetherFixed(course.getWhetherFixed());
            childCourse.setCourseDeficits(course.getCourseDeficits());
            childCourse.setCourseDeficitsPoint(course.getCourseDeficitsPoint());
            childCourse.setCourseShortDescription(course.getCourseShortDescription());
            childCourse.setCourseRankConsidered(course.getCourseRankConsidered());
            childCourse.setSectionType(course.getSectionType());
            childCourse.setCourseEntryCriteriaQuery(course.getCourseEntryCriteriaQuery());
            childCourse.setCourseExitCriteriaQuery(course.getCourseExitCriteriaQuery());
            childCourse.setWhetherRepeatable(course.getWhetherRepeatable());
            // The child gets a fresh creation timestamp and does not reuse the parent's.
            childCourse.setCreatedOn(new Date());
            childCourse.setCourseType(course.getCourseType());
            childCourse.setCourseGroupName(course.getCourseGroupName());
            childCourse.setWhetherDeleted(course.getWhetherDeleted());
            childCourse.setWhetherMandatory(course.getWhetherMandatory());
            childCourse.setCourseGradeType(course.getCourseGradeType());
            childCourse.setIncludeinPromotion(course.getIncludeinPromotion());
            childCourse.setCourseCategory(course.getCourseCategory());

            childCourse.setCourseNameLanguageOne(course.getCourseNameLanguageOne());
            childCourse.setCourseShortNameLanguageOne(course.getCourseShortNameLanguageOne());

            childCourse.setCourseNameLanguageTwo(course.getCourseNameLanguageTwo());
            childCourse.setCourseShortNameLanguageTwo(course.getCourseShortNameLanguageTwo());

            childCourse.setCourseNameLanguageThree(course.getCourseNameLanguageThree());
            childCourse.setCourseShortNameLanguageThree(course.getCourseShortNameLanguageThree());

            childCourse.setCourseCESMCode(course.getCourseCESMCode());
            childCourse.setCourseNQFLevel(course.getCourseNQFLevel());
            childCourse.setWeightGPA(course.getWeightGPA());

            childCourse.setIsLMSCourses(course.getIsLMSCourses());
            childCourse.setlMSCourseOfferYear(course.getlMSCourseOfferYear());
            childCourse.setIsPublishToLMS(course.getIsPublishToLMS());

            childCourse.setNameToBePrintedLanguageOne(course.getNameToBePrintedLanguageOne());
            childCourse.setNameToBePrintedLanguageTwo(course.getNameToBePrintedLanguageTwo());
            childCourse.setNameToBePrintedLanguageThree(course.getNameToBePrintedLanguageThree());
            childCourse.setIsFeeApplicable(course.getIsFeeApplicable());
            childCourse.setIsModulePrerequisites(course.getIsModulePrerequisites());
            // A null catalogue flag on the parent turns into false on the child instead of staying
            // null.
            childCourse.setIsPublishInCatalogue(course.getIsPublishInCatalogue() != null ? course.getIsPublishInCatalogue() : false);
            childCourse.setCourseSequence(course.getCourseSequence());
            childCourse.setCourseShortDescriptionInOtherLanguage(course.getCourseShortDescriptionInOtherLanguage());

            childCourse.setSubjectAdditionalCode(course.getSubjectAdditionalCode());
            childCourse.setMetaCourseOne(course.getMetaCourseOne());
            childCourse.setMetaCourseTwo(course.getMetaCourseTwo());
            childCourse.setMetaCourseThree(course.getMetaCourseThree());
            childCourse.setHybridModule(course.getHybridModule());
            childCourse.setIsPrefrenceRequired(course.getIsPrefrenceRequired());

            // An exempted parent makes the child exempted; otherwise the child takes the
            // component's own exemption flag. getWhetherCourseExemption is unboxed in this test,
            // so it must not be null.
            if (course.getWhetherCourseExemption()) {
                childCourse.setWhetherCourseExemption(course.getWhetherCourseExemption());
            } else {
                childCourse.setWhetherCourseExemption(courseComponent.getWhetherComponentExempted());
            }
            courseDAO.create(childCourse);
            // The parent's mappings are read back after the inserts above, so the child ends up at
            // exactly the parent's locations, meaning the ones the user could access.
            List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationDAO.findAllByCourseId(course.getId());
            for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
                CourseAcademyLocation childCourseAcademyLocation = new CourseAcademyLocation();
                childCourseAcademyLocation.setCourse(childCourse);
                childCourseAcademyLocation.setAcademyLocation(courseAcademyLocation.getAcademyLocation());
                courseAcademyLocationDAO.create(childCourseAcademyLocation);
            }
        }
        // Create Access
        AcademyLocation academyLocation = this.academyLocationDAO.findById(this.academiaHelper.getLoggedInAcademyLocationId());
        if (course.getUser() != null) {
            this.permissionHelper.grantCourseCordinatorAccess(course.getUser(), course, academyLocation);
        }

        return id;
    }

    /**
     * Rebuilds the department set, grants coordinator access, pushes a fixed set of parent fields
     * down to existing children, creates children when none exist and component-level sections are
     * on, reattaches the stored equivalences, and then merges the course through courseDAO.update.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Course update(Course course) {
        AcademyLocation academyLocation = this.academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());
        Set<CourseDepartment> courseDepartments = course.getCourseDepartments();
        List<Long> list = new ArrayList<Long>();
        for (CourseDepartment cd : courseDepartments) {
            list.add(cd.getId());
        }

        // Each department link is rebuilt as a new CourseDepartment with the same id, department,
        // sub-department and weightage, but pointing back at the course instance being updated, so
        // the set written with the course refers to this instance.
        Set<CourseDepartment> courseDepartment = new HashSet<CourseDepartment>();

        courseDepartments.forEach( cd1 ->{
            CourseDepartment Cd = new CourseDepartment();
            Cd.setId(cd1.getId());
            Cd.setDepartment(cd1.getDepartment());
            Cd.setCourse(course);
            Cd.setSubDepartment(cd1.getSubDepartment());
            Cd.setWeightage(cd1.getWeightage());
            courseDepartment.add(Cd);
        });

        course.setCourseDepartments(courseDepartment);

        // Access is granted on every update that carries a user, at the current logged-in
        // location, not only when the user changes.
        if (course.getUser() != null) {
            this.permissionHelper.grantCourseCordinatorAccess(course.getUser(), course, academyLocation);
        }

        // Only the fields set in this loop reach existing children. Codes, names, credits, grading
        // and the other attributes copied at creation keep their earlier values on the child.
        List<Course> childCourses = courseDAO.findChildCourses(course.getId());
        for (Course childCourseList : childCourses) {
            childCourseList.setCourseCategory(course.getCourseCategory());
            childCourseList.setIncludeinPromotion(course.getIncludeinPromotion());
            childCourseList.setIsFeeApplicable(course.getIsFeeApplicable());
            childCourseList.setIsModulePrerequisites(course.getIsModulePrerequisites());
            // A null catalogue flag again turns into false, so that children never hold null for
            // it.
            childCourseList.setIsPublishInCatalogue(course.getIsPublishInCatalogue() != null ? course.getIsPublishInCatalogue() : false);
            childCourseList.setCourseShortDescriptionInOtherLanguage(course.getCourseShortDescriptionInOtherLanguage());


            childCourseList.setSubjectAdditionalCode(course.getSubjectAdditionalCode());
            childCourseList.setMetaCourseOne(course.getMetaCourseOne());
            childCourseList.setMetaCourseTwo(course.getMetaCourseTwo());
            childCourseList.setMetaCourseThree(course.getMetaCourseThree());
            childCourseList.setHybridModule(course.getHybridModule());
            childCourseList.setIsPrefrenceRequired(course.getIsPrefrenceRequired());
            childCourseList.setWhetherRepeatable(course.getWhetherRepeatable());

        }

        // Children are created here only when the course has none yet and is flagged for
        // component-level sections. Unlike create, every component of the stored course (re-read
        // by id) gets its own child, named after the incoming parent values plus that component's
        // abbreviation.
        if (childCourses.size() == 0 && childCourses.isEmpty() && course.getSectionAtComponentLevel()) {
            Course course2 = this.courseDAO.findById(course.getId());

            course2.getCourseComponentses().stream().forEach(comp -> {
                Course newChildCourse = new Course();
                newChildCourse.setComponent(comp);
                // The parent reference and every copied value come from the incoming course, while
                // the component comes from the stored copy loaded just above.
                newChildCourse.setParentCourse(course);
                newChildCourse.setHasCourseComponents(false);
                newChildCourse.setSectionAtComponentLevel(false);
                newChildCourse.setDepartment(course.getDepartment());
                newChildCourse.setUser(course.getUser());
                newChildCourse.setSelectionStage(course.getSelectionStage());
                newChildCourse.setSubDepartment(course.getSubDepartment());
                newChildCourse.setAssignSectionType(course.getAssignSectionType());
                newChildCourse.setCourseCode(course.getCourseCode() + " - " + comp.getComponentType().getAbbreviation());
                newChildCourse.setCourseName(course.getCourseName() + " - " + comp.getComponentType().getAbbreviation());
                newChildCourse.setCourseShortName(course.getCourseShortName() + " - " + comp.getComponentType().getAbbreviation());
                newChildCourse.setNameToBePrinted(course.getNameToBePrinted() + " - " + comp.getComponentType().getAbbreviation());
                newChildCourse.setWhetherEvaluationExternal(course.getWhetherEvaluationExternal());
                newChildCourse.setCourseMarksGrades(course.getCourseMarksGrades());
                newChildCourse.setCourseCutOff(course.getCourseCutOff());
                newChildCourse.setCourseMaxMark(course.getCourseMaxMark());
                newChildCourse.setCourseCredits(course.getCourseCredits());
                newChildCourse.setDeficiencyStatus(course.getDeficiencyStatus());
                newChildCourse.setWhetherFixed(course.getWhetherFixed());
                newChildCourse.setCourseDeficits(course.getCourseDeficits());
                newChildCourse.setCourseDeficitsPoint(course.getCourseDeficitsPoint());
                newChildCourse.setCourseShortDescription(course.getCourseShortDescription());
                newChildCourse.setCourseRankConsidered(course.getCourseRankConsidered());
                newChildCourse.setSectionType(course.getSectionType());
                newChildCourse.setCourseEntryCriteriaQuery(course.getCourseEntryCriteriaQuery());
                newChildCourse.setCourseExitCriteriaQuery(course.getCourseExitCriteriaQuery());
                newChildCourse.setWhetherRepeatable(course.getWhetherRepeatable());
                newChildCourse.setCreatedOn(new Date());
                newChildCourse.setCourseType(course.getCourseType());
                newChildCourse.setCourseGroupName(course.getCourseGroupName());
                newChildCourse.setWhetherDeleted(course.getWhetherDeleted());
                newChildCourse.setWhetherMandatory(course.getWhetherMandatory());
                newChildCourse.setCourseGradeType(course.getCourseGradeType());
                newChildCourse.setIncludeinPromotion(course.getIncludeinPromotion());
                newChildCourse.setCourseCategory(course.getCourseCategory());

                newChildCourse.setCourseNameLanguageOne(course.getCourseNameLanguageOne());
                newChildCourse.setCourseShortNameLanguageOne(course.getCourseShortNameLanguageOne());

                newChildCourse.setCourseNameLanguageTwo(course.getCourseNameLanguageTwo());
                newChildCourse.setCourseShortNameLanguageTwo(course.getCourseShortNameLanguageTwo());

                newChildCourse.setCourseNameLanguageThree(course.getCourseNameLanguageThree());
                newChildCourse.setCourseShortNameLanguageThree(course.getCourseShortNameLanguageThree());

                newChildCourse.setCourseCESMCode(course.getCourseCESMCode());
                newChildCourse.setCourseNQFLevel(course.getCourseNQFLevel());
                newChildCourse.setWeightGPA(course.getWeightGPA());

                newChildCourse.setIsLMSCourses(course.getIsLMSCourses());
                newChildCourse.setlMSCourseOfferYear(course.getlMSCourseOfferYear());
                newChildCourse.setIsPublishToLMS(course.getIsPublishToLMS());

                newChildCourse.setNameToBePrintedLanguageOne(course.getNameToBePrintedLanguageOne());
                newChildCourse.setNameToBePrintedLanguageTwo(course.getNameToBePrintedLanguageTwo());
                newChildCourse.setNameToBePrintedLanguageThree(course.getNameToBePrintedLanguageThree());

                newChildCourse.setIsFeeApplicable(course.getIsFeeApplicable());
                newChildCourse.setIsModulePrerequisites(course.getIsModulePrerequisites());
                newChildCourse.setIsPublishInCatalogue(course.getIsPublishInCatalogue() != null ? course.getIsPublishInCatalogue() : false);

                newChildCourse.setCourseSequence(course.getCourseSequence());
                newChildCourse.setCourseShortDescriptionInOtherLanguage(course.getCourseShortDescriptionInOtherLanguage());

                newChildCourse.setSubjectAdditionalCode(course.getSubjectAdditionalCode());
                newChildCourse.setMetaCourseOne(course.getMetaCourseOne());
                newChildCourse.setMetaCourseTwo(course.getMetaCourseTwo());
                newChildCourse.setMetaCourseThree(course.getMetaCourseThree());
                newChildCourse.setHybridModule(course.getHybridModule());
                newChildCourse.setIsPrefrenceRequired(course.getIsPrefrenceRequired());

                // Same exemption rule as in create: an exempted parent forces exemption, otherwise
                // the component's flag is used.
                if (course.getWhetherCourseExemption()) {
                    newChildCourse.setWhetherCourseExemption(course.getWhetherCourseExemption());
                } else {
                    newChildCourse.setWhetherCourseExemption(comp.getWhetherComponentExempted());
                }
                courseDAO.create(newChildCourse);
                // The parent's mappings are read again for each component, and each child gets one
                // mapping per parent location.
                List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationDAO.findAllByCourseId(course.getId());
                for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
                    CourseAcademyLocation childCourseAcademyLocation = new CourseAcademyLocation();
                    childCourseAcademyLocation.setCourse(newChildCourse);
                    childCourseAcademyLocation.setAcademyLocation(courseAcademyLocation.getAcademyLocation());
                    courseAcademyLocationDAO.create(childCourseAcademyLocation);
                }
            });
        }

        // The stored equivalences are put on the course before the merge. When none exist, the
        // course keeps whatever equivalence set it arrived with.
        List<CourseEquivalence> courseEquivalenceList = this.courseEquivalentDAO.getEquivalenceByCourseId(course.getId());
        if (courseEquivalenceList != null && !courseEquivalenceList.isEmpty()) {
            Set<CourseEquivalence> courseEquivalenceSet = new HashSet<>(courseEquivalenceList);
            course.setCourseEquivalence(courseEquivalenceSet);
        }

        // The result is the Course that courseDAO.update returns, not necessarily the instance
        // passed in.
        return courseDAO.update(course);
    }

    /**
     * The id is a primitive long, so callers cannot pass null. The method joins a caller's
     * transaction or opens a read-only one.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> findByAcademyLocationId(final long academyLocationId) {
        return courseDAO.findByAcademyLocationId(academyLocationId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Integer findCourseGroupsCourseCount(Long id) {
        return this.courseDAO.findCourseGroupsCourseCount(id);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> findByCriteria(DataListCriteria dataListCriteria, Long courseGroupId) {
        return this.courseDAO.findByCriteria(dataListCriteria, courseGroupId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> findCourses(DataListCriteria dataListCriteria) {
        return this.courseDAO.findCourses(dataListCriteria);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long findTotalCourseCount() {
        return this.courseDAO.findTotalCourseCount();
    }

    /**
     * Only readOnly is declared here, so propagation uses Spring's default REQUIRED, the same
     * behaviour as the methods that state it. All seven filters go to the DAO unchanged.
     */
    @Transactional(readOnly = true)
    @Override
    public List<Course> findAllCourseExceptCurrentIds(List<Long> courseIds, Long academyLocationId, String courseName, List<Long> courseCESMCodeId,Boolean isFacultyIntrestReport,List<Long> courseComponentIds,Long programCesmId) {
        return this.courseDAO.findAllCourseExceptCurrentIds(courseIds, academyLocationId, courseName,courseCESMCodeId,isFacultyIntrestReport,courseComponentIds,programCesmId);
    }

    /**
     * Unlike the overload above, this one takes only the ids and returns name-value rows instead
     * of Course entities.
     */
    @Transactional(readOnly = true)
    @Override
    public List<WSNameValueModel> findAllCoursesExceptCurrentIds(List<Long> courseIds) {
        return this.courseDAO.findAllCoursesExceptCurrentIds(courseIds);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> findAllCourseUsingCourseSections(String qry, Long intakeYear,Boolean whetherChildCourse) {
        return this.courseDAO.findAllCourseUsingCourseSections(qry, intakeYear,whetherChildCourse);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllCourseOfCourseSections(String qry, Long intakeYear) {
        return this.courseDAO.findAllCourseOfCourseSections(qry, intakeYear);
    }
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> findChildCourses(Long parentCourseId) {
        return this.courseDAO.findChildCourses(parentCourseId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Course findCourseCorrespondingToComponentTypeIdAndCourseId(Long courseId, Long componentTypeId) {
        return this.courseDAO.findCourseCorrespondingToComponentTypeIdAndCourseId(courseId, componentTypeId);
    }

    /**
     * Returns the DAO's match for a course id and component id, or whatever the DAO yields when
     * there is none.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Course findChildCourse(Long courseId, Long componentId) {
        return this.courseDAO.findChildCourse(courseId, componentId);
    }

    @Override
    public String withdraw(Long studentId, Long programId, Set<Course> courses, Long serviceRequestId, Date date, String transferType) {
        // The student-program lookup must find a record, because its admission is dereferenced at
        // once and keys every enrollment lookup below.
        ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findByStudentProgram(studentId, programId);
        Admission admission = programBatchStudent.getAdmission();
        for (Course course : courses) {
            List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.findAllEnrollments(admission.getId(), course.getId(), null);
            enrollments.forEach(model -> {
                if (transferType != null && !enrollments.isEmpty()) {
                    model.setReason(transferType);
                }
            });
            // denroll is called once per course, so a withdrawal from several courses sends one
            // unenroll event per course that had enrollments.
            this.denroll(enrollments, serviceRequestId);
        }
        return "SUCCESS";
    }

    /**
     * Enrolls only through the batch course parameters that findCoursesForEnrollment returns for
     * the student's section id and these course ids, so a course with no matching parameter is
     * skipped without error. The new enrollment ids come back comma-joined in HashSet order, so 41
     * and 42 give "41,42" or "42,41", and no match gives an empty string.
     */
    @Override
    public String enroll(Long studentId, Long programId, Set<Course> courses, Long serviceRequestId, Date date) {
        ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findByStudentProgram(studentId, programId);
        Admission admission = programBatchStudent.getAdmission();
        // Section and period come from the student's program batch record and are written onto
        // every new enrollment.
        Section section = programBatchStudent.getSection();
        ProgramBatchPeriodConfiguration period = programBatchStudent.getProgramBatchPeriodConfiguration();

        Set<Long> courseIds = new HashSet<>();
        Set<String> sceIds = new HashSet<>(0);

        for (Course course : courses) {
            courseIds.add(course.getId());
        }
        // A student without a section passes a null section id to the parameter lookup, and null
        // is also stored as the section on the new rows.
        Long sectionId = null;
        if (section != null) {
            sectionId = section.getId();
        }

        List<ProgramBatchCourseParam> params = programBatchCourseParamDAO.findCoursesForEnrollment(sectionId, courseIds, false, false);
        for (ProgramBatchCourseParam param : params) {
            // Each parameter yields one detail row and one enrollment row through the private
            // enroll overload; its returned id is collected.
            String id = enroll(admission, param.getCourseVariant(), section, period);
            sceIds.add(id);
        }
        return StringUtils.join(sceIds, ",");
    }

    /**
     * Runs withdraw and enroll in one transaction, so under Spring's default rollback rules an
     * unchecked exception in either undoes both. A null toCourseId only withdraws and returns
     * SUCCESS; otherwise the result is enroll's comma-joined enrollment ids.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public String transfer(Long studentId, Long programId, Long fromCourseId, Long toCourseId, Long serviceRequestId, Date date, String transferType) {
        String msg = "SUCCESS";
        Set<Course> courses = new HashSet<>();
        // fromCourseId must resolve, since withdraw reads getId from the loaded course.
        courses.add(courseDAO.findById(fromCourseId));
        this.withdraw(studentId, programId, courses, serviceRequestId, date, transferType);
        if (toCourseId != null) {
            // The same set is reused: it is emptied after the withdrawal so that enroll sees only
            // the target course.
            courses.clear();
            courses.add(courseDAO.findById(toCourseId));
            msg = this.enroll(studentId, programId, courses, serviceRequestId, date);
        }
        return msg;
    }

    /**
     * For each enrollment: stamp today's exit date, clear its exam records, save it, and mark the
     * matching batch course detail as de-enrolled and not enrolled, with a reason naming the
     * service request. Exam cleanup runs before the enrollment is saved and is keyed by the
     * variant's course id and the admission id.
     */
    private String denroll(List<StudentCourseEnrollment> enrollments, Long serviceRequestId) {
        Set<Long> sceIds = new HashSet<>(0);
        for (StudentCourseEnrollment enrollment : enrollments) {
            enrollment.setExitDate(new Date());
            updateDeleteExamRecords(enrollment.getCourseVariant().getCourse().getId(), enrollment.getAdmission().getId());
            studentCourseEnrollmentDAO.update(enrollment);
            sceIds.add(enrollment.getId());
            ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findByAdmissionCourseVariant(enrollment.getAdmission().getId(), enrollment.getCourseVariant().getId());
            // Enrollments with no detail row for their admission and variant are still closed;
            // only the detail update is skipped.
            if (programBatchCourseDetail != null) {
                programBatchCourseDetail.setWhetherDeEnrolled(true);
                programBatchCourseDetail.setWhetherEnrolled(false);
                // Service request 5012 produces "Course Withdrawn as per ServiceRequestId : 5012";
                // a null id is printed as null.
                programBatchCourseDetail.setDeEnrollReason("Course Withdrawn as per ServiceRequestId : " + serviceRequestId);
                programBatchCourseDetailsDAO.update(programBatchCourseDetail);
            }
        }

        // Skipped when there were no enrollments, so an empty withdrawal sends no event; otherwise
        // one event carries every id closed in this call.
        if (sceIds != null && !sceIds.isEmpty()) {
            this.studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "COURSE_TRANSFER", "UNENROLL_COURSE");
        }

        return "SUCCESS";
    }

    /**
     * Cleans exam data for one admission in one course in two passes, grouped events first and
     * independent events second. A result whose exam lies in the future is deleted; for grouped
     * events its time slots and applicant documents go too. Any other result is kept and marked
     * WITHDRAWN. After a pass that deleted something, attempt counters may be lowered. It returns
     * the literal SUCCESS.
     */
    public String updateDeleteExamRecords(Long courseId, Long admissionId) {
        List<ExaminationResult> examinationResultRecords = examinationResultDAO.findGroupedEventsByCrieria(courseId, admissionId);
        Date today = new Date();
        Boolean status = false;
        List<Long> courseIds = new ArrayList<>();
        List<Long> admissionIds = new ArrayList<>();
        List<Long> courseVariantIds = new ArrayList<>();
        List<Long> periodIds = new ArrayList<>();
        List<Long> sectionIds = new ArrayList<>();
        List<Long> eventIds = new ArrayList<>();
        // Null and empty result lists both skip the first pass.
        if (examinationResultRecords != null && examinationResultRecords.size() != 0) {
            for (ExaminationResult examinationResult : examinationResultRecords) {
                // compareTo greater than zero means the evaluation group's start is strictly after
                // the current instant; an exam starting now or earlier goes to the WITHDRAWN
                // branch.
                if (examinationResult.getEvaluationGroup().getExamdateFrom().compareTo(today) > 0) {
                    // Slots and documents of this evaluation group for this admission are deleted
                    // before the result row that belongs to them.
                    List<ExamTimeSlot> examTimeSlots = examTimeSlotDAO.findByEvaluationGroup(examinationResult.getEvaluationGroup().getId(), admissionId);
                    if (examTimeSlots != null && examTimeSlots.size() != 0) {
                        for (ExamTimeSlot examTimeSlot : examTimeSlots) {
                            examTimeSlotDAO.delete(examTimeSlot);
                        }
                    }
                    List<EvaluationGroupApplicantDocument> evaluationGroupApplicantDocuments = evaluationGroupApplicantDocumentDAO.findByCriteria(null,
                            admissionId, examinationResult.getEvaluationGroup().getId(), null);
                    if (evaluationGroupApplicantDocuments != null && evaluationGroupApplicantDocuments.size() != 0) {
                        for (EvaluationGroupApplicantDocument evaluationGroupApplicantDocument : evaluationGroupApplicantDocuments) {
                            evaluationGroupApplicantDocumentDAO.delete(evaluationGroupApplicantDocument);
                        }
                    }
                    examinationResultDAO.delete(examinationResult);
                    // The keys of each deleted result are gathered into parallel lists. They are
                    // used next to check whether any result still exists for the same admission,
                    // variant, period, section and event.
                    admissionIds.add(examinationResult.getAdmission().getId());
                    courseIds.add(examinationResult.getCourseVariant().getCourse().getId());
                    courseVariantIds.add(examinationResult.getCourseVariant().getId());
                    periodIds.add(examinationResult.getPeriod().getId());
                    sectionIds.add(examinationResult.getSection().getId());
                    eventIds.add(examinationResult.getEvaluationSequenceDetail().getId());
                    status = true;
                } else {
                    examinationResult.setExamResultStatus("WITHDRAWN");
                    examinationResultDAO.update(examinationResult);
                }
            }
        }

        // The decrement runs only when findAllByAdmCVPeriodIds returns an empty list, not null.
        // Each attempt count that is non-null and non-zero drops by one, so 2 becomes 1 and 0
        // stays 0, and the whole batch is written back through updateAllNoOfAttempt.
        if (status == true) {
            List<ExamDetentionModel> examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(new ArrayList<>(admissionIds),
                    courseVariantIds, periodIds, sectionIds, new ArrayList<>(eventIds));
            if (examDetentionModels != null && examDetentionModels.isEmpty()) {
                List<NameValueModel> studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList<>(admissionIds), courseIds);
                for (NameValueModel studentCourseEnrollment : studentCourseEnrollments) {
                    // getByteData is compared with 0 after unboxing, and the subtraction result is
                    // cast back to byte before it is stored.
                    if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData() != 0) {
                        studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData() - 1));
                    }
                }
                studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
            }
        }

        // delete independent events when student is being withdrawn.
        examinationResultRecords.clear();
        // The key lists are emptied so that the second pass only sees keys of independent events
        // it deletes itself.
        admissionIds.clear();
        courseIds.clear();
        courseVariantIds.clear();
        sectionIds.clear();
        eventIds.clear();
        periodIds.clear();

        // Independent events are judged by the event's plannedOn date. A null plannedOn never
        // counts as future, so such results are marked WITHDRAWN rather than deleted.
        examinationResultRecords = examinationResultDAO.findIndependentEventsByCrieria(courseId, admissionId);
        if (examinationResultRecords != null && examinationResultRecords.size() != 0) {
            for (ExaminationResult examinationResult : examinationResultRecords) {

                if (examinationResult.getEvaluationSequenceDetail().getPlannedOn() != null && examinationResult.getEvaluationSequenceDetail().getPlannedOn().compareTo(today) > 0) {
                    // Unlike the grouped pass, no time slots or applicant documents are removed
                    // here; only the result row is deleted.
                    examinationResultDAO.delete(examinationResult);
                    admissionIds.add(examinationResult.getAdmission().getId());
                    courseIds.add(examinationResult.getCourseVariant().getCourse().getId());
                    courseVariantIds.add(examinationResult.getCourseVariant().getId());
                    periodIds.add(examinationResult.getPeriod().getId());
                    sectionIds.add(examinationResult.getSection().getId());
                    eventIds.add(examinationResult.getEvaluationSequenceDetail().getId());
                    status = true;
                } else {
                    examinationResult.setExamResultStatus("WITHDRAWN");
                    examinationResultDAO.update(examinationResult);
                }
            }
        }

        // status is not reset between the passes, so this block also runs when only the first pass
        // deleted rows; the key lists then hold only what the second pass collected, which may be
        // nothing.
        if (status == true) {
            List<ExamDetentionModel> examDetentionModels = examinationResultDAO.findAllByAdmCVPeriodIds(new ArrayList<>(admissionIds), courseVariantIds,
                    periodIds, sectionIds, new ArrayList<>(eventIds));
            if (examDetentionModels != null && examDetentionModels.isEmpty()) {
                List<NameValueModel> studentCourseEnrollments = studentCourseEnrollmentDAO.findByAdmissionIdsAndCourseIds(new ArrayList<>(admissionIds), courseIds);
                for (NameValueModel studentCourseEnrollment : studentCourseEnrollments) {
                    if (studentCourseEnrollment.getByteData() != null && studentCourseEnrollment.getByteData() != 0) {
                        studentCourseEnrollment.setByteData((byte) (studentCourseEnrollment.getByteData() - 1));
                    }
                }
                studentCourseEnrollmentDAO.updateAllNoOfAttempt(studentCourseEnrollments);
            }
        }
        return "SUCCESS";
    }

    /**
     * Writes the two rows that enroll a student in one course variant: a ProgramBatchCourseDetail
     * marked requested, enrolled, not rejected and current, and a StudentCourseEnrollment dated
     * now with section type ProgramBatchSection and its optional, audit, specialised and exempted
     * flags false. Only the enrollment's id is returned, as a string.
     */
    private String enroll(Admission admission, CourseVariant courseVariant, Section section, ProgramBatchPeriodConfiguration period) {
        ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
        programBatchCourseDetail.setProgramBatchPeriodConfiguration(period);
        programBatchCourseDetail.setAdmission(admission);
        programBatchCourseDetail.setSection(section);
        programBatchCourseDetail.setCourseVariant(courseVariant);
        programBatchCourseDetail.setWhetherRequirementReceived(true);
        programBatchCourseDetail.setWhetherEnrolled(true);
        programBatchCourseDetail.setWhetherRejected(false);
        programBatchCourseDetail.setWhetherDeEnrolled(false);
        programBatchCourseDetail.setWhetherOptional(false);
        programBatchCourseDetail.setIsCurrentSection(true);
        programBatchCourseDetail.setRequestDate(new Date());
        // The detail row is created before the enrollment row, and both use the same admission,
        // variant, section and period.
        programBatchCourseDetailsDAO.create(programBatchCourseDetail);

        StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
        studentCourseEnrollment.setAdmission(admission);
        studentCourseEnrollment.setCourseVariant(courseVariant);
        studentCourseEnrollment.setSection(section);
        studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
        studentCourseEnrollment.setSectionType("ProgramBatchSection");
        studentCourseEnrollment.setWhetherOptional(false);
        studentCourseEnrollment.setEnrollmentDate(new Date());
        studentCourseEnrollment.setWhetherAudit(false);
        studentCourseEnrollment.setWhetherSpecialized(false);
        studentCourseEnrollment.setWhetherCourseExempted(false);
        studentCourseEnrollment.setIsCurrentSection(true);
        Long enrollmentId = studentCourseEnrollmentDAO.create(studentCourseEnrollment);

        // Uses the id returned by studentCourseEnrollmentDAO.create, which must not be null
        // because toString is called on it.
        return enrollmentId.toString();

    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> componentTypeByParentCourseId(Long id) {
        return this.courseDAO.componentTypeByParentCourseId(id);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Course findCourseByParentCourseIdAndComponentId(Long parentCourseId, Long componentId) {
        return this.courseDAO.findCourseByParentCourseIdAndComponentId(parentCourseId, componentId);
    }

    /**
     * Not transactional, so the program lookups run in the caller's context. Direct and group
     * mappings are merged with duplicates dropped, direct ones first: direct ids [5, 7] and
     * grouped ids [7, 9] give programs 5, 7, 9. An id for which findById returns null is skipped
     * and stays unmarked, so a later row with the same id is looked up again.
     */
    @Override
    public List<Program> findAllProgramsAssociated(Long courseId) {

        List<Map> directPrograms = this.programCourseDAO.findAllProgramMappedToCourse(courseId, null, null);
        List<Map> groupedPrograms = this.programCourseGroupDAO.findAllProgramMappedToCourse(courseId, null, null);

        List<Program> programs = new ArrayList<>();
        Set<Long> programIdSet = new HashSet<>();
        if (directPrograms != null && directPrograms.size() != 0) {
            for (Map map : directPrograms) {
                // Each mapping row must carry the id under the key programId as a Long, or the
                // cast fails.
                Long programId = (Long) map.get("programId");
                if (!programIdSet.contains(programId)) {
                    Program program = this.programDAO.findById(programId);
                    if (program != null) {
                        programs.add(program);
                        programIdSet.add(programId);
                    }
                }
            }
        }
        if (groupedPrograms != null && groupedPrograms.size() != 0) {
            for (Map map : groupedPrograms) {
                Long programId = (Long) map.get("programId");
                if (!programIdSet.contains(programId)) {
                    Program program = this.programDAO.findById(programId);
                    if (program != null) {
                        programs.add(program);
                        programIdSet.add(programId);
                    }
                }
            }
        }

        return programs;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> getAllCoursesByDepartmentSubDepartment(Long deptSubDeptId) {
        return this.courseDAO.getAllCoursesByDepartmentSubDepartment(deptSubDeptId);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<WSNameValue> findAllCoursesByProgramId(Long programId, String courseName) {
        return this.courseDAO.findAllCoursesByProgramId(programId, courseName);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Course> findAllCourses(String qry) {
        return this.courseDAO.findAllCourses(qry);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Course> findByIds(Set<Long> ids) {
        return this.courseDAO.findByIds(ids);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Course> findAllCoursesSS(String qry, List<Long> AlIds) {
        return this.courseDAO.findAllCoursesSS(qry, AlIds);
    }

    /**
     * For a child course, returns the parent id under courseId and the component id under
     * componentId; a top-level course gives null rather than an empty map. The id must resolve to
     * a course, and a child must have a component, since both are dereferenced.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public Map<String, Long> findParentCourseId(Long childId) {
        Map<String, Long> toSendMap = new HashMap<>();
        Course c = this.courseDAO.findById(childId);
        if (c.getParentCourse() != null) {
            toSendMap.put("courseId", c.getParentCourse().getId());
            toSendMap.put("componentId", c.getComponent().getId());
            return toSendMap;
        }
        return null;
    }

    /**
     * The academy location comes from the logged-in user, not from a parameter. Each DAO row is
     * reduced to five keys, with code and name joined as "code / name", so CS101 and Algorithms
     * give "CS101 / Algorithms"; a missing value prints as null.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Map> findCourseByCalendarId(Long calendarId, String sectionType, String name, Long academicTermId, Long programId, Long batchId) {

        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        List<Map> courses = courseDAO.findByCalendarId(calendarId, sectionType, name, academyLocationId, academicTermId, programId, batchId);

        List<Map> returnList = new ArrayList<Map>();
        Map returnMap = null;
        for (Map map : courses) {
            returnMap = new HashMap<>();
            returnMap.put("courseId", map.get("courseId"));
            returnMap.put("courseCodeName", map.get("courseCode") + " / " + map.get("courseName"));
            returnMap.put("sectionAtComponentLevel", map.get("sectionAtComponentLevel"));
            returnMap.put("sectionType", map.get("sectionType"));
            returnMap.put("componentId", map.get("componentId"));
            returnList.add(returnMap);
        }
        return returnList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public String findWetherCourseDeletable(Long courseId) {
        return courseDAO.findWetherCourseDeletable(courseId);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map<String, String>> findAllProgramsListByCourseId(DataListCriteria dataListCriteria, Long courseId) {
        return courseDAO.findAllProgramsListByCourseId(dataListCriteria, courseId);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Course findCourseById(Long courseId) {
        return courseDAO.findCourseById(courseId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Course findCourseByNameAndCode(String courseFromFS) {
        return courseDAO.findCourseByNameAndCode(courseFromFS);

    }

    /**
     * Builds the faculty dashboard: filters the faculty's assigned batch course parameters to
     * accessible courses, keys one model per course variant, then attaches the student list,
     * session count, assignment count, mark-entry flag and today's planned session date. Returns
     * an empty list when no parameter survives the filter.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseDashboardModel> getCourseDashlet(Long facultyId, Long academyLocationId, CourseDashletModel courseDashletModel) {
        List<CourseDashboardModel> record = new ArrayList<>();

        List<ProgramBatchCourseParam> list = this.courseDAO.findAssignedCourses(facultyId, academyLocationId, courseDashletModel);
        Set<Long> idList = this.academiaHelper.findAllAccessibleCoursesByAcademyLocation(academyLocationId);
        Set<Long> allCourseVariantIds = new HashSet<>(0);
        Map<Long, CourseDashboardModel> dataMap = new HashMap<>();

        for (ProgramBatchCourseParam param : list) {
            // A parameter is kept when its course, or that course's parent, is accessible at the
            // location; a null accessible set keeps nothing. Models are keyed by course variant
            // id, so two parameters on the same variant leave only the later one.
            if (idList != null && (idList.contains(param.getCourse().getId()) || param.getCourse().getParentCourse() != null && idList.contains(param.getCourse().getParentCourse().getId()))) {
                CourseDashboardModel model = new CourseDashboardModel();
                // For a child course the dashboard shows the parent's id and code name, and the
                // child's own id is kept separately in childCourseId.
                if (param.getCourse().getParentCourse() != null) {
                    model.setCourseId(param.getCourse().getParentCourse().getId());
                    model.setCourseName(param.getCourse().getParentCourse().getCourseCodeName());
                } else {
                    model.setCourseId(param.getCourse().getId());
                    model.setCourseName(param.getCourse().getCourseCodeName());
                }
                // componentId stays unset for courses without a component.
                if (param.getCourse().getComponent() != null) {
                    model.setComponentId(param.getCourse().getComponent().getId());
                }
                model.setChildCourseId(param.getCourse().getId());
                model.setSectionId(param.getSection().getId());
                model.setSectionName(param.getSection().getSectionCode());
                model.setProgramId(param.getBatch().getProgram().getId());
                model.setBatchId(param.getBatch().getId());
                model.setPeriodId(param.getProgramBatchPeriodConfiguration().getId());
                model.setCourseVariantId(param.getCourseVariant().getId());
                model.setCourseVariantName(param.getCourseVariant().getCourseVariantCode());
                model.setAcademicTermId(param.getProgramBatchPeriodConfiguration().getAcademicTerm().getId());
                allCourseVariantIds.add(param.getCourseVariant().getId());
                dataMap.put(param.getCourseVariant().getId(), model);
            }
        }

        // The follow-up queries run only when at least one variant survived; otherwise none of the
        // DAOs below is called.
        if (dataMap != null && dataMap.size() > 0) {
            List<StudentCourseEnrollment> studentCountList = this.studentCourseEnrollmentDAO.findStudentCount(allCourseVariantIds);
            Map<Long, List<Long>> studentMap = new HashMap<>();
            // Admission ids are grouped per course variant, and the student total is the number of
            // rows for that variant: three enrollment rows on variant 8 give totalStudents 3.
            for (StudentCourseEnrollment records : studentCountList) {

                Long courseVariantId = records.getCourseVariant().getId();
                List<Long> dataId = studentMap.get(courseVariantId);

                if (dataId == null) {
                    List<Long> dataIds = new ArrayList<>();
                    dataIds.add(records.getAdmission().getId());
                    studentMap.put(courseVariantId, dataIds);
                } else {
                    studentMap.get(courseVariantId).add(records.getAdmission().getId());
                }
            }

            // Session, plan and assignment queries return NameValueModel rows with the variant id
            // in id and the count in secondId; a variant missing from a result gets null from the
            // map.
            Map<Long, Long> sessionCount = new HashMap<>();
            List<NameValueModel> sessionCountList = this.courseSessionDiaryDAO.findSessionsCountInCourseVariants(allCourseVariantIds, facultyId, academyLocationId);

            for (NameValueModel nameValueModel : sessionCountList) {
                sessionCount.put(nameValueModel.getId(), nameValueModel.getSecondId());
            }

            Map<Long, Long> markEntryMap = new HashMap<>();
            List<NameValueModel> planList = this.evaluationTypeCourseDAO.whetherCourseVariantMappedByPlan(allCourseVariantIds);
            for (NameValueModel nameValueModel : planList) {
                markEntryMap.put(nameValueModel.getId(), nameValueModel.getSecondId());

            }

            Map<Long, Long> assignmentCount = new HashMap<>();
            List<NameValueModel> assignmentCountList = this.courseHomeWorkAssignmentDAO.getAssignmentCount(allCourseVariantIds, facultyId);
            for (NameValueModel nameValueModel : assignmentCountList) {
                assignmentCount.put(nameValueModel.getId(), nameValueModel.getSecondId());
            }

            Map<Long, Date> currentDatePlanSession = new HashMap<>();
            // Formatting and then parsing with a date-only pattern drops the time of day, so 14:35
            // becomes midnight of the same day. That value is used as both bounds of the
            // coverage-plan query. If parsing fails it stays null and the error is logged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date sessionDate = null;
            try {
                sessionDate = sdf.parse(sdf.format(new Date()));
            } catch (ParseException e) {
                ERRORDETAILSERVICELOGS.error(e);
            }
            List<Map> courseCoveragePlan = courseCoveragePlanDAO.getCurrentDateFacultySession(allCourseVariantIds, facultyId, sessionDate, sessionDate);
            for (Map mapOfSession : courseCoveragePlan) {
                // Each coverage row must hold a Long under id and a Date under sessionDate; a
                // later row for the same variant overwrites an earlier one.
                currentDatePlanSession.put((Long) mapOfSession.get("id"), (Date) mapOfSession.get("sessionDate"));
            }

            for (Map.Entry<Long, CourseDashboardModel> entry : dataMap.entrySet()) {
                CourseDashboardModel model = entry.getValue();
                List<Long> totalStudents = studentMap.get(entry.getKey());
                Long totalSessions = sessionCount.get(entry.getKey());
                Long totalAssignment = assignmentCount.get(entry.getKey());
                Long planIds = markEntryMap.get(entry.getKey());
                Date currentSessionDate = currentDatePlanSession.get(entry.getKey());
                // Variants without enrollment rows get 0 students and a null student id list.
                if (totalStudents != null) {
                    model.setTotalStudents((long) (totalStudents.size()));
                    model.setStudentIds(totalStudents);
                } else {
                    model.setTotalStudents(0L);
                    model.setStudentIds(totalStudents);
                }
                // Mark entry is enabled only for a positive plan count; null or zero gives false.
                if (planIds != null && planIds > 0) {
                    model.setWhetherMarkEntry(true);
                } else {
                    model.setWhetherMarkEntry(false);
                }

                // Sessions, assignments and session date are copied as looked up, so missing
                // values stay null rather than becoming 0.
                model.setTotalSessions(totalSessions);
                model.setTotalAssignments(totalAssignment);
                model.setSessionDate(currentSessionDate);
                record.add(model);
            }

        }

        return record;

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Course> findAllCoursesByALwise(String assignType, Long academyLoactionId) {
        return courseDAO.findAllCoursesByALwise(assignType, academyLoactionId);
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public Course findCourseByCourseName(String courseName) {
        return courseDAO.findCourseByCourseName(courseName);
    }

    /**
     * Import variant of create. With onlyComponentRequired false, the course is merged and mapped
     * to every academy location. With it true, only the last component in the set is created. In
     * both cases a child course follows if the course has component-level sections. Returns the
     * course id.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public Long createCoursesThroughImport(Course course, Boolean onlyComponentRequired) {
        Course courseID = course;
        if (!onlyComponentRequired) {
            // courseDAO.update is used instead of create, and its returned instance replaces the
            // argument as courseID for everything after.
            courseID = courseDAO.update(course);
            // Making it available at all branches
            List<AcademyLocation> academyLocations = academyLocationDAO.findAll();

            // Unlike create, the course is mapped to every academy location, not only to those the
            // current user can access.
            for (AcademyLocation academyLocation : academyLocations) {
                CourseAcademyLocation courseAcademyLocation = new CourseAcademyLocation();
                courseAcademyLocation.setCourse(courseID);
                courseAcademyLocation.setAcademyLocation(academyLocation);
                courseAcademyLocationDAO.create(courseAcademyLocation);
            }
        } else {
            // The loop leaves the last element the set yields, and only that one is created; a
            // null or empty set creates nothing.
            if (course.getCourseComponentses() != null && !course.getCourseComponentses().isEmpty()) {
                CourseComponent courseComponent = null;
                for (CourseComponent comp : course.getCourseComponentses()) {
                    courseComponent = comp;
                }
                courseComponentDAO.create(courseComponent);
            }
        }

        // Mirrors the child built in create, with these differences: credits come from the
        // component's credit, the catalogue flag is always false, module prerequisites always
        // true, and the language names, CESM code, NQF level, GPA weight, category and several
        // other fields are not copied.
        if (courseID.getSectionAtComponentLevel()) {
            Course childCourse = new Course();
            CourseComponent courseComponent = null;
            for (CourseComponent component : courseID.getCourseComponentses()) {
                courseComponent = component;
            }
            childCourse.setComponent(courseComponent);
            childCourse.setParentCourse(courseID);
            childCourse.setHasCourseComponents(false);
            childCourse.setSectionAtComponentLevel(false);
            childCourse.setDepartment(courseID.getDepartment());
            childCourse.setUser(courseID.getUser());
            childCourse.setSelectionStage(courseID.getSelectionStage());
            childCourse.setSubDepartment(courseID.getSubDepartment());
            childCourse.setAssignSectionType(courseID.getAssignSectionType());
            childCourse.setCourseCode(courseID.getCourseCode() + " - " + courseComponent.getComponentType().getAbbreviation());
            childCourse.setCourseName(courseID.getCourseName() + " - " + courseComponent.getComponentType().getAbbreviation());
            childCourse.setCourseCodeToBePrinted(course.getCourseCode() + " - " + courseComponent.getComponentType().getAbbreviation());
            childCourse.setCourseShortName(courseID.getCourseShortName() + " - " + courseComponent.getComponentType().getAbbreviation());
            childCourse.setNameToBePrinted(courseID.getNameToBePrinted() + " - " + courseComponent.getComponentType().getAbbreviation());
            childCourse.setWhetherEvaluationExternal(courseID.getWhetherEvaluationExternal());
            childCourse.setCourseMarksGrades(courseID.getCourseMarksGrades());
            childCourse.setCourseCutOff(courseID.getCourseCutOff());
            childCourse.setCourseMaxMark(courseID.getCourseMaxMark());
            childCourse.setCourseCredits(courseComponent.getComponentCredit());
            childCourse.setDeficiencyStatus(courseID.getDeficiencyStatus());
            childCourse.setWhetherFixed(courseID.getWhetherFixed());
            childCourse.setCourseDeficits(courseID.getCourseDeficits());
            childCourse.setCourseDeficitsPoint(courseID.getCourseDeficitsPoint());
            childCourse.setCourseShortDescription(courseID.getCourseShortDescription());
            childCourse.setCourseRankConsidered(courseID.getCourseRankConsidered());
            childCourse.setSectionType(courseID.getSectionType());
            childCourse.setCourseEntryCriteriaQuery(courseID.getCourseEntryCriteriaQuery());
            childCourse.setCourseExitCriteriaQuery(courseID.getCourseExitCriteriaQuery());
            childCourse.setWhetherRepeatable(courseID.getWhetherRepeatable());
            childCourse.setCreatedOn(new Date());
            childCourse.setCourseType(courseID.getCourseType());
            childCourse.setCourseGroupName(courseID.getCourseGroupName());
            childCourse.setWhetherDeleted(courseID.getWhetherDeleted());
            childCourse.setWhetherMandatory(courseID.getWhetherMandatory());
            childCourse.setCourseGradeType(courseID.getCourseGradeType());
            childCourse.setIsLMSCourses(courseID.getIsLMSCourses());
            childCourse.setIsPublishToLMS(courseID.getIsPublishToLMS());


            childCourse.setIsPublishInCatalogue(false);
            childCourse.setCourseSequence(courseID.getCourseSequence());
            childCourse.setIsModulePrerequisites(Boolean.TRUE);
            // The exemption test reads the incoming course while the value stored comes from
            // courseID; in the component-only path these are the same object.
            if (course.getWhetherCourseExemption()) {
                childCourse.setWhetherCourseExemption(courseID.getWhetherCourseExemption());
            } else {
                childCourse.setWhetherCourseExemption(courseComponent.getWhetherComponentExempted());
            }
            courseDAO.create(childCourse);
            // Copies the locations courseID already has: every location after a full import, or
            // whatever was stored earlier in the component-only path.
            List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationDAO.findAllByCourseId(courseID.getId());
            for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
                CourseAcademyLocation childCourseAcademyLocation = new CourseAcademyLocation();
                childCourseAcademyLocation.setCourse(childCourse);
                childCourseAcademyLocation.setAcademyLocation(courseAcademyLocation.getAcademyLocation());
                courseAcademyLocationDAO.create(childCourseAcademyLocation);
            }
        }
        // courseID is the merged instance after a full import and the argument itself otherwise,
        // so its id must already be set in the component-only path.
        return courseID.getId();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllCourseForEvaluation(String qry, Long academyLocationId) {
        return courseDAO.findAllCourseForEvaluation(qry, academyLocationId);
    }
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Course findCourseByCode(String courseCodeFromFS) {
        return courseDAO.findCourseByCode(courseCodeFromFS);
    }

    /**
     * Builds one model per variant of the course, in the order the variant service returns them,
     * with the first faculty found and the enrolled student count.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseVariantDetailModel> getAllCourseVariantsByCourseId(Long courseId, DataListCriteria dataListCriteria) {

        List<CourseVariantDetailModel> record = new ArrayList<>();
        Set<Long> allCourseVariantIds = new HashSet<>(0);
        Map<Long, CourseVariantDetailModel> dataMap = new HashMap<>();
        // Only the course id and the paging criteria are set for the variant search; the remaining
        // filters are passed as null or false.
        List<CourseVariant> courseVariantList = this.courseVariantService.findAllByCourse(null, dataListCriteria, courseId, false, null, null, null, null, null, null);

        for (CourseVariant courseVariant : courseVariantList) {
            CourseVariantDetailModel model = new CourseVariantDetailModel();
            model.setCourseVariantName(courseVariant.getCourseVariantCode());
            model.setCourseVariantId(courseVariant.getId());
            allCourseVariantIds.add(courseVariant.getId());
            dataMap.put(courseVariant.getId(), model);
            // This runs one faculty query per variant. Only the first row is used, and its
            // nameToBePrinted goes through String.valueOf, so a missing name becomes the text
            // null.
            List<Map> faculties = this.programBatchCourseFacultyDAO.findAllFacultiesByCourseVariantId(null, courseVariant.getId(), null);

            if (!faculties.isEmpty()) {
                String facultyName = String.valueOf(faculties.get(0).get("nameToBePrinted"));
                model.setFacultyName(facultyName);
                // The faculty id must be a Long under the key id, or the cast fails.
                Long facultyId = (Long) faculties.get(0).get("id");
                model.setFacultyId(facultyId);
            }

            record.add(model);

        }

        List<StudentCourseEnrollment> studentCountList = this.studentCourseEnrollmentDAO.findAllEnrollStudentsCount(allCourseVariantIds);
        Map<Long, List<Long>> studentMap = new HashMap<>();
        // As in the dashlet, a variant's total is the count of its enrollment rows; a variant
        // without rows gets 0.
        for (StudentCourseEnrollment records : studentCountList) {

            Long courseVariantId = records.getCourseVariant().getId();
            List<Long> dataId = studentMap.get(courseVariantId);

            if (dataId == null) {
                List<Long> dataIds = new ArrayList<>();
                dataIds.add(records.getAdmission().getId());
                studentMap.put(courseVariantId, dataIds);
            } else {
                studentMap.get(courseVariantId).add(records.getAdmission().getId());
            }
        }

        Map<Long, Long> studentCountMap = new HashMap<>();
        for (Map.Entry<Long, CourseVariantDetailModel> entry : dataMap.entrySet()) {
            CourseVariantDetailModel model = entry.getValue();
            List<Long> totalStudents = studentMap.get(entry.getKey());
            if (totalStudents != null) {
                model.setTotalStudents((long) (totalStudents.size()));
            } else {
                model.setTotalStudents(0L);
            }
            studentCountMap.put(entry.getKey(), model.getTotalStudents());
        }

        // The result is rebuilt in the original variant order from dataMap. These are the same
        // model objects already in record, so the totals set above carry over.
        List<CourseVariantDetailModel> record2 = new ArrayList<>();
        for (CourseVariantDetailModel courseVariantModel : record) {
            CourseVariantDetailModel courseVariantModel2 = dataMap.get(courseVariantModel.getCourseVariantId());
            courseVariantModel2.setTotalStudents(studentCountMap.get(courseVariantModel.getCourseVariantId()));
            record2.add(courseVariantModel2);
        }
        return record2;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllCourseByCourseGradeType(String qry, Long academyLocationId, String assignSectionType, String courseGradeType) {
        return courseDAO.findAllCourseByCourseGradeType(qry, academyLocationId, assignSectionType, courseGradeType);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Course findCourseByComponentId(Long componentId) {
        return courseDAO.findCourseCorrespondingToComponent(componentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Course> findAllCourseByIds(List<Long> ids) {
        return courseDAO.findAllCourseByIds(ids);
    }

    /**
     * Returns false as soon as any row's secondId is above 1, and true otherwise, including when
     * there are no rows. Counts 1, 1, 2 give false. secondId is unboxed here, so it must not be
     * null.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean coursePeriodCount(Long courseId) {
        List<NameValueModel> dfg = courseDAO.coursePeriodCount(courseId);
        for (NameValueModel model : dfg) {
            if (model.getSecondId() > 1) {
                return false;
            }
        }
        return true;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public NameValueModel findChildCourseByParentCourseIdAndComponentId(Long parentCourseId, Long componentId) {
        return courseDAO.findChildCourseByParentCourseIdAndComponentId(parentCourseId, componentId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<WSNameValueModel> getAllCourseSectionByAcademicTerm(String courseName, Long academicTermId, Boolean whetherSchool, List<Long> academicLocationIds, Long periodId, Long batchId, Long programId) {
        return courseDAO.getAllCourseSectionByAcademicTerm(courseName, academicTermId, whetherSchool, academicLocationIds, periodId, batchId, programId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findAllCourseByFilters(Long academyLocationId, String assignSectionType, Long departmentId, Long subDeptId, String courseGradeType, Long courseCategory, String name) {
        return courseDAO.findAllCourseByFilters(academyLocationId, assignSectionType, departmentId, subDeptId, courseGradeType, courseCategory, name);
    }

    /**
     * True when the DAO returns at least one row for the given school flag, section type, course,
     * period and section; null or empty gives false.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean checkDuplicateParameterization(Boolean wheatherSchool, String assignSectionType, Long courseId, Long periodId, Long sectionId) {
        List<NameValueModel> dfg = courseDAO.checkDuplicateParameterization(wheatherSchool, assignSectionType, courseId, periodId, sectionId);
        if (dfg != null && dfg.size() != 0) {
            return true;
        }
        return false;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> getAllCourseByIds(List<Long> courseIds) {
        return this.courseDAO.getAllCourseByIds(courseIds);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findCourseByVariantId(List<Long> varientIds, Long varientId) {
        return this.courseDAO.findCourseByVariantId(varientIds, varientId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> getChildCoursesByDepartmentId(Long departmentId, String courseName, String academyLocationIds, Long programId, Long batchId, Long periodId, Long academicTermId) {
        return this.courseDAO.getChildCoursesByDepartmentId(departmentId, courseName, academyLocationIds, programId, batchId, periodId, academicTermId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> getCoursesByCriteria(Long departmentId, String courseName, String academyLocationIds, Long programId, Long batchId, Long periodId, Long academicTermId, Long programCategory, List<Long> periodIds, List<Long> batchIds, String sectionType) {
        return this.courseDAO.getCoursesByCriteria(departmentId, courseName, academyLocationIds, programId, batchId, periodId, academicTermId, programCategory, periodIds, batchIds, sectionType);
    }

    /**
     * A null period returns an empty list without querying. Otherwise each row's isOfferedYearly
     * is taken from the batch course map, keyed by the row's parent course id, and rows with no
     * parent or no entry get false. The DAO rows themselves are returned, changed in place.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<WSParameterizedCourseDetail> getCourseDetailsAndPeriodDetailsByPeriodID(Long periodId, Boolean isPublishInCatalogue) {
        Set<Long> courseIds = new HashSet<>();
        List<WSParameterizedCourseDetail> returnList = new ArrayList<>();
        if (periodId == null) return returnList;
        List<WSParameterizedCourseDetail> courseMap = this.courseDAO.getCourseDetailsAndPeriodDetailsByPeriodID(periodId, isPublishInCatalogue);
        // The course id set passed here is the empty set created above; nothing adds ids to it
        // first.
        Map<Long, Boolean> batchCourseMap = this.batchCourseService.getBatchCourseInformation(periodId, courseIds);
        courseMap.forEach(wsParameterizedCourseDetail -> {
            if (wsParameterizedCourseDetail.getParentCourseId() != null && batchCourseMap.containsKey(wsParameterizedCourseDetail.getParentCourseId())) {
                wsParameterizedCourseDetail.setIsOfferedYearly(batchCourseMap.get(wsParameterizedCourseDetail.getParentCourseId()));
            } else {
                wsParameterizedCourseDetail.setIsOfferedYearly(Boolean.FALSE);
            }
        });
        return courseMap;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllOpenSectionCourses(List<Long> academyLocationIds, String assignSectionType, Long departmentId, Long subDeptId, String courseGradeType, Long courseCategory, String qry, Long academicTermId) {
        return courseDAO.findAllOpenSectionCourses(academyLocationIds, assignSectionType, departmentId, subDeptId, courseGradeType, courseCategory, qry, academicTermId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer checkDependencyExitOrNot(Long courseCESMId) {
        return courseDAO.checkDependencyExitOrNot(courseCESMId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> getChildUserALCoursesByDepartmentId(Long departmentId, String courseName, List<Long> academyLocationIds, Long courseId) {
        return this.courseDAO.getChildUserALCoursesByDepartmentId(departmentId, courseName, academyLocationIds, courseId);
    }

    /**
     * Groups language names by course id in DAO row order. Rows (5, A), (5, B), (6, C) give {5:
     * [A, B], 6: [C]}. A null or empty result gives an empty map, never null.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Map<Long, List<String>> getMultipleLanguages(Set<Long> courseIds) {
        List<NameValueModel> multipleLanguageList = this.courseDAO.getMultipleLanguages(courseIds);
        Map<Long, List<String>> multipleLanguageMap = new HashMap<>();
        if (multipleLanguageList != null && !multipleLanguageList.isEmpty()) {
            for (NameValueModel nameValueModel : multipleLanguageList) {
                if (!multipleLanguageMap.containsKey(nameValueModel.getId())) {
                    List<String> languageName = new ArrayList<>();
                    languageName.add(nameValueModel.getValue());
                    multipleLanguageMap.put(nameValueModel.getId(), languageName);
                } else {
                    multipleLanguageMap.get(nameValueModel.getId()).add(nameValueModel.getValue());
                }
            }
        }

        return multipleLanguageMap;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeePlanMappingModel> findCoursesByAcademyLocationForFeePlanMapping(List<Long> academyLocationIds) {
        return courseDAO.findCoursesByAcademyLocationForFeePlanMapping(academyLocationIds);
    }

    /**
     * Reduces each row to its id and a "code / name" label, like findCourseByCalendarId but
     * without section or component keys.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<Map> findCourseByALIdAndCourseName(List<Long> acadLocationIds, String courseName) {
        List<Map> courses = courseDAO.findCourseByALIdAndCourseName(acadLocationIds, courseName);
        List<Map> returnList = new ArrayList<Map>();
        Map returnMap = null;
        for (Map map : courses) {
            returnMap = new HashMap<>();
            returnMap.put("id", map.get("id"));
            returnMap.put("courseName", map.get("courseCode") + " / " + map.get("courseName"));
            returnList.add(returnMap);
        }
        return returnList;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> findAllCoursesByDepartmentId(Long departmentId, String name) {
        return this.courseDAO.findAllCoursesByDepartmentId(departmentId, name);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> findAllCoursesByDepartmentIds(List<Long> departmentIds) {
        return this.courseDAO.findAllCoursesByDepartmentIds(departmentIds);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Long getCourseFeeDefinitionCountByCourseId(Long courseId) {
        return this.courseDAO.getCourseFeeDefinitionCountByCourseId(courseId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getCourseIsFeeApplicableByIds(Set<Long> courseIds) {
        return this.courseDAO.getCourseIsFeeApplicableByIds(courseIds);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Map<Long, String> findCourseComponentMapByChildCourseId(Long childCourseId) {
        return this.courseDAO.findCourseComponentMapByChildCourseId(childCourseId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllCoursesByAcademyLocation(List<Long> acadLocationIds, String courseName) {
        return courseDAO.findAllCoursesByAcademyLocation(acadLocationIds, courseName);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> getChildCoursesByAlAndAcademicTerm(String courseName, List<Long> academyLocationIds, Long academicTermId) {
        return this.courseDAO.getChildCoursesByAlAndAcademicTerm(courseName, academyLocationIds, academicTermId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> findAllNotAssignCourses(Long courseGroupId) {
        return this.courseDAO.findAllNotAssignCourses(courseGroupId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Float findCreditByCourseId(Long courseId) {
        return courseDAO.findCreditByCourseId(courseId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Float getSumOfCourseCredits(List<Long> courseIds) {
        return this.courseDAO.getSumOfCourseCredits(courseIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllOpenCourseSection(List<Long> academyLocationIds, String assignSectionType, Long departmentId, Long subDeptId, String courseGradeType, Long courseCategory, String qry, List<Long> courseIdList, Long academicTermId) {
        return courseDAO.findAllOpenCourseSection(academyLocationIds, assignSectionType, departmentId, subDeptId, courseGradeType, courseCategory, qry, courseIdList, academicTermId);
    }

    /**
     * Groups loader rows into three views: coursesList holds the first row per top-level course,
     * courseWithComponent maps each top-level id to one row per distinct child, and
     * courseWithSection maps each top-level id to child id and that child's rows. Returns null,
     * not an empty model, when the DAO gives nothing.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSCourseWithSectionModel findCoursesForLoader(String assignType, Long academyLoactionId, Boolean whetherSchool) {

        List<WSCourseModel> list = this.courseDAO.findCoursesForLoader(assignType, academyLoactionId, whetherSchool);
        WSCourseWithSectionModel wsCourseWithSectionModel = null;
        if (list != null && !list.isEmpty()) {
            wsCourseWithSectionModel = new WSCourseWithSectionModel();
            Set<Long> parentCourseId = new HashSet<>();
            Set<Long> childCourseId = new HashSet<>();
            List<WSCourseModel> coursesList = new ArrayList<>();
            Map<Long, List<WSCourseModel>> courseWithComponent = new HashMap<>();
            Map<Long, Map<Long, List<WSCourseModel>>> courseWithSection = new HashMap<>();

            list.stream().forEach(wSCourseModel -> {
                // For child rows, the parent id is the grouping key. Rows (parent 10, child 11,
                // section A), (10, 11, B), (10, 12, C) give courseWithComponent {10: [row1, row3]}
                // and courseWithSection {10: {11: [row1, row2], 12: [row3]}}.
                if (wSCourseModel.getParentCourseId() != null) {

                    if (!parentCourseId.contains(wSCourseModel.getParentCourseId())) {

                        coursesList.add(wSCourseModel);
                        parentCourseId.add(wSCourseModel.getParentCourseId());
                        childCourseId.add(wSCourseModel.getCourseId());

                        List<WSCourseModel> lst = new ArrayList<>();
                        lst.add(wSCourseModel);
                        courseWithComponent.put(wSCourseModel.getParentCourseId(), lst);

                        Map<Long, List<WSCourseModel>> map = new HashMap<>();
                        List<WSCourseModel> lst1 = new ArrayList<>();
                        lst1.add(wSCourseModel);
                        map.put(wSCourseModel.getCourseId(), lst1);

                        courseWithSection.put(wSCourseModel.getParentCourseId(), map);

                    } else {
                        // childCourseId is shared across all parents, so a child id is listed
                        // under a parent's components only the first time it appears anywhere.
                        if (!childCourseId.contains(wSCourseModel.getCourseId())) {
                            childCourseId.add(wSCourseModel.getCourseId());
                            courseWithComponent.get(wSCourseModel.getParentCourseId()).add(wSCourseModel);
                        }

                        Map<Long, List<WSCourseModel>> map = courseWithSection.get(wSCourseModel.getParentCourseId());

                        if (!map.containsKey(wSCourseModel.getCourseId())) {

                            List<WSCourseModel> l2 = new ArrayList<>();
                            l2.add(wSCourseModel);
                            map.put(wSCourseModel.getCourseId(), l2);
                            courseWithSection.put(wSCourseModel.getParentCourseId(), map);
                        } else {

                            map.get(wSCourseModel.getCourseId()).add(wSCourseModel);
                        }
                    }
                } else {

                    // Rows without a parent are keyed by their own id at both levels, so a
                    // standalone course 30 with two sections gives courseWithSection {30: {30:
                    // [rowA, rowB]}} and one entry in courseWithComponent.
                    if (!parentCourseId.contains(wSCourseModel.getCourseId())) {
                        coursesList.add(wSCourseModel);
                        parentCourseId.add(wSCourseModel.getCourseId());
                        childCourseId.add(wSCourseModel.getCourseId());

                        List<WSCourseModel> lst = new ArrayList<>();
                        lst.add(wSCourseModel);
                        courseWithComponent.put(wSCourseModel.getCourseId(), lst);

                        Map<Long, List<WSCourseModel>> map = new HashMap<>();
                        List<WSCourseModel> lst3 = new ArrayList<>();
                        lst3.add(wSCourseModel);
                        map.put(wSCourseModel.getCourseId(), lst3);
                        courseWithSection.put(wSCourseModel.getCourseId(), map);

                    } else {
                        Map<Long, List<WSCourseModel>> map = courseWithSection.get(wSCourseModel.getCourseId());
                        if (!map.containsKey(wSCourseModel.getCourseId())) {
                            List<WSCourseModel> l3 = new ArrayList<>();
                            l3.add(wSCourseModel);
                            map.put(wSCourseModel.getCourseId(), l3);
                            courseWithSection.put(wSCourseModel.getCourseId(), map);

                        } else {

                            map.get(wSCourseModel.getCourseId()).add(wSCourseModel);
                        }
                    }
                }

            });
            wsCourseWithSectionModel.setCourseList(coursesList);
            wsCourseWithSectionModel.setCourseWithComponent(courseWithComponent);
            wsCourseWithSectionModel.setCourseWithSection(courseWithSection);
        }
        return wsCourseWithSectionModel;
    }
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<NameValueModel> findAllCoursesPeriodId(Long periodId,Long batchId) {
        return courseDAO.findAllCoursesPeriodId(periodId,batchId);
    }
    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public Map<Long, List<CoursesForBlackboardModel>> findAllCoursesForBlackboard() {
        // The course query is bounded by the last start time of the job with this exact name. If
        // the job has never started, an empty map is returned without querying.
        Date jobStartTime = this.academiaJobDetailLogsService.findLastStartTimeOfJobByName("Blackboard files generation");
        Map<Long, List<CoursesForBlackboardModel>> returnMap = new HashMap<Long, List<CoursesForBlackboardModel>>();
        List<CoursesForBlackboardModel> modelList = null;
        if(jobStartTime != null){
            modelList = this.courseDAO.findAllCoursesForBlackboard(jobStartTime);
            // Rows are grouped by academy location id, and each list keeps DAO order.
            returnMap = modelList.stream().collect(Collectors.groupingBy(CoursesForBlackboardModel::getAcademyLocationId));
        }
        return returnMap;
    }
    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public Map<Long,List<HierarchyNodeCourseAssociationBlackboardModel>> findHierarchyNodeCourseAssociationForBlackboard() {
        // Groups the association rows by academy location id; the DAO result must not be null,
        // since stream is called on it directly.
        List<HierarchyNodeCourseAssociationBlackboardModel> modelList = this.courseDAO.findHierarchyNodeCourseAssociationForBlackboard();
        return modelList.stream().collect(Collectors.groupingBy(HierarchyNodeCourseAssociationBlackboardModel::getAcademyLocationId));
    }

    @Override
    @Transactional(readOnly = true)
    public List<WSCourseGroupAssignCourse> findAllCourseExceptCurrentId( List<Long> courseIds, Long academyLocationId, String courseName, DataListCriteria dataListCriteria) {
        return this.courseDAO.findAllCourseExceptCurrentId(courseIds, academyLocationId, courseName, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public WSNameValue findCourseByDeptIdAndNameAndCode(String courseFromFS, Long deptId) {
        return courseDAO.findCourseByDeptIdAndNameAndCode(courseFromFS, deptId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Course> findAllCourseIncludedDeletedByAcademyLocationId(long academyLocationId) {
        return this.courseDAO.findAllCourseIncludedDeletedByAcademyLocationId(academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseModel> findBatchCourseByCalendarId(Long calendarId, String sectionType, String name, Long academyLocationId, Long academicTermId, Long programId, Long batchId) {
        return courseDAO.findBatchCourseByCalendarId(calendarId, sectionType, name, academyLocationId, academicTermId, programId, batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> getChilduserALCoursesByMarkGrades(Long departmentId, String courseName, List<Long> academyLocationIds, Long courseId, String courseMarksGrades) {
        return this.courseDAO.getChilduserALCoursesByMarkGrades(departmentId, courseName, academyLocationIds, courseId, courseMarksGrades);

    }

    /**
     * Returns DAO rows for the code and departments, where each child row shows its parent's
     * names, course type and departments. Row 21 with parent 20 takes the name, printed name,
     * short name and type variants of 20, plus the department list stored for course 20.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseIntegrationModel> getCourseList(String courseCode, List<Long> departmentIds) {
        List<CourseIntegrationModel> list = courseDAO.getCourseList(courseCode, departmentIds);
        List<Long> courseIds = new ArrayList<>();

        if(list != null && !list.isEmpty()){
            list.stream().forEach(courseIntegrationModel -> {
                // A parent id of null or 0 or less counts as no parent, and the row's own id is
                // used to look up departments.
                if(courseIntegrationModel.getParentCourseId() != null && courseIntegrationModel.getParentCourseId() > 0){
                    courseIds.add(courseIntegrationModel.getParentCourseId());
                }else{
                    courseIds.add(courseIntegrationModel.getCourseId());
                }
            });
        }
        Map<Long, List<Map<String, String>>> courseDeparmentMap = new HashMap<>();
        if(!courseIds.isEmpty()){
            List<NameValueModel> courseDepartmentList = this.courseDepartmentService.getCourseDepartmentsByCourseIds(courseIds);
            if(courseDepartmentList != null && !courseDepartmentList.isEmpty()){
                // Department rows are grouped by secondId, which holds the course id. Each entry
                // becomes a map with departmentId as text, departmentCode and departmentName.
                courseDepartmentList.stream().forEach(nameValueModel -> {
                    if(!courseDeparmentMap.containsKey(nameValueModel.getSecondId())){
                        List<Map<String, String>> cDepartment = new ArrayList<>();
                        Map<String, String> departmentMap = new HashMap<>();
                        departmentMap.put("departmentId",nameValueModel.getId().toString());
                        departmentMap.put("departmentCode",nameValueModel.getCode());
                        departmentMap.put("departmentName",nameValueModel.getValue());
                        cDepartment.add(departmentMap);
                        courseDeparmentMap.put(nameValueModel.getSecondId(),cDepartment);
                    }else{
                        List<Map<String, String>> cDepartment = courseDeparmentMap.get(nameValueModel.getSecondId());
                        Map<String, String> departmentMap = new HashMap<>();
                        departmentMap.put("departmentId",nameValueModel.getId().toString());
                        departmentMap.put("departmentCode",nameValueModel.getCode());
                        departmentMap.put("departmentName",nameValueModel.getValue());
                        cDepartment.add(departmentMap);
                        courseDeparmentMap.put(nameValueModel.getSecondId(),cDepartment);
                    }
                });
            }
        }
        if(list != null && !list.isEmpty()){
            list.stream().forEach(courseIntegrationModel -> {
                if(courseIntegrationModel.getParentCourseId() != null && courseIntegrationModel.getParentCourseId() > 0){
                    courseIntegrationModel.setCourseNameEng(courseIntegrationModel.getParentCourseNameEng());
                    courseIntegrationModel.setCourseNameAfr(courseIntegrationModel.getParentCourseNameAfr());
                    courseIntegrationModel.setCourseNameXho(courseIntegrationModel.getParentCourseNameXho());

                    courseIntegrationModel.setCoursePrintNameEng(courseIntegrationModel.getParentCoursePrintNameEng());
                    courseIntegrationModel.setCoursePrintNameAfr(courseIntegrationModel.getParentCoursePrintNameAfr());
                    courseIntegrationModel.setCoursePrintNameXho(courseIntegrationModel.getParentCoursePrintNameXho());

                    courseIntegrationModel.setCourseShortNameEng(courseIntegrationModel.getParentCourseShortNameEng());
                    courseIntegrationModel.setCourseShortNameAfr(courseIntegrationModel.getParentCourseShortNameAfr());
                    courseIntegrationModel.setCourseShortNameXho(courseIntegrationModel.getParentCourseShortNameXho());

                    // Only the Eng variant of the short description is taken from the parent.
                    courseIntegrationModel.setCourseShortDescEng(courseIntegrationModel.getParentCourseShortDescEng());

                    courseIntegrationModel.setCourseTypeCode(courseIntegrationModel.getParentCourseTypeCode());
                    courseIntegrationModel.setCourseTypeValue(courseIntegrationModel.getParentCourseTypeValue());
                }
                // Departments come from the parent when it has a list; otherwise the row's own id
                // is tried. A row matching neither keeps its departments unchanged.
                if(courseIntegrationModel.getParentCourseId() != null && courseIntegrationModel.getParentCourseId() > 0 && courseDeparmentMap.containsKey(courseIntegrationModel.getParentCourseId())){
                    courseIntegrationModel.setCourseDepartments(courseDeparmentMap.get(courseIntegrationModel.getParentCourseId()));
                }else if(courseDeparmentMap.containsKey(courseIntegrationModel.getCourseId())){
                    courseIntegrationModel.setCourseDepartments(courseDeparmentMap.get(courseIntegrationModel.getCourseId()));
                }
            });
        }
        return list;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Long> componentTypeIdByParentCourseId(Long courseId) {
        return this.courseDAO.componentTypeIdByParentCourseId(courseId);
    }

    @Override
    public Map<Long, String> getCourseNqfLevel(List<Long> courseIds) {
        Map<Long, String> mapOfNqf = new HashMap<>();
        List<NameValueModel> models = this.courseDAO.getNQFLevel(courseIds);
        for (NameValueModel model : models) {
            if (!mapOfNqf.containsKey(model.getId()))
                mapOfNqf.put(model.getId(), model.getCode());
        }
        return mapOfNqf;
    }

    /**
     * Same first-row-wins rule over the same query, but the value is the row's
     * maxCompulsoryCourses instead of its code.
     */
    @Override
    public Map<Long, Integer> getCourseNqfLevelKey(List<Long> courseIds) {
        Map<Long, Integer> mapOfNqf = new HashMap<>();
        List<NameValueModel> models = this.courseDAO.getNQFLevel(courseIds);
        for (NameValueModel model : models) {
            if (!mapOfNqf.containsKey(model.getId()))
                mapOfNqf.put(model.getId(), model.getMaxCompulsoryCourses());
        }
        return mapOfNqf;
    }
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<WSNameValue> getCoursesByAcademyLocation(String qry, List<Long> academyLocationList, Integer limit) {
        // The limit is passed unchanged to the DAO together with the search text and the location
        // list.
        return courseDAO.getCoursesByAcademyLocation(qry, academyLocationList, limit);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Course> findCourseByCVIds(List<Long> courseVariantIds) {
        return this.courseDAO.findCourseByCVIds(courseVariantIds);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<WSNameValue> findChildOrParentCourseByCode(String courseCode, String courseName) {
        return courseDAO.findChildOrParentCourseByCode(courseCode, courseName);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Course findCourseByCVId(Long courseVariantId) {
        // Single-variant form of findCourseByCVIds above.
        return this.courseDAO.findCourseByCVId(courseVariantId);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public Course findCourseByCodeForLoader(String courseCode, String courseName) {
        return this.courseDAO.findCourseByCodeForLoader(courseCode, courseName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCanvasCourseModel> fatchCourseToBePushCanvas(Date from,Date till) {
        // The from and till dates are passed unchanged to the DAO, which selects the courses in
        // that window.
        return courseDAO.fatchCourseToBePushCanvas(from, till);
    }
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<ParentCourseModel> findAllParentCourses(String courseCode) {
        return this.courseDAO.findAllParentCourses(courseCode);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCourseIdCodeName> findCourseIdCodeName() {
        return this.courseDAO.findCourseIdCodeName();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSLmsCourses> getLmsCourses(String academyLocation, String courseCode, String courseName) {
        return this.courseDAO.getLmsCourses(academyLocation, courseCode, courseName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCourseComponentModel> findAllCoursesForPBSParamLoader(String assignType, Long academyLoactionId) {
        return this.courseDAO.findAllCoursesForPBSParamLoader(assignType, academyLoactionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ParentCourseModel findParamCourseByCode(String courseCodeFromFS) {
        return this.courseDAO.findParamCourseByCode(courseCodeFromFS);
    }
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSCourseComponentModel> findAllCoursesForCBSParamLoader(String assignType, Long academyLoactionId) {
        return this.courseDAO.findAllCoursesForCBSParamLoader(assignType, academyLoactionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSCourseAngularPortal getCourseDetailsByCourseId(Long offeredModule) {
        // The parameter named offeredModule is passed to the DAO as the course id.
        return courseDAO.getCourseDetailsByCourseId(offeredModule);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Course> findAllCourseExceptCurrentIdsForCourseEquivalance(List<Long> courseIds, Long academyLocationId, String courseName) {
        return courseDAO.findAllCourseExceptCurrentIdsForCourseEquivalance(courseIds, academyLocationId, courseName);
    }

    /**
     * Not transactional. Collects program ids from direct and group mappings into one set and
     * loads them in a single batch query, skipped when the set is empty. Returns new Program
     * objects with only the id set, not loaded entities; ids the batch query does not return are
     * dropped.
     */
    @Override
    public List<Program> findAllProgramsAssociatedForProgramCoursePeriod(Long courseId) {
        List<Map> directPrograms = this.programCourseDAO.findAllProgramMappedToCourse(courseId, null, null);
        List<Map> groupedPrograms = this.programCourseGroupDAO.findAllProgramMappedToCourse(courseId, null, null);


        Set<Long> programIdSet = new HashSet<>();
        if (directPrograms != null) {
            for (Map map : directPrograms) {
                programIdSet.add((Long) map.get("programId"));
            }
        }
        if (groupedPrograms != null) {
            for (Map map : groupedPrograms) {
                programIdSet.add((Long) map.get("programId"));
            }
        }
        // Starts as the immutable empty list, so with no mapped programs the stream below yields
        // an empty result without a DAO call.
        List<WSProgramBatchCourseModel> programModels = Collections.emptyList();
        if (!programIdSet.isEmpty()) {
            programModels = this.programDAO.findProgramsByIdsForBatchCourseMapping(programIdSet);
        }
        List<Program> programs = programModels.stream().map(pm -> {
            Program program = new Program();
            program.setId(pm.getProgramId());
            return program;
        }).collect(Collectors.toList());
        return programs;
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<WSProgramBatchCourseModel> findCoursesForBatchCourseMapping(List<Long> courseIds) {
        return courseDAO.findCoursesForBatchCourseMapping(courseIds);
    }

    /**
     * Returns the DAO's parent ids first, then its child ids, concatenated without removing
     * duplicates; null or empty lists are skipped, so the result is never null.
     */
    @Transactional(propagation = Propagation.REQUIRED,readOnly = true)
    @Override
    public List<Long> getParentAndChildCoursesIds(Set<Long> courseIds) {
        List<Long> list1 = this.courseDAO.getParentCourses(courseIds);
        List<Long> list2 = this.courseDAO.getChildCourses(courseIds);
        List<Long> list3 = new ArrayList<>();
        if(list1 != null && !list1.isEmpty()){
            list3.addAll(list1);
        }
         if(list2 != null && !list2.isEmpty()){
             list3.addAll(list2);
         }
        return list3;
    }
    @Transactional(propagation = Propagation.REQUIRED,readOnly = true)
    @Override
    public WSEnrollmentCourseSearchModel findCourseForRegistrationByCourseId(Long courseId) {
        return courseDAO.findCourseForRegistrationByCourseId(courseId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean findIsFeeApplicableByCourseId(Long courseId) {
        // Returns the fee flag straight from the DAO and may be null if the DAO yields null.
        return this.courseDAO.findIsFeeApplicableByCourseId(courseId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public PeriodMapCourseModel getCourseFeeDefinitionCountAndCourseFeeInfo(Long courseId) {
        return this.courseDAO.getCourseFeeDefinitionCountAndCourseFeeInfo(courseId);
    }
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSCourse findCourseDataById(Long courseId) {
        return this.courseDAO.findCourseDataById(courseId);
    }
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<String> findCourseComponentByCourseId(Long courseId) {
        return courseDAO.findCourseComponentByCourseId(courseId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAllOpenCourseSectionNew(List<Long> academyLocationIds, String assignSectionType, Long departmentId, Long subDeptId, String courseGradeType, Long courseCategory, String qry, List<Long> courseIdList, Long academicTermId) {
        return courseDAO.findAllOpenCourseSectionNew(academyLocationIds, assignSectionType, departmentId, subDeptId, courseGradeType, courseCategory, qry, courseIdList, academicTermId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findCoursesForModuleFeeManualBills(String query) {
        // The query string is passed to the DAO unchanged.
        return this.courseDAO.findCoursesForModuleFeeManualBills(query);
    }
}
