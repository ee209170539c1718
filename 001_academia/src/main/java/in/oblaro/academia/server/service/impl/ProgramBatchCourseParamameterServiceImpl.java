package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.customfield.dao.CustomFieldConfigDAO;
import in.oblaro.academia.server.dao.AcademicTermDAO;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseEquivalentDAO;
import in.oblaro.academia.server.dao.CourseFeeDefinationDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.CourseRepetitionFeeDefinationDAO;
import in.oblaro.academia.server.dao.CourseRequisiteDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.ExamCancellationRequestDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.LessonPlanDAO;
import in.oblaro.academia.server.dao.MasterTimeTableDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseSpecialDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentFavouriteCourseMappingDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentSpecializationEnrollmentDAO;
import in.oblaro.academia.server.dao.SubjectDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.SpecializationGroupService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestDAO;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ProgramAndCoursesUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for ProgramBatchCourseParam records. Besides delegating queries to its DAO, it enriches
 * course row maps with enrollment counts, request status, completion and exemption flags before
 * returning them.
 */
@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService {
    @Autowired
    @Qualifier("programBatchCourseParamameterDAO")
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private CourseVariantDAO courseVariantDAO;

    @Autowired
    private ProgramCourseGroupService programCourseGroupService;

    @Autowired
    private ProgramBatchCourseService programBatchCourseService;

    @Autowired
    private CourseDAO courseDAO;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    MasterTimeTableDAO masterTimeTableDAO;

    @Autowired
    ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private EvaluationPlanAcademyLocationDAO evaluationPlanAcademyLocationDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private StudentSpecializationEnrollmentDAO studentSpecializationEnrollmentDAO;

    @Autowired
    private SpecializationGroupService specializationGroupService;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private CourseGroupsCourseDAO courseGroupsCourseDAO;

    @Autowired
    private EvaluationTypeCourseService evaluationTypeCourseService;

    ProgramBatchCourseParamameterServiceImpl() {
    }

    private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
    private static final Logger PROGRAMANDCOURSEMODULELOGGER = LogManager.getLogger("ProgramAndCourseModuleLogger");

    @Autowired
    private StudentFavouriteCourseMappingDAO studentFavouriteCourseMappingDAO;

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    @Qualifier("evaluationProgramRankDAO")
    private EvaluationProgramRankDAO evaluationProgramRankDAO;

    @Autowired
    private CourseRequisiteDAO courseRequisiteDAO;

    @Autowired
    private BatchCourseRequisiteDAO batchCourseRequisiteDAO;

    @Autowired
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    @Autowired
    private EducationHistoryDAO educationHistoryDAO;

    @Autowired
    private ProgramCoursePeriodDAO programCoursePeriodDAO;

    @Autowired
    private AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

    @Autowired
    private ExamCancellationRequestDAO examCancellationRequestDAO;

    @Autowired
    private FeePlanDAO feePlanDAO;

    @Autowired
    private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

    @Autowired
    private CourseEquivalentDAO courseEquivalentDAO;

    @Autowired
    private ServiceRequestDAO serviceRequestDAO;

    @Autowired
    private LessonPlanDAO lessonPlanDAO;

    @Autowired
    @Qualifier("batchDAO")
    private BatchDAO batchDAO;

    @Autowired
    private BatchCourseDAO batchCourseDAO;

    @Autowired
    private SubjectDAO subjectDAO;

    @Autowired
    private CourseFeeDefinationDAO courseFeeDefinationDAO;

    @Autowired
    private CourseRepetitionFeeDefinationDAO courseRepetitionFeeDefinationDAO;

    @Autowired
    private CustomFieldConfigDAO customFieldConfigDAO;

    @Autowired
    private DropDownDAO dropDownDAO;

    @Autowired
    private AcademicTermDAO academicTermDAO;

    @Autowired
    private GradeDAO gradeDAO;

    @Autowired
    private RegistrationTermSetupDetailDAO registrationTermSetupDetailDAO;

    @Autowired
    private ProgramBatchCourseSpecialDAO programBatchCourseSpecialDAO;

    @Override
    public GenericDAO<ProgramBatchCourseParam, Long> getBaseDAO() {
        // GenericServiceImpl runs its generic operations through this DAO, so those operations act
        // on ProgramBatchCourseParam rows.
        return programBatchCourseParamameterDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Course> findAllCousesOfProgaram(Long batchId,String name) {
        // Group courses are added first, then direct program courses. Nothing is deduplicated, so
        // a course reached both ways appears twice.
        List<Course> courses = new ArrayList<>();
        List<ProgramCourseGroup> programCourseGroups =programCourseGroupService.getProgramCourseGroups(null,batchId,name);
        for(ProgramCourseGroup programCourseGroup:programCourseGroups){
            for(CourseGroupsCourse courseGroupsCourse:programCourseGroup.getCourseGroup().getCourseGroupsCourse()){
                // The Course entities are changed in place, so the optional flag set below stays
                // on those instances for the rest of the transaction.
                courseGroupsCourse.getCourse().setCourseName(courseGroupsCourse.getCourse().getCourseName());
                courseGroupsCourse.getCourse().setAssignSectionType(courseGroupsCourse.getCourse().getAssignSectionType());
                Course course = courseGroupsCourse.getCourse();
                // Group membership stores mandatory, so it is inverted here. Direct program
                // courses store optional and are copied as is.
                course.setOptional(!courseGroupsCourse.getWhetherMandatory());
                courses.add(course);
            }
        }
        List<ProgramCourse> programCourses =programBatchCourseService.findByCriteria(null,batchId,name);
        for(ProgramCourse programCourse:programCourses){
            programCourse.getCourse().setCourseName(programCourse.getCourse().getCourseName());
            programCourse.getCourse().setAssignSectionType(programCourse.getCourse().getAssignSectionType());
            Course course = programCourse.getCourse();
            course.setOptional(programCourse.getWhetherOptional());
            courses.add(course);
        }
        return courses;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
    public Course findProgramCourseById(Long batchId,Long courseId) {
        // Stays null when the batch has no such course.
        Course course =null;
        List<ProgramCourse> programCourses = programBatchCourseService.findCourseExist(batchId,courseId);
        // Each match overwrites the previous one, so the last ProgramCourse returned decides type,
        // group name and calendar.
        for(ProgramCourse programCourse:programCourses){
            course = programCourse.getCourse();
            course.setCourseType("Program Course");
            course.setWhetherMandatory(!programCourse.getWhetherOptional());
            // A course attached to a group is labelled "Group" and carries the group name.
            // Otherwise the name is set to an empty string, not left null.
            if(programCourse.getCourseGroup() != null) {
                course.setCourseType("Group");
                course.setCourseGroupName(programCourse.getCourseGroup().getGroupName());
            }else{
                course.setCourseGroupName("");
            }
            // The batch and its calendar must be non-null here, or this line throws.
            course.setCalendarId(programCourse.getBatch().getCalendar().getId());
        }

        return course;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchCourseParam> findAllAssignCourseVariantsPeriodsSections(DataListCriteria dataListCriteria, Long batchId, Long courseId, Long componentId) {
        return programBatchCourseParamameterDAO.findAllAssignCourseVariantsPeriodsSections(dataListCriteria, batchId, courseId, componentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllCourseFromProgramBatchCourseParamameter(DataListCriteria dataListCriteria, Long batchId, Long periodId, String sectionType, Boolean whetherOptional, Long facultyId) {
        return programBatchCourseParamameterDAO.findAllAssingCoursesFromProgramCourseGroups(dataListCriteria, batchId, periodId, sectionType, whetherOptional, facultyId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findCoumpulsoryOrOptionalCourses(DataListCriteria dataListCriteria,Long batchId,Long admissionId,Long periodId,Long courseGroupId,Long specializationId,Long sectionId,Boolean whetherOptional){
        List<Map> coumpulsoryOrOptionalCourses = programBatchCourseParamameterDAO.findCoumpulsoryOrOptionalCourses(dataListCriteria,batchId,admissionId,periodId,courseGroupId,specializationId,sectionId,whetherOptional);
        // Enrichment only runs when criteria are given. With null criteria the raw DAO rows come
        // back unchanged.
        if(dataListCriteria != null) {
            List<Map> stdEnrolledInCourseVariants = getTotalEnrolledStudentInTheCourseVariants();
            // Adds course relation lists and enrolled counts per row. This must run before the
            // request-status step, because that step rebuilds the list.
            setStudentEnrolledInCourseVAriants(coumpulsoryOrOptionalCourses, stdEnrolledInCourseVariants, batchId, periodId, admissionId);

            List<Map> courseRequestStatus = getCourseRequestStatus(periodId, admissionId);
            // This drops every row without a courseVariantId. Later steps therefore only see rows
            // that have a variant.
            setCourseRequestStatus(coumpulsoryOrOptionalCourses, courseRequestStatus, null, false);

            ArrayList<String> list = new ArrayList<>();
            list.add("whetherCompleted");
            // The same status query is read again, and only its whetherCompleted key is copied
            // onto rows that match by courseVariantId.
            List<Map> courseCompletionStatus = getCourseRequestStatus(periodId, admissionId);
            DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(coumpulsoryOrOptionalCourses, courseCompletionStatus, "courseVariantId", list);

            List<Map> periods = programBatchCourseParamameterDAO.findAllOtherPeriodsForAllVariants(batchId, periodId);
            ProgramAndCoursesUtil.setPeriods(coumpulsoryOrOptionalCourses, periods, "courseVariantId");
            // whetherOptional is unboxed here, so it must be non-null whenever criteria are given.
            // Exemption flags are added only for compulsory listings.
            if(!whetherOptional){
                List<Map> variantList = studentCourseEnrollmentDAO.findAllCoursesExemptedByStudent(periodId, admissionId, whetherOptional);
                // The key list is reused, so it is cleared to copy just whetherCourseExempted.
                list.clear();
                list.add("whetherCourseExempted");
                DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(coumpulsoryOrOptionalCourses, variantList, "courseVariantId", list);
            }
        }
        return coumpulsoryOrOptionalCourses;
    }

    /**
     * Replaces each row with an enriched copy, then swaps the list contents in place so the
     * caller's reference sees the result.
     */
    private void setStudentEnrolledInCourseVAriants(List<Map> coumpulsoryOrOptionalCourses, List<Map> stdEnrolledInCourseVariants, Long batchId, Long periodId, Long admissionId) {
        List<Map> result = new ArrayList<>();
        for (Map map : coumpulsoryOrOptionalCourses) {
            Map temp = new HashMap();
            temp.putAll(map);
            Long courseId = (Long) map.get("courseId");
            // Course relations are looked up once per row, one call each, and the four relation
            // keys are stored even when absent (null).
            Map<String, Object> relationMap = setCourseRelation(courseId, batchId,periodId,admissionId,null);

            temp.put("cannotOptCourse", relationMap.get("cannotOptCourse"));
            temp.put("mustOptCourse",  relationMap.get("mustOptCourse"));
            temp.put("mutualExclusionList", relationMap.get("mutualExclusionList"));
            temp.put("compulsoryList", relationMap.get("compulsoryList"));

            // Ids are compared as text, so the same id still matches across numeric types, e.g.
            // Long 42 and BigInteger 42 both give "42". With a non-empty count list, every row
            // must carry courseVariantId.
            for (Map stdEnrolledInCourseVariant : stdEnrolledInCourseVariants) {
                String str1 = map.get("courseVariantId").toString();
                String str2 = stdEnrolledInCourseVariant.get("courseVariantId").toString();
                if (str1.equals(str2)) {
                    // Rows with no matching variant get no noOfEnrolledStudents key at all, not
                    // zero.
                    temp.put("noOfEnrolledStudents", stdEnrolledInCourseVariant.get("noOfEnrolledStudents"));
                    break;
                }
            }
            result.add(temp);
        }
        coumpulsoryOrOptionalCourses.clear();
        coumpulsoryOrOptionalCourses.addAll(result);
    }

    /**
     * Resets the status flags on each row and overlays the first matching status row. Rows without
     * courseVariantId are left out of the result.
     */
    private void setCourseRequestStatus(List<Map> coumpulsoryOrOptionalCourses, List<Map> courseRequestStatuses, String startus, Boolean isStudentResponsivePoratl) {
        List<Map> result = new ArrayList<>();
        for (Map map : coumpulsoryOrOptionalCourses) {
            if (map.get("courseVariantId") != null) {
                Map temp = new HashMap();
                temp.putAll(map);
                // These defaults make a course with no request read as not requested, rejected,
                // approved or de-enrolled.
                temp.put("whetherRequested", false);
                temp.put("whetherRejected", false);
                temp.put("whetherApproved", false);
                temp.put("whetherDeEnrolled", false);
                temp.put("examCenterNameId", null);
                temp.put("examCenterNameValue", null);
                temp.put("EnrolledCourseGroupId", null);
                for (Map courseRequestStatus : courseRequestStatuses) {
                    String str1 = map.get("courseVariantId").toString();
                    String str2 = courseRequestStatus.get("courseVariantId").toString();
                        // With a non-null startus, the match key is the variant id text followed
                        // by the period id text, e.g. variant 12 and period 3 give "123". Both
                        // maps then need a periodId.
                        if (startus != null) {
                            str1 = map.get("courseVariantId").toString() + map.get("periodId").toString();
                            str2 = courseRequestStatus.get("courseVariantId").toString() + courseRequestStatus.get("periodId").toString();
                        }
                        if ((str1).equals(str2)) {
                            // A match also overwrites periodId and whetherOptional with the status
                            // row's values.
                            temp.put("periodId", courseRequestStatus.get("periodId"));
                            temp.put("periodName", courseRequestStatus.get("periodName"));
                            temp.put("whetherRequested", courseRequestStatus.get("whetherRequested"));
                            temp.put("whetherRejected", courseRequestStatus.get("whetherRejected"));
                            temp.put("whetherApproved", courseRequestStatus.get("whetherApproved"));
                            temp.put("whetherDeEnrolled", courseRequestStatus.get("whetherDeEnrolled"));
                            temp.put("examCenterNameId", courseRequestStatus.get("examCenterId"));
                            temp.put("examCenterNameValue", courseRequestStatus.get("examCenterName"));
                            temp.put("EnrolledCourseGroupId", courseRequestStatus.get("EnrolledCourseGroupId"));
                            temp.put("whetherOptional", courseRequestStatus.get("whetherOptional"));
                            break;
                        }

                }
                result.add(temp);
            }
        }
        // The flag is unboxed, so it must be non-null. The portal step works on the rebuilt rows
        // before they replace the caller's list.
        if(isStudentResponsivePoratl) {
            setCourseRequestStatusForStudentPortal(result, courseRequestStatuses, null);
        }
        coumpulsoryOrOptionalCourses.clear();
        coumpulsoryOrOptionalCourses.addAll(result);
    }


    /**
     * Called from inside this class, so this annotation is bypassed on that path and the caller's
     * transaction applies.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getTotalEnrolledStudentInTheCourseVariants() {
        return programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findTreeStructureDetails(Long batchId, Long courseGroupId, Long specializationId, String tabName){
        return programBatchCourseParamameterDAO.findTreeStructureDetails(batchId, courseGroupId, specializationId, tabName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getCourseRequestStatus(Long periodId, Long admissionId) {
        return programBatchCourseParamameterDAO.getCourseRequestStatus(periodId, admissionId);
    }

    /**
     * Unlike the other finders here, this runs in a read-write transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ProgramBatchCourseParam> findAllProgramBatchCourseDetails(Long batchId, Long periodId, Long sectionId, List<Long> sectionIdList, String sectionType, String qry, List<Long> academyLocationIds) {
        return programBatchCourseParamameterDAO.findAllProgramBatchCourseDetails( batchId,periodId, sectionId,sectionIdList,sectionType,qry,academyLocationIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllSectionsByCourseVariantID(List<Long> courseVariantIds, Long periodId) {
        return programBatchCourseParamameterDAO.findAllSectionsByCourseVariantID(courseVariantIds, periodId);
    }
}
