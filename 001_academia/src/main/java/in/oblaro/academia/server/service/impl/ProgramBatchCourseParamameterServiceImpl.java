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
import in.oblaro.academia.common.enumeration.CourseRelation;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import java.util.Date;
import java.util.Optional;
import java.util.stream.Collectors;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationValidations;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import java.util.Iterator;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.BatchCourseRequisiteCriteria;
import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.CourseRequisites;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import java.math.BigInteger;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import java.util.Arrays;
import java.util.Calendar;
import in.oblaro.academia.server.model.StudentPeriodEligibilityModel;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import org.apache.commons.beanutils.BeanUtils;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSModule;
import in.oblaro.academia.server.model.CourseVariantIntegrationModel;
import in.oblaro.academia.server.model.ParameterizationModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.common.wsentity.WSAdditionalCourse;
import in.oblaro.academia.common.wsentity.WSAdditionalCourseVariant;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.server.model.TransferCreditParamModel;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.entity.LessonPlan;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;
import com.google.common.collect.Lists;
import in.oblaro.academia.common.constants.FeesAndToolsConstant;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import java.util.Collection;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.LecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSExtendedTimeTable;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import java.util.Collections;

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

    /**
     * Used only to turn a dependent course id into its "code / name" display text.
     */
    /**
     * Resolves the course referenced by a criterion into its code and name for display.
     */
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

    /**
     * Used only to turn a dependent subject id into its "code / value" display text when no course
     * is referenced.
     */
    /**
     * Resolves the subject referenced by a criterion when no course id is set.
     */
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

/**
 * Service for program batch course parameters. Most methods pass straight through to the DAO
 * inside a Spring transaction; the relation check, course group assembly, program course listing
 * and delete hold the logic.
 */

	@Override
	public Map<String, Object> setCourseRelation(Long courseId, Long batchId, Long periodId, Long admissionId,
			List<ProgramRelatedCourse> programRelatedCourse) {

		// The mutual exclusion and compulsory sets stay null when nothing is mapped for the batch
		// and period, or when a related variant is already completed. Callers must accept null
		// values under both list keys.
		Boolean cannotOptCourse = false;
		Boolean mustOptCourse = false;
		Set<Long> mutualExclusionSet = null;
		Set<Long> compulsorySet = null;
		List<Course> exclusiveCourseList = getRelatedCourse(programRelatedCourse, courseId,
				CourseRelation.MUTUALLY_EXCLUSIVE_X);
		if (exclusiveCourseList.isEmpty()) {
			cannotOptCourse = false;
		} else {
			List<CourseVariant> courseVariantList = courseVariantDAO.findAllCourseVariants(exclusiveCourseList);
			// If the student already completed any variant of an exclusive course, this course
			// cannot be opted. The batch and period lookup is then skipped, so mutualExclusionSet
			// stays null.
			cannotOptCourse = studentCourseEnrollmentDAO.checkIfAnyVariantIsCompleted(courseVariantList, admissionId);
			if (!cannotOptCourse) {
				List<CourseVariant> mappedCourseVariants = studentCourseEnrollmentDAO
						.getMappedCourseVariantForBatchPeriod(courseVariantList, batchId, periodId);
				if (!mappedCourseVariants.isEmpty()) {
					mutualExclusionSet = new HashSet<>(mappedCourseVariants.size());
					for (CourseVariant courseVariant : mappedCourseVariants) {
						// Variants of a child course are recorded under the parent course id, so a
						// parent and its children count as one course in the set.
						mutualExclusionSet.add(
								courseVariant.getCourse().getParentCourse() != null
										? courseVariant.getCourse().getParentCourse().getId()
										: courseVariant.getCourse().getId());
					}
				}
			}
		} // Eof Exclusive checking

		List<Course> compulsoryCourseList = getRelatedCourse(programRelatedCourse, courseId,
				CourseRelation.COMPULSORY_C);
		if (compulsoryCourseList.isEmpty()) {
			mustOptCourse = false;
		} else {
			List<CourseVariant> courseVariantList = courseVariantDAO.findAllCourseVariants(compulsoryCourseList);
			// A completed variant of any compulsory-related course sets mustOptCourse. The
			// mapped-variant set below is built only when none is completed.
			mustOptCourse = studentCourseEnrollmentDAO.checkIfAnyVariantIsCompleted(courseVariantList, admissionId);
			if (!mustOptCourse) {
				List<CourseVariant> mappedCourseVariants = studentCourseEnrollmentDAO
						.getMappedCourseVariantForBatchPeriod(courseVariantList, batchId, periodId);
				if (!mappedCourseVariants.isEmpty()) {
					compulsorySet = new HashSet<>(mappedCourseVariants.size());
					for (CourseVariant courseVariant : mappedCourseVariants) {
						compulsorySet.add(
								courseVariant.getCourse().getParentCourse() != null
								? courseVariant.getCourse().getParentCourse().getId()
								: courseVariant.getCourse().getId());
					}
				}
			}
		} // *EOF Compulsory checking

		// Runs after the exclusive check, so when dependencies exist their result alone decides
		// cannotOptCourse. It is true when any primary course this one depends on has no completed
		// variant for the admission.
		List<Course> dependentCourseList = getRelatedCourse(programRelatedCourse, courseId, CourseRelation.DEPENDENT_A);
		if (!dependentCourseList.isEmpty()) {
			List<CourseVariant> courseVariantList = courseVariantDAO.findAllCourseVariants(dependentCourseList);
			cannotOptCourse = !studentCourseEnrollmentDAO.checkIfAtleastOneVariantIsCompletedForEachCourse(courseVariantList,
					admissionId);
		}
		Map<String, Object> relationMap = new HashMap<>();
		relationMap.put("cannotOptCourse", cannotOptCourse);
		relationMap.put("mustOptCourse", mustOptCourse);
		relationMap.put("mutualExclusionList", mutualExclusionSet);
		relationMap.put("compulsoryList", compulsorySet);
		return relationMap;
	}

	// Exclusive and compulsory relations work both ways; a dependency only yields the primary course of the given secondary one.
	private List<Course> getRelatedCourse(List<ProgramRelatedCourse> programRelatedCourses, Long courseId,
			CourseRelation courseRelation) {
		List<Course> courseList = new ArrayList<Course>();
		for (ProgramRelatedCourse programRelatedCourse : programRelatedCourses) {
			// Relation types are matched by code name, ignoring case. Rows of any other type are
			// skipped, and an empty input list gives an empty result.
			if (courseRelation.getCodeName().equalsIgnoreCase(programRelatedCourse.getRelationType())) {
				if (programRelatedCourse.getRelationType()
						.equalsIgnoreCase(CourseRelation.MUTUALLY_EXCLUSIVE_X.getCodeName())
						|| programRelatedCourse.getRelationType()
								.equalsIgnoreCase(CourseRelation.COMPULSORY_C.getCodeName())) {
					// The course may sit on either side of the pair. Rows where it is on neither
					// side add nothing.
					if (courseId.equals(programRelatedCourse.getCourseByPrimaryCourseId().getId())) {
						courseList.add(programRelatedCourse.getCourseBySecCourseId());
					} else if (courseId.equals(programRelatedCourse.getCourseBySecCourseId().getId())) {
						courseList.add(programRelatedCourse.getCourseByPrimaryCourseId());
					}
				} else if (programRelatedCourse.getRelationType()
						.equalsIgnoreCase(CourseRelation.DEPENDENT_A.getCodeName())) {
					// Only rows where the course is the secondary one count, so the primary course
					// is never told it depends on its dependents.
					if (courseId.equals(programRelatedCourse.getCourseBySecCourseId().getId())) {
						courseList.add(programRelatedCourse.getCourseByPrimaryCourseId());
					}
				}
			}
		}

		return courseList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllSectionsByPeriodIdAndCourseId(Long periodId, Long courseId, Long componentId, Boolean wheatherSchool) {
		// A component id takes precedence. The section lookup then uses the course owning that
		// component, and courseId is ignored.
		if (componentId != null) {
			Course course = courseDAO.findCourseCorrespondingToComponent(componentId);
			Long id = course.getId();
			return this.programBatchCourseParamameterDAO.findAllSectionsByPeriodIdAndCourseId(periodId, id, wheatherSchool);
		}
		return this.programBatchCourseParamameterDAO.findAllSectionsByPeriodIdAndCourseId(periodId, courseId, wheatherSchool);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllCourseListByPeriod(Long periodId, Long sectionId, Long facultyId, String name) {
		return this.programBatchCourseParamameterDAO.findAllCourseListByPeriod(periodId, sectionId, null, facultyId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long courseVariantId) {
		return this.programBatchCourseParamameterDAO.findAllDetailsByCourseVariantId(courseVariantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllDetailsByCourseVariantIdAndAL(Long courseVariantId,
			Long evaluationPlanId, Boolean isEligible) {
		// Only academy locations mapped to the evaluation plan and also available to the current
		// user are searched.
		List<Long> mappedAL = new ArrayList<>(evaluationPlanAcademyLocationDAO.findAllAL(evaluationPlanId,
				academiaHelper.getUserAcademyLocationIds()));
		return this.programBatchCourseParamameterDAO.findAllDetailsByCourseVariantIdAndAL(courseVariantId, mappedAL,
				isEligible);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findById(Long id) {
		return programBatchCourseParamameterDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCoursesOfBatch(Long batchId, Long periodId, String sectionType, String name, Long sectionId,Long programId,Long intakeYearId,Long academicTermId) {
		return programBatchCourseParamameterDAO.findAllCoursesOfBatch(batchId, periodId, sectionType, name, sectionId,programId,intakeYearId,academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseGroup> findCourseGroupDetails(Long batchId, Long periodId, Long admissionId) {
		List<CourseGroup> returnList = new ArrayList<CourseGroup>();
		List<Long> periodCourseGroupIds = programCoursePeriodDAO.findCourseGroupIdListByPeriodId(batchId, periodId);
		// With no course groups configured for the period, the group query is skipped and an empty
		// list is returned.
		if (periodCourseGroupIds != null && !periodCourseGroupIds.isEmpty()) {
			List<Map> courseGroupList = programBatchCourseParamameterDAO.findCourseGroupDetails(batchId, periodId,
					admissionId);
			programBatchCourseParamameterDAO.findCompletedCoursesOfGroup(batchId, periodId, admissionId, true);
			programBatchCourseParamameterDAO.findCompletedCoursesOfGroup(batchId, periodId, admissionId, false);
			Map<Long, CourseGroup> finalMap = new HashMap<Long, CourseGroup>();
			Map<Long, Long> groupCourseList = new HashMap<Long, Long>();
			Set<CourseGroupsCourse> courseGroupsCourseSet = null;
			CourseGroup courseGroup = null;
			for (Map map : courseGroupList) {
				// Rows come one per course. Groups not configured for this period are dropped, and
				// each group is built only once, from its first row.
				if (periodCourseGroupIds.contains(map.get("courseGroupId"))) {
					if (finalMap.get(map.get("courseGroupId")) == null) {
						courseGroup = new CourseGroup();
						courseGroup.setId((Long) map.get("courseGroupId"));
						courseGroup.setGroupName((String) map.get("groupName"));
						courseGroup.setMinCourses((Integer) map.get("minCourses"));
						courseGroup.setMaxCourses((Integer) map.get("maxCourses"));
						// byPassRule is applied only when present, so a null column leaves the
						// entity's own default in place.
						if (map.get("byPassRule") != null) {
							courseGroup.setByPassRules((Boolean) map.get("byPassRule"));
						}
						courseGroup.setOptionalMaxCourses((Integer) map.get("optionalMaxCourses"));
						courseGroup.setOptionalMinCourses((Integer) map.get("optionalMinCourses"));
						courseGroup.setMaxCredits((Float) map.get("maxCredits"));
						courseGroup.setMinCredits((Float) map.get("minCredits"));
						courseGroup.setMinCourseEnrollment((Integer) map.get("minCourseEnrollment"));
						courseGroup.setMaxCourseEnrollment((Integer) map.get("maxCourseEnrollment"));
						// The group's member courses are loaded from the course group mapping, not
						// taken from the query rows.
						List<CourseGroupsCourse> courseGroupsCourse = courseGroupsCourseDAO.findByCriteria(null,
								(Long) map.get("courseGroupId"));
						courseGroupsCourseSet = new HashSet<CourseGroupsCourse>(courseGroupsCourse);
						courseGroup.setCourseGroupsCourse(courseGroupsCourseSet);
						finalMap.put((Long) map.get("courseGroupId"), courseGroup);
					}
					groupCourseList.put((Long) map.get("courseId"), (Long) map.get("courseGroupId"));
				}
			}

			// The result follows HashMap key order, so group order is not tied to the query order.
			for (Long groupId : finalMap.keySet()) {
				returnList.add(finalMap.get(groupId));
			}
			return returnList;
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCoursesMappedToProgram(Long batchId, List<Long> idList, String qry) {
		List<Map> maps = programBatchCourseParamameterDAO.findAllCoursesMappedToProgram(batchId, idList, qry);
		Integer sequenceOfCurrentPeriod = null;
		// The first row flagged as the current period fixes the reference sequence. Every row must
		// carry a non-null currentPeriod flag for the unboxing to succeed.
		for (Map map : maps) {
			if ((Boolean) map.get("currentPeriod")) {
				sequenceOfCurrentPeriod = (Integer) map.get("periodSeq");
				break;
			}
		}
		Set<Long> idSet = new HashSet<Long>();
		List<Map> returnList = new ArrayList<>();
		Map returnMap = null;
		// If no row is current, no "period" key is added. Otherwise each row is labelled against
		// the current sequence: with current sequence 3, a row at 2 is "Past", at 3 "Current" and
		// at 4 "Future".
		for (Map map : maps) {
			returnMap = new HashMap<String, Object>();
			returnMap.put("batchId", map.get("batchId"));
			// Child courses are reported under their parent, and only the first row for each
			// parent is kept, so parent courses appear once. Courses without a parent are not
			// deduplicated.
			if (map.get("parentCourseId") != null) {
				if (!idSet.contains(map.get("parentCourseId"))) {
					returnMap.put("courseId", map.get("parentCourseId"));
					returnMap.put("courseName", map.get("parentCourseCode") + " / " + map.get("parentCourseName"));
					if (sequenceOfCurrentPeriod != null) {
						if ((Integer) map.get("periodSeq") < sequenceOfCurrentPeriod) {
							returnMap.put("period", "Past");
						} else if ((Integer) map.get("periodSeq") > sequenceOfCurrentPeriod) {
							returnMap.put("period", "Future");
						} else if ((Integer) map.get("periodSeq") == sequenceOfCurrentPeriod) {
							returnMap.put("period", "Current");
						}
					}
					idSet.add((Long) map.get("parentCourseId"));
					returnList.add(returnMap);
				}
			} else {
				returnMap.put("courseId", map.get("courseId"));
				returnMap.put("courseName", map.get("courseCode") + " / " + map.get("courseName"));
				if (sequenceOfCurrentPeriod != null) {
					if ((Integer) map.get("periodSeq") < sequenceOfCurrentPeriod) {
						returnMap.put("period", "Past");
					} else if ((Integer) map.get("periodSeq") > sequenceOfCurrentPeriod) {
						returnMap.put("period", "Future");
					} else if ((Integer) map.get("periodSeq") == sequenceOfCurrentPeriod) {
						returnMap.put("period", "Current");
					}
				}
				returnList.add(returnMap);
			}
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> duplicateCheck(Long courseId, Long periodId, Long sectionId) {
		return this.programBatchCourseParamameterDAO.duplicateCheck(courseId, periodId, sectionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllByBatchId(Long batchId, String orderBy) {
		return this.programBatchCourseParamameterDAO.findAllByBatchId(batchId, orderBy);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findSectionsByVariants(List<Long> courseVariantIdList, Boolean wheatherSchool) {
		return this.programBatchCourseParamameterDAO.findSectionsByVariants(courseVariantIdList, wheatherSchool);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findSectionModelByVariantIds(List<Long> courseVariantIds, Boolean wheatherSchool) {
		return this.programBatchCourseParamameterDAO.findSectionModelByVariantIds(courseVariantIds, wheatherSchool);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getSectionList(Long variantId) {
		return this.programBatchCourseParamameterDAO.getSectionList(variantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramsByCourseVariantIds(List<Long> courseVariantIds, String name) {
		return this.programBatchCourseParamameterDAO.findAllProgramsByCourseVariantIds(courseVariantIds, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> checkCourseOfferdInOtherPeriod(List<Long> courseIds, Long batchId, Long programPeriodNameId) {
		return programBatchCourseParamameterDAO.checkCourseOfferdInOtherPeriod(courseIds, batchId, programPeriodNameId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findCoursesForEnrollment(Long sectionId, Set<Long> courses, Boolean onlyMandatory, Boolean onlyPBS) {
		return programBatchCourseParamameterDAO.findCoursesForEnrollment(sectionId, courses, onlyMandatory, onlyPBS);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		// Faculty links of the parameter are removed first, before the rows that own them.
		ProgramBatchCourseParam param = programBatchCourseParamameterDAO.findById(id);
		Course course = param.getCourse();
		Set<ProgramBatchCourseFaculty> programBatchCourseFaculty = param.getProgramBatchCourseFacultys();
		List<Long> programBatchCourseFacultiesTodel = new ArrayList<Long>();
		for(ProgramBatchCourseFaculty pbcf : programBatchCourseFaculty) {
			programBatchCourseFacultiesTodel.add(pbcf.getId());
		}
		programBatchCourseFacultyDAO.deleteAll(programBatchCourseFacultiesTodel);
		// The course variant and its timetable entries are removed only for courses assigned per
		// program batch section, matched ignoring case. For other section types the variant is
		// kept.
		if(course.getAssignSectionType().equalsIgnoreCase("ProgramBatchSection")) {
			// All timetable rows are loaded and filtered in memory by the parameter's variant id.
			// Objects.equals keeps the compare null-tolerant on the ids.
			List<MasterTimeTable> masterTimeTableList = masterTimeTableDAO.findAll();
			List<Long> masterTimeTablesToDelete = new ArrayList<Long>();
			for(MasterTimeTable mtt : masterTimeTableList) {
				if(Objects.equals(param.getCourseVariant().getId(), mtt.getCourseVariant().getId())) {
					masterTimeTablesToDelete.add(mtt.getId());
				}
			}
			// Timetable rows refer to the variant, so they go before the variant itself.
			masterTimeTableDAO.deleteAll(masterTimeTablesToDelete);
			courseVariantDAO.delete(param.getCourseVariant());
		}
		programBatchCourseParamameterDAO.delete(param);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteria(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId, String name, List<Long> periodIds) {
		return programBatchCourseParamameterDAO.findAllCourseByCriteria(academyLocationId, programId, batchId, periodId,
				sectionId, name, periodIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> getCourseVariantBasedOnSection(Long sectionId) {
		return programBatchCourseParamameterDAO.getCourseVariantBasedOnSection(sectionId,null,null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findCourseVariantByCourseVariantCode(String courseVariantFromFS,Long periodId,Long sectionId) {
		return programBatchCourseParamameterDAO.findCourseVariantByCourseVariantCode(courseVariantFromFS,periodId,sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllCourseVariantsByPBPSwise(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId) {
		return programBatchCourseParamameterDAO.findAllCourseVariantsByPBPSwise(academyLocationId, programId,
				batchId, periodId, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramByCourseId(List<Long> academyLocationIdList, Long courseId,String programName,Long intakeYearId,Long academicTermId,Long programCategoryId) {
		return programBatchCourseParamameterDAO.findAllProgramByCourseId(academyLocationIdList,courseId,programName,intakeYearId,academicTermId,programCategoryId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findParameterizationForCourseVariant(Long programId, Long batchId, Long periodId,
			Long courseVariantId) {
		return programBatchCourseParamameterDAO.findParameterizationForCourseVariant(programId,batchId,periodId,courseVariantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllParams(Long courseVariantId, List<Long> batchIds) {
		return programBatchCourseParamameterDAO.findAllParams(courseVariantId, batchIds);
	}

/**
 * Service for program/batch course parameters. Most methods pass straight to the DAO inside a
 * read-only transaction; the others add access filtering, transfer-credit status or cache upkeep.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllCourseForPBSTemplate(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId) {
		return programBatchCourseParamameterDAO.findAllCourseForPBSTemplate(academyLocationId, programId, batchId, periodId, sectionId, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getFacultyBySection(Long sectionId, Long courseId) {
		return programBatchCourseParamameterDAO.getFacultyBySection(sectionId, courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> getCourseVariantBasedOnPeriod(Long periodId) {
		return programBatchCourseParamameterDAO.getCourseVariantBasedOnPeriod(periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Course> getAllCBSCoursesByAcademyLocationId(Long academyLocationId, Date jobLastRunTimestamp) {
		return programBatchCourseParamameterDAO.getAllCBSCoursesByAcademyLocationId(academyLocationId, jobLastRunTimestamp);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllAssignedCourseByPeriodId(List<Long> academyLocationIds, Long facultyId, String name, String sectionType, Long batchId, Long periodId, Long academicTermId, Boolean isCurrentPeriod, Long courseCategoryId, Long programId) {
		List<Course>				courseMap = this.programBatchCourseParamameterDAO.findAllAssignedCourseByPeriodId(academyLocationIds, facultyId, name, sectionType, batchId, periodId, academicTermId, isCurrentPeriod, courseCategoryId, programId);
		Set<Long>					accessibleCourses = this.academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
		List<Map>					mapList = new ArrayList<>();
		Map<String, Object>			assignedCourses = null;
		for (Course course : courseMap) {
			// A top-level course is kept when it is itself accessible. A component course is kept
			// when its parent is accessible. A null accessible set yields an empty list.
			if (course.getParentCourse() == null) {
				// example CCC Course

				if (accessibleCourses != null && accessibleCourses.contains(course.getId())) {
					// A new map per course, since each one is added to the result list.
					assignedCourses = new HashMap<>();
					assignedCourses.put("courseId", course.getId());
					assignedCourses.put("courseCodeName", course.getCourseCodeName());
					assignedCourses.put("sectionType", course.getAssignSectionType());
					assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
					mapList.add(assignedCourses);
				}

			} else {
				// Example CCC LEC
				if (accessibleCourses != null && accessibleCourses.contains(course.getParentCourse().getId())) {
					assignedCourses = new HashMap<>();
					assignedCourses.put("courseId", course.getId());
					assignedCourses.put("courseCodeName", course.getCourseCodeName());
					assignedCourses.put("sectionType", course.getAssignSectionType());
					assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
					mapList.add(assignedCourses);
				}
			}
		
		}
		return mapList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaPBSImportUtility(Long programId, Long batchId, Long periodId, Long sectionId) {
		return programBatchCourseParamameterDAO.findByCriteriaPBSImportUtility(programId, batchId, periodId, sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaCBSImportUtility(Long academyLocationId, Long courseId, Long componentId, Long sectionId, List<Long> batchIds, List<Long> courseIds, List<Long> variantIds) {
		return programBatchCourseParamameterDAO.findByCriteriaCBSImportUtility(academyLocationId, courseId, componentId, sectionId, batchIds, courseIds, variantIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCoursesByProgramAndOthers(Long programId, Long batchId, Long periodId, String name) {
		return programBatchCourseParamameterDAO.findAllCoursesByProgramAndOthers(programId, batchId, periodId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSTCCourseModel> findAllAvailableAndOptedCourse(Long batchId, Long admissionId, DataListCriteria dataListCriteria, List<Long> periodIdList, String courseMarkGradeType, String enrollmentStatus) {
		// Builds the transfer-credit view of the courses on offer for one admission. Each course
		// gets a status from enrollment and transfer-credit data, plus any external course details
		// on record. The list can then be narrowed by the requested status.
		List<WSTCCourseModel>		tcCourseModels = programBatchCourseParamameterDAO.findAllAvailableAndOptedCourse(batchId, periodIdList, courseMarkGradeType, dataListCriteria);

		Set<String> coursePeriodSetEnrollment = studentCourseEnrollmentService.findStudentCourseEnrollmentDetails(admissionId, batchId, periodIdList);

		Map<String, String> coursePeriodSetTransferCredit = new HashMap<>();

		Map<String, String> coursePeriodGradePointMap = new HashMap<>();

		List<Map> returnMap = studentCourseEnrollmentService.findStudentCourseEnrollmentDetailsForTransferCredit(admissionId, batchId, periodIdList);
		if (returnMap != null && !returnMap.isEmpty()) {
			for (Map map : returnMap) {
				// Keys are "courseId periodId" with a single space, for example "12 3". They must
				// match the key built for each model below, or no transfer credit is ever found. A
				// null marksObtained is still stored, so the course still counts as COMPLETED with
				// no value.
				coursePeriodSetTransferCredit.put(map.get("courseId") + " " + map.get("periodId"), (map.get("marksObtained") != null) ? map.get("marksObtained").toString() : null);
				coursePeriodGradePointMap.put(map.get("courseId") + " " + map.get("periodId"), (map.get("gradePoints") != null) ? map.get("gradePoints").toString() : null);
			}
		}

		if (tcCourseModels != null && !tcCourseModels.isEmpty()) {
			tcCourseModels.forEach(tcCourseModel -> {
				tcCourseModel.setAdmissionId(admissionId);
				tcCourseModel.setStatus(TransferCreditsStatusEnum.PENDING);
				tcCourseModel.setBeforeStatus(TransferCreditsStatusEnum.PENDING);
				String coursePeriodKey = tcCourseModel.getCourseId() + " " + tcCourseModel.getPeriodId();

				// Status precedence is PENDING, then ENROLLED, then COMPLETED; each later check
				// overwrites the earlier one. A course with both an enrollment and a
				// transfer-credit row ends up COMPLETED. Status and beforeStatus always start
				// equal here.
				if (coursePeriodSetEnrollment != null && coursePeriodSetEnrollment.contains(coursePeriodKey)) {
					tcCourseModel.setStatus(TransferCreditsStatusEnum.ENROLLED);
					tcCourseModel.setBeforeStatus(TransferCreditsStatusEnum.ENROLLED);
				}
				if (coursePeriodSetTransferCredit != null && coursePeriodSetTransferCredit.containsKey(coursePeriodKey)) {
					tcCourseModel.setStatus(TransferCreditsStatusEnum.COMPLETED);
					tcCourseModel.setBeforeStatus(TransferCreditsStatusEnum.COMPLETED);
					String transferCreditValue = coursePeriodSetTransferCredit.get(coursePeriodKey);
					// "M" is matched ignoring case and puts the stored value into marks. Any other
					// type treats the same value as a grade.
					if ("M".equalsIgnoreCase(tcCourseModel.getCourseMarksGrades())) {
						tcCourseModel.setMarksObtained(transferCreditValue);
					} else {
						tcCourseModel.setGradeObtained(transferCreditValue);
						if (coursePeriodGradePointMap != null && coursePeriodGradePointMap.containsKey(coursePeriodKey) && coursePeriodGradePointMap.get(coursePeriodKey) != null) {
							// Grade points arrive as text and are parsed here. A value that is not
							// numeric throws NumberFormatException and fails the whole call.
							tcCourseModel.setGradePoints(Double.valueOf(coursePeriodGradePointMap.get(coursePeriodKey)));
						}
					}
				}
				// This runs one lookup per returned course. When a record exists, its external
				// course details overwrite the model's fields.
				Optional.ofNullable(addTransferCreditDetailsDAO.findByAdmissionIdAndPeriodId(admissionId,	tcCourseModel.getCourseId(), tcCourseModel.getPeriodId(), null)).ifPresent(addTransferCreditDetails -> {
					tcCourseModel.setExternalCoursePeriodId(Optional.ofNullable(addTransferCreditDetails.getExternalCoursePeriod()).map(exPeriod -> exPeriod.getId()).orElse(null));
					tcCourseModel.setExternalCourseCode(addTransferCreditDetails.getExternalCourseCode());
					tcCourseModel.setExternalCourseName(addTransferCreditDetails.getExternalCourseName());
					tcCourseModel.setExternalCourseInstitute(addTransferCreditDetails.getExternalCourseInstitute());
					tcCourseModel.setExternalCourseGrade(addTransferCreditDetails.getExternalCourseGrade());
					tcCourseModel.setExternalCourseMarks(addTransferCreditDetails.getExternalCourseMarks());
					tcCourseModel.setCompletionDate(addTransferCreditDetails.getCompletionDate());
					tcCourseModel.setCreditTypeId(Optional.ofNullable(addTransferCreditDetails.getCreditType()).map(creditType -> creditType.getId()).orElse(null));
					// This match is case-sensitive, unlike the "M" check above. It adds credit
					// marks alongside the grade for grade-type courses.
					if(tcCourseModel.getCourseMarksGrades().equals("G")  && addTransferCreditDetails.getCreditMarks()!=null) {
						tcCourseModel.setMarksObtained(addTransferCreditDetails.getCreditMarks().toString());
					}
				});
				// Parent course values, when present, replace the course's own grade type and
				// maximum mark.
				tcCourseModel.setCourseGradeType(Optional.ofNullable(tcCourseModel.getParentCourseGradeType()).orElse(tcCourseModel.getCourseGradeType()));
				tcCourseModel.setCourseMaxMark(Optional.ofNullable(tcCourseModel.getParentCourseMaxMark()).orElse(tcCourseModel.getCourseMaxMark()));
			});
			// For a recognised status, only models whose final status matches are kept. Duplicates
			// of the same course and period are then collapsed, keeping the first one met. The
			// result comes out of a map's values, so it need not follow the query order. A null or
			// unrecognised status skips the status filter but still removes duplicates.
			if (TransferCreditsStatusEnum.COMPLETED.getCodeName().equalsIgnoreCase(enrollmentStatus)) {
				return tcCourseModels.stream()
									 .filter(Objects::nonNull)
									 .filter(tcCourseModel -> enrollmentStatus.equalsIgnoreCase(tcCourseModel.getStatus().getCodeName()))
									 .collect(Collectors.toMap(tcCourseModel -> tcCourseModel.getCourseId() + "-" + tcCourseModel.getPeriodId(),
																tcCourseModel -> tcCourseModel,
																(existing, replacement) -> existing
											))
									 .values().stream()
									 .collect(Collectors.toList());
			} else if (TransferCreditsStatusEnum.ENROLLED.getCodeName().equalsIgnoreCase(enrollmentStatus)) {
				return tcCourseModels.stream()
									 .filter(Objects::nonNull)
									 .filter(tcCourseModel -> enrollmentStatus.equalsIgnoreCase(tcCourseModel.getStatus().getCodeName()))
									 .collect(Collectors.toMap(tcCourseModel -> tcCourseModel.getCourseId() + "-" + tcCourseModel.getPeriodId(),
																tcCourseModel -> tcCourseModel,
																(existing, replacement) -> existing
									  		))
									.values().stream()
									.collect(Collectors.toList());
			} else if (TransferCreditsStatusEnum.PENDING.getCodeName().equalsIgnoreCase(enrollmentStatus)) {
				return tcCourseModels.stream()
									 .filter(Objects::nonNull)
									 .filter(tcCourseModel -> enrollmentStatus.equalsIgnoreCase(tcCourseModel.getStatus().getCodeName()))
									 .collect(Collectors.toMap(tcCourseModel -> tcCourseModel.getCourseId() + "-" + tcCourseModel.getPeriodId(),
										 						tcCourseModel -> tcCourseModel,
										 						(existing, replacement) -> existing
					  						))
									.values().stream()
									.collect(Collectors.toList());
			} else {
				return tcCourseModels.stream()
									 .filter(Objects::nonNull)
									 .collect(Collectors.toMap(tcCourseModel -> tcCourseModel.getCourseId() + "-" + tcCourseModel.getPeriodId(),
																tcCourseModel -> tcCourseModel,
																(existing, replacement) -> existing
									  					))
									.values().stream()
									.collect(Collectors.toList());
			}
		}
		// Returned when the query gives null or no rows; callers never receive null.
		return new ArrayList<>();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findNonSpecializedCoursesForEnrollment(Long sectionId, Set<Long> courseIds, Boolean onlyMandatory, Boolean onlyPBS) {
		return programBatchCourseParamameterDAO.findNonSpecializedCoursesForEnrollment(sectionId,courseIds, onlyMandatory, onlyPBS);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findProgramBatchCourseParamForTransferCredit(Long batchId, Long courseId, Long courseVarientId, Long sectionId, Long id){
		List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterDAO.findProgramBatchCourseParamForTransferCredit(batchId, courseId, courseVarientId, sectionId, id);
		// No matching rows: the record with this id is returned alone, flagged false. Matching
		// rows are all flagged true. The fallback appends to the list from the query, so that list
		// must be mutable.
		if((programBatchCourseParams != null) && programBatchCourseParams.isEmpty()){
			ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterDAO.findById(id);
			programBatchCourseParam.setTransferCreditflag(false);
			programBatchCourseParams.add(programBatchCourseParam);
		}else {
			for(ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams){
				programBatchCourseParam.setTransferCreditflag(true);
			}
		}
		return programBatchCourseParams;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findAllBySection(Long sectionId) {
		return programBatchCourseParamameterDAO.findAllBySection(sectionId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findAllCourseForEvaluationBasicDetail(String qry, Long academyLocationId) {
		return programBatchCourseParamameterDAO.findAllCourseForEvaluationBasicDetail(qry, academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(ProgramBatchCourseParam programBatchCourseParam) throws ValidationException {
		// The record is created first, then the cached optional-course data for its period
		// configuration is dropped. This makes the next read rebuild it with the new course.
		Long id = this.programBatchCourseParamameterDAO.create(programBatchCourseParam);
		Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap = SingletonObjectUtil.getPeriodWhetherOptionalMap();
		if (programBatchCourseParam.getProgramBatchPeriodConfiguration() != null && periodWhetherOptionalMap.containsKey(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId())) {
			periodWhetherOptionalMap.remove(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId());
		}
		// Only school courses assigned by "CourseSection" (any case) whose section has an
		// evaluation plan get their section's course variant mapped to that plan. The section must
		// be non-null whenever the first three conditions hold.
		if (programBatchCourseParam.getWheatherSchool() != null && programBatchCourseParam.getWheatherSchool() && programBatchCourseParam.getAssignSectionType() != null && programBatchCourseParam.getAssignSectionType().equalsIgnoreCase("CourseSection") && programBatchCourseParam.getSectionEntity().getEvaluationPlan() != null) {
			List<Long> cvList = new ArrayList<>();
			cvList.add(programBatchCourseParam.getSectionEntity().getCourseVariant().getId());
			this.evaluationTypeCourseService.mapAllCourseVariant(cvList, programBatchCourseParam.getSectionEntity().getEvaluationPlan().getId(), null);
		}
		return id;
	}

    /**
     * Builds the course rows a student may pick for registration in the given periods. A
     * specialization error is returned as a single-row list whose only key is "Error". An empty
     * list means no batch-student record was found. During a save (whetherSave true), a requested
     * but unapproved selection on a full variant throws instead of being flagged.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Map> findAllCoursesForRegistration(final Long batchId, final List<Long> periodIds, final Long sectionId, final Long admissionId,
                                                   final String courseName, final Boolean whetherSave, final List<WSCourseForStudentEnrollment> userSelectionList, final Long selectedCourseId, final Long studentId,
                                                   final Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap, final Boolean notCalledAdditionField, final Long studentResponsivePoratlPaymentTermId) {
        List<Map> enrolledCoursesMapList = null;
        Map<Long, Map> courseIdMapTemp = new HashMap<>();
        Map<Long, Map> courseRequestStatusIdMap = new HashMap<>();
        // Request status rows for the same periods and admission. They feed the payment-flow
        // filter below and setCourseRequestStatus near the end.
        List<Map> courseRequestStatus = getCourseRequestStatusForRegistration(periodIds, admissionId);
        List<Long> statusChangedCourseIds = this.studentCourseEnrollmentDAO.getCompletedCourseList(admissionId, batchId, false, periodIds, true, false);
        // Union of both completed-course queries, which differ only in the last flag. The result
        // may hold the same course id twice.
        statusChangedCourseIds.addAll(this.studentCourseEnrollmentDAO.getCompletedCourseList(admissionId, batchId, false, periodIds, true, true));
        /**
         * Student Responsive Portal Payment Flow
         */
        if (studentResponsivePoratlPaymentTermId != null) {
            // Only the first request-status row per course id is kept.
            courseRequestStatus.forEach(map -> {
                Map map2 = courseRequestStatusIdMap.putIfAbsent((Long) map.get("courseId"), map);
            });
        }

        String courseGroupTermCode = null;
        DropDown dropDown = this.dropDownDAO.findByName("CourseGroupVariable");
        // An empty dropdown value is treated like a missing one, leaving the term code null.
        if (dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue())) {
            courseGroupTermCode = dropDown.getValue();
        }
        // Enrolled rows are only loaded when not saving. During a save courseIdMapTemp stays
        // empty, so no catalogue row is refilled or appended from it.
        if (whetherSave == null || !whetherSave) {
            enrolledCoursesMapList = this.programBatchCourseParamameterDAO.findAllCoursesWhichEnrolledInNonRegulerOrRegulerParameterization(null, batchId, periodIds, admissionId, null);
            // In the payment flow an enrolled course is kept only if its period and variant match
            // the course's request-status row. Without a request-status row the course is dropped.
            if (studentResponsivePoratlPaymentTermId != null) {
                enrolledCoursesMapList.forEach(map -> {
                    Long courseId1 = (Long) map.get("courseId");
                    Long periodId = (Long) map.get("periodId");
                    Long courseVariantId = (Long) map.get("courseVariantId");
                    Map referenceMap = courseRequestStatusIdMap.get(courseId1);
                    // Both periodId and courseVariantId are unboxed from the request-status row,
                    // so that row must carry both.
                    if (referenceMap != null && ((Long) referenceMap.get("periodId")).equals(periodId)
                            && ((Long) referenceMap.get("courseVariantId")).equals(courseVariantId)) {
                        courseIdMapTemp.putIfAbsent(courseId1, map);
                    }
                });
            } else {
                enrolledCoursesMapList.forEach(map -> {
                    // putIfAbsent keeps the first enrolled row per course id and ignores later
                    // variants of the same course.
                    Map map2 = courseIdMapTemp.putIfAbsent((Long) map.get("courseId"), map);
                });
            }
        }

        // The specialization path runs only when notCalledAdditionField is exactly false. If
        // specialization is not required it falls through to the general path below.
        if (notCalledAdditionField != null && !notCalledAdditionField) {
            // Only the first period's configuration is consulted, so periodIds must not be empty.
            PeriodDetailModel batchPeriodConfiguration = this.programBatchPeriodConfigurationDAO.getPeriodDetails(periodIds.get(0));
            boolean isByPassSpecialization = false;

            if (batchPeriodConfiguration.getSpecializationReq()) {
                StudentSpecializationEnrollment specializationEnrollment = this.studentSpecializationEnrollmentDAO.
                        findStudentSpecialization(admissionId);
                if (batchPeriodConfiguration.getRegistrationTermSetupDetailId() != null) {
                    List<WSTermWiseRegistrationValidations> termWiseRegistrationValidations = registrationTermSetupDetailDAO.getTermWiseRegistrationValidations(batchPeriodConfiguration.getRegistrationTermSetupDetailId());
                    // The bypass comes from the whetherMandatory flag of the first
                    // "specializationGroupsBypass" validation. It is false when the setup has
                    // none.
                    isByPassSpecialization = termWiseRegistrationValidations.stream()
                            .filter(validation -> "specializationGroupsBypass".equals(validation.getRegistrationValidation()))
                            .map(WSTermWiseRegistrationValidations::getWhetherMandatory)
                            .findFirst()
                            .orElse(false);
                }
                // Without the registration process, a missing specialization always blocks. With
                // it, the block applies only when the bypass is off (next check).
                if (specializationEnrollment == null && !batchPeriodConfiguration.getRegistrationProcessReq()) {
                    List<Map> mapList = new ArrayList<>();
                    Map specializationMap = new HashMap();
                    specializationMap.put("Error", "Student not picked up any specialization");
                    mapList.add(specializationMap);
                    return mapList;
                }

                if (specializationEnrollment == null && batchPeriodConfiguration.getRegistrationProcessReq()
                        && !isByPassSpecialization) {
                    List<Map> mapList = new ArrayList<>();
                    Map specializationMap = new HashMap();
                    specializationMap.put("Error", "Student not picked up any specialization");
                    mapList.add(specializationMap);
                    return mapList;
                }

                // A pending specialization blocks in the same way: always without the registration
                // process, and only when not bypassed with it.
                if (specializationEnrollment != null && specializationEnrollment.getApproveStatus().equals("Pending")
                        && !batchPeriodConfiguration.getRegistrationProcessReq()) {
                    List<Map> mapList = new ArrayList<>();
                    Map specializationMap = new HashMap();
                    specializationMap.put("Error", "Specialization Enrollement in Progress");
                    mapList.add(specializationMap);
                    return mapList;
                }
                if (specializationEnrollment != null && specializationEnrollment.getApproveStatus().equals("Pending")
                        && batchPeriodConfiguration.getRegistrationProcessReq() && !isByPassSpecialization) {
                    List<Map> mapList = new ArrayList<>();
                    Map specializationMap = new HashMap();
                    specializationMap.put("Error", "Specialization Enrollement in Progress");
                    mapList.add(specializationMap);
                    return mapList;
                }
                List<Long> courseIds = new ArrayList<>();
                Long specializationId = null;
                // With an approved specialization, courses not associated with it are filtered
                // out. Otherwise both course ids of every specialization mapping in the batch are
                // filtered out.
                if (specializationEnrollment != null && !specializationEnrollment.getApproveStatus().equals("Pending")) {
                    specializationId = specializationEnrollment.getProgramBatchCourseSpecial().getSpecialization().getId();
                    courseIds = this.specializationGroupService.findNonAssociatedCourses(specializationEnrollment.getProgramBatchCourseSpecial().
                            getSpecialization().getId());
                } else {
                    List<NameValueModel> specializationCourses = programBatchCourseSpecialDAO.findAllSpecializationCoursesByBatchId(batchId);
                    for (NameValueModel specializationCourse : specializationCourses) {
                        courseIds.add(specializationCourse.getId());
                        courseIds.add(specializationCourse.getSecondId());
                    }
                }
                List<ProgramBatchStudent> programBatchStudents = this.programBatchStudentDAO.findRecordForRegistration(batchId, periodIds, sectionId, admissionId, true, true, null, null, null, null);
                if (programBatchStudents != null && !programBatchStudents.isEmpty()) {
                    List<Map> mapList = new ArrayList<>();
                    List<Map> optionalMapList = new ArrayList<Map>();
                    List<Map> mandatoryMapList = new ArrayList<Map>();
                    Map<Long, String> examCenterMap = new HashMap<>();
                    // Precomputed lists per period are used instead of querying. Each entry must
                    // map both TRUE (optional) and FALSE (mandatory) to a list. The exam-center
                    // map then stays empty.
                    if (periodWhetherOptionalMap != null) {
                        for (Long id : periodIds) {
                            Map<Boolean, List<Map>> optionalMandatoryMap = periodWhetherOptionalMap.get(id);
                            if (optionalMandatoryMap != null) {
                                optionalMapList.addAll(optionalMandatoryMap.get(Boolean.TRUE));
                                mandatoryMapList.addAll(optionalMandatoryMap.get(Boolean.FALSE));
                            }
                        }
                    } else {
                        // Exam-center text is keyed by the model's course id, while the rows below
                        // look it up by courseVariantId.
                        List<PeriodBasicModel> examCenterLst = this.studentCourseEnrollmentDAO.getExamCenterValueByAdmissionId(admissionId, periodIds);
                        if (!examCenterLst.isEmpty()) {
                            examCenterLst.stream().forEach(examCeter -> {
                                examCenterMap.put(examCeter.getCourseId(), examCeter.getRelatedCourse() + "_" + examCeter.getCourseStatus());
                            });

                        }
                        List<Long> availableInList = new ArrayList<Long>();
                        optionalMapList = this.programBatchCourseParamameterDAO.findAllCoursesForRegistration(batchId, periodIds, sectionId,
                                courseName, true, selectedCourseId);
                        // Refilling from enrolled rows is skipped when a single course is
                        // requested or when saving.
                        if (selectedCourseId == null && (whetherSave == null || !whetherSave)) {
                            optionalMapList.forEach(map -> {
                                if (studentResponsivePoratlPaymentTermId != null && courseIdMapTemp.containsKey((Long) map.get("courseId"))) {
                                    Long tempCourseId = (Long) map.get("courseId");
                                    // The row is cleared and refilled in place rather than
                                    // replaced, so the list keeps the same Map object but it now
                                    // carries the enrolled row's data. availableInList records
                                    // which course ids were refilled this way.
                                    map.clear();
                                    map.putAll(courseIdMapTemp.get(tempCourseId));
                                    availableInList.add((Long) map.get("courseId"));
                                } else if (courseIdMapTemp.containsKey((Long) map.get("courseId"))
                                        && (boolean) map.get("whetherOptional")) {
                                    Long tempCourseId = (Long) map.get("courseId");
                                    map.clear();
                                    map.putAll(courseIdMapTemp.get(tempCourseId));
                                    availableInList.add((Long) map.get("courseId"));
                                }
                            });
                        }
                        mandatoryMapList = this.programBatchCourseParamameterDAO.findAllCoursesForRegistration(batchId, periodIds, sectionId,
                                courseName, false, selectedCourseId);
                        if (selectedCourseId == null && (whetherSave == null || !whetherSave)) {
                            mandatoryMapList.forEach(map -> {
                                if (studentResponsivePoratlPaymentTermId != null && courseIdMapTemp.containsKey((Long) map.get("courseId"))) {
                                    Long tempCourseId = (Long) map.get("courseId");
                                    map.clear();
                                    map.putAll(courseIdMapTemp.get(tempCourseId));
                                    availableInList.add((Long) map.get("courseId"));
                                } else if (courseIdMapTemp.containsKey((Long) map.get("courseId"))
                                        && !(boolean) map.get("whetherOptional")) {
                                    Long tempCourseId = (Long) map.get("courseId");
                                    map.clear();
                                    map.putAll(courseIdMapTemp.get(tempCourseId));
                                    availableInList.add((Long) map.get("courseId"));
                                }
                            });
                        }
                        List<Map> tempOptionalMapList = new ArrayList<Map>();
                        List<Map> tempMandatoryMapList = new ArrayList<Map>();
                        // Status-changed courses that were not refilled above are appended from
                        // the enrolled rows, sorted into the optional or mandatory list by their
                        // own whetherOptional flag.
                        if (statusChangedCourseIds != null && !statusChangedCourseIds.isEmpty()) {
                            statusChangedCourseIds.forEach(action -> {
                                if (!availableInList.contains(action) && courseIdMapTemp.containsKey(action)
                                        && (boolean) courseIdMapTemp.get(action).get("whetherOptional")) {
                                    tempOptionalMapList.add(courseIdMapTemp.get(action));
                                } else if (!availableInList.contains(action) && courseIdMapTemp.containsKey(action)
                                        && !(boolean) courseIdMapTemp.get(action).get("whetherOptional")) {
                                    tempMandatoryMapList.add(courseIdMapTemp.get(action));
                                }
                            });
                            mandatoryMapList.addAll(tempMandatoryMapList);
                            optionalMapList.addAll(tempOptionalMapList);
                        }
                    }
                    List<Map> additionalEnrolledCourseMapList = this.programBatchCourseParamameterDAO.getAdditionalEnrolledCourse(admissionId,
                            batchId, periodIds);
                    // Additional enrolled courses are split by their own whetherOptional flag.
                    // Each row must carry that key, or the unboxing fails.
                    List<Map> optionalAdditional = additionalEnrolledCourseMapList
                            .stream()
                            .filter(map -> (boolean) map.get("whetherOptional"))
                            .collect(Collectors.toList());
                    List<Map> mandatoryAdditional = additionalEnrolledCourseMapList
                            .stream()
                            .filter(map -> !(boolean) map.get("whetherOptional"))
                            .collect(Collectors.toList());
                    List<Long> enrolledCourseVarientIdForAdditionalCourse = this.studentCourseEnrollmentDAO
                            .getAdditionalCourseVarientId(periodIds, admissionId);
                    if (optionalAdditional != null && !optionalAdditional.isEmpty()) {
                        optionalMapList.addAll(optionalAdditional);
                    }

                    if (mandatoryAdditional != null && !mandatoryAdditional.isEmpty()) {
                        mandatoryMapList.addAll(mandatoryAdditional);
                    }

                    Set<Long> courseVariantsIds = new HashSet<>();
                    List<Long> requisiteCourseIds = new ArrayList<>();
                    for (Map map : optionalMapList) {
                        // Every row gets the approved specialization id, or null when there is
                        // none.
                        map.put("specializationId", specializationId);
                        String ExamCenter = examCenterMap.get(map.get("courseVariantId"));
                        Long examCenterId = null;
                        String examCenterName = null;
                        if (ExamCenter != null) {
                            // The value was built as relatedCourse + "_" + courseStatus. For
                            // example "12_Hall A" gives id 12 and name "Hall A". A null
                            // relatedCourse becomes the text "null_..." and leaves both values
                            // null. Only the part after the first "_" is kept as the name.
                            String[] examCenterArray = ExamCenter.split("_");
                            if (examCenterArray[0] != null && !examCenterArray[0].equalsIgnoreCase("null")) {
                                examCenterId = Long.parseLong(examCenterArray[0]);
                                examCenterName = examCenterArray[1];
                            }

                        }
                        map.put("examCenterNameId", examCenterId);
                        map.put("examCenterNameValue", examCenterName);
                        if (enrolledCourseVarientIdForAdditionalCourse.contains(map.get("courseVariantId"))) {
                            map.put("courseStatus", "Additional");
                        } else {
                            map.put("courseStatus", "Regular");
                        }
                        // A missing whetherOptional defaults to true in the optional list and to
                        // false in the mandatory list.
                        if (map.containsKey("whetherOptional")) {
                            boolean isCourseType = (boolean) map.get("whetherOptional");
                            if (isCourseType) {
                                map.put("whetherOptional", true);
                            } else {
                                map.put("whetherOptional", false);
                            }
                        } else {
                            map.put("whetherOptional", true);
                        }

                        // Only optional variants are collected here, so the enrollment counts
                        // below cover optional rows only.
                        courseVariantsIds.add((Long) map.get("courseVariantId"));
                        requisiteCourseIds.add((Long) map.get("courseId"));
                    }
                    for (Map map : mandatoryMapList) {
                        map.put("specializationId", specializationId);
                        String ExamCenter = examCenterMap.get(map.get("courseVariantId"));
                        Long examCenterId = null;
                        String examCenterName = null;
                        if (ExamCenter != null) {
                            String[] examCenterArray = ExamCenter.split("_");
                            if (examCenterArray[0] != null && !examCenterArray[0].equalsIgnoreCase("null")) {
                                examCenterId = Long.parseLong(examCenterArray[0]);
                                examCenterName = examCenterArray[1];
                            }
                        }
                        map.put("examCenterNameId", examCenterId);
                        map.put("examCenterNameValue", examCenterName);
                        if (enrolledCourseVarientIdForAdditionalCourse.contains(map.get("courseVariantId"))) {
                            map.put("courseStatus", "Additional");
                        } else {
                            map.put("courseStatus", "Regular");
                        }
                        if (map.containsKey("whetherOptional")) {
                            boolean isCourseType = (boolean) map.get("whetherOptional");
                            if (isCourseType) {
                                map.put("whetherOptional", true);
                            } else {
                                map.put("whetherOptional", false);
                            }
                        } else {
                            map.put("whetherOptional", false);
                        }

                        requisiteCourseIds.add((Long) map.get("courseId"));
                    }

                    // Flattens the user's course, component and variant selection into a lookup by
                    // variant id. Later duplicates overwrite earlier ones.
                    Map<Long, WSVariantForStudentEnrollment> userSelectionMap = new HashMap<>();
                    if (userSelectionList != null) {
                        for (WSCourseForStudentEnrollment wsCourseForStudentEnrollment : userSelectionList) {
                            for (WSComponentForStudentEnrollment wsComponentForStudentEnrollment : wsCourseForStudentEnrollment.getComponentList()) {
                                for (WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsComponentForStudentEnrollment.getVariantList()) {
                                    userSelectionMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
                                }
                            }
                        }
                    }

                    List<NameValueModel> getEnrollments = this.studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(courseVariantsIds, periodIds, false);
                    Map<Long, NameValueModel> stdEnrollmentMap = new HashMap<>();
                    for (NameValueModel nameValueModel : getEnrollments) {
                        stdEnrollmentMap.put(nameValueModel.getId(), nameValueModel);
                    }
                    Iterator<Map> iterator = optionalMapList.listIterator();
                    while (iterator.hasNext()) {
                        Map map = iterator.next();
                        if (map != null) {
                            Long stdEnrollmentKey = (Long) map.get("courseVariantId");
                            NameValueModel values = stdEnrollmentMap.get(stdEnrollmentKey);
                            if (values != null) {
                                Long studentCount = values.getSecondId();
                                Long stdAdmissionKey = values.getLongValue();
                                Long maxEnrolled = null;
                                // maxSectionEnrollment is read as an Integer. A null limit means
                                // the course is never treated as full.
                                Integer maxSectionEnrollment = (Integer) map.get("maxSectionEnrollment");
                                if (maxSectionEnrollment != null) {
                                    maxEnrolled = maxSectionEnrollment.longValue();
                                }
                                // Capacity is full when the counted students reach the section
                                // limit, e.g. 30 counted against a maximum of 30. The count row is
                                // skipped when it belongs to this admission, and the next lookup
                                // also skips students already enrolled on the variant, so nobody
                                // is locked out of their own seat.
                                if (!admissionId.equals(stdAdmissionKey)
                                        && studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {

                                    StudentCourseEnrollment courseEnrollment = this.studentCourseEnrollmentDAO
                                            .findByAdmissionVariantPeriodIdForRegistration(admissionId, stdEnrollmentKey, periodIds, null);

                                    // Only during a save, and only for a variant the student
                                    // requested that is not yet approved, does a full course abort
                                    // the whole call. Every other case just marks the row
                                    // capacityFull so it can be shown as full.
                                    if (courseEnrollment == null) {
                                        WSVariantForStudentEnrollment model = userSelectionMap.get(stdEnrollmentKey);
                                        if (whetherSave != null && whetherSave && model != null
                                                && !model.getWhetherApproved() && model.getWhetherRequested()) {
                                            // The user and admission are logged before throwing so
                                            // the rejected request can be traced.
                                            Long requestUserId = this.academiaHelper.getUserFromTheSecurityContext().getId();
                                            ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId
                                                    + ", Capacity of the Course " + map.get("courseVariantCode") + " has Exhausted!");
                                            throw new AcademiaApplicationException(new String("Capacity of the Course "
                                                    + map.get("courseVariantCode") + " has Exhausted!"),
                                                    ErrorCodeEnum.VALIDATION_EXCEPTION);
                                        } else {
                                            map.put("capacityFull", new Boolean(true));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The exemption flag is joined onto mandatory rows only, matched by
                    // courseVariantId.
                    List<Map> variantList = this.studentCourseEnrollmentDAO.findAllCoursesExemptedByStudentForRegistration(periodIds, admissionId, false);
                    List<String> list = new ArrayList<>();
                    list.add("whetherCourseExempted");
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mandatoryMapList, variantList, "courseVariantId", list);
                    // Optional rows come first in the result, then mandatory rows.
                    mapList.addAll(optionalMapList);
                    mapList.addAll(mandatoryMapList);
                    if (courseIds != null && !courseIds.isEmpty()) {
                        List<Map> finalList = new ArrayList<Map>();
                        finalList.addAll(mapList);
                        // Iterates over a copy because rows are removed from mapList. Removing
                        // while iterating mapList itself would throw
                        // ConcurrentModificationException. courseId is parsed via String.valueOf
                        // so any numeric type is accepted.
                        for (Map removeCourse : finalList) {
                            Long id = Long.parseLong(String.valueOf(removeCourse.get("courseId")));
                            if (courseIds.contains(id)) {
                                mapList.remove(removeCourse);
                            }
                        }
                    }

                    // The same key list is reused for each join, so it is cleared before new keys
                    // are added.
                    list.clear();
                    list.add("whetherPassed");
                    List<Map> completedCourses = this.studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(studentId, true);
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, completedCourses, "courseId", list);
                    // Request status is applied after the passed flag, and completion is taken
                    // from a fresh request-status query, matched by variant.
                    setCourseRequestStatus(mapList, courseRequestStatus, "Registration", false);

                    list.clear();
                    list.add("whetherCompleted");
                    List<Map> courseCompletionStatus = getCourseRequestStatusForRegistration(periodIds, admissionId);
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseCompletionStatus, "courseVariantId", list);
                    if (!requisiteCourseIds.isEmpty()) {
                        checkCourseRequisiteCondition(batchId, periodIds, admissionId, studentId, mapList, requisiteCourseIds);
                    }
                    // Enrolled-student totals are fetched only for first-come-first-serve
                    // variants. Other rows get nothing from the join.
                    List<Long> firstComeVariantList = new ArrayList<Long>();
                    for (Map map : mapList) {
                        if (map.get("studentCourseEnrollmentCriteria") != null && ((String) map.get("studentCourseEnrollmentCriteria"))
                                .equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())) {
                            firstComeVariantList.add((Long) map.get("courseVariantId"));
                        }
                    }
                    List<Map> studentsEnrolledList = new ArrayList<>();
                    if (!firstComeVariantList.isEmpty()) {
                        studentsEnrolledList = this.programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants(firstComeVariantList);
                    }
                    list.clear();
                    list.add("noOfEnrolledStudents");
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, studentsEnrolledList, "courseVariantId", list);

                    List<Map> courseGroupMapping = this.programBatchCourseParamameterDAO.findCourseGroupMappings(batchId, courseGroupTermCode);
                    list.clear();
                    list.add("courseGroupId");
                    list.add("courseGroupName");
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseGroupMapping, "courseId", list);
                    // Joined a second time on parentCourseId so that child rows pick up their
                    // parent's course group.
                    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseGroupMapping, "parentCourseId", list);
                    return mapList;

                } else {
                    return new ArrayList<Map>();
                }
            }
        }

        // General path. Each returned model's id is used below as a period id when choosing the
        // fee source.
        List<NameValueModel> programBatchStudents = this.programBatchStudentDAO.findRecordForCourseRegistration(batchId, null, sectionId,
                admissionId, true,
                true);
        // Continues when records exist, or when no section filter was given even if none exist.
        if (programBatchStudents != null && (!programBatchStudents.isEmpty() || sectionId == null)) {
            Map<Long, NameValueModel> programBatchStudentMap = new HashMap<>();
            if (!programBatchStudents.isEmpty()) {
                programBatchStudents.stream().forEach(nameValueModel -> {
                    programBatchStudentMap.put(nameValueModel.getId(), nameValueModel);
                });
            }
            List<Map> mapList = new ArrayList<>();
            List<Long> requisiteCourseIds = new ArrayList<>();
            List<Map> optionalMapList = new ArrayList<Map>();
            List<Map> mandatoryMapList = new ArrayList<Map>();
            Map<Long, String> examCenterMap = new HashMap<>();
            if (periodWhetherOptionalMap != null) {
                for (Long id : periodIds) {
                    Map<Boolean, List<Map>> optionalMandatoryMap = periodWhetherOptionalMap.get(id);
                    if (optionalMandatoryMap != null) {
                        optionalMapList.addAll(optionalMandatoryMap.get(Boolean.TRUE));
                        mandatoryMapList.addAll(optionalMandatoryMap.get(Boolean.FALSE));
                    }
                }
            } else {
                List<PeriodBasicModel> examCeterLst = this.studentCourseEnrollmentDAO.getExamCenterValueByAdmissionId(admissionId, periodIds);
                if (!examCeterLst.isEmpty()) {
                    examCeterLst.stream().forEach(examCeter -> {
                        // Both branches store the same value. A later row for the same course id
                        // overwrites an earlier one.
                        if (examCenterMap.containsKey(examCeter.getCourseId()) && examCeter.getRelatedCourse() != null) {
                            examCenterMap.put(examCeter.getCourseId(), examCeter.getRelatedCourse() + "_" + examCeter.getCourseStatus());
                        } else {
                            examCenterMap.put(examCeter.getCourseId(), examCeter.getRelatedCourse() + "_" + examCeter.getCourseStatus());
                        }
                    });

                }
                optionalMapList = this.programBatchCourseParamameterDAO.findAllCoursesForRegistration(batchId, periodIds, sectionId,
                        courseName, true,
                        selectedCourseId);
                List<Long> availableInList = new ArrayList<Long>();
                if (selectedCourseId == null && (whetherSave == null || !whetherSave)) {
                    optionalMapList.forEach(map -> {
                        if (studentResponsivePoratlPaymentTermId != null && courseIdMapTemp.containsKey((Long) map.get("courseId"))) {
                            Long tempCourseId = (Long) map.get("courseId");
                            map.clear();
                            map.putAll(courseIdMapTemp.get(tempCourseId));
                            availableInList.add((Long) map.get("courseId"));
                        } else if (courseIdMapTemp.containsKey((Long) map.get("courseId")) && (boolean) map.get("whetherOptional")) {
                            Long tempCourseId = (Long) map.get("courseId");
                            map.clear();
                            map.putAll(courseIdMapTemp.get(tempCourseId));
                            availableInList.add((Long) map.get("courseId"));
                        }
                    });
                }
                mandatoryMapList = this.programBatchCourseParamameterDAO.findAllCoursesForRegistration(batchId, periodIds, sectionId,
                        courseName, false,
                        selectedCourseId);
                if (selectedCourseId == null && (whetherSave == null || !whetherSave)) {
                    mandatoryMapList.forEach(map -> {
                        if (studentResponsivePoratlPaymentTermId != null && courseIdMapTemp.containsKey((Long) map.get("courseId"))) {
                            Long tempCourseId = (Long) map.get("courseId");
                            map.clear();
                            map.putAll(courseIdMapTemp.get(tempCourseId));
                            availableInList.add((Long) map.get("courseId"));
                        } else if (courseIdMapTemp.containsKey((Long) map.get("courseId")) && !(boolean) map.get("whetherOptional")) {
                            Long tempCourseId = (Long) map.get("courseId");
                            map.clear();
                            map.putAll(courseIdMapTemp.get(tempCourseId));
                            availableInList.add((Long) map.get("courseId"));
                        }
                    });
                }
                List<Map> tempOptionalMapList = new ArrayList<Map>();
                List<Map> tempMandatoryMapList = new ArrayList<Map>();
                if (statusChangedCourseIds != null && !statusChangedCourseIds.isEmpty()) {

                    statusChangedCourseIds.forEach(action -> {
                        if (!availableInList.contains(action) && courseIdMapTemp.containsKey(action)
                                && (boolean) courseIdMapTemp.get(action).get("whetherOptional")) {
                            tempOptionalMapList.add(courseIdMapTemp.get(action));
                        } else if (!availableInList.contains(action) && courseIdMapTemp.containsKey(action)
                                && !(boolean) courseIdMapTemp.get(action).get("whetherOptional")) {
                            tempMandatoryMapList.add(courseIdMapTemp.get(action));
                        }
                    });
                    mandatoryMapList.addAll(tempMandatoryMapList);
                    optionalMapList.addAll(tempOptionalMapList);
                } else {
                    // With no status-changed courses, every enrolled course that was not refilled
                    // is appended instead. This keeps enrolled courses visible even when the
                    // catalogue query no longer returns them.
                    for (Map.Entry<Long, Map> outerEntry : courseIdMapTemp.entrySet()) {
                        Long courseId = outerEntry.getKey();
                        Map innerMap = outerEntry.getValue();
                        if (!availableInList.contains(courseId)
                                && (boolean) innerMap.get("whetherOptional")) {
                            tempOptionalMapList.add(courseIdMapTemp.get(courseId));
                        } else if (!availableInList.contains(courseId) && !(boolean) innerMap.get("whetherOptional")) {
                            tempMandatoryMapList.add(courseIdMapTemp.get(courseId));
                        }
                    }
                    mandatoryMapList.addAll(tempMandatoryMapList);
                    optionalMapList.addAll(tempOptionalMapList);
                }
            }
            // The alias lookup is built from the catalogue and enrolled rows only, before the
            // additional courses are appended.
            Map<Long, String> mapOfAliasOfCourseEquivalance = getAliasCourseByEquivalanceCourse(optionalMapList, mandatoryMapList);
            List<Map> additionalEnrolledCourseMapList = this.programBatchCourseParamameterDAO.getAdditionalEnrolledCourse(admissionId, batchId,
                    periodIds);
            List<Map> optionalAdditional = additionalEnrolledCourseMapList
                    .stream()
                    .filter(map -> (boolean) map.get("whetherOptional"))
                    .collect(Collectors.toList());
            List<Map> mandatoryAdditional = additionalEnrolledCourseMapList
                    .stream()
                    .filter(map -> !(boolean) map.get("whetherOptional"))
                    .collect(Collectors.toList());
            List<Long> enrolledCourseVarientIdForAdditionalCourse = this.studentCourseEnrollmentDAO.getAdditionalCourseVarientId(periodIds, admissionId);
            // Course group the student enrolled under, per course id. It is exposed as
            // EnrolledCourseGroupId.
            List<PeriodBasicModel> courseAndCourseGropLst = this.studentCourseEnrollmentDAO.getEnrolledCourseGroupIdB(periodIds, admissionId);
            Map<Long, Long> courseAndCourseGrpMap = new HashMap<>();
            if (courseAndCourseGropLst != null && !courseAndCourseGropLst.isEmpty()) {
                courseAndCourseGropLst.forEach(model -> {
                    courseAndCourseGrpMap.put(model.getCourseId(), model.getCourseGroupId());
                });
            }
            if (optionalAdditional != null && !optionalAdditional.isEmpty()) {
                optionalMapList.addAll(optionalAdditional);
            }

            if (mandatoryAdditional != null && !mandatoryAdditional.isEmpty()) {
                mandatoryMapList.addAll(mandatoryAdditional);
            }

            Set<Long> courseVariantsIds = new HashSet<>();
            for (Map map : optionalMapList) {
                String ExamCenter = examCenterMap.get(map.get("courseVariantId"));
                // In the optional list the exam-center keys are set only when an entry exists. In
                // the mandatory list they are set, possibly to null, whenever the map is not
                // empty.
                if (ExamCenter != null) {
                    Long examCenterId = null;
                    String examCenterName = null;
                    if (ExamCenter != null) {
                        String[] examCenterArray = ExamCenter.split("_");
                        if (examCenterArray[0] != null && !examCenterArray[0].equalsIgnoreCase("null")) {
                            examCenterId = Long.parseLong(examCenterArray[0]);
                            examCenterName = examCenterArray[1];
                        }

                    }
                    map.put("examCenterNameId", examCenterId);
                    map.put("examCenterNameValue", examCenterName);
                }
                if (enrolledCourseVarientIdForAdditionalCourse.contains(map.get("courseVariantId"))) {
                    map.put("courseStatus", "Additional");
                } else {
                    map.put("courseStatus", "Regular");
                }
                courseVariantsIds.add((Long) map.get("courseVariantId"));
                requisiteCourseIds.add((Long) map.get("courseId"));
                // When a course is an alias of an equivalent course, the row shows the main course
                // as "code/printName".
                if (mapOfAliasOfCourseEquivalance != null && !mapOfAliasOfCourseEquivalance.isEmpty() &&
                        mapOfAliasOfCourseEquivalance.containsKey(((Long) map.get("courseId")))) {
                    String mainCourse = mapOfAliasOfCourseEquivalance.get(((Long) map.get("courseId")));
                    map.put("whetherCourseEquivalence", true);
                    map.put("courseEquivalenceName", mainCourse);
                } else {
                    map.put("whetherCourseEquivalence", false);
                }

                if (courseAndCourseGrpMap.containsKey((Long) map.get("courseId"))) {
                    Long courseGroupId = courseAndCourseGrpMap.get((Long) map.get("courseId"));
                    map.put("EnrolledCourseGroupId", courseGroupId);
                } else {
                    map.put("EnrolledCourseGroupId", null);
                }

            }

            for (Map map : mandatoryMapList) {
                if (!examCenterMap.isEmpty()) {
                    String ExamCenter = examCenterMap.get(map.get("courseVariantId"));
                    Long examCenterId = null;
                    String examCenterName = null;
                    if (ExamCenter != null) {
                        String[] examCenterArray = ExamCenter.split("_");
                        if (examCenterArray[0] != null && !examCenterArray[0].equalsIgnoreCase("null")) {
                            examCenterId = Long.parseLong(examCenterArray[0]);
                            examCenterName = examCenterArray[1];
                        }
                    }
                    map.put("examCenterNameId", examCenterId);
                    map.put("examCenterNameValue", examCenterName);
                }

                if (enrolledCourseVarientIdForAdditionalCourse.contains(map.get("courseVariantId"))) {
                    map.put("courseStatus", "Additional");
                } else {
                    map.put("courseStatus", "Regular");
                }
                courseVariantsIds.add((Long) map.get("courseVariantId"));
                requisiteCourseIds.add((Long) map.get("courseId"));
                if (mapOfAliasOfCourseEquivalance != null && !mapOfAliasOfCourseEquivalance.isEmpty() &&
                        mapOfAliasOfCourseEquivalance.containsKey(((Long) map.get("courseId")))) {
                    String mainCourse = mapOfAliasOfCourseEquivalance.get(((Long) map.get("courseId")));
                    map.put("whetherCourseEquivalence", true);
                    map.put("courseEquivalenceName", mainCourse);
                } else {
                    map.put("whetherCourseEquivalence", false);
                }
                if (courseAndCourseGrpMap.containsKey((Long) map.get("courseId"))) {
                    Long courseGroupId = courseAndCourseGrpMap.get((Long) map.get("courseId"));
                    map.put("EnrolledCourseGroupId", courseGroupId);
                } else {
                    map.put("EnrolledCourseGroupId", null);
                }
            }

            Map<Long, WSVariantForStudentEnrollment> userSelectionMap = new HashMap<>();
            if (userSelectionList != null) {
                for (WSCourseForStudentEnrollment wsCourseForStudentEnrollment : userSelectionList) {
                    for (WSComponentForStudentEnrollment wsComponentForStudentEnrollment : wsCourseForStudentEnrollment.getComponentList()) {
                        for (WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsComponentForStudentEnrollment.getVariantList()) {
                            userSelectionMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
                        }
                    }
                }
            }
            List<NameValueModel> getEnrollments = this.studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(courseVariantsIds, periodIds, false);
            Map<Long, NameValueModel> stdEnrollmentMap = new HashMap<>();
            for (NameValueModel nameValueModel : getEnrollments) {
                stdEnrollmentMap.put(nameValueModel.getId(), nameValueModel);
            }
            Iterator<Map> iterator = optionalMapList.listIterator();
            while (iterator.hasNext()) {
                Map map = iterator.next();
                if (map != null) {
                    Long stdEnrollmentKey = (Long) map.get("courseVariantId");
                    NameValueModel values = stdEnrollmentMap.get(stdEnrollmentKey);
                    if (values != null) {
                        Long studentCount = values.getSecondId();
                        Long stdAdmissionKey = values.getLongValue();
                        Long maxEnrolled = null;
                        Integer maxSectionEnrollment = (Integer) map.get("maxSectionEnrollment");
                        if (maxSectionEnrollment != null) {
                            maxEnrolled = maxSectionEnrollment.longValue();
                        }
                        if (!admissionId.equals(stdAdmissionKey) && studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {

                            StudentCourseEnrollment courseEnrollment = this.studentCourseEnrollmentDAO
                                    .findByAdmissionVariantPeriodIdForRegistration(admissionId, stdEnrollmentKey, periodIds, null);

                            if (courseEnrollment == null) {
                                WSVariantForStudentEnrollment model = userSelectionMap.get(stdEnrollmentKey);
                                if (whetherSave != null && whetherSave && model != null && !model.getWhetherApproved() && model.getWhetherRequested()) {
                                    Long requestUserId = this.academiaHelper.getUserFromTheSecurityContext().getId();
                                    ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId
                                            + ", Capacity of the Course " + map.get("courseVariantCode") + " has Exhausted!");
                                    throw new AcademiaApplicationException(new String("Capacity of the Course "
                                            + map.get("courseVariantCode") + " has Exhausted!"),
                                            ErrorCodeEnum.VALIDATION_EXCEPTION);
                                } else {
                                    map.put("capacityFull", true);
                                }
                            }
                        }
                    }
                }
            }

            Iterator<Map> iterator1 = mandatoryMapList.listIterator();
            while (iterator1.hasNext()) {
                Map map = iterator1.next();
                if (map != null) {
                    Long stdEnrollmentKey = (Long) map.get("courseVariantId");
                    Integer maxSectionEnrollment1 = (Integer) map.get("maxSectionEnrollment");
                    // A section limit of zero marks the row full whatever the current count.
                    if (maxSectionEnrollment1 != null && maxSectionEnrollment1 == 0) {
                        map.put("capacityFull", true);
                    }
                    NameValueModel values = stdEnrollmentMap.get(stdEnrollmentKey);
                    if (values != null) {
                        Long studentCount = values.getSecondId();
                        Long stdAdmissionKey = values.getLongValue();
                        Long maxEnrolled = null;
                        Integer maxSectionEnrollment = (Integer) map.get("maxSectionEnrollment");
                        if (maxSectionEnrollment != null) {
                            maxEnrolled = maxSectionEnrollment.longValue();
                        }
                        if (!admissionId.equals(stdAdmissionKey) && studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {

                            StudentCourseEnrollment courseEnrollment = this.studentCourseEnrollmentDAO
                                    .findByAdmissionVariantPeriodIdForRegistration(admissionId, stdEnrollmentKey, periodIds, null);

                            if (courseEnrollment == null) {
                                WSVariantForStudentEnrollment model = userSelectionMap.get(stdEnrollmentKey);
                                if (whetherSave != null && whetherSave && model != null && !model.getWhetherApproved() && model.getWhetherRequested()) {
                                    Long requestUserId = this.academiaHelper.getUserFromTheSecurityContext().getId();
                                    ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId
                                            + ", Capacity of the Course " + map.get("courseVariantCode") + " has Exhausted!");
                                    throw new AcademiaApplicationException(new String("Capacity of the Course "
                                            + map.get("courseVariantCode") + " has Exhausted!"),
                                            ErrorCodeEnum.VALIDATION_EXCEPTION);
                                } else {
                                    map.put("capacityFull", true);
                                }
                            }
                        }
                    }
                }
            }

            List<Map> variantList = this.studentCourseEnrollmentDAO.findAllCoursesExemptedByStudentForRegistration(periodIds, admissionId, false);
            List<String> list = new ArrayList<>();
            list.add("whetherCourseExempted");
            DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mandatoryMapList, variantList, "courseVariantId", list);
            mapList.addAll(optionalMapList);
            mapList.addAll(mandatoryMapList);
            list.clear();
            list.add("whetherPassed");
            List<Map> completedCourses = this.studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(studentId, true);
            DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, completedCourses, "courseId", list);
            setCourseRequestStatus(mapList, courseRequestStatus, "Registration", false);

            list.clear();
            list.add("whetherCompleted");
            List<Map> courseCompletionStatus = getCourseRequestStatusForRegistration(periodIds, admissionId);
            DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseCompletionStatus, "courseVariantId", list);
            // Requisite checks, course groups and fees apply only when notCalledAdditionField is
            // exactly false.
            if (notCalledAdditionField != null && !notCalledAdditionField) {
                if (!requisiteCourseIds.isEmpty()) {
                    checkCourseRequisiteCondition(batchId, periodIds, admissionId, studentId, mapList, requisiteCourseIds);
                }
            }
            List<Long> firstComeVariantList = new ArrayList<Long>();
            for (Map map : mapList) {
                if (map.get("studentCourseEnrollmentCriteria") != null && ((String) map.get("studentCourseEnrollmentCriteria"))
                        .equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())) {
                    firstComeVariantList.add((Long) map.get("courseVariantId"));
                }
            }
            List<Map> studentsEnrolledList = new ArrayList<>();
            if (!firstComeVariantList.isEmpty()) {
                studentsEnrolledList = this.programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants(firstComeVariantList);
            }
            list.clear();
            list.add("noOfEnrolledStudents");
            DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, studentsEnrolledList, "courseVariantId", list);

            if (notCalledAdditionField != null && !notCalledAdditionField) {
                List<Map> courseGroupMapping = new ArrayList<>();
                // Course-group and offered-yearly mappings are cached per batchId in shared maps,
                // filled on the first miss and never refreshed here. courseGroupTermCode is not
                // part of the key, so a cached mapping reflects the term code in force when it was
                // first loaded.
                Map<Long, List<Map>> courseGroupMap = SingletonObjectUtil.getCourseGroupMapObjectMap();
                Map<Long, List<Map>> isOfferYearMap = SingletonObjectUtil.getIsOfferYearMapObjectMap();
                if (!courseGroupMap.containsKey(batchId)) {
                    courseGroupMapping = this.programBatchCourseParamameterDAO.findCourseGroupMappings(batchId, courseGroupTermCode);
                    courseGroupMap.put(batchId, courseGroupMapping);
                } else {
                    // The cached list is copied into a fresh list, so adding to courseGroupMapping
                    // does not grow the cached one.
                    courseGroupMapping.addAll(courseGroupMap.get(batchId));
                }
                list.clear();
                list.add("courseGroupId");
                list.add("courseGroupName");
                DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseGroupMapping, "courseId", list);
                DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, courseGroupMapping, "parentCourseId", list);
                List<Map> isOfferedYearlyMapping = new ArrayList<>();
                if (!isOfferYearMap.containsKey(batchId)) {
                    isOfferedYearlyMapping = this.programBatchCourseParamameterDAO.getIsOfferedYearlyCourses(batchId);
                    isOfferYearMap.put(batchId, isOfferedYearlyMapping);
                } else {
                    isOfferedYearlyMapping.addAll(isOfferYearMap.get(batchId));
                }
                list.clear();
                list.add("isOfferedYearly");
                DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, isOfferedYearlyMapping, "courseId", list);
                DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, isOfferedYearlyMapping, "parentCourseId", list);
                Map<Long, List<Long>> mapofPeriodIdToCourseIds = new HashMap<>();
                List<FeePlanModel> finalListOfmodel = new ArrayList<>();
                // Groups course ids by period for fee lookup, using parentCourseId when present so
                // child rows are priced as their parent.
                for (Map map : mapList) {
                    if (!mapofPeriodIdToCourseIds.containsKey((Long) map.get("periodId"))) {
                        List<Long> newList = new ArrayList<>();
                        if (map.get("parentCourseId") != null) {
                            newList.add((Long) map.get("parentCourseId"));
                        } else {
                            newList.add((Long) map.get("courseId"));
                        }
                        mapofPeriodIdToCourseIds.put((Long) map.get("periodId"), newList);
                    } else {
                        if (map.get("parentCourseId") != null) {
                            mapofPeriodIdToCourseIds.get((Long) map.get("periodId")).add((Long) map.get("parentCourseId"));
                        } else {
                            mapofPeriodIdToCourseIds.get((Long) map.get("periodId")).add((Long) map.get("courseId"));
                        }
                    }
                }

                Map<Long, List<FeePlanModel>> hashmap = new HashMap<>();
                for (Long keyOfMap : mapofPeriodIdToCourseIds.keySet()) {
                    // Periods with a batch-student record use that record. Other periods fall back
                    // to the student's period enrollment and seat configuration.
                    if (programBatchStudentMap.containsKey(keyOfMap)) {
                        NameValueModel programBatchStudent = programBatchStudentMap.get(keyOfMap);

                        if (programBatchStudent != null) {
                            // The student's own payment term wins. The portal payment term is used
                            // only when that term is missing.
                            Long paymentTermId = programBatchStudent.getLongValue() != null
                                    ? programBatchStudent.getLongValue() : studentResponsivePoratlPaymentTermId;
                            List<FeePlanModel> feePlanModel = this.feePlanDAO.findAllAmountforCourseRegistration(
                                    programBatchStudent.getSecondId(),
                                    mapofPeriodIdToCourseIds.get(keyOfMap), paymentTermId, null);

                            finalListOfmodel.addAll(feePlanModel);
                            for (FeePlanModel printModel : feePlanModel) {
                                // Fee lines are merged per course id. A line whose
                                // feeStageHeadConfigurationsId is already present for that course
                                // is skipped, so a course priced in two periods is not charged
                                // twice for the same head.
                                if (hashmap.get(printModel.getCourseId()) != null) {
                                    List<FeePlanModel> feePlanModelsss = hashmap.get(printModel.getCourseId());
                                    List<Long> feeStageHeadConfigurationIds = new ArrayList<>(0);
                                    for (FeePlanModel model : feePlanModelsss) {
                                        feeStageHeadConfigurationIds.add(model.getFeeStageHeadConfigurationsId());
                                    }
                                    if (!feeStageHeadConfigurationIds.contains(printModel.getFeeStageHeadConfigurationsId())) {
                                        feePlanModelsss.add(printModel);
                                    }

                                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                } else {
                                    List<FeePlanModel> feePlanModelsss = new ArrayList<>();
                                    feePlanModelsss.add(printModel);
                                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                }
                            }
                        }
                    } else {
                        StudentPeriodEnrollment studentPeriodEnrollment = this.studentPeriodEnrollmentDAO.findByAdmissionIdAndPeriodId(admissionId,
                                keyOfMap);
                        if (studentPeriodEnrollment != null && studentPeriodEnrollment.getPaymentTerm() != null) {
                            ProgramBatchSeatConfiguration pbstId = this.programBatchSeatConfigurationDAO.findByPeriod(admissionId,
                                    studentPeriodEnrollment.getPeriod().getId());
                            if (pbstId != null) {
                                // The portal payment term is used only when the period
                                // enrollment's payment term has no id.
                                Long paymentTermId = studentPeriodEnrollment.getPaymentTerm().getId() != null ? studentPeriodEnrollment.getPaymentTerm().getId()
                                        : studentResponsivePoratlPaymentTermId;
                                List<FeePlanModel> feePlanModel = this.feePlanDAO.findAllAmountforCourseRegistration(pbstId.getId(),
                                        mapofPeriodIdToCourseIds.get(keyOfMap), paymentTermId, null);
                                for (FeePlanModel printModel : feePlanModel) {
                                    if (hashmap.get(printModel.getCourseId()) != null) {
                                        List<FeePlanModel> feePlanModelsss = hashmap.get(printModel.getCourseId());
                                        List<Long> feeStageHeadConfigurationIds = new ArrayList<>(0);
                                        for (FeePlanModel model : feePlanModelsss) {
                                            feeStageHeadConfigurationIds.add(model.getFeeStageHeadConfigurationsId());
                                        }
                                        if (!feeStageHeadConfigurationIds.contains(printModel.getFeeStageHeadConfigurationsId())) {
                                            feePlanModelsss.add(printModel);
                                        }
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    } else {
                                        List<FeePlanModel> feePlanModelsss = new ArrayList<>();
                                        feePlanModelsss.add(printModel);
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    }
                                }

                            }
                        }
                    }
                }
                // Fees are looked up by parent course when present, matching the grouping above.
                for (Map map : mapList) {
                    Long courseId;
                    if (map.get("parentCourseId") != null) {
                        courseId = (Long) map.get("parentCourseId");
                    } else {
                        courseId = (Long) map.get("courseId");
                    }
                    // moduleFee sums only "Course enrollment" stage lines. For example, lines of
                    // 500 and 250 give 750. feePlanRuleId ends up as the rule of the last matching
                    // line. Rows with no fee lines get neither key.
                    Double tempFeeAmount = 0d;
                    List<FeePlanModel> feePlanModel = hashmap.get(courseId);
                    if (feePlanModel != null && feePlanModel.size() > 0) {
                        for (FeePlanModel fpm : feePlanModel) {
                            if ("Course enrollment".equals(fpm.getStageName())) {
                                tempFeeAmount = tempFeeAmount + fpm.getFeeAmount();
                                map.put("feePlanRuleId", fpm.getFeePlanRuleId());
                            }
                        }
                        map.put("moduleFee", tempFeeAmount);
                        map.put("studentId", studentId);
                    }
                }
            }

            return mapList;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Maps each related course id to "courseCode/coursePrintName" of its equivalent, for example
     * "CS101/Programming". If one course has several equivalents, the last one wins. Null lists
     * contribute no ids.
     */
    private Map<Long, String> getAliasCourseByEquivalanceCourse(List<Map> optionalMapList, List<Map> mandatoryMapList) {
        List<Long> courseIds = new ArrayList<>();
        Map<Long, String> mapOfAliasCourse = new HashMap<>();
        if (optionalMapList != null && !optionalMapList.isEmpty()) {
            for (Map map : optionalMapList) {
                courseIds.add((Long) map.get("courseId"));
            }
        }

        if (mandatoryMapList != null && !mandatoryMapList.isEmpty()) {
            for (Map map : mandatoryMapList) {
                courseIds.add((Long) map.get("courseId"));
            }
        }
        List<PeriodBasicModel> aliasCourseByEquivalanceCourse = this.courseEquivalentDAO.getAliasCourseByEquivalanceCourse(courseIds);
        for (PeriodBasicModel model : aliasCourseByEquivalanceCourse) {
            mapOfAliasCourse.put(model.getRelatedCourse(), model.getCourseCode() + "/" + model.getCoursePrintName());
        }
        return mapOfAliasCourse;
    }

    /**
     * Runs the requisite check on rows the caller already holds, inside a read-only transaction.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public void checkCourseRequisite(Long batchId, List<Long> periodIds, Long admissionId, Long studentId, List<Map> mapList, List<Long> courseIds) {
        checkCourseRequisiteCondition(batchId, periodIds, admissionId, studentId, mapList, courseIds);

    }

/**
 * Spring service that works out, for each course offered to a student, the co-requisite, mutual
 * exclusion and pre-requisite details, and writes them into the course maps the caller passes in.
 */

	// Fills each course map in mapList with its co-requisite, mutual exclusion and pre-requisite details
	private void checkCourseRequisiteCondition(Long batchId, List<Long> periodIds, Long admissionId, Long studentId , 
			List<Map> mapList, List<Long> courseIds) {

		// fork this list in map such as course id and equilance id 	
		Map<Long,List<WSNameValueModel>> courseEquivalentParentMap = courseEquivalentDAO.findAllCourseAndEquivalence().
		stream().collect(Collectors.groupingBy(WSBaseEntity :: getId));

		// Maps each course id to its distinct parent ids, in first-seen order. Example: rows (5,
		// 9), (5, 9), (5, 12) give 5 → [9, 12].
		Map<Long ,List<Long>> courseAndEquilanceMap = new HashMap<>();
		if(courseEquivalentParentMap != null && !courseEquivalentParentMap.isEmpty()) {
			for ( Map.Entry<Long , List<WSNameValueModel>> entry : courseEquivalentParentMap.entrySet()){
				List<WSNameValueModel> innerEntry = entry.getValue();
				List<Long> equivilanceCourseId = new ArrayList<>();
				for(WSNameValueModel model : innerEntry) {
					if( !equivilanceCourseId.contains(model.getParentId()))
						equivilanceCourseId.add(model.getParentId());
				}
				courseAndEquilanceMap.put(entry.getKey(), equivilanceCourseId);
			}
		}
		List<NameValueModel> isRequisiteEnableList = batchCourseRequisiteDAO.whetherRequisiteEnable(batchId, courseIds);
		// This expects one row per course id. Collectors.toMap throws IllegalStateException on a
		// duplicate key. A course mapped to false is skipped entirely below; courses absent from
		// the map are processed.
		Map<Long, Boolean> isRequisiteEnableMap   = isRequisiteEnableList.stream().collect(Collectors.toMap(NameValueModel ::getId ,NameValueModel :: getCheck));

		// course requisite 	
		List<NameValueModel> coRequisitesModels = courseRequisiteDAO.getCoRequisitesCourses(courseIds);
		List<NameValueModel>batchCoRequisitesModels = batchCourseRequisiteDAO.getBatchCoRequisitesCourses(batchId,courseIds);
		// This is recorded before the filtering below, so it tells whether any batch co-requisite
		// rows were found at all.
		Boolean isBatchLevelReq = false;
		if(batchCoRequisitesModels != null && !batchCoRequisitesModels.isEmpty()) {
			isBatchLevelReq = true;
		}
		// Drops batch mutual-exclusion and co-requisite rows for courses whose requisites are
		// switched off. Rows of other types, and rows for courses absent from the map, stay.
		// getSecondValue() must be non-null.
		batchCoRequisitesModels.removeIf(model -> (model.getSecondValue().equalsIgnoreCase("MUTUALLY_EXCLUSIVE") || model.getSecondValue().equalsIgnoreCase("CO_REQUISITE"))  && !isRequisiteEnableMap.isEmpty() && isRequisiteEnableMap.containsKey(model.getId()) && !isRequisiteEnableMap.get(model.getId()));

		List<Map<String , Long>> batchCourseRequisiteIds = batchCourseRequisiteDAO.getPreRequisitesForCourseId(courseIds,batchId);
		List<Map<String , Long>> courseRequisiteIds = courseRequisiteDAO.getPreRequisitesForCourseIdAndBatch(courseIds);


		List<Long> checkParamRequisiteCoureId = new ArrayList<>();
		coRequisitesModels.forEach(cr -> checkParamRequisiteCoureId.add(cr.getSecondId()));
		batchCoRequisitesModels.forEach(cr -> checkParamRequisiteCoureId.add(cr.getSecondId()));

		if(checkParamRequisiteCoureId != null && !checkParamRequisiteCoureId.isEmpty()) {
			// Keeps only rows whose partner course id (secondId) is among the ids this lookup
			// returns for the batch.
			List<Long> paramRequisiteCoureIds = programBatchCourseParamameterDAO.findParamRequisiteCouresByIds(batchId, checkParamRequisiteCoureId);

			List<NameValueModel> coRequisitesModelsTemp = new ArrayList<>();
			coRequisitesModels.forEach(cr -> {
				if(paramRequisiteCoureIds.contains(cr.getSecondId())) {
					coRequisitesModelsTemp.add(cr);
				}
			});

			List<NameValueModel> batchCoRequisitesModelsTemp = new ArrayList<>();
			batchCoRequisitesModels.forEach(cr -> {
				if(paramRequisiteCoureIds.contains(cr.getSecondId())) {
					batchCoRequisitesModelsTemp.add(cr);
				}
			});
			// Both lists are cleared and refilled in place, so the grouping below sees the
			// filtered rows.
			coRequisitesModels.clear();
			batchCoRequisitesModels.clear();

			if(coRequisitesModelsTemp != null && !coRequisitesModelsTemp.isEmpty()) {
				coRequisitesModels.addAll(coRequisitesModelsTemp);
			}
			if(batchCoRequisitesModelsTemp != null && !batchCoRequisitesModelsTemp.isEmpty()) {
				batchCoRequisitesModels.addAll(batchCoRequisitesModelsTemp);
			}

			// An active batch row removes the course-level rows of the same course, so the batch
			// definition takes precedence. Inactive batch rows leave course-level rows in place.
			if( isBatchLevelReq && batchCoRequisitesModels != null && !batchCoRequisitesModels.isEmpty()) {
				for( NameValueModel model : batchCoRequisitesModels) {
					coRequisitesModels.removeIf(s -> s.getId().equals(model.getId()) && model.getActiveStatus());
				}
			}
		}

		// Maps course id to requisite record id. If a course id appears twice, HashMap.put keeps
		// the last record.
		Map<Long,Long> batchCoursePreRequisiteMap = new HashMap<>();
		batchCourseRequisiteIds.stream().forEach(rec -> {
			Long l = batchCoursePreRequisiteMap.put(rec.get("courseId"), rec.get("id"));
		});

		Map<Long,Long> coursePreRequisiteMap = new HashMap<>();
		courseRequisiteIds.stream().forEach(rec -> {
			Long l = coursePreRequisiteMap.put(rec.get("courseId"), rec.get("id"));
		});


		// Shape: course id → requisite type (secondValue) → rows of that type.
		Map<Long, Map<String, Set<NameValueModel>>> batchCourseRequisiteMap = batchCoRequisitesModels.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId,Collectors.groupingBy(
						NameValueModel::getSecondValue,Collectors.toSet())));

		Map<Long, Map<String, Set<NameValueModel>>> courseRequisitesMap = coRequisitesModels.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId,Collectors.groupingBy(
						NameValueModel::getSecondValue,Collectors.toSet())));


		List<Map> dependentMapList = courseRequisiteDAO.getDependentCoRequisitesCourses(batchId, courseIds);
		List<Map> dependentBatchCoRequisiteList = batchCourseRequisiteDAO.getDependentBatchCoRequisitesCourses(batchId,courseIds);

		// Each row must carry "id" and "secondId" as non-null BigInteger, or the cast or
		// longValue() fails. A missing secondCheck or whetherAllowed defaults to true.
		List<NameValueModel> dependentCoRequisitesModels1 = dependentMapList.stream().map(m -> {
			NameValueModel model = new NameValueModel();
			Boolean  isOptional= (Boolean)m.get("secondCheck") != null ? (Boolean)m.get("secondCheck") : true;
			Boolean  isOptionalSecond= (Boolean)m.get("whetherAllowed") != null ? (Boolean)m.get("whetherAllowed") : true;
			model.setId(((BigInteger)m.get("id")).longValue());
			model.setSecondId(((BigInteger)m.get("secondId")).longValue());
			model.setCode((String)m.get("code"));
			model.setValue((String)m.get("value"));
			model.setSecondValue((String)m.get("secondValue"));
			model.setSecondCheck(isOptional);
			model.setWhetherAllowed(isOptionalSecond);

			return model;
		}).collect(Collectors.toList()); 

		// Same conversion and defaults for the dependent batch-level rows.
		List<NameValueModel> dependentBatchCoRequisitesModels = dependentBatchCoRequisiteList.stream().map(m -> {
			NameValueModel model = new NameValueModel();
			Boolean  isOptional= (Boolean)m.get("secondCheck") != null ? (Boolean)m.get("secondCheck") : true;
			Boolean  isOptionalSecond= (Boolean)m.get("whetherAllowed") != null ? (Boolean)m.get("whetherAllowed") : true;
			model.setId(((BigInteger)m.get("id")).longValue());
			model.setSecondId(((BigInteger)m.get("secondId")).longValue());
			model.setCode((String)m.get("code"));
			model.setValue((String)m.get("value"));
			model.setSecondValue((String)m.get("secondValue"));
			model.setSecondCheck(isOptional);
			model.setWhetherAllowed(isOptionalSecond);

			return model;
		}).collect(Collectors.toList());

		Map<Long, Map<String, Set<NameValueModel>>> dependentCourseRequisitesMap = dependentCoRequisitesModels1.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId,Collectors.groupingBy(
						NameValueModel::getSecondValue,Collectors.toSet())));

		Map<Long, Map<String, Set<NameValueModel>>> dependentBatchCourseRequisitesMap = dependentBatchCoRequisitesModels.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId,Collectors.groupingBy(
						NameValueModel::getSecondValue,Collectors.toSet())));


		// Each map in mapList must hold "courseId" as a Long. Results are written back into the
		// same map. Only the first source that has the course applies, in this order: batch-level,
		// course-level, dependent course-level, dependent batch-level.
		for (Map map : mapList) {
			Long courseId = (Long) map.get("courseId");
			if(isRequisiteEnableMap.get(courseId) != null) {
				if(!isRequisiteEnableMap.get(courseId))	continue;
			}	

			// A PRE_REQUISITE key must exist whenever a pre-requisite record exists, because the
			// branches below load criteria only when that key is present. The set is only a
			// marker, so any existing set is replaced by an empty one. A batch pre-requisite also
			// creates a batch entry, so the batch branch wins for that course and its course-level
			// co-requisites are not used.
			if(batchCourseRequisiteMap.get(courseId) != null && batchCoursePreRequisiteMap.get(courseId) != null) {
				Map<String, Set<NameValueModel>> requisiteMap  = batchCourseRequisiteMap.get(courseId);
				requisiteMap.put("PRE_REQUISITE", new HashSet<NameValueModel>());
			}
			else if (batchCoursePreRequisiteMap.get(courseId) != null) {
				Map<String, Set<NameValueModel>> requisiteMap  = new HashMap<>();
				requisiteMap.put("PRE_REQUISITE", new HashSet<NameValueModel>());
				batchCourseRequisiteMap.put(courseId, requisiteMap);
			}
			else if (courseRequisitesMap.get(courseId) != null && coursePreRequisiteMap.get(courseId) != null) {
				Map<String, Set<NameValueModel>> requisiteMap  = courseRequisitesMap.get(courseId);
				requisiteMap.put("PRE_REQUISITE", new HashSet<NameValueModel>());
			}
			else if (coursePreRequisiteMap.get(courseId) != null) {
				Map<String, Set<NameValueModel>> requisiteMap  = new HashMap<>();
				requisiteMap.put("PRE_REQUISITE", new HashSet<NameValueModel>());
				courseRequisitesMap.put(courseId, requisiteMap);
			}

			if(batchCourseRequisiteMap.get(courseId) != null ) {	

				// If several rows carry a non-empty criteria JSON, the one kept depends on the
				// set's iteration order.
				if(batchCourseRequisiteMap.get(courseId).get("CO_REQUISITE") != null) {
					Set<NameValueModel> models = batchCourseRequisiteMap.get(courseId).get("CO_REQUISITE");
					List<List<NameValueModel>> coRequisiteList = new ArrayList<>();					
					for (NameValueModel coRequisite : models) {
						if (coRequisite.getOtherLanguage() != null && !coRequisite.getOtherLanguage().isEmpty()) {
							map.put("coRequisiteCriteriaJson",coRequisite.getOtherLanguage());
						}
					}
					map.put("json", coRequisiteList);
					map.put("compulsoryList", batchCourseRequisiteMap.get(courseId).get("CO_REQUISITE"));
				}
				if(batchCourseRequisiteMap.get(courseId).get("MUTUALLY_EXCLUSIVE") != null)
					map.put("mutualExclusionList", batchCourseRequisiteMap.get(courseId).get("MUTUALLY_EXCLUSIVE"));
				if(batchCourseRequisiteMap.get(courseId).get("PRE_REQUISITE") != null  ) {
					Long batchCourseRequisiteId = batchCoursePreRequisiteMap.get(courseId);
					BatchCourseRequisites batchCourseRequisites = batchCourseRequisiteDAO.findById(batchCourseRequisiteId);

					// The second list is looked up by student id with no batch. It is the list
					// whose entries win in the merge below.
					List<EnrollCompleteCourseModel> listOfOptedCourse = studentCourseEnrollmentDAO.findAllOptedCourse(admissionId, batchId, false);
					List<EnrollCompleteCourseModel> listOfOptedCourseOnlyPassedCourse = studentCourseEnrollmentDAO.findAllOptedCourse(studentId, null, true);

					List<Long> listOfOptedCourseOnlyPassedCourseIds = listOfOptedCourseOnlyPassedCourse.stream().map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());
					// For a course id found in both lists, the entry from the second list replaces
					// the one from the first. Example: first list {A, B} and second list {B, C}
					// give [A, B from the second list, C].
					listOfOptedCourse = listOfOptedCourse.stream()
							.filter(optedCourse-> !listOfOptedCourseOnlyPassedCourseIds.contains(optedCourse.getCourseId())).collect(Collectors.toList());
					List<Long> listOfOptedCourseIds = listOfOptedCourse.stream().map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());
					listOfOptedCourse.addAll(listOfOptedCourseOnlyPassedCourse.stream()
							.filter(optedCourse-> !listOfOptedCourseIds.contains(optedCourse.getCourseId())).collect(Collectors.toList()));


					// The defaults are needed because the filters below unbox getWhetherPassed().
					// A transfer-credit status, compared without case, counts as passed whatever
					// the stored flag says.
					listOfOptedCourse.forEach(action ->{
						if(action.getWhetherPassed() == null) action.setWhetherPassed(Boolean.FALSE);
						if(action.getEffectiveMarks() == null) action.setEffectiveMarks(0d);
						if(action.getTransferCreditStatus() != null && "STUDENT_TRANSFER_CREDIT".equalsIgnoreCase(action.getTransferCreditStatus())) 
							action.setWhetherPassed(Boolean.TRUE);
					});


					// getCourseType() must be non-null. Only rows of type "M" feed the marks maps
					// and only rows of type "G" with a grade feed the grade maps. Collectors.toMap
					// throws if a course id repeats.
					Map<Long, Double> completeMarks = listOfOptedCourse.stream()
							.filter(x-> x.getWhetherPassed() && x.getCourseType().equals("M"))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getEffectiveMarks));
					Map<Long, String> completeGrade = listOfOptedCourse.stream()
							.filter(x-> x.getObtainedGrade() != null && x.getWhetherPassed() && x.getCourseType().equals("G") )
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getObtainedGrade));		

					Map<Long, Double> effectiveMarks = listOfOptedCourse.stream()
							.filter(x-> x.getCourseType().equals("M"))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getEffectiveMarks));
					Map<Long, String> effectiveGrade = listOfOptedCourse.stream()
							.filter(x-> x.getObtainedGrade() != null && x.getCourseType().equals("G") )
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getObtainedGrade));

					// Each completed course contributes both its parent id (or its own id) and its
					// own id. Registered ids also include all completed ones. Example: passed
					// child 21 with parent 20, and unpassed 30 with no parent, give completed [20,
					// 21] and registered [30, 20, 21].
					List<Long> registerCourseIds = listOfOptedCourse.stream().filter(x-> !x.getWhetherPassed()).map(x-> x.getParentCourseId() != null ? x.getParentCourseId() : x.getCourseId()).collect(Collectors.toList());
					List<Long> completedCourseChildIds = listOfOptedCourse.stream().filter(x-> x.getWhetherPassed()).map(x-> x.getCourseId()).collect(Collectors.toList());
					List<Long> completedCourseIds = listOfOptedCourse.stream().filter(x-> x.getWhetherPassed()).map(x-> x.getParentCourseId() != null ? x.getParentCourseId() : x.getCourseId()).collect(Collectors.toList());
					completedCourseIds.addAll(completedCourseChildIds);
					registerCourseIds.addAll(completedCourseIds);


					// periodIds must be non-empty and the sequence found must be non-null. Only
					// the first period is used. Cumulative credits and CGPA up to the previous
					// period are fetched only when the sequence is above 1; for the first period
					// the checks receive null.
					Integer periodSequence = programBatchPeriodConfigurationDAO.getPeriodSequenceByPeriodId(periodIds.get(0));
					NameValueModel cumalative = null;
					if(periodSequence > 1)
						cumalative = evaluationPeriodRankDAO.getAccumulatedCreditsAndCGPA(null, admissionId, periodSequence-1);

					List<EducationHistory> educationHistories = educationHistoryDAO.findByStudentId(studentId);

					Set<BatchCourseRequisiteCriteria> courseRequisiteCriterias = batchCourseRequisites.getBatchCourseRequisiteCriterias();

					Map<Long, String> courseMap = new HashMap<Long, String>();
					Map<Long, String> preRequsiteSubjectMap = new HashMap<Long, String>();
					// These are tri-state flags. null means no criterion has decided yet. Each
					// check below receives the previous result and returns the new one.
					Boolean cannotOptCourse =null ;
					Boolean obtainOrNotObtainSubject = null;
					Boolean cannotOptCourseJson =null ;
					List<NameValueModel> checkCoursePreRequisitesViewValues = new ArrayList<NameValueModel>();

					for (BatchCourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
						cannotOptCourse = checkBatchCoursePreRequisites(courseRequisiteCriteria,courseMap,cannotOptCourse,cumalative,completedCourseIds,registerCourseIds
								,educationHistories,preRequsiteSubjectMap,completeMarks,completeGrade);

						obtainOrNotObtainSubject = checkBatchCoursePreRequisitesForObtaiAndNotObtain(courseRequisiteCriteria,courseMap,obtainOrNotObtainSubject,cumalative,completedCourseIds,registerCourseIds
								,educationHistories,preRequsiteSubjectMap);

						if(courseRequisiteCriteria.getCriteriaType().equals("LOGICAL") && courseRequisiteCriteria.getAdditionalCriteriaPreReq() != null && !courseRequisiteCriteria.getAdditionalCriteriaPreReq().isEmpty()) {
							map.put("preRequisiteCriteriaJson",courseRequisiteCriteria.getAdditionalCriteriaPreReq());
						}
						// Once a LOGICAL criterion's JSON has been stored, an OR criterion resets
						// the flag to null. That iteration then writes no cannotOptCourse, and the
						// next check starts undecided. getLogicalOperator() must be non-null.
						if(map != null && map.containsKey("preRequisiteCriteriaJson") && map.get("preRequisiteCriteriaJson") != null && courseRequisiteCriteria.getLogicalOperator().equals("OR"))
							cannotOptCourse = null;	

						// The map holds the negation of the result. A check returning false puts
						// true under cannotOptCourse, and that same false turns on the listing of
						// dependencies below.
						if(cannotOptCourse != null)
							map.put("cannotOptCourse",!cannotOptCourse);
						if(obtainOrNotObtainSubject != null)
							map.put("obtaiNotObtainCourse",!obtainOrNotObtainSubject);

						// In this branch the inner loop walks all top-level criteria again.
						// Reassigning the variable does not affect the outer for-each, which keeps
						// its own iterator.
						courseRequisiteCriterias = batchCourseRequisites.getBatchCourseRequisiteCriterias();
						String dependentCourseCode= new String();
						String dependentCourseName = new String();
						String obtainNotObtainSubjectCode= new String();
						String obtainNotObtainSubjectName = new String();
						Course dependentCourse = null;
						Subject dependentSubject = null;
						int count=0;
						for(BatchCourseRequisiteCriteria courseRequisiteCriteria2 :courseRequisiteCriterias ) {
							NameValueModel model = checkBatchCoursePreRequisitesViewValues(courseRequisiteCriteria2);
							if (model != null && model.getCode() != null) {
								checkCoursePreRequisitesViewValues.add(model);
							}
							// A course criterion is used in preference to a subject one. Codes
							// build up comma-separated across criteria, for example "C1 / Algebra"
							// and then "C1 / Algebra,C2 / Physics". dependentCourseName is always
							// set to "".
							if(cannotOptCourse != null && !cannotOptCourse) {
								if(courseRequisiteCriteria2.getCourse()!=null) {
									dependentCourse = courseDAO.findDependentCourseByIds(courseRequisiteCriteria2.getCourse().getId());
									if(dependentCourse != null) {
										dependentCourseCode = dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseName();
										dependentCourseName.concat(dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseCodeName());
										if(map.containsKey("dependentCourseCode")){
											dependentCourseName= (String)map.get("dependentCourseCode");		
											if(dependentCourseName != null && dependentCourseCode != null) {
												dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
											}
											map.put("dependentCourseCode",dependentCourseName);
											map.put("dependentCourseName","");
										}else {
											map.put("dependentCourseCode",dependentCourseCode);
											map.put("dependentCourseName","");
										}
									}
								}
								else if(courseRequisiteCriteria2.getSubject() != null) {
									dependentSubject = subjectDAO.findSubjectById(courseRequisiteCriteria2.getSubject().getId());
									// Subjects whose status is OBTAIN or NOT_OBTAIN are not listed
									// here; they are reported under obtaiNotObtainSubjectCode.
									if(dependentSubject != null &&  preRequsiteSubjectMap.get(dependentSubject.getId()) != null && !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN")
											&& !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN")  ) {
										dependentCourseCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
										dependentCourseName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
										if(map.containsKey("dependentCourseCode")){
											dependentCourseName= (String)map.get("dependentCourseCode");		
											if(dependentCourseName != null && dependentCourseCode != null) {
												dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
											}
											map.put("dependentCourseCode",dependentCourseName);
											map.put("dependentCourseName","");
										}else {
											map.put("dependentCourseCode",dependentCourseCode);
											map.put("dependentCourseName","");
										}
									}
								}
							}						
							if(obtainOrNotObtainSubject != null && !obtainOrNotObtainSubject && courseRequisiteCriteria2.getSubject() != null ) {
								dependentSubject = subjectDAO.findSubjectById(courseRequisiteCriteria2.getSubject().getId());
								if(dependentSubject != null && preRequsiteSubjectMap.get(dependentSubject.getId()) != null && (preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN")
										|| preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN"))) {
									obtainNotObtainSubjectCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
									obtainNotObtainSubjectName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
									if(map.containsKey("obtaiNotObtainSubjectCode")){
										obtainNotObtainSubjectName= (String)map.get("obtaiNotObtainSubjectCode");		
										if(obtainNotObtainSubjectName != null && obtainNotObtainSubjectCode != null) {
											obtainNotObtainSubjectName = obtainNotObtainSubjectName.concat(","+obtainNotObtainSubjectCode);
										}
										map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectName);
										map.put("obtaiNotObtainSubjectName","");
									}else{
										map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectCode);
										map.put("obtaiNotObtainSubjectName","");
									}
								}
							}
						}

						// When the top-level pass resolved no dependent course, this goes one
						// level into each criterion's children. View values are taken from the
						// children only if none were found at top level.
						if(dependentCourse == null) {
							Set<Set<BatchCourseRequisiteCriteria>> collect = courseRequisiteCriterias.stream()
									.map( obj -> obj.getBatchCourseRequisiteCriterias()).collect(Collectors.toSet());
							List<BatchCourseRequisiteCriteria> collect2  =collect.stream().flatMap(list -> list.stream() ).collect(Collectors.toList());

							if(!collect2.isEmpty() && collect2 != null) {
								for(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria : collect2) {
									if(checkCoursePreRequisitesViewValues.isEmpty()) {
										NameValueModel model = checkBatchCoursePreRequisitesViewValues(batchCourseRequisiteCriteria);
										if (model != null && model.getCode() != null) {
											checkCoursePreRequisitesViewValues.add(model);
										}
									}

									if(cannotOptCourse != null && !cannotOptCourse) {
										if(batchCourseRequisiteCriteria.getCourse()!=null) {
											dependentCourse = courseDAO.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
											if(dependentCourse != null) {
												dependentCourseCode = dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseName();
												dependentCourseName.concat(dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseCodeName());
												if(map.containsKey("dependentCourseCode")){
													dependentCourseName= (String)map.get("dependentCourseCode");		
													if(dependentCourseName != null && dependentCourseCode != null) {
														dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
													}
													map.put("dependentCourseCode",dependentCourseName);
													map.put("dependentCourseName","");
												}else {
													map.put("dependentCourseCode",dependentCourseCode);
													map.put("dependentCourseName","");
												}
											}
										}
										else if(batchCourseRequisiteCriteria.getSubject() != null) {
											dependentSubject = subjectDAO.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
											if(dependentSubject != null &&  preRequsiteSubjectMap.get(dependentSubject.getId()) != null && !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN") 
													&& !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN")  ) {
												dependentCourseCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
												dependentCourseName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
												if(map.containsKey("dependentCourseCode")){
													dependentCourseName= (String)map.get("dependentCourseCode");		
													if(dependentCourseName != null && dependentCourseCode != null) {
														dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
													}
													map.put("dependentCourseCode",dependentCourseName);
													map.put("dependentCourseName","");
												}else {
													map.put("dependentCourseCode",dependentCourseCode);
													map.put("dependentCourseName","");
												}
											}
										}
									}

								}
							}
						}
						// The same one-level fallback, for subjects whose status is OBTAIN or
						// NOT_OBTAIN.
						if(dependentSubject == null) {
							Set<Set<BatchCourseRequisiteCriteria>> collect = courseRequisiteCriterias.stream()
									.map( obj -> obj.getBatchCourseRequisiteCriterias()).collect(Collectors.toSet());
							List<BatchCourseRequisiteCriteria> collect2  =collect.stream().flatMap(list -> list.stream() ).collect(Collectors.toList());

							if(!collect2.isEmpty() && collect2 != null) {
								for(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria : collect2) {
									if(obtainOrNotObtainSubject != null && !obtainOrNotObtainSubject && batchCourseRequisiteCriteria.getSubject()!=null) {
										dependentSubject = subjectDAO.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
										if(dependentSubject != null  && preRequsiteSubjectMap.get(dependentSubject.getId()) != null && (preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN") || preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN")) ) {
											obtainNotObtainSubjectCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
											obtainNotObtainSubjectName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
											if(map.containsKey("obtaiNotObtainSubjectCode")){
												obtainNotObtainSubjectName= (String)map.get("obtaiNotObtainSubjectCode");		
												if(obtainNotObtainSubjectName != null && obtainNotObtainSubjectCode != null) {
													obtainNotObtainSubjectName = obtainNotObtainSubjectName.concat(","+obtainNotObtainSubjectCode);
												}
												map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectName);
												map.put("obtaiNotObtainSubjectName","");
											}else {
												map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectCode);
												map.put("obtaiNotObtainSubjectName","");
											}
										}
									}
								}
							}
						}
					}
					if(checkCoursePreRequisitesViewValues != null && !checkCoursePreRequisitesViewValues.isEmpty())
						map.put("preRequsitViewModels", checkCoursePreRequisitesViewValues);
				}
			}
			else if(courseRequisitesMap.get(courseId) != null ) {
				if(courseRequisitesMap.get(courseId).get("CO_REQUISITE") != null) { 
					Set<NameValueModel> models = courseRequisitesMap.get(courseId).get("CO_REQUISITE");
					List<List<NameValueModel>> coRequisiteList = new ArrayList<>();					
					for (NameValueModel coRequisite : models) {
						if (coRequisite.getOtherLanguage() != null && !coRequisite.getOtherLanguage().isEmpty()) {
							map.put("coRequisiteCriteriaJson",coRequisite.getOtherLanguage());
						}
					}
					map.put("json", coRequisiteList);
					map.put("compulsoryList", courseRequisitesMap.get(courseId).get("CO_REQUISITE"));
				}
				if(courseRequisitesMap.get(courseId).get("MUTUALLY_EXCLUSIVE") != null)
					map.put("mutualExclusionList", courseRequisitesMap.get(courseId).get("MUTUALLY_EXCLUSIVE"));
				if(courseRequisitesMap.get(courseId).get("PRE_REQUISITE") != null  ) {
					Long batchCourseRequisiteId = coursePreRequisiteMap.get(courseId);
					// The record id comes from coursePreRequisiteMap, the course-level map.
					CourseRequisites courseRequisites = courseRequisiteDAO.findById(batchCourseRequisiteId);


					List<EnrollCompleteCourseModel> listOfOptedCourse = studentCourseEnrollmentDAO.findAllOptedCourse(admissionId, batchId, false);
					List<EnrollCompleteCourseModel> listOfOptedCourseOnlyPassedCourse = studentCourseEnrollmentDAO.findAllOptedCourse(studentId, null, true);

					List<Long> listOfOptedCourseOnlyPassedCourseIds = listOfOptedCourseOnlyPassedCourse.stream().map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());
					listOfOptedCourse = listOfOptedCourse.stream()
							.filter(optedCourse-> !listOfOptedCourseOnlyPassedCourseIds.contains(optedCourse.getCourseId())).collect(Collectors.toList());
					List<Long> listOfOptedCourseIds = listOfOptedCourse.stream().map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());
					listOfOptedCourse.addAll(listOfOptedCourseOnlyPassedCourse.stream()
							.filter(optedCourse-> !listOfOptedCourseIds.contains(optedCourse.getCourseId())).collect(Collectors.toList()));

					listOfOptedCourse.forEach(action ->{
						if(action.getWhetherPassed() == null) action.setWhetherPassed(Boolean.FALSE);
						if(action.getEffectiveMarks() == null) action.setEffectiveMarks(0d);
						if(action.getTransferCreditStatus() != null && "STUDENT_TRANSFER_CREDIT".equalsIgnoreCase(action.getTransferCreditStatus())) 
							action.setWhetherPassed(Boolean.TRUE);
					});


					Map<Long, Double> completeMarks = listOfOptedCourse.stream()
							.filter(x-> x.getWhetherPassed() && x.getCourseType().equals("M"))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getEffectiveMarks));
					Map<Long, String> completeGrade = listOfOptedCourse.stream()
							.filter(x-> x.getObtainedGrade() != null && x.getWhetherPassed() 
							&& x.getCourseType().equals("G") )
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getObtainedGrade));

					Map<Long, Double> effectiveMarks = listOfOptedCourse.stream()
							.filter(x-> x.getCourseType().equals("M"))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getEffectiveMarks));
					Map<Long, String> effectiveGrade = listOfOptedCourse.stream()
							.filter(x-> x.getObtainedGrade() != null  && x.getCourseType().equals("G") )
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,EnrollCompleteCourseModel::getObtainedGrade));

					List<Long> registerCourseIds = listOfOptedCourse.stream().filter(x-> !x.getWhetherPassed()).map(x-> x.getParentCourseId() != null ? x.getParentCourseId() : x.getCourseId()).collect(Collectors.toList());
					List<Long> completedCourseChildIds = listOfOptedCourse.stream().filter(x-> x.getWhetherPassed()).map(x-> x.getCourseId()).collect(Collectors.toList());
					List<Long> completedCourseIds = listOfOptedCourse.stream().filter(x-> x.getWhetherPassed()).map(x-> x.getParentCourseId() != null ? x.getParentCourseId() : x.getCourseId()).collect(Collectors.toList());
					completedCourseIds.addAll(completedCourseChildIds);
					registerCourseIds.addAll(completedCourseIds);

					Integer periodSequence = programBatchPeriodConfigurationDAO.getPeriodSequenceByPeriodId(periodIds.get(0));
					NameValueModel cumalative = null;
					if(periodSequence>1)
						cumalative = evaluationPeriodRankDAO.getAccumulatedCreditsAndCGPA(null, admissionId, periodSequence-1);

					List<EducationHistory> educationHistories = educationHistoryDAO.findByStudentId(studentId);

					Set<CourseRequisiteCriteria> courseRequisiteCriterias = courseRequisites.getCourseRequisiteCriterias();

					Map<Long, String> courseMap = new HashMap<Long, String>();
					Map<Long, String> preRequsiteSubjectMap = new HashMap<Long, String>();
					Boolean cannotOptCourse =null ;
					Boolean obtainNotObtainSubject = null;
					Boolean cannotOptCourseJson =null ;
					List<NameValueModel> checkCoursePreRequisitesViewValues = new ArrayList<NameValueModel>();

					for (CourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
						// Unlike the batch branch, the course-level checks receive
						// courseAndEquilanceMap, so equivalent course ids also take part here.
						cannotOptCourse = checkCoursePreRequisites(courseRequisiteCriteria,courseMap,cannotOptCourse,cumalative,completedCourseIds,registerCourseIds
								,educationHistories,courseAndEquilanceMap,completeMarks,completeGrade,preRequsiteSubjectMap);
						obtainNotObtainSubject = checkCoursePreRequisitesForObtaiAndNotObtain(courseRequisiteCriteria,courseMap,obtainNotObtainSubject,cumalative,completedCourseIds,registerCourseIds
								,educationHistories,courseAndEquilanceMap,completeMarks,completeGrade,preRequsiteSubjectMap); 

						if(courseRequisiteCriteria.getCriteriaType().equals("LOGICAL") && courseRequisiteCriteria.getAdditionalCriteriaPreReq() != null && !courseRequisiteCriteria.getAdditionalCriteriaPreReq().isEmpty()) {
							map.put("preRequisiteCriteriaJson",courseRequisiteCriteria.getAdditionalCriteriaPreReq());
						}
						if(map != null && map.containsKey("preRequisiteCriteriaJson") && map.get("preRequisiteCriteriaJson") != null && courseRequisiteCriteria.getLogicalOperator().equals("OR"))
							cannotOptCourse = null;	

						if(cannotOptCourse != null)
							map.put("cannotOptCourse",!cannotOptCourse);
						if(obtainNotObtainSubject != null)
							map.put("obtaiNotObtainCourse",!obtainNotObtainSubject);	


						// In the course-level branch the inner loop walks the children of the
						// current criterion, not the top-level set.
						courseRequisiteCriterias = courseRequisiteCriteria.getCourseRequisiteCriterias();
						String dependentCourseCode= new String();
						String dependentCourseName = new String();
						String obtainNotObtainSubjectCode= new String();
						String obtainNotObtainSubjectName = new String();
						int count=0;
						for(CourseRequisiteCriteria courseRequisiteCriteria2 :courseRequisiteCriterias ) {

							NameValueModel model =  checkCoursePreRequisitesViewValues(courseRequisiteCriteria2);
							// A view model is kept only with a non-empty code, stricter than the
							// batch branch's non-null test.
							if (model != null && model.getCode() != null && !model.getCode().equals("")) {
								checkCoursePreRequisitesViewValues.add(model);
							}	

							// These are reset for each child, so this branch has no nested
							// fallback pass.
							Course dependentCourse = null;
							Subject dependentSubject =null;
							if(cannotOptCourse != null && !cannotOptCourse) {
								if(courseRequisiteCriteria2.getCourse()!=null) {
									dependentCourse = courseDAO.findDependentCourseByIds(courseRequisiteCriteria2.getCourse().getId());
									if(dependentCourse != null) {
										dependentCourseCode = dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseName();
										dependentCourseName.concat(dependentCourse.getCourseCode()+" / "+dependentCourse.getCourseCodeName());
										if(map.containsKey("dependentCourseCode")){
											dependentCourseName= (String)map.get("dependentCourseCode");		
											if(dependentCourseName != null && dependentCourseCode != null) {
												dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
											}
											map.put("dependentCourseCode",dependentCourseName);
											map.put("dependentCourseName","");
										}else {
											map.put("dependentCourseCode",dependentCourseCode);
											map.put("dependentCourseName","");
										}
									}
								}
								else if(courseRequisiteCriteria2.getSubject() != null) {
									dependentSubject = subjectDAO.findSubjectById(courseRequisiteCriteria2.getSubject().getId());
									if(dependentSubject != null &&  preRequsiteSubjectMap.get(dependentSubject.getId()) != null && !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN")
											&& !preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN")  ) {
										dependentCourseCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
										dependentCourseName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
										if(map.containsKey("dependentCourseCode")){
											dependentCourseName= (String)map.get("dependentCourseCode");		
											if(dependentCourseName != null && dependentCourseCode != null) {
												dependentCourseName = dependentCourseName.concat(","+dependentCourseCode);
											}
											map.put("dependentCourseCode",dependentCourseName);
											map.put("dependentCourseName","");
										}else {
											map.put("dependentCourseCode",dependentCourseCode);
											map.put("dependentCourseName","");
										}
									}
								}
							}

							if(obtainNotObtainSubject != null && !obtainNotObtainSubject && courseRequisiteCriteria2.getSubject() != null) {
								dependentSubject = subjectDAO.findSubjectById(courseRequisiteCriteria2.getSubject().getId());
								if(dependentSubject != null && preRequsiteSubjectMap.get(dependentSubject.getId()) != null && (preRequsiteSubjectMap.get(dependentSubject.getId()).equals("NOT_OBTAIN")
										|| preRequsiteSubjectMap.get(dependentSubject.getId()).equals("OBTAIN"))) {
									obtainNotObtainSubjectCode = dependentSubject.getCode()+" / "+dependentSubject.getValue();
									obtainNotObtainSubjectName.concat(dependentSubject.getCode()+" / "+dependentSubject.getValue());
									if(map.containsKey("obtaiNotObtainSubjectCode")){
										obtainNotObtainSubjectName= (String)map.get("obtaiNotObtainSubjectCode");		
										if(obtainNotObtainSubjectName != null && obtainNotObtainSubjectCode != null) {
											obtainNotObtainSubjectName = obtainNotObtainSubjectName.concat(","+obtainNotObtainSubjectCode);
										}
										map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectName);
										map.put("obtaiNotObtainSubjectName","");
									}else{
										map.put("obtaiNotObtainSubjectCode",obtainNotObtainSubjectCode);
										map.put("obtaiNotObtainSubjectName","");
									}
								}
							}
						}	
					}
					// The key is set even when the list is empty, unlike the batch branch.
					if(checkCoursePreRequisitesViewValues != null )
						map.put("preRequsitViewModels", checkCoursePreRequisitesViewValues);	
				}
			}
			else if(dependentCourseRequisitesMap.get(courseId) != null ) {
				if(dependentCourseRequisitesMap.get(courseId).get("CO_REQUISITE") != null)
					map.put("compulsoryList", dependentCourseRequisitesMap.get(courseId).get("CO_REQUISITE"));
			}
			else if(dependentBatchCourseRequisitesMap.get(courseId) != null ) {
				if(dependentBatchCourseRequisitesMap.get(courseId).get("CO_REQUISITE") != null)
					map.put("compulsoryList", dependentBatchCourseRequisitesMap.get(courseId).get("CO_REQUISITE"));
			}

		}
	}

	/*
	 * Reads the module codes from the JSON, resolves them to courses and drops
	 * the ones not in the given course ids; returns null when nothing is left.
	 */
	private List<List<NameValueModel>> jsonCoRequisite(JSONArray jsonArray, List<Long> rootRequiPrerequisites) {
		List<String> courseCodeList = new ArrayList<>();
		// Expects the first element to hold MODULES.MODULE; any other shape fails with a cast or
		// null error.
		JSONObject objectJson = (JSONObject) jsonArray.get(0);
		JSONObject jsons=(JSONObject) objectJson.get("MODULES");
		JSONArray jsoArray=(JSONArray) jsons.get("MODULE");

		List<List<NameValueModel>> returnList=new ArrayList<>();
		List<NameValueModel> modelList=new ArrayList<>();
		for(int i=0;i<jsoArray.size();i++){
			// A nested array opens a new group, and each group becomes one inner list of the
			// result.
			if(jsoArray.get(i) instanceof JSONArray){
				JSONArray arr=(JSONArray) jsoArray.get(i);
				modelList=new ArrayList<>();
				for(int j=0;j<arr.size();j++){
					JSONObject object = (JSONObject) arr.get(j);
					NameValueModel obj=new NameValueModel();
					obj.setCode(object.get("MODULE CODE").toString());
					modelList.add(obj);
					courseCodeList.add(object.get("MODULE CODE").toString());
				}
				returnList.add(modelList);
			}else if(jsoArray.get(i) instanceof JSONObject){
				// A single object is appended to the current list; both size branches add it the
				// same way.
				JSONObject arr=(JSONObject) jsoArray.get(i);
				if(arr.size()>1){
					NameValueModel obj=new NameValueModel();
					obj.setCode(arr.get("MODULE CODE").toString());
					modelList.add(obj);
					courseCodeList.add(arr.get("MODULE CODE").toString());
				} else{
					NameValueModel obj=new NameValueModel();
					obj.setCode(arr.get("MODULE CODE").toString());
					modelList.add(obj);
					courseCodeList.add(arr.get("MODULE CODE").toString());
				}
			}
		}
		// With no nested arrays, all single objects form one group.
		if(returnList==null || returnList.isEmpty()) {
			returnList.add(modelList);
		}
		List<NameValueModel> courseModel=courseDAO.findCourseIdsByCourseCodes(courseCodeList);
		for (List<NameValueModel> list : returnList) {
			for (NameValueModel model : list) {
				for (NameValueModel ob : courseModel) {
					// Codes with no matching course keep a null id and value.
					if(ob.getCode().equals(model.getCode())) {
						model.setId(ob.getId());
						model.setValue(ob.getValue());
					}
				}
			}
		}

		List<NameValueModel> removeReturnList = new ArrayList<>();
		List<List<NameValueModel>> emptyList = null;
		List<NameValueModel> listOfReturnCourse = returnList.stream().flatMap(List::stream).collect(Collectors.toList());
		List<Long> ids = listOfReturnCourse.stream().map(obj -> {
			return obj.getId();
		}).collect(Collectors.toList());
		// What is left are modules outside the given course ids. For example, if codes resolve to
		// ids 1, 2 and 3 and the given ids are 1 and 3, only module 2 is dropped from its group.
		ids.removeAll(rootRequiPrerequisites);
		boolean flag = false;
		if(ids!=null && !ids.isEmpty()) {
			for (List<NameValueModel> list : returnList) {
				for (NameValueModel model : list) {
					for (Long id : ids) {
						if(id!=null) {
							if(model.getId().longValue()==id.longValue()) {
								removeReturnList.add(model);
							}
						}else {
							// A null id here comes from a code that findCourseIdsByCourseCodes did
							// not resolve, and it makes the whole JSON invalid.
							flag = true;
						}
					}
				}
			}
		}
		
		if(flag) {
			throw new AcademiaApplicationException("Json_invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		for (List<NameValueModel> list : returnList) {
			list.removeAll(removeReturnList);
		}
		// Groups emptied by the removal are dropped, so every remaining group holds at least one
		// module.
		returnList.removeIf(rt->{
			return rt.isEmpty();
		});
		if (returnList.stream().flatMap(List::stream).collect(Collectors.toList()).isEmpty()) {
			returnList = emptyList =null;
			return returnList;
		} else {
			return returnList;
		}
	}

	private Boolean checkCoursePreRequisitesForObtaiAndNotObtain(CourseRequisiteCriteria courseRequisiteCriteria,
			Map<Long, String> courseMap, Boolean obtainNotObtainSubject, NameValueModel cumalative, List<Long> completedCourseIds,
			List<Long> registerCourseIds, List<EducationHistory> educationHistorys, Map<Long, List<Long>> courseAndEquilanceMap,
			Map<Long, Double> completeMarks, Map<Long, String> completeGrade, Map<Long, String> preRequsiteSubjectMap) {
		Boolean returnValue = false;
		if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			// This must happen before the children are visited, because each SQL child looks up
			// its parent's operator by the parent's id.
			courseMap.put(courseRequisiteCriteria.getId(), courseRequisiteCriteria.getLogicalOperator());
			Set<CourseRequisiteCriteria> courseRequisiteCriterias = courseRequisiteCriteria.getCourseRequisiteCriterias();
			for (CourseRequisiteCriteria courseRequisiteCriteria2 : courseRequisiteCriterias) {
				if (courseRequisiteCriteria2.getCourseRelationType().equals("EDUCATION")) {
					// The running result is threaded through the children and replaced by whatever
					// each child returns. Only EDUCATION children are visited.
					obtainNotObtainSubject = checkCoursePreRequisitesForObtaiAndNotObtain(courseRequisiteCriteria2, courseMap, obtainNotObtainSubject,
							cumalative, completedCourseIds, registerCourseIds, educationHistorys, courseAndEquilanceMap, completeMarks, completeGrade, preRequsiteSubjectMap);
				}
			}
			return obtainNotObtainSubject;
		} else if (courseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			if (!courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {
				// Early returns hand back true without combining it with the running result, and
				// the caller's loop takes it as the new running value.
				return true;
			}
			if(educationHistorys.isEmpty()) {
				return true;
			}
			Long examPassedId = courseRequisiteCriteria.getExamPassed().getId();
			EducationHistory educationHistory = educationHistorys.stream()
					.filter(eh -> examPassedId.equals(eh.getExamPassed().getId())).findAny().orElse(null);
			if(educationHistory==null) {
				return true;
			}

			if (!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
				if(courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
				{
					Integer checkValue;
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
								.filter(sub -> sub.getSubject().getValue().equals(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if(subjects == null) {
							return true;
						}
						checkValue = Integer.valueOf(subjects.getMarks());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);
						if(!returnValue) {
							// Only a failed OBTAIN check records the subject, so the map collects
							// the subjects that blocked the rule.
							preRequsiteSubjectMap.put(courseRequisiteCriteria.getSubject().getId(), "OBTAIN");
						}
					} catch (NumberFormatException e) {
						// Marks that are not a whole number count as satisfying the rule.
						return true;
					} 
				}
				else
				{
					return true;
				}
			} else {
				try {
					SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
							.filter(sub -> sub.getSubject().getValue().equals(courseRequisiteCriteria.getSubject().getValue()))
							.findFirst().orElse(null);
					if(subjects == null) {
						preRequsiteSubjectMap.put(courseRequisiteCriteria.getSubject().getId(),"NOT_OBTAIN");
						 // A NOT_OBTAIN rule fails when the subject is absent. The subject is
						 // recorded and false is returned directly, skipping the AND/OR
						 // combination.
						 return false;
					}
					returnValue = true;
				} catch (NumberFormatException e) {
					return true;
				} 
			}

			// The operator comes from the parent LOGICAL node, which stored it in courseMap before
			// recursing, so a SQL node must sit under an already visited LOGICAL node. A null
			// running result means this is the first leaf, so the leaf's own result becomes the
			// result; an operator other than AND or OR leaves the running result unchanged.
			if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("AND")) 
			{
				return obtainNotObtainSubject == null ? returnValue : obtainNotObtainSubject && returnValue;
				
			} else if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("OR")) {
				return obtainNotObtainSubject == null ? returnValue : obtainNotObtainSubject || returnValue;
				
			} else {
				return obtainNotObtainSubject;
			}
		} else {
			return obtainNotObtainSubject;
		}
	}

	/**
	 * Batch-level counterpart of the course check, with the same rules for LOGICAL and SQL nodes.
	 */
	private Boolean checkBatchCoursePreRequisitesForObtaiAndNotObtain(
			BatchCourseRequisiteCriteria batchCourseRequisiteCriteria, Map<Long, String> courseMap, Boolean obtainOrNotObtainSubject,
			NameValueModel cumalative, List<Long> completedCourseIds, List<Long> registerCourseIds, List<EducationHistory> educationHistorys,
			Map<Long, String> preRequsiteSubjectMap) {
		Boolean returnValue = false;

		if (batchCourseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			courseMap.put(batchCourseRequisiteCriteria.getId(), batchCourseRequisiteCriteria.getLogicalOperator());
			Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias = batchCourseRequisiteCriteria
					.getBatchCourseRequisiteCriterias();
			for (BatchCourseRequisiteCriteria courseRequisiteCriteria2 : batchCourseRequisiteCriterias) {
				if (courseRequisiteCriteria2.getCourseRelationType().equals("EDUCATION")) {
					obtainOrNotObtainSubject = checkBatchCoursePreRequisitesForObtaiAndNotObtain(courseRequisiteCriteria2, courseMap,
							obtainOrNotObtainSubject, cumalative, completedCourseIds, registerCourseIds, educationHistorys, preRequsiteSubjectMap);
				}
			}
			return obtainOrNotObtainSubject;
		} else if (batchCourseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			if (!batchCourseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {
				return true;
			}
			// An empty history list finds no match and so also returns true.
			Long examPassedId = batchCourseRequisiteCriteria.getExamPassed().getId();
			EducationHistory educationHistory = educationHistorys.stream()
					.filter(eh -> examPassedId.equals(eh.getExamPassed().getId())).findAny().orElse(null);
			if(educationHistory==null) {
				return true;
			}

			if (!batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
				if(batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
				{
					Integer checkValue;
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
								.filter(sub -> sub.getSubject().getValue().equals(batchCourseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if(subjects == null) {
							return true;
						}
						checkValue = Integer.valueOf(subjects.getMarks());
						returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue, educationHistory, checkValue);
						if(!returnValue) {
							preRequsiteSubjectMap.put(batchCourseRequisiteCriteria.getSubject().getId(), "OBTAIN");
						}
					} catch (NumberFormatException e) {
						return true;
					} 
				}
				else
				{
					return true;
				}
			} else {
				try {
					SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
							.filter(sub -> sub.getSubject().getValue().equals(batchCourseRequisiteCriteria.getSubject().getValue()))
							.findFirst().orElse(null);
					if(subjects == null) {
						preRequsiteSubjectMap.put(batchCourseRequisiteCriteria.getSubject().getId(),"NOT_OBTAIN");
						return false;
					}
					returnValue = true;
				} catch (NumberFormatException e) {
					return true;
				} 
			}
			// Same parent-operator lookup as the course variant; the parent must be a LOGICAL node
			// already recorded in courseMap.
			if (courseMap.get(batchCourseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId()).equals("AND")) 
			{
				return obtainOrNotObtainSubject == null ? returnValue : obtainOrNotObtainSubject && returnValue;
				
			} else if (courseMap.get(batchCourseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId()).equals("OR")) {
				return obtainOrNotObtainSubject == null ? returnValue : obtainOrNotObtainSubject || returnValue;
				
			} else {
				return obtainOrNotObtainSubject;
			}
		} else {
			return obtainOrNotObtainSubject;
		}
	}

	/**
	 * Evaluates course prerequisite rules, covering logical groups, cumulative
	 * credits or CGPA, completed or in-progress courses, and prior education results.
	 */
	private Boolean checkCoursePreRequisites(CourseRequisiteCriteria courseRequisiteCriteria, Map<Long, String> courseMap,
			Boolean cannotOptCourse, NameValueModel cumalative, List<Long> completedCourseIds, List<Long> registerCourseIds,
			List<EducationHistory> educationHistories, Map<Long, List<Long>> courseAndEquilanceMap,
			Map<Long, Double> completeMarks, Map<Long, String> completeGrade, Map<Long, String> preRequsiteSubjectMap) {
		// Each leaf starts unsatisfied. Only a matching rule sets it to true.
		Boolean returnValue = false;
		if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			// The operator is stored under this node's id before the children run, because each
			// leaf looks up its parent's operator here when combining results.
			courseMap.put(courseRequisiteCriteria.getId(), courseRequisiteCriteria.getLogicalOperator());
			Set<CourseRequisiteCriteria> _courseRequisiteCriterias = courseRequisiteCriteria
					.getCourseRequisiteCriterias();
			for (CourseRequisiteCriteria courseRequisiteCriteria2 : _courseRequisiteCriterias) {
				// Each child receives the running result and returns it folded with its own
				// outcome. The LOGICAL node's final answer is therefore whatever the last child
				// returns.
				cannotOptCourse = checkCoursePreRequisites(courseRequisiteCriteria2, courseMap, cannotOptCourse, cumalative, completedCourseIds, registerCourseIds, educationHistories, courseAndEquilanceMap, completeMarks, completeGrade, preRequsiteSubjectMap );
			}

		} else if (courseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			// CREDITS are compared as float and CGPA as double. A null cumalative leaves this leaf
			// false.
			if (cumalative != null && courseRequisiteCriteria.getCourseRelationType().equals("CREDITS")) {
				
				if ("GREATER_THAN"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() > Float.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_THAN"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& (cumalative.getFloatValue() < Float.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				} else if ("GREATER_OR_EQUAL"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() >= Float.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_OR_EQUAL"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() <= Float.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue().equals(Float.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				} 
				
			}

			else if (cumalative != null
					&& courseRequisiteCriteria.getCourseRelationType().equals("CGPA")) {
				
				if ("GREATER_THAN".equals(courseRequisiteCriteria
						.getCourseRelationOperand())
						&& cumalative.getDoubleValue() > Double.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_THAN"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& (cumalative.getDoubleValue() < Double.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				} else if ("GREATER_OR_EQUAL"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() >= Double.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_OR_EQUAL"
						.equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() <= Double.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue().equals(Double.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				}
				
				
			} else if (courseRequisiteCriteria.getCourseRelationType().equals("COURSE")) {
				if (courseRequisiteCriteria.getCourseRelationOperand().equals("COMPLETED")) {
					if (completedCourseIds.contains(courseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else {
						// Equivalents are used only when the course itself is not completed.
						if(courseAndEquilanceMap == null || courseAndEquilanceMap.isEmpty() || (courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getId())==null && courseRequisiteCriteria.getCourse().getId()==null)) {
							returnValue = false;
						} else {
							List<Long> equivilantCourse = new ArrayList<>();
							// The parent course's equivalence list takes precedence over the
							// course's own list.
							if (courseRequisiteCriteria.getCourse().getParentCourse() != null && 
									(courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getParentCourse().getId()) != null)) {
								equivilantCourse = courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getParentCourse().getId());
							} else {
								equivilantCourse = courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getId());
							}
							if(equivilantCourse != null) {
								// Every equivalent course must be completed, not just one. An
								// empty list passes.
								if(completedCourseIds.containsAll(equivilantCourse)) {
									returnValue = true;
								} else {
									returnValue = false;
								}
							}
							
						}
					}
				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
					if (registerCourseIds.contains(courseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else {
						if(courseAndEquilanceMap==null || courseAndEquilanceMap.isEmpty() || courseRequisiteCriteria.getCourse().getParentCourse() == null || (courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getParentCourse().getId())==null && courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getId())==null)) {
							returnValue = false;
						} else {
							List<Long> equivilantCourse = new ArrayList<>();
							if (courseRequisiteCriteria.getCourse().getParentCourse() != null && courseRequisiteCriteria.getCourse().getParentCourse().getId() != null) {
								equivilantCourse = courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getParentCourse().getId());
							} else {
								equivilantCourse = courseAndEquilanceMap.get(courseRequisiteCriteria.getCourse().getId());
							}
							if(equivilantCourse != null) {
								if(registerCourseIds.containsAll(equivilantCourse)) {
									returnValue = true;
								} else {
									returnValue = false;
								}
							}
						}

						
					}
				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("QUALIFYING_MARKS_GRADE")) {
					// Marks are checked first. Grades are consulted only when the marks map is
					// null or empty.
					if (completeMarks != null && !completeMarks.isEmpty()) {
						if (completeMarks.containsKey(courseRequisiteCriteria.getCourse().getId())) {
							Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
							// A mark counts when it is at or above the numeric cut-off. A mark of
							// 40.0 against a cut-off of "40" passes.
							if (obtainMark >= Double.valueOf(courseRequisiteCriteria.getCourseCutOff())) {
								returnValue = true;
							}
						} else {
							returnValue = false;
						}
					} else if (completeGrade != null && !completeGrade.isEmpty()) {
						String[] split = null;

						if (completeGrade.containsKey(courseRequisiteCriteria.getCourse().getId())) {
							String obtainMark = completeGrade.get(courseRequisiteCriteria.getCourse().getId());
							String minMarks = courseRequisiteCriteria.getCourseCutOff();
							if (minMarks != null) {
								// For grades, the cut-off is a comma-separated list of accepted
								// grades, matched exactly and case-sensitively without trimming.
								// "A,B" accepts "A" and "B", but "A, B" accepts " B" instead of
								// "B".
								split = minMarks.split(",");
							}
							if (split != null && Arrays.asList(split).contains(obtainMark)) {
								returnValue = true;
							}
						} else {
							returnValue = false;
						}
					} else {
						returnValue = false;
					}
				} else {
					returnValue = false;
				}
			} 
			else if (courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION") && !educationHistories.isEmpty()) {
				
				Long examPassedId = courseRequisiteCriteria.getExamPassed().getId();
				// If several histories share the exam id, any one of them may be picked.
				EducationHistory educationHistory = educationHistories.stream().filter(eh->examPassedId.equals(eh.getExamPassed().getId())).findAny().orElse(null);
				if(educationHistory == null) {
					// If no history matches the required exam, this returns true directly and
					// skips the AND/OR folding. The caller's running value is then replaced by
					// true.
					return true;
				}
				if (courseRequisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
					if(educationHistory!=null && educationHistory.getYearOfExam()!=null) {
						Calendar cal = Calendar.getInstance();
						cal.setTime(educationHistory.getYearOfExam());
						cal.add(Calendar.MONTH, courseRequisiteCriteria.getMonthValid());
						// The result status counts only within getMonthValid() months of the exam
						// date. For example, an exam in January with 6 months valid qualifies only
						// until July.
						if(cal.getTime().after(Calendar.getInstance().getTime())) {
							if(educationHistory.getResultStatus().getId().equals(courseRequisiteCriteria.getResultStatus().getId())) {
								returnValue = true;
							}
						}
					}

				} else if (courseRequisiteCriteria.getEducationFields().equals("MARKS_OBTAINED") && educationHistory.getMarksOrGradeObtained() != null && !educationHistory.getMarksOrGradeObtained().isEmpty()) {
					try {
					// Only whole numbers parse here. A value like "72.5" throws and makes the leaf
					// false.
					Integer checkValue = Integer.valueOf(educationHistory.getMarksOrGradeObtained());
					returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);
					}catch (NumberFormatException e) {
						returnValue = false;
					}
					
				} else if (courseRequisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {
					try {
					Integer checkValue = Integer.valueOf(educationHistory.getPercentage());
					returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);
					}catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {
					try {
						// Subject names are matched case-insensitively here. The ASSESSMENT_LEVEL
						// and EQUIVALENT_MARKS_GRADE branches match them case-sensitively.
						final SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub->sub.getSubject().getValue()
										.equalsIgnoreCase(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if(subjects!=null) {
						Integer checkValue = Integer.valueOf(subjects.getMarks());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);

						if(!returnValue) {
							// The failing subject is recorded by subject id. A later failure for
							// the same subject overwrites the earlier field name.
							preRequsiteSubjectMap.put(courseRequisiteCriteria.getSubject().getId(),"SUBJECT_SCORE");
						}
						}
					}  catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {
					try {
						final SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub->sub.getSubject().getValue()
										.equals(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if(subjects!=null && subjects.getAssessmentLevel()!=null && !subjects.getAssessmentLevel().isEmpty()) {
						Integer checkValue = Integer.valueOf(subjects.getMarks());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);
						if(!returnValue) {
							preRequsiteSubjectMap.put(courseRequisiteCriteria.getSubject().getId(),"ASSESSMENT_LEVEL");
						} 
						}
						else {
							// A missing subject, or one without an assessment level, counts as
							// satisfied.
							returnValue = true;
						}
					}  catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {
					try {
						final SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub->sub.getSubject().getValue()
										.equals(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						// A missing subject leaves this leaf false.
						if(subjects!=null) {
						Integer checkValue = Integer.valueOf(subjects.getMarks());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);
						if(!returnValue) {
							preRequsiteSubjectMap.put(courseRequisiteCriteria.getSubject().getId(),"EQUIVALENT_MARKS_GRADE");
						}
						}
					}  catch (NumberFormatException e) {
						returnValue = false;
					}
				}  else if (courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					// OBTAIN and NOT_OBTAIN leave the running value unchanged.
					return cannotOptCourse;
				} else if (courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
					return cannotOptCourse;
				}
			} else if (courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION") && educationHistories.isEmpty()) {
				// With no education history at all, an EDUCATION leaf also returns true without
				// folding.
				return true;
			}

			boolean b = false;

			// A leaf folds its own result into the running value using the parent's operator. A
			// null running value means this is the first leaf, so its own result is taken as is.
			// For AND children true then false: the first gives true, the second gives true &&
			// false = false.
			if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("AND")) {
				if (cannotOptCourse == null) {
					if (returnValue) {
						b = true;
					}
					return b;
				} else if (cannotOptCourse && returnValue) {
					b = true;
				}
				return b;
			} else if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("OR")) {
				if (cannotOptCourse == null) {
					if (returnValue) {
						b = true;
					}
					return b;
				} else if (cannotOptCourse || returnValue) {
					b = true;
				}
				return b;
			}

		}

	

		// A LOGICAL node returns the accumulated value. So does a leaf whose parent operator is
		// neither AND nor OR.
		return cannotOptCourse;
	}

	/**
	 * Evaluates a requisite criteria tree depth-first and returns the accumulated result. A
	 * LOGICAL node stores its operator in courseMap under its own id. An SQL leaf then folds its
	 * own result into cannotOptCourse using its parent's operator. A null cannotOptCourse means
	 * nothing has been combined yet. A nested LOGICAL node continues from the value accumulated so
	 * far rather than starting fresh. Criteria types other than LOGICAL and SQL leave the
	 * accumulated value unchanged.
	 */
	private Boolean checkBatchCoursePreRequisites(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria,
			Map<Long, String> courseMap, Boolean cannotOptCourse, NameValueModel cumalative,
			List<Long> completedCourseIds, List<Long> registerCourseIds, List<EducationHistory> educationHistories,
			Map<Long, String> preRequsiteSubjectMap, Map<Long, Double> completeMarks, Map<Long, String> completeGrade) {
		// Starts false, so a leaf whose relation type or operand matches no branch counts as
		// unmet.
		Boolean returnValue = false;
		if (batchCourseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			courseMap.put(batchCourseRequisiteCriteria.getId(), batchCourseRequisiteCriteria.getLogicalOperator());
			Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias = batchCourseRequisiteCriteria
					.getBatchCourseRequisiteCriterias();
			for (BatchCourseRequisiteCriteria courseRequisiteCriteria2 : batchCourseRequisiteCriterias) {
				cannotOptCourse = checkBatchCoursePreRequisites(courseRequisiteCriteria2, courseMap, cannotOptCourse,
						cumalative, completedCourseIds, registerCourseIds, educationHistories, preRequsiteSubjectMap,
						completeMarks, completeGrade);
			}
		}

		else if (batchCourseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			if (cumalative != null && batchCourseRequisiteCriteria.getCourseRelationType().equals("CREDITS")) {
				// CREDITS compares as float and CGPA as double. EQUAL uses boxed equals, which
				// needs an exact match. An operand that matches no branch leaves the result false.
				if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() > Float
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() < Float
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() >= Float
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue() <= Float
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getFloatValue()
								.equals(Float.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				}
			} else if (cumalative != null && batchCourseRequisiteCriteria.getCourseRelationType().equals("CGPA")) {
				if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() > Double
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() < Double
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() >= Double
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue() <= Double
								.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& cumalative.getDoubleValue()
								.equals(Double.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				}
			} else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("COURSE")) {
				// The COMPLETED, IN_PROGRESS and QUALIFYING_MARKS_GRADE checks run in sequence.
				// The else sets false first, so QUALIFYING_MARKS_GRADE starts from false and only
				// sets true on a pass.
				if (batchCourseRequisiteCriteria.getCourseRelationOperand().equals("COMPLETED")) {
					if (completedCourseIds.contains(batchCourseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else {
						returnValue = false;
					}
				} else {
					returnValue = false;
				}

				if (batchCourseRequisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
					if (registerCourseIds.contains(batchCourseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else {
						returnValue = false;
					}
				}

				if (batchCourseRequisiteCriteria.getCourseRelationOperand().equals("QUALIFYING_MARKS_GRADE")) {
					// Marks take priority over grades. When completeMarks is non-empty,
					// completeGrade is never consulted, even if this course has no mark.
					if (completeMarks != null && !completeMarks.isEmpty()) {
						if (completeMarks.containsKey(batchCourseRequisiteCriteria.getCourse().getId())) {
							Double obtainMark = completeMarks.get(batchCourseRequisiteCriteria.getCourse().getId());
							if (obtainMark >= Double.valueOf(batchCourseRequisiteCriteria.getCourseCutOff())) {
								returnValue = true;
							}
						} else {
							returnValue = false;
						}
					} else if (completeGrade != null && !completeGrade.isEmpty()) {
						String[] split = null;
						if (completeGrade.containsKey(batchCourseRequisiteCriteria.getCourse().getId())) {
							String obtainMark = completeGrade.get(batchCourseRequisiteCriteria.getCourse().getId());
							String minMarks = batchCourseRequisiteCriteria.getCourseCutOff();
							if (minMarks != null) {
								// The cutoff is a comma-separated list of accepted grades, matched
								// exactly without trimming. A cutoff of "A,B+" accepts "B+", but
								// "A, B+" would only accept " B+".
								split = minMarks.split(",");

							}
							if (split != null && Arrays.asList(split).contains(obtainMark)) {
								returnValue = true;
							}

						} else {
							returnValue = false;
						}
					} else {
						returnValue = false;
					}
				}
			}
			else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {

				Long examPassedId = batchCourseRequisiteCriteria.getExamPassed().getId();
				// If several histories share the same exam, which one is used is not specified.
				EducationHistory educationHistory = educationHistories.stream()
						.filter(eh -> examPassedId.equals(eh.getExamPassed().getId())).findAny().orElse(null);
				if (educationHistory == null) {
					// Returns true directly, without combining with the parent operator, so any
					// result accumulated so far is replaced by true.
					return true;
				}

				if (batchCourseRequisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
					if (educationHistory.getYearOfExam() != null) {
						Calendar cal = Calendar.getInstance();
						cal.setTime(educationHistory.getYearOfExam());
						// monthValid is unboxed here, so it must be set for RESULT_STATUS. The
						// result only counts while exam date plus monthValid months is still in
						// the future. For example, with monthValid 24, an exam taken 30 months ago
						// fails.
						cal.add(Calendar.MONTH, batchCourseRequisiteCriteria.getMonthValid());
						if (cal.getTime().after(Calendar.getInstance().getTime()) && educationHistory.getResultStatus()
								.getId().equals(batchCourseRequisiteCriteria.getResultStatus().getId())) {
							returnValue = true;
						}
					}
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("MARKS_OBTAINED")) {

					if (educationHistory.getMarksOrGradeObtained() != null
							&& !educationHistory.getMarksOrGradeObtained().isEmpty()) {
						try {

							// Only whole-number marks count. A value such as "72.5" fails to parse
							// and the criterion is not met.
							Integer checkValue = Integer.valueOf(educationHistory.getMarksOrGradeObtained());
							returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue,
									educationHistory, checkValue);
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					}

				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {
					try {

						// A percentage that does not parse as an integer makes the criterion not
						// met.
						Integer checkValue = Integer.valueOf(educationHistory.getPercentage());
						returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue,
								educationHistory, checkValue);
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {
					try {
						// The subject is matched by its value, taking the first match. If no
						// subject matches, the result stays false.
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub -> sub
								.getSubject().getValue().equals(batchCourseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if (subjects != null) {

							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue,
									educationHistory, checkValue);

							// Failed subject checks are recorded by subject id with the field that
							// failed. A later failure for the same subject overwrites the entry.
							if (!returnValue) {
								preRequsiteSubjectMap.put(batchCourseRequisiteCriteria.getSubject().getId(),
										"SUBJECT_SCORE");
							}
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub -> sub
								.getSubject().getValue().equals(batchCourseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						// A missing subject or a blank assessment level counts as satisfied. When
						// present, the comparison uses the subject's marks.
						if (subjects != null && subjects.getAssessmentLevel() != null
								&& !subjects.getAssessmentLevel().isEmpty()) {
							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue,
									educationHistory, checkValue);
							if (!returnValue) {
								preRequsiteSubjectMap.put(batchCourseRequisiteCriteria.getSubject().getId(),
										"ASSESSMENT_LEVEL");
							}
						} else {
							returnValue = true;
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream().filter(sub -> sub
								.getSubject().getValue().equals(batchCourseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if (subjects != null) {

							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue,
									educationHistory, checkValue);
							if (!returnValue) {
								preRequsiteSubjectMap.put(batchCourseRequisiteCriteria.getSubject().getId(),
										"EQUIVALENT_MARKS_GRADE");
							}
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					// OBTAIN and NOT_OBTAIN leaves return the accumulated value as is, so they
					// never change the outcome here.
					return cannotOptCourse;
				} else if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
					return cannotOptCourse;
				}

			} else {
				if (batchCourseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")
						&& educationHistories.isEmpty()) {
					return true;
				}
			}

			// Combine with the accumulated result using the parent criterion's logical operator
			boolean b = false;
			// The parent must be a LOGICAL node that was already visited, or this lookup yields
			// null and throws. If the parent's operator is neither AND nor OR, the leaf result is
			// dropped and the accumulated value is returned.
			if (courseMap.get(batchCourseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId()).equals("AND")) {
				// For example, an AND parent with leaves true and false goes null, then true, then
				// true && false = false.
				b = cannotOptCourse == null ? returnValue : (cannotOptCourse && returnValue);
				return b;
			} else if (courseMap.get(batchCourseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId())
					.equals("OR")) {
				b = cannotOptCourse == null ? returnValue : (cannotOptCourse || returnValue);
				return b;
			}
		}
		return cannotOptCourse;
	}

	/**
	 * Compares checkValue against the criterion's integer restriction value. When both monthValid
	 * and the exam date are set, a comparison only passes inside the validity window. In that case
	 * OBTAIN and NOT_OBTAIN are inverted: a passing comparison yields false, and anything else
	 * yields true. The restriction value must parse as an integer, and callers treat a
	 * NumberFormatException as not met.
	 */
	private Boolean checkEducationRequisites(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria,
			Boolean returnValue, EducationHistory educationHistory, Integer checkValue) {
		Integer monthValid = batchCourseRequisiteCriteria.getMonthValid();
		Date yearOfExam = educationHistory.getYearOfExam();

		boolean isMonthValidPresent = (monthValid != null);
		boolean isYearOfExamPresent = (yearOfExam != null);
		if (isMonthValidPresent && isYearOfExamPresent) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(yearOfExam);
			cal.add(Calendar.MONTH, monthValid);
			// For example, with GREATER_OR_EQUAL, restriction 60, marks 65 and monthValid 12, an
			// exam six months old gives true. At 18 months old it falls through and returns the
			// incoming returnValue.
			if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
					&& checkValue > Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = false;
				} else {
					returnValue = true;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
					&& checkValue < Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = false;
				} else {
					returnValue = true;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
					&& checkValue >= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = false;
				} else {
					returnValue = true;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
					&& checkValue <= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = false;
				} else {
					returnValue = true;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
					&& checkValue.equals(Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = false;
				} else {
					returnValue = true;
				}
			} else {
				if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
						|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
					returnValue = true;
				}
			}
		} else {
			// Without a validity window, OBTAIN and NOT_OBTAIN always pass. Other fields get a
			// plain comparison, and an unmatched operand gives false.
			if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")
					|| batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
				returnValue = true;
			} else {
				if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& checkValue > Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& checkValue < Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& checkValue >= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& checkValue <= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())
						&& checkValue.equals(Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				} else {
					returnValue = false;
				}
			}
		}
		return returnValue;
	}

    /**
     * Decides whether one education record meets one requisite criterion and returns returnValue,
     * either reassigned or passed through unchanged when no branch sets it. The restriction value
     * is parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException. The
     * "OBTAIN" and "NOT_OBTAIN" education fields are handled inversely to all other fields.
     */
    private Boolean checkEducationRequisites(CourseRequisiteCriteria courseRequisiteCriteria, Boolean returnValue, EducationHistory educationHistory, Integer checkValue) {
        Integer monthValid = courseRequisiteCriteria.getMonthValid();
        Date yearOfExam = educationHistory.getYearOfExam();
        boolean isMonthValidPresent = monthValid != null;
        boolean isYearOfExamPresent = yearOfExam != null;
        // The date window only applies when both monthValid and yearOfExam are set. For example,
        // an exam date plus a monthValid of 24 gives a cutoff two years later, and the comparisons
        // below count only while that cutoff is still after the current time.
        if (isMonthValidPresent && isYearOfExamPresent) {
            Calendar cal = Calendar.getInstance();//creates calendar
            cal.setTime(yearOfExam);               // sets calendar time/date
            cal.add(Calendar.MONTH, monthValid);      // adds the months of validity
            // The branches are tried in order and the first match wins. For a plain field a
            // matching comparison yields true. For "OBTAIN" or "NOT_OBTAIN" a matching comparison
            // yields false.
            if (cal.getTime().after(Calendar.getInstance().getTime()) && "GREATER_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue > Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {

                if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
                    returnValue = true;
                else
                    returnValue = false;

            } else if (cal.getTime().after(Calendar.getInstance().getTime()) && "LESS_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue < Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
                    returnValue = true;
                else
                    returnValue = false;
            } else if (cal.getTime().after(Calendar.getInstance().getTime()) && "GREATER_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue >= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
                    returnValue = true;
                else
                    returnValue = false;
            } else if (cal.getTime().after(Calendar.getInstance().getTime()) && "LESS_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue <= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
                    returnValue = true;
                else
                    returnValue = false;
            } else if (cal.getTime().after(Calendar.getInstance().getTime()) && "GREATER_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue <= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                if (courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") || courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
                    returnValue = true;
                }
            } else if (cal.getTime().after(Calendar.getInstance().getTime()) && "EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())
                    && checkValue.equals(Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
                if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
                    returnValue = true;
                else
                    returnValue = false;
            } else if (courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") || courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
                returnValue = true;
            }
        } else {
            // Without a complete date window, plain fields are judged on the comparison alone, and
            // an unknown operand gives false. The obtain fields are always true in this case.
            if(!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN") && !courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
                if ("GREATER_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand()) && checkValue > Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                    returnValue = true;
                } else if ("LESS_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand()) && checkValue < Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                    returnValue = true;
                } else if ("GREATER_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand()) && checkValue >= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                    returnValue = true;
                } else if ("LESS_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand()) && checkValue <= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())) {
                    returnValue = true;
                } else if ("EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand()) && checkValue.equals(Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))) {
                    returnValue = true;
                } else {
                    returnValue = false;
                }
            } else {
                returnValue = true;
            }
        }
        return returnValue;
    }

    private List<Map> getCourseRequestStatusForRegistration(List<Long> periodIds, Long admissionId){
        return this.programBatchCourseParamameterDAO.getCourseRequestStatusForRegistration(periodIds, admissionId);

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Integer duplicateParameterCheck(Long courseId, Long periodId, Long sectionId) {
        return this.programBatchCourseParamameterDAO.duplicateParameterCheck(courseId, periodId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer checkParamCourseOfferdInOtherPeriod(Long courseId, Long batchId, Long programPeriodNameId) {
        return this.programBatchCourseParamameterDAO.checkParamCourseOfferdInOtherPeriod(courseId,batchId,programPeriodNameId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<Boolean> findAllProgramBatchParamCourseDetails(Long periodId, Long sectionId) {
        return this.programBatchCourseParamameterDAO.findAllProgramBatchParamCourseDetails(periodId,sectionId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long createCourseParam(ProgramBatchCourseParam programBatchCourseParam, CourseVariant courseVariant ) throws ValidationException {
        // The variant is inserted first so the param can point at its generated id. The param gets
        // a new CourseVariant carrying only that id.
        if(courseVariant!=null){
            Long courseVariantId = this.courseVariantDAO.create(courseVariant);
            CourseVariant courseVariantS= new CourseVariant();
            courseVariantS.setId(courseVariantId);
            programBatchCourseParam.setCourseVariant(courseVariantS);
        }
        Long id=  this.programBatchCourseParamameterDAO.create(programBatchCourseParam);
        // Removes this period's cached entry after the insert, so the cache no longer holds the
        // state from before this course param existed.
        Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap = SingletonObjectUtil.getPeriodWhetherOptionalMap();
        if(programBatchCourseParam.getProgramBatchPeriodConfiguration() != null &&
        periodWhetherOptionalMap.containsKey(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId())){
            periodWhetherOptionalMap.remove(programBatchCourseParam.getProgramBatchPeriodConfiguration().getId());
        }
        // Only course-level sections that have an evaluation plan and a course variant get their
        // variant mapped. When the type is "CourseSection", getSectionEntity() is expected to be
        // non-null.
        if(programBatchCourseParam.getAssignSectionType() != null
                 && programBatchCourseParam.getAssignSectionType().equalsIgnoreCase("CourseSection") && programBatchCourseParam.getSectionEntity().getEvaluationPlan() !=null
                 && programBatchCourseParam.getSectionEntity().getCourseVariant() != null){
            List<Long> cvList = new ArrayList<>();
            cvList.add(programBatchCourseParam.getSectionEntity().getCourseVariant().getId());
            this.evaluationTypeCourseService.mapAllCourseVariant(cvList, programBatchCourseParam.getSectionEntity().getEvaluationPlan().getId(),null);
        }
        return id;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchCourseParam> findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(List<Long> periodIds,Set<Long> courseVariantIds,Boolean isCurrentPeriod) {
        return this.programBatchCourseParamameterDAO.findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(periodIds,courseVariantIds,isCurrentPeriod);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllCoursesOfBatchAndAcademicTerm(Long batchId,Long periodId,String sectionType,String name, Long sectionId, Long academicTermId, List<Long> academyLocationIds) {
        return this.programBatchCourseParamameterDAO.findAllCoursesOfBatchAndAcademicTerm(batchId, periodId, sectionType,name, sectionId, academicTermId,academyLocationIds);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<ProgramBatchCourseParam> findAllBySectionId(Long courseSectionId, Long periodId) {
        return this.programBatchCourseParamameterDAO.findAllBySectionId(courseSectionId,periodId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getCoursesForBiding(Long batchId, List<Long> periodIds,Long sectionId,Long admissionId) {
        return this.getNonSpecializedCourses(batchId, periodIds,sectionId,admissionId);
    }

    /**
     * Builds the registration course list from the parameterised courses and then enriches each
     * map in place, one DAO lookup at a time.
     */
    private List<Map> getNonSpecializedCourses(Long batchId, List<Long> periodIds,Long sectionId,Long admissionId){
        List<Map> mapList = new ArrayList<>();
        String courseGroupTermCode =null;
        // courseGroupTermCode stays null when the dropdown is missing or its value is null or
        // blank.
        DropDown dropDown =dropDownDAO.findByName("CourseGroupVariable");
        if(dropDown!=null && dropDown.getValue()!=null && !"".equals(dropDown.getValue()))
            courseGroupTermCode =dropDown.getValue();
        List<Map> optionalMapList = this.programBatchCourseParamameterDAO.getParamterizedCourse(batchId,periodIds,sectionId);
        Set<Long> courseVariantsIds =new HashSet<>();
        // Only optional courses contribute variant ids. These ids drive the enrollment counts, the
        // enrolled totals and the favourite lookup below. A null "whetherOptional" would fail on
        // unboxing.
        for(Map map :optionalMapList){
            if((Boolean)map.get("whetherOptional"))
                courseVariantsIds.add((Long)map.get("courseVariantId"));
        }
        List<NameValueModel> getEnrollments = this.studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(courseVariantsIds,periodIds,false);
        Map<Long, NameValueModel> stdEnrollmentMap = new HashMap<>();
        for(NameValueModel nameValueModel : getEnrollments){
            stdEnrollmentMap.put(nameValueModel.getId(), nameValueModel);
        }
        Iterator<Map> iterator = optionalMapList.listIterator();
        while (iterator.hasNext()){
            Map map = iterator.next();
            if(map != null){
                Long stdEnrollmentKey = (Long)map.get("courseVariantId");
                NameValueModel values = stdEnrollmentMap.get(stdEnrollmentKey);
                if(values != null){
                    Long studentCount = values.getSecondId();
                    Long stdAdmissionKey = values.getLongValue();
                    Long maxEnrolled = null;
                    map.put("filledSeats",studentCount);
                    Integer maxSectionEnrollment=(Integer)map.get("maxSectionEnrollment");
                    if(maxSectionEnrollment !=null)
                        maxEnrolled=maxSectionEnrollment.longValue();
                    // admissionId must be non-null here. capacityFull is only set when the row's
                    // long value differs from admissionId and both counts are known. For example,
                    // 30 enrolled against a maximum of 30 marks the course full. Below the
                    // maximum, the key is simply absent.
                    if(!admissionId.equals(stdAdmissionKey)){
                        if(studentCount !=null && maxEnrolled !=null && studentCount>=maxEnrolled)
                            map.put("capacityFull",true);
                    }
                }
            }
        }
        List<String> list = new ArrayList<>();
        // mapList holds the same map objects as optionalMapList, so the filledSeats and
        // capacityFull values set above carry through.
        mapList.addAll(optionalMapList);
        list.clear();
        list.add("whetherPassed");
        List<Map> completedCourses = this.studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionId,false);
        // The keys list is cleared and refilled before each merge so every call copies only the
        // keys named for it.
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList,completedCourses,"courseId",list);
        List<Map> courseRequestStatus = this.getCourseRequestStatusForRegistration(periodIds,admissionId);
        setCourseRequestStatus(mapList,courseRequestStatus,null,false);
        list.clear();
        list.add("whetherCompleted");
        // Runs the same request-status query as above again, this time copying "whetherCompleted"
        // matched on courseVariantId.
        List<Map> courseCompletionStatus = this.getCourseRequestStatusForRegistration(periodIds,admissionId);
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList,courseCompletionStatus,"courseVariantId",list);
        List<Long> firstComeVariantList=new ArrayList<>();
        firstComeVariantList.addAll(courseVariantsIds);
        List<Map> studentsEnrolledList =new ArrayList<>();
        // The DAO is skipped when there are no optional variants. The merge below then runs
        // against an empty list.
        if(!firstComeVariantList.isEmpty())
        studentsEnrolledList=this.programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants(firstComeVariantList);
        list.clear();
        list.add("noOfEnrolledStudents");
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList,studentsEnrolledList,"courseVariantId",list);
        List<Map> courseGroupMapping = this.programBatchCourseParamameterDAO.findCourseGroupMappings(batchId,courseGroupTermCode);
        list.clear();
        list.add("courseGroupId");
        list.add("courseGroupName");
        // Group mappings are merged twice, first matched on courseId and then on parentCourseId,
        // so a course can also match through its parent.
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList,courseGroupMapping,"courseId",list);
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList,courseGroupMapping,"parentCourseId",list);
        List<Map> isFavouriteCourse=new ArrayList<>();
        if(!courseVariantsIds.isEmpty())
        isFavouriteCourse=this.studentFavouriteCourseMappingDAO.getStudentFavouriteCourses(courseVariantsIds, admissionId);
        list.clear();
        list.add("isFavouriteCourse");
        this.setFavouriteCourseInMap(mapList,isFavouriteCourse,"courseVariantId",list);
        list.clear();
        return mapList;
    }

    /**
     * Every map in mapList1 gets keysToBeSet.get(0) set to false. A copy of the map is then set to
     * true if any row in mapList2 has the same commonKey. Values are compared as strings, so a
     * Long and an Integer with the same digits match. mapList1's contents are replaced by the
     * copies. An empty keysToBeSet throws IndexOutOfBoundsException.
     */
    public void setFavouriteCourseInMap(List<Map> mapList1, List<Map> mapList2, String commonKey, List<String> keysToBeSet) {
        List<Map> result = new ArrayList<>();
        for (Map map1 : mapList1) {
            map1.put(keysToBeSet.get(0), false);
            Map temp = new HashMap();
            temp.putAll(map1);
            for (Map map2 : mapList2) {
                if (map1.get(commonKey) != null && map2.get(commonKey) != null) {
                    String str1 = map1.get(commonKey).toString();
                    String str2 = map2.get(commonKey).toString();
                    if(str1.equals(str2)){
                        temp.put(keysToBeSet.get(0), true);
                    }
                }
            }
            result.add(temp);
        }
        mapList1.clear();
        mapList1.addAll(result);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<Long>> getTotalMandatoryCourses(Long periodId, Integer programPeriodSeq, Long batchId) {
        // With a null periodId the list stays empty, and the count is requested for no periods.
        List<Long> periodIds = new ArrayList<>();
        if(periodId != null){
            periodIds.add(periodId);
            Long id = this.programBatchPeriodConfigurationDAO.getPeriodId(programPeriodSeq,batchId);
            // The period found by sequence and batch is added only when it is a positive id.
            if(id != null && id > 0l){
                periodIds.add(id);
            }
        }
        Long l1 = this.programBatchCourseParamameterDAO.getTotalMandatoryCourses(periodIds);
        // Returns a single-entry map keyed by the count. For example, a count of 5 over periods 12
        // and 9 gives {5=[12, 9]}.
        Map<Long, List<Long>> map = new HashMap<>();
        map.put(l1, periodIds);
        return map;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getCourseVariantForAttendance(List<Long> academyLocationIds, Long facultyId,String name, String sectionType,Long batchId, Long periodId, Long academicTermId, Boolean isCurrentPeriod) {
        List<Map> courseMap =this.programBatchCourseParamameterDAO.getCourseVariantForAttendance(academyLocationIds,facultyId,name ,sectionType,batchId, periodId, academicTermId, isCurrentPeriod);
        Set<Long> accessibleCourses =  academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
        List<Map> mapList = new ArrayList<>();
        Map<String,Object> assignedCourses = null;
        // Access is checked against parentCourseId when it is present and against the course's own
        // id otherwise. Each result map carries only courseVariantId. A null accessible set yields
        // an empty list.
        for (Map course : courseMap){
            if(course.get("parentCourseId")==null){
                if(accessibleCourses!=null && accessibleCourses.contains( course.get("id"))) {
                    assignedCourses = new HashMap<>();
                    assignedCourses.put("courseVariantId", course.get("courseVariantId"));
                    mapList.add(assignedCourses);
                }
            }
            else{
                if(accessibleCourses!=null && accessibleCourses.contains( course.get("parentCourseId")) ) {
                    assignedCourses = new HashMap<>();
                    assignedCourses.put("courseVariantId", course.get("courseVariantId"));
                    mapList.add(assignedCourses);
                }
            }
        }
        return mapList;

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map findCourseVariantEnrollmentCriteria(Long courseVariantId, Long periodId) {
        return this.programBatchCourseParamameterDAO.findCourseVariantEnrollmentCriteria(courseVariantId,periodId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchCourseParam getAcademicTermByCourseVariant(Long facultyId, Long courseVariantId,Long academyLocationId) {
        return this.programBatchCourseParamameterDAO.getAcademicTermByCourseVariant(facultyId,courseVariantId,academyLocationId);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllParameterisedCourses(Long batchId, Long periodId, String sectionType, String name,
                                                 Long sectionId, Long academicTermId, List<Long> academyLocationIds, Long programId,Long intakeYearId,Boolean courseType,List<Long> programIds) {
        return this.programBatchCourseParamameterDAO.findAllParameterisedCourses(batchId, periodId, sectionType, name, sectionId, academicTermId, academyLocationIds, programId,intakeYearId,courseType,programIds);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map<String, Object>> findAvailableFacultiesForSubstitute(Long academyLocationId, Long courseId, Long courseVariantId, String name) {
        return this.programBatchCourseParamameterDAO.findAvailableFacultiesForSubstitute(academyLocationId,courseId,courseVariantId,name);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map<String, Object>> findCourseVariantForSubstitute(Long academyLocationId, Long courseId, Long
            courseVariantId,Long facultyId, Long substituteFacultyId) {
        return this.programBatchCourseParamameterDAO.findCourseVariantForSubstitute(academyLocationId, courseId, courseVariantId, facultyId, substituteFacultyId);
    }

  /**
   * Returns one map per course with courseStatus, enrollment and request status, and, when
   * studentId is given, fee fields.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED,readOnly = true)
  public List<Map> findAllBacklogCoursesForRegistration(Long academicTermId, Long programId, Long batchId, List<Long> periodIds,
                                                        Long sectionId, Long admissionId,String courseName,boolean whetherSave, List<WSCourseForStudentEnrollment> userSelectionList,
                                                        Long selectedCourseId, Boolean allowRepeatCourses,Long studentId,Long studentResponsivePoratlPaymentTermId) {

    List<NameValueModel> programBatchStudents=programBatchStudentDAO.findRecordForCourseRegistration(batchId, periodIds,sectionId, admissionId, true, true);

    Map<Long, NameValueModel> programBatchStudentMap=new HashMap<>();
    if(!programBatchStudents.isEmpty()) {
      programBatchStudents.stream().forEach(nameValueModel ->
          programBatchStudentMap.put(nameValueModel.getId(), nameValueModel)
      );
    }
    Boolean isPartTime = batchDAO.findIsPartTimeByBatchId(batchId);
    List<Map> mapList = new ArrayList<>();
    List<Map> daoMapList = this.programBatchCourseParamameterDAO.findAllBacklogCoursesForRegistration(academicTermId,
        programId, batchId, periodIds, sectionId,courseName,selectedCourseId,admissionId,allowRepeatCourses, isPartTime,studentResponsivePoratlPaymentTermId);
    List<StudentCourseEnrollment> lstOfStudentCourseEnrollment = studentCourseEnrollmentDAO.findSCEDetailsByAdmissionIdAndPeriodIdList(admissionId,periodIds);

    List<String> courseCourseVarientPeriodLst = processLstString(lstOfStudentCourseEnrollment);

    Map<Long,Map> courseIdMap = new HashMap<>();
    Map<Long, List<Map>> multiplePeriodOfferdCourseMap=new HashMap<>();
    // A non-null payment term id switches on portal mode. Only then are per-course variant lists
    // built and enrollment counts put on request statuses.
    Boolean isStudentResponsivePoratl= studentResponsivePoratlPaymentTermId!=null;
    List<Long> firstComeVariantList=new ArrayList<>();
    for(Map map : daoMapList){
      // The first row seen for a course is the baseline. Later rows replace it only under the
      // rules below.
      if(!courseIdMap.containsKey((Long)map.get("courseId"))) {
        courseIdMap.put((Long) map.get("courseId"), map);
        // isShowOnCourseRegistration is unboxed only in portal mode, so rows must carry a non-null
        // value then.
        if(isStudentResponsivePoratl && (Boolean)map.get("isShowOnCourseRegistration")) {
          List<Map> courseMapList=new ArrayList<>();
          courseMapList.add(map);
          multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
          firstComeVariantList.add((Long) map.get("courseVariantId"));
        }
      }
      else {
        if(courseIdMap.containsKey((Long)map.get("courseId"))) {
          Map mp = courseIdMap.get((Long)map.get("courseId"));
          // A fresh list is stored only if a row is actually added to it.
          List<Map> courseMapList=multiplePeriodOfferdCourseMap.get((Long) map.get("courseId"))==null? new ArrayList():multiplePeriodOfferdCourseMap.get((Long) map.get("courseId"));
          //If the same course is offered in multiple periods, prefer the variant the student is already enrolled in.
          if (mp.get("batchId").equals((Long) map.get("batchId")) && courseCourseVarientPeriodLst.contains((Long) map.get("courseId")+"_"+ (Long) map.get("courseVariantId"))) {
            courseIdMap.put((Long) map.get("courseId"), map);
            if(isStudentResponsivePoratl && (Boolean)map.get("isShowOnCourseRegistration") && !checkIsPeriodVariantAdded(map,courseMapList)) {
              courseMapList.add(map);
              firstComeVariantList.add((Long) map.get("courseVariantId"));
              multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
            }
          }else if((Long) mp.get("batchId") > ((Long) map.get("batchId")) && (Boolean)map.get("isShowOnCourseRegistration")){
            courseIdMap.put((Long) map.get("courseId"), map);
            if(isStudentResponsivePoratl && !checkIsPeriodVariantAdded(map,courseMapList)){
              courseMapList.add(map);
              multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
              firstComeVariantList.add((Long) map.get("courseVariantId"));
            }

          }else if(!((!((Long) mp.get("batchId")).equals((Long) map.get("batchId"))) && ((mp.get("programBatchSeq")==null ||!((Integer) mp.get("programBatchSeq")).equals((Integer) map.get("programBatchSeq"))) && (map.get("programBatchSeq")==null || mp.get("programBatchSeq")==null ||((Integer) map.get("programBatchSeq")<=(Integer) mp.get("programBatchSeq")))))) {
            if((Boolean)map.get("isShowOnCourseRegistration") && isStudentResponsivePoratl && !checkIsPeriodVariantAdded(map,courseMapList)) {
              courseIdMap.put((Long) map.get("courseId"), map);
              courseMapList.add(map);
              multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
              firstComeVariantList.add((Long) map.get("courseVariantId"));
            }
          }
        }
      }
    }
    Map<Long,Map> courseIdMapTemp = new HashMap<>();

    //parameterizeNonRegular or parameterizeRegular.
    if(!whetherSave && selectedCourseId==null){
      List<Map> daoNonRegulerEnrolledCoursesMapList = this.programBatchCourseParamameterDAO.findAllCoursesWhichEnrolledInNonRegulerOrRegulerParameterization(programId, batchId, periodIds,admissionId,allowRepeatCourses);
      daoNonRegulerEnrolledCoursesMapList.forEach(map -> {
        if(courseIdMap.containsKey((Long) map.get("courseId")) && !courseIdMapTemp.containsKey((Long) map.get("courseId"))){
          Map temp = new HashMap();
          temp = courseIdMap.get((Long) map.get("courseId"));
          if(temp==null){
            temp = courseIdMap.get((Long) map.get("childCoursesId"));
          }
          if (temp != null) {
            map.put("componentTypeId",temp.get("componentTypeId"));
          }

          // Records the period of the row being replaced, so fee grouping uses that period rather
          // than the merged row's own.
          map.put("previousperiodId",temp.get("periodId"));

          courseIdMap.put((Long) map.get("courseId"), map);
          courseIdMapTemp.put((Long) map.get("courseId"),map);
          List<Map> courseList=new ArrayList<>();
          courseList.add(map);
          if(isStudentResponsivePoratl) {
            multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseList);
            firstComeVariantList.add((Long) map.get("courseVariantId"));
          }
        }
        else if(!courseIdMap.containsKey((Long) map.get("courseId")) && !courseIdMapTemp.containsKey((Long) map.get("courseId"))) {
          Map temp = new HashMap();
          temp = courseIdMap.get((Long) map.get("courseId"));
          if(temp==null){
            temp = courseIdMap.get((Long) map.get("childCoursesId"));
          }
          if (temp != null) {
            map.put("componentTypeId",temp.get("componentTypeId"));
          }

          courseIdMap.put((Long) map.get("courseId"), map);
          courseIdMapTemp.put((Long) map.get("courseId"), map);
          List<Map> courseList=new ArrayList<>();
          courseList.add(map);
          if(isStudentResponsivePoratl) {
            multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseList);
            firstComeVariantList.add((Long) map.get("courseVariantId"));
          }
        }
      });
    }

    // HashMap iteration order decides mapList order, not the DAO order.
    for (Map.Entry<Long, Map> entry : courseIdMap.entrySet()) {
      Map courseMap = entry.getValue();
      if(isStudentResponsivePoratl && multiplePeriodOfferdCourseMap.containsKey((Long) courseMap.get("courseId"))){
          courseMap.put("periodAndCourseVariantList", multiplePeriodOfferdCourseMap.get((Long) courseMap.get("courseId")));
      }
      mapList.add(courseMap);
    }
    List<Long> courseIdList=new ArrayList<>();
    List<Long> examCancellationCourseIds=null;
    // The exam-cancellation lookup runs only without repeat courses. Otherwise the ids stay null,
    // which the null check below guards.
    if(!allowRepeatCourses) {
      mapList.forEach(map ->{
        courseIdList.add((Long) map.get("courseId"));
      });
     examCancellationCourseIds=examCancellationRequestDAO.findRequestedExamCancellationByAdmissionIdAndCourseId(admissionId,courseIdList);
    }
    List<String>  list = new ArrayList<>();
    for (Map map : mapList) {
      if(allowRepeatCourses) {
        // Only courses merged from the second query are looked up. All others, and those with no
        // enrollment rows, are marked Repeat. A non-empty result whose first value is not Repeat
        // leaves courseStatus unset.
        List<WSNameValue> enrollment = !courseIdMapTemp.containsKey(map.get("courseId")) ? null : studentCourseEnrollmentDAO.findStudentEnrollCourseStatus(admissionId,(Long) map.get("courseVariantId"),periodIds);
        if (enrollment != null && !enrollment.isEmpty()){
          if (Objects.equals(enrollment.get(0).getValue(), "Repeat")){
            map.put("courseStatus","Repeat");
          }
        } else {
         map.put("courseStatus","Repeat");
        }
      }else {
        if(examCancellationCourseIds!=null && !examCancellationCourseIds.isEmpty() && examCancellationCourseIds.contains(map.get("courseId"))){
          map.put("courseStatus","Exam Due");
        }
        else{
          map.put("courseStatus","Backlog");
        }

      }
      // First-come-first-serve variants are collected so their current enrollment counts get
      // fetched. The list may repeat a variant id.
      if(map.get("studentCourseEnrollmentCriteria")!=null && ((String)map.get("studentCourseEnrollmentCriteria")).equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())){
        firstComeVariantList.add((Long) map.get("courseVariantId"));
      }
    }
    List<Map> studentsEnrolledList=new ArrayList<>();
    if (!firstComeVariantList.isEmpty()){
      studentsEnrolledList=this.programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants(firstComeVariantList);
    }
    List<Map> courseRequestStatus=getCourseRequestStatusForRegistration(periodIds, admissionId);

    if(isStudentResponsivePoratl) {
      // Collectors.toMap throws on a duplicate courseVariantId or a null count. The DAO result
      // must therefore hold one row per variant with a non-null noOfEnrolledStudents.
      Map<Long, Long> enrollmentMap=studentsEnrolledList.stream()
          .collect(Collectors.toMap(
              m -> (Long) m.get("courseVariantId"),
              m -> (Long) m.get("noOfEnrolledStudents")));
      // Variants missing from the count query show 0.
      courseRequestStatus.forEach(entry2 -> entry2.put("noOfEnrolledStudents", enrollmentMap.getOrDefault(entry2.get("courseVariantId"), 0L)));
    }
    setCourseRequestStatus(mapList,courseRequestStatus,null, isStudentResponsivePoratl);

    list.clear();
    list.add("noOfEnrolledStudents");
    DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, studentsEnrolledList, "courseVariantId", list);
    // Once any row that opens a new period key has a parentCourseId, every later fee lookup runs
    // with a null period key.
    Boolean parentCourseFlag=false;
    if(studentId!=null){
      Map<Long, List<Long>> mapofPeriodIdToCourseIds = new HashMap<>();
      List<FeePlanModel> finalListOfmodel=new ArrayList<>();
      String courseStatus=null;
      for (Map map : mapList) {
        // Rows are grouped by previousperiodId when the second merge set one, otherwise by
        // periodId. The first row of a group may contribute its parentCourseId; later rows of that
        // group add their own courseId.
        if(!mapofPeriodIdToCourseIds.containsKey((map.containsKey("previousperiodId") && map.get("previousperiodId")!=null)?(Long) map.get("previousperiodId"):(Long) map.get("periodId"))){
          List<Long> newList = new ArrayList<>();
          if(map.get("parentCourseId")!=null){
            parentCourseFlag=true;
            newList.add((Long) map.get("parentCourseId"));
            mapofPeriodIdToCourseIds.put((map.containsKey("previousperiodId") && map.get("previousperiodId")!=null)?(Long) map.get("previousperiodId"):(Long) map.get("periodId"),newList);
          }else {
            newList.add((Long) map.get("courseId"));
            mapofPeriodIdToCourseIds.put((map.containsKey("previousperiodId") && map.get("previousperiodId")!=null)?(Long) map.get("previousperiodId"):(Long) map.get("periodId"),newList);
          }

        }else{
          mapofPeriodIdToCourseIds.get((map.containsKey("previousperiodId") && map.get("previousperiodId")!=null)?(Long) map.get("previousperiodId"):(Long) map.get("periodId")).add((Long) map.get("courseId"));
        }
        // After the loop this holds the status of the last row only, and that single value is
        // passed to every fee lookup below.
        courseStatus=(String)map.get("courseStatus");
      }
      // Fees are attached only when exactly one program-batch-student record was found; otherwise
      // rows carry no fee fields.
      if(programBatchStudentMap!=null && programBatchStudentMap.size()==1 ){
        for (NameValueModel programBatchStudent : programBatchStudentMap.values()) {
          Map<Long, List<FeePlanModel>> hashmap=new HashMap<>();
          for (Map.Entry<Long, List<Long>> entry : mapofPeriodIdToCourseIds.entrySet()) {
            // Prefers the record's payment term and falls back to the portal payment term.
            Long paymentTermId= programBatchStudent.getLongValue()!=null?programBatchStudent.getLongValue():studentResponsivePoratlPaymentTermId;
            if(programBatchStudent!=null && paymentTermId!=null ){
              List<Long> rosebankPaymentTerms=new ArrayList<>(Arrays.asList(22L,23L,24L,41L,25L,26L,27L,28L));
              // Membership is tested on the record's own value, not on the resolved paymentTermId.
              // A record with a null value that falls back to the portal term therefore takes the
              // general path.
              if(rosebankPaymentTerms.contains(programBatchStudent.getLongValue())){
                List<FeePlanModel> FeePlanRoseBank = feePlanDAO.findAllAmountforCourseRegistrationRosebankSpecific(null, entry.getValue(), paymentTermId,entry.getKey());
                for (FeePlanModel printModel : FeePlanRoseBank) {
                  if(hashmap.get(printModel.getCourseId())!=null){
                    List<FeePlanModel> feePlanModelsss =hashmap.get(printModel.getCourseId());
                    feePlanModelsss.add(printModel);
                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                  }else{
                    List<FeePlanModel> feePlanModelsss =new ArrayList<>();
                    feePlanModelsss.add(printModel);
                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                  }
                }
              }else {
                Long secondId=programBatchStudent.getSeatTypeId();
                List<FeePlanModel> feePlanModel = feePlanDAO.findAmountforBacklogAndAdditional(null, entry.getValue(), paymentTermId,(!parentCourseFlag)?entry.getKey():null,courseStatus,secondId );
                finalListOfmodel.addAll(feePlanModel);
                for (FeePlanModel printModel : feePlanModel) {
                  if(hashmap.get(printModel.getCourseId())!=null){
                    List<FeePlanModel> feePlanModelsss =hashmap.get(printModel.getCourseId());
                    feePlanModelsss.add(printModel);
                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                  }else{
                    List<FeePlanModel> feePlanModelsss =new ArrayList<>();
                    feePlanModelsss.add(printModel);
                    hashmap.put(printModel.getCourseId(), feePlanModelsss);
                  }
                }
              }

            }else {

              // With no payment term resolved, the lookup runs with a null term and no seat type.
              List<FeePlanModel> feePlanModel = feePlanDAO.findAmountforBacklogAndAdditional(null, entry.getValue(), paymentTermId,(!parentCourseFlag)?entry.getKey():null,courseStatus,null);
              finalListOfmodel.addAll(feePlanModel);

              for (FeePlanModel printModel : feePlanModel) {
                if(hashmap.get(printModel.getCourseId())!=null){
                  List<FeePlanModel> feePlanModelsss =hashmap.get(printModel.getCourseId());
                  feePlanModelsss.add(printModel);
                  hashmap.put(printModel.getCourseId(), feePlanModelsss);
                }else{
                  List<FeePlanModel> feePlanModelsss =new ArrayList<>();
                  feePlanModelsss.add(printModel);
                  hashmap.put(printModel.getCourseId(), feePlanModelsss);
                }
              }

            }

          }
          // moduleFee is the sum of all plan rows for the course, or for its parent, e.g. 100.0 +
          // 250.5 = 350.5. feePlanRuleId ends as the last row's. Courses with no plan rows get
          // neither key.
          for (Map map : mapList) {
            Long courseId;
            if(map.get("parentCourseId")!=null){
              courseId=(Long) map.get("parentCourseId");
            }else{
              courseId=(Long) map.get("courseId");
            }
            Double tempFeeAmount=0.0;
            List<FeePlanModel> feePlanModel = hashmap.get(courseId);
            if(feePlanModel !=null && feePlanModel.size()>0) {

              for(FeePlanModel fpm : feePlanModel) {
                tempFeeAmount = tempFeeAmount+ fpm.getFeeAmount();
                map.put("feePlanRuleId",fpm.getFeePlanRuleId());
              }
              map.put("moduleFee",tempFeeAmount);
              map.put("studentId",studentId);
            }
          }
        }
      }

    }
    return mapList;
  }

  /**
   * True when the list already holds a variant whose programPeriodSeq has the same parity as the
   * row's. So each course keeps at most one odd-period and one even-period variant. For example,
   * with seq 1 listed, seq 3 gives true and seq 2 gives false. A null programPeriodSeq throws on
   * unboxing.
   */
  private boolean checkIsPeriodVariantAdded(Map map, List<Map> variantList) {
    int programPeriodSeq=(int)map.get("programPeriodSeq");
    for (Map action : variantList) {
      if((int)action.get("programPeriodSeq")%2==0 && programPeriodSeq%2==0) {
        return true;
      }
      else if((int)action.get("programPeriodSeq")%2!=0 &&  programPeriodSeq%2!=0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds "courseId_variantId" keys, e.g. "12_45", in the format matched when choosing the
   * enrolled variant. Null or empty input gives an empty list.
   */
  private List<String> processLstString(List<StudentCourseEnrollment> lstOfStudentCourseEnrollment) {
		List<String> lstCoursePeriod = new ArrayList<>();
		if (lstOfStudentCourseEnrollment != null && !lstOfStudentCourseEnrollment.isEmpty()) {
			for (StudentCourseEnrollment enroll : lstOfStudentCourseEnrollment) {
				lstCoursePeriod.add(enroll.getCourseVariant().getCourse().getId()+"_"+enroll.getCourseVariant().getId().toString());
			}
		}
		return lstCoursePeriod;
	}

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<Long> findAllCourseVariantMappedInBatchAndPeriod(Long periodId, Long sectionId, Long courseVariantId,Long batchId, Long CourseId) {
     return this.programBatchCourseParamameterDAO.findAllCourseVariantMappedInBatchAndPeriod(periodId,  sectionId,  courseVariantId,batchId, CourseId);
  }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentPeriodEligibilityModel getStudentEligibilityReport(Long programId, Long batchId, Long admissionId, Long studentId) {
		
		Map<Integer, List<PeriodBasicModel>> finalMapOfPeriodCourse = new HashMap<>();
		// The insertion order of this map fixes the order of periods in the report. Course order
		// within a period follows HashMap iteration over the "periodId_courseId" keys, not the
		// order of the course list.
		Map<Integer, Map<String, PeriodBasicModel>> periodMap = new LinkedHashMap<>(); 
		StudentPeriodEligibilityModel studentPeriodEligibilityModel = new StudentPeriodEligibilityModel();
	
		//find Student Detail For student currentPeriod and set into studentPeriodEligibilityModel
		ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findStudentCurrentPeriodSection(admissionId);
		// This expects a current-period record for the admission; a null result throws
		// NullPointerException here.
		studentPeriodEligibilityModel.setStudentName(programBatchStudent.getAdmission().getStudent().getPerson().getPrintName());
		studentPeriodEligibilityModel.setStudentLastPeriodName(programBatchStudent.getProgramBatchPeriodConfiguration().getPrintName());
		studentPeriodEligibilityModel.setStudentId(programBatchStudent.getAdmission().getStudent().getCode());
		
		// After the loop, periodIds holds every period of the student in this batch except the
		// current one. The unenrolled courses of those periods are shown as "Backlog".
		List<NameValueModel> periodList = programBatchStudentDAO.findAllProgramBatchByStudentId(null, studentId, null, null, null, batchId, null, null, null, null, null, null, null, null, null, null, null, null, null);
		Set<Long> periodIds = new HashSet<>();

		periodList.stream().forEach(period -> {
			if (!programBatchStudent.getProgramBatchPeriodConfiguration().getId().equals(period.getId())) {
				periodIds.add(period.getId());
			}
		});
		
		Map<String, PeriodBasicModel> mapOfRegularCourseEnrollment = new HashMap<>();
		List<PeriodBasicModel> regularCourseDetailsList = studentCourseEnrollmentDAO.findRegularCourseDetailsByProgramBatchAdmissionId(programId, batchId, admissionId);
		
		regularCourseDetailsList.stream().forEach(periodModel -> {
			// The key is "periodId_courseId". With duplicate rows, the last one read wins.
			PeriodBasicModel model = mapOfRegularCourseEnrollment.put(periodModel.getPeriodId()+"_"+periodModel.getCourseId(), periodModel);
		});
		
		Map<String, PeriodBasicModel> mapOfBacklogCourseEnrollment = new HashMap<>();
		List<PeriodBasicModel> backlogCourseDetailsList = studentCourseEnrollmentDAO.findBacklogCourseDetailsByProgramBatchAdmissionId(programId, batchId, admissionId);
		
		backlogCourseDetailsList.stream().forEach(periodModel -> {
			PeriodBasicModel model = mapOfBacklogCourseEnrollment.put(periodModel.getPeriodId()+"_"+periodModel.getCourseId(), periodModel);
		});
				
		Double programCredits = 0.0;
		List<PeriodBasicModel> programBatchCourseList = programBatchCourseParamameterDAO.findAllCourseByProgramBatchId(programId, batchId);
		List<PeriodBasicModel> programBatchChildCourseList = new ArrayList<>();
		List<PeriodBasicModel> programBatchParentCourseListForDelete = new ArrayList<>();

		Set<Long> electiveCourseIds = new HashSet<>();
		
		for (PeriodBasicModel periodModel : programBatchCourseList) {
			
			if(periodModel.getHasChildCourses()!=null && periodModel.getHasChildCourses()) {
				List<Course> childCourses = courseDAO.findChildCourses(periodModel.getCourseId());
				
				for(Course course : childCourses) {
					PeriodBasicModel newPeriodModel = new PeriodBasicModel();
					try {
						// Commons BeanUtils takes the destination first. If the copy fails, the
						// error is only logged and the child row keeps just the four fields set
						// below.
						BeanUtils.copyProperties(newPeriodModel, periodModel);
					} catch (Exception e) {
						PROGRAMANDCOURSEMODULELOGGER.error(e);
					}
					newPeriodModel.setCourseId(course.getId());
					newPeriodModel.setCourseCode(course.getCourseCode());
					newPeriodModel.setCoursePrintName(course.getNameToBePrinted());
					newPeriodModel.setCourseCredit(course.getCourseCredits());
					
					programBatchChildCourseList.add(newPeriodModel);
				}
				// A parent is replaced only when it has child courses. Its children go to the end
				// of the list, so they are processed after every other row.
				if(!childCourses.isEmpty() && childCourses.size()>0) {
					programBatchParentCourseListForDelete.add(periodModel);
				}
			}
			
		}
		programBatchCourseList.removeAll(programBatchParentCourseListForDelete);
		programBatchCourseList.addAll(programBatchChildCourseList);
		
		Set<String> courseGroupIdList = new HashSet<>();
		Set<String> electiveCourseListForRemove = new HashSet<>();
		Set<Long> backlogClearCourseIds = new HashSet<>();
		Set<Long> optCoursesIds = new HashSet<>();
		
		// Order matters here. courseGroupIdList, electiveCourseIds and optCoursesIds carry state
		// from earlier rows, so a row's status and whether it is kept depend on the rows before
		// it, including the child courses appended at the end. The two branches below differ only
		// in whether the period map already exists, and they have to be kept alike.
		for(PeriodBasicModel periodModel : programBatchCourseList) {
			Map<String, PeriodBasicModel> periodCourseMap = periodMap.get(periodModel.getProgramPeriodSeq());

			if(periodCourseMap!=null) {
				String key = periodModel.getPeriodId()+"_"+periodModel.getCourseId();
				Boolean whetherAdd = true;
				
				if(mapOfRegularCourseEnrollment.containsKey(key)) {
					// Credit is narrowed to float before it is added to the double total, so a
					// credit of 0.1 adds 0.10000000149011612. A null credit on a counted row
					// throws.
					programCredits = programCredits+periodModel.getCourseCredit().floatValue();
					Boolean whetherFailed = mapOfRegularCourseEnrollment.get(key).getWhetherFailed();
					Boolean whetherPassed = mapOfRegularCourseEnrollment.get(key).getWhetherPassed();
					
					if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
						if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())) {
							// A group key seen before, from a placeholder or another enrolled
							// course, is flagged, and the final pass drops that group's
							// placeholder. For example, a placeholder for group 7 in period 3
							// records "3_7"; a later enrolled course of group 7 in period 3 flags
							// "3_7", so only the enrolled rows remain.
							electiveCourseListForRemove.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}else {
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}
						electiveCourseIds.add(periodModel.getCourseGroupId());
					}
					
					if(whetherFailed!=null && whetherFailed){
						
						// optCoursesIds holds course ids already met in an enrolled row earlier in
						// the list, in any period. Meeting the same course again gives "RP/BL" or
						// "Repeat" instead of its first-time status.
						if(optCoursesIds.contains(periodModel.getCourseId())) {
							periodModel.setCourseStatus("RP/BL");
						}else {
							periodModel.setCourseStatus("BL");
							// Only a first-time regular failure copies the failed flag onto the
							// row. The final pass reads that flag to turn the row into "BL/CL".
							periodModel.setWhetherFailed(whetherFailed);
						}
						
					}else {
						if(optCoursesIds.contains(periodModel.getCourseId())) {
							periodModel.setCourseStatus("Repeat");
						}else if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L){
							periodModel.setCourseStatus("EL");
							
						}else {
							periodModel.setCourseStatus("");
							
						}
					}
					if(whetherPassed!=null && whetherPassed) {
						backlogClearCourseIds.add(periodModel.getCourseId());
					}
					
					periodModel.setCourseMarksObtained(mapOfRegularCourseEnrollment.get(key).getCourseMarksObtained());
					optCoursesIds.add(periodModel.getCourseId());
					
				}else if(mapOfBacklogCourseEnrollment.containsKey(key)){
					programCredits = programCredits+periodModel.getCourseCredit().floatValue();
					Boolean whetherFailed = mapOfBacklogCourseEnrollment.get(key).getWhetherFailed();
					Boolean whetherPassed = mapOfBacklogCourseEnrollment.get(key).getWhetherPassed();
					
					if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
						if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())) {
							electiveCourseListForRemove.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}else {
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}
						electiveCourseIds.add(periodModel.getCourseGroupId());
					}
					
					if(optCoursesIds.contains(periodModel.getCourseId())) {
						periodModel.setCourseStatus(whetherFailed!=null && whetherFailed ? "RP/BL" : "Repeat");
					}else if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L){
						periodModel.setCourseStatus("EL/DC");
						
					}else if(whetherFailed!=null && whetherFailed){
						periodModel.setCourseStatus("DC/BL");
						
					}else{
						periodModel.setCourseStatus("DC");
					}
					if(whetherPassed!=null && whetherPassed) {
						backlogClearCourseIds.add(periodModel.getCourseId());
					}
					
					periodModel.setCourseMarksObtained(mapOfBacklogCourseEnrollment.get(key).getCourseMarksObtained());
					optCoursesIds.add(periodModel.getCourseId());
				}else {
					// courses of earlier periods not enrolled yet are listed as backlog
					if(periodIds.contains(periodModel.getPeriodId())) {
						
						if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
							// An unenrolled elective becomes a single "Elective*" placeholder with
							// no code or credit. It is skipped when its period and group were
							// already seen, when the group is flagged for removal, or when the
							// group id appeared in any period before.
							if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
								|| electiveCourseListForRemove.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
								|| electiveCourseIds.contains(periodModel.getCourseGroupId())) {
								whetherAdd = false;
							}
							periodModel.setCourseCode("");
							periodModel.setCoursePrintName("Elective*");
							periodModel.setCourseCredit(null);
							
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
							electiveCourseIds.add(periodModel.getCourseGroupId());
						}
						periodModel.setCourseStatus("Backlog");
					}else {
						if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
							if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
								|| electiveCourseListForRemove.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
								|| electiveCourseIds.contains(periodModel.getCourseGroupId())) {
								whetherAdd = false;
							}
							periodModel.setCourseStatus("EL");
							
							periodModel.setCourseCode("");
							periodModel.setCoursePrintName("Elective*");
							periodModel.setCourseCredit(null);
							
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
							electiveCourseIds.add(periodModel.getCourseGroupId());
						}else {
							// Unenrolled non-elective courses count towards credits only in
							// periods outside periodIds, which includes the current one.
							// Unenrolled courses of earlier periods and placeholders add nothing.
							programCredits = programCredits+periodModel.getCourseCredit().floatValue();
						}						
					}
					
				}
				if(whetherAdd) {
					periodCourseMap.put(periodModel.getPeriodId()+"_"+periodModel.getCourseId(), periodModel);
				}
			}else {
				String key = periodModel.getPeriodId()+"_"+periodModel.getCourseId();
				Boolean whetherAdd = true;
				
				// This is the first row of the period. The new map is stored even when the row is
				// skipped, so a period can stay empty.
				periodCourseMap = new HashMap<>();
				if(mapOfRegularCourseEnrollment.containsKey(key)) {
					programCredits = programCredits+periodModel.getCourseCredit().floatValue();
					Boolean whetherFailed = mapOfRegularCourseEnrollment.get(key).getWhetherFailed();
					Boolean whetherPassed = mapOfRegularCourseEnrollment.get(key).getWhetherPassed();
					
					if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
						if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())) {
							electiveCourseListForRemove.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}else {
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}
						electiveCourseIds.add(periodModel.getCourseGroupId());
					}
					
					if(whetherFailed!=null && whetherFailed){
						if(optCoursesIds.contains(periodModel.getCourseId())) {
							periodModel.setCourseStatus("RP/BL");
						}else {
							periodModel.setCourseStatus("BL");
							periodModel.setWhetherFailed(whetherFailed);
						}
						
					}else {
						if(optCoursesIds.contains(periodModel.getCourseId())) {
							periodModel.setCourseStatus("Repeat");
						}else if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L){
							periodModel.setCourseStatus("EL");
							
						}else {
							periodModel.setCourseStatus("");
							
						}
					}
					if(whetherPassed!=null && whetherPassed) {
						backlogClearCourseIds.add(periodModel.getCourseId());
					}
					periodModel.setCourseMarksObtained(mapOfRegularCourseEnrollment.get(key).getCourseMarksObtained());
					optCoursesIds.add(periodModel.getCourseId());
					
				}else if(mapOfBacklogCourseEnrollment.containsKey(key)){
					programCredits = programCredits+periodModel.getCourseCredit().floatValue();
					Boolean whetherFailed = mapOfBacklogCourseEnrollment.get(key).getWhetherFailed();
					Boolean whetherPassed = mapOfBacklogCourseEnrollment.get(key).getWhetherPassed();
					
					if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
						if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())) {
							electiveCourseListForRemove.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}else {
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
						}
						electiveCourseIds.add(periodModel.getCourseGroupId());
					}
					
					if(optCoursesIds.contains(periodModel.getCourseId())) {
						periodModel.setCourseStatus(whetherFailed!=null && whetherFailed ? "RP/BL" : "Repeat");
					}else if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L){
						periodModel.setCourseStatus("EL/DC");
						
					}else if(whetherFailed!=null && whetherFailed){
						periodModel.setCourseStatus("DC/BL");
						
					}else{
						periodModel.setCourseStatus("DC");
					}
					if(whetherPassed!=null && whetherPassed) {
						backlogClearCourseIds.add(periodModel.getCourseId());
					}
					periodModel.setCourseMarksObtained(mapOfBacklogCourseEnrollment.get(key).getCourseMarksObtained());
					optCoursesIds.add(periodModel.getCourseId());
				}else {
					// courses of earlier periods not enrolled yet are listed as backlog
					if(periodIds.contains(periodModel.getPeriodId())) {
						
						if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
							if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
									|| electiveCourseListForRemove.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
									|| electiveCourseIds.contains(periodModel.getCourseGroupId())) {
								whetherAdd = false;
							}
							periodModel.setCourseCode("");
							periodModel.setCoursePrintName("Elective*");
							periodModel.setCourseCredit(null);
							
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
							electiveCourseIds.add(periodModel.getCourseGroupId());
						}
						periodModel.setCourseStatus("Backlog");
					}else {
						if(periodModel.getCourseGroupId()!=null && periodModel.getCourseGroupId()>0L) {
							if(courseGroupIdList.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
									|| electiveCourseListForRemove.contains(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId())
									|| electiveCourseIds.contains(periodModel.getCourseGroupId())) {
								whetherAdd = false;
							}
							periodModel.setCourseStatus("EL");
							
							periodModel.setCourseCode("");
							periodModel.setCoursePrintName("Elective*");
							periodModel.setCourseCredit(null);
							
							courseGroupIdList.add(periodModel.getPeriodId()+"_"+periodModel.getCourseGroupId());
							electiveCourseIds.add(periodModel.getCourseGroupId());
						}else {
							programCredits = programCredits+periodModel.getCourseCredit().floatValue();							
						}						
					}
					
				}
				if(whetherAdd) {
					periodCourseMap.put(key, periodModel);
				}
				periodMap.put(periodModel.getProgramPeriodSeq(), periodCourseMap);
			}
			
			// Skipped rows get this default too, so every row of the course list leaves the loop
			// with a non-null status.
			if(periodModel.getCourseStatus()==null) {
				periodModel.setCourseStatus("");
			}
			
		}
		List<PeriodBasicModel> repeatCourseDetailsList = studentCourseEnrollmentDAO.findRepeatCourseDetailsByProgramBatchAdmissionId(programId, batchId, admissionId);
		// Repeat enrollments come as extra rows, and their credit is added on top of what the
		// course list already counted. A row with the same period and course key replaces the one
		// built above. Only failed rows get a status here; the empty default set above does not
		// reach these rows.
		for (PeriodBasicModel periodModel : repeatCourseDetailsList) {
			
			programCredits = programCredits+periodModel.getCourseCredit().floatValue();
			
			if(periodModel.getWhetherFailed()!=null && periodModel.getWhetherFailed()) {
				periodModel.setCourseStatus("RP/BL");
			}else if(periodModel.getWhetherPassed()!=null && periodModel.getWhetherPassed()) {
				backlogClearCourseIds.add(periodModel.getCourseId());
			}
			
			Map<String, PeriodBasicModel> periodCourseMap = periodMap.get(periodModel.getProgramPeriodSeq());
			if(periodCourseMap!=null) {
				periodCourseMap.put(periodModel.getPeriodId()+"_"+periodModel.getCourseId(), periodModel);
			}else {
				periodCourseMap = new HashMap<>();
				periodCourseMap.put(periodModel.getPeriodId()+"_"+periodModel.getCourseId(), periodModel);
				periodMap.put(periodModel.getProgramPeriodSeq(), periodCourseMap);
			}
			
		}
		
		Set<Integer> mapKey = new LinkedHashSet<>();
		List<PeriodBasicModel> modelListForRemove = new ArrayList<>(); 
		
		periodMap.entrySet().stream().forEach(perMap -> {
			mapKey.add(perMap.getKey());
			perMap.getValue().entrySet().stream().forEach(periodCourseMap -> {
				
				List<PeriodBasicModel> models = finalMapOfPeriodCourse.get(perMap.getKey());
				if(models!=null) {
					models.add(periodCourseMap.getValue());
				}else {
					models = new ArrayList<>();
					models.add(periodCourseMap.getValue());
					finalMapOfPeriodCourse.put(perMap.getKey(), models);
				}
				
				// This walks the whole period list each time a course is added, so rows are
				// checked again. The outcome is the same, since both updates give the same result
				// on a repeat.
				for(PeriodBasicModel period : models) {
					// Placeholders are recognised only by the print name "Elective*", so that text
					// must match the one set above. A grouped course with a null print name throws
					// here.
					if(period.getCourseGroupId()!=null && period.getCoursePrintName().equalsIgnoreCase("Elective*") && electiveCourseListForRemove.contains(period.getPeriodId()+"_"+period.getCourseGroupId())) {
						modelListForRemove.add(period);
					}
					
					// A failed row whose course id was passed in any regular, backlog or repeat
					// enrollment becomes "BL/CL". This also replaces "RP/BL" on repeat rows.
					if(backlogClearCourseIds.contains(period.getCourseId())) {
						if(period.getWhetherFailed()!=null && period.getWhetherFailed()) {
							period.setCourseStatus("BL/CL");
						}
					}
				}
				models.removeAll(modelListForRemove);
				
			});
		});
		// map period list according to sequence number
		Map<Integer, List<PeriodBasicModel>> sequencialMap = new LinkedHashMap<>();
		Integer sequenceCount = 1;
		// Periods are renumbered 1..n in the order first met, dropping programPeriodSeq: sequences
		// 2, 3 and 5 become keys 1, 2 and 3. A period whose every row was skipped has no list and
		// maps to null.
		for(Integer sequence : mapKey) {
			sequencialMap.put(sequenceCount++, finalMapOfPeriodCourse.get(sequence));
		}
		NameValueModel nameValueModel = evaluationProgramRankDAO.findCGPAByBatchAdmissionId(batchId, admissionId);
		List<Map<Integer, List<PeriodBasicModel>>> lstOfPeriodModel = new ArrayList<>();
		lstOfPeriodModel.add(sequencialMap);
		studentPeriodEligibilityModel.setProgramCredits(programCredits);
		// CGPA stays unset when no rank row exists for the batch and admission.
		if(nameValueModel!=null) {
			studentPeriodEligibilityModel.setProgramCGPA(nameValueModel.getDoubleValue()!=null ? nameValueModel.getDoubleValue() : null);
		}
		studentPeriodEligibilityModel.setLstOfPeriodModel(lstOfPeriodModel);
		
		return studentPeriodEligibilityModel;
	}

/**
 * Service over program, batch and course parameterization. It mostly passes calls to the DAO
 * inside read-only transactions, and adds logic only for the eligibility PDF, the yearly course
 * group limits and the course variant list.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] generateStudentEligibilityReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams =  exportDocumentData.getReportParams();
		// Spaces become underscores and slashes become hyphens, then the regex turns hyphens and +
		// . ^ : , into underscores. So a slash ends up as an underscore too: "Term 1/2: A.B"
		// becomes "Term_1_2__A_B".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ","_").replace("/","-").replaceAll("[-+.^:,]","_"));

		Long programId = null;
		Long batchId = null;
		Long admissionId = null;
		Long studentId = null;
		if(formDataParams.get("programId") != null){
			programId = Long.valueOf((String) formDataParams.get("programId"));
		}
		if(formDataParams.get("batchId") != null){
			batchId = Long.valueOf((String) formDataParams.get("batchId"));
		}
		if (formDataParams.get("admissionId") != null) {
			admissionId = Long.valueOf((String) formDataParams.get("admissionId"));
		}
		if(formDataParams.get("studentId") != null){
			// studentId must arrive as an Integer, while the other ids arrive as Strings. Any
			// other type throws ClassCastException.
			studentId = (long) ((Integer) formDataParams.get("studentId")).intValue();
		}
		// The single model is wrapped in a one-element list because the sub-report takes a list of
		// rows.
		StudentPeriodEligibilityModel studentPeriodEligibilityModel = getStudentEligibilityReport(programId, batchId, admissionId, studentId);
		List<StudentPeriodEligibilityModel> enrollmentSummaryReportModelList = new ArrayList<>();
		enrollmentSummaryReportModelList.add(studentPeriodEligibilityModel);

		Map<String,Object> reportParams = new HashMap<>();
		// The incoming params were read into formDataParams above, before being replaced with an
		// empty map. The original values still reach the template as a separate argument.
		exportDocumentData.setReportParams(reportParams);

		List<SubReport> listForCommonReport = new ArrayList<>();

		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.addAll(enrollmentSummaryReportModelList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, formDataParams,listForCommonReport);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteriaForObeSortByPeriodId(Long academyLocationId, Long programId, Long batchId, Long periodId, Long sectionId, String name,List<Long> periodIds){
		return programBatchCourseParamameterDAO.findAllCourseByCriteriaForObeSortByPeriodId(academyLocationId,programId,batchId,periodId,sectionId,name,periodIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long,Set<Long>> getPeriodIdWithCourseVariants(List<Long> periodIds){

		// Periods whose lookup is null or empty get no entry, so callers must handle a missing
		// key. Repeated course variant ids collapse in the set.
		Map<Long,Set<Long>> map= new HashMap<>();
		for (Long periodId: periodIds) {
			List<Long> list = programBatchCourseParamameterDAO.findCourseParameterByPeriod(periodId);

			if(list!=null && !list.isEmpty() ){
				map.put(periodId, new HashSet<Long>(list));
			}
		}
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findParameterizationByCriteria(List<Long> academyLocationIdList, Long academicTermId,
																		List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, Long departmentId, Long subDeptId, Long courseCategory) {
		return programBatchCourseParamameterDAO.findParameterizationByCriteria(academyLocationIdList, academicTermId,
				batchIdList, periodIdList, courseIdList, departmentId, subDeptId, courseCategory);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParameterizationModel> getCourseParameterization(Long periodId, String sectionType) {
		return programBatchCourseParamameterDAO.getCourseParameterization(periodId, sectionType);
	}

	@Override
	public List<ProgramBatchCourseParam> getParameterizationDetailBySelection(Long courseId, List<Long> academyLocationIds) {
		return programBatchCourseParamameterDAO.getParameterizationDetailBySelection(courseId, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCourseVariantList> findParamCoursesAndVariantsByAcademicTerm(List<Long> acaademyLocationIdList, List<Long> acaademicTermIdList, List<Long> courseIdList, String qry, String courseName) {
		return programBatchCourseParamameterDAO.findParamCoursesAndVariantsByAcademicTerm(acaademyLocationIdList,acaademicTermIdList,courseIdList,qry,courseName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCoursesByAcademicTermAndFaculty(Long academicTermId, Long facultyId, List<Long> batchIdList, String name) {
		return programBatchCourseParamameterDAO.findAllCoursesByAcademicTermAndFaculty(academicTermId, facultyId, batchIdList, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchCourseParam> findAllProgramBatchCourseParamByCouseVariantIds(Set<Long> periodIds, Set<Long> courseVariantIds, Boolean isCurrentPeriod) {
		return programBatchCourseParamameterDAO.findAllProgramBatchCourseParamByCouseVariantIds(periodIds,courseVariantIds,isCurrentPeriod);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findProgramBatchForPBSSessionTopicMapping(List<Long> academyLocationIdList, Long academicTermId, String programName,  Long facultyId) {
		return programBatchCourseParamameterDAO.findProgramBatchForPBSSessionTopicMapping(academyLocationIdList, academicTermId, programName, facultyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCoursesForPBSSessionTopicMapping(Long academicTermId, List<Long> batchIdList, List<Long> periodIdList, Long facultyId, String name) {
		return programBatchCourseParamameterDAO.findAllCoursesForPBSSessionTopicMapping(academicTermId, batchIdList, periodIdList, facultyId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPeriodsForPBSSessionTopicMapping(Long academicTermId, List<Long> batchIdList, Long facultyId) {
		return programBatchCourseParamameterDAO.findAllPeriodsForPBSSessionTopicMapping(academicTermId, batchIdList, facultyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findParameterizedCourseSections(List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList, String qry, String courseMarksGrades) {
		return programBatchCourseParamameterDAO.findParameterizedCourseSections(batchIdList, periodIdList, courseIdList, qry, courseMarksGrades);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long,ProgramBatchCourseParam> findByCourseIdBatchIds(Long courseId, Set<Long> batchIds) {
		return programBatchCourseParamameterDAO.findByCourseIdBatchIds(courseId,batchIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllCoursesForRegistrationOptionalMandatory(Long batchId, List<Long> periodIds, Long sectionId, Boolean whetherOptional) {
		// whetherOptional is unboxed, so a null value throws NullPointerException.
		return programBatchCourseParamameterDAO.findAllCoursesForRegistration(batchId,periodIds,sectionId,null, whetherOptional.booleanValue(),null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseGroup> findCourseGroupDetailsYearly(Long batchId, List<Long> periodIdList, Long admissionId) {
		List<CourseGroup> returnList = new ArrayList<>();
		List<Long> periodCourseGroupIds= programCoursePeriodDAO.findCourseGroupIdListByYearly(batchId,periodIdList);
		if(periodCourseGroupIds!=null  && !periodCourseGroupIds.isEmpty()) {
			// The rows cover the whole batch and admission, so only groups in the yearly period
			// list are kept below.
			List<Map> courseGroupList=programBatchCourseParamameterDAO.findCourseGroupDetails(batchId,null,admissionId);
			Map<Long,Float> mandatoryCompletedList=programBatchCourseParamameterDAO.findCompletedCoursesOfGroup(batchId,null,admissionId,true);
			Map<Long,Float> optioanlCompletedList=programBatchCourseParamameterDAO.findCompletedCoursesOfGroup(batchId,null,admissionId,false);
			Map<Long,CourseGroup> finalMap =new HashMap<>();
			Map<Long,Long>  groupCourseList=new HashMap<>();
			Set<CourseGroupsCourse> courseGroupsCourseSet=null;
			CourseGroup courseGroup = null;
			for(Map map: courseGroupList) {
				if(periodCourseGroupIds.contains((Long)map.get("courseGroupId"))) {
					// Only the first row of a group builds its CourseGroup and loads its courses.
					// Later rows only record their course-to-group link.
					if(finalMap.get((Long)map.get("courseGroupId")) == null) {
						courseGroup = new CourseGroup();
						courseGroup.setId((Long)map.get("courseGroupId"));
						courseGroup.setGroupName((String)map.get("groupName"));
						courseGroup.setMinCourses((Integer)map.get("minCourses"));
						courseGroup.setMaxCourses((Integer)map.get("maxCourses"));
						if(map.get("byPassRule") != null){
							// When byPassRule is null, the group keeps the default of CourseGroup.
							courseGroup.setByPassRules((boolean) map.get("byPassRule"));
						}
						courseGroup.setOptionalMaxCourses((Integer)map.get("optionalMaxCourses"));
						courseGroup.setOptionalMinCourses((Integer)map.get("optionalMinCourses"));
						courseGroup.setMaxCredits((Float)map.get("maxCredits"));
						courseGroup.setMinCredits((Float)map.get("minCredits"));
						courseGroup.setMinCourseEnrollment((Integer)map.get("minCourseEnrollment"));
						courseGroup.setMaxCourseEnrollment((Integer)map.get("maxCourseEnrollment"));
						List<CourseGroupsCourse> courseGroupsCourse=courseGroupsCourseDAO.findByCriteria(null,(Long)map.get("courseGroupId"));
						courseGroupsCourseSet = new HashSet<>(courseGroupsCourse);
						courseGroup.setCourseGroupsCourse(courseGroupsCourseSet);
						finalMap.put((Long)map.get("courseGroupId"), courseGroup);
					}
					// A course listed under several groups is charged only to the last group that
					// appears in the rows.
					groupCourseList.put((Long)map.get("courseId"), (Long)map.get("courseGroupId"));
				}
			}
			// Reduce the group limits by the courses (and their credits) the student has already completed
			for(Long courseId :mandatoryCompletedList.keySet()) {
				Long groupId = groupCourseList.get(courseId);
				if(groupId != null) {
					CourseGroup group = finalMap.get(groupId);
					// Each completed course lowers the counts by one and the credits by that
					// course's credits, with no floor at zero. For example, max 5, min 2 and max
					// credits 20, less one completed 4-credit course, gives 4, 1 and 16.
					group.setMaxCourses(group.getMaxCourses()-1);
					group.setMinCourses(group.getMinCourses()-1);
					group.setMinCourseEnrollment(group.getMinCourseEnrollment()-1);
					group.setMaxCourseEnrollment(group.getMaxCourseEnrollment()-1);
					group.setMaxCredits(group.getMaxCredits()-mandatoryCompletedList.get(courseId));
					group.setMinCredits(group.getMinCredits()-mandatoryCompletedList.get(courseId));
				}
			}
			for(Long courseId :optioanlCompletedList.keySet()) {
				Long groupId = groupCourseList.get(courseId);
				if(groupId != null) {
					CourseGroup group = finalMap.get(groupId);
					// Optional completions also lower the optional counters, which mandatory
					// completions leave untouched.
					group.setMaxCourses(group.getMaxCourses()-1);
					group.setMinCourses(group.getMinCourses()-1);
					group.setOptionalMaxCourses(group.getOptionalMaxCourses()-1);
					group.setOptionalMinCourses(group.getOptionalMinCourses()-1);
					group.setMinCourseEnrollment(group.getMinCourseEnrollment()-1);
					group.setMaxCourseEnrollment(group.getMaxCourseEnrollment()-1);
					group.setMaxCredits(group.getMaxCredits()-optioanlCompletedList.get(courseId));
					group.setMinCredits(group.getMinCredits()-optioanlCompletedList.get(courseId));
				}
			}
			// The HashMap gives the groups in no defined order.
			for(Long groupId : finalMap.keySet()) {
				returnList.add(finalMap.get(groupId));
			}
			return returnList;
		}
		// Returns an empty list when the yearly lookup finds no groups.
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<CourseVariantIntegrationModel> getCourseVariantList(String courseCode, Long programIntakePeriodId, String intakeYear) {
		List<CourseVariantIntegrationModel> courseVariantIntegrationModels = programBatchCourseParamameterDAO.getCourseVariantList(courseCode,programIntakePeriodId,intakeYear);
		if(courseVariantIntegrationModels!=null && !courseVariantIntegrationModels.isEmpty()){
			// Variants that have a parent course take over the parent's names, language and type
			courseVariantIntegrationModels.stream().forEach(action-> {
				// Only a positive parent id counts as having a parent.
				if(action.getParentCourseId()!=null && action.getParentCourseId()>0){
					action.setCourseNameAfr(action.getParentCourseNameAfr());
					action.setCourseNameEng(action.getCourseNameEng());
					action.setCourseNameXho(action.getParentCourseNameXho());
					action.setLanguage(action.getParentCourseLanguage());
					action.setCourseTypeCode(action.getParentCourseTypeCode());
					action.setCourseTypeValue(action.getParentCourseTypeValue());
				}
				// A non-null component type overrides the component code.
				if(action.getComponentType()!=null){
					action.setComponentCode(action.getComponentType());
				}
			});
		}
		Map<Long, Set<String>> map = new HashMap<>();
		Set<Long> paramIds = new HashSet<>();

		List<CourseVariantIntegrationModel> list = new ArrayList<>();

		// Collect the languages per course and keep one model per parameter id
		if (courseVariantIntegrationModels!=null && !courseVariantIntegrationModels.isEmpty()) {
			courseVariantIntegrationModels.stream()
					.forEach(model -> {

						// Languages are gathered from every row of a course, including rows whose
						// parameter id is dropped below.
						if(model.getLanguage()!=null){
							if (!map.containsKey(model.getCourseId())) {
								Set<String> set = new HashSet<String>();
								set.add(model.getLanguage());
								map.put(model.getCourseId(), set);
							}else{
								map.get(model.getCourseId()).add(model.getLanguage());
							}
						}
						// The first row for each parameter id is kept. Later rows with the same id
						// only add their language.
						if (!paramIds.contains(model.getParamId())) {
							list.add(model);
							paramIds.add(model.getParamId());
						}

					});
		}

		// Every kept model of a course gets the same shared Set of languages.
		list.stream().forEach(action-> {
			if (map.containsKey(action.getCourseId())) {
				action.setInstructionLanguages(map.get(action.getCourseId()));
			}
		});

		Set<CourseVariantIntegrationModel> lst= new HashSet<>();
		if(list!=null && !list.isEmpty()){
			// The HashSet drops any models that compare equal and does not keep the order from the
			// DAO. With no rows the result is an empty set, not null.
			lst=new HashSet(list);
		}

		return lst;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSModule> findSucceedingProgramCourseByCourseId(Long courseId) {
		return programBatchCourseParamameterDAO.findSucceedingProgramCourseByCourseId(courseId);
	}

/**
 * Service for program-batch course parameters. Most methods pass straight through to the DAO; two
 * build results: the additional-course list, and the requisite sets attached to enrolment rows.
 */

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSAdditionalCourse> findAdditionalCourses(List<Long> periodIds, Long periodId, String name,
			Long admissionid, Long page, int limit, String sort, Boolean isRequestEditable) {
		List<WSAdditionalCourse> listForAdditionalCourse = new ArrayList<>();
		List<WSAdditionalCourse> finalLstForAdditionalCourse = new ArrayList<>();
		// May be null. The DAO queries below then receive null, and the academic-term query
		// further down is skipped.
		Long academicTermId = programBatchPeriodConfigurationDAO.findCurrentAcademicTermByPeriodId(periodId);
		DataListCriteria dataListCriteria = null;
		// Paging applies only when page is non-null and limit is non-zero. Each of the three paged
		// queries gets the same criteria on its own, and the academic-term query is unpaged, so
		// the merged list can hold more rows than limit.
		if (page != null && limit != 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		}

		List<WSAdditionalCourse> findAdditionalCourseLst = programBatchCourseParamameterDAO
				.findAdditionalCourses(periodIds, academicTermId, name, admissionid, dataListCriteria);

		List<WSAdditionalCourse> findOptionalAdditionalCourseLst = programBatchCourseParamameterDAO
				.findOptionalAdditionalCourses(periodIds, academicTermId, name, dataListCriteria);

		List<WSAdditionalCourse> findAdditionalCoursesAddedLst = programBatchCourseParamameterDAO
				.findAdditionalCoursesAdded(academicTermId, name, dataListCriteria);

		List<Long> courseVariantIds = studentCourseEnrollmentDAO.getEnrolledCoursedByAmissionId(admissionid, periodIds);

		// The add order decides which row is met first per course. The second loop takes
		// course-level fields such as name, optional flag and section from that first row.
		listForAdditionalCourse.addAll(findAdditionalCourseLst);
		listForAdditionalCourse.addAll(findAdditionalCoursesAddedLst);
		listForAdditionalCourse.addAll(findOptionalAdditionalCourseLst);

		if (academicTermId != null) {
			List<WSAdditionalCourse> allCoursesByAcademicTerm = programBatchCourseParamameterDAO
					.findAllCourseVariantsByAcademicTerm(academicTermId, name);
			listForAdditionalCourse.addAll(allCoursesByAcademicTerm);
		}
		// Editable requests keep variants the student is already enrolled in. Otherwise those
		// variant ids are removed before grouping.
		if (isRequestEditable != null && isRequestEditable) {
			finalLstForAdditionalCourse = listForAdditionalCourse;
		} else {
			finalLstForAdditionalCourse = listForAdditionalCourse.stream()
					.filter(x -> !(courseVariantIds.contains(x.getCourseVarientId()))).collect(Collectors.toList());
		}

		// Groups variant rows by course id. Whether repeated rows from different queries collapse
		// depends on WSAdditionalCourseVariant's equality.
		Map<Long, Set<WSAdditionalCourseVariant>> mapList = new HashMap<>();

		for (WSAdditionalCourse WSAdditionalCourse : finalLstForAdditionalCourse) {
			if (mapList.containsKey(WSAdditionalCourse.getCourseId())) {
				Set<WSAdditionalCourseVariant> setCourseVariant = mapList.get(WSAdditionalCourse.getCourseId());
				WSAdditionalCourseVariant wsAdditionalCourseVariant = new WSAdditionalCourseVariant();
				wsAdditionalCourseVariant.setSectionId(WSAdditionalCourse.getSectionId());
				wsAdditionalCourseVariant.setCourseVarientId(WSAdditionalCourse.getCourseVarientId());
				wsAdditionalCourseVariant.setCourseVarientCode(WSAdditionalCourse.getCourseVarientCode());
				wsAdditionalCourseVariant.setPeriodId(WSAdditionalCourse.getPeriodId());
				wsAdditionalCourseVariant.setProgramPeriodSeq(WSAdditionalCourse.getProgramPeriodSeq());
				wsAdditionalCourseVariant.setAcademicTermId(WSAdditionalCourse.getAcademicTermId());
				wsAdditionalCourseVariant.setBillingCreditHours(WSAdditionalCourse.getBillingCreditHours());
				setCourseVariant.add(wsAdditionalCourseVariant);
			} else {
				Set<WSAdditionalCourseVariant> wsAdditionalCourseVariantLst = new HashSet<>();
				WSAdditionalCourseVariant wsAdditionalCourseVariant = new WSAdditionalCourseVariant();
				wsAdditionalCourseVariant.setSectionId(WSAdditionalCourse.getSectionId());
				wsAdditionalCourseVariant.setCourseVarientId(WSAdditionalCourse.getCourseVarientId());
				wsAdditionalCourseVariant.setCourseVarientCode(WSAdditionalCourse.getCourseVarientCode());
				wsAdditionalCourseVariant.setPeriodId(WSAdditionalCourse.getPeriodId());
				wsAdditionalCourseVariant.setProgramPeriodSeq(WSAdditionalCourse.getProgramPeriodSeq());
				wsAdditionalCourseVariant.setAcademicTermId(WSAdditionalCourse.getAcademicTermId());
				wsAdditionalCourseVariant.setBillingCreditHours(WSAdditionalCourse.getBillingCreditHours());
				wsAdditionalCourseVariantLst.add(wsAdditionalCourseVariant);

				mapList.put(WSAdditionalCourse.getCourseId(), wsAdditionalCourseVariantLst);
			}
		}
		List<WSAdditionalCourse> finalAdditionalCourseList = new ArrayList<>();
		List<Long> courseIds = new ArrayList<>();
		WSAdditionalCourse wsCourses = null;
		// Emits each course once, in order of first appearance, with the variant set built above.
		for (WSAdditionalCourse WSAdditionalCourse : finalLstForAdditionalCourse) {
			if (!courseIds.contains(WSAdditionalCourse.getCourseId())) {
				wsCourses = new WSAdditionalCourse();
				wsCourses.setCourseId(WSAdditionalCourse.getCourseId());
				wsCourses.setCourseName(WSAdditionalCourse.getCourseName());
				wsCourses.setCourseCode(WSAdditionalCourse.getCourseCode());
				wsCourses.setCourseCredits(WSAdditionalCourse.getCourseCredits());
				wsCourses.setWhetherOptional(WSAdditionalCourse.getWhetherOptional());
				wsCourses.setAssignSectionType(WSAdditionalCourse.getAssignSectionType());
				wsCourses.setSectionId(WSAdditionalCourse.getSectionId());
				Set<WSAdditionalCourseVariant> setCourseVariant = mapList.get(WSAdditionalCourse.getCourseId());
				wsCourses.setWsAdditionalCourseVariantLst(setCourseVariant);
				courseIds.add(WSAdditionalCourse.getCourseId());
				if (setCourseVariant != null && !setCourseVariant.isEmpty()) {
					finalAdditionalCourseList.add(wsCourses);
				}
			}
		}

		return finalAdditionalCourseList;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> findAllBacklogCoursesIds(Long academicTermId, Long programId, Long batchId, List<Long> periodIds,
			Long sectionId, Long admissionId, String courseName, boolean whetherSave,
			List<WSCourseForStudentEnrollment> userSelectionList, Long selectedCourseId, Boolean allowRepeatCourses,
			Long studentId) {
		return programBatchCourseParamameterDAO.findAllBacklogCoursesIds(academicTermId, programId, batchId, periodIds,
				sectionId, courseName, selectedCourseId, admissionId, allowRepeatCourses);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Map<Long, Map> findBillingCreditsByBatchPeriodCourseIds(List<Long> batchId, List<Long> periodIds,
			List<Long> courseIds) {
		return programBatchCourseParamameterDAO.findBillingCreditsByBatchPeriodCourseIds(batchId, periodIds, courseIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCourseEnrollWithPayment> checkCourseRequisiteConditionForStudentResponsivePortal(Long batchId,
			List<WSCourseEnrollWithPayment> wsCourseEnrollWithPaymentList, List<Long> courseIds) {

		List<NameValueModel> isRequisiteEnableList = batchCourseRequisiteDAO.whetherRequisiteEnable(batchId, courseIds);

		// Collectors.toMap throws if a course id appears twice or a check value is null.
		Map<Long, Boolean> isRequisiteEnableMap = isRequisiteEnableList.stream()
				.collect(Collectors.toMap(NameValueModel::getId, NameValueModel::getCheck));

		List<NameValueModel> coRequisitesModels = courseRequisiteDAO.getCoRequisitesCourses(courseIds);
		// Keyed by course id, then by requisite type, the secondValue such as "CO_REQUISITE".
		// groupingBy throws on a null key at either level.
		Map<Long, Map<String, Set<NameValueModel>>> courseRequisitesMap = coRequisitesModels.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId, Collectors
						.groupingBy(NameValueModel::getSecondValue, Collectors.toSet())));

		List<Map> dependentMapList = courseRequisiteDAO.getDependentCoRequisitesCourses(batchId, courseIds);
		batchCourseRequisiteDAO.getDependentBatchCoRequisitesCourses(batchId, courseIds);

		List<NameValueModel> dependentCoRequisitesModels1 = dependentMapList.stream().map(m -> {
			NameValueModel model = new NameValueModel();
			// A missing flag counts as true.
			Boolean isOptional = m.get("secondCheck") != null ? (Boolean) m.get("secondCheck") : true;
			Boolean isOptionalSecond = m.get("whetherAllowed") != null ? (Boolean) m.get("whetherAllowed") : true;
			// The "id" and "secondId" values must be BigInteger here. Another type fails the cast,
			// and null fails the unboxing.
			model.setId(((BigInteger) m.get("id")).longValue());
			model.setSecondId(((BigInteger) m.get("secondId")).longValue());
			model.setCode((String) m.get("code"));
			model.setValue((String) m.get("value"));
			model.setSecondValue((String) m.get("secondValue"));
			model.setSecondCheck(isOptional);
			model.setWhetherAllowed(isOptionalSecond);
			return model;
		}).collect(Collectors.toList());

		Map<Long, Map<String, Set<NameValueModel>>> dependentCourseRequisitesMap = dependentCoRequisitesModels1.stream()
				.collect(Collectors.groupingBy(NameValueModel::getId, Collectors
						.groupingBy(NameValueModel::getSecondValue, Collectors.toSet())));

		// A course linked to a course that has its own requisite setting skips the requisite check
		coRequisitesModels.forEach(model -> {
			if (isRequisiteEnableMap.containsKey(model.getId())) {
				isRequisiteEnableMap.put(model.getSecondId(), false);
			}
		});

		// Both passes must finish before the loop, so that disabled linked courses are seen there.
		// A linked course is set to false even if it had its own setting of true.
		dependentCoRequisitesModels1.forEach(model -> {
			if (isRequisiteEnableMap.containsKey((model.getId()))) {
				isRequisiteEnableMap.put(model.getSecondId(), false);
			}
		});

		Map coRequistMap = null;

		for (WSCourseEnrollWithPayment wsCourseEnrollWithPayment : wsCourseEnrollWithPaymentList) {
			// A fresh map per row keeps rows from sharing one mutable map.
			coRequistMap = new HashMap<>();
			Long courseId = wsCourseEnrollWithPayment.getCourseId();
			// No entry means no batch setting, and the check still applies. Rows set to false keep
			// their current compulsory set untouched.
			if (isRequisiteEnableMap.get(courseId) == null || isRequisiteEnableMap.get(courseId) == true) {
				// Direct requisites win. Dependent ones are used only when the course has none of
				// its own, and only their CO_REQUISITE group.
				if (courseRequisitesMap.get(courseId) != null) {
					if (courseRequisitesMap.get(courseId).get("CO_REQUISITE") != null) {
						coRequistMap.put("compulsoryList", courseRequisitesMap.get(courseId).get("CO_REQUISITE"));
					}
					if (courseRequisitesMap.get(courseId).get("MUTUALLY_EXCLUSIVE") != null) {
						coRequistMap.put("mutualExclusionList",
								courseRequisitesMap.get(courseId).get("MUTUALLY_EXCLUSIVE"));
					}
				} else if (dependentCourseRequisitesMap.get(courseId) != null) {
					if (dependentCourseRequisitesMap.get(courseId).get("CO_REQUISITE") != null) {
						coRequistMap.put("compulsoryList",
								dependentCourseRequisitesMap.get(courseId).get("CO_REQUISITE"));

					}
				}
				wsCourseEnrollWithPayment.setCompulsorySet(coRequistMap);
			}
		}
		return wsCourseEnrollWithPaymentList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchCourseParam findAllDetailsByCVIDAndPeriodID(Long courseVariantId, Long periodId) {
		return programBatchCourseParamameterDAO.findAllDetailsByCVIDAndPeriodID(courseVariantId, periodId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> findAllRepeatCoursesIdsForTransferdStudent(Long studentId, Boolean isOnlyPassedCourseIds,
			List<Long> periodIds) {

		List<Long> passedCourseIds = null, repeatCourseIds = null;

		if (studentId != null) {
			passedCourseIds = programBatchCourseParamameterDAO.findAllPassedCoursesIdsForTransferdStudent(studentId,
					periodIds);
			// Passed ids alone are returned without running the repeat query. Otherwise they feed
			// it.
			if (isOnlyPassedCourseIds == true) {
				return passedCourseIds;
			} else {
				repeatCourseIds = programBatchCourseParamameterDAO.findAllRepeatCoursesIdsForTransferdStudent(
						passedCourseIds, studentId, periodIds);
			}

		}
		// Null when studentId is null.
		return repeatCourseIds;
	}

	@Override
	public NameValueModel getCourseCreditAndCutOffMarks(Long courseVarientId, Long periodId) {
		return programBatchCourseParamameterDAO.getCourseCreditAndCutOffMarks(courseVarientId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransferCreditParamModel> findParameterizationForTransferCredit(Long batchId, Integer periodSequence) {
		return programBatchCourseParamameterDAO.findParameterizationForTransferCredit(batchId, periodSequence);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Set<Long>> findAllCourseVariantsByPeriodsAndBatchId(Long batchId, Long periodId, Set<Long> admIds,
			List<Long> cvsIds) {
		return programBatchCourseParamameterDAO.findAllCourseVariantsByPeriodsAndBatchId(batchId, periodId, admIds,
				cvsIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Map> findBillingCreditsByBatchPeriodAdditionalCourse(List<Long> batchId, List<Long> periodIds,
			List<Long> courseIds) {
		return programBatchCourseParamameterDAO.findBillingCreditsByBatchPeriodAdditionalCourse(batchId, periodIds,
				courseIds);
	}

	@Override
	public List<Long> findAllRepeatCoursesIdsForTransferdStudent(Long studentId) {
		return null;
	}

    /**
     * Evaluates a LOGICAL prerequisite stored as JSON against the student's marks. Each group is
     * met when any one of its modules reaches its MIN, and the check passes only when every group
     * is met. For groups [[A min 40, B min 50], [C min 60]] and marks A=35, B=55, C=70, the result
     * is true. With C=58 the result is false and map receives "PreReqJson" -> " C / <value of C>".
     */
    private Boolean checkCoursePreRequisitesJson(CourseRequisiteCriteria courseRequisiteCriteria, Map<Long, String> courseMap, Map<Long, Double> effectiveMarks, Map<Long, String> effectiveGrade, Map map) {
        Boolean returnVal = null;
        // Any other criteria type, or a null or empty JSON, skips the check and returns null, so
        // callers must tell null (not evaluated) apart from false (not met). getCriteriaType()
        // must not be null here.
        if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL") && courseRequisiteCriteria.getAdditionalCriteriaPreReq() != null && !courseRequisiteCriteria.getAdditionalCriteriaPreReq().isEmpty()) {
            List<String> courseCodeList = new ArrayList<>();
            List<List<NameValueModel>> returnList = new ArrayList<>();
            JSONArray array = new JSONArray();
            JSONParser parser = new JSONParser(448);
            try {
                // The expected shape is [ { "MODULES": { "MODULE": [ ... ] } } ]. A document of
                // another shape fails on the casts or lookups below, not with the validation
                // exception.
                array = (JSONArray) parser.parse(courseRequisiteCriteria.getAdditionalCriteriaPreReq());
                JSONObject object = (JSONObject) array.get(0);
                JSONObject modules = (JSONObject) object.get("MODULES");
                JSONArray module = (JSONArray) modules.get("MODULE");
                List<NameValueModel> modelList = new ArrayList<>();
                for (int i = 0; i < module.size(); i++) {

                    // A nested array starts a new group of alternative modules. A plain object is
                    // added to the current list instead.
                    if (module.get(i) instanceof JSONArray) {
                        JSONArray arr = (JSONArray) module.get(i);
                        modelList = new ArrayList<>();
                        for (int j = 0; j < arr.size(); j++) {
                            JSONObject object1 = (JSONObject) arr.get(j);
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(object1.get("MODULE CODE").toString());
                            // MIN may arrive as a JSON number or a numeric string. Anything
                            // non-numeric throws NumberFormatException.
                            obj.setDoubleValue(Double.valueOf(object1.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(object1.get("MODULE CODE").toString());
                        }
                        returnList.add(modelList);

                    } else if (module.get(i) instanceof JSONObject) {
                        // Both branches below build the same entry whatever the object's size.
                        JSONObject arr = (JSONObject) module.get(i);
                        if (arr.size() > 1) {
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(arr.get("MODULE CODE").toString());
                            obj.setDoubleValue(Double.valueOf(arr.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(arr.get("MODULE CODE").toString());

                        } else {
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(arr.get("MODULE CODE").toString());
                            obj.setDoubleValue(Double.valueOf(arr.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(arr.get("MODULE CODE").toString());

                        }

                    }

                }
                // When MODULE holds only plain objects, they all form a single group.
                if (returnList == null || returnList.isEmpty()) {
                    returnList.add(modelList);
                }

                // Codes are resolved to course ids in one query. A code with no match keeps a null
                // id, so its mark lookup finds nothing.
                List<NameValueModel> courseModel = courseDAO.findCourseIdsByCourseCodes(courseCodeList);
                for (List<NameValueModel> list : returnList) {
                    for (NameValueModel model : list) {
                        for (NameValueModel ob : courseModel) {
                            if (ob.getCode().equals(model.getCode())) {
                                model.setId(ob.getId());
                                model.setValue(ob.getValue());
                            }
                        }
                    }
                }

                Map<String, String> courseMapRequisiteNotMet = new HashMap<>();
                // The single-group case runs the same check as the multi-group loop below.
                if (returnList != null && returnList.size() == 1) {
                    for (List<NameValueModel> list : returnList) {
                        int count = 0;
                        Boolean flag = false;
                        String str = new String();
                        for (NameValueModel model : list) {
                            returnVal = false;
                            // The first module that reaches its MIN satisfies the group. It also
                            // discards the unmet text gathered for the group's earlier modules.
                            if (effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) >= model.getDoubleValue())) {
                                count++;
                                returnVal = true;
                                flag = true;
                                courseMapRequisiteNotMet.clear();
                                break;
                            } else if (!((effectiveMarks.isEmpty()) || effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) < model.getDoubleValue()))) {
                                // This is reached when marks exist but this module has none. The
                                // module is skipped and not listed as unmet. When effectiveMarks
                                // is empty, every module is listed as unmet.
                                continue;
                            }
                            // The message keeps one " CODE / value" entry per unmet module. The
                            // key is overwritten, so only the current group's text survives.
                            str = str.concat(" " + model.getCode() + " / " + model.getValue());
                            courseMapRequisiteNotMet.put("PreReqJson", str);

                        }
                        // A group with no passing module fails the whole check at once. returnVal
                        // is false here, or still its earlier value if the group had no modules.
                        if (flag == false) {
                            map.putAll(courseMapRequisiteNotMet);
                            return returnVal;
                        }
                        if (count == 1 && returnVal == true) {
                            continue;

                        }

                    }
                } else {

                    // The groups are joined by AND, so the loop stops at the first group that is
                    // not met.
                    for (List<NameValueModel> list : returnList) {
                        int count = 0;
                        Boolean flag = false;
                        String str = new String();
                        for (NameValueModel model : list) {
                            returnVal = false;
                            if (effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) >= model.getDoubleValue())) {
                                count++;
                                returnVal = true;
                                flag = true;
                                courseMapRequisiteNotMet.clear();
                                break;
                            } else if (!((effectiveMarks.isEmpty()) || effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) < model.getDoubleValue()))) {
                                continue;
                            }
                            str = str.concat(" " + model.getCode() + " / " + model.getValue());
                            courseMapRequisiteNotMet.put("PreReqJson", str);

                        }
                        if (flag == false) {
                            map.putAll(courseMapRequisiteNotMet);
                            return returnVal;
                        }
                        if (count == 1 && returnVal == true) {
                            continue;

                        }

                    }
                }
                // Reached only when every group passed. The unmet map was cleared by the last
                // passing module, so nothing is added to map.
                map.putAll(courseMapRequisiteNotMet);
                return returnVal;
            } catch (ParseException e) {
                // Only JSON syntax errors become a validation exception.
                throw new AcademiaApplicationException("JSON invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

        }
        return returnVal;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Map> findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(List<Long> batchId, List<Long> periodIds, List<Long> courseIds, Boolean whetherRegularCourse, Long courseVariantId) {
        return programBatchCourseParamameterDAO.findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(batchId, periodIds, courseIds, whetherRegularCourse, courseVariantId);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramBatchCourseParam findProgramBatchParamById(Long id) {
        return programBatchCourseParamameterDAO.findProgramBatchParamById(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map findAllrepeatCoursesIdsAndPeriodName(Long studentId) {

        // Each row is reduced to courseId -> periodPrintName. If a course repeats, the later row
        // overwrites the earlier one.
        List<Map> coursePeriodIdsMap = serviceRequestDAO.findAllrepeatCoursesIdsAndPeriodName(studentId);
        Map newMap = new HashMap<>();

        coursePeriodIdsMap.stream().forEach(m -> newMap.put(m.get("courseId"), m.get("periodPrintName")));
        return newMap;

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long getCourseVarientCount(Long courseVariantId,
                                      Long periodId) {

        return programBatchCourseParamameterDAO.getCourseVarientCount(courseVariantId, periodId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramBatchCourseParam findCourseVariantAndSectionById(Long id) {
        return programBatchCourseParamameterDAO.findCourseVariantAndSectionById(id);
    }

    /*
     * Find all the course variants of an academic term, grouped by their parent
     * course
     */

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, List<CourseVariant>> findByCourseIdAndAcademicTermId(Long academicTermId, List<Long> courseIds) {
        List<CourseVariant> variants = programBatchCourseParamameterDAO.findByCourseIdAndAcademicTermId(academicTermId, courseIds);
        Map<Long, List<CourseVariant>> map = new HashMap<>();
        variants.forEach(variant -> {
            // Variants of a child course are filed under the parent course's id, so a caller
            // looking up by parent id sees all of them.
            Long courseId = null;
            if (variant.getCourse().getParentCourse() != null) {
                courseId = variant.getCourse().getParentCourse().getId();
            } else {
                courseId = variant.getCourse().getId();
            }
            if (map.containsKey(courseId)) {
                List<CourseVariant> list = map.get(courseId);
                list.add(variant);
                map.put(courseId, list);
            } else {
                List<CourseVariant> list = new ArrayList<>();
                list.add(variant);
                map.put(courseId, list);
            }

        });
        return map;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllActiveCourseWithoutLessonPlan(List<Long> academyLocationIds, Long facultyId, String name, String sectionType, Long batchId, Long periodId, Long academicTermId, Boolean isCurrentPeriod, Long courseCategoryId, Long programId, Long lessonPlanId) {
        // Courses assigned for the period are combined with courses mapped to the term. Mapped
        // courses are added only when their id is not already present.
        List<Course> courseMap = programBatchCourseParamameterDAO.findAllAssignedCourseByPeriodId(academyLocationIds, facultyId, name, sectionType, batchId, periodId, academicTermId, isCurrentPeriod, courseCategoryId, programId);
        Set<Long> accessibleCourses = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
        List<Course> mappedCourses = programCoursePeriodDAO.findAllMappedCourseByAcademyLocationAndAcademicTermId(academyLocationIds, academicTermId, name);
        List<Long> listOfCourseIds = courseMap.stream().map(course -> course.getId()).collect(Collectors.toList());
        mappedCourses.forEach(courseModel -> {
            if (!listOfCourseIds.contains(courseModel.getId())) {
                courseMap.add(courseModel);
            }
        });
// here after we need to removed the Course if he is having lessonPlan for isRestrictMultipleLPOfaCourse
        List<LessonPlan> lessonPlanList1 = lessonPlanDAO.findLessonPlanByAcademicTermId(academicTermId, true, null);
        // Only lesson plans of the term that carry the restrict-multiple flag take part in the
        // removal below.
        List<LessonPlan> lessonPlanList = lessonPlanList1.stream().filter(lp -> lp.getIsRestrictMultipleLPOfaCourse()).collect(Collectors.toList());

        // A course that already has such a plan is dropped, since it cannot take another.
        List<Course> duplicateCourseList = courseMap.stream().filter(cMap -> lessonPlanList.stream().anyMatch(lpList -> lpList.getIsRestrictMultipleLPOfaCourse() && lpList.getCourse().getId().equals(cMap.getId()))).collect(Collectors.toList());
        courseMap.removeAll(duplicateCourseList);

        if (lessonPlanId != null) {
            if (!lessonPlanList1.isEmpty()) {
                // When a lesson plan id is given, its course is added back, so it is listed even
                // if it was removed above.
                List<LessonPlan> LpList = lessonPlanList1.stream().filter(lp -> lp.getId().longValue() == lessonPlanId.longValue()).collect(Collectors.toList());
                List<Course> course = LpList.stream().map(lp -> lp.getCourse()).collect(Collectors.toList());
                courseMap.addAll(course.stream().distinct().collect(Collectors.toList()));
            }
        }
        List<Map> mapList = new ArrayList<>();
        Map<String, Object> assignedCourses = null;
        // Only accessible courses are returned. A top-level course is checked by its own id and a
        // child course by its parent's id. A null access set yields an empty list.
        for (Course course : courseMap) {
            if (course.getParentCourse() == null) {
                if (accessibleCourses != null && accessibleCourses.contains(course.getId())) {
                    assignedCourses = new HashMap<>();
                    assignedCourses.put("courseId", course.getId());
                    assignedCourses.put("courseCodeName", course.getCourseCodeName());
                    assignedCourses.put("sectionType", course.getAssignSectionType());
                    assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
                    mapList.add(assignedCourses);
                }
            } else if (accessibleCourses != null && accessibleCourses.contains(course.getParentCourse().getId())) {
                assignedCourses = new HashMap<>();
                assignedCourses.put("courseId", course.getId());
                assignedCourses.put("courseCodeName", course.getCourseCodeName());
                assignedCourses.put("sectionType", course.getAssignSectionType());
                assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
                mapList.add(assignedCourses);
            }
        }
        return mapList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllCourseByAcademicTermForLessonPlan(List<Long> academyLocationIds, Long facultyId, String name, Long academicTermId) {
        Set<Long> accessibleCourses = academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIds);
        List<Course> courseMap = new ArrayList<>();
        // The candidate courses are exactly those that already have a lesson plan in the term for
        // these locations. Duplicates are removed with distinct().
        List<LessonPlan> lessonPlanList = lessonPlanDAO.findLessonPlanByAcademicTermId(academicTermId, true, academyLocationIds);
        if (!lessonPlanList.isEmpty()) {
            List<Course> course = lessonPlanList.stream().map(lp -> lp.getCourse()).collect(Collectors.toList());
            courseMap.addAll(course.stream().distinct().collect(Collectors.toList()));
        }
        List<Map> mapList = new ArrayList<>();
        Map<String, Object> assignedCourses = null;
        // This uses the same access rule as findAllActiveCourseWithoutLessonPlan.
        for (Course course : courseMap) {
            if (course.getParentCourse() == null) {
                if (accessibleCourses != null && accessibleCourses.contains(course.getId())) {
                    assignedCourses = new HashMap<>();
                    assignedCourses.put("courseId", course.getId());
                    assignedCourses.put("courseCodeName", course.getCourseCodeName());
                    assignedCourses.put("sectionType", course.getAssignSectionType());
                    assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
                    mapList.add(assignedCourses);
                }
            } else if (accessibleCourses != null && accessibleCourses.contains(course.getParentCourse().getId())) {
                assignedCourses = new HashMap<>();
                assignedCourses.put("courseId", course.getId());
                assignedCourses.put("courseCodeName", course.getCourseCodeName());
                assignedCourses.put("sectionType", course.getAssignSectionType());
                assignedCourses.put("sectionAtComponentLevel", course.getSectionAtComponentLevel());
                mapList.add(assignedCourses);
            }
        }
        return mapList;
    }

    /**
     * This applies the same parsing and AND-of-OR evaluation as checkCoursePreRequisitesJson, but
     * reads batch-level criteria. It returns null when the criteria is not LOGICAL or its JSON is
     * empty, and false with a "PreReqJson" entry in map when a group is not met.
     */
    private Boolean checkBatchCoursePreRequisitesJson(BatchCourseRequisiteCriteria courseRequisiteCriteria, Map<Long, String> courseMap, Map<Long, Double> effectiveMarks, Map<Long, String> effectiveGrade, Map map) {
        Boolean returnVal = null;
        if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL") && courseRequisiteCriteria.getAdditionalCriteriaPreReq() != null && !courseRequisiteCriteria.getAdditionalCriteriaPreReq().isEmpty()) {
            List<String> courseCodeList = new ArrayList<>();
            List<List<NameValueModel>> returnList = new ArrayList<>();
            JSONArray array = new JSONArray();
            JSONParser parser = new JSONParser(448);
            try {
                array = (JSONArray) parser.parse(courseRequisiteCriteria.getAdditionalCriteriaPreReq());
                JSONObject object = (JSONObject) array.get(0);
                JSONObject modules = (JSONObject) object.get("MODULES");
                JSONArray module = (JSONArray) modules.get("MODULE");
                List<NameValueModel> modelList = new ArrayList<>();
                for (int i = 0; i < module.size(); i++) {

                    if (module.get(i) instanceof JSONArray) {
                        JSONArray arr = (JSONArray) module.get(i);
                        modelList = new ArrayList<>();
                        for (int j = 0; j < arr.size(); j++) {
                            JSONObject object1 = (JSONObject) arr.get(j);
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(object1.get("MODULE CODE").toString());
                            obj.setDoubleValue(Double.valueOf(object1.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(object1.get("MODULE CODE").toString());
                        }
                        returnList.add(modelList);

                    } else if (module.get(i) instanceof JSONObject) {
                        JSONObject arr = (JSONObject) module.get(i);
                        if (arr.size() > 1) {
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(arr.get("MODULE CODE").toString());
                            obj.setDoubleValue(Double.valueOf(arr.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(arr.get("MODULE CODE").toString());

                        } else {
                            NameValueModel obj = new NameValueModel();
                            obj.setCode(arr.get("MODULE CODE").toString());
                            obj.setDoubleValue(Double.valueOf(arr.get("MIN").toString()));
                            modelList.add(obj);
                            courseCodeList.add(arr.get("MODULE CODE").toString());

                        }

                    }

                }
                if (returnList == null || returnList.isEmpty()) {
                    returnList.add(modelList);
                }

                List<NameValueModel> courseModel = courseDAO.findCourseIdsByCourseCodes(courseCodeList);
                for (List<NameValueModel> list : returnList) {
                    for (NameValueModel model : list) {
                        for (NameValueModel ob : courseModel) {
                            if (ob.getCode().equals(model.getCode())) {
                                model.setId(ob.getId());
                                model.setValue(ob.getValue());
                            }
                        }
                    }
                }

                Map<String, String> courseMapRequisiteNotMet = new HashMap<>();
                if (returnList != null && returnList.size() == 1) {
                    for (List<NameValueModel> list : returnList) {
                        int count = 0;
                        Boolean flag = false;
                        String str = new String();
                        for (NameValueModel model : list) {
                            returnVal = false;
                            if (effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) >= model.getDoubleValue())) {
                                count++;
                                returnVal = true;
                                flag = true;
                                courseMapRequisiteNotMet.clear();
                                break;
                            } else if (!((effectiveMarks.isEmpty()) || effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) < model.getDoubleValue()))) {
                                continue;
                            }
                            str = str.concat(" " + model.getCode() + " / " + model.getValue());
                            courseMapRequisiteNotMet.put("PreReqJson", str);

                        }
                        if (flag == false) {
                            map.putAll(courseMapRequisiteNotMet);
                            return returnVal;
                        }
                        if (count == 1 && returnVal == true) {
                            continue;

                        }

                    }
                } else {

                    for (List<NameValueModel> list : returnList) {
                        int count = 0;
                        Boolean flag = false;
                        String str = new String();
                        for (NameValueModel model : list) {
                            returnVal = false;
                            if (effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) >= model.getDoubleValue())) {
                                count++;
                                returnVal = true;
                                flag = true;
                                courseMapRequisiteNotMet.clear();
                                break;
                            } else if (!((effectiveMarks.isEmpty()) || effectiveMarks.get(model.getId()) != null && (effectiveMarks.get(model.getId()) < model.getDoubleValue()))) {
                                continue;
                            }
                            str = str.concat(" " + model.getCode() + " / " + model.getValue());
                            courseMapRequisiteNotMet.put("PreReqJson", str);

                        }
                        if (flag == false) {
                            map.putAll(courseMapRequisiteNotMet);
                            return returnVal;
                        }
                        if (count == 1 && returnVal == true) {
                            continue;

                        }

                    }
                }
                map.putAll(courseMapRequisiteNotMet);
                return returnVal;
            } catch (ParseException e) {
                throw new AcademiaApplicationException("JSON invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

        }
        return returnVal;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSAdditionalCourse> findAllCourseVariantsByAcademicTerm(Long acdemicTermId, String courseName) {
        return programBatchCourseParamameterDAO.findAllCourseVariantsByAcademicTerm(acdemicTermId, courseName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findCoursesByPeriodBatchAndProgram(Long batchId, Long periodId, Long programId, Long academyLocationId, String courseName) {
        return programBatchCourseParamameterDAO.findCoursesByPeriodBatchAndProgram(batchId, programId, periodId, academyLocationId, courseName);
    }

/**
 * Registered under this bean name, so injection by name must use exactly this spelling.
 */

	// Builds the display values for a batch course pre-requisite criteria tree; for LOGICAL
	// criteria the values of the last child are returned. Returns null when no code was set.
	private NameValueModel checkBatchCoursePreRequisitesViewValues(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria) {
		// A fresh model per call keeps sibling criteria from sharing fields. A LOGICAL node,
		// however, replaces it with its children's result.
		NameValueModel nameValue = new NameValueModel();
		// The criteria type is dereferenced with equals, so it must be non-null. The same applies
		// to the course relation type below and, for EDUCATION, to the education fields.
		if (batchCourseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {

			Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias = batchCourseRequisiteCriteria
					.getBatchCourseRequisiteCriterias();

			// Each child overwrites the previous result, so which child wins depends on the Set's
			// iteration order. A null child set throws NullPointerException in this loop.
			for(BatchCourseRequisiteCriteria courseRequisiteCriteria2 : batchCourseRequisiteCriterias) {
				nameValue = checkBatchCoursePreRequisitesViewValues(courseRequisiteCriteria2);
			}
		} else {
			// Only SQL criteria produce display values directly. Any other non-LOGICAL type falls
			// through with no code and returns null.
			if (batchCourseRequisiteCriteria.getCriteriaType().equals("SQL")) {
				if (batchCourseRequisiteCriteria.getCourseRelationType().equals("CREDITS")) {

					nameValue.setCode("Cumulative Credits");

					// The constant-first comparisons let a null or unknown operand leave the
					// operator label unset instead of throwing. For CREDITS the label goes into
					// countryName, while CGPA and the EDUCATION fields put it into firstName.
					// Readers of the model must look in the matching slot.
					if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Greater Than");
					} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Less Than");
					} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Greater Or Equal");
					} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Less Or Equal");
					} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Equal");
					}

					// The course takes precedence over the subject: when both carry an id, only
					// the course is shown. secondValue is "code / name", for example "CS101 /
					// Algorithms". When neither has an id, secondValue stays unset.
					if (batchCourseRequisiteCriteria.getCourse() != null
							&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
						// The lookup result is dereferenced without a check, so the id must
						// resolve to a row. Otherwise this throws NullPointerException. The same
						// holds for every course and subject lookup below.
						Course dependentCourse = courseDAO
								.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
						nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
					} else {
						if (batchCourseRequisiteCriteria.getSubject() != null
								&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
							Subject dependentSubject = subjectDAO
									.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
							nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
						}
					}
					// A null restriction value becomes "", so value is never null on this path.
					nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null ? batchCourseRequisiteCriteria.getRestrictionValue() : "");
				} else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("CGPA")) {

					nameValue.setCode("CGPA");

					if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Than");
					} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Less Than");
					} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Or Equal");
					} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Less Or Equal");
					} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Equal");
					}

					if (batchCourseRequisiteCriteria.getCourse() != null
							&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
						Course dependentCourse = courseDAO
								.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
						nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
					} else {
						if (batchCourseRequisiteCriteria.getSubject() != null
								&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
							Subject dependentSubject = subjectDAO
									.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
							nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
						}
					}
					nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null ? batchCourseRequisiteCriteria.getRestrictionValue() : "");
				} else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("COURSE")) {

					nameValue.setCode("Course");

					// Unlike the constant-first comparisons elsewhere, this dereferences the
					// operand, so a COURSE criteria with a null operand throws. An operand other
					// than the three handled leaves only the code "Course" set, and that model is
					// still returned.
					if (batchCourseRequisiteCriteria.getCourseRelationOperand().equals("COMPLETED")) {
						nameValue.setCountryName("Completed");
						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else if (batchCourseRequisiteCriteria.getSubject() != null && batchCourseRequisiteCriteria.getSubject().getId() != null) {
							Subject dependentSubject = subjectDAO
									.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
							nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
						}
					} else if (batchCourseRequisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
						// Same course-before-subject rule as for COMPLETED. Only countryName and
						// secondValue are filled.
						nameValue.setCountryName("In Progress");
						if (batchCourseRequisiteCriteria.getCourse() != null && batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else if (batchCourseRequisiteCriteria.getSubject() != null
								&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
							Subject dependentSubject = subjectDAO.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
							nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
						}
					}

					else if (batchCourseRequisiteCriteria.getCourseRelationOperand()
							.equals("QUALIFYING_MARKS_GRADE")) {
						// Only this operand fills countryRegionName with the grade type and
						// emailAddress with the marks/grade kind. The other COURSE operands leave
						// value, countryRegionName and emailAddress unset.
						nameValue.setCountryName("Completed with Qualifying Marks/Grade");
						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}
						nameValue.setCountryRegionName(
								batchCourseRequisiteCriteria.getCourseGradeType() != null ? batchCourseRequisiteCriteria.getCourseGradeType() : "");

						// Any case of "G" maps to "Grade". Any other non-null value maps to
						// "Marks", and null maps to "".
						nameValue.setEmailAddress(batchCourseRequisiteCriteria.getCourseMarksGrades() != null
								? batchCourseRequisiteCriteria.getCourseMarksGrades().equalsIgnoreCase("G") ? "Grade" : "Marks"
								: "");
						// The cut-off is copied as is, with no "" default, so value can be null
						// here, unlike the other branches.
						nameValue.setValue(batchCourseRequisiteCriteria.getCourseCutOff());
					}
				} else if (batchCourseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {

					nameValue.setCode("Education");

					// These education-field checks are separate ifs, not an else-if chain. Because
					// the constants differ, at most one matches. An unmatched field leaves only
					// the code "Education" set.
					if (batchCourseRequisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
						nameValue.setCountryName("Result Status");

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}

						// The result status is dereferenced without a check, so a RESULT_STATUS
						// criteria must carry one. Here value holds the status code, not the
						// restriction value.
						nameValue.setValue(batchCourseRequisiteCriteria.getResultStatus().getCode());
						// The exam passed is optional; when absent, academyName stays unset.
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					// This field resolves no course or subject, so secondValue stays unset for
					// MARKS_OBTAINED.
					if (batchCourseRequisiteCriteria.getEducationFields().equals("MARKS_OBTAINED")) {

						nameValue.setCountryName("Marks Obtained");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null ? batchCourseRequisiteCriteria.getRestrictionValue() : "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					// As in the other education fields, a null restriction value becomes "" and
					// the exam passed is optional.
					if (batchCourseRequisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {

						nameValue.setCountryName("GPA/Percentage");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}

						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null ? batchCourseRequisiteCriteria.getRestrictionValue() : "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					if (batchCourseRequisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {

						nameValue.setCountryName("GPA/Percentage");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}

						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null ? batchCourseRequisiteCriteria.getRestrictionValue() : "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					if (batchCourseRequisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {

						nameValue.setCountryName("Assessment Level");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}
						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null
								? batchCourseRequisiteCriteria.getRestrictionValue()
								: "");

						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					if (batchCourseRequisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {

						nameValue.setCountryName("Equivalent Marks/Grade");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}
						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null
								? batchCourseRequisiteCriteria.getRestrictionValue()
								: "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					// OBTAIN and NOT_OBTAIN fill the same slots and differ only in the countryName
					// label.
					if (batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
						nameValue.setCountryName("Obtain");

						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}

						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}
						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null
								? batchCourseRequisiteCriteria.getRestrictionValue()
								: "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
					if (batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
						nameValue.setCountryName("Not Obtain");
						if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Than");
						} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Or Equal");
						} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Equal");
						}
						if (batchCourseRequisiteCriteria.getCourse() != null
								&& batchCourseRequisiteCriteria.getCourse().getId() != null) {
							Course dependentCourse = courseDAO
									.findDependentCourseByIds(batchCourseRequisiteCriteria.getCourse().getId());
							nameValue.setSecondValue(dependentCourse.getCourseCode() + " / " + dependentCourse.getCourseName());
						} else {
							if (batchCourseRequisiteCriteria.getSubject() != null
									&& batchCourseRequisiteCriteria.getSubject().getId() != null) {
								Subject dependentSubject = subjectDAO
										.findSubjectById(batchCourseRequisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(dependentSubject.getCode() + " / " + dependentSubject.getValue());
							}
						}
						nameValue.setValue(batchCourseRequisiteCriteria.getRestrictionValue() != null
								? batchCourseRequisiteCriteria.getRestrictionValue()
								: "");
						if (batchCourseRequisiteCriteria.getExamPassed() != null) {
							nameValue.setAcademyName(batchCourseRequisiteCriteria.getExamPassed().getValue());
						}
					}
				}
			}
		}
		// A LOGICAL child that resolves to null overwrites any earlier child's result, so the null
		// check is needed here. A LOGICAL node with an empty child set, a criteria type other than
		// LOGICAL or SQL, or an unmatched relation type also leaves the code unset and yields
		// null.
		return nameValue != null && nameValue.getCode() != null ? nameValue : null;
	}

/**
 * Registered under the bean name programBatchCourseParamameterService. It adds display-value
 * building for course requisite criteria to the generic ProgramBatchCourseParam service.
 */

	/*
	 * Builds the display values for a requisite criteria; returns null when no
	 * known relation type set a code.
	 */
	private NameValueModel checkCoursePreRequisitesViewValues(CourseRequisiteCriteria requisiteCriteria) {
		NameValueModel nameValue = new NameValueModel();
		if(requisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			Set<CourseRequisiteCriteria> courseRequisiteCriterias  = requisiteCriteria.getCourseRequisiteCriterias();
			for(CourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
				// Each child's result replaces the previous one, so only the last child visited
				// decides what is returned. Set iteration order depends on the Set implementation.
				// An empty set leaves the fresh model without a code, so the method returns null.
				nameValue = checkCoursePreRequisitesViewValues(courseRequisiteCriteria);
			}
		}else
			if(requisiteCriteria.getCriteriaType().equals("SQL")) {
				if(requisiteCriteria.getCourseRelationType().equals("CREDITS")) {
					nameValue.setCode("Cumulative Credits");
					// Cumulative Credits puts the operand label in countryName, while CGPA and the
					// education comparisons put it in firstName.
					if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
						nameValue.setCountryName("Greater Than");
					}else
						if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setCountryName("Less Than");
						}else
							if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setCountryName("Greater Or Equal");
							}else
								if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
									nameValue.setCountryName("Less Or Equal");
								}else
									if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
										nameValue.setCountryName("Equal");
									}
					
									// A course takes precedence over a subject when both are set.
									// The id must match an existing row, because the looked-up
									// entity is dereferenced at once. Example: code CS101 and name
									// Data Structures give "CS101 / Data Structures".
									if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
									Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
									nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
						} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
							Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
							nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
						}
					
					// A missing restriction value becomes an empty string rather than null.
					nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
				}else
					if(requisiteCriteria.getCourseRelationType().equals("CGPA")) {
						nameValue.setCode("CGPA");
						if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						}else
							if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Less Than");
							}else
								if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
									nameValue.setFirstName("Greater Or Equal");
								}else
									if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
										nameValue.setFirstName("Less Or Equal");
									}else
										if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
											nameValue.setFirstName("Equal");
										}
						
										if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
											Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
										nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
							} else  if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
								Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
							}
							
						nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
					}else 
						if(requisiteCriteria.getCourseRelationType().equals("COURSE")) {
							nameValue.setCode("Course");
							// In the Course branch an unrecognised operand still returns a model
							// with code "Course" but no label, second value or value.
							if(requisiteCriteria.getCourseRelationOperand().equals("COMPLETED")) {
								nameValue.setCountryName("Completed");
								if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
									Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
									nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
								} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
									Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
									nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
								}
							}else
								if(requisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
									nameValue.setCountryName("In Progress");
									if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
										Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
									nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
							} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
								Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
							}
								}else
									if(requisiteCriteria.getCourseRelationOperand().equals("QUALIFYING_MARKS_GRADE")) {
										nameValue.setCountryName("Completed with Qualifying Marks/Grade");
										if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
											Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
										nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
							} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
								Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
							}							
										// Only the qualifying-marks case fills the grade type, the
										// marks/grade kind and the cut-off. Each falls back to an
										// empty string when its source is null.
										nameValue.setCountryRegionName(requisiteCriteria.getCourseGradeType() != null ? requisiteCriteria.getCourseGradeType() : "");
										// "G" in any case maps to "Grade". Any other non-null
										// value maps to "Marks", and null maps to an empty string.
										nameValue.setEmailAddress(requisiteCriteria.getCourseMarksGrades() != null ? requisiteCriteria.getCourseMarksGrades().equalsIgnoreCase("G")? "Grade" :"Marks" : "");
										nameValue.setValue(requisiteCriteria.getCourseCutOff() != null ? requisiteCriteria.getCourseCutOff(): "");
									}
						}else 
							if(requisiteCriteria.getCourseRelationType().equals("EDUCATION")) {
								nameValue.setCode("Education");
								// Only the result-status case takes its value from the result
								// status code, so getResultStatus must be non-null for this field.
								if(requisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
									nameValue.setCountryName("Result Status");
									if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
										Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
									nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
							} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
								Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
								nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
							}								
									nameValue.setValue(requisiteCriteria.getResultStatus().getCode());
									// The exam-passed name is copied only when an exam is
									// attached. Otherwise academyName stays unset.
									if(requisiteCriteria.getExamPassed()!=null) {
										nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
									}
								}else
									if(requisiteCriteria.getEducationFields().equals("MARKS_OBTAINED")) {
										// Marks Obtained fills the comparison label, value and
										// exam name but never looks up a course or subject, so
										// secondValue stays unset.
										nameValue.setCountryName("Marks Obtained");
										if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
											nameValue.setFirstName("Greater Than");
										}else
											if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
												nameValue.setFirstName("Less Than");
											}else
												if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
													nameValue.setFirstName("Greater Or Equal");
												}else
													if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
														nameValue.setFirstName("Less Or Equal");
													}else
														if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
															nameValue.setFirstName("Equal");
														}
										
														nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
														if(requisiteCriteria.getExamPassed()!=null) {
															nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
														}
									}else
										if(requisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {
											nameValue.setCountryName("GPA/Percentage");
											if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
												nameValue.setFirstName("Greater Than");
											}else
												if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
													nameValue.setFirstName("Less Than");
												}else
													if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
														nameValue.setFirstName("Greater Or Equal");
													}else
														if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
															nameValue.setFirstName("Less Or Equal");
														}else
															if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
																nameValue.setFirstName("Equal");
															}											
			if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
				Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
			nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
	} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
		Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
		nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
	}											
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
		}else if(requisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {
			nameValue.setCountryName("GPA/Percentage");
			if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
				nameValue.setFirstName("Greater Than");
			}else
				if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
					nameValue.setFirstName("Less Than");
				}else
					if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Or Equal");
					}else
						if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						}else
							if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Equal");
							}											
			if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
				Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
			nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
	} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
		Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
		nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
	}
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
				}
            else if(requisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {
			nameValue.setCountryName("Assessment Level");
			if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
				nameValue.setFirstName("Greater Than");
			}else
				if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
					nameValue.setFirstName("Less Than");
				}else
					if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Or Equal");
					}else
						if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						}else
							if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Equal");
							}											
			if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
				Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
			nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
	} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
		Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
		nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
	}
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
				} else if(requisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {
			nameValue.setCountryName("Equivalent Marks/Grade");
			if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
				nameValue.setFirstName("Greater Than");
			}else
				if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
					nameValue.setFirstName("Less Than");
				}else
					if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Or Equal");
					}else
						if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						}else
							if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Equal");
							}											
			if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
				Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
			nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
	} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
		Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
		nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
	}
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
				}
			else if(requisiteCriteria.getEducationFields().equals("OBTAIN")) {
			nameValue.setCountryName("Obtain");
			if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
				nameValue.setFirstName("Greater Than");
			}else
				if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
					nameValue.setFirstName("Less Than");
				}else
					if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
						nameValue.setFirstName("Greater Or Equal");
					}else
						if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Less Or Equal");
						}else
							if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Equal");
							}											
			if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
				Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
			nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
	} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
		Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
		nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
	}
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
			} else if(requisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
						nameValue.setCountryName("Not Obtain");
						if("GREATER_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
							nameValue.setFirstName("Greater Than");
						}else
							if("LESS_THAN".equals(requisiteCriteria.getCourseRelationOperand())) {
								nameValue.setFirstName("Less Than");
							}else
								if("GREATER_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
									nameValue.setFirstName("Greater Or Equal");
								}else
									if("LESS_OR_EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
										nameValue.setFirstName("Less Or Equal");
									}else
										if("EQUAL".equals(requisiteCriteria.getCourseRelationOperand())) {
											nameValue.setFirstName("Equal");
										}											
						if(requisiteCriteria.getCourse()!=null && requisiteCriteria.getCourse().getId()!=null) {
							Course course = courseDAO.findDependentCourseByIds(requisiteCriteria.getCourse().getId());
						nameValue.setSecondValue(course.getCourseCode()+" / "+course.getCourseName());
				} else if(requisiteCriteria.getSubject()!=null && requisiteCriteria.getSubject().getId()!=null) {
					Subject subject = subjectDAO.findSubjectById(requisiteCriteria.getSubject().getId());
					nameValue.setSecondValue(subject.getCode()+" / "+subject.getValue());
				}
            
            nameValue.setValue(requisiteCriteria.getRestrictionValue() != null ? requisiteCriteria.getRestrictionValue() : "");
            if(requisiteCriteria.getExamPassed()!=null) {
                nameValue.setAcademyName(requisiteCriteria.getExamPassed().getValue());
            }
		
		
			}
							}
						}
	
		// A null result covers these cases: a criteria type other than LOGICAL or SQL, an SQL
		// relation type outside CREDITS, CGPA, COURSE and EDUCATION, or a LOGICAL node with no
		// children. A recognised relation type always sets a code, even when the operand or
		// education field matches nothing.
		return nameValue.getCode() != null ? nameValue :null;
	}

    /**
     * Tells, per course id, whether improvement applies across the given periods of the batch.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Boolean> checkIsImprovementApplicable(Long batchId, List<Long> periodIds) {

        List<PeriodBasicModel> lstOfModel = programBatchCourseParamameterDAO.checkIsImprovementApplicable(batchId, periodIds);
        Map<Long, Boolean> mapOfCourse = new HashMap<Long, Boolean>();

        lstOfModel.forEach(model -> {

            // Once a course has been recorded as true it is never overwritten. Otherwise each
            // later row replaces the earlier value. Example: rows false, true, false for one
            // course give true.
            if (mapOfCourse.containsKey(model.getCourseId()) && mapOfCourse.get(model.getCourseId()).equals(true)) {
                mapOfCourse.put(model.getCourseId(), true);
            } else {
                mapOfCourse.put(model.getCourseId(), model.getWhetherPassed());
            }

        });
        return mapOfCourse;
    }

    /**
     * Builds the backlog or repeat course list for a transferred student, with status, request
     * status, enrolled counts and, where possible, module fees.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findAlllBacklogCoursesByStudentIdForTransfered(Long studentId, Long programId, Long batchId, List<Long> periodIds, Long sectionId, Long selectedCourseId, Long admissionId, Boolean allowRepeatCourses, Long studentResponsivePoratlPaymentTermId, Long academicTermId) {
        Boolean isPartTime = batchDAO.findIsPartTimeByBatchId(batchId);

        List<NameValueModel> programBatchStudents = programBatchStudentDAO.findRecordForCourseRegistration(batchId, periodIds, sectionId, admissionId, true, true);
        // The student id is resolved from the admission when the caller does not pass one. Fees
        // below are computed only if it ends up non-null.
        if (studentId == null) {
            studentId = programBatchStudentDAO.getStudentIdByAdmissionId(admissionId, batchId);
        }
        Map<Long, NameValueModel> programBatchStudentMap = new HashMap<>();
        if (!programBatchStudents.isEmpty()) {
            programBatchStudents.stream().forEach(nameValueModel -> programBatchStudentMap.put(nameValueModel.getId(), nameValueModel));
        }

        List<Map> daoMapList = programBatchCourseParamameterDAO.findAlllBacklogCoursesByStudentIdForTransfered(studentId, programId, isPartTime, selectedCourseId, academicTermId);
        List<StudentCourseEnrollment> lstOfStudentCourseEnrollment = studentCourseEnrollmentDAO.findSCEDetailsByAdmissionIdAndPeriodIdList(admissionId, periodIds);
        List<String> courseCourseVarientPeriodLst = processLstString(lstOfStudentCourseEnrollment);
        List<Map> mapList = new ArrayList<>();
        /**Map For Courseid Map */
        Map<Long, Map> courseIdMap = new HashMap<>();
        // One row is kept per courseId. The first row seen is kept, and a later row replaces it
        // only if it has the same batchId and its course/variant pair is already enrolled in the
        // given periods, or if it comes from a lower batchId and is flagged
        // isShowOnCourseRegistration. Example: rows for course 5 from batch 9 and then batch 4
        // (shown) keep the batch 4 row.
        daoMapList.forEach(map -> {
            if (!courseIdMap.containsKey((Long) map.get("courseId"))) {
                courseIdMap.put((Long) map.get("courseId"), map);
            } else if (courseIdMap.containsKey((Long) map.get("courseId"))) {
                Map mp = courseIdMap.get((Long) map.get("courseId"));
                // The key built here must match the "courseId_courseVariantId" strings in
                // courseCourseVarientPeriodLst. If either format changes, enrolled variants are no
                // longer preferred.
                if ((mp.get("batchId").equals((Long) map.get("batchId"))) && (courseCourseVarientPeriodLst.contains((Long) map.get("courseId") + "_" + (Long) map.get("courseVariantId")))) {
                    courseIdMap.put((Long) map.get("courseId"), map);
                    // otherwise prefer the lower batch entry that is shown on course registration
                } else if((Long) mp.get("batchId")>(Long) map.get("batchId") && (Boolean) map.get("isShowOnCourseRegistration"))
                {
                    courseIdMap.put((Long) map.get("courseId"), map);
                }
            }
        });
        /**Convert map values into List*/
        for (Map.Entry<Long, Map> entry : courseIdMap.entrySet()) {
            mapList.add(entry.getValue());
        }

        //code to find if exam cancellation is done, and if it is done, mark the course as exam due.
        List<Long> courseIdList = new ArrayList<>();
        List<Long> examCancellationCourseIds = null;
        // The cancellation lookup runs only when repeats are not allowed, because the Repeat
        // status overrides it.
        if (!allowRepeatCourses) {
            mapList.forEach(map -> {
                        courseIdList.add((Long) map.get("courseId"));
                    }
            );
            examCancellationCourseIds = examCancellationRequestDAO.findRequestedExamCancellationByAdmissionIdAndCourseId(admissionId, courseIdList);
        }

        List<Long> firstComeVariantList = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // Status precedence is Repeat, then Exam Due, then Backlog. Exam cancellations are ignored
        // whenever repeats are allowed.
        for (Map map : mapList) {
            if (allowRepeatCourses) {
                map.put("courseStatus", "Repeat");
            } else if (examCancellationCourseIds != null && !examCancellationCourseIds.isEmpty() && examCancellationCourseIds.contains(map.get("courseId"))) {
                map.put("courseStatus", "Exam Due");
            } else {
                map.put("courseStatus", "Backlog");
            }
            // Only variants enrolled first come, first served need a live enrolled-student count.
            if (map.get("studentCourseEnrollmentCriteria") != null && ((String) map.get("studentCourseEnrollmentCriteria"))
                    .equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())) {
                firstComeVariantList.add((Long) map.get("courseVariantId"));
            }
        }
        /**Set the course request status for the course list*/
        List<Map> courseRequestStatus = getCourseRequestStatusForRegistration(periodIds, admissionId);
        setCourseRequestStatus(mapList, courseRequestStatus, null, false);

        List<Map> studentsEnrolledList = new ArrayList<>();
        if (!firstComeVariantList.isEmpty()) {
            studentsEnrolledList = programBatchCourseParamameterDAO.getTotalEnrolledStudentInTheCourseVariants(firstComeVariantList);
        }
        // The list is reused as the set of keys to copy from studentsEnrolledList onto the
        // matching course maps.
        list.clear();
        list.add("noOfEnrolledStudents");
        // When no variant is first come, first served, an empty list is passed and no counts are
        // fetched.
        DAOUtil.setOnBasisOfMapCommonKeyDisjointTableData(mapList, studentsEnrolledList, "courseVariantId", list);
        if (studentId != null) {
            // Course ids are grouped by period so that the fee lookups below run once per period
            // rather than once per course.
            Map<Long, List<Long>> mapofPeriodIdToCourseIds = new HashMap<Long, List<Long>>();
            List<FeePlanModel> finalListOfmodel = new ArrayList<>();
            for (Map map1 : mapList) {
                if (!mapofPeriodIdToCourseIds.containsKey((Long) map1.get("periodId"))) {
                    List<Long> newList = new ArrayList<>();
                    newList.add((Long) map1.get("courseId"));
                    mapofPeriodIdToCourseIds.put((Long) map1.get("periodId"), newList);
                } else {
                    mapofPeriodIdToCourseIds.get((Long) map1.get("periodId")).add((Long) map1.get("courseId"));
                }
            }
            // Fees are attached only when exactly one program batch student record was found. With
            // none or several, no fee fields are set.
            if (programBatchStudentMap != null && programBatchStudentMap.size() == 1) {
                for (Map.Entry<Long, NameValueModel> entry : programBatchStudentMap.entrySet()) {
                    Map<Long, List<FeePlanModel>> hashmap = new HashMap<>();
                    NameValueModel programBatchStudent = entry.getValue();
                    for (Map.Entry<Long, List<Long>> entry1 : mapofPeriodIdToCourseIds.entrySet()) {
                        // The student's own payment term wins, and the portal payment term is used
                        // only when the record has none.
                        Long paymentTermId = programBatchStudent.getLongValue() != null ? programBatchStudent.getLongValue() : studentResponsivePoratlPaymentTermId;
                        if (programBatchStudent != null && paymentTermId != null) {
                            // Payment terms that use a specific fee amount lookup
                            List<Long> rosebankPaymentTerms = new ArrayList<>(Arrays.asList(22L, 23L, 24L, 41L, 25L, 26L, 27L, 28L));
                            // Membership is tested against the record's own payment term, so a
                            // term taken from the fallback always goes to the general lookup.
                            if (rosebankPaymentTerms.contains(programBatchStudent.getLongValue())) {
                                List<FeePlanModel> FeePlanRoseBank = feePlanDAO.findAllAmountforCourseRegistrationRosebankSpecific(null, entry1.getValue(), paymentTermId, entry1.getKey());
                                for (FeePlanModel printModel : FeePlanRoseBank) {
                                    if (hashmap.get(printModel.getCourseId()) != null) {
                                        List<FeePlanModel> feePlanModelsss = hashmap.get(printModel.getCourseId());
                                        feePlanModelsss.add(printModel);
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    } else {
                                        List<FeePlanModel> feePlanModelsss = new ArrayList<>();
                                        feePlanModelsss.add(printModel);
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    }
                                }
                            } else {
                                List<FeePlanModel> feePlanModel = feePlanDAO.findAllAmountforCourseRegistration(null, entry1.getValue(), paymentTermId, entry1.getKey());
                                finalListOfmodel.addAll(feePlanModel);
                                for (FeePlanModel printModel : feePlanModel) {
                                    if (hashmap.get(printModel.getCourseId()) != null) {
                                        List<FeePlanModel> feePlanModelsss = hashmap.get(printModel.getCourseId());
                                        feePlanModelsss.add(printModel);
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    } else {
                                        List<FeePlanModel> feePlanModelsss = new ArrayList<>();
                                        feePlanModelsss.add(printModel);
                                        hashmap.put(printModel.getCourseId(), feePlanModelsss);
                                    }
                                }

                            }
                        }
                    }
                    // moduleFee is the sum of every fee plan amount for the course, and
                    // feePlanRuleId ends up as the last row's rule. Example: amounts 1200.0 and
                    // 300.0 give moduleFee 1500.0. Courses without fee rows get neither moduleFee
                    // nor studentId.
                    for (Map map : mapList) {
                        Long courseId = (Long) map.get("courseId");
                        Double tempFeeAmount = 0.0;
                        List<FeePlanModel> feePlanModel = hashmap.get(courseId);
                        if (feePlanModel != null && feePlanModel.size() > 0) {
                            for (FeePlanModel fpm : feePlanModel) {
                                tempFeeAmount = tempFeeAmount + fpm.getFeeAmount();
                                map.put("feePlanRuleId", fpm.getFeePlanRuleId());
                            }
                            map.put("moduleFee", tempFeeAmount);
                            map.put("studentId", studentId);
                        }
                    }
                }
            }
        }
        return mapList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getAllParameterisedCoursesForSectionTransfer(List<Long> programIdsList, List<Long> batchIdsList, List<Long> periodIdList, String sectionType, String name, Long academicTermId, List<Long> academyLocationIdList) {
        return programBatchCourseParamameterDAO.getAllParameterisedCoursesForSectionTransfer(programIdsList, batchIdsList,periodIdList, sectionType,name,academicTermId,academyLocationIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchCourseParam> findAllofferedCourses(Long periodId, Long batchId) {
        return programBatchCourseParamameterDAO.findAllofferedCourses(periodId, batchId);
    }

    /**
     * Returns the additional courses offered for a quotation, each with its fee amounts per
     * attempt number.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Collection<IdValueOtherLangModel> findAdditionalCoursesForQuotation(Long academicTermId, Long periodYearId, Long batchId, Long programId, String name) {
        List<Long> listForAdditionalCourse = new ArrayList<Long>();
        Long periodId = programBatchPeriodConfigurationDAO.findPeriodIdByBatchAcademicTermAndPeriodYearId(batchId, academicTermId, periodYearId);
        List<Long> findAdditionalCourseLst = programBatchCourseParamameterDAO.findAdditionalCourseIds(Arrays.asList(periodId), academicTermId, name);
        List<Long> findAdditionalCoursesAddedLst = programBatchCourseParamameterDAO.findAdditionalCoursesAdded(academicTermId, null, name);
        listForAdditionalCourse.addAll(findAdditionalCourseLst);
        listForAdditionalCourse.addAll(findAdditionalCoursesAddedLst);
        // The set removes ids that both sources return, so each course is priced once.
        Set<Long> courseIds = new HashSet<Long>(listForAdditionalCourse);
        if (CollectionUtils.isNotEmpty(courseIds)) {
            Map<Long, String> customDataMap = customFieldConfigDAO.getCourseCustomCategoryData();
            List<IdValueOtherLangModel> resultList = new ArrayList<>();
            // Fetch flag value from DropDown table
            DropDown moduleFeeConfigAvail = dropDownDAO.getValDetailByType("Quotation_Next_Year_Fees_Config_Available");
            // Fetch the current academic term id
            Map<String, Object> academicTermIdMap = academicTermDAO.getCurrentAcademicTermId();
            // The id is parsed through its string form so that any numeric type the map holds is
            // accepted.
            Long academicTermIdFromMap = academicTermIdMap != null && academicTermIdMap.get("id") != null
                    ? Long.parseLong(String.valueOf(academicTermIdMap.get("id"))) : null;
            // If the flag is "No", fetch module fee from the current academic term
            if (moduleFeeConfigAvail != null && "No".equals(moduleFeeConfigAvail.getValue()) && academicTermIdMap != null && academicTermIdMap.get("id") != null && !academicTermId.equals(academicTermIdFromMap)) {
                resultList = findCourseFeeDefinition(courseIds, academicTermIdFromMap);
            } else {
                resultList = findCourseFeeDefinition(courseIds, academicTermId);
            }
            // Fee rows are merged into one model per course id. Each row adds an {attemptNo,
            // amount} entry, and the merge function appends the duplicate's entries to the first
            // model's list. Example: course 7 with rows (attempt 1, 500) and (attempt 2, 250)
            // becomes one model whose data is [{1, 500}, {2, 250}].
            Map<Long, IdValueOtherLangModel> modelMap = resultList.stream()
                    .collect(Collectors.toMap(
                            IdValueOtherLangModel::getId,
                            model -> {
                                IdValueOtherLangModel newModel = new IdValueOtherLangModel();
                                newModel.setId(model.getId());
                                newModel.setCode(model.getCode());
                                newModel.setValue(model.getValue());
                                newModel.setOtherLanguageValue(model.getOtherLanguageValue());
                                newModel.setCredits(model.getCredits());
                                newModel.setSecondValue(model.getOtherId() != null ? customDataMap.get(model.getOtherId()) : null);
                                // Create a new Map to store attemptNo (id) and amount (data)
                                List<Map<String, Number>> data = new ArrayList<>();
                                Map<String, Number> childMap = new HashMap<>();
                                // A fee row with no attempt number is treated as attempt 1.
                                childMap.put("attemptNo", model.getSecondId() != null ? model.getSecondId().longValue() : 1L);
                                childMap.put("amount", model.getAmount());
                                data.add(childMap);
                                newModel.setData(data);
                                return newModel;
                            },
                            (existing, replacement) -> {
                                List<Map> data = (List) existing.getData();
                                data.addAll((List) replacement.getData());
                                existing.setData((List) data);
                                return existing;
                            }
                    ));
            // Return the merged results
            return modelMap.values();
        }
        // With no candidate courses, an empty list is returned without loading fee data.
        return new ArrayList<>(0);
    }

    /**
     * Combines regular course fee rows with repetition fee rows for the same courses and term.
     */
    private List<IdValueOtherLangModel> findCourseFeeDefinition(Set<Long> courses, Long academicTermId) {
        // Course ids are queried in chunks of at most BATCH_SIZE, and the results of every chunk
        // are concatenated. For example, a size of 1000 splits 2500 ids into 1000, 1000 and 500.
        // Because the input is a set, which ids share a chunk is arbitrary.
        if (courses.size() > FeesAndToolsConstant.BATCH_SIZE) {
            List<Set<Long>> partitionedSets = Lists.partition(new ArrayList<>(courses), FeesAndToolsConstant.BATCH_SIZE)
                    .stream()
                    .map(HashSet::new)
                    .collect(Collectors.toList());
            // Use a list to store the results
            List<IdValueOtherLangModel> resultList = new ArrayList<>();
            for (Set<Long> courseIds : partitionedSets) {
                // Add results from each DAO call to the result list
                resultList.addAll(courseFeeDefinationDAO.findCourseFeeDefinitionDetailByCourseId(courseIds, academicTermId));
                resultList.addAll(courseRepetitionFeeDefinationDAO.findCoursesWithAmount(courseIds, academicTermId));
            }
            // Return the final result list
            return resultList;
        } else {
            List<IdValueOtherLangModel> resultList = new ArrayList<>();
            resultList.addAll(courseFeeDefinationDAO.findCourseFeeDefinitionDetailByCourseId(courses, academicTermId));
            resultList.addAll(courseRepetitionFeeDefinationDAO.findCoursesWithAmount(courses, academicTermId));
            return resultList;
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long courseVariantId, Long periodId, Long sectionId, Boolean whetherRegularCourse) {
        return programBatchCourseParamameterDAO.findAllDetailsByCourseVariantId(courseVariantId, periodId, sectionId, whetherRegularCourse);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSCourseVariantList findProgramBatchCourseParamDataByCourseVariantId(Long courseVariantId) {
        return programBatchCourseParamameterDAO.findProgramBatchCourseParamDataByCourseVariantId(courseVariantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseIdCodeName> findAllCoursesByFacultyAndAcademicTerm(Long academicTermId, Long alId, List<Long> facultyIdList, String name, List<Long> batchIds, List<Long> periodIds, List<Long> academicTermIdsList) {
        return programBatchCourseParamameterDAO.findAllCoursesByFacultyAndAcademicTerm(academicTermId, alId, facultyIdList, name, batchIds, periodIds, academicTermIdsList);
    }

    /**
     * Builds the lecturer costing grid, with one row per faculty mapping.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSLecturerCostingDefModel> findLecturerCostDefGridData(Long alId, Long academicTermId, List<Long> facultyListId, List<Long> courseListId, List<Long> courseVariantListId, List<Long> batchIds, List<Long> periodIds) {
        List<WSLecturerCostingDefModel> newLeturerCostDefList = new ArrayList<>();
        List<WSLecturerCostingDefModel> lecturerCostDefGridDataList = programBatchCourseParamameterDAO.findLecturerCostDefGridData(alId, academicTermId, facultyListId, courseListId, courseVariantListId, batchIds, periodIds);
        List<WSLecturerCostingDefModel> deletedCostDefGridList = new ArrayList<>();
        lecturerCostDefGridDataList.forEach(model -> {
            if(model.getFacultyId()==null && model.getAlterNateFacultyId()==null){
                deletedCostDefGridList.add(model);
            }
            model.setProgramName(model.getProgramCode() + " / " + model.getProgramName());
            model.setMappingStatus("Mapped");
            // A row with an alternate faculty yields a second row carrying the same course, batch
            // and period data, with the alternate faculty as its faculty.
            if (model.getAlterNateFacultyId() != null) {
                WSLecturerCostingDefModel wsLecturerCostingDefModel = new WSLecturerCostingDefModel();
                wsLecturerCostingDefModel.setId(model.getId());
                wsLecturerCostingDefModel.setAcademicTermId(model.getAcademicTermId());
                wsLecturerCostingDefModel.setAcademicTermName(model.getAcademicTermName());
                wsLecturerCostingDefModel.setFacultyId(model.getAlterNateFacultyId());
                wsLecturerCostingDefModel.setFacultyName(model.getAlterNateFacultyName());
                wsLecturerCostingDefModel.setCourseVariantId(model.getCourseVariantId());
                wsLecturerCostingDefModel.setCourseVariantName(model.getCourseVariantName());
                wsLecturerCostingDefModel.setProgramId(model.getProgramId());
                wsLecturerCostingDefModel.setProgramName(model.getProgramCode() + " / " + model.getProgramName());
                wsLecturerCostingDefModel.setBatchId(model.getBatchId());
                wsLecturerCostingDefModel.setBatchName(model.getBatchName());
                wsLecturerCostingDefModel.setPeriodId(model.getPeriodId());
                wsLecturerCostingDefModel.setPeriodName(model.getPeriodName());
                wsLecturerCostingDefModel.setMappingStatus("Mapped");
                newLeturerCostDefList.add(wsLecturerCostingDefModel);
            }
        });
        // Alternate-faculty copies are collected separately and appended after the loop, since
        // adding to the list while iterating it fails for the standard list types.
        lecturerCostDefGridDataList.addAll(newLeturerCostDefList);
        // remove model which have nullvalue in faculty id and alternate faculty id
        lecturerCostDefGridDataList.removeAll(deletedCostDefGridList);
        return lecturerCostDefGridDataList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findProgramBatchCourseParamId(Long courseVariantId, Long periodId, Long sectionId) {
        return programBatchCourseParamameterDAO.findProgramBatchCourseParamId(courseVariantId, periodId, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<LecturerCostingDefModel> findBulkDataForCourseCosting(Long alId, Long academicTermId, List<Long> facultyListId, List<Long> courseListId, List<Long> courseVariantListId, List<Long> batchIds, List<Long> periodIds) {
        List<LecturerCostingDefModel> newLeturerCostDefList = new ArrayList<>();
        List<LecturerCostingDefModel> lecturerCostDefGridDataList = programBatchCourseParamameterDAO.findBulkDataForCourseCosting(alId, academicTermId, facultyListId, courseListId, courseVariantListId, batchIds, periodIds);
        List<LecturerCostingDefModel> deletedCostDefGridList = new ArrayList<>();
        // A row with neither a faculty nor an alternate faculty is queued for removal after the
        // loop, because removing it from the list while iterating it would throw
        // ConcurrentModificationException. Such a row never gets an alternate copy, since that
        // copy needs an alternate faculty.
        lecturerCostDefGridDataList.forEach(model -> {
            if(model.getFacultyId() == null && model.getAlterNateFacultyId() == null) {
                deletedCostDefGridList.add(model);
            }
            // This must run before the next line, which replaces batchName with "programCode /
            // batchName", e.g. "P1 / B2". batchCode keeps the bare batch name.
            model.setBatchCode(model.getBatchName());
            model.setBatchName(model.getProgramCode() + " / " + model.getBatchName());
            // Each row with an alternate faculty gets one extra row for the same course variant,
            // batch and period, with the alternate faculty as its faculty and the original row's
            // id as its parametrization id.
            if(model.getAlterNateFacultyId() != null) {
                LecturerCostingDefModel lecturerCostingDefModel = new LecturerCostingDefModel();
                lecturerCostingDefModel.setParametrizationId(model.getId());
                lecturerCostingDefModel.setAcademicTermId(model.getAcademicTermId());
                lecturerCostingDefModel.setAcademicTermName(model.getAcademicTermName());
                lecturerCostingDefModel.setFacultyId(model.getAlterNateFacultyId());
                lecturerCostingDefModel.setFacultyName(model.getAlterNateFacultyName());
                lecturerCostingDefModel.setFacultyCode(model.getAlternateFacultyCode());
                lecturerCostingDefModel.setCourseVariantId(model.getCourseVariantId());
                lecturerCostingDefModel.setCourseVariantName(model.getCourseVariantName());
                lecturerCostingDefModel.setCourseId(model.getCourseId());
                lecturerCostingDefModel.setCourseName(model.getCourseName());
                lecturerCostingDefModel.setProgramId(model.getProgramId());
                lecturerCostingDefModel.setProgramName(model.getProgramName());
                lecturerCostingDefModel.setBatchId(model.getBatchId());
                lecturerCostingDefModel.setBatchCode(model.getBatchName());
                lecturerCostingDefModel.setBatchName(model.getProgramCode() + " / " +model.getBatchName());
                lecturerCostingDefModel.setPeriodId(model.getPeriodId());
                lecturerCostingDefModel.setPeriodName(model.getPeriodName());
                newLeturerCostDefList.add(lecturerCostingDefModel);
            }
        });

        // Copies are appended first and the queued rows removed last, so the result holds the kept
        // rows followed by the alternate copies.
        lecturerCostDefGridDataList.addAll(newLeturerCostDefList);
        lecturerCostDefGridDataList.removeAll(deletedCostDefGridList);
        return lecturerCostDefGridDataList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public LecturerCostingDefModel findLCDModelForCourseCostingMapper(Long alId, Long academicTermId, String courseCode, String courseName, String courseVariantName, String lecturerName, String programName, String BatchName, String periodName) {
        return programBatchCourseParamameterDAO.findLCDModelForCourseCostingMapper(alId, academicTermId, courseCode, courseName, courseVariantName, lecturerName, programName, BatchName, periodName);
    }

    /**
     * Rebuilds each entry's "periodAndCourseVariantList" in place. Entries without a
     * courseVariantId are dropped. The rest are copied, so the source maps stay unchanged. Each
     * copy starts as not requested, rejected, approved or de-enrolled, and takes its values from
     * the first matching request status.
     */
    private void setCourseRequestStatusForStudentPortal(List<Map> coumpulsoryOrOptionalCourses, List<Map> courseRequestStatuses, String startus) {
        for (Map courseVeriantmap : coumpulsoryOrOptionalCourses) {
            List<Map> periodCourseListMap = (List<Map>) courseVeriantmap.get("periodAndCourseVariantList");
            List<Map> result = new ArrayList();

            for (Map map : periodCourseListMap) {
                if (map.get("courseVariantId") != null) {
                    Map temp = new HashMap();
                    temp.putAll(map);
                    temp.put("whetherRequested", false);
                    temp.put("whetherRejected", false);
                    temp.put("whetherApproved", false);
                    temp.put("whetherDeEnrolled", false);
                    temp.put("examCenterNameId", null);
                    temp.put("examCenterNameValue", null);
                    temp.put("EnrolledCourseGroupId", null);

                    // Every request status needs a non-null courseVariantId. When startus is
                    // non-null, both maps also need a periodId, or toString() throws
                    // NullPointerException.
                    for (Map courseRequestStatus : courseRequestStatuses) {
                        String str1 = map.get("courseVariantId").toString();
                        String str2 = courseRequestStatus.get("courseVariantId").toString();
                        // With startus set, the match key is the variant id followed directly by
                        // the period id. For example, variant 12 and period 3 give "123". Without
                        // it, only the variant id is compared.
                        if (startus != null) {
                            str1 = map.get("courseVariantId").toString() + map.get("periodId").toString();
                            str2 = courseRequestStatus.get("courseVariantId").toString() + courseRequestStatus.get("periodId").toString();
                        }
                        if (str1.equals(str2)) {
                            temp.put("programPeriodSeq", courseRequestStatus.get("programPeriodSeq"));
                            temp.put("periodId", courseRequestStatus.get("periodId"));
                            temp.put("periodName", courseRequestStatus.get("periodName"));
                            temp.put("whetherRequested", courseRequestStatus.get("whetherRequested"));
                            temp.put("whetherRejected", courseRequestStatus.get("whetherRejected"));
                            temp.put("whetherApproved", courseRequestStatus.get("whetherApproved"));
                            temp.put("whetherDeEnrolled", courseRequestStatus.get("whetherDeEnrolled"));
                            temp.put("examCenterNameId", courseRequestStatus.get("examCenterId"));
                            temp.put("examCenterNameValue", courseRequestStatus.get("examCenterName"));
                            temp.put("EnrolledCourseGroupId", courseRequestStatus.get("EnrolledCourseGroupId"));
                            temp.put("noOfEnrolledStudents", courseRequestStatus.get("noOfEnrolledStudents"));
                            temp.put("whetherOptional", courseRequestStatus.get("whetherOptional"));
                            // Only the first matching status is applied.
                            break;
                        }
                    }
                    result.add(temp);
                }
            }
            courseVeriantmap.put("periodAndCourseVariantList", result);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllParameterizedCourseVariantsByAcademicTermAndBatchIdOrByPeriodId(Long academicTermId, Long batchId, Long periodId) {
        return programBatchCourseParamameterDAO.findAllParameterizedCourseVariantsByAcademicTermAndBatchIdOrByPeriodId(academicTermId, batchId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSExtendedTimeTable findParameterizationByCVCodeAndFacultyCode(Long batchId, String courseVarientCode, String facultyCode) {
        return programBatchCourseParamameterDAO.findParameterizationByCVCodeAndFacultyCode(batchId, courseVarientCode, facultyCode);
    }

    @Override
    public Map<String, Long> duplicatAndOfferedinotherPeriodCheck(Long courseId, Long programPeriodNameId, Long sectionCodeId, Long batchId) {
        // The caller reads the two counts under the keys "duplicateCount" and "offeredCount".
        Map<String, Long> duplicatAndOfferedInOtherPeriodMap = new HashMap<>();
        Long duplicateCount = programBatchCourseParamameterDAO.duplicateCourseCheck(courseId, programPeriodNameId, sectionCodeId);
        Long offeredCount = programBatchCourseParamameterDAO.checkCourseOfferdInOtherPeriodCount(courseId, batchId, programPeriodNameId);
        duplicatAndOfferedInOtherPeriodMap.put("duplicateCount", duplicateCount);
        duplicatAndOfferedInOtherPeriodMap.put("offeredCount", offeredCount);
        return duplicatAndOfferedInOtherPeriodMap;
    }

    @Override
    public Long findAllMandatoryCourses(Long batchId, Long periodId, Long sectionId, String sectionType) {
        return programBatchCourseParamameterDAO.findAllMandatoryCourses(batchId, periodId, sectionId, sectionType);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateCourseStatus(ProgramBatchCourseParam programBatchCourseParam) {
        List<WSNameValue> findStudentEnrollAndStatus = studentCourseEnrollmentDAO.findStudentEnrollAndStatus(programBatchCourseParam.getCourseVariant().getId(), programBatchCourseParam.getProgramBatchPeriodConfiguration().getId(), programBatchCourseParam.getSection().getId());
        // The entity is reloaded by id, so only the regular-course flag is taken from the incoming
        // object. Its other fields are not saved.
        ProgramBatchCourseParam programBatchCourseParamObject = programBatchCourseParamameterDAO.findById(programBatchCourseParam.getId());
        boolean isRegular = programBatchCourseParam.getWhetherRegularCourse();
        for (WSNameValue statusEntry : findStudentEnrollAndStatus) {
            String status = statusEntry.getValue();
            // The change is refused only when the variant is being made non-regular while some
            // enrollment has status "Regular" (case-insensitive). In that case nothing is updated
            // and a message key is returned instead of "success".
            if (!isRegular && "Regular".equalsIgnoreCase(status)) {
                return "Students_already_enrolled_in_that_variant";
            }
        }
        programBatchCourseParamObject.setWhetherRegularCourse(programBatchCourseParam.getWhetherRegularCourse());
        programBatchCourseParamameterDAO.update(programBatchCourseParamObject);
        return "success";
    }

    @Override
    public Map<String, List<Grade>> findAllGradeRangeWithParameteriziedGrade(Set<Long> courseVariantIds, Set<Long> periodIds) {
        final List<NameValueModel> gradeTypeList = programBatchCourseParamameterDAO.findAllGradeMappedWithParameterization(courseVariantIds, periodIds);
        // Returns an immutable empty map when no grade mapping exists or no grades are found.
        if (gradeTypeList == null || gradeTypeList.isEmpty()) {
            return Collections.emptyMap();
        }
        // Null grade types are left out of the lookup. Their entries still get a key, with an
        // empty list.
        final Set<String> gradeTypeSet = gradeTypeList.stream().map(NameValueModel::getValue).filter(Objects::nonNull).collect(Collectors.toSet());
        final List<Grade> gradeList = gradeDAO.findAllGrades(gradeTypeSet);
        if (gradeList == null || gradeList.isEmpty()) {
            return Collections.emptyMap();
        }
        final Map<String, List<Grade>> gradeMap = gradeList.stream().filter(g -> g != null && g.getGradeType() != null).collect(Collectors.groupingBy(Grade::getGradeType));
        final Map<String, List<Grade>> returnMap = new HashMap<>(gradeTypeList.size());
        for (final NameValueModel model : gradeTypeList) {
            if (model == null) {
                continue;
            }
            final String gradeType = model.getValue();
            // Key is "<id>_<academyLocationId>", e.g. id 5 at location 2 gives "5_2". A later
            // model with the same key overwrites an earlier one.
            final String key = model.getId() + "_" + model.getAcademyLocationId();
            // Each key gets its own copy of the grade list, so changing one key's list leaves
            // other keys with the same grade type unaffected. An unknown or null grade type gets
            // the immutable empty list.
            List<Grade> grades = (gradeType == null || !gradeMap.containsKey(gradeType)) ? Collections.emptyList() : new ArrayList<>(gradeMap.get(gradeType)); 
            returnMap.put(key, grades);
        }
        return returnMap;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSEnrollmentCourseSearchModel findProgramBatchParamDtailsById(Long paramId) {
        return programBatchCourseParamameterDAO.findProgramBatchParamDtailsById(paramId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchPeriodModel> findParameterizationByCriteriaModel(List<Long> academyLocationIdList, Long academicTermId, List<Long> batchIdList, List<Long> periodIdList, List<Long> courseIdList,Long departmentId,Long subDeptId, Long courseCategory) {
        return programBatchCourseParamameterDAO.findParameterizationByCriteriaModel(academyLocationIdList, academicTermId, batchIdList, periodIdList,courseIdList,departmentId,subDeptId, courseCategory);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean checkCourseParamAlreadyExist(Long periodId, Long courseVariantId) {
        return programBatchCourseParamameterDAO.checkCourseParamAlreadyExist(periodId, courseVariantId);
    }
}
