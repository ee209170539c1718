package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseForStudendentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseSectionStudentList;
import in.oblaro.academia.common.wsentity.WSSTDCourseEnrollment;
import in.oblaro.academia.common.wsentity.WSSTDCourseEnrollmentVarintsDetails;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ComponentTypeService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseFeeRefundRuleBillsService;
import in.oblaro.academia.server.service.CourseFeeSubHeadService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseSpecializationService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.DataGridService;
import in.oblaro.academia.server.service.EnrollmentQueueDetailsService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.service.InternalResourceService;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.MarkSheetService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentMasterService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.RegistrationTermSetupDetailService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentCourseDeEnrollmentForEventService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFavouriteCourseMappingService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.SingletonObjectUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource under /studentCourseEnrollment. Every endpoint shown needs the COREERP authority
 * and returns results wrapped in GridData.
 */
@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

    private static final String BATCH_NAME = "batchName";
    private static final String ADMISSION_ID = "admissionId";
    private static final String MAX_SECTION_ENROLLMENT = "maxSectionEnrollment";
    private static final String CAN_STUDENT_WITHDRAW = "canStudentWithdraw";
    private static final String FACULTY_NAME = "facultyName";
    private static final String TRANSFER = "/Transfer";
    private static final String FIRST_NAME = "firstName";
    private static final String STUDENT_CODE = "studentCode";
    private static final String ADMISSION_CODE = "admissionCode";
    private static final String ADMISSION_NO = "admissionNo";
    private static final String ENROLL_RESPONSE_USERID = "ENROLL-RESPONSE, USERID " ;
    private static final String REGISTRATION_ENDED = "Registration Ended";
    private static final String COURSE_SECTION = "CourseSection";
    private static final String EXEMPT = "Exempt";
    private static final String SELECT = "Select";
    private static final String REPEATING_FOR_ENROLLMENT = "repeatingForEnrollment";
    private static final String WHETHER_COURSE_EXEMPTED = "whetherCourseExempted";
    private static final String CAPACITY_FULL = "capacityFull";
    private static final String WHETHER_DE_ENROLLED = "whetherDeEnrolled";
    private static final String STUDENT_COURSE_ENROLLMENT_CRITERIA = "studentCourseEnrollmentCriteria";
    private static final String SECTION_ID = "sectionId";
    private static final String COURSE_VARIANT_ID = "courseVariantId";
    private static final String COURSE_VARIANT_CODE = "courseVariantCode";
    private static final String WHETHER_APPROVED = "whetherApproved";
    private static final String WHETHER_REQUESTED = "whetherRequested";
    private static final String WHETHER_REJECTED = "whetherRejected";
    private static final String MAX_CAPACITY = "maxCapacity";
    private static final String NO_OF_ENROLLED_STUDENTS = "noOfEnrolledStudents";
    private static final String PARAM_COURSE_CREDITS = "paramCourseCredits";
    private static final String PERIOD_NAME = "periodName";
    private static final String PERIOD_ID = "periodId";
    private static final String WHETHER_COURSE_EXEMPTION_POSSIBLE = "whetherCourseExemptionPossible";
    private static final String COMPONENT_TYPE_ID = "componentTypeId";
    private static final String COURSE_ID = "courseId";
    private static final String ERROR = "Error";
    private static final String NORMAL = "Normal";
    private static final String WHETHER_OPTIONAL = "whetherOptional";
    private static final String NOT_STARTED = "Not Started";
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;
    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;
    @Autowired
    private ProgramBatchCourseDetailsService programBatchCourseDetailsService;
    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;
    @Autowired
    private CourseSpecializationService courseSpecializationService;
    @Autowired
    private BatchCourseService batchCourseService;
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private AdmissionService admissionService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    @Autowired
    private CourseVariantService courseVariantService;
    @Autowired
    private SectionService sectionService;
    @Autowired
    private MarkSheetService markSheetService;
    @Autowired
    private ExaminationResultService examinationResultService;
    @Autowired
    StudentFinanceHoldService studentFinanceHoldService;
    @Autowired
    StudentFavouriteCourseMappingService studentFavouriteCourseMappingService;
    @Autowired
    private RegistrationTermSetupDetailService registrationTermSetupDetailService;
    @Autowired
    private StudentPeriodEnrollmentService studentPeriodEnrollmentService;
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;
    @Autowired
    private AddTransferCreditDetailsService addTransferCreditDetailsService;
    @Autowired
    private ManageHoldCategoryMappingService manageHoldCategoryMappingService;
    @Autowired
    private ProgramCourseGroupService programCourseGroupService;
    @Autowired
    private CourseFeeDefinationService courseFeeDefinationService;
    @Autowired
    private CourseFeeSubHeadService CourseFeeSubHeadService;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private FeePlanRuleService feePlanRuleService;
    @Autowired
    private FeePlanService feePlanService;
    @Autowired
    private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;
    @Autowired
    private ProgramCourseService programCourseService;
    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
    @Autowired
    private CreditFeeMappingService creditFeeMappingService;
    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private BatchService batchService;
    /**
     * Injected as a lazy proxy, so the data grid bean is resolved on its first call rather than
     * when this resource is created.
     */
    @Autowired
    @Lazy
    private DataGridService dataGridService;
    @Autowired
    private CourseGroupsService courseGroupService;
    @Autowired
    private OrganizationResource organizationResource;
    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
    @Autowired
    private OnlineCourseEnrollmentMasterService onlineCourseEnrollmentMasterService;
    @Autowired
    private CourseService courseService;
    @Autowired
    private FeePlanAcademyLocationService feePlanAcademyLocationService;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private IntakeYearService intakeYearService;
    @Autowired
    private AcademicTermService academicTermService;
    @Autowired
    private ComponentTypeService componentTypeService;
    @Autowired
    private FeePlanRuleStageService feePlanRuleStageService;
    @Autowired
    private ProgramCoursePeriodDAO programCoursePeriodDAO;
    @Autowired
    private ProgramCoursePeriodService programCoursePeriodService;
    @Autowired
    private CourseFeeRefundRuleBillsService courseFeeRefundRuleBillsService;
    @Autowired
    private EvaluationPlanService evaluationPlanService;
    /**
     * The qualifier selects the template bean registered as rabbitTemplateNew; a plain autowire
     * would be ambiguous if several templates exist.
     */
    @Autowired
    @Qualifier("rabbitTemplateNew")
    RabbitTemplate rabbitTemplate;

    /**
     * None of these placeholders has a default, so each key must be defined in the properties or
     * wiring of this bean fails. The enable flags are kept as strings, not booleans.
     */
    @Value("${erp.event.deEnrollStudentCourseRegistration.queue}")
    private String deEnrollStudentCourseRegistrationQueue;

    @Value("${erp.event.deEnrollStudentCourseRegistration.error.queue}")
    private String deEnrollStudentCourseRegistrationErrorQueue;

    @Value("${erp.event.deEnrollStudentCourseRegistration.enable}")
    private String deEnrollStudentCourseRegistrationEnable;

    @Value("${erp.event.driven.studentcourseEnrollment.enable}")
    private String studentcourseEnrollmentEnable;

    @Autowired
    private EnrollmentQueueDetailsService enrollmentQueueDetailsService;
    @Context
    private HttpHeaders httpHeaders;
    @Autowired
    private FeeHeadService feeHeadService;
    @Autowired
    private PersonService personService;
    @Autowired
    private StudentService studentService;
    @Autowired
    private EvaluationPlanRankService evaluationPlanRankService;
    @Autowired
    private OnlineCourseEnrollmentService onlineCourseEnrollmentService;
    @Autowired
    private StudentCourseDeEnrollmentForEventService studentCourseDeEnrollmentForEventService;
    @Autowired
    private InternalResourceService internalResourceService;

    private static final org.apache.logging.log4j.Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
    /**
     * Static, so every instance shares one map. Keys have the form "id-secondId", and values are
     * counts. Entries are only added or overwritten here, never removed.
     */
    private static Map<String, Long> enrollCount= new HashMap<>();
    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
    /**
     * Taken once when the instance is built; it holds whatever map SingletonObjectUtil returns at
     * that moment.
     */
    Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap = SingletonObjectUtil.getPeriodWhetherOptionalMap();

    /**
     * Reloads the shared enroll counts. The bean is looked up by id at call time, and the local
     * variable shadows the injected field of the same name.
     */
    public void enrollmentCounter() {

        StudentFavouriteCourseMappingService studentFavouriteCourseMappingService =
                (StudentFavouriteCourseMappingService) ServerApplicationContextUtil.
                        getBeanById("studentFavouriteCourseMappingService");
        List<NameValueModel> favCourses = studentFavouriteCourseMappingService.getEnrollCount();
        for (NameValueModel favCourse: favCourses) {
            // Example key: id 12 and second id 7 give "12-7". A later row with the same pair
            // overwrites the earlier count.
            String key = favCourse.getId()+"-"+favCourse.getSecondId();
            Long count = 0L;
            // A null count is stored as 0, so callers never read null for a key that was loaded.
            if(favCourse.getLongValue() != null)
                count = favCourse.getLongValue();
            enrollCount.put(key,count);
        }
    }
    /**
     * Lists the students in a course section, one page at a time. Course, component and section
     * act as filters.
     */
    @GET
    @Path("/findAll")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseSectionStudentList> findAllCourseSectionStudentList(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("courseId") Long courseId,
            @QueryParam("componentId") Long componentId,
            @QueryParam("sectionId") Long sectionId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<StudentCourseEnrollment> courseEnrollments = studentCourseEnrollmentService.findAllCourseSectionStudentList(dataListCriteria, courseId, componentId, sectionId);
        List<WSCourseSectionStudentList> wsList = new ArrayList<>(courseEnrollments.size());
        // The same query runs a second time without criteria, and its row count becomes the total.
        // For example, limit 10 with 57 matches gives 10 rows and a total of 57.
        Long totalCount = (long) studentCourseEnrollmentService.findAllCourseSectionStudentList(null, courseId, componentId, sectionId).size();
        // The service returns raw Object[] rows despite the declared element type. Each index
        // below must match the query's column order, and column 12 is not read.
        for (Object object : courseEnrollments) {
            Object[] row = (Object[]) object;
            WSCourseSectionStudentList sectionStudentList = new WSCourseSectionStudentList();
            sectionStudentList.setStudentName((String) ((Object[]) row)[0]);
            sectionStudentList.setAdmissionId((String) ((Object[]) row)[1]);
            sectionStudentList.setProgramCode((String) ((Object[]) row)[3]);
            sectionStudentList.setBatchName((String) ((Object[]) row)[2]);
            sectionStudentList.setCourseVariantCode((String) ((Object[]) row)[4]);
            sectionStudentList.setSectionCode((String) ((Object[]) row)[5]);
            sectionStudentList.setId((Long) ((Object[]) row)[6]);
            // Status is true for every enrollment state except "Completed", compared ignoring
            // case. Column 7 must not be null for this call.
            sectionStudentList.setStatus(!((String) ((Object[]) row)[7]).equalsIgnoreCase("Completed"));
            sectionStudentList.setEnrolledDate((Date) ((Object[]) row)[8]);
            sectionStudentList.setFirstName(((String) ((Object[]) row)[9]));
            sectionStudentList.setMiddleName(((String) ((Object[]) row)[10]));
            sectionStudentList.setLastName(((String) ((Object[]) row)[11]));
            // Converted with toString, so any non-null id type is accepted; a null here cannot be
            // converted.
            sectionStudentList.setStudentId(((Object[]) row)[13].toString());
            sectionStudentList.setUserId((Long) ((Object[]) row)[14]);
            sectionStudentList.setAdmissionIds((Long) ((Object[]) row)[15]);
            sectionStudentList.setPeriodId((Long) ((Object[]) row)[16]);
            sectionStudentList.setPeriodName((String) ((Object[]) row)[17]);
            sectionStudentList.setEnrollStatus((String) ((Object[]) row)[18]);
            sectionStudentList.setProgramId((Long) ((Object[]) row)[19]);
            sectionStudentList.setBatchId((Long) ((Object[]) row)[20]);

            wsList.add(sectionStudentList);
        }
        return new GridData<WSCourseSectionStudentList>(page, totalCount, wsList, limit);
    }

    /**
     * Lists compulsory or optional courses for a batch and period, with one grid entry per course
     * and its variants nested under it.
     */
    @GET
    @Path("/findAllCoursesForStudentEnrollment")
    @Consumes({"text/plain"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSSTDCourseEnrollment> findAllCoursesForStudentEnrollment(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("courseGroupId") Long courseGroupId,
            @QueryParam("specializationId") Long specializationId ,
            @QueryParam("sectionId") Long sectionId ,
            @QueryParam("whetherOptional") Boolean whetherOptional,
            @QueryParam("admissionId") Long admissionId ){

    DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
    List<Map> courses = programBatchCourseParamameterService
            .findCoumpulsoryOrOptionalCourses(dataListCriteria,batchId,admissionId,periodId,courseGroupId,
                    specializationId,sectionId,whetherOptional);

    List<WSSTDCourseEnrollment> wsSTDCourseEnrollmentGrid = new ArrayList<>(courses.size());
    // Reused across iterations and reassigned before each use, so it always points at the entry
    // for the current row's course.
    WSSTDCourseEnrollment wsSTDCourseEnrollment = null;
    // groups the variant rows of one course under a single entry
    Map<Long, WSSTDCourseEnrollment> wsSTDCourseEnrollmentMap = new HashMap<Long, WSSTDCourseEnrollment>();
    // Rows come one per course variant. The first row seen for a course creates the entry and sets
    // its course-level fields. Later rows for that course only add variant details, so their
    // course-level values are ignored.
    for (Map map : courses) {

        WSCourseForStudendentEnrollment wsCourseForStudendentEnrollment = (WSCourseForStudendentEnrollment) mapper.map(map, WSCourseForStudendentEnrollment.class);
        wsSTDCourseEnrollmentMap.get(wsCourseForStudendentEnrollment.getCourseId());
        if (wsSTDCourseEnrollmentMap.get(wsCourseForStudendentEnrollment.getCourseId()) == null) {
            wsSTDCourseEnrollment = new WSSTDCourseEnrollment();
            wsSTDCourseEnrollment.setCourseId(wsCourseForStudendentEnrollment.getCourseId());
            wsSTDCourseEnrollment.setCourseCode(wsCourseForStudendentEnrollment.getCourseCode());
            wsSTDCourseEnrollment.setCourseName(wsCourseForStudendentEnrollment.getCourseName());
            wsSTDCourseEnrollment.setCourseCredits(wsCourseForStudendentEnrollment.getCourseCredits());
            wsSTDCourseEnrollment.setCourseMaxMark(wsCourseForStudendentEnrollment.getCourseMaxMark());
            wsSTDCourseEnrollment.setSectionType(wsCourseForStudendentEnrollment.getSectionType());
            wsSTDCourseEnrollment.setCourseMinMark(wsCourseForStudendentEnrollment.getMinCapacity());
            wsSTDCourseEnrollment.setPeriod(wsCourseForStudendentEnrollment.getPeriod());
            WSSTDCourseEnrollmentVarintsDetails wsSTDCourseEnrollmentVarintsDetail = new WSSTDCourseEnrollmentVarintsDetails();
            setCourseVariantDetails(wsCourseForStudendentEnrollment, wsSTDCourseEnrollmentVarintsDetail);
            wsSTDCourseEnrollment.getWsSTDCourseEnrollmentVarintsDetails().add(wsSTDCourseEnrollmentVarintsDetail);
            wsSTDCourseEnrollmentMap.put(wsCourseForStudendentEnrollment.getCourseId(), wsSTDCourseEnrollment);
            // The grid holds the same object as the map. Variants appended later through the map
            // therefore appear in this grid entry, and the grid keeps the order in which each
            // course was first seen.
            wsSTDCourseEnrollmentGrid.add(wsSTDCourseEnrollmentMap.get(wsCourseForStudendentEnrollment.getCourseId()));
        } else {
            wsSTDCourseEnrollment = wsSTDCourseEnrollmentMap.get(wsCourseForStudendentEnrollment.getCourseId());
            WSSTDCourseEnrollmentVarintsDetails wsSTDCourseEnrollmentVarintsDetail = new WSSTDCourseEnrollmentVarintsDetails();
            setCourseVariantDetails(wsCourseForStudendentEnrollment, wsSTDCourseEnrollmentVarintsDetail);
            wsSTDCourseEnrollment.getWsSTDCourseEnrollmentVarintsDetails().add(wsSTDCourseEnrollmentVarintsDetail);
        }
    }

    // The total counts ungrouped variant rows across all pages. For example, two courses with
    // three variants each give a total of 6 but only two grid entries. Grouping is also done per
    // page, so a course whose variants fall on two pages appears on both.
    Long totalCount = (long) programBatchCourseParamameterService
            .findCoumpulsoryOrOptionalCourses(null,batchId,admissionId,periodId,courseGroupId,
                specializationId,sectionId,whetherOptional).size();

    return new GridData<>(page, totalCount, wsSTDCourseEnrollmentGrid, limit);
}

   /**
    * Returns courses for enrollment by type. A null enrollment type is treated as Normal, and any
    * other type yields an empty list.
    */
   @GET
   @Path("/findAllCourses")
   @Produces({"application/json"})
   @PreAuthorize("hasAuthority('COREERP')")
   public GridData<WSCourseForStudentEnrollment> findAllCourses(
           @QueryParam("batchId") Long batchId,
           @QueryParam("periodId") Long periodId,
           @QueryParam("sectionId") Long sectionId,
           @QueryParam("admissionId") Long admissionId,
            @QueryParam("enrollmentType") String enrollmentType,
           @QueryParam("whetherSave") Boolean whetherSave) {

       List<WSCourseForStudentEnrollment> allCourses = new ArrayList<>();
       List<Map> mapList;
       // The match ignores case, so "normal" and "NORMAL" both take this branch.
       if(enrollmentType == null || enrollmentType.equalsIgnoreCase(NORMAL)) {
           mapList = new ArrayList<>();
           if (!mapList.isEmpty() && mapList.get(0).get(ERROR) != null) {
               WSCourseForStudentEnrollment errorMsgModel = new WSCourseForStudentEnrollment();
               errorMsgModel.setErrorMsg((String) mapList.get(0).get(ERROR));
               allCourses.add(errorMsgModel);
               return new GridData<WSCourseForStudentEnrollment>(0l, 0l, allCourses, 0);
           }
           // A null result from process adds nothing and does not fail the request.
           List<WSCourseForStudentEnrollment> normalCourses = process(mapList, NORMAL);
           if (normalCourses != null) {
               allCourses.addAll(normalCourses);
           }
       }
       // Page, total and limit are always 0 here, whatever the size of the returned list.
       return new GridData<WSCourseForStudentEnrollment>(0l, 0l, allCourses,0);
   }

}
