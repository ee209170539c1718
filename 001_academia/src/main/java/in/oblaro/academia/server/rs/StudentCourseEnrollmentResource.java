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
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import java.util.Set;
import in.oblaro.academia.common.wsentity.WSPeriodCourseVariantModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentBasicDetails;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentTreeStructure;
import java.util.Iterator;
import javax.ws.rs.core.MediaType;
import in.oblaro.academia.common.util.OrgDateTimeUtils;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentPeriodDetails;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.TermWiseRegistrationRules;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.util.DateUtil;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;
import java.util.stream.Collectors;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetails;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import javax.ws.rs.POST;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.wsentity.WSCourseVariantDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPastPeriodRecord;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollment;
import in.oblaro.academia.common.wsentity.WSStudentListForHomeWorkAssignment;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.util.Arrays;
import java.util.HashSet;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.wsentity.WSCourseGroup;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.wsentity.WSOrganization;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.common.wsentity.WSEnrollmentQueueDetails;
import in.oblaro.academia.common.wsentity.WSRosterReportModel;
import in.oblaro.academia.server.entity.StudentCourseDeEnrollmentForEvent;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.util.AcademiaEventDrivenUtil;
import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationValidations;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Collection;
import org.springframework.util.CollectionUtils;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.wsentity.CourseVarientCourseParamModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.util.DeepCopyUtil;
import java.io.IOException;
import javax.ws.rs.FormParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.jfree.util.Log;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSTCCourseStudentModel;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import javax.ws.rs.DELETE;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentReportModel;
import in.oblaro.academia.common.wsentity.WSTimeTableConflict;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSValueNameModel;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSEnrolledCourseForIntegration;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.server.entity.ComponentType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import java.util.function.Function;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.common.wsentity.WSClassDistributionIntegrationModel;
import in.oblaro.academia.common.wsentity.WSCourseForResponsivePortalModel;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationForResponsivePortalModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LateFeeConfigurationSetUp;
import in.oblaro.academia.server.model.DTEFModuleRegistrationModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSUpdateStudentsCoursesVariants;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.model.UpdateStudentsCourseVariantModel;
import in.oblaro.academia.common.wsentity.StudentEnrollmentIntegrationModel;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentIntegrationModel;
import in.oblaro.academia.common.wsentity.WSStudentEnroll;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.PreRequistieNotMetModel;
import java.util.Collections;
import in.oblaro.academia.common.wsentity.WSLmsCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSPriorityEnrollment;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodDetails;
import java.text.ParseException;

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
    // Successful bids, keyed by "variantId-periodId"
    /**
     * Static, so every instance shares one map. Keys have the form "id-secondId", and values are
     * counts. Entries are only added or overwritten here, never removed.
     */
    private static Map<String, Long> enrollCount= new HashMap<>();
    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
    /**
     * Shared map from SingletonObjectUtil, keyed by period id alone; once a period is present, its
     * optional and mandatory lists are reused for any later batch or section.
     */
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
            sectionStudentList.setStudentName((String) row[0]);
            sectionStudentList.setAdmissionId((String) row[1]);
            sectionStudentList.setProgramCode((String) row[3]);
            sectionStudentList.setBatchName((String) row[2]);
            sectionStudentList.setCourseVariantCode((String) row[4]);
            sectionStudentList.setSectionCode((String) row[5]);
            sectionStudentList.setId((Long) row[6]);
            // Status is true for every enrollment state except "Completed", compared ignoring
            // case. Column 7 must not be null for this call.
            sectionStudentList.setStatus(!((String) row[7]).equalsIgnoreCase("Completed"));
            sectionStudentList.setEnrolledDate((Date) row[8]);
            sectionStudentList.setFirstName(((String) row[9]));
            sectionStudentList.setMiddleName(((String) row[10]));
            sectionStudentList.setLastName(((String) row[11]));
            // Converted with toString, so any non-null id type is accepted; a null here cannot be
            // converted.
            sectionStudentList.setStudentId(row[13].toString());
            sectionStudentList.setUserId((Long) row[14]);
            sectionStudentList.setAdmissionIds((Long) row[15]);
            sectionStudentList.setPeriodId((Long) row[16]);
            sectionStudentList.setPeriodName((String) row[17]);
            sectionStudentList.setEnrollStatus((String) row[18]);
            sectionStudentList.setProgramId((Long) row[19]);
            sectionStudentList.setBatchId((Long) row[20]);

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

        WSCourseForStudendentEnrollment wsCourseForStudendentEnrollment = mapper.map(map, WSCourseForStudendentEnrollment.class);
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


    /**
     * Flattens enrollment rows into a course > component > variant tree. A null or empty input
     * gives a new empty list. Rows that are null or carry an "Error" key are skipped. Courses keep
     * the order in which they first appear in the rows.
     */
    private List<WSCourseForStudentEnrollment> process(List<Map> mapList, String enrollmentType) {
        // Always false. It is the default for whetherCourseExempted when a row has no value for
        // it.
        boolean notExempted = false;
        if (mapList == null || mapList.size() == 0) {
            return new ArrayList<>();
        } else {
            // The row count is an upper bound on the number of courses, since each row adds at
            // most one.
            List<WSCourseForStudentEnrollment> courseForStudentEnrollments = new ArrayList<>(mapList.size());
            // The stream is sequential, so mutating the result list from the lambda is ordered and
            // single-threaded.
            mapList.stream().forEach(map -> {
                if (map == null || map.containsKey("Error")) {
                    return;
                }
                // The id keys must hold Long values (or be absent); any other numeric type fails
                // the cast.
                Long courseId = (Long) map.get("courseId");
                Long parentCourseId = (Long) map.get("parentCourseId");
                Long childCourseId = null;
                Long feePlanRuleId = (Long)map.get("feePlanRuleId");
                Double moduleFee = (Double)map.get("moduleFee");
                Long studentId = (Long)map.get("studentId");
                Boolean sectionAtComponentLevel = (Boolean) map.get("sectionAtComponentLevel");

                Boolean parentSectionAtComponentLevel = (Boolean) map.get("parentSectionAtComponentLevel");

                String courseCode = (String) map.get("courseCode");
                String courseName = (String) map.get("courseName");
                Boolean whetherPassed = (Boolean) map.get("whetherPassed");
                Long pid = (Long) map.get("periodId");
                // A missing whetherPassed counts as not passed, so the AND on merged rows never
                // unboxes a null.
                if (whetherPassed == null) {
                    whetherPassed = false;
                }
                // A child course row is reported under its parent's id, code, name and section
                // flag, and keeps its own id as childCourseId.
                if (parentCourseId != null) {
                    // The row is a child course: group it under its parent course
                    childCourseId = courseId;
                    courseId = parentCourseId;
                    courseCode = (String) map.get("parentCourseCode");
                    courseName = (String) map.get("parentCourseName");
                    sectionAtComponentLevel = parentSectionAtComponentLevel;
                }
                Long componentTypeId = (Long) map.get("componentTypeId");
                // Rows without a component type share component key 0. This matches the 0L set on
                // such components below, so the component lookup finds them again.
                if (componentTypeId == null) {
                    componentTypeId = 0L;
                }
                Object found = null;
                // Child rows are looked up by their own course id and the period, not by the
                // parent id they are reported under.
                if (childCourseId != null) {
                    found = ifIdPresent(childCourseId, courseForStudentEnrollments,pid);
                } else {
                    found = ifIdPresent(courseId, courseForStudentEnrollments,pid);
                }

                if (found == null) {
                    WSCourseForStudentEnrollment wsCourseForStudentEnrollment = new WSCourseForStudentEnrollment();
                    List<String> list = new ArrayList<>();
                    List<String> obtaiNotObtainList = new ArrayList<>();

                    wsCourseForStudentEnrollment.setEnrollmentType(enrollmentType);
                    wsCourseForStudentEnrollment.setCourseCode(courseCode);
                    wsCourseForStudentEnrollment.setCourseId(courseId);
                    wsCourseForStudentEnrollment.setChildCourseId(childCourseId);
                    wsCourseForStudentEnrollment.setCourseName(courseName);
                    wsCourseForStudentEnrollment.setCourseStatus((String) map.get("courseStatus"));
                    wsCourseForStudentEnrollment.setCannotOptCourse((Boolean) map.get("cannotOptCourse"));
                    wsCourseForStudentEnrollment.setObtaiNotObtainCourse((Boolean) map.get("obtaiNotObtainCourse"));
                    // String concatenation turns absent values into the text "null", so a row with
                    // no dependent course gives the entry "null/null".
                    String dependentCourse = (String) map.get("dependentCourseCode") + "/" + (String) map.get("dependentCourseName");
                    list.add(dependentCourse);
                    String obtains = (String) map.get("obtaiNotObtainSubjectCode") + "/" + (String) map.get("obtaiNotObtainSubjectName");
                    obtaiNotObtainList.add(dependentCourse);
                    obtaiNotObtainList.add(obtains);
                    wsCourseForStudentEnrollment.setDependentCourseList(list);
                    wsCourseForStudentEnrollment.setObtaiNotObtainSubjectList(obtaiNotObtainList);
                    wsCourseForStudentEnrollment.setMustOptCourse((Boolean) map.get("mustOptCourse"));
                    wsCourseForStudentEnrollment.setCompulsorySet((Set) map.get("compulsoryList"));
                    wsCourseForStudentEnrollment.setMutualExclusionSet((Set) map.get("mutualExclusionList"));
                    wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean)  map.get("whetherCourseExemptionPossible"));

                    wsCourseForStudentEnrollment.setSectionType((String) map.get("sectionType"));
                    wsCourseForStudentEnrollment.setWhetherOptional((Boolean) map.get("whetherOptional"));
                    wsCourseForStudentEnrollment.setCourseGroupId((Long) map.get("courseGroupId"));
                    wsCourseForStudentEnrollment.setCourseGroupName((String) map.get("courseGroupName"));
                    wsCourseForStudentEnrollment.setSectionAtComponentLevel(sectionAtComponentLevel);
                    wsCourseForStudentEnrollment.setBatchId((Long) map.get("batchId"));
                    wsCourseForStudentEnrollment.setProgramId((Long) map.get("programId"));
                    wsCourseForStudentEnrollment.setPeriodId((Long) map.get("periodId"));
                    wsCourseForStudentEnrollment.setPeriodName((String) map.get("periodName"));

                    wsCourseForStudentEnrollment.setParameterizedCredits((Float) map.get("paramCourseCredits"));

                    wsCourseForStudentEnrollment.setWhetherPassed(whetherPassed);
                    wsCourseForStudentEnrollment.setIsOfferedYearly((Boolean) map.get("isOfferedYearly"));
                    // Starts false and becomes true when a requested variant is added for this
                    // course.
                    wsCourseForStudentEnrollment.setWhetherRequested(false);
                    wsCourseForStudentEnrollment.setFeePlanRuleId(feePlanRuleId);
                    wsCourseForStudentEnrollment.setModuleFee(moduleFee);
                    wsCourseForStudentEnrollment.setStudentId(studentId);

                    WSComponentForStudentEnrollment wsComponentForStudentEnrollment = new WSComponentForStudentEnrollment();
                    // A component row takes its own exemption flag onto the component. The
                    // course's flag is replaced with the parent's flag.
                    if(map.get("componentTypeId") != null){
                        wsComponentForStudentEnrollment.setComponentTypeId((Long) map.get("componentTypeId"));
                        wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible((Boolean) map.get("whetherCourseExemptionPossible"));
                        wsComponentForStudentEnrollment.setCourseId((Long) map.get("courseId"));
                        wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean) map.get("parentWhetherCourseExemptionPossible"));
                        wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                    } else {
                        wsComponentForStudentEnrollment.setComponentTypeId(0L);
                        wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible(false);
                        wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                    }
                    List<WSComponentForStudentEnrollment> componentList = new ArrayList<>();
                    componentList.add(wsComponentForStudentEnrollment);
                    wsCourseForStudentEnrollment.setComponentList(componentList);
                    /*
                     * For section level
                     */
                    List<WSVariantForStudentEnrollment> variantList = new ArrayList<>();
                    // A missing maxCapacity counts as 0, so such a section is listed only when
                    // requested and approved. maxCapacity must be an Integer and
                    // noOfEnrolledStudents a Long.
                    Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null? ((Long) map.get("noOfEnrolledStudents")).longValue() : 0L;
                    int sectionMaxCapacity = map.get("maxCapacity") != null? ((Integer) map.get("maxCapacity")).intValue() : 0;
                    // A section is listed only when not rejected and either has room or is
                    // requested and approved. For example, 30 enrolled with max 30 is full, and is
                    // listed only if requested and approved. whetherRejected, whetherRequested and
                    // whetherApproved are unboxed, so they must be non-null. The same test is
                    // repeated in the two branches below and must stay in step with this one.
                    if (!((Boolean) map.get("whetherRejected")) && (noOfEnrolledStudents < sectionMaxCapacity || (((Boolean) map.get("whetherRequested")) && ((Boolean) map.get("whetherApproved"))))) {
                        WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                        wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                        wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                        wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                        wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                        wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                        wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                        wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                        wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                        wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                        wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? notExempted : ((Boolean) map.get("whetherCourseExempted")).booleanValue());
                        wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                        wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                        wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade")!= null? (String) map.get("midtermGrade"): null);
                        // One requested variant is enough to mark the whole course as requested.
                        if((Boolean) map.get("whetherRequested")) {
                            wsCourseForStudentEnrollment.setWhetherRequested(true);
                        }
                        variantList.add(wsVariantForStudentEnrollment);
                    }
                    // The course is added whether or not a variant passed the section test, so a
                    // course can have an empty variant list.
                    courseForStudentEnrollments.add(wsCourseForStudentEnrollment);
                    wsComponentForStudentEnrollment.setVariantList(variantList);
                } else {
                    WSCourseForStudentEnrollment wsCourseForStudentEnrollment = (WSCourseForStudentEnrollment) found;
                    // A course passes only if every row merged into it passed. For example, rows
                    // true, true, false give false.
                    wsCourseForStudentEnrollment.setWhetherPassed(whetherPassed && wsCourseForStudentEnrollment.getWhetherPassed()); //If whether passed is false, then final result is also false
                    // Components are matched by type id alone, without the period.
                    found = ifIdPresent(componentTypeId, wsCourseForStudentEnrollment.getComponentList(), null);
                    if (found == null) {
                        WSComponentForStudentEnrollment wsComponentForStudentEnrollment = new WSComponentForStudentEnrollment();
                        if(map.get("componentTypeId") != null){
                            wsComponentForStudentEnrollment.setComponentTypeId((Long) map.get("componentTypeId"));
                            wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible((Boolean) map.get("whetherCourseExemptionPossible"));
                            wsComponentForStudentEnrollment.setCourseId((Long) map.get("courseId"));
                            wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean) map.get("parentWhetherCourseExemptionPossible"));
                            wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                        } else {
                            wsComponentForStudentEnrollment.setComponentTypeId(0L);
                            wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible(false);
                            wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                        }

                        // The new component is added to the existing course's list before its
                        // variant list is built.
                        wsCourseForStudentEnrollment.getComponentList().add(wsComponentForStudentEnrollment);
                        /******************
                         * for section level
                         ***********************/
                        List<WSVariantForStudentEnrollment> variantList = new ArrayList<>();
                        Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null? ((Long) map.get("noOfEnrolledStudents")).longValue() : 0L;
                        int sectionMaxCapacity = map.get("maxCapacity") != null? ((Integer) map.get("maxCapacity")).intValue() : 0;
                        // Same section test as for a new course.
                        if (!((Boolean) map.get("whetherRejected")) && ((noOfEnrolledStudents < sectionMaxCapacity) || ((Boolean)map.get("whetherRequested") && (Boolean)map.get("whetherApproved")))) {
                            WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                            wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                            wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                            wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                            wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                            wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                            wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                            wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                            wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                            wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? notExempted : ((Boolean) map.get("whetherCourseExempted")).booleanValue());
                            wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                            wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                            wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                            wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade")!= null? (String) map.get("midtermGrade"): null);
                            if((Boolean) map.get("whetherRequested")) {
                                wsCourseForStudentEnrollment.setWhetherRequested(true);
                            }
                            variantList.add(wsVariantForStudentEnrollment);
                        }
                        wsComponentForStudentEnrollment.setVariantList(variantList);
                    } else {
                        // Only an exact WSComponentForStudentEnrollment match takes more variants.
                        // Any other result adds nothing for this row.
                        if (found.getClass().equals(WSComponentForStudentEnrollment.class)) {
                            WSComponentForStudentEnrollment componentForEnrollment = (WSComponentForStudentEnrollment) found;
                            List<WSVariantForStudentEnrollment> variantList = componentForEnrollment.getVariantList();
                            // Variants are matched by courseVariantId, so a repeated row for the
                            // same variant is ignored.
                            Object existingVariant = ifIdPresent((Long) map.get("courseVariantId"), variantList, null);
                            if (existingVariant == null) {
                                Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null? ((Long) map.get("noOfEnrolledStudents")).longValue() : 0L;
                                int sectionMaxCapacity = map.get("maxCapacity") != null? ((Integer) map.get("maxCapacity")).intValue() : 0;
                                // Same section test as above. A full or rejected section adds
                                // nothing to an existing component.
                                if (!((Boolean)map.get("whetherRejected")) && (noOfEnrolledStudents < sectionMaxCapacity || (((Boolean) map.get("whetherRequested")) && ((Boolean) map.get("whetherApproved"))))) {
                                    WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                                    wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                                    wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                                    wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                                    wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                                    wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                                    wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                                    wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                                    wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                                    wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? notExempted : ((Boolean) map.get("whetherCourseExempted")).booleanValue());
                                    wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                                    wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                                    wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                                    wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade")!= null? (String) map.get("midtermGrade"): null);
                                    variantList.add(wsVariantForStudentEnrollment);
                                }
                            }
                        }
                    }
                }
            });
            return courseForStudentEnrollments;
        }
    }

/**
 * REST resource under /studentCourseEnrollment, created as a Spring component. Raw-type and
 * unchecked warnings are suppressed because rows are untyped maps whose values are cast key by
 * key.
 */

    // Groups the flat enrollment rows into courses, their components and their variants.
    private List<WSCourseForStudentEnrollment> process(List<Map> mapList, String enrollmentType, Long portalId, Boolean isStudentResponsivePortal, List<PeriodDetailModel> periodss, List<Long> tempAllCourseIds) {
        // Stays false and is used only as the fallback when a row has no whetherCourseExempted. It
        // is never reassigned, as the lambda below requires of captured locals.
        boolean defaultExempted = false;
        // Null or empty input returns a new empty list, never null.
        if (mapList != null && mapList.size() != 0) {
            // Sized to the row count, which is the most courses the rows can produce.
            List<WSCourseForStudentEnrollment> courseForStudentEnrollments = new ArrayList<WSCourseForStudentEnrollment>(mapList.size());
            // Rows are folded in order into the shared result list, so courses appear in the order
            // of their first row.
            mapList.stream().forEach(map -> {
                // Null rows and rows carrying an "Error" key are skipped and produce no output.
                if (map != null && !map.containsKey("Error")) {
                    Long courseId = (Long) map.get("courseId");
                    Long parentCourseId = (Long) map.get("parentCourseId");
                    Long childCourseId = null;
                    Float courseCredit = (Float) map.get("courseCredits");
                    String courseStatus = (String) map.get("courseStatus");
                    Long feePlanRuleId = (Long) map.get("feePlanRuleId");
                    Double moduleFee = (Double) map.get("moduleFee");
                    Long studentId = (Long) map.get("studentId");
                    Boolean sectionAtComponentLevel = (Boolean) map.get("sectionAtComponentLevel");
                    Boolean parentSectionAtComponentLevel = (Boolean) map.get("parentSectionAtComponentLevel");
                    String courseCode = (String) map.get("courseCode");
                    String courseName = (String) map.get("courseName");
                    Long examCenterId = (Long) map.get("examCenterNameId");
                    String examCenterName = (String) map.get("examCenterNameValue");
                    Boolean whetherPassed = (Boolean) map.get("whetherPassed");
                    Long pid = (Long) map.get("periodId");
                    // A missing pass flag counts as not passed, which also makes the course's
                    // combined whetherPassed false.
                    if (whetherPassed == null) {
                        whetherPassed = false;
                    }
                    // A child course row is filed under its parent. The parent's id, code, name
                    // and sectionAtComponentLevel describe the course, and the row's own courseId
                    // is kept as childCourseId.
                    if (parentCourseId != null) {
                        childCourseId = courseId;
                        courseId = parentCourseId;
                        courseCode = (String) map.get("parentCourseCode");
                        courseName = (String) map.get("parentCourseName");
                        sectionAtComponentLevel = parentSectionAtComponentLevel;
                    }
                    Long componentTypeId = (Long) map.get("componentTypeId");
                    // Rows without a component type get 0, the same id the placeholder component
                    // receives below, so later rows for that course find it again.
                    if (componentTypeId == null) {
                        componentTypeId = 0l;
                    }
                    Object object = null;
                    // Child rows are looked up by the child id and other rows by the course id,
                    // each scoped to the row's period. A null result starts a new course.
                    if (childCourseId != null) {
                        object = ifIdPresent(childCourseId, courseForStudentEnrollments, pid);
                    } else {
                        object = ifIdPresent(courseId, courseForStudentEnrollments, pid);
                    }
                    if (object == null) {
                        WSCourseForStudentEnrollment wsCourseForStudentEnrollment = new WSCourseForStudentEnrollment();
                        List<String> list = new ArrayList<String>();
                        List<String> listJson = new ArrayList<String>();
                        List<String> Obtainlist = new ArrayList<String>();
                        wsCourseForStudentEnrollment.setProgramPeriodSeq((Integer) map.get("programPeriodSeq"));
                        wsCourseForStudentEnrollment.setEnrollmentType(enrollmentType);
                        wsCourseForStudentEnrollment.setCourseCode(courseCode);
                        wsCourseForStudentEnrollment.setCourseId(courseId);
                        wsCourseForStudentEnrollment.setExamCenterId(examCenterId);
                        wsCourseForStudentEnrollment.setExamCenterName(examCenterName);
                        // Credits are copied only for Additional, Backlog and Repeat courses; any
                        // other status leaves credits unset. courseStatus must be present on the
                        // first row of each course, because it is dereferenced here.
                        if (courseStatus.equalsIgnoreCase("Additional")) {
                            wsCourseForStudentEnrollment.setCredits(courseCredit);
                        } else if (courseStatus.equalsIgnoreCase("Backlog") || courseStatus.equalsIgnoreCase("Repeat")) {
                            wsCourseForStudentEnrollment.setCredits(courseCredit);
                        }
                        // The period-course variant model is built only when
                        // isStudentResponsivePortal is true; otherwise it is left unset.
                        if (isStudentResponsivePortal != null && isStudentResponsivePortal) {
                            List<WSPeriodCourseVariantModel> wSPeriodCourseVariantModel = preparePeriodCourseVariantModel(map, periodss, tempAllCourseIds);
                            wsCourseForStudentEnrollment.setwSPeriodCourseVariantModel(wSPeriodCourseVariantModel);
                        }
                        wsCourseForStudentEnrollment.setChildCourseId(childCourseId);
                        wsCourseForStudentEnrollment.setCourseName(courseName);
                        wsCourseForStudentEnrollment.setCourseStatus((String) map.get("courseStatus"));
                        wsCourseForStudentEnrollment.setCannotOptCourse((Boolean) map.get("cannotOptCourse"));
                        wsCourseForStudentEnrollment.setObtaiNotObtainCourse((Boolean) map.get("obtaiNotObtainCourse"));
                        wsCourseForStudentEnrollment.setCannotOptCourseJson((Boolean) map.get("cannotOptCourseJson"));
                        wsCourseForStudentEnrollment.setEnrolledCourseGroupId((Long) map.get("EnrolledCourseGroupId"));
                        // Concatenating a missing value yields "null", so both parts missing gives
                        // "null/null", which is cleared to an empty entry. A single missing part
                        // is kept, for example "MATH1/null".
                        String s = (String) map.get("dependentCourseCode") + "/" + (String) map.get("dependentCourseName");
                        String obtains = (String) map.get("obtaiNotObtainSubjectCode") + "/" + (String) map.get("obtaiNotObtainSubjectName");
                        if (s.equals("null/null")) {
                            s = "";
                        }
                        if (obtains.equals("null/null")) {
                            obtains = "";
                        }
                        // These lists get exactly one entry, from the first row of the course;
                        // later rows of the same course never append to them.
                        list.add(s);
                        Obtainlist.add(obtains);
                        wsCourseForStudentEnrollment.setDependentCourseList(list);
                        wsCourseForStudentEnrollment.setObtaiNotObtainSubjectList(Obtainlist);
                        String str = (String) map.get("PreReqJson");
                        listJson.add(str);
                        wsCourseForStudentEnrollment.setDependentCourseListJson(listJson);
                        wsCourseForStudentEnrollment.setMustOptCourse((Boolean) map.get("mustOptCourse"));
                        wsCourseForStudentEnrollment.setCompulsorySet((Set) map.get("compulsoryList"));
                        wsCourseForStudentEnrollment.setCoRequisiteJson((List) map.get("json"));
                        String coReq = (String) map.get("coRequisiteCriteriaJson");
                        String preReq = (String) map.get("preRequisiteCriteriaJson");
                        // additionalRequisite is set only when a co- or pre-requisite criteria
                        // JSON is non-empty; otherwise the object's default stays.
                        if ((coReq != null && coReq.length() > 0) || (preReq != null && preReq.length() > 0)) {
                            wsCourseForStudentEnrollment.setAdditionalRequisite(true);
                        }
                        wsCourseForStudentEnrollment.setCoRequisiteCriteriaJson((String) map.get("coRequisiteCriteriaJson"));
                        wsCourseForStudentEnrollment.setPreRequisiteCriteriaJson((String) map.get("preRequisiteCriteriaJson"));
                        wsCourseForStudentEnrollment.setMutualExclusionSet((Set) map.get("mutualExclusionList"));
                        wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean) map.get("whetherCourseExemptionPossible"));
                        wsCourseForStudentEnrollment.setSectionType((String) map.get("sectionType"));
                        wsCourseForStudentEnrollment.setWhetherOptional((Boolean) map.get("whetherOptional"));
                        wsCourseForStudentEnrollment.setCourseGroupId((Long) map.get("courseGroupId"));
                        wsCourseForStudentEnrollment.setCourseGroupName((String) map.get("courseGroupName"));
                        wsCourseForStudentEnrollment.setSectionAtComponentLevel(sectionAtComponentLevel);
                        wsCourseForStudentEnrollment.setBatchId((Long) map.get("batchId"));
                        wsCourseForStudentEnrollment.setProgramId((Long) map.get("programId"));
                        wsCourseForStudentEnrollment.setPeriodId((Long) map.get("periodId"));
                        wsCourseForStudentEnrollment.setPeriodName((String) map.get("periodName"));
                        wsCourseForStudentEnrollment.setParameterizedCredits((Float) map.get("paramCourseCredits"));
                        wsCourseForStudentEnrollment.setWhetherPassed(whetherPassed);
                        wsCourseForStudentEnrollment.setIsOfferedYearly((Boolean) map.get("isOfferedYearly"));
                        // Starts false and is turned true below only if an accepted variant was
                        // requested.
                        wsCourseForStudentEnrollment.setWhetherRequested(false);
                        wsCourseForStudentEnrollment.setFeePlanRuleId(feePlanRuleId);
                        wsCourseForStudentEnrollment.setModuleFee(moduleFee);
                        wsCourseForStudentEnrollment.setStudentId(studentId);
                        wsCourseForStudentEnrollment.setParamId((Long) map.get("paramId"));
                        WSComponentForStudentEnrollment wsComponentForStudentEnrollment = new WSComponentForStudentEnrollment();
                        if (map.get("componentTypeId") != null) {
                            wsComponentForStudentEnrollment.setComponentTypeId((Long) map.get("componentTypeId"));
                            wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible((Boolean) map.get("whetherCourseExemptionPossible"));
                            wsComponentForStudentEnrollment.setCourseId((Long) map.get("courseId"));
                            // When the row has a component type, the course-level exemption flag
                            // is replaced by the parent's flag, overriding the value set from
                            // whetherCourseExemptionPossible above. The component keeps the row's
                            // own flag and the row's own courseId, which for a child row is the
                            // child id.
                            wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean) map.get("parentWhetherCourseExemptionPossible"));
                            wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                        } else {
                            // With no component type, the placeholder component gets id 0,
                            // matching the lookup key, and exemption is not possible.
                            wsComponentForStudentEnrollment.setComponentTypeId(0l);
                            wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible(false);
                            wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                        }
                        List<WSComponentForStudentEnrollment> componentList = new ArrayList<>();
                        componentList.add(wsComponentForStudentEnrollment);
                        wsCourseForStudentEnrollment.setComponentList(componentList);
                        List<WSVariantForStudentEnrollment> variantList = new ArrayList<>();
                        // Missing counts fall back to 0, so a row with no maxCapacity has no free
                        // seat and passes the seat test only when requested and approved.
                        // maxCapacity must be an Integer, because the cast unboxes it.
                        Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null ? (Long) map.get("noOfEnrolledStudents") : 0;
                        int sectionMaxCapacity = map.get("maxCapacity") != null ? (int) map.get("maxCapacity") : 0;
                        // A section row becomes a variant only when all three tests hold. First,
                        // it is not rejected. Second, it has a free seat, or it was requested and
                        // approved. Third, portalId is 1, or the row is shown on course
                        // registration (a missing flag counts as shown), or it was requested.
                        // Example: 30 enrolled against maxCapacity 30 hides the row unless it was
                        // requested and approved. whetherRejected must never be null, and
                        // whetherRequested and whetherApproved must be non-null wherever they are
                        // reached, because the casts unbox them.
                        if ((boolean) map.get("whetherRejected") == false && (noOfEnrolledStudents < sectionMaxCapacity || ((boolean) map.get("whetherRequested") && (boolean) map.get("whetherApproved"))) && (portalId != null && portalId == 1 ? Boolean.TRUE : (map.get("isShowOnCourseRegistration") == null || (boolean) map.get("isShowOnCourseRegistration") || (boolean) map.get("whetherRequested")))) {
                            WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                            wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                            wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                            wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                            wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                            wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                            wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                            wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                            wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                            wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                            wsVariantForStudentEnrollment.setBillingCreditHours(map.get("billingCreditHours") == null ? 0.0f : (Float) map.get("billingCreditHours"));
                            wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? defaultExempted : (Boolean) map.get("whetherCourseExempted"));
                            wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                            wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                            wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade") != null ? (String) map.get("midtermGrade") : null);
                            // Any accepted requested variant marks the whole course as requested.
                            // whetherRequested must be non-null here, because the test unboxes it.
                            if ((Boolean) map.get("whetherRequested")) {
                                wsCourseForStudentEnrollment.setWhetherRequested(true);
                            }
                            wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxCapacity"));
                            wsVariantForStudentEnrollment.setFilledSeats(noOfEnrolledStudents);
                            wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                            wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                            variantList.add(wsVariantForStudentEnrollment);
                        }
                        // The course is added even when no variant passes the filter, so it can
                        // appear with an empty variant list. Setting the list after adding works
                        // because the same objects are shared.
                        courseForStudentEnrollments.add(wsCourseForStudentEnrollment);
                        wsComponentForStudentEnrollment.setVariantList(variantList);

                    } else {
                        // This row belongs to an already built course. programPeriodSeq takes this
                        // row's value, and whetherPassed stays true only while every row of the
                        // course is passed.
                        WSCourseForStudentEnrollment wsCourseForStudentEnrollment = (WSCourseForStudentEnrollment) object;
                        wsCourseForStudentEnrollment.setProgramPeriodSeq((Integer) map.get("programPeriodSeq"));
                        wsCourseForStudentEnrollment.setWhetherPassed(whetherPassed && wsCourseForStudentEnrollment.getWhetherPassed());
                        // Components are matched by componentTypeId within this course only, with
                        // no period scope.
                        object = ifIdPresent(componentTypeId, wsCourseForStudentEnrollment.getComponentList(), null);
                        if (object == null) {
                            WSComponentForStudentEnrollment wsComponentForStudentEnrollment = new WSComponentForStudentEnrollment();
                            if (map.get("componentTypeId") != null) {
                                wsComponentForStudentEnrollment.setComponentTypeId((Long) map.get("componentTypeId"));
                                wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible((Boolean) map.get("whetherCourseExemptionPossible"));
                                wsComponentForStudentEnrollment.setCourseId((Long) map.get("courseId"));
                                // Same override as for a new course: the latest row with a
                                // component type decides the course-level exemption flag.
                                wsCourseForStudentEnrollment.setWhetherCourseExemptionPossible((Boolean) map.get("parentWhetherCourseExemptionPossible"));
                                wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                            } else {
                                wsComponentForStudentEnrollment.setComponentTypeId(0l);
                                wsComponentForStudentEnrollment.setWhetherComponentExemptionPossible(false);
                                wsComponentForStudentEnrollment.setWhetherPassed(whetherPassed);
                            }
                            wsCourseForStudentEnrollment.getComponentList().add(wsComponentForStudentEnrollment);

                            // A new component in an existing course goes through the same variant
                            // filter and field mapping as a new course.
                            List<WSVariantForStudentEnrollment> variantList = new ArrayList<>();
                            Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null ? (Long) map.get("noOfEnrolledStudents") : 0;
                            int sectionMaxCapacity = map.get("maxCapacity") != null ? (int) map.get("maxCapacity") : 0;
                            if ((boolean) map.get("whetherRejected") == false && (noOfEnrolledStudents < sectionMaxCapacity || ((boolean) map.get("whetherRequested") && (boolean) map.get("whetherApproved"))) && (portalId != null && portalId == 1 ? Boolean.TRUE : (map.get("isShowOnCourseRegistration") == null || (boolean) map.get("isShowOnCourseRegistration") || (boolean) map.get("whetherRequested")))) {
                                WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                                wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                                wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                                wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                                wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                                wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                                wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                                wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                                wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                                wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                                wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? defaultExempted : (Boolean) map.get("whetherCourseExempted"));
                                wsVariantForStudentEnrollment.setBillingCreditHours(map.get("billingCreditHours") == null ? 0.0f : (Float) map.get("billingCreditHours"));
                                wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                                wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                                wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                                // paramId, and in this branch the exam center, are taken from the
                                // latest accepted row and overwrite earlier values.
                                wsCourseForStudentEnrollment.setParamId((Long) map.get("paramId"));
                                wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade") != null ? (String) map.get("midtermGrade") : null);
                                wsCourseForStudentEnrollment.setExamCenterId(examCenterId);
                                wsCourseForStudentEnrollment.setExamCenterName(examCenterName);
                                if ((Boolean) map.get("whetherRequested")) {
                                    wsCourseForStudentEnrollment.setWhetherRequested(true);
                                }
                                wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxCapacity"));
                                wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                                wsVariantForStudentEnrollment.setFilledSeats(noOfEnrolledStudents);
                                variantList.add(wsVariantForStudentEnrollment);
                            }
                            wsComponentForStudentEnrollment.setVariantList(variantList);
                        } else if (object.getClass().equals(WSComponentForStudentEnrollment.class)) {
                            WSComponentForStudentEnrollment locawsComponentForStudentEnrollment = (WSComponentForStudentEnrollment) object;
                            List<WSVariantForStudentEnrollment> variantList = locawsComponentForStudentEnrollment.getVariantList();
                            // Variants are matched by courseVariantId. A row repeating a variant
                            // already present is dropped, so the first such row wins.
                            Object variantOBJ = ifIdPresent((Long) map.get("courseVariantId"), variantList, null);
                            if (variantOBJ == null) {
                                Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null ? (Long) map.get("noOfEnrolledStudents") : 0;
                                int sectionMaxCapacity = map.get("maxCapacity") != null ? (int) map.get("maxCapacity") : 0;
                                if ((boolean) map.get("whetherRejected") == false && (noOfEnrolledStudents < sectionMaxCapacity || ((boolean) map.get("whetherRequested") && (boolean) map.get("whetherApproved"))) && (portalId != null && portalId == 1 ? Boolean.TRUE : (map.get("isShowOnCourseRegistration") == null || (boolean) map.get("isShowOnCourseRegistration") || (boolean) map.get("whetherRequested")))) {
                                    WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                                    wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                                    wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                                    wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                                    wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                                    wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                                    wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                                    wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                                    wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                                    wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                                    wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? defaultExempted : (Boolean) map.get("whetherCourseExempted"));
                                    wsVariantForStudentEnrollment.setBillingCreditHours(map.get("billingCreditHours") == null ? 0.0f : (Float) map.get("billingCreditHours"));
                                    wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                                    wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                                    wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                                    // paramId on the course is overwritten by each accepted new
                                    // variant of an existing component.
                                    wsCourseForStudentEnrollment.setParamId((Long) map.get("paramId"));
                                    wsVariantForStudentEnrollment.setMidtermGrade(map.get("midtermGrade") != null ? (String) map.get("midtermGrade") : null);
                                    wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxCapacity"));
                                    wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                                    wsVariantForStudentEnrollment.setFilledSeats(noOfEnrolledStudents);
                                    // Appends straight into the component's own list, so the
                                    // course already in the result sees the new variant.
                                    variantList.add(wsVariantForStudentEnrollment);
                                }
                            }

                        }
                    }
                }

            });
            return courseForStudentEnrollments;
        }
        return new ArrayList<WSCourseForStudentEnrollment>();
    }

/**
 * REST resource for student course enrollment.
 */

    /**
     * Returns the first entry in list whose id matches, or null when none does, including for an
     * empty list. Types are compared by exact class, so subclasses of the three entry types are
     * never matched. Every element must be non-null, because getClass() is called on each one.
     */
    private Object ifIdPresent(Long id, List list, Long periodId)
    {
        Iterator listItr = list.iterator();
        WSCourseForStudentEnrollment wsCourseForStudentEnrollment;
        WSComponentForStudentEnrollment wsComponentForStudentEnrollment;
        WSVariantForStudentEnrollment wsVariantForStudentEnrollment;
        while (listItr.hasNext()) {
            Object object = listItr.next();
            // Course entries need both the id and the period to match. A null periodId argument
            // therefore never matches a course, since equals(null) is false.
            if (object.getClass().equals(WSCourseForStudentEnrollment.class)) {
                wsCourseForStudentEnrollment = (WSCourseForStudentEnrollment) object;
                // The child course id is checked before the course id, so an entry whose child
                // course id matches is returned through this branch first.
                if (wsCourseForStudentEnrollment.getChildCourseId() != null) {
                    if(wsCourseForStudentEnrollment.getChildCourseId().equals(id) && wsCourseForStudentEnrollment.getPeriodId()!=null &&
                            wsCourseForStudentEnrollment.getPeriodId().equals(periodId)) {
                        return wsCourseForStudentEnrollment;
                    }
                }
                // getCourseId() is called without a null guard, so every course entry must carry a
                // course id.
                if(wsCourseForStudentEnrollment.getCourseId().equals(id) && wsCourseForStudentEnrollment.getPeriodId()!=null &&
                        wsCourseForStudentEnrollment.getPeriodId().equals(periodId)) {
                    return wsCourseForStudentEnrollment;

                }
            } else if (object.getClass().equals(WSComponentForStudentEnrollment.class)) {
                wsComponentForStudentEnrollment = (WSComponentForStudentEnrollment) object;
                if (wsComponentForStudentEnrollment.getComponentTypeId().equals(id)) {
                    return wsComponentForStudentEnrollment;
                }
            } else if (object.getClass().equals(WSVariantForStudentEnrollment.class)) {
                wsVariantForStudentEnrollment = (WSVariantForStudentEnrollment) object;
                if (wsVariantForStudentEnrollment.getVariantId().equals(id)) {
                    return wsVariantForStudentEnrollment;
                }
            }

        }
        return null;
    }

    /**
     * Copies the variant fields one by one onto the detail object, and builds the dependent course
     * list as a single "code/name" entry.
     */
    private void setCourseVariantDetails(WSCourseForStudendentEnrollment wsCourseForStudendentEnrollment, WSSTDCourseEnrollmentVarintsDetails wsSTDCourseEnrollmentVarintsDetail) {
        List<String> dependentCourseList=new ArrayList();
        wsSTDCourseEnrollmentVarintsDetail.setCourseVariantId(wsCourseForStudendentEnrollment.getCourseVariantId());
        wsSTDCourseEnrollmentVarintsDetail.setCourseVariantCode(wsCourseForStudendentEnrollment.getCourseVariantCode());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherRequested(wsCourseForStudendentEnrollment.getWhetherRequested());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherApproved(wsCourseForStudendentEnrollment.getWhetherApproved());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherRejected(wsCourseForStudendentEnrollment.getWhetherRejected());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherCompleted(wsCourseForStudendentEnrollment.getWhetherCompleted());
        wsSTDCourseEnrollmentVarintsDetail.setNoOfEnrolledStudents(wsCourseForStudendentEnrollment.getNoOfEnrolledStudents());
        wsSTDCourseEnrollmentVarintsDetail.setMinCapacity(wsCourseForStudendentEnrollment.getMinCapacity());
        wsSTDCourseEnrollmentVarintsDetail.setMaxCapacity(wsCourseForStudendentEnrollment.getMaxCapacity());
        wsSTDCourseEnrollmentVarintsDetail.setNoOfCoursesOpted(wsCourseForStudendentEnrollment.getNoOfCoursesOpted());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherCourseExemptionPossible(wsCourseForStudendentEnrollment.getWhetherCourseExemptionPossible());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherCourseExempted(wsCourseForStudendentEnrollment.getWhetherCourseExempted());
        wsSTDCourseEnrollmentVarintsDetail.setCannotOptCourse(wsCourseForStudendentEnrollment.getCannotOptCourse());
        // String concatenation turns a null into the text "null". With no dependent course, both
        // parts are null and the entry becomes "null/null".
        dependentCourseList.add(wsCourseForStudendentEnrollment.getDependentCourseCode() + "/" + wsCourseForStudendentEnrollment.getDependentCourseName());
        // Only the case where both parts are null is treated as "no dependent course" and gives an
        // empty list. An entry like "CS101/null" is kept as it is.
        if(dependentCourseList.contains("null/null")){
            dependentCourseList.clear();
        }
        wsSTDCourseEnrollmentVarintsDetail.setDependentCourseList(dependentCourseList);
        wsSTDCourseEnrollmentVarintsDetail.setMustOptCourse(wsCourseForStudendentEnrollment.getMustOptCourse());
        wsSTDCourseEnrollmentVarintsDetail.setMutualExclusionList(wsCourseForStudendentEnrollment.getMutualExclusionList());
        wsSTDCourseEnrollmentVarintsDetail.setCompulsoryList(wsCourseForStudendentEnrollment.getCompulsoryList());
        wsSTDCourseEnrollmentVarintsDetail.setPeriodName(wsCourseForStudendentEnrollment.getPeriodName());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherPassed(wsCourseForStudendentEnrollment.getWhetherPassed());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherFailed(wsCourseForStudendentEnrollment.getWhetherFailed());
        wsSTDCourseEnrollmentVarintsDetail.setStudentCourseEnrollmentCriteria(wsCourseForStudendentEnrollment.getStudentCourseEnrollmentCriteria());
        wsSTDCourseEnrollmentVarintsDetail.setSectionId(wsCourseForStudendentEnrollment.getSectionId());
    }

    /**
     * Requires the COREERP authority, which is checked before the method body runs.
     */
    @GET
    @Path("/findStudentCoursesEnrollmentTreeStructure")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentCourseEnrollmentTreeStructure> findStudentCoursesEnrollmentTreeStructure(@QueryParam("batchId") Long batchId,
                                                                                                  @QueryParam("tabName") String tabName, @QueryParam("courseGroupId") Long courseGroupId, @QueryParam("specializationId") Long specializationId) {

        List<Map> studentCourseEnrollmentTreeStructures = this.programBatchCourseParamameterService.findTreeStructureDetails(batchId, courseGroupId, specializationId, tabName);
        List<WSStudentCourseEnrollmentTreeStructure> wsStudentCourseEnrollmentTreeStructures = null;

        // A null result from the service is returned as an empty list, so callers never receive
        // null from this endpoint.
        if (studentCourseEnrollmentTreeStructures != null)
        {
            // Sized to the row count, because each row maps to exactly one tree node.
            wsStudentCourseEnrollmentTreeStructures = new ArrayList<>(studentCourseEnrollmentTreeStructures.size());

            for (Map map : studentCourseEnrollmentTreeStructures)
            {
                WSStudentCourseEnrollmentTreeStructure wsStudentCourseEnrollmentTreeStructure = mapper.map(map, WSStudentCourseEnrollmentTreeStructure.class);
                wsStudentCourseEnrollmentTreeStructures.add(wsStudentCourseEnrollmentTreeStructure);
            }
        }
        else
        {
            wsStudentCourseEnrollmentTreeStructures = new ArrayList<>(0);
        }

        return wsStudentCourseEnrollmentTreeStructures;
    }

    /**
     * Requires the COREERP authority. Each row returned by the service is mapped by Dozer into one
     * basic-details entry, keeping the same order.
     */
    @GET
    @Path("/findAllProgramsByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentCourseEnrollmentBasicDetails> findAllProgramsByStudentId(@QueryParam("studentId") String studentId,
                                                                                  @QueryParam("studentName") String studentName,
                                                                                  @QueryParam("programId") Long programId,@QueryParam("periodId") Long periodId,@QueryParam("academyLocationId") Long academyLocationId){


        final List<Map> maps = this.studentCourseEnrollmentService.findAllPrograms(studentId,studentName,programId,periodId,academyLocationId);
        final List<WSStudentCourseEnrollmentBasicDetails> wsStudentCourseEnrollmentBasicDetailsList= new ArrayList<>(maps.size());
        maps.stream().forEach(map->wsStudentCourseEnrollmentBasicDetailsList.add(mapper.map(map, WSStudentCourseEnrollmentBasicDetails.class)));
        return wsStudentCourseEnrollmentBasicDetailsList;
    }

    @GET
    @Path("/findPeriodDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSStudentCourseEnrollmentPeriodDetails findPeriodDetails(
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("programId") Long programId,
            @QueryParam("periodId") Long periodId) {

        // Only the first row supplies the term setup id, the registration flag, the period
        // sequence and the student id. It also replaces the periodId argument, so the student
        // lookup and the future-period query below use the row's period.
        List<Map> maps = studentCourseEnrollmentService.findPeriodDetails(admissionId, batchId, programId, periodId);
        Long registrationTermSetupDetailId = null;
        Boolean registrationProcessReq = null;
        Integer periodSequence = null;
        Long studentId = null;
        if (maps != null && !maps.isEmpty()) {
            Map data = maps.get(0);
            registrationTermSetupDetailId = (Long) data.get("registrationTermSetupDetailId");
            registrationProcessReq = (Boolean) data.get("registrationProcessReq");
            periodId = (Long) data.get("periodId");
            periodSequence = (Integer) data.get("periodSequence");
            studentId = (Long) data.get("studentId");
        }

        RegistrationTermSetupDetail registrationTermSetupDetail = null;
        Boolean isCourseRegistrationActive = false;
        String registrationTerm = "";
        String latestTermEndDate = "";
        String termEndDate = "";
        String latestRegistrationTerm = "";
        if (registrationTermSetupDetailId != null) {
            registrationTermSetupDetail = registrationTermSetupDetailService.findById(registrationTermSetupDetailId);
            Date latestAdminEndDate =null;
            // Stops at the first term whose admin window contains now. Otherwise it keeps the
            // already started term with the latest admin end, and on equal end times the earlier
            // one stays. After a break, registrationTerm and termEndDate belong to the active
            // term; otherwise they belong to the last term visited.
            for (TermwiseCourseRegistration termwiseCourseRegistration : registrationTermSetupDetail.getTermwiseCourseRegistrations()) {
                Date today = new Date();
                if(termwiseCourseRegistration.getAdminStartDateTime()!=null && termwiseCourseRegistration.getAdminEndDateTime()!=null) {
                    // Both bounds are strict, so a check exactly at the start or end instant
                    // counts as inactive. A term with either bound missing keeps the previous
                    // value, which is false because a true value breaks out of the loop.
                    isCourseRegistrationActive = today.after(termwiseCourseRegistration.getAdminStartDateTime()) && today.before(termwiseCourseRegistration.getAdminEndDateTime());
                }
                registrationTerm = termwiseCourseRegistration.getRegistrationTerm().getItemValue();
                // 12-hour clock with an AM/PM marker, day first.
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                termEndDate = dateFormat.format(termwiseCourseRegistration.getAdminEndDateTime()).toString();
                if(isCourseRegistrationActive) {
                    break;
                } else if (latestAdminEndDate != null && latestAdminEndDate.before(termwiseCourseRegistration.getAdminEndDateTime()) && today.after(termwiseCourseRegistration.getAdminStartDateTime())) {
                    latestAdminEndDate = termwiseCourseRegistration.getAdminEndDateTime();
                    latestRegistrationTerm = registrationTerm;
                    latestTermEndDate = dateFormat.format(termwiseCourseRegistration.getAdminEndDateTime()).toString();
                } else if (latestAdminEndDate == null && today.after(termwiseCourseRegistration.getAdminStartDateTime())) {
                    latestAdminEndDate = termwiseCourseRegistration.getAdminEndDateTime();
                    latestTermEndDate = dateFormat.format(termwiseCourseRegistration.getAdminEndDateTime()).toString();
                    latestRegistrationTerm = registrationTerm;
                }
            }
        }

        ProgramBatchStudent programBatchStudent = null;
        if (registrationProcessReq != null && registrationProcessReq) {
            programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionIdAndPeriodId(admissionId, periodId);
        }

        WSStudentCourseEnrollmentPeriodDetails wsStudentCourseEnrollmentPeriodDetails = null;
        for (Map map : maps) {
            wsStudentCourseEnrollmentPeriodDetails = mapper.map(map, WSStudentCourseEnrollmentPeriodDetails.class);

            //setting the current date on the DTO
            try {
                // The current date goes through DateUtil's string form and back. A
                // NumberFormatException only leaves the current date unset.
                wsStudentCourseEnrollmentPeriodDetails.setCurrnetDate(DateUtil.parseDate(DateUtil.formatDate(new Date())));
            }catch (NumberFormatException e){

            }

            if (programBatchStudent != null) {
                // A null promotion status is reported as "ENROLLED".
                wsStudentCourseEnrollmentPeriodDetails.setPeriodEnrollmentStatus(programBatchStudent.getPromotionEnrollmentStatus() != null ? programBatchStudent.getPromotionEnrollmentStatus().toString() : "ENROLLED");
            }
            if (registrationTermSetupDetail != null) {
                Set<TermWiseRegistrationRules> registrationRules = registrationTermSetupDetail.getTermWiseRegistrationRules();
                if (registrationRules != null && !registrationRules.isEmpty()) {
                    for (TermWiseRegistrationRules rule : registrationRules) {
                        // The first mandatory "Yearly Registrations Applicable" rule with both
                        // credit limits overrides the mapped min/max credits. Set iteration order
                        // decides which rule wins when several match. Missing regular/ABR caps
                        // become 0.
                        if (rule.getRegistrationRule().equalsIgnoreCase("Yearly Registrations Applicable")
                                && rule.getWhetherMandatory()
                                && rule.getMaximumCredit() != null
                                && rule.getMinimumCredit() != null) {
                            wsStudentCourseEnrollmentPeriodDetails.setPeriodMinCredits(rule.getMinimumCredit().floatValue());
                            wsStudentCourseEnrollmentPeriodDetails.setPeriodMaxCredits(rule.getMaximumCredit().floatValue());
                            wsStudentCourseEnrollmentPeriodDetails.setMaxCreditForRegularCourses(rule.getMaxCreditForRegularCourses() != null ? rule.getMaxCreditForRegularCourses().intValue() : 0);
                            wsStudentCourseEnrollmentPeriodDetails.setMaxCreditForABRCourses(rule.getMaxCreditForABRCourses() != null ? rule.getMaxCreditForABRCourses().intValue() : 0);
                            break;
                        }
                    }
                }
            }
            // Absent limits count as 0, so the remaining values below go negative once anything is
            // earned or opted.
            float periodMinCredits = wsStudentCourseEnrollmentPeriodDetails.getPeriodMinCredits() != null ? wsStudentCourseEnrollmentPeriodDetails.getPeriodMinCredits().floatValue() : 0f;
            float periodMaxCredits = wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCredits() != null ? wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCredits().floatValue() : 0f;
            int periodMaxCourses = wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCourses() != null ? Integer.parseInt(wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCourses()) : 0;

            wsStudentCourseEnrollmentPeriodDetails.setMaxCreditForRegularCourses(wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForRegularCourses() != null ? wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForRegularCourses().intValue() : 0);
            wsStudentCourseEnrollmentPeriodDetails.setMaxCreditForABRCourses(wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForABRCourses() != null ? wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForABRCourses().intValue() : 0);

            // The credit-sum service returns its figures as strings. creditsEarned is parsed with
            // Float.valueOf, and a null additional-course count becomes "0".
            Map details = studentCourseEnrollmentService.getSelectedCoursesCreditSum(batchId, admissionId, Long.parseLong(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()));
            wsStudentCourseEnrollmentPeriodDetails.setCreditsEarned(Float.valueOf((String) details.get("creditsEarned")));
            wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfoptedCourses((String) details.get("totalNoOfoptedCourses"));
            wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfAuditCourses((String) details.get("totalNoOfAuditCourses"));
            wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfAdditionalCourses(details.get("totalNoOfAdditionalCourses")!= null ? details.get("totalNoOfAdditionalCourses").toString() : "0");

            float creditsEarned = wsStudentCourseEnrollmentPeriodDetails.getCreditsEarned() != null ? wsStudentCourseEnrollmentPeriodDetails.getCreditsEarned().floatValue() : 0;
            // Remaining credits are limit minus earned. For example, min 20 and earned 12 gives 8;
            // earned 24 gives -4.
            wsStudentCourseEnrollmentPeriodDetails.setPeriodMinCreditsTobeEarned(periodMinCredits - creditsEarned);
            wsStudentCourseEnrollmentPeriodDetails.setPeriodMaxCreditsThatCanbeEarned(periodMaxCredits - creditsEarned);

            int totalNoOfoptedCourses = wsStudentCourseEnrollmentPeriodDetails.getTotalNoOfoptedCourses() != null ? Integer.parseInt(wsStudentCourseEnrollmentPeriodDetails.getTotalNoOfoptedCourses()) : 0;
            // For example, a max of 6 courses with 4 opted gives "2".
            wsStudentCourseEnrollmentPeriodDetails.setPeriodNoOfCoursesThatCanbeOpted(String.valueOf(periodMaxCourses - totalNoOfoptedCourses));
            wsStudentCourseEnrollmentPeriodDetails.setNoOfPeriodsRemaining(programBatchPeriodConfigurationService.findNoOfPeriodsRemaining(batchId, Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId())));
            wsStudentCourseEnrollmentPeriodDetails.setMinNoOfCoursesRemaining(studentCourseEnrollmentService.findMinNoOfCourseRemaining( batchId, Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()), admissionId));
            Float minCreditsNeededForProgram = studentCourseEnrollmentService.findMinNoOfCreditsToBeEarnedForProgram(batchId, Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()), admissionId);
            wsStudentCourseEnrollmentPeriodDetails.setMinCreditsToBeEarnedForProgram(minCreditsNeededForProgram);

            Date enrollmentStart = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionStartDate();
            Date enrollmentEnd = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionEndDate();
            Date enrollmentStartTime = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionStartTime();
            Date enrollmentEndTime = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionEndTime();
            
            // Both flags start as null and become true only when the checks below hold. Without a
            // term setup, a flag that is not set stays null rather than false.
            wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(null);
            wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(null);
            
            // Merges the date part of the selection date with the hour and minute of the separate
            // time value. A date at midnight with a time of 14:30 becomes that day at 14:30. A
            // missing time gives midnight. Seconds and milliseconds come from the date value.
            Calendar cal = Calendar.getInstance();
            if (enrollmentStart != null) {
                int startHours = 0, startMin = 0;
                if (enrollmentStartTime != null) {
                    cal.setTime(enrollmentStartTime);
                    startHours = cal.get(Calendar.HOUR_OF_DAY);
                    startMin = cal.get(Calendar.MINUTE);
                }
                cal.setTime(enrollmentStart);
                cal.set(Calendar.HOUR_OF_DAY, startHours);
                cal.set(Calendar.MINUTE, startMin);
                enrollmentStart = cal.getTime();
                wsStudentCourseEnrollmentPeriodDetails.setEnrollmentStartDateTime(OrgDateTimeUtils.getFormattedDateTime(enrollmentStart));
            }
            
            if (enrollmentEnd != null) {
                int endHours = 0, endMin = 0;
                if (enrollmentEndTime != null) {
                    cal.setTime(enrollmentEndTime);
                    endHours = cal.get(Calendar.HOUR_OF_DAY);
                    endMin = cal.get(Calendar.MINUTE);
                }
                cal.setTime(enrollmentEnd);
                cal.set(Calendar.HOUR_OF_DAY, endHours);
                cal.set(Calendar.MINUTE, endMin);
                enrollmentEnd = cal.getTime();
                wsStudentCourseEnrollmentPeriodDetails.setEnrollmentEndDateTime(OrgDateTimeUtils.getFormattedDateTime(enrollmentEnd));
            }
            
            // A fresh Calendar supplies "now", because cal still holds the merged end date.
            cal = Calendar.getInstance();
            // && binds tighter than ||, so registration is ended if either the merged end or the
            // enrollment last date is already past.
            if (enrollmentEnd != null && enrollmentEnd.before(cal.getTime()) ||
            		wsStudentCourseEnrollmentPeriodDetails.getEnrollmentLastDate() != null && wsStudentCourseEnrollmentPeriodDetails
                    .getEnrollmentLastDate().before(cal.getTime())) {
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(true);
            }
            if (enrollmentStart != null && enrollmentStart.after(cal.getTime())) {
	            wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(true);
            }
            // When a term setup exists, its admin windows override the flags and end date computed
            // from the selection dates above. An active term gives start=true/end=false. A started
            // but closed term gives start=false/end=true. No started term at all gives both false.
            if (registrationTermSetupDetailId != null) {
                if(isCourseRegistrationActive) {
                    wsStudentCourseEnrollmentPeriodDetails.setEnrollmentEndDateTime(termEndDate);
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationTerm(registrationTerm);
                } else {
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationTerm(latestRegistrationTerm);
                    wsStudentCourseEnrollmentPeriodDetails.setEnrollmentEndDateTime(latestTermEndDate);
                }
                if((!isCourseRegistrationActive) && (latestRegistrationTerm == null || latestRegistrationTerm.isEmpty())) {
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(false);
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(false);
                } else {
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(isCourseRegistrationActive);
                    wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(!isCourseRegistrationActive);
                }
            }
        }


        // With a mandatory "Pre-Requisite" rule, this builds course code → effective marks for
        // mandatory ("M") opted courses. A failed course takes its marks from a passed equivalent
        // course when one exists.
        if (registrationTermSetupDetail != null) {
            Set<TermWiseRegistrationRules> registrationRules = registrationTermSetupDetail.getTermWiseRegistrationRules();
            if (registrationRules != null && !registrationRules.isEmpty()) {
                for (TermWiseRegistrationRules rule : registrationRules) {
                    if ((rule.getRegistrationRule().equalsIgnoreCase("Pre-Requisite")) && rule.getWhetherMandatory()) {
                        List<Map> listOfOptedCourse = studentCourseEnrollmentService.findAllOptedCourseForPreRequisites(admissionId, batchId, false, studentId);
                        if (listOfOptedCourse != null && !listOfOptedCourse.isEmpty()) {
                            // Only failed courses with a course id are looked up for equivalents.
                            // The id is read through toString so any numeric type converts.
                            List<Long> courseIds = listOfOptedCourse.stream()
                                    .filter(map -> Boolean.TRUE.equals(map.get("whetherFailed")))
                                    .map(map -> map.get("courseId"))
                                    .filter(Objects::nonNull)
                                    .map(id -> Long.valueOf(id.toString()))
                                    .collect(Collectors.toList());
                            if(courseIds!=null && !courseIds.isEmpty()) {
                                List<Map> listOfOptedCourseAlias = new ArrayList<>();
                                // The first alias query has no student filter and yields every
                                // equivalence code per failed course code. The second query
                                // fetches this student's passed courses among those equivalents.
                                listOfOptedCourseAlias = studentCourseEnrollmentService.findAllOptedCourseForPreRequisitesAlias(null, null, false, null, courseIds,true);
                                Map<String, List<String>> courseAliasMap = new HashMap<>();
                                listOfOptedCourseAlias.forEach(course -> {
                                    if (!courseAliasMap.containsKey((String) course.get("courseCode"))) {
                                        List<String> tempList = new ArrayList<>();
                                        tempList.add((String) course.get("equivalenceCourseCode"));
                                        courseAliasMap.put((String) course.get("courseCode"), tempList);
                                    } else {
                                        List<String> tempList = courseAliasMap.get((String) course.get("courseCode"));
                                        tempList.add((String) course.get("equivalenceCourseCode"));
                                        courseAliasMap.put((String) course.get("courseCode"), tempList);
                                    }
                                });
                                List<Map> listOfPassedAlias = studentCourseEnrollmentService.findAllOptedCourseForPreRequisitesAlias(admissionId, batchId, false, studentId, courseIds,false);
                                if(listOfPassedAlias!=null && !listOfPassedAlias.isEmpty()) {
                                    Map<String, Double> map = new HashMap<>();
                                    // For each failed code, its equivalents are checked in list
                                    // order. A later equivalent with a pass overwrites an earlier
                                    // one, so the last passed equivalent's marks are used.
                                    for (Map.Entry<String, List<String>> entry : courseAliasMap.entrySet()) {
                                        String key = entry.getKey();
                                        List<String> values = entry.getValue();
                                        for (String value : values) {
                                            for (Map aliasPassCourse : listOfPassedAlias) {
                                                String courseCode = (String) aliasPassCourse.get("courseCode");
                                                if (courseCode.equals(value)) {
                                                    Double effectiveMarks = (Double) aliasPassCourse.get("effectiveMarks");
                                                    map.put(key, effectiveMarks);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Writes the substitute marks into the opted-course rows
                                    // themselves, so the map built next picks them up.
                                    listOfOptedCourse.forEach(action -> {
                                        if (courseAliasMap.containsKey(action.get("courseCode")) && map.containsKey(action.get("courseCode"))) {
                                            action.put("effectiveMarks", map.get(action.get("courseCode")));
                                        }
                                    });
                                }
                            }
                            // Duplicate course codes keep the first row. Double marks are rendered
                            // with Double.toString, so 72.5 becomes "72.5". String marks pass
                            // through, and absent or other types become "".
                            Map<String, String> optedCourseAndMarksMap = listOfOptedCourse.stream()
                                    .filter(optedCourse -> optedCourse != null && "M".equals(optedCourse.get("courseType")))
                                    .collect(Collectors.toMap(map -> {
                                        if (map != null) {
                                            Object courseCode = map.get("courseCode");
                                            return courseCode != null ? courseCode.toString() : null;
                                        }
                                        return "";
                                    },
                                    map -> {
                                        if (map != null) {
                                            Object effectiveMarks = map.get("effectiveMarks");
                                            if (effectiveMarks != null) {
                                                if (effectiveMarks instanceof Double) {
                                                    return Double.toString((Double) effectiveMarks);
                                                } else if (effectiveMarks instanceof String) {
                                                    return (String) effectiveMarks;
                                                }
                                            }
                                        }
                                        return "";
                                    },
                                    (existing, replacement) -> existing));

                            // The map is set only when non-empty, leaving the DTO's field
                            // untouched otherwise.
                            if (optedCourseAndMarksMap != null && !optedCourseAndMarksMap.isEmpty()) {
                                wsStudentCourseEnrollmentPeriodDetails.setOptedCourseAndMarksMap(optedCourseAndMarksMap);
                            }
                        }
                    }
                }
            }
        }
        // Future periods are resolved from the period and sequence of the first service row. They
        // are passed with the student id to fetch courses opted in earlier semesters. The list is
        // set only when non-empty.
        List<Long> periodIds = programBatchPeriodConfigurationService.findFuturePeriodByCurrentBatchPeriodId(batchId, periodId, periodSequence);
        List<EnrollCompleteCourseModel> listOfPreviousSemOptedCourse = studentCourseEnrollmentService.findAllOptedCourseExceptCurrentPeriod(admissionId, batchId, false, periodIds, studentId);
        List<String> previousSemOptedCourses=listOfPreviousSemOptedCourse.stream()
                .map(model -> model.getCourseCode())
                .collect(Collectors.toList());
        if(previousSemOptedCourses!=null && !previousSemOptedCourses.isEmpty()){
            wsStudentCourseEnrollmentPeriodDetails.setListOfPreviousSemOptedCourse(previousSemOptedCourses);
        }
        return wsStudentCourseEnrollmentPeriodDetails;
    }

    @POST
    @Path("/requestForCourseVariants")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Integer requestForCourseVariants(List<WSProgramBatchCourseDetails> wsProgramBatchCourseDetailsList) {
        for (WSProgramBatchCourseDetails wsProgramBatchCourseDetails : wsProgramBatchCourseDetailsList) {
            ProgramBatchCourseDetail programBatchCourseDetail = mapper.map(wsProgramBatchCourseDetails, ProgramBatchCourseDetail.class);

            if (!wsProgramBatchCourseDetails.getWhetherMandatory()) {
                if (wsProgramBatchCourseDetails.getAction() != null && wsProgramBatchCourseDetails.getAction().equalsIgnoreCase("Select")) {
                    if (wsProgramBatchCourseDetails.getSectionType().equalsIgnoreCase("CourseSection")) {
                        programBatchCourseDetailsService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));
                    }

                    programBatchCourseDetail.setWhetherRequirementReceived(true);
                    programBatchCourseDetail.setWhetherRejected(false);
                    programBatchCourseDetail.setWhetherEnrolled(false);
                    programBatchCourseDetail.setWhetherDeEnrolled(false);
                    programBatchCourseDetail.setWhetherOptional(!wsProgramBatchCourseDetails.getWhetherMandatory());

                    if (wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria() != null && wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria().
                            equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeValue())) {

                        studentCourseEnrollmentService.create(Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()),
                                Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getSectionId()),
                                Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), wsProgramBatchCourseDetails.getSectionType(), !wsProgramBatchCourseDetails.getWhetherMandatory(),
                                false, false, new Date(), null, null, null, false, false);

                        programBatchCourseDetail.setWhetherEnrolled(true);
                    }

                    programBatchCourseDetailsService.create(programBatchCourseDetail);
                } else {
                    programBatchCourseDetailsService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                            Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));
                }
            } else {

                if (wsProgramBatchCourseDetails.getSectionType().equalsIgnoreCase("CourseSection")) {
                    if (wsProgramBatchCourseDetails.getWhetherCourseExempted() != null && wsProgramBatchCourseDetails.getWhetherCourseExempted().equalsIgnoreCase("Exempt")) {
                        if (wsProgramBatchCourseDetails.getAction() != null && wsProgramBatchCourseDetails.getAction().equalsIgnoreCase("Select")) {

                            programBatchCourseDetailsService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));
                            studentCourseEnrollmentService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));

                            programBatchCourseDetail.setWhetherRequirementReceived(true);
                            programBatchCourseDetail.setWhetherRejected(false);
                            programBatchCourseDetail.setWhetherEnrolled(true);
                            programBatchCourseDetail.setWhetherDeEnrolled(false);
                            programBatchCourseDetail.setWhetherOptional(!wsProgramBatchCourseDetails.getWhetherMandatory());
                            programBatchCourseDetailsService.create(programBatchCourseDetail);

                            studentCourseEnrollmentService.create(Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()), Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getSectionId()), Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), wsProgramBatchCourseDetails.getSectionType(),
                                    !wsProgramBatchCourseDetails.getWhetherMandatory(), false, false, new Date(), false, false, null, true, false);
                        } else {
                            StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionVariantPeriodId(Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()), Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), null);
                            studentCourseEnrollment.setWhetherCourseExempted(Boolean.TRUE);
                            studentCourseEnrollmentService.update(studentCourseEnrollment);
                        }
                    } else if (wsProgramBatchCourseDetails.getWhetherCourseExempted() != null && wsProgramBatchCourseDetails.getWhetherCourseExempted().equalsIgnoreCase("UnExempt")) {
                        if (wsProgramBatchCourseDetails.getAction() != null && wsProgramBatchCourseDetails.getAction().equalsIgnoreCase("Select")) {

                            programBatchCourseDetailsService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));
                            studentCourseEnrollmentService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));

                            programBatchCourseDetail.setWhetherRequirementReceived(true);
                            programBatchCourseDetail.setWhetherRejected(false);
                            programBatchCourseDetail.setWhetherEnrolled(false);
                            programBatchCourseDetail.setWhetherDeEnrolled(false);
                            programBatchCourseDetail.setWhetherOptional(!wsProgramBatchCourseDetails.getWhetherMandatory());

                            if (wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria() != null && wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria().
                                    equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeValue())) {

                                studentCourseEnrollmentService.create(Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()),
                                        Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getSectionId()),
                                        Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), wsProgramBatchCourseDetails.getSectionType(), !wsProgramBatchCourseDetails.getWhetherMandatory(),
                                        false, false, new Date(), false, false, null, false, false);

                                programBatchCourseDetail.setWhetherEnrolled(true);
                            }

                            programBatchCourseDetailsService.create(programBatchCourseDetail);
                        } else {
                            StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionVariantPeriodId(Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()), Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), null);
                            studentCourseEnrollment.setWhetherCourseExempted(Boolean.FALSE);
                            studentCourseEnrollmentService.update(studentCourseEnrollment);
                        }
                    } else {
                        if (wsProgramBatchCourseDetails.getAction() != null && wsProgramBatchCourseDetails.getAction().equalsIgnoreCase("Select")) {

                            programBatchCourseDetailsService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));
                            studentCourseEnrollmentService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));

                            programBatchCourseDetail.setWhetherRequirementReceived(true);
                            programBatchCourseDetail.setWhetherRejected(false);
                            programBatchCourseDetail.setWhetherEnrolled(false);
                            programBatchCourseDetail.setWhetherDeEnrolled(false);
                            programBatchCourseDetail.setWhetherOptional(!wsProgramBatchCourseDetails.getWhetherMandatory());

                            if (wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria() != null && wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria().
                                    equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeValue())) {

                                studentCourseEnrollmentService.create(Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()),
                                        Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getSectionId()),
                                        Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), wsProgramBatchCourseDetails.getSectionType(), !wsProgramBatchCourseDetails.getWhetherMandatory(),
                                        false, false, new Date(), false, false, null, false, false);

                                programBatchCourseDetail.setWhetherEnrolled(true);
                            }

                            programBatchCourseDetailsService.create(programBatchCourseDetail);
                        }
                    }
                } else {
                    if (wsProgramBatchCourseDetails.getWhetherCourseExempted() != null && wsProgramBatchCourseDetails.getWhetherCourseExempted().equalsIgnoreCase("Exempt")) {
                        StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionVariantPeriodId(Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()), Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), null);
                        studentCourseEnrollment.setWhetherCourseExempted(Boolean.TRUE);
                        studentCourseEnrollmentService.update(studentCourseEnrollment);
                    } else {
                        StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionVariantPeriodId(Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()), Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), null);
                        studentCourseEnrollment.setWhetherCourseExempted(Boolean.FALSE);
                        studentCourseEnrollmentService.update(studentCourseEnrollment);
                    }
                }
            }
        }
        return wsProgramBatchCourseDetailsList.size();
    }

    @POST
    @Path("/requestForCourses")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public  synchronized  String requestForCourses(List<WSCourseForStudentEnrollment> userSelectionList,
                                                  @ApiParam("academicTermId") @QueryParam("academicTermId") Long academicTermId,
                                                  @ApiParam("programId") @QueryParam("programId") Long programId,
                                                  @ApiParam("batchId") @QueryParam("batchId") Long batchId,
                                                  @ApiParam("sectionId") @QueryParam("sectionId") Long sectionId,
                                                  @ApiParam("admissionId") @QueryParam("admissionId") Long admissionId,
                                                  @ApiParam("whetherSave") @QueryParam("whetherSave") Boolean whetherSave,
                                                  @ApiParam("periodIds") @QueryParam("periodIds") String  periods,
                                                  @ApiParam("portalId") @QueryParam("portalId") Long portalId,
                                                  @ApiParam("checkConflict") @QueryParam("checkConflict") Boolean checkConflict,
                                                  @ApiParam("studentId") @QueryParam("studentId") Long studentId,
                                                  @ApiParam("moduleFee") @QueryParam("moduleFee") Double moduleFee,
                                                  @ApiParam("feePlanRuleId") @QueryParam("feePlanRuleId") Long feePlanRuleId,
                                                  @ApiParam("allowBacklogCourses") @QueryParam("allowBacklogCourses") Boolean allowBacklogCourses,
                                                  @ApiParam("allowRepeatCourses") @QueryParam("allowRepeatCourses") Boolean allowRepeatCourses,
                                                  @ApiParam("notCalledAdditionField") @QueryParam("notCalledAdditionField") Boolean notCalledAdditionField,
                                                  @ApiParam("timeTableClashValidationRequired") @QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
                                                  @ApiParam("sectionCapacityValidationRequired") @QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired,
                                                  @ApiParam("examTimeClashValidationRequired") @QueryParam("examTimeClashValidationRequired") Boolean examTimeClashValidationRequired) {
        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
        Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
        PeriodDetailModel period=programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
        if (portalId == 3l) {
            // Student portal: course selection closes at the configured end date and time
            Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
            Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
            Calendar cal = Calendar.getInstance();

            if(enrollmentEnd!=null){
                int endHours=0,endMin=0;
                if(enrollmentEndTime!=null){
                    cal.setTime(enrollmentEndTime);
                    endHours = cal.get(Calendar.HOUR_OF_DAY);
                    endMin = cal.get(Calendar.MINUTE);
                }

                cal.setTime(enrollmentEnd);
                cal.set(Calendar.HOUR_OF_DAY, endHours);
                cal.set(Calendar.MINUTE, endMin);

                enrollmentEnd=cal.getTime();
                cal = Calendar.getInstance();
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                if(!period.getRegistrationProcessReq() && enrollmentEnd.before(cal.getTime())){
                    ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", " +"Registration Ended");
                    return "Registration Ended";
                }
            }

        }else{
            if(!period.getRegistrationProcessReq() && DateUtil.parseDate(DateUtil.formatDate(period.getEnrollmentLastDate())).before(DateUtil.parseDate(DateUtil.formatDate(new Date())))){
                return "Registration Ended";
            }
        }

        if(notCalledAdditionField==null){
            notCalledAdditionField=false;
        }
        List<PeriodDetailModel> periodss=programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);
        if (userSelectionList != null && !userSelectionList.isEmpty() && period!=null) {
            // Backlog and repeat courses go to the requested period of matching parity
            userSelectionList.stream().forEach(userCourse -> {
                if(userCourse.getCourseStatus()!=null && (userCourse.getCourseStatus().equals("Backlog")||userCourse.getCourseStatus().equals("Repeat"))&& userCourse!=null){
                    userCourse.setBatchId(period.getBatchId());
                    periodss.forEach(action -> {
                        if (userCourse.getIsEvenPeriod()!=null && userCourse.getIsEvenPeriod()) {
                            if (action.getProgramPeriodSeq() % 2 == 0){
                                userCourse.setPeriodId(action.getId());
                            }
                        } else if (!userCourse.getIsEvenPeriod()) {
                            if (action.getProgramPeriodSeq() % 2 != 0){
                                userCourse.setPeriodId(action.getId());
                            }
                        }
                    });
                }
            });
        }
        List<WSCourseForStudentEnrollment> normalCourseList = new ArrayList<>();

        if(portalId ==3l && admissionId!=null && SingletonObjectUtil.getAddmissionEnrollCourseMap().containsKey(admissionId)){
            Map<Long, WSVariantForStudentEnrollment> userSelectionMap=new HashMap<>();
            if(userSelectionList!=null){
                for(WSCourseForStudentEnrollment wsCourseForStudentEnrollment:userSelectionList){
                    if(wsCourseForStudentEnrollment.getWhetherOptional()!=null && wsCourseForStudentEnrollment.getWhetherOptional()){
                        for(WSComponentForStudentEnrollment wsComponentForStudentEnrollment:wsCourseForStudentEnrollment.getComponentList()){
                            for(WSVariantForStudentEnrollment wsVariantForStudentEnrollment:wsComponentForStudentEnrollment.getVariantList()){
                                if(wsVariantForStudentEnrollment.getWhetherApproved()!=null && !wsVariantForStudentEnrollment.getWhetherApproved() && wsVariantForStudentEnrollment.getWhetherRequested()!=null && wsVariantForStudentEnrollment.getWhetherRequested()){
                                    userSelectionMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
                                }
                            }
                        }
                    }
                }
            }
            normalCourseList.addAll(SingletonObjectUtil.getAddmissionEnrollCourseMap().get(admissionId));
        }else{
            normalCourseList = findAllCoursesForStudent(academicTermId, programId, batchId, periodIds, sectionId, admissionId,"Normal", whetherSave, userSelectionList, studentId, portalId,allowBacklogCourses,allowRepeatCourses,notCalledAdditionField);
        }
        List<WSCourseForStudentEnrollment> repeatingCourseList = null;

        String msg = null;

        try {
            List<Map<String,Set>> mapOfString = studentCourseEnrollmentService.requestForCourses(userSelectionList, normalCourseList, repeatingCourseList, batchId, periodIds, sectionId, admissionId, checkConflict, studentId, timeTableClashValidationRequired,examTimeClashValidationRequired,null,sectionCapacityValidationRequired);

            Set<Long> sceIds= new HashSet<>();

            if(periodIds!=null && !periodIds.isEmpty() && periodIds.size()==1){
                if(mapOfString!=null && !mapOfString.isEmpty()) {
                    Map<String, Set> mapOfStringAndBillHeaderIds = mapOfString.get(0);
                    Set<String> setOfMsgs = mapOfStringAndBillHeaderIds.keySet();
                    sceIds = mapOfStringAndBillHeaderIds.get("SQSEVENT");
                    mapOfStringAndBillHeaderIds.remove("SQSEVENT");
                    for (String str : setOfMsgs) {
                        if (!str.equals("SUCCESS") && str != "SUCCESS" && str != "VARIANTS") {

                            ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", " + str);
                        }
                        msg = str;
                    }
                    Set<Long> billHeaderIds = mapOfStringAndBillHeaderIds.get(msg);
                    if (billHeaderIds != null && billHeaderIds.size() != 0) {

                        for (Long billHeaderId : billHeaderIds) {
                            if (!(billHeaderId == 0l)) {
                                Object[] contextData = {billHeaderId};
                                userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
                            }
                        }
                    }
                    Set<Long> variants = mapOfStringAndBillHeaderIds.get("VARIANTS");
                    if (variants != null) {
                        for (Long variant : variants) {
                            ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", VARIANT " + variant + ", SUCCESS");
                        }
                    }
                }
            }else if(periodIds!=null && !periodIds.isEmpty() && periodIds.size()>1){
                for(Map<String,Set> map:mapOfString){
                    if(map.get("SQSEVENT")!=null){
                        sceIds.addAll(map.get("SQSEVENT"));
                    }
                }

                // Bill generation events for several periods are raised in the background
                new Thread(()->{
                    try{
                        Set<Long> billHeaderIds = new HashSet<>();
                        for (Map<String, Set> map : mapOfString) {
                            billHeaderIds.addAll(map.get("SUCCESS"));
                        }
                        if (billHeaderIds != null && billHeaderIds.size() != 0) {

                            for (Long billHeaderId : billHeaderIds) {
                                if (!(billHeaderId == 0l)) {
                                    Object[] contextData1 = {billHeaderId};
                                    userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData1);
                                }
                            }
                        }
                    }catch(Exception e){
                        ENROLLLOGGER.error(e);
                    }
                }).start();
                msg="SUCCESS";
            }

        if(sceIds!=null && !sceIds.isEmpty()) {
            studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds,"COURSE_REGISTRATION","ENROLL_COURSE");
        }

            if (admissionId != null && "SUCCESS".equalsIgnoreCase(msg)) {
                WSPeriodRegistrationDetail wsPeriodRegistrationDetail=programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));
                Object[] contextData = {admissionId};
                if(wsPeriodRegistrationDetail!=null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
                    userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
                }

                if(portalId ==3l || portalId ==7l) {
                    userTriggeredEventProcessorService.processEvent("COURSE_REGISTRATION_CONFIRMATION_PORTALS", contextData);
                }

                Organization org=organizationService.findOrganization();
                if(org!=null && org.getIsCourseFeeDefinitionMapping() !=null && org.getIsCourseFeeDefinitionMapping()) {
                    for (Long periodId : periodIds) {
                        Long billId = billHeaderService.generateEnrollmentBillsAfterDatePassed(admissionId, periodId);
                        if (billId > 0) {
                            ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", BILL ID " + billId + ", Generated after job done SUCCESS");
                        }
                    }
                }else{
                    billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if(e.getCause()!=null && e.getCause().getClass()!=null &&  e.getCause().getClass().getName().contains("ConstraintViolationException")){
                msg = "SUCCESS";
            }else{
                throw e;
            }
        }
        return msg;
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String updateStudentDetails(List<WSStudentCourseEnrollment> wsStudentCourseEnrollments, @QueryParam("dateOfTransfer") DateParam dateOfTransfer,@QueryParam("whetherDeEnroll") Boolean whetherDeEnroll) {
        List<StudentCourseEnrollment> enrollments = new ArrayList<>(wsStudentCourseEnrollments.size());
        Object obj;
        for (WSStudentCourseEnrollment wsStudentCourseEnrollment : wsStudentCourseEnrollments) {
            StudentCourseEnrollment studentCourseEnrollment = mapper.map(wsStudentCourseEnrollment, StudentCourseEnrollment.class);
            enrollments.add(studentCourseEnrollment);

        }
        Set<Long> sceIds=new HashSet<>();
        obj=studentCourseEnrollmentService.updateStudentDetails(enrollments, dateOfTransfer.getDate(),whetherDeEnroll,false);
        if(obj instanceof String){
            return obj.toString();
        }else if(obj instanceof Set){
            sceIds=(Set<Long>)obj;
            if(sceIds!=null && !sceIds.isEmpty()) {
                studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds,"SECTION_TRANSFER","ENROLL_COURSE");
            }
        }

        return "SUCCESS";
    }

    @GET
    @Path("/findAllCoursesOfSpecializedCourseGroups")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseForStudendentEnrollment> findAllCoursesOfSpecializedCourseGroups(@QueryParam("page") Long page,
                                                                                             @QueryParam("limit") int limit,
                                                                                             @QueryParam("sort") String sort,
                                                                                             @QueryParam("batchId") Long batchId,
                                                                                             @QueryParam("courseGroupId") Long specilizationGroupId,
                                                                                             @QueryParam("whetherMandatory") Boolean whetherMandatory,
                                                                                             @QueryParam("periodId") Long periodId,
                                                                                             @QueryParam("admissionId") Long admissionId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Map> courses = courseSpecializationService.findSpecilazationGroupCourses(dataListCriteria, batchId, specilizationGroupId, whetherMandatory,periodId,admissionId);
        List<WSCourseForStudendentEnrollment> wsCourseForStudendentEnrollments = new ArrayList<>(courses.size());

        for (Map map : courses) {
            WSCourseForStudendentEnrollment wsCourseForStudendentEnrollment = mapper.map(map, WSCourseForStudendentEnrollment.class);
            wsCourseForStudendentEnrollments.add(wsCourseForStudendentEnrollment);
        }

        Long totalCount = Long.valueOf(courseSpecializationService.findSpecilazationGroupCourses(null, batchId, specilizationGroupId, whetherMandatory,periodId,admissionId).size());

        return new GridData<>(page, totalCount, wsCourseForStudendentEnrollments, limit);

    }

    @GET
    @Path("/getVariantDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSCourseVariantDetails getVariantDetails(@QueryParam("variantId") Long variantId,@QueryParam("periodId") Long periodId,@QueryParam("courseId") Long courseId,@QueryParam("batchId") Long batchId) {
        Map map=studentCourseEnrollmentService.getVariantDetails(variantId,periodId,courseId,batchId);
        return mapper.map(map, WSCourseVariantDetails.class);

    }

    @GET
    @Path("/getPastPeriodRecord")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSPastPeriodRecord> getPastPeriodRecord(@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,@QueryParam("courseId") Long courseId) {
        List<Map> maps=studentCourseEnrollmentService.getPastPeriodRecord(programId,batchId,courseId);
        List<WSPastPeriodRecord> pastPeriodRecordList = new ArrayList<>(maps.size());
        for(Map map:maps){
            WSPastPeriodRecord pastPeriodRecord = mapper.map(map, WSPastPeriodRecord.class);
            pastPeriodRecordList.add(pastPeriodRecord);
        }
        return pastPeriodRecordList;

    }

    @GET
    @Path("/findAllAdmissionAndDistributionDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentCourseEnrollment> findAllAdmissionDetailsAndStudentDetails (@QueryParam("distributionListId") Long distributionListId ,
                                                                               @QueryParam("admissionId") String  admissionId ,
                                                                               @QueryParam("studentName") String  studentName){

      List<StudentCourseEnrollment> list= studentCourseEnrollmentService.findAllAdmissionDetailsAndStudentDetails(distributionListId,admissionId,studentName);

      List<WSStudentCourseEnrollment> values = new ArrayList<> (list.size());
      // Each element is actually a row of admission id, admission code, student id, first and last name
      for (Object item : list){
          Object[] row = (Object[]) item;
          WSStudentCourseEnrollment wsStudentCourseEnrollment = new WSStudentCourseEnrollment();
                WSNameValue admission = new WSNameValue();
                admission.setId((Long) row[0]);
                admission.setValue((String) row[1]);
                WSNameValue student = new WSNameValue();
                student.setId((Long) row[2]);
                student.setValue((String) row[3]+" "+(String) row[4]);
                wsStudentCourseEnrollment.setAdmission(admission);
                wsStudentCourseEnrollment.setStudent(student);
                values.add(wsStudentCourseEnrollment);

      }

        return values;
    }

    @GET
    @Path("/getStudentListForWorkAssignment")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentListForHomeWorkAssignment> findAllStudentListByCourseVariantId (@QueryParam("courseVariantId") Long courseVariantId , @QueryParam("studentIds") String studentIds){
        List<Map> list = studentCourseEnrollmentService.findAllStudentListByCourseVariantId(courseVariantId);
        List<Long> addedStudentIds = new ArrayList<>();
        if(studentIds!=null && !studentIds.trim().equalsIgnoreCase("")){
            addedStudentIds=Arrays.asList(DAOUtil.toLongArray(studentIds));
        }
        List<WSStudentListForHomeWorkAssignment> values = new ArrayList<> (list.size());
        for (Map map : list){
            if(!addedStudentIds.contains(map.get("admissionNo"))) {
                WSStudentListForHomeWorkAssignment studentList = new WSStudentListForHomeWorkAssignment();
                studentList.setStudentId((Long)map.get("admissionNo"));
                studentList.setAdmissionNo((Long)map.get("admissionNo"));
                studentList.setAdmissionCode((String) map.get("admissionCode"));
                studentList.setStudentCode((String) map.get("studentCode"));
                studentList.setFirstName((String) map.get("printName"));
                values.add(studentList);
            }
        }
        return values;
    }

/**
 * REST endpoints that look up students, course groups, enrollments and
 * grid data for course enrollment.
 */

    /**
     * Returns matching students as id, value and code entries. The id is the admission number, the
     * value is the first name and the code is the admission code.
     */
    @GET
    @Path("/getStudentByCourseIdAndName")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllStudentByCourseIdAndName(@ApiParam("courseId") @QueryParam("courseId") Long courseId, @ApiParam("studentName") @QueryParam("studentName") String studentName,
                                                             @ApiParam("academyLocationId") @QueryParam("academyLocationId") Long academyLocationId, @ApiParam("facultyId") @QueryParam("facultyId") Long facultyId,
                                                             @ApiParam("programId") @QueryParam("programId") Long programId, @ApiParam("batchId") @QueryParam("batchId") Long batchId,
                                                             @ApiParam("periodId") @QueryParam("periodId") Long periodId) {
        List<Map> list = studentCourseEnrollmentService.findAllStudentByCourseIdAndName(courseId, studentName, academyLocationId, facultyId, programId, batchId, periodId);
        List<WSNameValue> values = new ArrayList<WSNameValue>(list.size());

        for (Map student : list) {
            WSNameValue studentList = new WSNameValue();
            // The cast unboxes, so admissionNo must be a non-null Long in every row or the loop
            // throws.
            studentList.setId((long) student.get("admissionNo"));
            studentList.setValue((String) student.get("firstName"));
            studentList.setCode((String) student.get("admissionCode"));
            values.add(studentList);
        }
        return values;
    }

    /**
     * Maps each course group for the batch, period and admission to its web form, keeping the
     * service's order.
     */
    @GET
    @Path("/findCourseGroupDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseGroup> findCourseGroupDetails(@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
                                                      @QueryParam("admissionId") Long admissionId) {
        List<CourseGroup> groupList = programBatchCourseParamameterService.findCourseGroupDetails(batchId, periodId, admissionId);
        List<WSCourseGroup> wsCourseGroupList = new ArrayList<WSCourseGroup>(groupList.size());
        for (CourseGroup courseGroup : groupList) {
            wsCourseGroupList.add(mapper.map(courseGroup, WSCourseGroup.class));
        }
        return wsCourseGroupList;
    }

    @GET
    @Path("/getStudentList")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map> getStudentList(@QueryParam("sectionId") Long sectionId, @QueryParam("attendanceDate") DateParam attendanceDateParam) {
        // attendanceDate is required here. Unlike getStudentsEnrolledInVariant, a missing date is
        // not checked and getDate is called on null.
        return studentCourseEnrollmentService.getStudentList(sectionId, attendanceDateParam.getDate());
    }

    /**
     * Builds the slot and topic lists from delimited strings, resolves the attendance type, then
     * asks the service for the students enrolled in the variant.
     */
    @GET
    @Path("/getStudentEnrolledInVariant")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map> getStudentsEnrolledInVariant(@QueryParam("courseId") Long courseId, @QueryParam("componentId") Long componentId, @QueryParam("sectionId") Long sectionId, @QueryParam("attendanceDate") DateParam attendanceDateParam, @QueryParam("fromTime") String fromTime, @QueryParam("toTime") String toTime, @QueryParam("attendanceType") String attendanceType, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("timeList") String timeList, @QueryParam("portalId") Long portalId, @QueryParam("topics") String topics) {
        AttendanceType studentAttendanceType = null;
        List<String> timeSlotLists = new ArrayList<String>();
        // A null or blank timeList leaves the slot list empty, so no time ranges reach the
        // service.
        if (timeList != null && !timeList.trim().equalsIgnoreCase("")) {
            timeSlotLists = Arrays.asList(DAOUtil.toStringArray(timeList));
        }
        List<Long> topicList = new ArrayList<>();
        // A null or blank topics value passes an empty topic list rather than null.
        if (topics != null && !topics.trim().equalsIgnoreCase("")) {
            topicList = Arrays.asList(DAOUtil.toLongArray(topics));
        }
        List<WSDateTime> fromAndToTimeList = new ArrayList<>();
        for (String wsTimeSlot : timeSlotLists) {
            if (wsTimeSlot != null) {
                // A slot reads "from - to"; a part with two tokens carries an AM/PM marker
                String temp[] = wsTimeSlot.split(" - ");
                // Example: "10:00 AM - 11:00 AM" splits into "10:00 AM" and "11:00 AM". Each has
                // two tokens, so the AM/PM parser is used; "10:00 - 11:00" uses the 24-hour parser
                // instead. Every slot must contain " - ", or reading temp[1] throws.
                String a[] = temp[0].split(" ");
                String b[] = temp[1].split(" ");
                Date fromDate = null;
                Date toDate = null;
                if (a.length == 2) {
                    fromDate = DateUtil.parseTimeHHMMA(temp[0]);
                } else {
                    fromDate = DateUtil.parseTimeHHMM(temp[0]);
                }
                if (b.length == 2) {
                    toDate = DateUtil.parseTimeHHMMA(temp[1]);
                } else {
                    toDate = DateUtil.parseTimeHHMM(temp[1]);
                }
                WSDateTime wsDateTime = new WSDateTime();
                wsDateTime.setFromTime(fromDate);
                wsDateTime.setToTime(toDate);
                fromAndToTimeList.add(wsDateTime);
            }
        }
        // With no attendanceType, a null type is passed on to the service.
        if (attendanceType != null) {
            studentAttendanceType = AttendanceType.fromCodeName(attendanceType);
        }
        // Without a date, the boolean argument is false; with a date, it is true. The service is
        // told whether a date was supplied.
        if (attendanceDateParam == null) {
            return studentCourseEnrollmentService.getStudentsEnrolledInVariant(courseId, componentId, sectionId, null, fromTime, toTime, false, studentAttendanceType, courseVariantId, fromAndToTimeList, portalId, topicList);
        }
        return studentCourseEnrollmentService.getStudentsEnrolledInVariant(courseId, componentId, sectionId, attendanceDateParam.getDate(), fromTime, toTime, true, studentAttendanceType, courseVariantId, fromAndToTimeList, portalId, topicList);
    }

    /**
     * Turns the service rows into homework-assignment entries, one per row, in the service's
     * order.
     */
    @GET
    @Path("/getAllStudentByCourseVariantIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentListForHomeWorkAssignment> findAllStudentListByCourseVariantIds(@QueryParam("courseVariantId") String courseVariantId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("name") String name) {

        List<Long> courseVariantIds = new ArrayList<>();
        // A null or blank courseVariantId sends an empty id list to the service rather than null.
        if (courseVariantId != null && !courseVariantId.trim().equalsIgnoreCase("")) {
            courseVariantIds = Arrays.asList(DAOUtil.toLongArray(courseVariantId));
        }
        List<Map> list = studentCourseEnrollmentService.findAllStudentListByCourseVariantIds(courseVariantIds, programId, batchId, periodId, sectionId, name);

        List<WSStudentListForHomeWorkAssignment> values = new ArrayList<WSStudentListForHomeWorkAssignment>(list.size());

        for (Map assignment : list) {
            WSStudentListForHomeWorkAssignment studentList = new WSStudentListForHomeWorkAssignment();
            studentList.setStudentCode((String) assignment.get("studentCode"));
            // studentId and admissionNo are both filled from the row's admissionNo. userId comes
            // from the row's id key.
            studentList.setStudentId((Long) assignment.get("admissionNo"));
            studentList.setUserId((Long) assignment.get("id"));
            studentList.setAdmissionNo((Long) assignment.get("admissionNo"));
            studentList.setAdmissionCode((String) assignment.get("admissionCode"));
            studentList.setFirstName((String) assignment.get("firstName"));
            studentList.setCourseVariantId((Long) assignment.get("courseVariantId"));
            studentList.setCourseVariantCode((String) assignment.get("courseVariantCode"));
            studentList.setSectionId((Long) assignment.get("sectionId"));
            studentList.setSectionCode((String) assignment.get("sectionCode"));
            values.add(studentList);
        }
        return values;
    }

    /**
     * Passes the service's rows through unchanged.
     */
    @GET
    @Path("/findOptionalCourseOptedByStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map> findCourseOptedByStudent(@QueryParam("studentId") Long studentId,
                                              @QueryParam("programId") Long programId,
                                              @QueryParam("academyLocationId") Long academyLocationId) {
        return studentCourseEnrollmentService.findCourseOptedByStudent(studentId, programId, academyLocationId);
    }

    @GET
    @Path("/getStudentListBySectionIds")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map> getStudentListBySectionIds(@QueryParam("sectionIds") String sectionIds, @QueryParam("attendanceDate") DateParam attendanceDateParam) {
        // attendanceDate is required, as in getStudentList. sectionIds is passed through as the
        // raw string.
        return studentCourseEnrollmentService.getStudentListBySectionIds(sectionIds, attendanceDateParam.getDate());
    }

    /**
     * Lists the course of each optional enrollment the student opted for, mapped to id and value
     * entries.
     */
    @GET
    @Path("/findAllOptionalCourseOptedByStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllOptionalCourseOptedByStudent(@QueryParam("studentId") Long studentId,
                                                                 @QueryParam("programId") Long programId,
                                                                 @QueryParam("academyLocationId") Long academyLocationId
    ) {
        List<StudentCourseEnrollment> optionalCourseOptedByStudent = studentCourseEnrollmentService.findAllOptionalCourseOptedByStudent(studentId, programId, academyLocationId);
        List<WSNameValue> wsOptionalCourseOptedByStudent = new ArrayList<WSNameValue>(optionalCourseOptedByStudent.size());
        for (StudentCourseEnrollment studentCourseEnrollment : optionalCourseOptedByStudent) {
            // Each enrollment yields one entry for its variant's course. Enrollments in two
            // variants of the same course give two entries for that course.
            Course course = studentCourseEnrollment.getCourseVariant().getCourse();
            WSNameValue wsCourse = mapper.map(course, WSNameValue.class);
            wsOptionalCourseOptedByStudent.add(wsCourse);
        }
        return wsOptionalCourseOptedByStudent;
    }

    /**
     * Lists the course of every enrollment the student opted for in the period.
     */
    @GET
    @Path("/findAllCourseOptedByStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseOptedByStudent(@QueryParam("studentId") Long studentId,
                                                         @QueryParam("programId") Long programId,
                                                         @QueryParam("academyLocationId") Long academyLocationId,
                                                         @QueryParam("admissionId") Long admissionId,
                                                         @QueryParam("periodId") Long periodId
    ) {
        // When admissionId finds an admission, its student, program and academy location replace
        // the studentId, programId and academyLocationId parameters. periodId is used either way.
        Admission admission = null;
        if (admissionId != null) {
            admission = admissionService.findById(admissionId);
        }
        List<StudentCourseEnrollment> optionalCourseOptedByStudent = null;
        if (admission != null) {
            optionalCourseOptedByStudent = studentCourseEnrollmentService.findAllCourseOptedByStudent(admission.getStudent().getId(), admission.getProgram().getId(), admission.getAcademyLocation().getId(), periodId);
        } else {
            optionalCourseOptedByStudent = studentCourseEnrollmentService.findAllCourseOptedByStudent(studentId, programId, academyLocationId, periodId);
        }
        List<WSNameValue> wsOptionalCourseOptedByStudent = new ArrayList<WSNameValue>(optionalCourseOptedByStudent.size());
        for (StudentCourseEnrollment studentCourseEnrollment : optionalCourseOptedByStudent) {
            // Every enrollment must carry a course variant with a course, or the mapping throws.
            Course course = studentCourseEnrollment.getCourseVariant().getCourse();
            WSNameValue wsCourse = mapper.map(course, WSNameValue.class);
            wsOptionalCourseOptedByStudent.add(wsCourse);
        }
        return wsOptionalCourseOptedByStudent;
    }

    /**
     * A GET on this path runs the mandatory-course enrollment and returns the ids the service
     * reports.
     */
    @GET
    @Path("/transfer")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Long> enroll() {
        return studentCourseEnrollmentService.enrollStudentForMandatoryCourses();
    }

    /**
     * Returns id, code and section entries for the variants a student is in, or for one requested
     * variant.
     */
    @GET
    @Path("/findCourseSectionOptedByStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Map<String, Object>> findCourseSectionOptedByStudent(
            @QueryParam("studentId") Long studentId, @QueryParam("batchId") Long batchId
            , @QueryParam("assignSectionType") String assignSectionType
            , @QueryParam("serviceRequestCourseVariantId") Long serviceRequestCourseVariantId
    ) {
        List<Map<String, Object>> nameValueList = new ArrayList<Map<String, Object>>();
        // A service-request variant id takes precedence: studentId, batchId and assignSectionType
        // are then ignored. The single entry has no sectionCode key, unlike the entries built from
        // enrollments.
        if (serviceRequestCourseVariantId != null) {
            CourseVariant courseVariant = this.courseVariantService.findById(serviceRequestCourseVariantId);
            WSCourseVariant wsCourseVariant = mapper.map(courseVariant, WSCourseVariant.class);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", wsCourseVariant.getId());
            map.put("code", wsCourseVariant.getCourseVariantCode());
            map.put("sectionId", wsCourseVariant.getSectionId());
            nameValueList.add(map);
        } else {
            List<StudentCourseEnrollment> enrollmentList = studentCourseEnrollmentService.findCourseSectionOptedByStudent(studentId, batchId, assignSectionType);
            for (StudentCourseEnrollment enrollment : enrollmentList) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", enrollment.getCourseVariant().getId());
                map.put("code", enrollment.getCourseVariant().getCourseVariantCode());
                // Each enrollment must have a section, since both its id and code are read.
                map.put("sectionId", enrollment.getSection().getId());
                map.put("sectionCode", enrollment.getSection().getSectionCode());
                nameValueList.add(map);
            }
        }

        return nameValueList;
    }

    /**
     * Runs the service's course-level fee step and returns its result string.
     */
    @GET
    @Path("/applyCourseLevelFee")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String applyCourseLevelFee() {
        return studentCourseEnrollmentService.coursLevelFee();
    }

    /**
     * Builds one page of enrollments for the grid: the paged records come from one service call
     * and the total from a second.
     */
    @GET
    @Path("/findByCriteria")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentCourseEnrollments> gridData(
            @QueryParam("courseId") Long courseId,
            @QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("sectionId") Long sectionId,
            @QueryParam("courseCompletionStatus") Boolean courseCompletionStatus,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort) {

        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        // limit is a primitive int, so an absent limit parameter arrives as 0 rather than null.
        dataListCriteria.setRecordPerPage(new Long(limit));
        List<StudentCourseEnrollment> records = this.studentCourseEnrollmentService.gridData(courseId, courseVariantId, programId, batchId, sectionId, courseCompletionStatus, dataListCriteria);
        // A second call with null criteria supplies the grid's total count. It loads the whole
        // matching list only to take its size.
        long totalCount = this.studentCourseEnrollmentService.gridData(courseId, courseVariantId, programId, batchId, sectionId, courseCompletionStatus, null).size();
        List<WSStudentCourseEnrollments> wsRecords = new ArrayList<WSStudentCourseEnrollments>();
        for (StudentCourseEnrollment enrollment : records) {
            wsRecords.add(mapper.map(enrollment, WSStudentCourseEnrollments.class));
        }

        return new GridData<WSStudentCourseEnrollments>(page, Long.valueOf(totalCount), wsRecords, limit);
    }

    /**
     * Pages the service's full result in memory. start is the offset and limit is the page length.
     */
    @GET
    @Path("findStudentByCourseVariantidwithestatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<Map<String, String>> findAllStudentListByCourseVariantIdsWithStatus(@QueryParam("start") int start, @QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                                        @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("showEnrolled") Boolean showEnrolled, @QueryParam("periodId") Long periodId,
                                                                                        @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("sectionId") Long sectionId) {
        List<Map<String, String>> toReturnList = this.studentCourseEnrollmentService.findAllStudentListByCourseVariantIdsWithStatus(courseVariantId, showEnrolled, periodId, programId, batchId, sectionId);
        // A limit of -1 returns every record
        start = Math.min(start, toReturnList.size());
        int over = limit == -1 ? toReturnList.size() - start : start + limit >= toReturnList.size() ? toReturnList.size() - start : limit;
        // The grid total is always the full list size, not the size of the returned slice.
        return new GridData<Map<String, String>>(page, Long.valueOf(toReturnList.size()), toReturnList.subList(start, start + over), limit);
    }

	@POST
	@Path("enrollStudentInCourseVariant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String enrollStudentsInCourseVariant(List<WSStudentCourseEnrollments> enrollments) {

		StringBuilder returnStudentList = new StringBuilder(0);
		List<Long> admissionIds = new ArrayList<Long>(0);
		List<EnrollmentModel> enrollmentModels = new ArrayList<EnrollmentModel>();
		// Every enrollment in the request is treated as belonging to the period of the first one.
		// An empty list throws IndexOutOfBoundsException here.
		Long periodId = enrollments.get(0).getProgramBatchPeriodConfigurationId();

		for (WSStudentCourseEnrollments enrollment : enrollments) {
			admissionIds.add(enrollment.getAdmissionId());
		}

		Map<List<Long>, Set<String>> map = getFinanceHoldStudentCode(enrollments, admissionIds);
		Map<List<Long>, List<String>> map1 = getCourseExecutionHold(periodId, enrollments, admissionIds);

		// Only the first entry of each hold map is read: its key holds the held admission ids and
		// its value holds their student codes. An empty map would throw NoSuchElementException.
		Map.Entry<List<Long>, Set<String>> entry1 = map.entrySet().iterator().next();
		List<Long> financeHoldAdmissionIds = entry1.getKey();
		Set<String> financeStudentCodes = entry1.getValue();

		// This removes held students from the caller's list in place, so the list passed in must
		// be mutable.
		enrollments.removeIf(enrollment -> financeHoldAdmissionIds.contains(enrollment.getAdmissionId()));

		Map.Entry<List<Long>, List<String>> entry2 = map1.entrySet().iterator().next();
		List<Long> courseExecutionHoldAdmissionIds = entry2.getKey();
		List<String> holdStudentCodes = entry2.getValue();

		enrollments.removeIf(e -> courseExecutionHoldAdmissionIds.contains(e.getAdmissionId()));

		// Both kinds of hold are subtracted from admissionIds, so student lookup and bill
		// generation below see only the students who were not held.
		Set<Long> toRemove = new HashSet<>(financeHoldAdmissionIds);
		toRemove.addAll(courseExecutionHoldAdmissionIds);
		admissionIds.removeAll(toRemove);

		if (admissionIds != null && !admissionIds.isEmpty()) {

			enrollmentModels = admissionService.findStudentIdsByAdmissionIds(admissionIds);
		}
		if (enrollments != null && !enrollments.isEmpty()) {

			Map<Long, Long> admissionIdToPbstId = mapOfAdmissionToProgramBatchSeatConfig(enrollmentModels);
			Map<Long, Long> admissionIdToStudentId = mapOfAdmissionToStudentId(enrollmentModels);

			Map<String, Set> mapOfMsgAndBillHeaderIds = studentCourseEnrollmentService
					.enrollStudentsInCourseVariantNew(enrollments, admissionIdToPbstId, admissionIdToStudentId);

			// SQSEVENT and MSGEVENT are id sets, not messages. They are pulled out before the loop
			// so they never reach the returned text.
			Set<Long> sceIds = mapOfMsgAndBillHeaderIds.get("SQSEVENT");
			mapOfMsgAndBillHeaderIds.remove("SQSEVENT");

			Set<Long> addmissionMsgEventIds = mapOfMsgAndBillHeaderIds.get("MSGEVENT");
			mapOfMsgAndBillHeaderIds.remove("MSGEVENT");

			// The keys are appended with no separator, so the output depends on the map's
			// iteration order. "SUCCESS" is a key as well, so it is appended too.
			for (Map.Entry<String, Set> entry : mapOfMsgAndBillHeaderIds.entrySet()) {
				returnStudentList.append(entry.getKey());
			}

			Set<Long> billHeaderIdSet = mapOfMsgAndBillHeaderIds.get("SUCCESS");
			if (billHeaderIdSet == null || billHeaderIdSet.size() == 0) {
				// Bills are generated on the enrollment date only when the flag is explicitly
				// false. A null flag or a null organization falls through to per-admission
				// generation.
				if (organizationService.findOrganization() != null
						&& organizationService.findOrganization().getIsCourseFeeDefinitionMapping() != null
						&& organizationService.findOrganization().getIsCourseFeeDefinitionMapping() == false) {
					billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
				} else if (admissionIds != null && !admissionIds.isEmpty()) {
					for (Long admissionId : admissionIds) {
						// Every admission is billed against the first enrollment's period.
						billHeaderService.generateEnrollmentBillsAfterDatePassed(admissionId,
								enrollments.get(0).getProgramBatchPeriodConfigurationId());

					}
				}

			} else {
				for (Long billHeaderId : billHeaderIdSet) {
					// A bill header id of 0 means no bill was produced, so no event is sent for
					// it.
					if (billHeaderId != 0) {

						Object[] contextData = { billHeaderId };
						userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
					}
				}
			}

			if (sceIds != null && !sceIds.isEmpty())
				studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "COURSE_ENROLLMENT",
						"ENROLL_COURSE");

			if (addmissionMsgEventIds != null && !addmissionMsgEventIds.isEmpty()) {
				WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
						.findRegistrationDetail(enrollmentModels.get(0).getPeriodId());
				if (wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {

					for (Long admissionId : addmissionMsgEventIds) {
						Object[] contextData = { admissionId };
						userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
					}
				}
			}

		}
		// Any hold replaces the enrollment messages entirely. For example, finance holds {A, B}
		// and course hold {C} return "FinanceHoldAlertA,BCourseExecutionAlertC". The finance codes
		// come from a Set, so their order is not fixed.
		if (holdStudentCodes != null && !holdStudentCodes.isEmpty()
				&& (financeStudentCodes != null && !financeStudentCodes.isEmpty())) {
			String msg = String.join(",", financeStudentCodes);
			String msg1 = String.join(",", holdStudentCodes);
			return "FinanceHoldAlert" + msg + "CourseExecutionAlert" + msg1;
		}

		else if (financeStudentCodes != null && !financeStudentCodes.isEmpty()) {
			String msg = String.join(",", financeStudentCodes);

			return "FinanceHoldAlert" + msg;
		}

		else if (holdStudentCodes != null && !holdStudentCodes.isEmpty()) {
			String msg = String.join(",", holdStudentCodes);

			return "CourseExecutionAlert" + msg;

		}

		return returnStudentList.toString();

	}

	@POST
	@Path("deEnrollStudentInCourseVariant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deEnrollStudentsInCourseVariant(List<WSStudentCourseEnrollments> enrollments) {
		// A missing or blank reason defaults to the UNENROLL code before de-enrollment runs.
		enrollments.forEach(model -> {
			if (model.getReason() == null || model.getReason().isEmpty()) {
				model.setReason(StudentUnenrollmentReasonEnum.UNENROLL.getCodeName());
			}
		});

		String msg = studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(enrollments, false, false,
				"COURSE_REGISTRATION", null);

		// The student id is resolved once from the first enrollment and reused for every
		// enrollment in the loop. All rows are therefore billed and refunded as that one student.
		Long studnetId = admissionService.findStudentIdByAdmissionId(enrollments.get(0).getAdmissionId());

		// Duplicates collapse only as far as WSStudentCourseEnrollments' equals/hashCode allow,
		// and iteration order is unspecified.
		Set<WSStudentCourseEnrollments> WSenrollments = new HashSet<WSStudentCourseEnrollments>(enrollments);
		for (WSStudentCourseEnrollments wSStudentCourseEnrollments : WSenrollments) {
			StudentCourseEnrollment sce = studentCourseEnrollmentService
					.findByAdmissionVariantSectionPatch(wSStudentCourseEnrollments.getAdmissionId(),
							wSStudentCourseEnrollments.getCourseVariantId(),
							wSStudentCourseEnrollments.getSectionId(),
							wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

			// The user id comes from the security context, so it is the same on every iteration.
			Long userId = academiaHelper.getUserIdFromTheSecurityContext();

			Boolean weatherCurrentAcademicTerm = academicTermService.findWeatherCurrentAcademicTermByPeriodId(
					wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

			// A refund is considered only for an enrollment that was billed and whose period is in
			// the current academic term. A null term answer counts as not current.
			if (sce != null && sce.getBillHeader() != null && Boolean.TRUE.equals(weatherCurrentAcademicTerm)) {
				Long billId = 0L;
				List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<FeeStageHeadConfigurationModel>();
				List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<FeeStageHeadConfigurationModel>();
				WSOrganization wsOrganization = organizationResource.findOrganization();
				if (wsOrganization.getWhetherCourseFeeDefinitionConfig().equals(Boolean.TRUE)) {
					Long feePlanId = billHeaderService.findFeeplanByBillId(sce.getBillHeader().getId());
					FeesInfoModel feesInfoModel = feePlanRuleStageService.findAllfeesDetailPatch(feePlanId);
					if (feesInfoModel != null) {
						List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = feeStageHeadConfigurationService
								.findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId());

						// The full id list is captured before refund and zero-amount heads are
						// stripped below, so the bill lookup sees every head of the stage.
						List<Long> newFeeStageHeadConfigIds = new ArrayList<Long>();
						feeStageHeadConfigIds.stream()
								.forEach(feeStageModel -> newFeeStageHeadConfigIds.add(feeStageModel.getId()));

						feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
							if (feeStageHeadConfigModel.getRemark() != null
									&& feeStageHeadConfigModel.getRemark().equals("SU_MODULE_FEES_REFUND")) {
								refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel);
							}
						});

						feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigg -> {
							// A head whose amount is exactly 0.0 is set aside as a discount line.
							// A head that is both refund-tagged and zero is removed via both
							// lists.
							if (feeStageHeadConfigg.getFeeAmount().equals(0d)) {
								discountFeestageHeadConfigIds.add(feeStageHeadConfigg);
							}
						});

						// After these removals, feeStageHeadConfigIds holds only the chargeable,
						// non-refund heads passed to the refund bill.
						feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
						feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);

						// Without at least one refund-tagged head, no refund bill or refund record
						// is created.
						if (refundfeeStageHeadConfigIds != null && !refundfeeStageHeadConfigIds.isEmpty()) {
							List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService
									.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds, studnetId);

							List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<FeeStageHeadConfigurationModel>();
							List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<FeeStageHeadConfigurationModel>();
							if (billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()) {
								billFeePlanRuleStageInfoModel.stream().forEach(bfrs -> {
									// Rows tagged for refund become refundable, and rows with no
									// tag become non-refundable. Rows with any other tag are left
									// out of both.
									if (bfrs.getRefundDrool() != null
											&& bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")) {
										FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
										feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
										feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
										feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
										payableRefundableModel.add(feeStageHeadConfig);
									} else if (bfrs.getRefundDrool() == null) {
										FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
										feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
										feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
										feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
										payableNonRefundableModel.add(feeStageHeadConfig);
									}
								});
							}
							CourseVariant courseVariantData = courseVariantService.findCoursesByCourseVariantId(
									wSStudentCourseEnrollments.getCourseVariantId());

							Long courseIdOrParentId = null;

							// A child course is refunded and tracked under its parent course id.
							if (courseVariantData.getCourse().getParentCourse() != null) {
								courseIdOrParentId = courseVariantData.getCourse().getParentCourse().getId();
							} else {
								courseIdOrParentId = courseVariantData.getCourse().getId();
							}

							Boolean isYearlyModule = courseVariantService.isYearlyModuleByCourseIdOrParentId(
									courseIdOrParentId,
									wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

							// This check allows at most one refund bill per enrollment.
							Boolean WeatherRefundBillGenerated = courseFeeRefundRuleBillsService.WeatherRefundBillGenerated(sce.getId());
							
							if (WeatherRefundBillGenerated == false) {
								billId = billHeaderService
										.createBillForSUModuleFeeRefund(feesInfoModel.getFeePlanId(),
												feesInfoModel.getFeePlanRuleStageId(), feeStageHeadConfigIds,
												feesInfoModel.getCurrencyId(), feesInfoModel.getFeePlanALId(),
												studnetId, isYearlyModule, refundfeeStageHeadConfigIds,
												courseIdOrParentId, wSStudentCourseEnrollments.getAdmissionId(),
												payableNonRefundableModel, payableRefundableModel,
												wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

							}
							// billId stays 0 when no bill was created, so the refund record is
							// written only for a real bill.
							if (billId > 0L) {
								courseFeeRefundRuleBillsService.createCourseFeeRefundRuleBill(sce,
										wSStudentCourseEnrollments.getAdmissionId(), studnetId, courseIdOrParentId,
										wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId(), "Un-Enroll",
										sce.getBillHeader().getId(), billId, userId);
							}

						}
					}
				}
			}

		}

		// The post-authorization event is raised once, for the first enrollment's admission, and
		// only when de-enrollment returned exactly "SUCCESS".
		if (enrollments.get(0) != null && enrollments.get(0).getProgramBatchPeriodConfigurationId() != null
				&& enrollments.get(0).getAdmissionId() != null && msg.equals("SUCCESS")) {
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
					.findRegistrationDetail(enrollments.get(0).getProgramBatchPeriodConfigurationId());
			if (wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {

				Object[] contextData = { enrollments.get(0).getAdmissionId() };
				userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
			}
		}

		return msg;

	}

	@POST
	@Path("/deEnrollStudentCourseRegistration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String deEnrollStudentCourseRegistration(List<WSStudentCourseEnrollments> enrollments) {
		String academiaAgent =httpHeaders.getRequestHeaders().getFirst("Academia-Agent");
		String msg = "";
		try {
			// process directly unless event-driven de-enrollment is on and this call is not from the queue consumer
			if (!Boolean.valueOf(deEnrollStudentCourseRegistrationEnable)
					|| AcademiaEventDrivenUtil.getAsConsumer(academiaAgent)) {

				msg = this.studentCourseEnrollmentService.deEnrollCourseRegistration(enrollments,false,false,"STUDENT_COURSE_REGISTRATION");
				
				if(msg.equals("SUCCESS")){
					String key  =enrollments.get(0).getCourseVariantId() +"-" +enrollments.get(0).getProgramBatchPeriodConfigurationId();
					Long  eenrollCount=1L;
						if(enrollCount.get(key) != null)
							eenrollCount=enrollCount.get(key);
						 Long value=eenrollCount-1;
						 enrollCount.put(key, value);
				}
				Boolean whetherCourseFeeDefinitionConfig = organizationService.findWhetherCourseFeeDefinitionConfig();
		   		if (whetherCourseFeeDefinitionConfig != null && whetherCourseFeeDefinitionConfig) {
		   			Long studnetId =admissionService.findStudentIdByAdmissionId(enrollments.get(0).getAdmissionId());
		   			for (WSStudentCourseEnrollments wSStudentCourseEnrollments : enrollments) {
		   				
		   				NameValueModel sce=studentCourseEnrollmentService.findCourseEnrollmentForDeEnroll(wSStudentCourseEnrollments.getAdmissionId(),wSStudentCourseEnrollments.getCourseVariantId(),wSStudentCourseEnrollments.getSectionId(),wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
		   				Boolean weatherCurrentAcademicTerm = academicTermService.findWeatherCurrentAcademicTermByPeriodId(wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
		   				if (sce != null && sce.getSecondId() != null && Boolean.TRUE.equals(weatherCurrentAcademicTerm)) {
			   				List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<>();
		   					List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<>();
			   				Long feePlanId =  billHeaderService.findFeeplanByBillId(sce.getSecondId());
			   			    FeesInfoModel feesInfoModel=feePlanRuleStageService.findAllfeesDetailPatch(feePlanId);
			   				if (feesInfoModel != null) {
				   				List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = feeStageHeadConfigurationService.findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId());
		                        List<Long> newFeeStageHeadConfigIds = new ArrayList<>();
		                        feeStageHeadConfigIds.stream().forEach(feeStageModel -> newFeeStageHeadConfigIds.add(feeStageModel.getId()));
		                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
	                        		if(feeStageHeadConfigModel.getRemark() != null && feeStageHeadConfigModel.getRemark().equals("SU_MODULE_FEES_REFUND")) {
			   							refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel);
			   						}
	                        	});
		                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigg ->{
		                        	if(feeStageHeadConfigg.getFeeAmount().equals(0.0)) {
		                        		discountFeestageHeadConfigIds.add(feeStageHeadConfigg);
		                        	}
		                    	});
		                        feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
		                        feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);
		                        if(refundfeeStageHeadConfigIds == null || refundfeeStageHeadConfigIds.isEmpty()) {
		                        	continue;
		                        }
		                        List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds,studnetId);
		                        List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<>();
		                        List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<>();
		                        if(billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()) {
		                        	billFeePlanRuleStageInfoModel.stream().forEach(bfrs ->{
		                        		if(bfrs.getRefundDrool() != null && bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")) {
		                				FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
		                				feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
		                				feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
		                				feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
		                				payableRefundableModel.add(feeStageHeadConfig);
		                        		}else if(bfrs.getRefundDrool()==null){
		                        			FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
		                    				feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
		                    				feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
		                    				feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
		                    				payableNonRefundableModel.add(feeStageHeadConfig);
		                        		}
		                        	});
		                        }
		                	}
		   				}
		   				
		   			}
				}
		   		
				if(enrollments.get(0) != null && enrollments.get(0).getProgramBatchPeriodConfigurationId() != null && enrollments.get(0).getAdmissionId() != null && msg.equals("SUCCESS")){
					WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(enrollments.get(0).getProgramBatchPeriodConfigurationId());
					if(wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()){
						Object[] contextData = {enrollments.get(0).getAdmissionId()};
						this.userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
					}
				}
				
				if(enrollments.get(0) != null && enrollments.get(0).getProgramBatchPeriodConfigurationId() != null && enrollments.get(0).getAdmissionId() != null && msg.equals("SUCCESS") && enrollments.get(0).getPortalId() != null && enrollments.get(0).getPortalId()== 3){
					
					List<StudentCourseDeEnrollmentForEvent> deEnrollCourseList=new ArrayList<>();
					enrollments.stream().forEach(deEnrollcourse -> {
						StudentCourseDeEnrollmentForEvent deEnrollCourse=mapper.map(deEnrollcourse, StudentCourseDeEnrollmentForEvent.class);
						deEnrollCourseList.add(deEnrollCourse);
					});
					this.studentCourseDeEnrollmentForEventService.createAll(deEnrollCourseList);
					
					Object[] contextData = {enrollments.get(0).getAdmissionId()};
					this.userTriggeredEventProcessorService.processEvent("COURSE_DE_ENROLLMENT_CONFIRMATION_PORTALS", contextData);
					
			
				}
				
				return msg;
			}

			try {
				ENROLLLOGGER.info("DeEnrollStudentCourseRegistrationQueue>>Producer");
				rabbitTemplate.convertAndSend(deEnrollStudentCourseRegistrationQueue, enrollments);
				msg = "SUCCESS";
			} catch (Exception e) {
				ENROLLLOGGER.info("DeEnrollStudentCourseRegistrationQueue>>Producer" + e.getMessage());
				msg = "Connection Refused-" + e.getMessage();
			}
		} catch (Exception ex) {
			if (Boolean.valueOf(studentcourseEnrollmentEnable)) {
				try {
					ENROLLLOGGER.info("DeEnrollStudentCourseRegistrationErrorQueue>>Producer");
					rabbitTemplate.convertAndSend(deEnrollStudentCourseRegistrationErrorQueue, enrollments);
					msg = "SUCCESS";
				} catch (Exception e) {
					msg = "Connection Refused-" + e.getMessage();
					ENROLLLOGGER.error(msg);
				} finally {
					ENROLLLOGGER.info("Queue Enrollment details are delete");
					if (Boolean.valueOf(studentcourseEnrollmentEnable)) {
						WSEnrollmentQueueDetails wsEnrollmentQueueDetails = new WSEnrollmentQueueDetails();
						wsEnrollmentQueueDetails.setAdmissionId(enrollments.get(0).getAdmissionId());
						Long studnetId = admissionService.findStudentIdByAdmissionId(enrollments.get(0).getAdmissionId());
						wsEnrollmentQueueDetails.setStudentId(studnetId);
						enrollmentQueueDetailsService.deleteInprogressEnrollmentQueueDetails(wsEnrollmentQueueDetails);
					}
					msg = "SUCCESS";
				}

			}
		}
		return msg ;
	}

	@GET
	@Path(value = "findAllStudentListByForCourseSection")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<Map<String,String>> findAllStudentListByForCourseSection(@QueryParam("start") int start, @QueryParam("page")  Long page,@QueryParam("limit")  int limit,@QueryParam("sort") String sort,
			@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,@QueryParam("periodId") Long periodId,@QueryParam("sectionId") Long sectionId,
			@QueryParam("courseVariantId") Long courseVariantId,@QueryParam("courseId") Long courseId,@QueryParam("examType") String examType,@QueryParam("examinationNameId") Long examinationNameId,
			@QueryParam("minMarks") String minMarks,@QueryParam("maxMarks") String maxMarks,@QueryParam("courseType") String courseType )
	{
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		Long loggedInALID = this.academiaHelper.getLoggedInAcademyLocationId();
		List<Map<String,String>> toReturnList = this.studentCourseEnrollmentService.findAllStudentListByForCourseSection(dataListCriteria, programId, batchId, periodId, sectionId, loggedInALID,courseVariantId,courseId,examType,examinationNameId,minMarks,maxMarks,courseType);

		Integer totalSize = this.studentCourseEnrollmentService.findAllStudentListByForCourseSection(null, programId, batchId, periodId, sectionId, loggedInALID,courseVariantId,courseId,examType,examinationNameId,minMarks,maxMarks,courseType).size();

		return new GridData<Map<String,String>>(page, new Long(totalSize), toReturnList, limit);

	}

	@GET
	@Path("/findAllRosterReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSRosterReportModel> findAllRosterReport(@QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("courseId") Long courseId,@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
            @QueryParam("periodId") Long periodId,@QueryParam("sectionId") Long sectionId,@QueryParam("facultyId") Long facultyId,
            @QueryParam("admissionId") Long admissionId,@QueryParam("intakeYearId") Long intakeYearId,@QueryParam("academicTermId") Long academicTermId,@QueryParam("courseVariantId") Long courseVariantId
            ,@QueryParam("studentId") Long studentId,@QueryParam("page")  Long page,@QueryParam("limit")  int limit,@QueryParam("sort") String sort,@QueryParam("courseCategoryId") Long courseCategoryId,@QueryParam("alternativeFacultyId") Long alternativeFacultyId,@QueryParam("activeStatus") Boolean activeStatus) 
	{
	    DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
	      
	    List<Long> academyLocationIdList = new ArrayList<>();
	    if(academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")){
	    	academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
	    }
	    List<Long> courseIdList = new ArrayList<>();
	    if(courseId == null){
	    	Set<Long> accessibleCourses = this.academiaHelper.findAllAccessibleCoursesByMultipleAcademyLocation(academyLocationIdList);
		    if (accessibleCourses == null || accessibleCourses.isEmpty()) {
				    List<WSRosterReportModel> wsRosterReportList = new ArrayList<>();
		            return new GridData<>(page, 0L,wsRosterReportList, limit);
		    }
		    courseIdList.addAll(accessibleCourses);
	    }
       
        List<RosterReportModel> rosterReportList = this.studentCourseEnrollmentService.findAllRosterReport(academyLocationIdList,courseId,programId,batchId,periodId,sectionId,facultyId,admissionId,intakeYearId,academicTermId,courseVariantId,studentId,dataListCriteria,courseCategoryId,alternativeFacultyId,courseIdList,activeStatus);

        List<WSRosterReportModel> wsRosterReportList = new ArrayList<>(rosterReportList.size());
        for(RosterReportModel rosterReport : rosterReportList){
        	wsRosterReportList.add(this.mapper.map(rosterReport, WSRosterReportModel.class));
        }
        Long totalCount = this.studentCourseEnrollmentService.findAllRosterReportCount(academyLocationIdList, courseId, programId, batchId, periodId, sectionId, facultyId, admissionId, intakeYearId, academicTermId, courseVariantId, studentId,courseCategoryId,alternativeFacultyId,courseIdList,activeStatus);

        return new GridData<>(page, totalCount, wsRosterReportList, limit);
    }

	@GET
	@Path(value = "/getAllStudentsByCourseVariantIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentListForHomeWorkAssignment> findAllStudentsListByCourseVariantId(@QueryParam("courseVariantId") String courseVariantIds,@QueryParam("studentIds") String studentIds )
	{
		if(courseVariantIds == null || courseVariantIds.equalsIgnoreCase("")){
			return new ArrayList<>();
		}
		List<Long> courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));

		List<Map> list = studentCourseEnrollmentService.findAllStudentsListByCourseVariantId(courseVariantIdList);
		
		List<Long> addedStudentIds = new ArrayList<>();
		if(studentIds != null && !studentIds.trim().equalsIgnoreCase("")){
			 addedStudentIds = Arrays.asList(DAOUtil.toLongArray(studentIds));
		}
		List<WSStudentListForHomeWorkAssignment> list2 = new ArrayList<>(list.size());
		for (Map assignment : list) {
			// skip students that are already added
			if(addedStudentIds.contains(assignment.get("admissionNo"))){
				continue;
			}
			WSStudentListForHomeWorkAssignment studentList = new WSStudentListForHomeWorkAssignment();
			studentList.setStudentId((Long) assignment.get("admissionNo"));
			studentList.setAdmissionNo((Long) assignment.get("admissionNo"));
			studentList.setAdmissionCode((String) assignment.get("admissionCode"));
			studentList.setStudentCode((String) assignment.get("studentCode"));
			studentList.setProgramName((String) assignment.get("programName"));
			studentList.setPeriodName((String) assignment.get("periodName"));
			studentList.setBatchName((String) assignment.get("batchName"));
			studentList.setUserId((Long) assignment.get("id"));
			studentList.setFirstName((String) assignment.get("firstName")); 
			studentList.setMiddleName((String) assignment.get("middleName")); 
			studentList.setLastName((String) assignment.get("lastName"));
			studentList.setCourseVariantId((Long) assignment.get("courseVariantId"));
			studentList.setPeriodId((Long) assignment.get("periodId"));
			list2.add(studentList);
		}
		
		return list2;
	}

	@GET
	@Path(value = "/findAllCoursesForRegistration")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseForCourseRegistration> findAllCoursesForRegistration(
			@ApiParam(value = "programId") @QueryParam("programId") Long programId,
			@ApiParam(value = "batchId") @QueryParam("batchId") Long batchId,
			@ApiParam(value = "periodId") @QueryParam("periodId") Long periodId,
			@ApiParam(value = "sectionId") @QueryParam("sectionId") Long sectionId,
			@ApiParam(value = "admissionId") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "periodIds") @QueryParam("periodIds") String periods,
			@ApiParam(value = "enrollmentType") @QueryParam("enrollmentType") String enrollmentType,
			@ApiParam(value = "courseName") @QueryParam("courseName") String courseName,
			@ApiParam(value = "selectedCourseId") @QueryParam("selectedCourseId") Long selectedCourseId,
			@ApiParam(value = "academicTermId") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "allowBacklogCourses") @QueryParam("allowBacklogCourses") Boolean allowBacklogCourses,
			@ApiParam(value = "allowRepeatCourses") @QueryParam("allowRepeatCourses") Boolean allowRepeatCourses,
			@ApiParam(value = "studentId") @QueryParam("studentId") Long studentId,
			@ApiParam(value = "portalId") @QueryParam("portalId") Long portalId,
			@ApiParam(value = "academyLocationId") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "registrationSetupId") @QueryParam("registrationSetupId") Long registrationSetupId) {

		List<WSEnrollmentCourseSearchModel> childCoursesForRegistration = batchCourseService
				.findChildCoursesForRegistration(batchId);

		List<WSTermWiseRegistrationValidations> registrationRulesValidations = null;
		Boolean isBypassCourseGroupForRepeatBacklogCourses = false;
		if(registrationSetupId != null) {
			registrationRulesValidations = registrationTermSetupDetailService.getTermWiseRegistrationValidations(registrationSetupId);
			for(WSTermWiseRegistrationValidations registrationRule : registrationRulesValidations) {
				if(registrationRule.getRegistrationValidation().equalsIgnoreCase("moduleGroupChecksBypass")) {
					// A null whetherMandatory counts as false. Only the first
					// "moduleGroupChecksBypass" rule is read, matched case-insensitively.
					isBypassCourseGroupForRepeatBacklogCourses = registrationRule.getWhetherMandatory()!=null?registrationRule.getWhetherMandatory():false;
					break;
				}
			}
		}
		
		
		Map<Long, WSEnrollmentCourseSearchModel> courseMap = new HashMap<>();
		// A later row with the same course id replaces an earlier one.
		for (WSEnrollmentCourseSearchModel course : childCoursesForRegistration) {
			courseMap.put(course.getCourseId(), course);
		}

		// An explicit studentId wins; the admission is used only to fill a missing one.
		if (studentId == null && admissionId != null) {
			studentId = admissionService.findStudentIdByAdmissionId(admissionId);
		}

		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		Map enrolledRepeatAndBackLog = studentCourseEnrollmentService
				.findEnrolledRepeatBackLogByadmissionId(admissionId, periodIds);

		FinanceHoldStatus financeHoldStatus = studentFinanceHoldService
				.checkFinacenHoldStatusByAdmissionId(admissionId);

		List<Long> studentIds = new ArrayList<Long>(1);
		studentIds.add(studentId);
		Long programPeriodId = null;
		// The first period id stands for the program period in the hold check and in the
		// module-fee lookup.
		if (periodIds != null && !periodIds.isEmpty()) {
			programPeriodId = periodIds.get(0);
		}
		List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingService
				.findAppliedStudentIds(null, null, studentIds, programPeriodId, FinanceHoldType.COURSE_ENROLLMENT);

		List<Map> normalList = new ArrayList<>(), backlogList = new ArrayList<>(), repeatList = new ArrayList<>();
		List<Long> repeatCourseIds = new ArrayList<>(), normalCourseIds = new ArrayList<>(),
				backlogCourseIds = new ArrayList<>();
		List<Long> backlogCourseIdsForEquilance = new ArrayList<>();
		List<Long> tempBacklogCourseIds = new ArrayList<>();
		List<Long> tempBacklogCourseIdsForDuplicateCheck = new ArrayList<>();
		List<Long> tempRepeatCourseIds = new ArrayList<>();
		List<Long> tempRegulerCourseIds = new ArrayList<>();
		List<Long> tempNormalCourseIds = new ArrayList<>();
		List<Long> tempPeriodIds = periodIds;

		Long specializationId = null;

		List<Map> backlogUniqueListForTransfered = new ArrayList<>();

		List<WSNameValue> enrolledList = null;
		// Enrollment history is fetched only when repeat and backlog courses are not both allowed.
		// With both allowed, enrolledList stays null and the else branch at 336 decides
		// precedence.
		if (allowRepeatCourses == null || !allowRepeatCourses || allowBacklogCourses == null || !allowBacklogCourses)
			enrolledList = studentCourseEnrollmentService.findStudentEnrollCourseStatus(admissionId, null, periodIds,
					true);

		List<WSCourseForStudentEnrollment> allCourses = new ArrayList<WSCourseForStudentEnrollment>();

		WSOrganization wsOrganization = organizationResource.findOrganization();
		 
		// Only the Normal enrollment type, or none, collects courses. For any other type
		// allCourses stays empty, no hold is checked and the result is an empty grid.
		if (enrollmentType == null || enrollmentType.equalsIgnoreCase("Normal")) {
			normalList = programBatchCourseParamameterService.findAllCoursesForRegistration(batchId, periodIds,
					sectionId, admissionId, courseName, false, null, selectedCourseId, studentId, null, false, null);
			// A first row carrying "Error" is not indexed. The rows still flow into mapList, and
			// the error is returned at 413 or in the loop at 438.
			if (normalList != null && !normalList.isEmpty() && !normalList.get(0).containsKey("Error")) {
				normalCourseIds.addAll(normalList.stream().map(mapper -> ((Long) mapper.get("courseId")).longValue())
						.collect(Collectors.toList()));
				tempNormalCourseIds.addAll(normalCourseIds);
				normalList.forEach(map -> {
					Long courseId = (Long) map.get("courseId");
					// Every row must carry whetherApproved and whetherRequested, because unboxing
					// a missing value throws.
					boolean isApprovedAndRequested = (boolean) map.get("whetherApproved")
							&& (boolean) map.get("whetherRequested");
					if (isApprovedAndRequested && !tempRegulerCourseIds.contains(courseId))
						tempRegulerCourseIds.add(courseId);
				});
			}

			if (allowBacklogCourses != null && allowBacklogCourses) {
				backlogList = programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,
						programId, batchId, periodIds, sectionId, admissionId, courseName, false, null, selectedCourseId,
						false, studentId,null);
				/*
				 * Method for fetch allBacklogCourses before Tranferd a student
				 */
				List<Map> backlogListForTransfered = programBatchCourseParamameterService
						.findAlllBacklogCoursesByStudentIdForTransfered(studentId, programId, batchId, periodIds,
								sectionId, selectedCourseId, admissionId, false, null, academicTermId);
				if (backlogListForTransfered != null && !backlogListForTransfered.isEmpty()) {
					backlogList.forEach(map -> {
						tempBacklogCourseIdsForDuplicateCheck.add((Long) map.get("courseId"));
					});

					// Rows from before a transfer are added only for course ids not already in
					// backlogList.
					backlogListForTransfered.stream().filter(
							map -> !tempBacklogCourseIdsForDuplicateCheck.contains((Long) map.get("courseId")))
							.forEach(backlogUniqueListForTransfered::add);
					if (backlogUniqueListForTransfered != null && !backlogUniqueListForTransfered.isEmpty()) {
						backlogList.addAll(backlogUniqueListForTransfered);
					}
				}

				backlogList.forEach(map -> {
					Long courseId = (Long) map.get("courseId");
					backlogCourseIdsForEquilance.add(courseId);
					boolean isApprovedAndRequested = (boolean) map.get("whetherApproved")
							&& (boolean) map.get("whetherRequested");
					if (isApprovedAndRequested && !tempBacklogCourseIds.contains(courseId))
						tempBacklogCourseIds.add(courseId);
				});

			}
			if (allowRepeatCourses != null && allowRepeatCourses) {
				repeatList = programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,
						programId, batchId, periodIds, sectionId, admissionId, courseName, false, null, selectedCourseId,
						allowRepeatCourses, studentId,null);
				repeatCourseIds.addAll(repeatList.stream().map(mapper -> ((Long) mapper.get("courseId")).longValue())
						.collect(Collectors.toList()));
				repeatList.forEach(map -> {
					Long courseId = (Long) map.get("courseId");

					boolean isApprovedAndRequested = (boolean) map.get("whetherApproved")
							&& (boolean) map.get("whetherRequested");
					if (isApprovedAndRequested && !tempRepeatCourseIds.contains(courseId))
						tempRepeatCourseIds.add(courseId);
				});

				List<Long> repeatCoursesIdsForTransferdStudent = programBatchCourseParamameterService
						.findAllRepeatCoursesIdsForTransferdStudent(studentId, false, periodIds);
				List<Long> passedCoursesIdsForTransferdStudent = programBatchCourseParamameterService
						.findAllRepeatCoursesIdsForTransferdStudent(studentId, true, periodIds);
				if (repeatCoursesIdsForTransferdStudent != null && !repeatCoursesIdsForTransferdStudent.isEmpty()) {
					// Courses the transfer marks as repeat are taken from the backlog rows, unless
					// they are already repeat or requested regular. They are relabelled "Repeat"
					// in place and moved to repeatList. They are then removed from backlogList, as
					// are courses passed before the transfer.
					List<Map> transferdRepeatCourseMapList = backlogList.stream()
							.filter(a -> repeatCoursesIdsForTransferdStudent.contains(a.get("courseId"))
									&& !repeatCourseIds.contains(a.get("courseId"))
									&& !tempRegulerCourseIds.contains(a.get("courseId")))
							.collect(Collectors.toList());
					transferdRepeatCourseMapList.forEach(map -> {
						map.put("courseStatus", "Repeat");
					});
					if (transferdRepeatCourseMapList != null && !transferdRepeatCourseMapList.isEmpty()) {
						repeatList.addAll(transferdRepeatCourseMapList);
					}

					// Only ids not yet present are added, so these transfer ids do not duplicate
					// existing repeat ids.
					repeatCoursesIdsForTransferdStudent.removeIf(courseId -> repeatCourseIds.contains(courseId));
					repeatCourseIds.addAll(repeatCoursesIdsForTransferdStudent);
					backlogList = backlogList.stream()
							.filter(course -> !repeatCoursesIdsForTransferdStudent.contains(course.get("courseId")))
							.collect(Collectors.toList());

					backlogList = backlogList.stream()
							.filter(course -> passedCoursesIdsForTransferdStudent != null && !passedCoursesIdsForTransferdStudent
									.contains(course.get("courseId")))
							.collect(Collectors.toList());
				} else if (passedCoursesIdsForTransferdStudent != null && !passedCoursesIdsForTransferdStudent.isEmpty()) {
					backlogList = backlogList.stream()
							.filter(course -> !passedCoursesIdsForTransferdStudent.contains(course.get("courseId")))
							.collect(Collectors.toList());
				}
			}

			// When enrollment history exists, its Repeat and Backlog labels win and those ids
			// leave the regular lists. Without it, requested regular ids win and are removed from
			// the repeat and backlog lists.
			if (enrolledList != null && !enrolledList.isEmpty()) {
				enrolledList.forEach(course -> {
					if (!tempRepeatCourseIds.contains(course.getId()) && course.getValue().equals("Repeat"))
						tempRepeatCourseIds.add(course.getId());
					else if (!tempBacklogCourseIds.contains(course.getId()) && course.getValue().equals("Backlog"))
						tempBacklogCourseIds.add(course.getId());
				});
				tempRegulerCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
				tempRegulerCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

				normalCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
				normalCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

			} else {
				tempRepeatCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));
				tempBacklogCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));

				backlogCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));
				repeatCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));

			}
			// After these steps the three temp lists are disjoint. With enrollment history the
			// precedence is backlog, then repeat, then regular. Without it the precedence is
			// regular, then backlog, then repeat.
			tempRegulerCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

			tempRegulerCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
			tempRepeatCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));

			tempBacklogCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));

			tempRepeatCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
			tempBacklogCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

			// The fetched rows are trimmed to match. Normal rows give way to repeat and backlog
			// ids, and repeat and backlog rows are cut against each other.
			normalList = normalList.stream().filter(a -> !tempRepeatCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());
			normalList = normalList.stream().filter(a -> !tempBacklogCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());

			repeatList = repeatList.stream().filter(a -> !tempBacklogCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());
			backlogList = backlogList.stream().filter(a -> !tempRepeatCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());

			normalCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));
			normalCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
			repeatCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));

			backlogCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

			// Ids from the temp lists are appended, so these lists can hold duplicates. They are
			// only used with contains from here on.
			backlogCourseIds.addAll(tempBacklogCourseIds);
			repeatCourseIds.addAll(tempRepeatCourseIds);
			normalCourseIds.addAll(tempRegulerCourseIds);

			// Rows are sent on in this order: backlog rows, then repeat rows, then the
			// repeat/backlog rows kept in courseIdMap, then the remaining normal rows. A course
			// already in normalCourseIds keeps only its normal row.
			backlogList = backlogList.stream().filter(a -> !repeatCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());
			List<Map> mapList = backlogList.stream().filter(a -> !normalCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList());
			mapList.addAll(repeatList.stream().filter(a -> !normalCourseIds.contains(a.get("courseId")))
					.collect(Collectors.toList()));

			// This code is for case when repeat course can also be registered in normal
			// course. and map will have only uniqueId.
			Map<Long, Map> courseIdMap = new HashMap<Long, Map>();
			// Normal rows are relabelled in place, with Backlog taking precedence over Repeat. For
			// a course in courseIdMap, the row with the lower programPeriodSeq is kept and is left
			// out of the plain normal rows appended at 405.
			normalList.forEach(map -> {
				if (!courseIdMap.containsKey((Long) map.get("courseId"))
						&& !tempNormalCourseIds.contains((Long) map.get("courseId")) && (repeatCourseIds.contains((Long) map.get("courseId"))
								|| backlogCourseIds.contains((Long) map.get("courseId")))) {
					courseIdMap.put((Long) map.get("courseId"), map);
				} else if ((courseIdMap.containsKey((Long) map.get("courseId"))
						&& !tempNormalCourseIds.contains((Long) map.get("courseId"))) && (repeatCourseIds.contains((Long) map.get("courseId"))
								|| backlogCourseIds.contains((Long) map.get("courseId")))) {
					Map mp = courseIdMap.get((Long) map.get("courseId"));
					if (((int) mp.get("programPeriodSeq")) > ((int) map.get("programPeriodSeq"))) {
						courseIdMap.put((Long) map.get("courseId"), map);
					}
				}
				if (backlogCourseIds.contains(map.get("courseId"))) {
					map.put("courseStatus", "Backlog");
				} else if (repeatCourseIds.contains(map.get("courseId"))) {
					map.put("courseStatus", "Repeat");
				}
			});
			for (Map.Entry<Long, Map> entry : courseIdMap.entrySet()) {
				mapList.add(entry.getValue());
			}
			mapList.addAll(normalList.stream().filter(a -> !courseIdMap.keySet().contains(a.get("courseId")))
					.collect(Collectors.toList()));

			specializationId = (mapList != null && !mapList.isEmpty()
					&& mapList.get(0).containsKey("specializationId")
					&& mapList.get(0).get("specializationId") != null) ? (Long) mapList.get(0).get("specializationId")
							: null;

			// The early returns follow a fixed order: a data error in the first row, then an
			// active finance hold, then a course-enrollment hold, then an error in any later row.
			// Each returns a single row carrying only the message.
			if (!mapList.isEmpty() && mapList.get(0).get("Error") != null) {
				List<WSCourseForCourseRegistration> allCourses_ = new ArrayList<>();
				WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
				errorMsgModel.setErrorMsg((String) mapList.get(0).get("Error"));
				allCourses_.add(errorMsgModel);
				return new GridData(0L, 0L, allCourses_, 0);
			}

			if (financeHoldStatus != null && financeHoldStatus.equals(FinanceHoldStatus.ACTIVE)) {
				List<WSCourseForCourseRegistration> allCourses_ = new ArrayList<>();
				WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
				errorMsgModel.setErrorMsg("FINANCE_HOLD");
				allCourses_.add(errorMsgModel);
				return new GridData(0L, 0L, allCourses_, 0);
			}

			if (courseEnrollmentHoldStudentIds != null && !courseEnrollmentHoldStudentIds.isEmpty()) {
				List<WSCourseForCourseRegistration> allCourses_ = new ArrayList<>();
				WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
				errorMsgModel.setErrorMsg("COURSE_ENROLLMENT_HOLD");
				allCourses_.add(errorMsgModel);
				return new GridData(0L, 0L, allCourses_, 0);
			}

			Set<Long> courseVariantsIds = new HashSet<>();
			for (Map map : mapList) {
				if (!map.isEmpty() && map.get("Error") != null) {
					List<WSCourseForCourseRegistration> allCourses_ = new ArrayList<>();
					WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
					errorMsgModel.setErrorMsg((String) map.get("Error"));
					allCourses_.add(errorMsgModel);
					return new GridData(0L, 0L, allCourses_, 0);
				}
				
				// Every row must carry whetherOptional. Only optional courses are checked against
				// the student's favourites.
				if ((Boolean) map.get("whetherOptional")) {
					courseVariantsIds.add((Long) map.get("courseVariantId"));
				}
			}
			List<Map> isFavouriteCourse = new ArrayList<>();
			if(!courseVariantsIds.isEmpty()) {
				isFavouriteCourse = studentFavouriteCourseMappingService.getStudentFavouriteCourses(courseVariantsIds, admissionId);
			}
			List<String> list = new ArrayList<String>();
			list.add("isFavouriteCourse");
			setFavouriteCourseInMap(mapList, isFavouriteCourse, "courseVariantId", list);
			List<WSCourseForStudentEnrollment> normalCourses = process(mapList, "Normal", portalId, null , null, null);
			if (normalCourses != null) {
				// The normal courses are cached per admission only for a full listing with no
				// selected course. The cached list is a new list but holds the same course
				// objects, so changes made to them below also show in the cache.
				if (selectedCourseId == null || selectedCourseId == 0)
				{
					List<WSCourseForStudentEnrollment> forStudentEnrollment = new ArrayList<WSCourseForStudentEnrollment>(normalCourses.size());
					forStudentEnrollment.addAll(normalCourses);
					SingletonObjectUtil.getAddmissionEnrollCourseMap().put(admissionId, forStudentEnrollment);	
				}
				
				allCourses.addAll(normalCourses);
			}
		}
		
		List<WSCourseForCourseRegistration> coursesForRegistartions = new ArrayList<WSCourseForCourseRegistration>();
		List<Long> tempAllCourseIds = new ArrayList<>();
		tempAllCourseIds.addAll(tempRepeatCourseIds);
		tempAllCourseIds.addAll(tempBacklogCourseIds);
		tempAllCourseIds.addAll(tempRegulerCourseIds);
		List<NameValueModel> models = programCourseGroupService.findBatchAssociatedCourseGroup(batchId, true , specializationId);
		List<NameValueModel> courseGroupMany = programCourseGroupService.findBatchAssociatedForManyCourseGroup(batchId , specializationId);
		Map<Long, Long> courseIdCount = new HashMap<Long, Long>();
		models.forEach(entity -> {
			courseIdCount.put(entity.getId(), entity.getSecondId());
		});
		
		List<Long> courseIds = new ArrayList<Long>();
		List<Long> batchIds = new ArrayList<Long>();

		Map<Long, String> additionalCourseMap = new HashMap<>();
		List<Long> additionalCourseLst = new ArrayList<>();

		// "Additional" courses are recorded by course id and relabelled as regular, so the fee
		// branches handle them like regular ones. The label is put back on the registration model
		// at 885 and 899. Because the status is rewritten inside the component loop, later
		// components of the same course are tested against the new value.
		allCourses.stream().forEach(course -> {
			course.getComponentList().stream().forEach(action -> {
				Long courseId = action.getCourseId();
				if (courseId == null)
					courseId = course.getCourseId();

				courseIds.add(courseId);
				if (course.getPeriodId() != null)
					periodIds.add(course.getPeriodId());
				if (course.getBatchId() != null)
					batchIds.add(course.getBatchId());
				if (course.getCourseStatus().equalsIgnoreCase("Additional")) {
					additionalCourseMap.put(courseId, course.getCourseStatus());
					course.setCourseStatus(CourseType.REGULAR.getCodeValue());
					additionalCourseLst.add(courseId);
				}
			});
		});

		Map<Long, Double> additionalCourseAmount = new HashMap<Long, Double>();
		if (!CollectionUtils.isEmpty(additionalCourseLst)) {
			additionalCourseAmount = feePlanService.findAmountforBacklogAndAdditional(additionalCourseLst, null, null,
					"Additional", null);
		}

		Map<Long, Map> courseBillCrdtMap = new HashMap<Long, Map>();
		Map<Long, Map> repeatBacklogCrdtMap = new HashMap<Long, Map>();

		Map<CourseType, Map> creditFeeMappingMap = new HashMap<CourseType, Map>();
		Map<Long, Map> paymentSeatTypeMap = new HashMap<Long, Map>();
		if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
			if (null != batchId)
				batchIds.add(batchId);

			paymentSeatTypeMap = studentPeriodEnrollmentService.findPaymentTermByAdmissionStudentAndPeriodIds(
					admissionId, studentId, periodIds, true);

			courseBillCrdtMap = programBatchCourseParamameterService
					.findBillingCreditsByBatchPeriodCourseIds(batchIds, periodIds, courseIds);
			repeatBacklogCrdtMap = programBatchCourseParamameterService
					.findBillingCreditsByBatchPeriodAdditionalCourse(batchIds, periodIds, null);

			// Billing credits for additional courses are merged only when the base map is
			// non-empty. An entry with the same key replaces the base one.
			if (additionalCourseLst != null && !additionalCourseLst.isEmpty()) {
				Map<Long, Map> courseBillCrdtMapForAdditional = programBatchCourseParamameterService
						.findBillingCreditsByBatchPeriodAdditionalCourse(batchIds, periodIds, additionalCourseLst);

				if (courseBillCrdtMap != null && !courseBillCrdtMap.isEmpty() && courseBillCrdtMapForAdditional != null
						&& !courseBillCrdtMapForAdditional.isEmpty()) {
					courseBillCrdtMap.putAll(courseBillCrdtMapForAdditional);
				}
			}
		}

		Map<Long, Boolean> isImprovementApplicable = programBatchCourseParamameterService
				.checkIsImprovementApplicable(batchId, periodIds);
		List<Long> courseIdLst = studentCourseEnrollmentService.getAllPassedCourseIds(admissionId, batchId,
				tempPeriodIds, studentId, false, backlogCourseIdsForEquilance);

		List<EnrollCompleteCourseModel> listOfOptedCourse = studentCourseEnrollmentService
				.findAllOptedCourseExceptCurrentPeriod(admissionId, batchId, false, periodIds, studentId);
		 List<Long> courseIdsLst=allCourses.stream().map(model -> model.getCourseId()).collect(Collectors.toList());
		 List<Long> periodIdsLst=allCourses.stream().map(model -> model.getPeriodId()).collect(Collectors.toList());
		 Map<Long, Boolean> mapOfCourseLst= batchCourseService.findisOfferedYearlyCourseByBatchIdAndCourseIdLst(batchId,courseIdsLst);
		 
		 List<Long> courseIdsforTransferCredit = studentCourseEnrollmentService.findCourseEnrollmentDetailsForTransferCredit(admissionId, batchId,
					periodIds);
		 
		 List<Long> allChildAndParentCourseIds = allCourses.stream()
				    .flatMap(course -> course.getComponentList().stream()
				        .map(component -> component.getCourseId() != null ? component.getCourseId() : course.getCourseId()))
				    .collect(Collectors.toList());

				// Parent course ids are added to the set. Courses missing from courseMap are
				// fetched once and cached there, including a null result. The set does not keep
				// the list's order.
				Set<Long> allCourseIdsSet = new HashSet<>(allChildAndParentCourseIds);

				allChildAndParentCourseIds.forEach(courseId -> {
				    WSEnrollmentCourseSearchModel model = courseMap.get(courseId);
				    if (model == null) {
				        model = courseService.findCourseForRegistrationByCourseId(courseId);
				        courseMap.put(courseId, model);
				    }
				    if (model != null && model.getParentCourseId() != null) {
				        allCourseIdsSet.add(model.getParentCourseId());
				    }
				});
				allChildAndParentCourseIds = new ArrayList<>(allCourseIdsSet);
				
				
				List<Map> CourseGroupNameMap = new ArrayList<Map>();
				if (allChildAndParentCourseIds != null && !allChildAndParentCourseIds.isEmpty()) {
					CourseGroupNameMap = courseGroupService
							.findCourseGroupNameByCourseIds(allChildAndParentCourseIds, programId, batchId , specializationId);
				}
				
		
				 // Ids are read as any Number, so Long and BigInteger values group under the same
				 // long key.
				 Map<Long, List<Map>> groupNameWithCourseId = CourseGroupNameMap.stream()
				            .collect(Collectors.groupingBy(groupNameWithCourse -> ((Number) groupNameWithCourse.get("courseId")).longValue()));
				
				Set<Long> courseGroupIds = CourseGroupNameMap.stream()
				        .map(groupName -> (Long) groupName.get("groupId"))
				        .filter(Objects::nonNull)
				        .collect(Collectors.toSet());

				List<Map> allMutuallyCourseGroups = new ArrayList<>();
				if(courseGroupIds != null && !courseGroupIds.isEmpty()) {
					allMutuallyCourseGroups = courseGroupService.getMutuallyExclusiveCourseGroups(courseGroupIds);
				}
				
				Map<Long, List<Map>> mutuallyCourseGroupMap = allMutuallyCourseGroups.stream()
					    .collect(Collectors.groupingBy(g -> ((Number) g.get("id")).longValue()));
				
				List<ProgramCoursePeriodModel> programpreviousPeriodDetails = null ;
				// Previous-period details are loaded in bulk only when fees come from course fee
				// definitions and at least one repeat or backlog course is listed. Otherwise each
				// such course uses the direct lookup in the loop.
				if (wsOrganization.getWhetherFeeForCourseEnrollment() && wsOrganization.getWhetherCourseFeeDefinitionConfig()) {
					Boolean hasRepeatOrBacklog = allCourses.stream()
						    .anyMatch(course -> "Repeat".equalsIgnoreCase(course.getCourseStatus()) ||
						            "Backlog".equalsIgnoreCase(course.getCourseStatus()));
						
					if (hasRepeatOrBacklog) {
						programpreviousPeriodDetails = programCourseService
								.findProgramCoursePeriodForEnrollment(allChildAndParentCourseIds,null,periodIdsLst);
					}

				}

				
				// Keys are "courseId-periodId", for example "105-7", matching the keys built in
				// the loop.
				Map<String, List<ProgramCoursePeriodModel>> programpreviousPeriodDetailMap = new HashMap<>();
				if (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty()) {
				    programpreviousPeriodDetailMap = programpreviousPeriodDetails.stream()
				        .collect(Collectors.groupingBy(model -> model.getCourseId() + "-" + model.getPeriodId()));
				}

		for (WSCourseForStudentEnrollment course : allCourses) {
			// The empty branch skips a course that is already passed, has no grade improvement
			// (entry missing or false), and whose own and child course ids are both outside the
			// term's repeat, backlog and regular ids.
			if ((isImprovementApplicable.containsKey(course.getCourseId()) && isImprovementApplicable
					.get(course.getCourseId()).equals(false) && courseIdLst.contains(course.getCourseId()) && !tempAllCourseIds.contains(course.getCourseId())  && !tempAllCourseIds.contains(course.getChildCourseId())) ||
					(!isImprovementApplicable.containsKey(course.getCourseId()) && courseIdLst.contains(course.getCourseId()) && !tempAllCourseIds.contains(course.getCourseId()) && !tempAllCourseIds.contains(course.getChildCourseId()))) {
			} else {
				
				
				for (WSComponentForStudentEnrollment component : course.getComponentList()) {

					List<WSVariantForStudentEnrollment> finalVariantList = new ArrayList<>();
					List<String> dependentCourseList = new ArrayList<>();
					List<String> obtainSubjectList = new ArrayList<>();
					List<String> dependentCourseListJson = new ArrayList<>();
					WSCourseForCourseRegistration courseRegistrationModel = new WSCourseForCourseRegistration();
					Long courseId = component.getCourseId();
					if (courseId == null)
						courseId = course.getCourseId();
					Long newBatchId = course.getBatchId();
					
					WSEnrollmentCourseSearchModel courseDetails = courseMap.get(courseId);
					if(courseDetails == null) {
						 courseDetails = courseService.findCourseForRegistrationByCourseId(courseId);
					}
					
					// courseDetails is used without a null check, so the course must be found here
					// or in courseMap.
					courseRegistrationModel.setRequisiteCourseCode(courseDetails.getCourseCode());
					
					// With course-enrollment fees off, no fee is set here. It ends as 0.0 at 1115
					// unless an additional-course amount applies.
					if (!wsOrganization.getWhetherFeeForCourseEnrollment()) {
					}else {
						if(wsOrganization.getWhetherCourseFeeDefinitionConfig()) {
							if(course.getCourseStatus().equals("Regular")) {
							
								// The fee definition is taken from the parent course when the
								// component has one.
								ProgramCoursePeriodModel progmCrsePeriodDetails = courseFeeDefinationService
										.getCourseFeeDefinitonforEnroll((courseDetails.getParentCourseId() != null ? courseDetails.getParentCourseId():courseId ), course.getPeriodId(),newBatchId);
								// For regular courses only FIXED fee definitions set a fee.
								// Otherwise moduleFee stays null until it is defaulted to 0.0.
								if (progmCrsePeriodDetails != null && progmCrsePeriodDetails.getCourseFeeDefinationId() != null && progmCrsePeriodDetails.getCourseFeeType().equals(CourseFeeType.FIXED)) {
									courseRegistrationModel.setWhetherCreditBased(false);
									Double subHeadTotalAmount = CourseFeeSubHeadService
											.findCourseFeeSubHeadTotalAmount(progmCrsePeriodDetails.getCourseFeeDefinationId(),null);
									courseRegistrationModel.setModuleFee(subHeadTotalAmount);
									courseRegistrationModel.setCourseFeeDefinitionId(progmCrsePeriodDetails.getCourseFeeDefinationId());
								}
							}
							if(course.getCourseStatus().equals("Repeat")) {
								
								// programpreviousPeriodDetails is shared by all loop iterations.
								// With a null period id this lookup is skipped, and whatever an
								// earlier course or the bulk load left in the variable is used.
								Long prePeriodId = course.getPeriodId();
								if (prePeriodId != null) {
									String key = (courseDetails.getParentCourseId() != null ? courseDetails.getParentCourseId() : courseId)
											+ "-" + prePeriodId;
									 programpreviousPeriodDetails = programpreviousPeriodDetailMap.get(key);
									
								}
								
								// This falls back to a direct lookup when the bulk map has no
								// entry for this course and period, or its first entry has no fee
								// definition. The period found becomes the course's previous
								// period id.
								if((programpreviousPeriodDetails == null) || (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null)) {
									 programpreviousPeriodDetails =  programCourseService.findProgramCoursePeriodDetailPatchForEnroll(  (courseDetails.getParentCourseId() != null ? courseDetails.getParentCourseId(): courseId ) , newBatchId , course.getPeriodId());
											 
										if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty()) {
											course.setPreviousperiodId(programpreviousPeriodDetails.get(0).getPeriodId());
										}
								}
								Integer repeatNo = studentCourseEnrollmentService.findRepeatCourseCountByAdmissionId(admissionId,
										null, courseId);
								// The count goes up by one only when the course is not already
								// among this term's repeat ids. The lookup below then asks for
								// enrollment number repeatNo + 1. Example: one earlier repeat and
								// no current repeat request gives repeatNo 2 and enrollment number
								// 3.
								repeatNo = tempRepeatCourseIds.contains(courseId) ? repeatNo : repeatNo + 1;
								if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty()) {
									 CourseFeeDefination cfd = courseFeeDefinationService.findById(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId());
									 CourseRepetitionFeeDefination crfd = new CourseRepetitionFeeDefination();
									 // When the first repetition definition applies to all
									 // enrollments, the definition for enrollment number 2 is used
									 // whatever repeatNo is. Otherwise the definition for repeatNo
									 // + 1 is looked up, and a missing one leaves the fee at 0.0.
									 if(cfd.getCourseRepetitionFeeDefination()!= null && !cfd.getCourseRepetitionFeeDefination().isEmpty() && cfd.getCourseRepetitionFeeDefination().iterator().next().getIsForAllEnrollment() == Boolean.TRUE) {
									crfd = courseRepetitionFeeDefinationService.getCourseRepFeeDefByFeeDefIdAndEnrollNo(cfd.getId(),2L);
									Double subHeadTotalAmount = CourseFeeSubHeadService.findCourseFeeSubHeadTotalAmount(null,crfd.getId());
									courseRegistrationModel.setModuleFee(subHeadTotalAmount);
									courseRegistrationModel.setCourseRepetitionFeeDefinitionId(crfd.getId());
									 }else {
										 crfd = courseRepetitionFeeDefinationService.getCourseRepFeeDefByFeeDefIdAndEnrollNo(cfd.getId(),(long) (repeatNo+1));
										 Double subHeadTotalAmount = 0.0;
										 if(crfd!= null) {
											  subHeadTotalAmount = CourseFeeSubHeadService.findCourseFeeSubHeadTotalAmount(null,crfd.getId());
											 courseRegistrationModel.setCourseRepetitionFeeDefinitionId(crfd.getId());
										 }
										 courseRegistrationModel.setModuleFee(subHeadTotalAmount);
									 }
								}
								
							}
							if(course.getCourseStatus().equals("Backlog")) {
								
								Long prePeriodId = course.getPeriodId();
								if (prePeriodId != null) {
									String key = (courseDetails.getParentCourseId() != null ? courseDetails.getParentCourseId() : courseId)
											+ "-" + prePeriodId;
									 programpreviousPeriodDetails = programpreviousPeriodDetailMap.get(key);
									
								}
								
								// This is the same fallback as for Repeat, but it uses the
								// request's batchId rather than the course's own batch.
								if((programpreviousPeriodDetails == null) || (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null)) {
									 programpreviousPeriodDetails =  programCourseService.findProgramCoursePeriodDetailPatchForEnroll( (courseDetails.getParentCourseId() != null ? courseDetails.getParentCourseId() : courseId ) , batchId , course.getPeriodId());
											 
										if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty()) {
											course.setPreviousperiodId(programpreviousPeriodDetails.get(0).getPeriodId());
										}
								}
								// Backlog courses get a fee here only from a FIXED definition. Any
								// other fee type leaves moduleFee unset, and it becomes 0.0 at
								// 1115.
								if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() != null && programpreviousPeriodDetails.get(0).getCourseFeeType().equals(CourseFeeType.FIXED)  ) {
									courseRegistrationModel.setWhetherCreditBased(false);
									Double subHeadTotalAmount = CourseFeeSubHeadService.findCourseFeeSubHeadTotalAmount(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId(),null);
									courseRegistrationModel.setModuleFee(subHeadTotalAmount);
									courseRegistrationModel.setCourseFeeDefinitionId(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId());
								}
							}
						} else {
							if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
								Long seatTypeId = null, paymentTermId = null;

								if (course.getCourseStatus().equals("Repeat") || course.getCourseStatus().equals("Backlog")) {
									// Repeat and backlog courses take seat type and payment term
									// from the first requested period. Other courses take them
									// from their own period.
									seatTypeId = !paymentSeatTypeMap.isEmpty()
											? (paymentSeatTypeMap.get(periodIds.get(0)) != null
													? (Long) paymentSeatTypeMap.get(periodIds.get(0)).get("seatTypeId")
													: null)
											: null;

									paymentTermId = !paymentSeatTypeMap.isEmpty()
											? (paymentSeatTypeMap.get(periodIds.get(0)) != null
													? (Long) paymentSeatTypeMap.get(periodIds.get(0)).get("paymentTermId")
													: null)
											: null;
								} else {
									if (paymentSeatTypeMap.get(course.getPeriodId()) != null) {
										seatTypeId = !paymentSeatTypeMap.isEmpty()
												? (paymentSeatTypeMap.get(course.getPeriodId()) != null
														? (Long) paymentSeatTypeMap.get(course.getPeriodId())
																.get("seatTypeId")
														: null)
												: null;

										paymentTermId = !paymentSeatTypeMap.isEmpty()
												? (paymentSeatTypeMap.get(course.getPeriodId()) != null
														? (Long) paymentSeatTypeMap.get(course.getPeriodId())
																.get("paymentTermId")
														: null)
												: null;
									}
								}

								// Without a payment term no credit fee is computed and the fee is
								// 0.0.
								if (paymentTermId != null) {
									creditFeeMappingMap = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(
											course.getProgramId(), course.getBatchId(), course.getPeriodId(),
											seatTypeId, paymentTermId, null);

									Float finalCrdtBilling = 0.0f;
									Double finalCrdtPrAmount = 0.0;
									Long crdiFeeMpingId = null;

									// The billing-credit maps are keyed by the digits of the
									// course id followed by the digits of the period id. For
									// example, course 12 in period 345 gives key 12345. The inner
									// map is then read by the period id itself.
									Long coursePeriodId = Long
											.parseLong(String.valueOf(courseId) + String.valueOf(course.getPeriodId()));

									if (courseBillCrdtMap != null && !courseBillCrdtMap.isEmpty()) {
										finalCrdtBilling = courseBillCrdtMap.get(coursePeriodId) != null
												? (Float) courseBillCrdtMap.get(coursePeriodId).get(course.getPeriodId())
												: Float.valueOf(0.0f);
										if (finalCrdtBilling == null) {
											finalCrdtBilling = 0.0f;
										}
									}

									// A repeat or backlog course with no billing credits falls
									// back to the credits from the map loaded at 528.
									if ((course.getCourseStatus().equals("Backlog")
											|| course.getCourseStatus().equals("Repeat")) && finalCrdtBilling.equals(0.0f)
											&& repeatBacklogCrdtMap != null && !repeatBacklogCrdtMap.isEmpty()) {
										finalCrdtBilling = repeatBacklogCrdtMap.get(coursePeriodId) != null
												? (Float) repeatBacklogCrdtMap.get(coursePeriodId)
														.get(course.getPeriodId())
												: Float.valueOf(0.0f);
									}

									courseRegistrationModel.setBillingCreditHours(finalCrdtBilling);

									if (creditFeeMappingMap != null && !creditFeeMappingMap.isEmpty()) {
										// Only Repeat uses the REPEAT credit-fee mapping; Backlog
										// and all others use REGULAR. A missing mapping gives
										// amount 0.0 and no mapping id, so the total stays 0.0.
										finalCrdtPrAmount = creditFeeMappingMap.get(course.getCourseStatus().equals("Repeat")
												? CourseType.REPEAT
												: CourseType.REGULAR) != null
														? (Double) creditFeeMappingMap
																.get(course.getCourseStatus().equals("Repeat")
																		? CourseType.REPEAT
																		: CourseType.REGULAR)
																.get("amountPerCredit")
														: Double.valueOf(0.0);

										crdiFeeMpingId = (creditFeeMappingMap.get(course.getCourseStatus()
												.equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null
														? (Long) creditFeeMappingMap
																.get(course.getCourseStatus().equals("Repeat")
																		? CourseType.REPEAT
																		: CourseType.REGULAR)
																.get("creditFeeMappingId")
														: null);

									}
									if (finalCrdtPrAmount == null) {
										finalCrdtPrAmount = 0.0;
									}
									Double totalCourseAmount = 0.0;
									if (null != crdiFeeMpingId) {
										CreditFeeMapping CreditFeeMapping = creditFeeMappingService.findById(crdiFeeMpingId);

										List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService
												.findMappedFeeStageHeadConfigByPGAndPTId(
														CreditFeeMapping.getPaymentGroup().getId(),
														CreditFeeMapping.getPaymentTerm().getId());
										for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
											// Each fee head gets credits × amount per credit × the
											// head's payment-term weightage / 100, rounded to the
											// nearest whole unit before summing. Example: 3
											// credits at 1000 per credit with heads weighted 40
											// and 60 give 1200 + 1800 = 3000. 2.5 credits at 333
											// with weight 33.33 give 277.47, counted as 277.
											Double feeHeadAmount = (finalCrdtBilling * finalCrdtPrAmount
													* feeStageHeadConfiguration.getPaymentTermWeightage()) / 100.0;

											Double feeHeadAmountRoundOffNearest = (double) Math.round(feeHeadAmount);
											totalCourseAmount = totalCourseAmount + feeHeadAmountRoundOffNearest;

										}
									}
									NameValueModel courseEnrollment = null;
									if(!component.getVariantList().isEmpty() && component.getVariantList().size() > 0 && component.getVariantList()!=null) {
									courseEnrollment = studentCourseEnrollmentService
											.findCourseEnrollmentForModuleFee(admissionId,				
													component.getVariantList().get(0).getVariantId(), programPeriodId, null);
									}
									// A module fee already stored on an existing enrollment for
									// the first variant overrides the computed total. A stored
									// null becomes 0.0.
									if (courseEnrollment != null && courseEnrollment.getId() != null) {
										if (courseEnrollment.getDoubleValue() != null) {
											courseRegistrationModel.setModuleFee(courseEnrollment.getDoubleValue());
										} else {
											courseRegistrationModel.setModuleFee(0.0);
										}
									} else {
										courseRegistrationModel.setModuleFee(totalCourseAmount);
									}
									       
									if (totalCourseAmount == 0.0 && (!enrolledRepeatAndBackLog.isEmpty()) && (enrolledRepeatAndBackLog.get(course.getCourseId()) != null)) {
										totalCourseAmount = (Double) enrolledRepeatAndBackLog.get(course.getCourseId());
									}

									courseRegistrationModel.setCreditFeeMappingId(crdiFeeMpingId);
									
	                                if(additionalCourseMap.containsKey(courseId))
									{
										courseRegistrationModel.setCourseStatus("Additional");
									}
								} else {
									courseRegistrationModel.setModuleFee(0.0);
									if(additionalCourseMap.containsKey(courseId))
									{
										courseRegistrationModel.setCourseStatus("Additional");
									}
								}

							} else {
								if (course.getFeePlanRuleId() != null) {
									courseRegistrationModel.setFeePlanRuleId(course.getFeePlanRuleId());
								}

								if (course.getModuleFee() != null) {
									// RoundingMode.UP rounds away from zero at the second decimal,
									// so 12.341 becomes 12.35 and 12.3 stays 12.30. The formatted
									// string is parsed back into a double for the model.
									DecimalFormat df = new DecimalFormat("0.00");
									// round up at two decimal points
									df.setRoundingMode(RoundingMode.UP);
									courseRegistrationModel
											.setModuleFee(Double.parseDouble(df.format(course.getModuleFee())));
								}
							}
						}
					}

					if (course.getStudentId() != null)
						courseRegistrationModel.setStudentId(course.getStudentId());

					courseRegistrationModel.setCourseId(courseId);
					if(additionalCourseMap.containsKey(courseId)) {
						courseRegistrationModel.setCourseStatus("Additional");
					}else {
						courseRegistrationModel.setCourseStatus(course.getCourseStatus());
					}
					
					WSEnrollmentCourseSearchModel cs = courseMap.get(courseId);
					if(cs == null) {
						 cs = courseService.findCourseForRegistrationByCourseId(courseId);
					}
					
					
					if (cs != null) {
						courseRegistrationModel.setCourseName(cs.getCourseName());
						 if(additionalCourseMap.containsKey(courseId)) 
							{
							 courseRegistrationModel.setCourseStatus("Additional");
							}
						 
						 else
						 {
						courseRegistrationModel.setCourseStatus(course.getCourseStatus());
						 }
						courseRegistrationModel.setCourseCode(cs.getCourseCodeName());
						courseRegistrationModel.setCredits(cs.getCourseCredits());
						courseRegistrationModel.setCourseMaxMark(cs.getCourseMaxMark());
						courseRegistrationModel.setCourseCutOff(cs.getCourseCutOff());
						courseRegistrationModel.setCourseMarksGrades(cs.getCourseMarksGrades());
						courseRegistrationModel.setPeriodId(course.getPeriodId());
						courseRegistrationModel.setPeriodName(course.getPeriodName());
						courseRegistrationModel.setParamId(course.getParamId());
						courseRegistrationModel.setExamCenterId(course.getExamCenterId());
						courseRegistrationModel.setExamCenterName(course.getExamCenterName());
						courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());
						courseRegistrationModel.setIsGradeImprovement(isImprovementApplicable.get(course.getCourseId()));
						if (cs.getParentCourseId() != null) {
							courseRegistrationModel.setParentCourseId(cs.getParentCourseId());
						}
						courseRegistrationModel.setParamId( course.getParamId());
						
					} else if (cs == null
							&& courseRegistrationModel.getCourseStatus() != null
							&& courseRegistrationModel.getCourseStatus().equals("Additional")) {
						
						if(courseDetails != null && courseDetails.getParentCourseId() != null)
							courseRegistrationModel.setParentCourseId(courseDetails.getParentCourseId());
						
						courseRegistrationModel.setCourseName(course.getCourseName());
						courseRegistrationModel.setParamId(course.getParamId());
						courseRegistrationModel.setCourseStatus(courseRegistrationModel.getCourseStatus());
						courseRegistrationModel.setCourseCode(course.getCourseName());
						courseRegistrationModel.setCredits(course.getCredits());
						courseRegistrationModel.setPeriodId(course.getPeriodId());
						courseRegistrationModel.setPeriodName(course.getPeriodName());
						courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());

					} else {
						courseRegistrationModel.setParamId(course.getParamId());
						courseRegistrationModel.setCredits(course.getCredits());
						courseRegistrationModel.setPeriodId(course.getPeriodId());
						courseRegistrationModel.setPeriodName(course.getPeriodName());
						courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());
					}
					courseRegistrationModel.setIsGradeImprovement(isImprovementApplicable.get(course.getCourseId()));
					courseRegistrationModel.setIsOfferedYearlyBadge(mapOfCourseLst.get(course.getCourseId()));    
					// This overwrites the code set at 908 or 935 with "code/name" taken from the
					// course.
					courseRegistrationModel.setCourseCode(course.getCourseCode() + "/" + course.getCourseName());
					courseRegistrationModel.setProgramPeriodSeq(course.getProgramPeriodSeq());
					Set<NameValueModel> compulsorySet = course.getCompulsorySet();
					if (compulsorySet != null && !compulsorySet.isEmpty()) {
						// Courses already opted in other periods are dropped from the compulsory
						// and co-requisite lists. These collections belong to the course object,
						// so the removal also affects its other components and the cached list
						// from 464.
						for (EnrollCompleteCourseModel model : listOfOptedCourse) {
							
							compulsorySet.removeIf(set -> set.getSecondId().equals(model.getCourseId()));
						}
						courseRegistrationModel.setCompulsorySet(compulsorySet);
					}
					List<List<NameValueModel>> coRequisiteJson = course.getCoRequisiteJson();
					if (coRequisiteJson != null && !coRequisiteJson.isEmpty()) {
						for (EnrollCompleteCourseModel model : listOfOptedCourse) {
							coRequisiteJson.forEach(json -> json.removeIf(obj -> obj.getId().equals(model.getCourseId())));
						}

						
						courseRegistrationModel.setCoRequisiteJson(coRequisiteJson);
					}
					String coReq = course.getCoRequisiteCriteriaJson();
					String preReq = course.getPreRequisiteCriteriaJson();
					if ((coReq != null && coReq.length() > 0) || (preReq != null && preReq.length() > 0))
						courseRegistrationModel.setAdditionalRequisite(true);
					courseRegistrationModel.setCoRequisiteCriteriaJson(course.getCoRequisiteCriteriaJson());
					courseRegistrationModel.setPreRequisiteCriteriaJson(course.getPreRequisiteCriteriaJson());
					courseRegistrationModel.setCannotOptCourse(course.getCannotOptCourse());
					courseRegistrationModel.setObtaiNotObtainCourse(course.getObtaiNotObtainCourse());
					courseRegistrationModel.setCannotOptCourseJson(course.getCannotOptCourseJson());
					courseRegistrationModel.setMutualExclusionSet(course.getMutualExclusionSet());
					courseRegistrationModel.setEnrolledCourseGroupId(course.getEnrolledCourseGroupId());
					courseRegistrationModel.setWhetherOptional(course.getWhetherOptional());
					dependentCourseList.add(course.getDependentCourseCode() + "/" + course.getDependentCourseName());

					// String concatenation turns null into "null", so "null/null" means both the
					// dependent code and the name were missing.
					if (dependentCourseList.contains("null/null"))
						dependentCourseList.clear();
					obtainSubjectList.add(course + "/" + course.getDependentCourseName());
					if (dependentCourseList.contains("null/null"))
						dependentCourseList.clear();
					courseRegistrationModel.setDependentCourseList(course.getDependentCourseList());
					for (String dependentCourse : course.getDependentCourseListJson()) {
						dependentCourseListJson.add(dependentCourse);
					}
					courseRegistrationModel.setObtaiNotObtainSubjectList(course.getObtaiNotObtainSubjectList());
					courseRegistrationModel.setDependentCourseListJson(dependentCourseListJson);
					courseRegistrationModel.setWhetherPassed(course.getWhetherPassed());
					courseRegistrationModel.setWhetherRequested(course.getWhetherRequested());
					courseRegistrationModel.setComponentTypeId(component.getComponentTypeId());
					courseRegistrationModel
							.setWhetherComponentExemptionPossible(component.getWhetherComponentExemptionPossible());
					courseRegistrationModel.setCourseGroupId(course.getCourseGroupId());
					courseRegistrationModel.setCourseGroupName(course.getCourseGroupName());
					courseRegistrationModel.setEnrollmentType(course.getEnrollmentType());
					courseRegistrationModel.setSectionType(course.getSectionType());
					courseRegistrationModel.setIsOfferedYearly(course.getIsOfferedYearly());
					   
					// To check capacity of variant is full or not
					component.getVariantList().stream()
							.filter(variantModel -> !variantModel.getWhetherDeEnroll())
							.collect(Collectors.toList()).stream().forEach(model -> {
						if (model.getWhetherApproved() || model.getWhetherRequested())
							courseRegistrationModel.setVariantCode(model.getVariantCode());
						if (model.getCapacityFull() != null && model.getCapacityFull() == false) {
							finalVariantList.add(model);
						} else if (model.getCapacityFull() == null) {
							finalVariantList.add(model);
						}
					});

					if (component.getVariantList() != null && !component.getVariantList().isEmpty()) {
						Boolean containDeenrollVariant = false;
						// The first variant that is approved and requested gives "Enrolled", and
						// the first requested one that is not withdrawn gives "Request Received";
						// both stop the scan. A withdrawn variant gives "Withdrawn", and later
						// plain variants do not turn it back to Pending.
						for (WSVariantForStudentEnrollment model : component.getVariantList()) {
							if (model.getWhetherApproved() && model.getWhetherRequested() == true) {
								courseRegistrationModel.setCourseEnrollmentStatus("Enrolled");
								courseRegistrationModel.setPeriodName(course.getPeriodName());
								break;
							} else if (model.getWhetherRequested() && !model.getWhetherDeEnroll()) {
								courseRegistrationModel.setCourseEnrollmentStatus("Request Received");
								break;
							} else if (model.getWhetherDeEnroll()) {
								containDeenrollVariant = true;
								courseRegistrationModel.setCourseEnrollmentStatus("Withdrawn");
							} else if (!containDeenrollVariant) {
								courseRegistrationModel.setCourseEnrollmentStatus("Pending");
							}
						}
					} else {
						courseRegistrationModel.setCourseEnrollmentStatus("Pending");
					}
					courseRegistrationModel.setVariantList(finalVariantList);
					courseRegistrationModel.setWhetherPassedTemp(course.getWhetherPassed());
					// The group count is looked up by the parent course id when the component has
					// one.
					courseRegistrationModel.setCourseGroupCount(courseRegistrationModel.getParentCourseId() != null
							? courseIdCount.get(courseRegistrationModel.getParentCourseId())
							: courseIdCount.get(courseRegistrationModel.getCourseId()));
					
					//start many course group id and course name for disable course card in 
					List<String> courseGroupNames = new ArrayList<>();
				    List<Long> courseGroupNamesIds = new ArrayList<>();
				    // Group names and ids are gathered only for a course id counted in more than
				    // one group. They are attached only when the count found through the parent or
				    // the course itself is above 1.
				    for (Map.Entry<Long, Long> entry : courseIdCount.entrySet()) {
						if(entry.getValue() > 1 && entry.getKey() == courseId.longValue()) {
							for(NameValueModel many : courseGroupMany ) {
								if(many.getId() == courseId.longValue()) {
									courseGroupNames.add(many.getPrintName());
									courseGroupNamesIds.add(many.getSecondId());
								}
								
							}
							
						}
				    }
				    Long countGroup = courseRegistrationModel.getParentCourseId() != null
							? courseIdCount.get(courseRegistrationModel.getParentCourseId())
							: courseIdCount.get(courseRegistrationModel.getCourseId());
				    if(countGroup != null && countGroup > 1) {
				    	courseRegistrationModel.setCourseGroupNames(courseGroupNames);
				    	courseRegistrationModel.setCourseGroupNamesIds(courseGroupNamesIds);
				    }
				    //end for disable course card on many course group
				    
				    List<Map> courseGroupNameList = groupNameWithCourseId.get(courseRegistrationModel.getParentCourseId() != null ? courseRegistrationModel.getParentCourseId()
							: courseRegistrationModel.getCourseId());

					List<Long> groupIdList = new ArrayList<>();
					Set<Long> associatedGroupIds = new HashSet<>();
					List<NameValueModel> mutuallyCourseGroupsModels = new ArrayList<>();
					if (courseGroupNameList != null && !courseGroupNameList.isEmpty()) {
						// With several group rows, the last row's name, cluster and id stay on the
						// model, while every group id is collected.
						for (Map map : courseGroupNameList) {
							courseRegistrationModel.setCourseGroupName((String) map.get("groupName"));
							courseRegistrationModel.setCourseClusterId((String) map.get("courseClusterId"));
							courseRegistrationModel.setCourseGroupId((Long) map.get("groupId"));

							groupIdList.add((Long) map.get("groupId"));

							// mutually exclusive course group id/name --
							if (associatedGroupIds.isEmpty()) {
								associatedGroupIds.add((Long) map.get("groupId"));
							}

							else if (!associatedGroupIds.isEmpty()
									&& !associatedGroupIds.contains((Long) map.get("groupId"))) {
								Long oldGroupId = (Long) map.get("groupId");
								associatedGroupIds.remove(oldGroupId);
								associatedGroupIds.add((Long) map.get("groupId"));

							}

						}
						List<Map> mutuallyCourseGroups = associatedGroupIds.stream()
								.map(mutuallyCourseGroupMap::get)
								.filter(Objects::nonNull) 
								.flatMap(Collection::stream) 
								.collect(Collectors.toList());
						mutuallyCourseGroupsModels = mutuallyCourseGroups.stream().map(m -> {
							NameValueModel model = new NameValueModel();
							// Here "id" and "secondId" must be BigInteger, or the cast fails.
							model.setId(((BigInteger) m.get("id")).longValue());
							model.setSecondId(((BigInteger) m.get("secondId")).longValue());
							model.setValue((String) m.get("value"));
							model.setSecondValue((String) m.get("secondValue"));
							return model;
						}).collect(Collectors.toList());
					}
					if (mutuallyCourseGroupsModels != null && !mutuallyCourseGroupsModels.isEmpty()) {
						courseRegistrationModel.setCourseGroupIds(groupIdList);
						courseRegistrationModel.setMutuallyCourseGroupsModels(mutuallyCourseGroupsModels);
					}
					
					if (courseRegistrationModel.getModuleFee() == null) {
						courseRegistrationModel.setModuleFee(0.0);
					}
					
					
					// Set course code with auto name..
					courseRegistrationModel.setCourseCodeNew(course.getCourseCode());
					// The course-level name replaces the name taken from courseMap.
					courseRegistrationModel.setCourseName(course.getCourseName());
					// An additional-course amount from the fee plan replaces any fee computed
					// above.
					if (additionalCourseAmount.get(courseRegistrationModel.getCourseId()) != null) {
						courseRegistrationModel
								.setModuleFee(additionalCourseAmount.get(courseRegistrationModel.getCourseId()));
					}
					 if(courseIdsforTransferCredit.contains(course.getCourseId())) {
						courseRegistrationModel.setIsEnrolledInTransferCredit(true);
					}

					courseRegistrationModel.setExamCenterId(course.getExamCenterId());
					courseRegistrationModel.setExamCenterName(course.getExamCenterName());
					
					// The last two clauses reject a component course that is passed, is not among
					// the term's repeat, backlog or regular ids, and has no improvement entry or
					// one set to false. This is the skip test at the top of the loop, applied to
					// the component's course id. The first clause admits a course in those ids
					// only when its enrollment status is not Pending. The variant block above
					// always sets that status, so equals sees a value.
					if ((!tempAllCourseIds.contains(course.getCourseId()) && !tempAllCourseIds.contains(course.getChildCourseId())
							|| !courseRegistrationModel.getCourseEnrollmentStatus()
							.equals("Pending"))
							&& (!isImprovementApplicable
									.containsKey(courseRegistrationModel.getCourseId())
									|| !isImprovementApplicable.get(courseRegistrationModel.getCourseId())
											.equals(false)
									|| !courseIdLst.contains(courseRegistrationModel.getCourseId()) ||
									 tempAllCourseIds.contains(courseRegistrationModel.getCourseId())) 
							&& (isImprovementApplicable.containsKey(courseRegistrationModel.getCourseId())
									|| !courseIdLst.contains(courseRegistrationModel.getCourseId()) ||
									 tempAllCourseIds.contains(courseRegistrationModel.getCourseId())))

					{
						if(courseIdsforTransferCredit.contains(courseRegistrationModel.getCourseId())) {
							courseRegistrationModel.setIsEnrolledInTransferCredit(true);
						}
						
						// With the bypass rule on, any course not labelled Regular loses every
						// course-group field.
						if(isBypassCourseGroupForRepeatBacklogCourses && !courseRegistrationModel.getCourseStatus().equalsIgnoreCase("Regular")) {
							courseRegistrationModel.setCourseGroupId(null);
							courseRegistrationModel.setCourseGroupName(null);
						
							courseRegistrationModel.setCourseGroupIds(null);
							courseRegistrationModel.setCourseGroupNames(null);
							courseRegistrationModel.setCourseGroupNamesIds(null);
							courseRegistrationModel.setEnrolledCourseGroupId(null);
							courseRegistrationModel.setMutuallyCourseGroupsModels(null);
							courseRegistrationModel.setCourseGroupCount(null);
						}
						
						coursesForRegistartions.add(courseRegistrationModel);
					}
				}
			}
		}
		if(selectedCourseId !=null &&  !(selectedCourseId.equals("")))
		{
			// With a selected course, only rows for that course id are returned.
			return new GridData(0L, 0L,
					coursesForRegistartions.stream().filter(
							wsCourse -> wsCourse.getCourseId() != null && selectedCourseId.equals(wsCourse.getCourseId()))
							.collect(Collectors.toList()),0);
		}
		return new GridData(0L, 0L, coursesForRegistartions,0);
	}

	@GET
	@Path("/eligibleStudentForEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> eligibleStudentForEvent(@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
													 @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("eventId") Long eventId,
													 @QueryParam("sectionId") Long sectionId, @QueryParam("name") String name,
													 @QueryParam("periodId") Long periodId, @QueryParam("evaluationPlanId") Long evaluationPlanId) {
		List<NameValueModel> valueModels = studentCourseEnrollmentService.eligibleStudentForEvent(academyLocationId, courseId, courseVariantId,
				sectionId, name, eventId, periodId, evaluationPlanId);
		List<WSNameValue> values = new ArrayList<>(valueModels.size());
		for (NameValueModel data : valueModels) {
			values.add(mapper.map(data, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findStudentCourseReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('COLLPOLLWSUSER')")
	public GridData<WSStudentCourseReport> findStudentCourseReport(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
																   @QueryParam("periodId") Long periodId, @QueryParam("studentId") Long studentId,
																   @QueryParam("whetherPassed") Boolean whetherPassed, @QueryParam("wheatherSchool") Boolean wheatherSchool,
																   @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
																   @QueryParam("portalId") Long portalId, @QueryParam("academyLocationId") Long academyLocationId,
																   @QueryParam("showCourseIncludingWithdrawn") Boolean showCourseIncludingWithdrawn,
																   @QueryParam("periodIds") String periodIds) {
		List<Long> periodIdList = new ArrayList<>();
		if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
			periodIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(periodIds));
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		if (portalId.equals(1l)) {
			List<WSStudentCourseReport> courseReports = studentCourseEnrollmentService.findStudentCourseReport(programId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn, dataListCriteria);
			boolean isCurrentAcademicTerm = courseReports.stream().anyMatch(WSStudentCourseReport::getIsCurrentAcademicTerm);
			if (!isCurrentAcademicTerm) {
				List<Long> completedPeriodId = programBatchStudentService.findCompletedPeriodByStudentId(studentId);
				for (WSStudentCourseReport data : courseReports) {
				    data.setIsCurrentAcademicTerm(!completedPeriodId.contains(data.getPeriodId()));
				}
			}
			Long totalCount = (long) studentCourseEnrollmentService.findStudentCourseReportCount(programId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn).intValue();
			return new GridData<>(page, totalCount, courseReports, limit);
		} else {
			List<WSStudentCourseReport> courseReports = studentCourseEnrollmentService.findStudentPortalCourseReportNew(programId, academyLocationId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn, periodIdList, dataListCriteria);
			Long totalCount = (long) studentCourseEnrollmentService.findStudentPortalCourseReportCount(programId, academyLocationId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn, periodIdList).intValue();
			return new GridData<>(page, totalCount, courseReports, limit);
		}
	}

	@POST
	@Path("/saveStudentForTransferCredits")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveStudentForTransferCredits(List<WSTCCourseModel> wsTCCourseModels) {
		Date now = new Date();
		List<StudentCourseEnrollment> studentCourseEnrollments = new ArrayList<>();
		Long evalPlanId = null;
		Map<StudentCourseEnrollment, Double> gradePointSCE = new HashMap<>();
		List<WSStudentCourseEnrollments> unEnrollments = new ArrayList<>();
		ProgramBatchCourseParam programBatchCourseParamObj = new ProgramBatchCourseParam();
		Section sectionObj = new Section();
		wsTCCourseModels.stream().filter(wsEntity -> wsEntity.getStatus().equals(TransferCreditsStatusEnum.ENROLLED)).forEach(wsEntity -> {
			WSStudentCourseEnrollments wsUnenrollEntity = new WSStudentCourseEnrollments();
			wsUnenrollEntity.setAdmissionId(wsEntity.getAdmissionId());
			wsUnenrollEntity.setProgramBatchPeriodConfigurationId(wsEntity.getPeriodId());
			wsUnenrollEntity.setCourseVariantId(wsEntity.getCourseVariantId());
			wsUnenrollEntity.setSectionId(wsEntity.getSectionId());
			wsUnenrollEntity.setReason(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName());
			unEnrollments.add(wsUnenrollEntity);
		});

		if (unEnrollments != null && !unEnrollments.isEmpty()) {
			studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(unEnrollments, false, true, StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName(), null);
		}

		for (WSTCCourseModel wstcCourseModel : wsTCCourseModels) {
			if (wstcCourseModel.getStatus().equals(TransferCreditsStatusEnum.COMPLETED)) {
				continue;
			}
			StudentCourseEnrollment studentCourseEnrollment = mapper.map(wstcCourseModel, StudentCourseEnrollment.class, "evalPlanExclude");
			if (wstcCourseModel.getMarksObtained() == null || "".equals(wstcCourseModel.getMarksObtained())) {
				studentCourseEnrollment.setMarksObtained(wstcCourseModel.getGradeObtained());
			}
			List<CourseVariant> courseVariants;
			if (wstcCourseModel.getId() != null) {
				courseVariants = courseVariantService.findCourseVariantForTransferCredit(wstcCourseModel.getCourseVariantId(), wstcCourseModel.getCourseId());
				sectionObj = sectionService.findById(wstcCourseModel.getSectionId());
				programBatchCourseParamObj = programBatchCourseParamameterService.findById(wstcCourseModel.getId());
			} else {
				CourseVarientCourseParamModel courseVarientCourseParamModel = createOfferedCourseVariantsWithParameters(wstcCourseModel);
				sectionObj = courseVarientCourseParamModel.getSection();
				courseVariants = Arrays.asList(courseVarientCourseParamModel.getCourseVariant());
				programBatchCourseParamObj = courseVarientCourseParamModel.getProgramBatchCourseParam();
			}

			for (CourseVariant courseVariant : courseVariants) {
				Course course = courseVariant.getCourse();
				if (!Boolean.FALSE.equals(courseVariant.getTransferCreditflag())) {
					Section section = "CourseSection".equalsIgnoreCase(course.getAssignSectionType().trim()) ? sectionService.findSectionByCourseVaraint(courseVariant.getId()) : sectionObj;
					List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterService.findProgramBatchCourseParamForTransferCredit(wstcCourseModel.getBatchId(), courseVariant.getCourse().getId(), courseVariant.getId(), section.getId(), wstcCourseModel.getId());
					boolean isParamDone = false;
					for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {
						if (isParamDone) {
							break;
						}
						if (Boolean.FALSE.equals(programBatchCourseParam.getTransferCreditflag())) {
							programBatchCourseParam.setId(null);
							programBatchCourseParam.setCourseVariant(courseVariant);
							programBatchCourseParam.setSection(section);

							programBatchCourseParamameterService.create(programBatchCourseParam);
						} else {
							ProgramBatchCourseParam programBatchCourseParamExist = programBatchCourseParamameterService.findAllDetailsByCourseVariantId(courseVariant.getId(), wstcCourseModel.getPeriodId(), section.getId(), null);
							if (programBatchCourseParamExist == null) {
								ProgramBatchCourseParam newProgramBatchCourseParam = DeepCopyUtil.deepCopyObject(programBatchCourseParam);
								ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
								period.setId(wstcCourseModel.getPeriodId());
								newProgramBatchCourseParam.setProgramBatchPeriodConfiguration(period);
								newProgramBatchCourseParam.setCourseVariant(courseVariant);
								newProgramBatchCourseParam.setSection(section);

								programBatchCourseParamameterService.create(newProgramBatchCourseParam);
								isParamDone = true;
							}
						}
					}
					studentCourseEnrollment.setCourseVariant(courseVariant);
					studentCourseEnrollment.setSection(section);
				} else {
					courseVariant.setId(null);
					courseVariant.setCourseVariantDescription(courseVariant.getCourseVariantDescription().trim() + "/Transfer");
					courseVariant.setCourseVariantShortDescription(courseVariant.getCourseVariantShortDescription().trim() + "/Transfer");
					courseVariant.setCourseVariantCode(courseVariant.getCourseVariantCode().trim() + "/Transfer");
					courseVariant.setWhetherTransferCredits(true);
					courseVariant.setIsLMSCourseVariant(Boolean.FALSE);
					courseVariantService.create(courseVariant);
					Section section = sectionObj;
					if ("CourseSection".equalsIgnoreCase(course.getAssignSectionType().trim())) {
						try {
							section.setId(null);
							section.setClassRoom(null);
							section.setClassTeacher(null);
							section.setIsShowOnCourseRegistration(Boolean.FALSE);
							section.setAlternateName(section.getAlternateName() != null ? section.getAlternateName().trim() + "/Transfer" : "Transfer");
							section.setSectionCode(section.getSectionCode().trim() + "/Transfer");
							if (section.getCourseVariant() == null) {
								section.setSectionCustomFieldDatas(null);
								section.setSectionGroupCourseVariants(null);
								section.setSectionGroupPeriods(null);
								section.setResourceBookingPrograms(null);
							}
						} catch (Exception e) {
							Log.error(e.getMessage());
						}
						section.setCourseVariant(courseVariant);
						section.setIsShowOnCourseRegistration(Boolean.FALSE);
						sectionService.create(section);
					}

					ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamObj;
					programBatchCourseParam.setId(null);
					programBatchCourseParam.setCourseVariant(courseVariant);
					programBatchCourseParam.setSection(section);
					programBatchCourseParamameterService.create(programBatchCourseParam);
					studentCourseEnrollment.setCourseVariant(courseVariant);
					studentCourseEnrollment.setSection(section);
				}
				if (studentCourseEnrollment.getEnrollmentDate() == null) {
					studentCourseEnrollment.setEnrollmentDate(now);
				}
				studentCourseEnrollments.add(studentCourseEnrollment);
			}
			if (wstcCourseModel.getGradePoints() != null) {
				gradePointSCE.put(studentCourseEnrollment, wstcCourseModel.getGradePoints());
			}

			//Save Transfer  Credits Details Start
			evalPlanId = wstcCourseModel.getEvaluationPlanId();
			EvaluationPlan plan = wstcCourseModel.getEvaluationPlanId() != null ? evaluationPlanService.findById(wstcCourseModel.getEvaluationPlanId()) : null;
			AddTransferCreditDetails addTransferCreditDetails = addTransferCreditDetailsService.findByAdmissionIdAndPeriodId(wstcCourseModel.getAdmissionId(), wstcCourseModel.getCourseId(), wstcCourseModel.getPeriodId(), wstcCourseModel.getEvaluationPlanId());
			if (addTransferCreditDetails == null) {
				addTransferCreditDetails = new AddTransferCreditDetails();

				Admission admission = new Admission();
				admission.setId(wstcCourseModel.getAdmissionId());
				addTransferCreditDetails.setAdmission(admission);

				Course course = new Course();
				course.setId(wstcCourseModel.getCourseId());
				addTransferCreditDetails.setCourse(course);

				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				period.setId(wstcCourseModel.getPeriodId());
				addTransferCreditDetails.setPeriod(period);

				EvaluationPlan evaluationPlan = new EvaluationPlan();
				evaluationPlan.setId(wstcCourseModel.getEvaluationPlanId());
				addTransferCreditDetails.setEvaluationPlan(evaluationPlan);
			}

			if (wstcCourseModel.getCreditTypeId() != null) {
				DropDown creditType = new DropDown();
				creditType.setId(wstcCourseModel.getCreditTypeId());
				addTransferCreditDetails.setCreditType(creditType);
			} else {
				addTransferCreditDetails.setCreditType(null);
			}
			addTransferCreditDetails.setExternalCourseCode(wstcCourseModel.getExternalCourseCode());
			addTransferCreditDetails.setExternalCourseName(wstcCourseModel.getExternalCourseName());
			if (wstcCourseModel.getExternalCoursePeriodId() != null) {
				ProgramBatchPeriodConfiguration exPeriod = new ProgramBatchPeriodConfiguration();
				exPeriod.setId(wstcCourseModel.getExternalCoursePeriodId());
				addTransferCreditDetails.setExternalCoursePeriod(exPeriod);
			} else {
				addTransferCreditDetails.setExternalCoursePeriod(null);
			}
			addTransferCreditDetails.setExternalCourseInstitute(wstcCourseModel.getExternalCourseInstitute());
			addTransferCreditDetails.setExternalCourseGrade(wstcCourseModel.getExternalCourseGrade());
			addTransferCreditDetails.setExternalCourseMarks(wstcCourseModel.getExternalCourseMarks());
			addTransferCreditDetails.setCompletionDate(wstcCourseModel.getCompletionDate());
			if (plan != null && "G".equalsIgnoreCase(plan.getCourse().getCourseMarksGrades()) && Boolean.TRUE.equals(plan.getMarksAndGradeSubmission())) {
				addTransferCreditDetails.setCreditGrade(wstcCourseModel.getMarksObtained());
				addTransferCreditDetails.setCreditMarks(wstcCourseModel.getCreditMarks());
			}
			if (addTransferCreditDetails.getId() != null) {
				addTransferCreditDetailsService.update(addTransferCreditDetails);
			} else {
				addTransferCreditDetailsService.create(addTransferCreditDetails);
			}
			//Save Transfer  Credits Details End
		}

		List<ExaminationResult> resultToUpdate = studentCourseEnrollmentService.saveStudentForTransferCredits(studentCourseEnrollments, evalPlanId, gradePointSCE, null);
		if (resultToUpdate != null) {
			examinationResultService.saveTransferMarkentryMapping(resultToUpdate);
		}
		return "SUCCESS";
	}

	@POST
	@Path("/generateCourseRosterReports")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateCourseRosterReports(@FormParam("exportDocumentData") String tabulationRegisterParams) throws JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(tabulationRegisterParams, ExportDocumentData.class);
		byte[] pdfFile = studentCourseEnrollmentService.generateCourseRosterReports(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/generateProofOfRegistrationReports")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateProofOfTrgistartionReports(@FormParam("exportDocumentData") String tabulationRegisterParams) throws
		JsonParseException, JsonMappingException, IOException {
		ObjectMapper mapper = new ObjectMapper();
		ExportDocumentData exportDocumentData = mapper.readValue(tabulationRegisterParams, ExportDocumentData.class);
		byte[] pdfFile = studentCourseEnrollmentService.generateProofOfRegistrationReports(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_" + exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/**
	 * Builds the course list a student can register for. Only a null or "Normal" enrollment type
	 * produces courses; any other type returns an empty list, never null.
	 */
	private List<WSCourseForStudentEnrollment> findAllCoursesForStudent(Long academicTermId, Long programId, Long batchId,
			List<Long> periodIds, Long sectionId, Long admissionId,
			String enrollmentType, Boolean whetherSave,
			List<WSCourseForStudentEnrollment> userSelectionList, Long studentId,
			Long portalId, Boolean allowBacklogCourses, Boolean allowRepeatCourses, Boolean notCalledAdditionField) {
		// A null flag is treated as false.
		if(notCalledAdditionField == null) {
			notCalledAdditionField = false;
		}
		List<WSCourseForStudentEnrollment> allCourses = new ArrayList<>();
		if (enrollmentType == null || enrollmentType.equalsIgnoreCase("Normal")) {
			// Portal id 3 alone fills and passes the period cache, and it forces
			// notCalledAdditionField to true whatever the caller sent.
			if (portalId != null && portalId.longValue() == 3l) {
				notCalledAdditionField = true;
				// Cache the optional and mandatory course lists of each period not yet seen
				for (Long id : periodIds) {
					// Only periods missing from the cache are queried, each with two calls:
					// optional (true) and mandatory (false).
					if (!periodWhetherOptionalMap.containsKey(id)) {
						List<Long> pIds = new ArrayList<>();
						pIds.add(id);
						List<Map> optionalCourseList = programBatchCourseParamameterService.findAllCoursesForRegistrationOptionalMandatory(batchId,pIds,sectionId,true);
						List<Map> mandatoryCourseList = programBatchCourseParamameterService.findAllCoursesForRegistrationOptionalMandatory(batchId,pIds,sectionId,false);

						Map<Boolean,List<Map>> map = new HashMap<>();
						map.put(Boolean.TRUE, optionalCourseList);
						map.put(Boolean.FALSE, mandatoryCourseList);

						periodWhetherOptionalMap.put(id, map);
					}
				}
				List<Map> mapList = programBatchCourseParamameterService.findAllCoursesForRegistration(batchId, periodIds, sectionId, admissionId, null, whetherSave,userSelectionList,null,studentId,periodWhetherOptionalMap,notCalledAdditionField,null);
				// Backlog courses are added after the regular ones: the batch backlog query with
				// the repeat flag false, then backlog courses of a transferred student.
				if(allowBacklogCourses != null && allowBacklogCourses) {
					mapList.addAll(programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,programId, batchId, periodIds, sectionId, admissionId, null, whetherSave,null,null,false,null,null));
					mapList.addAll(programBatchCourseParamameterService.findAlllBacklogCoursesByStudentIdForTransfered(studentId, programId, batchId, periodIds, sectionId, null, admissionId, allowRepeatCourses, null, academicTermId));
				}
				// Repeat courses use the same backlog query with the flag true. When both flags
				// are set, both sets are appended; nothing here removes duplicates.
				if(allowRepeatCourses != null && allowRepeatCourses) {
					mapList.addAll(programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,programId, batchId, periodIds, sectionId, admissionId, null, whetherSave,null,null,true,null,null));

				}
				// Every gathered row, backlog or repeat included, is converted as "Normal"; a null
				// result adds nothing.
				List<WSCourseForStudentEnrollment> normalCourses = process(mapList, "Normal");
				if (normalCourses != null) {
					allCourses.addAll(normalCourses);
				}
				
			} else {
				List<Map> mapList = programBatchCourseParamameterService.findAllCoursesForRegistration(batchId, periodIds, sectionId, admissionId, null, whetherSave,userSelectionList,null,studentId,null,notCalledAdditionField,null);
				if(allowBacklogCourses != null && allowBacklogCourses) {
					mapList.addAll(programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,programId, batchId, periodIds, sectionId, admissionId, null, whetherSave,null,null,false,null,null));
					mapList.addAll(programBatchCourseParamameterService.findAlllBacklogCoursesByStudentIdForTransfered(studentId, programId, batchId, periodIds, sectionId, null, admissionId, allowRepeatCourses, null, academicTermId));
				}
				if(allowRepeatCourses != null && allowRepeatCourses) {
					mapList.addAll(programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId,programId, batchId, periodIds, sectionId, admissionId, null, whetherSave,null,null,true,null,null));

				}
				List<WSCourseForStudentEnrollment> normalCourses = process(mapList, "Normal");
				if (normalCourses != null) {
					allCourses.addAll(normalCourses);
				}
			}
		}
		return allCourses;
	}

	/**
	 * Malformed JSON throws before the try block and reaches the caller. Any failure inside the
	 * service is only logged, and the method then returns null instead of a response.
	 */
	@POST
	@Path("/exportStudentCourseEnrollmentReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportStudentCourseEnrollmentReport(
			@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(
				exportDocumentDataString, ExportDocumentData.class);
		try {
			return studentCourseEnrollmentService
					.generateCourseEnrollmentPdfReport(exportDocumentData);
		} catch (Exception e) {
			ENROLLLOGGER.error(e);
		}
		return null;
	}

	@GET
	@Path("/findTransferCreditOfStudentCourse")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTCCourseStudentModel> findTransferCreditOfStudentCourse(
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// The criteria carry sort, page and limit, so the list below holds one page only.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(
				sort, page, limit);

		List<Long> academyLocationIds = new ArrayList<>();
		// A null or empty location string leaves the list empty.
		if (academyLocationId != null && !academyLocationId.isEmpty())
		{
			academyLocationIds = Arrays.asList(DAOUtil
				.toLongArray(academyLocationId));
		}

		List<TCCourseStudentModel> studentCourse = studentCourseEnrollmentService
				.findTotalTransferCreditStudentWise(academyLocationIds,
						programId, batchId, periodId, programGroupId,
						programCategoryId, admissionId, dataListCriteria,
						true, true);
		List<WSTCCourseStudentModel> reports = studentCourse.stream()
				.map(data -> mapper.map(data, WSTCCourseStudentModel.class))
				.collect(Collectors.toList());
		// The count is taken with null criteria, so it covers all matching rows, not just the
		// current page.
		Long totalCount = studentCourseEnrollmentService
				.findTotalTransferCreditStudentWiseTotalCount(
						academyLocationIds, programId, batchId, periodId,
						programGroupId, programCategoryId,
						admissionId,null,true, true);
		
	

		return new GridData<WSTCCourseStudentModel>(page, totalCount, reports,limit);
	}

	@GET
	@Path("/showCourseAndCreditByTransferCreditOfStudent")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTCCourseStudentModel> showCourseAndCreditByTransferCreditOfStudent(
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(
				sort, page, limit);

		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationId != null) {
			academyLocationIdList.add(academyLocationId);
		}
		List<TCCourseStudentModel> studentCourse = studentCourseEnrollmentService
				.findCourseTransferCredit(academyLocationIdList, admissionId,
						courseVariantId, sectionId, true, true, dataListCriteria);

		List<WSTCCourseStudentModel> reports = new ArrayList<WSTCCourseStudentModel>(
				studentCourse.size());
		for (TCCourseStudentModel data : studentCourse) {
			reports.add(mapper.map(data, WSTCCourseStudentModel.class));
		}

		// The total is found by running the same query again without criteria and counting the
		// returned rows; the whole result is loaded to get the size.
		Long totalCount = (long) studentCourseEnrollmentService
				.findCourseTransferCredit(academyLocationIdList, admissionId,
						courseVariantId, sectionId, true, true, null).size();

		return new GridData<WSTCCourseStudentModel>(page, totalCount, reports,limit);
	}

	/**
	 * The "id" query parameter carries the admission id.
	 */
	@DELETE
	@Path("/deleteTransferCredit")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Object deleteTransferCredit(@QueryParam("id") Long admissionId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("sectionId") Long sectionId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("isSingleRecord") Boolean isSingleRecord) {
		try {
			List<Long> academyLocationIdList = new ArrayList<>();
			if (academyLocationId != null) {
				academyLocationIdList.add(academyLocationId);
			}

			// Single-record mode needs a positive admission id and isSingleRecord true, and
			// removes transfer credit for the given courseId only. Each enrollment row is deleted
			// first, then its marksheet entries, then its transfer credit details, then the batch
			// course details and the matching online enrollment.
			if (admissionId != null && admissionId > 0l && isSingleRecord != null && isSingleRecord) {
				// Delete from StudentCourseEnrollment

				List<TCCourseStudentModel> studentCourse = studentCourseEnrollmentService
						.findTransferCreditByAdmissionAndCourseIdFromSCE(admissionId, courseId);

				if (studentCourse != null && !studentCourse.isEmpty()) {
					for (TCCourseStudentModel studentCourseEnrollment : studentCourse) {
						studentCourseEnrollmentService.delete(studentCourseEnrollment.getId());

						markSheetService.deleteTransferCreditStudent(
								studentCourseEnrollment.getCourseVariantId(),
								studentCourseEnrollment.getCourseCount(),
								admissionId, evaluationPlanId,
								studentCourseEnrollment.getCourseId(),
								studentCourseEnrollment.getPeriodId());

						AddTransferCreditDetails addTransferCreditDetails = addTransferCreditDetailsService
								.findByAdmissionIdAndCourseId(admissionId, studentCourseEnrollment.getCourseId());
						if (addTransferCreditDetails != null) {
							addTransferCreditDetailsService.delete(addTransferCreditDetails.getId());
						}
					}
				}

				// Delete from Program Batch Course Details
				List<TCCourseStudentModel> progBatchCourseDetails = programBatchCourseDetailsService
						.findTransferCreditByAdmissionAndCourseIdFromPBCD(admissionId,
								courseId);

				if (progBatchCourseDetails != null && !progBatchCourseDetails.isEmpty()) {
					for (TCCourseStudentModel progBatchCourseDetail : progBatchCourseDetails) {
						programBatchCourseDetailsService.delete(progBatchCourseDetail.getId());
					}
				} 
				
				OnlineCourseEnrollment onlineCourseEnrollmentForDelete =  onlineCourseEnrollmentService.findOnlineCourseEnrollmentForDelete(admissionId, courseId, periodId, evaluationPlanId);
				if(onlineCourseEnrollmentForDelete != null) {
					onlineCourseEnrollmentService.delete(onlineCourseEnrollmentForDelete);
				}
			} else if (admissionId != null && admissionId > 0l) {
				// Delete from StudentCourseEnrollment
				List<TCCourseStudentModel> studentCourse = studentCourseEnrollmentService
						.findCourseTransferCredit(academyLocationIdList,
								admissionId, null, null, true, true, null);

				if (studentCourse != null && !studentCourse.isEmpty()) {
					for (TCCourseStudentModel studentCourseEnrollment : studentCourse) {
						studentCourseEnrollmentService.delete(studentCourseEnrollment.getId());

						markSheetService.deleteTransferCreditStudent(
								studentCourseEnrollment.getCourseVariantId(),
								sectionId, admissionId, evaluationPlanId,
								studentCourseEnrollment.getCourseId(),
								studentCourseEnrollment.getPeriodId());

						AddTransferCreditDetails addTransferCreditDetails = addTransferCreditDetailsService
								.findByAdmissionIdAndCourseId(admissionId, studentCourseEnrollment.getCourseId());
						if (addTransferCreditDetails != null) {
							addTransferCreditDetailsService.delete(addTransferCreditDetails.getId());
						}
					}
				}

				// Delete from Program Batch Course Details
				List<TCCourseStudentModel> progBatchCourseDetails = programBatchCourseDetailsService
						.findTransferCreditInProgBatchCourseDetail(academyLocationIdList, admissionId,
								null, null, true, true, null);

				if (progBatchCourseDetails != null && !progBatchCourseDetails.isEmpty()) {
					for (TCCourseStudentModel progBatchCourseDetail : progBatchCourseDetails) {
						programBatchCourseDetailsService.delete(progBatchCourseDetail.getId());
					}
				} 
				
				// All online enrollments of the admission are removed, not just those of one
				// course.
				List<OnlineCourseEnrollment> list = onlineCourseEnrollmentService.findOnlineCourseEnrollmentForDelete(admissionId);
				if(list != null && !list.isEmpty()) {
					for (OnlineCourseEnrollment onlineCourseEnrollment : list) {
						onlineCourseEnrollmentService.delete(onlineCourseEnrollment);
					}
				}
			}

			// The admission id is returned even when nothing matched, and also when the id is null
			// or not positive, in which case nothing is deleted.
			return admissionId;
		} catch (Exception exception) {
			// Any exception, whatever its cause, is reported as this one string; deletions that
			// ran before it are not undone by this method.
			return "DEPENDENT_RECORD_EXISTS";
		}
	}

/**
 * REST resource that builds the course-enrollment view of a student's period: registration window,
 * credit and course limits, finance hold and previously opted courses.
 */

	/**
	 * Builds the future period enrollment details for a student, including
	 * registration windows, credit limits and opted course data.
	 */
	@GET
	@Path("/findFuturePeriodDetails")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentCourseEnrollmentPeriodDetails findFuturePeriodDetails(@QueryParam("admissionId") Long admissionId,
			@QueryParam("batchId") Long batchId, @QueryParam("programId") Long programId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("studentId") Long studentId) {

		boolean t = true;

		boolean f = false;

		List<Map> maps = studentCourseEnrollmentService.findFuturePeriodDetails(admissionId, batchId, programId,
				periodId);

		Integer periodSequence = null;
		if (maps != null && !maps.isEmpty()) {

			Map data = maps.get(0);

			periodSequence = (Integer) data.get("periodSequence");
		}

		FinanceHoldStatus financeHoldStatus = studentFinanceHoldService
				.checkFinacenHoldStatusByAdmissionId(admissionId);

		WSStudentCourseEnrollmentPeriodDetails wsStudentCourseEnrollmentPeriodDetails = null;

		Long registrationTermSetupDetailId = (Long) maps.get(0).get("registrationTermSetupDetailId");

		Boolean registrationProcessReq = (Boolean) maps.get(0).get("registrationProcessReq");

		RegistrationTermSetupDetail registrationTermSetupDetail = null;

		Set<TermwiseCourseRegistration> termWiseCourseRegistrations = null;
		Boolean isCourseRegistrationActive = f;
		String registrationTerm = "";
		String termEndDate = "";
		Date latestEndDate = null;
		String latestRegistrationTerm = "";
		String latestTermEndDate = "";

		String latestTermStartDate = "";

		Boolean allowAdd = f;

		Boolean allowDrop = f;

		// Starts true, so a student with no term setup is treated as not started by the flags
		// below; those flags are applied only when a setup id exists.
		Boolean isRegistrationNotStarted = true;

		Date latestStartDate = null;

		if (registrationTermSetupDetailId != null) {
			registrationTermSetupDetail = registrationTermSetupDetailService.findById(registrationTermSetupDetailId);

			termWiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();

			// Walks the term windows and stops at the first one that is open now. Otherwise it
			// remembers the upcoming window with the earliest start, or else the closed window
			// with the latest end. After the loop, isRegistrationNotStarted holds the value for
			// the last window examined.
			for (TermwiseCourseRegistration termwiseCourseRegistration : termWiseCourseRegistrations) {

				Date today = new Date();

				// Add and drop flags are taken from any window with both dates set. Later branches
				// overwrite them with the flags of the chosen window.
				if (termwiseCourseRegistration.getStudentStartDateTime() != null
						&& termwiseCourseRegistration.getStudentEndDateTime() != null) {

					// Both bounds are exclusive: at exactly the start or end instant the window
					// counts as not active.
					isCourseRegistrationActive = (today.after(termwiseCourseRegistration.getStudentStartDateTime())
							&& today.before(termwiseCourseRegistration.getStudentEndDateTime())) ? t : f;

					allowAdd = termwiseCourseRegistration.getWhetherAllowAdd();

					allowDrop = termwiseCourseRegistration.getWhetherAllowDrop();
				}

				registrationTerm = termwiseCourseRegistration.getRegistrationTerm().getItemValue();

				DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");

				termEndDate = dateFormat.format(termwiseCourseRegistration.getStudentEndDateTime()).toString();

				if (isCourseRegistrationActive) {
					allowAdd = termwiseCourseRegistration.getWhetherAllowAdd();
					allowDrop = termwiseCourseRegistration.getWhetherAllowDrop();
					isRegistrationNotStarted = false;
					break;
				}

				// Reached only when this window is not active, so the window has either not opened
				// yet or already closed.
				isRegistrationNotStarted = today.before(termwiseCourseRegistration.getStudentStartDateTime());

				if (isRegistrationNotStarted) {
					// Skips this window if an earlier upcoming start is already stored, so the
					// earliest upcoming window wins.
					if (latestStartDate != null
							&& latestStartDate.before(termwiseCourseRegistration.getStudentStartDateTime()))
						continue;

					latestStartDate = termwiseCourseRegistration.getStudentStartDateTime();

					latestRegistrationTerm = registrationTerm;

					allowAdd = termwiseCourseRegistration.getWhetherAllowAdd();
					allowDrop = termwiseCourseRegistration.getWhetherAllowDrop();

					latestTermStartDate = dateFormat.format(termwiseCourseRegistration.getStudentStartDateTime())
							.toString();
					continue;
				}

				// Takes this closed window only if it ends later than the one stored, so the
				// latest-ending closed window wins.
				if (latestEndDate != null && latestEndDate.before(termwiseCourseRegistration.getStudentEndDateTime())) {

					latestEndDate = termwiseCourseRegistration.getStudentEndDateTime();

					latestRegistrationTerm = registrationTerm;

					latestTermEndDate = dateFormat.format(termwiseCourseRegistration.getStudentEndDateTime())
							.toString();

					allowAdd = termwiseCourseRegistration.getWhetherAllowAdd();
					allowDrop = termwiseCourseRegistration.getWhetherAllowDrop();

					continue;
				} else if (latestEndDate == null) {
					latestEndDate = termwiseCourseRegistration.getStudentEndDateTime();

					latestRegistrationTerm = registrationTerm;

					latestTermEndDate = dateFormat.format(termwiseCourseRegistration.getStudentEndDateTime())
							.toString();

					allowAdd = termwiseCourseRegistration.getWhetherAllowAdd();
					allowDrop = termwiseCourseRegistration.getWhetherAllowDrop();
				}

			}

		}

		StudentPeriodEnrollment studentPeriodEnrollment = null;

		ProgramBatchStudent programBatchStudent = null;

		// Period enrollment status is looked up only when the period requires a registration
		// process.
		if (registrationProcessReq != null && registrationProcessReq) {

			programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionIdAndPeriodId(admissionId,
					periodId);

			// A batch-student record takes precedence. The period enrollment is consulted only
			// when no such record exists and both ids are given.
			if (periodId != null && studentId != null && programBatchStudent == null) {
				studentPeriodEnrollment = studentPeriodEnrollmentService.findByPeriodIdAndStudentId(periodId, studentId);
			}

		}

		// Each row replaces the DTO held in this variable. Only the DTO built from the last row is
		// returned and receives the prerequisite and previous-period course data below.
		for (Map map : maps) {
			wsStudentCourseEnrollmentPeriodDetails = mapper.map(map,
					WSStudentCourseEnrollmentPeriodDetails.class);
			try {
				// If this formatting round trip throws NumberFormatException, the current date
				// keeps whatever the mapper set.
				wsStudentCourseEnrollmentPeriodDetails.setCurrnetDate(DateUtil.parseDate(DateUtil.formatDate(new Date())));
			} catch (NumberFormatException e) {
			}
			// A batch-student record without a promotion status is reported as "ENROLLED".
			if (programBatchStudent != null) {
				wsStudentCourseEnrollmentPeriodDetails
						.setPeriodEnrollmentStatus(programBatchStudent.getPromotionEnrollmentStatus() != null
								? programBatchStudent.getPromotionEnrollmentStatus().toString() : "ENROLLED");
			} else if (studentPeriodEnrollment != null) {
				wsStudentCourseEnrollmentPeriodDetails
						.setPeriodEnrollmentStatus(studentPeriodEnrollment.getStatus().toString());
			}

			if (registrationTermSetupDetail != null) {
				Set<TermWiseRegistrationRules> registrationRules = registrationTermSetupDetail
						.getTermWiseRegistrationRules();

				if (registrationRules != null && !registrationRules.isEmpty()) {
					for (TermWiseRegistrationRules rule : registrationRules) {

						// Only a mandatory yearly rule that has both min and max credit overrides
						// the period limits. The first such rule wins.
						if (rule.getRegistrationRule().equalsIgnoreCase("Yearly Registrations Applicable")
								&& rule.getWhetherMandatory() && rule.getMaximumCredit() != null
								&& rule.getMinimumCredit() != null) {

							wsStudentCourseEnrollmentPeriodDetails
									.setMaxCreditForRegularCourses(rule.getMaxCreditForRegularCourses() != null
											? rule.getMaxCreditForRegularCourses().intValue() : 0);

							wsStudentCourseEnrollmentPeriodDetails
									.setMaxCreditForABRCourses(rule.getMaxCreditForABRCourses() != null
											? rule.getMaxCreditForABRCourses().intValue() : 0);

							wsStudentCourseEnrollmentPeriodDetails.setPeriodMinCredits(rule.getMinimumCredit().floatValue());
							wsStudentCourseEnrollmentPeriodDetails.setPeriodMaxCredits(rule.getMaximumCredit().floatValue());
							break;
						}
					}

				}
			}

			// Missing credit limits are treated as 0 in the arithmetic below.
			float periodMinCredits = wsStudentCourseEnrollmentPeriodDetails.getPeriodMinCredits() != null
					? wsStudentCourseEnrollmentPeriodDetails.getPeriodMinCredits().floatValue() : 0;

			float periodMaxCredits = wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCredits() != null
					? wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCredits().floatValue() : 0;

			int periodMaxCourses = wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCourses() != null
					? Integer.parseInt(wsStudentCourseEnrollmentPeriodDetails.getPeriodMaxCourses()) : 0;

			// Normalises missing per-type credit caps to 0, whether or not the yearly rule above
			// set them.
			wsStudentCourseEnrollmentPeriodDetails
					.setMaxCreditForRegularCourses(wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForRegularCourses() != null
							? wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForRegularCourses().intValue() : 0);

			wsStudentCourseEnrollmentPeriodDetails
					.setMaxCreditForABRCourses(wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForABRCourses() != null
							? wsStudentCourseEnrollmentPeriodDetails.getMaxCreditForABRCourses().intValue() : 0);

			Map details = studentCourseEnrollmentService.getSelectedCoursesCreditSum(batchId, admissionId,
					Long.parseLong(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()));

			wsStudentCourseEnrollmentPeriodDetails.setCreditsEarned(Float.valueOf((String) details.get("creditsEarned")));
			wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfoptedCourses((String) details.get("totalNoOfoptedCourses"));
			wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfAuditCourses((String) details.get("totalNoOfAuditCourses"));
			wsStudentCourseEnrollmentPeriodDetails.setTotalNoOfAdditionalCourses(
					details.get("totalNoOfAdditionalCourses") != null ? details.get("totalNoOfAdditionalCourses").toString() : "0");

			float creditsEarned = wsStudentCourseEnrollmentPeriodDetails.getCreditsEarned() != null
					? wsStudentCourseEnrollmentPeriodDetails.getCreditsEarned().floatValue() : 0;

			// Remaining credit room is derived from the limits. For example, min 12, max 24 and
			// earned 9 give 3 still needed and 15 still possible. Either value goes negative when
			// earned exceeds the limit.
			wsStudentCourseEnrollmentPeriodDetails.setPeriodMinCreditsTobeEarned(periodMinCredits - creditsEarned);
			wsStudentCourseEnrollmentPeriodDetails.setPeriodMaxCreditsThatCanbeEarned(periodMaxCredits - creditsEarned);

			int totalNoOfoptedCourses = wsStudentCourseEnrollmentPeriodDetails.getTotalNoOfoptedCourses() != null
					? Integer.parseInt(wsStudentCourseEnrollmentPeriodDetails.getTotalNoOfoptedCourses()) : 0;

			// For example, a maximum of 6 courses with 4 opted gives "2". Integer.parseInt throws
			// NumberFormatException if either count is not numeric.
			wsStudentCourseEnrollmentPeriodDetails
					.setPeriodNoOfCoursesThatCanbeOpted(String.valueOf(periodMaxCourses - totalNoOfoptedCourses));

			wsStudentCourseEnrollmentPeriodDetails.setNoOfPeriodsRemaining(programBatchPeriodConfigurationService
					.findNoOfPeriodsRemaining(batchId, Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId())));
			wsStudentCourseEnrollmentPeriodDetails
					.setMinNoOfCoursesRemaining(studentCourseEnrollmentService.findMinNoOfCourseRemaining(batchId,
							Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()), admissionId));
			Float minCreditsNeededForProgram = studentCourseEnrollmentService.findMinNoOfCreditsToBeEarnedForProgram(
					batchId, Long.valueOf(wsStudentCourseEnrollmentPeriodDetails.getPeriodId()), admissionId);

			wsStudentCourseEnrollmentPeriodDetails.setMinCreditsToBeEarnedForProgram(minCreditsNeededForProgram);

			Date enrollmentStart = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionStartDate();
			Date enrollmentEnd = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionEndDate();

			Date lastEnrollmentDate = wsStudentCourseEnrollmentPeriodDetails.getEnrollmentLastDate();

			Date enrollmentStartTime = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionStartTime();
			Date enrollmentEndTime = wsStudentCourseEnrollmentPeriodDetails.getStudentCourseSelectionEndTime();

			wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(null);
			wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(null);

			Calendar cal = Calendar.getInstance();
			// Joins the date part of the selection start with the hour and minute of the separate
			// time field. For example, 10 Jan plus 09:30 gives 10 Jan 09:30. Without a time field
			// it uses midnight. Seconds and milliseconds come from the date value.
			if (enrollmentStart != null) {

				int startHours = 0;
				int startMin = 0;

				if (enrollmentStartTime != null) {
					cal.setTime(enrollmentStartTime);
					startHours = cal.get(Calendar.HOUR_OF_DAY);
					startMin = cal.get(Calendar.MINUTE);
				}

				cal.setTime(enrollmentStart);
				cal.set(Calendar.HOUR_OF_DAY, startHours);
				cal.set(Calendar.MINUTE, startMin);

				enrollmentStart = cal.getTime();

				wsStudentCourseEnrollmentPeriodDetails
						.setEnrollmentStartDateTime(OrgDateTimeUtils.getFormattedDateTime(enrollmentStart));
			}

			if (enrollmentEnd != null) {
				int endHours = 0;
				int endMin = 0;

				if (enrollmentEndTime != null) {
					cal.setTime(enrollmentEndTime);
					endHours = cal.get(Calendar.HOUR_OF_DAY);
					endMin = cal.get(Calendar.MINUTE);
				}

				cal.setTime(enrollmentEnd);
				cal.set(Calendar.HOUR_OF_DAY, endHours);
				cal.set(Calendar.MINUTE, endMin);

				enrollmentEnd = cal.getTime();

				wsStudentCourseEnrollmentPeriodDetails
						.setEnrollmentEndDateTime(OrgDateTimeUtils.getFormattedDateTime(enrollmentEnd));
			}

			// The last enrollment date defaults to 23:59 so that it covers the whole day, unless
			// an end time is given.
			if (lastEnrollmentDate != null) {
				int endHours = 23;
				int endMin = 59;

				if (enrollmentEndTime != null) {
					cal.setTime(enrollmentEndTime);
					endHours = cal.get(Calendar.HOUR_OF_DAY);
					endMin = cal.get(Calendar.MINUTE);
				}

				cal.setTime(lastEnrollmentDate);
				cal.set(Calendar.HOUR_OF_DAY, endHours);
				cal.set(Calendar.MINUTE, endMin);

				lastEnrollmentDate = cal.getTime();
			}

			// Recreated because cal was moved onto the enrollment dates above; the checks below
			// need the current instant.
			cal = Calendar.getInstance();

			// Registration counts as ended when the selection end or the last enrollment date has
			// passed. If only the last date exists, it is shown as the end date-time.
			if ((enrollmentEnd != null && enrollmentEnd.before(cal.getTime()))
					|| ((wsStudentCourseEnrollmentPeriodDetails.getEnrollmentLastDate() != null
							&& lastEnrollmentDate.before(cal.getTime())))) {
				if (enrollmentEnd == null) {
					wsStudentCourseEnrollmentPeriodDetails
							.setEnrollmentEndDateTime(OrgDateTimeUtils.getFormattedDateTime(lastEnrollmentDate));
				}
				wsStudentCourseEnrollmentPeriodDetails.setRegistrationEnd(true);
			}

			// Seconds until the window closes. The value is negative once it has closed.
			if (enrollmentEnd != null) {
				Date endDate = new Date();
				wsStudentCourseEnrollmentPeriodDetails.setSeconds((enrollmentEnd.getTime() - endDate.getTime()) / 1000);
			}

			// If the window has not opened yet, seconds is replaced with the time left until it
			// opens.
			if (enrollmentStart != null && enrollmentStart.after(cal.getTime())) {
				Date currentDate = new Date();
				wsStudentCourseEnrollmentPeriodDetails
						.setSeconds((enrollmentStart.getTime() - currentDate.getTime()) / 1000);
				wsStudentCourseEnrollmentPeriodDetails.setRegistrationStart(true);
			}

			// Only a status whose code name is "ACTIVE" is passed through; every other status,
			// including null, is reported as INACTIVE.
			if (financeHoldStatus != null && financeHoldStatus.toCodeName().equals("ACTIVE")) {
				wsStudentCourseEnrollmentPeriodDetails.setFinanceHoldStatus(financeHoldStatus.toString());
			} else {
				wsStudentCourseEnrollmentPeriodDetails.setFinanceHoldStatus(FinanceHoldStatus.INACTIVE.toString());
			}

			// When a term setup exists, its window flags replace the date-based registrationStart
			// and registrationEnd computed above. A window that has not started yet reports both
			// flags as false.
			if (registrationTermSetupDetailId != null) {

				wsStudentCourseEnrollmentPeriodDetails
						.setRegistrationStart(isRegistrationNotStarted ? f : isCourseRegistrationActive);

				wsStudentCourseEnrollmentPeriodDetails
						.setRegistrationEnd(isRegistrationNotStarted ? f : (!isCourseRegistrationActive));

				wsStudentCourseEnrollmentPeriodDetails.setWhetherAllowAdd(allowAdd);
				wsStudentCourseEnrollmentPeriodDetails.setWhetherAllowDrop(allowDrop);

				if (isRegistrationNotStarted) {
					wsStudentCourseEnrollmentPeriodDetails.setRegistrationTerm(latestRegistrationTerm);

					wsStudentCourseEnrollmentPeriodDetails.setEnrollmentStartDateTime(latestTermStartDate);
				} else if (isCourseRegistrationActive) {
					wsStudentCourseEnrollmentPeriodDetails.setEnrollmentEndDateTime(termEndDate);
					wsStudentCourseEnrollmentPeriodDetails.setRegistrationTerm(registrationTerm);
				} else {
					wsStudentCourseEnrollmentPeriodDetails.setRegistrationTerm(latestRegistrationTerm);
					wsStudentCourseEnrollmentPeriodDetails.setEnrollmentEndDateTime(latestTermEndDate);
				}

			}

		}

		if (registrationTermSetupDetail != null) {
			Set<TermWiseRegistrationRules> registrationRules = registrationTermSetupDetail
					.getTermWiseRegistrationRules();

			if (registrationRules != null && !registrationRules.isEmpty()) {
				for (TermWiseRegistrationRules rule : registrationRules) {

					// The opted-course marks are loaded only for a mandatory "Pre-Requisite" rule,
					// matched ignoring case.
					if (rule.getRegistrationRule().equalsIgnoreCase("Pre-Requisite") && rule.getWhetherMandatory()) {

						List<Map> listOfOptedCourse = studentCourseEnrollmentService
								.findAllOptedCourseForPreRequisites(admissionId, batchId, false,studentId);

						if (listOfOptedCourse != null && !listOfOptedCourse.isEmpty()) {

							// Only courses of type "M" are kept, keyed by course code.
							// Collectors.toMap throws IllegalStateException if two such courses
							// share a code. Double marks become strings, String marks are kept as
							// they are, and any other or missing value becomes "".
							Map<String, String> optedCourseAndMarksMap = listOfOptedCourse.stream()
									.filter(optedCourse -> optedCourse != null
											&& "M".equals(optedCourse.get("courseType")))
									.collect(Collectors.toMap(map1 -> {
										if (map1 != null) {
											Object courseCode = map1.get("courseCode");
											return courseCode != null ? courseCode.toString() : null;
										}
										;
										return "";
									}, map1 -> {
										if (map1 != null) {
											Object effectiveMarks = map1.get("effectiveMarks");
											if (effectiveMarks != null) {
												if (effectiveMarks instanceof Double) {
													return Double.toString((Double) effectiveMarks);
												} else if (effectiveMarks instanceof String) {
													return (String) effectiveMarks;
												}
											}
										}
										return "";
									}));

							// The map is set only when non-empty, so otherwise the field keeps its
							// mapped value.
							if (optedCourseAndMarksMap != null && !optedCourseAndMarksMap.isEmpty()) {
								wsStudentCourseEnrollmentPeriodDetails.setOptedCourseAndMarksMap(optedCourseAndMarksMap);
							}
						}

					}
				}
			}
		}

		List<Long> periodIds = programBatchPeriodConfigurationService
				.findFuturePeriodByCurrentBatchPeriodId(batchId, periodId, periodSequence);

		List<EnrollCompleteCourseModel> listOfPreviousSemOptedCourse = studentCourseEnrollmentService
				.findAllOptedCourseExceptCurrentPeriod(admissionId, batchId, f, periodIds,studentId);

		List<String> previousSemOptedCourses = listOfPreviousSemOptedCourse.stream()
				.map(model -> model.getCourseCode()).collect(Collectors.toList());

		// Set only when at least one course code was found; otherwise the mapped value stays.
		if (previousSemOptedCourses != null && !previousSemOptedCourses.isEmpty()) {
			wsStudentCourseEnrollmentPeriodDetails.setListOfPreviousSemOptedCourse(previousSemOptedCourses);
		}

		return wsStudentCourseEnrollmentPeriodDetails;

	}

/**
 * Student course enrollment endpoints: report listing and export, conflict
 * lookup, and building course and variant models for course registration.
 */

    /**
     * Returns one page of the enrollment report, filtered by the location, program, batch and
     * period id lists plus the scalar filters.
     */
    @GET
    @Path("/findAllStudentCourseEnrollmentReport")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentCourseEnrollmentReportModel> findAllStudentCourseEnrollmentReport(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("programGroupId") Long programGroupId,
            @QueryParam("intakeYearId") Long intakeYearId,
            @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("programIds") String programIds,
            @QueryParam("batchIds") String batchIds,
            @QueryParam("periodIds") String periodIds,
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("activeStatus") Boolean activeStatus,
            @QueryParam("enrollmentStatus") String enrollmentStatus){
        // Sort, page and limit are bundled here so that only the page query is paged, not the
        // count.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<Long> academyLocationIdList = new ArrayList<Long>();
        // An absent or empty id string leaves an empty list and skips parsing. The same rule
        // applies to the program, batch and period ids below.
        if(academyLocationIds!=null && !(academyLocationIds.equalsIgnoreCase(""))){
            // Arrays.asList returns a fixed-size list, so the service must not add to or remove
            // from it.
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(academyLocationIds));
        }
        List<Long> programIdList = new ArrayList<Long>();
        if(programIds!=null && !(programIds.equalsIgnoreCase(""))){
            programIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds));
        }

        List<Long> batchIdList = new ArrayList<Long>();
        if(batchIds!=null && !(batchIds.equalsIgnoreCase(""))){
            batchIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(batchIds));
        }

        List<Long> periodIdList = new ArrayList<Long>();
        if(periodIds!=null && !(periodIds.equalsIgnoreCase(""))){
            periodIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(periodIds));
        }

        List<StudentCourseEnrollmentReportModel> courseEnrollmentList = studentCourseEnrollmentService.getStudentCourseEnrollmentReportList(academyLocationIdList,
                programIdList,batchIdList,periodIdList,programGroupId,intakeYearId,academicTermId,dataListCriteria,admissionId,activeStatus,enrollmentStatus);

        // The list is sized to the result so the one-to-one mapping loop below never has to grow
        // it.
        List<WSStudentCourseEnrollmentReportModel> wscourseEnrollmentList = new ArrayList<WSStudentCourseEnrollmentReportModel>(courseEnrollmentList.size());
        for(StudentCourseEnrollmentReportModel studentCourseEnrollmentReportModel:courseEnrollmentList){
            wscourseEnrollmentList.add(mapper.map(studentCourseEnrollmentReportModel,WSStudentCourseEnrollmentReportModel.class));
        }
        // The count is made with no criteria, so paging and sorting do not limit the total
        // reported to the grid.
        Long totalCount =  studentCourseEnrollmentService.getStudentCourseEnrollmentReportListCount(academyLocationIdList,programIdList,batchIdList,periodIdList,programGroupId,intakeYearId,academicTermId,null,admissionId,activeStatus,enrollmentStatus);
        // The grid keeps the requested page and limit along with the full match count.
        return new GridData<WSStudentCourseEnrollmentReportModel>(page, totalCount, wscourseEnrollmentList, limit);
    }

    /**
     * Builds the enrollment report file from the export settings posted in the
     * "exportDocumentData" form field.
     */
    @POST
    @Path("/generateStudentCourseEnrollmentReports")
    @Produces("application/pdf")
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateStudentCourseEnrollmentReports(@FormParam("exportDocumentData") String tabulationRegisterParams) throws JsonParseException, JsonMappingException, IOException {
        // Malformed JSON in the form field fails here, and the declared Jackson exceptions
        // propagate to the caller.
        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams, ExportDocumentData.class);
        byte[] xcelFile = studentCourseEnrollmentService.generateStudentCourseEnrollmentReports(exportDocumentData);
        Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
        // The file name joins user id, report title and the current time in milliseconds, so
        // repeated exports by the same user get distinct names.
        String filename = "attachment; filename=" + exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle()+"_"+new Date().getTime()+".xls";
        responseBuilder.header("Content-Disposition",filename);
        return responseBuilder.build();
    }

    /**
     * Returns timetable conflicts for a student in a period, grouped under Long keys as the
     * service returns them.
     */
    @GET
    @Path("/getConflictVariantList")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Map<Long,List<WSTimeTableConflict>> getConflictVariantList(@QueryParam("periodId") Long periodId,
                                                                      @QueryParam("admissionId")  Long admissionId){
        return studentCourseEnrollmentService.getConflictVariantList(periodId,admissionId);
    }

    /**
     * Lists the courses and variants a student can register for in the given batch, section and
     * periods. Errors come back as a single row carrying only a message.
     */
    @GET
    @Path("/getCoursesForBiding")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseForCourseRegistration> getCoursesForBiding(@ApiParam("batchId") @QueryParam("batchId") Long batchId,
                                            @ApiParam("sectionId") @QueryParam("sectionId") Long sectionId,
                                            @ApiParam("admissionId") @QueryParam("admissionId") Long admissionId,
                                            @ApiParam("periodIds") @QueryParam("periodIds") String periods){

        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);

        FinanceHoldStatus financeHoldStatus = studentFinanceHoldService.checkFinacenHoldStatusByAdmissionId(admissionId);
        // An active finance hold stops the lookup before any courses are fetched. The caller gets
        // one row whose only content is the "FINANCE_HOLD" error message, with page, total and
        // limit all 0.
        if(financeHoldStatus!=null && financeHoldStatus.equals(FinanceHoldStatus.ACTIVE)){
            List<WSCourseForCourseRegistration> allCourses = new ArrayList<WSCourseForCourseRegistration>();
            WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
            errorMsgModel.setErrorMsg("FINANCE_HOLD");
            allCourses.add(errorMsgModel);
            return new GridData<WSCourseForCourseRegistration>(0l, 0l, allCourses, 0);

        }

        List<Map> mapList = programBatchCourseParamameterService.getCoursesForBiding(batchId,periodIds,sectionId,admissionId);
        // The service reports failure as an "Error" key in its first row, and only that row is
        // checked. Its message is passed back as a single row, in the same shape as the finance
        // hold reply.
        if(!mapList.isEmpty() && (mapList.get(0).get("Error") != null)) {
            List<WSCourseForCourseRegistration> allCourses = new ArrayList<WSCourseForCourseRegistration>();
            WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
            errorMsgModel.setErrorMsg((String) mapList.get(0).get("Error"));
            allCourses.add(errorMsgModel);
            return new GridData<WSCourseForCourseRegistration>(0l, 0l, allCourses, 0);
        }
        // Every course built here is marked as a "Normal" enrollment.
        List<WSCourseForCourseRegistration> normalCourses = prepareModel(mapList,"Normal");
        return new GridData<WSCourseForCourseRegistration>(0l, 0l, normalCourses, 0);
    }

    /**
     * Builds course registration models from flat service rows, where each row is one course,
     * variant and faculty combination. A null or empty input gives an empty list.
     */
    private List<WSCourseForCourseRegistration> prepareModel(List<Map> mapList,String enrollmentType){
        if(mapList == null || mapList.size() == 0){
            return new ArrayList<WSCourseForCourseRegistration>();
        }
        boolean defaultExempted = false;
        List<WSCourseForCourseRegistration> courseForStudentEnrollments = new ArrayList<WSCourseForCourseRegistration>(mapList.size());
        Map<Long,WSCourseForCourseRegistration> courseMap = new HashMap<>();
        Map<Long,WSVariantForStudentEnrollment> courseVariantMap = new HashMap<>();
        WSCourseForCourseRegistration wsCourseForStudentEnrollment = null;
        WSVariantForStudentEnrollment wsVariantForStudentEnrollment = null;
        List<WSVariantForStudentEnrollment> variantList = null;
        Set<Long> courseVariantIds = new HashSet<>();
        // if the course is already present, a known variant only gets the faculty name appended;
        // if the course variant is not present then it is added.
        for(Map map:mapList){
            Long courseId =(Long) map.get("courseId");
            Long parentCourseId =(Long)map.get("parentCourseId");
            String courseCode = (String) map.get("courseCode");
            String courseName = (String) map.get("courseName");
            Boolean whetherPassed = (Boolean) map.get("whetherPassed");
            // A null pass flag counts as not passed, so the course model always holds a non-null
            // value.
            if(whetherPassed==null){
                whetherPassed=false;
            }
            // A child course is folded into its parent, so its rows share the parent's entry and
            // show the parent's code and name in place of its own.
            if(parentCourseId!=null){
                courseId=parentCourseId;
                courseCode = (String) map.get("parentCourseCode");
                courseName = (String) map.get("parentCourseName");
            }
            // Each new course is put in the map and the result list once, which keeps the list in
            // the order courses first appear in the rows.
            wsCourseForStudentEnrollment = courseMap.get(courseId);
            if(wsCourseForStudentEnrollment==null){
                wsCourseForStudentEnrollment = new WSCourseForCourseRegistration();
                List<String> list = new ArrayList<String>();
                List<String> obtaiNotObtainList = new ArrayList<String>();
                courseMap.put(courseId,wsCourseForStudentEnrollment);
                wsCourseForStudentEnrollment.setEnrollmentType(enrollmentType);
                wsCourseForStudentEnrollment.setCourseCode(courseCode);
                wsCourseForStudentEnrollment.setCourseId(courseId);
                wsCourseForStudentEnrollment.setCourseName(courseName);
                wsCourseForStudentEnrollment.setCannotOptCourse((Boolean) map.get("cannotOptCourse"));
                wsCourseForStudentEnrollment.setObtaiNotObtainCourse((Boolean) map.get("obtaiNotObtainCourse"));
                // The dependent and obtain/not-obtain labels are built only from the first row of
                // a course; later rows for the same course never add to these lists.
                String label = (String) map.get("dependentCourseCode")+"/"+(String) map.get("dependentCourseName");
                list.add(label);
                label = (String) map.get("obtaiNotObtainSubjectCode")+"/"+(String) map.get("obtaiNotObtainSubjectName");
                obtaiNotObtainList.add(label);
                wsCourseForStudentEnrollment.setDependentCourseList(list);
                wsCourseForStudentEnrollment.setObtaiNotObtainSubjectList(obtaiNotObtainList);
                wsCourseForStudentEnrollment.setMustOptCourse((Boolean) map.get("mustOptCourse"));
                wsCourseForStudentEnrollment.setCompulsorySet((Set) map.get("compulsoryList"));
                wsCourseForStudentEnrollment.setMutualExclusionSet((Set) map.get("mutualExclusionList"));
                wsCourseForStudentEnrollment.setSectionType((String) map.get("sectionType"));
                wsCourseForStudentEnrollment.setWhetherOptional((Boolean) map.get("whetherOptional"));
                wsCourseForStudentEnrollment.setCourseGroupId((Long) map.get("courseGroupId"));
                wsCourseForStudentEnrollment.setCourseGroupName((String) map.get("courseGroupName"));
                wsCourseForStudentEnrollment.setPeriodId((Long) map.get("periodId"));
                wsCourseForStudentEnrollment.setPeriodName((String) map.get("periodName"));
                wsCourseForStudentEnrollment.setParameterizedCredits((Float) map.get("paramCourseCredits"));
                wsCourseForStudentEnrollment.setCredits((Float) map.get("courseCredits"));
                wsCourseForStudentEnrollment.setWhetherPassed(whetherPassed);
                wsCourseForStudentEnrollment.setCourseSearch(courseName);
                // A missing count or capacity becomes 0. The capacity value, when present, must be
                // an Integer or the cast throws.
                Long filledSeats = (map.get("noOfEnrolledStudents")!=null)?(Long)map.get("noOfEnrolledStudents"):0;
                int sectionMaxCapacity = (map.get("maxCapacity")!=null)?(int)map.get("maxCapacity"):0;
                variantList = new ArrayList<WSVariantForStudentEnrollment>();
                wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                courseVariantIds.add((Long) map.get("courseVariantId"));
                courseVariantMap.put((Long) map.get("courseVariantId"),wsVariantForStudentEnrollment);
                wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                // Exemption is false when the row has no value for it.
                wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? defaultExempted : (boolean) map.get("whetherCourseExempted"));
                wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                if((String) map.get("facultyName")!=null){
                    wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                    wsCourseForStudentEnrollment.setCourseSearch(wsCourseForStudentEnrollment.getCourseSearch()+"/"+(String) map.get("facultyName"));
                }
                wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                wsVariantForStudentEnrollment.setFilledSeats(filledSeats);
                wsVariantForStudentEnrollment.setMaxCapacity(sectionMaxCapacity);
                // Withdrawal defaults to allowed and is turned off only when the row carries an
                // explicit value.
                wsVariantForStudentEnrollment.setCanStudentWithdraw(true);
                if ((Boolean) map.get("canStudentWithdraw") != null){
                    wsVariantForStudentEnrollment.setCanStudentWithdraw((Boolean) map.get("canStudentWithdraw"));
                }
                // A section-level enrollment limit replaces both the capacity and the filled-seat
                // count set just above, so these two setters must stay after the defaults.
                if(map.get("maxSectionEnrollment")!=null){
                    wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxSectionEnrollment"));
                    wsVariantForStudentEnrollment.setFilledSeats((Long)map.get("filledSeats"));
                }
                wsVariantForStudentEnrollment.setParameterizedId((Long)map.get("parameterizedId"));
                wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                variantList.add(wsVariantForStudentEnrollment);
                wsCourseForStudentEnrollment.setVariantList(variantList);
                courseForStudentEnrollments.add(wsCourseForStudentEnrollment);

            }else{

                // The variant id set spans all courses, not just the current one. On a repeat
                // variant only the faculty name is added; every other field keeps the value from
                // that variant's first row. With course name "Math" and faculty rows "A" then "B",
                // courseSearch becomes "Math/A/B" and facultyName becomes "A , B".
                if(courseVariantIds.contains(map.get("courseVariantId"))){
                    wsVariantForStudentEnrollment = courseVariantMap.get(map.get("courseVariantId"));
                    wsVariantForStudentEnrollment.setFacultyName(wsVariantForStudentEnrollment.getFacultyName()+" , "+(String) map.get("facultyName"));
                    wsCourseForStudentEnrollment.setCourseSearch(wsCourseForStudentEnrollment.getCourseSearch()+"/"+(String) map.get("facultyName"));
                }else{
                    // A new variant of a known course goes into that course's existing list;
                    // setting the list again stores the same list.
                    variantList =wsCourseForStudentEnrollment.getVariantList();
                    Long filledSeats = (map.get("noOfEnrolledStudents")!=null)?(Long)map.get("noOfEnrolledStudents"):0;
                    int sectionMaxCapacity = (map.get("maxCapacity")!=null)?(int)map.get("maxCapacity"):0;
                    wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                    wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                    wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                    wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                    wsVariantForStudentEnrollment.setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                    wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                    wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                    wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                    wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                    wsVariantForStudentEnrollment.setWhetherCourseExempted(map.get("whetherCourseExempted") == null ? defaultExempted : (boolean) map.get("whetherCourseExempted"));
                    wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                    wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                    wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                    if((String) map.get("facultyName")!=null){
                        wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                        wsCourseForStudentEnrollment.setCourseSearch(wsCourseForStudentEnrollment.getCourseSearch()+"/"+(String) map.get("facultyName"));
                    }
                    wsVariantForStudentEnrollment.setFilledSeats(filledSeats);
                    wsVariantForStudentEnrollment.setMaxCapacity(sectionMaxCapacity);
                    wsVariantForStudentEnrollment.setCanStudentWithdraw((Boolean) map.get("canStudentWithdraw"));
                    if(map.get("maxSectionEnrollment")!=null){
                        wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxSectionEnrollment"));
                        wsVariantForStudentEnrollment.setFilledSeats((Long)map.get("filledSeats"));
                    }
                    wsVariantForStudentEnrollment.setParameterizedId((Long)map.get("parameterizedId"));
                    wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                    variantList.add(wsVariantForStudentEnrollment);
                    wsCourseForStudentEnrollment.setVariantList(variantList);

                }
                }
        }
        return  courseForStudentEnrollments;
    }

/**
 * REST endpoints for student course enrollments: bidding for courses, counting enrollments,
 * and listing student course enrollments for sections, assignments and payments.
 */

    @POST
    @Path("/bidForCourses")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public synchronized String bidForCourses(List<WSCourseForCourseRegistration> userSelectionList, @ApiParam(value = "batchId") @QueryParam("batchId") Long batchId,
                                             @ApiParam(value = "sectionId") @QueryParam("sectionId") Long sectionId, @ApiParam(value = "admissionId") @QueryParam("admissionId") Long admissionId,
                                             @ApiParam(value = "periodIds") @QueryParam("periodIds") String periods) {
        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);

        Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
        PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
        Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
        Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
        Calendar cal = Calendar.getInstance();
        if (enrollmentEnd != null) {
            int endHours = 0;
            int endMin = 0;
            if (enrollmentEndTime != null) {
                cal.setTime(enrollmentEndTime);
                endHours = cal.get(Calendar.HOUR_OF_DAY);
                endMin = cal.get(Calendar.MINUTE);
            }
            cal.setTime(enrollmentEnd);
            cal.set(Calendar.HOUR_OF_DAY, endHours);
            cal.set(Calendar.MINUTE, endMin);
            enrollmentEnd = cal.getTime();
            cal = Calendar.getInstance();
            cal.set(Calendar.MILLISECOND, 0);
            if (enrollmentEnd.before(cal.getTime())) {
                ENROLLLOGGER.info(new StringBuilder().append("ENROLL-RESPONSE, USERID ").append(requestUserId).append(", ADMISSIONID ").append(admissionId).append(", ")
                        .append("Registration Ended").toString());
                return "The registration has ended";
            }
        }

        final String msg = studentCourseEnrollmentService.bidForCourses(userSelectionList, batchId, periodIds.get(0), sectionId, admissionId);
        if (msg.equals("SUCCESS")) {
            String key = userSelectionList.get(0).getVariantList().get(0).getVariantId() + "-" + periodIds.get(0);
            Long eenrollCount = 0L;
            if (enrollCount.get(key) != null) {
                eenrollCount = enrollCount.get(key);
            }
            Long newCount = eenrollCount + 1;
            enrollCount.put(key, newCount);
        }

        ENROLLLOGGER.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", " + msg + " for varaint "
                + userSelectionList.get(0).getVariantList().get(0).getVariantCode());

        if (admissionId != null && "SUCCESS".equalsIgnoreCase(msg)) {
            Object[] contextData = new Object[]{admissionId};
            userTriggeredEventProcessorService.processEvent("COURSE_REGISTRATION_CONFIRMATION_PORTALS", contextData);
        }

        return msg;
    }

    @GET
    @Path("/getEnrollCourseCount")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Map<Long, Long> getEnrollCourseCount(@QueryParam("courseVariantIds") String courseVariantIds, @QueryParam("periodId") String periodId) {
        List<Long> courseVariantId = DAOUtil.StringConvertToListValues(courseVariantIds);
        Map<Long, Long> counts = new HashMap<>();
        for (Long cvId : courseVariantId) {
            String key = cvId + "-" + periodId;
            counts.put(cvId, enrollCount.get(key));
        }
        return counts;
    }

    @GET
    @Path("/getStudentsEnrolledCount")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Integer getStudentsEnrolledCount(@QueryParam("sectionId") Long sectionId, @QueryParam("attendanceDate") DateParam enrollDate,
                                            @QueryParam("courseVariantId") Long courseVariantId) {
        return studentCourseEnrollmentService.studentEnrollementCount(sectionId, courseVariantId, enrollDate.getDate());
    }

    @GET
    @Path("/getStudentInFacultyParamterCourses")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSValueNameModel> getStudentInFacultyParamterCourses(@QueryParam("academicTermId") Long academicTermId, @QueryParam("courseId") Long courseId,
                                                                     @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
                                                                     @QueryParam("periodId") Long periodId, @QueryParam("sectionId") Long sectionId, @QueryParam("facultyId") Long facultyId,
                                                                     @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("name") String name,
                                                                     @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("studentId") Long studentId,
                                                                     @QueryParam("sectionGroupId") Long sectionGroupId, @QueryParam("programCategoryId") Long programCategoryId,
                                                                     @QueryParam("intakeYearId") Long intakeYearId) {

        List<Long> academyLocationLst = new ArrayList<Long>();
        if (academyLocationId!=null) {
            academyLocationLst.add(academyLocationId);
        }else if (academyLocationIds!=null && !academyLocationIds.isEmpty()) {
            academyLocationLst = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        List<NameValueModel> studentList = studentCourseEnrollmentService.getStudentInFacultyParamterCourses(name, academyLocationLst, academicTermId, courseId, courseVariantId,
              programId, batchId, periodId, sectionId, facultyId, studentId, sectionGroupId, programCategoryId,intakeYearId);
        List<WSValueNameModel> studentData = new ArrayList<>(studentList.size());
        studentList.stream().forEach(student -> {
            WSValueNameModel nameValue = mapper.map(student, WSValueNameModel.class);
            studentData.add(nameValue);
        });
        return studentData;
    }

    @GET
    @Path("/findStudentOptedCourses")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CourseListModel> findStudentOptedCourses(@QueryParam("studentId") Long studentId) {
        return studentCourseEnrollmentService.findStudentOptedCourses(studentId);
    }

    @GET
    @Path("/findAssignmentDetailGrid")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentListForHomeWorkAssignment> findAssignmentDetailGrid(@QueryParam("courseVariantId") String courseVariantIds,
                                                                             @QueryParam("studentIds") String  studentIds) {
        Boolean duplicateRemove=false;
        if (courseVariantIds!=null && !courseVariantIds.equalsIgnoreCase("")) {
            List<Map> list = studentCourseEnrollmentService.findAssignmentDetailGrid(Arrays.asList(DAOUtil.toLongArray(courseVariantIds)));
            List<Long> addedStudentIds = new ArrayList<>();
            if (studentIds!=null && !studentIds.trim().equalsIgnoreCase("")) {
                addedStudentIds = Arrays.asList(DAOUtil.toLongArray(studentIds));
            }else {
                duplicateRemove = true;
            }
            List<WSStudentListForHomeWorkAssignment> values = new ArrayList<>(list.size());
            for (Map assignment : list) {
                if(!addedStudentIds.contains(assignment.get("admissionId"))) {
                    WSStudentListForHomeWorkAssignment studentList = new WSStudentListForHomeWorkAssignment();
                    studentList.setStudentId((long) assignment.get("studentId"));
                    studentList.setAdmissionNo((long) assignment.get("admissionId"));
                    studentList.setAdmissionCode((String) assignment.get("admissionCode"));
                    studentList.setStudentCode((String) assignment.get("studentCode"));
                    studentList.setProgramName((String) assignment.get("programName"));
                    studentList.setPeriodName((String) assignment.get("periodName"));
                    studentList.setBatchName((String) assignment.get("batchName"));
                    studentList.setUserId((long) assignment.get("studentId"));
                    studentList.setFirstName((String) assignment.get("firstName"));
                    studentList.setMiddleName((String) assignment.get("middleName"));
                    studentList.setLastName((String) assignment.get("lastName"));
                    studentList.setCourseVariantId((long) assignment.get("courseVariantId"));
                    studentList.setPeriodId((long) assignment.get("periodId"));
                    studentList.setStudentName((String) assignment.get("studentName"));
                    studentList.setIsWithDrawn((Boolean) assignment.get("whetherEnrolled"));

                    values.add(studentList);
                    if (duplicateRemove) {
                        addedStudentIds.add((Long) assignment.get("admissionId"));
                    }
                }
            }
            return values;
        }
        return new ArrayList<>();
    }

    @POST
    @Path("updateStudentCourseEnrollmentMidtermGradeMarks")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String updateStudentCourseEnrollmentMidtermGradeMarks(List<StudentCourseEnrollment> enrollments) {
        List<StudentCourseEnrollment> enrollment = new ArrayList<>(enrollments.size());
        for (StudentCourseEnrollment wsStudentCourseEnrollment : enrollment) {
            final StudentCourseEnrollment studentCourseEnrollment = mapper.map(wsStudentCourseEnrollment, StudentCourseEnrollment.class);
            enrollment.add(studentCourseEnrollment);
        }

        return studentCourseEnrollmentService.updateStudentCourseEnrollmentMidtermGradeMarks(enrollments);
    }

    @GET
    @Path("/whetherEvaluationPlanSelected")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSNameValueModel whetherEvaluationPlanSelected(@QueryParam("admissionId") Long admissionId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                          @QueryParam("batchId") Long batchId) {
        final NameValueModel entity = addTransferCreditDetailsService.whetherEvaluationPlanSelected(admissionId, evaluationPlanId, batchId);
        return mapper.map(entity, WSNameValueModel.class);
    }

    @GET
    @Path("/findStudentsByCourseVariantAndSectionId")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSCourseSectionStudentList> findStudentsByCourseVariantAndSectionId(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                                                        @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("sectionId") Long sectionId) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<StudentCourseEnrollment> courseEnrollments = studentCourseEnrollmentService.findStudentsByCourseVariantAndSectionId(dataListCriteria, courseVariantId, sectionId);
        final List<WSCourseSectionStudentList> wsList = new ArrayList<>(courseEnrollments.size());
        final Long totalCount = Long.valueOf(studentCourseEnrollmentService.findStudentsByCourseVariantAndSectionId(null, courseVariantId, sectionId).size());
        // The service actually returns projected rows (Object[]) for this query
        Iterator iterator = courseEnrollments.iterator();
        while (iterator.hasNext()) {
            Object[] row = (Object[]) iterator.next();
            WSCourseSectionStudentList sectionStudentList = new WSCourseSectionStudentList();
            sectionStudentList.setStudentName((String) row[0]);
            sectionStudentList.setAdmissionId((String) row[1]);
            sectionStudentList.setProgramCode((String) row[3]);
            sectionStudentList.setBatchName((String) row[2]);
            sectionStudentList.setCourseVariantCode((String) row[4]);
            sectionStudentList.setSectionCode((String) row[5]);
            sectionStudentList.setId((Long) row[6]);
            sectionStudentList.setStatus(!((String) row[7]).equalsIgnoreCase("Completed"));
            sectionStudentList.setEnrolledDate((Date) row[8]);
            sectionStudentList.setFirstName((String) row[9]);
            sectionStudentList.setMiddleName((String) row[10]);
            sectionStudentList.setLastName((String) row[11]);
            wsList.add(sectionStudentList);
        }
        return new GridData(page, totalCount, wsList, limit);

    }

    @GET
    @Path("/findAllStudentCourseEnrollmentWithPayment")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseEnrollWithPayment> findAllStudentCourseEnrollmentWithPayment(@QueryParam("studentId") Long studentId, @QueryParam("periodId") Long periodId,
                                                                                     @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("isStudentResponsivePortal") Boolean isStudentResponsivePortal) {
        isStudentResponsivePortal = isStudentResponsivePortal != null ? isStudentResponsivePortal : false;
        List<WSCourseEnrollWithPayment> list =  studentCourseEnrollmentService.getCourseEnrollmentList(studentId,null,null, academyLocationId, isStudentResponsivePortal);
        Map<Long, List<WSCourseEnrollWithPayment>> multimap = list.stream().collect(Collectors.groupingBy(WSCourseEnrollWithPayment::getBatchId));
        List<WSCourseEnrollWithPayment> finalList =  new ArrayList<>();
        // Starting period per batch: the first one for the responsive portal, otherwise the current one
        Map<Long, Long> batchPeriodMap = new HashMap<>();
        for (WSCourseEnrollWithPayment l : list) {
            if (isStudentResponsivePortal && !batchPeriodMap.containsKey(l.getBatchId())) {
                batchPeriodMap.put(l.getBatchId(), l.getPeriodId());
            }else if (!batchPeriodMap.containsKey(l.getBatchId()) && Boolean.TRUE.equals(l.getIsCurrentPeriod())) {
                batchPeriodMap.put(l.getBatchId(), l.getPeriodId());
            }
        }

        for (Map.Entry<Long, Long> batchEntry : batchPeriodMap.entrySet()) {
            if(multimap.containsKey(batchEntry.getKey())) {
                finalList.addAll(multimap.get(batchEntry.getKey()).stream().filter(ls -> ls.getPeriodId() >= batchEntry.getValue()).collect(Collectors.toList()));

            }
        }
        return finalList;
    }

	/**
	 * The method is synchronized on the singleton bean, so enrollment requests from all users run
	 * one at a time.
	 */
	@POST
	@Path("/requestForStudentCourseEnrollment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public synchronized String requestForStudentCourseEnrollment(List<WSEnrollment> userCourses,
			@QueryParam("admissionId") Long admissionId, @QueryParam("periodIds") String periods,
			@QueryParam("studentId") Long studentId,
			@QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId,
			@QueryParam("checkConflict") Boolean checkConflict,
			@QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
			@QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired,
			@QueryParam("examTimeClashValidationRequired") Boolean examTimeClashValidationRequired,
			@QueryParam("portalId") Long portalId) {
		if (userCourses == null || userCourses.isEmpty()) {
			return "FAILED";
		}
		// Convert period id String to List of Long 
		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		
		Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
		/* get enrollment end date */
		PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
		// periodIds must hold at least one id; the first one drives the deadline and the
		// registration-detail lookup.
		List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);
		Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
		Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
		
		/* apply end time to end date */
		Calendar cal = Calendar.getInstance();
		// The deadline applies only when an end date is set. Without an end time the deadline is
		// midnight at the start of that day, so a 10th-of-month end date closes at 00:00 on the
		// 10th.
		if (enrollmentEnd != null) {
			int endHours = 0;
			int endMin = 0;
			if (enrollmentEndTime != null) {
				cal.setTime(enrollmentEndTime);
				endHours = cal.get(Calendar.HOUR_OF_DAY);
				endMin = cal.get(Calendar.MINUTE);
			}
			
			// The hour and minute are read from the end time before the calendar is reset to the
			// end date, because setTime overwrites them.
			cal.setTime(enrollmentEnd);
			cal.set(Calendar.HOUR_OF_DAY, endHours);
			cal.set(Calendar.MINUTE, endMin);
			enrollmentEnd = cal.getTime();
			
			/* formulate stop based on system date */
			cal = Calendar.getInstance();
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			
			// Periods that require the registration process skip the deadline check entirely.
			if (period.getRegistrationProcessReq() == false) {
				if (enrollmentEnd.before(cal.getTime())) {
					ENROLLLOGGER.info("ENROLL-RESPONSE" + ", " + "USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", " + "Registration Ended");
					return "Registration Ended";
				}
			}
		}

		// Backlog and Repeat courses are moved to the first period's batch and to a period whose
		// sequence parity matches isEvenPeriod. For sequences 3 and 4 with isEvenPeriod true, the
		// course gets the period with sequence 4. If several periods match, the last one in the
		// list wins.
		if (userCourses != null && !userCourses.isEmpty() && period != null) {
			userCourses.stream().forEach(userCourse -> {
				if (userCourse.getCourseStatus() != null &&
						(userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat"))) {
					userCourse.setBatchId(period.getBatchId());
					periodss.forEach(action -> {
						if (userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 == 0) {
							userCourse.setPeriodId(action.getId());
						} else if (!userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 != 0) {
							userCourse.setPeriodId(action.getId());
						}
					});
				}
			});
		}
		
		/* Student Course Enrollment Call */
		String msg = null;
		try {
			// The service returns either a String message, which is passed straight back with no
			// bills or events, or a Map keyed by "billIds" and "sceIds".
			Object obj = studentCourseEnrollmentService.studentCourseEnrollmentForStudentPortal(userCourses,
					admissionId, periodIds, studentId, progBatchSeatConfigId, checkConflict, timeTableClashValidationRequired,
					examTimeClashValidationRequired,sectionCapacityValidationRequired, portalId);
			
			/* A String result is a message from the service; return it to the UI */
			
			if (obj instanceof String) {
				return obj.toString();
			} 
			if (obj instanceof Map) { 
				Map<String,Set<Long>> billAndSCEIdsMap = (Map<String,Set<Long>>) obj;
				//generating bills
				Set<Long> billIds = billAndSCEIdsMap.get("billIds");
				// raise the manual bill generation event for each bill header in the background
				Thread newThread = new Thread(() -> {
					try {
						if (billIds != null && billIds.size() != 0) {
							for (Long billHeaderId : billIds) {
								if (billHeaderId != 0) {
									Object[] contextDataa = { billHeaderId };
									userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextDataa);
								}
							}
						}
					} catch (Exception e1) {
						ENROLLLOGGER.error(e1);
					}
				});
				newThread.start();
				//Indexing into the SQS
				Set<Long> sceIds = billAndSCEIdsMap.get("sceIds");
				if(sceIds != null && !sceIds.isEmpty()) {
					// SQS indexing runs on the request thread, after the bill thread has been
					// started.
					studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "COURSE_REGISTRATION", "ENROLL_COURSE");
				}
			}
			
			// Post-authorization, confirmation e-mail and bill generation happen only for requests
			// that carry an admissionId.
			if (admissionId != null) {
				WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));
				Object[] contextData = { admissionId };
				if (wsPeriodRegistrationDetail != null) {
					// POST-AUTHORIZATION-EVENT
					if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
						// The post-authorization event is raised only when the period's
						// registration is auto-approved.
						userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
					}
				}
				/* Emails: Email from portal Id "COURSE_REGISTRATION_CONFIRMATION_PORTALS" */
				if (portalId == 3 || portalId == 7) {
					// The confirmation e-mail event is raised only for portal ids 3 and 7.
					userTriggeredEventProcessorService.processEvent(
							"COURSE_REGISTRATION_CONFIRMATION_PORTALS", contextData);
				}
				//If this flag is ON, bills are generated per period; otherwise they are generated on the enrollment date
				if (organizationService.findOrganization() != null
						&& organizationService.findOrganization().getIsCourseFeeDefinitionMapping() != null
						&& organizationService.findOrganization().getIsCourseFeeDefinitionMapping()) {
					// With course fee definition mapping on, bills are generated for every
					// requested period. Otherwise they are generated from the enrollment ids
					// returned by the service.
					for (Long periodId : periodIds) {
						billHeaderService.generateEnrollmentBillsAfterDatePassed(admissionId, periodId);
					}
				} else {
					Map<String,Set<Long>> billAndSCEIdsMap = (Map<String,Set<Long>>) obj;
					Set<Long> sceIds = billAndSCEIdsMap.get("sceIds");
					billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
				}
			}
		} catch (Exception e) {
			// A ConstraintViolationException as the direct cause, matched by class name, is
			// swallowed and reported as SUCCESS. Any other exception, or one wrapped more deeply,
			// is rethrown.
			e.printStackTrace();
			if (e.getCause() == null || e.getCause().getClass() == null ||
					!e.getCause().getClass().getName().contains("ConstraintViolationException")) {
				throw e;
			} else {
				 msg = "SUCCESS";
			}
		}
		// Any path that reaches here returns SUCCESS, including the swallowed constraint
		// violation.
		msg = "SUCCESS";
		return msg;
	}

	@POST
	@Path("enrollStudentInCourseVariantOptimized")
	@Produces({ MediaType.APPLICATION_JSON })
    @PreAuthorize("hasAuthority('COREERP')")
    public String enrollStudentsInCourseVariantOptimized(List<WSStudentCourseEnrollments> enrollments) {
		// The admission ids are collected so student ids can be fetched in one lookup.
		List<Long> admissionIds = new ArrayList<Long>(0);
		for (WSStudentCourseEnrollments enrollment : enrollments) {
			admissionIds.add(enrollment.getAdmissionId());
		}
		List<EnrollmentModel> enrollmentModels = admissionService.findStudentIdsByAdmissionIds(admissionIds);
		// sets StudentId in the enrollments and returns a map with admission id and student id
		Map<Long, Long> admissionIdToStudentId = setStudentIdsInEnrollmentModelFromUI(enrollments, enrollmentModels);
		mapOfAdmissionToProgramBatchSeatConfig(enrollmentModels);
		StringBuilder returnStudentList = new StringBuilder(0);
		Map<String,Set> mapOfMsgAndBillHeaderIds = studentCourseEnrollmentService.enrollStudentsInCourseVariantOptimized(enrollments,
				admissionIdToStudentId);
		// The response is the map keys appended with no separator.
		for (Map.Entry<String, Set> entry : mapOfMsgAndBillHeaderIds.entrySet()) {
			returnStudentList.append(entry.getKey());
		}
		
		// raise the manual bill generation event for each bill header
		Set<Long> billHeaderIdSet = mapOfMsgAndBillHeaderIds.get("SUCCESS");
		// Only bill header ids stored under the "SUCCESS" key raise events. These run
		// synchronously, and zero ids are skipped.
		if (billHeaderIdSet != null && billHeaderIdSet.size() != 0) {
			for (Long billHeaderId : billHeaderIdSet) {
				if (billHeaderId != 0) {
					Object[] contextData = { billHeaderId };
					userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
				}
			}
		}
		return returnStudentList.toString();
	}

	/**
	 * method is used to set student id in each enrollment and returns map with admission id and student id
	 */
	private Map<Long, Long> setStudentIdsInEnrollmentModelFromUI(List<WSStudentCourseEnrollments> enrollments,
			List<EnrollmentModel> enrollmentModels) {
		Map<Long, Long> admissionIdToStudentId = new HashMap<>(0);
		List<Long> admissionIds = new ArrayList<>(0);
		for (WSStudentCourseEnrollments enrollment : enrollments) {
			admissionIds.add(enrollment.getAdmissionId());
		}
		// If an admission id appears more than once in the models, the last student id wins.
		for (EnrollmentModel enrollmentModel : enrollmentModels) {
			admissionIdToStudentId.put(enrollmentModel.getAdmissionId(), enrollmentModel.getStudentId());
		}
		// An enrollment whose admission id has no model gets a null student id.
		for (WSStudentCourseEnrollments enrollment : enrollments) {
			enrollment.setStudentId(admissionIdToStudentId.get(enrollment.getAdmissionId()));
		}
		return admissionIdToStudentId;
	}

	/**
	 * this method will provide map with admission id and pbst id
	 */
	private Map<Long, Long> mapOfAdmissionToProgramBatchSeatConfig(List<EnrollmentModel> enrollmentModels) {
		Map<Long, Long> admissionIdToPBSTId = new HashMap<>(0);
		// If an admission id appears more than once, the last seat config id wins.
		for (EnrollmentModel enrollmentModel : enrollmentModels) {
			admissionIdToPBSTId.put(enrollmentModel.getAdmissionId(), enrollmentModel.getProgramBatchSeatConfigId());
		}
		return admissionIdToPBSTId;
	}

	/**
	 * this method will provide map with admissionId and studentId
	 */
	private Map<Long, Long> mapOfAdmissionToStudentId(List<EnrollmentModel> enrollmentModels) {
		Map<Long, Long> admissionIdToStudentId = new HashMap<>(0);
		for (EnrollmentModel enrollmentModel : enrollmentModels) {
			admissionIdToStudentId.put(enrollmentModel.getAdmissionId(), enrollmentModel.getStudentId());
		}
		return admissionIdToStudentId;
	}

	@GET
	@Path("/getEnrolledCoursesForStudent")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEnrolledCourseForIntegration> getEnrolledCoursesForStudent(@QueryParam("studentId") String studentId,
            @QueryParam("intakeYearCode") String intakeYearCode,@QueryParam("periodCode") String periodCode,@QueryParam("periodStartDate") DateParam periodStartDate,@QueryParam("periodEndDate") DateParam periodEndDate) {
		
		/* get student details */
		if(studentId == null || studentId.trim().isEmpty()) {
			// The student code is checked for blanks and existence before the intake year code is
			// checked, so a request with both wrong reports only the student.
			throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}else if(intakeYearCode == null || intakeYearCode.trim().isEmpty()) {
			throw new AcademiaApplicationException("Invalid IntakeYearCode. Please enter a valid Intake Year Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}else {
			 List<WSStudentListModel> students = admissionService.getStudentByStudentCode(studentId); 
			 if(students == null || students.isEmpty()) {
				throw new AcademiaApplicationException("Invalid studentID. Please enter a valid studentID", ErrorCodeEnum.VALIDATION_EXCEPTION);
			 }else {
				 List<NameValueModel> list = intakeYearService.findIntakeYearByCode(intakeYearCode);
			
				if(list== null || list.isEmpty()) {
					throw new AcademiaApplicationException("Invalid IntakeYearCode. Please enter a valid Intake Year Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}else {
					List<WSEnrolledCourseForIntegration> enrollList = new ArrayList<>();
					if(StringUtils.isBlank(studentId) || StringUtils.isBlank(intakeYearCode)) {
						return enrollList;
					} else {
						// The period dates are optional and are passed on as null when absent.
						Date startDate = null;
						if(periodStartDate != null) {
							startDate = periodStartDate.getDate();
						}
						Date endDate = null;
						if(periodEndDate != null) {
							endDate = periodEndDate.getDate();
						}
						return studentCourseEnrollmentService.getEnrolledCoursesForStudent(studentId, intakeYearCode,periodCode, startDate, endDate , null, null);
					}
				}
			 }
		}
    }

	@GET
	@Path("/getEnrolledStudentsForCourse")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSEnrolledCourseForIntegration> getEnrolledStudentsForCourse(@QueryParam("courseCode") String courseCode, @QueryParam("academicTermCode") String academicTermCode,@QueryParam("intakeYearCode") String intakeYearCode,@QueryParam("componentCode") String componentCode,@QueryParam("sectionCode") String sectionCode,@QueryParam("periodCode") String periodCode) {
		if(StringUtils.isNotBlank(intakeYearCode)) {
			List<NameValueModel> intakeYearlist = intakeYearService.findIntakeYearByCode(intakeYearCode);
			if(intakeYearlist == null || intakeYearlist.isEmpty()) {
				throw new AcademiaApplicationException("Invalid IntakeYearCode. Please enter a valid Intake Year Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		//validating componentCode
		ComponentType componentType = componentTypeService.findComponentTypeByName(componentCode);
		if(componentType == null) {
			throw new AcademiaApplicationException("Invalid componentCode. Please enter a valid component Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
		} else {
			List<WSNameValue> courses = courseService.findChildOrParentCourseByCode(courseCode, null);
			if(courses == null || courses.isEmpty()) {
				throw new AcademiaApplicationException("Invalid courseCode. Please enter a valid courseCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}else {
				if(academicTermCode != null && !academicTermCode.trim().isEmpty()) {
					/* AcademicTerm check */
					List<WSNameValue> academicTermList = academicTermService.getAcademicTermByCode(academicTermCode, null);
					if(academicTermList == null || academicTermList.isEmpty()) {
						throw new AcademiaApplicationException("Invalid academicTermCode. Please enter a valid academicTerm Code", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
				List<WSEnrolledCourseForIntegration> enrollList = new ArrayList<>();
				// A valid course with a blank academicTermCode returns an empty list, even though
				// the term check above is optional.
				if(StringUtils.isBlank(courseCode) || StringUtils.isBlank(academicTermCode)) {
					return enrollList;
				} else {
					return studentCourseEnrollmentService.getEnrolledStudentsForCourse(null,null, intakeYearCode, componentCode, sectionCode, periodCode, courseCode, academicTermCode);
				}
				
			}
		}
    }

	@GET
	@Path("/findCourseGroupDetailsYearly")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseGroup> findCourseGroupDetailsYearly(@QueryParam("batchId") Long batchId,
			@QueryParam("periodIds") String periodIds,
			@QueryParam("admissionId") Long admissionId) {
		
		// Convert period id String to List of Long 
		List<Long> periodIdList = DAOUtil.StringConvertToListValues(periodIds);
		
		// Period ids arrive as one delimited string and are converted to a list before the lookup.
		List<CourseGroup> groupList = programBatchCourseParamameterService.findCourseGroupDetailsYearly(batchId, periodIdList, admissionId);
		List<WSCourseGroup> wsCourseGroupList = new ArrayList<WSCourseGroup>(groupList.size());
		// Each course group is mapped to its web-service form with Dozer, keeping the service's
		// order.
		for(CourseGroup courseGroup : groupList) {
			wsCourseGroupList.add(mapper.map(courseGroup, WSCourseGroup.class));
		}
		return wsCourseGroupList;
	}

	@POST
	@Path("/requestForStudentAdditionCourseEnrollment")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String requestForStudentAdditionCourseEnrollment(List<WSEnrollment> userCourses,
			@QueryParam("admissionId") Long admissionId			,
			@QueryParam("programId") Long programId			,
			@QueryParam("batchId") Long batchId			,
			@QueryParam("periodId") Long periodId,
			@QueryParam("periodIds") String periods,
			@QueryParam("studentId") Long studentId,
			@QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId,
			@QueryParam("checkConflict") Boolean checkConflict,
			@QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
			@QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired,
			@QueryParam("examTimeClashValidationRequired") Boolean examTimeClashValidationRequired) {
		if (userCourses != null && !userCourses.isEmpty()) {
			List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
			Organization organization = organizationService.findOrganization();
			List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);
			// set Period id based on even and odd.
			if(userCourses !=null && !userCourses.isEmpty()) {
				userCourses.stream().forEach(userCourse -> {
					if (userCourse.getCourseStatus() != null && userCourse != null) {
						periodss.forEach(action -> {
							if (userCourse.getIsEvenPeriod() != null && userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq().intValue() % 2 == 0) {
								userCourse.setPeriodId(action.getId());
							} else if (userCourse.getIsEvenPeriod() != null && !userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq().intValue() % 2 != 0) {
								userCourse.setPeriodId(action.getId());
							}
						});
					}
				});
			}

			// Check Course fee configuation on Admin or Program.
			Set<Long> sceIds = studentCourseEnrollmentService.studentCourseEnrollmentForAdditionalCourse(userCourses, admissionId,
					periodIds, studentId,progBatchSeatConfigId,checkConflict,timeTableClashValidationRequired,sectionCapacityValidationRequired);		
			Boolean isConfigureCourseFeeDefOnProgramLavel = (organization.getIsCourseFeeDefinitionFeePlan()==null || organization.getIsCourseFeeDefinitionFeePlan())? true : false;
			if (sceIds.isEmpty() == false && isConfigureCourseFeeDefOnProgramLavel == false) {
				for (Long sceId : sceIds) {
					StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findById(sceId);
					WSNameValue wsNameValue = programCoursePeriodService.findProgramCoursesPeriodFromStudentCourseEnrollment(studentCourseEnrollment.getId(),studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), studentCourseEnrollment.getCourseVariant().getId());
					if (wsNameValue != null) {
						ProgramCoursePeriod programCoursePeriod = programCoursePeriodService.findById(wsNameValue.getId());
						programCoursePeriodService.update(programCoursePeriod);
					}
				}
			}
			if (organization.getWhetherCourseFeeDefinitionConfig() && sceIds.isEmpty() == false 
					&& organization.getIsCourseFeeDefinitionMapping()!=null && organization.getIsCourseFeeDefinitionMapping()) {
					for (Long sceId : sceIds) {
						StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findById(sceId);
						// Generate the enrollment bill once the date has passed.
						Long billId = billHeaderService.generateEnrollmentBillsAfterDatePassed(
								studentCourseEnrollment.getAdmission().getId(),
								studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
						if (billId > 0L) {
							ENROLLLOGGER.info(", ADMISSIONID "+studentCourseEnrollment.getAdmission().getId()+", BILL ID "+ billId +", Generated Bill Due to Enrollment in Additional Module");
						}
					}
				} else if (organization.getWhetherCourseFeeDefinitionConfig() && isConfigureCourseFeeDefOnProgramLavel) {
					billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
				} else if (organization.getWhetherCreditFeeMappingConfig() && sceIds.isEmpty() == false) {
					for (Long sceId : sceIds) {
						StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findById(sceId);
						List<StudentCourseEnrollment> studentCourseEnrollmentList = new ArrayList<StudentCourseEnrollment>();
						studentCourseEnrollmentList.add(studentCourseEnrollment);
						Set<Long> billHeaderIds = new HashSet<Long>();
						Long billId = studentCourseEnrollmentService.billCreationForStudentAdditionalCourseEnrollment(
								studentCourseEnrollmentList, billHeaderIds, programId, batchId, progBatchSeatConfigId, studentId);
						if (billId > 0L) {
							ENROLLLOGGER.info(", ADMISSIONID "+studentCourseEnrollment.getAdmission().getId()+", BILL ID "+ billId +", Generated Bill Due to Enrollment in Additional Module");
						}
					}
				} else {
					studentCourseEnrollmentService.generateAdditionalBills(userCourses, periodId, progBatchSeatConfigId,
							studentId, sceIds);
				}
			new Thread(() -> {
				if (sceIds != null && !sceIds.isEmpty()) {
					studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds,
							"COURSE_REGISTRATION",
							"ENROLL_COURSE");
				}
			}).start();
			if(admissionId != null) {
				WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));
				if(wsPeriodRegistrationDetail != null) {
					// Process the post-authorization event when registration is auto-approved.
					if(wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
						Object[] contextData = { admissionId  };
						userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION",contextData);
					}
				}
			}
			return "SUCCESS";
		}
		return "FAILED";
	}

	@POST
	@Path("/payAndEnrollRequest")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String payAndEnrollRequest(
			List<WSCourseForStudentEnrollment> userSelectionList,
			@ApiParam(value = "academicTermId") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam(value = "programId") @QueryParam("programId") Long programId,
			@ApiParam(value = "batchId") @QueryParam("batchId") Long batchId,
			@ApiParam(value = "sectionId") @QueryParam("sectionId") Long sectionId,
			@ApiParam(value = "admissionId") @QueryParam("admissionId") Long admissionId,
			@ApiParam(value = "whetherSave") @QueryParam("whetherSave") Boolean whetherSave,
			@ApiParam(value = "periodIds") @QueryParam("periodIds") String periods, 
			@ApiParam(value = "portalId") @QueryParam("portalId") Long portalId,
			@ApiParam(value = "checkConflict") @QueryParam("checkConflict")Boolean checkConflict,
			@ApiParam(value = "studentId") @QueryParam("studentId")Long studentId,
			@ApiParam(value = "moduleFee") @QueryParam(value = "moduleFee") Double moduleFee,
			@ApiParam(value = "feePlanRuleId") @QueryParam("feePlanRuleId") Long feePlanRuleId,
			@ApiParam(value = "allowBacklogCourses") @QueryParam("allowBacklogCourses") Boolean allowBacklogCourses,
			@ApiParam(value = "allowRepeatCourses") @QueryParam("allowRepeatCourses") Boolean allowRepeatCourses,
			@ApiParam(value = "notCalledAdditionField") @QueryParam("notCalledAdditionField") Boolean notCalledAdditionField,
			@ApiParam(value = "timeTableClashValidationRequired") @QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
			@ApiParam(value = "sectionCapacityValidationRequired") @QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired
			) {
	
		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
		PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
		if(portalId.longValue() == 3L) {
			Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
			Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
			Calendar cal = Calendar.getInstance();
			if(enrollmentEnd!=null) {
				int endHours=0;
				int endMin=0;
				if(enrollmentEndTime!=null) {
					cal.setTime(enrollmentEndTime);
					endHours=cal.get(Calendar.HOUR_OF_DAY)	; 
					endMin=cal.get(Calendar.MINUTE);
				}
				cal.setTime(enrollmentEnd);
				cal.set(Calendar.HOUR_OF_DAY,endHours);
				cal.set(Calendar.MINUTE,endMin);
				enrollmentEnd = cal.getTime();
				cal = Calendar.getInstance();
				cal.set(Calendar.SECOND,0);
				cal.set(Calendar.MILLISECOND,0);
				if(!period.getRegistrationProcessReq() && enrollmentEnd.before(cal.getTime())) {
					
					ENROLLLOGGER.info(new StringBuilder().append("ENROLL-RESPONSE, ")
							.append("USERID ").append(requestUserId)
							.append(", ").append("ADMISSIONID ").append(admissionId)
							.append(", ").append("Registration Ended").toString());
					return "Registration Ended";
				}
			}
		} else {
			Date lastEnrollmentDate = DateUtil.parseDate(DateUtil.formatDate(period.getEnrollmentLastDate()));
			Date currentDate = DateUtil.parseDate(DateUtil.formatDate(new Date()));
			if(!period.getRegistrationProcessReq() && lastEnrollmentDate.before(currentDate)) {
				return "Registration Ended";
			}
		}
		
		if (notCalledAdditionField == null) {
			notCalledAdditionField = false;
		}
		List<WSCourseForStudentEnrollment> normalCourseList = new ArrayList<WSCourseForStudentEnrollment>();
		if(portalId.longValue() == 3L && admissionId != null && SingletonObjectUtil.getAddmissionEnrollCourseMap().containsKey(admissionId)) {
			 Map<Long,WSVariantForStudentEnrollment> userSelectionMap = new HashMap<Long,WSVariantForStudentEnrollment> ();
			 if(userSelectionList != null) {
				 for(WSCourseForStudentEnrollment wsCourseForStudentEnrollment : userSelectionList) {
					 if(wsCourseForStudentEnrollment.getWhetherOptional()!= null &&
							 wsCourseForStudentEnrollment.getWhetherOptional()) {
							for(WSComponentForStudentEnrollment wsComponentForStudentEnrollment : wsCourseForStudentEnrollment.getComponentList()) {
								for(WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsComponentForStudentEnrollment.getVariantList()) {
						 	        	if(wsVariantForStudentEnrollment.getWhetherApproved() != null && !wsVariantForStudentEnrollment.getWhetherApproved()
					 	        				&& wsVariantForStudentEnrollment.getWhetherRequested()!= null && wsVariantForStudentEnrollment.getWhetherRequested()) {
					 	        		userSelectionMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
					 	        	}
					 	        }
							}
						}
				 }
			 }
			 if(userSelectionMap.keySet() != null && !userSelectionMap.keySet().isEmpty()) {
				 if(sectionCapacityValidationRequired != null && sectionCapacityValidationRequired) {
					 List<NameValueModel> getEnrollments = studentCourseEnrollmentService.findStudentsCountInCourseVariantsForRegistration(userSelectionMap.keySet(), null, false);	
					 Map<Long, NameValueModel> stdEnrollmentMap = getEnrollments.stream()
							.collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
					 for (Map.Entry<Long, WSVariantForStudentEnrollment> entry : userSelectionMap.entrySet()) {
						 if (stdEnrollmentMap.containsKey(entry.getKey())) {
								NameValueModel nameValueModel = stdEnrollmentMap.get(entry.getKey());
								WSVariantForStudentEnrollment wsVariantForStudentEnrollment2 = entry.getValue();
								Long studentCount = nameValueModel.getSecondId();
								Long waitListFlag = nameValueModel.getLongValue();
								Long maxEnrolled = (nameValueModel.getSequence() != null)
										? (long) nameValueModel.getSequence().intValue() : Long.valueOf(0);
								if (studentCount != null && maxEnrolled != null) {
									if (studentCount >= maxEnrolled) {
										throw new AcademiaApplicationException(new String("Capacity of the Course " + wsVariantForStudentEnrollment2.getVariantCode()
														+ " has Exhausted!"),ErrorCodeEnum.VALIDATION_EXCEPTION);
									}
								}
							}
					 }
				 }
			 }
			 normalCourseList.addAll((Collection) SingletonObjectUtil.getAddmissionEnrollCourseMap().get(admissionId));
		} else {
			normalCourseList = findAllCoursesForStudent(academicTermId, programId, batchId, periodIds, sectionId, admissionId,
		    		"Normal", whetherSave, userSelectionList, studentId, portalId,allowBacklogCourses,allowRepeatCourses,notCalledAdditionField);
		}
		List<WSCourseForStudentEnrollment> repeatingCourseList = null;
		
		return studentCourseEnrollmentService.payAndEnrollRequest(userSelectionList, normalCourseList, repeatingCourseList,
				batchId, periodIds, sectionId, admissionId ,checkConflict,
				studentId,timeTableClashValidationRequired);
	}

	@GET
	@Path("/getprogbatchperiodforcancelledsession")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findProgramBatchPeriodForCancelledSession(@QueryParam("studentIds") Long admissionId) {
		return studentCourseEnrollmentService.findProgramBatchPeriodForCancelledSession(admissionId);
	}

	 /**
	  * Gathers the normal, backlog and repeat courses open for registration on the
	  * responsive portal, works out their fees and credits and builds the grid.
	  */
	 @GET
	 @Path("/findAllCoursesRegistrationForResponsivePortal")
	 @Produces("application/json")
	 @PreAuthorize("hasAuthority('COREERP')")
	 public GridData<WSCourseForCourseRegistration> findAllCoursesRegistrationForResponsivePortal(
	         @ApiParam("programId") @QueryParam("programId") Long programId,
	         @ApiParam("batchId") @QueryParam("batchId") Long batchId,
	         @ApiParam("periodId") @QueryParam("periodId") Long periodId,
	         @ApiParam("sectionId") @QueryParam("sectionId") Long sectionId,
	         @ApiParam("admissionId") @QueryParam("admissionId") Long admissionId,
	         @ApiParam("periodIds") @QueryParam("periodIds") String periods,
	         @ApiParam("enrollmentType") @QueryParam("enrollmentType") String enrollmentType,
	         @ApiParam("courseName") @QueryParam("courseName") String courseName,
	         @ApiParam("selectedCourseId") @QueryParam("selectedCourseId") Long selectedCourseId,
	         @ApiParam("academicTermId") @QueryParam("academicTermId") Long academicTermId,
	         @ApiParam("allowBacklogCourses") @QueryParam("allowBacklogCourses") Boolean allowBacklogCourses,
	         @ApiParam("allowRepeatCourses") @QueryParam("allowRepeatCourses") Boolean allowRepeatCourses,
	         @ApiParam("studentId") @QueryParam("studentId") Long studentId,
	         @ApiParam("portalId") @QueryParam("portalId") Long portalId,
	         @ApiParam("paymentTermId") @QueryParam("paymentTermId") Long paymentTermId,
	         @ApiParam("paymentTermId") @QueryParam("academyLocationId") Long academyLocationId)
	 {
		 // Start Logger for Basic Enroll 
		 EXAMINATION_LOGGER.info("Basic Enrollment start ....");
		 
		 // Start Logger for Pnc Part 1
		 EXAMINATION_LOGGER.info("Pnc part 1 start ....");
		 
		 
		 List<Course> batchCourses = batchCourseService.findChildCourses(batchId);
		 Map<Long, Course> courseMap = new HashMap<>();
		 for (Course course : batchCourses) {
			 courseMap.put(course.getId(), course);
		 }
	
	
	        if (studentId == null && admissionId != null) {
	            studentId = admissionService.findStudentIdByAdmissionId(admissionId);
	        }
	        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
	        Map enrolledRepeatAndBackLog = studentCourseEnrollmentService.findEnrolledRepeatBackLogByadmissionId(admissionId,periodIds);
	        FinanceHoldStatus financeHoldStatus = studentFinanceHoldService.checkFinacenHoldStatusByAdmissionId(admissionId);
	        List<Long> studentIds = new ArrayList<>(1);
	        studentIds.add(studentId);
	        List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingService.findAppliedStudentIds(null, null, studentIds, periodIds.get(0), FinanceHoldType.COURSE_ENROLLMENT);
	
	
	        List<Map> normalList = new ArrayList<>();
	        List<Map> backlogList = new ArrayList<>();
	        List<Map> repeatList = new ArrayList<>();
	        List<Long> repeatCourseIds = new ArrayList<>();
	        List<Long> normalCourseIds = new ArrayList<>();
	        List<Long> backlogCourseIds = new ArrayList<>();
			List<Long> backlogCourseIdsForEquilance = new ArrayList<>();
	        List<Long> tempBacklogCourseIds = new ArrayList<>();
			List<Long> tempRepeatCourseIds = new ArrayList<>();
			List<Long> tempRegulerCourseIds = new ArrayList<>();
	        Map<Long, String> repeatCoursesIdsAndPeriodName = null;
	        List<WSCourseForStudentEnrollment> allCourses = new ArrayList<>();
	
		if(enrollmentType == null || enrollmentType.equalsIgnoreCase("Normal")) {
			  normalList = programBatchCourseParamameterService.findAllCoursesForRegistration(batchId, periodIds, sectionId, admissionId,
					  															courseName, false, null, selectedCourseId, studentId, null, false,paymentTermId);

					if(normalList !=null && !normalList.isEmpty()&& !normalList.get(0).containsKey("Error")) {
						normalCourseIds.addAll(normalList.stream().map(mapper -> (Long) mapper.get("courseId")).collect(Collectors.toList()));

						normalList.forEach(map -> {
							Long courseId = (Long) map.get("courseId");
							boolean whetherApproved = (Boolean) map.get("whetherApproved");
							boolean whetherRequested = (Boolean) map.get("whetherRequested");
							
							if (whetherApproved && whetherRequested){
								if (!tempRegulerCourseIds.contains(courseId))
								tempRegulerCourseIds.add(courseId);
							}
						});
					}

					if (allowBacklogCourses != null && allowBacklogCourses) {
						backlogList = programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId, programId, batchId, periodIds, sectionId, admissionId, courseName, false, null, selectedCourseId, false, studentId,paymentTermId);
							backlogList.forEach(map -> {
								Long courseId = (Long) map.get("courseId");
								backlogCourseIdsForEquilance.add(courseId);
								boolean whetherApproved = (Boolean) map.get("whetherApproved");
								boolean whetherRequested = (Boolean) map.get("whetherRequested");
								
								if (whetherApproved && whetherRequested) {
									if (!tempBacklogCourseIds.contains(courseId)) {
										tempBacklogCourseIds.add(courseId);
									}
								}
							});

					}

	            if (allowRepeatCourses != null && allowRepeatCourses) {
	                repeatList = programBatchCourseParamameterService.findAllBacklogCoursesForRegistration(academicTermId, programId, batchId, periodIds, sectionId, admissionId, courseName, false, null, selectedCourseId, allowRepeatCourses, studentId,paymentTermId);
											repeatCourseIds.addAll(repeatList.stream().map(mapper -> ((Long) mapper.get("courseId")).longValue()).collect(Collectors.toList()));

							repeatList.forEach(map -> {
								Long courseId = (Long) map.get("courseId");
								boolean whetherApproved = (Boolean) map.get("whetherApproved");
								boolean whetherRequested = (Boolean) map.get("whetherRequested");
								if(!tempRepeatCourseIds.contains(courseId) && whetherApproved && whetherRequested){
									tempRepeatCourseIds.add(courseId);
								}
							});

							List<Long> repeatCoursesIdsForTransferdStudent = programBatchCourseParamameterService.findAllRepeatCoursesIdsForTransferdStudent(studentId, false, periodIds);
							List<Long> passedCoursesIdsForTransferdStudent = programBatchCourseParamameterService.findAllRepeatCoursesIdsForTransferdStudent(studentId, true, periodIds);

							if (repeatCoursesIdsForTransferdStudent != null && !repeatCoursesIdsForTransferdStudent.isEmpty()) {
								List<Map> transferdRepeatCourseMapList = backlogList.stream().filter(a->repeatCoursesIdsForTransferdStudent.contains(a.get("courseId")) && !repeatCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
								transferdRepeatCourseMapList.forEach(map -> map.put("courseStatus", "Repeat"));
								if(transferdRepeatCourseMapList!=null && !transferdRepeatCourseMapList.isEmpty()){
									repeatList.addAll(transferdRepeatCourseMapList);
								}
								repeatCoursesIdsForTransferdStudent.removeIf(courseId -> repeatCourseIds.contains(courseId));
								repeatCourseIds.addAll(repeatCoursesIdsForTransferdStudent);
								backlogList = backlogList.stream().filter(course -> !repeatCoursesIdsForTransferdStudent.contains(course.get("courseId"))).collect(Collectors.toList());
								backlogList = backlogList.stream().filter(course -> passedCoursesIdsForTransferdStudent != null && !passedCoursesIdsForTransferdStudent.contains(course.get("courseId"))).collect(Collectors.toList());
							}
							else if(passedCoursesIdsForTransferdStudent != null && !passedCoursesIdsForTransferdStudent.isEmpty()) {
								backlogList = backlogList.stream().filter(course -> !passedCoursesIdsForTransferdStudent.contains(course.get("courseId"))).collect(Collectors.toList());
							}
						}

						tempRegulerCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));
						tempRegulerCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
						tempRepeatCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));
						tempBacklogCourseIds.removeIf(courseId -> tempRegulerCourseIds.contains(courseId));
						tempRepeatCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
						tempBacklogCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

						normalList = normalList.stream().filter(a->!tempRepeatCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
						normalList = normalList.stream().filter(a->!tempBacklogCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
						repeatList = repeatList.stream().filter(a->!tempBacklogCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
						backlogList = backlogList.stream().filter(a->!tempRepeatCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());


						normalCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));
						normalCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
						repeatCourseIds.removeIf(courseId -> tempBacklogCourseIds.contains(courseId));
						backlogCourseIds.removeIf(courseId -> tempRepeatCourseIds.contains(courseId));

						backlogCourseIds.addAll(tempBacklogCourseIds);
						repeatCourseIds.addAll(tempRepeatCourseIds);
						normalCourseIds.addAll(tempRegulerCourseIds);

	                backlogList = backlogList.stream().filter(a->!repeatCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
	                List<Map> mapList = backlogList.stream().filter(a->!normalCourseIds.contains(a.get("courseId"))).collect(Collectors.toList());
	                mapList.addAll(repeatList.stream().filter(a->!normalCourseIds.contains(a.get("courseId"))).collect(Collectors.toList()));
	                Map<Long, Map> courseIdMap = new HashMap<>();
	                Map<Long, List<Map>> multiplePeriodOfferdCourseMap = new HashMap<>();
					List<Long> tempAllCourseIds = new ArrayList<>();
					tempAllCourseIds.addAll(tempRepeatCourseIds);
					tempAllCourseIds.addAll(tempBacklogCourseIds);
					tempAllCourseIds.addAll(tempRegulerCourseIds);
	                normalList.forEach(map -> {
	                    List<Map> courseMapList = multiplePeriodOfferdCourseMap.get((Long) map.get("courseId")) == null ? new ArrayList<>() : multiplePeriodOfferdCourseMap.get((Long) map.get("courseId"));
	                    multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
	                    if (!courseIdMap.containsKey((Long) map.get("courseId")) && (Boolean) map.get("isShowOnCourseRegistration") && (repeatCourseIds.contains((Long) map.get("courseId")) || backlogCourseIds.contains((Long) map.get("courseId")))) {
	                        courseIdMap.put((Long) map.get("courseId"), map);
	                    } else if (courseIdMap.containsKey((Long) map.get("courseId")) && (Boolean) map.get("isShowOnCourseRegistration") && (repeatCourseIds.contains((Long) map.get("courseId")) || backlogCourseIds.contains((Long) map.get("courseId")))) {
	                        Map mp = courseIdMap.get((Long) map.get("courseId"));
	                        if ((int) mp.get("programPeriodSeq") > (int) map.get("programPeriodSeq")) {
	                            courseIdMap.put((Long) map.get("courseId"), map);
	                        }
	                    }
	
	                    if (backlogCourseIds.contains(map.get("courseId"))) {
	                        map.put("courseStatus", "Backlog");
	                    } else if (repeatCourseIds.contains(map.get("courseId"))) {
	                        map.put("courseStatus", "Repeat");
	                    }
	
	                    boolean coursePeriodIdExist = checkIsPeriodVariantAdded(map, courseMapList);
	                    if (!coursePeriodIdExist) {
	                        if (tempAllCourseIds.contains((Long) map.get("courseId"))) {
	                            courseMapList.add(map);
	                            multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
	                        } else if (!tempAllCourseIds.contains((Long) map.get("courseId")) && (Boolean) map.get("isShowOnCourseRegistration")) {
	                            courseMapList.add(map);
	                            multiplePeriodOfferdCourseMap.put((Long) map.get("courseId"), courseMapList);
	                        }
	                    }
	                });
	
	
	                for (Map.Entry<Long, Map> entry : courseIdMap.entrySet()) {
	                    mapList.add(entry.getValue());
	                }
	
	
	                Set<Long> courseIdsForRemoveDuplicateOffringOfRegulerCourses = new HashSet<>();
	                normalList = normalList.stream().filter(map -> courseIdsForRemoveDuplicateOffringOfRegulerCourses.add((Long) map.get("courseId"))).peek(t -> t.put("periodAndCourseVariantList", multiplePeriodOfferdCourseMap.get((Long) t.get("courseId")))).collect(Collectors.toList());
	                mapList.addAll(normalList.stream().filter(a->!courseIdMap.keySet().contains(a.get("courseId"))).collect(Collectors.toList()));
	
	                if (!mapList.isEmpty() && mapList.get(0).get("Error") != null) {
	                    List<WSCourseForCourseRegistration> allCourses1 = new ArrayList<>();
	                    WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
	                    errorMsgModel.setErrorMsg((String) mapList.get(0).get("Error"));
	                    allCourses1.add(errorMsgModel);
	                    return new GridData(0l, 0l, allCourses1, 0);
	                }
	
	
	                if (financeHoldStatus != null && financeHoldStatus.equals(FinanceHoldStatus.ACTIVE)) {
	                    List<WSCourseForCourseRegistration> allCourses1 = new ArrayList<>();
	                    WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
	                    errorMsgModel.setErrorMsg("FINANCE_HOLD");
	                    allCourses1.add(errorMsgModel);
	                    return new GridData(0l, 0l, allCourses1, 0);
	                }
	
	                if (courseEnrollmentHoldStudentIds != null && !courseEnrollmentHoldStudentIds.isEmpty()) {
	                    List<WSCourseForCourseRegistration> allCourses1 = new ArrayList<>();
	                    WSCourseForCourseRegistration errorMsgModel = new WSCourseForCourseRegistration();
	                    errorMsgModel.setErrorMsg("COURSE_ENROLLMENT_HOLD");
	                    allCourses1.add(errorMsgModel);
	                    return new GridData(0l, 0l, allCourses1, 0);
	                }
	
					List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);
					List<WSCourseForStudentEnrollment> normalCourses = process(mapList, "Normal", portalId, true, periodss, tempAllCourseIds);
	                if (normalCourses != null) {
	                    if (selectedCourseId == null || selectedCourseId == 0) {
	                        List<WSCourseForStudentEnrollment> forStudentEnrollment = new ArrayList<>(normalCourses.size());
	                        forStudentEnrollment.addAll(normalCourses);
	                        SingletonObjectUtil.getAddmissionEnrollCourseMap().put(admissionId, forStudentEnrollment);
	                    }
	                    allCourses.addAll(normalCourses);
	                }
	        }
	        List<WSCourseForCourseRegistration> coursesForRegistartions = new ArrayList<>();
	        List<NameValueModel> models = programCourseGroupService.findBatchAssociatedCourseGroup(batchId, true, null);
	        Map<Long, Long> courseIdCount = new HashMap<>();
	        models.forEach(entity -> {
	            Long l = courseIdCount.put(entity.getId(), entity.getSecondId());
	        });
	
	        List<Long> courseIds = new ArrayList<>();
	        List<Long> batchIds = new ArrayList<>();
            Map<Long, String> additionalCourseMap = new HashMap<>();
            List<Long> additionalCourseLst = new ArrayList<>();
	        allCourses.stream().forEach(course -> course.getComponentList().stream().forEach(action -> {
                Long courseId = action.getCourseId();
                if (courseId == null) {
                    courseId = course.getCourseId();
                }
                courseIds.add(courseId);
                if (course.getPeriodId() != null) {
                    periodIds.add(course.getPeriodId());
                }
                if (course.getBatchId() != null) {
                    batchIds.add(course.getBatchId());
                }
	            if(course.getCourseStatus().equalsIgnoreCase("Additional")){
                    additionalCourseMap.put(courseId, course.getCourseStatus());
                    course.setCourseStatus(CourseType.REGULAR.getCodeValue());
                    additionalCourseLst.add(courseId);
                }
            }));
	
	        Map<Long, Map> courseBillCrdtMap = new HashMap<>();
	        Map<Long, Map> repeatBacklogCrdtMap = new HashMap<>();
	        Map<CourseType, Map> creditFeeMappingMap = new HashMap<>();
	        Map<Long, Map> paymentSeatTypeMap = new HashMap<>();
	        WSOrganization wsOrganization = organizationResource.findOrganization();
	        if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(true)) {
	            if (null != batchId) {
	                batchIds.add(batchId);
	            }
	            paymentSeatTypeMap = studentPeriodEnrollmentService.findPaymentTermByAdmissionStudentAndPeriodIds(admissionId, studentId, periodIds, false);
	            courseBillCrdtMap = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodCourseIds(batchIds, periodIds, courseIds);
                repeatBacklogCrdtMap = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodAdditionalCourse(batchIds, periodIds, null);
                if(additionalCourseLst != null && !additionalCourseLst.isEmpty()) {
                    Map<Long, Map> courseBillCrdtMapForAdditional = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodAdditionalCourse(batchIds, periodIds, additionalCourseLst);
                    if(courseBillCrdtMap != null && !courseBillCrdtMap.isEmpty() && courseBillCrdtMapForAdditional != null && !courseBillCrdtMapForAdditional.isEmpty() ){
                        courseBillCrdtMap.putAll(courseBillCrdtMapForAdditional);
                    }
                }
	        }
			//for processing and Awating Payment Status
			List<Long> processingAndAwatingPaymentCourseIds = null;
			if (allCourses != null && !allCourses.isEmpty()) {
				processingAndAwatingPaymentCourseIds = onlineCourseEnrollmentMasterService.findStudentPaymentStatusByStudentIdAndPeriodId(studentId, periods);
			}
	        List<Long> courseIdLst = studentCourseEnrollmentService.getAllPassedCourseIds(admissionId, batchId, periodIds, studentId, true, backlogCourseIdsForEquilance);
	        Map<Long, Boolean> isImprovementApplicable = programBatchCourseParamameterService.checkIsImprovementApplicable(batchId, periodIds);
			List<Long> courseIdsforTransferCredit =studentCourseEnrollmentService.findCourseEnrollmentDetailsForTransferCredit(admissionId, batchId, periodIds);
			// End logger Line
	       EXAMINATION_LOGGER.info("Pnc part 1 End ....");   
	        for (WSCourseForStudentEnrollment course : allCourses) {
	            if (isImprovementApplicable.containsKey(course.getCourseId())) {
	                if (isImprovementApplicable.get(course.getCourseId()).equals(false) && courseIdLst.contains(course.getCourseId())) {
	                    continue;
	                }
	            }
	            for (WSComponentForStudentEnrollment component : course.getComponentList()) {
	                List<WSVariantForStudentEnrollment> finalVariantList = new ArrayList<>();
	                List<String> dependentCourseList = new ArrayList<>();
	                WSCourseForCourseRegistration courseRegistrationModel = new WSCourseForCourseRegistration();
	                Long courseId = component.getCourseId();
	                if (courseId == null) {
	                    courseId = course.getCourseId();
	                }
	                EXAMINATION_LOGGER.info("Loop Fees part  Start ....");
	                if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(true)) {
	                    Long seatTypeId = null;
	                    if (course.getCourseStatus().equals("Repeat") || course.getCourseStatus().equals("Backlog")) {
	                        Long paymentSeatTypeMapPeriodId = null;
	                        for (Long pId : periodIds) {
	                            if (paymentSeatTypeMap.containsKey(pId)) {
	                                paymentSeatTypeMapPeriodId = (Long) paymentSeatTypeMap.get(pId).get("seatTypeId");
	                                break;
	                            }
	                        }
	                        seatTypeId = !paymentSeatTypeMap.isEmpty() ? paymentSeatTypeMapPeriodId : null;
	                    } else {
	                        seatTypeId = paymentSeatTypeMap.get(course.getPeriodId()) != null ? !paymentSeatTypeMap.isEmpty() ? (Long) paymentSeatTypeMap.get(course.getPeriodId()).get("seatTypeId") : null : null;
	                    }
	                    if (paymentTermId != null) {
	                        creditFeeMappingMap = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(course.getProgramId(), course.getBatchId(), course.getPeriodId(), seatTypeId, paymentTermId, null);
	                        Float finalCrdtBilling = 0f;
	                        Double finalCrdtPrAmount = 0.0;
	                        Long crdiFeeMpingId = null;
	                        Long coursePeriodId = Long.parseLong(String.valueOf(courseId) + String.valueOf(course.getPeriodId()));
	                        if (courseBillCrdtMap != null && !courseBillCrdtMap.isEmpty()) {
	                            finalCrdtBilling = (courseBillCrdtMap.get(coursePeriodId) != null ? (Float) courseBillCrdtMap.get(coursePeriodId).get(course.getPeriodId()) : Float.valueOf(0.0f));
	                            if (finalCrdtBilling == null) {
	                                finalCrdtBilling = 0f;
	                            }
	                        }
	                        if (course.getCourseStatus().equals("Backlog") || course.getCourseStatus().equals("Repeat")) {
	                            if (finalCrdtBilling.equals(0f)) {
	                                if (repeatBacklogCrdtMap != null && !repeatBacklogCrdtMap.isEmpty()) {
	                                    finalCrdtBilling = (repeatBacklogCrdtMap.get(coursePeriodId) != null ? (Float) repeatBacklogCrdtMap.get(coursePeriodId).get(course.getPeriodId()) : Float.valueOf(0.0f));
	                                }
	                            }
	                        }
	                        if (creditFeeMappingMap != null && !creditFeeMappingMap.isEmpty()) {
	                            finalCrdtPrAmount = (Double) ((creditFeeMappingMap.get(course.getCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(course.getCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("amountPerCredit") : 0.0));
	                            crdiFeeMpingId = (Long) ((creditFeeMappingMap.get(course.getCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(course.getCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("creditFeeMappingId") : null));
	                        }
	                        if (finalCrdtPrAmount == null) {
	                            finalCrdtPrAmount = 0.0;
	                        }
	                        Double totalCourseAmount = 0.0;
	                        if (null != crdiFeeMpingId) {
	                            CreditFeeMapping CreditFeeMapping1 = creditFeeMappingService.findById(crdiFeeMpingId);
	                            List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(CreditFeeMapping1.getPaymentGroup().getId(), CreditFeeMapping1.getPaymentTerm().getId());
	                            for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
	                                Double feeHeadAmount = (finalCrdtBilling * finalCrdtPrAmount * feeStageHeadConfiguration.getPaymentTermWeightage().longValue() / 100.0);
	                                Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
	                                totalCourseAmount = totalCourseAmount + feeHeadAmountRoundOffNearest1;
	                            }
	                        }
	                        if (totalCourseAmount == 0 && !enrolledRepeatAndBackLog.isEmpty() && enrolledRepeatAndBackLog.get(course.getCourseId()) != null) {
	                            totalCourseAmount = (Double) enrolledRepeatAndBackLog.get(course.getCourseId());
	                        }
	                        courseRegistrationModel.setModuleFee(totalCourseAmount);
	                        courseRegistrationModel.setCreditFeeMappingId(crdiFeeMpingId);
                            if(additionalCourseMap.containsKey(courseId)) {
                                courseRegistrationModel.setCourseStatus("Additional");
                            }
	                    } else {
	                        courseRegistrationModel.setModuleFee(0.0);
	                    }
	                } else {
	                    if (course.getFeePlanRuleId() != null) {
	                        courseRegistrationModel.setFeePlanRuleId(course.getFeePlanRuleId());
	                    }
	                    if (course.getModuleFee() != null) {
	                        DecimalFormat df = new DecimalFormat("0.00");
	                        df.setRoundingMode(RoundingMode.UP);
	                        courseRegistrationModel.setModuleFee(Double.parseDouble(df.format(course.getModuleFee())));
	                    }
	                }
	                EXAMINATION_LOGGER.info("Loop Fees part  End ....");
					
					//Start Logger for Loop Pnc 2
					EXAMINATION_LOGGER.info("Loop Pnc part 2 Start ....");
	                if (course.getStudentId() != null) {
	                    courseRegistrationModel.setStudentId(course.getStudentId());
	                }
				if (processingAndAwatingPaymentCourseIds != null && !processingAndAwatingPaymentCourseIds.isEmpty()
						&& processingAndAwatingPaymentCourseIds.contains(courseId)) {
					courseRegistrationModel.setWhetherPaymentIndicator(true);
				}else {
					courseRegistrationModel.setWhetherPaymentIndicator(false);
				}
	                courseRegistrationModel.setCourseId(courseId);
	                Course cs = courseMap.get(courseId);
	                if (cs != null) {
	                    courseRegistrationModel.setCourseName(cs.getCourseName());
	                    courseRegistrationModel.setCourseStatus(course.getCourseStatus());
	                    courseRegistrationModel.setCourseCode(cs.getCourseCodeName());
	                    courseRegistrationModel.setCredits(cs.getCourseCredits());
	                    courseRegistrationModel.setCourseMaxMark(cs.getCourseMaxMark());
	                    courseRegistrationModel.setCourseCutOff(cs.getCourseCutOff());
	                    courseRegistrationModel.setCourseMarksGrades(cs.getCourseMarksGrades());
	                    courseRegistrationModel.setPeriodId(course.getPeriodId());
	                    courseRegistrationModel.setPeriodName(course.getPeriodName());
	                    courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());
	                    courseRegistrationModel.setIsGradeImprovement(isImprovementApplicable.get(course.getCourseId()));
	                    if (cs.getParentCourse() != null) {
	                        courseRegistrationModel.setParentCourseId(cs.getParentCourse().getId());
	                    }
	                }
                    else if(cs== null && courseRegistrationModel.getCourseStatus()!=null && courseRegistrationModel.getCourseStatus().equals("Additional")){
                        courseRegistrationModel.setCourseName(course.getCourseName());
                        courseRegistrationModel.setCourseStatus(courseRegistrationModel.getCourseStatus());
                        courseRegistrationModel.setCourseCode(course.getCourseName());
                        courseRegistrationModel.setCredits(course.getCredits());
                        courseRegistrationModel.setPeriodId(course.getPeriodId());
                        courseRegistrationModel.setPeriodName(course.getPeriodName());
                        courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());
                    }else if(cs == null && courseRegistrationModel.getCourseStatus()==null && course.getCourseStatus()!=null && (course.getCourseStatus().equals("Repeat") || course.getCourseStatus().equals("Backlog"))){
                        courseRegistrationModel.setCourseName(course.getCourseName());
                        courseRegistrationModel.setCourseStatus(course.getCourseStatus());
                        courseRegistrationModel.setCourseCode(course.getCourseCode()+"/"+course.getCourseName());
                        courseRegistrationModel.setCredits(course.getCredits());
                        courseRegistrationModel.setPeriodId(course.getPeriodId());
                        courseRegistrationModel.setPeriodName(course.getPeriodName());
                        courseRegistrationModel.setParameterizedCredits(course.getParameterizedCredits());
                    }
	                courseRegistrationModel.setProgramPeriodSeq(course.getProgramPeriodSeq());
	                courseRegistrationModel.setCompulsorySet(course.getCompulsorySet());
	                courseRegistrationModel.setCannotOptCourse(course.getCannotOptCourse());
	                courseRegistrationModel.setObtaiNotObtainCourse(course.getObtaiNotObtainCourse());
	                for (String dependentCourse : course.getDependentCourseList()) {
	                    dependentCourseList.add(dependentCourse);
	                }
	                String coReq = course.getCoRequisiteCriteriaJson();
	                String preReq = course.getPreRequisiteCriteriaJson();
	                if ((coReq != null && coReq.length() > 0) || (preReq != null && preReq.length() > 0)) {
	                    courseRegistrationModel.setAdditionalRequisite(true);
	                }
	                courseRegistrationModel.setCoRequisiteCriteriaJson(course.getCoRequisiteCriteriaJson());
	                courseRegistrationModel.setPreRequisiteCriteriaJson(course.getPreRequisiteCriteriaJson());
	                courseRegistrationModel.setDependentCourseList(dependentCourseList);
	                courseRegistrationModel.setMutualExclusionSet(course.getMutualExclusionSet());
	                courseRegistrationModel.setWhetherOptional(course.getWhetherOptional());
	                courseRegistrationModel.setWhetherPassed(course.getWhetherPassed());
	                courseRegistrationModel.setWhetherRequested(course.getWhetherRequested());
	                courseRegistrationModel.setComponentTypeId(component.getComponentTypeId());
	                courseRegistrationModel.setWhetherComponentExemptionPossible(component.getWhetherComponentExemptionPossible());
	                courseRegistrationModel.setCourseGroupId(course.getCourseGroupId());
	                courseRegistrationModel.setCourseGroupName(course.getCourseGroupName());
	                courseRegistrationModel.setEnrollmentType(course.getEnrollmentType());
	                courseRegistrationModel.setSectionType(course.getSectionType());
	                courseRegistrationModel.setWhetherCourseEquivalence(course.getWhetherCourseEquivalence());
	                courseRegistrationModel.setCourseEquivalenceName(course.getCourseEquivalenceName());
	                courseRegistrationModel.setExamCenterId(course.getExamCenterId());
	                courseRegistrationModel.setExamCenterName(course.getExamCenterName());
	                courseRegistrationModel.setIsOfferedYearly(course.getIsOfferedYearly());
	                List<WSVariantForStudentEnrollment> collect1 = component.getVariantList().stream().filter(variantModel -> !variantModel.getWhetherDeEnroll()).collect(Collectors.toList());
	                collect1.stream().forEach(model -> {
	                    if (model.getWhetherApproved() || model.getWhetherRequested()) {
	                        courseRegistrationModel.setVariantCode(model.getVariantCode());
	                    }
	                    if (model.getCapacityFull() != null && !model.getCapacityFull()) {
	                        finalVariantList.add(model);
	                    } else if (model.getCapacityFull() == null) {
	                        finalVariantList.add(model);
	                    }
	                });
	
	                if (component.getVariantList() != null && !component.getVariantList().isEmpty()) {
	                    Boolean containDeenrollVariant = false;
	                    for (WSVariantForStudentEnrollment model : component.getVariantList()) {
	                        if (model.getWhetherApproved() && model.getWhetherRequested()) {
	                            courseRegistrationModel.setCourseEnrollmentStatus("Enrolled");
	                            courseRegistrationModel.setPeriodName(course.getPeriodName());
	                            break;
	                        } else if (model.getWhetherRequested() && !model.getWhetherDeEnroll()) {
	                            courseRegistrationModel.setCourseEnrollmentStatus("Request Received");
	                            break;
	                        } else if (model.getWhetherDeEnroll()) {
	                            containDeenrollVariant = true;
	                            courseRegistrationModel.setCourseEnrollmentStatus("Withdrawn");
	                        } else if (!containDeenrollVariant) {
	                            courseRegistrationModel.setCourseEnrollmentStatus("Pending");
	                        }
	
	                    }
	
	                } else {
	                    courseRegistrationModel.setCourseEnrollmentStatus("Pending");
	                }
	
	
	                courseRegistrationModel.setVariantList(finalVariantList);
	                courseRegistrationModel.setWhetherPassedTemp(course.getWhetherPassed());
	                courseRegistrationModel.setCourseGroupCount(courseRegistrationModel.getParentCourseId() != null ? courseIdCount.get(courseRegistrationModel.getParentCourseId()) : courseIdCount.get(courseRegistrationModel.getCourseId()));
	
	                List<Map> courseGroupNameList = courseGroupService.findCourseGroupNameByCourseId(courseRegistrationModel.getParentCourseId() != null ? courseRegistrationModel.getParentCourseId() : courseRegistrationModel.getCourseId(), programId, batchId, null);
	                List<Long> groupIdList = new ArrayList<>();
	                Set<Long> associatedGroupIds = new HashSet<>();
	                List<NameValueModel> mutuallyCourseGroupsModels = new ArrayList<>();
	                if (!courseGroupNameList.isEmpty()) {
	                    for (Map map : courseGroupNameList) {
	                        courseRegistrationModel.setCourseGroupName((String) map.get("groupName"));
	                        courseRegistrationModel.setCourseClusterId((String) map.get("courseClusterId"));
	                        courseRegistrationModel.setCourseGroupId((Long) map.get("groupId"));
	                        groupIdList.add((Long) map.get("groupId"));
	                        if (associatedGroupIds.isEmpty()) {
	                            associatedGroupIds.add((Long) map.get("groupId"));
	                        } else if (!associatedGroupIds.isEmpty() && !associatedGroupIds.contains((Long) map.get("groupId"))) {
	                            Long oldGroupId = (Long) map.get("groupId");
	                            associatedGroupIds.remove(oldGroupId);
	                            associatedGroupIds.add((Long) map.get("groupId"));
	
	                        }
	                    }
	
	                    List<Map> mutuallyCourseGroups = courseGroupService.getMutuallyExclusiveCourseGroups(associatedGroupIds);
	                    mutuallyCourseGroupsModels = mutuallyCourseGroups.stream().map(m -> {
	                        NameValueModel model1 = new NameValueModel();
	                        model1.setId(((BigInteger) m.get("id")).longValue());
	                        model1.setSecondId(((BigInteger) m.get("secondId")).longValue());
	                        model1.setValue((String) m.get("value"));
	                        model1.setSecondValue((String) m.get("secondValue"));
	                        return model1;
	                    }).collect(Collectors.toList());
	
	                }
	                if (mutuallyCourseGroupsModels != null && !mutuallyCourseGroupsModels.isEmpty()) {
	                    courseRegistrationModel.setCourseGroupIds(groupIdList);
	                    courseRegistrationModel.setMutuallyCourseGroupsModels(mutuallyCourseGroupsModels);
	                }
	                if (courseRegistrationModel.getModuleFee() == null) {
	                    courseRegistrationModel.setModuleFee(0.0);
	                }
	                if(courseIdsforTransferCredit.contains(course.getCourseId())){
	                    courseRegistrationModel.setIsEnrolledInTransferCredit(true);
	                }
                    if(additionalCourseMap.containsKey(courseId)) {
                        courseRegistrationModel.setCourseStatus("Additional");
                    }
                    List<WSPeriodCourseVariantModel> periodCourseVariantList = course.getwSPeriodCourseVariantModel();
					if (periodCourseVariantList != null && !periodCourseVariantList.isEmpty()) {
						if (courseRegistrationModel.getCourseEnrollmentStatus().equalsIgnoreCase("Enrolled") && (courseRegistrationModel.getCourseStatus().equalsIgnoreCase("Repeat") || courseRegistrationModel.getCourseStatus().equalsIgnoreCase("Backlog"))) {
							List<WSNameValue> courseFuturePeriodIdList = studentCourseEnrollmentService.findStudentEnrollCourseStatus(admissionId, periodCourseVariantList.get(0).getwSVariantForStudentEnrollment().getVariantId(),periodIds, false);
							if (courseFuturePeriodIdList != null && !courseFuturePeriodIdList.isEmpty() && courseFuturePeriodIdList.size() == 1) {
								periodCourseVariantList.get(0).setFuturePeriodId(courseFuturePeriodIdList.get(0).getPersonId());
							}
						}
						boolean isRepeat = false;
						if (courseRegistrationModel.getCourseStatus().equalsIgnoreCase("Repeat")) {
							isRepeat = true;
						}
						List<Long> futurePeriodIds = periodCourseVariantList.stream().map(data -> data.getFuturePeriodId()).collect(Collectors.toList());
						Map<Long, Double> map = creditFeeMappingService.findAmountPerCreditByfuturePeriodId(futurePeriodIds, paymentTermId, isRepeat);
						for (WSPeriodCourseVariantModel data : periodCourseVariantList) {
							if (data.getwSVariantForStudentEnrollment() != null && data.getwSVariantForStudentEnrollment().getBillingCreditHours() != null && map.get(data.getFuturePeriodId()) != null) {
								Double amount = data.getwSVariantForStudentEnrollment().getBillingCreditHours().floatValue() * map.get(data.getFuturePeriodId());
								Double amountRoundOffNearest = (double) Math.round(amount);
								data.getwSVariantForStudentEnrollment().setModuleFee(amountRoundOffNearest);
								ENROLLLOGGER.info(data.getFuturePeriodId() + " " + data.getwSVariantForStudentEnrollment().getModuleFee());
							} else {
								ENROLLLOGGER.warn("Null value encountered: Enrollment=" + data.getwSVariantForStudentEnrollment() + ", BillingCreditHours=" + (data.getwSVariantForStudentEnrollment() != null ? data.getwSVariantForStudentEnrollment().getBillingCreditHours() : "null") + ", Multiplier=" + map.get(data.getFuturePeriodId()));
							}
						}
					}

	                if(!courseRegistrationModel.getCourseEnrollmentStatus().equals("Withdrawn")){
	                    courseRegistrationModel.setwSPeriodCourseVariantModel(periodCourseVariantList);
	                    coursesForRegistartions.add(courseRegistrationModel);
	                }
	            }
				// End Logger for Loop Pnc part 2
				EXAMINATION_LOGGER.info("Loop Pnc part 2 End ....");
	        }
	
	        updateCourseTransferCreditStatus(coursesForRegistartions, programId, batchId, periodIds, studentId, admissionId, sectionId);
	        
	        //Start Logger for Exam Part for Credit Transfer 
	        EXAMINATION_LOGGER.info("Exam Part start ....");
	        updateCourseTransferCreditStatus(coursesForRegistartions, programId, batchId, periodIds, studentId, admissionId, sectionId);
	        EXAMINATION_LOGGER.info("Exam Part End ....");
	        
	        //End Logger for Basic Enroll this is Final 
	        EXAMINATION_LOGGER.info("Basic Enrollment End ....");
	        return new GridData(0l, 0l, coursesForRegistartions, 0);
	    }

    /**
     * Updates Course Transfer Credit Status Detail
     * @param coursesForRegistartions :{@link List<WSCourseForCourseRegistration>}
     * @param programId : {@link Long}
     * @param batchId : {@link Long}
     * @param periodIds : {@link List<Long>}
     * @param studentId : {@link Long}
     * @param admissionId : {@link Long}
     * @param sectionId : {@link Long}
     */
    private void updateCourseTransferCreditStatus(List<WSCourseForCourseRegistration> coursesForRegistartions, Long programId, Long batchId,
                                                  List<Long> periodIds, Long studentId, Long admissionId, Long sectionId){
        evaluationPlanRankService.updateCourseTransferCreditStatus(coursesForRegistartions, programId, batchId, periodIds, studentId, admissionId, sectionId);
    }

    @POST
    @Path("/requestCoursesEnrollmentForStudentResponsivePortal")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public synchronized String requestCoursesEnrollmentForStudentResponsivePortal(List<WSEnrollment> userCourses,
                                                                                  @QueryParam("admissionId") Long admissionId, @QueryParam("periodIds") String periods,
                                                                                  @QueryParam("portalId") Long portalId, @QueryParam("paymentTermId") Long paymentTermId,
                                                                                  @QueryParam("studentId") Long studentId,
                                                                                  @QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId,
                                                                                  @QueryParam("checkConflict") Boolean checkConflict,
                                                                                  @QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
                                                                                  @QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired,
                                                                                  @QueryParam("feePayerId") Long feePayerId) {
        if (userCourses == null || userCourses.isEmpty()) {
            return "FAILED";
        }
        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);

        Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
        PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
        List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);

        // Check the course enrollment end date & time
        Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
        Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
        Calendar cal = Calendar.getInstance();
        if (enrollmentEnd != null) {
            int endHours = 0;
            int endMin = 0;
            if (enrollmentEndTime != null) {
                cal.setTime(enrollmentEndTime);
                endHours = cal.get(Calendar.HOUR_OF_DAY);
                endMin = cal.get(Calendar.MINUTE);
            }

            cal.setTime(enrollmentEnd);
            cal.set(Calendar.HOUR_OF_DAY, endHours);
            cal.set(Calendar.MINUTE, endMin);
            enrollmentEnd = cal.getTime();

            cal = Calendar.getInstance();
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            if (!period.getRegistrationProcessReq() && enrollmentEnd.before(cal.getTime())) {
                ENROLLLOGGER.info(new StringBuilder("ENROLL-RESPONSE, USERID ").append(requestUserId).append(", ADMISSIONID ").append(admissionId)
                        .append(", ").append("Registration Ended").toString());
                return "Registration Ended";
            }
        }

        if(userCourses != null && !userCourses.isEmpty() && period != null) {
            userCourses.stream().forEach(userCourse -> {
                if (userCourse.getCourseStatus() != null && (userCourse.getCourseStatus().equals("Backlog") ||
                        userCourse.getCourseStatus().equals("Repeat") )){
                    userCourse.setBatchId(period.getBatchId());
                    periodss.forEach(action -> {
                        if (userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 == 0){
                            userCourse.setPeriodId(action.getId());
                        }else if (!userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 != 0){
                            userCourse.setPeriodId(action.getId());
                        }
                    });
                }
            });
        }

        String promotionStatus = null;
        PeriodEnrollmentStatus studentFuturePeriodEnrollmentStatus = null;

        ProgramBatchStudent programBatchStudent = programBatchStudentService.findStudentCurrentPeriodSection(admissionId);

        if (feePayerId != null && programBatchStudent != null && (programBatchStudent.getFeePayerDetail() == null || programBatchStudent.getFeePayerDetail().getId() ==null)) {
            FeePayerDetail feePayerDetail = new FeePayerDetail();
            feePayerDetail.setId(feePayerId);
            programBatchStudent.setFeePayerDetail(feePayerDetail);
            programBatchStudentService.update(programBatchStudent);
        }

        if (programBatchStudent != null && programBatchStudent.getPaymentTerm() == null && programBatchStudent.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.PENDING)) {
            WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));

            if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
                promotionStatus = PromotionEnrollmentStatus.ENROLLED.getCodeName();
                studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.IN_PROGRESS;
                if (admissionId != null) {
                    Object[] contextData = new Object[]{admissionId};
                    userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
                }
            }
            else {
                Object[] contextData = new Object[]{programBatchStudent.getId()};
                userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
                promotionStatus = PromotionEnrollmentStatus.REQUEST_RECEIVED.getCodeName();
                studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
            }
            programBatchStudentService.approveOrEnrollProgramBatchStudents(
                    String.valueOf(programBatchStudent.getId()),
                    promotionStatus,
                    periodIds.get(0), studentId, portalId,
                    paymentTermId, admissionId, null, false);
        }
        else if (programBatchStudent != null && programBatchStudent.getPaymentTerm() != null && !programBatchStudent.getProgramBatchPeriodConfiguration().getId().equals(periodIds.get(0))){
            WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));

            if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
                studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.IN_PROGRESS;
                if (admissionId != null) {
                    Object[] contextData = new Object[]{admissionId};
                    userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
                }
            }
            else {
                Object[] contextData = new Object[]{programBatchStudent.getId()};
                userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
                studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
            }

            enrollmentForFuturePeriod(periodIds, studentId, paymentTermId, admissionId, studentFuturePeriodEnrollmentStatus);
        }
        String msg = null;
        try {

            Object obj = studentCourseEnrollmentService.studentCourseEnrollmentForStudentPortal(userCourses,
                    admissionId, periodIds, studentId, progBatchSeatConfigId, checkConflict,
                    timeTableClashValidationRequired, null,sectionCapacityValidationRequired, portalId);
            if(obj instanceof String) {
                return obj.toString();
            } else if(obj instanceof List) {
                List<Long> billIds = (List<Long>) obj;
                new Thread(()->{
                    try {
                        if (billIds != null && billIds.size() != 0) {
                            for (Long billHeaderId : billIds) {
                                if (billHeaderId != 0) {
                                    Object[] contextData = new Object[]{billHeaderId};
                                    userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
                                }
                            }
                        }
                    }catch (Exception e1){
                        ENROLLLOGGER.error(e1);
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getCause() != null && e.getCause().getClass() != null && e.getCause().getClass().getName().contains("ConstraintViolationException")) {
                msg = "SUCCESS";
            } else {
                throw e;
            }
        }
        msg = "SUCCESS";
        return msg;
    }

    private void enrollmentForFuturePeriod(List<Long> periodIds, Long studentId, Long paymentTermId, Long admissionId, PeriodEnrollmentStatus studentFuturePeriodEnrollmentStatus) {
        List<StudentPeriodEnrollment> studentPeriodEnrollmentLst = new ArrayList<StudentPeriodEnrollment>();
        if (periodIds == null || periodIds.isEmpty())
            return;
        StudentPeriodEnrollment studentPeriodEnrollment = null;
        Student student = null;
        ProgramBatchPeriodConfiguration period = null;
        for (Long periodId : periodIds) {
            studentPeriodEnrollment = new StudentPeriodEnrollment();
            student = new Student();
            period = new ProgramBatchPeriodConfiguration();
            student.setId(studentId);
            studentPeriodEnrollment.setStudent(student);
            period.setId(periodId);
            studentPeriodEnrollment.setPeriod(period);
            Admission admission = new Admission();
            admission.setId(admissionId);
            studentPeriodEnrollment.setAdmission(admission);
            studentPeriodEnrollment.setStatus(studentFuturePeriodEnrollmentStatus);
            PaymentTerm paymentTerm = null;
            if (paymentTermId != null) {
                paymentTerm = new PaymentTerm();
                paymentTerm.setId(paymentTermId);
                studentPeriodEnrollment.setPaymentTerm(paymentTerm);
            }
            studentPeriodEnrollmentLst.add(studentPeriodEnrollment);
        }
        if (studentPeriodEnrollmentLst != null && !studentPeriodEnrollmentLst.isEmpty())
            studentPeriodEnrollmentService.createAll(studentPeriodEnrollmentLst);
    }

    @GET
    @Path("/getperiodbybatchforcancelledsessioncourse")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> findCourseForCancelledSession(@QueryParam("admissionIds") String admissionId,
                                                              @QueryParam("periodId") Long periodId,
                                                              @QueryParam("name") String name) {
        List<Long> admissionIdLst = new ArrayList<Long>();
        if (admissionId != null && !admissionId.equalsIgnoreCase("")) {
            admissionIdLst = Arrays.asList(DAOUtil.toLongArray(admissionId));
        }
        return studentCourseEnrollmentService.findCourseForCancelledSession(admissionIdLst, periodId, name);
    }

    @GET
    @Path("/findAllStudentCourseEnrollmentForResponsiveStudentPortal")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseEnrollWithPayment> findAllStudentCourseEnrollmentForResponsiveStudentPortal(
            @QueryParam("studentId") final Long studentId, @QueryParam("periods") String periods,
            @QueryParam("academyLocationId") final Long academyLocationId,
            @QueryParam("isStudentResponsivePortal") Boolean isStudentResponsivePortal,
            @QueryParam("batchId") final Long batchId
    ) {
        isStudentResponsivePortal = isStudentResponsivePortal != null ? isStudentResponsivePortal : false;
        List<Long> paymentDoneCourseVarientIdLst = onlineCourseEnrollmentMasterService
                .findStudentPaymentCourseHistoryByStudentIdAndPeriodId(studentId, periods);
        List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
        List<WSCourseEnrollWithPayment> list = studentCourseEnrollmentService.getCourseEnrollmentList(studentId, null,
                periodIds, academyLocationId, isStudentResponsivePortal);
        if (list != null && !list.isEmpty()) {
            list.stream().forEach(action -> {
                if (paymentDoneCourseVarientIdLst != null && !paymentDoneCourseVarientIdLst.isEmpty()
                        && paymentDoneCourseVarientIdLst.contains(action.getCourseVarientId())) {
                    action.setWhetherFeeComplete(true);
                } else {
                    action.setWhetherFeeComplete(false);
                }
            });
        }
        List<Long> courseIdLst = list.stream().map(a -> a.getCourseId()).collect(Collectors.toList());
        if (courseIdLst != null && !courseIdLst.isEmpty()) {
            list = programBatchCourseParamameterService
                    .checkCourseRequisiteConditionForStudentResponsivePortal(batchId, list, courseIdLst);
        }

        list.forEach(course -> {
            if (course.getParentCourseId() != null){
                courseIdLst.add(course.getParentCourseId());
            }
        });

        Map<Long, Boolean> mapOfCourseLst = batchCourseService.findisOfferedYearlyCourseByBatchIdAndCourseIdLst(batchId, courseIdLst);
        Map<Long, List<WSCourseEnrollWithPayment>> multimap = list.stream()
                .collect(Collectors.groupingBy(WSCourseEnrollWithPayment::getBatchId));
        List<WSCourseEnrollWithPayment> finalList = new ArrayList<>();
        Map<Long, Long> batchPeriodMap = new HashMap<>();
        for (WSCourseEnrollWithPayment l : list) {
            if (isStudentResponsivePortal && !batchPeriodMap.containsKey(l.getBatchId())) {
                batchPeriodMap.put(l.getBatchId(), l.getPeriodId());
            } else if (!batchPeriodMap.containsKey(l.getBatchId()) && Boolean.TRUE.equals(l.getIsCurrentPeriod())) {
                batchPeriodMap.put(l.getBatchId(), l.getPeriodId());
            }
        }
        for (Map.Entry<Long, Long> periodc : batchPeriodMap.entrySet()) {
            if (multimap.containsKey(periodc.getKey())) {
                Boolean tempFlag = isStudentResponsivePortal;
                finalList.addAll(multimap.get(periodc.getKey()).stream()
                        .filter(ls -> ls.getPeriodId() >= periodc.getValue() || (tempFlag && ls.getPeriodId() <= periodc.getValue() ))
                        .collect(Collectors.toList()));
            }
        }
        finalList.forEach(course -> {
            Boolean isYearly = mapOfCourseLst.get(course.getCourseId()) != null ? mapOfCourseLst.get(course.getCourseId())
                    : mapOfCourseLst.get(course.getParentCourseId());
            course.setIsOfferedYearlyBadge(isYearly);
        });
        return finalList;
    }

	@POST
	@Path("/findPaidFeeForResponsivePortalByPayU")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Map findPaidFeeForResponsivePortalByPayU(WSCourseRegistrationForResponsivePortalModel model) {
		Map map = new HashMap<>();
		Long studentId = model.getStudentId();
		Date date = new Date();
		Map<Long, CreditFeeMapping> creditMap = new HashMap<>();
		Map<Long, List<FeeStageHeadConfiguration>> creditFeeStageHeadConfigMap = new HashMap<>();
		Long pBSCId = model.getProBatchSeatTypeId();
		List<Long> pBPCIds = new ArrayList<>();
		model.getWsCourseForResponsivePortalModel().stream().forEach(action -> {
			pBPCIds.add(action.getProgBatchPeriodConfigId());
		});
		Boolean isAdmissionCommitmentDone = onlineCourseEnrollmentMasterService.findIsAdmissionCommitment(studentId);
		Double totalAmount = 0.0;
		Map<Long, Double> admissionCommitmentAmountMap;
		Double admissionCommitmentAmount = 0.0;
		if (isAdmissionCommitmentDone == null || isAdmissionCommitmentDone == false) {
			admissionCommitmentAmountMap = billHeaderService
					.findPendingOutstandingAmountOfAdmissionCommitmentFee(studentId, pBSCId);
			for (Map.Entry<Long, Double> map2 : admissionCommitmentAmountMap.entrySet()) {
				admissionCommitmentAmount += map2.getValue() != null ? map2.getValue() : 0.0;
			}
		}
		Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(studentId, pBSCId);
		Double lateFeeBillAmount = 0.0;
		if (whetherBillGenerated.equals(Boolean.FALSE)) {
			ProgramBatchPeriodConfiguration PBPC = programBatchPeriodConfigurationService.findById(pBPCIds.get(0));
			if (PBPC != null && null != PBPC.getRegistrationTermSetupDetail()) {
				RegistrationTermSetupDetail rs = registrationTermSetupDetailService
						.findById(PBPC.getRegistrationTermSetupDetail().getId());
				Set<TermwiseCourseRegistration> termwiseCourseRegistrations = rs.getTermwiseCourseRegistrations();
				date = new Date();
				for (TermwiseCourseRegistration term : termwiseCourseRegistrations) {
					if (null != term.getLateFeeConfigurationSetUp()
							&& !term.getLateFeeConfigurationSetUp().isEmpty()) {
						if (term.getStudentStartDateTime().before(date)) {
							LateFeeConfigurationSetUp lateFeeConfig = term.getLateFeeConfigurationSetUp().iterator()
									.next();
							if (lateFeeConfig.getWhetherActive().equals(Boolean.TRUE)) {
								AcademyLocation al = academyLocationService.findByProgramBatchSeatTypeId(pBSCId);
								Boolean whetherFeePlanMapped = feePlanAcademyLocationService
										.findWhetherFeePlanMappedWithALPBSTId(al.getId(), pBSCId,
												lateFeeConfig.getFeePlan().getId());
								if (whetherFeePlanMapped.equals(Boolean.TRUE)) {
									lateFeeBillAmount += lateFeeConfig.getAmount();
								}
							}
						}
					}
				}
			}

		}
		for (WSCourseForResponsivePortalModel wsCourseForResponsivePortalModel : model
				.getWsCourseForResponsivePortalModel()) {
			Double creditFeeAmount = wsCourseForResponsivePortalModel.getModuleFee();
			CreditFeeMapping creditFeeMapping = new CreditFeeMapping();
			List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<>();
			if (wsCourseForResponsivePortalModel.getCreditFeeMappingId() != null) {
				if (creditMap.containsKey(wsCourseForResponsivePortalModel.getCreditFeeMappingId())) {
					creditFeeMapping = creditMap.get(wsCourseForResponsivePortalModel.getCreditFeeMappingId());
				} else {
					creditFeeMapping = creditFeeMappingService
							.findById(wsCourseForResponsivePortalModel.getCreditFeeMappingId());
					creditMap.put(wsCourseForResponsivePortalModel.getCreditFeeMappingId(), creditFeeMapping);
				}
				if (creditFeeStageHeadConfigMap
						.containsKey(wsCourseForResponsivePortalModel.getCreditFeeMappingId())) {
					feeStageHeadConfigurationList = creditFeeStageHeadConfigMap
							.get(wsCourseForResponsivePortalModel.getCreditFeeMappingId());
				} else {
					feeStageHeadConfigurationList = feeStageHeadConfigurationService
							.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(),
									creditFeeMapping.getPaymentTerm().getId());
					creditFeeStageHeadConfigMap.put(wsCourseForResponsivePortalModel.getCreditFeeMappingId(),
							feeStageHeadConfigurationList);
				}
				if (!feeStageHeadConfigurationList.isEmpty()) {
					if (feeStageHeadConfigurationList.get(0).getPaymentTermId().getName()
							.equals("Full Settlement")) {
						for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
							if (feeStageHeadConfiguration.getFeeHead().getFeeHeadName().equals("Tuition Fee")) {
								Double feeHeadAmount = creditFeeAmount
										* feeStageHeadConfiguration.getPaymentTermWeightage() / 100;
								Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
								totalAmount = totalAmount + feeHeadAmountRoundOffNearest1;
							}
						}
					} else {
						for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
							if (feeStageHeadConfiguration.getFeeHead().getFeeHeadName().equals("Deposit Fee")) {
								Double feeHeadAmount = creditFeeAmount
										* feeStageHeadConfiguration.getPaymentTermWeightage() / 100;
								Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
								totalAmount = totalAmount + feeHeadAmountRoundOffNearest1;
							}
						}
					}
				}
			}
		}
		if (totalAmount == 0) {
			admissionCommitmentAmount = 0.0;
		}
		// Service Request - rule pending fee
		Double serviceRequestFeeAmount = 0.0;
		Double tempAmount = 0.0;
		if (model.getServiceRequestFeeRuleList() != null && !model.getServiceRequestFeeRuleList().isEmpty()) {
			for (Map<String, Long> idMap : model.getServiceRequestFeeRuleList()) {
				//get fee head amount sum of one feePlanRuleStageId
				if (idMap != null && idMap.get("feePlanRuleStageId") != null) {
					tempAmount = 0.0;
					Set<Long> feePlanRuleIdSet = new HashSet<Long>(1); //single set size 1 only
					feePlanRuleIdSet.add(idMap.get("feePlanRuleStageId"));
					tempAmount = feeHeadService.findAllFeeHeadSumAmmountByFeePlanRuleIds(feePlanRuleIdSet);
					serviceRequestFeeAmount += (tempAmount != null) ? tempAmount: 0.0;
				}
			}
		}
		Boolean falg = studentCourseEnrollmentService.isStudentCourseEnrollmentAlreadyDoneForLavyFees(studentId,
				pBSCId);
		List<FeePlanModel> list = new ArrayList<>();
		Double levyAmount = 0.0;
		if (falg == false) {
			list = feeStageHeadConfigurationService.findAmountforLevyFees(pBSCId, studentId);
		}
		ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService
				.findById(pBPCIds.get(0));
		Integer sequence = programBatchPeriodConfiguration.getProgramPeriodSeq();
		if (sequence % 2 == 0) {
			levyAmount = 0.0;
		} else {
			for (FeePlanModel feePlanModel : list) {
				levyAmount += feePlanModel.getFeeAmount();
			}
		}
		totalAmount = totalAmount + levyAmount;
		totalAmount = totalAmount + lateFeeBillAmount;
		totalAmount = totalAmount - admissionCommitmentAmount;
		// Service Request - pending fee
		totalAmount += serviceRequestFeeAmount;

		map.put("totalPendingAmount", totalAmount);
		map.put("totalLevyAmount", levyAmount);
		map.put("totalLateFeeAmount", lateFeeBillAmount);
		map.put("serviceRequestFeeAmount", serviceRequestFeeAmount);
		map.put("admissionCommitmentAmount", admissionCommitmentAmount);
		return map;
	}

	@GET
	@Path("/findLateFeeBillAmountByStudentIdAndPBSCId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Map findLateFeeBillAmountByStudentIdAndPBSCId(@QueryParam("studentId") Long studentId,
			@QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId) {

		return billHeaderService.findBillAmountByStudentAndPBSTId(studentId, progBatchSeatConfigId);

	}

	@GET
	@Path("/studentCourseEnrollmentEvent")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String studentCourseEnrollmentEvent(@QueryParam("studentCourseEnrollmentIds") String studentCourseEnrollmentIds) {
	
		List<Long> studentCourseEnrollmentIdList = new ArrayList<>();
		if (studentCourseEnrollmentIds != null && !studentCourseEnrollmentIds.equalsIgnoreCase("")) {
			studentCourseEnrollmentIdList = Arrays.asList(DAOUtil.toLongArray(studentCourseEnrollmentIds));
		}

		if(!CollectionUtils.isEmpty(studentCourseEnrollmentIdList)) {
			Set<Long> sceIds=new HashSet<>(studentCourseEnrollmentIdList);
			studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds, "COURSE_ENROLLMENT",
					"ENROLL_COURSE");
		}
		
		return "SUCCESS";
	}

	@GET
	@Path("/getClassDistributionList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSClassDistributionIntegrationModel> getClassDistributionList(
			@QueryParam("academyLocationCode") String academyLocationCode,
			@QueryParam("academicTermCode") String academicTermCode) {
		
		
		if(academicTermCode!=null && !academicTermCode.trim().isEmpty()) {
			List<WSNameValue> academicTermList=academicTermService.getAcademicTermByCode(academicTermCode, null);
			if(academicTermList==null || academicTermList.isEmpty()) {
				throw new AcademiaApplicationException(
						"Invalid academicTermCode. Please enter a valid academicTerm Code",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		List<WSClassDistributionIntegrationModel> enrollList=new ArrayList<WSClassDistributionIntegrationModel>();
		if(StringUtils.isBlank(academicTermCode)) {
			return enrollList;
		}
	
		return studentCourseEnrollmentService.getClassDistributionList(academyLocationCode, academicTermCode);
	}

	@POST
	@Path("/changeExamCenter")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String changeExamCenter(List<WSStudentCourseEnrollments> wsStudentCourseEnrollments) {

		String msg=studentCourseEnrollmentService.updateExamCenter(wsStudentCourseEnrollments);
		if(msg!=null && msg.equalsIgnoreCase("SUCCESS")) {
			return msg;
		}
		
		return  null;
		
	}

	@GET
	@Path("/getDTEFModuleRegistrationGridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<DTEFModuleRegistrationModel> getDTEFModuleRegistrationGridData(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, 
			@QueryParam("sort") String sort, @QueryParam("academyLocationIds") String alIds, 
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, 
			@QueryParam("periodId") Long periodId, @QueryParam("responseStatus") String responseStatus,
			@QueryParam("response") String response, @QueryParam("admissionStatus") String admissionStatus,
			@QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate, 
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("admissionId") Long admissionId) {

		Date fDate = null;
		Date tDate = null;
		if (fromDate == null || !fromDate.equalsIgnoreCase("")) {
			fDate = DAOUtil.stringToDateConvertion(fromDate);
		}
		if (toDate == null || !toDate.equalsIgnoreCase("")) {
			tDate = DAOUtil.stringToDateConvertion(toDate);
		}
		List<Long> academyLocationIdList = DAOUtil.StringConvertToListValues(alIds);
		List<DTEFModuleRegistrationModel> list = studentCourseEnrollmentService.getDTEFModuleRegistrationGridData(academyLocationIdList, programId, batchId, periodId, responseStatus, 
				response, admissionStatus, fDate, tDate, intakeYearId, admissionId);

		Long totalCount = Long.valueOf(list.size());
		GridData<DTEFModuleRegistrationModel> gridData = new GridData();
		if (list.size() > 0) {
			gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
		}

		return gridData;
	
		
	}

    /**
     * Using this API, student course variant list can be updated
     *
     * @param wsUpdateStudentsCoursesVariants class whose input parameter is {@link WSUpdateStudentsCoursesVariants}
     * @return the status text "Updated"
     **/
    @POST
    @Path("/updateStudentsCoursesVariants")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public String updateStudentsCoursesVariants(WSUpdateStudentsCoursesVariants wsUpdateStudentsCoursesVariants) {
        if (wsUpdateStudentsCoursesVariants != null && wsUpdateStudentsCoursesVariants.getStudentCourseVariantsList() != null && !wsUpdateStudentsCoursesVariants.getStudentCourseVariantsList().isEmpty()) {
            List<WSStudentCourseVariantModel> studentCourseVariantsList = wsUpdateStudentsCoursesVariants.getStudentCourseVariantsList();
            Set<String> studentIds = studentCourseVariantsList.stream().map(WSStudentCourseVariantModel::getStudentId).collect(Collectors.toSet());
            Set<String> fromCourseVarientList = studentCourseVariantsList.stream().map(WSStudentCourseVariantModel::getFromCourseVariantCode).collect(Collectors.toSet());
            Set<String> toCourseVarientList = studentCourseVariantsList.stream().map(WSStudentCourseVariantModel::getToCourseVariantCode).collect(Collectors.toSet());
            List<UpdateStudentsCourseVariantModel> fromParameterizedWithEnrolledList = courseVariantService.getCourseVariantByCode(fromCourseVarientList, studentIds);
            List<UpdateStudentsCourseVariantModel> toParameterizedWithEnrolledList = courseVariantService.getCourseVariantByCode(toCourseVarientList, studentIds);
            List<UpdateStudentsCourseVariantModel> toParameterizedWithoutEnrolledList = courseVariantService.getCourseVariantByCode(toCourseVarientList, null);
            List<UpdateStudentsCourseVariantModel> fromCourseVariantList = this.courseVariantService.findToCourseVariants(fromCourseVarientList);
            List<UpdateStudentsCourseVariantModel> toCourseVariantList1 = this.courseVariantService.findToCourseVariants(toCourseVarientList);
            Map<String, String> mapStudentIdAndClassNumber = studentCourseVariantsList.stream().collect(Collectors.toMap(WSStudentCourseVariantModel::getStudentId, WSStudentCourseVariantModel::getClassNumber, (first, second) -> first));
            Map<String, UpdateStudentsCourseVariantModel> fromParameterizedWithEnrolledMap = new HashMap<>();
            if (fromParameterizedWithEnrolledList != null && !fromParameterizedWithEnrolledList.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : fromParameterizedWithEnrolledList) {
                    if (!fromParameterizedWithEnrolledMap.containsKey(updateStudentsCourseVariantModel.getStudentId() + ":::" + updateStudentsCourseVariantModel.getCourseVariantCode())) {
                        fromParameterizedWithEnrolledMap.put(updateStudentsCourseVariantModel.getStudentId() + ":::" + updateStudentsCourseVariantModel.getCourseVariantCode(), updateStudentsCourseVariantModel);
                    }
                }
            }
            for (WSStudentCourseVariantModel wsStudentCourseVariantModel : studentCourseVariantsList) {
                if (fromParameterizedWithEnrolledMap.containsKey(wsStudentCourseVariantModel.getStudentId() + ":::" + wsStudentCourseVariantModel.getFromCourseVariantCode())) {
                    wsStudentCourseVariantModel.setAcademyLocationId(fromParameterizedWithEnrolledMap.get(wsStudentCourseVariantModel.getStudentId() + ":::" + wsStudentCourseVariantModel.getFromCourseVariantCode()).getAcademyLocationId());
                }
            }
            Map<String, UpdateStudentsCourseVariantModel> fromCourseVariantMap = new HashMap<>();
            if (fromCourseVariantList != null && !fromCourseVariantList.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : fromCourseVariantList) {
                    fromCourseVariantMap.put(updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getAcademyLocationId(), updateStudentsCourseVariantModel);
                }
            }
            Map<String, UpdateStudentsCourseVariantModel> toCourseVariantMap1 = new HashMap<>();
            if (toCourseVariantList1 != null && !toCourseVariantList1.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : toCourseVariantList1) {
                    toCourseVariantMap1.put(updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getAcademyLocationId(), updateStudentsCourseVariantModel);
                }
            }
            List<CourseVariant> courseVariants = new ArrayList<>();
            List<Section> sections = new ArrayList<>();
            for (WSStudentCourseVariantModel wsStudentCourseVariantModel : studentCourseVariantsList) {
                if (StringUtils.isNotBlank(wsStudentCourseVariantModel.getFromCourseVariantCode()) && fromCourseVariantMap.containsKey(wsStudentCourseVariantModel.getFromCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId())) {
                    if (StringUtils.isNotBlank(wsStudentCourseVariantModel.getToCourseVariantCode())) {
                        if (!toCourseVariantMap1.containsKey(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId())) {
                            UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel = fromCourseVariantMap.get(wsStudentCourseVariantModel.getFromCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId());
                            String[] stringArray = wsStudentCourseVariantModel.getToCourseVariantCode().split("/");
                            String sectionCode = stringArray.length > 1 ? stringArray[stringArray.length - 1] : "Default";
                            CourseVariant courseVariant = new CourseVariant();
                            in.oblaro.academia.server.entity.Calendar calendar = new in.oblaro.academia.server.entity.Calendar();
                            calendar.setId(updateStudentsCourseVariantModel.getCalendarId());
                            courseVariant.setCalendar(calendar);
                            Course course = new Course();
                            course.setId(updateStudentsCourseVariantModel.getCourseId());
                            courseVariant.setCourse(course);
                            courseVariant.setCourseVariantCode(wsStudentCourseVariantModel.getToCourseVariantCode());
                            courseVariant.setCourseVariantDescription(wsStudentCourseVariantModel.getToCourseVariantCode());
                            courseVariant.setCourseVariantShortDescription(wsStudentCourseVariantModel.getToCourseVariantCode());
                            courseVariant.setCourseStatus(Boolean.TRUE);

                            courseVariant.setCourseVariantStatus("Not Started");
                            courseVariant.setWhetherExamCompleted(Boolean.FALSE);
                            courseVariant.setWhetherTransferCredits(Boolean.FALSE);
                            AcademyLocation academyLocation = new AcademyLocation();
                            academyLocation.setId(updateStudentsCourseVariantModel.getAcademyLocationId());
                            courseVariant.setAcademyLocation(academyLocation);
                            Section section = new Section();
                            section.setCourseVariant(courseVariant);
                            if (updateStudentsCourseVariantModel.getClassRoomId() != null) {
                                InternalResource internalResource = new InternalResource();
                                internalResource.setId(updateStudentsCourseVariantModel.getClassRoomId());
                                section.setClassRoom(internalResource);
                            }
                            section.setSectionCode(sectionCode);

                            section.setAlternateName(sectionCode);
                            section.setMinCapacity(updateStudentsCourseVariantModel.getMinCapacity());
                            section.setMaxCapacity(updateStudentsCourseVariantModel.getMaxCapacity());
                            section.setStudentCourseEnrollmentCriteria("FIRST_COME");
                            AcademicTerm academicTerm = new AcademicTerm();
                            academicTerm.setId(updateStudentsCourseVariantModel.getAcademyTermId());
                            section.setAcademicTerm(academicTerm);
                            if (updateStudentsCourseVariantModel.getEvaluationPlanId() != null) {
                                EvaluationPlan evaluationPlan = new EvaluationPlan();
                                evaluationPlan.setId(updateStudentsCourseVariantModel.getEvaluationPlanId());
                                section.setEvaluationPlan(evaluationPlan);
                            }
                            section.setIsShowOnCourseRegistration(Boolean.TRUE);
                            courseVariants.add(courseVariant);
                            sections.add(section);
                            toCourseVariantMap1.put(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId(), null);
                        }
                    }

                }
            }
            if (courseVariants != null && !courseVariants.isEmpty()) {
                this.courseVariantService.createAll(courseVariants);
            }

            if (sections != null && !sections.isEmpty()) {
                this.sectionService.createAll(sections);
            }
            Map<String, UpdateStudentsCourseVariantModel> toParameterizedWithEnrolledMap = new HashMap<>();
            if (toParameterizedWithEnrolledList != null && !toParameterizedWithEnrolledList.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : toParameterizedWithEnrolledList) {
                    if (!toParameterizedWithEnrolledMap.containsKey(updateStudentsCourseVariantModel.getStudentId() + ":::" + updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getPeriodId())) {
                        toParameterizedWithEnrolledMap.put(updateStudentsCourseVariantModel.getStudentId() + ":::" + updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getPeriodId(), updateStudentsCourseVariantModel);
                    }
                }
            }
            Map<String, UpdateStudentsCourseVariantModel> toParameterizedWithoutEnrolledMap = new HashMap<>();
            if (toParameterizedWithoutEnrolledList != null && !toParameterizedWithoutEnrolledList.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : toParameterizedWithoutEnrolledList) {
                    if (!toParameterizedWithoutEnrolledMap.containsKey(updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getPeriodId())) {
                        toParameterizedWithoutEnrolledMap.put(updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getPeriodId(), updateStudentsCourseVariantModel);
                    }
                }
            }
            List<UpdateStudentsCourseVariantModel> toCourseVariantList = this.courseVariantService.findToCourseVariants(toCourseVarientList);
            Map<String, UpdateStudentsCourseVariantModel> toCourseVariantMap = new HashMap<>();
            if (toCourseVariantList != null && !toCourseVariantList.isEmpty()) {
                for (UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel : toCourseVariantList) {
                    toCourseVariantMap.put(updateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + updateStudentsCourseVariantModel.getAcademyLocationId(), updateStudentsCourseVariantModel);
                }
            }
            List<ProgramBatchCourseParam> programBatchCourseParams = new ArrayList<>();
            List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();
            List<ProgramBatchCourseDetail> programBatchCourseDetails = new ArrayList<>();
            List<StudentCourseEnrollment> studentCourseEnrollments = new ArrayList<>();

            for (WSStudentCourseVariantModel wsStudentCourseVariantModel : studentCourseVariantsList) {
                if (StringUtils.isNotBlank(wsStudentCourseVariantModel.getFromCourseVariantCode()) && StringUtils.isNotBlank(wsStudentCourseVariantModel.getStudentId())) {
                    if (fromParameterizedWithEnrolledMap.containsKey(wsStudentCourseVariantModel.getStudentId() + ":::" + wsStudentCourseVariantModel.getFromCourseVariantCode())) {
                        UpdateStudentsCourseVariantModel fromUpdateStudentsCourseVariantModel = fromParameterizedWithEnrolledMap.get(wsStudentCourseVariantModel.getStudentId() + ":::" + wsStudentCourseVariantModel.getFromCourseVariantCode());
                        if (!toParameterizedWithEnrolledMap.containsKey(wsStudentCourseVariantModel.getStudentId() + ":::" + wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + fromUpdateStudentsCourseVariantModel.getPeriodId())) {
                            if (toParameterizedWithoutEnrolledMap.containsKey(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + fromUpdateStudentsCourseVariantModel.getPeriodId())) {
                                WSStudentCourseEnrollments wsStudentCourseEnrollments = new WSStudentCourseEnrollments();
                                wsStudentCourseEnrollments.setAdmissionCode(fromUpdateStudentsCourseVariantModel.getAdmissionCode());
                                wsStudentCourseEnrollments.setAdmissionId(fromUpdateStudentsCourseVariantModel.getAdmissionId());
                                wsStudentCourseEnrollments.setCourseId(fromUpdateStudentsCourseVariantModel.getCourseId());
                                wsStudentCourseEnrollments.setCourseVariantId(fromUpdateStudentsCourseVariantModel.getCourseVariantId());
                                wsStudentCourseEnrollments.setProgramBatchPeriodConfigurationId(fromUpdateStudentsCourseVariantModel.getPeriodId());
                                wsStudentCourseEnrollments.setSectionId(fromUpdateStudentsCourseVariantModel.getSectionId());
                                deEnrollments.add(wsStudentCourseEnrollments);
                                UpdateStudentsCourseVariantModel toParameterizedWithoutEnrolled = toParameterizedWithoutEnrolledMap.get(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + fromUpdateStudentsCourseVariantModel.getPeriodId());
                                CourseVariant courseVariant = new CourseVariant();
                                courseVariant.setId(toParameterizedWithoutEnrolled.getCourseVariantId());
                                Section section = new Section();
                                section.setId(toParameterizedWithoutEnrolled.getSectionId());
                                Admission admission = new Admission();
                                admission.setId(fromUpdateStudentsCourseVariantModel.getAdmissionId());
                                ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                programBatchPeriodConfiguration.setId(toParameterizedWithoutEnrolled.getPeriodId());
                                ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                programBatchCourseDetail.setAdmission(admission);
                                programBatchCourseDetail.setCourseVariant(courseVariant);
                                programBatchCourseDetail.setSection(section);
                                programBatchCourseDetail.setWhetherRequirementReceived(true);
                                programBatchCourseDetail.setWhetherEnrolled(true);
                                programBatchCourseDetail.setWhetherRejected(false);
                                programBatchCourseDetail.setWhetherDeEnrolled(false);
                                programBatchCourseDetail.setLastUpdate(new Date());
                                programBatchCourseDetail.setWhetherOptional(fromUpdateStudentsCourseVariantModel.getWhetherOptional());
                                programBatchCourseDetail.setIsCurrentSection(true);
                                programBatchCourseDetail.setRequestDate(new Date());
                                programBatchCourseDetails.add(programBatchCourseDetail);
                                StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
                                studentCourseEnrollment.setAdmission(admission);
                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                studentCourseEnrollment.setSection(section);
                                studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                studentCourseEnrollment.setSectionType(fromUpdateStudentsCourseVariantModel.getSectionType());
                                studentCourseEnrollment.setWhetherOptional(fromUpdateStudentsCourseVariantModel.getWhetherOptional());
                                studentCourseEnrollment.setEnrollmentDate(this.getDateOnly(new Date()));
                                studentCourseEnrollment.setWhetherAudit(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherSpecialized(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherCourseExempted(Boolean.FALSE);
                                studentCourseEnrollment.setLastUpdate(new Date());
                                studentCourseEnrollment.setIsCurrentSection(Boolean.TRUE);
                                studentCourseEnrollment.setMidtermGradeMarks(null);
                                studentCourseEnrollment.setWhetherPassed(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherFailed(Boolean.FALSE);
                                studentCourseEnrollment.setEnrollCourseStatus("Regular");
                                studentCourseEnrollments.add(studentCourseEnrollment);
                                toParameterizedWithEnrolledMap.put(wsStudentCourseVariantModel.getStudentId() + ":::" + toParameterizedWithoutEnrolled.getCourseVariantCode() + ":::" + toParameterizedWithoutEnrolled.getPeriodId(), null);
                            } else if (toCourseVariantMap.containsKey(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId())) {
                                UpdateStudentsCourseVariantModel toUpdateStudentsCourseVariantModel = toCourseVariantMap.get(wsStudentCourseVariantModel.getToCourseVariantCode() + ":::" + wsStudentCourseVariantModel.getAcademyLocationId());
                                ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
                                CourseVariant courseVariant = new CourseVariant();
                                courseVariant.setId(toUpdateStudentsCourseVariantModel.getCourseVariantId());
                                programBatchCourseParam.setCourseVariant(courseVariant);
                                ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                programBatchPeriodConfiguration.setId(fromUpdateStudentsCourseVariantModel.getPeriodId());
                                programBatchCourseParam.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                Course course = new Course();
                                course.setId(toUpdateStudentsCourseVariantModel.getCourseId());
                                programBatchCourseParam.setCourse(course);
                                Section section = new Section();
                                section.setId(toUpdateStudentsCourseVariantModel.getSectionId());
                                programBatchCourseParam.setSection(section);
                                Batch batch = new Batch();
                                batch.setId(fromUpdateStudentsCourseVariantModel.getBatchId());
                                programBatchCourseParam.setBatch(batch);
                                programBatchCourseParam.setWhetherCourseRepeatable(fromUpdateStudentsCourseVariantModel.getWhetherCourseRepeatable());
                                programBatchCourseParam.setCourseEvaluationTotal(fromUpdateStudentsCourseVariantModel.getCourseEvaluationTotal());
                                programBatchCourseParam.setWhetherPrimary(fromUpdateStudentsCourseVariantModel.getWhetherPrimary());
                                programBatchCourseParam.setMinSectionEnrollment(fromUpdateStudentsCourseVariantModel.getMinSectionEnrollment());
                                programBatchCourseParam.setMaxSectionEnrollment(fromUpdateStudentsCourseVariantModel.getMaxSectionEnrollment());
                                programBatchCourseParam.setWhetherStudentSelectionOption(fromUpdateStudentsCourseVariantModel.getWhetherStudentSelectionOption());
                                programBatchCourseParam.setEnrollmentCriteria(fromUpdateStudentsCourseVariantModel.getEnrollmentCriteria());
                                programBatchCourseParam.setCeasingLastDate(fromUpdateStudentsCourseVariantModel.getCeasingLastDate());
                                programBatchCourseParam.setCanStudentWithdraw(fromUpdateStudentsCourseVariantModel.getCanStudentWithdraw());
                                programBatchCourseParam.setWhetherOptional(fromUpdateStudentsCourseVariantModel.getWhetherOptional());
                                programBatchCourseParam.setTransferCreditflag(fromUpdateStudentsCourseVariantModel.getTransferCreditflag());
                                programBatchCourseParam.setParameterizationDate(new Date());
                                programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(fromUpdateStudentsCourseVariantModel.getIsEnrollmentBasedOnCourseCategory());
                                programBatchCourseParam.setCourseMarksGrades(fromUpdateStudentsCourseVariantModel.getCourseMarksGrades());
                                programBatchCourseParam.setCourseGradeType(fromUpdateStudentsCourseVariantModel.getCourseGradeType());
                                programBatchCourseParam.setCourseCutOff(fromUpdateStudentsCourseVariantModel.getCourseCutOff());
                                programBatchCourseParam.setCourseMaxMark(fromUpdateStudentsCourseVariantModel.getCourseMaxMark());
                                programBatchCourseParam.setCourseCredits(fromUpdateStudentsCourseVariantModel.getCourseCredits());

                                Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap = SingletonObjectUtil.getPeriodWhetherOptionalMap();
                                if (programBatchCourseParam.getProgramBatchPeriodConfiguration() != null && periodWhetherOptionalMap.containsKey(fromUpdateStudentsCourseVariantModel.getPeriodId())) {
                                    periodWhetherOptionalMap.remove(fromUpdateStudentsCourseVariantModel.getPeriodId());
                                }
                                programBatchCourseParams.add(programBatchCourseParam);
                                UpdateStudentsCourseVariantModel updateStudentsCourseVariantModel = new UpdateStudentsCourseVariantModel();
                                updateStudentsCourseVariantModel.setCourseVariantId(toUpdateStudentsCourseVariantModel.getCourseVariantId());
                                updateStudentsCourseVariantModel.setCourseId(toUpdateStudentsCourseVariantModel.getCourseId());
                                updateStudentsCourseVariantModel.setSectionId(toUpdateStudentsCourseVariantModel.getSectionId());
                                updateStudentsCourseVariantModel.setPeriodId(fromUpdateStudentsCourseVariantModel.getPeriodId());
                                updateStudentsCourseVariantModel.setBatchId(fromUpdateStudentsCourseVariantModel.getBatchId());
                                toParameterizedWithoutEnrolledMap.put(toUpdateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + fromUpdateStudentsCourseVariantModel.getPeriodId(), updateStudentsCourseVariantModel);
                                WSStudentCourseEnrollments wsStudentCourseEnrollments = new WSStudentCourseEnrollments();
                                wsStudentCourseEnrollments.setAdmissionCode(fromUpdateStudentsCourseVariantModel.getAdmissionCode());
                                wsStudentCourseEnrollments.setAdmissionId(fromUpdateStudentsCourseVariantModel.getAdmissionId());
                                wsStudentCourseEnrollments.setCourseId(fromUpdateStudentsCourseVariantModel.getCourseId());
                                wsStudentCourseEnrollments.setCourseVariantId(fromUpdateStudentsCourseVariantModel.getCourseVariantId());
                                wsStudentCourseEnrollments.setProgramBatchPeriodConfigurationId(fromUpdateStudentsCourseVariantModel.getPeriodId());
                                wsStudentCourseEnrollments.setSectionId(fromUpdateStudentsCourseVariantModel.getSectionId());
                                deEnrollments.add(wsStudentCourseEnrollments);
                                Admission admission = new Admission();
                                admission.setId(fromUpdateStudentsCourseVariantModel.getAdmissionId());
                                ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                programBatchCourseDetail.setAdmission(admission);
                                programBatchCourseDetail.setCourseVariant(courseVariant);
                                programBatchCourseDetail.setSection(section);
                                programBatchCourseDetail.setWhetherRequirementReceived(true);
                                programBatchCourseDetail.setWhetherEnrolled(true);
                                programBatchCourseDetail.setWhetherRejected(false);
                                programBatchCourseDetail.setWhetherDeEnrolled(false);
                                programBatchCourseDetail.setLastUpdate(new Date());
                                programBatchCourseDetail.setWhetherOptional(fromUpdateStudentsCourseVariantModel.getWhetherOptional());
                                programBatchCourseDetail.setIsCurrentSection(true);
                                programBatchCourseDetail.setRequestDate(new Date());
                                programBatchCourseDetails.add(programBatchCourseDetail);
                                StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
                                studentCourseEnrollment.setAdmission(admission);
                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                studentCourseEnrollment.setSection(section);
                                studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                studentCourseEnrollment.setSectionType(fromUpdateStudentsCourseVariantModel.getSectionType());
                                studentCourseEnrollment.setWhetherOptional(fromUpdateStudentsCourseVariantModel.getWhetherOptional());
                                studentCourseEnrollment.setEnrollmentDate(this.getDateOnly(new Date()));
                                studentCourseEnrollment.setWhetherAudit(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherSpecialized(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherCourseExempted(Boolean.FALSE);
                                studentCourseEnrollment.setLastUpdate(new Date());
                                studentCourseEnrollment.setIsCurrentSection(Boolean.TRUE);
                                studentCourseEnrollment.setMidtermGradeMarks(null);
                                studentCourseEnrollment.setWhetherPassed(Boolean.FALSE);
                                studentCourseEnrollment.setWhetherFailed(Boolean.FALSE);
                                studentCourseEnrollment.setEnrollCourseStatus("Regular");
                                studentCourseEnrollments.add(studentCourseEnrollment);
                                toParameterizedWithEnrolledMap.put(wsStudentCourseVariantModel.getStudentId() + ":::" + toUpdateStudentsCourseVariantModel.getCourseVariantCode() + ":::" + fromUpdateStudentsCourseVariantModel.getPeriodId(), null);

                            }
                        }
                    }
                }
            }
            if (programBatchCourseParams != null && !programBatchCourseParams.isEmpty()) {
                programBatchCourseParamameterService.createAll(programBatchCourseParams);
            }
            if (programBatchCourseDetails != null && !programBatchCourseDetails.isEmpty()) {
                programBatchCourseDetailsService.createAll(programBatchCourseDetails);
            }
            if (studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
                this.studentCourseEnrollmentService.createAll(studentCourseEnrollments);
            }
            if (deEnrollments != null && !deEnrollments.isEmpty()) {

                Map<Long, List<WSStudentCourseEnrollments>> returnMap = deEnrollments.stream()
                        .collect(Collectors.groupingBy(WSStudentCourseEnrollments::getCourseVariantId));

                for (Map.Entry<Long, List<WSStudentCourseEnrollments>> entry : returnMap.entrySet()) {
                    List<WSStudentCourseEnrollments> deEnrollList = entry.getValue();
                    if (deEnrollList != null && !deEnrollList.isEmpty()) {
                        this.deEnrollStudentCourseRegistration(deEnrollList);
                    }
                }
            }
            new Thread(() -> {
                for (Map.Entry<String, String> entryset : mapStudentIdAndClassNumber.entrySet()) {
                    this.personService.updatePersonComment(entryset.getKey(), entryset.getValue());
                }
            }).start();
        }
        return "Updated";
    }

	/**
	 * Enrolls the student again in the given course variants after a change of seat type, so the
	 * enrollment (and its bills) follow the new seat configuration. The courses come as codes:
	 * the admission by its code, each course variant by its code in the period of that name,
	 * which must be the admission's current period; the section is the one the variant is
	 * parameterized with in that period. Courses that do not resolve are left out. The enrollment
	 * itself is the one of enrollStudentInCourseVariant.
	 *
	 * @return the text enrollStudentsInCourseVariant returns, or null when nothing was enrolled
	 */
	public String studentCourseEnrollmentAtChangeSeatType(StudentEnrollmentIntegrationModel studentEnrollment) {
		if (studentEnrollment == null || studentEnrollment.getAdmissionCode() == null
				|| studentEnrollment.getStudentCourseEnrollmentIntegrationModels() == null
				|| studentEnrollment.getStudentCourseEnrollmentIntegrationModels().isEmpty()) {
			return null;
		}
		Admission admission = admissionService.findAdmissionByCode(studentEnrollment.getAdmissionCode());
		if (admission == null) {
			return null;
		}
		ProgramBatchStudent programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionId(admission.getId());
		if (programBatchStudent == null || programBatchStudent.getProgramBatchPeriodConfiguration() == null) {
			return null;
		}
		ProgramBatchPeriodConfiguration period = programBatchStudent.getProgramBatchPeriodConfiguration();
		Set<String> courseVariantCodes = new HashSet<>();
		for (StudentCourseEnrollmentIntegrationModel course : studentEnrollment.getStudentCourseEnrollmentIntegrationModels()) {
			if (course.getCourseVariantCode() != null) {
				courseVariantCodes.add(course.getCourseVariantCode());
			}
		}
		if (courseVariantCodes.isEmpty()) {
			return null;
		}
		List<UpdateStudentsCourseVariantModel> parameterizedVariants = courseVariantService.getCourseVariantByCode(courseVariantCodes, null);
		List<WSStudentCourseEnrollments> enrollments = new ArrayList<>();
		Set<Long> addedCourseVariantIds = new HashSet<>();
		for (StudentCourseEnrollmentIntegrationModel course : studentEnrollment.getStudentCourseEnrollmentIntegrationModels()) {
			if (course.getPeriodName() != null && !course.getPeriodName().equals(period.getProgramPeriodName())) {
				continue;
			}
			for (UpdateStudentsCourseVariantModel variant : parameterizedVariants) {
				if (variant.getCourseVariantCode() != null && variant.getCourseVariantCode().equals(course.getCourseVariantCode())
						&& period.getId().equals(variant.getPeriodId()) && addedCourseVariantIds.add(variant.getCourseVariantId())) {
					WSStudentCourseEnrollments enrollment = new WSStudentCourseEnrollments();
					enrollment.setAdmissionCode(admission.getCode());
					enrollment.setAdmissionId(admission.getId());
					enrollment.setCourseId(variant.getCourseId());
					enrollment.setCourseVariantId(variant.getCourseVariantId());
					enrollment.setProgramBatchPeriodConfigurationId(variant.getPeriodId());
					enrollment.setSectionId(variant.getSectionId());
					enrollments.add(enrollment);
					break;
				}
			}
		}
		if (enrollments.isEmpty()) {
			return null;
		}
		return this.enrollStudentsInCourseVariant(enrollments);
	}

/**
 * Class StudentCourseEnrollmentResource [Summary: Student Course Enrollment
 * Resource for Rest]
 * 
 */

	private Date getDateOnly(Date dateTime) {
		return DateUtil.parseDate(DateUtil.formatDate(dateTime));
	}

	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@GET
	@Path("/getEnrolledCoursesForPreRequisite")
	@Produces(MediaType.APPLICATION_JSON)
	public List<PeriodBasicModel> getEnrolledCoursesForPreRequisite(@QueryParam("courseName") String courseName,
			@QueryParam("stdName") String stdName, @QueryParam("suNumber") String suNumber,
			@QueryParam("periods") String periods, @QueryParam("courseIds") String courseIds,
			@QueryParam("forStudent") Boolean forStudent,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTerm") Long academicTerm) {
		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);

		List<Long> courseIdList = DAOUtil.StringConvertToListValues(courseIds);
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);

		if ((forStudent != null && forStudent == true)
				|| (periods == null || periods.trim().isEmpty())
				|| (courseIds != null && !courseIds.trim().isEmpty())) {

			if ((forStudent != null && forStudent == true)
					&& (periods != null && !periods.trim().isEmpty())) {
				return studentCourseEnrollmentService.findEnrolledStudentsByPeriodAndCourses(stdName, suNumber,
						periodIds, courseIdList, null, acadLocationIds, academicTerm);
			} else {
				return studentCourseEnrollmentService.findEnrolledCoursesByPeriod(courseName, null, null, null, null,
						null);
			}
		} else {
			return studentCourseEnrollmentService.findEnrolledCoursesByPeriod(courseName, periodIds, null, null,
					acadLocationIds, academicTerm);
		}
	}

	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@GET
	@Path("/findPreRequisteReportForEnrolledStudent")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudent(@QueryParam("alIds") String alIds,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("periods") String periods,
			@QueryParam("courseIds") String courseIds, @QueryParam("studentIds") String studentIds,
			@QueryParam("suNumber") String suNumber, @QueryParam("programId") Long programId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("isInvalidOnly") Boolean isInvalidOnly, @QueryParam("batches") String batches) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
		List<Long> batchIds = DAOUtil.StringConvertToListValues(batches);
		List<Long> academyLocList = DAOUtil.StringConvertToListValues(alIds);
		List<Long> courseIdList = DAOUtil.StringConvertToListValues(courseIds);
		List<Long> studentIdList = DAOUtil.StringConvertToListValues(studentIds);
		List<String> suNumberList = new ArrayList<>();
		if (suNumber != null && !suNumber.isEmpty()) {
			suNumberList = Arrays.asList(suNumber);
		} else {
			suNumberList = new ArrayList<>();
		}

		List<PreRequistieNotMetModel> preRequisteReportForEnrolledStudent = studentCourseEnrollmentService
				.findPreRequisteReportForEnrolledStudent(academyLocList, academicTermId, programId, courseIdList,
						studentIdList, suNumberList, null, null, isInvalidOnly, batchIds, periodIds);
		GridData<PreRequistieNotMetModel> gridData = new GridData<>();

		if (preRequisteReportForEnrolledStudent != null && !preRequisteReportForEnrolledStudent.isEmpty()) {
			Long totalCount = Long.valueOf(preRequisteReportForEnrolledStudent.size());
			gridData = gridData.customPagination(page.intValue(), totalCount.intValue(),
					preRequisteReportForEnrolledStudent, null);
		}
		return gridData;
	}

	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@GET
	@Path("/findEnrolledOrOfferedCourses")
	@Produces(MediaType.APPLICATION_JSON)
	public List<NameValueModel> getAllOfferedOrEnrolledCourses(@QueryParam("isOfferedModule") Boolean isOfferedModule,
			@QueryParam("isEnrolledModule") Boolean isEnrolledModule, @QueryParam("personId") Long personId,
			@QueryParam("periodId") Long periodId, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {

		List<NameValueModel> courseList = new ArrayList<>();
		List<NameValueModel> tempList = new ArrayList<>();

		Student student = studentService.findStudentByPersonId(personId);

		Set<Long> courseIds = new HashSet<>();

		if (student != null) {
			if (isEnrolledModule) {

				List<StudentCourseEnrollment> listOfStudentCourseEnrollment = studentCourseEnrollmentService
						.findAllEnrolledCoursesByStudent(student.getId(), periodId);

				if (!(listOfStudentCourseEnrollment.isEmpty()) && listOfStudentCourseEnrollment != null) {
					listOfStudentCourseEnrollment.stream().forEach(subject -> {

						if (subject.getCourseVariant() != null && subject.getCourseVariant().getCourse() != null
								&& !courseIds.contains(subject.getCourseVariant().getCourse().getId())) {
							NameValueModel obj1 = new NameValueModel();
							obj1.setId(subject.getCourseVariant().getCourse().getId());
							obj1.setValue(subject.getCourseVariant().getCourse().getCourseCodeName());
							tempList.add(obj1);
							courseIds.add(subject.getCourseVariant().getCourse().getId());
						}
					});
					courseList.addAll(tempList);
				}
			} else if (isOfferedModule) {
				List<ProgramBatchCourseParam> offeredCourseList = programBatchCourseParamameterService
						.findAllofferedCourses(periodId, batchId);
				if (offeredCourseList != null && !offeredCourseList.isEmpty()) {
					for (ProgramBatchCourseParam course : offeredCourseList) {
						NameValueModel obj = new NameValueModel();
						obj.setId(course.getCourse().getId());
						obj.setValue(course.getCourse().getCourseCodeName());
						tempList.add(obj);
					}
					courseList.addAll(tempList);
				}
			}

		}
		return courseList;

	}

	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@GET
	@Path("/billGeneration")
	@Produces(MediaType.APPLICATION_JSON)
	public Long billGeneration(@QueryParam("id") Long id, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId,
			@QueryParam("studentId") Long studentId) {
		StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findById(id);
		List<StudentCourseEnrollment> studentCourseEnrollmentList = new ArrayList<>();
		studentCourseEnrollmentList.add(studentCourseEnrollment);
		Set<Long> billHeaderIds = new HashSet<>();
		return studentCourseEnrollmentService.billCreationForStudentAdditionalCourseEnrollment(
				studentCourseEnrollmentList, billHeaderIds, programId, batchId, progBatchSeatConfigId, studentId);
	}

	@PreAuthorize("hasAuthority('COREERP')")
	@POST
	@Path("/findLevyFeeForResponsivePortalByPayU")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Double findLevyFeeForResponsivePortalByPayU(
			WSCourseRegistrationForResponsivePortalModel wsCourseRegistrationForResponsivePortalModel) {
		
		Long studentId = wsCourseRegistrationForResponsivePortalModel.getStudentId();
		Long pBSCId = wsCourseRegistrationForResponsivePortalModel.getProBatchSeatTypeId();

		List<FeePlanModel> list = feeStageHeadConfigurationService.findAmountforLevyFees(pBSCId,studentId);
		Double amount = 0D;
		
		Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(studentId,pBSCId);
		 
		 if(!whetherBillGenerated) {
			 return  0D;
		 }
		
		for(FeePlanModel model  : list) {
			   amount += model.getFeeAmount();
		   }
			
	
		return amount;
	}

	public void setFavouriteCourseInMap(List<Map> mapList1, List<Map> mapList2,
                                        String commonKey, List<String> keysToBeSet) {
		List<Map> result = new ArrayList<>();

		for (Map map1 : mapList1) {
			map1.put(keysToBeSet.get(0), false);
			Map temp = new HashMap<>();
			temp.putAll(map1);

			for (Map map2 : mapList2) {

				if (map1.get(commonKey) != null && map2.get(commonKey) != null) {
					String str1 = map1.get(commonKey).toString();
					String str2 = map2.get(commonKey).toString();
					if (str1.equals(str2)) {

						temp.put(keysToBeSet.get(0), true);
					}
				}
			}
			result.add(temp);
		}
		mapList1.clear();
		mapList1.addAll(result);
	}

	@PreAuthorize("hasAuthority('COREERP')")
	@POST
	@Path("/requestStudentCourseEnrollmentForAngularPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public synchronized String requestStudentCourseEnrollmentForAngularPortal(List<WSEnrollment> userCourses,
			@QueryParam("admissionId") Long admissionId, @QueryParam("periodIds") String periods,
			@QueryParam("studentId") Long studentId, @QueryParam("progBatchSeatConfigId") Long progBatchSeatConfigId,
			@QueryParam("checkConflict") Boolean checkConflict,
			@QueryParam("timeTableClashValidationRequired") Boolean timeTableClashValidationRequired,
			@QueryParam("sectionCapacityValidationRequired") Boolean sectionCapacityValidationRequired,
			@QueryParam("examTimeClashValidationRequired") Boolean examTimeClashValidationRequired,
			@QueryParam("portalId") Long portalId) {
		if (userCourses == null || userCourses.isEmpty()) {
			return "FAILED";
		}
		List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);

		Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();

		PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));

		List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);

		Date enrollmentEnd = period.getStudentCourseSelectionEndDate();

		Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
		Calendar cal = Calendar.getInstance();

		if (enrollmentEnd != null) {
			int endHours = 0;
			int endMin = 0;
			if (enrollmentEndTime != null) {
				cal.setTime(enrollmentEndTime);
				endHours = cal.get(Calendar.HOUR_OF_DAY);
				endMin = cal.get(Calendar.MINUTE);
			}
			cal.setTime(enrollmentEnd);
			cal.set(Calendar.HOUR_OF_DAY, endHours);
			cal.set(Calendar.MINUTE, endMin);
			enrollmentEnd = cal.getTime();

			cal = Calendar.getInstance();
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			if (!period.getRegistrationProcessReq() && (enrollmentEnd.before(cal.getTime()))) {
				ENROLLLOGGER
						.info("ENROLL-RESPONSE, USERID " + requestUserId + ", ADMISSIONID " + admissionId + ", "
								+ "Registration Ended");
				return "Registration Ended";
			}
		}

		if (userCourses != null && !userCourses.isEmpty() && period != null) {

			userCourses.stream().forEach(userCourse -> {
				if (userCourse.getCourseStatus() != null
						&& (userCourse.getCourseStatus().equals("Backlog")
								|| userCourse.getCourseStatus().equals("Repeat"))) {
					userCourse.setBatchId(period.getBatchId());
					periodss.forEach(action -> {

						if (userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq().intValue() % 2 == 0) {
							userCourse.setPeriodId(action.getId());

						} else if (!userCourse.getIsEvenPeriod() && action.getProgramPeriodSeq().intValue() % 2 != 0) {
							userCourse.setPeriodId(action.getId());

						}
					});
				}
			});
		}

		String promotionStatus = null;
		PeriodEnrollmentStatus studentFuturePeriodEnrollmentStatus = null;

		ProgramBatchStudent programBatchStudent = programBatchStudentService
				.findStudentCurrentPeriodSection(admissionId);

		if (programBatchStudent != null && programBatchStudent.getPromotionEnrollmentStatus()
				.equals(PromotionEnrollmentStatus.PENDING)) {
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
					.findRegistrationDetail(periodIds.get(0));
			if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
				promotionStatus = PromotionEnrollmentStatus.ENROLLED.getCodeName();
				studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.IN_PROGRESS;

				if (admissionId != null) {
					Object contextData[] = { admissionId };
					userTriggeredEventProcessorService
							.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
				}

			} else {
				Object contextData[] = { programBatchStudent.getId() };
				userTriggeredEventProcessorService
						.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
				promotionStatus = PromotionEnrollmentStatus.REQUEST_RECEIVED.getCodeName();
				studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
			}

			List<WSEnrollment> wsEnrollments = new ArrayList<>();
			WSStudentEnroll wsStudentEnroll = new WSStudentEnroll();
			wsStudentEnroll.setProgramBatchStudentId(programBatchStudent.getId());
			programBatchStudentService.approveOrEnrollProgramBatchStudents(String.valueOf(programBatchStudent.getId()),promotionStatus,periodIds.get(0),
					studentId, portalId,null,admissionId,null,false);

		} else if (programBatchStudent != null
				&& !programBatchStudent.getProgramBatchPeriodConfiguration().getId().equals(periodIds.get(0))) {

			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
					.findRegistrationDetail(periodIds.get(0));
			if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {

				studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.IN_PROGRESS;

				if (admissionId != null) {
					Object contextData[] = { admissionId };
					userTriggeredEventProcessorService
							.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
				}

			} else {
				Object contextData[] = { programBatchStudent.getId() };
				userTriggeredEventProcessorService
						.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
				studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
			}

		}

		String msg = null;

		try {
			Object obj = studentCourseEnrollmentService.studentCourseEnrollmentForStudentPortal(userCourses,
					admissionId, periodIds, studentId, progBatchSeatConfigId, checkConflict,
					timeTableClashValidationRequired, examTimeClashValidationRequired,
					sectionCapacityValidationRequired, portalId);
			if (obj instanceof String) {
				return obj.toString();
			}

			if (obj instanceof Map) {
				@SuppressWarnings("unchecked")
				Map<String, Set<Long>> billAndSCEIdsMap = (Map) obj;
				Set<Long> billIds = billAndSCEIdsMap.get("billIds");
				new Thread(() -> {
					try {
						if (billIds != null && billIds.size() != 0) {
							for (Long billHeaderId : billIds) {
								if (billHeaderId != 0) {
									Object contextData1[] = { billHeaderId };
									userTriggeredEventProcessorService
											.processEvent("MSG_MANUAL_BILL_GENERATION",
													contextData1);
								}
							}
						}
					} catch (Exception e1) {
						ENROLLLOGGER.error(e1);
					}
				}).start();
				
				Set<Long> sceIds = billAndSCEIdsMap.get("sceIds");
				if (sceIds != null && !sceIds.isEmpty()) {
					studentCourseEnrollmentService.getEnrolledForCoursesSQSEvent(sceIds,
							"COURSE_REGISTRATION", "ENROLL_COURSE");
				}
			}
			if (admissionId != null) {

				WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
						.findRegistrationDetail(periodIds.get(0));

				Object contextData[] = { admissionId };
				if (wsPeriodRegistrationDetail != null && wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
					userTriggeredEventProcessorService
							.processEvent("REGISTRATION_POST_AUTHORIZATION", contextData);
				}
				if(portalId == 3 || portalId == 7) {
					userTriggeredEventProcessorService
					.processEvent("COURSE_REGISTRATION_CONFIRMATION_PORTALS",
							contextData);
				}
				
				Organization org = organizationService.findOrganization();
				if (org.getIsCourseFeeDefinitionMapping() != null && org.getIsCourseFeeDefinitionMapping()) {
					for (Long periodId : periodIds) {
						billHeaderService.generateEnrollmentBillsAfterDatePassed(admissionId, periodId);
					}

				} else {
					@SuppressWarnings("unchecked")
					Map<String, Set<Long>> billAndSCEIdsMap = (Map) obj;
					Set<Long> sceIds = billAndSCEIdsMap.get("sceIds");
					billHeaderService.generateEnrollmentBillsOnEnrollmentDate(sceIds);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e.getCause() != null && e.getCause().getClass() != null
					&& e.getCause().getClass().getName().contains("ConstraintViolationException")) {
				msg = "SUCCESS";
			} else {
				throw e;
			}
		}
		msg = "SUCCESS";

		return msg;
	}

	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@GET
	@Path("/findCourseVarientOfEnrolledStudent")
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSCourseVariant> findCourseVarientOfEnrolledStudent(@QueryParam("studentId") Long studentId) {
		if (studentId == null) {
			return Collections.emptyList();
		}
		return studentCourseEnrollmentService.findCourseVarientOfEnrolledStudent(studentId);
	}

/**
 * JAX-RS resource under /studentCourseEnrollment, managed by Spring. Each endpoint is guarded by
 * PreAuthorize, and some also admit the PUBLIC authority.
 */

    /**
     * <pre>
     * return whether a variant of the same period parity (odd/even) is already in the list
     *
     * checkIsPeriodVariantAdded()
     * </pre>
     *
     * @param map
     * @param variantList
     * @return
     */
    private boolean checkIsPeriodVariantAdded(Map map, List<Map> variantList) {
        // Both this value and every list entry must be a non-null Integer, or the cast or unboxing
        // throws.
        int programPeriodSeq = (Integer) (map.get("programPeriodSeq"));
        for (Map variant : variantList) {
            // This returns true as soon as any listed variant shares odd/even parity with the
            // map's sequence. For example, seq 3 matches entries at 1 or 5 but not 2. An empty
            // list gives false.
            if (((Integer) (variant.get("programPeriodSeq"))) % 2 == 0 && programPeriodSeq % 2 == 0) {
                return true;
            } else if (((Integer) (variant.get("programPeriodSeq"))) % 2 != 0 && programPeriodSeq % 2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * <pre>
     * return WS Period Course Variant Model
     *
     * preparePeriodCourseVariantModel()
     * </pre>
     *
     * @param courseMap
     * @param periodss
     * @param tempAllCourseIds
     * @return
     */
    private List<WSPeriodCourseVariantModel> preparePeriodCourseVariantModel(Map courseMap,
                                                                             List<PeriodDetailModel> periodss, List<Long> tempAllCourseIds) {
        List<Map> periodAndCourseVariantList = (List<Map>) courseMap.get("periodAndCourseVariantList");
        List<WSPeriodCourseVariantModel> wSPeriodCourseVariantModel = new ArrayList<>();
        WSPeriodCourseVariantModel periodModel;
        // A null or empty variant list gives an empty result, never null.
        if (periodAndCourseVariantList != null && !periodAndCourseVariantList.isEmpty()) {
            for (Map map : periodAndCourseVariantList) {
                Long courseId = (Long) map.get("courseId");
                // whetherApproved, whetherRequested, whetherRejected and
                // isShowOnCourseRegistration must be present in every map, or unboxing them throws
                // NullPointerException.
                boolean whetherApproved = (Boolean) (map.get("whetherApproved"));
                boolean whetherRequested = (Boolean) (map.get("whetherRequested"));
                // A course counts as enrolled only when it is approved, requested and its id is in
                // tempAllCourseIds; any one missing makes it false.
                boolean isCourseEnrolled = whetherApproved && whetherRequested && tempAllCourseIds.contains(courseId);

                periodModel = new WSPeriodCourseVariantModel();
                // A missing enrolled count becomes 0 and a missing capacity becomes 0, so a
                // section with no capacity never has a free seat. For example, 29 enrolled of 30
                // passes and 30 of 30 does not.
                Long noOfEnrolledStudents = map.get("noOfEnrolledStudents") != null
                        ? ((Long) (map.get("noOfEnrolledStudents")))
                        : 0L;
                int sectionMaxCapacity = map.get("maxCapacity") != null ? ((Integer) (map.get("maxCapacity"))) : 0;
                // A row is kept in three cases. First, it is not rejected, has a free seat and is
                // shown on registration. Second, it is requested, approved and shown. Third, it is
                // enrolled under the rule above. Enrolled rows skip both the seat and visibility
                // checks, so a student still sees a section that is now full or hidden.
                if ((!(Boolean) (map.get("whetherRejected")) && noOfEnrolledStudents < sectionMaxCapacity
                        && (Boolean) (map.get("isShowOnCourseRegistration")))
                        || (((Boolean) (map.get("whetherRequested")) && ((Boolean) (map.get("whetherApproved"))))
                        && ((Boolean) (map.get("isShowOnCourseRegistration")))) || isCourseEnrolled) {
                    // The enrolled flag is passed through so hidden variants still get a period
                    // for enrolled students. A null period means no period of matching parity, and
                    // the row is skipped.
                    PeriodDetailModel period = getCurrentperiodId(map, periodss, isCourseEnrolled);
                    if (period == null) {
                        continue;
                    }
                    periodModel.setCurrentPeriodId(period.getId());
                    // The future period is the variant's own period, while the current period is
                    // the student's period of the same parity.
                    periodModel.setFuturePeriodId((Long) map.get("periodId"));
                    periodModel.setPeriodName(period.getPrintName());
                    periodModel.setWhetherOptional((Boolean) map.get("whetherOptional"));
                    periodModel.setBatchId(period.getBatchId());
                    WSVariantForStudentEnrollment wsVariantForStudentEnrollment = new WSVariantForStudentEnrollment();
                    wsVariantForStudentEnrollment.setVariantCode((String) map.get("courseVariantCode"));
                    wsVariantForStudentEnrollment.setVariantId((Long) map.get("courseVariantId"));
                    wsVariantForStudentEnrollment.setSectionId((Long) map.get("sectionId"));
                    wsVariantForStudentEnrollment.setParameterizedId((Long) map.get("paramId"));
                    wsVariantForStudentEnrollment
                            .setStudentCourseEnrollmentCriteria((String) map.get("studentCourseEnrollmentCriteria"));
                    wsVariantForStudentEnrollment.setWhetherRequested((Boolean) map.get("whetherRequested"));
                    wsVariantForStudentEnrollment.setWhetherApproved((Boolean) map.get("whetherApproved"));
                    wsVariantForStudentEnrollment.setWhetherRejected((Boolean) map.get("whetherRejected"));
                    wsVariantForStudentEnrollment.setWhetherDeEnroll((Boolean) map.get("whetherDeEnrolled"));
                    wsVariantForStudentEnrollment.setCapacityFull((Boolean) map.get("capacityFull"));
                    // Billing credit hours default to 0 and exemption defaults to false. The other
                    // fields are copied as they are, nulls included.
                    wsVariantForStudentEnrollment.setBillingCreditHours((Float) map.get("billingCreditHours") == null
                            ? 0f
                            : (Float) map.get("billingCreditHours"));
                    wsVariantForStudentEnrollment.setWhetherCourseExempted((Boolean) map.get("whetherCourseExempted") == null
                            ? false
                            : (Boolean) map.get("whetherCourseExempted"));
                    wsVariantForStudentEnrollment.setRepeatingForEnrollment((Long) map.get("repeatingForEnrollment"));
                    wsVariantForStudentEnrollment.setParamCourseCredits((Float) map.get("paramCourseCredits"));
                    wsVariantForStudentEnrollment
                            .setMidtermGrade(map.get("midtermGrade") != null ? (String) map.get("midtermGrade") : null);
                    wsVariantForStudentEnrollment.setMaxCapacity((Integer) map.get("maxCapacity"));
                    wsVariantForStudentEnrollment.setFilledSeats(noOfEnrolledStudents);
                    wsVariantForStudentEnrollment.setFacultyName((String) map.get("facultyName"));
                    wsVariantForStudentEnrollment.setIsFavouriteCourse((Boolean) map.get("isFavouriteCourse"));
                    periodModel.setwSVariantForStudentEnrollment(wsVariantForStudentEnrollment);
                } else {
                    // Setting the model to null marks the row as dropped, and the check below
                    // skips it. A fresh model is created on every pass, so no state carries over.
                    periodModel = null;
                }
                if (periodModel != null) {
                    wSPeriodCourseVariantModel.add(periodModel);
                }
            }
        }
        return wSPeriodCourseVariantModel;
    }

    /**
     * <pre>
     * return the first period whose sequence has the same parity (odd/even) as the variant's period,
     * or null if the variant is not shown on course registration
     *
     * getCurrentperiodId()
     * </pre>
     *
     * @param map
     * @param periodss
     * @param isCourseEnrolled
     * @return period
     */
    private PeriodDetailModel getCurrentperiodId(Map map, List<PeriodDetailModel> periodss, boolean isCourseEnrolled) {
        // Variants hidden from registration return null unless the student is enrolled. A missing
        // visibility flag counts as shown.
        if (!isCourseEnrolled && map.get("isShowOnCourseRegistration") != null
                && !(Boolean) (map.get("isShowOnCourseRegistration"))) {
            return null;
        }
        // programPeriodSeq must be an Integer; a missing value throws on unboxing.
        int programPeriodSeq = (Integer) (map.get("programPeriodSeq"));
        if (!isCourseEnrolled && map.get("isShowOnCourseRegistration") != null
                && !(Boolean) (map.get("isShowOnCourseRegistration"))) {
            return null;
        }
        // periodss must not be empty, or get(0) throws IndexOutOfBoundsException.
        PeriodDetailModel period = periodss.get(0);
        // The first period in list order with matching parity wins. For example, a variant at seq
        // 4 against periods at seq 1, 2 and 3 returns the seq 2 period. If nothing matches, the
        // result is null.
        for (PeriodDetailModel periodDetail : periodss) {
            if (periodDetail.getProgramPeriodSeq() % 2 == 0 && programPeriodSeq % 2 == 0) {
                period = periodDetail;
                return periodDetail;
            } else if (periodDetail.getProgramPeriodSeq() % 2 != 0 && programPeriodSeq % 2 != 0) {
                period = periodDetail;
                return periodDetail;
            }
        }
        return null;
    }

    /**
     * This method returns getLmsCourseEnrollments
     *
     * @param studentId
     * @param academyLocation
     * @param courseCode
     * @param courseName
     * @param academicTerm
     * @param enrollmentDate
     * @return response.
     * @throws ParseException
     */
    @GET
    @Path("/getLmsCourseEnrollments")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR  hasAuthority('PUBLIC')")
    public List<WSLmsCourseEnrollments> getLmsCourseEnrollments(@QueryParam("studentId") String studentId,
                                                                @QueryParam("academyLocation") String academyLocation,
                                                                @QueryParam("courseCode") String courseCode,
                                                                @QueryParam("courseName") String courseName,
                                                                @QueryParam("academicTerm") String academicTerm,
                                                                @QueryParam("enrollmentDate") String enrollmentDate) throws ParseException {
        // A new formatter is made per call, so no instance is shared between threads. A non-empty
        // date must be yyyy-MM-dd, and anything unparseable propagates ParseException. An empty
        // date leaves enrollDate null.
        SimpleDateFormat academiaFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date enrollDate = null;
        if (StringUtils.isNotEmpty(enrollmentDate)) {
            enrollDate = academiaFormat.parse(enrollmentDate);
        }
        Long userId = null;
        /* Validate studentId */
        if (StringUtils.isNotBlank(studentId)) {
            // The lookup only validates the code; the service below receives the original
            // studentId string. A null or 0 result is rejected.
            userId = studentService.findStudentIdByCode(studentId);
            if (userId == null || userId == 0l) {
                throw new AcademiaApplicationException("Invalid studentId. Please enter a valid studentId",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        /* Validate academicTerm */
        if (StringUtils.isNotBlank(academicTerm)) {
            // Checks run in this order: term present, term found, location non-blank, course code
            // found, course name found. All failures use VALIDATION_EXCEPTION.
            List<WSNameValue> academicTermList = academicTermService.getAcademicTermByCode(null, academicTerm);
            if (academicTermList != null && !academicTermList.isEmpty()) {

                /* Validate academyLocation */
                if (StringUtils.isBlank(academyLocation)) {
                    // The location is checked only for blankness here, not looked up.
                    throw new AcademiaApplicationException("Academy Location can't be null or empty",
                            ErrorCodeEnum.VALIDATION_EXCEPTION);
                }

                /* Validate courseCode */
                if (StringUtils.isNotBlank(courseCode)) {
                    // Code and name are checked separately, and each must match some course on its
                    // own.
                    List<WSNameValue> courses = courseService.findChildOrParentCourseByCode(courseCode, null);
                    if (courses == null || courses.isEmpty()) {
                        throw new AcademiaApplicationException("Invalid courseCode. Please enter a valid courseCode",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                }

                /* Validate courseName */
                if (StringUtils.isNotBlank(courseName)) {
                    List<WSNameValue> courses = courseService.findChildOrParentCourseByCode(null, courseName);
                    if (courses == null || courses.isEmpty()) {
                        throw new AcademiaApplicationException("Invalid courseName. Please enter a valid courseName",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                }
                return studentCourseEnrollmentService.getLmsStudentCourseEnrollments(studentId, academyLocation,
                        courseCode, courseName, academicTerm, enrollDate);
            } else {
                throw new AcademiaApplicationException("Invalid Academic Term. Please enter a valid Academic Term",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

        } else {
            throw new AcademiaApplicationException("Academic Term can't be null or empty",
                    ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

    }

    @GET
    @Path("/findCourseVarientEnrolledStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
    public List<WSCourseVariant> findCourseVarientEnrolledStudent(@QueryParam("studentId") Long studentId) {
        // A null studentId returns an empty list without calling the service.
        if (studentId == null) {
            return Collections.emptyList();
        }
        return studentCourseEnrollmentService.findCourseVarientEnrolledStudent(studentId);
    }

    @GET
    @Path("/getPeriodsByStudentIdsAndProgramId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> getPeriodsByStudentIdsAndProgramIds(@QueryParam("programId") String programIds,
                                                                    @QueryParam("studentIds") String studentIds, @QueryParam("name") String name) {
        List<Long> programIdList = DAOUtil.StringConvertToListValues(programIds);
        List<Long> studentIdList = DAOUtil.StringConvertToListValues(studentIds);
        return studentCourseEnrollmentService.getPeriodsByStudentIdsAndProgramIds(programIdList, studentIdList, name);
    }

    @GET
    @Path("/findCourseEnrollPeriodByAdmissionId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findCourseEnrollPeriodByAdmissionId(@QueryParam("admissionId") Long admissionId) {
        return studentCourseEnrollmentService.findCourseEnrollPeriodByAdmissionId(admissionId);
    }

    /**
     * Builds, without saving, a "Transfer" section, a course variant and a course parameter record
     * for the course and term in the model. All are tied to the logged-in academy location.
     */
    public CourseVarientCourseParamModel createOfferedCourseVariantsWithParameters(
            WSTCCourseModel wsTCCourseModel) {
        List<ProgramBatchCourseParam> paramModels = new ArrayList<>();
        CourseVarientCourseParamModel courseVarientCourseParamModel;

        List<Long> periodIds = Arrays.asList(wsTCCourseModel.getPeriodId());
        Section section = new Section();
        AcademicTerm academicTerm = new AcademicTerm();
        academicTerm.setId(wsTCCourseModel.getAcademicTermId());
        academicTerm.setValue(wsTCCourseModel.getAcademicTermValue());
        StringBuffer sb = new StringBuffer();
        ProgramCoursePeriod programCoursePeriod;
        ProgramBatchCourseParam param = new ProgramBatchCourseParam();
        CourseVariant courseVariant = new CourseVariant();

        // The home room is the "Default" resource of the logged-in location. When it is absent,
        // the section gets no classroom and the variant no calendar.
        InternalResource homeRoom = internalResourceService.getExistingResource(null,
                academiaHelper.getLoggedInAcademyLocationId(),
                "Default");
        if (homeRoom != null) {
            section.setClassRoom(homeRoom);
        }
        section.setAcademicTerm(academicTerm);
        // Transfer sections are fixed at capacity 1 to 100 with first-come enrollment.
        section.setSectionCode("Transfer");
        section.setAlternateName("Transfer");
        section.setMinCapacity(1);
        section.setMaxCapacity(100);
        section.setStudentCourseEnrollmentCriteria("FIRST_COME");
        Course course = courseService.findById(wsTCCourseModel.getCourseId());
        Boolean checkSectionNameUnique = false;
        String sectionCode = "";
        String sectionName = section.getSectionCode();
        // If the course already has a section coded "Transfer" (ignoring case) in this term, no
        // variant is built and the course code is appended to sb.
        List<Section> sections = courseVariantService.getSectionDetailsBasedonCourseId(
                wsTCCourseModel.getCourseId(), section.getAcademicTerm().getId());
        for (Section sectionDetails : sections) {
            sectionCode = sectionDetails.getSectionCode();
            if (sectionName.equalsIgnoreCase(sectionCode)) {
                checkSectionNameUnique = true;
                sb.append(course.getCourseCode());
                sb.append(",");
                break;
            }
        }
        if (!checkSectionNameUnique) {
            courseVariant.setCourse(course);
            // Code, description and short description all use course code/course name/term
            // value/section code, e.g. "C101/Algebra/<term value>/Transfer".
            courseVariant.setCourseVariantCode(course.getCourseCode() + "/" + course.getCourseName() + "/"
                    + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
            courseVariant.setCourseVariantDescription(course.getCourseCode() + "/" + course.getCourseName() + "/"
                    + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
            courseVariant.setCourseVariantShortDescription(course.getCourseCode() + "/" + course.getCourseName()
                    + "/" + section.getAcademicTerm().getValue() + "/" + section.getSectionCode());
            if (null != homeRoom && null != homeRoom.getCalendar()) {
                courseVariant.setCalendar(homeRoom.getCalendar());
            }
            courseVariant.setCourseStatus(true);
            courseVariant.setCourseVariantStatus("Not Started");
            courseVariant.setCourse(course);
            courseVariant.setTransferCreditflag(Boolean.FALSE);
            AcademyLocation al = new AcademyLocation();
            al.setId(academiaHelper.getLoggedInAcademyLocationId());
            courseVariant.setAcademyLocation(al);

            section.setCourseVariant(courseVariant);
            if (periodIds != null && !periodIds.isEmpty()) {
                for (Long periodId : periodIds) {
                    // for finding if the course is incorporated in the same program
                    // or course at the period given
                    programCoursePeriod = programCoursePeriodService.findByPeriodAndCourseId(periodId,
                            course.getParentCourse() != null ? course.getParentCourse().getId() : course.getId());
                    // Periods with no program-course mapping are skipped; the parameter record is
                    // filled only from a matching period.
                    if (programCoursePeriod != null) {
                        param.setCourse(course);
                        param.setSection(section);
                        param.setCourseVariant(courseVariant);
                        param.setBatch(programCoursePeriod.getProgramCourse().getBatch());
                        param.setProgramBatchPeriodConfiguration(programCoursePeriod.getPeriod());
                        param.setParameterizationDate(new Date());
                        param.setCourseCredits(course.getCourseCredits());
                        param.setCourseCutOff(course.getCourseCutOff());
                        param.setCourseGradeType(course.getCourseGradeType());
                        param.setCourseMaxMark(course.getCourseMaxMark());
                        param.setWhetherOptional(programCoursePeriod.getProgramCourse().getWhetherOptional());
                        param.setCourseMarksGrades(course.getCourseMarksGrades());
                        param.setIsEnrollmentBasedOnCourseCategory(false);
                        paramModels.add(param);
                    }
                }
            }
        }
        // The model is returned in every case, even when a Transfer section already existed. In
        // that case the variant and parameter record are left unpopulated.
        courseVarientCourseParamModel = new CourseVarientCourseParamModel();
        courseVarientCourseParamModel.setSection(section);
        courseVarientCourseParamModel.setCourseVariant(courseVariant);
        courseVarientCourseParamModel.setProgramBatchCourseParam(param);
        return courseVarientCourseParamModel;
    }

    /**
     * Returns a single-entry map whose key is the list of admission ids under a course-enrollment
     * finance hold and whose value is their student codes.
     */
    public Map<List<Long>, Set<String>> getFinanceHoldStudentCode(
            List<WSStudentCourseEnrollments> enrollments, List<Long> admissionIds) {
        List<Map> financeHoldList = studentFinanceHoldService
                .findAllStudentOfFinanceHoldByAdmissionId(FinanceHoldType.COURSE_ENROLLMENT, admissionIds);
        // Null rows and null values are dropped. Codes are deduplicated in a set, while admission
        // ids stay a list and may repeat. The enrollments argument is not read.
        Set<String> financeStudentCodes = financeHoldList.stream().filter(Objects::nonNull)
                .map(m -> (String) m.get("studentCode")).filter(Objects::nonNull).collect(Collectors.toSet());
        List<Long> financeHoldAdmissionIds = financeHoldList.stream().filter(Objects::nonNull)
                .map(m -> (Long) m.get("admissionId")).filter(Objects::nonNull).collect(Collectors.toList());
        Map<List<Long>, Set<String>> map = new HashMap<>();
        // The key is a mutable List, so changing it after insertion alters its hash and breaks
        // lookups by key.
        map.put(financeHoldAdmissionIds, financeStudentCodes);
        return map;
    }

    /**
     * Returns a single-entry map from the admission ids under a course-enrollment hold for the
     * period to the codes of the given enrollments with those ids.
     */
    public Map<List<Long>, List<String>> getCourseExecutionHold(Long periodId,
                                                                List<WSStudentCourseEnrollments> enrollments, List<Long> admissionIds) {
        List<Long> courseEnrollmentHoldAdmissionIds = manageHoldCategoryMappingService.findAppliedAdmissionIds(null,
                null, admissionIds, periodId, FinanceHoldType.COURSE_ENROLLMENT);
        // Codes keep enrollment order and repeat if a student has several enrollments.
        List<String> holdStudentCodes = enrollments.stream()
                .filter(e -> courseEnrollmentHoldAdmissionIds.contains(e.getAdmissionId()))
                .map(WSStudentCourseEnrollments::getStudentCode).collect(Collectors.toList());
        Map<List<Long>, List<String>> map = new HashMap<>();
        map.put(courseEnrollmentHoldAdmissionIds, holdStudentCodes);
        return map;
    }

    @GET
    @Path("/findprogBatchPeriodByCourseAndAcademicTerm")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<NameValueModel> findprogBatchPeriodByCourseAndAcademicTerm(@QueryParam("query") String query,
                                                                           @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("courseId") Long courseId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTermId") Long academicTermId) {
        return studentCourseEnrollmentService.findprogBatchPeriodByCourseAndAcademicTerm(query, programId, batchId, courseId, academyLocationId, academicTermId);
    }

    /**
     *This service is used to return Ws Priority Enrollment List
     * @param studentId
     * @param admissionId
     * @param programId
     * @param batchId
     * @param periodId
     * @param academyLocationId
     * @return
     */
    @GET
    @Path("/getProgramBatchCourseForPriorityEnrollment")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSPriorityEnrollment> getProgramBatchCourseForPriorityEnrollment(
            @QueryParam("studentId") String studentId,
            @QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
            @QueryParam("academyLocationId") Long academyLocationId) {
        List<WSPriorityEnrollment> result = new ArrayList<>();
        // All six parameters are required; any null returns an empty list without calling the
        // service.
        if (studentId != null && admissionId != null && programId != null && batchId != null && periodId != null
                && academyLocationId != null) {
            result = studentCourseEnrollmentService.getProgramBatchCourseForPriorityEnrollment(studentId, admissionId,
                    programId, batchId, periodId, academyLocationId);
            return result;
        } else {
            return result;
        }
    }

    /**
     *This service is used to return Ws Program, Ws Program Batch and Ws Program Batch Period List
     * @param studentId
     * @return
     */
    @GET
    @Path("/findProgramsAndPeriodsDetailsByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSProgramBatchPeriodDetails> findProgramsAndPeriodsDetailsByStudentId(
            @QueryParam("studentId") Long studentId) {
        List<WSProgramBatchPeriodDetails> result = new ArrayList<>();
        // A null studentId returns an empty list, never null.
        if (studentId != null) {
            result = studentCourseEnrollmentService.findProgramsAndPeriodsDetailsByStudentId(studentId);
        }
        return result;
    }
}
