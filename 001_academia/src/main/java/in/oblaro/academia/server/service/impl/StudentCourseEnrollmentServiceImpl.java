package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.BatchCourseRequisiteDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseCoveragePlanDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseEquivalentDAO;
import in.oblaro.academia.server.dao.CourseFeeDefinationDAO;
import in.oblaro.academia.server.dao.CourseHomeWorkAssignmentDAO;
import in.oblaro.academia.server.dao.CourseRequisiteDAO;
import in.oblaro.academia.server.dao.CourseSessionDiaryDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DroolRulesDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExamCancellationBatchMappingDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExaminationRepetitionDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LeaveRequestDetailDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryMappingDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MasterTimeTableDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.dao.ProgramCoursePeriodDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.RegistrationTermSetupDetailDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StandardMastersDAO;
import in.oblaro.academia.server.dao.StudentCourseAttendanceDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentQueueDetailsEntryDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentDistributionListDAO;
import in.oblaro.academia.server.dao.StudentPeriodEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentPreferenceEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentProgramAttendanceDetailDAO;
import in.oblaro.academia.server.dao.TransferCreditStatusDao;
import in.oblaro.academia.server.dao.UserAcademyLocationDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.rules.CourseGroupValidationRule;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationAddressService;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseFeeSubHeadService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CourseHomeWorkAssignmentService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.CreditFeeMappingService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoService;
import in.oblaro.academia.server.service.EvaluationSequenceService;
import in.oblaro.academia.server.service.EvaluationTypeCourseService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.KeyValueDetailsService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentMasterService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PeriodTermDefinitionService;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.service.ProgramCourseService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.SpecializationGroupService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.service.StudentProgramAttendanceService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;
import in.oblaro.academia.server.service.VaccinationInfoService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.servicerequest.service.LeaveServiceRequestService;
import in.oblaro.academia.server.util.CalendarUtil;
import in.oblaro.academia.server.util.ProgramAndCoursesUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExamCenterCSM;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.NameValueModel;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.StudentDistributionList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.common.wsentity.PeriodCourseFeeDefinationModel;
import in.oblaro.academia.common.wsentity.WSPeriodCourseModel;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.Function;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.LateFeeConfigurationSetUp;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.model.EnrollmentModel;
import java.util.Optional;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;
import java.util.Iterator;
import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.wsentity.WSDateTime;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseAttendanceDetail;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Calendar;
import org.hibernate.Session;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.server.entity.ExaminationRepetition;
import in.oblaro.academia.server.entity.MasterTimeTable;
import in.oblaro.academia.common.customfield.wsentity.WSVaccinationInfoModel;
import in.oblaro.academia.server.model.StudentCourseEnrollmentModel;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.model.CourseEnrollmentFinanceHoldModel;
import java.util.LinkedHashSet;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.server.model.CourseEnrollmentModel;
import java.util.Collections;
import java.util.Objects;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseReport;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.model.StudentSDModel;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.model.WsProofOfRegistrationModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentPdfReport;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.ws.rs.core.Response;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import org.hibernate.Transaction;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.StudentCourseEnrollmentReportModel;
import in.oblaro.academia.server.model.StudentCourseEnrollmentExportReport;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.model.CourseGroupEnrollmentModel;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentQueueDetailsEntry;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.common.wsentity.WSTimeTableConflict;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.FeesInfoModel;
import in.oblaro.academia.server.model.SpecializationEnrollmentModel;
import in.oblaro.academia.server.model.StudentMasterTimeTable;
import in.oblaro.academia.common.wsentity.WSCourseForCourseRegistration;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.CourseListModel;
import in.oblaro.academia.server.model.AdmissionVariantsModel;
import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSEnrolledCourseForIntegration;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import java.text.SimpleDateFormat;
import in.oblaro.academia.server.model.StudentEnrollmentBlackboardModel;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.enumeration.CourseType;
import in.oblaro.academia.server.entity.OnlineCourseEnrollmentMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.SendMessageBatchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import in.oblaro.academia.server.entity.SQSEventDetail;
import java.util.UUID;
import in.oblaro.academia.server.model.AcademicProgramFunderIntegrationModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.AcademicSubjectIntegrationModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.common.wsentity.WSCampusModel;
import in.oblaro.academia.common.wsentity.WSClassDistributionIntegrationModel;
import in.oblaro.academia.common.wsentity.WSClassDistributionModel;
import in.oblaro.academia.common.wsentity.WSCourseVariantIntegrationModel;
import in.oblaro.academia.common.wsentity.WSLegacyStudentCourseEnrollments;
import in.oblaro.academia.common.wsentity.WSProgramIntegrationModel;
import in.oblaro.academia.common.wsentity.WSStudentIntegrationModel;
import in.oblaro.academia.server.model.EnrollCompleteCourseModel;
import in.oblaro.academia.server.model.StudentCourseEnrollMarkModel;
import in.oblaro.academia.server.model.StudentUnenrollmentBlackboardModel;
import in.oblaro.academia.server.entity.WSBlackBoardCourseStudentMappingModel;
import in.oblaro.academia.server.model.DTEFModuleRegistrationModel;
import in.oblaro.academia.server.model.WSCoursesModel;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import in.oblaro.academia.server.entity.BatchCourseRequisiteCriteria;
import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.CourseRequisites;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.model.PreRequistieNotMetModel;
import java.math.BigInteger;
import com.fasterxml.jackson.databind.node.ArrayNode;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import in.oblaro.academia.server.entity.WSCanvasCourseStudentMappingModel;
import in.oblaro.academia.server.entity.WSCanvasUserCourseDeenrollmentModel;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.entity.TransferCreditStatus;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.util.DeepCopyUtil;
import org.jfree.util.Log;
import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSHomeWorkAssignmentCourseFilter;
import in.oblaro.academia.common.wsentity.WSLmsCourseEnrollments;
import in.oblaro.academia.server.model.StudentCourseEnrollBillingModel;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSPriorityEnrollment;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodDetails;
import in.oblaro.academia.server.model.CapacityInfo;

/**
 * Registered under an explicit bean name, so lookups by the name "studentCourseEnrollmentService"
 * depend on this string, not on the class name.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    private static final Logger LOGGER = LogManager.getLogger(StudentCourseEnrollmentServiceImpl.class);
	/**
	 * A named logger, so the full enrollment payloads can be routed to their own appender.
	 */
	/**
	 * A named logger, so enrollment billing traces can be routed separately from the class's
	 * general logging.
	 */
	/**
	 * A separate logger selected by the name "EnrollLogger" rather than by class. Its output and
	 * level come from whatever the log4j configuration sets for that name, independent of LOGGER.
	 */
	private static final Logger ENROLLLOGGER    = LogManager.getLogger("EnrollLogger");
    private static final String TRANSFER    = "/Transfer";
    private static final String COURSE_SECTION = "CourseSection";
    
    @Autowired 
    BatchCourseService batchCourseService;

    /**
     * The qualifier picks the bean named "studentCourseEnrollmentDAO". Renaming that bean breaks
     * this injection even if the type still matches.
     */
    @Autowired
    @Qualifier("studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    private MasterTimeTableDAO masterTimeTableDAO;

    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Autowired
    private SectionDAO sectionDAO;
    
    @Autowired
    private BatchDAO batchDAO;
    
    @Autowired
    private CourseVariantDAO courseVariantDAO;
    
    @Autowired
    private StudentDistributionListDAO studentDistributionListDAO;

    @Autowired
    private ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;

    @Autowired
    private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

    @Autowired
    private ProgramAndCoursesUtil programAndCoursesUtil;

    @Autowired
    private FeePlanService feePlanService;
    
    @Autowired
    private  BillHeaderService billHeaderService;

    @Autowired
    private  ExaminationRepetitionDAO examinationRepetitionDAO;
    
    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private ProgramBatchStudentDAO programBatchStudentDAO;

    @Autowired
    private SessionFactory sessionFactory;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private KeyValueDetailsService keyValueDetailsService;


    @Autowired
    private StudentCourseAttendanceDAO studentCourseAttendanceDAO;

    @Autowired
    private ProgramDAO programDAO;

    @Autowired
    private ProgramCourseDAO programCourseDAO;

    @Autowired
    private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;
    
    @Autowired
    private CourseDAO courseDAO;

    @Autowired
    private AdmissionDAO admissionDAO;

    @Autowired
    private VoucherService voucherService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;

    @Autowired
    private CalendarUtil calendarUtil;
    
    @Autowired
    private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService; 

    @Autowired
    private SpecializationGroupService specializationGroupService; 
    
    @Autowired
    private CourseGroupsCourseServcie courseGroupsCourseService; 

    @Autowired
    private ReportTemplateService reportTemplateService;

    @Autowired
    private MarksheetJobDetailsDAO marksheetJobDetailsDAO;
    
    @Autowired
    private EvaluationTypeCourseService evaluationTypeCourseService; 
    
    @Autowired
    private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
    
    @Autowired
    private ExaminationResultService examinationResultService;
  
    @Autowired
    private EvaluationPlanDAO evaluationPlanDAO;
    
    @Autowired
    private DroolRulesDAO droolRulesDAO;
        
    @Autowired
    private CourseGroupValidationRule courseGroupValidationRule;
        
    @Autowired
    private StudentFinanceHoldService studentFinanceHoldService;
    
    @Autowired
    private StudentCourseAttendanceService studentCourseAttendanceService; 

   @Autowired 
   private CourseHomeWorkAssignmentService courseHomeWorkAssignmentService;

  @Autowired
  AdmissionService admissionService;
  
  @Autowired
  UserAcademyLocationDAO userAcademyLocationDAO; 
  
  @Autowired
  private StudentProgramAttendanceDetailDAO studentProgramAttendanceDetailDAO; 
  
  @Autowired
  private StudentProgramAttendanceService studentProgramAttendanceService;
  
  @Autowired
  private CourseCoveragePlanDAO  courseCoveragePlanDAO;
  
  @Autowired
  private CourseService courseService;
  
  @Autowired
  private ProgramBatchCourseService programBatchCourseService;
  
  @Autowired
  private ProgramCourseService programCourseService;

  @Autowired
  private ProgramCoursePeriodService programCoursePeriodService;
  
  @Autowired
  private LeaveRequestDetailDAO leaveRequestDetailDAO;
  
  @Autowired
  private ExamCancellationBatchMappingDAO examCancellationBatchMappingDAO;  
  
  @Autowired
  private ManageHoldCategoryMappingDAO manageHoldCategoryMappingDAO;
  
  @Autowired
  private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
  
  @Autowired
  private FeePlanDAO feePlanDAO;
  
  @Autowired
  private CourseFeeDefinationDAO courseFeeDefinationDAO;
  
  @Autowired
  private FeePlanRuleService feePlanRuleService;
  
  @Autowired
  private FeePlanPersonsCoveredService feePlanPersonsCoveredService;  
  
  @Autowired
  private BillHeaderDAO BillHeaderDao;
  
  @Autowired
  private UserDAO userDAO;
  
  @Autowired
  private ProgramBatchCourseDetailsService programBatchCourseDetailsService;
  
  @Autowired
  private StudentPeriodEnrollmentDAO studentPeriodEnrollmentDAO;

  @Autowired
  private VaccinationInfoService vaccinationInfoService;
  
  @Autowired
  private CourseFeeSubHeadService courseFeeSubHeadService;

  @Autowired
  private CourseFeeDefinationService courseFeeDefinationService;
  
  @Autowired
  private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
  
  @Autowired
  private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
  
  @Autowired
  private CourseRepetitionFeeDefinationService CourseRepetitionFeeDefinationService;
  
  @Autowired
  private StudentService studentService;

  @Autowired
  private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;
  
  @Autowired
  RegistrationTermSetupDetailDAO registrationTermSetupDetailDAO;
  
  /**
   * Per-instance lock built in the constructor. With the default singleton scope there is one per
   * Spring container. It only orders threads within this JVM.
   */
  private  ReentrantLock billingLock;
    
  @Autowired
  FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;
  
   //Credit Fee Mapping
  @Autowired
  private CreditFeeMappingService creditFeeMappingService;
   
  @Autowired
  private OrganizationService organizationService;                 
                                                            
  @Autowired
  private  StudentDAO studentDAO;
  
  @Autowired
  private StudentCourseEnrollmentChangesDAO studentCourseEnrollmentChangesDAO;
  
  @Autowired
  private  AcademicTermService academicTermService;

  StudentCourseEnrollmentServiceImpl() {
      // The default ReentrantLock is non-fair: a waiting thread may be overtaken by one that
      // arrives later. The holding thread can lock it again, but must unlock once for each lock
      // call.
      billingLock = new ReentrantLock();
  }

  /**
   * Static, so a single instance is shared by every object of this class loaded by the same class
   * loader. The true argument makes it fair: waiting threads get it roughly in arrival order, at
   * some cost in throughput.
   */
  private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
    
/**
 * Both properties must be non-empty, or getEnrolledForCoursesSQSEvent returns without doing
 * anything.
 */
/**
 * Passed as the access key ID of the static credentials that are built for every send.
 */
/**
 * There is no default after the key, so the property has to be resolvable when the bean is
 * created.
 */
@Value("${aws.sqs.secretKey}")
private String awsSecretKey;
  
 /** The aws secret password. */
 @Value("${aws.sqs.secrePassword}")
 private  String awsSecretPassword;

 /** The fifo queue url. */
 /**
  * Same resolution rule as the keys above: without a default, an undefined queueUrl property stops
  * this bean from being created.
  */
 @Value("${aws.sqs.queueUrl}")
 private String fifoQueueUrl;
          
  @Autowired
  private  FeePayerDetailService feePayerDetailService;
  
  @Autowired
  private OnlineCourseEnrollmentService onlineCourseEnrollmentService;

  /**
   * Qualified by bean name like the enrollment DAO above. The name must stay in step with the DAO
   * bean's registration.
   */
  @Autowired
  @Qualifier("feeStageHeadConfigurationDAO")
  private  FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;
          
  @Autowired
  private OnlineCourseEnrollmentMasterService onlineCourseEnrollmentMasterService;
          
  @Autowired  
  private FeePlanRuleStageService feePlanRuleStageService;

     /**
      * Injected as a plain string with no default. Any path handling is left to the code that
      * reads this field.
      */
     @Value("${document.constant.image.dir}")
  private String imageDir;
     
     
     
     
  @Autowired
  private  CourseEquivalentDAO courseEquivalentDAO;
  @Autowired
  private CourseVariantService courseVariantService;

  
  @Autowired
  private  CourseFeeDefinationDAO courseFeeDefinitionDAO;
            

  @Autowired
  private BillFeePlanRuleStageService billFeePlanRuleStageService;
      

  @Autowired
  private ProgramCoursePeriodDAO programCoursePeriodDAO;         
      
  private static final String STUDENT_COURSE_ENROLLMENT_JOB_NAME = "Student Course(Mandatory) Enrollment";

  @Autowired  
  private ExamEventDetailDAO examEventDetailDao;
  
@Autowired
private ExamEventDetailService examEventDetailService;

  @Autowired
    private SectionService sectionService;
 
   @Autowired
   private CourseGroupsService courseGroupsService;
    
   @Autowired
  private  SQSEventDetailService sQSEventDetailService;
     
     
@Autowired  
private DropDownService dropDownService;
        
@Autowired
private EvaluationPlanLevelOneService evaluationPlanLevelOneService;
    
@Autowired
private EvaluationPlanLevelTwoService evaluationPlanLevelTwoService;

        
 @Autowired
private EvaluationSequenceService  evaluationSequenceService;
        
         
@Autowired
private AcademyLocationAddressService academyLocationAddressService;
    
    
          
    @Autowired                    
   private  CourseSessionDiaryDAO courseSessionDiaryDAO;
   
   @Autowired
   private CourseRequisiteDAO courseRequisiteDAO;
   
   @Autowired
   private  BatchCourseRequisiteDAO  batchCourseRequisiteDAO;
   

   @Autowired
   private  EducationHistoryDAO educationHistoryDAO; 
       


@Autowired
private BatchService batchService;
        
@Autowired
private EvaluationPlanDAO evaluationPlanDao;
        
        
  @Autowired
  private TransferCreditStatusDao transferCreditStatusDao;
          
          
   @Autowired
   private StandardMastersDAO standardMastersDAO;

      /**
       * Bound by name to the "dropDownDAO" bean, so a second DropDownDAO bean would not make this
       * injection ambiguous.
       */
      @Autowired
    @Qualifier("dropDownDAO")
    private DropDownDAO dropDownDAO;
    
    @Autowired
    private PeriodTermDefinitionService periodTermDefinitionService ;
    
    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;        
    
    /**
     * Bound by name to "courseHomeWorkAssignmentDAO". The bean name and this qualifier have to
     * change together.
     */
    @Autowired
    @Qualifier("courseHomeWorkAssignmentDAO")
    private CourseHomeWorkAssignmentDAO courseHomeWorkAssignmentDAO;


    @Autowired
    private AddTransferCreditDetailsService addTransferCreditDetailsService;
    
    @Autowired
    private StudentCourseEnrollmentQueueDetailsEntryDAO studentCourseEnrollmentQueueDetailsEntryDAO;

    @Autowired
  private LeaveServiceRequestService leaveServiceRequestService;
    
   @Autowired
    StudentPreferenceEnrollmentDAO studentPreferenceEnrollmentDAO;

        /**
         * One permit, so at most one holder at a time. A Semaphore is not reentrant: a thread that
         * acquires twice without releasing blocks itself. Any thread may release, so a release
         * without a matching acquire raises the count above one. The field is neither static nor
         * final, so the count is per instance and the reference can be replaced from outside.
         */
        public Semaphore JOB_INSERT_SEMAPHORE = new Semaphore(1);

    /**
     * Ties this service to the enrollment DAO. The GenericDAO type arguments must stay
     * StudentCourseEnrollment with Long keys, matching the entity type this class extends
     * GenericServiceImpl with.
     */
    @Override
    public GenericDAO<StudentCourseEnrollment, Long> getBaseDAO() {
        return studentCourseEnrollmentDAO;
    }

    /**
     * Read-only with REQUIRED propagation: it joins the caller's transaction if one exists and
     * otherwise opens a read-only one. When it joins an existing read-write transaction, this
     * method's readOnly flag does not switch that transaction to read-only. All three arguments
     * pass straight to the DAO, so how a null section, variant or date is treated is decided
     * there.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer studentEnrollementCount(Long sectionId, Long courseVariantId, Date enrollDate) {
        return studentCourseEnrollmentDAO.studentEnrollementCount(sectionId, courseVariantId, enrollDate);
    }

    /**
     * Paging, sorting or filtering carried in dataListCriteria is applied by the DAO, not here.
     * This service adds no checks on the ids before delegating.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> findAllCourseSectionStudentList(DataListCriteria dataListCriteria, Long courseId, Long componentId, Long sectionId) {
        return studentCourseEnrollmentDAO.findAllCourseSectionStudentList(dataListCriteria, courseId, componentId, sectionId);
    }

    /**
     * Delegates with the same read-only transaction rules as above. Any counting rules, such as
     * whether repeated enrollments count once, live in the DAO query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalCountStudentsUsingCourseId(Long courseId) {
        return studentCourseEnrollmentDAO.findTotalCountStudentsUsingCourseId(courseId);
    }

    /**
     * Raw Map rows are returned as the DAO builds them. Callers depend on the DAO's key names, so
     * a change to that query can break them without a compile error.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllPrograms(String studentId, String studentName, Long programId, Long periodId, Long academyLocationId) {
        return studentCourseEnrollmentDAO.findAllPrograms(studentId, studentName, programId, periodId, academyLocationId);
    }

    /**
     * Same raw Map contract as findAllPrograms. The four ids are forwarded in the same order they
     * are received, so the order here must match the DAO signature.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findPeriodDetails(Long admissionId, Long batchId, Long programId, Long periodId) {
        return studentCourseEnrollmentDAO.findPeriodDetails(admissionId, batchId, programId, periodId);
    }

/**
 * Moves students' course enrollments from one section to another. It keeps course parameters,
 * course details, evaluation setup and exam records in step with the move.
 */

    @Override
    @Transactional
    public Object updateStudentDetails(List<StudentCourseEnrollment> enrollments, Date dateOfTransfer, Boolean whetherDeEnroll, Boolean deEnrollFromOtherScheme) {

        // A missing transfer date means the transfer happens now.
        if (dateOfTransfer == null) {
            dateOfTransfer = new Date();
        }

        // a transfer dated today takes the current time of day
        if (dateOfTransfer.getDate() == new Date().getDate() && dateOfTransfer.getMonth() == new Date().getMonth() && dateOfTransfer.getYear() == new Date().getYear()) {
            // setTime changes the Date object the caller passed in, not a copy.
            dateOfTransfer.setTime(new Date().getTime());
        }

        StringBuffer message = new StringBuffer();
        Section newSection = null;
        StringBuffer admissionIds = new StringBuffer();
        Long courseId = null;
        Long fromSectionId = null;
        Long toSectionId = null;
        Long enrollmentPeriodId = null;

        // An empty list skips the capacity check, and both loops do nothing. The call then returns
        // an empty id set.
        if (enrollments != null && enrollments.size() != 0) {
            // The target section is read from the first enrollment only. Every enrollment in the
            // list is moved into this one section.
            toSectionId = enrollments.get(0).getSection().getId();

            newSection = sectionDAO.findById(toSectionId);
            Integer maxCapacity = newSection.getMaxCapacity();

            // A section without a max capacity is treated as having zero seats, so any transfer
            // into it is refused.
            if (maxCapacity == null) {
                maxCapacity = 0;
            }

            Integer studentEnrolled = studentEnrollementCount(toSectionId, null, null);
            studentEnrolled += enrollments.size();

            // The count for the target section plus the number being moved must not exceed the
            // capacity. Example: capacity 30 with 28 counted and 3 incoming gives 31, so the call
            // is refused before anything is changed.
            if (maxCapacity < studentEnrolled) {
                message.append("seat capacity full");
                return message.toString();
            }
        }

        Set<Long> admIds = new HashSet<>();
        Set<Long> enrollmentIds = new HashSet<>(0);
        Set<Long> courseVariantIds = new HashSet<>();
        Long progBatchPeriodConfigId = null;

        // With whetherDeEnroll set, enrollments are moved in place. Otherwise the old rows are
        // closed and new ones are created. deEnrollFromOtherScheme is used only in the in-place
        // path.
        if (whetherDeEnroll != null && whetherDeEnroll) {
            // move the existing enrollments to the new section in place
            for (StudentCourseEnrollment courseEnrollment : enrollments) {

                StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findById(courseEnrollment.getId());

                Long periodId = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
                progBatchPeriodConfigId = periodId;
                BillHeader billHeader = studentCourseEnrollment.getBillHeader();
                ExamCenterCSM examCenter = studentCourseEnrollment.getExamCenterName();
                String enrollmentStatus = studentCourseEnrollment.getEnrollCourseStatus();
                courseId = programBatchCourseParamDAO.findCourseIdUsingSectionAndPeriodId(toSectionId, periodId);

                if (courseId == null && studentCourseEnrollment != null) {
                    ProgramBatchCourseParam PBCParm = programBatchCourseParamDAO.findParamByCourseVariantAndPeriodId(studentCourseEnrollment.getCourseVariant().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), studentCourseEnrollment.getSection().getId());

                    // When the target section has no course mapping for the student's period, only
                    // enrollments with status Repeat, Backlog or Additional (case-insensitive) may
                    // proceed. Any other status stops the whole call with this message.
                    if (!studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Repeat") && !studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Backlog") && !studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Additional")) {
                        return "The student can't be transfered to this section as it is not mapped to his current period.";
                    }
                    // A new course parameter is created only when none exists yet for this period,
                    // target section, variant, batch and course. This keeps one parameter per
                    // target when several students move in one call.
                    if (programBatchCourseParamDAO.findAllCourseVariantMappedInBatchAndPeriod(periodId, toSectionId, newSection.getCourseVariant().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch().getId(), newSection.getCourseVariant().getCourse().getId()).size() <= 0) {
                        ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
                        CourseVariant courseVariant = new CourseVariant();
                        Course course = new Course();
                        Course dbCourse = courseService.findById(newSection.getCourseVariant().getCourse().getId());

                        programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
                        programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
                        programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
                        programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
                        programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
                        programBatchCourseParam.setCourseCredits(newSection.getCourseVariant().getCourse().getCourseCredits());
                        course.setId(newSection.getCourseVariant().getCourse().getId());
                        programBatchCourseParam.setCourse(course);
                        // Billing credit hours are carried over from the parameter of the
                        // student's current section. The other grading values come from the course
                        // record.
                        programBatchCourseParam.setBillingCreditHours(PBCParm.getBillingCreditHours() != null ? PBCParm.getBillingCreditHours() : null);
                        programBatchCourseParam.setBatch(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch());
                        programBatchCourseParam.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
                        courseVariant.setId(newSection.getCourseVariant().getId());
                        programBatchCourseParam.setCourseVariant(courseVariant);
                        programBatchCourseParam.setSection(newSection);
                        programBatchCourseParam.setProgramBatchPeriodConfiguration(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
                        programBatchCourseParam.setWhetherRegularCourse(false);

                        Date date = new Date();
                        long time = date.getTime();
                        Timestamp ts = new Timestamp(time);
                        programBatchCourseParam.setParameterizationDate(ts);
                        programBatchCourseParamameterService.create(programBatchCourseParam);

                    }
                }

                // fromSectionId and enrollmentPeriodId are overwritten on each pass and keep the
                // last enrollment's values.
                fromSectionId = studentCourseEnrollment.getSection().getId();
                enrollmentPeriodId = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();

                studentCourseEnrollment.setSection(newSection);
                CourseVariant courseVariant = new CourseVariant();
                courseVariant.setId(newSection.getCourseVariant().getId());
                // The old variant id must be collected before line 196 replaces it. Attendance,
                // homework and results are cleaned up below by the old variants.
                courseVariantIds.add(studentCourseEnrollment.getCourseVariant().getId());
                studentCourseEnrollment.setCourseVariant(courseVariant);
                studentCourseEnrollment.setEnrollmentDate(dateOfTransfer);
                // Bill header, exam center and status are read before the changes and written
                // back, so the moved enrollment keeps them.
                studentCourseEnrollment.setBillHeader(billHeader != null ? billHeader : null);
                studentCourseEnrollment.setExamCenterName(examCenter != null ? examCenter : null);
                studentCourseEnrollment.setEnrollCourseStatus(enrollmentStatus != null ? enrollmentStatus : null);
                // Pass, fail and marks are cleared because they belonged to the old section.
                studentCourseEnrollment.setWhetherPassed(null);
                studentCourseEnrollment.setWhetherFailed(null);
                studentCourseEnrollment.setMarksObtained(null);
                studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                enrollmentIds.add(studentCourseEnrollment.getId());

                Long admissionId = studentCourseEnrollment.getAdmission().getId();
                admIds.add(admissionId);
                admissionIds.append(admissionId);
                admissionIds.append(",");

                // The course detail is looked up by the old section id, which is why fromSectionId
                // is taken before the section is replaced.
                ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findBySectionAdmissionId(fromSectionId, admissionId, periodId);
                programBatchCourseDetail.setWhetherEnrolled(true);
                programBatchCourseDetail.setWhetherRequirementReceived(true);
                programBatchCourseDetail.setWhetherDeEnrolled(false);
                programBatchCourseDetail.setSection(newSection);
                programBatchCourseDetail.setCourseVariant(courseVariant);
                programBatchCourseDetail.setExamCenterName(examCenter != null ? examCenter : null);
                programBatchCourseDetailsDAO.update(programBatchCourseDetail);
            }

            if (!admIds.isEmpty()) {
                Set<Long> attendanceIds = new HashSet<>();
                // attendanceIds is passed in empty and later handed to deleteSelectedAttendance.
                // That deletion at line 227 must stay after this call.
                studentCourseAttendanceService.deEnrollStudentOfCourseAttendance(admIds, courseVariantIds, attendanceIds);
                courseHomeWorkAssignmentService.deEnrollemntOfStudentInHomeWorkAssignment(admIds, courseVariantIds);
                // progBatchPeriodConfigId is the period of the last enrollment in the loop. It is
                // used for every admission and variant collected.
                examinationResultService.doCourseUnEnrollDeEnroll(new ArrayList<>(admIds), new ArrayList<>(courseVariantIds), false, null, progBatchPeriodConfigId, false, deEnrollFromOtherScheme,null,null);
                studentCourseAttendanceService.deleteSelectedAttendance(attendanceIds);
            }

        } else {
            // close the old enrollments and create copies in the new section
            for (StudentCourseEnrollment courseEnrollment : enrollments) {
                StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findById(courseEnrollment.getId());

                BillHeader billHeader = studentCourseEnrollment.getBillHeader();
                ExamCenterCSM examCenter = studentCourseEnrollment.getExamCenterName();
                String enrollmentStatus = studentCourseEnrollment.getEnrollCourseStatus();

                // The assignment-check flag comes from the caller's object, not from the reloaded
                // record.
                if (programAndCoursesUtil.isStudentTransferPossible(studentCourseEnrollment.getAdmission().getId(), dateOfTransfer, null, courseEnrollment.getIsAssignmentCheck())) {
                    Long periodId = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
                    courseId = programBatchCourseParamDAO.findCourseIdUsingSectionAndPeriodId(toSectionId, periodId);
                    if (courseId == null && studentCourseEnrollment != null) {
                        ProgramBatchCourseParam PBCParm = programBatchCourseParamDAO.findParamByCourseVariantAndPeriodId(studentCourseEnrollment.getCourseVariant().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), studentCourseEnrollment.getSection().getId());

                        if (!studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Repeat") && !studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Backlog") && !studentCourseEnrollment.getEnrollCourseStatus().equalsIgnoreCase("Additional")) {
                            return "The student can't be transfered to this section as it is not mapped to his current period.";
                        }
                        if (programBatchCourseParamDAO.findAllCourseVariantMappedInBatchAndPeriod(periodId, toSectionId, newSection.getCourseVariant().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch().getId(), newSection.getCourseVariant().getCourse().getId()).size() <= 0) {
                            ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
                            CourseVariant courseVariant = new CourseVariant();
                            Course course = new Course();
                            Course dbCourse = courseService.findById(newSection.getCourseVariant().getCourse().getId());

                            programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
                            programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
                            programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
                            programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
                            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
                            programBatchCourseParam.setCourseCredits(newSection.getCourseVariant().getCourse().getCourseCredits());
                            course.setId(newSection.getCourseVariant().getCourse().getId());
                            programBatchCourseParam.setCourse(course);
                            programBatchCourseParam.setBillingCreditHours(PBCParm.getBillingCreditHours() != null ? PBCParm.getBillingCreditHours() : null);
                            programBatchCourseParam.setBatch(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getBatch());
                            programBatchCourseParam.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
                            courseVariant.setId(newSection.getCourseVariant().getId());
                            programBatchCourseParam.setCourseVariant(courseVariant);
                            programBatchCourseParam.setSection(newSection);
                            programBatchCourseParam.setProgramBatchPeriodConfiguration(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
                            programBatchCourseParam.setWhetherRegularCourse(false);
                            Date date = new Date();
                            long time = date.getTime();
                            Timestamp ts = new Timestamp(time);
                            programBatchCourseParam.setParameterizationDate(ts);
                            Long paramId = programBatchCourseParamameterService.create(programBatchCourseParam);

                            Boolean isEvaluationTypeCourseCreated = false;
                            if (newSection.getEvaluationPlan() != null) {
                                // The evaluation setup is only created for a course parameter made
                                // in this call, and only when the target section has an evaluation
                                // plan.
                                EvaluationTypeCourse evaluationTypeCourse = evaluationTypeCourseService.FindEvalTypeCourseByVarientAndSectionIdAndParamId(paramId, newSection.getCourseVariant().getId(), newSection.getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), newSection.getEvaluationPlan().getId());
                                if (evaluationTypeCourse == null) {
                                    EvaluationTypeCourse etcModel = new EvaluationTypeCourse();
                                    etcModel.setEvaluationPlan(newSection.getEvaluationPlan());
                                    etcModel.setCourseVariant(newSection.getCourseVariant());
                                    etcModel.setSection(newSection);
                                    etcModel.setPeriod(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
                                    ProgramBatchCourseParam param = new ProgramBatchCourseParam();
                                    param.setId(paramId);
                                    etcModel.setProgramBatchCourseParam(param);
                                    etcModel.setCompletionStatus(CompletionStatus.PENDING.toString());
                                    etcModel.setIsLongDistance(false);
                                    etcModel.setEligibleForRankCalculation(false);
                                    evaluationTypeCourseService.create(etcModel);
                                    isEvaluationTypeCourseCreated = true;
                                    // The id looked up here is the evaluation type course whose
                                    // exam event details are copied below.
                                    Long evaluationTypeCourseData = evaluationTypeCourseService.FindEvalTypeCourseByVarientSectionIdAndPlanId(newSection.getCourseVariant().getId(), newSection.getEvaluationPlan().getId(), paramId);
                                    if (evaluationTypeCourseData != null) {
                                        List<ExamEventDetail> examEventDetailModel = examEventDetailService.FindEventDetailByTypeCourseId(evaluationTypeCourseData);
                                        for (ExamEventDetail examEventDetail : examEventDetailModel) {
                                            // The id is cleared and the status reset to PENDING,
                                            // so each detail is created as a separate record
                                            // linked to the new section's evaluation type course.
                                            examEventDetail.setId(null);
                                            examEventDetail.setExamStatus(PendingCompletedStatusEnum.PENDING);
                                            EvaluationTypeCourse typeValue = evaluationTypeCourseService.FindEvalTypeCourseByVarientAndSectionIdAndPeriodId(etcModel.getCourseVariant().getId(), etcModel.getSection().getId(), etcModel.getPeriod().getId());
                                            examEventDetail.setEvaluationTypeCourse(typeValue);
                                            typeValue.setLastUpdate(new Date());
                                            evaluationTypeCourseService.update(typeValue);
                                            EvalSeqDetailFieldList examEventDetail2= examEventDetailService.findAllByEventAndCourseVariantId(examEventDetail.getEvaluationSequenceDetail().getId(), typeValue.getCourseVariant().getId(), typeValue.getPeriod().getId());
                                                // An event is created only when none exists yet for
                                                // this sequence detail, variant and period. This
                                                // keeps repeated transfers from adding duplicates.
                                                if (examEventDetail2==null){
                                                    List<NameValueModel> evaluationTypeName = evaluationPlanLevelOneService.findAllEvalPlanLevelOneNameByEvalPlanId(newSection.getEvaluationPlan().getId());
                                                    List<NameValueModel> evaluationSubTypeName = evaluationPlanLevelTwoService.findAllEvalPlanLevelTwoNameByEvalPlanId(newSection.getEvaluationPlan().getId());
                                                    List<NameValueModel> methodNames = evaluationSequenceService.findAllEvalSeqNameByEvalPlanId(newSection.getEvaluationPlan().getId());
                                                    examEventDetailService.create(examEventDetail);
                                                    examEventDetailService.updateInCourseVariantEventMappings(examEventDetail, methodNames,
                                                            evaluationSubTypeName, evaluationTypeName);
                                                }
                                        }
                                    }
                                } else {
                                    // An existing evaluation type course is reused and only its
                                    // last-update time is refreshed.
                                    evaluationTypeCourse.setLastUpdate(new Date());
                                    evaluationTypeCourseService.update(evaluationTypeCourse);
                                }
                            }
                        }
                    }
                    // The old enrollment stays as history. It gets an exit date equal to the
                    // transfer date, loses its bill header and stops being the current section.
                    // The bill header moves to the new copy at line 344.
                    studentCourseEnrollment.setExitDate(dateOfTransfer);
                    studentCourseEnrollment.setBillHeader(null);
                    studentCourseEnrollment.setIsCurrentSection(false);
                    studentCourseEnrollmentDAO.update(studentCourseEnrollment);

                    // In this branch both the closed enrollment id and the new copy's id (line
                    // 354) go into the returned set.
                    enrollmentIds.add(studentCourseEnrollment.getId());
                    Long admissionId = studentCourseEnrollment.getAdmission().getId();
                    admissionIds.append(admissionId);
                    admissionIds.append(",");

                    fromSectionId = studentCourseEnrollment.getSection().getId();
                    enrollmentPeriodId = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();

                    // periodId here is the one read at line 240 for this same enrollment.
                    ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findBySectionAdmissionId(fromSectionId, admissionId, periodId);
                    programBatchCourseDetail.setWhetherEnrolled(false);
                    programBatchCourseDetail.setWhetherDeEnrolled(true);
                    programBatchCourseDetail.setIsCurrentSection(false);
                    programBatchCourseDetailsDAO.update(programBatchCourseDetail);

                    StudentCourseEnrollment studentCourseEnrollment1 = copy(studentCourseEnrollment);
                    studentCourseEnrollment1.setSection(newSection);
                    CourseVariant courseVariant = new CourseVariant();
                    courseVariant.setId(newSection.getCourseVariant().getId());
                    studentCourseEnrollment1.setBillHeader(billHeader != null ? billHeader : null);
                    studentCourseEnrollment1.setExamCenterName(examCenter != null ? examCenter : null);
                    studentCourseEnrollment1.setEnrollCourseStatus(enrollmentStatus != null ? enrollmentStatus : null);
                    studentCourseEnrollment1.setCourseVariant(courseVariant);
                    studentCourseEnrollment1.setEnrollmentDate(dateOfTransfer);
                    // Previous exam attempts are looked up by admission and the course of the
                    // enrollment's old variant.
                    Byte examAttempt = studentCourseEnrollmentDAO.findExamAttempt(admissionId, studentCourseEnrollment.getCourseVariant().getCourse().getId());
                    if (examAttempt != null) {
                        studentCourseEnrollment.setNoOfExamAttempt(examAttempt);
                    }
                    Long sceId = studentCourseEnrollmentDAO.create(studentCourseEnrollment1);
                    enrollmentIds.add(sceId);

                    // The old course detail is kept as de-enrolled. A copy is created pointing at
                    // the new section and variant.
                    ProgramBatchCourseDetail programBatchCourseDetail1 = copy(programBatchCourseDetail);
                    programBatchCourseDetail1.setWhetherEnrolled(true);
                    programBatchCourseDetail1.setWhetherRequirementReceived(true);
                    programBatchCourseDetail1.setWhetherDeEnrolled(false);
                    programBatchCourseDetail1.setSection(newSection);
                    programBatchCourseDetail1.setCourseVariant(courseVariant);
                    programBatchCourseDetail1.setExamCenterName(examCenter != null ? examCenter : null);
                    programBatchCourseDetailsDAO.create(programBatchCourseDetail1);

                } else {
                    // A refused admission does not stop the loop. The refusal is recorded, and the
                    // other enrollments are still processed.
                    message.append("Admission " + studentCourseEnrollment.getAdmission().getId() + " can't be transfered as he has some records in old section after date specified");
                }
            }
        }

        // Any refusal appended in the copy branch makes the whole call return the message instead
        // of the ids. Admissions that did pass the check in the same call have still been moved.
        if (message.length() == 0) {
            // courseId, fromSectionId and enrollmentPeriodId hold the values from the last
            // enrollment processed, so the exam-side transfer assumes every enrollment shares the
            // same course, source section and period. If the last enrollment's target section had
            // no mapping for its period, courseId is still null here and this call is skipped.
            if (admissionIds != null && courseId != null && fromSectionId != null && toSectionId != null && enrollmentPeriodId != null) {
                // drop the trailing comma
                admissionIds.deleteCharAt(admissionIds.length() - 1);
                studentCourseEnrollmentDAO.cbsSectionTransferInExam(courseId, fromSectionId, toSectionId, admissionIds.toString(), enrollmentPeriodId);
            }
            return enrollmentIds;
        } else {
            return message.toString();
        }
    }

/**
 * Service over student course enrollments. Every public method runs in a transaction: the
 * read-only ones join an existing one or open their own, and the write methods do the same in
 * read-write mode.
 */

	/**
	 * Builds a new enrollment from an existing one without copying its id. The enrollment date is
	 * reset to now, and the copy is always marked as the current section.
	 */
	private StudentCourseEnrollment copy(StudentCourseEnrollment studentCourseEnrollment) {
		StudentCourseEnrollment s = new StudentCourseEnrollment();
		s.setCourseVariant(studentCourseEnrollment.getCourseVariant());
		s.setAdmission(studentCourseEnrollment.getAdmission());
		s.setSection(studentCourseEnrollment.getSection());
		s.setProgramBatchPeriodConfiguration(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
		s.setSectionType(studentCourseEnrollment.getSectionType());
		s.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
		s.setWhetherAudit(studentCourseEnrollment.getWhetherAudit());
		s.setWhetherSpecialized(studentCourseEnrollment.getWhetherSpecialized());
		s.setEnrollmentDate(new Date());
		s.setWhetherPassed(studentCourseEnrollment.getWhetherPassed());
		s.setWhetherFailed(studentCourseEnrollment.getWhetherFailed());
		s.setMarksObtained(studentCourseEnrollment.getMarksObtained());
		s.setWhetherCourseExempted(studentCourseEnrollment.getWhetherCourseExempted());
		// The previous period id and bill header are copied only when set, so a null in the source
		// leaves the new entity's default in place.
		if(studentCourseEnrollment.getPreviousperiodId()!=null) {
			s.setPreviousperiodId(studentCourseEnrollment.getPreviousperiodId());
		}
		s.setIsCurrentSection(true);
		if(studentCourseEnrollment.getBillHeader()!=null) {
			s.setBillHeader(studentCourseEnrollment.getBillHeader());
		}
		return s;
	}

	/**
	 * Same copying rule as the enrollment copy. The request date is reset to now, and the copy is
	 * always marked as the current section.
	 */
	private ProgramBatchCourseDetail copy(ProgramBatchCourseDetail programBatchCourseDetail) {
		ProgramBatchCourseDetail p = new ProgramBatchCourseDetail();
		p.setCourseVariant(programBatchCourseDetail.getCourseVariant());
		p.setProgramBatchPeriodConfiguration(programBatchCourseDetail.getProgramBatchPeriodConfiguration());
		p.setEnrollmentRequirement(programBatchCourseDetail.getEnrollmentRequirement());
		p.setWhetherRequirementReceived(programBatchCourseDetail.getWhetherRequirementReceived());
		p.setWhetherRejected(programBatchCourseDetail.getWhetherRejected());
		p.setWhetherEnrolled(programBatchCourseDetail.getWhetherEnrolled());
		p.setWhetherDeEnrolled(programBatchCourseDetail.getWhetherDeEnrolled());
		p.setRejectionReason(programBatchCourseDetail.getRejectionReason());
		p.setDeEnrollReason(programBatchCourseDetail.getDeEnrollReason());
		p.setAdmission(programBatchCourseDetail.getAdmission());
		p.setSection(programBatchCourseDetail.getSection());
		p.setWhetherOptional(programBatchCourseDetail.getWhetherOptional());
		p.setIsCurrentSection(true);
		p.setRequestDate(new Date());
		return p;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map getSelectedCoursesCreditSum(Long batchId, Long admissionId, Long periodId) {
		// Every value is stored as a string, so callers must parse the counts and the credit sum.
		HashMap<String, String> resultMap = new HashMap<>();
		// Passing true to this DAO method counts regular (opted) courses, and passing false counts
		// audit courses.
		Long totalNoOfoptedCourses = studentCourseEnrollmentDAO.findCourseEnrolledRequestStatusForRegularOrAudit(admissionId, periodId, true);
		resultMap.put("totalNoOfoptedCourses", Long.toString(totalNoOfoptedCourses));
		Long totalNoOfAuditCourses = studentCourseEnrollmentDAO.findCourseEnrolledRequestStatusForRegularOrAudit(admissionId, periodId, false);
		Long totalNoOfAdditionalCourses = studentCourseEnrollmentDAO.findTotalCountStudentsUsingadmissionId(admissionId, periodId);
		// The audit total also includes additional courses. For example, 2 audit and 1 additional
		// give "3" for totalNoOfAuditCourses and "1" for totalNoOfAdditionalCourses.
		totalNoOfAuditCourses = totalNoOfAuditCourses + totalNoOfAdditionalCourses;
		resultMap.put("totalNoOfAuditCourses", Long.toString(totalNoOfAuditCourses));
		resultMap.put("totalNoOfAdditionalCourses", Long.toString(totalNoOfAdditionalCourses));
		Float creditSum = studentCourseEnrollmentDAO.getSelectedCoursesCreditSum(batchId, admissionId, periodId);
		resultMap.put("creditsEarned", creditSum.toString());
		return resultMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentCourseEnrollment findByAdmissionVariantPeriodId(Long admissionId, Long courseVariantId, Long periodId,Long sectionId) {
		return studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admissionId, courseVariantId, periodId,sectionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findMinNoOfCourseRemaining(Long batchId, Long periodId, Long admissionId) {
		return studentCourseEnrollmentDAO.findMinNoOfCourseRemaining(batchId, periodId, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Float findMinNoOfCreditsToBeEarnedForProgram(Long batchId, Long periodId, Long admissionId) {
		return studentCourseEnrollmentDAO.findMinNoOfCreditsToBeEarnedForProgram(batchId, periodId, admissionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Integer deleteAllByPeriodAdmissionCourse(Long periodId, Long admissionId, Long courseId) {
		return studentCourseEnrollmentDAO.deleteAllByPeriodAdmissionCourse(periodId, admissionId, courseId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void create(Long courseVariantId, Long admissionId, Long sectionId, Long periodId, String sectionType,
			Boolean whetherOptional, Boolean whetherAudit, Boolean whetherSpecialized, Date enrollmentDate,
			Boolean whetherPassed, Boolean whetherFailed, String marksObtained, Boolean whetherCourseExempted,
			Boolean whetherCompleted) {
		// The related entities are stubs that carry only an id.
		StudentCourseEnrollment sce = new StudentCourseEnrollment();
		CourseVariant v = new CourseVariant();
		v.setId(courseVariantId);
		Admission adm = new Admission();
		adm.setId(admissionId);
		Section sec = new Section();
		sec.setId(sectionId);
		ProgramBatchPeriodConfiguration p = new ProgramBatchPeriodConfiguration();
		p.setId(periodId);
		sce.setCourseVariant(v);
		sce.setAdmission(adm);
		sce.setSection(sec);
		sce.setProgramBatchPeriodConfiguration(p);
		sce.setSectionType(sectionType);
		sce.setWhetherOptional(whetherOptional);
		sce.setWhetherAudit(whetherAudit);
		sce.setWhetherSpecialized(whetherSpecialized);
		sce.setEnrollmentDate(enrollmentDate);
		sce.setWhetherPassed(whetherPassed);
		sce.setWhetherFailed(whetherFailed);
		sce.setMarksObtained(marksObtained);
		sce.setWhetherCourseExempted(whetherCourseExempted);
		Byte examAttempt = studentCourseEnrollmentDAO.findExamAttempt(admissionId,
				v.getCourse().getId());
		// The exam attempt count is set only when the DAO finds one; otherwise the entity keeps
		// its default.
		if(examAttempt != null) {
			sce.setNoOfExamAttempt(examAttempt);
		}
		studentCourseEnrollmentDAO.create(sce);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map getVariantDetails(Long variantId, Long periodId, Long courseId, Long batchId) {		
		Map map = studentCourseEnrollmentDAO.getVariantDetails(variantId, periodId); 
		List<Map> periodList = programBatchCourseParamDAO.findAllOtherPeriodsForCourse(batchId, periodId, courseId);
		// Joins the period names with ", " and then cuts off the trailing separator. For example,
		// "P1, P2, " becomes "P1, P2", and a lone "P1, " becomes "P1". With no other periods the
		// buffer stays empty.
		StringBuffer periods = new StringBuffer();
		for(Map periodMap: periodList) {
			periods.append(periodMap.get("periodName"));
			periods.append(", ");
		}
		if(periods.lastIndexOf(", ") > 0) {
			periods = new StringBuffer(periods.substring(0,periods.lastIndexOf(", ")));
		}
		// The value is stored as a StringBuffer, not a String.
		map.put("otherPeriods", periods);
		Map noOfStudentEnrolled = programBatchCourseParamDAO.getTotalEnrolledStudentInTheCourseVariants(variantId);
		// The noOfStudentsEnrolled key is added only when the DAO returns a map.
		if(noOfStudentEnrolled!=null) {
			map.put("noOfStudentsEnrolled", noOfStudentEnrolled.get("noOfEnrolledStudents"));
		}
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getPastPeriodRecord(Long programId, Long batchId, Long courseId) {
		// Returns one map per past batch of the program, in the DAO's order, each holding the
		// enrollment, pass and fail counts and the marks range for the course.
		List<Map> returnList = new ArrayList<>();
		HashMap<String,Object> returnMap = null;
		List<Map> batchList = batchDAO.findAllPastBatchesByProgramId(programId, batchId);
		List<CourseVariant> variantList = courseVariantDAO.findAllCourseVariantsUsingCourseId(courseId,null);
		List<Long> courseVariantIdList = new ArrayList<>(variantList.size());
		for(CourseVariant courseVariant: variantList) {
			courseVariantIdList.add(courseVariant.getId());
		}
		List<ProgramBatchPeriodConfiguration> periods = null;
		List<Long> periodIdList = null;
		for(Map map:batchList) {
			Long dbBatchId = (Long)map.get("batchId");
			returnMap = new HashMap<>();
			returnMap.put("batchId", dbBatchId);
			returnMap.put("batchName", map.get("batchName"));
			periods = programBatchPeriodConfigurationDAO.findAllPeriodBybatchId(dbBatchId, null, null, null, null, null, null, null, false);
			periodIdList = new ArrayList<>(periods.size());
			for(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration: periods) {
				periodIdList.add(programBatchPeriodConfiguration.getId());
			}
			// If the batch has no periods or the course has no variants, the DAO query is skipped
			// and every figure is set to 0.
			if(periodIdList==null||periodIdList.size()==0||courseVariantIdList==null||courseVariantIdList.size()==0) {
				returnMap.put("noOfStudentEnrolled", 0);
				returnMap.put("noOfStudentPassed", 0);
				returnMap.put("noOfStudentFailed", 0);
				returnMap.put("maxMarksObtained", 0);
				returnMap.put("minMarksObtained", 0);
			}else {
				Map recordMap = studentCourseEnrollmentDAO.getPastPeriodRecord(periodIdList,courseVariantIdList);
				returnMap.put("noOfStudentEnrolled", recordMap.get("noOfStudentEnrolled"));
				returnMap.put("noOfStudentPassed", recordMap.get("noOfStudentPassed"));
				returnMap.put("noOfStudentFailed", recordMap.get("noOfStudentFailed"));
				returnMap.put("maxMarksObtained", recordMap.get("maxMarksObtained"));
				returnMap.put("minMarksObtained", recordMap.get("minMarksObtained"));
			}
			returnList.add(returnMap);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findAllAdmissionDetailsAndStudentDetails(Long distributionListId,
			String admissionId, String studentName) {
		
		// Collects the admission ids of the list's members. Each member must have an admission, or
		// getId fails.
		List<StudentDistributionList> list = studentDistributionListDAO.findByCriteria(null, distributionListId);
		List<Long> admissionIds = new ArrayList<>();
		for(StudentDistributionList studentDistributionList: list) {
			Admission admission = studentDistributionList.getAdmission();
			admissionIds.add(admission.getId());
		}
		
		return studentCourseEnrollmentDAO.findAllAdmissionDetailsAndStudentDetails(distributionListId, admissionIds, admissionId, studentName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllStudentListByCourseVariantId(Long courseVariantId) {
		return studentCourseEnrollmentDAO.findAllStudentListByCourseVariantId(courseVariantId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteByPeriodAdmissionVariant(Long periodId, Long admissionId, Long variantId) {
		studentCourseEnrollmentDAO.deleteByPeriodAdmissionVariant(periodId, admissionId, variantId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Map<String, Set>> requestForCourses(List<WSCourseForStudentEnrollment> userSelectionList, List<WSCourseForStudentEnrollment> normalCourseList,
			List<WSCourseForStudentEnrollment> repatingCourseList, Long batchId, List<Long> periodIds, Long sectionId,
			Long admissionId, Boolean checkConflict, Long studentId, Boolean timeTableClashValidationRequired,
			Boolean examTimeClashValidationRequired,List<OnlineCourseEnrollment> list,Boolean sectionCapacityValidationRequired) 
	{
	
		// Splits the user's selection by enrollment type, ignoring case. Types other than Normal
		// and Repeating are dropped, and a null type throws.
		List<WSCourseForStudentEnrollment> normalUserSelectionList = new ArrayList<>();
		List<WSCourseForStudentEnrollment> repeatingUserSelectionList = new ArrayList<>();
		for (WSCourseForStudentEnrollment wsCourseForStudentEnrollment : userSelectionList) {
			if(wsCourseForStudentEnrollment.getEnrollmentType().equalsIgnoreCase("Normal")) {
				normalUserSelectionList.add(wsCourseForStudentEnrollment);
			}else if (wsCourseForStudentEnrollment.getEnrollmentType().equalsIgnoreCase("Repeating")){
				repeatingUserSelectionList.add(wsCourseForStudentEnrollment);
			}
		}
		
		//prepare map of normal user selected list 
		//and all normal course
		//as key is period id
		Map<Long,List<WSCourseForStudentEnrollment>> mapNormalCourse = new HashMap<>();
		Map<Long,List<WSCourseForStudentEnrollment>> mapNormalUserSelection = new HashMap<>();
		normalUserSelectionList.stream().forEach(course -> {
			if(!mapNormalUserSelection.containsKey(course.getPeriodId())) {
				List<WSCourseForStudentEnrollment> lst = new ArrayList<>();
				lst.add(course);
				mapNormalUserSelection.put(course.getPeriodId(), lst);
			}else {
				mapNormalUserSelection.get(course.getPeriodId()).add(course);
			}
		});
		
		if(normalCourseList != null && !normalCourseList.isEmpty()) {
			normalCourseList.stream().forEach(course -> {
				if(!mapNormalCourse.containsKey(course.getPeriodId())) {
					List<WSCourseForStudentEnrollment> lst = new ArrayList<>();
					lst.add(course);
					mapNormalCourse.put(course.getPeriodId(), lst);
				}else {
					mapNormalCourse.get(course.getPeriodId()).add(course);
				}
			});	
		}
		
		
		List<Map<String,Set>> map = new ArrayList<>();
		// Starts from every normal course and then drops the requested periods, leaving the
		// courses of periods that were not requested.
		Map<Long,List<WSCourseForStudentEnrollment>> mapRepeatCourse = new ConcurrentHashMap<>();
		mapRepeatCourse.putAll(mapNormalCourse);
		
		//keep only the courses of periods that are not among the requested periods
		for (Long periodId : periodIds) {
			if(mapRepeatCourse.containsKey(periodId)) {
				mapRepeatCourse.remove(periodId);
			}
		}
		
		// If every course belongs to a requested period, the merge step below is skipped.
		Boolean flagRepeatCourse = true;
		if(mapRepeatCourse.isEmpty()) {
			flagRepeatCourse =false;
		}
		
		// Produces one result per entry in periodIds, in the same order. A requested period with
		// no user selection passes null as its selection list.
		for (Long periodId : periodIds) {
			//check for repeat course and add in normal course
			if(flagRepeatCourse) {
				// Appends the courses of the unrequested periods to this period's normal course
				// list. For example, with periodIds [3] and normal courses in periods 1 and 3,
				// period 3 also receives period 1's courses. When the period has no list yet, the
				// unrequested period's own list object is stored, so later additions go into that
				// shared list.
				for(Map.Entry<Long,List<WSCourseForStudentEnrollment>> entry : mapRepeatCourse.entrySet()) {
					if(mapNormalCourse.get(periodId) != null) {
						mapNormalCourse.get(periodId).addAll(entry.getValue());
					}else {
						mapNormalCourse.put(periodId, entry.getValue());
					}
				}
				if(mapRepeatCourse.isEmpty() && mapRepeatCourse.isEmpty()) {
					flagRepeatCourse = false;
				}
			}
			Map<String,Set> s1 = requestForNormalCoursesOptimizeCode(mapNormalUserSelection.get(periodId), mapNormalCourse.get(periodId), batchId, admissionId,
					checkConflict,periodId,studentId,timeTableClashValidationRequired,examTimeClashValidationRequired,list,sectionCapacityValidationRequired);
			map.add(s1);
		}
		return map;
	}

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
                WSComponentForStudentEnrollment dbComponent = dbCourse1.getComponentMap().get(userComponent.getComponentTypeId());
                userComponent.getVariantList().stream().forEach(userVariant -> {
                    WSVariantForStudentEnrollment dbVariant = dbComponent.getVariantMap().get(userVariant.getVariantId());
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
                        WSComponentForStudentEnrollment dbComponent = dbCourse1.getComponentMap().get(userComponent.getComponentTypeId());
                        userComponent.getVariantList().stream().forEach(userVariant -> {
                            WSVariantForStudentEnrollment dbVariant = dbComponent.getVariantMap().get(userVariant.getVariantId());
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

	/**
	 * Raises the bill for a student course enrollment, either from the credit fee mapping or from
	 * the fee plan rule (with repeat-course stages), plus any active late fee for the current
	 * registration term. Returns the id of the last bill created, or 0.
	 */
	private Long billCreationForStudentCourseEnrollment(StudentCourseEnrollment studentCourseEnrollment, Set<Long> billHeaderIds, List<OnlineCourseEnrollment> list) {
		// Stays 0 when no bill is created on any path. Each bill created afterwards overwrites it.
		Long billId = 0l;
		Long academyLocationId = null;
		User user = userDAO.findUserByAdmissionId(studentCourseEnrollment.getAdmission().getId());
		Course courseId = courseDAO.findCourseByCVId(studentCourseEnrollment.getCourseVariant().getId());

		if(null != studentCourseEnrollment.getAdmission()) {
			Admission adm = admissionService.findById(studentCourseEnrollment.getAdmission().getId());
			if(null != adm && adm.getAcademyLocation() != null) {
				academyLocationId = adm.getAcademyLocation().getId();
			}
		}
		// If the admission gives no academy location, the student's details are used. When several
		// rows are returned, the last row's location wins.
		if(academyLocationId == null){
			List<Map> studentsMap = studentService.studentDetailsById(user.getId());
			for(@SuppressWarnings("rawtypes") Map s:studentsMap ){
				academyLocationId = (Long) s.get("academyLocationId");
			}
		}
		// The online enrollments are indexed by id so that the credit-fee bill id can be written
		// back onto the entry whose id matches the enrollment's online enrollment id. Duplicate
		// ids keep the last entry.
		Map<Long, OnlineCourseEnrollment> map = new HashMap<>();
		if(list!=null && !list.isEmpty())
		list.stream().forEach(action-> map.put(action.getId(),action));

		int counter = 0;
		// The User and Student references carry only the user's id. Both are keyed by that same id
		// when attached to bills and persons-covered entries.
		User userSetModel = new User();
		userSetModel.setId(user.getId());
		Student studentSetModel =new Student();
		studentSetModel.setId(user.getId());
		FeePlanRule feePlanRule = null;
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<FeeStageHeadConfiguration>();
		List<FeeStageHeadConfiguration> feeStageHeadConfigurationListLateFee = new ArrayList<FeeStageHeadConfiguration>();
		// The credit-fee mapping path runs only when the organization flag is TRUE. Every other
		// case goes through the fee-plan-rule path below.
		if(organizationService.findOrganization().getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)){
			if(studentCourseEnrollment.getCerditFeeMappingIdTransient() !=null) {
				// If no payment term is found for the admission and period, the seat configuration
				// id carried on the enrollment is used instead. That id may be null.
				EnrollmentModel pbscId1 = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
				if(pbscId1==null) {
					pbscId1 = new EnrollmentModel();
					pbscId1.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
				}
				if(counter ==0) {
					// A late fee is raised only while no bill exists yet for this student and seat
					// configuration, so it is tied to the first bill of the period.
					Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(studentSetModel.getId(),pbscId1.getProgramBatchSeatConfigId());
					if(whetherBillGenerated.equals(Boolean.FALSE)) {
						ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService.findById(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
						if(null != programBatchPeriodConfiguration.getRegistrationTermSetupDetail()) {
							RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findById(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
							Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
							for(TermwiseCourseRegistration term:termwiseCourseRegistrations) {
								Date date = new Date();
								Timestamp timestamp2 = new Timestamp(date.getTime());
								// The late fee applies only while the current time lies inside the
								// term's student window, with both ends inclusive, and the term
								// has late-fee configurations.
								if(timestamp2.compareTo(term.getStudentStartDateTime()) >=0 && timestamp2.compareTo(term.getStudentEndDateTime()) <=0 && null != term.getLateFeeConfigurationSetUp() && !term.getLateFeeConfigurationSetUp().isEmpty()) {
									for(LateFeeConfigurationSetUp lateFeeConfig:term.getLateFeeConfigurationSetUp()) {
										if(null != lateFeeConfig && lateFeeConfig.getWhetherActive().equals(Boolean.TRUE)) {
											// A late-fee bill is raised only when its fee plan is
											// mapped to this academy location and seat
											// configuration.
											Boolean whetherFeePlanMapped = feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId, pbscId1.getProgramBatchSeatConfigId(), lateFeeConfig.getFeePlan().getId());
											if(whetherFeePlanMapped.equals(Boolean.TRUE)) {
												BillFeePlanRuleStage billFeePlanRuleStage;
												Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
												BillHeader billHeaderNew = new BillHeader();
												feeStageHeadConfigurationListLateFee = feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(lateFeeConfig.getFeePlanRule().getId());
												Double totalAmount = 0.0;
												for(FeeStageHeadConfiguration feeStageHeadConfiguration:feeStageHeadConfigurationListLateFee) {
													billFeePlanRuleStage = new BillFeePlanRuleStage();
													Double feeHeadAmount = feeStageHeadConfiguration.getFeeAmount();
													// Math.round rounds half up to a whole unit: 249.5
													// becomes 250.0 and 249.4 becomes 249.0.
													Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
													billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setAdjustedAmount(0.0);
													billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
													totalAmount = feeHeadAmountRoundOffNearest1+totalAmount;
													billFeePlanRuleStage.setBillHeader(billHeaderNew);
													billFeePlanRuleStageSet.add(billFeePlanRuleStage);
												}
												// No header is created when the late-fee rule has no
												// heads, so billId keeps its previous value.
												if(null != feeStageHeadConfigurationListLateFee && !feeStageHeadConfigurationListLateFee.isEmpty()) {
													billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
													billHeaderNew.setStudent(studentSetModel);
													billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
													billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
													// Late-fee bills are marked with FIXED_AMOUNT and
													// this outstanding remark, which separates them from
													// course bills.
													billHeaderNew.setLateFeeType(LateFeeType.FIXED_AMOUNT);
													billHeaderNew.setOutstandingRemark("BUZZ_LATE_FEE");
													billHeaderNew.setTotalAmount(totalAmount);
													if(lateFeeConfig.getFeePlan().getCurrency() !=null) {
														billHeaderNew.setCurrency(lateFeeConfig.getFeePlan().getCurrency());
													}
													BilledUserType raiseBillFor = new BilledUserType();
													raiseBillFor.setId(Long.valueOf(1));
													billHeaderNew.setRaiseBillFor(raiseBillFor);
													billHeaderNew.setBillingDate(new Date());
													billHeaderNew.setDueDate(new Date());
													billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
													billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
													ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
													// The seat configuration id carried on the
													// enrollment wins when it is non-null and non-zero.
													// Otherwise the looked-up id is used.
													if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient() !=null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0) {
														programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
														billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
													}else if(null != pbscId1) {
														programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
														billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
													}
													
													AcademyLocation academyLocation = new AcademyLocation();
													academyLocation.setId(academyLocationId);
													billHeaderNew.setAcademyLocation(academyLocation);
													// A course is set on this header only after create
													// has run.
													billId = BillHeaderDao.create(billHeaderNew);
													Optional.ofNullable(courseId).ifPresent(billHeaderNew::setCourse);
													billHeaderNew.setCourse(courseId);
													counter+=1;
												}
											}
										}
									}
								}
							}
						}
					}
				}
					// This credit-fee bill is raised whether or not a late-fee bill was raised
					// above. If both are raised, billId is overwritten and the method returns this
					// bill's id.
					CreditFeeMapping creditFeeMapping = creditFeeMappingService.findById(studentCourseEnrollment.getCerditFeeMappingIdTransient());
					if(creditFeeMapping != null) {
						// Heads are selected by the mapping's payment group and payment term. A
						// missing mapping leaves the list empty, and then no bill is created.
						feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(),creditFeeMapping.getPaymentTerm().getId());
					}
					
					if(feeStageHeadConfigurationList!=null && !feeStageHeadConfigurationList.isEmpty()) {
						// Only the first head's fee plan rule is used, both for the
						// persons-covered entry and for the bill currency below.
						feePlanRule = feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
					}
					if(null != feePlanRule) {
						FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
						fppc.setFeePlanRule(feePlanRule);
						fppc.setUser(userSetModel);
						fppc.setStudent(studentSetModel);
						fppc.setJoinSequence(Long.valueOf(1));
						fppc.setJoinDate(new Date());
						fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
						// A persons-covered entry is created only if none exists yet for this rule
						// and student, so repeated enrollments under the same rule don't add
						// duplicates.
						List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(),studentSetModel.getId());
						if(feePlanPersonsCovered.isEmpty()) {
							feePlanPersonsCoveredDAO.create(fppc);
						}
					}
					BillFeePlanRuleStage billFeePlanRuleStage;
					Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
					BillHeader billHeaderNew = new BillHeader();
					Double totalAmount = 0.0;
					for(FeeStageHeadConfiguration feeStageHeadConfiguration:feeStageHeadConfigurationList) {
						billFeePlanRuleStage = new BillFeePlanRuleStage();
						// Each head's amount is the credit fee amount times the head's
						// payment-term weightage over 100, rounded to the nearest whole unit. For
						// 1001 with weightages 33, 33 and 34, the heads are 330.33→330, 330.33→330
						// and 340.34→340, so the total is 1000, not 1001. The bill total is the
						// sum of the rounded heads, not the credit fee amount.
						Double feeHeadAmount = (studentCourseEnrollment.getCerditFeeAmountTransient()*feeStageHeadConfiguration.getPaymentTermWeightage())/100;
						Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
						billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
						billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
						billFeePlanRuleStage.setAdjustedAmount(0.0);
						billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
						billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
						totalAmount = feeHeadAmountRoundOffNearest1+totalAmount;
						billFeePlanRuleStage.setBillHeader(billHeaderNew);
						billFeePlanRuleStageSet.add(billFeePlanRuleStage);
					}
					if(feeStageHeadConfigurationList!=null && !feeStageHeadConfigurationList.isEmpty()) {
						billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
						billHeaderNew.setStudent(studentSetModel);
						billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
						billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
						billHeaderNew.setTotalAmount(totalAmount);
						// feePlanRule is non-null here, because the list is non-empty and the rule
						// was taken from its first element.
						if(feePlanRule.getFeePlan().getCurrency() !=null) {
							billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
						}
						BilledUserType raiseBillFor = new BilledUserType();
						raiseBillFor.setId(Long.valueOf(1));
						billHeaderNew.setRaiseBillFor(raiseBillFor);
						billHeaderNew.setBillingDate(new Date());
						// The due date equals the billing date, so the bill is due immediately.
						billHeaderNew.setDueDate(billHeaderNew.getBillingDate());
						billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
						billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
						ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
						if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient() !=null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0) {
							programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
							billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
						}else {
							// Without a seat configuration id on the enrollment, the payment term
							// is looked up again. If nothing is found, the header is left without
							// a seat configuration.
							EnrollmentModel pbscId = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
							if(null != pbscId ) {
								programBatchSeatConfiguration.setId(pbscId.getProgramBatchSeatConfigId());
								billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
							}
						}
						AcademyLocation academyLocation = new AcademyLocation();
						academyLocation.setId(academyLocationId);
						billHeaderNew.setAcademyLocation(academyLocation);
						// Here the course is set before create, so it is part of the header when
						// the header is persisted.
						Optional.ofNullable(courseId).ifPresent(billHeaderNew::setCourse);
						billId = BillHeaderDao.create(billHeaderNew);
						// The enrollment is linked to the bill only when create returned a
						// non-zero id. The matching online enrollment, if one was passed in, then
						// receives the same bill id.
						if(billId !=null && billId!= 0) {
							BillHeader billHeader = billHeaderService.findById(billId);
							studentCourseEnrollment.setBillHeader(billHeader);
							studentCourseEnrollmentDAO.update(studentCourseEnrollment);
							if(map.containsKey(studentCourseEnrollment.getOnlineCourseEnrollmentId())){
								map.get(studentCourseEnrollment.getOnlineCourseEnrollmentId()).setBillId(billId);
							}
						}
					}
			}
		}else {
			// In this branch a late fee is raised only when both credit-fee mapping and course fee
			// definition are switched off.
			if(organizationService.findOrganization().getWhetherCreditFeeMappingConfig().equals(Boolean.FALSE) && organizationService.findOrganization().getWhetherCourseFeeDefinitionConfig().equals(Boolean.FALSE)) {
				// The seat configuration is resolved with the PBSC lookup here, not the
				// payment-term lookup used in the credit-fee branch.
				EnrollmentModel pbscId1 = programBatchStudentDAO.findPBSCByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
				if(pbscId1==null) {
					pbscId1 = new EnrollmentModel();
					pbscId1.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
				}
				if(counter ==0) {
					Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(studentSetModel.getId(),pbscId1.getProgramBatchSeatConfigId());
					if(whetherBillGenerated.equals(Boolean.FALSE)) {
						ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService.findById(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
						if(null != programBatchPeriodConfiguration.getRegistrationTermSetupDetail()) {
							RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findById(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
							Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
							for(TermwiseCourseRegistration term:termwiseCourseRegistrations) {
								Date date = new Date();
								Timestamp timestamp2 = new Timestamp(date.getTime());
								if(timestamp2.compareTo(term.getStudentStartDateTime()) >=0 && timestamp2.compareTo(term.getStudentEndDateTime()) <=0 && null != term.getLateFeeConfigurationSetUp() && !term.getLateFeeConfigurationSetUp().isEmpty()) {
									for(LateFeeConfigurationSetUp lateFeeConfig:term.getLateFeeConfigurationSetUp()) {
										if(null != lateFeeConfig && lateFeeConfig.getWhetherActive().equals(Boolean.TRUE)) {
											Boolean whetherFeePlanMapped = feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId, pbscId1.getProgramBatchSeatConfigId(), lateFeeConfig.getFeePlan().getId());
											if(whetherFeePlanMapped.equals(Boolean.TRUE)) {
												BillFeePlanRuleStage billFeePlanRuleStage;
												Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
												BillHeader billHeaderNew = new BillHeader();
												feeStageHeadConfigurationListLateFee = feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(lateFeeConfig.getFeePlanRule().getId());
												Double totalAmount = 0.0;
												for(FeeStageHeadConfiguration feeStageHeadConfiguration:feeStageHeadConfigurationListLateFee) {
													billFeePlanRuleStage = new BillFeePlanRuleStage();
													Double feeHeadAmount = feeStageHeadConfiguration.getFeeAmount();
													// Late-fee head amounts are used as stored here. The
													// credit-fee branch rounds the same amounts, so a
													// head of 249.5 bills 249.5 in this branch and 250
													// in the other.
													Double feeHeadAmountRoundOffNearest1 = feeHeadAmount;
													billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setAdjustedAmount(0.0);
													billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
													billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
													totalAmount = feeHeadAmountRoundOffNearest1+totalAmount;
													billFeePlanRuleStage.setBillHeader(billHeaderNew);
													billFeePlanRuleStageSet.add(billFeePlanRuleStage);
												}
												if(null != feeStageHeadConfigurationListLateFee && !feeStageHeadConfigurationListLateFee.isEmpty()) {
													billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
													billHeaderNew.setStudent(studentSetModel);
													billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
													billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
													billHeaderNew.setLateFeeType(LateFeeType.FIXED_AMOUNT);
													billHeaderNew.setOutstandingRemark("BUZZ_LATE_FEE");
													billHeaderNew.setTotalAmount(totalAmount);
													if(lateFeeConfig.getFeePlan().getCurrency() !=null) {
														billHeaderNew.setCurrency(lateFeeConfig.getFeePlan().getCurrency());
													}
													BilledUserType raiseBillFor = new BilledUserType();
													raiseBillFor.setId(Long.valueOf(1));
													billHeaderNew.setRaiseBillFor(raiseBillFor);
													billHeaderNew.setBillingDate(new Date());
													billHeaderNew.setDueDate(new Date());
													billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
													billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
													ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
													if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient() !=null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0) {
														programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
														billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
													}else if(null != pbscId1) {
														programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
														billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
													}
													
													AcademyLocation academyLocation = new AcademyLocation();
													academyLocation.setId(academyLocationId);
													billHeaderNew.setAcademyLocation(academyLocation);
													Optional.ofNullable(courseId).ifPresent(billHeaderNew::setCourse);
													billId = BillHeaderDao.create(billHeaderNew);
													counter+=1;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// A repeat enrollment is billed at the next repetition stage. If two earlier repeat
			// enrollments are found, the stage-3 rule is looked up.
			if(studentCourseEnrollment.getCourseStatusTransient().equals("Repeat")) {
				List<NameValueModel> course = courseDAO.findCourseByVariantId(null, studentCourseEnrollment.getCourseVariant().getId());
				// course.get(0) requires the variant to resolve to at least one course.
				Integer enrollmentNumber = findRepeatCourseCountByAdmissionId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), course.get(0).getId());
				FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
				// The rule for the next stage is resolved from the repetition number, the period
				// configuration and the course.
				feePlanRule = feePlanRuleService.findForRepetationStage(enrollmentNumber+1, studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), course.get(0).getId());
				
				if(feePlanRule != null) {
					fppc.setFeePlanRule(feePlanRule);
					fppc.setUser(userSetModel);
					fppc.setStudent(studentSetModel);
					fppc.setJoinSequence(Long.valueOf(1));
					fppc.setJoinDate(new Date());
					fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
					// The persons-covered service creates the coverage entry and returns the id of
					// the bill it raised. A null or zero id leaves the enrollment unlinked.
					billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc,courseId.getId());
					if(billId !=null && billId!= 0) {
						BillHeader billHeader = billHeaderService.findById(billId);
						studentCourseEnrollment.setBillHeader(billHeader);
						studentCourseEnrollmentDAO.update(studentCourseEnrollment);
					}
				}else if(studentCourseEnrollment.getFeePlanRuleIdTransient() !=null){
					FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
					feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
					fppc.setFeePlanRule(feePlanRuleLocalModel);
					fppc.setUser(userSetModel);
					fppc.setStudent(studentSetModel);
					fppc.setJoinSequence(Long.valueOf(1));
					fppc.setJoinDate(new Date());
					fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
					billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc,courseId.getId());
					if(billId !=null && billId!= 0) {
						BillHeader billHeader = billHeaderService.findById(billId);
						studentCourseEnrollment.setBillHeader(billHeader);
						studentCourseEnrollmentDAO.update(studentCourseEnrollment);
					}
				}else {
					// billId is not assigned from this path. The method returns any late-fee bill
					// id raised above, or 0.
					billCreationProcess(billHeaderIds,studentCourseEnrollment);
				}
			}else {
				if(studentCourseEnrollment.getFeePlanRuleIdTransient() !=null) {
					User userCourseSetModel = new User();
					userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
					Student userCourseStudentSetModel = new Student();
					userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
					FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
					feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
					
					FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
					fppc.setFeePlanRule(feePlanRuleLocalModel);
					fppc.setUser(userSetModel);
					fppc.setStudent(studentSetModel);
					fppc.setJoinSequence(Long.valueOf(1));
					fppc.setJoinDate(new Date());
					fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
					billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc,courseId.getId());
					if(billId !=null && billId!= 0) {
						
						// After the bill is created, its academy location is overwritten with the
						// admission's academy location and saved again.
						Admission admission = admissionDAO.findById(studentCourseEnrollment.getAdmission().getId()) ;
						AcademyLocation academyLocation = admission.getAcademyLocation();
						BillHeader billHeader = billHeaderService.findById(billId);
						billHeader.setAcademyLocation(academyLocation);
						billHeaderService.update(billHeader);
						studentCourseEnrollment.setBillHeader(billHeader);
						studentCourseEnrollmentDAO.update(studentCourseEnrollment);
					}
				
				}else {
					// billId is not assigned from this path either, so the returned id is only a
					// late-fee bill's, or 0.
					billCreationProcess(billHeaderIds,studentCourseEnrollment);
				}
			}
		}
		// This is the id of the last bill created in this call, which may be a late-fee bill, or
		// 0.
		return billId;
	}

	/**
	 * For every variant of every backlog course, maps the variant and section to the batch and
	 * period as a non-regular course parameter. As needed, it also adds the program course period,
	 * batch course, evaluation type course and copied exam events. A variant is skipped when the
	 * same period, section, variant, batch and course is already mapped.
	 */
	private void mapBackLogCourseVariantInProgramBatchPeriodParam(List<WSCourseForStudentEnrollment> backlogCourseList,
																											 Long batchId, Long periodId) {

		Boolean isFeeApplicable = batchService.isFeeApplicableOnBatch(batchId);
		// This is true only when fees apply on the batch and the organization flag is true or
		// unset. A null flag counts as enabled.
		Boolean isConfigureCourseFeeDefOnProgramLavel = isFeeApplicable && ((organizationService.findOrganization().getIsCourseFeeDefinitionFeePlan() == null)
						|| organizationService.findOrganization().getIsCourseFeeDefinitionFeePlan());
		backlogCourseList.forEach(userCourse -> {
			for (WSComponentForStudentEnrollment userComponent : userCourse.getComponentList()) {
				for(WSVariantForStudentEnrollment values :userComponent.getVariantList() ){
					// These are new entities holding only an id, used as references to existing
					// rows.
					ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
					ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
					CourseVariant courseVariant = new CourseVariant();
					Course course = new Course();
					Course courseParam = new Course();
					Section section = new Section();
					Batch batch = new Batch();

					Course dbCourse = courseService.findById(userCourse.getCourseId());

					Long courseId = null;
					CourseVariant dbCourseVariant = courseVariantService.findById(values.getVariantId());

					// When the variant belongs to a different course than the requested one, the
					// variant's course id is used for the parameter, the BatchCourse course and
					// the duplicate check. The grading values below still come from the requested
					// course.
					if (dbCourseVariant != null && dbCourseVariant.getCourse() != null && !dbCourseVariant.getCourse().getId().equals(userCourse.getCourseId())) {
						course.setId(dbCourseVariant.getCourse().getId()); // This is course ID
						courseParam.setId(dbCourseVariant.getCourse().getId()); // This is course ID
						courseId = dbCourseVariant.getCourse().getId();
					} else {
						course.setId(userCourse.getCourseId()); // This is course ID
						courseParam.setId(userCourse.getCourseId()); // This is course ID
						courseId = userCourse.getCourseId();
					}
					programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
					programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
					// Credits come from the request, not from the stored course.
					programBatchCourseParam.setCourseCredits(userCourse.getCredits()); // Credit hour will be set.
					programBatchCourseParam.setCourse(courseParam);
					batch.setId(batchId);
					programBatchCourseParam.setBatch(batch);
					programBatchCourseParam.setWhetherOptional(userCourse.getWhetherOptional());
					courseVariant.setId(values.getVariantId()); // This is course variant ID
					programBatchCourseParam.setCourseVariant(courseVariant);
					section.setId(values.getSectionId()); // This is section ID
					// Billing credit hours are set only when the request gives them.
					if (values.getBillingCreditHours() != null) {
						programBatchCourseParam.setBillingCreditHours(values.getBillingCreditHours());
					}
					programBatchCourseParam.setSection(section);
					batchPeriodConfiguration.setId(periodId); // Current periodID
					programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
					programBatchCourseParam.setWhetherRegularCourse(false);
					// The parameterization date is the current time.
					Date date = new Date();
					long time = date.getTime();
					Timestamp ts = new Timestamp(time);
					programBatchCourseParam.setParameterizationDate(ts);


					//Here below we will check if Variant is already mapped with batch or not for same period and same section.
					//Here below we are also considering section because, course has multiple variant and each variant has multiple section.
					//So here make sure the course variant is not already mapped with the same section.
					if (programBatchCourseParamameterService.findAllCourseVariantMappedInBatchAndPeriod(periodId, values.getSectionId(), values.getVariantId(), batchId, courseId).size() <= 0) {

						// ProgramCourse and BatchCourse lookups use the parent course id when the
						// course has a parent, so a child course attaches to its parent's program
						// course and batch mapping.
						Long cId = dbCourse.getId();
						Long parentCourseId = null;
						if(dbCourse.getParentCourse()!=null) {
							parentCourseId = dbCourse.getParentCourse().getId();
							cId = parentCourseId;
						}
						List<ProgramCourse> existingProgramCourses = programBatchCourseService.findCourseExist(batchId, cId);

						if (existingProgramCourses != null && !existingProgramCourses.isEmpty()) {
							// Only the first program course returned is used. Its order depends on
							// the service query.
							Long programCourseId = Long.valueOf(0);
							Iterator<ProgramCourse> iterator = existingProgramCourses.iterator();
							if (iterator.hasNext()) {
								ProgramCourse programCourses = iterator.next();
								programCourseId = programCourses.getId();
							}

							List<Long> courseIds = new ArrayList<Long>();
							courseIds.add(cId);

							// If a program course period already exists for this course and
							// period, no new one is made.
							List<NameValueModel> programPeriodDetails = programCourseService.findProgramCoursePeriodDetail(courseIds, null, periodId);

							//If ProgramCoursePeriod created then no need to go ahead otherwise save date depends on the given parameter
							if (programPeriodDetails == null || programPeriodDetails.isEmpty()) {

								// If period of Academic is to created with Patch and fees are already defined before that period, So going to used that a attributes

								//former Previous Period Id will be current period in case of any student.
								// But in case of back log situation, Previous Period and Current Period will be two different Periods/Semester
								Long prePeriodId = userCourse.getPreviousperiodId();
								// In the backlog case the previous period can differ from the
								// current one. Its fee definition is reused when present.
								List<ProgramCoursePeriodModel> programpreviousPeriodDetails = null;
								if (prePeriodId != null) {
									programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds, null, prePeriodId);
								}

								// The fee attributes are re-read for this batch and current period
								// in two cases: program-level fee definition applies and no
								// previous period was given, or the previous period's first row
								// has no fee definition. If neither holds and no previous period
								// was given, the list stays null and the period is created without
								// fee data.
								if (((isConfigureCourseFeeDefOnProgramLavel && programpreviousPeriodDetails == null) ||
												(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null))) {

									programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds, batchId, periodId);
								}

								// creation of Program Course Period
								ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
								ProgramCourse programCourse = new ProgramCourse();
								programCourse.setId(programCourseId);
								ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
								programBatchPeriodConfiguration.setId(periodId);
								programCoursePeriod.setProgramCourse(programCourse);
								programCoursePeriod.setPeriod(programBatchPeriodConfiguration);

								// if Fee defination already generated
								if (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() && programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() != null) {
									// Only the first row's fee definition, enable flag, billing
									// date and billing-done flag are carried into the new period.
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

						/*
						  Create the required entries in Batch Course
						 */
						List<Long> isExistInnBatchCourses = batchCourseService.findCourseMappedInBatch(cId, batchId);
						// The batch course is created only once per batch and lookup course id,
						// whichever variant comes first.
						if (isExistInnBatchCourses.isEmpty()) {
							BatchCourse batchCourse = new BatchCourse();
							batchCourse.setBatch(batch);
							batchCourse.setCourse(course);
							batchCourse.setWhetherOptional(userCourse.getWhetherOptional());
							batchCourse.setIsOfferedYearly(false);
							batchCourseService.create(batchCourse);
						}
						// The returned id links the evaluation records below to this parameter
						// row.
						Long paramId = programBatchCourseParamameterService.create(programBatchCourseParam);
						/*
						  Create the required entries in Evaluation Parameters
						 */
						//Here below before creating the eval we are checking whether eval is created or not; only if not, create it
						Boolean isEvaluationTypeCourseCreated = false;
						Section newSection = sectionService.findById(values.getSectionId());
						// Evaluation records are made only for sections that have an evaluation
						// plan.
						if (newSection.getEvaluationPlan() != null) {
							// If a matching evaluation type course already exists, only its
							// lastUpdate is refreshed.
							EvaluationTypeCourse evaluationTypeCourse = evaluationTypeCourseService.FindEvalTypeCourseByVarientAndSectionIdAndParamId(paramId, newSection.getCourseVariant().getId(), newSection.getId(), periodId, newSection.getEvaluationPlan().getId());
							if (evaluationTypeCourse == null) {
								EvaluationTypeCourse etcModel = new EvaluationTypeCourse();
								etcModel.setEvaluationPlan(newSection.getEvaluationPlan());
								etcModel.setCourseVariant(newSection.getCourseVariant());
								etcModel.setSection(newSection);
								ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
								period.setId(periodId);
								etcModel.setPeriod(period);
								ProgramBatchCourseParam param = new ProgramBatchCourseParam();
								param.setId(paramId);
								etcModel.setProgramBatchCourseParam(param);
								etcModel.setCompletionStatus(CompletionStatus.PENDING.toString());
								etcModel.setIsLongDistance(false);
								etcModel.setEligibleForRankCalculation(false);
								evaluationTypeCourseService.create(etcModel);
								isEvaluationTypeCourseCreated = true;

								// The id is read back by variant, plan and parameter so that the
								// exam event details can be fetched.
								Long evaluationTypeCourseData = evaluationTypeCourseService.FindEvalTypeCourseByVarientSectionIdAndPlanId(newSection.getCourseVariant().getId(), newSection.getEvaluationPlan().getId(), paramId);
								if (evaluationTypeCourseData != null) {

									// Find the data Regarding the event And varient combination
									List<ExamEventDetail> examEventDetailModel = examEventDetailService.FindEventDetailByTypeCourseId(evaluationTypeCourseData);

									// The id is cleared so that create inserts a new row instead
									// of updating the copied one. The exam status is reset to
									// PENDING for the new period.
									for (ExamEventDetail examEventDetail : examEventDetailModel) {
										examEventDetail.setId(null);
										examEventDetail.setExamStatus(PendingCompletedStatusEnum.PENDING);
										// This looks up by variant, section and period, not by
										// parameter id. The result is re-read and its lastUpdate
										// touched on every loop pass.
										EvaluationTypeCourse typeValue = evaluationTypeCourseService.FindEvalTypeCourseByVarientAndSectionIdAndPeriodId(etcModel.getCourseVariant().getId(), etcModel.getSection().getId(), etcModel.getPeriod().getId());
										examEventDetail.setEvaluationTypeCourse(typeValue);
										typeValue.setLastUpdate(new Date());
										evaluationTypeCourseService.update(typeValue);
										EvalSeqDetailFieldList examEventDetail2 = examEventDetailService.findAllByEventAndCourseVariantId(examEventDetail.getEvaluationSequenceDetail().getId(), typeValue.getCourseVariant().getId(), typeValue.getPeriod().getId());
										// A copied event detail is created only when no mapping
										// exists yet for its sequence detail, variant and period.
										// This keeps repeated runs from adding duplicates.
										if (examEventDetail2 == null) {
											List<NameValueModel> evaluationTypeName = evaluationPlanLevelOneService.findAllEvalPlanLevelOneNameByEvalPlanId(newSection.getEvaluationPlan().getId());
											List<NameValueModel> evaluationSubTypeName = evaluationPlanLevelTwoService.findAllEvalPlanLevelTwoNameByEvalPlanId(newSection.getEvaluationPlan().getId());
											List<NameValueModel> methodNames = evaluationSequenceService.findAllEvalSeqNameByEvalPlanId(newSection.getEvaluationPlan().getId());
											examEventDetailService.create(examEventDetail);
											examEventDetailService.updateInCourseVariantEventMappings(examEventDetail, methodNames, evaluationSubTypeName, evaluationTypeName);
										}
									}
								}
							}
							else{
								evaluationTypeCourse.setLastUpdate(new Date());
								evaluationTypeCourseService.update(evaluationTypeCourse);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Groups the request by course id, keeping the first entry per course and merging the
	 * components of repeats into it. Variants are keyed by variantId, so a repeated variant id
	 * keeps the last one. Null or empty input gives an empty map.
	 */
	private Map<Long,WSCourseForStudentEnrollment> convert(List<WSCourseForStudentEnrollment> wsCourseForStudentEnrollments){
		Map<Long,WSCourseForStudentEnrollment> courseMap = new HashMap<Long, WSCourseForStudentEnrollment>();
		Map<Long,WSComponentForStudentEnrollment> componentMap = null;
		Map<Long,WSVariantForStudentEnrollment> variantMap = null;
		if(wsCourseForStudentEnrollments!=null && !wsCourseForStudentEnrollments.isEmpty()){
			for(WSCourseForStudentEnrollment wsCourseForStudentEnrollment : wsCourseForStudentEnrollments){
				if(!courseMap.containsKey(wsCourseForStudentEnrollment.getCourseId())){
					courseMap.put(wsCourseForStudentEnrollment.getCourseId(), wsCourseForStudentEnrollment);
					componentMap = new HashMap<Long, WSComponentForStudentEnrollment>();
					for(WSComponentForStudentEnrollment wsComponentForStudentEnrollment : wsCourseForStudentEnrollment.getComponentList()){
						componentMap.put(wsComponentForStudentEnrollment.getComponentTypeId(), wsComponentForStudentEnrollment);
						variantMap = new HashMap<Long, WSVariantForStudentEnrollment>();
						for(WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsComponentForStudentEnrollment.getVariantList()){
							variantMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
						}
						wsComponentForStudentEnrollment.setVariantMap(variantMap);
					}
					wsCourseForStudentEnrollment.setComponentMap(componentMap);
				}else{
					//Course is already defined. so just add one more component
					WSCourseForStudentEnrollment existingWsCourse = courseMap.get(wsCourseForStudentEnrollment.getCourseId());
					// The existing course's component map is changed in place. A later component
					// with the same componentTypeId replaces the earlier one.
					componentMap = existingWsCourse.getComponentMap();
					for(WSComponentForStudentEnrollment wsComponentForStudentEnrollment : wsCourseForStudentEnrollment.getComponentList()){
						componentMap.put(wsComponentForStudentEnrollment.getComponentTypeId(), wsComponentForStudentEnrollment);
						variantMap = new HashMap<Long, WSVariantForStudentEnrollment>();
						for(WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsComponentForStudentEnrollment.getVariantList()){
							variantMap.put(wsVariantForStudentEnrollment.getVariantId(), wsVariantForStudentEnrollment);
						}
						wsComponentForStudentEnrollment.setVariantMap(variantMap);
					}
					// After this line the duplicate entry and the first entry share one component
					// map object. Only the first entry is stored in courseMap.
					wsCourseForStudentEnrollment.setComponentMap(componentMap);
				}
			}
		}
		return courseMap;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Map> findAllStudentByCourseIdAndName(Long courseId, String studentName, Long academyLocationId,
                                                     Long facultyId, Long programId, Long batchId, Long periodId) {
		return studentCourseEnrollmentDAO.findAllStudentByCourseIdAndName(courseId, studentName, academyLocationId, facultyId, programId, batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getStudentList(Long sectionId, Date attendanceDate) {
		return studentCourseEnrollmentDAO.getStudentList(sectionId,attendanceDate);
	}

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> getStudentsEnrolledInVariant(Long courseId, Long componentId, Long sectionId, Date date, String fromTimeParam, String toTimeParam, boolean fromScreen, AttendanceType attendanceType, Long courseVariantId, List<WSDateTime> fromAndToTimeList, Long portalId, List<Long> topicList) {
    Date fromTime = null;
    Date toTime = null;
    // A value with exactly one space splits into two parts and goes to parseTimeHHMMA. Anything
    // else, including values with more spaces, goes to parseTimeHHMM.
    if (fromTimeParam != null && !fromTimeParam.isEmpty()) {
      String[] timeParts = fromTimeParam.split(" ");
      if (timeParts.length == 2) {
        fromTime = DateUtil.parseTimeHHMMA(fromTimeParam);
      } else {
        fromTime = DateUtil.parseTimeHHMM(fromTimeParam);
      }
    }
    if (toTimeParam != null && !toTimeParam.isEmpty()) {
      String[] timeParts = toTimeParam.split(" ");
      if (timeParts.length == 2) {
        toTime = DateUtil.parseTimeHHMMA(toTimeParam);
      } else {
        toTime = DateUtil.parseTimeHHMM(toTimeParam);
      }
    }
    List<StudentCourseAttendanceDetail> attendances = new ArrayList<>();
    // When slots are supplied, fromTime and toTime play no part in this lookup. If no slot has
    // attendance, the list from the last slot queried is kept.
    if (fromAndToTimeList != null && !fromAndToTimeList.isEmpty()) {
       attendances = new ArrayList<>();
       // stop at the first time slot that already has attendance recorded
       for (WSDateTime timeSlot : fromAndToTimeList) {
       	attendances = studentCourseAttendanceDAO.getAttendanceDetail(courseId, sectionId, date, timeSlot.getFromTime(), timeSlot.getToTime(), courseVariantId, topicList);
       	if(attendances!=null && attendances.size() > 0) {
       		break;
       	}
       }
    }else {
    	attendances = studentCourseAttendanceDAO.getAttendanceDetail(courseId, sectionId, date, fromTime, toTime, courseVariantId, topicList);
    }
    List<Map> errorMap = new ArrayList<>();
    String attendanceMarkStatus = null;
    String academyLocationName = null;
    // With fromScreen the caller gets only a single map holding ALREADY_MARKED. Otherwise the
    // student list is still built, and each row carries that status.
    if (attendances != null && attendances.size() > 0) {
      attendanceMarkStatus = "ALREADY_MARKED";
      Map map = new HashMap<>();
      map.put("attendanceMarkStatus", attendanceMarkStatus);
      errorMap.add(map);
      if (fromScreen) {
        return errorMap;
      }

    }

    MarkAttendanceSortBy sortBy = MarkAttendanceSortBy.STUDENT_NAME;
    String isDateAllow = null;
    String isWorkingDay = null;
    Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
    List<AttendanceAcademyLocationSetting> setting = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, attendanceType);
    if (setting != null && !setting.isEmpty()) {
      // Only the first setting for the location is used.
      sortBy = setting.get(0).getSortBy();
      // The time is stripped so that the window edges fall on midnight and can be matched with
      // equals() against a date-only value.
      Date serverDate = DateUtil.getDateWithOutTime(new Date());
      Calendar c = Calendar.getInstance();
      c.setTime(serverDate);
      // faculty portal uses its own back-date allowance
      Integer backDayAllowed = setting.get(0).getBackDateAllowed();
      // Only portal id 2 switches to the faculty allowance. A null portal keeps the general one.
      if (portalId != null && portalId.equals(2l)) {
        backDayAllowed = setting.get(0).getBackDateAllowedForFaculty();
      }
      // backDayAllowed is unboxed here, so the chosen setting must not be null. Its value is
      // subtracted in days from today.
      c.add(Calendar.DATE, -backDayAllowed);
      Date pastDateAllowed = c.getTime();
      // The allowed window runs from pastDateAllowed to serverDate, and both ends are included.
      // For example, with a server date of the 10th and backDayAllowed 3, the 7th through the 10th
      // pass. The end dates match only through equals(), so a date carrying a time of day fails on
      // the boundary days.
      if (!((date.after(pastDateAllowed) && date.before(serverDate)) || (date.equals(pastDateAllowed) || date.equals(serverDate)))) {
        isDateAllow = "DATE_NOT_ALLOWED";
      }
      
      List<ProgramBatchCourseParam> params = programBatchCourseParamDAO.findAllCourseForPBSTemplate(null,
          null, null, null, sectionId, courseVariantId);
      // If no course parameter is found, zeros go to the working-day check in place of real ids.
      Long calendarId = 0l, batchId = 0l, periodId = 0l;
      Integer periodSequenceId = 0;
      if (params != null && !params.isEmpty()) {
        // Only the first matching course parameter supplies the calendar, batch and period.
        ProgramBatchCourseParam param = params.get(0);
        if (param != null) {
          calendarId = param.getBatch().getCalendar().getId();
          batchId = param.getBatch().getId();
          periodId = param.getProgramBatchPeriodConfiguration().getId();
          periodSequenceId = param.getProgramBatchPeriodConfiguration().getProgramPeriodSeq();
        }
      }
      List<Date> workingDays = calendarUtil.getAttendanceAllowedWorkingDays(batchId, periodId, periodSequenceId, calendarId, date, date);

      // Only an empty list sets NOT_A_WORKING_DAY. A null result leaves isWorkingDay null.
      if( workingDays != null && workingDays.size() < 1) {
    	  isWorkingDay = "NOT_A_WORKING_DAY";
      }
      List<Map> students = studentCourseEnrollmentDAO.getStudentsEnrolledInVariant(courseId, componentId, sectionId, date, sortBy, courseVariantId);
      List<Long> studentIds = new ArrayList<>();
      // Each studentId is cast to Long, and the DAO must return a non-null list.
      students.stream().forEach(student -> studentIds.add((Long) student.get("studentId")));
      // The leave lookup still uses the parsed fromTime and toTime even when fromAndToTimeList
      // decided the attendance check.
      List<AttendanceMarkingTypeModel> leaveRequestMarking = leaveServiceRequestService.findAllByApprovedLeaveRequestForCaptureAttendance(date, fromTime, toTime, studentIds);
      Map<Long, String> mapOfLeaveRequestMarking = new HashMap<>();
      Map<Long, String> mapOfLeaveTypeByLeaveRequest = new HashMap<>();
      if (leaveRequestMarking != null && !leaveRequestMarking.isEmpty()) {
      	for (AttendanceMarkingTypeModel model : leaveRequestMarking) {
      	    mapOfLeaveRequestMarking.put(model.getId(), model.getValue());
      	    mapOfLeaveTypeByLeaveRequest.put(model.getId(), model.getSelectedLeaveType());
      	}
      }
      Map<String, String> attendanceMarkingTypeMap = new HashMap<>();
      List<AttendanceMarkingTypeModel> attendanceMarkingTypeList = standardMastersDAO.getAttendanceMarkingType();
      if (attendanceMarkingTypeList != null && !attendanceMarkingTypeList.isEmpty()) {
        for (AttendanceMarkingTypeModel model : attendanceMarkingTypeList) {
          attendanceMarkingTypeMap.put(model.getValue(),model.getAttendanceStatus().getCodeName());
        }
      }

      // The DAO maps are changed in place and returned as the result.
      for (Map map : students) {
        boolean present = false;
        boolean absent = false;
        AttendanceStatus attendanceStatus = null;
        Long attendanceId = null;
        Long attendanceDetailId = null;
        map.put("present", present);
        map.put("absent", absent);
        map.put("id", attendanceDetailId);
        map.put("attendanceId", attendanceId);
        map.put("attendanceStatus", attendanceStatus);
        map.put("attendanceMarkStatus", attendanceMarkStatus);
        map.put("isDateAllow", isDateAllow);
        map.put("isWorkingDay", isWorkingDay);
        map.put("academyLocationName", academyLocationName);
        // Only students with an approved leave in the slot get markingType OTHER. The leave type
        // goes into comment.
        map.put("markingType", mapOfLeaveRequestMarking.get((Long) map.get("studentId")) != null ? "OTHER" : null);
        map.put("comment",mapOfLeaveTypeByLeaveRequest.get((Long) map.get("studentId")));
        // This overwrites the null attendanceStatus set above with the approved leave value, so
        // students without leave get null.
        map.put("attendanceStatus",mapOfLeaveRequestMarking.get((Long) map.get("studentId")));
        
      }
      return students;
    } else {
      // A location with no attendance setting cannot load students at all.
      throw new AcademiaApplicationException("Please configure the Attendance Setting first", ErrorCodeEnum.VALIDATION_EXCEPTION);
    }
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> getStudentsEnrolledInVariant(Long courseId, Long componentId, Long sectionId, Date date) {
    // Passing null for sort order and variant leaves any defaults to the DAO.
    return studentCourseEnrollmentDAO.getStudentsEnrolledInVariant(courseId, componentId, sectionId, date, null, null);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> findAllStudentListByCourseVariantIds(List<Long> courseVariantIds, Long programId, Long batchId, Long periodId, Long sectionId, String name) {
    // The first argument is always null here.
    return studentCourseEnrollmentDAO.findAllStudentListByCourseVariantIds(null, courseVariantIds, programId, batchId, periodId, sectionId, name);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> findCourseOptedByStudent(Long studentId, Long programId, Long academyLocationId) {
    return studentCourseEnrollmentDAO.findCourseOptedByStudent(studentId, programId, academyLocationId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> getStudentListBySectionIds(String sectionIds, Date attendanceDate) {
    return studentCourseEnrollmentDAO.getStudentListBySectionIds(sectionIds, attendanceDate);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<StudentCourseEnrollment> findAllOptionalCourseOptedByStudent(Long studentId, Long programId, Long academyLocationId) {
    return studentCourseEnrollmentDAO.findAllOptionalCourseOptedByStudent(studentId, programId, academyLocationId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<StudentCourseEnrollment> findAllCourseOptedByStudent(Long studentId, Long programId, Long academyLocationId, Long periodId) {
    return studentCourseEnrollmentDAO.findAllCourseOptedByStudent(studentId, programId, academyLocationId, periodId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Map> findAllCoursesCompletedByStudents(List<Long> admissionIds) {
    return studentCourseEnrollmentDAO.findAllCoursesCompletedByStudents(admissionIds);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Long> findAllActiveStatusStudents(Long feePlanId, Long studentId) {
    List<Long> studentIds = new ArrayList<Long>();
    List<StudentCourseEnrollment> list = studentCourseEnrollmentDAO.findAllActiveStatusStudents(
        feePlanId ,studentId);
    Iterator it = list.iterator();
    while (it.hasNext()) {
        Long id = (Long) it.next();
        studentIds.add(id);
    }
    return studentIds;
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public List<Long> enrollStudentForMandatoryCourses() {    
    
    return new ArrayList<Long>(0);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<ProgramBatchPeriodConfiguration> findAllCurrentPeriods() {
    return programBatchPeriodConfigurationService.findCurrentPeriods();
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public List<StudentCourseEnrollment> findOutCourses(ProgramBatchPeriodConfiguration period, Section section,
      Map<String, String> enrollmentMap, Map<Long, Admission> studentMap, Map<Long, CourseVariant> courseMap) {
    
    
    List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findRecordsForEnrollment(section.getId());
    List<StudentCourseEnrollment> empty = new ArrayList<StudentCourseEnrollment>();

    // Only a null list returns early. An empty list still runs both lookups below.
    if (programBatchStudents == null) {
      return empty;
    }

    for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
      studentMap.put(programBatchStudent.getAdmission().getId(),programBatchStudent.getAdmission());
    }

    // These two calls run before the loop, which reads courseMap and enrollmentMap.
    getmandatoryCourseParam(section, courseMap);    
    alreadyEnrolledStudents(section, enrollmentMap);
    for (Long studentId : studentMap.keySet()) {      
      for (Long courseId : courseMap.keySet()) {        
        // A pair with no existing entry is marked enroll. Any existing value, including an earlier
        // enroll, becomes nochange.
        if (enrollmentMap.get(studentId+"-"+courseId) == null) {
          enrollmentMap.put(studentId+"-"+courseId, "enroll");          
        }
        else {
          enrollmentMap.put(studentId+"-"+courseId, "nochange");   
        }
      }
    }
    return empty;
  }

  @Override
  @Transactional(readOnly = false)
  public List<StudentCourseEnrollment> findAllBySection(Long sectionId) {
    return studentCourseEnrollmentDAO.findAllBySection(sectionId);
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public String enroll(Admission admission, CourseVariant courseVariant, Section section,
      ProgramBatchPeriodConfiguration period, Date entryDate, Session session, Date entryDateFormatted) {
    boolean acquired = false;
    try {
      // There is one permit, so concurrent enroll calls on this singleton service insert their two
      // rows one at a time.
      JOB_INSERT_SEMAPHORE.acquire();     
      acquired = true;
      // The detail row is written before the enrollment row. The detail uses entryDate as its
      // request date, and the enrollment uses entryDateFormatted.
      insertIntoProgBatchCourseDetails(admission, courseVariant, section, period, entryDate, session);
      insertIntoStudentCourseEnrollment(admission, courseVariant, section, period,
          entryDateFormatted, session);     
      
      // Flushing while the permit is held pushes both inserts to the database before the next
      // caller gets in.
      session.flush();
      
    } catch (InterruptedException e) {
      LOGGER.error(e);
      // An interrupted call inserts nothing and returns the same empty string as a successful one.
      return "";
    } finally {
      if (acquired) {
        JOB_INSERT_SEMAPHORE.release();
      }
    }
    return "";
  }

  private Long insertIntoStudentCourseEnrollment(Admission admission, CourseVariant courseVariant,
      Section section, ProgramBatchPeriodConfiguration period, Date entryDate, Session session) {

    StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
    studentCourseEnrollment.setAdmission(admission);
    studentCourseEnrollment.setCourseVariant(courseVariant);
    studentCourseEnrollment.setSection(section);
    studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
    studentCourseEnrollment.setSectionType("ProgramBatchSection");
    studentCourseEnrollment.setWhetherOptional(false);
    studentCourseEnrollment.setEnrollmentDate(entryDate);
    studentCourseEnrollment.setWhetherAudit(false);
    studentCourseEnrollment.setWhetherSpecialized(false);
    studentCourseEnrollment.setWhetherCourseExempted(false);
    studentCourseEnrollment.setIsCurrentSection(true);
    // A new enrollment starts with zero exam attempts.
    byte examAttempt = 0;
    studentCourseEnrollment.setNoOfExamAttempt(examAttempt);
    session.save(studentCourseEnrollment);
    // Session.save assigns the identifier, so the id can be read right after saving.
    return studentCourseEnrollment.getId();
  }

  private void insertIntoProgBatchCourseDetails(Admission admission, CourseVariant courseVariant, Section section,
      ProgramBatchPeriodConfiguration period, Date entryDate, Session session) {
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
    programBatchCourseDetail.setRequestDate(entryDate);
    session.save(programBatchCourseDetail);
        
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
  public String denroll(List<StudentCourseEnrollment> enrollments, Long studentId, Long courseId) {
    // Exceptions are logged and swallowed, so the caller always gets SUCCESS and updates made
    // before a failure are kept.
    try {

      for (StudentCourseEnrollment enrollment : enrollments) {
        // Every enrollment in the list that matches both ids gets an exit date. The detail row is
        // looked up and updated again for each match.
        if (enrollment.getAdmission().getId().equals(studentId)
            && enrollment.getCourseVariant().getId().equals(courseId)) {
          enrollment.setExitDate(new Date());
          studentCourseEnrollmentDAO.update(enrollment);
          ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO
              .findByAdmissionCourseVariant(studentId, courseId);
          programBatchCourseDetail.setWhetherDeEnrolled(true);
          programBatchCourseDetail.setWhetherEnrolled(false);
          programBatchCourseDetail.setDeEnrollReason("Course/Student Removed");
          programBatchCourseDetailsDAO.update(programBatchCourseDetail);
        }
      }
    } catch (Exception e) {
      LOGGER.error(e);
    }
    return "SUCCESS";
  }

    /**
     * Checks the time slots of the given variants for overlaps, day by day.
     * Returns a description of the conflicts, or null if there are none.
     */
    private String checkConflicts (List<Long> variantIdList) {
        StringBuffer buffer = new StringBuffer();
        List<MasterTimeTable> timeTableList = null;
        if(variantIdList == null || variantIdList.size() == 0){
            return null;
        }else{
            timeTableList = masterTimeTableDAO.getTimeSlotsOfVariants(variantIdList);
            if(timeTableList == null || timeTableList.size() == 0){
                return null;
            }
        }
        //Prepare split
        List<Date> startTimeList = new ArrayList<Date>();
        List<Date> endTimeList = new ArrayList<Date>();
        Map<Integer,MasterTimeTable> indexMap = new HashMap<Integer,MasterTimeTable>();
        //Start analysis weekday wise
        for(int count=0;count<7;count++){
            for(MasterTimeTable timeTable:timeTableList){
                if(timeTable.getCalendarSlot().getWeekday().equals(Weekday.getWeekdayByOrdinal(count))){
                    startTimeList.add(timeTable.getCalendarSlot().getStartTime());
                    endTimeList.add(timeTable.getCalendarSlot().getEndTime());
                    indexMap.put((startTimeList.size()-1),timeTable);
                }
            }
            if(startTimeList.size() == 0){
                continue;
            }

            Map<Integer,List<Integer>> conflicts = DateUtil.checkConflicts(startTimeList,endTimeList);
            if(conflicts != null){
                Set<Integer> keySet = conflicts.keySet();
                for(Integer key:keySet){
                    List<Integer> valueList = conflicts.get(key);
                    for(Integer value:valueList){
                        MasterTimeTable conflictParticipant1 = indexMap.get(key);
                        MasterTimeTable conflictParticipant2 = indexMap.get(value);
                        buffer.append("Conflicting variant on "+ Weekday.getWeekdayByOrdinal(count) +" </br>"+conflictParticipant1.getCourseVariant().getCourseVariantCode()+"("
                                + DateUtil.formatTime(conflictParticipant1.getCalendarSlot().getStartTime())
                                + "-" + DateUtil.formatTime(conflictParticipant1.getCalendarSlot().getEndTime() ) +") & "
                                +conflictParticipant2.getCourseVariant().getCourseVariantCode()+"("
                                + DateUtil.formatTime(conflictParticipant2.getCalendarSlot().getStartTime())
                                + "-" + DateUtil.formatTime(conflictParticipant2.getCalendarSlot().getEndTime() )+ ") </br>");
                    }
                }
            }

            startTimeList.clear();
            endTimeList.clear();
        }
        if(buffer.length() != 0){
            return buffer.toString();
        }
        return null;
    }

    @Override
    public StudentCourseEnrollment findByAdmissionVariantSection(Long admissionId, Long variantId, Long sectionId, Long periodId) {
        return studentCourseEnrollmentDAO.findByAdmissionVariantSection(admissionId,variantId,sectionId,periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StudentCourseEnrollment findByAdmissionVariantSectionOfExitDateNotNull(Long admissionId, Long variantId, Long sectionId) {
        return studentCourseEnrollmentDAO.findByAdmissionVariantSectionOfExitDateNotNull(admissionId,variantId,sectionId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updatePassFailCompletion(Long admissionId, Long sectionId, Long variantId, String marksObtained, Boolean whetherPassed, Boolean whetherFailed, Boolean whetherCompleted, Long examinationRepetitionId){
        //The actual updation will happen here
        StudentCourseEnrollment enrollment = this.findByAdmissionVariantSection(admissionId,variantId,sectionId,null);
        if(enrollment != null) {
            //Find and set Examination Repetition
            if(examinationRepetitionId != null){
                ExaminationRepetition examinationRepetition = new ExaminationRepetition();
                examinationRepetition.setId(examinationRepetitionId);
                enrollment.setExaminationRepetition(examinationRepetition);
            }
            if(marksObtained!=null){
                enrollment.setMarksObtained(marksObtained);
            }
            enrollment.setWhetherPassed(whetherPassed);
            enrollment.setWhetherFailed(whetherFailed);
            if(whetherCompleted != null){
                enrollment.setWhetherCompleted(whetherCompleted);
            }
            studentCourseEnrollmentDAO.update(enrollment);
            //Try to get Program Batch Course Detail
            ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findByAdmissionVariantSection(admissionId,variantId,sectionId,null);
            if(programBatchCourseDetail!=null){
                programBatchCourseDetailsDAO.update(programBatchCourseDetail);
            }else{
                throw new AcademiaApplicationException("program Batch Course Detail not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }else{
            throw new AcademiaApplicationException("Student Course Enrollment not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return "SUCCESS";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> findCourseSectionOptedByStudent(Long studentId, Long batchId, String assignSectionType) {
        return studentCourseEnrollmentDAO.findCourseSectionOptedByStudent(studentId, batchId, assignSectionType);
    }

    public String requestForRepeatingCourses(List<WSCourseForStudentEnrollment> userSelectionList, List<WSCourseForStudentEnrollment> dbList, Long admissionId) {
        Map<Long, WSCourseForStudentEnrollment> dbMap = convert(dbList);
        List<Long> selectedCourse = new ArrayList<Long>();
        List<Long> variantIdList = new ArrayList<Long>();
        //First check all the lists for conflict
        for (WSCourseForStudentEnrollment userCourse : userSelectionList) {
            for (WSComponentForStudentEnrollment userComponent : userCourse.getComponentList()) {
                for (WSVariantForStudentEnrollment userVariant : userComponent.getVariantList()) {
                    variantIdList.add(userVariant.getVariantId());
                }
            }
        }
        String conflicts = checkConflicts(variantIdList);
        if(conflicts != null){
            return conflicts;
        }
        for (WSCourseForStudentEnrollment userCourse : userSelectionList) {
            selectedCourse.add(userCourse.getCourseId());
            WSCourseForStudentEnrollment dbCourse = dbMap.get(userCourse.getCourseId());
            for (WSComponentForStudentEnrollment userComponent : userCourse.getComponentList()) {
                WSComponentForStudentEnrollment dbComponent = dbCourse.getComponentMap().get(userComponent.getComponentTypeId());
                for (WSVariantForStudentEnrollment userVariant : userComponent.getVariantList()) {
                    //First get param object associated with variant
                    ProgramBatchCourseParam param = programBatchCourseParamDAO.findAllDetailsByCourseVariantId(userVariant.getVariantId());
                    //fetch repeatingForEnrollment object
                    Long repeatingForEnrollmentId = userVariant.getRepeatingForEnrollment();
                    StudentCourseEnrollment repeatingForEnrollment=null;
                    if(repeatingForEnrollmentId != null){
                        repeatingForEnrollment = studentCourseEnrollmentDAO.findById(repeatingForEnrollmentId);
                    }
                    WSVariantForStudentEnrollment dbVariant = dbComponent.getVariantMap().get(userVariant.getVariantId());
                    if (!userVariant.getWhetherRequested().equals(dbVariant.getWhetherRequested())) {
                        //Requested status change for a variant
                        if (userVariant.getWhetherRequested()) {
                            //Course sections on first come first serve basis, or exempted ones, are enrolled directly
                            if (userCourse.getSectionType().equalsIgnoreCase("CourseSection")
                                    && userVariant.getStudentCourseEnrollmentCriteria() != null
                                    && (userVariant.getStudentCourseEnrollmentCriteria().equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())
                                    || userVariant.getWhetherCourseExempted())) {
                                //Create an enrolled Course Detail
                                ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                                ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                                programBatchPeriodConfiguration.setId(param.getProgramBatchPeriodConfiguration().getId());
                                programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                                Admission admission = new Admission();
                                admission.setId(admissionId);
                                programBatchCourseDetail.setAdmission(admission);
                                CourseVariant courseVariant = new CourseVariant();
                                courseVariant.setId(userVariant.getVariantId());
                                programBatchCourseDetail.setCourseVariant(courseVariant);
                                programBatchCourseDetail.setWhetherRequirementReceived(true);
                                programBatchCourseDetail.setWhetherEnrolled(true);
                                programBatchCourseDetail.setWhetherRejected(false);
                                if (userVariant.getWhetherDeEnroll()) {
                                    programBatchCourseDetail.setWhetherDeEnrolled(true);
                                } else {
                                    programBatchCourseDetail.setWhetherDeEnrolled(false);
                                }
                                programBatchCourseDetail.setLastUpdate(new Date());
                                programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
                                programBatchCourseDetail.setIsCurrentSection(true);
                                programBatchCourseDetail.setRequestDate(new Date());
                                if (repeatingForEnrollment != null) {
                                    programBatchCourseDetail.setRepeatingForEnrollment(repeatingForEnrollment);
                                }
                                programBatchCourseDetailsDAO.create(programBatchCourseDetail);
                                //Create automatically approved student course enrollment
                                StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
                                studentCourseEnrollment.setAdmission(admission);
                                studentCourseEnrollment.setCourseVariant(courseVariant);
                                Section section = new Section();
                                section.setId(param.getSection().getId());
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
                                //Fetch and set exam attempt
                                Byte examAttempt = studentCourseEnrollmentDAO.findExamAttempt(admissionId,userCourse.getCourseId());
                                if(examAttempt!=null){
                                    studentCourseEnrollment.setNoOfExamAttempt(examAttempt);
                                }
                                studentCourseEnrollmentDAO.create(studentCourseEnrollment);
                                if(repeatingForEnrollment!=null) {
                                    ExaminationRepetition repetition = repeatingForEnrollment.getExaminationRepetition();
                                    if(repetition!=null){
                                        repetition.setRepetitionCourseVariant(courseVariant);
                                        repetition.setApprovalStatus("COMPLETED");
                                        examinationRepetitionDAO.update(repetition);
                                    }
                                    repeatingForEnrollment.setRepeatingEnrollment(studentCourseEnrollment);
                                    studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                                }
                                continue;
                            }
                            //Create a pending approval status record of program batch course detail
                            ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                            programBatchPeriodConfiguration.setId(param.getProgramBatchPeriodConfiguration().getId());
                            programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
                            Admission admission = new Admission();
                            admission.setId(admissionId);
                            programBatchCourseDetail.setAdmission(admission);
                            CourseVariant courseVariant = new CourseVariant();
                            courseVariant.setId(userVariant.getVariantId());
                            programBatchCourseDetail.setCourseVariant(courseVariant);
                            programBatchCourseDetail.setWhetherRequirementReceived(true);
                            programBatchCourseDetail.setWhetherEnrolled(false);
                            programBatchCourseDetail.setWhetherRejected(false);
                            programBatchCourseDetail.setWhetherDeEnrolled(false);
                            programBatchCourseDetail.setLastUpdate(new Date());
                            programBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
                            programBatchCourseDetail.setIsCurrentSection(true);
                            programBatchCourseDetail.setRequestDate(new Date());
                            if(repeatingForEnrollment!=null){
                                programBatchCourseDetail.setRepeatingForEnrollment(repeatingForEnrollment);
                            }
                            programBatchCourseDetailsDAO.create(programBatchCourseDetail);
                        } else {
                            //Delete request
                            programBatchCourseDetailsDAO.deleteByPeriodAdmissionVariant(param.getProgramBatchPeriodConfiguration().getId(), admissionId, userVariant.getVariantId());
                            if (repeatingForEnrollment != null) {
                                repeatingForEnrollment.setRepeatingEnrollment(null);
                                studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                                ExaminationRepetition repetition = repeatingForEnrollment.getExaminationRepetition();
                                if(repetition!=null){
                                    repetition.setRepetitionCourseVariant(null);
                                    examinationRepetitionDAO.update(repetition);
                                }
                            }
                            studentCourseEnrollmentDAO.deleteByPeriodAdmissionVariant(param.getProgramBatchPeriodConfiguration().getId(), admissionId, userVariant.getVariantId());
                        }
                    } else if (!userVariant.getWhetherCourseExempted().equals(dbVariant.getWhetherCourseExempted())) {
                        //Fetch student course enrollment
                        StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(admissionId,userVariant.getVariantId(),param.getProgramBatchPeriodConfiguration().getId(),null);
                        if(studentCourseEnrollment!=null) {
                            studentCourseEnrollment.setWhetherCourseExempted(userVariant.getWhetherCourseExempted());
                            studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                        }else{
                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
                            programBatchPeriodConfiguration.setId(param.getProgramBatchPeriodConfiguration().getId());
                            Admission admission = new Admission();
                            admission.setId(admissionId);
                            //Create an object of student course enrollment with the right parameters
                            studentCourseEnrollment = new StudentCourseEnrollment();
                            studentCourseEnrollment.setAdmission(admission);
                            CourseVariant courseVariant = new CourseVariant();
                            courseVariant.setId(userVariant.getVariantId());
                            studentCourseEnrollment.setCourseVariant(courseVariant);
                            Section section = new Section();
                            section.setId(param.getSection().getId());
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
                            //Fetch and set exam attempt
                            Byte examAttempt = studentCourseEnrollmentDAO.findExamAttempt(admissionId,userCourse.getCourseId());
                            if(examAttempt!=null){
                                studentCourseEnrollment.setNoOfExamAttempt(examAttempt);
                            }
                            studentCourseEnrollmentDAO.create(studentCourseEnrollment);
                            //If record has repetition enrollment reference then associate with this one
                            if(repeatingForEnrollment!=null){
                                repeatingForEnrollment.setRepeatingEnrollment(studentCourseEnrollment);
                                studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                                ExaminationRepetition repetition = repeatingForEnrollment.getExaminationRepetition();
                                if(repetition!=null){
                                    repetition.setRepetitionCourseVariant(courseVariant);
                                    repetition.setApprovalStatus("COMPLETED");
                                    examinationRepetitionDAO.update(repetition);
                                }
                            }

                        }
                    }
                }
            }
        }
        /*for those courses which removed or not displayed in select screen*/
        for (WSCourseForStudentEnrollment dbCourse : dbList) {
            if (!selectedCourse.contains(dbCourse.getCourseId())) {
                List<WSComponentForStudentEnrollment> componentList = dbCourse.getComponentList();
                for (WSComponentForStudentEnrollment componentForStudentEnrollment : componentList) {
                    List<WSVariantForStudentEnrollment> wsVariantForStudentEnrollments = componentForStudentEnrollment.getVariantList();
                    for (WSVariantForStudentEnrollment wsVariantForStudentEnrollment : wsVariantForStudentEnrollments) {
                        if (wsVariantForStudentEnrollment.getWhetherRequested()) {
                            StudentCourseEnrollment repeatingForEnrollment=null;
                            if(wsVariantForStudentEnrollment.getRepeatingForEnrollment()!=null){
                                 repeatingForEnrollment = studentCourseEnrollmentDAO.findById(wsVariantForStudentEnrollment.getRepeatingForEnrollment());
                            }
                            programBatchCourseDetailsDAO.deleteByPeriodAdmissionVariant(null,admissionId, wsVariantForStudentEnrollment.getVariantId());
                            if(repeatingForEnrollment!=null){
                                repeatingForEnrollment.setRepeatingEnrollment(null);
                                studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                                ExaminationRepetition repetition = repeatingForEnrollment.getExaminationRepetition();
                                if(repetition!=null){
                                    repetition.setRepetitionCourseVariant(null);
                                    examinationRepetitionDAO.update(repetition);
                                }
                            }
                            studentCourseEnrollmentDAO.deleteByPeriodAdmissionVariant(null, admissionId, wsVariantForStudentEnrollment.getVariantId());
                        }
                    }
                }
            }
        }
        return "SUCCESS";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> gridData(Long courseId, Long courseVariantId, Long programId, Long batchId, Long sectionId, Boolean courseCompletionStatus, DataListCriteria dataListCriteria) {
        return studentCourseEnrollmentDAO.gridData(courseId,courseVariantId,programId,batchId,sectionId,courseCompletionStatus,dataListCriteria);
    }

	/**
	 * Everything runs in one transaction across all periods, so a runtime exception from any bill
	 * creation rolls back the bills and done flags of every period processed so far. The method
	 * returns "SUCCESS" even when no period qualifies.
	 */
	@Override
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	public String coursLevelFee() {
		List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO.findPeriodForCourseLevelFee();
		if(periods ==null || periods.size()==0)
			return "SUCCESS";
		List<StudentCourseEnrollmentModel> chargableCourses = feePlanService.findAllStudentCourseEnrollmentDetails();
		Date today = new Date();
		for (ProgramBatchPeriodConfiguration period : periods) {
			
			// A null chargeable course list skips only the per-course stage. Course-set billing
			// below still runs for the period.
			if (chargableCourses != null) {
				for (StudentCourseEnrollmentModel model : chargableCourses) {
					List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.findEnrollmentsForCourseLevelFee(period.getId(), model.getProgramBatchSeatConfigId(), model.getCourseId());
					if(enrollments== null || enrollments.size()== 0)
						continue;
					for (StudentCourseEnrollment enrollment : enrollments) {
						StudentCourseEnrollment repeatingForEnrollment = studentCourseEnrollmentDAO.findRepeatingForRecord(enrollment);
						if(repeatingForEnrollment != null) {
							// A repeat attempt is billed only when its examination repetition has
							// no fee plan rule stage. Otherwise the enrollment is left without a
							// bill header here.
							if(repeatingForEnrollment.getExaminationRepetition() != null && repeatingForEnrollment.getExaminationRepetition().getFeePlanRuleStage() == null) {
								// Bills are raised against the parent course when one exists, so
								// every variant of a child course is billed under the parent.
								Course course = enrollment.getCourseVariant().getCourse().getParentCourse() == null ? (enrollment.getCourseVariant().getCourse()) : 
									(enrollment.getCourseVariant().getCourse().getParentCourse());
								Long billId = billHeaderService.createBillForCourseEnrolledStudents(enrollment.getAdmission().getStudent().getId(), 
										enrollment.getAdmission().getProgramBatchSeatConfiguration().getId(), course.getId(), today);
								BillHeader billHeader = billHeaderService.findById(billId);
								enrollment.setBillHeader(billHeader);
								studentCourseEnrollmentDAO.update(enrollment);
							}
						}else {
							Course course = enrollment.getCourseVariant().getCourse().getParentCourse() == null ? (enrollment.getCourseVariant().getCourse()) : (enrollment.getCourseVariant().getCourse().getParentCourse());
							Long billId = billHeaderService.createBillForCourseEnrolledStudents(enrollment.getAdmission().getStudent().getId(), 
									enrollment.getAdmission().getProgramBatchSeatConfiguration().getId(), course.getId(), today);
							BillHeader billHeader = billHeaderService.findById(billId);
							enrollment.setBillHeader(billHeader);
							studentCourseEnrollmentDAO.update(enrollment);
						}
					}
				}
			}
			List<StudentCourseEnrollment> enrollmentsForCourseSetBilling = studentCourseEnrollmentDAO.findEnrollmentsForCourseSetFee(period.getId());
			if(enrollmentsForCourseSetBilling != null && enrollmentsForCourseSetBilling.size()!=0) {
			
			// One bill per admission, based on the number of distinct (parent) courses enrolled
			Map<Long, ArrayList<StudentCourseEnrollment>> admissionWiseMap = new HashMap<Long, ArrayList<StudentCourseEnrollment>>();
			Map<Long, HashSet<Long>> courseWiseMap = new HashMap<Long, HashSet<Long>>();
			for (StudentCourseEnrollment studentCourseEnrollment : enrollmentsForCourseSetBilling) {
				// The first enrollment seen for an admission creates both its list and its course
				// set, so the two maps always share the same keys and neither list nor set is
				// empty.
				if(admissionWiseMap.get(studentCourseEnrollment.getAdmission().getId()) == null) {
					admissionWiseMap.put(studentCourseEnrollment.getAdmission().getId(), new ArrayList<StudentCourseEnrollment>());
					courseWiseMap.put(studentCourseEnrollment.getAdmission().getId(), new HashSet<Long>());
				}
				admissionWiseMap.get(studentCourseEnrollment.getAdmission().getId()).add(studentCourseEnrollment);
				Long courseId = studentCourseEnrollment.getCourseVariant().getCourse().getParentCourse() == null ?
						(studentCourseEnrollment.getCourseVariant().getCourse().getId()) :
							(studentCourseEnrollment.getCourseVariant().getCourse().getParentCourse().getId());
				// Variants of one parent course collapse to the parent id, so the set size counts
				// distinct parent courses. For example, enrollments in a variant of A, a variant
				// of a child of A, and B give {A, B}, size 2.
				courseWiseMap.get(studentCourseEnrollment.getAdmission().getId()).add(courseId);
			}
			Set<Long> admissionIds = admissionWiseMap.keySet();
			for (Long admissionId : admissionIds) {
				ArrayList<StudentCourseEnrollment> enrollments = admissionWiseMap.get(admissionId);
				HashSet<Long> courseIdSet = courseWiseMap.get(admissionId);
				// The set holds one id per distinct parent course, so this is a definite course
				// only when the admission has exactly one. With several, HashSet iteration order
				// decides which id is passed.
				Long courseId = courseIdSet != null && !courseIdSet.isEmpty() ? courseIdSet.iterator().next() : null;
				// Student and seat configuration come from the admission's first enrollment. All
				// entries in the list share that admission.
				Long billId = billHeaderService.createBillForNoOfCoursesEnrolledStudents(enrollments.get(0).getAdmission().getStudent().getId(), 
						enrollments.get(0).getAdmission().getProgramBatchSeatConfiguration().getId(), courseWiseMap.get(admissionId).size(), courseId);
				// A null or zero id means no course-set bill was made. These enrollments then get
				// no course-set bill, yet the period is still marked done below.
				if(billId == null || billId == 0)
					continue;
				BillHeader billHeader = billHeaderService.findById(billId);
				for (StudentCourseEnrollment enrollment : enrollments) {
					enrollment.setCourseSetBill(billHeader);
					studentCourseEnrollmentDAO.update(enrollment);
				}
			}
			}
			// This is set after both billing stages for the period, even when neither stage found
			// anything to bill.
			period.setCourseLevelBillingDone(true);
			programBatchPeriodConfigurationDAO.update(period);
		}
		return "SUCCESS";
	}

	/**
	 * These are the same two billing stages as coursLevelFee, for a single period and a course
	 * list supplied by the caller. The period is marked done at the end whatever was billed.
	 */
	@Override
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	public void courseLevelFeePeriodFee(ProgramBatchPeriodConfiguration period, List<StudentCourseEnrollmentModel> chargableCourses) {
		Date today = new Date();
			// A null course list skips per-course billing only. Course-set billing and the done
			// flag still apply.
			if (chargableCourses != null) {
				for (StudentCourseEnrollmentModel model : chargableCourses) {
					List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.findEnrollmentsForCourseLevelFee(period.getId(), model.getProgramBatchSeatConfigId(), model.getCourseId());
					if(enrollments== null || enrollments.size()== 0)
						continue;
					for (StudentCourseEnrollment enrollment : enrollments) {
						StudentCourseEnrollment repeatingForEnrollment = studentCourseEnrollmentDAO.findRepeatingForRecord(enrollment);
						if(repeatingForEnrollment != null) {
							if(repeatingForEnrollment.getExaminationRepetition() != null && repeatingForEnrollment.getExaminationRepetition().getFeePlanRuleStage() == null) {
								Course course = enrollment.getCourseVariant().getCourse().getParentCourse() == null ? (enrollment.getCourseVariant().getCourse()) : 
									(enrollment.getCourseVariant().getCourse().getParentCourse());
								Long billId = billHeaderService.createBillForCourseEnrolledStudents(enrollment.getAdmission().getStudent().getId(), 
										enrollment.getAdmission().getProgramBatchSeatConfiguration().getId(), course.getId(), today);
								BillHeader billHeader = billHeaderService.findById(billId);
								enrollment.setBillHeader(billHeader);
								studentCourseEnrollmentDAO.update(enrollment);
							}
						}else {
							Course course = enrollment.getCourseVariant().getCourse().getParentCourse() == null ? (enrollment.getCourseVariant().getCourse()) : (enrollment.getCourseVariant().getCourse().getParentCourse());
							Long billId = billHeaderService.createBillForCourseEnrolledStudents(enrollment.getAdmission().getStudent().getId(), 
									enrollment.getAdmission().getProgramBatchSeatConfiguration().getId(), course.getId(), today);
							BillHeader billHeader = billHeaderService.findById(billId);
							enrollment.setBillHeader(billHeader);
							studentCourseEnrollmentDAO.update(enrollment);
						}
					}
				}
			
		}
			List<StudentCourseEnrollment> enrollmentsForCourseSetBilling = studentCourseEnrollmentDAO.findEnrollmentsForCourseSetFee(period.getId());
			if(enrollmentsForCourseSetBilling != null && enrollmentsForCourseSetBilling.size()!=0) {
			
			// One bill per admission, based on the number of distinct (parent) courses enrolled
			Map<Long, ArrayList<StudentCourseEnrollment>> admissionWiseMap = new HashMap<Long, ArrayList<StudentCourseEnrollment>>();
			Map<Long, HashSet<Long>> courseWiseMap = new HashMap<Long, HashSet<Long>>();
			for (StudentCourseEnrollment studentCourseEnrollment : enrollmentsForCourseSetBilling) {
				if(admissionWiseMap.get(studentCourseEnrollment.getAdmission().getId()) == null) {
					admissionWiseMap.put(studentCourseEnrollment.getAdmission().getId(), new ArrayList<StudentCourseEnrollment>());
					courseWiseMap.put(studentCourseEnrollment.getAdmission().getId(), new HashSet<Long>());
				}
				admissionWiseMap.get(studentCourseEnrollment.getAdmission().getId()).add(studentCourseEnrollment);
				Long courseId = studentCourseEnrollment.getCourseVariant().getCourse().getParentCourse() == null ?
						(studentCourseEnrollment.getCourseVariant().getCourse().getId()) :
							(studentCourseEnrollment.getCourseVariant().getCourse().getParentCourse().getId());
				courseWiseMap.get(studentCourseEnrollment.getAdmission().getId()).add(courseId);
			}
			Set<Long> admissionIds = admissionWiseMap.keySet();
			for (Long admissionId : admissionIds) {
				ArrayList<StudentCourseEnrollment> enrollments = admissionWiseMap.get(admissionId);
				HashSet<Long> courseIdSet = courseWiseMap.get(admissionId);
				Long courseId = courseIdSet != null && !courseIdSet.isEmpty() ? courseIdSet.iterator().next() : null;
				Long billId = billHeaderService.createBillForNoOfCoursesEnrolledStudents(enrollments.get(0).getAdmission().getStudent().getId(), 
						enrollments.get(0).getAdmission().getProgramBatchSeatConfiguration().getId(), courseWiseMap.get(admissionId).size(), courseId);
				if(billId == null || billId == 0)
					continue;
				BillHeader billHeader = billHeaderService.findById(billId);
				for (StudentCourseEnrollment enrollment : enrollments) {
					enrollment.setCourseSetBill(billHeader);
					studentCourseEnrollmentDAO.update(enrollment);
				}
			}
			}
			period.setCourseLevelBillingDone(true);
			programBatchPeriodConfigurationDAO.update(period);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public boolean checkWhetherAdmissionAssociatedWithCourse(List<Long> courseIds, Long admissionId) {
		return studentCourseEnrollmentDAO.checkWhetherAdmissionAssociatedWithCourse(courseIds,admissionId);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public List<NameValueModel> regenerateMarksheetJobChanges(Long periodId, List<Long> sectionIdss, List<Long> admissionIdss) {
		return studentCourseEnrollmentDAO.regenerateMarksheetJobChanges(periodId, sectionIdss, admissionIdss);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=false)
	public List<StudentCourseEnrollment> getStudntsBasedOnCourseVariant(Long id) {
		return studentCourseEnrollmentDAO.getStudntsBasedOnCourseVariant(id);
	}

	/**
	 * Returns one map of string fields per non-exited enrollment of the variant that passes the
	 * period, batch, program and section filters. Null filter arguments match everything.
	 */
	public List<Map<String,String>> findAllStudentListByCourseVariantIdsWithStatusForCBS(CourseVariant cv,Long periodId,Long programId,Long batchId,Long sectionId) {
		List<Map<String,String>> alreadyEnrolledMap = new ArrayList<Map<String,String>>();
		Set<StudentCourseEnrollment> sceSet = cv.getStudentCourseEnrollments();
		Set<Section> sections =	cv.getSections();
		Section sec = null;
		// Only the first section from the variant's set is reported in sectionId and sectionCode.
		// With no section, both are null.
		Iterator<Section> itr = sections.iterator();
		if(itr.hasNext())
		  sec = itr.next();
		Set<Long> personIds = new HashSet<Long>();
		// Person ids are gathered from every non-exited enrollment, whatever its period, so one
		// lookup covers all rows built below.
		sceSet.stream().forEach(sce->{
			if(sce.getExitDate() == null) {
				personIds.add(sce.getAdmission().getStudent().getPerson().getId());
			}
		});
		List<WSVaccinationInfoModel> vaccinationInfos = new ArrayList<WSVaccinationInfoModel>();
		// The lookup is skipped for an empty id set. The empty list then groups into an empty map.
		if(personIds!=null && !personIds.isEmpty()) {
			vaccinationInfos = vaccinationInfoService.findByPersonIds(personIds);
		}
		Map<Long,List<WSVaccinationInfoModel>> studentStatusMap = vaccinationInfos.stream().collect(Collectors.groupingBy(WSVaccinationInfoModel::getPersonId));

		for(StudentCourseEnrollment studentCourseEnrollment:sceSet) {	
			Map<String, String> studentDetails = new HashMap<String, String>();
			// Only enrollments of the requested period that have not been exited
			if((periodId==null || periodId.equals(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId())) && (studentCourseEnrollment.getExitDate()==null)) {
				Admission adm = studentCourseEnrollment.getAdmission();
				Student std = adm.getStudent();
				// Batch, program and section filters use the student's current period section
				// record, not the enrollment's own period.
				ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findStudentCurrentPeriodSection(adm.getId());
				// When sectionId is given, the trailing null check means the student's current
				// section must exist and match it, so students with no current section are left
				// out. When sectionId is null, the section is not checked at all.
				if(programBatchStudent!=null && (batchId==null || batchId.equals(programBatchStudent.getBatch().getId())) &&
						(programId == null || programId.equals(programBatchStudent.getBatch().getProgram().getId())) && (sectionId == null ||	(programBatchStudent.getSection() == null || sectionId.equals(programBatchStudent.getSection().getId())) && programBatchStudent.getSection() != null)) {
					String academicTermId = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getAcademicTerm()!=null ? studentCourseEnrollment.getProgramBatchPeriodConfiguration().getAcademicTerm().getId().toString():null;
					studentDetails.put("id", std.getId().toString());
					studentDetails.put("studentName", std.getPrintName());
					studentDetails.put("firstName", std.getFirstName());
					studentDetails.put("middleName",std.getMiddleName());
					studentDetails.put("lastName",std.getLastName());
					studentDetails.put("studentCode",std.getCode());
					studentDetails.put("admissionId", adm.getId().toString());
					studentDetails.put("admissionCode", adm.getCode());
					studentDetails.put("sectionId",sec != null? sec.getId().toString():null);
					studentDetails.put("sectionCode",sec != null?sec.getSectionCode():null);
					if(programBatchStudent.getSection()!=null) {
						studentDetails.put("sectionIdPbs",programBatchStudent.getSection().getId().toString());
						studentDetails.put("sectionCodePbs",programBatchStudent.getSection().getSectionCode());
					}else {
						// Without a current section these hold empty strings, unlike sectionId and
						// sectionCode, which become null.
						studentDetails.put("sectionIdPbs","");
						studentDetails.put("sectionCodePbs","");
					}
					studentDetails.put("enrollmentDate",DateUtil.formatDate(getDateOnly(studentCourseEnrollment.getEnrollmentDate())));
					studentDetails.put("whetherEnrolled", "True");
					studentDetails.put("enrollmentId",studentCourseEnrollment.getId().toString());
					studentDetails.put("enrollmentId",studentCourseEnrollment!=null?studentCourseEnrollment.getId().toString():null);
					studentDetails.put("progBatchPeriodConfigId",studentCourseEnrollment.getProgramBatchPeriodConfiguration() != null ? studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId().toString() : null);
					studentDetails.put("academicTermId", academicTermId);
					studentDetails.put("enrollmentStatus", studentCourseEnrollment.getEnrollCourseStatus());
					String studentStatus = null;
					// All non-null statuses of the person are joined with ", ", so "A" and "B"
					// become "A, B". The value stays null when there are none.
					if(studentStatusMap!=null && studentStatusMap.containsKey(std.getPerson().getId())) {
						List<WSVaccinationInfoModel> list =  studentStatusMap.get(std.getPerson().getId());
						for (WSVaccinationInfoModel wSVaccinationInfoModel : list) {
							if(wSVaccinationInfoModel.getStudentStatus()!=null) {
								if(studentStatus!=null)
									studentStatus = studentStatus.concat(", "+wSVaccinationInfoModel.getStudentStatus());
								else
									studentStatus = wSVaccinationInfoModel.getStudentStatus();
							}

						}
					}
					studentDetails.put("studentStatus", studentStatus);
					alreadyEnrolledMap.add(studentDetails);
				}
			}
		}
		return alreadyEnrolledMap;
	}

    /**
     * Lists the students eligible for a course variant, split by whether they are already
     * enrolled. showEnrolled picks which half is returned. periodId, programId, batchId and
     * sectionId are used only on the CourseSection path.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map<String, String>> findAllStudentListByCourseVariantIdsWithStatus(Long courseVariantId, Boolean showEnrolled,
                                                                                         Long periodId, Long programId, Long batchId, Long sectionId) {
        CourseVariant cv = courseVariantDAO.findById(courseVariantId);

        if (cv.getCourse().getAssignSectionType().equalsIgnoreCase("CourseSection")) {

            return findAllStudentListByCourseVariantIdsWithStatusForCBS(cv, periodId, programId, batchId, sectionId);

        } else {
            Set<ProgramBatchCourseParam> parameterizations = cv.getProgramBatchCourseParams();
            // LinkedHashSet keeps the order in which parameterizations yield sections and drops
            // repeated sections, so each section is queried once.
            Set<Section> sectionsList = new LinkedHashSet<>();

            for (ProgramBatchCourseParam pbpc : parameterizations) {
                Section sec = pbpc.getSection();

                sectionsList.add(sec);

            }

            // Get Program Batch Students
            Set<CourseEnrollmentFinanceHoldModel> pbsSet = new LinkedHashSet<>();
            for (Section sec : sectionsList) {
                List<CourseEnrollmentFinanceHoldModel> pbsList = programBatchStudentDAO.findProgramBatchStudentsByPeriodFinanceHold(null, sec.getId());

                // Students are collected into a set, so whether a student in two sections appears
                // once depends on the model's equals.
                pbsSet.addAll(pbsList);
            }
            List<Map> studentAlreadyEnrolled = studentCourseEnrollmentDAO.findAllStudentListByCourseVariantId(courseVariantId);
            Set<Long> alreadyEnrolled = new HashSet<Long>();
            Map<Long, Date> enrollmentDateMap = new HashMap<Long, Date>();
            // Enrollment rows are keyed by admissionNo, and that key is later matched against each
            // student's admissionId.
            for (Map m : studentAlreadyEnrolled) {
                enrollmentDateMap.put((Long) m.get("admissionNo"), (Date) m.get("enrollmentDate"));
                alreadyEnrolled.add((Long) m.get("admissionNo"));
            }

            List<Map<String, String>> alreadyEnrolledMap = new ArrayList<Map<String, String>>();
            List<Map<String, String>> notEnrolledMap = new ArrayList<Map<String, String>>();

            Map<Long, Long> finanaceHoldMap = new HashMap<Long, Long>();
            List<Map> financeHoldList = studentFinanceHoldService.findAllStudentOfFinanceHold(FinanceHoldType.COURSE_ENROLLMENT);
            // Only the keys are used, as membership of the course-enrollment finance-hold list.
            for (Map map : financeHoldList) {
                finanaceHoldMap.put((Long) map.get("admissionId"), (Long) map.get("admissionId"));
            }
            for (CourseEnrollmentFinanceHoldModel pbs : pbsSet) {
                // Students whose admission status is false are left out of both lists.
                if(pbs.getAdmissionStatus()) {

                    Map<String, String> studentDetails = new HashMap<String, String>();
                    studentDetails.put("id", pbs.getStudentId() + "");
                    studentDetails.put("studentName", pbs.getStudentName());
                    studentDetails.put("studentCode", pbs.getStudentCode());
                    studentDetails.put("firstName", pbs.getFirstName());
                    studentDetails.put("middleName", pbs.getMiddleName());
                    studentDetails.put("lastName", pbs.getLastName());
                    Long admissionID = pbs.getAdmissionId();
                    studentDetails.put("admissionId", admissionID + "");
                    studentDetails.put("admissionCode", pbs.getAdmissionCode());

                    studentDetails.put("sectionId", pbs.getSectionId() + "");
                    studentDetails.put("sectionCode", pbs.getSectionCode());
                    studentDetails.put("periodId", pbs.getPeriodId() + "");
                    if (finanaceHoldMap.containsKey(admissionID)) {
                        studentDetails.put("financeHoldStatus", "ACTIVE");

                    } else {
                        // A missing hold is sent as a null value rather than an absent key. The
                        // same applies to courseEnrollmentHoldStatus.
                        studentDetails.put("financeHoldStatus", null);
                    }

                    List<Long> studentIds = new ArrayList<>(1);
                    studentIds.add(pbs.getStudentId());
                    // One hold lookup per student, scoped to that student's period.
                    List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null, null, studentIds, pbs.getPeriodId(), FinanceHoldType.COURSE_ENROLLMENT);
                    if (courseEnrollmentHoldStudentIds != null && !courseEnrollmentHoldStudentIds.isEmpty()) {
                        studentDetails.put("courseEnrollmentHoldStatus", "ACTIVE");
                    } else {
                        studentDetails.put("courseEnrollmentHoldStatus", null);
                    }

                    if (alreadyEnrolled.contains(admissionID)) {
                        // The enrollment date is trimmed to its date part before formatting.
                        studentDetails.put("enrollmentDate", DateUtil.formatDate(getDateOnly(enrollmentDateMap.get(admissionID))));
                        studentDetails.put("whetherEnrolled", "True");

                        alreadyEnrolledMap.add(studentDetails);
                    } else {
                        studentDetails.put("whetherEnrolled", "False");
                        notEnrolledMap.add(studentDetails);
                    }
                }
            }
            if (showEnrolled) {
                return alreadyEnrolledMap;
            } else {
                return notEnrolledMap;
            }
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<String, Set> enrollStudentsInCourseVariant(List<WSStudentCourseEnrollments> enrollments) {
        // The result carries one outcome key. SUCCESS and SQSEVENT come back together on success.
        // On a capacity failure only the capacity message comes back, mapped to an empty
        // bill-header set.
        Map<String, Set> mapOfMsgAndBillHeaderIds = new HashMap<String, Set>(0);
        Set<Long> billHeaderIds = new HashSet<Long>(0);
        Set<Long> studentEnrollmentIds = new HashSet<Long>(0);
        Integer enrolledStuCount = 0;
        Integer availableCapacity = 0;


        // Capacity criteria are read only for the first entry's course variant and configuration,
        // so every entry in the batch is treated as belonging to that pair. An empty list fails
        // here at get(0).
        Map param = programBatchCourseParamDAO.findCourseVariantEnrollmentCriteria(
                enrollments.get(0).getCourseVariantId(),
                enrollments.get(0).getProgramBatchPeriodConfigurationId());

        // Counts enrollments within this one configuration. availableCapacity temporarily holds
        // the current count, and enrolledStuCount becomes the count the batch would reach.
        if (((String) param.get("assignSectionType")).equals("CourseSection") && ((Integer) param.get("maxSectionEnrollment")) != null) {

            enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(
                            enrollments.get(0).getCourseVariantId(),
                            enrollments.get(0).getProgramBatchPeriodConfigurationId()).toString());
            availableCapacity = enrolledStuCount;
            enrolledStuCount = enrolledStuCount + enrollments.size();


        }
        Integer maxCapacity = 0;
        // A missing maxCapacity becomes 0, which turns the course-wide check below off.
        maxCapacity = (Integer) param.get("maxCapacity") != null ? (Integer) param.get("maxCapacity") : 0;

//		Section capacity check
        if (((String) param.get("assignSectionType")).equals("CourseSection")
                && (Integer) param.get("maxSectionEnrollment") != null && enrolledStuCount > (Integer) param.get("maxSectionEnrollment") && !enrollments.get(0).getIsPrefrenceRequired()) {
            // The message suffix is the number of seats left. With maxSectionEnrollment 30 and 28
            // already enrolled, a batch of 5 makes 33 > 30 and returns
            // "PERIOD_SECTION_CAPACITY-2".
            Integer avaliableCapacity = (Integer) param.get("maxSectionEnrollment") - availableCapacity;

            mapOfMsgAndBillHeaderIds.put("PERIOD_SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
            return mapOfMsgAndBillHeaderIds;
        } else {

            // Recounts with a null configuration id so that the course-wide limit sees enrollments
            // from every configuration of the variant.
            if (((String) param.get("assignSectionType")).equals("CourseSection")) {

                enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(
                        enrollments.get(0).getCourseVariantId(), null).toString());
                availableCapacity = enrolledStuCount;
                enrolledStuCount = enrolledStuCount + enrollments.size();
            }

            //Course capacity check
            if (((String) param.get("assignSectionType")).equals("CourseSection") && maxCapacity != 0
                    && enrolledStuCount > (Integer) param.get("maxCapacity")) {

                // Seats left course-wide. With maxCapacity 50 and 48 enrolled, a batch of 3 makes
                // 51 > 50 and yields "SECTION_CAPACITY-2".
                Integer avaliableCapacity = (Integer) param.get("maxCapacity") - availableCapacity;

                mapOfMsgAndBillHeaderIds.put("SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
                return mapOfMsgAndBillHeaderIds;
            } else {

                // Nothing is saved unless both checks pass. Entries skipped for a null course
                // variant were still counted in enrollments.size() above. All saves share one
                // REQUIRED transaction.
                for (WSStudentCourseEnrollments wssce : enrollments) {
                    if (wssce.getCourseVariantId() == null) {
                        continue;
                    }

                    StudentCourseEnrollment mapped = mapper.map(wssce, StudentCourseEnrollment.class);


                    // Copies only id, code and value into a new ExamCenterCSM before it is
                    // attached to the mapped enrollment.
                    if (wssce.getExamCenter() != null) {
                        ExamCenterCSM examCenterCSM = new ExamCenterCSM();
                        examCenterCSM.setId(wssce.getExamCenter().getId());
                        examCenterCSM.setCode(wssce.getExamCenter().getCode());
                        examCenterCSM.setValue(wssce.getExamCenter().getValue());
                        mapped.setExamCenterName(examCenterCSM);
                    }

                    StudentCourseEnrollment studentCourseEnrollment = enrollmentProcessAfterSeatCapcityValidation(param,
                            wssce, mapped);

                    studentEnrollmentIds.add(studentCourseEnrollment.getId());

                    // billHeaderIds is handed in here and is the set returned under SUCCESS.
                    billCreationProcess(billHeaderIds, studentCourseEnrollment);

                }
                mapOfMsgAndBillHeaderIds.put("SUCCESS", billHeaderIds);
                mapOfMsgAndBillHeaderIds.put("SQSEVENT", studentEnrollmentIds);
                return mapOfMsgAndBillHeaderIds;
            }
        }

    }

    /**
     * Same capacity checks as enrollStudentsInCourseVariant, except that the section check ignores
     * getIsPrefrenceRequired. No bill is created, so SUCCESS always carries an empty set.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Map<String, Set> enrollStudentsInCourseVariantForSR(List<WSStudentCourseEnrollments> enrollments) {
        Map<String, Set> mapOfMsgAndBillHeaderIds = new HashMap<String, Set>(0);
        Set<Long> billHeaderIds = new HashSet<Long>(0);
        Set<Long> studentEnrollmentIds = new HashSet<Long>(0);
        Integer enrolledStuCount = 0;
        Integer availableCapacity = 0;


        Map param = programBatchCourseParamDAO.findCourseVariantEnrollmentCriteria(
                enrollments.get(0).getCourseVariantId(),
                enrollments.get(0).getProgramBatchPeriodConfigurationId());

        if (((String) param.get("assignSectionType")).equals("CourseSection") && ((Integer) param.get("maxSectionEnrollment")) != null) {

            enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(
                            enrollments.get(0).getCourseVariantId(),
                            enrollments.get(0).getProgramBatchPeriodConfigurationId()).toString());
            availableCapacity = enrolledStuCount;
            enrolledStuCount = enrolledStuCount + enrollments.size();


        }
        Integer maxCapacity = 0;
        maxCapacity = (Integer) param.get("maxCapacity") != null ? (Integer) param.get("maxCapacity") : 0;

//		Section capacity check
        if ((null != param && ((String) param.get("assignSectionType")).equals("CourseSection"))
                && (Integer) param.get("maxSectionEnrollment") != null && enrolledStuCount > (Integer) param.get("maxSectionEnrollment")) {
            Integer avaliableCapacity = (Integer) param.get("maxSectionEnrollment") - availableCapacity;

            mapOfMsgAndBillHeaderIds.put("PERIOD_SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
            return mapOfMsgAndBillHeaderIds;
        } else {

            if ((null != param && ((String) param.get("assignSectionType")).equals("CourseSection"))) {

                enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(
                        enrollments.get(0).getCourseVariantId(), null).toString());
                availableCapacity = enrolledStuCount;
                enrolledStuCount = enrolledStuCount + enrollments.size();
            }

            //Course capacity check
            if ((null != param && ((String) param.get("assignSectionType")).equals("CourseSection")) && maxCapacity != 0
                    && enrolledStuCount > (Integer) param.get("maxCapacity")) {

                Integer avaliableCapacity = (Integer) param.get("maxCapacity") - availableCapacity;

                mapOfMsgAndBillHeaderIds.put("SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
                return mapOfMsgAndBillHeaderIds;
            } else {

                for (WSStudentCourseEnrollments wssce : enrollments) {
                    if (wssce.getCourseVariantId() == null) {
                        continue;
                    }

                    StudentCourseEnrollment mapped = mapper.map(wssce, StudentCourseEnrollment.class);
                    StudentCourseEnrollment studentCourseEnrollment = enrollmentProcessAfterSeatCapcityValidation(param,
                            wssce, mapped);
                    // Links an existing bill by id only. The BillHeader carries just its id, and
                    // the enrollment is saved again after it is set.
                    if(wssce.getBillId()!=null){
                        BillHeader bh=new BillHeader();
                        bh.setId(wssce.getBillId());
                        studentCourseEnrollment.setBillHeader(bh);
                        studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                    }
                    studentEnrollmentIds.add(studentCourseEnrollment.getId());


                }
                mapOfMsgAndBillHeaderIds.put("SUCCESS", billHeaderIds);
                mapOfMsgAndBillHeaderIds.put("SQSEVENT", studentEnrollmentIds);
                return mapOfMsgAndBillHeaderIds;
            }
        }

    }

    /**
     * Records the course detail and the enrollment row for one admission, variant and section. An
     * existing unenrolled row is reactivated rather than duplicated. Throws when the period has no
     * parameterization for the variant.
     */
    private StudentCourseEnrollment enrollmentProcessAfterSeatCapcityValidation(Map map, WSStudentCourseEnrollments wssce, StudentCourseEnrollment mapped) {

        ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), null);
        ProgramBatchCourseParam programBatchCourseParamameter = programBatchCourseParamameterService.findParameterizationForCourseVariant(null, null, wssce.getProgramBatchPeriodConfigurationId(), wssce.getCourseVariantId());
        Boolean isEnrollAsRepeatCourse = false;
        if (programBatchCourseParamameter == null) {
            throw new AcademiaApplicationException("Regular Parametrization with this course variant is not available",
                    ErrorCodeEnum.GENERIC_ERROR);
        }

        DropDown dropDown = dropDownDAO.findByName("AutoEnrollmentTypeOnCourseEnrollment");
        // The repeat check runs only when the dropdown value is "yes", ignoring case. Otherwise
        // the enrollment is never marked Repeat here.
        if (dropDown != null && dropDown.getValue() != null && !"".equals(dropDown.getValue()) && dropDown.getValue().equalsIgnoreCase("yes")) {
            isEnrollAsRepeatCourse = studentCourseEnrollmentDAO.isEnrollAsRepeatCourse(wssce.getAdmissionId(), wssce.getCourseId());
        }
        // With no existing course detail, a new one is created with the optional flag and course
        // group. An existing detail keeps those fields and only has its status flags and request
        // date reset, which clears any earlier rejection or de-enrollment.
        if (programBatchCourseDetail == null) {
            programBatchCourseDetail = new ProgramBatchCourseDetail();
            programBatchCourseDetail.setProgramBatchPeriodConfiguration(mapped.getProgramBatchPeriodConfiguration());
            programBatchCourseDetail.setAdmission(mapped.getAdmission());
            programBatchCourseDetail.setCourseVariant(mapped.getCourseVariant());
            programBatchCourseDetail.setSection(mapped.getSection());
            programBatchCourseDetail.setWhetherRequirementReceived(true);
            programBatchCourseDetail.setWhetherEnrolled(true);
            programBatchCourseDetail.setWhetherRejected(false);
            programBatchCourseDetail.setWhetherDeEnrolled(false);
            programBatchCourseDetail.setLastUpdate(new Date());
            programBatchCourseDetail.setWhetherOptional((Boolean) map.get("whetherOptional"));
            programBatchCourseDetail.setIsCurrentSection(true);
            if (wssce.getEnrollmentDate() != null) {
                programBatchCourseDetail.setRequestDate(wssce.getEnrollmentDate());
            } else {
                programBatchCourseDetail.setRequestDate(new Date());
            }
            if (wssce.getCourseGroupId() != null) {
                programBatchCourseDetail.setCourseGroupId(wssce.getCourseGroupId());
            }
            programBatchCourseDetailsDAO.create(programBatchCourseDetail);
        } else {
            programBatchCourseDetail.setWhetherRequirementReceived(true);
            programBatchCourseDetail.setWhetherEnrolled(true);
            programBatchCourseDetail.setWhetherRejected(false);
            programBatchCourseDetail.setWhetherDeEnrolled(false);
            programBatchCourseDetail.setIsCurrentSection(true);
            if (wssce.getEnrollmentDate() != null) {
                programBatchCourseDetail.setRequestDate(wssce.getEnrollmentDate());
            } else {
                programBatchCourseDetail.setRequestDate(new Date());
            }
            programBatchCourseDetailsDAO.update(programBatchCourseDetail);
        }
        // The attempt count is looked up by the course id taken from the map, not the variant. It
        // is left unchanged when none is found.
        Byte examAttempt = studentCourseEnrollmentDAO.findExamAttempt(mapped.getAdmission().getId(), (Long) map.get("courseId"));
        if (examAttempt != null) {
            mapped.setNoOfExamAttempt(examAttempt);
        }
        if (programBatchCourseParamameter != null && programBatchCourseParamameter.getMidtermGrade() != null) {
            mapped.setMidtermGradeMarks(programBatchCourseParamameter.getMidtermGrade());
        }
        StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findUnenrollDataByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId());
        if (studentCourseEnrollment == null) {
            mapped.setWhetherOptional((Boolean) map.get("whetherOptional"));
            mapped.setSectionType((String) map.get("assignSectionType"));
            if (wssce.getEnrollmentDate() != null) {
                // The supplied date is compared with today by day, month and year in the default
                // time zone. On the same calendar day the current timestamp is stored so the time
                // of day is kept; otherwise the supplied date is stored as given. For example,
                // today at 00:00 is stored as now, 14:35.
                if (wssce.getEnrollmentDate().getDate() == (new Date()).getDate() && wssce.getEnrollmentDate().getMonth() == (new Date()).getMonth() && wssce.getEnrollmentDate().getYear() == (new Date()).getYear()) {
                    mapped.setEnrollmentDate(new Date());
                } else {
                    mapped.setEnrollmentDate(wssce.getEnrollmentDate());
                }

            } else {
                mapped.setEnrollmentDate(new Date());
            }

            mapped.setWhetherAudit(false);
            mapped.setWhetherSpecialized(false);
            mapped.setLastUpdate(new Date());
            mapped.setIsCurrentSection(true);
            mapped.setWhetherCourseExempted(false);
            if (isEnrollAsRepeatCourse != null && isEnrollAsRepeatCourse) {
                mapped.setEnrollCourseStatus("Repeat");
            }
            // The row is re-read by its new id so the returned entity is the persisted one.
            Long studentCourseEnrollmentId = studentCourseEnrollmentDAO.create(mapped);
            studentCourseEnrollment = studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);
        } else {
            // Reactivation clears the exit date and reason that de-enrollment set.
            studentCourseEnrollment.setExitDate(null);
            studentCourseEnrollment.setIsCurrentSection(true);
            studentCourseEnrollment.setReason(null);
            if (wssce.getEnrollmentDate() != null) {
                // The same-day rule applies when reactivating an earlier enrollment: today's date
                // becomes the current timestamp, and any other date is kept as supplied.
                if (wssce.getEnrollmentDate().getDate() == (new Date()).getDate() && wssce.getEnrollmentDate().getMonth() == (new Date()).getMonth() && wssce.getEnrollmentDate().getYear() == (new Date()).getYear()) {
                    studentCourseEnrollment.setEnrollmentDate(new Date());
                } else {
                    studentCourseEnrollment.setEnrollmentDate(wssce.getEnrollmentDate());
                }

            } else {
                studentCourseEnrollment.setEnrollmentDate(new Date());
            }
            studentCourseEnrollment.setLastUpdate(new Date());
            if (isEnrollAsRepeatCourse != null && isEnrollAsRepeatCourse) {
                studentCourseEnrollment.setEnrollCourseStatus("Repeat");
                studentCourseEnrollmentDAO.update(studentCourseEnrollment);
            }
        }

        //After add/Drop Course Enrollment - set status to in progress 
        DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
        // Only the presence of this dropdown is checked, not its value. It requires a user in the
        // security context.
        if (retriggerJobAmendmentLetter != null) {
            StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
            Admission adm = new Admission();
            adm.setId(wssce.getAdmissionId());
            changes.setAdmission(adm);
            changes.setDate(new Date());
            changes.setStatus(TvetStatusEnum.IN_PROGRESS);
            changes.setLastUpdate(new Date());
            User user = new User();
            user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
            changes.setLastUpdatedBy(user);
            studentCourseEnrollmentChangesDAO.create(changes);
        }
        return studentCourseEnrollment;
    }

    /**
     * Raises at most one bill per call and attaches it either to the given enrollment or to the
     * enrollment it repeats.
     */
    @Override
    public void billCreationProcess(Set<Long> billHeaderset, StudentCourseEnrollment studentCourseEnrollment) {
        //add/Dropped/Swap Courses Check For Repeated Enrolled Course:-
        StudentCourseEnrollment repeatingForEnrollment = studentCourseEnrollmentDAO.findRepeatingForRecord(studentCourseEnrollment);
        if (repeatingForEnrollment != null) {

            // A repeat enrollment is billed against the record it repeats, and only when that
            // record's examination repetition has no fee plan rule stage. Otherwise no bill is
            // raised for it.
            if (repeatingForEnrollment.getExaminationRepetition() != null && repeatingForEnrollment.getExaminationRepetition().getFeePlanRuleStage() == null) {
                Course variantCourse = courseDAO.findCourseByCVId(repeatingForEnrollment.getCourseVariant().getId());
                // Bills are raised for the parent course when the variant's course has one, else
                // for the course itself.
                Course course = variantCourse.getParentCourse() == null ? variantCourse : variantCourse.getParentCourse();
                Admission admission = admissionDAO.findById(repeatingForEnrollment.getAdmission().getId());
                Long billId = billHeaderService.createBillForCourseEnrolledStudentsAtStudentCourseEnrollment(admission.getStudent().getId(), admission.getProgramBatchSeatConfiguration().getId(), course.getId(), new Date(), null);
                // A non-positive id means no bill was created, so no voucher is made and the
                // enrollment keeps its current bill. Created ids are added to the caller's set.
                if (billId > 0) {
                    BillHeader billHeader = billHeaderService.findById(billId);
                    billHeaderset.add(billId);
                    voucherService.createBillVoucherDetails(billHeader);
                    repeatingForEnrollment.setBillHeader(billHeader);
                    studentCourseEnrollmentDAO.update(repeatingForEnrollment);
                }
            }
        } else {
            Course variantCourse = courseDAO.findCourseByCVId(studentCourseEnrollment.getCourseVariant().getId());
            Course course = variantCourse.getParentCourse() == null ? variantCourse : variantCourse.getParentCourse();
            Admission admission = admissionDAO.findById(studentCourseEnrollment.getAdmission().getId());
            Long billId = billHeaderService.createBillForCourseEnrolledStudentsAtStudentCourseEnrollment(admission.getStudent().getId(), admission.getProgramBatchSeatConfiguration().getId(), course.getId(), new Date(), null);
            if (billId > 0) {
                BillHeader billHeader = billHeaderService.findById(billId);
                billHeaderset.add(billId);
                voucherService.createBillVoucherDetails(billHeader);
                studentCourseEnrollment.setBillHeader(billHeader);
                studentCourseEnrollmentDAO.update(studentCourseEnrollment);
            }
        }
    }

    /**
     * All items are processed in one transaction, so a failure on any item rolls back the updates
     * made for the earlier ones.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String deEnrollStudentsInCourseVariant(List<WSStudentCourseEnrollments> deEnrollments, Boolean status, Boolean isUnEnrollDeEnroll, String eventTrigger, ProgramTransferModel model) {
        // A null model is replaced so the examination result call below always receives one.
        if (model == null) {
            model = new ProgramTransferModel();
        }
        CourseVariant cv = null;
        Set<Long> admissionIds = new HashSet<>();
        Set<Long> courseVariantIds = new HashSet<>();
        StudentCourseEnrollment sce;
        Set<Long> enrollmentIds = new HashSet<>(0);
        for (WSStudentCourseEnrollments wssce : deEnrollments) {
            admissionIds.add(wssce.getAdmissionId());
            courseVariantIds.add(wssce.getCourseVariantId());
            ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getProgramBatchPeriodConfigurationId());
            // Missing course details are skipped; the enrollment row is still closed below when
            // found.
            if (programBatchCourseDetail != null) {
                programBatchCourseDetail.setWhetherDeEnrolled(true);
                programBatchCourseDetail.setWhetherEnrolled(false);
                programBatchCourseDetail.setIsCurrentSection(false);
                programBatchCourseDetailsDAO.update(programBatchCourseDetail);
            }

            // The variant is re-read only when the id changes from the previous item, so
            // consecutive items for the same variant share one lookup. A null result leaves cv
            // null, and the next item looks it up again.
            if (cv == null || cv.getId().longValue() != wssce.getCourseVariantId().longValue()) {
                cv = courseVariantDAO.findById(wssce.getCourseVariantId());
            }

            // Courses whose section type is "coursesection" are matched by section; all others are
            // matched by period, with no section.
            if (cv != null && cv.getCourse().getAssignSectionType().equalsIgnoreCase("coursesection")) {
                sce = studentCourseEnrollmentDAO.findByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getProgramBatchPeriodConfigurationId());
            } else {
                sce = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getProgramBatchPeriodConfigurationId(), null);
            }

            if (sce != null) {
                // The exit date is set before bill handling, and both are saved by the single
                // update below.
                sce.setExitDate(new Date());

                DropDown clientName = dropDownService.getValDetailByType("CLIENT_NAME");
                Boolean weatherCurrentAcademicTerm = academicTermService.findWeatherCurrentAcademicTermByPeriodId(wssce.getProgramBatchPeriodConfigurationId());

                // For the "Sunshine" client the bill is cancelled only within the current academic term
                if (sce != null && sce.getBillHeader() != null) {
                    String clientValue = (clientName != null && clientName.getValue() != null)
                            ? clientName.getValue()
                            : "";
                    boolean isSunshine = "Sunshine".equalsIgnoreCase(clientValue);
                    if (isSunshine) {
                        // A null answer about the current term counts as not current, so this
                        // client's bill stays uncancelled.
                        if (Boolean.TRUE.equals(weatherCurrentAcademicTerm)) {
                            handleBillCancellationIfRequired(sce);
                        }
                    } else {
                        handleBillCancellationIfRequired(sce);
                    }
                }

                sce.setReason(wssce.getReason());
                sce.setIsCurrentSection(false);
                // Ids come from the updated entity and feed the SQS event lookup.
                StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.update(sce);
                enrollmentIds.add(enrollment.getId());

                //After add/Drop Course Enrollment - set status to in progress 
                DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
                if (retriggerJobAmendmentLetter != null) {
                    StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
                    Admission adm = new Admission();
                    adm.setId(wssce.getAdmissionId());
                    changes.setAdmission(adm);
                    changes.setDate(new Date());
                    changes.setStatus(TvetStatusEnum.IN_PROGRESS);
                    changes.setLastUpdate(new Date());
                    User user = new User();
                    user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
                    changes.setLastUpdatedBy(user);
                    studentCourseEnrollmentChangesDAO.create(changes);
                }
            }
        }
        List<CourseEnrollmentModel> courseEnrollmentModels = new ArrayList<>(0);
        // The SQS unenroll event is sent only when at least one enrollment was updated and both
        // configured credentials are non-empty.
        if (enrollmentIds != null && !enrollmentIds.isEmpty() && awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
            courseEnrollmentModels = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(enrollmentIds, null, null, null);
            getcourseEnrollUnEnrollSQS(courseEnrollmentModels, eventTrigger, "UNENROLL_COURSE");
        }
        // Admission ids are collected only from items that were iterated, so an empty list skips
        // result processing.
        if (!admissionIds.isEmpty()) {
            Long sectionId = null;
            Long periodId = null;
            if (deEnrollments != null && !deEnrollments.isEmpty()) {
                // Each iteration passes the full sets of admission and variant ids collected
                // above, paired with that item's own section and period. The call therefore runs
                // once per de-enrollment item, not once per admission.
                for (int i = 0; i < deEnrollments.size(); i++) {
                    sectionId = deEnrollments.get(i).getSectionId();
                    periodId = deEnrollments.get(i).getProgramBatchPeriodConfigurationId();
                    examinationResultService.doCourseUnEnrollDeEnroll(new ArrayList<>(admissionIds), new ArrayList<>(courseVariantIds), true, sectionId, periodId, status, isUnEnrollDeEnroll, eventTrigger, model);

                }

            }
        }
        return "SUCCESS";
    }

    /**
     * Cancels the enrollment's bill and its credit notes. The caller must ensure that the
     * enrollment has a bill.
     */
    private void handleBillCancellationIfRequired(StudentCourseEnrollment sce) {
        BillHeader bill = billHeaderService.findById(sce.getBillHeader().getId());
        // Bills already cancelled are skipped, so calling this again never creates a second
        // reversal voucher or deletes settlements twice.
        if (!BillStatus.CANCELLED.equals(bill.getBillStatus())) {

            // Collect the ids of the bill's fee adjustment masters so that their settlements can be deleted
            List<Map> feeAdjustmentMasters = feeAdjustmentMasterDAO.findBillAdjustments(sce.getBillHeader().getId());
            List<Long> feeAdjustmentMasterIds = new ArrayList<>(0);
            for (Map master : feeAdjustmentMasters) {
                // The "id" value of each adjustment row must be a Long, or this cast throws.
                feeAdjustmentMasterIds.add((Long) master.get("id"));
            }
            // Settlements are removed before the reversal voucher and status change. Nothing is
            // deleted when the bill has no adjustments.
            if (!feeAdjustmentMasterIds.isEmpty()) {
                billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(feeAdjustmentMasterIds, sce.getBillHeader().getId());
            }
            // The reversal voucher is built from the bill while it still carries its prior status.
            billHeaderService.createVoucherOnDeletionOfBillHeader(bill, "Automatic Cancelled By System for Un-Enrollment");
            bill.setBillStatus(BillStatus.CANCELLED);
            bill.setCancellationDate(new Date());
            bill.setCancellationNarration("Automatic Cancelled By System for Un-Enrollment");
            billHeaderService.update(bill);
            // Every credit note raised against the bill is cancelled in the same way as the bill:
            // settlements first, then the voucher, then the status.
            List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(bill.getId());
            List<Long> famIds = new ArrayList<>(0);
            creditNotes.forEach((creditNote) -> {
               // Collect the ids of the credit note's fee adjustment masters so that their settlements can be deleted
               List<Map> famForCreditNote = feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
               for (Map creditNoteMaster : famForCreditNote) {
                   famIds.add((Long) creditNoteMaster.get("id"));
               }
               if (!famIds.isEmpty()) {
                   billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds, creditNote.getId());
               }
               billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote, "Automatic Cancelled By System for Un-Enrollment");
               creditNote.setBillStatus(BillStatus.CANCELLED);
               creditNote.setCancellationNarration("Automatic Cancelled By System for Un-Enrollment");
               creditNote.setCancellationDate(new Date());
               billHeaderService.update(creditNote);

            });

            // Associated credit notes are deleted only for receivable bills, and only when the
            // organization has discount cancellation switched on. A null list from the lookup
            // counts as empty.
            if (RaiseBillCategory.BILL_RECEIVABLE.equals(bill.getRaiseBillCategory()) && Boolean.TRUE.equals(organizationService.findWhetherDiscountCancel())) {
                List<BillHeader> bills = (List) Optional.ofNullable(billHeaderService.findCreditNoteAssociatedWithBill(bill)).orElse(Collections.emptyList());
                for (BillHeader b : bills) {
                    billHeaderService.deleteBill(b, "Automatic Cancelled By System for Un-Enrollment");
                }
            }
        }
    }

	/**
	 * Cancels a bill together with its credit notes. Each one's adjustment settlements are removed
	 * first, then a cancellation voucher is created, then it is marked CANCELLED, all under the
	 * same narration.
	 */
	private void cancelBillAndCreditNotes(Long billHeaderId) {
		BillHeader bill = billHeaderService.findById(billHeaderId);
		List<Long> feeAdjustmentMasterIds = feeAdjustmentMasterDAO.findBillAdjustments(billHeaderId).stream()
				.map(m -> (Long) m.get("id")).filter(Objects::nonNull).collect(Collectors.toList());
		if (!feeAdjustmentMasterIds.isEmpty()) {
			billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(feeAdjustmentMasterIds, billHeaderId);
		}
		billHeaderService.createVoucherOnDeletionOfBillHeader(bill, "Automatic Cancelled By System for Un-Enrollment");
		// One timestamp is shared so the bill and all its credit notes carry the same cancellation
		// date.
		final Date now = new Date();
		bill.setBillStatus(BillStatus.CANCELLED);
		bill.setCancellationDate(now);
		bill.setCancellationNarration("Automatic Cancelled By System for Un-Enrollment");
		billHeaderService.update(bill);
		// The credit-note lookup uses the bill's id after the bill has been updated. Each note
		// goes through the same settlement, voucher and status steps as the bill.
		List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(bill.getId());
		creditNotes.forEach(creditNote -> {
			List<Long> famIds = feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId()).stream().map(m -> (Long) m.get("id"))
					.filter(Objects::nonNull).collect(Collectors.toList());
			if (!famIds.isEmpty()) {
				billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds, creditNote.getId());
			}
			billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote, "Automatic Cancelled By System for Un-Enrollment");
			creditNote.setBillStatus(BillStatus.CANCELLED);
			creditNote.setCancellationNarration("Automatic Cancelled By System for Un-Enrollment");
			creditNote.setCancellationDate(now);
			billHeaderService.update(creditNote);
		});
		// Extra credit notes are deleted only for BILL_RECEIVABLE bills, and only when the
		// organization has the discount-cancel flag on.
		if (bill.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)
				&& organizationService.findWhetherDiscountCancel() == Boolean.TRUE.booleanValue()) {
			List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(bill);
			for (BillHeader b : bills) {
				billHeaderService.deleteBill(b, "Automatic Cancelled By System for Un-Enrollment");
			}
		}
	}

	/**
	 * Marks each listed enrollment as de-enrolled, stamps an exit date and reason on the matching
	 * enrollment, and publishes an SQS event for the updated enrollments. Examination results are
	 * then updated. Runs in the caller's transaction if one exists. Returns "SUCCESS" whenever no
	 * exception is thrown.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deEnrollStudentsInCourseVariantForSR(List<WSStudentCourseEnrollments> deEnrollments, Boolean status, Boolean isUnEnrollDeEnroll,
			String eventTrigger) {

		CourseVariant cv = null;
		// Sets collapse duplicate admissions and variants across the input list. For example,
		// three entries for one admission in two variants give one admission id and two variant
		// ids.
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		// Holds only enrollments that were actually found and updated. It decides whether an SQS
		// event is sent.
		Set<Long> enrollmentIds = new HashSet<>(0);
		for (WSStudentCourseEnrollments wssce : deEnrollments) {
			admissionIds.add(wssce.getAdmissionId());
			courseVariantIds.add(wssce.getCourseVariantId());
			// Update Program Batch Course Details
			ProgramBatchCourseDetail programBatchCourseDetail = programBatchCourseDetailsDAO.findByAdmissionVariantSection(wssce.getAdmissionId(),
					wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getProgramBatchPeriodConfigurationId());
			// A missing course detail row is skipped, and the enrollment lookup below still runs.
			if (programBatchCourseDetail != null) {
				programBatchCourseDetail.setWhetherDeEnrolled(true);
				programBatchCourseDetail.setWhetherEnrolled(false);
				programBatchCourseDetailsDAO.update(programBatchCourseDetail);
			}
			// Reload the course variant only when it changes
			if (cv == null || cv.getId().longValue() != wssce.getCourseVariantId().longValue()) {
				cv = courseVariantDAO.findById(wssce.getCourseVariantId());
			}

			// Course-section courses match the enrollment by section. Other courses match by
			// period only, with no section.
			if (cv.getCourse().getAssignSectionType().equalsIgnoreCase("coursesection")) {
				StudentCourseEnrollment sce = studentCourseEnrollmentDAO.findByAdmissionVariantSection(wssce.getAdmissionId(),
						wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getProgramBatchPeriodConfigurationId());

				if (sce != null) {
					sce.setExitDate(new Date());
					sce.setReason(wssce.getReason());
					StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.update(sce);
					enrollmentIds.add(enrollment.getId());
				}
			} else {
				StudentCourseEnrollment sce = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(wssce.getAdmissionId(), wssce.getCourseVariantId(),
						wssce.getProgramBatchPeriodConfigurationId(), null);

				if (sce != null) {
					sce.setExitDate(new Date());
					sce.setReason(wssce.getReason());
					StudentCourseEnrollment enrollment = studentCourseEnrollmentDAO.update(sce);
					enrollmentIds.add(enrollment.getId());
					// A change record is written only when this drop-down entry exists, and only
					// on the non-course-section path. The record is attributed to the user in the
					// security context, which must be present.
					DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
					if (retriggerJobAmendmentLetter != null) {
						StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
						Admission adm = new Admission();
						adm.setId(wssce.getAdmissionId());
						changes.setAdmission(adm);
						changes.setDate(new Date());
						changes.setStatus(TvetStatusEnum.IN_PROGRESS);
						changes.setLastUpdate(new Date());
						User user = new User();
						user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
						changes.setLastUpdatedBy(user);
						studentCourseEnrollmentChangesDAO.create(changes);
					}
				}
			}
		}
		List<CourseEnrollmentModel> courseEnrollmentModels = new ArrayList<>(0);
		// The event is sent only when at least one enrollment was updated and both AWS properties
		// are non-empty. With either property blank, de-enrollment still happens without any
		// event.
		if (enrollmentIds != null && !enrollmentIds.isEmpty() && awsSecretKey != null && !awsSecretKey.isEmpty()
				&& awsSecretPassword != null && !awsSecretPassword.isEmpty()) {
			courseEnrollmentModels = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(enrollmentIds, null, null, null);
			getcourseEnrollUnEnrollSQS(courseEnrollmentModels, eventTrigger, "UNENROLL_COURSE");
		}

		if (!admissionIds.isEmpty()) {
			Long sectionId = null;
			Long periodId = null;

			if (deEnrollments != null && !deEnrollments.isEmpty()) {
				// The exam service is called once per input entry. Each call uses that entry's
				// section and period, but always passes every collected admission id and variant
				// id.
				for (int i = 0; i < deEnrollments.size(); i++) {
					sectionId = deEnrollments.get(i).getSectionId();
					periodId = deEnrollments.get(i).getProgramBatchPeriodConfigurationId();

					examinationResultService.doCourseUnEnrollDeEnroll(new ArrayList<>(admissionIds), new ArrayList<>(courseVariantIds), true,
							sectionId, periodId, status, isUnEnrollDeEnroll, null, null);
				}
			}
		}
		return "SUCCESS";
	}

	/**
	 * Lists students for a course section as string maps. Non-regular courses get the
	 * backlog/repeat list instead. minMarks and maxMarks must be non-null: "" or "null" means no
	 * bound on that side.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map<String, String>> findAllStudentListByForCourseSection(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId,
			Long sectionId, Long loggedInALID, Long courseVariantId, Long courseId, String examType, Long examinationNameId, String minMarks,
			String maxMarks, String courseType) {
		List<Map<String, String>> batchStudentsList = new ArrayList<>();
		// Regular courses list enrolled students; others list backlog/repeat students
		Boolean whetherRegularCourse = programBatchCourseParamDAO.isRegularCourse(periodId, courseVariantId);
		// isRegularCourse must return a non-null value, since it is unboxed here.
		if (!whetherRegularCourse) {
			batchStudentsList = findBacklogRepeatStudentList(programId, batchId, periodId, sectionId, courseId, dataListCriteria);
		} else {
			// All Course Variant Ids
			Set<Long> courseVariantIds = new HashSet<Long>();
			// Covers every variant of the course in the period, plus the requested variant if it
			// is not already among them.
			courseVariantIds.addAll(courseVariantDAO.findAllCVIds(courseId, periodId));
			if (courseVariantId != null)
				courseVariantIds.add(courseVariantId);
			List<CourseEnrollmentFinanceHoldModel> programBatchStudents = studentCourseEnrollmentDAO.findAllStudentListByForCourseSection(dataListCriteria,
					programId, batchId, periodId, sectionId, courseVariantIds, examType, examinationNameId, minMarks, maxMarks);
			// The finance hold set is keyed by admission id, while the course-enrollment hold list
			// below is keyed by student id.
			Set<Long> finanaceHoldMap = new HashSet<Long>();
			studentFinanceHoldService.findAllStudentOfFinanceHold(FinanceHoldType.COURSE_ENROLLMENT).stream()
					.forEach(map -> finanaceHoldMap.add((Long) map.get("admissionId")));
			List<Long> studentIds = new ArrayList<Long>();
			Set<Long> personIds = new HashSet<Long>();
			programBatchStudents.forEach(model -> {
				studentIds.add(model.getStudentId());
				personIds.add(model.getPersonId());
			});
			List<WSVaccinationInfoModel> vaccinationInfos = new ArrayList<WSVaccinationInfoModel>();
			if (personIds != null && !personIds.isEmpty()) {
				vaccinationInfos = vaccinationInfoService.findByPersonIds(personIds);
			}

			// One person can have several vaccination records. Their non-null statuses are later
			// joined with ", ", so records "X" and "Y" give "X, Y". A person with none gets null.
			Map<Long, List<WSVaccinationInfoModel>> studentStatusMap = vaccinationInfos.stream()
					.collect(Collectors.groupingBy(WSVaccinationInfoModel::getPersonId));
			List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingDAO.findAppliedStudentIds(null, null, studentIds, periodId,
					FinanceHoldType.COURSE_ENROLLMENT);
			// Defaults: minimum 0, maximum 1000. For example, minMarks "40" with maxMarks "" keeps
			// numeric scores from 40 to 1000.
			float score = 0;
			float minMark = 0;
			if (!minMarks.equals("") && !minMarks.equals("null")) {
				minMark = Float.parseFloat(minMarks);
			}

			float maxMark = 1000;
			if (!maxMarks.equals("") && !maxMarks.equals("null")) {
				maxMark = Float.parseFloat(maxMarks);
			}

			for (CourseEnrollmentFinanceHoldModel batchStudent : programBatchStudents) {
				Boolean isNumber = true;
				// Letter grades A–F count as score 0, so the mark-filtered branches never include
				// them.
				if (batchStudent.getScore() != null && !batchStudent.getScore().equals("") && (batchStudent.getScore().equalsIgnoreCase("A")
						|| batchStudent.getScore().equalsIgnoreCase("B") || batchStudent.getScore().equalsIgnoreCase("C")
						|| batchStudent.getScore().equalsIgnoreCase("D") || batchStudent.getScore().equalsIgnoreCase("E")
						|| batchStudent.getScore().equalsIgnoreCase("F"))) {
					score = 0;
				} else if (batchStudent.getScore() != null && !batchStudent.getScore().equals("")) {
					try {
						score = Float.parseFloat(batchStudent.getScore());
					} catch (NumberFormatException ex) {
						isNumber = false;
					}
				} else if (batchStudent.getScore() == null || batchStudent.getScore().equals("")) {
					score = 0;
				}

				// With both bounds empty, only the academy-location match filters rows. Note that
				// "null" strings do not count as empty here, so they select the filtered branches
				// with default bounds.
				if (minMarks.equals("") && maxMarks.equals("")) {
					// Rows from other academy locations are always dropped, in every branch.
					if (loggedInALID.equals(batchStudent.getAcademyLocationId())) {
						Map<String, String> studentMap = new HashMap<String, String>();
						studentMap.put("id", batchStudent.getStudentId().toString());
						studentMap.put("studentName", batchStudent.getStudentName());
						studentMap.put("studentCode", batchStudent.getStudentCode());
						studentMap.put("firstName", batchStudent.getFirstName());
						studentMap.put("middleName", batchStudent.getMiddleName());
						studentMap.put("lastName", batchStudent.getLastName());
						studentMap.put("score", batchStudent.getScore());
						studentMap.put("admissionId", batchStudent.getAdmissionId().toString());
						studentMap.put("admissionCode", batchStudent.getAdmissionCode());
						if (finanaceHoldMap.contains(batchStudent.getAdmissionId()))
							studentMap.put("financeHoldStatus", "ACTIVE");
						else
							studentMap.put("financeHoldStatus", null);
						if (courseEnrollmentHoldStudentIds != null && courseEnrollmentHoldStudentIds.contains(batchStudent.getStudentId()))
							studentMap.put("courseEnrollmentHoldStatus", "ACTIVE");
						else
							studentMap.put("courseEnrollmentHoldStatus", null);

						// A student without a section gets empty strings rather than null for both
						// section keys.
						if (batchStudent.getSectionId() != null) {
							studentMap.put("sectionIdPbs", batchStudent.getSectionId().toString());
							studentMap.put("sectionCodePbs", batchStudent.getSectionCode());
						} else {
							studentMap.put("sectionIdPbs", "");
							studentMap.put("sectionCodePbs", "");
						}
						// The period id must be non-null for every row.
						studentMap.put("periodId", batchStudent.getPeriodId().toString());

						String studentStatus = null;
						if (studentStatusMap.containsKey(batchStudent.getPersonId())) {
							List<WSVaccinationInfoModel> list = studentStatusMap.get(batchStudent.getPersonId());
							for(WSVaccinationInfoModel wSVaccinationInfoModel : list) {
								if(wSVaccinationInfoModel.getStudentStatus() != null) {
									if(studentStatus != null) {
										studentStatus = studentStatus.concat(", " + wSVaccinationInfoModel.getStudentStatus());
									} else {
										studentStatus = wSVaccinationInfoModel.getStudentStatus();
									}
								}
							}
							
						}
						studentMap.put("studentStatus", studentStatus);
						batchStudentsList.add(studentMap);
					}
				} else {

					// A numeric score of exactly 0 is excluded even when minMark is 0. Rows built
					// in the filtered branches carry no courseEnrollmentHoldStatus key.
					if (score != 0 && loggedInALID.equals(batchStudent.getAcademyLocationId()) && isNumber && score >= minMark && score <= maxMark) {
						Map<String, String> studentMap = new HashMap<String, String>();
						studentMap.put("id", batchStudent.getStudentId().toString());
						studentMap.put("studentName", batchStudent.getStudentName());
						studentMap.put("studentCode", batchStudent.getStudentCode());
						studentMap.put("firstName", batchStudent.getFirstName());
						studentMap.put("middleName", batchStudent.getMiddleName());
						studentMap.put("lastName", batchStudent.getLastName());
						studentMap.put("score", batchStudent.getScore());
						studentMap.put("admissionId", batchStudent.getAdmissionId().toString());
						studentMap.put("admissionCode", batchStudent.getAdmissionCode());
						if (finanaceHoldMap.contains(batchStudent.getAdmissionId()))
							studentMap.put("financeHoldStatus", "ACTIVE");
						else
							studentMap.put("financeHoldStatus", null);
						if (batchStudent.getSectionId() != null) {
							studentMap.put("sectionIdPbs", batchStudent.getSectionId().toString());
							studentMap.put("sectionCodePbs", batchStudent.getSectionCode());
						} else {
							studentMap.put("sectionIdPbs", "");
							studentMap.put("sectionCodePbs", "");
						}
						studentMap.put("periodId", batchStudent.getPeriodId().toString());

						String studentStatus = null;
						if (studentStatusMap.containsKey(batchStudent.getPersonId())) {
							List<WSVaccinationInfoModel> list = studentStatusMap.get(batchStudent.getPersonId());
							for(WSVaccinationInfoModel wSVaccinationInfoModel : list) {
								if(wSVaccinationInfoModel.getStudentStatus() != null) {
									if(studentStatus != null) {
										studentStatus = studentStatus.concat(", " + wSVaccinationInfoModel.getStudentStatus());
									} else {
										studentStatus = wSVaccinationInfoModel.getStudentStatus();
									}
									
								}
							}
						} 
							
						studentMap.put("studentStatus", studentStatus);
						batchStudentsList.add(studentMap);
					} else if (score != 0 && loggedInALID.equals(batchStudent.getAcademyLocationId()) && isNumber == false) {

						Map<String, String> studentMap = new HashMap<String, String>();
						studentMap.put("id", batchStudent.getStudentId().toString());
						studentMap.put("studentName", batchStudent.getStudentName());
						studentMap.put("studentCode", batchStudent.getStudentCode());
						studentMap.put("firstName", batchStudent.getFirstName());
						studentMap.put("middleName", batchStudent.getMiddleName());
						studentMap.put("lastName", batchStudent.getLastName());
						studentMap.put("score", batchStudent.getScore());
						studentMap.put("admissionId", batchStudent.getAdmissionId().toString());
						studentMap.put("admissionCode", batchStudent.getAdmissionCode());
						if (finanaceHoldMap.contains(batchStudent.getAdmissionId()))
							studentMap.put("financeHoldStatus", "ACTIVE");
						else
							studentMap.put("financeHoldStatus", null);
						if (batchStudent.getSectionId() != null) {
							studentMap.put("sectionIdPbs", batchStudent.getSectionId().toString());
							studentMap.put("sectionCodePbs", batchStudent.getSectionCode());
						} else {
							studentMap.put("sectionIdPbs", "");
							studentMap.put("sectionCodePbs", "");
						}
						studentMap.put("periodId", batchStudent.getPeriodId().toString());

						String studentStatus = null;
						if (studentStatusMap.containsKey(batchStudent.getPersonId())) {
							List<WSVaccinationInfoModel> list = studentStatusMap.get(batchStudent.getPersonId());
							for(WSVaccinationInfoModel wSVaccinationInfoModel : list) {
								if(wSVaccinationInfoModel.getStudentStatus() != null) {
									if(studentStatus != null) {
										studentStatus = studentStatus.concat(", " + wSVaccinationInfoModel.getStudentStatus());
									} else {
										studentStatus = wSVaccinationInfoModel.getStudentStatus();
									}
									
								}
							}
						} 
							
						studentMap.put("studentStatus", studentStatus);
						batchStudentsList.add(studentMap);
					}

				}

			}
		}

		return batchStudentsList;
	}

/**
 * Enrollment service that adds faculty, parent and publish details to the rows the enrollment DAO
 * returns.
 */

    /**
     * True only for a "ProgramBatchSection" section (any case) whose optional course for this
     * course and batch has no enrollment criteria or "FIRST_COME"; a missing criteria counts as
     * first come. sectionType must not be null.
     */
    private boolean checkPBSAndFCFS(String sectionType, Long courseId, Long batchId) {
        boolean returnVal = false;
        if(sectionType.equalsIgnoreCase("ProgramBatchSection")){
            ProgramCourse programCourse = programCourseDAO.findOptionalCourseByCourse(courseId, batchId);
            if(programCourse!=null){
                if(programCourse.getEnrollmentCriteria()==null || programCourse.getEnrollmentCriteria().equalsIgnoreCase("FIRST_COME")){
                    returnVal = true;
                }
            }
        }
        return returnVal;
    }

    /**
     * The limit is reached once the enrolled count equals or passes the maximum. With a maximum of
     * 30 and 30 enrolled rows this returns true. A null maximum means no limit, and a null
     * enrolled list counts as zero. A mapping must exist for the variant, as it is dereferenced
     * directly.
     */
    private Boolean isSectionLimitExceed(Long periodId, Long variantId) {
        Boolean limitExceed = false;
        int enrolled = 0;
        ProgramBatchCourseParam pbcp = programBatchCourseParamDAO.findMappingByVariantId(variantId);
        List<ProgramBatchCourseDetail> pbcds = programBatchCourseDetailsDAO.findEnrolledStudent(null, variantId, periodId, null, null,null);
        if (pbcds != null) {
            enrolled = pbcds.size();
        }
        if ((pbcp.getMaxSectionEnrollment() != null && (pbcp.getMaxSectionEnrollment().intValue() <= enrolled))) {
            limitExceed = true;
        }
        return limitExceed;
    }

    /**
     * Formats and re-parses through DateUtil, so the result keeps only what DateUtil's format
     * carries.
     */
    private Date getDateOnly(Date dateTime) {
        Date d = null;
        d = DateUtil.parseDate(DateUtil.formatDate(dateTime));
        return d;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<RosterReportModel> findAllRosterReport(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId,
                                                       Long periodId, Long sectionId, Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId,
                                                       Long courseVariantId, Long studentId, DataListCriteria dataListCriteria, Long courseCategoryId, Long alternativeFacultyId,
                                                       List<Long> courseIdList, Boolean activeStatus) {
        List<RosterReportModel> returnList = new ArrayList<>();
        Map<Long, String> fatherMap = new HashMap<>();
        Map<Long, String> motherMap = new HashMap<>();
        List<RosterReportModel> list = studentCourseEnrollmentDAO.findAllRosterReport(academyLocationIdList, courseId, programId,
                batchId, periodId, sectionId, facultyId, admissionId, intakeYearId, academicTermId, courseVariantId, studentId, dataListCriteria, courseCategoryId, alternativeFacultyId, courseIdList, activeStatus);
        // Parent lookup is limited to the students actually in the roster result.
        Set<Long> studentIdLst = new HashSet<>();
        Map<Long, RosterReportModel> rosterMap = new HashMap<>();
        for (RosterReportModel rosterReportModel : list) {
            // Only the key set is used later, to fetch faculties for every parameter present.
            rosterMap.put(rosterReportModel.getProgramBatchCourseParameterId(), rosterReportModel);
            studentIdLst.add(rosterReportModel.getStudentId());
        }
        List<StudentSDModel> studentParentlist = studentCourseEnrollmentDAO.findStudentParentDetailForReport(academyLocationIdList, courseId, programId, batchId, periodId, sectionId, facultyId, admissionId, intakeYearId, academicTermId, courseVariantId, studentId, dataListCriteria, courseCategoryId, alternativeFacultyId, studentIdLst, activeStatus);
        // When a student has several fathers or mothers listed, the last row read wins. The
        // salutation, when present, is prefixed with a space, as in "Dr A".
        for (StudentSDModel studentSDModel : studentParentlist) {
            if (studentSDModel.getRelationship() != null && studentSDModel.getRelationship().equals(Relationship.FATHER)) {
                if (studentSDModel.getSalutation() != null) {
                    fatherMap.put(studentSDModel.getStudentId(), studentSDModel.getSalutation().getSalutationName() + " " + studentSDModel.getName());
                } else {
                    fatherMap.put(studentSDModel.getStudentId(), studentSDModel.getName());
                }
            }else if (studentSDModel.getRelationship() != null && studentSDModel.getRelationship().equals(Relationship.MOTHER)){
                if (studentSDModel.getSalutation() != null) {
                    motherMap.put(studentSDModel.getStudentId(), studentSDModel.getSalutation().getSalutationName() + " " + studentSDModel.getName());
                } else {
                    motherMap.put(studentSDModel.getStudentId(), studentSDModel.getName());
                }
            }
        }
        List<NameValueModel> faculties = programBatchCourseFacultyDAO.findFacultiesParameterId(rosterMap.keySet());
        Map<Long, Set<String>> facultyName = new HashMap<>();
        Map<Long, Set<String>> alternateFacultyName = new HashMap<>();
        Set<String> facultySet = new HashSet<>();
        Set<String> alternateFacultySet = new HashSet<>();
        for (NameValueModel nameValueModel : faculties) {
            if (!facultyName.containsKey(nameValueModel.getId())) {
                // LinkedHashSet keeps faculty names in query order and collapses a faculty listed
                // twice for the same parameter.
                Set<String> facultyNameList = new LinkedHashSet<>();
                facultyNameList.add(nameValueModel.getValue());
                facultyName.put(nameValueModel.getId(), facultyNameList);
                facultySet.add(nameValueModel.getValue());

                Set<String> alterNativefacultyNameList = new LinkedHashSet<>();
                // The alternate faculty may be null here; nulls are removed before joining below.
                alterNativefacultyNameList.add(nameValueModel.getSecondValue());
                alternateFacultyName.put(nameValueModel.getId(), alterNativefacultyNameList);
                alternateFacultySet.add(nameValueModel.getSecondValue());

            } else {
                Set<String> lst = facultyName.get(nameValueModel.getId());
                lst.add(nameValueModel.getValue());
                facultyName.put(nameValueModel.getId(), lst);
                facultySet.add(nameValueModel.getValue());

                Set<String> alternateFacultyNameNew = alternateFacultyName.get(nameValueModel.getId());
                alternateFacultyNameNew.add(nameValueModel.getSecondValue());
                alternateFacultyName.put(nameValueModel.getId(), alternateFacultyNameNew);
                alternateFacultySet.add(nameValueModel.getSecondValue());
            }
        }
        for (RosterReportModel rosterModel : list) {
            // A parameter with no faculty rows yields a null name, as StringUtils.join returns
            // null for a null set.
            rosterModel.setFacultyName(StringUtils.join(facultyName.get(rosterModel.getProgramBatchCourseParameterId()), ','));
            Set<String> str = alternateFacultyName.get(rosterModel.getProgramBatchCourseParameterId());
            if(str!=null) {
                // This set is shared by every roster row with the same parameter id; removing
                // nulls again is harmless.
                str.removeAll(Collections.singleton(null));
            }
            rosterModel.setAlternativeFaculty(StringUtils.join(str, ','));
            // Students with no matching parent row get a null father or mother name.
            rosterModel.setFatherName(fatherMap.get(rosterModel.getStudentId()));
            rosterModel.setMotherName(motherMap.get(rosterModel.getStudentId()));
            returnList.add(rosterModel);
        }
        return returnList;
    }

    /**
     * Takes the same filters as findAllRosterReport without the paging criteria, so the count
     * matches the full roster list.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public long findAllRosterReportCount(List<Long> academyLocationIdList, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId, Long facultyId, Long admissionId,
                                         Long intakeYearId, Long academicTermId, Long courseVariantId, Long studentId, Long courseCategoryId, Long alternativeFacultyId, List<Long> courseIdList, Boolean activeStatus) {
        return studentCourseEnrollmentDAO.findAllRosterReportCount(academyLocationIdList, courseId, programId, batchId,
                periodId, sectionId, facultyId, admissionId, intakeYearId, academicTermId, courseVariantId, studentId, courseCategoryId, alternativeFacultyId, courseIdList, activeStatus);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findByPeriodIdAndSectionIdAndSectionType(Long periodId, Long sectionId, String sectionType) {
        return studentCourseEnrollmentDAO.findByPeriodIdAndSectionIdAndSectionType(periodId, sectionId, sectionType);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> findCourseVariantBySectionIdAndCourseCode(String courseFS, Long sectionId) {
        return studentCourseEnrollmentDAO.findCourseVariantBySectionIdAndCourseCode(courseFS, sectionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getEnrollments(List<Long> admissionIds, List<Long> studentIds) {
        return studentCourseEnrollmentDAO.getEnrollments(admissionIds, studentIds, true);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentCourseEnrollment> findUnExaminedCoursesForStudent(Long batchId,Long periodId,Long admissionId) {
        return studentCourseEnrollmentDAO.findUnExaminedCoursesForStudent(batchId,periodId,admissionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findAllStudentsListByCourseVariantId(List<Long> courseVariantIds) {
        return studentCourseEnrollmentDAO.findAllStudentsListByCourseVariantId(courseVariantIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> eligibleStudentForEvent(Long academyLocationId, Long courseId, Long courseVariantId, Long sectionId, String name, Long eventId, Long periodId, Long evaluationPlanId) {
        List<NameValueModel> returnList = new ArrayList<>();
        returnList = studentCourseEnrollmentDAO.eligibleStudentForEvent(academyLocationId, courseId, courseVariantId, sectionId, name, eventId, periodId, evaluationPlanId);
        // The shown value becomes "value / secondValue", as in "A / B"; a null second value is
        // appended as the text "null".
        returnList.forEach(listModel -> {
            listModel.setValue(listModel.getValue() + " / " + listModel.getSecondValue());
        });
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSStudentCourseReport> findStudentCourseReport(Long programId, Long batchId, Long periodId, Long studentId,
                                                               Boolean whetherPassed, Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn, DataListCriteria dataListCriteria) {
        List<WSStudentCourseReport> data = studentCourseEnrollmentDAO.findStudentCourseReportNew(programId, batchId, periodId, studentId,
                whetherPassed, wheatherSchool, showCourseIncludingWithdrawn);
        if (data != null && !data.isEmpty()) {
            Map<Long, WSNameValue> paramMap = new HashMap<>();
            Long programBatchId = null;
            if (data != null && !data.isEmpty()) {
                // The batch of the first row is used for the exam cancellation lookup, so all rows
                // are taken as one batch.
                programBatchId = data.get(0).getBatchId();
                List<Long> paramIds = data.stream().map(report -> report.getProgramBatchCourseParamsId()).collect(Collectors.toList());
                if (paramIds.contains(null)) {
                    paramIds.remove(null);
                }
                if (paramIds != null && !paramIds.isEmpty()) {
                    List<WSNameValue> list = programBatchCourseFacultyDAO.getAllParameterizedFacultyInformation(paramIds);
                    if (list != null && !list.isEmpty()) {
                        // toMap throws IllegalStateException if two entries share an id, so
                        // faculty information must come back once per parameter id.
                        paramMap = list.stream().collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
                    }
                }
                List<NameValueModel> publishData = marksheetJobDetailsDAO.checkMarksheetPublishStatus(programId, batchId, periodId, studentId, null, null);
                Set<String> publishDataSet = new HashSet<>();
                Boolean isProgramBatchMapped = false;
                if (programBatchId != null) {
                    isProgramBatchMapped = examCancellationBatchMappingDAO.findExamBatchMappingByBatchId(programBatchId);
                }
                for (NameValueModel nameValueModel : publishData) {
                    publishDataSet.add(nameValueModel.getId() + "-" + nameValueModel.getSecondId());
                }
                List<String> enumList = new ArrayList<>();
                for (StudentUnenrollmentReasonEnum enumVal : StudentUnenrollmentReasonEnum.values()) {
                    enumList.add(enumVal.getCodeName());
                }
                // Marks and pass status are cleared unless the key "admissionId-periodId", such as
                // "12-3", is among the published marksheet keys built above.
                for (WSStudentCourseReport model : data) {
                    // marks stay hidden until the marksheet of that admission and period is published
                    if (!publishDataSet.contains(model.getAdmissionId() + "-" + model.getPeriodId())) {
                        model.setMarksObtained(null);
                        model.setWhetherPassed(null);
                    }
                    // A course counts as withdrawn exactly when it has an exit date.
                    if (model.getExitDate() != null) {
                        model.setWithDrawl(true);
                    } else {
                        model.setWithDrawl(false);
                    }
                    if (paramMap.containsKey(model.getProgramBatchCourseParamsId())) {
                        WSNameValue wsNameValue = paramMap.get(model.getProgramBatchCourseParamsId());
                        model.setFaculty(wsNameValue.getValue());
                        model.setFacultyMail(wsNameValue.getCode());
                    } else {
                        model.setFaculty("-");
                        model.setFacultyMail("");
                    }
                    // Enrollment credits win; course credits are only the fallback when none are
                    // set.
                    if (model.getCredits() == null) {
                        model.setCredits(model.getCourseCredits());
                    }
                    model.setIsProgramBatchMapped(isProgramBatchMapped);
                    // Only reasons matching a code name are translated; others pass through
                    // unchanged. valueOf looks up by constant name, so this relies on each code
                    // name equalling its constant name.
                    if (model.getReason() != null && !model.getReason().isEmpty() && enumList.contains(model.getReason())) {
                        model.setReason(StudentUnenrollmentReasonEnum.valueOf(model.getReason()).getCodeValue());
                    }
                    // Exact, case-sensitive match on "Additional"; any other or null status is not
                    // additional.
                    if (model.getEnrollCourseStatus() != null && model.getEnrollCourseStatus().equals("Additional")) {
                        model.setWhetherAdditional(true);
                    } else {
                        model.setWhetherAdditional(false);
                    }
                }
                return data;
            } else {
                return new ArrayList<>();
            }
        }
        // Returns the shared immutable empty list when the query finds nothing, so callers must
        // not add to it.
        return Collections.EMPTY_LIST;
    }

	@Override
	@Transactional(readOnly=true,propagation = Propagation.REQUIRED)
	public List<StudentCourseReport> findStudentPortalCourseReport(Long programId,Long academyLocationId, Long batchId,Long periodId,Long studentId,Boolean whetherPassed,Boolean wheatherSchool, Boolean showCourseIncludingWithdrawn,List<Long> periodIdList, DataListCriteria dataListCriteria) {
		List<StudentCourseReport> studentCourseModelList=new ArrayList<StudentCourseReport>();
		List<StudentCourseReport> data=studentCourseEnrollmentDAO.findStudentPortalCourseReport(programId,academyLocationId, batchId, periodId,studentId,whetherPassed,wheatherSchool,showCourseIncludingWithdrawn,periodIdList, dataListCriteria);
		// With no list criteria the DAO rows are returned as they are, without lesson plans,
		// faculty, publish masking or deduplication.
		if(dataListCriteria==null) {
			return data;
		}
		List<Long> variantIds  = new ArrayList<Long>();
		data.stream().forEach(obj-> variantIds.add(obj.getCourseVariantId()));
		List<NameValueModel> lessonPlanmodel = studentCourseEnrollmentDAO.findLessonPlanByVariantIds(variantIds,studentId);
		if(lessonPlanmodel!= null && !lessonPlanmodel.isEmpty()) {
			// Lesson plans are grouped by NameValueModel id, which is matched against course
			// variant ids.
			Map<Long,List<NameValueModel>> lessonPlanVariantMap= lessonPlanmodel.stream().collect(Collectors.groupingBy(NameValueModel::getId));
			data.stream().forEach(obj->{
				if(lessonPlanVariantMap.containsKey(obj.getCourseVariantId())) {
					obj.setLessonPlanmodel(lessonPlanVariantMap.get(obj.getCourseVariantId()));
			}});
		}
		Map<Long,WSNameValue> paramMap=new HashMap<>();
		Long programBatchId=null;
		List<Long> courseVarientsId=new ArrayList<>();
		Set<Long> admissionIdLst=new HashSet<Long>();
		Set<Long> courseVarientsIdSet=new HashSet<Long>();
		// Everything from here to the inner return runs only for a non-empty result; an empty list
		// falls through to the final return and yields an empty list.
		if(data!=null && !data.isEmpty()) {
			
			 // The exam batch mapping is looked up for the first row's batch only and is applied
			 // to every row.
			 programBatchId=data.get(0).getBatchId();
			courseVarientsId.addAll((data.stream().map(report->report.getCourseVariantId()).collect(Collectors.toList())));
			admissionIdLst.addAll(data.stream().map(report->report.getAdmissionId()).collect(Collectors.toList()));
			List<Long> paramIds=data.stream().map(report->report.getProgramBatchCourseParamsId()).collect(Collectors.toList());
			// Rows without a parameter id are dropped before the faculty lookup; such rows get "-"
			// as faculty below.
			paramIds.removeAll(Collections.singleton(null));
			if(paramIds!=null && !paramIds.isEmpty()) {
				List<WSNameValue> list = programBatchCourseFacultyDAO.getAllParameterizedFacultyInformation(paramIds);
				if(list!=null && !list.isEmpty()) {
					// toMap throws IllegalStateException if two entries share an id.
					paramMap=list.stream().collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
				}
			}
		
		List<NameValueModel> publishData=marksheetJobDetailsDAO.checkMarksheetPublishStatus(programId,batchId, periodId,studentId,null,academyLocationId);
		Set<String> publishDataSet=new HashSet<>();
		Boolean isProgramBatchMapped=false;
		if(programBatchId!=null) {
			 isProgramBatchMapped=examCancellationBatchMappingDAO.findExamBatchMappingByBatchId(programBatchId);
		}
		for(NameValueModel nameValueModel:publishData) {
			// The key is "id-secondId", and it must match the "admissionId-periodId" keys looked
			// up below, or marks get hidden.
			publishDataSet.add(nameValueModel.getId()+"-"+nameValueModel.getSecondId());
		}
		Map<Long,StudentCourseReport> studentCourseMap=new HashMap<Long, StudentCourseReport>();;
		Map<Object,StudentCourseReport> studentCourseMapForAllPeriods=new HashMap<Object, StudentCourseReport>();
		List<String> enumList=new ArrayList<String>();
		for (StudentUnenrollmentReasonEnum enumVal : StudentUnenrollmentReasonEnum.values()) {
			enumList.add(enumVal.getCodeName());
		}
		List<Long> masterTimetableLst=null;
		List<Long> homeworkAssignmentLst=null;
		List<Long> sessionCountList=null;
		// The timetable, assignment and session lists stay null when no variant ids exist; the
		// checks below treat null as "not available".
		if (courseVarientsId != null && !courseVarientsId.isEmpty()) {
			courseVarientsIdSet.addAll(courseVarientsId);
			 masterTimetableLst = courseCoveragePlanDAO.findCourseListByCourseVarientIdsOptimized(courseVarientsId);
			 homeworkAssignmentLst = courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignmentByAdmissionAndCourseVariantId(admissionIdLst, courseVarientsIdSet);
			 sessionCountList = courseSessionDiaryDAO.findSessionsCountByCourseVariantIdsOptimized(courseVarientsIdSet);
		}
		
		for(StudentCourseReport model:data) {
			
			if(periodId!=null) {
				// With a period given, rows collapse to one per course id, and the first row seen
				// is the one returned.
				StudentCourseReport courseModel=studentCourseMap.get(model.getCourseId());
				if(paramMap.containsKey(model.getProgramBatchCourseParamsId())) {
					WSNameValue wsNameValue=paramMap.get(model.getProgramBatchCourseParamsId());
					model.setFaculty(wsNameValue.getValue());
					model.setFacultyMail(wsNameValue.getCode());
				}
				else {
					model.setFaculty("-");
					model.setFacultyMail("-");
				}
				if(courseModel==null) {
					if(model.getExitDate()!=null) {
						model.setWithDrawl(true);
						model.setCourseVariantCode("-");
						// A withdrawn first row ends with a null faculty, not the "-" set just
						// above.
						model.setFaculty(null);
						model.setMarksObtained(null);
						model.setWhetherPassed(null);
						
					}else {
						 // Marks and the pass flag are kept only when a marksheet is published for
						 // this admission and period.
						 if(!publishDataSet.contains(model.getAdmissionId()+"-"+model.getPeriodId())) {
							model.setMarksObtained(null);
							model.setWhetherPassed(null);
						}
						model.setWithDrawl(false);
					}
					
					studentCourseMap.put(model.getCourseId(),model);
				}
				else {
					// A later row for a course already kept changes only the kept row's withdrawal
					// flag, variant code and faculty, so the last row for a course decides whether
					// the course shows as withdrawn.
					if(model.getExitDate()!=null) {
						courseModel.setWithDrawl(true);
						courseModel.setCourseVariantCode("-");
						model.setMarksObtained(null);
						model.setWhetherPassed(null);
					}else {
						if(!publishDataSet.contains(model.getAdmissionId()+"-"+model.getPeriodId())) {
							model.setMarksObtained(null);
							model.setWhetherPassed(null);
						}
					courseModel.setWithDrawl(false);
					courseModel.setFaculty(model.getFaculty());
					courseModel.setFacultyMail(model.getFacultyMail());
					courseModel.setCourseVariantCode(model.getCourseVariantCode());
					}
				}
				// A missing enrollment credit value falls back to the course's own credits.
				if(model.getCredits()==null) {
				model.setCredits(model.getCourseCredits());
				}
				model.setIsProgramBatchMapped(isProgramBatchMapped);
				// valueOf is reached only for reasons found among the code names, so each code
				// name has to equal its constant's name or valueOf throws.
				if(model.getReason()!=null && !model.getReason().isEmpty() && enumList.contains(model.getReason())) {
					model.setReason(StudentUnenrollmentReasonEnum.valueOf(model.getReason()).getCodeValue());	
				}
				// Only the exact, case-sensitive status "Additional" marks a course as additional.
				if(model.getEnrollCourseStatus()!=null && model.getEnrollCourseStatus().equals("Additional")) {
					model.setWhetherAdditional(true);
				}
				else {
					model.setWhetherAdditional(false);
				}
				if (masterTimetableLst != null && !masterTimetableLst.isEmpty() && masterTimetableLst.contains(model.getCourseVariantId())) {
					model.setIsTimetableAvailable(true);
				} else {
					model.setIsTimetableAvailable(false);
				}
				if (homeworkAssignmentLst != null && !homeworkAssignmentLst.isEmpty() && homeworkAssignmentLst.contains(model.getCourseVariantId())) {
					model.setIsAssignmentsAvailable(true);
				} else {
					model.setIsAssignmentsAvailable(false);
				}
				if (sessionCountList != null && !sessionCountList.isEmpty() && sessionCountList.contains(model.getCourseVariantId())) {
					model.setIsSessionDiaryAvailable(true);
				}
				else {
					model.setIsSessionDiaryAvailable(false);
				}
			}
			else {
				// Without a period, rows collapse per course, period and admission, so the same
				// course in two periods stays as two rows.
				StudentCourseReport courseModelForAllPeriods=studentCourseMapForAllPeriods.get(model.getCourseId()+"-"+model.getPeriodId()+"-"+model.getAdmissionId());
				
				if(paramMap.containsKey(model.getProgramBatchCourseParamsId())) {
					WSNameValue wsNameValue=paramMap.get(model.getProgramBatchCourseParamsId());
					model.setFaculty(wsNameValue.getValue());
					model.setFacultyMail(wsNameValue.getCode());
				}
				else {
					model.setFaculty("-");
					model.setFacultyMail("-");
				}
				if(courseModelForAllPeriods==null) {
					if(model.getExitDate()!=null) {
						model.setWithDrawl(true);
						model.setCourseVariantCode("-");
						model.setFaculty(null);
						model.setMarksObtained(null);
						model.setWhetherPassed(null);
					}else {
						if(!publishDataSet.contains(model.getAdmissionId()+"-"+model.getPeriodId())) {
							model.setMarksObtained(null);
							model.setWhetherPassed(null);
						}
						model.setWithDrawl(false);
					}
					
					studentCourseMapForAllPeriods.put((model.getCourseId()+"-"+model.getPeriodId()+"-"+model.getAdmissionId()),model);
				}
				else {
					// Unlike the single-period branch, a later row here does not copy its faculty
					// onto the kept row.
					if(model.getExitDate()!=null) {
						courseModelForAllPeriods.setWithDrawl(true);
						courseModelForAllPeriods.setCourseVariantCode("-");
						model.setMarksObtained(null);
						model.setWhetherPassed(null);
					}else {
						if(!publishDataSet.contains(model.getAdmissionId()+"-"+model.getPeriodId())) {
							model.setMarksObtained(null);
							model.setWhetherPassed(null);
						}
					courseModelForAllPeriods.setWithDrawl(false);
					courseModelForAllPeriods.setCourseVariantCode(model.getCourseVariantCode());
					}
				}
				if(model.getCredits()==null) {
					model.setCredits(model.getCourseCredits());
					}
				model.setIsProgramBatchMapped(isProgramBatchMapped);
				if(model.getReason()!=null && !model.getReason().isEmpty() && enumList.contains(model.getReason())) {
					model.setReason(StudentUnenrollmentReasonEnum.valueOf(model.getReason()).getCodeValue());	
				}
				if (homeworkAssignmentLst != null && !homeworkAssignmentLst.isEmpty() && homeworkAssignmentLst.contains(model.getCourseVariantId())) {
					model.setIsAssignmentsAvailable(true);
				} else {
					model.setIsAssignmentsAvailable(false);
				}
				if (sessionCountList != null && !sessionCountList.isEmpty() && sessionCountList.contains(model.getCourseVariantId())) {
					model.setIsSessionDiaryAvailable(true);
				}
				else {
					model.setIsSessionDiaryAvailable(false);
				}
				if (masterTimetableLst != null && !masterTimetableLst.isEmpty() && masterTimetableLst.contains(model.getCourseVariantId())) {
					model.setIsTimetableAvailable(true);
				} else {
					model.setIsTimetableAvailable(false);
				}
			}
		}
			
		// The result comes from HashMap iteration, so the row order from the DAO is not kept.
		if(periodId!=null) {
			for (Map.Entry<Long,StudentCourseReport> entry : studentCourseMap.entrySet()) {
			    studentCourseModelList.add(entry.getValue());
			 }
		
		}
		else {
		for (Map.Entry<Object,StudentCourseReport> entry : studentCourseMapForAllPeriods.entrySet()) {
		    studentCourseModelList.add(entry.getValue());
		 }
		}
		return studentCourseModelList;
	}
		
		return studentCourseModelList;

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> saveStudentForTransferCredits(
			List<StudentCourseEnrollment> studentCourseEnrollments,
			Long evalPlanId,Map<StudentCourseEnrollment, Double> gradePointSCE,Boolean checkRepetation) {
		StringBuffer sb=new StringBuffer();
		Integer count=new Integer(0);
		List<ExaminationResult> resultToUpdate=new ArrayList<>();
		for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
			// With the check on, each enrollment needs admission, course variant, period and
			// section set, or the lookup throws a NullPointerException.
			if(checkRepetation != null && checkRepetation == true) {
				StudentCourseEnrollment repetedRecords=studentCourseEnrollmentDAO.findUniqueness(studentCourseEnrollment.getAdmission().getId(),studentCourseEnrollment.getCourseVariant().getId(),studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), studentCourseEnrollment.getSection().getId());
				// An enrollment already present for the same admission, variant, period and
				// section is skipped and listed in sb as a numbered line ending in "<br/>".
				if(repetedRecords!=null) {
					sb.append(++count+". "+ repetedRecords.getCourseVariant().getCourseVariantCode()+"<br/>");
					continue;
				}
			}
				// A transfer credit is saved as exempted, passed and completed, and exited as of
				// now.
				studentCourseEnrollment.setWhetherCourseExempted(true); 
				studentCourseEnrollment.setWhetherFailed(false);
				studentCourseEnrollment.setWhetherPassed(true);
				studentCourseEnrollment.setWhetherCompleted(true);
				studentCourseEnrollment.setExitDate(new Date());
				studentCourseEnrollment.setWhetherAudit(false);
				studentCourseEnrollment.setWhetherSpecialized(false);
				studentCourseEnrollment.setWhetherMappedWithEvent(false);
				studentCourseEnrollment.setWhetherSpecialGrade(false);
				studentCourseEnrollment.setIsCurrentSection(true);
				studentCourseEnrollment.setReason(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName());
				// The enrollment is created first, and the same instance is then passed to
				// saveExaminationDataoptimized.
				studentCourseEnrollmentDAO.create(studentCourseEnrollment);
				
				resultToUpdate.add(saveExaminationDataoptimized(evalPlanId,studentCourseEnrollment,gradePointSCE));

				// Each created enrollment gets a matching course detail that is already enrolled
				// and has its requirement received.
				ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
				programBatchCourseDetail.setAdmission(studentCourseEnrollment.getAdmission());
				programBatchCourseDetail.setCourseVariant(studentCourseEnrollment.getCourseVariant());
				programBatchCourseDetail.setSection(studentCourseEnrollment.getSection());
				programBatchCourseDetail.setProgramBatchPeriodConfiguration(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
				programBatchCourseDetail.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
				programBatchCourseDetail.setIsCurrentSection(studentCourseEnrollment.getIsCurrentSection());
				programBatchCourseDetail.setWhetherEnrolled(true);
				programBatchCourseDetail.setWhetherDeEnrolled(false);
				programBatchCourseDetail.setWhetherRejected(false);
				programBatchCourseDetail.setWhetherRequirementReceived(true);
				programBatchCourseDetail.setRequestDate(new Date());
				programBatchCourseDetailsDAO.create(programBatchCourseDetail);
		}
		// Only the results for enrollments that were created are returned; skipped duplicates add
		// nothing.
		return resultToUpdate;	
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void findOutSpecializedCourses(ProgramBatchPeriodConfiguration period,Section section,Session session, Date entryDate,Date entryDateFormatted) {
		Map<String, String> enrollmentMap = new HashMap<String, String>();		
		Map<Long, Admission> studentMap = new HashMap<>();
		Map<Long, CourseVariant> courseMap = new HashMap<Long, CourseVariant>();
		Map<Long, CourseVariant> specialCourseMap = new HashMap<Long, CourseVariant>();
		List<StudentSpecializationEnrollment> specializedStudents = studentSpecializationEnrollmentService.findAllSpecializedStudentBySectionId(section.getId(),null);
		Map<Long,ProgramBatchCourseSpecial> studentSpecializationMap = new HashMap<Long,ProgramBatchCourseSpecial>();
		
		for(StudentSpecializationEnrollment specializedStudent: specializedStudents) {
			// If a student has more than one specialization enrollment, the last one read
			// overwrites the earlier ones in both maps.
			studentMap.put(specializedStudent.getAdmission().getId(), specializedStudent.getAdmission());
			studentSpecializationMap.put(specializedStudent.getAdmission().getId(),specializedStudent.getProgramBatchCourseSpecial());
		}
		
		nonSpecializedCourses(section,courseMap);
		for( Long studentId : studentMap.keySet()) {
			List<ProgramBatchCourseParam> specializedParam = specializationCourses(studentSpecializationMap,studentId);
			Map<Long, CourseVariant> finalCourseMap = processenrollmentCourseMap(period,courseMap,specialCourseMap,studentId,specializedParam);
			// The enrollment map is rebuilt for every student; a "studentId-courseId" key already
			// present means that course is skipped for that student.
			alreadyEnrolledStudents(section,enrollmentMap);
			for(Long courseId:finalCourseMap.keySet()) {
				if(enrollmentMap.get(studentId+ "-" +courseId)==null) {
					enroll(studentMap.get(studentId), finalCourseMap.get(courseId),section,period,entryDate,session,entryDateFormatted) ;
				}
				
			}
		}
	}

	private Map<Long, CourseVariant> processenrollmentCourseMap(ProgramBatchPeriodConfiguration period,Map<Long, CourseVariant> courseMap, Map<Long, CourseVariant> specialCourseMap, Long studentId,List<ProgramBatchCourseParam> specializedParam) {
		// The common courses are copied into a new map, so a student's specialized courses never
		// leak into courseMap for the next student.
		Map<Long, CourseVariant> finalCourseMap = new HashMap<>();
		finalCourseMap.putAll(courseMap);
		for(ProgramBatchCourseParam param:specializedParam) {
			if(param.getProgramBatchPeriodConfiguration().getId()==period.getId()) {
				finalCourseMap.put(param.getCourseVariant().getId(),param.getCourseVariant());
				specialCourseMap.put(studentId,param.getCourseVariant());
			}
		}
		return finalCourseMap;
	}

	private List<ProgramBatchCourseParam> specializationCourses(Map<Long, ProgramBatchCourseSpecial> studentSpecializationMap, Long studentId) {
		// studentId comes from the keys of studentMap, which has the same keys as this map, so the
		// lookup finds an entry.
		ProgramBatchCourseSpecial specializationEnrollment = studentSpecializationMap.get(studentId);
		List<Course> courses = specializationGroupService.findSpecializedCoursesForEnrollment(specializationEnrollment.getSpecialization().getId());
		List<ProgramBatchCourseParam> specializedParam = new ArrayList<>();
		Set<Long> courseIds= new HashSet<>();
		// If no specialized courses are found, an empty list is returned and the student gets only
		// the common courses.
		if(courses!=null) {
			for(Course course:courses) {
				// A course with child courses is replaced by its children, and its own id is not
				// added.
				if(course.getChildCourses()!=null && course.getChildCourses().size()>0) {
					Set<Course> childCourses = course.getChildCourses();
					for(Course childcourse:childCourses) {
						courseIds.add(childcourse.getId());
					}
				}
				else {
					courseIds.add(course.getId());
				}
			}
			specializedParam = programBatchCourseParamameterService.findCoursesForEnrollment(null,courseIds,true,true);
		}
		return specializedParam;
	}

	/**
	 * This adds each non-specialized course variant offered in the section to courseMap, keyed by
	 * variant id. Variants excluded as specialized are never added, and a repeated id overwrites
	 * the earlier entry.
	 */
	private void nonSpecializedCourses(Section section, Map<Long, CourseVariant> courseMap) {
		Set<Long> specilalcourseIds = courseGroupsCourseService.findAllSpecializedCourses(section.getId());

		List<ProgramBatchCourseParam> params = programBatchCourseParamameterService.findNonSpecializedCoursesForEnrollment(section.getId(), specilalcourseIds,
				true, true);
		for (ProgramBatchCourseParam param : params) {
			courseMap.put(param.getCourseVariant().getId(), param.getCourseVariant());
		}
	}

	/**
	 * This builds one PDF containing a single sub-report that wraps all roster rows. The filters
	 * come from the report params, and any filter left unset is passed as null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateCourseRosterReports(ExportDocumentData exportDocumentData) {

		Map<String, Object> formDataParams = exportDocumentData.getReportParams();


		// Each step feeds the next, so "/" ends up as "_" too. For example, "Roster 2/3: A.B"
		// becomes "Roster_2_3__A_B".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));

		// Each present value must be an Integer, or the cast throws. Absent keys stay null and
		// become null filters in the query.
		Integer courseId = formDataParams.get("COURSE_ID") != null ? (Integer) formDataParams.get("COURSE_ID") : null;

		Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;

		Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;

		Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;

		Integer sectionId = formDataParams.get("SECTION_ID") != null ? (Integer) formDataParams.get("SECTION_ID") : null;

		Integer inTakeYearId = formDataParams.get("INTAKE_YEAR_ID") != null ? (Integer) formDataParams.get("INTAKE_YEAR_ID") : null;
		
		Integer academicTermId = formDataParams.get("ACADEMIC_TERM_ID") != null ? (Integer) formDataParams.get("ACADEMIC_TERM_ID") : null;

		Integer admissionId = formDataParams.get("ADMISSION_ID") != null ? (Integer) formDataParams.get("ADMISSION_ID") : null;

		Integer facultyId = formDataParams.get("FACULTY_ID") != null ? (Integer) formDataParams.get("FACULTY_ID") : null;

		String academyLocationIds = (String) formDataParams.get("ACADMEMY_LOCATION_IDS") != null ? (String) formDataParams.get("ACADMEMY_LOCATION_IDS"): null;

		Integer courseVarientId = formDataParams.get("COURSE_VARIENT_ID") != null ? (Integer) formDataParams.get("COURSE_VARIENT_ID") : null;

		String studentId = (String) formDataParams.get("STUDENT_ID") != null ? (String) formDataParams.get("STUDENT_ID"): null;
		
		// This may be null, and it is passed on unchanged.
		Boolean activeStatus = (Boolean) formDataParams.get("ACTIVE_STATUS");

		List<Long> academyLocationIdList = new ArrayList<Long>();
		List<Long> studentIdList = new ArrayList<Long>();
		List<Long> courseVariantIds = new ArrayList<Long>();
		List<Long> sectionIds = new ArrayList<Long>();
		List<Long> periodIds = new ArrayList<Long>();
		Map<Long, Set<String>> facultyName = new HashMap<Long, Set<String>>();
		Map<Long, Set<String>> alternateFacultyName = new HashMap<Long, Set<String>>();
		RosterReportModel rosterReportModel = new RosterReportModel();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if( studentId!=null && !studentId.isEmpty()){
			// The value is a comma-separated list of numeric ids. A blank or non-numeric entry, as
			// in "12,,13", makes Long.parseLong throw.
			for(String studentIdText:studentId.split(",")){
				studentIdList.add(Long.valueOf(Long.parseLong(studentIdText)));
			}
		}

		Boolean courseWiseReport = false;

		// This code picks the grouping. Variant-wise reports key faculty names by courseVariantId,
		// and all other codes key them by courseId. The join below must use the same key.
		if (exportDocumentData.getCode().equals("COURSE_ROSTER_REPORT_VARIANT_WISE")) {
			courseWiseReport = true;
		}

		List<RosterReportModel> rosterReportModels = studentCourseEnrollmentDAO.findAllForCourseRosterReport(
				academyLocationIdList != null ? academyLocationIdList : null, courseId != null ? Long.valueOf(courseId) : null,
				programId != null ? Long.valueOf(programId) : null, batchId != null ? Long.valueOf(batchId) : null,
				periodId != null ? Long.valueOf(periodId) : null, sectionId != null ? Long.valueOf(sectionId) : null,
				facultyId != null ? Long.valueOf(facultyId) : null, admissionId != null ? Long.valueOf(admissionId) : null,
				inTakeYearId != null ? Long.valueOf(inTakeYearId) : null,
				academicTermId != null ? Long.valueOf(academicTermId) : null,
				courseVarientId != null ? Long.valueOf(courseVarientId) : null,
				studentIdList != null ? studentIdList : null, courseWiseReport,activeStatus);

		// Gender is copied from the CSM value when one is present. Otherwise the model's gender is
		// left as it is.
		for (RosterReportModel model : rosterReportModels) {
			if (model.getGenderCSM() != null) {
				model.setGender(model.getGenderCSM());
			}
			sectionIds.add(model.getSectionId());
			periodIds.add(model.getPeriodId());
			courseVariantIds.add(model.getCourseVariantId());
		}
		List<Map<String, Object>> findFacultyByCVAndPeriod = null;

		// With no roster rows the faculty lookup is skipped and both name maps stay empty. A row
		// with no faculty for its key gets a null faculty string, because joining a null set gives
		// null.
		if (!courseVariantIds.isEmpty()) {
			// Only the academic term narrows this lookup. The other filters are passed as null.
			findFacultyByCVAndPeriod = programBatchCourseFacultyDAO.findFacultyByCVAndPeriod(null, courseVariantIds, null, null,academicTermId != null ? Long.valueOf(academicTermId) : null);
			Set<String> facultySet = new HashSet<String>();
			Set<String> alternateFacultySet = new HashSet<String>();
			if (courseWiseReport) {
				// LinkedHashSet keeps names in first-seen order and drops repeated names for the
				// same key.
				for (Map<String, Object> map : findFacultyByCVAndPeriod) {
					if (!facultyName.containsKey(map.get("courseVariantId"))) {
						Set<String> facultyNameList = new LinkedHashSet<String>();
						facultyNameList.add((String) map.get("facultyName"));
						facultyName.put((Long) map.get("courseVariantId"), facultyNameList);
						facultySet.add((String) map.get("facultyName"));
					} else {
						Set<String> existingFacultyNames = facultyName.get(map.get("courseVariantId"));
						existingFacultyNames.add((String) map.get("facultyName"));
						facultyName.put((Long) map.get("courseVariantId"), existingFacultyNames);
						facultySet.add((String) map.get("facultyName"));
					}
				}

				for (Map<String, Object> map : findFacultyByCVAndPeriod) {
					if (!alternateFacultyName.containsKey(map.get("courseVariantId"))) {
						Set<String> alterNativefacultyNameList = new LinkedHashSet<String>();
						alterNativefacultyNameList.add((String) map.get("alternativeFacultyName"));
						alternateFacultyName.put((Long) map.get("courseVariantId"), alterNativefacultyNameList);
						alternateFacultySet.add((String) map.get("alternativeFacultyName"));
					} else {
						Set<String> alternateFacultyNameNew = alternateFacultyName.get(map.get("courseVariantId"));
						alternateFacultyNameNew.add((String) map.get("alternativeFacultyName"));
						alternateFacultyName.put((Long) map.get("courseVariantId"), alternateFacultyNameNew);
						alternateFacultySet.add((String) map.get("alternativeFacultyName"));
					}
				}
			} else {

				for (Map<String, Object> map : findFacultyByCVAndPeriod) {
					if (!facultyName.containsKey(map.get("courseId"))) {
						Set<String> facultyNameList = new LinkedHashSet<String>();
						facultyNameList.add((String) map.get("facultyName"));
						facultyName.put((Long) map.get("courseId"), facultyNameList);
						facultySet.add((String) map.get("facultyName"));
					} else {
						Set<String> existingFacultyNames = facultyName.get(map.get("courseId"));
						existingFacultyNames.add((String) map.get("facultyName"));
						facultyName.put((Long) map.get("courseId"), existingFacultyNames);
						facultySet.add((String) map.get("facultyName"));
					}
				}
				for (Map<String, Object> map : findFacultyByCVAndPeriod) {
					if (!alternateFacultyName.containsKey(map.get("courseId"))) {
						Set<String> alterNativefacultyNameList = new LinkedHashSet<String>();
						alterNativefacultyNameList.add((String) map.get("alternativeFacultyName"));
						alternateFacultyName.put((Long) map.get("courseId"), alterNativefacultyNameList);
						alternateFacultySet.add((String) map.get("alternativeFacultyName"));
					} else {
						Set<String> alternateFacultyNameNew = alternateFacultyName.get(map.get("courseId"));
						alternateFacultyNameNew.add((String) map.get("alternativeFacultyName"));
						alternateFacultyName.put((Long) map.get("courseId"), alternateFacultyNameNew);
						alternateFacultySet.add((String) map.get("alternativeFacultyName"));
					}
				}
			}
		}
		Map<String, Object> reportParams = new HashMap<String, Object>();

		for (RosterReportModel model : rosterReportModels) {
			if(model.getLastName()==null) {
				model.setLastName("");
			}

			if (courseWiseReport) {
				model.setFacultyName(StringUtils.join(facultyName.get(model.getCourseVariantId()), ','));
				Set<String> alternateFaculties = alternateFacultyName.get(model.getCourseVariantId());

				if (alternateFaculties != null) {
					// This strips null alternative names so the join does not add empty entries.
					// It changes the set held in the map, which every row with the same key
					// shares, so later rows see it already cleaned.
					alternateFaculties.removeAll(Collections.singleton(null));
				}
				model.setAlternativeFaculty(StringUtils.join(alternateFaculties, ','));
			} else {
				model.setFacultyName(StringUtils.join(facultyName.get(model.getCourseId()), ','));
				Set<String> alternateFaculties = alternateFacultyName.get(model.getCourseId());
				if (alternateFaculties != null) {
					alternateFaculties.removeAll(Collections.singleton(null));
				}
				model.setAlternativeFaculty(StringUtils.join(alternateFaculties, ','));
			}
			// This is overwritten for every row, so the last row's programGroupId is the one
			// passed on. With no rows the key is never set.
			reportParams.put("programGroupId", model.getProgramGroupId());
		}

		if (exportDocumentData.getCode() != null && exportDocumentData.getCode().equals("COURSE_ROSTER_REPORT_TERM_WISE")) {
			if (rosterReportModels != null && !rosterReportModels.isEmpty()) {
				// Sorting only works because the loop above replaced null last names with "".
				// Moving the sort before that loop would throw on a null last name. The comparison
				// ignores case.
				rosterReportModels.sort((o1, o2) -> o1.getLastName().toLowerCase().compareTo(o2.getLastName().toLowerCase()));
			}
		}
		rosterReportModel.setRosterReportModels(rosterReportModels);
		// This replaces the incoming form parameters, so the template receives only
		// programGroupId.
		exportDocumentData.setReportParams(reportParams);
		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(rosterReportModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);
	}

	/**
	 * This builds a proof-of-registration PDF from the student's enrolled courses. The PRPP
	 * variant also caps the list and adds the location's physical address.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateProofOfRegistrationReports(ExportDocumentData exportDocumentData) {

		StringBuffer physicalAddress = new StringBuffer();
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();

		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));

		Integer programId = formDataParams.get("PROGRAM_ID") != null ? (Integer) formDataParams.get("PROGRAM_ID") : null;
		Integer batchId = formDataParams.get("BATCH_ID") != null ? (Integer) formDataParams.get("BATCH_ID") : null;
		Integer periodId = formDataParams.get("PERIOD_ID") != null ? (Integer) formDataParams.get("PERIOD_ID") : null;
		Integer admissionId = formDataParams.get("ADMISSION_ID") != null ? (Integer) formDataParams.get("ADMISSION_ID") : null;
		Integer academyLocationId = (Integer) formDataParams.get("ACADMEMY_LOCATION_ID") != null ? (Integer) formDataParams.get("ACADMEMY_LOCATION_ID") : null;
		Integer studentId = formDataParams.get("STUDENT_ID") != null ? (Integer) formDataParams.get("STUDENT_ID") : null;
		
		
		WsProofOfRegistrationModel proofOfRegistrationModel = new WsProofOfRegistrationModel();
		
		List<WsProofOfRegistrationModel> proofOfRegistrationModels = studentCourseEnrollmentDAO
				.getStudentProofOfRegistrationPdfReport(
						studentId != null ? Long.valueOf(studentId) : null,
								programId != null ? Long.valueOf(programId) : null,
								batchId != null ? Long.valueOf(batchId) : null,
								periodId != null ? Long.valueOf(periodId) : null,
								academyLocationId != null ? Long.valueOf(academyLocationId) : null);
		
		// Null course fees are skipped, and an empty list gives 0.0.
		double totalAmount = proofOfRegistrationModels.stream()
		         .map(WsProofOfRegistrationModel::getCourseFee)
		         .filter(Objects::nonNull)
		         .mapToDouble(Double::doubleValue)
		         .sum();
		
		proofOfRegistrationModel.setTotalAmount(totalAmount);
		
		if(exportDocumentData.getCode().equals("PROOF_OF_REGISTRATION_PRPP")) {
			
			// keep at most the first 15 courses on the report
			 int size = proofOfRegistrationModels.size();
		     // The total amount was summed over the full list before this trim, so it still
		     // includes fees of courses dropped here. For example, 18 courses leave the first 15,
		     // and the last 3 are removed.
		     int elementsToRemove = size - 15;
	    	if (elementsToRemove > 0) {
	        proofOfRegistrationModels.subList(size - elementsToRemove, size).clear();
		    }
			
			// The location id here comes from exportDocumentData, not from the
			// ACADMEMY_LOCATION_ID form value. Only the first address returned is used.
			List<AcademyLocationAddress> physicalAddressList=academyLocationAddressService.findAllAddressByAcademyLocationId(exportDocumentData.getAcademyLocationId(), 10L);
			if(physicalAddressList !=null && !physicalAddressList.isEmpty()) {
				AcademyLocationAddress physicalAcademyLocationAddress = physicalAddressList.get(0);
				if(physicalAcademyLocationAddress.getAddress() !=null) {
					
					// Each part is followed by ", " except the website. The whole string stays
					// empty unless the code is PROOF_OF_REGISTRATION_PRPP and an address exists.
					physicalAddress
						.append(physicalAcademyLocationAddress.getAddress().getAddressText()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getCity().getCityName()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getCountryRegionByParentRegionId().getCountryRegionName()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getCountryRegionByParentRegionId().getCountry().getCountryName()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getPincode()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getCellNo()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getPrimaryeEmailId()+", ")
						.append(physicalAcademyLocationAddress.getAddress().getWebsiteURL());
				}
			}
		}
		
		  // The period is the same for every row, so its term definition is looked up once, before
		  // the loop.
		  PeriodTermDefinition periodTermDefinition = null;
	        if(periodId !=null) {
				Long id = Long.valueOf(periodId);
				if(id != null) {
					periodTermDefinition = periodTermDefinitionService.findByPeriodId(id);
				}
			}

		for (WsProofOfRegistrationModel proofOfRegistrationModel2 : proofOfRegistrationModels) {

			ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterService
					.findAllDetailsByCVIDAndPeriodID(proofOfRegistrationModel2.getCourseVariantId(),
							periodId != null ? Long.valueOf(periodId) : null);

			proofOfRegistrationModel2.setCourseCredit(programBatchCourseParam.getCourseCredits());
			
			 CourseGroup courseGroup = courseGroupsService.findById(proofOfRegistrationModel2.getCourseGroupId());
			 
			 // Every row gets the same address string and the same total.
			 proofOfRegistrationModel2.setPhysicalAddress(physicalAddress.toString());
			 proofOfRegistrationModel2.setTotalAmount(totalAmount);
			 
			 if(periodTermDefinition != null && periodTermDefinition.getProgramTerm() !=null) {
				 proofOfRegistrationModel2.setProgramTerm(periodTermDefinition.getProgramTerm());
			 }
			 
			 if(courseGroup !=null) {
					 proofOfRegistrationModel2.setCourseGroupName(courseGroup.getCode());
			 }
			 // A null or empty language defaults to "English".
			 if(proofOfRegistrationModel2.getLanguage() == null || proofOfRegistrationModel2.getLanguage().isEmpty()) {
				 proofOfRegistrationModel2.setLanguage("English");
			 }
			 proofOfRegistrationModel2.setOfferingType(proofOfRegistrationModel2.getModeOfDelivery());
			 
			 // Both a null flag and false give "Full Time".
			 if (proofOfRegistrationModel2.getBatchPartTime() != null && proofOfRegistrationModel2.getBatchPartTime()) {
					proofOfRegistrationModel2.setOfferingType("Part Time");
			 } else {
				  proofOfRegistrationModel2.setOfferingType("Full Time");
			 }
					
			
		}
		Map<String, Object> reportParams = new HashMap<String, Object>();

		proofOfRegistrationModel.setProofOfRegistrationModel(proofOfRegistrationModels);

		// This replaces the form parameters with an empty map, so the template gets no extra
		// parameters.
		exportDocumentData.setReportParams(reportParams);

		List<SubReport> listForCommonReport = new ArrayList<SubReport>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.add(proofOfRegistrationModel);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);

		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);

	}

/**
 * Builds per-student course enrollment PDFs, returned as one zip, and answers transfer credit
 * lookups.
 */

	/*
	 * Load course for generate report
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Response generateCourseEnrollmentPdfReport(ExportDocumentData exportDocumentData) throws Exception {
		// This holds the admissions that produced at least one course row. It decides both which
		// PDFs are generated and which students go into the log.
		List<Long> admissionIds = new ArrayList<Long>();
		List<Long> recordAdmissionIds = new ArrayList<Long>();
		List<Object> data=new ArrayList<Object>();
		List<NameValueModel> nameValueModel=new ArrayList<NameValueModel>();
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		/*
		 * add format for component type
		 */
		Boolean orderFlag=(formDataParams.get("orderFlag")!=null && !formDataParams.get("orderFlag").toString().isEmpty())?(Boolean) formDataParams.get("orderFlag"):false;
		
        long academyLocationId = academiaHelper.getLoggedInAcademyLocationId(); 
        
		// Each admParams entry is mapped to a NameValueModel whose id is an admission id and whose
		// value is the display name used in the log. Without admParams, both DAO queries get an
		// empty id list.
		if(exportDocumentData.getReportParams()!=null && !exportDocumentData.getReportParams().isEmpty() &&
				exportDocumentData.getReportParams().get("admParams")!=null && !exportDocumentData.getReportParams().get("admParams").equals("")) {
			data=(List<Object>) exportDocumentData.getReportParams().get("admParams");
			for (Object object : data) {
				NameValueModel model = new NameValueModel();
				model=mapper.map(object, NameValueModel.class);
				nameValueModel.add(model);
				admissionIds.add(model.getId());
			}
		}
				
				// LinkedHashMap keeps the order of the DAO rows, so PDFs are generated in the
				// order getPBSRecord returns them.
				Map<Long, WSStudentCourseEnrollmentPdfReport> admissionMap = new LinkedHashMap<Long, WSStudentCourseEnrollmentPdfReport>();
				Map<Long, WSStudentCourseEnrollmentPdfReport> courseMap = new LinkedHashMap<Long, WSStudentCourseEnrollmentPdfReport>();
				List<WSStudentCourseEnrollmentPdfReport> PBSRecordLists = programBatchStudentDAO.getPBSRecord(admissionIds,academyLocationId);
				for (WSStudentCourseEnrollmentPdfReport PBSRecordList : PBSRecordLists) {
					PBSRecordList.setTerminology(PBSRecordList.getTerminologyEnum().getCodeName());
					admissionMap.put(PBSRecordList.getAdmissionId(), PBSRecordList);
				}
				
				List<WSStudentCourseEnrollmentPdfReport> courseLists = getStudentCourseEnrollmentReport(admissionIds,academyLocationId, orderFlag);
				/*
				 * set default course component type here
				 */
				if(orderFlag!=null && orderFlag) {
					for (WSStudentCourseEnrollmentPdfReport wSStudentCourseEnrollmentPdfReport : courseLists) {
						if(wSStudentCourseEnrollmentPdfReport.getComponentType()==null) {
							wSStudentCourseEnrollmentPdfReport.setComponentType("Lecture");
						}
					}
					
				}
				// This is the fallback avatar under the resource path, used when a course row has
				// no photo.
				String BLANK_LOGO=ContextListener.RESOURCE_PATH+File.separatorChar+"images"+File.separatorChar+"avatar1.png";
				for (WSStudentCourseEnrollmentPdfReport courseList : courseLists) {
					// Every course row is expected to have an admission record from getPBSRecord.
					// A row for an admission missing from admissionMap fails on enrollRecord.
					WSStudentCourseEnrollmentPdfReport enrollRecord=admissionMap.get(courseList.getAdmissionId());
					if(courseList.getPhotoUrl()!=null) {
						enrollRecord.setPhotoUrl(this.imageDir + courseList.getPhotoUrl());
					}else {
						courseList.setPhotoUrl(BLANK_LOGO);
					}
					// Only course rows whose period and parameter period both equal the student's
					// batch period are reported. Periods are compared with equals, so a null
					// period on a course row throws here.
					if(courseList.getPeriodId().equals(enrollRecord.getPeriodId()) && courseList.getParamPeriodId().equals(enrollRecord.getPeriodId())) {
						// The first matching row for an admission creates its variant map and
						// records the admission in recordAdmissionIds. Later rows for that
						// admission add to the same map.
						if(!courseMap.containsKey(courseList.getAdmissionId())) {
							WSStudentCourseEnrollmentPdfReport subModel = new WSStudentCourseEnrollmentPdfReport();
							Map<Long, WSStudentCourseEnrollmentPdfReport> cvMap = new LinkedHashMap<Long, WSStudentCourseEnrollmentPdfReport>();
							subModel.setCourseCode(courseList.getCourseCode());
							subModel.setCourseName(courseList.getCourseName());
							subModel.setCourseType(courseList.getCourseType());
							subModel.setCourseCredits(courseList.getCourseCredits());
							if(courseList.getAlternateFaculty()!=null) {
								subModel.setFacultyName(courseList.getFacultyName()+", "+courseList.getAlternateFaculty());
							}else{
								subModel.setFacultyName(courseList.getFacultyName());
							}
							subModel.setTerminology(enrollRecord.getTerminologyEnum().getCodeName());
							subModel.setCourseVariantCode(courseList.getCourseVariantCode());
							subModel.setComponentType(courseList.getComponentType());
							// Rows are keyed by course variant id. Several rows for the same
							// variant, one per faculty, collapse into one report line whose
							// faculty names are merged below.
							cvMap.put(courseList.getCvId(), subModel);
							enrollRecord.setCvMapList(cvMap);
							courseMap.put(courseList.getAdmissionId(), enrollRecord);
							recordAdmissionIds.add(courseList.getAdmissionId());
						} else {
							WSStudentCourseEnrollmentPdfReport subModel = courseMap.get(courseList.getAdmissionId());
							Map<Long, WSStudentCourseEnrollmentPdfReport> mapModel = subModel.getCvMapList();
							// For a variant already seen, faculty names are appended with commas.
							// For example, "A" followed by a row with faculty "B" and alternate
							// "C" gives "A, B, C".
							if(mapModel.get(courseList.getCvId()) != null) {
								WSStudentCourseEnrollmentPdfReport facultyRecord = mapModel.get(courseList.getCvId());
								if(facultyRecord.getFacultyName()!=null) {
									if(courseList.getAlternateFaculty()!=null) {
										facultyRecord.setFacultyName(facultyRecord.getFacultyName()+", "+courseList.getFacultyName()+", "+courseList.getAlternateFaculty());
									}else {
										facultyRecord.setFacultyName(facultyRecord.getFacultyName()+", "+courseList.getFacultyName());
									}
								}else{
									// When the stored faculty name is null, it is replaced by this
									// row's faculty name alone, and the alternate faculty is not
									// added.
									facultyRecord.setFacultyName(courseList.getFacultyName());
								}
							}else {
								WSStudentCourseEnrollmentPdfReport facultyRecord = new WSStudentCourseEnrollmentPdfReport();
								facultyRecord.setCourseCode(courseList.getCourseCode());
								facultyRecord.setCourseName(courseList.getCourseName());
								facultyRecord.setCourseType(courseList.getCourseType());
								facultyRecord.setCourseCredits(courseList.getCourseCredits());
								facultyRecord.setComponentType(courseList.getComponentType());
								facultyRecord.setTerminology(enrollRecord.getTerminologyEnum().getCodeName());
								if(courseList.getAlternateFaculty()!=null) {
									facultyRecord.setFacultyName(courseList.getFacultyName()+", "+courseList.getAlternateFaculty());
								}else{
									facultyRecord.setFacultyName(courseList.getFacultyName());
								}
								facultyRecord.setCourseVariantCode(courseList.getCourseVariantCode());
								mapModel.put(courseList.getCvId(), facultyRecord);
								subModel.setCvMapList(mapModel);
							}
						}
					}
				}
				List<File> files = new ArrayList<File>();
				for (Map.Entry<Long, WSStudentCourseEnrollmentPdfReport>  entry : admissionMap.entrySet()) {
					WSStudentCourseEnrollmentPdfReport reportModel = entry.getValue();
					// Only admissions with at least one matching course row get a PDF. The rest
					// are listed in the log file instead.
					if(recordAdmissionIds.contains(reportModel.getAdmissionId())) {
						List<WSStudentCourseEnrollmentPdfReport> subList = new ArrayList<WSStudentCourseEnrollmentPdfReport>();
						for (Map.Entry<Long, WSStudentCourseEnrollmentPdfReport>  cvEntry : reportModel.getCvMapList().entrySet()) {
							WSStudentCourseEnrollmentPdfReport subModel = cvEntry.getValue();
							subList.add(subModel);
						}
						/*
						 * add format for component type
						 */
						if(orderFlag!=null && orderFlag) {
							// This sorts descending on component type plus the lower-cased course
							// name, so "Tutorial..." comes before "Lecture...". A null course name
							// throws. A null component type would sort as the text "null", which
							// is why nulls were defaulted to "Lecture" above.
							Comparator<WSStudentCourseEnrollmentPdfReport> comn = new Comparator<WSStudentCourseEnrollmentPdfReport>() {
								public int compare(WSStudentCourseEnrollmentPdfReport e1, WSStudentCourseEnrollmentPdfReport e2) {
									String s1=e1.getComponentType() + "" + e1.getCourseName().toLowerCase();
									String s2=e2.getComponentType()+ "" +e2.getCourseName().toLowerCase();
									return s2.compareTo(s1);
								}
							};
							Collections.sort(subList,comn);
						}
			
						
						reportModel.setReportList(subList);	
						Map<String, Object> reportParams = new HashMap<>();
						// Each PDF is rendered with an empty report params map, which replaces the
						// caller's map on exportDocumentData. That is why orderFlag and admParams
						// are read at the top, before this loop runs.
						exportDocumentData.setReportParams(reportParams);
						List<SubReport> listForCommonReport = new ArrayList<SubReport>();
						SubReport subReport=new SubReport();
						List<Object> temp= new ArrayList<Object>();
						temp.add(reportModel);
						subReport.setReportList(temp);
						listForCommonReport.add(subReport);	
						
						// File.createTempFile needs a prefix of at least three characters and adds
						// random characters to it. Zip entry names are therefore the admission
						// code, an underscore, the student name and that suffix.
						String fileName = reportModel.getAdmissionCode()+"_"+reportModel.getStudentName();
						byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,listForCommonReport);
						File tempFile = File.createTempFile(fileName, ".pdf");
						try (FileOutputStream output = new FileOutputStream(tempFile)) {
							output.write(pdfFile);
						} catch (Exception exception) {
							// Any failure writing a temp file surfaces only as
							// AcademiaApplicationException.
							throw new AcademiaApplicationException();
						}
						files.add(tempFile);
					}
				}
					
					// The log file is always created and written. It is added to the zip only when
					// some requested student got no PDF.
					String fileName=	"LOGFILE";
				    File tempFile = File.createTempFile(fileName, ".txt");
					try (FileOutputStream output = new FileOutputStream(tempFile)) {
						StringBuffer missedText= new StringBuffer();
						Boolean check=true;
						for (NameValueModel model : nameValueModel) {
							if(!recordAdmissionIds.contains(model.getId())) {
								missedText.append("Student "+model.getValue()+" is currently not enrolled in any of the course(s).\n");
								check=false;
								}
						}
						if(!check) {
							files.add(tempFile);
						}
						// getBytes with no charset encodes with the platform default charset.
						byte[] pdfFile = missedText.toString().getBytes();
						output.write(pdfFile);
					} catch (Exception exception) {
						throw new AcademiaApplicationException();
					}
			
					String fileNameZip = null;
					// This is an 8 KB copy buffer. The zip stream is flushed whenever more than
					// 4096 bytes have been written since the last flush.
					byte[] bytes = new byte[1024 * 8];
					Response.ResponseBuilder responseBuilder = null;
					
					try (ByteArrayOutputStream outPutByteStream = new ByteArrayOutputStream();
							ZipOutputStream out = new ZipOutputStream(outPutByteStream);) {
						for (File file : files) {
							try (FileInputStream in = new FileInputStream(file.getPath());) {
								fileNameZip = file.getName();
								ZipEntry zipEntry = new ZipEntry(fileNameZip);
								out.putNextEntry(zipEntry);
								int length = 0;
								int bytesWritten = 0;
								while ((length = in.read(bytes)) != -1) {
									out.write(bytes, 0, length);
									bytesWritten += length;
									if (bytesWritten > 4096) {
										bytesWritten = 0;
										out.flush();
									}
								}
								// delete a file
								Path path = Paths.get(file.getPath());
								cleanUp(path);
							} catch (Exception exception) {
								throw new AcademiaApplicationException();
							}
						}					
						// The whole zip is held in memory and returned as the response entity.
						responseBuilder = Response.ok(new ByteArrayInputStream(outPutByteStream.toByteArray()));
						} catch (Exception exception) {
							throw new AcademiaApplicationException();
						}
					StringBuffer sb = new StringBuffer();
					// Spaces in the timestamp become underscores and slashes become hyphens,
					// because a slash cannot appear in a download file name.
					sb.append("attachment; filename=").append("CourseEnrollmentZip").append("_")
		   		     .append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-"))
		             .append(".zip");  				 
					String filename = sb.toString();
					responseBuilder.header("Content-Disposition", filename);
		 return responseBuilder.build();
	}

	private List<WSStudentCourseEnrollmentPdfReport> getStudentCourseEnrollmentReport(List<Long> admissionIds, Long academyLocationId, Boolean orderFlag) {
		return studentCourseEnrollmentDAO.getStudentCourseEnrollmentPdfReport(admissionIds, academyLocationId, orderFlag);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TCCourseStudentModel> findTotalTransferCreditStudentWise(List<Long> academyLocationIdList,
			Long programId,
			Long batchId,
			Long periodId,
			Long programGroupId,
			Long programCategoryId,
			Long admissionId,
			DataListCriteria dataListCriteria, Boolean whetherTransferCredits, Boolean whetherCourseExempted) {
		List<TCCourseStudentModel> tcModels= studentCourseEnrollmentDAO.findTotalTransferCreditStudentWise(academyLocationIdList, programId, batchId, periodId, programGroupId, 
				programCategoryId, admissionId, dataListCriteria, whetherTransferCredits, whetherCourseExempted);
		// This runs one extra DAO query per student. Admission filtering is done through the last
		// argument, the student's own id, not the admissionId parameter.
		tcModels.forEach(tcCourseStudentModel -> tcCourseStudentModel.setCourseDetails(studentCourseEnrollmentDAO.findTransferCreditCourses(academyLocationIdList, programId, batchId, periodId, programGroupId, 
				programCategoryId, null,whetherTransferCredits, whetherCourseExempted, tcCourseStudentModel.getAdmissionId())));
		return tcModels;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TCCourseStudentModel> findCourseTransferCredit(List<Long> academyLocationIdList,
			Long admissionId,
			Long courseVariantId,
			Long sectionId,
			Boolean whetherTransferCredits,
			Boolean whetherCourseExempted,
			DataListCriteria dataListCriteria) {
		return studentCourseEnrollmentDAO.findCourseTransferCredit(academyLocationIdList, admissionId, courseVariantId, sectionId, whetherTransferCredits, whetherCourseExempted, dataListCriteria);
	}

	/**
	 * Maps the enrollment's course variant to the plan and marks the plan's first event CONDUCTED.
	 * It then creates or updates one examination result for the admission, variant, event, section
	 * and period.
	 */
	private ExaminationResult saveExaminationData(EvaluationPlan evalPlan, StudentCourseEnrollment studentCourseEnrollment,
			Map<StudentCourseEnrollment, Double> gradePointData) {	
		CourseVariant courseVariant =studentCourseEnrollment.getCourseVariant();
		Section section = studentCourseEnrollment.getSection();
		List<Long> cvIds = new ArrayList<Long>(); 
		Long courseVariantId = courseVariant.getId();
		cvIds.add(courseVariantId);
		/**
		 * Auto mapping with exam plan
		 */
		evaluationTypeCourseService.mapAllCourseVariant(cvIds,evalPlan.getId(), null);
		/**
		 * Get event details of the plan
		 */
		List<Map<String,Object>> event= evaluationSequenceDetailDAO.findAllEventDetailsByPlanIds(evalPlan.getId());
		List<Long> events= new ArrayList<Long>();
		for (Map map : event) {
			events.add((Long)map.get("id"));
		}
		/**
		 * update evaluation data with status CONDUCTED
		 */
		EvaluationSequenceDetail evalSeqDetail = evaluationSequenceDetailDAO.findById(events.get(0));
		// The status is set on the shared event row, not per student.
		evalSeqDetail.setStatus(EvaluationPlanStatusEnum.CONDUCTED.toValue());
		evaluationSequenceDetailDAO.update(evalSeqDetail);
		/**
		 * Add result and check for duplicate result
		 */
		ExaminationResult result = new ExaminationResult();
		result.setAdmission(studentCourseEnrollment.getAdmission());
		result.setCourseVariant(courseVariant);
		result.setSection(section);
		result.setEvaluationSequenceDetail(evalSeqDetail);
		result.setPeriod(studentCourseEnrollment.getProgramBatchPeriodConfiguration());
		result.setWhetherShowInMarksheet(false);
		result.setCalculationDone(false);
		// With GRADE, marksObtained is stored as the grade text. Otherwise it must parse as a
		// double, or a NumberFormatException is thrown.
		if(evalSeqDetail.getMarksOrGrade().equals("GRADE")) {
			result.setFinalGrade(studentCourseEnrollment.getMarksObtained());
			if (gradePointData!=null && !gradePointData.isEmpty()) {
				// Grade points stay null when the map has no entry for this enrollment.
				result.setGradePoints(gradePointData.get(studentCourseEnrollment));
			}
		}else {
			if (studentCourseEnrollment.getMarksObtained()!=null) {
				result.setEffectiveMarks(Double.parseDouble(studentCourseEnrollment.getMarksObtained()));
				result.setFinalMarks(Double.parseDouble(studentCourseEnrollment.getMarksObtained()));
			}
		}
		result.setWhetherResultApproved(false);
		result.setWhetherExamAttended(true);
		result.setExamResultStatus("RESULT_ENTERED");
		result.setWhetherRevaluation(false);
	   /*
		* Check duplication
		*/
		ExaminationResult examinationResult = examinationResultService.findExaminationResultByFilters(result.getAdmission().getId(),result.getCourseVariant().getId(),
				result.getEvaluationSequenceDetail().getId(),result.getSection().getId(),
				result.getPeriod().getId());
		if(examinationResult!=null) {
			// Reusing the existing id makes the update overwrite the earlier result instead of
			// adding a second one.
			result.setId(examinationResult.getId());
			examinationResultService.update(result);
		}else {
			examinationResultService.create(result);
		}		
		return result;
	}

	private ExaminationResult saveExaminationDataoptimized(Long evalPlanId,
			StudentCourseEnrollment studentCourseEnrollment, Map<StudentCourseEnrollment, Double> gradePointData) {
		CourseVariant courseVariant = studentCourseEnrollment.getCourseVariant();
		Section section = studentCourseEnrollment.getSection();

		// Map the course variant to the evaluation plan in a background thread
		List<Long> cvIds = new ArrayList<>();
		cvIds.add(courseVariant.getId());
		// The method does not wait for this thread. The result below is written whether or not the
		// course variant mapping has finished.
		Thread thread = new Thread(() -> evaluationTypeCourseService.mapAllCourseVariant(cvIds, evalPlanId, null));
		thread.start();

		// Fetch evaluation sequence detail
		List<Map<String, Object>> event = evaluationSequenceDetailDAO.findAllEventDetailsByPlanIds(evalPlanId);
		if (event != null && !event.isEmpty()) {
			// Only the first event the DAO returns for the plan is used. That event is marked
			// CONDUCTED before any result exists for it.
			Long firstEventId = (Long) event.get(0).get("id");
			EvaluationSequenceDetail evalSeqDetail = evaluationSequenceDetailDAO.findById(firstEventId);
			evalSeqDetail.setStatus(EvaluationPlanStatusEnum.CONDUCTED.toValue());
			evaluationSequenceDetailDAO.update(evalSeqDetail);
			// Create or update ExaminationResult
			ExaminationResult result = new ExaminationResult();
			result.setAdmission(studentCourseEnrollment.getAdmission());
			result.setCourseVariant(courseVariant);
			result.setSection(section);
			result.setEvaluationSequenceDetail(evalSeqDetail);
			result.setPeriod(studentCourseEnrollment.getProgramBatchPeriodConfiguration());

			result.setWhetherShowInMarksheet(false);
			result.setCalculationDone(false);

			String marksOrGrade = evalSeqDetail.getMarksOrGrade();
			String obtainedMarks = studentCourseEnrollment.getMarksObtained();

			// In GRADE mode the obtained value is stored as the final grade. Grade points are
			// looked up with the enrollment itself as the key, and a missing key leaves them null.
			if ("GRADE".equals(marksOrGrade)) {
				result.setFinalGrade(obtainedMarks);
				if (gradePointData != null && !gradePointData.isEmpty()) {
					result.setGradePoints(gradePointData.get(studentCourseEnrollment));
				}
			} else {
				if (obtainedMarks != null) {
					// The obtained value must be numeric here, or parseDouble throws. For example,
					// "72.5" sets both effective and final marks to 72.5.
					double marks = Double.parseDouble(obtainedMarks);
					result.setEffectiveMarks(marks);
					result.setFinalMarks(marks);
				}
			}
			result.setWhetherResultApproved(false);
			result.setWhetherExamAttended(true);
			result.setExamResultStatus("RESULT_ENTERED");
			result.setWhetherRevaluation(false);
			// An existing result is matched on admission, course variant, event, section and
			// period ids. Each of these must be non-null on the enrollment.
			ExaminationResult existingResult = examinationResultService.findExaminationResultByFilters(
					result.getAdmission().getId(), result.getCourseVariant().getId(),
					result.getEvaluationSequenceDetail().getId(), result.getSection().getId(),
					result.getPeriod().getId());

			if (existingResult != null) {
				// Reusing the found id makes the update overwrite that row, so repeated saves keep
				// one result per key.
				result.setId(existingResult.getId());
				examinationResultService.update(result);
			} else {
				examinationResultService.create(result);
			}
			return result;
		} else {
			// Thrown when the plan has no events. The mapping thread has already been started by
			// this point.
			throw new IllegalStateException("No event details found for evalPlanId: " + evalPlanId);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findCoursesByStudentId(Long admissionId, String name, Long studentId,
			Boolean isCurrentPeriod, Long academicTermId) {
		return studentCourseEnrollmentDAO.findEnrolledCoursesOfStudent(admissionId, name,
				studentId, isCurrentPeriod, academicTermId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public StudentCourseEnrollment findUniquenessForTransferCredit(Long admissionId, Long courseId, Long periodId,
			Long sectionId) {
		return studentCourseEnrollmentDAO.findUniquenessForTransferCredit(admissionId, courseId, periodId, sectionId);
	}

	/**
	 * Only periodId is used; the admission, batch and program ids do not affect the result.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findFuturePeriodDetails(Long admissionId, Long batchId, Long programId, Long periodId) {
		return studentCourseEnrollmentDAO.findStudentPeriodDetails(periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public boolean checkWhetherAdmissionAssociatedWithCourseAtComponentLevel(List<Long> parentCourseIds,
			Long admissionId) {
		return studentCourseEnrollmentDAO.checkWhetherAdmissionAssociatedWithCourseAtComponentLevel(parentCourseIds,
				admissionId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Date enrollIntoPBSMandatoryCourses() {
		Date currentDateOfJobPickup = new Date();
		Set<ProgramBatchPeriodConfiguration> currentPeriods = new HashSet<>();
		KeyValueDetails kvd = keyValueDetailsService.findByJobCode("Student Course(Mandatory) Enrollment");
		List<ProgramBatchCourseParam> newlyCreatedParams = new ArrayList<>();
		List<ProgramBatchStudent> programBatchStudentList = new ArrayList<>();
		Set<Long> sectionsListToConsider = new HashSet<>();
		if (kvd != null) {
			Long lastRunTimeStamp = kvd.getTimeValue();
			Date lastRunDate = new Date(lastRunTimeStamp);
			if (lastRunDate != null) {
				programBatchStudentList = programBatchStudentDAO.findAllUpdatedOrInsertedAfter(lastRunDate);
				newlyCreatedParams = programBatchCourseParamDAO.findAllUpdatedOrInsertedAfter(lastRunDate);
			}
		} else {
			// On the first run there is no stored time, so every param is taken. The student list
			// stays empty, and sections and periods come from params alone.
			newlyCreatedParams = programBatchCourseParamDAO.findAllUpdatedOrInsertedAfter(null);
		}

		setUpCurrentPeriodSectionList(currentPeriods, newlyCreatedParams, programBatchStudentList,
				sectionsListToConsider);
		if (currentPeriods != null && currentPeriods.size() != 0) {
			Set<Long> periodIdChecks = new HashSet<>();
			for (ProgramBatchPeriodConfiguration currentPeriod : currentPeriods) {
				// Periods are also tracked by id, because the set is keyed on the entity objects.
				// Two instances of the same period would otherwise be enrolled twice.
				if (!periodIdChecks.contains(currentPeriod.getId())) {
					if (isNonSpecializedPeriod(currentPeriod)) {
						enrollNonSpecializedCourses(sectionsListToConsider, currentPeriod);
					} else {
						enrollSpecializedCourses(sectionsListToConsider, currentPeriod);
					}
					periodIdChecks.add(currentPeriod.getId());
				}
			}
		}
		// The timestamp advances even when no period was found, so the same window is not scanned
		// again.
		updateKeyValueDetails(currentDateOfJobPickup, kvd);
		return currentDateOfJobPickup;
	}

	/**
	 * A null specialization flag would throw on unboxing.
	 */
	private boolean isNonSpecializedPeriod(ProgramBatchPeriodConfiguration currentPeriod) {
		return !currentPeriod.getSpecializationReq();
	}

	/**
	 * Starts one pool job per section that is both in the period and in sectionsListToConsider.
	 * All jobs share one Hibernate session and one transaction. The latch makes this method wait
	 * for every job before the commit in the finally block.
	 */
	private void enrollSpecializedCourses(Set<Long> sectionsListToConsider,
			ProgramBatchPeriodConfiguration currentPeriod) {
		Set<Long> sectionIds = new HashSet<>();
		for (Section temp : currentPeriod.getSectionses()) {
			if (sectionsListToConsider.contains(temp.getId())) {
				sectionIds.add(temp.getId());
			}
		}
		if (currentPeriod.getSectionses() != null) {
			final Date entryDate = new Date();
			final Date entryDateFormatted = getDateOnly(new Date());

			ExecutorService executor = ThreadPool.getExecutor();
			// The count must equal the number of jobs submitted. The loop below applies the same
			// sectionsListToConsider filter, so it submits exactly sectionIds.size() jobs.
			CountDownLatch latch = new CountDownLatch(sectionIds.size());
			int counter = sectionIds.size();
			final Session session = sessionFactory.openSession();
			final Transaction transaction = session.beginTransaction();
			try {
				for (final Section section : currentPeriod.getSectionses()) {
					if (!sectionsListToConsider.contains(section.getId())) {
						continue;
					}
					// Jobs are numbered downward from the section count.
					Runnable newJob = new ThreadJob(counter--) {
						public void run() {
							try {
								findOutSpecializedCourses(currentPeriod, section, session, entryDate, entryDateFormatted);
							} catch (Exception e) {
								LOGGER.error(e);
							}
							// This runs after the catch, so a job whose work throws an Exception
							// still releases the latch. Without that, the await would block
							// forever.
							latch.countDown();
						}
					};
					executor.execute(newJob);
				}
				executor.shutdown(); 
				try {
					latch.await();
				} catch (InterruptedException e) {
					LOGGER.error(e);
				}
			} finally {
				session.clear();
				try {
					transaction.commit();
				} catch (RuntimeException e) {
					if (transaction.isActive()) {
						transaction.rollback();
					}
					throw e;
				} finally {
					session.close();
				}
			}
		}
	}

	/**
	 * Same shape as enrollSpecializedCourses, but it waits through awaitTermination instead of a
	 * latch. A Long.MAX_VALUE-minute timeout means it waits until every submitted job ends.
	 */
	private void enrollNonSpecializedCourses(Set<Long> sectionsListToConsider,
			ProgramBatchPeriodConfiguration currentPeriod) {
		Set<Long> sectionIds = new HashSet<>();
		currentPeriod.getSectionses().stream().forEach(temp -> {
			if (sectionsListToConsider.contains(temp.getId())) {
				sectionIds.add(temp.getId());
			}
		});
		if (currentPeriod.getSectionses() != null) {
			ExecutorService executor = ThreadPool.getExecutor();
			int counter = sectionIds.size();
			final Date entryDate = new Date();
			final Date entryDateFormatted = getDateOnly(new Date());
			final Session session = sessionFactory.openSession();
			final Transaction transaction = session.beginTransaction();
			try {
				for (final Section section : currentPeriod.getSectionses()) {
					if (!sectionsListToConsider.contains(section.getId())) {
						continue;
					}
					Runnable newJob = new ThreadJob(counter--) {
						public void run() {
							try {
								findEnrollCourses(currentPeriod, section, session, entryDate, entryDateFormatted);
							} catch (Exception e) {
								LOGGER.error(e);
							}
						}
					};
					executor.execute(newJob);
				}
				executor.shutdown();
				executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MINUTES);
			} catch (InterruptedException e) {
				LOGGER.error(e);
			} finally {
				session.clear();
				try {
					transaction.commit();
				} catch (RuntimeException e) {
					if (transaction.isActive()) {
						transaction.rollback();
					}
					throw e;
				} finally {
					session.close();
				}
			}
		}
	}

	private void updateKeyValueDetails(Date currentDateOfJobPickup, KeyValueDetails kvd) {
		if (kvd != null) {
			kvd.setTimeValue(currentDateOfJobPickup.getTime());
			keyValueDetailsService.update(kvd);
		} else {
			kvd = new KeyValueDetails();
			// This code must match the lookup string in enrollIntoPBSMandatoryCourses. Otherwise
			// every run is treated as the first run and rescans all params.
			kvd.setCode("Student Course(Mandatory) Enrollment");
			kvd.setTimeValue(currentDateOfJobPickup.getTime());
			keyValueDetailsService.create(kvd);
		}
	}

	/**
	 * Every changed student and param must have a section, since its id is read without a null
	 * check.
	 */
	private void setUpCurrentPeriodSectionList(Set<ProgramBatchPeriodConfiguration> currentPeriods,
			List<ProgramBatchCourseParam> newlyCreatedParams, List<ProgramBatchStudent> programBatchStudentList,
			Set<Long> sectionsListToConsider) {
		programBatchStudentList.stream().forEach(pbs -> {
			sectionsListToConsider.add(pbs.getSection().getId());
			currentPeriods.add(pbs.getProgramBatchPeriodConfiguration());
		});
		if (newlyCreatedParams != null) {
			newlyCreatedParams.stream().forEach(param -> {
				sectionsListToConsider.add(param.getSection().getId());
				currentPeriods.add(param.getProgramBatchPeriodConfiguration());
			});
		}
	}

	/**
	 * Enrolls each student of the section, after finance holds are removed, into each mandatory
	 * course variant they lack. Each pair is tried on its own, so one failed enroll does not stop
	 * the rest.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void findEnrollCourses(ProgramBatchPeriodConfiguration period, Section section, Session session,
			Date entryDate, Date entryDateFormatted) {
		Map<Long, Admission> studentMap = new HashMap<>();
		Map<Long, CourseVariant> courseMap = new HashMap<>();
		Map<String, String> enrollmentMap = new HashMap<>();
		getSectionStudentMap(section, studentMap);
		getmandatoryCourseParam(section, courseMap);
		alreadyEnrolledStudents(section, enrollmentMap);
		
		for (Long studentId : studentMap.keySet()) {
			for (Long courseId : courseMap.keySet()) {
				try {
					// The key is admissionId-courseVariantId, for example 12-40. It must be built
					// the same way as in alreadyEnrolledStudents.
					if (enrollmentMap.get(studentId + "-" + courseId) == null) {
						enroll(studentMap.get(studentId), courseMap.get(courseId), section, period,
								entryDate, session, entryDateFormatted);
					}
				} catch (Exception e) {
					LOGGER.error(e);
				}
			}
		}

	}

	private void alreadyEnrolledStudents(Section section, Map<String, String> enrollmentMap) {
		List<StudentCourseEnrollment> enrollments = programBatchCourseParamameterService.findAllBySection(section.getId());
		for (StudentCourseEnrollment enrollment : enrollments) {
			enrollmentMap.put(enrollment.getAdmission().getId() + "-" + enrollment.getCourseVariant().getId(), "");
		}
	}

	private void getmandatoryCourseParam(Section section, Map<Long, CourseVariant> courseMap) {
		List<ProgramBatchCourseParam> params = programBatchCourseParamameterService.findCoursesForEnrollment(section.getId(),
				null, true, true);
		for (ProgramBatchCourseParam param : params) {
			courseMap.put(param.getCourseVariant().getId(), param.getCourseVariant());
		}
	}

	private List<ProgramBatchStudent> getSectionStudentMap(Section section,
			Map<Long, Admission> studentMap) {
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentService.findRecordsForEnrollment(section.getId());
		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {
			studentMap.put(programBatchStudent.getAdmission().getId(), programBatchStudent.getAdmission());
		}
		// Students under a finance hold are dropped from the map, so they are never enrolled. The
		// returned list still contains them.
		List<Long> financeHoldAdmissionIds = studentFinanceHoldService
				.checkStudentCourseEnrollmentByFinanceHold(studentMap.keySet());
		studentMap.keySet().removeAll(financeHoldAdmissionIds);
		return programBatchStudents;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getEnrollmentAfterDate(Date jobDate) {
		return studentCourseEnrollmentDAO.getEnrollmentAfterDate(jobDate);
	}

	/**
	 * A null whetherRetainData is treated like true. Records are then only updated, and attendance
	 * and homework data are kept.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deEnrollFromCurrentSection(List<Long> admissionIds, Long sectionId,
			Boolean whetherRetainData) {
		List<StudentCourseEnrollment> currentEnrollments = studentCourseEnrollmentDAO.getCurrentStudentEnrollments(admissionIds,
				sectionId, true);
		List<ProgramBatchCourseDetail> pbcdRecords = programBatchCourseDetailsDAO.getCurrentSectionVariantDetails(admissionIds,
				sectionId, true);
		if (whetherRetainData != null && !whetherRetainData) {
			updateEnrollRecords(currentEnrollments, pbcdRecords, false, false);
			Map<Long, Set<Long>> map = new HashMap<>();
			for (StudentCourseEnrollment enrollment : currentEnrollments) {
				if (!map.containsKey(enrollment.getAdmission().getId())) {
					Set<Long> courseVariantIds = new HashSet<>();
					courseVariantIds.add(enrollment.getCourseVariant().getId());
					map.put(enrollment.getAdmission().getId(), courseVariantIds);
				} else {
					map.get(enrollment.getAdmission().getId()).add(enrollment.getCourseVariant().getId());
				}
			}
			List<Long> studentAttendances = studentProgramAttendanceDetailDAO.getStudentSectionAttendance(admissionIds,
					sectionId);
			if (studentAttendances != null && !studentAttendances.isEmpty()) {
				// Parent attendance ids are looked up through the detail ids. This must happen
				// before those details are deleted.
				List<Long> sectionAttendance = studentProgramAttendanceDetailDAO
						.getAttendanceByDetailId(studentAttendances);
				studentProgramAttendanceDetailDAO.deleteAll(studentAttendances);
				Set<Long> attendanceIds = new HashSet<>();
				if (sectionAttendance != null && !sectionAttendance.isEmpty()) {
					attendanceIds.addAll(sectionAttendance);
					studentProgramAttendanceService.deleteSelectedAttendance(attendanceIds);
				}
			}
			Set<Long> adIds = null;
			// Each admission is de-enrolled only from the course variants it held in this section.
			// The same attendanceIds set passed to deEnrollStudentOfCourseAttendance is then given
			// to deleteSelectedAttendance, so anything the first call adds is deleted.
			for (Map.Entry<Long, Set<Long>> maps : map.entrySet()) {
				if (maps.getKey() != null && !maps.getValue().isEmpty()) {
					Set<Long> attendanceIds = new HashSet<>();
					adIds = new HashSet<>();
					adIds.add(maps.getKey());
					studentCourseAttendanceService.deEnrollStudentOfCourseAttendance(adIds, maps.getValue(), attendanceIds);
					courseHomeWorkAssignmentService.deEnrollemntOfStudentInHomeWorkAssignment(adIds, maps.getValue());
					studentCourseAttendanceService.deleteSelectedAttendance(attendanceIds);
				}
			}
		} else {
			updateEnrollRecords(currentEnrollments, pbcdRecords, true, false);
		}
	}

    /**
     * Applies one of three actions to both lists. deenroll wins over update, and if neither flag
     * is set every record is deleted. Enrollments are handled before their
     * ProgramBatchCourseDetail rows.
     */
    private void updateEnrollRecords(List<StudentCourseEnrollment> currentEnrollments,
                                     List<ProgramBatchCourseDetail> pbcdRecords,
                                     boolean deenroll,
                                     boolean update) {
        // An AcademiaApplicationException is logged and not rethrown, so the caller sees no
        // failure. Records handled before the failing one keep their changes.
        try {
            // Update StudentCourseEnrollment records
            for (StudentCourseEnrollment enrollment : currentEnrollments) {
                if (deenroll) {
                    // De-enrolment stamps the exit date with the current time, while update clears
                    // it so the enrollment is current again.
                    enrollment.setExitDate(new Date());
                    studentCourseEnrollmentDAO.update(enrollment);
                } else if (update) {
                    enrollment.setExitDate(null);
                    studentCourseEnrollmentDAO.update(enrollment);
                } else {
                    studentCourseEnrollmentDAO.delete(enrollment);
                }
            }

            // Update ProgramBatchCourseDetail records
            for (ProgramBatchCourseDetail programBatchCourseDetail : pbcdRecords) {
                if (deenroll) {
                    // Both flags are always set together, so de-enrolled and enrolled never hold
                    // the same value after this method.
                    programBatchCourseDetail.setWhetherDeEnrolled(true);
                    programBatchCourseDetail.setWhetherEnrolled(false);
                    programBatchCourseDetail.setDeEnrollReason("Section Transfer"); // Set deenroll reason here
                    programBatchCourseDetailsDAO.update(programBatchCourseDetail);
                } else if (update) {
                    programBatchCourseDetail.setWhetherDeEnrolled(false);
                    programBatchCourseDetail.setWhetherEnrolled(true);
                    // Re-enrolling also marks the requirement as received. De-enrolment leaves
                    // that flag as it was.
                    programBatchCourseDetail.setWhetherRequirementReceived(true);
                    programBatchCourseDetailsDAO.update(programBatchCourseDetail);
                } else {
                    programBatchCourseDetailsDAO.delete(programBatchCourseDetail);
                }
            }
        } catch (AcademiaApplicationException e) {
            LOGGER.error(e);
        }
    }

    /**
     * Builds the spreadsheet for the enrollment export. Rows are grouped by batch and then by
     * batch-period-admission, and each group's last row carries the course count and credit total.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateStudentCourseEnrollmentReports(ExportDocumentData exportDocumentData) {
        Map<String, Object> formDataParams = exportDocumentData.getReportParams();
        // Turns the title into a file-style name. For example "A/B 1.0" becomes "A-B_1.0" and then
        // "A_B_1_0", because the later regex also replaces the '-' that the first step inserted.
        exportDocumentData.setReportTitle(
                exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
        // An empty string counts as absent. A present value must already be an Integer, or the
        // cast throws ClassCastException.
        Integer programGroupId = formDataParams.get("PROGRAM_GROUP_ID") != null
                && !formDataParams.get("PROGRAM_GROUP_ID").toString().isEmpty()
                ? (Integer) formDataParams.get("PROGRAM_GROUP_ID")
                : null;
        Integer intakeYearId = formDataParams.get("INTAKE_YEAR_ID") != null
                && !formDataParams.get("INTAKE_YEAR_ID").toString().isEmpty()
                ? (Integer) formDataParams.get("INTAKE_YEAR_ID")
                : null;
        Integer academicTermId = formDataParams.get("ACADEMIC_TERM_ID") != null
                && !formDataParams.get("ACADEMIC_TERM_ID").toString().isEmpty()
                ? (Integer) formDataParams.get("ACADEMIC_TERM_ID")
                : null;
        // Id lists arrive as one delimited String. A blank value becomes null here and stays an
        // empty list below.
        String programIds = (String) (formDataParams.get("PROGRAM_IDS") != null
                && !formDataParams.get("PROGRAM_IDS").toString().isEmpty() ? formDataParams.get("PROGRAM_IDS")
                : null);
        String batchIds = (String) (formDataParams.get("BATCH_IDS") != null
                && !formDataParams.get("BATCH_IDS").toString().isEmpty() ? formDataParams.get("BATCH_IDS")
                : null);
        String periodIds = (String) (formDataParams.get("PERIOD_IDS") != null
                && !formDataParams.get("PERIOD_IDS").toString().isEmpty() ? formDataParams.get("PERIOD_IDS")
                : null);
        Integer admissionId = formDataParams.get("ADMISSION_ID") != null
                && !formDataParams.get("ADMISSION_ID").toString().isEmpty()
                ? (Integer) formDataParams.get("ADMISSION_ID")
                : null;
        // The key spelling must match what the form sends. Unlike the keys above, an empty string
        // is not mapped to null here and is caught by the blank check further down.
        String academyLocationIds = (String) (formDataParams.get("ACADMEMY_LOCATION_IDS") != null
                ? formDataParams.get("ACADMEMY_LOCATION_IDS")
                : null);
        // May be null, and is passed to the DAO unchanged.
        Boolean activeStatus = (Boolean) (formDataParams.get("ACTIVE_STATUS"));

        // A missing filter is sent to the DAO as an empty list, never as null. The lists from
        // Arrays.asList are fixed-size.
        List<Long> academyLocationIdList = new ArrayList<Long>();
        List<Long> programIdList = new ArrayList<Long>();
        List<Long> batchIdList = new ArrayList<Long>();
        List<Long> periodIdList = new ArrayList<Long>();
        if (programIds != null && !programIds.equalsIgnoreCase("")) {
            programIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(programIds));
        }
        if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
            batchIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(batchIds));
        }
        if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
            periodIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(periodIds));
        }
        if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
            academyLocationIdList = Arrays.asList(DAOUtil.toLongArrayWithOutSpace(academyLocationIds));
        }

        List<StudentCourseEnrollmentReportModel> studentCourseEnrollmentReportModels = studentCourseEnrollmentDAO
                .generateStudentCourseEnrollmentReportList(academyLocationIdList, programIdList, batchIdList,
                        periodIdList,
                        programGroupId != null ? programGroupId.longValue() : null,
                        intakeYearId != null ? intakeYearId.longValue() : null,
                        academicTermId != null ? academicTermId.longValue() : null,
                        admissionId != null ? admissionId.longValue() : null, activeStatus);
        // Parent-course rows are collapsed before counting, so a parent with several child rows
        // counts as one course.
        List<StudentCourseEnrollmentReportModel> courselist = getListOfCoursesOfEnrollment(
                studentCourseEnrollmentReportModels);
        Map<String, StudentCourseEnrollmentReportModel> mapOfProgram = new LinkedHashMap<>();
        Long counter = 1l;
        // Running totals per batch-period-admission key, relying on the DAO's row order. Each row
        // takes the previous row's totals plus its own, and the map keeps the newest row. For
        // example, courses worth 3, 4 and 2 credits leave the last row with 3 courses and 9.0
        // credits.
        for (StudentCourseEnrollmentReportModel SCEnrollmentModel : courselist) {
            if (!mapOfProgram
                    .containsKey(SCEnrollmentModel.getBatchId() + "-" + SCEnrollmentModel.getPeriodId() + "-"
                            + SCEnrollmentModel.getAdmissionCode())) {
                counter = 1l;
                SCEnrollmentModel.setTotalEnrollmentCourses(counter);
                // getCourseCredits() must be non-null, and its toString() must parse as a double.
                SCEnrollmentModel.setTotalEnrollmentCourseCredits(
                        Double.parseDouble(SCEnrollmentModel.getCourseCredits().toString()));
                mapOfProgram.put(
                        SCEnrollmentModel.getBatchId() + "-" + SCEnrollmentModel.getPeriodId() + "-"
                                + SCEnrollmentModel.getAdmissionCode(),
                        SCEnrollmentModel);
            } else {
                StudentCourseEnrollmentReportModel mod1 = mapOfProgram.get(SCEnrollmentModel.getBatchId() + "-"
                        + SCEnrollmentModel.getPeriodId() + "-" + SCEnrollmentModel.getAdmissionCode());
                SCEnrollmentModel.setTotalEnrollmentCourses(mod1.getTotalEnrollmentCourses() + 1L);
                SCEnrollmentModel.setTotalEnrollmentCourseCredits(mod1.getTotalEnrollmentCourseCredits()
                        + Double.parseDouble(SCEnrollmentModel.getCourseCredits().toString()));
                mapOfProgram.put(
                        SCEnrollmentModel.getBatchId() + "-" + SCEnrollmentModel.getPeriodId() + "-"
                                + SCEnrollmentModel.getAdmissionCode(),
                        SCEnrollmentModel);
            }
        }

        // Keyed by batch id in first-seen order. Each value holds one submodel per
        // batch-period-admission group.
        Map<Long, Object> m1 = new LinkedHashMap<>();
        Integer sNo = 1;
        for (Map.Entry<String, StudentCourseEnrollmentReportModel> entry : mapOfProgram.entrySet()) {

            StudentCourseEnrollmentReportModel studentCourseEnrollmentReportModel = entry.getValue();
            if (!(m1.containsKey(studentCourseEnrollmentReportModel.getBatchId()))) {
                sNo = 1;
                StudentCourseEnrollmentExportReport studentCourseEnrollmentExportReport = new StudentCourseEnrollmentExportReport();
                studentCourseEnrollmentExportReport.setProgramName(studentCourseEnrollmentReportModel.getProgramName());
                if (studentCourseEnrollmentReportModel.getBatchPrintName() != null) {
                    studentCourseEnrollmentExportReport
                            .setBatchName(studentCourseEnrollmentReportModel.getBatchPrintName());
                    studentCourseEnrollmentExportReport
                            .setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                } else {
                    studentCourseEnrollmentExportReport.setBatchName(studentCourseEnrollmentReportModel.getBatchName());
                    studentCourseEnrollmentExportReport.setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                }
                StudentCourseEnrollmentExportReport submodel = new StudentCourseEnrollmentExportReport();
                List<StudentCourseEnrollmentExportReport> list = new ArrayList<StudentCourseEnrollmentExportReport>();
                submodel.setPeriodName(studentCourseEnrollmentReportModel.getPeriodName());
                submodel.setAdmissionCode(studentCourseEnrollmentReportModel.getAdmissionCode());
                submodel.setStudentCode(studentCourseEnrollmentReportModel.getStudentCode());
                submodel.setStudentName(studentCourseEnrollmentReportModel.getStudentName());
                submodel.setFirstName(studentCourseEnrollmentReportModel.getFirstName());
                submodel.setLastName(studentCourseEnrollmentReportModel.getLastName());
                submodel.setMiddleName(studentCourseEnrollmentReportModel.getMiddleName());
                submodel.setGender(studentCourseEnrollmentReportModel.getGender());
                // This serial number is overwritten in the numbering pass further down.
                submodel.setSerialNo(sNo);
                submodel.setProgramName(studentCourseEnrollmentReportModel.getProgramName());
                // The print name is preferred when present. The batch id is the same in both
                // branches.
                if (studentCourseEnrollmentReportModel.getBatchPrintName() != null) {
                    submodel.setBatchName(studentCourseEnrollmentReportModel.getBatchPrintName());
                    submodel.setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                } else {
                    submodel.setBatchName(studentCourseEnrollmentReportModel.getBatchName());
                    submodel.setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                }
                submodel.setMinCourses(studentCourseEnrollmentReportModel.getMinCourses());
                submodel.setMaxCourses(studentCourseEnrollmentReportModel.getMaxCourses());
                submodel.setMinCredits(studentCourseEnrollmentReportModel.getMinCredits());
                submodel.setMaxCredit(studentCourseEnrollmentReportModel.getMaxCredit());
                submodel.setTotalEnrollmentCourses(studentCourseEnrollmentReportModel.getTotalEnrollmentCourses());
                submodel.setTotalEnrollmentCourseCredits(
                        studentCourseEnrollmentReportModel.getTotalEnrollmentCourseCredits());
                // Colour is driven by the program-period sequence.
                submodel.setColorCount(studentCourseEnrollmentReportModel.getProgramPeriodSeq());
                list.add(submodel);
                studentCourseEnrollmentExportReport.setSubModel(list);
                m1.put(studentCourseEnrollmentReportModel.getBatchId(), studentCourseEnrollmentExportReport);
            } else {
                StudentCourseEnrollmentExportReport studentCourseEnrollmentExportReport2 = (StudentCourseEnrollmentExportReport) m1
                        .get(studentCourseEnrollmentReportModel.getBatchId());
                StudentCourseEnrollmentExportReport submodel = new StudentCourseEnrollmentExportReport();
                submodel.setPeriodName(studentCourseEnrollmentReportModel.getPeriodName());
                submodel.setAdmissionCode(studentCourseEnrollmentReportModel.getAdmissionCode());
                submodel.setStudentCode(studentCourseEnrollmentReportModel.getStudentCode());
                submodel.setStudentName(studentCourseEnrollmentReportModel.getStudentName());
                submodel.setFirstName(studentCourseEnrollmentReportModel.getFirstName());
                submodel.setLastName(studentCourseEnrollmentReportModel.getLastName());
                submodel.setMiddleName(studentCourseEnrollmentReportModel.getMiddleName());
                submodel.setGender(studentCourseEnrollmentReportModel.getGender());
                submodel.setProgramName(studentCourseEnrollmentReportModel.getProgramName());
                if (studentCourseEnrollmentReportModel.getBatchPrintName() != null) {
                    submodel.setBatchName(studentCourseEnrollmentReportModel.getBatchPrintName());
                    submodel.setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                } else {
                    submodel.setBatchName(studentCourseEnrollmentReportModel.getBatchName());
                    submodel.setBatchId(studentCourseEnrollmentReportModel.getBatchId());
                }
                submodel.setMinCourses(studentCourseEnrollmentReportModel.getMinCourses());
                submodel.setMaxCourses(studentCourseEnrollmentReportModel.getMaxCourses());
                submodel.setMinCredits(studentCourseEnrollmentReportModel.getMinCredits());
                submodel.setMaxCredit(studentCourseEnrollmentReportModel.getMaxCredit());
                submodel.setTotalEnrollmentCourses(studentCourseEnrollmentReportModel.getTotalEnrollmentCourses());
                submodel.setTotalEnrollmentCourseCredits(
                        studentCourseEnrollmentReportModel.getTotalEnrollmentCourseCredits());
                submodel.setColorCount(studentCourseEnrollmentReportModel.getProgramPeriodSeq());
                // Appends to the same list object already stored for this batch, so the put below
                // only rewrites the same entry.
                List<StudentCourseEnrollmentExportReport> list = studentCourseEnrollmentExportReport2.getSubModel();
                list.add(submodel);
                studentCourseEnrollmentExportReport2.setSubModel(list);
                m1.put(studentCourseEnrollmentReportModel.getBatchId(), studentCourseEnrollmentExportReport2);
            }

        }

        List<StudentCourseEnrollmentExportReport> temp = new ArrayList<>();
        // Numbers students within each batch. Every distinct admission code gets the next number,
        // and repeat rows for that code, such as other periods, reuse it. For example, admission
        // codes X, Y, X give 1, 2, 1.
        for (Map.Entry<Long, Object> entry : m1.entrySet()) {
            sNo = 1;
            Map<String, Integer> map = new LinkedHashMap<>();
            StudentCourseEnrollmentExportReport reportModel = (StudentCourseEnrollmentExportReport) entry.getValue();
            for (StudentCourseEnrollmentExportReport studentCourseEnrollmentExportReport : reportModel.getSubModel()) {
                if (!(map.containsKey(studentCourseEnrollmentExportReport.getAdmissionCode()))) {
                    map.put(studentCourseEnrollmentExportReport.getAdmissionCode(), sNo);
                    studentCourseEnrollmentExportReport.setSerialNo(sNo);
                    sNo++;
                } else {
                    studentCourseEnrollmentExportReport.setSerialNo(map.get(studentCourseEnrollmentExportReport.getAdmissionCode()));
                }
            }
            temp.add((StudentCourseEnrollmentExportReport) entry.getValue());
        }

        List<SubReport> listForCommonReport = new ArrayList<SubReport>();
        SubReport subReport = new SubReport();
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);

        // Only the flat list temp is passed to the template service.
        return this.reportTemplateService.generateXcelReport(exportDocumentData, temp, null);
    }

    /**
     * Keeps rows without a parent course unchanged. For rows with a parent, only the first per
     * batch-admission-period-parent is kept, and its credits are replaced by the parent's credits.
     * Input order is preserved.
     */
    public List<StudentCourseEnrollmentReportModel> getListOfCoursesOfEnrollment(
            List<StudentCourseEnrollmentReportModel> studentCourseEnrollmentReportModels) {
        List<StudentCourseEnrollmentReportModel> list = new ArrayList<>();
        Map<String, StudentCourseEnrollmentReportModel> map = new LinkedHashMap<>();
        for (StudentCourseEnrollmentReportModel studentCourseEnrollmentReportModel : studentCourseEnrollmentReportModels) {
            if (studentCourseEnrollmentReportModel.getParentCourseId() != null) {
                // Later rows with the same key are dropped, so their own credits never reach the
                // totals.
                if (!map.containsKey(studentCourseEnrollmentReportModel.getBatchId() + "-" + studentCourseEnrollmentReportModel.getAdmissionCode() + "-" + studentCourseEnrollmentReportModel.getPeriodId() + "-" + studentCourseEnrollmentReportModel.getParentCourseId())) {
                    studentCourseEnrollmentReportModel.setCourseCredits(studentCourseEnrollmentReportModel.getParentcourseCredits());
                    list.add(studentCourseEnrollmentReportModel);
                    map.put(studentCourseEnrollmentReportModel.getBatchId() + "-" + studentCourseEnrollmentReportModel.getAdmissionCode() + "-" + studentCourseEnrollmentReportModel.getPeriodId() + "-" + studentCourseEnrollmentReportModel.getParentCourseId(), studentCourseEnrollmentReportModel);
                }
            } else {
                list.add(studentCourseEnrollmentReportModel);
            }

        }

        return list;
    }

    /**
     * Read-only lookup that also attaches period enrollment statuses to the returned rows.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<StudentCourseEnrollmentReportModel> getStudentCourseEnrollmentReportList(
            List<Long> academyLocationIdList,
            List<Long> programIdList,
            List<Long> batchIdList,
            List<Long> periodIdList,
            Long programGroupId,
            Long intakeYearid,
            Long academicTermId,
            DataListCriteria dataListCriteria,
            Long admissionId,
            Boolean activeStatus,
            String status) {

        // A null or empty status reaches the DAO as a null enumeration value. Any other text goes
        // through fromCodeName.
        PromotionEnrollmentStatus enrollmentStatus = null;
        if (status != null && !status.isEmpty()) {
            enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
        }
        List<StudentCourseEnrollmentReportModel> enrollmentModelList = studentCourseEnrollmentDAO
                .getStudentCourseEnrollmentReportList(academyLocationIdList, programIdList, batchIdList,
                        periodIdList, programGroupId, intakeYearid, academicTermId, dataListCriteria, admissionId,
                        activeStatus, enrollmentStatus);

        // The empty result is immutable, so callers must not add to it.
        if (enrollmentModelList == null || enrollmentModelList.isEmpty()) {
            return Collections.emptyList();
        }

        // The set removes duplicate student ids before the two status queries.
        Set<Long> lstOfStudentId = enrollmentModelList.parallelStream().map(StudentCourseEnrollmentReportModel::getStudentId).collect(Collectors.toSet());

        List<Map> studentPeriodEnrollmentStatus = studentCourseEnrollmentDAO.findStudentPeriodEnrollmentStatus(lstOfStudentId);
        List<Map> studentPeriodEnrollmentStatusPBS = studentCourseEnrollmentDAO.findStudentPeriodEnrollmentStatusPBS(lstOfStudentId);

        // With no PBS statuses the rows are returned without processing, and the general statuses
        // are not applied at all.
        if (studentPeriodEnrollmentStatusPBS == null || studentPeriodEnrollmentStatusPBS.isEmpty()) {
            return enrollmentModelList;
        }

        // periodId and admissionId must be Long in these maps, or the casts throw.
        Set<String> pbsPeriodAdmissionIds = studentPeriodEnrollmentStatusPBS.stream()
                .map(mapmodel -> periodAdmissionKey((Long) mapmodel.get("periodId"), (Long) mapmodel.get("admissionId")))
                .collect(Collectors.toSet());

        // Add the general period statuses whose period/admission pair has no PBS entry
        if (studentPeriodEnrollmentStatus != null && !studentPeriodEnrollmentStatus.isEmpty()) {
            // The general statuses are appended to the PBS list itself, so that list must be
            // modifiable. A PBS entry always takes priority for the same period and admission.
            studentPeriodEnrollmentStatus.stream()
                    .filter(a -> !pbsPeriodAdmissionIds.contains(periodAdmissionKey((Long) a.get("periodId"), (Long) a.get("admissionId"))))
                    .forEach(studentPeriodEnrollmentStatusPBS::add);
        }

        Map<String, Map<String, String>> uniqueEntries = new LinkedHashMap<>();
        for (Map<String, String> map : studentPeriodEnrollmentStatusPBS) {
            // The key is built with String.valueOf, so a null id becomes "null" instead of
            // throwing.
            String key = String.valueOf(map.get("periodId")) + "_" + String.valueOf(map.get("admissionId"));

            // The first entry per period and admission wins. Because PBS entries come before the
            // appended general ones, PBS stays in front here as well.
            if (!uniqueEntries.containsKey(key)) {
                uniqueEntries.put(key, map);
            }
        }

        List<Map> studentPeriodEnrollmentStatusPBSUnique = new ArrayList<>(uniqueEntries.values());

        // The list handed to processEnrollmentModelList is the same list object returned below.
        processEnrollmentModelList(enrollmentModelList, studentPeriodEnrollmentStatusPBSUnique, status);

        return enrollmentModelList;
    }

    private void processEnrollmentModelList(List<StudentCourseEnrollmentReportModel> modelList, List<Map> studentPeriodEnrollmentStatusPBSUnique, String status) {
        //Student period enrollment status
        if (!studentPeriodEnrollmentStatusPBSUnique.isEmpty()) {
            // Collectors.toMap throws IllegalStateException on a repeated period/admission key, so
            // the list must hold at most one row per pair. Rows missing any of the three values
            // are dropped, and periodId and admissionId must be Long values or the casts fail.
            Map<String, String> periodAdmissionStatusMap = studentPeriodEnrollmentStatusPBSUnique.stream()
                    .filter(mapModel -> mapModel != null && mapModel.get("periodId") != null && mapModel.get("admissionId") != null && mapModel.get("promotionEnrollmentStatus") != null)
                    .collect(Collectors.toMap(mapModel -> periodAdmissionKey((Long) mapModel.get("periodId"), (Long) mapModel.get("admissionId")), mapModel -> mapModel.get("promotionEnrollmentStatus").toString()));
            modelList.forEach(model -> {
                String key = periodAdmissionKey(model.getPeriodId(), model.getAdmissionId());
                // Models with no matching row keep the status they already had.
                if (periodAdmissionStatusMap.containsKey(key)) {
                    model.setStudentPeriodEnrollmentStatus(PeriodEnrollmentStatus.fromCodeValue(periodAdmissionStatusMap.get(key)));
                }
            });
        }
        // A null or empty status leaves the list unfiltered.
        if (status != null && !status.isEmpty()) {
            // Any status other than "Enrolled" (case-insensitive) keeps only models whose status
            // is "Request Received".
            String statusCheck = status.equalsIgnoreCase("Enrolled") ? "Enrolled" : "Request Received";
            modelList.removeIf(list -> !list.getStudentPeriodEnrollmentStatus().equalsIgnoreCase(statusCheck));
        }
    }

    public String periodAdmissionKey(Long periodId, Long admissionId) {
        // For example, period 12 and admission 345 give "12_345".
        return periodId + "_" + admissionId;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Set<Long> addEnrollmentRecords(List<WSNameValue> courseVariantParam, Admission admission, Section section, ProgramBatchPeriodConfiguration period) {
        List<Long> admissionIds = new ArrayList<>();
        Set<Long> sceIds = new HashSet<>();
        admissionIds.add(admission.getId());
        // Both lists are loaded once, before the loop, and are not refreshed inside it. Only
        // variants already stored before this call are skipped, not ones created earlier in the
        // same loop.
        List<StudentCourseEnrollment> currentEnrollments = studentCourseEnrollmentDAO.getCurrentStudentEnrollments(admissionIds, section.getId(), false);
        List<ProgramBatchCourseDetail> pbcdRecords = programBatchCourseDetailsDAO.getCurrentSectionVariantDetails(admissionIds, section.getId(), false);
        for (WSNameValue parameter : courseVariantParam) {
            // Only the id is set, so the variant is referenced by id rather than loaded.
            CourseVariant cv = new CourseVariant();
            cv.setId(parameter.getId());
            //StudentCourseEnrollment - Enrollment Record
            StudentCourseEnrollment studentCourseEnrollment = new StudentCourseEnrollment();
            studentCourseEnrollment.setAdmission(admission);
            studentCourseEnrollment.setCourseVariant(cv);
            studentCourseEnrollment.setSection(section);
            studentCourseEnrollment.setProgramBatchPeriodConfiguration(period);
            studentCourseEnrollment.setSectionType("ProgramBatchSection");
            studentCourseEnrollment.setWhetherOptional(parameter.getActiveStatus());
            studentCourseEnrollment.setEnrollmentDate(new Date());
            studentCourseEnrollment.setWhetherAudit(false);
            studentCourseEnrollment.setWhetherSpecialized(false);
            studentCourseEnrollment.setWhetherCourseExempted(false);
            studentCourseEnrollment.setIsCurrentSection(true);
            studentCourseEnrollment.setNoOfExamAttempt((byte) 0);

            //ProgramBatchCourseDetail - Course Enrollment Request Record
            ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
            programBatchCourseDetail.setProgramBatchPeriodConfiguration(period);
            programBatchCourseDetail.setAdmission(admission);
            programBatchCourseDetail.setSection(section);
            programBatchCourseDetail.setCourseVariant(cv);
            programBatchCourseDetail.setWhetherRequirementReceived(true);
            programBatchCourseDetail.setWhetherEnrolled(true);
            programBatchCourseDetail.setWhetherRejected(false);
            programBatchCourseDetail.setWhetherDeEnrolled(false);
            programBatchCourseDetail.setWhetherOptional(parameter.getActiveStatus());
            programBatchCourseDetail.setIsCurrentSection(true);
            // The request date is stored without a time part, unlike the enrollment date, which
            // keeps the full timestamp.
            programBatchCourseDetail.setRequestDate(getDateOnly(new Date()));
            boolean match = false;
            try {
                for (StudentCourseEnrollment sce : currentEnrollments) {
                    if (Objects.equals(sce.getCourseVariant().getId(), parameter.getId())) {
                        match = true;
                    }
                }
                if (match == false) {
                    Long enrollmentId = studentCourseEnrollmentDAO.create(studentCourseEnrollment);
                    sceIds.add(enrollmentId);
                }
                // Reset before the second check, otherwise an existing enrollment would also
                // suppress creation of the request record.
                match = false;
                for (ProgramBatchCourseDetail pbcd : pbcdRecords) {
                    if (Objects.equals(pbcd.getCourseVariant().getId(), parameter.getId())) {
                        match = true;
                    }
                }
                if (match == false) {
                    programBatchCourseDetailsDAO.create(programBatchCourseDetail);
                }
            } catch (AcademiaApplicationException e) {
                LOGGER.error(e);
            }
        }
        // Only the records loaded before the loop are passed here; the ones created above are not
        // in these lists.
        updateEnrollRecords(currentEnrollments, pbcdRecords, false, true);
        // Holds ids of newly created enrollments only. It is empty when every variant was already
        // enrolled.
        return sceIds;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateEnrolledCourseResult() {
        // This list is shared by every course group and never cleared, so each group's pass
        // re-reads and re-marks the ids gathered by earlier groups as well.
        List<Long> sceIds = new ArrayList<>();
        Map<String, List<CourseGroupEnrollmentModel>> enrollMap = new HashMap<>();
        List<CourseGroupEnrollmentModel> enrollRecords = studentCourseEnrollmentDAO.getCourseGroupCourseEnrollments();
        for (CourseGroupEnrollmentModel sce : enrollRecords) {
            String key = "";
            // Enrollments are grouped per admission and course group, falling back to the parent
            // group. For example, admission 101 in group 7 gives the key "101-7".
            if (sce.getCourseGroupId() != null) {
                key = sce.getAdmissionId() + "-" + sce.getCourseGroupId();
            } else {
                key = sce.getAdmissionId() + "-" + sce.getParentCourseGroupId();
            }
            if (enrollMap.get(key) == null) {
                List<CourseGroupEnrollmentModel> modelList = new ArrayList<>();
                modelList.add(sce);
                enrollMap.put(key, modelList);
            } else {
                List<CourseGroupEnrollmentModel> modelList = enrollMap.get(key);
                modelList.add(sce);
            }
        }
        for (Map.Entry<String, List<CourseGroupEnrollmentModel>> entry : enrollMap.entrySet()) {
            List<CourseGroupEnrollmentModel> enrollModels = entry.getValue();
            Long droolId = 0L;
            // The rule is taken from the first model only, so all models grouped under one key are
            // treated as sharing that rule.
            if (enrollModels.get(0).getDroolId() != null) {
                //rule of the course group itself
                droolId = enrollModels.get(0).getDroolId();
            } else {
                //otherwise the rule of the parent course group
                droolId = enrollModels.get(0).getParentDroolId();
            }
            DroolRules droolRule = droolRulesDAO.findById(droolId);
            //execute drool code
            for (CourseGroupEnrollmentModel enrollModel : enrollModels) {
                courseGroupValidationRule.executeRule(droolRule.getDroolCode(), enrollModel, sceIds);
            }
            // Every id collected so far is marked passed and not failed.
            if (sceIds != null && !sceIds.isEmpty()) {
                List<StudentCourseEnrollment> studentCourseEnrollments = studentCourseEnrollmentDAO.findAll(sceIds);
                for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
                    studentCourseEnrollment.setWhetherPassed(true);
                    studentCourseEnrollment.setWhetherFailed(false);
                }
                studentCourseEnrollmentDAO.updateAll(studentCourseEnrollments);
            }
        }
    }

	/**
	 * De-enrolls each requested admission from its course variant. For each record it removes the
	 * waiting-queue entry, cancels the linked bill and its credit notes, and collects the ids to
	 * delete. Deletions, the change record, attendance, homework and examination clean-up run once
	 * after the loop, in one transaction. Always returns "SUCCESS". An empty list does nothing,
	 * because admissionIds stays empty.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deEnrollCourseRegistration(List<WSStudentCourseEnrollments> deEnrollments, Boolean status ,Boolean isUnEnrollDeEnroll,String eventTrigger) {

		WSNameValue cv = null;
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> sceIds = new HashSet<>(0);
		List<Long> deEnrollmentList = new ArrayList<>(0);
		List<Long> progBatchCourseDetailList = new ArrayList<>(0);
		for (WSStudentCourseEnrollments wssce : deEnrollments) {
			admissionIds.add(wssce.getAdmissionId());
			courseVariantIds.add(wssce.getCourseVariantId());
			NameValueModel programBatchCourseDetail = programBatchCourseDetailsDAO
					.findEnrollmentForDeEnrollment(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getProgramBatchPeriodConfigurationId());
			if (programBatchCourseDetail != null ) {
				// The enrollment id is passed as null, so the queue entry is matched by admission
				// and program batch course detail only.
				StudentCourseEnrollmentQueueDetailsEntry studentCourseEnrollmentQueueDetailsEntry = studentCourseEnrollmentQueueDetailsEntryDAO.findByProgBatchCourseIdAndSCEIDAndAdmissionId(wssce.getAdmissionId(), programBatchCourseDetail.getId(), null);
				if(studentCourseEnrollmentQueueDetailsEntry != null) {
					studentCourseEnrollmentQueueDetailsEntryDAO.delete(studentCourseEnrollmentQueueDetailsEntry);
				}
				// The detail ids are collected here and deleted in one call after the loop.
				progBatchCourseDetailList.add(programBatchCourseDetail.getId());
				
			}
				
			// The course variant lookup is cached across consecutive records and only re-fetched
			// when the variant id changes. Input grouped by variant saves queries. The fetched
			// value must be non-null for the comparison below.
			if (cv == null || cv.getId().longValue() != wssce.getCourseVariantId().longValue())
				cv = courseVariantDAO.findCourseAssignSectionTypeById(wssce.getCourseVariantId());
			if (cv.getValue().equalsIgnoreCase("coursesection")) {
				StudentCourseEnrollment sce = studentCourseEnrollmentDAO.findByAdmissionVariantSection(wssce.getAdmissionId(),wssce.getCourseVariantId(), wssce.getSectionId(),wssce.getProgramBatchPeriodConfigurationId());
				if (sce != null) {
					// Without a bill of its own, the enrollment falls back to the bill of the course header.
					if(sce.getBillHeader() == null) {
						sce.setBillHeader(sce.getCourseSetBill());
					}
					if(sce.getBillHeader() != null) {
						// A missing CLIENT_NAME entry, or one with a null value, sends non-prorata
						// bills to the final else branch.
						DropDown clientName = dropDownService.getValDetailByType("CLIENT_NAME");
						Boolean weatherCurrentAcademicTerm = academicTermService.findWeatherCurrentAcademicTermByPeriodId(wssce.getProgramBatchPeriodConfigurationId());
						Boolean whetherProrataBill = billHeaderService.whetherProrataBillById(sce.getBillHeader().getId());
						// A prorata bill is handled only here and never reaches the
						// client-specific branches. It is cancelled only when shouldIncludeBill
						// reports FALSE; otherwise it is left untouched.
						if(whetherProrataBill.equals(Boolean.TRUE)) {
							Boolean shouldInclude = billHeaderService.shouldIncludeBill(sce.getBillHeader());
							if(shouldInclude.equals(Boolean.FALSE)) {
								BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
								// Bills that are already cancelled are skipped, so repeating a
								// de-enrollment does not touch settlements or credit notes again.
								if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
									List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
									// Prorata bills drop their settlements stage by stage, with
									// adjustment type "Bill", rather than through
									// deleteFeeAdjustmentDetailsNewMethod.
									List<WSNameValue> stageList = billFeePlanRuleStageService.findBillFeePlanRuleStageForDeEnroll(billHeader.getId());
									for (WSNameValue billFeePlanRuleStage : stageList) {
										feeAdjustmentMasterService.deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(billHeader.getId(),"Bill",billFeePlanRuleStage.getId());
									}
									billHeader.setBillStatus(BillStatus.CANCELLED);
									billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									List<Long> famIds = new ArrayList<>(0);
									// For each credit note of the bill: settlements tied to its
									// adjustment masters are removed, then a voucher is created,
									// then the note is marked cancelled with today's date and
									// saved.
									creditNotes.forEach(creditNote -> {
										List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
										for(Map master:famForCreditNote) {
											famIds.add((Long)master.get("id"));
										}
										if(!famIds.isEmpty()) {											
											billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
										} 
										 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
										 creditNote.setBillStatus(BillStatus.CANCELLED);
										 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
										 creditNote.setCancellationDate(new Date());
										 billHeaderService.update(creditNote);
									});							
									// The parent bill is saved only after all its credit notes are
									// processed, so its cancelled status lands in the same step as
									// theirs.
									billHeaderService.update(billHeader);
								}
							}
						}else if(clientName !=null && clientName.getValue()!=null && "Sunshine".equalsIgnoreCase(clientName.getValue().trim())) {
							// For this CLIENT_NAME value, a non-prorata bill is cancelled only
							// when the period belongs to the current academic term. A null answer
							// counts as not current.
							if(Boolean.TRUE.equals(weatherCurrentAcademicTerm)){
								BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
								if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
									List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
									RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
							       	billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billHeader.getId(),raiseBillCategory,null);
									billHeader.setBillStatus(BillStatus.CANCELLED);
									billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									List<Long> famIds = new ArrayList<>(0);
									creditNotes.forEach(creditNote -> {
										List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
										for(Map master:famForCreditNote) {
											famIds.add((Long)master.get("id"));
										}
										if(!famIds.isEmpty()) {											
											billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
										} 
										 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
										 creditNote.setBillStatus(BillStatus.CANCELLED);
										 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
										 creditNote.setCancellationDate(new Date());
										 billHeaderService.update(creditNote);
									});
									// Associated credit notes are deleted outright only for
									// receivable bills, and only when the organisation's
									// discount-cancel setting is TRUE.
									if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE) && organizationService.findWhetherDiscountCancel() == Boolean.TRUE) {
										List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(billHeader);
										for (BillHeader b : bills) {
											billHeaderService.deleteBill(b,"Automatic Cancelled By System for De-Enrollment");
										}
									}
									billHeaderService.update(billHeader);
								}
							}
						}else {
							BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
							if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
								List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
								RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
						       	billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billHeader.getId(),raiseBillCategory,null);
								billHeader.setBillStatus(BillStatus.CANCELLED);
								billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
								List<Long> famIds = new ArrayList<>(0);
								creditNotes.forEach(creditNote -> {
									List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
									for(Map master:famForCreditNote) {
										famIds.add((Long)master.get("id"));
									}
									if(!famIds.isEmpty()) {											
										billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
									} 
									 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
									 creditNote.setBillStatus(BillStatus.CANCELLED);
									 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									 creditNote.setCancellationDate(new Date());
									 billHeaderService.update(creditNote);
								});
								if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE) && organizationService.findWhetherDiscountCancel() == Boolean.TRUE) {
									List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(billHeader);
									for (BillHeader b : bills) {
										billHeaderService.deleteBill(b,"Automatic Cancelled By System for De-Enrollment");
									}
								}
								billHeaderService.update(billHeader);
							}
						}
						
					}
					// The enrollment is queued for deletion whether or not it had a bill.
					deEnrollmentList.add(sce.getId());
					sceIds.add(sce.getId());
					// Expects a non-null enrollment status. An event is sent right away for
					// "Additional" enrollments, and only when both aws.sqs properties are
					// non-empty.
					if(sce.getEnrollCourseStatus().equals("Additional") && awsSecretKey !=null && !awsSecretKey.isEmpty() && awsSecretPassword !=null && !awsSecretPassword.isEmpty()) {
						Set<Long> id =new HashSet<>();
						id.add(sce.getId());
						List<CourseEnrollmentModel> models = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(id,null,null,null);
						getcourseEnrollUnEnrollSQS(models,eventTrigger,"DEENROLL_COURSE");
					}
				}
			} else {
				StudentCourseEnrollment sce = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getProgramBatchPeriodConfigurationId(),null);
				if (sce != null) {
					// Unlike the section branch, this always replaces the bill with the course-set
					// bill, even when the enrollment already has one.
					sce.setBillHeader(sce.getCourseSetBill());
					if(sce.getBillHeader() != null) {
						DropDown clientName = dropDownService.getValDetailByType("CLIENT_NAME");
						Boolean weatherCurrentAcademicTerm = academicTermService.findWeatherCurrentAcademicTermByPeriodId(wssce.getProgramBatchPeriodConfigurationId());
						Boolean whetherProrataBill = billHeaderService.whetherProrataBillById(sce.getBillHeader().getId());
						if(whetherProrataBill.equals(Boolean.TRUE)) {
							Boolean shouldInclude = billHeaderService.shouldIncludeBill(sce.getBillHeader());
							if(shouldInclude.equals(Boolean.FALSE)) {
								BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
								if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
									List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
									List<WSNameValue> stageList = billFeePlanRuleStageService.findBillFeePlanRuleStageForDeEnroll(billHeader.getId());
									for (WSNameValue billFeePlanRuleStage : stageList) {
										feeAdjustmentMasterService.deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(billHeader.getId(),"Bill",billFeePlanRuleStage.getId());
									}
									billHeader.setBillStatus(BillStatus.CANCELLED);
									billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									List<Long> famIds = new ArrayList<>(0);
									creditNotes.forEach(creditNote -> {
										List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
										for(Map master:famForCreditNote) {
											famIds.add((Long)master.get("id"));
										}
										if(!famIds.isEmpty()) {											
											billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
										} 
										 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
										 creditNote.setBillStatus(BillStatus.CANCELLED);
										 creditNote.setCancellationDate(new Date());
										 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
										 billHeaderService.update(creditNote);
									});							
									billHeaderService.update(billHeader);
								}
							}
						}else if(clientName !=null && clientName.getValue()!=null && "Sunshine".equalsIgnoreCase(clientName.getValue().trim())) {
							if(Boolean.TRUE.equals(weatherCurrentAcademicTerm)){
								BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
								if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
									List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
									RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
									billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billHeader.getId(),raiseBillCategory,null);
									billHeader.setBillStatus(BillStatus.CANCELLED);
									billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									List<Long> famIds = new ArrayList<>(0);
									creditNotes.forEach(creditNote -> {
										List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
										for(Map master:famForCreditNote) {
											famIds.add((Long)master.get("id"));
										}
										if(!famIds.isEmpty()) {											
											billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
										} 
										 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
										 creditNote.setBillStatus(BillStatus.CANCELLED);
										 creditNote.setCancellationDate(new Date());
										 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
										 billHeaderService.update(creditNote);
									});
									if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE) && organizationService.findWhetherDiscountCancel() == Boolean.TRUE) {
										List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(billHeader);
										for (BillHeader b : bills) {
											billHeaderService.deleteBill(b,"Automatic Cancelled By System for De-Enrollment");
										}
									}
									billHeaderService.update(billHeader);
								}
							}
						}else {
							BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
							if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
								List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
								RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
								billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billHeader.getId(),raiseBillCategory,null);
								billHeader.setBillStatus(BillStatus.CANCELLED);
								billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
								List<Long> famIds = new ArrayList<>(0);
								creditNotes.forEach(creditNote -> {
									List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
									for(Map master:famForCreditNote) {
										famIds.add((Long)master.get("id"));
									}
									if(!famIds.isEmpty()) {											
										billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
									} 
									 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
									 creditNote.setBillStatus(BillStatus.CANCELLED);
									 creditNote.setCancellationDate(new Date());
									 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									 billHeaderService.update(creditNote);
								});
								if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE) && organizationService.findWhetherDiscountCancel() == Boolean.TRUE) {
									List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(billHeader);
									for (BillHeader b : bills) {
										billHeaderService.deleteBill(b,"Automatic Cancelled By System for De-Enrollment");
									}
								}
								billHeaderService.update(billHeader);
							}
						}
					}
					deEnrollmentList.add(sce.getId());
					sceIds.add(sce.getId());
					if(sce.getEnrollCourseStatus().equals("Additional") && awsSecretKey !=null && !awsSecretKey.isEmpty() && awsSecretPassword !=null && !awsSecretPassword.isEmpty()) {
						Set<Long> id =new HashSet<>();
						id.add(sce.getId());
						List<CourseEnrollmentModel> models = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(id,null,null,null);
						getcourseEnrollUnEnrollSQS(models,eventTrigger,"DEENROLL_COURSE");
					}
				}
			}
		}
		
		// One batch event covers every enrollment found. It is built before the deleteAll below,
		// while the enrollment rows still exist for the query to read.
		if(sceIds !=null && !sceIds.isEmpty() && awsSecretKey !=null && !awsSecretKey.isEmpty() && awsSecretPassword !=null && !awsSecretPassword.isEmpty()) {
			List<CourseEnrollmentModel> models = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(sceIds,null,null,null);
			getcourseEnrollUnEnrollSQS(models,eventTrigger,"DEENROLL_COURSE");
		}
		
		// Program batch course details are removed before the enrollments themselves.
		if(progBatchCourseDetailList != null && !progBatchCourseDetailList.isEmpty()) {
			programBatchCourseDetailsDAO.deleteAll(progBatchCourseDetailList);
		}
		if (deEnrollmentList != null && !deEnrollmentList.isEmpty()) {
			studentCourseEnrollmentDAO.deleteAll(deEnrollmentList);
			// A change record is written only when the RetriggerJobOfAmendmentLetter entry exists.
			// It takes the admission of the first input record only. That record always exists
			// here, because deEnrollmentList is non-empty only when the input was.
			DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
			if(retriggerJobAmendmentLetter != null) {
				StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
				Admission adm = new Admission();
				adm.setId(deEnrollments
						 .stream()
						 .map(record -> record.getAdmissionId())
						 .findFirst()
						 .orElse(null));
				changes.setAdmission(adm);
				changes.setDate(new Date());
				changes.setStatus(TvetStatusEnum.IN_PROGRESS);
				changes.setLastUpdate(new Date());
				User user = new User();
				// Requires a user in the security context, or this throws after the deletions
				// above have run in the same transaction.
				user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
				changes.setLastUpdatedBy(user);
				studentCourseEnrollmentChangesDAO.create(changes);
			}
		}
		// Non-empty whenever the input is non-empty, even if no enrollment was found, so the
		// attendance and homework clean-up still runs.
		if (!admissionIds.isEmpty()) {
			Set<Long> attendanceIds = new HashSet<>();
			Long sectionId = null;
			Long periodId = null;
			if(deEnrollments !=null && !deEnrollments.isEmpty()) {
				sectionId = deEnrollments.get(0).getSectionId();
				periodId =  deEnrollments.get(0).getProgramBatchPeriodConfigurationId();
			}
			// Passed an empty set of attendance ids.
			studentCourseAttendanceService.deEnrollStudentOfCourseAttendance(admissionIds, courseVariantIds,attendanceIds);
			courseHomeWorkAssignmentService.deEnrollemntOfStudentInHomeWorkAssignment(admissionIds, courseVariantIds);
			// Examination results are processed once per input record. Each call gets every
			// admission and course variant collected, but only that record's section and period.
			for(int i=0; i<deEnrollments.size();i++) {
				sectionId = deEnrollments.get(i).getSectionId();
				periodId =  deEnrollments.get(i).getProgramBatchPeriodConfigurationId();
				examinationResultService.doCourseUnEnrollDeEnroll(new ArrayList<Long>(admissionIds),new ArrayList<Long>(courseVariantIds), false,sectionId,periodId,status,isUnEnrollDeEnroll,null,null);
			}
		}
		return "SUCCESS";
	}

	/**
	 * Runs in one transaction, so every delete in this method is undone together if any later step
	 * throws. It always returns "SUCCESS" and never reports how many records matched.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deEnrollCourseRegistrationForSR(List<WSStudentCourseEnrollments> deEnrollments, Boolean status,
			Boolean isUnEnrollDeEnroll, String eventTrigger) {
		CourseVariant cv = null;
		// The sets remove duplicate ids across records, so the attendance and homework services
		// get each admission and variant once.
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> sceIds = new HashSet<>(0);
		List<Long> deEnrollmentList = new ArrayList<>(0);
		for (WSStudentCourseEnrollments wssce : deEnrollments) {
			admissionIds.add(wssce.getAdmissionId());
			courseVariantIds.add(wssce.getCourseVariantId());

			ProgramBatchCourseDetail programBatchCourseDetail = this.programBatchCourseDetailsDAO.findByAdmissionVariantSection(
					wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(),
					wssce.getProgramBatchPeriodConfigurationId());
			if (programBatchCourseDetail != null) {
				this.programBatchCourseDetailsDAO.delete(programBatchCourseDetail);
			}

			// Caches the course variant and reloads it only when the id changes, so consecutive
			// records for the same variant share one lookup. Calling longValue compares the
			// values; comparing two Long objects with != would compare references.
			if (cv == null || cv.getId().longValue() != wssce.getCourseVariantId().longValue()) {
				cv = this.courseVariantDAO.findById(wssce.getCourseVariantId());
			}

			// Student course Enrollment deletion
			if (cv.getCourse().getAssignSectionType().equalsIgnoreCase("coursesection")) {
				StudentCourseEnrollment sce = this.studentCourseEnrollmentDAO.findByAdmissionVariantSection(
						wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(),
						wssce.getProgramBatchPeriodConfigurationId());
				if (sce != null) {
					deEnrollmentList.add(sce.getId());
					sceIds.add(sce.getId());

					// Only "Additional" enrollments send their own event and drop the
					// ProgramBatchCourseParam for this variant, period and section. Regular
					// enrollments skip both.
					if (sce.getEnrollCourseStatus().equals("Additional")) {
						// Events are sent only when both queue settings are non-empty. Without
						// them the enrollment is still removed, just with no event.
						if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null
								&& !awsSecretPassword.isEmpty()) {
							Set<Long> id = new HashSet<>();
							id.add(sce.getId());
							List<CourseEnrollmentModel> models = this.studentCourseEnrollmentDAO
									.getEnrolledForCoursesSQSEvent(id, null, null, null);
							getcourseEnrollUnEnrollSQS(models, eventTrigger,
									"DEENROLL_COURSE");
						}
						ProgramBatchCourseParam programBatchCourseParamObj = this.programBatchCourseParamDAO
								.findPBCPByCourseVariantAndPeriodId(wssce.getCourseVariantId(),
										programBatchCourseDetail.getProgramBatchPeriodConfiguration().getId(),
										wssce.getSectionId());
						if (programBatchCourseParamObj != null) {
							this.programBatchCourseParamDAO.delete(programBatchCourseParamObj);
						}
					}
				}
			}

			else {
				StudentCourseEnrollment sce = this.studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(
						wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getProgramBatchPeriodConfigurationId(),
						null);

				deEnrollmentList.add(sce.getId());
				sceIds.add(sce.getId());

				if (sce.getEnrollCourseStatus().equals("Additional")) {
					if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null
							&& !awsSecretPassword.isEmpty()) {
						Set<Long> id = new HashSet<>();
						id.add(sce.getId());
						List<CourseEnrollmentModel> models = this.studentCourseEnrollmentDAO
								.getEnrolledForCoursesSQSEvent(id, null, null, null);
						getcourseEnrollUnEnrollSQS(models, eventTrigger,
								"DEENROLL_COURSE");
					}

					ProgramBatchCourseParam programBatchCourseParamObj = this.programBatchCourseParamDAO
							.findPBCPByCourseVariantAndPeriodId(wssce.getCourseVariantId(),
									programBatchCourseDetail.getProgramBatchPeriodConfiguration().getId(),
									wssce.getSectionId());
					if (programBatchCourseParamObj != null) {
						this.programBatchCourseParamDAO.delete(programBatchCourseParamObj);
					}
				}

			}

		}
		// The batch event is read by enrollment id, so it has to run before deleteAll below, while
		// those rows still exist.
		if (sceIds != null && !sceIds.isEmpty()) {
			if (awsSecretKey != null && !awsSecretKey.isEmpty() && awsSecretPassword != null
					&& !awsSecretPassword.isEmpty()) {
				List<CourseEnrollmentModel> models = this.studentCourseEnrollmentDAO
						.getEnrolledForCoursesSQSEvent(sceIds, null, null, null);
				getcourseEnrollUnEnrollSQS(models, eventTrigger, "DEENROLL_COURSE");
			}
		}

		if (deEnrollmentList != null && !deEnrollmentList.isEmpty()) {
			this.studentCourseEnrollmentDAO.deleteAll(deEnrollmentList);
			// Re-trigger Job
			DropDown retriggerJobAmendmentLetter = this.dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
			if (retriggerJobAmendmentLetter != null) {
				StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
				Admission adm = new Admission();
				// One change row is logged per call, carrying only the first request's admission
				// even when the batch spans several admissions.
				adm.setId(deEnrollments.stream().map(record -> record.getAdmissionId()).findFirst().orElse(null));
				changes.setAdmission(adm);
				changes.setDate(new Date());
				changes.setStatus(TvetStatusEnum.IN_PROGRESS);
				changes.setLastUpdate(new Date());
				User user = new User();
				// Needs an authenticated user in the security context to stamp lastUpdatedBy.
				user.setId(this.academiaHelper.getUserFromTheSecurityContext().getId());
				changes.setLastUpdatedBy(user);
				this.studentCourseEnrollmentChangesDAO.create(changes);
			}
		}
		if (!admissionIds.isEmpty()) {
			// This same set later goes to deleteSelectedAttendance, after the exam results are
			// handled. The deletion therefore sees whatever the attendance call left in it.
			Set<Long> attendanceIds = new HashSet<>();
			Long sectionId = null;
			Long periodId = null;
			if (deEnrollments != null && !deEnrollments.isEmpty()) {
				sectionId = deEnrollments.get(0).getSectionId();
				periodId = deEnrollments.get(0).getProgramBatchPeriodConfigurationId();
			}
			// Student wise
			this.studentCourseAttendanceService.deEnrollStudentOfCourseAttendance(admissionIds, courseVariantIds,
					attendanceIds);
			this.courseHomeWorkAssignmentService.deEnrollemntOfStudentInHomeWorkAssignment(admissionIds,
					courseVariantIds);

			// Each request record triggers one result update that covers every admission and
			// variant in the batch, using that record's own section and period. For example, three
			// records mean three calls, each over all admissions.
			for (int i = 0; i < deEnrollments.size(); i++) {
				sectionId = deEnrollments.get(i).getSectionId();
				periodId = deEnrollments.get(i).getProgramBatchPeriodConfigurationId();
				this.examinationResultService.doCourseUnEnrollDeEnroll(new ArrayList<>(admissionIds),
						new ArrayList<>(courseVariantIds), false, sectionId, periodId, status,
						isUnEnrollDeEnroll, null, null);
			}

			this.studentCourseAttendanceService.deleteSelectedAttendance(attendanceIds);
		}

		return "SUCCESS";
	}

	/**
	 * Passes an empty de-enrollment list to unEnrollTransferStudents together with the transfer
	 * details.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long getStudentCurrentEnrollment(StudentTransferModel transferRequest, Long admissionId,
			ExecutionDetail executionDetail, Boolean isRetainAcademicData, String reason) {
		List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();
		return unEnrollTransferStudents(deEnrollments, transferRequest, admissionId, isRetainAcademicData, reason);
	}

	/**
	 * Un-enrolls the transferring student from the current period's enrollments and
	 * from those of the next future period, creating module fee refund bills for them.
	 * 
	 * @param transferRequest
	 * @return the admission id of the last un-enrolled enrollment
	 */
	private Long unEnrollTransferStudents(List<WSStudentCourseEnrollments> deEnrollments,StudentTransferModel transferRequest,Long admissionId, Boolean isRetainAcademicData,String reason) {

		List<Long> admissionIds = new ArrayList<>();	
		List<Long> studentIds = new ArrayList<>();
		 // The student id is always added, even when null.
		 studentIds.add(transferRequest.getStudentId());
		if(admissionId != null) {
			admissionIds.add(admissionId);
		}
		// Get Student Current Enrollment for course Variant and section

        List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollment(transferRequest.getStudentId(), admissionIds, null);
        // When the student has no current enrollments, inactive ones are used, so a student
        // already deactivated is still un-enrolled and refunded.
        if (enrollments == null || enrollments.isEmpty()) {
        	enrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollmentForInactive(transferRequest.getStudentId(),admissionIds, null);
        }
		// The batch given in the request takes priority. Otherwise both batch and period come from
		// the first enrollment read.
		Long batchId = transferRequest.getFromBatchId();
		Long periodId = null;
		Map<Long, Long> addmisionCourseIdMap = new HashMap<>();
		for (StudentCourseEnrollment enrollment : enrollments) {
			WSStudentCourseEnrollments enrollModel = new WSStudentCourseEnrollments();
			if(periodId == null) {
				periodId = enrollment.getProgramBatchPeriodConfiguration().getId();
			}
			if(batchId == null) {
				batchId = enrollment.getProgramBatchPeriodConfiguration().getBatch().getId();
			}
			
			// Maps course variant to course for the refund lookup. The future-period loop adds to
			// the same map, so a variant seen twice keeps its last course.
			addmisionCourseIdMap.put(enrollment.getCourseVariant().getId(), enrollment.getCourseVariant().getCourse().getId());
			// Overwritten on every pass, so the refund bills below and the future-period lookup
			// use the admission of the last enrollment read, not the one passed in.
			admissionId = enrollment.getAdmission().getId();
			enrollModel.setAdmissionId(enrollment.getAdmission().getId());
			enrollModel.setCourseVariantId(enrollment.getCourseVariant().getId());
			enrollModel.setProgramBatchPeriodConfigurationId(enrollment.getProgramBatchPeriodConfiguration().getId());
			enrollModel.setSectionId(enrollment.getSection().getId());
			enrollModel.setReason(reason);
			deEnrollments.add(enrollModel);
		}
		// The list passed in is appended to, so entries the caller already put there are also
		// de-enrolled and billed. Their course id comes only from the map above.
		if (deEnrollments.size() > 0) {
			// With academic data retained, enrollments go through the course-variant
			// de-enrollment. Otherwise the course registration itself is de-enrolled.
			if(isRetainAcademicData != null && isRetainAcademicData) {
				deEnrollStudentsInCourseVariant(deEnrollments, true, false, reason, null);
			}else {
				deEnrollCourseRegistration(deEnrollments, true, true, reason);
			}
			Long studentId = transferRequest.getStudentId();
			for (WSStudentCourseEnrollments wSStudentCourseEnrollments : deEnrollments) {
				// Reset for each enrollment.
				Long billId = 0l;
				Long CourseId = addmisionCourseIdMap.get(wSStudentCourseEnrollments.getCourseVariantId());
				ProgramCoursePeriod progmCrsePeriodDetails = courseFeeDefinationService.getCourseFeeDefiniton(CourseId,wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId(),null);
				if(progmCrsePeriodDetails != null && progmCrsePeriodDetails.getCourseFeeDefination() != null) {
					wSStudentCourseEnrollments.setCourseFeeDefinitionId(progmCrsePeriodDetails.getCourseFeeDefination().getId());
					List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<>();
					List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<>();
					if (wSStudentCourseEnrollments.getCourseFeeDefinitionId() != null) {
						FeesInfoModel feesInfoModel = feePlanRuleStageService.findAllfeesDetail(
								wSStudentCourseEnrollments.getCourseFeeDefinitionId(),wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
						List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = feeStageHeadConfigurationService.findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId());
						// fetch fee stage head config id's
						List<Long>newFeeStageHeadConfigIds = new ArrayList<>();
					
						  // Ids are collected before the refund and zero-amount heads are removed,
						  // so the paid-bill lookup below still covers every head of the stage.
						  feeStageHeadConfigIds.stream().forEach(feeStageModel-> newFeeStageHeadConfigIds.add(feeStageModel.getId()));
						  feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
						  if (feeStageHeadConfigModel.getRemark() != null&&
						  feeStageHeadConfigModel.getRemark().equals(
								  "SU_MODULE_FEES_REFUND")) {
							refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel); 
							 } });		 
						  // Zero-amount heads are excluded from the bill. Double.equals matches
						  // 0.0 exactly, so -0.0 stays in. A null fee amount throws here.
						  feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigg -> 
						  { if (feeStageHeadConfigg.getFeeAmount().equals(0.0))
						  { 
							  discountFeestageHeadConfigIds.add(feeStageHeadConfigg); 
						  	}	  
						  });
						  // Both removals act on the same list. A head that is both a refund head
						  // and zero-amount is removed once with no error.
						  feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
						  feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);
						  // A refund bill is made only when the stage has at least one head marked
						  // for module refund. Otherwise the enrollment is de-enrolled with no
						  // bill.
						  if (refundfeeStageHeadConfigIds != null && !refundfeeStageHeadConfigIds.isEmpty()) {
							  List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds,studentId);
							  List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<>();
							  List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<>();
							  
							  if(billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()){
								  billFeePlanRuleStageInfoModel.stream().forEach(bfrs -> { 
									  // Paid rows marked for module refund go to the refundable
									  // list and rows with no marker to the non-refundable list.
									  // Rows with any other marker are dropped from both.
									  if(bfrs.getRefundDrool() != null && bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")){ 
										  FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
										  feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
										  feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
										  feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
										  payableRefundableModel.add(feeStageHeadConfig); 
									  } 
									  else if( bfrs.getRefundDrool() == null) {
										  FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
										  feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
										  feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
										  feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
										  payableNonRefundableModel.add(feeStageHeadConfig);
									  } 
								  }); 
							   } 
								  
								  // Whether the module is yearly is checked per enrollment, since
								  // each may belong to a different variant and period.
								  Boolean isYearlyModule = courseVariantService.isYearlyModuleByCourseVarient(wSStudentCourseEnrollments.getCourseVariantId(),wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
								  billId = billHeaderService.createBillForSUModuleFeeRefund(feesInfoModel.getFeePlanId(),feesInfoModel.getFeePlanRuleStageId(), 
										  feeStageHeadConfigIds, feesInfoModel.getCurrencyId(),
										  feesInfoModel.getFeePlanALId(), studentId,isYearlyModule,
										  refundfeeStageHeadConfigIds,CourseId,admissionId,payableNonRefundableModel,payableRefundableModel,
										  wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
						  
								  
						    	}	
							}
						}	
				}
		}
		
		// Both values are set only when at least one enrollment was found, so a student with none
		// skips the future-period step.
		if(batchId != null && periodId != null) {
			List<Long> periodIds = new ArrayList<>();			
			List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationDAO.findFuturePeriodBybatchId(batchId, periodId,null);
			// Fewer than two periods is treated as no future period. The loop drops the current
			// period wherever it appears.
			if (periods != null && periods.size() > 1) {
				for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : periods) {
					if(programBatchPeriodConfiguration.getId().equals(periodId)) {
						continue;
					}
			    	periodIds.add(programBatchPeriodConfiguration.getId());
			    }
				
				// earliest of the future periods
				Long minperiodId =  periodIds.stream().reduce(Long.MAX_VALUE, Long::min);
				
				if(minperiodId != null && admissionId != null) {
					Admission admission = admissionDAO.findAdmissionById(admissionId);
					// The enrollment lookup is filtered by the admission's active flag. An
					// admission that is not found counts as active. A null flag on a found
					// admission throws.
					List<StudentCourseEnrollment>  futureEnrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollmentForFuturePeriod(minperiodId,admissionId,null,null,admission!=null?admission.getActiveStatus().booleanValue():true);
					List<WSStudentCourseEnrollments> futureDeEnrollments = new ArrayList<>();
					
					// Get Student Current Enrollment for Course Variant and section
					for (StudentCourseEnrollment enrollment : futureEnrollments) {
						WSStudentCourseEnrollments enrollModel = new WSStudentCourseEnrollments();
						periodId = enrollment.getProgramBatchPeriodConfiguration().getId();
						// Overwrites the admission again, so the returned id comes from the last
						// future enrollment when any exist.
						admissionId = enrollment.getAdmission().getId();
						addmisionCourseIdMap.put(enrollment.getCourseVariant().getId(), enrollment.getCourseVariant().getCourse().getId());
						enrollModel.setAdmissionId(enrollment.getAdmission().getId());
						enrollModel.setCourseVariantId(enrollment.getCourseVariant().getId());
						enrollModel.setProgramBatchPeriodConfigurationId(enrollment.getProgramBatchPeriodConfiguration().getId());
						enrollModel.setSectionId(enrollment.getSection().getId());
						enrollModel.setReason(reason);
						futureDeEnrollments.add(enrollModel);
					}
					if (futureDeEnrollments.size() > 0) {
						if(isRetainAcademicData != null && isRetainAcademicData) {
							deEnrollStudentsInCourseVariant(futureDeEnrollments, true, false, reason, null);
						}else {
							deEnrollCourseRegistration(futureDeEnrollments, true, true, reason);
						}
						Long studentId = transferRequest.getStudentId();
						for (WSStudentCourseEnrollments wSStudentCourseEnrollments : futureDeEnrollments) {
							Long billId = 0l;
							Long CourseId = addmisionCourseIdMap.get(wSStudentCourseEnrollments.getCourseVariantId());
							ProgramCoursePeriod progmCrsePeriodDetails = courseFeeDefinationService.getCourseFeeDefiniton(CourseId,wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId(),null);
							if(progmCrsePeriodDetails != null && progmCrsePeriodDetails.getCourseFeeDefination() != null) {
								wSStudentCourseEnrollments.setCourseFeeDefinitionId(progmCrsePeriodDetails.getCourseFeeDefination().getId());
								List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<>();
								List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<>();
								if (wSStudentCourseEnrollments.getCourseFeeDefinitionId() != null) {
									FeesInfoModel feesInfoModel = feePlanRuleStageService.findAllfeesDetail(
											wSStudentCourseEnrollments.getCourseFeeDefinitionId(),wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
									List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = feeStageHeadConfigurationService.findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId());
									// fetch fee stage head config id's
									List<Long>newFeeStageHeadConfigIds = new ArrayList<>();
								
									  feeStageHeadConfigIds.stream().forEach(feeStageModel-> newFeeStageHeadConfigIds.add(feeStageModel.getId()));
									  feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
									  if (feeStageHeadConfigModel.getRemark() != null&&
									  feeStageHeadConfigModel.getRemark().equals(
											  "SU_MODULE_FEES_REFUND")) {
										refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel); } });
									  
									  feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigg -> 
									  { if (feeStageHeadConfigg.getFeeAmount().equals(0.0)) { 
										  discountFeestageHeadConfigIds.add(feeStageHeadConfigg); 
										} 
									  });
									  feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
									  feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);
									  if (refundfeeStageHeadConfigIds != null && !refundfeeStageHeadConfigIds.isEmpty()) {
										  List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds,studentId);
										  List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<>();
										  List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<>();
										  
										  if(billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()){
											  billFeePlanRuleStageInfoModel.stream().forEach(bfrs -> { 
												  if(bfrs.getRefundDrool() != null && bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")){ 
													  FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
													  feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
													  feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
													  feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
													  payableRefundableModel.add(feeStageHeadConfig); 
												  } 
												  else if( bfrs.getRefundDrool() == null) {
													  FeeStageHeadConfigurationModel feeStageHeadConfig = new FeeStageHeadConfigurationModel();
													  feeStageHeadConfig.setFeeAmount(bfrs.getFeeAmount());
													  feeStageHeadConfig.setId(bfrs.getFeeStageHeadConfigIds());
													  feeStageHeadConfig.setParentFeeHeadId(bfrs.getParentFeeHeadId());
													  payableNonRefundableModel.add(feeStageHeadConfig);
												  } 
											  }); 
										   } 
											  
											  Boolean isYearlyModule = courseVariantService.isYearlyModuleByCourseVarient(wSStudentCourseEnrollments.getCourseVariantId(),wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
											  billId = billHeaderService.createBillForSUModuleFeeRefund(feesInfoModel.getFeePlanId(),feesInfoModel.getFeePlanRuleStageId(), 
													  feeStageHeadConfigIds, feesInfoModel.getCurrencyId(),
													  feesInfoModel.getFeePlanALId(), studentId,isYearlyModule,
													  refundfeeStageHeadConfigIds,CourseId,admissionId,payableNonRefundableModel,payableRefundableModel,
													  wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
											  
									  	}	
									}
								}	
						}	
				}		
			}
		}
		}		
		// The list always holds the requested student id, so this runs once per call after both
		// periods, even when nothing was de-enrolled.
		if (studentIds != null && !studentIds.isEmpty()) {
			billHeaderService.suProgramFeeRefundRuleForCreatingCNAndCancelDCN(studentIds, null);
		}
		return admissionId;
	}

	/**
	 * get student specialization course enrollment
	 */
	@Transactional(propagation = Propagation.REQUIRED, 
			   readOnly = true)	
	@Override
	public List<SpecializationEnrollmentModel> getStudentSpecializationCourseEnrollment(Long admissionId) {
		return studentCourseEnrollmentDAO.getStudentSpecializationCourseEnrollment(admissionId);
	}

	/**
	 * admissions enrolled in the given course for the given period
	 */

	@Transactional(propagation = Propagation.REQUIRED, 
			   readOnly = true)
	@Override
	public List<Map> findAdmissionOfCourseEnrollmentOfCourses(Long courseId, List<Long> admissionIds, Long periodId) {
		return studentCourseEnrollmentDAO.findAdmissionOfCourseEnrollmentOfCourses(courseId, admissionIds, periodId);
	}

	@Transactional(propagation = Propagation.REQUIRED, 
				   readOnly = true)
	@Override
	public List<StudentCourseEnrollment> findAllStudents(Long courseVariantId, Long sectionId, Long studentId) {
		return studentCourseEnrollmentDAO.findAllStudents(courseVariantId, sectionId, studentId);
	}

	@Transactional(propagation = Propagation.REQUIRED, 
			   readOnly = true)
	@Override
	public Map<Long, List<WSTimeTableConflict>> getConflictVariantList(Long periodId, Long admissionId) {
		Map<Long, List<WSTimeTableConflict>> conflictVariantMap = new HashMap<>();
		List<StudentMasterTimeTable> masterTimeTables = masterTimeTableDAO.getStudentTimeTable(admissionId, periodId);
		for (StudentMasterTimeTable masterTimeTable : masterTimeTables) {
			// One query per timetable slot, so cost grows with the number of slots.
			List<StudentMasterTimeTable> conflictTimeTables = masterTimeTableDAO.getStudentConflictTimeTable(periodId, masterTimeTable);
			for (StudentMasterTimeTable conflictTimeTable : conflictTimeTables) {
				// Keyed by the variant that clashes. Each entry describes the student's own slot
				// that it clashes with, not the clashing slot.
				List<WSTimeTableConflict> conflictVariantModelList = conflictVariantMap.get(conflictTimeTable.getCourseVariantId());
				// An empty list is treated like a missing one and replaced with a new list.
				if(conflictVariantModelList != null && !conflictVariantModelList.isEmpty()) {
					WSTimeTableConflict wsTimeTableConflict = new WSTimeTableConflict();
					wsTimeTableConflict.setWeekday(masterTimeTable.getWeekday().getCodeValue());
					// Time is shown as "(start-end)" using the slot's own start and end.
					wsTimeTableConflict.setTime("("+DateUtil.formatTime(masterTimeTable.getStartTime())+"-"+DateUtil.formatTime(masterTimeTable.getEndTime())+")");
					wsTimeTableConflict.setCourseName(masterTimeTable.getCourseVariantName());					
					conflictVariantModelList.add(wsTimeTableConflict);
				}
				else {
					List<WSTimeTableConflict> conflictList = new ArrayList<>();
					WSTimeTableConflict wsTimeTableConflict = new WSTimeTableConflict();
					wsTimeTableConflict.setWeekday(masterTimeTable.getWeekday().getCodeValue());
					wsTimeTableConflict.setTime("("+DateUtil.formatTime(masterTimeTable.getStartTime())+"-"+DateUtil.formatTime(masterTimeTable.getEndTime())+")");
					wsTimeTableConflict.setCourseName(masterTimeTable.getCourseVariantName());
					conflictList.add(wsTimeTableConflict);
					conflictVariantMap.put(conflictTimeTable.getCourseVariantId(), conflictList);
				}
			}
		}
		return conflictVariantMap;
	}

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

	/**
	 * Merges the rows from the false and true variants of the backlog/repeat query into one list
	 * of string maps. Student id, admission id and period id must be non-null, because toString is
	 * called on them.
	 */
	private List<Map<String, String>> findBacklogRepeatStudentList(Long programId, Long batchId, Long periodId,
			Long sectionId, Long courseId, DataListCriteria dataListCriteria) {

		List<CourseEnrollmentFinanceHoldModel> programBatchStudents = studentCourseEnrollmentDAO
				.findBacklogRepeatStudentList(programId, batchId, periodId, sectionId, courseId, false,
						dataListCriteria);
		programBatchStudents.addAll(studentCourseEnrollmentDAO.findBacklogRepeatStudentList(programId, batchId, periodId,
				sectionId, courseId, true, dataListCriteria));
		List<Map<String, String>> batchStudentsList = new ArrayList<Map<String, String>>();
		
		// Holds the admission ids under a course enrollment finance hold. It is built once, so
		// each student needs only a set lookup.
		Set<Long> finanaceHoldMap = new HashSet<>();
		this.studentFinanceHoldService.findAllStudentOfFinanceHold(FinanceHoldType.COURSE_ENROLLMENT)
		.stream().forEach(map -> finanaceHoldMap.add((Long) map.get("admissionId")));
		
		programBatchStudents.stream().forEach(batchStudent -> {
			Map<String, String> studentMap = new HashMap<String, String>();
			studentMap.put("id", batchStudent.getStudentId().toString());
			studentMap.put("studentName", batchStudent.getStudentName());
			studentMap.put("studentCode", batchStudent.getStudentCode());
			studentMap.put("firstName", batchStudent.getFirstName());
			studentMap.put("middleName", batchStudent.getMiddleName());
			studentMap.put("lastName", batchStudent.getLastName());
			studentMap.put("admissionId", batchStudent.getAdmissionId().toString());
			studentMap.put("admissionCode", batchStudent.getAdmissionCode());
			if(finanaceHoldMap.contains(batchStudent.getAdmissionId())) {
				studentMap.put("financeHoldStatus", "ACTIVE");
			}else {
				// Students without a hold get a null status rather than a missing key.
				studentMap.put("financeHoldStatus", null);
			}
			if(batchStudent.getSectionId() != null) {
				studentMap.put("sectionIdPbs", batchStudent.getSectionId().toString());
				studentMap.put("sectionCodePbs", batchStudent.getSectionCode());
			}
			else {
				// A missing section becomes empty strings, not null.
				studentMap.put("sectionIdPbs", "");
				studentMap.put("sectionCodePbs", "");
			}
			studentMap.put("periodId", batchStudent.getPeriodId().toString());
			batchStudentsList.add(studentMap);
		});
		
		return batchStudentsList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAssignmentDetailGrid(List<Long> courseVariantIds) {
		return studentCourseEnrollmentDAO.findAssignmentDetailGrid(courseVariantIds);
	}

	/**
	 * REQUIRES_NEW suspends any caller transaction, so this read does not see changes the caller
	 * has not yet committed.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public Float getCompletedCreditCount(final Long admissionId) {
		return this.studentCourseEnrollmentDAO.getCompletedCreditCount(null, null, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public List<StudentCourseEnrollment> getCompletedCourseCount(final Long admissionId) {
		return this.studentCourseEnrollmentDAO.getCompletedCourseCount(null, null, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findOfferedYearlyCourseEnrollment(Long periodId, List<Long> courseVariantIds,
			List<Long> admissionIds) {
		return studentCourseEnrollmentDAO.findOfferedYearlyCourseEnrollment(periodId, courseVariantIds, admissionIds);
	}

	/**
	 * Counts the distinct students per section. An empty section list gives an empty map.
	 * Otherwise every requested section gets an entry, 0 when no row names it. For example, rows
	 * (s1,a), (s1,a), (s1,b) give s1 = 2.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Integer> getStudentCourseEnrollment(List<Long> sectionIds, List<Long> periodIds, List<Long> batchIds) {
		Map<Long, Integer> map = new HashMap<>();
		if(!sectionIds.isEmpty()) {
			Map<Long, Set<Long>> sectionStudentMap = new HashMap<>();
			List<NameValueModel> models = studentCourseEnrollmentDAO.getStudentEnrolledCourses(sectionIds, periodIds, batchIds);
			for (NameValueModel nameValueModel : models) {
				if(!sectionStudentMap.containsKey(nameValueModel.getId())) {
					Set<Long> studentIds = new HashSet<>();
					studentIds.add(nameValueModel.getSecondId());
					sectionStudentMap.put(nameValueModel.getId(), studentIds);
				}
				else {
					sectionStudentMap.get(nameValueModel.getId()).add(nameValueModel.getSecondId());
				}
			}
			for (Long id : sectionIds) {
				if(sectionStudentMap.containsKey(id)) {
					Set<Long> studentIds = sectionStudentMap.get(id);
					if(studentIds == null || studentIds.isEmpty()) {
						map.put(id, 0);
					}
					else {
						map.put(id, studentIds.size());
					}
				}
				else {
					map.put(id, 0);
				}
			}
		}
		return map;
	}

	/**
	 * Duplicate second ids collapse into one set entry.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<Long> findTransferCreditStudents(Long admissionId) {
		List<NameValueModel> nameValueModels = studentCourseEnrollmentDAO.findTransferCreditStudents(admissionId);
		Set<Long> transferCreditSet = new HashSet<>();
		nameValueModels.stream().forEach(m -> transferCreditSet.add(m.getSecondId()));
		return transferCreditSet;
	}

	/**
	 * Files.delete throws NoSuchFileException when the path is absent and
	 * DirectoryNotEmptyException for a non-empty directory.
	 */
	public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		Files.delete(path);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentCourseEnrollment findByAdmissionPeriodCourse(Long admissionId, Long periodId, Long courseId){
		return studentCourseEnrollmentDAO.findByAdmissionPeriodCourse(admissionId, periodId, courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findStudentsEnrolledBySectionId(Long sectionId, Boolean isSharedParent,
			Boolean isSharedStudent) {
		return studentCourseEnrollmentDAO.findStudentsEnrolledBySectionId(sectionId, isSharedParent, isSharedStudent);
	}

	/**
	 * Ends the course enrollments of the given admissions in the current period and the future
	 * periods, cancels the bills tied to them, and marks the batch course details as de-enrolled.
	 * All of this runs in one writable transaction. The input list is returned unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<Long> unEnrollOfStudents(List<Long> admissionIds) {

		List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO
				.getStudentCurrentEnrollment(null, admissionIds, null);
		List<ProgramBatchCourseDetail> programBatchCourseDetails = programBatchCourseDetailsDAO
				.getProgramBatchCourseDeatilByAdmissionIds(admissionIds, null);

		// Null filters mean only the admission ids narrow this lookup. The same period list then
		// selects both the future enrollments and the future course details, so the two stay in
		// step.
		final List<Long> futerPeriodList = this.studentPeriodEnrollmentDAO.findPeriodIdByAdmissionAndPeriod(null, null,
				null, admissionIds);

		final List<StudentCourseEnrollment> futerenrollments = this.studentCourseEnrollmentDAO
				.getStudentCurrentEnrollmentForFuturePeriod(null, null, futerPeriodList, admissionIds, true);

		if (futerenrollments != null && !futerenrollments.isEmpty()) {
			enrollments.addAll(futerenrollments);
		}

		final List<ProgramBatchCourseDetail> futerprogramBatchCourseDetails = this.programBatchCourseDetailsDAO
				.getProgramBatchCourseDeatilByAdmissionIds(admissionIds, futerPeriodList);

		if (futerprogramBatchCourseDetails != null && !futerprogramBatchCourseDetails.isEmpty()) {
			programBatchCourseDetails.addAll(futerprogramBatchCourseDetails);
		}

		final List<BillHeader> billHeaders = new ArrayList<>();
		AdmissionVariantsModel admissionVariantsModel = null;
		Map<Long, AdmissionVariantsModel> periodWithCourseVariants = new HashMap<>();
		List<Long> billHeaderIds = new ArrayList<>();
		
		// Enrollments are grouped by period configuration id, so that the examination results are
		// updated with one call per configuration rather than one per enrollment.
		for (StudentCourseEnrollment sce : enrollments) {

			if (!periodWithCourseVariants.containsKey(sce.getProgramBatchPeriodConfiguration().getId())) {

				admissionVariantsModel = new AdmissionVariantsModel();
				admissionVariantsModel.getAdmissionIds().add(sce.getAdmission().getId());
				admissionVariantsModel.getCourseVariantIds().add(sce.getCourseVariant().getId());

				periodWithCourseVariants.put(sce.getProgramBatchPeriodConfiguration().getId(), admissionVariantsModel);

			} else {

				admissionVariantsModel = periodWithCourseVariants.get(sce.getProgramBatchPeriodConfiguration().getId());
				admissionVariantsModel.getAdmissionIds().add(sce.getAdmission().getId());
				admissionVariantsModel.getCourseVariantIds().add(sce.getCourseVariant().getId());

				periodWithCourseVariants.put(sce.getProgramBatchPeriodConfiguration().getId(), admissionVariantsModel);
			}

			// The exit date is only set in memory here. It is saved by updateAll further down.
			sce.setExitDate(new Date());
			
			// Only enrollments that carry a bill add an id. With no billed enrollment, the whole
			// bill cancellation block is skipped.
			if(sce.getBillHeader() != null) {
				billHeaderIds.add(sce.getBillHeader().getId());
			}
		}

		if (CollectionUtils.isNotEmpty(billHeaderIds)) {
			final List<BillHeader> bill = this.billHeaderService.findByIds(billHeaderIds);
			// The adjustment ids are collected across all of the bills together. The same full
			// list is then passed for each bill, together with that bill's id.
			final List<Map> feeAdjustmentMasters = this.feeAdjustmentMasterDAO.findBillAdjustmentsIds(billHeaderIds);

			final List<Long> feeAdjustmentMasterIds = new ArrayList<>(0);
			for (final Map master : feeAdjustmentMasters) {
				feeAdjustmentMasterIds.add((Long) master.get("id"));
			}

			if (CollectionUtils.isNotEmpty(bill)) {
				for (final BillHeader billHeader : bill) {

					if (!feeAdjustmentMasterIds.isEmpty()) {
						this.billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(
								feeAdjustmentMasterIds, billHeader.getId());
					}

					// The voucher is created while the bill still has its earlier status. The
					// status becomes CANCELLED on the next line.
					this.billHeaderService.createVoucherOnDeletionOfBillHeader(billHeader, null);

					billHeader.setBillStatus(BillStatus.CANCELLED);
					billHeader.setCancellationDate(new Date());
					billHeader.setCancellationNarration("Automatic Cancelled By System For DeEnRolling");
					billHeaders.add(billHeader);
				}
			}
		}

		// Both flags are set so that a course detail reads as de-enrolled and not enrolled at
		// once.
		for (ProgramBatchCourseDetail programBatchCourseDetail : programBatchCourseDetails) {
			programBatchCourseDetail.setWhetherDeEnrolled(true);
			programBatchCourseDetail.setWhetherEnrolled(false);
		}

		// Enrollments and course details are saved before the examination results are touched, so
		// the results step sees the exit dates and flags already written in this transaction.
		if (CollectionUtils.isNotEmpty(enrollments)) {
			this.studentCourseEnrollmentDAO.updateAll(enrollments);
		}
		if (CollectionUtils.isNotEmpty(programBatchCourseDetails)) {
			this.programBatchCourseDetailsDAO.updateAll(programBatchCourseDetails);
		}
		
		if(!billHeaders.isEmpty()) {
			this.billHeaderService.updateAll(billHeaders);
		}
		
		// The map key is the period configuration id, passed as the period argument of the results
		// call.
		for (Map.Entry<Long, AdmissionVariantsModel> periodWithCourseVariant : periodWithCourseVariants.entrySet()) {
			AdmissionVariantsModel admissionVariant = periodWithCourseVariant.getValue();
			examinationResultService.doCourseUnEnrollDeEnroll(admissionVariant.getAdmissionIds(),
					admissionVariant.getCourseVariantIds(), true, null, periodWithCourseVariant.getKey(), true,
					false, null,null);
		}

		return admissionIds;
	}

	/**
	 * Returns null, not an empty set, when no rows match. Each entry is "courseId periodId" joined
	 * by one space, for example "12 3".
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Set<String> findStudentCourseEnrollmentDetails(Long admissionId, Long batchId, List<Long> periodIdList) {

		Set<String> coursePeriodId = null;

		List<Map> coursePeriodlist = this.studentCourseEnrollmentDAO.findStudentCourseEnrollmentDetails(admissionId,
				batchId, null, periodIdList);

		if (coursePeriodlist != null && !coursePeriodlist.isEmpty()) {
			coursePeriodId = new HashSet<>();
			for (Map map : coursePeriodlist) {
				coursePeriodId.add(map.get("courseId") + " " + map.get("periodId"));
			}
		}

		return coursePeriodId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findStudentCourseEnrollmentDetailsForTransferCredit(Long admissionId, Long batchId,
			List<Long> periodIdList) {

		List<Map> coursePeriodGradePointMap = new ArrayList<>();

		coursePeriodGradePointMap = this.studentCourseEnrollmentDAO.findStudentCourseEnrollmentDetails(admissionId,
				batchId, true, periodIdList);

		return coursePeriodGradePointMap;
	}

	/**
	 * Writes the midterm marks and the course status of each given enrollment onto its stored row.
	 * Every id must resolve, and the stored status must be non-null, or the equals call fails. The
	 * method always returns "SUCCESS" once the loop completes.
	 */
	@Override
	@Transactional
	public String updateStudentCourseEnrollmentMidtermGradeMarks(List<StudentCourseEnrollment> enrollments) {

		for (final StudentCourseEnrollment courseEnrollment : enrollments) {
			final StudentCourseEnrollment studentCourseEnrollment = this.studentCourseEnrollmentDAO
					.findById(courseEnrollment.getId());
			// An empty marks string is stored as null, so blank and missing marks look the same.
			if (courseEnrollment.getMidtermGradeMarks() != null && !"".equals(courseEnrollment.getMidtermGradeMarks())) {
				studentCourseEnrollment.setMidtermGradeMarks(courseEnrollment.getMidtermGradeMarks());
			} else {
				studentCourseEnrollment.setMidtermGradeMarks(null);
			}
			// The change flag is set only when the status really differs, so resubmitting the same
			// status leaves the flag as it was.
			if (!studentCourseEnrollment.getEnrollCourseStatus().equals(courseEnrollment.getEnrollCourseStatus())) {
				studentCourseEnrollment.setIsCourseStatusChanged(true);
				studentCourseEnrollment.setEnrollCourseStatus(courseEnrollment.getEnrollCourseStatus());
			}
			this.studentCourseEnrollmentDAO.update(studentCourseEnrollment);
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByAdmissionAndPeriodId(Long admissionId, Long periodId) {
		return studentCourseEnrollmentDAO.findByAdmissionAndPeriodId(admissionId, periodId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findForStudentCourseEnrollmentAutoBillingJob(Long courseId,
			Long periodId) {
		return this.studentCourseEnrollmentDAO.findForStudentCourseEnrollmentAutoBillingJob(courseId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findStudentsByCourseVariantAndSectionId(DataListCriteria dataListCriteria, Long courseVariantId, Long sectionId) {
		return studentCourseEnrollmentDAO.findStudentsByCourseVariantAndSectionId(dataListCriteria, courseVariantId, sectionId);
	}

/**
 * This service de-enrolls students and raises refund bills for module fees. It also builds the
 * course registration grid with fee heads and lists enrolled courses for integration.
 */

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long unEnrollStudentForDirectTransfer(Long admissionId, Long studentId, String reason,ProgramTransferModel model) {

        if(model==null){
            model=new ProgramTransferModel();
        }

        // Step 1. Fetch enrolled course variants and period details
        List<WSStudentCourseEnrollments> deEnrollments = new ArrayList<>();

        Map<Long, Long> addmisionCourseIdMap = new HashMap<>();

        List<Long> admissionIds = new ArrayList<>();
        if (admissionId != null)
            admissionIds.add(admissionId);
        List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollment(studentId, admissionIds, null);
        Integer sequenceNo = enrollments != null && !enrollments.isEmpty() ? enrollments.get(0).getProgramBatchPeriodConfiguration().getProgramPeriodSeq() : null;
        Long acadmicTermId = enrollments != null && !enrollments.isEmpty() ? enrollments.get(0).getProgramBatchPeriodConfiguration().getAcademicTerm().getId() : null;
        if (acadmicTermId != null && sequenceNo != null) {
            enrollments.clear();
            // The first query only supplies the period sequence and academic term of its first
            // row. An even sequence reloads every current enrollment. An odd sequence reloads only
            // the enrollments in that term.
            if (sequenceNo % 2 == 0)
                enrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollment(studentId, admissionIds, null);
            else
                enrollments = studentCourseEnrollmentDAO.getStudentCurrentEnrollment(studentId, admissionIds, acadmicTermId);


        }
        WSStudentCourseEnrollments enrollModel = null;
        for (StudentCourseEnrollment enrollment : enrollments) {
            enrollModel = new WSStudentCourseEnrollments();
            // admissionId is overwritten on every pass. Both the refund bills and the return value
            // therefore use the admission of the last enrollment iterated. If nothing is enrolled,
            // the argument is returned unchanged.
            admissionId = enrollment.getAdmission().getId();
            // This maps course variant id to course id, which the refund step needs to find the
            // fee definition.
            addmisionCourseIdMap.put(enrollment.getCourseVariant().getId(), enrollment.getCourseVariant().getCourse().getId());
            enrollModel.setAdmissionId(enrollment.getAdmission().getId());
            enrollModel.setCourseVariantId(enrollment.getCourseVariant().getId());
            enrollModel.setProgramBatchPeriodConfigurationId(enrollment.getProgramBatchPeriodConfiguration().getId());
            // Every current enrollment must have a section, because its id is read without a null
            // check.
            enrollModel.setSectionId(enrollment.getSection().getId());
            enrollModel.setReason(reason);
            deEnrollments.add(enrollModel);
        }

        if (!deEnrollments.isEmpty()) {
            // Step 2. De-enroll students from course variants
            if(model.getCourseEnrollmentStatus()!=null)
            {
                if(model.getCourseEnrollmentStatus().equalsIgnoreCase("UNENROLLED"))
                {
                    deEnrollStudentsInCourseVariant(deEnrollments, true, false, reason,model);
                }
            }
            else {
                deEnrollCourseRegistration(deEnrollments, true, false, reason);
            }

            // Step 3. Create a refund bill for the refundable module fees

            // get the Course Fee Definition Id By CourseId

            for (WSStudentCourseEnrollments wSStudentCourseEnrollments : deEnrollments) {
                Long billId = 0L;
                Long CourseId = addmisionCourseIdMap.get(wSStudentCourseEnrollments.getCourseVariantId());
                ProgramCoursePeriod progmCrsePeriodDetails = courseFeeDefinationService.getCourseFeeDefiniton(CourseId, wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId(), null);

                if (progmCrsePeriodDetails != null && progmCrsePeriodDetails.getCourseFeeDefination() != null) {
                    wSStudentCourseEnrollments.setCourseFeeDefinitionId(progmCrsePeriodDetails.getCourseFeeDefination().getId());

                    // get the refund Stage(s) Fee Head Config Ids
                    List<FeeStageHeadConfigurationModel> refundfeeStageHeadConfigIds = new ArrayList<>();
                    List<FeeStageHeadConfigurationModel> discountFeestageHeadConfigIds = new ArrayList<>();
                    List<FeeStageHeadConfigurationModel> feeStageHeadConfigIds = new ArrayList<>();

                    if (wSStudentCourseEnrollments.getCourseFeeDefinitionId() != null) {
                        FeesInfoModel feesInfoModel = feePlanRuleStageService.findAllfeesDetail(wSStudentCourseEnrollments.getCourseFeeDefinitionId(), wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

                        // get the Fee Stage head Configs of the fee plan rule stage
                        if (feesInfoModel != null && feesInfoModel.getFeePlanRuleStageId() != null)
                            feeStageHeadConfigIds.addAll(feeStageHeadConfigurationService.findallFeeStageHeadConfigIdFeePlaRuleStageId(feesInfoModel.getFeePlanRuleStageId()));

                        // These ids are collected before the refund and zero-amount heads are
                        // removed. The bill lookup therefore sees every head of the stage, not
                        // just the chargeable ones.
                        List<Long> newFeeStageHeadConfigIds = new ArrayList<>();
                        feeStageHeadConfigIds.stream().forEach(feeStageModel -> {
                            newFeeStageHeadConfigIds.add(feeStageModel.getId());
                        });
                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfigModel -> {
                            if (feeStageHeadConfigModel.getRemark() != null && feeStageHeadConfigModel.getRemark().equals("SU_MODULE_FEES_REFUND"))
                                refundfeeStageHeadConfigIds.add(feeStageHeadConfigModel);
                        });
                        // get the discount Fee Stage head Config
                        feeStageHeadConfigIds.stream().forEach(feeStageHeadConfig -> {
                            // Every head must carry a non-null fee amount. Double.equals matches
                            // exactly 0.0 only, not -0.0.
                            if (feeStageHeadConfig.getFeeAmount().equals(0.0))
                                discountFeestageHeadConfigIds.add(feeStageHeadConfig);
                        });
                        // now remove the refund Fee Stage Head Configs from feeStageheadids
                        feeStageHeadConfigIds.removeAll(refundfeeStageHeadConfigIds);
                        // now remove the discount Fee Stage Head Configs
                        feeStageHeadConfigIds.removeAll(discountFeestageHeadConfigIds);
                        // check billed for refundable module
                        if (refundfeeStageHeadConfigIds != null && !refundfeeStageHeadConfigIds.isEmpty()) {
                            // Refund will be applied
                            List<BillFeePlanRuleStageInfoModel> billFeePlanRuleStageInfoModel = billFeePlanRuleStageService.getBillFeePlaRuleStageData(newFeeStageHeadConfigIds, studentId);
                            List<FeeStageHeadConfigurationModel> payableNonRefundableModel = new ArrayList<>();
                            List<FeeStageHeadConfigurationModel> payableRefundableModel = new ArrayList<>();
                            if (billFeePlanRuleStageInfoModel != null && !billFeePlanRuleStageInfoModel.isEmpty()) {
                                billFeePlanRuleStageInfoModel.stream().forEach(bfrs -> {
                                    // Bill lines carrying the refund marker count as refundable,
                                    // and lines with no marker count as non-refundable. A line
                                    // with any other marker lands in neither list and never
                                    // reaches the bill.
                                    if (bfrs.getRefundDrool() != null && bfrs.getRefundDrool().equals("SU_MODULE_FEES_REFUND")) {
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
                            // now check Yearly course for fresh BILL Generation
                            Boolean isYearlyModule = courseVariantService.isYearlyModuleByCourseVarient(wSStudentCourseEnrollments.getCourseVariantId(), wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());
                            // feeStageHeadConfigIds now holds only the non-refund heads with a
                            // non-zero fee.
                            billId = billHeaderService.createBillForSUModuleFeeRefund(feesInfoModel.getFeePlanId(), feesInfoModel.getFeePlanRuleStageId(), feeStageHeadConfigIds, feesInfoModel.getCurrencyId(), feesInfoModel.getFeePlanALId(), studentId, isYearlyModule, refundfeeStageHeadConfigIds, CourseId, admissionId, payableNonRefundableModel, payableRefundableModel, wSStudentCourseEnrollments.getProgramBatchPeriodConfigurationId());

                        }
                    }
                }
            }
        }
        return admissionId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCourseEnrollWithPayment> getCourseEnrollmentList(Long studentId, Long periodId, List<Long> periodIds, Long academyLocationId, Boolean isStudentResponsivePortal) {
        //Fetching Course Registration list from course enrollment table
        Map<Long, String> feeHeadName = new HashMap<>(0);
        List<Long> enrollVarientIdWithPayment = new ArrayList<>();
        Map<Long, String> mapOfAliasCourse = new HashMap<>();
        List<WSCourseEnrollWithPayment> WSCourseEnrollWithPayment1 = new ArrayList<>(0);
        List<WSCourseEnrollWithPayment> wSCourseEnrollWithPayment = studentCourseEnrollmentDAO
                .getCourseEnrollmentList(studentId, periodId, periodIds, academyLocationId);

        Set<String> feeHeadNames = new HashSet<>(0);
        List<Long> courseIds = new ArrayList<>();
        List<Long> billIds = new ArrayList<>();
        wSCourseEnrollWithPayment.stream().forEach(action -> {
            billIds.add(action.getBillId());
            // if student withdraw course in registation list so that status he be updated to pending in grid
            action.setStatus(action.getExitDate() == null ? "Enrolled" : "Pending");
            courseIds.add(action.getCourseId());
        });
        List<FeePlanModel> feePlanModels = new ArrayList<>();
        // Enrollments without a bill contribute null ids. These are dropped so the fee query runs
        // only with real bill ids, and is skipped entirely when none remain.
        billIds.removeAll(Collections.singleton(null));
        if (billIds != null && !billIds.isEmpty()) {
            feePlanModels = feePlanDAO.findAllAmountforStudentCourseRegistration(billIds);
        }

        List<PeriodBasicModel> aliasCourseByEquivalanceCourse = courseEquivalentDAO.getAliasCourseByEquivalanceCourse(courseIds);

        for (PeriodBasicModel model : aliasCourseByEquivalanceCourse) {
            // The key is the related course, so later rows for the same course overwrite earlier
            // ones. The value has the form "code/print name".
            mapOfAliasCourse.put(model.getRelatedCourse(), model.getCourseCode() + "/" + model.getCoursePrintName());
        }

        Map<Long, List<FeePlanModel>> multimap = new HashMap<>();
        if (feePlanModels != null && !feePlanModels.isEmpty()) {
            // Collectors.groupingBy throws on a null key, so every fee plan row must carry a
            // registration course bill id.
            multimap = feePlanModels.stream()
                    .collect(Collectors.groupingBy(FeePlanModel::getRegistrationCourseBillId));

        }


        for (WSCourseEnrollWithPayment wsCEWP : wSCourseEnrollWithPayment) {
            Double tempFeeAmount = 0.0;
            Map<Long, Double> fshcId = new HashMap<>(0);
            // Only enrollments whose bill has fee lines enter the result here. moduleFee is the
            // sum of their lines, for example 100.0 + 50.0 = 150.0. Payment term and currency are
            // taken from the first line only.
            if (wsCEWP.getBillId() != null && multimap.containsKey(wsCEWP.getBillId())) {
                List<FeePlanModel> feePlanModel = multimap.get(wsCEWP.getBillId());
                if (feePlanModel != null && !feePlanModel.isEmpty()) {
                    for (FeePlanModel fpm : feePlanModel) {
                        tempFeeAmount = tempFeeAmount + fpm.getFeeAmount();
                        // feeHeadName is shared across all enrollments and maps each stage head
                        // config id to its head name. fshcId is per enrollment, so a repeated
                        // config id keeps the last amount.
                        feeHeadName.put(fpm.getFeeStageHeadConfigurationsId(), fpm.getFeeHeadName());
                        feeHeadNames.add(fpm.getFeeHeadName());
                        fshcId.put(fpm.getFeeStageHeadConfigurationsId(), fpm.getFeeAmount());

                    }
                    wsCEWP.setModuleFee(tempFeeAmount);
                    wsCEWP.setPaymentTermId(feePlanModel.get(0).getPaymentTermId());
                    wsCEWP.setPaymentTerm(feePlanModel.get(0).getPaymentTerm());
                    wsCEWP.setFeeStageHeadConfigId(fshcId);
                    wsCEWP.setCurrencyId(feePlanModel.get(0).getCurrencyId());
                    // Set true for canEquivalence name column appear in course equivalence
                    if (mapOfAliasCourse != null && !mapOfAliasCourse.isEmpty() && mapOfAliasCourse.containsKey(wsCEWP.getCourseId())) {
                        wsCEWP.setWhetherCourseEquivalence(true);
                        wsCEWP.setCourseEquivalenceName(mapOfAliasCourse.get(wsCEWP.getCourseId()));
                        // if course is not alias course return false
                    } else {
                        wsCEWP.setWhetherCourseEquivalence(false);
                    }
                    enrollVarientIdWithPayment.add(wsCEWP.getCourseVarientId());
                    WSCourseEnrollWithPayment1.add(wsCEWP);
                }
            }
        }

        // isStudentResponsivePortal is unboxed here, so it must not be null. When true,
        // enrollments that have no billed fee lines are appended after the billed ones. They keep
        // their DAO values for fee, payment term and equivalence. A row is skipped only when its
        // course variant id already appears among the billed rows.
        if (isStudentResponsivePortal) {

            wSCourseEnrollWithPayment.stream().forEach(action -> {
                if (!enrollVarientIdWithPayment.contains(action.getCourseVarientId()))
                    WSCourseEnrollWithPayment1.add(action);
            });
        }

        // Every returned row gets one entry per head name seen in any bill, in HashSet order.
        // moduleFee is the amount of the first config id under that name that this row was billed
        // for, otherwise null. For example, if only row A was billed 100.0 under head X, row A
        // shows X=100.0 and row B shows X=null.
        for (WSCourseEnrollWithPayment wsCEWP : WSCourseEnrollWithPayment1) {
            List<Map<String, Object>> tempFeeHeadName = new ArrayList<>();
            for (String fhn : feeHeadNames) {
                Map<String, Object> tempReturnMap = new HashMap<>();
                if (feeHeadName.containsValue(fhn)) {
                    Double moduleFee = null;
                    for (Map.Entry<Long, String> entry : feeHeadName.entrySet()) {
                        if (entry.getValue().equals(fhn)) {
                            if (wsCEWP.getFeeStageHeadConfigId() != null)
                                moduleFee = wsCEWP.getFeeStageHeadConfigId().get(entry.getKey());
                            if (moduleFee != null) {
                                break;
                            }
                        }
                    }
                    tempReturnMap.put("feeHeadName", fhn);
                    tempReturnMap.put("moduleFee", moduleFee != null ? moduleFee : null);
                    tempFeeHeadName.add(tempReturnMap);
                } else {
                    tempReturnMap.put("feeHeadName", fhn);
                    tempReturnMap.put("moduleFee", null);
                    tempFeeHeadName.add(tempReturnMap);
                }
            }
            wsCEWP.setFeeHeadName(tempFeeHeadName);

        }

        return WSCourseEnrollWithPayment1;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findBillsByadmissionandPeriodId(Long admissionId, Long periodId) {
        return studentCourseEnrollmentDAO.findBillsByadmissionandPeriodId(admissionId, periodId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findStudentsCountInCourseVariantsForRegistration(Set<Long> allCourseVariantIds, List<Long> periodIds, Boolean isCurrentPeriodOfProgram) {

        return studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(allCourseVariantIds, periodIds, isCurrentPeriodOfProgram);

    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Integer findRepeatCourseCountByAdmissionId(Long admissionId, Long periodId, Long courseId) {
        // The count starts at -1, so the result is the number of rows minus one. Zero rows give
        // -1, one row gives 0, and three rows give 2.
        Integer count = -1;

        // The admission must resolve to a student, because getId is called on the result without a
        // null check.
        Student student = studentDAO.findByAdmissionId(admissionId);
        Long studentId = student.getId();

        List<NameValueModel> models = studentCourseEnrollmentDAO.findRepeatCoursesByAdmissionId(studentId, courseId);
        for (NameValueModel model : models) {
            count = count + 1;

        }

        return count;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<String> findCourseRegistrationReminderForWhatsapp() {

        return studentCourseEnrollmentDAO.findCourseRegistrationReminderForWhatsapp();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSEnrolledCourseForIntegration> getEnrolledCoursesForStudent(String studentId, String intakeYear, String periodCode, Date periodStartDate, Date periodEndDate, Long admissionId, String admissionCode) {
        List<WSEnrolledCourseForIntegration> wsEnrolledCourseForIntegrations = studentCourseEnrollmentDAO.getEnrolledCoursesForStudent(studentId, intakeYear, periodCode, periodStartDate, periodEndDate, admissionId, admissionCode);
        Map<Long, WSEnrolledCourseForIntegration> enrollmentIds = new HashMap<>();
        if (wsEnrolledCourseForIntegrations != null && !wsEnrolledCourseForIntegrations.isEmpty()) {
            wsEnrolledCourseForIntegrations.stream().forEach(model -> {
                // When a parent course exists, the parent's code is reported in place of the
                // course's own code.
                if (model.getParentCourseId() != null)
                    model.setCourseCode(model.getParentCourseCode());
                // The DAO returns one row per enrollment and language. Only the first row of each
                // enrolment id is kept. Later rows add their language to that row's shared set and
                // are then dropped.
                if (!enrollmentIds.containsKey(model.getEnrolmentID())) {
                    Set<String> instructionLanguages = new HashSet<>();
                    if (StringUtils.isNotBlank(model.getLanguageName()))
                        instructionLanguages.add(model.getLanguageName());
                    model.setInstructionLanguages(instructionLanguages);
                    enrollmentIds.put(model.getEnrolmentID(), model);
                } else {
                    WSEnrolledCourseForIntegration wsenroll = enrollmentIds.get(model.getEnrolmentID());
                    Set<String> instructionLanguages = wsenroll.getInstructionLanguages();
                    if (StringUtils.isNotBlank(model.getLanguageName()))
                        instructionLanguages.add(model.getLanguageName());
                    model.setInstructionLanguages(instructionLanguages);
                }
                // Period start, period end and enrollment dates must be non-null. They are
                // formatted day/month/year, and the enrollment date also carries the time.
                model.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerStartDate()));
                model.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerEndDate()));
                model.setEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(model.getEnrollDate()));
            });
        }
        List<WSEnrolledCourseForIntegration> lst = new ArrayList<>();
        // The result follows HashMap iteration order, not the DAO's order.
        for (Map.Entry<Long, WSEnrolledCourseForIntegration> entry : enrollmentIds.entrySet()) {
            lst.add(entry.getValue());
        }
        return lst;
    }

    /**
     * returning the list of enrolled students for the given course, one entry per enrollment
     * with the instruction languages of all its rows merged
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSEnrolledCourseForIntegration> getEnrolledStudentsForCourse(Long courseId, Long academicTermId,
            String intakeYear, String componentCode, String sectionCode, String periodCode,
            String courseCode, String academicTermCode) {
        List<WSEnrolledCourseForIntegration> wsEnrolledCourseForIntegrations = this.studentCourseEnrollmentDAO
                .getEnrolledStudentsForCourse(courseId, academicTermId, intakeYear, componentCode, sectionCode,
                        periodCode, courseCode, academicTermCode);

        Map<Long, WSEnrolledCourseForIntegration> enrollmentIds = new HashMap<>();
        // A null or empty DAO result yields an empty list rather than null.
        if (wsEnrolledCourseForIntegrations != null && !wsEnrolledCourseForIntegrations.isEmpty()) {
            wsEnrolledCourseForIntegrations.stream().forEach(model -> {
                if (model.getParentCourseId() != null) {
                    // For a child course, the parent's code is reported so the enrollment appears
                    // under the parent course.
                    model.setCourseCode(model.getParentCourseCode());
                }
                // Only the first row seen for an enrollment ID is returned; later rows with that
                // ID add just their language.
                if (!enrollmentIds.containsKey(model.getEnrolmentID())) {
                    Set<String> instructionLanguages = new HashSet<>();
                    if (StringUtils.isNotBlank(model.getLanguageName())) {
                        instructionLanguages.add(model.getLanguageName());
                    }
                    model.setInstructionLanguages(instructionLanguages);
                    enrollmentIds.put(model.getEnrolmentID(), model);
                } else {
                    // add this row's language to the entry already kept for the enrollment
                    WSEnrolledCourseForIntegration wsenroll = enrollmentIds.get(model.getEnrolmentID());
                    // This set is the same object the kept entry holds, so adding to it updates
                    // the returned entry in place.
                    Set<String> instructionLanguages = wsenroll.getInstructionLanguages();
                    if (StringUtils.isNotBlank(model.getLanguageName())) {
                        instructionLanguages.add(model.getLanguageName());
                    }
                    model.setInstructionLanguages(instructionLanguages);
                }
                // A new SimpleDateFormat is built per call because SimpleDateFormat is not
                // thread-safe. Each row must carry non-null start, end and enrollment dates, or
                // formatting fails.
                model.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerStartDate()));
                model.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerEndDate()));
                model.setEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(model.getEnrollDate()));
            });
        }

        // The result follows HashMap iteration order, not the order the DAO returned the rows in.
        List<WSEnrolledCourseForIntegration> lst = new ArrayList<>();
        for (Map.Entry<Long, WSEnrolledCourseForIntegration> entry : enrollmentIds.entrySet()) {
            lst.add(entry.getValue());
        }
        return lst;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<StudentEnrollmentBlackboardModel>> findStudentEnrollmentForBlackboard() {
        List<StudentEnrollmentBlackboardModel> modelList = this.studentCourseEnrollmentDAO.findStudentEnrollmentForBlackboard();

        // Collectors.groupingBy throws NullPointerException if any row has a null academy location
        // ID; an empty list gives an empty map.
        Map<Long, List<StudentEnrollmentBlackboardModel>> returnMap = modelList.stream()
                .collect(Collectors.groupingBy(StudentEnrollmentBlackboardModel::getAcademyLocationId));

        return returnMap;

    }

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Object studentCourseEnrollmentForStudentPortal(List<WSEnrollment> userCourses,Long admissionId, List<Long> periodIds,Long studentId,Long progBatchSeatConfigId, Boolean checkConflict, Boolean timeTableClashValidationRequired,Boolean examTimeClashValidationRequired, Boolean sectionCapacityValidationRequired, Long portalId) {
		
		List<WSPeriodCourseModel> enrolledStudent = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId, periodIds);
		Map<Long, List<Long>> periodCoursesMap  = enrolledStudent.stream()
				.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
						Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));
		
		List<WSPeriodCourseModel> enrolledStudentInchild = studentCourseEnrollmentDAO.findEnrolledChildCourse(admissionId, periodIds);
		Map<Long, List<Long>> periodChiledCoursesMap  = enrolledStudentInchild.stream()
				.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
						Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));
		
		Map<Long,List<WSEnrollment>> periodCourseEnrollmentMap = userCourses.stream().collect(
				Collectors.groupingBy(WSEnrollment::getPeriodId));
		
		List<WSEnrollment> userCoursesEnrollmentList = new ArrayList<>();
		for (Long periodid : periodIds) {
			List<WSEnrollment> enrollemnts = new ArrayList<>();
			List<Long> courseIds = periodCoursesMap.get(periodid);
			List<Long> childCourseIds = periodChiledCoursesMap.get(periodid);
			enrollemnts = periodCourseEnrollmentMap.get(periodid);
			if(courseIds != null && !courseIds.isEmpty()) {
				if(enrollemnts != null && !enrollemnts.isEmpty()) {
					enrollemnts.stream().forEach(enrollemnt -> {
						if (!courseIds.contains(enrollemnt.getCourseId()) && (childCourseIds == null || (childCourseIds != null && !childCourseIds.contains(enrollemnt.getCourseId())))){
							userCoursesEnrollmentList.add(enrollemnt);
						}
					});
				}
			}else {
				if(enrollemnts != null && !enrollemnts.isEmpty()) {
					userCoursesEnrollmentList.addAll(enrollemnts!=null? enrollemnts : new ArrayList<>());	
				}
			}
		}
		
		List<WSEnrollment> backlogCourseList = userCourses.stream().filter(
				userCourse -> userCourse.getCourseStatus() != null &&
				(userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat") ||
						userCourse.getCourseStatus().equals("Additional")))
				.collect(Collectors.toList());
		
		if(checkConflict != null && checkConflict && timeTableClashValidationRequired != null && timeTableClashValidationRequired ) {
			Map<Long, List<Long>> periodCourseVariantMap  = userCoursesEnrollmentList.stream()
					.collect(Collectors.groupingBy(WSEnrollment::getPeriodId,
							Collectors.mapping(WSEnrollment::getCourseVariantId, Collectors.toList())));
			
			Map<Long, List<Long>> periodCourseVariantDBMap  = enrolledStudent.stream()
					.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
							Collectors.mapping(WSPeriodCourseModel::getCourseVariantId, Collectors.toList())));
			for (Long periodId : periodIds) {
				List<Long> dbEnrolledVariant = null;
				if(periodCourseVariantMap.containsKey(periodId)) {
					List<Long> variantIdList = periodCourseVariantMap.get(periodId);
					if(periodCourseVariantDBMap.containsKey(periodId)) {
						dbEnrolledVariant = periodCourseVariantDBMap.get(periodId);
					}
					if(dbEnrolledVariant != null && !dbEnrolledVariant.isEmpty()) {
						variantIdList.addAll(dbEnrolledVariant);							
					}
					String conflicts = checkConflicts(variantIdList);
					if((conflicts != null)) {
						return conflicts;
					}
				}
			}
		}
		
		if(checkConflict != null && checkConflict && examTimeClashValidationRequired != null && examTimeClashValidationRequired ) {
			Map<Long, List<Long>> periodCourseVariantMap  = userCoursesEnrollmentList.stream()
					.collect(Collectors.groupingBy(WSEnrollment::getPeriodId,
							Collectors.mapping(WSEnrollment::getCourseVariantId, Collectors.toList())));
			
			Map<Long, List<Long>> periodCourseVariantDBMap  = enrolledStudent.stream()
					.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
							Collectors.mapping(WSPeriodCourseModel::getCourseVariantId, Collectors.toList())));
			for (Long periodId : periodIds) {
				List<Long> dbEnrolledVariant = null;
				if(periodCourseVariantMap.containsKey(periodId)) {
					List<Long> variantIdList = periodCourseVariantMap.get(periodId);
					if(periodCourseVariantDBMap.containsKey(periodId)) {
						dbEnrolledVariant = periodCourseVariantDBMap.get(periodId);
					}
					if(dbEnrolledVariant != null && !dbEnrolledVariant.isEmpty()) {
						variantIdList.addAll(dbEnrolledVariant);							
					}
					String conflicts = checkConflictsForExamTime(variantIdList);
					if((conflicts != null)) {
						return conflicts;
					}
				}
			}
		}
		
		List<ProgramBatchCourseDetail> createProgramBatchCourseDetails = new ArrayList<>();
		List<StudentCourseEnrollment> createStudentCourseEnrollments = new ArrayList<>();
		
		
		if(portalId.longValue() != 3L && portalId.longValue() != 7L) {
			
		userCoursesEnrollmentList.stream().forEach(userCourse -> {
			ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
				programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
				programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
				
			Admission admission = new Admission();
				admission.setId(admissionId);
				programBatchCourseDetail.setAdmission(admission);
				
			ExamCenterCSM examCenter = new ExamCenterCSM();
			if(userCourse.getExamCenterId() !=null) {
				examCenter.setId(userCourse.getExamCenterId());
			}else {
				examCenter = null;
			}
			programBatchCourseDetail.setExamCenterName(examCenter);
			
			CourseVariant courseVariant = new CourseVariant();
				courseVariant.setId(userCourse.getCourseVariantId());
				
			Section section = new Section();
				section.setId(userCourse.getSectionId());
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
			studentCourseEnrollment.setSectionType(userCourse.getSectionType());
			studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
			studentCourseEnrollment.setEnrollmentDate(new Date());
			studentCourseEnrollment.setWhetherAudit(false);
			studentCourseEnrollment.setWhetherSpecialized(false);
			studentCourseEnrollment.setWhetherCourseExempted(userCourse.getWhetherCourseExempted());
			studentCourseEnrollment.setLastUpdate(new Date());
			studentCourseEnrollment.setIsCurrentSection(true);
			studentCourseEnrollment.setMidtermGradeMarks(userCourse.getMidtermGrade());
			if (userCourse.getCourseGroupId() != null) {
				studentCourseEnrollment.setCourseGroupId(userCourse.getCourseGroupId());
			}
			studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());
			if(userCourse.getCourseStatus() != null &&
					(userCourse.getCourseStatus().equalsIgnoreCase("Repeat")  || 
					userCourse.getCourseStatus().equalsIgnoreCase("Backlog")) &&
					userCourse.getPreviousperiodId() != null) {
				studentCourseEnrollment.setPreviousperiodId(userCourse.getPreviousperiodId());
			}
			studentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
			if (userCourse.getFeePlanRuleId() != null) {
				studentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
			}
			if (studentId != null) {
				studentCourseEnrollment.setStudentIdTransient(studentId);
			}
			studentCourseEnrollment.setCourseIdTransient(userCourse.getCourseId());
			studentCourseEnrollment.setProgBatchSeatConfigIdTransient(progBatchSeatConfigId);
			if (userCourse.getCreditFeeMappingId() != null) {
				studentCourseEnrollment.setCerditFeeAmountTransient(userCourse.getCreditFeeAmount());
				studentCourseEnrollment.setCerditFeeMappingIdTransient(userCourse.getCreditFeeMappingId());
			}

			createStudentCourseEnrollments.add(studentCourseEnrollment);
		});
		
		}else {
			userCoursesEnrollmentList.stream().forEach(userCourse -> {
							
				if(userCourse.getSectionType().equalsIgnoreCase("ProgramBatchSection") 
						&& userCourse.getStudentCourseEnrollmentCriteria()==null) {
					
					userCourse.setStudentCourseEnrollmentCriteria("FIRST_COME");
							
				}
				
			if(userCourse.getStudentCourseEnrollmentCriteria()!=null && userCourse.getStudentCourseEnrollmentCriteria().
					equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeName())){
				
			ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
			
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
				programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
				programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
				
			Admission admission = new Admission();
				admission.setId(admissionId);
				programBatchCourseDetail.setAdmission(admission);
				
		    ExamCenterCSM examCenter = new ExamCenterCSM();
			if(userCourse.getExamCenterId() !=null) {
				examCenter.setId(userCourse.getExamCenterId());
			}else {
				examCenter = null;
			}
			programBatchCourseDetail.setExamCenterName(examCenter);
			
			CourseVariant courseVariant = new CourseVariant();
				courseVariant.setId(userCourse.getCourseVariantId());
				
			Section section = new Section();
				section.setId(userCourse.getSectionId());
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
				studentCourseEnrollment.setSectionType(userCourse.getSectionType());
				studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
				studentCourseEnrollment.setEnrollmentDate(new Date());
				studentCourseEnrollment.setWhetherAudit(false);
				studentCourseEnrollment.setWhetherSpecialized(false);
				studentCourseEnrollment.setWhetherCourseExempted(userCourse.getWhetherCourseExempted());
				studentCourseEnrollment.setLastUpdate(new Date());
				studentCourseEnrollment.setIsCurrentSection(true);
				studentCourseEnrollment.setMidtermGradeMarks(userCourse.getMidtermGrade());
				if (userCourse.getCourseGroupId() != null) {
					studentCourseEnrollment.setCourseGroupId(userCourse.getCourseGroupId());
				}
				studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());
				if(userCourse.getCourseStatus() != null &&
						(userCourse.getCourseStatus().equalsIgnoreCase("Repeat")  || 
						userCourse.getCourseStatus().equalsIgnoreCase("Backlog")) &&
						userCourse.getPreviousperiodId() != null) {
					studentCourseEnrollment.setPreviousperiodId(userCourse.getPreviousperiodId());
				}
				studentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
				if (userCourse.getFeePlanRuleId() != null) {
					studentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
				}
				if (studentId != null) {
					studentCourseEnrollment.setStudentIdTransient(studentId);
				}
				studentCourseEnrollment.setCourseIdTransient(userCourse.getCourseId());
				studentCourseEnrollment.setProgBatchSeatConfigIdTransient(progBatchSeatConfigId);
				if (userCourse.getCreditFeeMappingId() != null) {
					studentCourseEnrollment.setCerditFeeAmountTransient(userCourse.getCreditFeeAmount());
					studentCourseEnrollment.setCerditFeeMappingIdTransient(userCourse.getCreditFeeMappingId());
				}

				createStudentCourseEnrollments.add(studentCourseEnrollment);
			}
			
			else {
				ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
				ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
				programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
				programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
				Admission admission = new Admission();
				admission.setId(admissionId);
				programBatchCourseDetail.setAdmission(admission);
				CourseVariant courseVariant = new CourseVariant();
				courseVariant.setId(userCourse.getCourseVariantId());
				programBatchCourseDetail.setCourseVariant(courseVariant);
				Section section = new Section();
				section.setId(userCourse.getSectionId());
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
		});
			
		 
		}	
		
		if(sectionCapacityValidationRequired != null && sectionCapacityValidationRequired != false){
			
	        Set<Long> selectedCourseVarient = new HashSet<>();
	        createStudentCourseEnrollments.forEach(e -> selectedCourseVarient.add(e.getCourseVariant().getId()));
	        
			List<NameValueModel> getEnrollments = studentCourseEnrollmentDAO
					.findStudentsCountInCourseVariantsForRegistration(selectedCourseVarient, null, false);
			
			Map<Long, NameValueModel> stdEnrollmentMap = getEnrollments.stream()
					.collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
	        
			for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollments) {
				if(stdEnrollmentMap.containsKey(studentCourseEnrollment.getCourseVariant().getId())) {
					NameValueModel nameValueModel = stdEnrollmentMap.get(studentCourseEnrollment.getCourseVariant().getId());
					Long studentCount = nameValueModel.getSecondId();
					Long maxEnrolled  = nameValueModel.getSequence() != null ? (long) nameValueModel.getSequence().intValue() : 0L;
					if(studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {
						throw new AcademiaApplicationException(new String(
								"Capacity of the Course " + nameValueModel.getCode() + " has Exhausted!"),
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}
		}
		
		Set<Long> sceIds = new HashSet<>();
		List<ProgramBatchCourseDetail> createProgramBatchCourseDetailList = new ArrayList<>();
		List<StudentCourseEnrollment> createStudentCourseEnrollmentList = new ArrayList<>();
		
		// Re-read the enrolled courses under the lock so that concurrent requests skip variants already saved
		lock.writeLock().lock();
		try {
			List<WSPeriodCourseModel> enrolledCourseList = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId, periodIds);
			
			Set<Long> enrolledcourseVarientIds = enrolledCourseList.stream().map(WSPeriodCourseModel::getCourseVariantId).collect(Collectors.toSet());
			
			createStudentCourseEnrollments.forEach(action-> {
				
				if(!enrolledcourseVarientIds.contains(action.getCourseVariant().getId()))
					createStudentCourseEnrollmentList.add(action);
			});
			
			createProgramBatchCourseDetails.forEach(action-> {
				
				if(!enrolledcourseVarientIds.contains(action.getCourseVariant().getId()))
					createProgramBatchCourseDetailList.add(action);
			});
			
			if (!createProgramBatchCourseDetailList.isEmpty()) {
				programBatchCourseDetailsService.createAll(createProgramBatchCourseDetailList);
			}
			if (!createStudentCourseEnrollmentList.isEmpty()) {
				studentCourseEnrollmentDAO.createAll(createStudentCourseEnrollmentList);
				
				DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
				
				if(retriggerJobAmendmentLetter != null) {
					StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
					Admission adm = new Admission();
					adm.setId(admissionId);
					changes.setAdmission(adm);
					changes.setDate(new Date());
					changes.setStatus(TvetStatusEnum.IN_PROGRESS);
					changes.setLastUpdate(new Date());
					User user = new User();
					user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
					changes.setLastUpdatedBy(user);
					studentCourseEnrollmentChangesDAO.create(changes);
				}
				
				for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollmentList) {
					sceIds.add(studentCourseEnrollment.getId());
				}
			}
			
		} finally {
			lock.writeLock().unlock();
		}
		
		Set<Long> billHeaderIds = new HashSet<>(0);
		
		if (!createStudentCourseEnrollmentList.isEmpty()) {
			billCreationForStudentCourseEnrollmentOptimized(createStudentCourseEnrollmentList, billHeaderIds);
			
		}
		
		if(backlogCourseList != null && !backlogCourseList.isEmpty()) {
			mapBackLogCourses(backlogCourseList);
		}
		
		Map<String,Set<Long>> map = new HashMap<>();
		map.put("billIds", billHeaderIds);
		map.put("sceIds", sceIds);
		
		return map;
	}

	  @Override
	  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	    public Object studentCourseOnlineEnrollmentForStudentPortal(List<WSEnrollment> userCourses, Long addmissionId, Long studentId, Long progBatchSeatConfigId, Boolean checkConflict, Boolean timeTableClashValidationRequired, Boolean sectionCapacityValidationRequired) {

	        List<Long> periodIds=new ArrayList<>();
	        userCourses.forEach(action->
	                periodIds.add(action.getPeriodId())
	        );

	        //  check student enrolled data.
	        List<WSPeriodCourseModel> enrolledStudent = studentCourseEnrollmentDAO.findEnrolledCourse(addmissionId,periodIds);

	        //  PeriodId,List of course
	        Map<Long,List<Long>> periodCoursesMap=enrolledStudent.stream().collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId, Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));

	        //  periodId , List of online enrollment course
	        Map<Long,List<WSEnrollment>> periodCourseEnrollmentMap=userCourses.stream().collect(Collectors.groupingBy(WSEnrollment::getPeriodId));

	        //  create a empty list of online enrollment courses ,which is already not created in db.
	        List<WSEnrollment> userCoursesEnrollmentList=new ArrayList<>();
	        for (Long periodid:periodIds){

	            List<Long> courseIds= periodCoursesMap.get(periodid);
	            List<WSEnrollment> enrollemnts= periodCourseEnrollmentMap.get(periodid);
	            if(courseIds!=null && !courseIds.isEmpty())
	            {
	                if(enrollemnts!=null && !enrollemnts.isEmpty())
	                {
	                    enrollemnts.stream().forEach(e->{
	                        if(!courseIds.contains(e.getCourseId()))
	                        {
	                            userCoursesEnrollmentList.add(e);
	                        }
	                    });
	                }
	            }
	            else
	            {
	                userCoursesEnrollmentList.addAll(enrollemnts);
	            }
	        }
	        
	        // To map Back Log Courses in progrm batch course param
	        List<WSEnrollment> backlogCourseList = userCourses.stream()
	        		.filter(userCourse-> userCourse.getCourseStatus()!=null && (userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat"))).collect(Collectors.toList());
	    //  check conflicts in course variants.
	        if(checkConflict!=null && checkConflict && timeTableClashValidationRequired!= null &&  timeTableClashValidationRequired)
	        {
	            Map<Long,List<Long>> periodCourseVariantMap=userCourses.stream().collect(Collectors.groupingBy(WSEnrollment::getPeriodId, Collectors.mapping(WSEnrollment::getCourseVariantId, Collectors.toList())));
	            Map<Long,List<Long>> periodCourseVariantDBMap=enrolledStudent.stream().collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId, Collectors.mapping(WSPeriodCourseModel::getCourseVariantId, Collectors.toList())));
	            for (Long periodId : periodIds) {
	                List<Long> dbEnrolledVariant=null;
	                if(periodCourseVariantMap.containsKey(periodId))
	                {
	                    List<Long> variantIdList=periodCourseVariantMap.get(periodId);
	                    if(periodCourseVariantDBMap.containsKey(periodId))
	                    {
	                        dbEnrolledVariant=periodCourseVariantDBMap.get(periodId);
	                    }
	                    if(dbEnrolledVariant!=null && !dbEnrolledVariant.isEmpty())
	                    {
	                        variantIdList.addAll(dbEnrolledVariant);
	                    }
	                    
	                    //  check conflicts
	                    String conflicts=checkConflicts(variantIdList);
	                    if(conflicts!=null)
	                    {
	                        return conflicts;
	                    }
	                }
	            }
	            
	            for(WSEnrollment wsOnlineEnroll : userCourses)
	            {
	            	 List<Long> dbEnrolledVariant=null;
		                if(periodCourseVariantMap.containsKey(wsOnlineEnroll.getPeriodId()))
		                {
		                    List<Long> variantIdList=periodCourseVariantMap.get(wsOnlineEnroll.getPeriodId());
		                    if(periodCourseVariantDBMap.containsKey(wsOnlineEnroll.getPeriodId()))
		                    {
		                        dbEnrolledVariant=periodCourseVariantDBMap.get(wsOnlineEnroll.getPeriodId());
		                    }
		                    if(dbEnrolledVariant!=null && !dbEnrolledVariant.isEmpty())
		                    {
		                        variantIdList.addAll(dbEnrolledVariant);
		                    }
		                    
		                    //  check conflicts
		                    String conflicts=checkConflicts(variantIdList);
		                    if(conflicts!=null)
		                    {
		                        return conflicts;
		                    }
		                }
	            }
	            
	        }

	        //  new list is craeted for ProgramBatchCourseDetail that need to create.
	        List<ProgramBatchCourseDetail> createProgramBatchCourseDetails=new ArrayList<>();

	        //  new list is craeted for StudentCourseEnrollment that need to create.
	        List<StudentCourseEnrollment> createStudentCourseEnrollments=new ArrayList<>();

	        Double totalAmount = 0.0;

	        userCourses.stream().forEach(userCourse->{
	        	
	            // createProgramBatchCourseDetails
	            ProgramBatchCourseDetail programBatchCourseDetail=new ProgramBatchCourseDetail();
	            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration=new ProgramBatchPeriodConfiguration();
	            programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
	            programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);

	            Admission admission=new Admission();
	            admission.setId(addmissionId);
	            programBatchCourseDetail.setAdmission(admission);

	            CourseVariant courseVariant=new CourseVariant();
	            courseVariant.setId(userCourse.getCourseVariantId());

	            Section section=new Section();
	            section.setId(userCourse.getSectionId());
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
	            createProgramBatchCourseDetails.add(programBatchCourseDetail);


	            // createStudentCourseEnrollments
	            StudentCourseEnrollment studentCourseEnrollment=new StudentCourseEnrollment();
	            studentCourseEnrollment.setAdmission(admission);
	            studentCourseEnrollment.setCourseVariant(courseVariant);
	            studentCourseEnrollment.setSection(section);
	            studentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
	            studentCourseEnrollment.setSectionType(userCourse.getSectionType());
	            studentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
	            studentCourseEnrollment.setEnrollmentDate(new Date());
	            studentCourseEnrollment.setWhetherAudit(false);
	            studentCourseEnrollment.setWhetherSpecialized(false);
	            studentCourseEnrollment.setWhetherCourseExempted(userCourse.getWhetherCourseExempted());
	            studentCourseEnrollment.setLastUpdate(new Date());
	            studentCourseEnrollment.setIsCurrentSection(true);
	            studentCourseEnrollment.setMidtermGradeMarks(userCourse.getMidtermGrade());
	            
	            studentCourseEnrollment.setAmountTransient(userCourse.getAmount());

	            studentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());

	            if(userCourse.getAmount()!= null)
	            	studentCourseEnrollment.setAmountTransient(userCourse.getAmount());
	            
	            studentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
	            
	            if(userCourse.getFeePlanRuleId()!= null)
	            	studentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());

	            if(studentId!= null)
	            	studentCourseEnrollment.setStudentIdTransient(studentId);;

	            studentCourseEnrollment.setWhetherCreditBased(userCourse.getWhetherCreditBased());
	            
	            studentCourseEnrollment.setCourseIdTransient(userCourse.getCourseId());
	            studentCourseEnrollment.setProgBatchSeatConfigIdTransient(progBatchSeatConfigId);
	            
	            studentCourseEnrollment.setCourseFeeDefinitionIdTransient(userCourse.getCourseFeeDefinitionId());

	            studentCourseEnrollment.setCourseReapFeeDefinitionIdTransient(userCourse.getCourseRepetitionFeeDefinitionId());
	            
	            createStudentCourseEnrollments.add(studentCourseEnrollment);
	        });


	        if(!createProgramBatchCourseDetails.isEmpty()){
	            // create the course details in the background
	            new Thread() { 
				    @Override
				    public void run() {
				    	programBatchCourseDetailsService.createAll(createProgramBatchCourseDetails);
				    } 
				}.start();
	            
	        }

	  if(sectionCapacityValidationRequired!= null &&  sectionCapacityValidationRequired){
		  	Set<Long> selectedCourseVarient = new HashSet<>();
	        createStudentCourseEnrollments.forEach(e-> selectedCourseVarient.add(e.getCourseVariant().getId()));
	        
	        List<NameValueModel> getEnrollments =  studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(selectedCourseVarient,null,false);
	        
	        Map<Long, NameValueModel> stdEnrollmentMap =  getEnrollments.stream().collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
	        for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollments) {
				
	        	if(stdEnrollmentMap.containsKey(studentCourseEnrollment.getCourseVariant().getId())) {
	        		NameValueModel nameValueModel = stdEnrollmentMap.get(studentCourseEnrollment.getCourseVariant().getId());
		        	Long studentCount = nameValueModel.getSecondId();
		        	Long maxEnrolled = (nameValueModel.getSequence() != null) ? (long) nameValueModel.getSequence().intValue() : 0L;
		        	if(studentCount != null && maxEnrolled != null && (studentCount >= maxEnrolled))
		        	{
		        		throw new AcademiaApplicationException(new String("Capacity of the Course "+nameValueModel.getCode() +" has Exhausted!"),ErrorCodeEnum.VALIDATION_EXCEPTION);
		        	}
	        	}				
			}
	        
	  }
	  
	  if (!createStudentCourseEnrollments.isEmpty()) {

	  	studentCourseEnrollmentDAO.createAll(createStudentCourseEnrollments);
	  	
	  	Admission adm = new Admission();
	  	adm.setId(addmissionId);
	  	User user = new User();
	  	user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
	  	DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
		
	  	if(retriggerJobAmendmentLetter != null ) {
	  		 StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges.Builder().admission(adm).date(new Date()).status(TvetStatusEnum.IN_PROGRESS).lastUpdate(new Date()).lastUpdatedBy(user).build();
		       studentCourseEnrollmentChangesDAO.create(changes);
	  	}
	  	  
      }
	  
	  Set<Long> billHeaderIds = new HashSet<>(0);
	  
	  if (!createStudentCourseEnrollments.isEmpty()) {
		
		  billCreationForStudentOnlineCourseEnrollOptimized(createStudentCourseEnrollments, billHeaderIds);
      }
      
      if(backlogCourseList != null && !backlogCourseList.isEmpty())
      {
      	onlineMapBackLogCourses(backlogCourseList);
      }

	        
      return  new ArrayList<>(billHeaderIds);


	    }

	    private void mapBackLogCourses(List<WSEnrollment> backlogCourseList)
	    {
	    	new Thread() {
				
                    @Override
                    public void run() {
                        for (WSEnrollment values : backlogCourseList) {
                            ProgramBatchPeriodConfiguration batchPeriodConfiguration=new ProgramBatchPeriodConfiguration();
                            ProgramBatchCourseParam programBatchCourseParam =new ProgramBatchCourseParam();
                            CourseVariant courseVariant=new CourseVariant();
                            Course course= new Course();
                            Course courseParam= new Course();
                            Section section= new Section();
                            Batch batch= new Batch();
                            Long courseId=null;
                            
                            Course dbCourse=courseService.findById(values.getCourseId());
                            CourseVariant dbCourseVariant=courseVariantService.findById(values.getCourseVariantId());
                            
                            if(dbCourseVariant != null && dbCourseVariant.getCourse() != null && !dbCourseVariant.getCourse().getId().equals(values.getCourseId()))
                            {
                            	courseParam.setId(dbCourseVariant.getCourse().getId());
                                course.setId(dbCourseVariant.getCourse().getId());
                                courseId=dbCourseVariant.getCourse().getId();
                            }
                            else {
                            	courseParam.setId(values.getCourseId());
                                course.setId(values.getCourseId());
                                courseId=values.getCourseId();
                            }
                            
                            programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
                            programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
                            programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
                            programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
                            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
                            programBatchCourseParam.setCourseCredits(dbCourse.getCourseCredits());
                            programBatchCourseParam.setCourse(courseParam);
                            batch.setId(values.getBatchId());
                            programBatchCourseParam.setBatch(batch);
                            programBatchCourseParam.setWhetherOptional(values.getWhetherOptional());
                            courseVariant.setId(values.getCourseVariantId());
                            programBatchCourseParam.setCourseVariant(courseVariant);
                            section.setId(values.getSectionId());
                            programBatchCourseParam.setSection(section);
                            batchPeriodConfiguration.setId(values.getPeriodId());
                            if(values.getBillingCreditHours() != null)
                            {
                            	programBatchCourseParam.setBillingCreditHours(values.getBillingCreditHours());
                            }

                            programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
                            programBatchCourseParam.setWhetherRegularCourse(false);
                            Date date = new Date();
                            long time = date.getTime();
                            Timestamp ts = new Timestamp(time);
                            programBatchCourseParam.setParameterizationDate(ts);
                            // skip the back log course if it is already mapped in the program batch course paramaterization
                           if (programBatchCourseParamameterService.findAllCourseVariantMappedInBatchAndPeriod(values.getPeriodId(),values.getSectionId(),values.getCourseVariantId(),values.getBatchId(), courseId).size()>0) {

                               continue;
                           }

                            // to map the program batch course in the program course/periods modules
                            Long cId=dbCourse.getId();
                            Long parentCourseId=null;
                            
                            if(dbCourse.getParentCourse()!=null){
                                parentCourseId=dbCourse.getParentCourse().getId();
                               cId=parentCourseId;
                           }

                           List<ProgramCourse> existingProgramCourses=programBatchCourseService.findCourseExist(values.getBatchId(),cId);

                           if(existingProgramCourses!=null && !existingProgramCourses.isEmpty()){
                               Long programCourseId=0L;
                               for(ProgramCourse  programCourses: existingProgramCourses){
                                   programCourseId=programCourses.getId();
                                   break;
                               }
                               List<Long> courseIds=new ArrayList<>();
                                courseIds.add(cId); 
                                List<NameValueModel> programPeriodDetails=programCourseService.findProgramCoursePeriodDetail(courseIds,null,values.getPeriodId());
                            
                               // check entry in program course/periods exist
                               if(programPeriodDetails==null || programPeriodDetails.isEmpty()){
                                   ProgramCoursePeriod programCoursePeriod=new ProgramCoursePeriod();
                                   ProgramCourse programCourse=new ProgramCourse();
                                   programCourse.setId(programCourseId);
                                   ProgramBatchPeriodConfiguration programBatchPeriodConfiguration=new ProgramBatchPeriodConfiguration();
                                   programBatchPeriodConfiguration.setId(values.getPeriodId());
                                   programCoursePeriod.setProgramCourse(programCourse);
                                   programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
                                   // create the missing program course/period entry
                                       programCoursePeriodService.create(programCoursePeriod);
	                           }
	                       }

	                       programBatchCourseParamameterService.create(programBatchCourseParam);

	                   }
	               }
		        }.start();
	       }

/**
 * Enrolls students into course variants in bulk, checking seat capacity first and then raising fee
 * bills for each new enrollment.
 */

	// maps backlog courses to the batch and period on a background thread
	private void onlineMapBackLogCourses(List<WSEnrollment> backlogCourseList) {
		// The mapping runs on its own thread, so this method returns before any row is written.
		// Spring transactions are bound to a thread, so these writes are not part of the caller's
		// transaction. An uncaught exception ends the thread and skips the entries left in the
		// list.
		new Thread() {
			@Override
			public void run() {
				for (WSEnrollment values : backlogCourseList) {
					ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
					ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
					CourseVariant courseVariant = new CourseVariant();
					Course course = new Course();
					Course courseParm = new Course();
					Section section = new Section();
					Batch batch = new Batch();
					Long courseId = null;
					Course dbCourse = courseService.findById(values.getCourseId());
					CourseVariant dbCourseVariant = courseVariantService.findById(values.getCourseVariantId());
					// a variant may belong to a different course than the one requested
					if (dbCourseVariant != null && dbCourseVariant.getCourse() != null
							&& !dbCourseVariant.getCourse().getId().equals(values.getCourseId())) {
						courseParm.setId(dbCourseVariant.getCourse().getId());
						course.setId(dbCourseVariant.getCourse().getId());
						courseId = dbCourseVariant.getCourse().getId();
					} else {
						courseParm.setId(values.getCourseId());
						course.setId(values.getCourseId());
						courseId = values.getCourseId();
					}
					programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
					programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
					programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
					programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
					programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
					programBatchCourseParam.setCourseCredits(dbCourse.getCourseCredits());
					programBatchCourseParam.setCourse(courseParm);
					batch.setId(values.getBatchId());
					programBatchCourseParam.setBatch(batch);
					programBatchCourseParam.setWhetherOptional(values.getWhetherOptional());
					courseVariant.setId(values.getCourseVariantId());
					programBatchCourseParam.setCourseVariant(courseVariant);
					section.setId(values.getSectionId());
					programBatchCourseParam.setSection(section);
					batchPeriodConfiguration.setId(values.getPeriodId());
					programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
					programBatchCourseParam.setWhetherRegularCourse(false);
					Date date = new Date();
					long time = date.getTime();
					Timestamp ts = new Timestamp(time);
					programBatchCourseParam.setParameterizationDate(ts);
					// skip variants already mapped in this batch and period
					if (programBatchCourseParamameterService.findAllCourseVariantMappedInBatchAndPeriod(values.getPeriodId(),
							values.getSectionId(), values.getCourseVariantId(), values.getBatchId(), courseId).size() > 0) {
						continue;
					}
					// A child course is looked up under its parent course, because program courses
					// are matched by the parent id.
					Long cId = dbCourse.getId();
					Long parentCourseId = null;
					if (dbCourse.getParentCourse() != null) {
						parentCourseId = dbCourse.getParentCourse().getId();
						cId = parentCourseId;
					}
					List<ProgramCourse> existingProgramCourses = programBatchCourseService.findCourseExist(values.getBatchId(), cId);
					if (existingProgramCourses != null && !existingProgramCourses.isEmpty()) {
						// Only the first matching program course is linked to the period.
						Long programCourseId = 0L;
						Iterator iterator = existingProgramCourses.iterator();
						if (iterator.hasNext()) {
							ProgramCourse programCourses = (ProgramCourse) iterator.next();
							programCourseId = programCourses.getId();
						}
						List<Long> courseIds = new ArrayList<>();
						courseIds.add(cId);
						List<NameValueModel> programPeriodDetails = programCourseService.findProgramCoursePeriodDetail(courseIds,
								null, values.getPeriodId());
						// link the program course to the period when it is not linked yet
						if (programPeriodDetails == null || programPeriodDetails.isEmpty()) {
							ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
							ProgramCourse programCourse = new ProgramCourse();
							programCourse.setId(programCourseId);
							ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
							programBatchPeriodConfiguration.setId(values.getPeriodId());
							programCoursePeriod.setProgramCourse(programCourse);
							programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
							programCoursePeriodService.create(programCoursePeriod);
						}
					}
					programBatchCourseParamameterService.create(programBatchCourseParam);
				}
			}
		}.start();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<String,Set> enrollStudentsInCourseVariantOptimized(List<WSStudentCourseEnrollments> enrollments ,Map<Long,Long> admissionIdToStudentId){
		List<StudentCourseEnrollment> enrollmentsForBillCreation = new ArrayList<>(0);
		Map<String,Set> mapOfMsgAndBillHeaderIds = new HashMap<>(0);
		Set<Long> billHeaderIds = new HashSet<>(0);
		
		Integer enrolledStuCount = 0;
		Integer availableCapacity = 0;
		Map param = programBatchCourseParamDAO.findCourseVariantEnrollmentCriteria(
				enrollments.get(0).getCourseVariantId(), enrollments.get(0).getProgramBatchPeriodConfigurationId());
		if (param.get("assignSectionType").equals("CourseSection")) {
			// The per-period section limit is checked only when the variant assigns sections per
			// course and the limit is set.
			if((Integer)param.get("maxSectionEnrollment") != null) {
				enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO
						.getCourseEnrollementCount(enrollments.get(0).getCourseVariantId(), enrollments.get(0).getProgramBatchPeriodConfigurationId()).toString());
				// availableCapacity holds the current enrollment count here, not a free-seat
				// count.
				availableCapacity = enrolledStuCount;
				enrolledStuCount+=enrollments.size();
			}
		}
		Integer maxCapacity = 0;
		if((Integer) param.get("maxCapacity") != null) {
			maxCapacity = (Integer) param.get("maxCapacity");
		}
		// The message carries the remaining seats. For example, with a limit of 30, 25 already
		// enrolled and 8 requested, 33 > 30 gives "PERIOD_SECTION_CAPACITY-5".
		if (param.get("assignSectionType").equals("CourseSection") && param.get("maxSectionEnrollment")!= null && enrolledStuCount > (Integer) param.get("maxSectionEnrollment")) {
			Integer avaliableCapacity = (Integer) param.get("maxSectionEnrollment") - availableCapacity;
			mapOfMsgAndBillHeaderIds.put("PERIOD_SECTION_CAPACITY-"+avaliableCapacity, billHeaderIds);
			return mapOfMsgAndBillHeaderIds;
		}
		// This recount passes no period, so the total limit below is compared against enrollments
		// across all periods.
		if (param.get("assignSectionType").equals("CourseSection")) {
			enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO
					.getCourseEnrollementCount(enrollments.get(0).getCourseVariantId(), null).toString());
			availableCapacity = enrolledStuCount;
			enrolledStuCount+=enrollments.size();
		}
		
		// A maxCapacity of 0 or null means no overall limit.
		if (param.get("assignSectionType").equals("CourseSection") && maxCapacity != 0 && enrolledStuCount > (Integer) param.get("maxCapacity")) {
			Integer avaliableCapacity = (Integer) param.get("maxCapacity") - availableCapacity;
			mapOfMsgAndBillHeaderIds.put("SECTION_CAPACITY-"+avaliableCapacity, billHeaderIds);
			return mapOfMsgAndBillHeaderIds;
		}
		for (WSStudentCourseEnrollments wssce : enrollments) {
			// Entries without a course variant are dropped and get no enrollment or bill.
			if(wssce.getCourseVariantId() == null) {
				continue;
			}
			StudentCourseEnrollment mapped = mapper.map(wssce, StudentCourseEnrollment.class);
			StudentCourseEnrollment studentCourseEnrollment = enrollmentProcessAfterSeatCapcityValidation(param,wssce,mapped);
			// Every enrollment takes the course id of the first entry, which the repeat-count and
			// fee-rule lookups rely on.
			studentCourseEnrollment.setCourseIdTransient(enrollments.get(0).getCourseId());
			studentCourseEnrollment.setStudentIdTransient(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
			enrollmentsForBillCreation.add(studentCourseEnrollment);
		}
		
		// Bills are raised only after every enrollment has been built, so an earlier failure
		// leaves no bills behind in this transaction.
		for (StudentCourseEnrollment studentCourseEnrollment : enrollmentsForBillCreation) {
			billCreationProcessForBulkCourseEnrollment(billHeaderIds, studentCourseEnrollment);
		}	
		mapOfMsgAndBillHeaderIds.put("SUCCESS", billHeaderIds);
		return mapOfMsgAndBillHeaderIds;
	}

	/**
	 * Picks the fee source in a fixed order: the repeat-stage rule, then the rule chosen at
	 * enrollment, then the regular bill process. It returns the bill id, 0 when the regular
	 * process is used, or null when the fee service creates no bill.
	 */
	private Long billCreationProcessForBulkCourseEnrollment(Set<Long> billHeaderIds, StudentCourseEnrollment studentCourseEnrollment) {
		Long billId = 0L;
		BillHeader billHeader;
		Course course = courseDAO.findCourseByCVId(studentCourseEnrollment.getCourseVariant().getId());
		// The status must be non-null, and the match is case-sensitive.
		if (studentCourseEnrollment.getCourseStatusTransient().equals("Repeat")) {
			Integer enrollmentNumber = findRepeatCourseCountByAdmissionId(studentCourseEnrollment.getAdmission().getId(),
					studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(),
					studentCourseEnrollment.getCourseIdTransient());
			FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
			// The rule is looked up for the stage after the count returned for this admission,
			// period and course. For example, a count of 2 looks up stage 3.
			FeePlanRule feePlanRule = feePlanRuleService.findForRepetationStage(enrollmentNumber + 1,
					studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), studentCourseEnrollment.getCourseIdTransient());

			if (feePlanRule != null) {
				// if repeat fee plan found then create bill
				User userSetModel = new User();
				userSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
				Student studentSetModel = new Student();
				studentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
				fppc.setFeePlanRule(feePlanRule);
				fppc.setUser(userSetModel);
				fppc.setStudent(studentSetModel);
				// The join sequence is always 1 for these student-level coverages.
				fppc.setJoinSequence(1L);
				fppc.setJoinDate(new Date());
				fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
				// The bill is tied to the course resolved from the variant, not to the transient
				// course id.
				billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, course.getId());
				if (billId != null) {
					billHeader = billHeaderService.findById(billId);
					// Voucher details are created before the header is attached, so the updated
					// enrollment points at a bill that already has its vouchers.
					voucherService.createBillVoucherDetails(billHeader);
					studentCourseEnrollment.setBillHeader(billHeader);
					studentCourseEnrollmentDAO.update(studentCourseEnrollment);
				}
			} else if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
				// if no repeat fee plan found then create bill through selected fee plan (if available)
				User userSetModel = new User();
				userSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
				Student studentSetModel = new Student();
				studentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
				FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
				feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
				fppc.setFeePlanRule(feePlanRuleLocalModel);
				fppc.setUser(userSetModel);
				fppc.setStudent(studentSetModel);
				fppc.setJoinSequence(1L);
				fppc.setJoinDate(new Date());
				fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
				billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, course.getId());
				if (billId != null) {
					billHeader = billHeaderService.findById(billId);
					voucherService.createBillVoucherDetails(billHeader);
					studentCourseEnrollment.setBillHeader(billHeader);
					studentCourseEnrollmentDAO.update(studentCourseEnrollment);
				}
			} else {
				// if neither a repeat nor a selected fee plan is found then fall back to
				// the regular bill creation process
				billCreationProcess(billHeaderIds, studentCourseEnrollment);
			}
		} else if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
			// if course is not repeat & if selected fee plan is found then generate bill
			// against that fee plan
			User userCourseSetModel = new User();
			userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
			Student userCourseStudentSetModel = new Student();
			userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
			FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
			feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
			FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
			fppc.setFeePlanRule(feePlanRuleLocalModel);
			fppc.setUser(userCourseSetModel);
			fppc.setStudent(userCourseStudentSetModel);
			fppc.setJoinSequence(1L);
			fppc.setJoinDate(new Date());
			fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
			billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, course.getId());
			if (billId != null) {
				billHeader = billHeaderService.findById(billId);
				voucherService.createBillVoucherDetails(billHeader);
				studentCourseEnrollment.setBillHeader(billHeader);
				studentCourseEnrollmentDAO.update(studentCourseEnrollment);
			}
		} else {
			// if no selected fee plan is found then fall back to the regular bill creation process
			billCreationProcess(billHeaderIds, studentCourseEnrollment);
		}
		return billId;
	}

/**
 * Enrolls students in a course variant after checking section seat limits, then raises any fee
 * bills the enrollments need.
 */

	/**
	 * Runs in one read-write transaction. The list must not be empty, because the course, variant,
	 * period and admission are all read from its first element. If a capacity limit is hit, it
	 * returns one "PERIOD_SECTION_CAPACITY-n" or "SECTION_CAPACITY-n" key, where n is the seats
	 * still free, and nothing is enrolled. Otherwise it returns the bill ids, enrollment ids and
	 * admission ids under "SUCCESS", "SQSEVENT" and "MSGEVENT".
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<String, Set> enrollStudentsInCourseVariantNew(List<WSStudentCourseEnrollments> enrollments, Map<Long, Long> admissionIdToPBSTId, Map<Long, Long> admissionIdToStudentId) {
		// Currently we are expecting that all the Enrollments must of the same course variant and course id
		//Else will have to modify logic for some part here.

		Long courseId = enrollments.get(0).getCourseId();

		Map<String, Set> mapOfMsgAndBillHeaderIds = new HashMap<>(0);
		Set<Long> billHeaderIds = new HashSet<>(0);
		Integer enrolledStuCount = 0;
		Integer availableCapacity = 0;

		// The academy location comes from the first admission and is stamped on every bill this
		// call raises, for all students in the list.
		Long academyLocationId = null;
		if (null != enrollments.get(0).getAdmissionId()) {
			Admission adm = admissionService.findById(enrollments.get(0).getAdmissionId());
			if (null != adm && adm.getAcademyLocation() != null) {
				academyLocationId = adm.getAcademyLocation().getId();
			}
		}
		if (academyLocationId == null) {
			// Fallback when the admission has no location. If several rows come back, the last
			// row's value wins. If no rows come back, the location stays null.
			List<Map> studentsMap = studentService.studentDetailsById(admissionIdToStudentId.get(enrollments.get(0).getAdmissionId()));
			for (Map s : studentsMap) {
				academyLocationId = (Long) s.get("academyLocationId");
			}
		}

		// Based on selected Course variant id find the assign type from ProgramBatchCourseParameter.........
		Map param = programBatchCourseParamDAO.findCourseVariantEnrollmentCriteria(enrollments.get(0).getCourseVariantId(), enrollments.get(0).getProgramBatchPeriodConfigurationId());

		// Section capacity within the selected period
		if (((String) (param.get("assignSectionType"))).equals("CourseSection")) {
			// The current enrollment count is only taken when a per-period section limit is
			// configured. Otherwise enrolledStuCount stays 0 until the all-periods count below.
			if (((String) (param.get("assignSectionType"))).equals("CourseSection") && (Integer) param.get("maxSectionEnrollment") != null) {
				enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(enrollments.get(0).getCourseVariantId(), enrollments.get(0).getProgramBatchPeriodConfigurationId()).toString());
				// Despite its name, availableCapacity holds the seats already taken. The free
				// seats are worked out from it when the limit is exceeded.
				availableCapacity = enrolledStuCount;
				enrolledStuCount = enrolledStuCount + enrollments.size();
			}
		}
		Integer maxCapacity = 0;
		// A missing maxCapacity becomes 0, and 0 turns the all-periods check below off.
		maxCapacity = (Integer) param.get("maxCapacity") != null ? (Integer) param.get("maxCapacity") : 0;

		if (((String) (param.get("assignSectionType"))).equals("CourseSection") && (Integer) param.get("maxSectionEnrollment") != null) {
			if (enrolledStuCount > (Integer) param.get("maxSectionEnrollment")) {
				// For example, with a limit of 30, 28 already enrolled and 5 requested, 33 > 30,
				// so the key is "PERIOD_SECTION_CAPACITY-2".
				Integer avaliableCapacity = (Integer) param.get("maxSectionEnrollment") - availableCapacity;
				mapOfMsgAndBillHeaderIds.put("PERIOD_SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
				// Early return with an empty bill id set, before any enrollment is written.
				return mapOfMsgAndBillHeaderIds;
			}
		}
		// Section capacity across all periods
		if (((String) (param.get("assignSectionType"))).equals("CourseSection")) {
			// A null period counts this variant's enrollments across all periods, overwriting the
			// per-period figures above.
			enrolledStuCount = Integer.parseInt(studentCourseEnrollmentDAO.getCourseEnrollementCount(enrollments.get(0).getCourseVariantId(), null).toString());
			availableCapacity = enrolledStuCount;
			enrolledStuCount = enrolledStuCount + enrollments.size();
		}

		if (((String) (param.get("assignSectionType"))).equals("CourseSection") && maxCapacity != 0) {
			if (enrolledStuCount > (Integer) param.get("maxCapacity")) {
				// Same arithmetic as the per-period check: maxCapacity 50, 49 taken, 3 requested
				// gives "SECTION_CAPACITY-1".
				Integer avaliableCapacity = (Integer) param.get("maxCapacity") - availableCapacity;
				mapOfMsgAndBillHeaderIds.put("SECTION_CAPACITY-" + avaliableCapacity, billHeaderIds);
				return mapOfMsgAndBillHeaderIds;
			}
		}
		// Filled per saved enrollment and returned under "SQSEVENT" and "MSGEVENT"; both are sets,
		// so repeated ids collapse.
		Set<Long> studentEnrollmentIds = new HashSet<>(0);
		Set<Long> studentAddmissionIds = new HashSet<>(0);
		for (WSStudentCourseEnrollments wssce : enrollments) {
			// Enrollments without a course variant are skipped
			if (wssce.getCourseVariantId() == null) continue;

			StudentCourseEnrollment mapped = mapper.map(wssce, StudentCourseEnrollment.class);

			// The enrollment is saved before any billing, so its id and admission are available
			// for the lookups below.
			StudentCourseEnrollment studentCourseEnrollment = enrollmentProcessAfterSeatCapcityValidation(param, wssce, mapped);
			studentEnrollmentIds.add(studentCourseEnrollment.getId());
			studentAddmissionIds.add(studentCourseEnrollment.getAdmission().getId());
			// The payment term is looked up from the program batch student first, then from the
			// student's period enrollment.
			EnrollmentModel paymentTerm = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
			if (paymentTerm == null) {
				paymentTerm = studentPeriodEnrollmentDAO.findPaymentTermByPeriodIdAndStudentId(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId(), admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
			}
			// Fetched for every enrollment. Its credit-fee-mapping flag chooses between per-credit
			// billing and fee-plan-rule billing.
			Organization wsOrganization = organizationService.findOrganization();
			if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
				if (null != paymentTerm) {
					FeePlanRule feePlanRule = new FeePlanRule();
					OnlineCourseEnrollmentMaster enrollmentMaster = new OnlineCourseEnrollmentMaster();
					enrollmentMaster.setReceiptFor("STUDENT");
					enrollmentMaster.setStudentId(admissionIdToStudentId.get(wssce.getAdmissionId()));
					ProgramBatchPeriodConfiguration batch = programBatchPeriodConfigurationService.findById(wssce.getProgramBatchPeriodConfigurationId());
					Long batchId = null;
					if (batch != null) {
						batchId = batch.getBatch().getId();
					}
					// A seat config id of 0 counts as absent, so the admission's seat
					// configuration is used instead.
					if (paymentTerm.getProgramBatchSeatConfigId() != null && paymentTerm.getProgramBatchSeatConfigId() != 0l) {
						enrollmentMaster.setProgBatchSeatConfigId(paymentTerm.getProgramBatchSeatConfigId());
					} else {
						enrollmentMaster.setProgBatchSeatConfigId(admissionService.findById(wssce.getAdmissionId()).getProgramBatchSeatConfiguration().getId());
					}
					enrollmentMaster.setPeriods(String.valueOf(wssce.getProgramBatchPeriodConfigurationId()));
					enrollmentMaster.setPortalId(1L);
					enrollmentMaster.setIsPayLater(Boolean.TRUE);
					enrollmentMaster.setWhetherSettled(Boolean.FALSE);
					enrollmentMaster.setPaymentTermId(paymentTerm.getPaymentTermId());
					User user1 = new User();
					user1.setId(academiaHelper.getUserFromTheSecurityContext().getId());
					enrollmentMaster.setLastUpdatedBy(user1);
					Set<OnlineCourseEnrollment> onlineCourseEnrollmentList = new HashSet<>();
					OnlineCourseEnrollment onlineCourseEnrollment = new OnlineCourseEnrollment();
					onlineCourseEnrollment.setCourseId(wssce.getCourseId());
					onlineCourseEnrollment.setPeriodId(wssce.getProgramBatchPeriodConfigurationId());
					onlineCourseEnrollment.setBatchId(batchId);
					if (null != wssce.getCourseVariantId()) {
						onlineCourseEnrollment.setCourseVariantId(wssce.getCourseVariantId());
					}
					if (null != wssce.getSectionId()) {
						onlineCourseEnrollment.setSectionId(wssce.getSectionId());
					}
					onlineCourseEnrollment.setCourseStatus(studentCourseEnrollment.getEnrollCourseStatus());
					onlineCourseEnrollment.setWhetherOptional(studentCourseEnrollment.getWhetherOptional());
					onlineCourseEnrollment.setWhetherCourseExempted(studentCourseEnrollment.getWhetherCourseExempted());
					onlineCourseEnrollment.setAdmissionId(wssce.getAdmissionId());
					onlineCourseEnrollment.setOnlineCourseEnrollmentMaster(enrollmentMaster);
					onlineCourseEnrollmentList.add(onlineCourseEnrollment);
					enrollmentMaster.setOnlineEnrollments(onlineCourseEnrollmentList);
					// The master is created with its single online enrollment. The first row read
					// back is then linked to the course enrollment.
					Long enrollmentMasterId = onlineCourseEnrollmentMasterService.create(enrollmentMaster);
					List<OnlineCourseEnrollment> list = onlineCourseEnrollmentService.findOnlineEnrollByOnlineEnrollMsterId(enrollmentMasterId);
					if (!list.isEmpty() && null != list) {
						studentCourseEnrollment.setOnlineCourseEnrollmentId(list.get(0).getId());
					}
					List<Long> periods = new ArrayList<>();
					List<Long> couresIds = new ArrayList<>();
					List<Long> batchIds = new ArrayList<>();
					if (batchId != null) {
						batchIds.add(batchId);
					}
					couresIds.add(wssce.getCourseId());
					periods.add(wssce.getProgramBatchPeriodConfigurationId());
					Map<Long, Map> paymentSeatTypeMap = studentPeriodEnrollmentDAO.findPaymentTermByAdmissionStudentAndPeriodIds(wssce.getAdmissionId(), admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()), periods, true);
					// Without a payment or seat row for the period, the credit fee mapping is
					// searched with a null seat type.
					Long seatTypeId = !paymentSeatTypeMap.isEmpty() ? (Long) paymentSeatTypeMap.get(wssce.getProgramBatchPeriodConfigurationId()).get("seatTypeId") : null;
					Map<Long, Map> courseBillCrdtMap = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodCourseIds(batchIds, periods, couresIds);
					// The lookup key joins the decimal digits of course id and period id. Course
					// 12 and period 345 give the key 12345.
					Long coursePeriodId = Long.parseLong(String.valueOf(wssce.getCourseId()) + String.valueOf(wssce.getProgramBatchPeriodConfigurationId()));
					// The inner map is keyed by period id. Without an entry the billing credits
					// default to 0, which makes the course total 0.
					Float finalCrdtBilling = courseBillCrdtMap.get(coursePeriodId) != null ? (Float) courseBillCrdtMap.get(coursePeriodId).get(wssce.getProgramBatchPeriodConfigurationId()) : Float.valueOf(0.0f);
					Map<CourseType, Map> creditFeeMappingMap = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(null, null, wssce.getProgramBatchPeriodConfigurationId(), seatTypeId, paymentTerm.getPaymentTermId(), null);
					// A "Repeat" status selects the REPEAT mapping; any other status selects
					// REGULAR. Without a mapping the rate is 0.0 and the mapping id is null.
					Double finalCrdtPrAmount = (Double) (creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("amountPerCredit") : 0.0);
					Long crdiFeeMpingId = (Long) (creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("creditFeeMappingId") : null);
					// Course total = rate per credit × billing credits; for example, 1500.0 × 3.0
					// = 4500.0.
					Double courseCrdiPerAmountTotal = finalCrdtPrAmount * finalCrdtBilling;
					CreditFeeMapping creditFeeMapping = creditFeeMappingService.findById(crdiFeeMpingId);
					// 0 means no bill was raised; the voucher step below is skipped for it.
					Long billId = 0l;
					//Late Fees Start
					List<FeeStageHeadConfiguration> feeStageHeadConfigurationListLateFee = new ArrayList<>();
					if (null != creditFeeMapping) {
						EnrollmentModel pbscId1 = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
						if (pbscId1 == null) {
							pbscId1 = new EnrollmentModel();
							pbscId1.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
						}
						// Late fees are only raised while no bill exists yet for this student and
						// seat configuration.
						Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()), pbscId1.getProgramBatchSeatConfigId());
						if (whetherBillGenerated.equals(Boolean.FALSE)) {
							ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService.findById(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
							if (null != programBatchPeriodConfiguration.getRegistrationTermSetupDetail()) {
								RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findById(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
								Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
								// Every registration term whose student window contains the
								// current time, both ends inclusive, can raise a late fee bill.
								for (TermwiseCourseRegistration term : termwiseCourseRegistrations) {
									Date date = new Date();
									Timestamp timestamp2 = new Timestamp(date.getTime());
									if (timestamp2.compareTo(term.getStudentStartDateTime()) >= 0 && timestamp2.compareTo(term.getStudentEndDateTime()) <= 0) {
										if (null != term.getLateFeeConfigurationSetUp() && !term.getLateFeeConfigurationSetUp().isEmpty()) {
											// Only the first late fee configuration in the term's
											// set is used.
											LateFeeConfigurationSetUp lateFeeConfig = term.getLateFeeConfigurationSetUp().iterator().next();
											if (null != lateFeeConfig && lateFeeConfig.getWhetherActive().equals(Boolean.TRUE)) {
												// The late fee plan must be mapped to this academy
												// location and seat configuration, or no late fee
												// bill is raised.
												Boolean whetherFeePlanMapped = feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId, pbscId1.getProgramBatchSeatConfigId(), lateFeeConfig.getFeePlan().getId());
												if (whetherFeePlanMapped.equals(Boolean.TRUE)) {
													Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
													BillHeader billHeaderNew = new BillHeader();
													feeStageHeadConfigurationListLateFee = feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(lateFeeConfig.getFeePlanRule().getId());
													Double totalAmount = 0.0;
													for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationListLateFee) {
														BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
														Double feeHeadAmount = (feeStageHeadConfiguration.getFeeAmount());
														// Each head is rounded to the nearest whole amount,
														// with halves going up, so 12.5 becomes 13. The
														// total is the sum of the rounded heads.
														Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
														billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
														billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
														billFeePlanRuleStage.setAdjustedAmount(0.0);
														billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
														billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
														totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
														billFeePlanRuleStage.setBillHeader(billHeaderNew);
														billFeePlanRuleStageSet.add(billFeePlanRuleStage);
													}
													// A bill is only created when the late fee rule has
													// heads; an empty rule raises nothing.
													if (null != feeStageHeadConfigurationListLateFee && !feeStageHeadConfigurationListLateFee.isEmpty()) {
														billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
														Student student = new Student();
														student.setId(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
														billHeaderNew.setStudent(student);
														billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
														billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
														billHeaderNew.setLateFeeType(LateFeeType.FIXED_AMOUNT);
														// This remark marks the bill as a late fee rather
														// than a course fee.
														billHeaderNew.setOutstandingRemark("BUZZ_LATE_FEE");
														billHeaderNew.setTotalAmount(totalAmount);
														if (lateFeeConfig.getFeePlan().getCurrency() != null) {
															billHeaderNew.setCurrency(lateFeeConfig.getFeePlan().getCurrency());
														}
														BilledUserType raiseBillFor = new BilledUserType();
														raiseBillFor.setId(1L);
														billHeaderNew.setRaiseBillFor(raiseBillFor);
														billHeaderNew.setBillingDate(new Date());
														billHeaderNew.setDueDate(new Date());
														billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
														billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
														ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
														// The enrollment's transient seat config is
														// preferred when it is non-zero; otherwise the one
														// found or built above is used.
														if (studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != 0) {
															programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
															billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
														} else if (null != pbscId1) {
															programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
															billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
														}
														AcademyLocation academyLocation = new AcademyLocation();
														academyLocation.setId(academyLocationId);
														billHeaderNew.setAcademyLocation(academyLocation);
														Course course = new Course();
														Optional.ofNullable(wssce.getCourseId()).ifPresent(course::setId);
														billHeaderNew.setCourse(course);
														// If the credit bill below is also created, its id
														// replaces this one in billId. The voucher and
														// enrollment link after the block then use the later
														// bill.
														billId = BillHeaderDao.create(billHeaderNew);
													}
												}
											}
										}
									}
								}
							}
						}
						//Late Fees End
						if (null != list && !list.isEmpty()) {
							// These amounts are only saved by the updateAll call below, which runs
							// only when a bill id exists.
							list.get(0).setCreditFeeMappingId(creditFeeMapping.getId());
							list.get(0).setCreditFeeAmount(courseCrdiPerAmountTotal);
							list.get(0).setAmount(courseCrdiPerAmountTotal);
						}
						// The heads are found by the mapping's payment group and payment term.
						// Their fee plan rule replaces the empty one created at the top of the
						// block.
						List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(), creditFeeMapping.getPaymentTerm().getId());
						if (feeStageHeadConfigurationList != null && !feeStageHeadConfigurationList.isEmpty()) {
							feePlanRule = feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
						}
						Student student = new Student();
						User user = new User();
						student.setId(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
						// The user id is set to the student id, as the covered-person record
						// expects both.
						user.setId(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
						if (null != feePlanRule) {
							FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
							fppc.setFeePlanRule(feePlanRule);
							fppc.setUser(user);
							fppc.setStudent(student);
							fppc.setJoinSequence(1l);
							fppc.setJoinDate(new Date());
							fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
							// A covered-person record is only created when none exists for this
							// rule and student, so repeated enrollments do not duplicate it.
							List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(), student.getId());
							if (feePlanPersonsCovered.isEmpty()) {
								feePlanPersonsCoveredDAO.create(fppc);
							}
						}
						Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
						BillHeader billHeaderNew = new BillHeader();
						Double totalAmount = 0.0;
						for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
							BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							// Each head gets its weightage share of the course total: 4500 × 40 /
							// 100 = 1800. A share of 33.33% gives 1499.85, rounded to 1500, so the
							// bill total can differ slightly from the course total.
							Double feeHeadAmount = (courseCrdiPerAmountTotal * feeStageHeadConfiguration.getPaymentTermWeightage()) / 100;
							Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
							billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
							billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
							billFeePlanRuleStage.setAdjustedAmount(0.0);
							billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
							billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
							totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
							billFeePlanRuleStage.setBillHeader(billHeaderNew);
							billFeePlanRuleStageSet.add(billFeePlanRuleStage);
						}
						if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
							billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
							billHeaderNew.setStudent(student);
							billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
							billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
							billHeaderNew.setTotalAmount(totalAmount);
							// The heads list is non-empty here, so feePlanRule is the rule taken
							// from the first head.
							if (feePlanRule.getFeePlan().getCurrency() != null) {
								billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
							}
							BilledUserType raiseBillFor = new BilledUserType();
							raiseBillFor.setId(1L);
							billHeaderNew.setRaiseBillFor(raiseBillFor);
							billHeaderNew.setBillingDate(new Date());
							billHeaderNew.setDueDate(new Date());
							billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
							billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
							// The seat configuration is only attached to the bill when the payment
							// term carries a non-zero id.
							if (paymentTerm.getProgramBatchSeatConfigId() != null && paymentTerm.getProgramBatchSeatConfigId() != 0l) {
								ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
								programBatchSeatConfiguration.setId(paymentTerm.getProgramBatchSeatConfigId());
								billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
							}
							AcademyLocation academyLocation = new AcademyLocation();
							academyLocation.setId(academyLocationId);
							billHeaderNew.setAcademyLocation(academyLocation);
							Course course = new Course();
							Optional.ofNullable(wssce.getCourseId()).ifPresent(course::setId);
							billHeaderNew.setCourse(course);
							billId = BillHeaderDao.create(billHeaderNew);
						}
					}
					// Any bill raised gets its voucher details, is attached to the enrollment, and
					// its id is written to the online enrollment row.
					if (billId != null && billId != 0l) {
						BillHeader billHeader = billHeaderService.findById(billId);
						voucherService.createBillVoucherDetails(billHeader);
						studentCourseEnrollment.setBillHeader(billHeader);
						studentCourseEnrollmentDAO.update(studentCourseEnrollment);
						if (!list.isEmpty() && null != list) {
							list.get(0).setBillId(billId);
							onlineCourseEnrollmentService.updateAll(list);
						}
					}
				}
			} else {
				if (paymentTerm != null) {
					FeePlanRule feePlanRule = null;
					// Repeat enrollments use the repeat fee plan rule. Both lookups use the course
					// id of the first enrollment and the seat config id mapped from the admission.
					if ("Repeat".equals(studentCourseEnrollment.getEnrollCourseStatus())) {
						feePlanRule = feePlanRuleService.findRepeatFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(courseId, admissionIdToPBSTId.get(studentCourseEnrollment.getAdmission().getId()), paymentTerm.getPaymentTermId());
					} else {
						feePlanRule = feePlanRuleService.findFeePlanRuleByCourseIdSeatConfigIdAndPaymentTermId(courseId, admissionIdToPBSTId.get(studentCourseEnrollment.getAdmission().getId()), paymentTerm.getPaymentTermId());
					}
					studentCourseEnrollment.setCourseIdTransient(courseId);
					if (wsOrganization.getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
						List<Long> periods = new ArrayList<>();
						List<Long> couresIds = new ArrayList<>();
						couresIds.add(wssce.getCourseId());
						periods.add(wssce.getProgramBatchPeriodConfigurationId());
						Map<Long, Map> paymentSeatTypeMap = studentPeriodEnrollmentDAO.findPaymentTermByAdmissionStudentAndPeriodIds(wssce.getAdmissionId(), admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()), periods, true);
						Long seatTypeId = !paymentSeatTypeMap.isEmpty() ? (Long) paymentSeatTypeMap.get(wssce.getProgramBatchPeriodConfigurationId()).get("seatTypeId") : null;
						// Unlike the branch above, no batch ids are passed, and the credits map is
						// keyed by course id alone.
						Map<Long, Map> courseBillCrdtMap = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodCourseIds(null, periods, couresIds);
						Float finalCrdtBilling = courseBillCrdtMap.get(wssce.getCourseId()) != null ? (Float) courseBillCrdtMap.get(wssce.getCourseId()).get(wssce.getProgramBatchPeriodConfigurationId()) : Float.valueOf(0.0f);
						Map<CourseType, Map> creditFeeMappingMap = creditFeeMappingService.findCreditFeeMappingByPBPSPIds(null, null, wssce.getProgramBatchPeriodConfigurationId(), seatTypeId, paymentTerm.getPaymentTermId(), null);
						Double finalCrdtPrAmount = (Double) (creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("amountPerCredit") : 0.0);
						Long crdiFeeMpingId = (Long) (creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR) != null ? creditFeeMappingMap.get(studentCourseEnrollment.getEnrollCourseStatus().equals("Repeat") ? CourseType.REPEAT : CourseType.REGULAR).get("creditFeeMappingId") : null);
						Double courseCrdiPerAmountTotal = finalCrdtPrAmount * finalCrdtBilling;
						CreditFeeMapping creditFeeMapping = creditFeeMappingService.findById(crdiFeeMpingId);
						Long billId = 0l;
						if (null != creditFeeMapping) {
							List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(), creditFeeMapping.getPaymentTerm().getId());
							if (feeStageHeadConfigurationList != null && !feeStageHeadConfigurationList.isEmpty()) {
								feePlanRule = feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
							}
							Student student = new Student();
							User user = new User();
							student.setId(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
							user.setId(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
							if (null != feePlanRule) {
								FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
								fppc.setFeePlanRule(feePlanRule);
								fppc.setUser(user);
								fppc.setStudent(student);
								fppc.setJoinSequence(1l);
								fppc.setJoinDate(new Date());
								fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
								List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(), student.getId());
								if (feePlanPersonsCovered.isEmpty()) {
									feePlanPersonsCoveredDAO.create(fppc);
								}
							}
							Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
							BillHeader billHeaderNew = new BillHeader();
							Double totalAmount = 0.0;
							for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
								BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
								Double feeHeadAmount = (courseCrdiPerAmountTotal * feeStageHeadConfiguration.getPaymentTermWeightage()) / 100;
								Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
								billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
								billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
								billFeePlanRuleStage.setAdjustedAmount(0.0);
								billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
								billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
								totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
								billFeePlanRuleStage.setBillHeader(billHeaderNew);
								billFeePlanRuleStageSet.add(billFeePlanRuleStage);
							}
							if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
								billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
								billHeaderNew.setStudent(student);
								billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
								billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
								billHeaderNew.setTotalAmount(totalAmount);
								if (feePlanRule.getFeePlan().getCurrency() != null) {
									billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
								}
								BilledUserType raiseBillFor = new BilledUserType();
								raiseBillFor.setId(1L);
								billHeaderNew.setRaiseBillFor(raiseBillFor);
								billHeaderNew.setBillingDate(new Date());
								billHeaderNew.setDueDate(new Date());
								billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
								billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
								if (paymentTerm.getProgramBatchSeatConfigId() != null && paymentTerm.getProgramBatchSeatConfigId() != 0l) {
									ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
									programBatchSeatConfiguration.setId(paymentTerm.getProgramBatchSeatConfigId());
									billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
								}
								AcademyLocation academyLocation = new AcademyLocation();
								academyLocation.setId(academyLocationId);
								billHeaderNew.setAcademyLocation(academyLocation);
								Course course = new Course();
								Optional.ofNullable(wssce.getCourseId()).ifPresent(course::setId);
								billHeaderNew.setCourse(course);
								billId = BillHeaderDao.create(billHeaderNew);
							}
						}
						if (billId != null && billId != 0l) {
							BillHeader billHeader = billHeaderService.findById(billId);
							voucherService.createBillVoucherDetails(billHeader);
							studentCourseEnrollment.setBillHeader(billHeader);
							studentCourseEnrollmentDAO.update(studentCourseEnrollment);
						}
					} else {
						// The rule and student ids travel on transient fields, and a
						// covered-person record is only built when a rule was found.
						if (feePlanRule != null) {
							studentCourseEnrollment.setFeePlanRuleIdTransient(feePlanRule.getId());
						}
						studentCourseEnrollment.setStudentIdTransient(admissionIdToStudentId.get(studentCourseEnrollment.getAdmission().getId()));
						if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
							FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
							FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
							feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
							User user = new User();
							user.setId(studentCourseEnrollment.getStudentIdTransient());
							Student student = new Student();
							student.setId(studentCourseEnrollment.getStudentIdTransient());
							Long billId = 0l;
							fppc.setFeePlanRule(feePlanRuleLocalModel);
							fppc.setUser(user);
							fppc.setStudent(student);
							fppc.setJoinSequence(1l);
							fppc.setJoinDate(new Date());
							fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
							// The service creates the covered-person record for this course and
							// returns the raised bill id, or null when no bill was raised.
							billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, wssce.getCourseId());
							if (billId != null) {
								BillHeader billHeader = billHeaderService.findById(billId);
								voucherService.createBillVoucherDetails(billHeader);
								studentCourseEnrollment.setBillHeader(billHeader);
								studentCourseEnrollmentDAO.update(studentCourseEnrollment);
							}
						}
					}
				} else {
					// With no payment term found, billing falls to the general bill process, which
					// receives the set returned under "SUCCESS".
					billCreationProcess(billHeaderIds, studentCourseEnrollment);
				}
			}
		}
		// "SUCCESS" is set even when some enrollments raised no bill.
		mapOfMsgAndBillHeaderIds.put("SUCCESS", billHeaderIds);
		mapOfMsgAndBillHeaderIds.put("SQSEVENT", studentEnrollmentIds);
		mapOfMsgAndBillHeaderIds.put("MSGEVENT", studentAddmissionIds);
		return mapOfMsgAndBillHeaderIds;
	}

    /**
     * Raises bills for one student's course enrollments and returns the last bill id assigned, or
     * 0 if no bill was created. The list must not be empty, because the student, user and
     * admission are all taken from its first element. Ids of bills linked to enrollments are added
     * to the caller's billHeaderIds set.
     */
    private Long billCreationForStudentCourseEnrollmentOptimized (List<StudentCourseEnrollment> studentCourseEnrollments, Set<Long> billHeaderIds) {
        Long billId = 0l;
        Long academyLocationId = null;
        User user = new User();
        List<StudentCourseEnrollment> updateEnrollments = new ArrayList<>();
        // The user and student ids come from the first enrollment and are reused for every
        // enrollment in the list.
        user.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
        Student student = new Student();
        student.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
       int counter = 0;
        if(null!=studentCourseEnrollments.get(0).getAdmission()){
            Admission adm = admissionService.findById(studentCourseEnrollments.get(0).getAdmission().getId());
            if(null !=adm && adm.getAcademyLocation()!=null){
                academyLocationId = adm.getAcademyLocation().getId();
            }
        }
        // Falls back to the student's details when the admission gives no academy location. If
        // several rows come back, the last one wins. If none come back, the id stays null and
        // bills are built with a location that has a null id.
        if(academyLocationId== null){
            List<Map> studentsMap = studentService.studentDetailsById(studentCourseEnrollments.get(0).getStudentIdTransient());
            for(Map s: studentsMap){
                academyLocationId = ((Long) s.get("academyLocationId"));
            }
        }
        for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
            Long periodIdTemp = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
            Long courseVariantIdTemp = studentCourseEnrollment.getCourseVariant().getId();
            CourseVariant courseVariantData = courseVariantDAO.findCoursesByCourseVariantId(courseVariantIdTemp);
            Long tempCourseId = null;
            // A parent course takes precedence, so the fee definition, the bill's course and the
            // fee-plan call all use the parent course id when there is one.
            if (courseVariantData.getCourse().getParentCourse() != null && courseVariantData.getCourse().getParentCourse().getId() != null) {
                tempCourseId = courseVariantData.getCourse().getParentCourse().getId();
            } else {
                tempCourseId = courseVariantData.getCourse().getId();
            }

            List<PeriodCourseFeeDefinationModel> courseFeeDefinationData = new ArrayList<>();
            if (tempCourseId != null) {
                courseFeeDefinationData = programCoursePeriodDAO.findCourseFeeDefinationByCriteria(null, null, null, periodIdTemp, tempCourseId);
            }
            Date billingDate = new Date();
            if (!courseFeeDefinationData.isEmpty() && courseFeeDefinationData.get(0) != null && courseFeeDefinationData.get(0).getBillingDate() != null) {
                billingDate = courseFeeDefinationData.get(0).getBillingDate();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String extractedDate = dateFormat.format(billingDate);
            String extractedNewDate = dateFormat.format(new Date());

            // Bills are raised only when the fee definition's billing date falls on today's
            // calendar day, compared as yyyy-MM-dd strings in the JVM default time zone, or when
            // no fee definition exists for the period and course. If a definition exists but has
            // no billing date, billingDate stays at now and the enrollment is billed.
            if (extractedDate.equals(extractedNewDate) || courseFeeDefinationData.isEmpty()) {
                List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<>();
                List<FeeStageHeadConfiguration> feeStageHeadConfigurationListLateFee = new ArrayList<>();
                // The organization flag selects between the credit-fee-mapping path and the
                // fee-plan-rule path. A null flag throws here.
                if (organizationService.findOrganization().getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
                    // When no payment term is found for the admission and period, the seat config
                    // id falls back to the enrollment's transient value, which may itself be null.
                    EnrollmentModel pbscId1 = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                    if (pbscId1 == null) {
                        pbscId1 = new EnrollmentModel();
                        pbscId1.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
                    }

                    // Late fee bill for terms whose student registration window is open now
                    if(counter==0) {
                        // The late-fee bill is skipped entirely once any bill exists for this
                        // student and seat configuration.
                        Boolean whetherBillGenerated = billHeaderService.findWhetherBillIsGeneratedOrNot(student.getId(), pbscId1.getProgramBatchSeatConfigId());
                        if (whetherBillGenerated.equals(Boolean.FALSE)) {
                            ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService.findById(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                            if (null != programBatchPeriodConfiguration.getRegistrationTermSetupDetail()) {
                                RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findById(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
                                Set<TermwiseCourseRegistration> termwiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
                                for (TermwiseCourseRegistration term : termwiseCourseRegistrations) {
                                    Date currentDate = new Date();
                                    Timestamp currentTimestamp2 = new Timestamp(currentDate.getTime());
                                    // The registration window is inclusive at both ends. Only
                                    // terms with at least one late-fee config are considered.
                                    if (currentTimestamp2.compareTo(term.getStudentStartDateTime()) >= 0 && currentTimestamp2.compareTo(term.getStudentEndDateTime()) <= 0 && null != term.getLateFeeConfigurationSetUp() && !term.getLateFeeConfigurationSetUp().isEmpty()) {
                                        // Only the first config the set's iterator returns is
                                        // used, and it must be active.
                                        LateFeeConfigurationSetUp lateFeeConfig = term.getLateFeeConfigurationSetUp().iterator().next();
                                        if (null != lateFeeConfig && lateFeeConfig.getWhetherActive().equals(Boolean.TRUE)) {
                                            // The late-fee plan must be mapped to this academy
                                            // location and seat configuration before any bill is
                                            // raised.
                                            Boolean whetherFeePlanMapped = feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId, pbscId1.getProgramBatchSeatConfigId(), lateFeeConfig.getFeePlan().getId());
                                            if (whetherFeePlanMapped.equals(Boolean.TRUE)) {
                                                Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
                                                BillHeader billHeaderNew = new BillHeader();
                                                feeStageHeadConfigurationListLateFee = feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(lateFeeConfig.getFeePlanRule().getId());
                                                Double totalAmount = 0.0;
                                                for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationListLateFee) {
                                                    BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                                                    Double feeHeadAmount = feeStageHeadConfiguration.getFeeAmount();
                                                    // Math.round rounds half up, so 12.5 becomes 13 and
                                                    // 12.4 becomes 12. A null fee amount throws when
                                                    // unboxed.
                                                    Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
                                                    billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
                                                    billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
                                                    billFeePlanRuleStage.setAdjustedAmount(0d);
                                                    billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
                                                    billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
                                                    totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
                                                    billFeePlanRuleStage.setBillHeader(billHeaderNew);
                                                    billFeePlanRuleStageSet.add(billFeePlanRuleStage);
                                                }
                                                // A header is created only when the late-fee rule
                                                // has at least one head. Otherwise no bill is
                                                // written and the counter stays at 0.
                                                if (null != feeStageHeadConfigurationListLateFee && !feeStageHeadConfigurationListLateFee.isEmpty()) {
                                                    billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
                                                    billHeaderNew.setStudent(student);
                                                    billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
                                                    billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
                                                    billHeaderNew.setLateFeeType(LateFeeType.FIXED_AMOUNT);
                                                    billHeaderNew.setOutstandingRemark("BUZZ_LATE_FEE");
                                                    billHeaderNew.setTotalAmount(totalAmount);
                                                    if (lateFeeConfig.getFeePlan().getCurrency() != null) {
                                                        billHeaderNew.setCurrency(lateFeeConfig.getFeePlan().getCurrency());
                                                    }
                                                    BilledUserType raiseBillFor = new BilledUserType();
                                                    raiseBillFor.setId(1l);
                                                    billHeaderNew.setRaiseBillFor(raiseBillFor);
                                                    billHeaderNew.setBillingDate(new Date());
                                                    billHeaderNew.setDueDate(new Date());
                                                    billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
                                                    billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
                                                    ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
                                                    // The enrollment's own seat config id is preferred
                                                    // unless it is null or 0. Otherwise the looked-up id
                                                    // is used, which may be null after the fallback
                                                    // above.
                                                    if (studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != 0l) {
                                                        programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
                                                        billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
                                                    } else if (null != pbscId1) {
                                                        programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
                                                        billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
                                                    }
                                                    AcademyLocation academyLocation = new AcademyLocation();
                                                    academyLocation.setId(academyLocationId);
                                                    billHeaderNew.setAcademyLocation(academyLocation);
                                                    Course course = new Course();
                                                    // The course is always attached, but its id is set
                                                    // only when a course id was resolved.
                                                    Optional.ofNullable(tempCourseId).ifPresent(course::setId);
                                                    billHeaderNew.setCourse(course);
                                                    // The late-fee bill id overwrites billId but is
                                                    // neither added to billHeaderIds nor linked to the
                                                    // enrollment. Only the credit-fee and fee-plan bills
                                                    // below are linked.
                                                    billId = BillHeaderDao.create(billHeaderNew);
                                                    counter++;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The credit-fee bill is raised only for enrollments that carry a credit fee
                    // mapping id.
                    if (studentCourseEnrollment.getCerditFeeMappingIdTransient() != null) {
                        CreditFeeMapping creditFeeMapping = creditFeeMappingService.findById(studentCourseEnrollment.getCerditFeeMappingIdTransient());
                        feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(), creditFeeMapping.getPaymentTerm().getId());
                        FeePlanRule feePlanRule = new FeePlanRule();
                        if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
                            feePlanRule = feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
                        }
                        if (null != feePlanRule) {
                            FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                            fppc.setFeePlanRule(feePlanRule);
                            fppc.setUser(user);
                            fppc.setStudent(student);
                            fppc.setJoinSequence(1L);
                            fppc.setJoinDate(new Date());
                            fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                            // The person-covered record is created at most once per fee plan rule
                            // and student. Repeated enrollments under the same rule add no
                            // duplicates.
                            List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(), student.getId());
                            if (feePlanPersonsCovered.isEmpty()) {
                                feePlanPersonsCoveredDAO.create(fppc);
                            }
                        }
                        // This rebuilds the bill lines for the credit fee, with one line per fee
                        // stage head of the mapped payment group and payment term.
                        Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
                        BillHeader billHeaderNew = new BillHeader();
                        Double totalAmount = 0.0;
                        for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
                            BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                            // Each head gets its weightage share of the credit fee, rounded to a
                            // whole unit. For example, 1000 split at 33.33, 33.33 and 33.34 gives
                            // 333, 333 and 333. The total is then 999, not 1000, because the total
                            // is summed after rounding.
                            Double feeHeadAmount = (studentCourseEnrollment.getCerditFeeAmountTransient() * feeStageHeadConfiguration.getPaymentTermWeightage()) / 100.0;
                            Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
                            billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setAdjustedAmount(0d);
                            billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
                            totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
                            billFeePlanRuleStage.setBillHeader(billHeaderNew);
                            billFeePlanRuleStageSet.add(billFeePlanRuleStage);
                        }
                        // An empty head list writes no bill and leaves the enrollment out of the
                        // update list.
                        if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
                            billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
                            billHeaderNew.setStudent(student);
                            billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
                            billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
                            billHeaderNew.setTotalAmount(totalAmount);
                            // The fee plan rule here comes from the first head's stage, which the
                            // check above guarantees exists.
                            if (feePlanRule.getFeePlan().getCurrency() != null) {
                                billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
                            }
                            BilledUserType raiseBillFor = new BilledUserType();
                            raiseBillFor.setId(1l);
                            billHeaderNew.setRaiseBillFor(raiseBillFor);
                            billHeaderNew.setBillingDate(new Date());
                            billHeaderNew.setDueDate(new Date());
                            billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
                            billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
                            ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
                            if (studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != 0l) {
                                programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
                                billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
                            } else {
                                // Without a usable transient seat config id, the same admission
                                // and period lookup is repeated. If nothing is found, the bill
                                // carries no seat configuration.
                                EnrollmentModel pbscId = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                                if (null != pbscId) {
                                    programBatchSeatConfiguration.setId(pbscId.getProgramBatchSeatConfigId());
                                    billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
                                }
                            }
                            AcademyLocation academyLocation = new AcademyLocation();
                            academyLocation.setId(academyLocationId);
                            billHeaderNew.setAcademyLocation(academyLocation);
                            Course course = new Course();
                            Optional.ofNullable(tempCourseId).ifPresent(course::setId);
                            billHeaderNew.setCourse(course);
                            billId = BillHeaderDao.create(billHeaderNew);
                            // Only a positive id is linked to the enrollment and collected for the
                            // caller.
                            if (billId != null && billId > 0l)
                            {
                                BillHeader billHeader = new BillHeader();
                                billHeader.setId(billId);
                                studentCourseEnrollment.setBillHeader(billHeader);
                                billHeaderIds.add(billId);

                            }
                            // The enrollment is queued for update even when no positive bill id
                            // came back, so it is saved without a bill link.
                            updateEnrollments.add(studentCourseEnrollment);
                        }
                    }

                } else {
                    // The "Repeat" comparison is case-sensitive, and a null course status throws
                    // here. Both branches below take the same steps.
                    if (studentCourseEnrollment.getCourseStatusTransient().equals("Repeat")) {
                        if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
                            User userCourseSetModel = new User();;
                            userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
                            Student userCourseStudentSetModel = new Student();
                            userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
                            FeePlanRule feePlanRuleLocalModel  = new FeePlanRule();;
                            feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
                            FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                            fppc.setFeePlanRule(feePlanRuleLocalModel);
                            fppc.setUser(userCourseSetModel);
                            fppc.setStudent(userCourseStudentSetModel);
                            fppc.setJoinSequence(1l);
                            fppc.setJoinDate(new Date());
                            fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                            // Registers the student under the enrollment's fee plan rule. The
                            // service returns a bill id, and the parent-or-own course id is passed
                            // along.
                            billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, tempCourseId);
                            if(billId!=null && billId>0l)
                            {
                                BillHeader billHeader = new BillHeader();
                                billHeader.setId(billId);
                                studentCourseEnrollment.setBillHeader(billHeader);
                                billHeaderIds.add(billId);
                            }
                            updateEnrollments.add(studentCourseEnrollment);
                        } else {
                            // Without a fee plan rule id, billing is handed to
                            // billCreationProcessOptimize. This enrollment is not added to
                            // updateEnrollments here.
                            billCreationProcessOptimize(billHeaderIds, studentCourseEnrollment);
                        }
                    } else {
                        if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
                            User userCourseSetModel = new User();;
                            userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
                            Student userCourseStudentSetModel = new Student();
                            userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());
                            FeePlanRule feePlanRuleLocalModel  = new FeePlanRule();;
                            feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());
                            FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                            fppc.setFeePlanRule(feePlanRuleLocalModel);
                            fppc.setUser(userCourseSetModel);
                            fppc.setStudent(userCourseStudentSetModel);
                            fppc.setJoinSequence(1l);
                            fppc.setJoinDate(new Date());
                            fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                            billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, tempCourseId);
                            if(billId!=null && billId>0l)
                            {
                                BillHeader billHeader = new BillHeader();
                                billHeader.setId(billId);
                                studentCourseEnrollment.setBillHeader(billHeader);
                                billHeaderIds.add(billId);
                            }
                            updateEnrollments.add(studentCourseEnrollment);
                        } else {
                            // Without a fee plan rule id, billing is handed to
                            // billCreationProcessOptimize. This enrollment is not added to
                            // updateEnrollments here.
                            billCreationProcessOptimize(billHeaderIds, studentCourseEnrollment);
                        }
                    }
                }
            }
            // This update runs inside the loop with the accumulated list, so enrollments collected
            // on earlier passes are sent again on each later pass.
            if(!updateEnrollments.isEmpty()) {
                studentCourseEnrollmentDAO.updateAll(updateEnrollments);
            }
        }
        // This may be a late-fee, credit-fee or fee-plan bill id, whichever was assigned last. It
        // is not necessarily one held in billHeaderIds.
        return billId;
    }

	/**
	 * Raises a bill for each enrollment and links it to that enrollment, collecting every positive
	 * bill id into billHeaderIds. Returns the id most recently assigned to billId, or 0 if no bill
	 * path ran.
	 */
	private Long billCreationForStudentOnlineCourseEnrollOptimized(List<StudentCourseEnrollment> studentCourseEnrollments,
			Set<Long> billHeaderIds) {
		Long billId = 0L;
		Long academyLocationId = 0L;
		User user = new User();
		List<StudentCourseEnrollment> updateEnrollments = new ArrayList<>();
		// Every enrollment in the list is billed to the student of the first element, so the list
		// must be non-empty and all entries must share one student; an empty list throws
		// IndexOutOfBoundsException here.
		user.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
		Student student = new Student();
		student.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
		List<Map> studentsMap = studentService.studentDetailsById(studentCourseEnrollments.get(0).getStudentIdTransient());
		for (Map s : studentsMap) {
			academyLocationId = (Long) s.get("academyLocationId");
		}
		for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
			Course course = courseDAO.findCourseByCourseVariantId(studentCourseEnrollment.getCourseVariant().getId());
			// The "Repeat" branch splits fees using the course repetition fee definition; the
			// other branch uses the course fee definition. Apart from that the two branches match,
			// so a change to one usually belongs in both. A null course status throws here.
			if(studentCourseEnrollment.getCourseStatusTransient().equals("Repeat")) {
				if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {									
					FeePlanRule feePlanRule = feePlanRuleService.findById(studentCourseEnrollment.getFeePlanRuleIdTransient());					
					// Non-credit enrollments go through generateBills with the first stage of the
					// fee plan rule. Credit-based enrollments get a BillHeader built here, one
					// stage per fee-head configuration.
					if (studentCourseEnrollment.getWhetherCreditBased().equals(false)) {
						if (studentCourseEnrollment.getAmountTransient() != 0.0) {							
							Object[] stagesOfRule = feePlanRule.getFeePlanRuleStages().toArray();
							Long billForId = 1l;
							Long courseId = Optional.ofNullable(course).map(BaseEntity::getId).orElse(null);	
							billId = billHeaderService.generateBills(
									feePlanRule.getFeePlan().getId(),
									((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null,
									RaiseBillType.P_AND_C_FEE, 
									studentCourseEnrollment.getStudentIdTransient(), "STUDENT",
									null, null, 
									RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null,null,null,null,null,null,courseId);									
						}
						// Only a positive id is linked. An id-only BillHeader is enough as the
						// reference for the enrollment's association.
						if (billId != null && billId>0) {
							BillHeader billHeader = new BillHeader();
							billHeader.setId(billId);
							studentCourseEnrollment.setBillHeader(billHeader);
							billHeaderIds.add(billId);
						}
						// The enrollment is collected even when no bill was raised; all collected
						// enrollments are saved together in one updateAll at the end.
						updateEnrollments.add(studentCourseEnrollment);
					} 
					else {
						if (studentCourseEnrollment.getAmountTransient() != 0.0) {							
							BillHeader billHeaderNew= new BillHeader();
							Double amount = 0.0;
							Double totalAmount = 0.0;
							CourseRepetitionFeeDefination courseRepetitionFeeDefination  = null;
							List<AutoBillGeneratingModel> autoBillGeneratingModelList = feeStageHeadConfigurationService.findAllFeeStageHeadConfigDetailsForOnlineEnrollment(studentCourseEnrollment.getFeePlanRuleIdTransient(),null);
							if(studentCourseEnrollment.getCourseReapFeeDefinitionIdTransient() != null) {
							courseRepetitionFeeDefination = CourseRepetitionFeeDefinationService.findById(studentCourseEnrollment.getCourseReapFeeDefinitionIdTransient());
							}
							Map<Long, Double> feeHeadAndAmountMap = new HashMap<>();
							if(courseRepetitionFeeDefination != null && courseRepetitionFeeDefination.getCourseFeeSubHeads() != null) {
								for(CourseFeeSubHead courseFeeSubHeads :  courseRepetitionFeeDefination.getCourseFeeSubHeads()) {
									// Each sub-head's weightage is a percentage of the enrollment
									// amount. For example, amount 5000 with weightage 20 gives
									// 1000 for that fee head. When two sub-heads share a fee head,
									// the later put replaces the earlier value.
									feeHeadAndAmountMap.put(courseFeeSubHeads.getFeeHead().getId(), (studentCourseEnrollment.getAmountTransient() * courseFeeSubHeads.getAmountOrWeightage()) / 100);
								}
							}
							Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
							for(AutoBillGeneratingModel autoBillGeneratingModel : autoBillGeneratingModelList) {
								BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
								FeeStageHeadConfiguration feeStageHeadConfiguration =new FeeStageHeadConfiguration();
								// Configured fee heads with no matching sub-head still become a
								// stage, with amount 0.0.
								if(feeHeadAndAmountMap.containsKey(autoBillGeneratingModel.getFeeHeadId())) {
									autoBillGeneratingModel.setFeeAmount(feeHeadAndAmountMap.get(autoBillGeneratingModel.getFeeHeadId()));
								}else {
									autoBillGeneratingModel.setFeeAmount(amount);
								}
								billFeePlanRuleStage.setBillableAmount(autoBillGeneratingModel.getFeeAmount());
								billFeePlanRuleStage.setBalanceAmount(autoBillGeneratingModel.getFeeAmount());
								billFeePlanRuleStage.setAdjustedAmount(0.0);
								billFeePlanRuleStage.setFeeAmount(autoBillGeneratingModel.getFeeAmount());
								feeStageHeadConfiguration.setId(autoBillGeneratingModel.getFeeStageHeadConfigId());
								billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
								if(autoBillGeneratingModel.getFeeAmount() != null)
								totalAmount = autoBillGeneratingModel.getFeeAmount()+totalAmount;
								// The stage points back to the header, so both sides of the
								// association are set before the header is created.
								billFeePlanRuleStage.setBillHeader(billHeaderNew);
								billFeePlanRuleStageSet.add(billFeePlanRuleStage);
								}
								billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
							billHeaderNew.setStudent(student);
							billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
							billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
							billHeaderNew.setTotalAmount(totalAmount);
							if(feePlanRule.getFeePlan().getCurrency() != null)
							billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
							BilledUserType  raiseBillFor = new BilledUserType();
				            raiseBillFor.setId(1l);
				            billHeaderNew.setRaiseBillFor(raiseBillFor);
				            billHeaderNew.setBillingDate(new Date());
							billHeaderNew.setDueDate(new Date());
							billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
							billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
							// A seat configuration id of 0 is treated the same as no id.
							if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0) {
								ProgramBatchSeatConfiguration ProgramBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
								ProgramBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
								billHeaderNew.setProgramBatchSeatConfig(ProgramBatchSeatConfiguration);
							}
							AcademyLocation academyLocation = new AcademyLocation();
							// This stays 0 when the student details query returned no rows; with
							// several rows, the last row's location wins.
							academyLocation.setId(academyLocationId);
							billHeaderNew.setAcademyLocation(academyLocation);
							Optional.ofNullable(course).ifPresent(billHeaderNew::setCourse);
							// The enrollment is linked to the full new header, which now carries
							// the id returned by create.
							billId = BillHeaderDao.create(billHeaderNew);
							studentCourseEnrollment.setBillHeader(billHeaderNew);
						}
						
						if (billId != null && billId>0) {
							billHeaderIds.add(billId);
						}
						updateEnrollments.add(studentCourseEnrollment);
					}
				}else {
					// With no fee plan rule, billing falls back to the seat-configuration based
					// service. That path updates the enrollment at once instead of adding it to
					// updateEnrollments.
					this.billCreationProcessOptimize(billHeaderIds, studentCourseEnrollment);
				}
			}
			else {
			if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
				FeePlanRule feePlanRule = feePlanRuleService.findById(studentCourseEnrollment.getFeePlanRuleIdTransient());
				if (studentCourseEnrollment.getWhetherCreditBased().equals(false)) {
					if (studentCourseEnrollment.getAmountTransient() != 0.0) {
						Object[] stagesOfRule = feePlanRule.getFeePlanRuleStages().toArray();
						Long billForId = 1l;
						Long courseId = Optional.ofNullable(course).map(BaseEntity::getId).orElse(null);
						billId = billHeaderService.generateBills(
								feePlanRule.getFeePlan().getId(),
								((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null,
								RaiseBillType.P_AND_C_FEE, 
								studentCourseEnrollment.getStudentIdTransient(), "STUDENT",
								null, null, 
								RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null,null,null,null,null,null,courseId);
					}
					// Only a positive id is linked. An id-only BillHeader is enough as the
					// reference for the enrollment's association.
					if (billId != null && billId>0) {
						BillHeader billHeader = new BillHeader();
						billHeader.setId(billId);
						studentCourseEnrollment.setBillHeader(billHeader);
						billHeaderIds.add(billId);
					}
					// The enrollment is collected even when no bill was raised; all collected
					// enrollments are saved together in one updateAll at the end.
					updateEnrollments.add(studentCourseEnrollment);
				} 
				else {
					if (studentCourseEnrollment.getAmountTransient() != 0.0) {
						BillHeader billHeaderNew= new BillHeader();
						Double amount = 0.0;
						Double totalAmount = 0.0;
						CourseFeeDefination courseFeeDefination  = null;
						List<AutoBillGeneratingModel> autoBillGeneratingModelList = feeStageHeadConfigurationService.findAllFeeStageHeadConfigDetailsForOnlineEnrollment(studentCourseEnrollment.getFeePlanRuleIdTransient(),null);
						if(studentCourseEnrollment.getCourseFeeDefinitionIdTransient() != null) {
						courseFeeDefination = courseFeeDefinationService.findById(studentCourseEnrollment.getCourseFeeDefinitionIdTransient());
						}
						Map<Long, Double> feeHeadAndAmountMap = new HashMap<>();
						if(courseFeeDefination != null && courseFeeDefination.getCourseFeeSubHeads() != null) {
							for(CourseFeeSubHead courseFeeSubHeads :  courseFeeDefination.getCourseFeeSubHeads()) {
								// Each sub-head's weightage is a percentage of the enrollment
								// amount. For example, 5000 at weightage 20 gives 1000. A later
								// sub-head with the same fee head replaces the earlier value.
								feeHeadAndAmountMap.put(courseFeeSubHeads.getFeeHead().getId(), (studentCourseEnrollment.getAmountTransient() * courseFeeSubHeads.getAmountOrWeightage()) / 100);
							}
						}
						Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>();
						for(AutoBillGeneratingModel autoBillGeneratingModel : autoBillGeneratingModelList) {
							BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							FeeStageHeadConfiguration feeStageHeadConfiguration =new FeeStageHeadConfiguration();
							// Configured fee heads with no matching sub-head still become a stage,
							// with amount 0.0.
							if(feeHeadAndAmountMap.containsKey(autoBillGeneratingModel.getFeeHeadId())) {
								autoBillGeneratingModel.setFeeAmount(feeHeadAndAmountMap.get(autoBillGeneratingModel.getFeeHeadId()));
							}else {
								autoBillGeneratingModel.setFeeAmount(amount);
							}
							billFeePlanRuleStage.setBillableAmount(autoBillGeneratingModel.getFeeAmount());
							billFeePlanRuleStage.setBalanceAmount(autoBillGeneratingModel.getFeeAmount());
							billFeePlanRuleStage.setAdjustedAmount(0.0);
							billFeePlanRuleStage.setFeeAmount(autoBillGeneratingModel.getFeeAmount());
							feeStageHeadConfiguration.setId(autoBillGeneratingModel.getFeeStageHeadConfigId());
							billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
							billFeePlanRuleStage.setBillHeader(billHeaderNew);
							if(autoBillGeneratingModel.getFeeAmount() != null)
							totalAmount = autoBillGeneratingModel.getFeeAmount()+totalAmount;
							billFeePlanRuleStageSet.add(billFeePlanRuleStage);
							}
							billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
						billHeaderNew.setStudent(student);
						billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
						billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
						billHeaderNew.setTotalAmount(totalAmount);
						if(feePlanRule.getFeePlan().getCurrency() != null)
						billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
						BilledUserType  raiseBillFor = new BilledUserType();
			            raiseBillFor.setId(1l);
			            billHeaderNew.setRaiseBillFor(raiseBillFor);
			            billHeaderNew.setBillingDate(new Date());
						billHeaderNew.setDueDate(new Date());
						billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
						billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
						if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0) {
							ProgramBatchSeatConfiguration ProgramBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
							ProgramBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
							billHeaderNew.setProgramBatchSeatConfig(ProgramBatchSeatConfiguration);
						}
						AcademyLocation academyLocation = new AcademyLocation();
						academyLocation.setId(academyLocationId);
						billHeaderNew.setAcademyLocation(academyLocation);
						Optional.ofNullable(course).ifPresent(billHeaderNew::setCourse);// adds course
						// The enrollment is linked to the full new header, which now carries the
						// id returned by create.
						billId = BillHeaderDao.create(billHeaderNew);
						studentCourseEnrollment.setBillHeader(billHeaderNew);
					}
					
					if (billId != null && billId>0) {
						billHeaderIds.add(billId);
					}
					updateEnrollments.add(studentCourseEnrollment);
				}
			}else {
				// With no fee plan rule, billing falls back to the seat-configuration based
				// service, which updates the enrollment itself.
				this.billCreationProcessOptimize(billHeaderIds, studentCourseEnrollment);
			}
			}
		}
		// updateAll is skipped when nothing was collected, for example when every enrollment took
		// the fallback path.
		if (!updateEnrollments.isEmpty())
			studentCourseEnrollmentDAO.updateAll(updateEnrollments);

		return billId;
	}

	/**
	 * Does nothing unless the student, seat configuration and course transient ids are all set.
	 */
	public void billCreationProcessOptimize(Set<Long> billHeaderIds, StudentCourseEnrollment studentCourseEnrollment) {
		if ( studentCourseEnrollment.getStudentIdTransient()!=null 
					&& studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=null
					&& studentCourseEnrollment.getCourseIdTransient() != null) {
			Long billId = billHeaderService.createBillForCourseEnrolledStudentsAtStudentCourseEnrollment(
						studentCourseEnrollment.getStudentIdTransient(),
						studentCourseEnrollment.getProgBatchSeatConfigIdTransient(), studentCourseEnrollment.getCourseIdTransient(),
						new Date(),studentCourseEnrollment.getAmountTransient());
			// The voucher is created only for a positive bill id, after the bill is loaded and
			// before the enrollment is linked and saved.
			if(billId>0) {
				BillHeader billHeader = billHeaderService.findById(billId);
				billHeaderIds.add(billId);
				voucherService.createBillVoucherDetails(billHeader);
				studentCourseEnrollment.setBillHeader(billHeader);
				studentCourseEnrollmentDAO.update(studentCourseEnrollment);
			}
		}
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<StudentCourseEnrollment>getMoodleStudntsBasedOnCourseVariant(Long id,Date jobLastRunTimestamp){
        return studentCourseEnrollmentDAO.getMoodleStudntsBasedOnCourseVariant(id,jobLastRunTimestamp);
    }

	@Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void getEnrolledForCoursesSQSEvent(Set<Long> studentCourseEnrollmentIds,String eventTrigger,String eventName) {
        // With either property missing or empty, no enrollment event is built or sent, and no
        // error is raised.
        if(awsSecretKey != null && !awsSecretKey.isEmpty() &&
                awsSecretPassword != null && !awsSecretPassword.isEmpty()){
            // These sets start empty and are passed to the DAO together with the enrollment ids.
            Set<Long> admissionIds = new HashSet<>(0);
            Set<Long> courseVariantIds = new HashSet<>(0);
            Set<Long> sectionIds = new HashSet<>(0);
            List<CourseEnrollmentModel> models = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(studentCourseEnrollmentIds,admissionIds,courseVariantIds,sectionIds);
             getcourseEnrollUnEnrollSQS(models,eventTrigger,eventName);
        }
    }

/**
 * Enrollment service that also publishes enrol, unenrol and de-enrol events to an SQS FIFO queue
 * and stores an SQSEventDetail record for every attempt.
 */

	/**
	 * Groups the models by enrolment ID for the given event, stamps the event details, and sends
	 * each group to the SQS queue on a background thread, recording every outcome as an SQS event detail.
	 *
	 * @param models the enrollment rows, one per instruction language
	 * @param eventTrigger the trigger to stamp on the events; no event details are stamped when blank
	 * @param eventName ENROLL_COURSE, UNENROLL_COURSE or DEENROLL_COURSE
	 */
	private void getcourseEnrollUnEnrollSQS(List<CourseEnrollmentModel> models,String eventTrigger,String eventName) {
		// One map per event name. eventName matches at most one of the three names, so only one
		// map fills and at most one thread starts per call. A null or unknown name sends nothing.
		Map<Long, CourseEnrollmentModel> enrollmentIds = new HashMap<Long, CourseEnrollmentModel>();
		Map<Long, CourseEnrollmentModel> unEnrollmentIds = new HashMap<Long, CourseEnrollmentModel>();
		Map<Long, CourseEnrollmentModel> deEnrollmentIds = new HashMap<Long, CourseEnrollmentModel>();
		if (models != null && !models.isEmpty()) {
			models.stream().forEach(model -> {			
				if(eventName!=null && eventName.equalsIgnoreCase("ENROLL_COURSE")) {
					// The first row for an enrolment ID becomes the message, and later rows only
					// add their language. Rows (5, English) and (5, French) send one message for 5
					// with both languages, and every other field comes from the first row.
					if (!enrollmentIds.containsKey(model.getEnrolmentID())) {
						Set<String> instructionLanguages = new HashSet<String>();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}						
						model.setInstructionLanguages(instructionLanguages);
						enrollmentIds.put(model.getEnrolmentID(), model);
					}
					else {
						CourseEnrollmentModel enrollModel=enrollmentIds.get(model.getEnrolmentID());
						// The later row shares the same Set instance, so adding to it here grows
						// the stored model's languages.
						Set<String> instructionLanguages=enrollModel.getInstructionLanguages();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}
						model.setInstructionLanguages(instructionLanguages);
					}
					if(StringUtils.isNotBlank(eventTrigger)) {
						// Every row gets its own UUID and time, but only the stored first row's
						// values are sent.
						model.setEventID(UUID.randomUUID().toString());
						model.setEventType("ENROLL_COURSE");
						model.setEventUserSource("SYSTEM"); 
						model.setTrigger(eventTrigger);	
						model.setEventTime(new SimpleDateFormat
								("dd/MM/yyyy HH:mm:ss").format(new Date()));
					}		
					// A null period or enrolment date throws here, inside forEach. The whole call
					// then fails before any thread starts, so nothing is sent or recorded.
					model.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerStartDate()));
					model.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerEndDate()));
					model.setEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getEnrollDate()));	
					// For a child course, the parent's course code is sent in place of its own.
					if(model.getParentCourseId()!=null) {
						model.setCourseCode(model.getParentCourseCode());
					}
				}
				
				if(eventName!=null && eventName.equalsIgnoreCase("UNENROLL_COURSE")) {
					// Grouping works as for enrolment: the first row per ID is sent, and later
					// rows add languages to its shared set.
					if (!unEnrollmentIds.containsKey(model.getEnrolmentID())) {
						Set<String> instructionLanguages = new HashSet<String>();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}		
						model.setInstructionLanguages(instructionLanguages);
						unEnrollmentIds.put(model.getEnrolmentID(), model);
					}
					else {
						CourseEnrollmentModel unEnrollModel=unEnrollmentIds.get(model.getEnrolmentID());
						Set<String> instructionLanguages=unEnrollModel.getInstructionLanguages();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}						
						model.setInstructionLanguages(instructionLanguages);
					}
					if(model.getParentCourseId()!=null) {
						model.setCourseCode(model.getParentCourseCode());
					}
					if(StringUtils.isNotBlank(eventTrigger)) {
						model.setEventID(UUID.randomUUID().toString());
						model.setEventType("UNENROLL_COURSE");
						model.setEventUserSource("SYSTEM");
						model.setTrigger(eventTrigger);	
						model.setEventTime(new SimpleDateFormat(
								"dd/MM/yyyy HH:mm:ss").format(new Date()));
					}		
					model.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerStartDate()));
					model.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerEndDate()));
					model.setEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getEnrollDate()));	
				}
				
				if(eventName!=null && eventName.equalsIgnoreCase("DEENROLL_COURSE")) {
					if (!deEnrollmentIds.containsKey(model.getEnrolmentID())) {
						Set<String> instructionLanguages = new HashSet<String>();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}		
						model.setInstructionLanguages(instructionLanguages);
						deEnrollmentIds.put(model.getEnrolmentID(), model);
					}
					else {
						CourseEnrollmentModel unEnrollModel=deEnrollmentIds.get(model.getEnrolmentID());
						Set<String> instructionLanguages=unEnrollModel.getInstructionLanguages();
						if(StringUtils.isNotBlank(model.getLanguageName())) {
							instructionLanguages.add(model.getLanguageName());
						}						
						model.setInstructionLanguages(instructionLanguages);
					}
					if(model.getParentCourseId()!=null) {
						model.setCourseCode(model.getParentCourseCode());
					}
					if(StringUtils.isNotBlank(eventTrigger)) {
						model.setEventID(UUID.randomUUID().toString());
						model.setEventType("DEENROLL_COURSE");
						model.setEventUserSource("SYSTEM"); 
						model.setTrigger(eventTrigger);	
						model.setEventTime(new SimpleDateFormat(
								"dd/MM/yyyy HH:mm:ss").format(new Date()));
					}		
					model.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerStartDate()));
					model.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerEndDate()));
					model.setEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getEnrollDate()));	
				}
				

			});
		}
		if (!enrollmentIds.isEmpty()) {
			// Sending runs on a new thread, so the caller returns before any message or record
			// exists. Exceptions raised here never reach the caller.
			new Thread(() -> {
				for (Map.Entry<Long, CourseEnrollmentModel> entry : enrollmentIds.entrySet()) {
					// serializeNulls writes null fields as JSON null, so every key appears in the
					// payload.
					Gson gson = new GsonBuilder().serializeNulls().create();
					String enrollJson = gson.toJson(entry.getValue());					
					// Only an SUNumber made of digits alone is sent. Null or "" gives "SUNumber is
					// blank", while "12A" or " 123" gives "SUNumber is not a number". "0042" is
					// sent. Character.isDigit also accepts non-ASCII Unicode digits.
					if (StringUtils.isBlank(entry.getValue().getExternalReference1())
							|| (StringUtils.isNotBlank(entry.getValue().getExternalReference1())
									&& !entry.getValue().getExternalReference1().chars().allMatch(Character::isDigit))) {
						
						SQSEventDetail sqsEventDetail=new SQSEventDetail();
						sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
						sqsEventDetail.setEventType(entry.getValue().getEventType());		
						sqsEventDetail.setErrorDate(new Date());
						sqsEventDetail.setErrorReason(StringUtils.isBlank(entry.getValue().getExternalReference1())?
								"SUNumber is blank":"SUNumber is not a number");
						sqsEventDetail.setStudentId(entry.getValue().getStudentID());
						sqsEventDetail.setStatus(Boolean.FALSE);				
						sqsEventDetail.setIsProcessed(Boolean.FALSE);
						// Rejected rows keep their JSON and are marked unprocessed with status
						// false.
						sqsEventDetail.setJson(enrollJson);
						sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
						sQSEventDetailService.create(sqsEventDetail);
						
					}
					else {
						ENROLLLOGGER.info("Enrollment SQS : "+enrollJson);	
						try {
							AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
							// A new client is built for each enrolment. The region is always
							// US_EAST_1, so fifoQueueUrl has to name a queue there.
							final AmazonSQS sqs = AmazonSQSClientBuilder.standard()
									.withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1).build();
					        List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
					        // This is a one-entry batch. The constant group ID puts every message
					        // from this service in one FIFO group, so they are delivered in send
					        // order. The order across enrolments follows HashMap iteration, not
					        // input order.
					        messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
					                .withMessageBody(enrollJson).withMessageGroupId("SQSTEST"));
					        SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
					                messageEntries);
					        SendMessageBatchResult result;
					        try {
					            result = sqs.sendMessageBatch(sendMessageBatchRequest);
					        } finally {
					            sqs.shutdown();
					        }
					        if (!result.getFailed().isEmpty()) {
					            throw new IllegalStateException("Message not queued: " + result.getFailed());
					        }

					        // Written only when sendMessageBatch returns without throwing and no entry failed.
					        // errorDate holds the record time even for a success.
					        SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("Success");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());
							sqsEventDetail.setStatus(Boolean.TRUE);		
							sqsEventDetail.setIsProcessed(Boolean.TRUE);
							sqsEventDetail.setJson(enrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
							
						} catch (Exception e) {
							SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("End Point Not Found");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());
							sqsEventDetail.setStatus(Boolean.FALSE);		
							sqsEventDetail.setIsProcessed(Boolean.FALSE);
							sqsEventDetail.setJson(enrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						}						
					}
				}
			}).start();
		}
		
		if (!unEnrollmentIds.isEmpty()) {
			// Same validation, send and recording flow as the enrolment thread, for
			// UNENROLL_COURSE.
			new Thread(() -> {
				for (Map.Entry<Long, CourseEnrollmentModel> entry : unEnrollmentIds.entrySet()) {
					Gson gson = new GsonBuilder().serializeNulls().create();
					String unEnrollJson = gson.toJson(entry.getValue());
					if (StringUtils.isBlank(entry.getValue().getExternalReference1())
							|| (StringUtils.isNotBlank(entry.getValue().getExternalReference1())
									&& !entry.getValue().getExternalReference1().chars().allMatch(Character::isDigit))) {
						
						SQSEventDetail sqsEventDetail=new SQSEventDetail();
						sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
						sqsEventDetail.setEventType(entry.getValue().getEventType());		
						sqsEventDetail.setErrorDate(new Date());
						sqsEventDetail.setErrorReason(StringUtils.isBlank(entry.getValue().getExternalReference1())?
								"SUNumber is blank":"SUNumber is not a number");
						sqsEventDetail.setStudentId(entry.getValue().getStudentID());		
						sqsEventDetail.setStatus(Boolean.FALSE);
						sqsEventDetail.setIsProcessed(Boolean.FALSE);
						sqsEventDetail.setJson(unEnrollJson);
						sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
						sQSEventDetailService.create(sqsEventDetail);
						
					}else {
						ENROLLLOGGER.info("UnEnrollment SQS : "+unEnrollJson);
						try {
							AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
							final AmazonSQS sqs = AmazonSQSClientBuilder.standard()
									.withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1).build();
					        List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
					        messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
					                .withMessageBody(unEnrollJson).withMessageGroupId("SQSTEST"));
					        SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
					                messageEntries);
					        SendMessageBatchResult result;
					        try {
					            result = sqs.sendMessageBatch(sendMessageBatchRequest);
					        } finally {
					            sqs.shutdown();
					        }
					        if (!result.getFailed().isEmpty()) {
					            throw new IllegalStateException("Message not queued: " + result.getFailed());
					        }
					        
					        SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("Success");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());		
							sqsEventDetail.setStatus(Boolean.TRUE);
							sqsEventDetail.setIsProcessed(Boolean.TRUE);
							sqsEventDetail.setJson(unEnrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						} catch (Exception e) {
							SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("End Point Not Found");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());		
							sqsEventDetail.setStatus(Boolean.FALSE);
							sqsEventDetail.setIsProcessed(Boolean.FALSE);
							sqsEventDetail.setJson(unEnrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						}
						
					}
				}
			}).start();
		}
		
		if (!deEnrollmentIds.isEmpty()) {
			// Same validation, send and recording flow as the enrolment thread, for
			// DEENROLL_COURSE.
			new Thread(() -> {
				for (Map.Entry<Long, CourseEnrollmentModel> entry : deEnrollmentIds.entrySet()) {
					Gson gson = new GsonBuilder().serializeNulls().create();
					String deEnrollJson = gson.toJson(entry.getValue());
					if (StringUtils.isBlank(entry.getValue().getExternalReference1())
							|| (StringUtils.isNotBlank(entry.getValue().getExternalReference1())
									&& !entry.getValue().getExternalReference1().chars().allMatch(Character::isDigit))) {
						
						SQSEventDetail sqsEventDetail=new SQSEventDetail();
						sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
						sqsEventDetail.setEventType(entry.getValue().getEventType());		
						sqsEventDetail.setErrorDate(new Date());
						sqsEventDetail.setErrorReason(StringUtils.isBlank(entry.getValue().getExternalReference1())?
								"SUNumber is blank":"SUNumber is not a number");
						sqsEventDetail.setStudentId(entry.getValue().getStudentID());	
						sqsEventDetail.setStatus(Boolean.FALSE);
						sqsEventDetail.setIsProcessed(Boolean.FALSE);
						sqsEventDetail.setJson(deEnrollJson);
						sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
						sQSEventDetailService.create(sqsEventDetail);
						
					}else {
						ENROLLLOGGER.info("DeEnrollment SQS : "+deEnrollJson);		
						try {
							AWSCredentials credentials = new BasicAWSCredentials(awsSecretKey, awsSecretPassword);
							final AmazonSQS sqs = AmazonSQSClientBuilder.standard()
									.withCredentials(new AWSStaticCredentialsProvider(credentials)).withRegion(Regions.US_EAST_1).build();
					        List<SendMessageBatchRequestEntry> messageEntries = new ArrayList<>();
					        messageEntries.add(new SendMessageBatchRequestEntry().withId(UUID.randomUUID().toString())
					                .withMessageBody(deEnrollJson).withMessageGroupId("SQSTEST"));
					        SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(fifoQueueUrl,
					                messageEntries);
					        
					        SendMessageBatchResult result;
					        try {
					            result = sqs.sendMessageBatch(sendMessageBatchRequest);
					        } finally {
					            sqs.shutdown();
					        }
					        if (!result.getFailed().isEmpty()) {
					            throw new IllegalStateException("Message not queued: " + result.getFailed());
					        }
					        
					        SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("Success");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());	
							sqsEventDetail.setStatus(Boolean.TRUE);		
							sqsEventDetail.setIsProcessed(Boolean.TRUE);
							sqsEventDetail.setJson(deEnrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						} catch (Exception e) {
							SQSEventDetail sqsEventDetail=new SQSEventDetail();
							sqsEventDetail.setSuNumber(entry.getValue().getExternalReference1());
							sqsEventDetail.setEventType(entry.getValue().getEventType());		
							sqsEventDetail.setErrorDate(new Date());
							sqsEventDetail.setErrorReason("End Point Not Found");
							sqsEventDetail.setStudentId(entry.getValue().getStudentID());	
							sqsEventDetail.setStatus(Boolean.FALSE);		
							sqsEventDetail.setIsProcessed(Boolean.FALSE);
							sqsEventDetail.setJson(deEnrollJson);
							sqsEventDetail.setPrimaryId(entry.getValue().getEnrolmentID());
							sQSEventDetailService.create(sqsEventDetail);
						}
						
					}
				}
			}).start();
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademicProgramIntegrationModel> getStudentAcademicProgramDetail(Date startDateTime, Date endDateTime,Long intakeYear) {
		List<AcademicProgramIntegrationModel> returnList = new ArrayList<AcademicProgramIntegrationModel>();
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
		// keeps only the date part.
		SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd");
		List<AcademicProgramIntegrationModel> academicPrograms = studentCourseEnrollmentDAO.getStudentAcademicProgramDetail(startDateTime, null,intakeYear);
		Set<Long> personIds = new HashSet<Long>();
		Map<Long, AcademicProgramIntegrationModel> admissionIds = new HashMap<Long, AcademicProgramIntegrationModel>();
		if(academicPrograms!=null && !academicPrograms.isEmpty()) {
			// Rows without a person id are left out entirely and never appear in the result.
			academicPrograms.stream().filter(model -> model.getPersonId() !=null).forEach(model ->{
				personIds.add(model.getPersonId());
				if(model.getDateOfAdm()!=null) { model.setDateOfAdmission(dateOnly.format(model.getDateOfAdm())); }
				// Rows are merged by admission id. Each newer row takes over the subject set built
				// so far, so the row stored last for an admission carries all of its subjects.
				if(admissionIds.containsKey(model.getAdmissionId())) {
					AcademicProgramIntegrationModel wsModel = admissionIds.get(model.getAdmissionId());
					Set<AcademicSubjectIntegrationModel> courseSet = wsModel.getAcademicSubjects();
					if(model.getSubjectCode()!=null) {
						AcademicSubjectIntegrationModel course = new AcademicSubjectIntegrationModel();
						course.setSubjectCode(model.getSubjectCode());
						course.setSubjectName(model.getSubjectName());
						course.setDateRegistered(dateOnly.format(model.getDateRegistered()));
						course.setFee(model.getFee());
						courseSet.add(course);
					}
					model.setAcademicSubjects(courseSet);
				} else {
					Set<AcademicSubjectIntegrationModel> courseSet = new HashSet<AcademicSubjectIntegrationModel>();
					if(model.getSubjectCode()!=null) {
						AcademicSubjectIntegrationModel course = new AcademicSubjectIntegrationModel();
						course.setSubjectCode(model.getSubjectCode());
						course.setSubjectName(model.getSubjectName());
						course.setDateRegistered(dateOnly.format(model.getDateRegistered()));
						course.setFee(model.getFee());
						courseSet.add(course);
					}
					model.setAcademicSubjects(courseSet);
				}
				admissionIds.put(model.getAdmissionId(), model);
			});
		}
		// personIds can be empty here when no programs came back.
		List<AcademicProgramFunderIntegrationModel> feepayers = feePayerDetailService.getFeePayerDataByPersonIdsForSagex(personIds);
		// Funders are grouped by person, so every admission of the same person gets the same
		// funder list.
		Map<Long, List<AcademicProgramFunderIntegrationModel>> returnMap = feepayers.stream().filter(model -> model.getPersonId()!=null)
				.collect(Collectors.groupingBy(AcademicProgramFunderIntegrationModel::getPersonId));
		// The result follows HashMap order, not the order the query returned, and holds one entry
		// per admission.
		for (Map.Entry<Long, AcademicProgramIntegrationModel> entry : admissionIds.entrySet()) {
			if(entry.getValue()!=null && returnMap.containsKey(entry.getValue().getPersonId())) {
				entry.getValue().setAcademicFunder(returnMap.get(entry.getValue().getPersonId()));
			}
			returnList.add(entry.getValue());
		}
		return returnList;    
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Object[] getEnrollStudentCourseANDCreditCountByStudentAndPeriodId(Long studentId, List<Long> periodIds) {
		Object[] arr = new Object[2];
		List<PeriodBasicModel> courseAndCreditList = studentCourseEnrollmentDAO
				.getEnrollStudentCourseANDCreditCountByStudentAndPeriodId(studentId, periodIds);

		int enrollCourseCount = 0;
		float enrollCourseCredit = 0;
		for (PeriodBasicModel periodBasicModel : courseAndCreditList) {
			Long courseId = periodBasicModel.getCourseId();
			Float courseCredit = periodBasicModel.getCourseCredit();
			// Rows missing a course or a credit are left out of both numbers. For example, credits
			// 3.0, 4.5 and null give a count of 2 and a total of 7.5.
			if (courseId != null && courseCredit != null) {
				enrollCourseCount++;
				enrollCourseCredit += courseCredit;
			}
		}
		arr[0] = enrollCourseCount;
		arr[1] = enrollCourseCredit;

		return arr;

	}

	/**
	 * Enrolls an admission in extra courses inside one writable transaction. An exception, such as
	 * the capacity error below, means no rows are kept.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> studentCourseEnrollmentForAdditionalCourse(List<WSEnrollment> userCoursesEnrollmentList,
			Long admissionId, List<Long> periodIds, Long studentId, Long progBatchSeatConfigId, Boolean checkConflict,
			Boolean timeTableClashValidationRequired, Boolean sectionCapacityValidationRequired) {
		List<WSPeriodCourseModel> enrolledStudent = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId,
				periodIds);
		Map<Long, List<Long>> periodCoursesMap = enrolledStudent.stream().collect(Collectors.groupingBy(
				WSPeriodCourseModel::getPeriodId, Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));
		Map<Long, List<WSEnrollment>> periodCourseEnrollmentMap = userCoursesEnrollmentList.stream()
				.collect(Collectors.groupingBy(WSEnrollment::getPeriodId));
		List<WSEnrollment> userCoursesEnrollmentList1 = new ArrayList<WSEnrollment>();
		// Only periods listed in periodIds are looked at, so requested courses for any other
		// period are dropped. Within a listed period, a course the admission already has is
		// skipped, which stops repeats.
		for (Long periodid : periodIds) {
			List<Long> courseIds = periodCoursesMap.get(periodid);
			List<WSEnrollment> enrollemnts = periodCourseEnrollmentMap.get(periodid);
			if (courseIds != null && !courseIds.isEmpty()) {
				if (enrollemnts != null && !enrollemnts.isEmpty()) {
					enrollemnts.stream().forEach(enrollemnt -> {
						if (!courseIds.contains(enrollemnt.getCourseId())) {
							userCoursesEnrollmentList1.add(enrollemnt);
						}
					});
				}
			} else {
				if (enrollemnts != null && !enrollemnts.isEmpty()) {
					userCoursesEnrollmentList1.addAll(enrollemnts);
				}
			}
		}
		// From here on the method uses only the filtered requests, never the list the caller
		// passed in.
		userCoursesEnrollmentList = userCoursesEnrollmentList1;
		
		if (userCoursesEnrollmentList != null && !userCoursesEnrollmentList.isEmpty()) {
			mapAdditionalCourse(userCoursesEnrollmentList);
		}
		
		List<ProgramBatchCourseDetail> createProgramBatchCourseDetails = new ArrayList<ProgramBatchCourseDetail>();
		List<StudentCourseEnrollment> createStudentCourseEnrollments = new ArrayList<StudentCourseEnrollment>();
		organizationService.findOrganization();
		
		userCoursesEnrollmentList.stream().forEach(userCourse -> {
			ProgramBatchCourseDetail programBatchCourseDetail = new ProgramBatchCourseDetail();
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
			programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
			programBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			// These entities carry only an id, and each one is shared by the course detail row and
			// the enrollment row built from the same request.
			Admission admission = new Admission();
			admission.setId(admissionId);
			programBatchCourseDetail.setAdmission(admission);
			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(userCourse.getCourseVariantId());
			Section section = new Section();
			section.setId(userCourse.getSectionId());
			programBatchCourseDetail.setSection(section);
			programBatchCourseDetail.setCourseVariant(courseVariant);
			programBatchCourseDetail.setWhetherRequirementReceived(true);
			programBatchCourseDetail.setWhetherEnrolled(true);
			programBatchCourseDetail.setWhetherRejected(false);
			programBatchCourseDetail.setWhetherDeEnrolled(false);
			programBatchCourseDetail.setLastUpdate(new Date());
			programBatchCourseDetail.setWhetherOptional(true);
			programBatchCourseDetail.setIsCurrentSection(true);
			programBatchCourseDetail.setRequestDate(new Date());
			createProgramBatchCourseDetails.add(programBatchCourseDetail);
			
			StudentCourseEnrollment studentCourseEnrollment1 = new StudentCourseEnrollment();
			studentCourseEnrollment1.setAdmission(admission);
			studentCourseEnrollment1.setCourseVariant(courseVariant);
			studentCourseEnrollment1.setSection(section);
			studentCourseEnrollment1.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			studentCourseEnrollment1.setSectionType(userCourse.getSectionType());
			studentCourseEnrollment1.setWhetherOptional(true);
			studentCourseEnrollment1.setEnrollmentDate(new Date());
			studentCourseEnrollment1.setWhetherAudit(false);
			studentCourseEnrollment1.setWhetherSpecialized(false);
			studentCourseEnrollment1.setWhetherCourseExempted(false);
			studentCourseEnrollment1.setLastUpdate(new Date());
			studentCourseEnrollment1.setIsCurrentSection(true);
			studentCourseEnrollment1.setMidtermGradeMarks(null);
			// Every row made here is marked optional and "Additional", which sets it apart from
			// regular enrollments.
			studentCourseEnrollment1.setEnrollCourseStatus("Additional");
			studentCourseEnrollment1.setCourseStatusTransient(userCourse.getCourseStatus());
			if (userCourse.getFeePlanRuleId() != null) {
				studentCourseEnrollment1.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
			}
			if (studentId != null) {
				studentCourseEnrollment1.setStudentIdTransient(studentId);
			}
			studentCourseEnrollment1.setCourseIdTransient(userCourse.getCourseId());
			studentCourseEnrollment1.setProgBatchSeatConfigIdTransient(progBatchSeatConfigId);
			createStudentCourseEnrollments.add(studentCourseEnrollment1);
		});
		
		// Check and validate the course seat capacity according to the enrolled student
		// count is within the limit
		// Checking the capacity of the Course must not exceed
		if ((sectionCapacityValidationRequired != null && sectionCapacityValidationRequired)) {
			Set<Long> selectedCourseVarient = new HashSet<Long>();
			createStudentCourseEnrollments.forEach(e -> selectedCourseVarient.add(e.getCourseVariant().getId()));
			List<NameValueModel> getEnrollments = studentCourseEnrollmentDAO
					.findStudentsCountInCourseVariantsForRegistration(selectedCourseVarient, null, false);
			// Collectors.toMap throws IllegalStateException if the count query returns the same
			// variant id twice.
			Map<Long, NameValueModel> stdEnrollmentMap = getEnrollments.stream()
					.collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
			for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollments) {
				// Course variants missing from the count result are not checked and always pass.
				if (stdEnrollmentMap.containsKey(studentCourseEnrollment.getCourseVariant().getId())) {
					NameValueModel nameValueModel = stdEnrollmentMap
							.get(studentCourseEnrollment.getCourseVariant().getId());
					Long studentCount = nameValueModel.getSecondId();
					// A null sequence becomes a limit of 0, so any count reaches it and the
					// request is rejected. With a limit of 30 and 30 already enrolled, 30 >= 30
					// throws before anything is saved.
					Long maxEnrolled = nameValueModel.getSequence() != null ? (long) nameValueModel.getSequence().intValue() : 0L;
					// Check must be exceed the student count and not greater than max count of
					// enrolled student
					if (studentCount != null && maxEnrolled != null && studentCount >= maxEnrolled) {
						throw new AcademiaApplicationException(
								new String("Capacity of the Course " + nameValueModel.getCode() + " has Exhausted!"),
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}
		}
		
		Set<Long> sceIds = new HashSet<Long>();
		if (!createStudentCourseEnrollments.isEmpty()) {
			// Enrollments are saved before course details, and their ids are collected only after
			// the save. The returned set is empty when no new course is left.
			studentCourseEnrollmentDAO.createAll(createStudentCourseEnrollments);
			for (StudentCourseEnrollment studentCourseEnrollment : createStudentCourseEnrollments) {
				sceIds.add(studentCourseEnrollment.getId());
			}
			programBatchCourseDetailsService.createAll(createProgramBatchCourseDetails);

		}
		return sceIds;
	}

	private void mapAdditionalCourse(List<WSEnrollment> userCoursesEnrollmentList) {
		// A null organization flag counts as true, so fee definitions are looked up at program
		// level unless the flag is explicitly false.
		Boolean isConfigureCourseFeeDefOnProgramLavel = organizationService.findOrganization().getIsCourseFeeDefinitionFeePlan() == null
				|| organizationService.findOrganization().getIsCourseFeeDefinitionFeePlan() ? true : false;
		for (WSEnrollment values : userCoursesEnrollmentList) {
			ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
			ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
			CourseVariant courseVariant = new CourseVariant();
			Course course = new Course();
			Course courseParam = new Course();

            Section section = new Section();

			Batch batch = new Batch(); 

            Long courseId = null;
            // The grading fields and the parent-course check below always come from the requested
            // course, even when the variant points to a different course.
            Course dbCourse = courseService.findById(values.getCourseId());
            
            // Use the variant's own course when it differs from the requested course.
            CourseVariant dbCourseVariant = courseVariantService.findById(values.getCourseVariantId());
            // courseParam and course start with the same id. They stay separate objects because
            // course is later reset to the parent or requested course id, while courseParam keeps
            // the variant-resolved id for the parameter row.
            if(dbCourseVariant != null && dbCourseVariant.getCourse() != null
            		&& !dbCourseVariant.getCourse().getId().equals(values.getCourseId())) {
            	courseParam.setId(dbCourseVariant.getCourse().getId());
            	course.setId(dbCourseVariant.getCourse().getId());
            	courseId = dbCourseVariant.getCourse().getId();
            } else {
            	courseParam.setId(values.getCourseId());
            	course.setId(values.getCourseId());
                courseId = values.getCourseId();
            }
            programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
            programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
            programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
            programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
            // These flags, with the optional/true and regular/false flags below, mark the
            // parameter row as an additional course rather than a regular one.
            programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
            programBatchCourseParam.setCourseCredits(dbCourse.getCourseCredits());
            programBatchCourseParam.setBillingCreditHours(values.getBillingCreditHours() != null
            									? values.getBillingCreditHours() : null);
            programBatchCourseParam.setCourse(courseParam);
            
            batch.setId(values.getBatchId());
            programBatchCourseParam.setBatch(batch);
            programBatchCourseParam.setWhetherOptional(true);
            
            courseVariant.setId(values.getCourseVariantId());
            programBatchCourseParam.setCourseVariant(courseVariant);
            section.setId(values.getSectionId());
            programBatchCourseParam.setSection(section);
            batchPeriodConfiguration.setId(values.getPeriodId());
            programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
            programBatchCourseParam.setWhetherRegularCourse(false);
            // The parameterization date is the time the row is built. Entries that are skipped
            // below never get a row.
            Date date = new Date();
            long time = date.getTime();
            Timestamp ts = new Timestamp(time);
            programBatchCourseParam.setParameterizationDate(ts);
            
            // The duplicate check comes before any create call, so an entry already mapped for
            // this period, section, variant, batch and course writes nothing: no batch course, no
            // program course, no period.
            if(programBatchCourseParamameterService.findAllCourseVariantMappedInBatchAndPeriod(values.getPeriodId(),
            		values.getSectionId(),values.getCourseVariantId(),values.getBatchId(),courseId).size() > 0) {
            	continue;
            }
            
            // Batch and program course lookups use the parent course id when there is a parent.
            // For example, a course with parent 40 is matched and created as course 40.
            Long cId = dbCourse.getId();
            Long parentCourseId;
            if(dbCourse.getParentCourse() != null) {
            	parentCourseId = dbCourse.getParentCourse().getId();
            	cId = parentCourseId; 
            } 
            
            List<ProgramCourse> existingProgramCourses = programBatchCourseService.findCourseExist(values.getBatchId(),cId);
            if(existingProgramCourses != null && !existingProgramCourses.isEmpty()) {
            	// Only the first matching program course is used.
            	Long programCourseId = 0L;
            	for(ProgramCourse programCourses :existingProgramCourses) {
            		programCourseId = programCourses.getId();
            		break;
            	}
            	List<Long> courseIds = new ArrayList<>();
            	courseIds.add(cId);
            	List<NameValueModel> programPeriodDetails = programCourseService.findProgramCoursePeriodDetail(courseIds, null, values.getPeriodId());
           		// A program course period is added only when this course has none for the
           		// requested period.
           		if(programPeriodDetails == null || programPeriodDetails.isEmpty()) {
           			 Long prePeriodId = values.getPreviousperiodId();
         			List<ProgramCoursePeriodModel> programpreviousPeriodDetails = null;
         			if(prePeriodId != null){
         				programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds,
         						null,prePeriodId);
         			}
         			// Fee settings fall back to the batch-and-period query in two cases. The first
         			// is when no previous period was given and the organization flag is true. The
         			// second is when the previous period's first row has no fee definition. If the
         			// previous-period query returns an empty list, there is no fallback.
         			if((isConfigureCourseFeeDefOnProgramLavel && programpreviousPeriodDetails == null) 
         					|| (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() 
         				&& programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null)){
         				programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds,
         						values.getBatchId(),values.getPeriodId());
         			}
         			ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
         			ProgramCourse programCourse = new ProgramCourse();
         			programCourse.setId(programCourseId);
         			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
         			programBatchPeriodConfiguration.setId(values.getPeriodId());
         			programCoursePeriod.setProgramCourse(programCourse);
         			programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
         			// Fee definition, enable flag, billing date and billing-done flag are copied
         			// from the first row, and only when that row carries a fee definition.
         			// Otherwise the period is created without them.
         			if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() &&  
         					programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() !=null) {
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
            // The batch course is created at most once per course and batch. This uses the same
            // parent-resolved id as the lookups.
            List<Long> isExistInnBatchCourses = batchCourseService.findCourseMappedInBatch(cId,values.getBatchId());
            if(isExistInnBatchCourses.isEmpty()) {
            	//create new batch course
            	BatchCourse batchCourse = new BatchCourse();
            	batchCourse.setBatch(batch);
            	// This reassigns the shared Course object that the batch course and the program
            	// course both reference.
            	course.setId(dbCourse.getParentCourse() != null ? dbCourse.getParentCourse().getId() : values.getCourseId());
            	batchCourse.setCourse(course);
            	batchCourse.setWhetherOptional(values.getWhetherOptional());
            	batchCourse.setIsOfferedYearly(false);
            	batchCourseService.create(batchCourse);
            }
            
            // This is a fresh lookup. If a program course already existed above, it is found again
            // here and nothing more is created.
            List<ProgramCourse> isExistingProgramCourses =  programBatchCourseService.findCourseExist(values.getBatchId(),cId);
            if(isExistingProgramCourses.isEmpty()) {
            	Long prePeriodId = values.getPreviousperiodId();
            	List<ProgramCoursePeriodModel> programpreviousPeriodDetails = null;
            	List<Long> courseIds = new ArrayList<>();
            	courseIds.add(cId);
            	if(prePeriodId != null){
            		programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds,
            				null,prePeriodId);
            	}
         	// This uses the same fee-setting fallback rule as the existing-program-course branch.
         	if((isConfigureCourseFeeDefOnProgramLavel && programpreviousPeriodDetails == null) 
         			|| (programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() 
         				&& programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() == null)){
         				programpreviousPeriodDetails = programCourseService.findProgramCoursePeriodDetailPatch(courseIds,
         						values.getBatchId(),values.getPeriodId());
         			}
            	ProgramCourse programCourse = new ProgramCourse();
            	course.setId(dbCourse.getParentCourse() != null ? dbCourse.getParentCourse().getId() : values.getCourseId());
            	programCourse.setCourse(course);
    	 		programCourse.setBatch(batch);
    	 		programCourse.setWhetherOptional(values.getWhetherOptional());
    	 		programCourse.setIsOfferedYearly(false);
    	 		// The id returned by create is put back on programCourse, so the new period refers
    	 		// to the saved program course.
    	 		Long programCourseId = programCourseService.create(programCourse);
    	 		ProgramCoursePeriod programCoursePeriod = new ProgramCoursePeriod();
    	 		programCourse.setId(programCourseId);
    			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
    			programBatchPeriodConfiguration.setId(values.getPeriodId());
    			programCoursePeriod.setProgramCourse(programCourse);
    			programCoursePeriod.setPeriod(programBatchPeriodConfiguration);
    			if(programpreviousPeriodDetails != null && !programpreviousPeriodDetails.isEmpty() &&  
    					programpreviousPeriodDetails.get(0).getCourseFeeDefinationId() !=null) {
    				CourseFeeDefination courseFeeDefination = new CourseFeeDefination();
    				courseFeeDefination.setId(programpreviousPeriodDetails.get(0).getCourseFeeDefinationId());
    				programCoursePeriod.setCourseFeeDefination(courseFeeDefination);
    				programCoursePeriod.setWhetherEnable(programpreviousPeriodDetails.get(0).getWeatherEnable());
    				programCoursePeriod.setBillingDate(programpreviousPeriodDetails.get(0).getBillingDate());
    				programCoursePeriod.setWhetherBillingDone(programpreviousPeriodDetails.get(0).getWeatherBillingDone());
    			}
    			programCoursePeriodService.create(programCoursePeriod);
            }
            // The parameter row is saved last, after the batch course, program course and period
            // it relies on exist.
            programBatchCourseParamameterService.create(programBatchCourseParam);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String payAndEnrollRequest(List<WSCourseForStudentEnrollment> userSelectionList,
			List<WSCourseForStudentEnrollment> normalCourseList,
			List<WSCourseForStudentEnrollment> repeatingCourseList, Long batchId, List<Long> periodIds,
			Long sectionId, Long admissionId, Boolean checkConflict, Long studentId, Boolean timeTableClashValidationRequired) {
		List<WSCourseForStudentEnrollment> normalUserSelectionList = new ArrayList<>();
		List<WSCourseForStudentEnrollment> repeatingUserSelectionList = new ArrayList<>();
		// Enrollment types are compared ignoring case. Selections that are neither Normal nor
		// Repeating are dropped.
		for (WSCourseForStudentEnrollment wsCourseForStudentEnrollment : userSelectionList) {
			if (wsCourseForStudentEnrollment.getEnrollmentType().equalsIgnoreCase("Normal"))
				normalUserSelectionList.add(wsCourseForStudentEnrollment);
			else if (wsCourseForStudentEnrollment.getEnrollmentType().equalsIgnoreCase("Repeating"))
				repeatingUserSelectionList.add(wsCourseForStudentEnrollment);
		}
		// This groups normal selections by period. For example, selections in periods 5, 5 and 7
		// give {5: [a, b], 7: [c]}.
		Map<Long, List<WSCourseForStudentEnrollment>> mapNormalUserSelection = new HashMap<>();
		normalUserSelectionList.stream().forEach(wsCourseForStudentEnrollment -> {
			if (!mapNormalUserSelection.containsKey(wsCourseForStudentEnrollment.getPeriodId())) {
				List<WSCourseForStudentEnrollment> lst = new ArrayList<>();
				lst.add(wsCourseForStudentEnrollment);
				mapNormalUserSelection.put(wsCourseForStudentEnrollment.getPeriodId(), lst);
			} else {
				mapNormalUserSelection.get(wsCourseForStudentEnrollment.getPeriodId()).add(wsCourseForStudentEnrollment);
			}
		});
		
		// Conflicts are checked only when both flags are non-null and true. Periods are checked in
		// the given order, and the first period that yields a conflict message returns it at once.
		for (Long periodId : periodIds) {
			if(checkConflict != null && checkConflict && timeTableClashValidationRequired != null && timeTableClashValidationRequired ) {
				List<WSCourseForStudentEnrollment> periodSelection = mapNormalUserSelection.get(periodId);
				// A period with no normal selection has nothing to check.
				if (periodSelection == null)
					continue;
				List<Long> variantIdList = new ArrayList<>();
				// This collects the variant ids from every component of every course selected in
				// the period.
				periodSelection.stream()
						.forEach(userCourse -> userCourse.getComponentList().stream()
								.forEach(userComponent -> userComponent.getVariantList().stream()
										.forEach(userVariant -> variantIdList.add(userVariant.getVariantId()))));
				String conflicts = checkConflicts(variantIdList);
				if (conflicts != null) return conflicts;
			}
		}
		// SUCCESS is returned when checks are off, when no period has selections, or when no
		// conflict was found.
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findRepeatCoursesByAdmissionAndCVId(Long admissionId, List<Long> courseVarientIds) {
		return studentCourseEnrollmentDAO.findRepeatCoursesByAdmissionAndCVId(admissionId, courseVarientIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findRepeatCourseCount(Long admissionId, Long courseId) {
		return studentCourseEnrollmentDAO.findRepeatCourseCount(admissionId, courseId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findProgramBatchPeriodForCancelledSession(Long admissionId) {
		return studentCourseEnrollmentDAO.findProgramBatchPeriodForCancelledSession(admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findCourseForCancelledSession(List<Long> admissionIds, Long periodId, String name) {
		return studentCourseEnrollmentDAO.findCourseForCancelledSession(admissionIds, periodId, name);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getcancleSessionCourseByProgramBatchId(Long admissionId, Long programId, Long batchId,
			Long periodId) {
		return studentCourseEnrollmentDAO.getcancleSessionCourseByProgramBatchId(admissionId, programId, batchId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<User>> findStudentAndParentsCBSBySectionIds(Boolean isStudent, Boolean isParent, List<Long> list) {
		return studentCourseEnrollmentDAO.findStudentAndParentsCBSBySectionIds(isStudent,isParent,list);
	}

	/**
	 * Returns null for empty input, for variants without sections, or when no reportable clash is
	 * found. Otherwise it returns HTML text with a pair of course names per clash.
	 */
	private String checkConflictsForExamTime(List<Long> variantIdList) {
		StringBuffer buffer = new StringBuffer();
		List<Section> sectionList = null;

		if (variantIdList == null || variantIdList.size() == 0)
			return null;
		sectionList = sectionDAO.getSectionsOfVariants(variantIdList);
		if (sectionList == null || sectionList.size() == 0)
			return null;
		List<Date> startTimeList = new ArrayList<>();
		List<Date> endTimeList = new ArrayList<>();
		// Keys are positions in the start and end lists. Conflicts come back as positions, and
		// this map turns them back into sections.
		Map<Integer, Section> indexMap = new HashMap<>();
		for (Section section : sectionList) {
			startTimeList.add(section.getExamStartTime());
			endTimeList.add(section.getExamEndTime());
			indexMap.put(startTimeList.size() - 1, section);
		}
		if (startTimeList.size() == 0)
			return null;

		// The result is read as position to list of conflicting positions.
		Map<Integer, List<Integer>> conflicts = DateUtil.checkConflicts(startTimeList, endTimeList);

		if (conflicts != null) {
			Set<Integer> keySet = conflicts.keySet();

			for (Integer key : keySet) {
				List<Integer> valueList = conflicts.get(key);

				for (Integer value : valueList) {
					Section conflictParticipant1 = indexMap.get(key);
					Section conflictParticipant2 = indexMap.get(value);

					// Overlapping times are reported only for sections on the same exam date. For
					// example, sections at positions 0 and 2 with the same exam date and the same
					// start and end times give "DATE </br>A & B </br>". Same date with different
					// times gives " </br>A & B </br>". A different date adds nothing.
					if (conflictParticipant1.getExamDate().equals(conflictParticipant2.getExamDate())
							&& conflictParticipant1.getExamStartTime().equals(conflictParticipant2.getExamStartTime())
							&& conflictParticipant1.getExamEndTime().equals(conflictParticipant2.getExamEndTime())) {
						buffer.append("DATE </br>" + conflictParticipant1.getCourseVariant().getCourse().getCourseName() + " & " + conflictParticipant2.getCourseVariant().getCourse().getCourseName() + " </br>");
					} else if (conflictParticipant1.getExamDate().equals(conflictParticipant2.getExamDate())) {
						buffer.append(" </br>" + conflictParticipant1.getCourseVariant().getCourse().getCourseName() + " & " + conflictParticipant2.getCourseVariant().getCourse().getCourseName() + " </br>");
					}
				}
			}
		}
		startTimeList.clear();
		endTimeList.clear();
		if (buffer.length() != 0)
			return buffer.toString();
		return null;
	}

    /**
     * Builds the statement-of-account rows for an admission: one row per enrolled course
     * followed by a program row; the first row also carries the fee totals.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<TransStatementAccountModel> getStudentDetailByPeriodIdAndAdmissionId(TransStatementAccountModel programCourseModel, Long periodId, Long admissionId) {

        Double tutionFees = 0.0;
        Double programCost = 0.0;
        Double moduleCost = 0.0;
        Double totalTutionFees = 0.0;
        Double totalProgramCost = 0.0;
        Double totalModuleCost = 0.0;
        String programCode = "";
        String programNameOtherLanguage = "";
        // Enrollments are looked up by admission only: the period argument is passed as null and
        // periodId is not used anywhere in this method.
        List<StudentCourseEnrollment> studentCourseEnrollments = studentCourseEnrollmentDAO.getStudentDetailByPeriodIdAndAdmissionId(null, admissionId);

        List<TransStatementAccountModel> resultList = new ArrayList<>();
        TransStatementAccountModel statementModel = (TransStatementAccountModel) programCourseModel.clone();
        if (studentCourseEnrollments != null && !studentCourseEnrollments.isEmpty()) {
            // The program row takes its id, name and code from the first enrollment, so every
            // enrollment of the admission is expected to sit under the same program.
            Long programId = studentCourseEnrollments.get(0).getProgramBatchPeriodConfiguration().getBatch().getProgram().getId();
            String programName = studentCourseEnrollments.get(0).getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramName();
            programCode = studentCourseEnrollments.get(0).getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramCode();
            programNameOtherLanguage = studentCourseEnrollments.get(0).getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameLanguageOne();
            statementModel.setCourseName(programName);
            statementModel.setCourseCode(programCode);
            statementModel.setProgramId(programId);
            statementModel.setCourseNameOtherLanguage(programNameOtherLanguage);
            for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
                TransStatementAccountModel tsam = (TransStatementAccountModel) programCourseModel.clone();
                tsam.setCourseName(studentCourseEnrollment.getCourseVariant().getCourse().getCourseName());
                tsam.setCourseCode(studentCourseEnrollment.getCourseVariant().getCourse().getCourseCode());
                tsam.setCourseNameOtherLanguage(studentCourseEnrollment.getCourseVariant().getCourse().getCourseNameLanguageOne());
                CourseVariant courseVariantData = courseVariantDAO.findCoursesByCourseVariantId(studentCourseEnrollment.getCourseVariant().getId());
                Long courseIdOrParentId = null;
                // Fee sub-heads are looked up on the parent course when one exists, otherwise on
                // the course itself, so a child course reports its parent's fees.
                if (courseVariantData.getCourse().getParentCourse() != null) {
                    courseIdOrParentId = courseVariantData.getCourse().getParentCourse().getId();
                } else {
                    courseIdOrParentId = courseVariantData.getCourse().getId();
                }
                List<WSNameValueModel> courseFeesubheads = courseFeeDefinationDAO.findCourseFeeSubHeadsbyCourseId(courseIdOrParentId);
                // Labels are matched case-insensitively and every matching sub-head is summed. For
                // example, 500 and 250 give 750, and no match gives 0.0.
                tutionFees = courseFeesubheads.stream()
                        .filter(courseFeesubhead -> "Study Fees Payable".equalsIgnoreCase(courseFeesubhead.getSecondValue()))
                        .mapToDouble(courseFeesubhead -> courseFeesubhead.getDoubleValue())
                        .sum();
                moduleCost = courseFeesubheads.stream()
                        .filter(courseFeesubhead -> "Cost of Module".equalsIgnoreCase(courseFeesubhead.getSecondValue()))
                        .mapToDouble(courseFeesubhead -> courseFeesubhead.getDoubleValue())
                        .sum();
                tsam.setTutionFees(tutionFees);
                tsam.setModuleCost(moduleCost);
                totalTutionFees = totalTutionFees + tutionFees;
                totalModuleCost = totalModuleCost + moduleCost;
                resultList.add(tsam);
            }

        } else {
            // With no enrollments, the program row's name and id come from the passed model, and
            // only the code is read from the stored program.
            statementModel.setCourseName(statementModel.getProgramName());
            statementModel.setCourseName(statementModel.getProgramName());
            Program program = programDAO.findById(statementModel.getProgramId());
            statementModel.setCourseCode(program.getProgramCode());
            statementModel.setProgramId(statementModel.getProgramId());
            statementModel.setCourseNameOtherLanguage(statementModel.getProgramNameOtherLanguage());
        }
        // Program fee heads use their own labels ("Study FEES", "MODULE COST", "PROGRAM COST"),
        // distinct from the course sub-head labels above.
        List<WSNameValueModel> programAmountList = feeStageHeadConfigurationDAO.findFeeHeadAndAmountByProgramId(statementModel.getProgramId());
        if (programAmountList != null && !programAmountList.isEmpty()) {
            tutionFees = programAmountList.stream()
                    .filter(programAmount -> "Study FEES".equalsIgnoreCase(programAmount.getSecondValue()))
                    .mapToDouble(programAmount -> programAmount.getDoubleValue())
                    .sum();
            moduleCost = programAmountList.stream()
                    .filter(programAmount -> "MODULE COST".equalsIgnoreCase(programAmount.getSecondValue()))
                    .mapToDouble(programAmount -> programAmount.getDoubleValue())
                    .sum();
            programCost = programAmountList.stream()
                    .filter(programAmount -> "PROGRAM COST".equalsIgnoreCase(programAmount.getSecondValue()))
                    .mapToDouble(programAmount -> programAmount.getDoubleValue())
                    .sum();
            // When the program has no fee heads, these setters are skipped and the program row
            // keeps whatever fee values the passed model carried.
            statementModel.setTutionFees(tutionFees);
            statementModel.setProgramCost(programCost);
            statementModel.setModuleCost(moduleCost);
            // Totals add the program amounts to the course sums. For example, course tuition of
            // 300 and 200 plus program tuition of 1000 gives 1500. Program cost comes only from
            // the program row.
            totalTutionFees = totalTutionFees + tutionFees;
            totalProgramCost = totalProgramCost + programCost;
            totalModuleCost = totalModuleCost + moduleCost;
        }
        statementModel.setTotalTutionFees(totalTutionFees);
        statementModel.setTotalModuleCost(totalModuleCost);
        statementModel.setTotalProgramCost(totalProgramCost);
        // The program row is always appended last, after all course rows.
        resultList.add(statementModel);
        // Totals are also copied onto the first row. When there are no enrollments, the program
        // row is itself the first row.
        if (resultList != null && !resultList.isEmpty()) {
            resultList.get(0).setTotalTutionFees(totalTutionFees);
            resultList.get(0).setTotalModuleCost(totalModuleCost);
            resultList.get(0).setTotalProgramCost(totalProgramCost);
            return resultList;
        }
        return null;
    }

/**
 * Service for creating student course enrollments and the program batch course details that go
 * with them, then their queue entries and bills.
 */

	/**
	 * Returns either a conflict message (String) from the timetable or exam checks, or a list of
	 * created bill header ids. Conflicts return before any row is written. A capacity breach
	 * throws instead of returning.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Object studentCourseEnrollmentForStudentPortalPayU(List<WSEnrollment> userCourses, Long admissionId,
			List<Long> periodIds, Long studentId, Long progBatchSeatConfigId, Boolean checkConflict,
			Boolean timeTableClashValidationRequired, Boolean examTimeClashValidationRequired, List<OnlineCourseEnrollment> onlineCourseEnrollment, Boolean sectionCapacityValidationRequired) {
		List<WSPeriodCourseModel> enrolledStudent = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId, periodIds);
		// groupingBy throws on a null period id, so every returned row must have one.
		Map<Long, List<Long>> periodCoursesMap = enrolledStudent.stream()
				.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
						Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));

		List<WSPeriodCourseModel> enrolledStudentInchild = studentCourseEnrollmentDAO.findEnrolledChildCourse(admissionId,periodIds);
		Map<Long, List<Long>> periodChiledCoursesMap = enrolledStudentInchild.stream()
				.collect(Collectors.groupingBy(WSPeriodCourseModel::getPeriodId,
						Collectors.mapping(WSPeriodCourseModel::getCourseId, Collectors.toList())));

		// Requests whose period is not in periodIds are grouped here but never picked up by the
		// loop below.
		Map<Long, List<WSEnrollment>> periodCourseEnrollmentMap = userCourses.stream()
				.collect(Collectors.groupingBy(WSEnrollment::getPeriodId));

		Map<String, Boolean> eligibleTransferCreditMap = new HashMap<>();

		List<WSEnrollment> userCoursesEnrollmentList = new ArrayList<WSEnrollment>();

		for (Long periodid : periodIds) {
			List<Long> courseIds = periodCoursesMap.get(periodid);
			List<Long> childCourseIds = periodChiledCoursesMap.get(periodid);
			List<WSEnrollment> enrollemnts = periodCourseEnrollmentMap.get(periodid);
			
			if (courseIds != null && !courseIds.isEmpty()) {
				// if enrollment list items existing in enrolled then skipping that
					if (enrollemnts != null && !enrollemnts.isEmpty()) {
					enrollemnts.stream().forEach(enrollemnt -> {
						// A requested course is skipped if it is already enrolled in this period
						// as a course or as a child course. A null child list means no child
						// enrollments.
						if (!(courseIds.contains(enrollemnt.getCourseId())) && (childCourseIds == null || (childCourseIds != null  && !childCourseIds.contains(enrollemnt.getCourseId())))) {
							userCoursesEnrollmentList.add(enrollemnt);
						}
					});
				}
			} else {
				// Add all student enrollment to userCoursesEnrollmentList if student period course is empty
				if (enrollemnts != null && !enrollemnts.isEmpty()) {
					userCoursesEnrollmentList.addAll(enrollemnts != null ? enrollemnts : new ArrayList<WSEnrollment>());
				}
			}
		}
		
		// This list is taken from all requested courses, including ones skipped above as already
		// enrolled. It matches the status case-sensitively, while the loop below uses
		// equalsIgnoreCase.
		List<WSEnrollment> backlogCourseList = userCourses.stream().filter(userCourse -> userCourse.getCourseStatus() != null && (userCourse.getCourseStatus().equals("Backlog") || userCourse.getCourseStatus().equals("Repeat"))).collect(Collectors.toList()); 

		// ClassTimeTable validation for Students Enrollments
		if(checkConflict!=null && checkConflict && timeTableClashValidationRequired!=null && timeTableClashValidationRequired)
		{
			Map<Long, List<Long>> periodCourseVariantMap = userCoursesEnrollmentList.stream().collect(
					Collectors.groupingBy(WSEnrollment::getPeriodId, Collectors.mapping(WSEnrollment::getCourseVariantId, Collectors.toList())));
			Map<Long, List<Long>> periodCourseVariantDBMap = enrolledStudent.stream().collect(
					Collectors.groupingBy(WSPeriodCourseModel::getPeriodId, Collectors.mapping(WSPeriodCourseModel::getCourseVariantId, Collectors.toList())));
			for (Long periodId : periodIds) {
				List<Long> dbEnrolledVariant = null;
				if (periodCourseVariantMap.containsKey(periodId)) {
					List<Long> variantIdList = periodCourseVariantMap.get(periodId);
					
					if(periodCourseVariantDBMap.containsKey(periodId)) {
						dbEnrolledVariant = periodCourseVariantDBMap.get(periodId);
					}
					
					if(dbEnrolledVariant != null && !dbEnrolledVariant.isEmpty())
					{
						// This appends into the list held by the map, so the conflict check sees
						// requested and already-enrolled variants together. The exam block
						// rebuilds its own maps.
						variantIdList.addAll(dbEnrolledVariant);
					}
				
					String conflicts = checkConflicts(variantIdList);
					if (conflicts != null) {
						return conflicts;
					}
				}
			}
		}
		//ExamTimeTable Validation
		if(checkConflict!=null && checkConflict && examTimeClashValidationRequired!=null && examTimeClashValidationRequired)
		{
			// Same merge as the timetable check, recomputed so the exam check does not see lists
			// changed above.
			Map<Long, List<Long>> periodCourseVariantMap = userCoursesEnrollmentList.stream().collect(
					Collectors.groupingBy(WSEnrollment::getPeriodId, Collectors.mapping(WSEnrollment::getCourseVariantId, Collectors.toList())));
			Map<Long, List<Long>> periodCourseVariantDBMap = enrolledStudent.stream().collect(
					Collectors.groupingBy(WSPeriodCourseModel::getPeriodId, Collectors.mapping(WSPeriodCourseModel::getCourseVariantId, Collectors.toList())));
			for (Long periodId : periodIds) 
			{
				List<Long> dbEnrolledVariant = null;
				if (periodCourseVariantMap.containsKey(periodId)) 
				{
					List<Long> variantIdList = periodCourseVariantMap.get(periodId);
					
					if(periodCourseVariantDBMap.containsKey(periodId)) 
					{
						dbEnrolledVariant = periodCourseVariantDBMap.get(periodId);
					}
					if(dbEnrolledVariant != null && !dbEnrolledVariant.isEmpty())
					{
						variantIdList.addAll(dbEnrolledVariant);
					}
					String conflicts = checkConflictsForExamTime(variantIdList);
					if (conflicts != null) 
					{
						return conflicts;
					}
				}
			}
		}

		List<ProgramBatchCourseDetail> createProgramBatchCourseDetails = new ArrayList<ProgramBatchCourseDetail>();
		List<StudentCourseEnrollment> createStudentCourseEnrollments = new ArrayList<StudentCourseEnrollment>();
		userCoursesEnrollmentList.stream().forEach(userCourse -> {
			if(userCourse.getEligibleForTransferCredit()) {
				String str = admissionId + "-" +  userCourse.getCourseVariantId() + "-" + userCourse.getSectionId()  + "-" + userCourse.getPeriodId();
				eligibleTransferCreditMap.put(str,userCourse.getEligibleForTransferCredit());
			}

			// Related entities are id-only references. The same instances are shared by the detail
			// and the enrollment built from one request.
			ProgramBatchCourseDetail newProgramBatchCourseDetail = new ProgramBatchCourseDetail();

			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
			programBatchPeriodConfiguration.setId(userCourse.getPeriodId());
			newProgramBatchCourseDetail.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);

			Admission newAdmission = new Admission();
			newAdmission.setId(admissionId);
			newProgramBatchCourseDetail.setAdmission(newAdmission);

			ExamCenterCSM examCenter = new ExamCenterCSM();
			if (userCourse.getExamCenterId() != null) {
				examCenter.setId(userCourse.getExamCenterId());
			} else {
				// No exam center id leaves the reference null on both entities rather than an
				// empty object.
				examCenter = null;
			}

			newProgramBatchCourseDetail.setExamCenterName(examCenter);

			CourseVariant courseVariant = new CourseVariant();
			courseVariant.setId(userCourse.getCourseVariantId());

			Section section = new Section();
			section.setId(userCourse.getSectionId());
			newProgramBatchCourseDetail.setSection(section);

			newProgramBatchCourseDetail.setCourseVariant(courseVariant);

			newProgramBatchCourseDetail.setWhetherRequirementReceived(true);
			newProgramBatchCourseDetail.setWhetherEnrolled(true);
			newProgramBatchCourseDetail.setWhetherRejected(false);
			newProgramBatchCourseDetail.setWhetherDeEnrolled(false);
			newProgramBatchCourseDetail.setLastUpdate(new Date());
			newProgramBatchCourseDetail.setWhetherOptional(userCourse.getWhetherOptional());
			newProgramBatchCourseDetail.setIsCurrentSection(true);
			newProgramBatchCourseDetail.setRequestDate(new Date());
			// Adding all in a list
			createProgramBatchCourseDetails.add(newProgramBatchCourseDetail);

			StudentCourseEnrollment newStudentCourseEnrollment = new StudentCourseEnrollment();
			newStudentCourseEnrollment.setAdmission(newAdmission);
			newStudentCourseEnrollment.setExamCenterName(examCenter);
			newStudentCourseEnrollment.setCourseVariant(courseVariant);
			newStudentCourseEnrollment.setSection(section);
			newStudentCourseEnrollment.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			newStudentCourseEnrollment.setSectionType(userCourse.getSectionType());
			newStudentCourseEnrollment.setWhetherOptional(userCourse.getWhetherOptional());
			newStudentCourseEnrollment.setEnrollmentDate(new Date());
			newStudentCourseEnrollment.setWhetherAudit(false);
			newStudentCourseEnrollment.setWhetherSpecialized(false);
			newStudentCourseEnrollment.setWhetherCourseExempted(userCourse.getWhetherCourseExempted());
			newStudentCourseEnrollment.setLastUpdate(new Date());
			newStudentCourseEnrollment.setIsCurrentSection(true);
			newStudentCourseEnrollment.setMidtermGradeMarks(userCourse.getMidtermGrade());
			newStudentCourseEnrollment.setEnrollCourseStatus(userCourse.getCourseStatus());
			// The previous period is kept only for Repeat or Backlog courses, and only when one is
			// supplied.
			if (userCourse.getCourseStatus() != null && (userCourse.getCourseStatus().equalsIgnoreCase("Repeat") || userCourse.getCourseStatus().equalsIgnoreCase("Backlog"))) {
				if (userCourse.getPreviousperiodId() != null) {
					newStudentCourseEnrollment.setPreviousperiodId(userCourse.getPreviousperiodId());
				}

			}
			newStudentCourseEnrollment.setCourseStatusTransient(userCourse.getCourseStatus());
			if (userCourse.getFeePlanRuleId() != null) {
				newStudentCourseEnrollment.setFeePlanRuleIdTransient(userCourse.getFeePlanRuleId());
			}
			if (studentId != null) {
				newStudentCourseEnrollment.setStudentIdTransient(studentId);
			}
			newStudentCourseEnrollment.setCourseIdTransient(userCourse.getCourseId());
			newStudentCourseEnrollment.setProgBatchSeatConfigIdTransient(progBatchSeatConfigId);

			// Credit fee fields and the online enrollment id are copied only when a credit fee
			// mapping id is present.
			if (userCourse.getCreditFeeMappingId() != null) {
				newStudentCourseEnrollment.setCerditFeeAmountTransient(userCourse.getCreditFeeAmount());
				newStudentCourseEnrollment.setCerditFeeMappingIdTransient(userCourse.getCreditFeeMappingId());
				newStudentCourseEnrollment.setOnlineCourseEnrollmentId(userCourse.getOnlineCourseEnrollmentId());
			}
			// Adding all in a list
			createStudentCourseEnrollments.add(newStudentCourseEnrollment);
		});
		
		if(sectionCapacityValidationRequired != null && sectionCapacityValidationRequired) {
			Set<Long> selectedCourseVarient  = new HashSet<Long>();
			 createStudentCourseEnrollments.forEach(enrollment -> {
				selectedCourseVarient.add(enrollment.getCourseVariant().getId());
			});
			 
			List<NameValueModel> getEnrollments = studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForRegistration(selectedCourseVarient,null,false);
			// toMap throws IllegalStateException if the query returns the same variant id twice.
			Map<Long, NameValueModel> stdEnrollmentMap = getEnrollments.stream().collect(Collectors.toMap(NameValueModel::getId, Function.identity()));
			
			for(StudentCourseEnrollment studentCourseEnrollment  : createStudentCourseEnrollments) {
				
				if (stdEnrollmentMap.containsKey(studentCourseEnrollment.getCourseVariant().getId())) {
					NameValueModel nameValueModel = stdEnrollmentMap.get(studentCourseEnrollment.getCourseVariant().getId());
					Long studentCount = nameValueModel.getSecondId();
					// A null sequence gives a capacity of 0, so any counted variant with no
					// capacity is rejected. Example: count 30 with capacity 30 throws, count 29
					// passes. Each variant is checked against its count before this request's
					// inserts are made.
					Long maxEnrolled = nameValueModel.getSequence() != null ? (long) nameValueModel.getSequence().intValue() : 0L;
					if (studentCount != null && maxEnrolled != null && (studentCount >= maxEnrolled)) {
						throw new AcademiaApplicationException(new String("Capacity of the Course "+ nameValueModel.getCode() + " has Exhausted!"), ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			}
		}

		// Saving program batch course details and student course enrollments, then all queue entries at once
		List<Long> studentCourseEnrollmentIds = new ArrayList<Long>();
		List<Long> programBatchCourseDetailsIds = new ArrayList<Long>();
		StudentCourseEnrollmentQueueDetailsEntry enrollmentQueueDetails = null;
		StudentCourseEnrollment studentCourseEnrollment = null;
		ProgramBatchCourseDetail programBatchCourseDetail = null;
		Admission admission = null;
		Student student = null;
		List<StudentCourseEnrollmentQueueDetailsEntry> studentCourseEnrollmentQueueDetailsEntryList = new ArrayList<StudentCourseEnrollmentQueueDetailsEntry>();
		List<StudentCourseEnrollment> createStudentCourseEnrollmentsForBills = new ArrayList<StudentCourseEnrollment>();
		
		// Nothing is written, and no lock is taken, when every request was filtered out.
		if (!createStudentCourseEnrollments.isEmpty() && !createProgramBatchCourseDetails.isEmpty()) 
		{
			
			// The lock is static, so enrollment writes for every student and admission run one at
			// a time. The enrolled courses are read again under the lock because the read at the
			// top of the method was unlocked. Another request may have enrolled the same variants
			// since then.
			lock.writeLock().lock();
			try {
				List<WSPeriodCourseModel> enrolledCourseList = studentCourseEnrollmentDAO.findEnrolledCourse(admissionId, periodIds);
				Set<Long> enrolledcourseVarientIds = enrolledCourseList.stream().map(WSPeriodCourseModel::getCourseVariantId)
						.collect(Collectors.toSet());
	
				// creating program batch course details
				createProgramBatchCourseDetails.forEach(pbcd -> {
					// The same variant-id filter is used here and in the loop below, so created
					// detail ids and enrollment ids stay in the same order.
					if (!enrolledcourseVarientIds.contains(pbcd.getCourseVariant().getId())) {
						Long create = programBatchCourseDetailsDAO.create(pbcd);
						programBatchCourseDetailsIds.add(create);
					}
				});
				// creating StudentCourseEnrolment
				createStudentCourseEnrollments.forEach(csce -> {
					if (!enrolledcourseVarientIds.contains(csce.getCourseVariant().getId())) {
						String mapKey = csce.getAdmission().getId() + "-" +  csce.getCourseVariant().getId() + "-" + csce.getSection().getId() + "-" + csce.getProgramBatchPeriodConfiguration().getId();
						Long create = studentCourseEnrollmentDAO.create(csce);
						// The key built before insert (for example "5-12-3-7" for admission 5,
						// variant 12, section 3, period 7) is matched here. The new enrollment id,
						// for example "901", is then stored as a second key for the lookup at the
						// queue step. Dashed keys never equal a bare id string.
						if(eligibleTransferCreditMap.containsKey(mapKey))
						{
							eligibleTransferCreditMap.put(create.toString(), true);
						}
						// Only enrollments actually inserted are billed; variants found enrolled
						// under the lock are left out.
						createStudentCourseEnrollmentsForBills.add(csce);
						studentCourseEnrollmentIds.add(create);
					}
				});
	
				// Queue entries pair enrollment ids with detail ids by index. They are built only
				// when both lists are non-empty and the same size; otherwise createAll gets an
				// empty list.
				if (studentCourseEnrollmentIds != null && !studentCourseEnrollmentIds.isEmpty()
						&& programBatchCourseDetailsIds != null && !programBatchCourseDetailsIds.isEmpty()
						&& (studentCourseEnrollmentIds.size() == programBatchCourseDetailsIds.size())) {
					for (int count = 0; count < studentCourseEnrollmentIds.size(); count++) {
						enrollmentQueueDetails = new StudentCourseEnrollmentQueueDetailsEntry();
						studentCourseEnrollment = new StudentCourseEnrollment();
						programBatchCourseDetail = new ProgramBatchCourseDetail();
						admission = new Admission();
						student = new Student();
						// A flag is set only for enrollments whose composite key was recorded.
						// Otherwise the entry keeps its default.
						if (eligibleTransferCreditMap.containsKey(studentCourseEnrollmentIds.get(count).toString())) {
							enrollmentQueueDetails.setIsEligibleForTransferCredit(true);
						}
	
						studentCourseEnrollment.setId(studentCourseEnrollmentIds.get(count));
						programBatchCourseDetail.setId(programBatchCourseDetailsIds.get(count));
						admission.setId(admissionId);
						student.setId(studentId);
	
						enrollmentQueueDetails.setStudentCourseEnrollment(studentCourseEnrollment);
						enrollmentQueueDetails.setProgramBatchCourseDetail(programBatchCourseDetail);
						enrollmentQueueDetails.setAdmission(admission);
						enrollmentQueueDetails.setStudent(student);
						studentCourseEnrollmentQueueDetailsEntryList.add(enrollmentQueueDetails);
						enrollmentQueueDetails = null;
						admission = null;
						studentCourseEnrollment = null;
						programBatchCourseDetail = null;
					}
				}
	
				// saving all queue detail entries
				studentCourseEnrollmentQueueDetailsEntryDAO.createAll(studentCourseEnrollmentQueueDetailsEntryList);
			}finally {
				lock.writeLock().unlock();
			}
		}

		// Bill creation
		Set<Long> billHeaderIds = new HashSet<Long>(0);

		// A billing failure is only logged. Enrollments and queue entries already created stay,
		// and the bill ids gathered so far are returned.
		try {
			billingLock.lock();
			if (!createStudentCourseEnrollmentsForBills.isEmpty()) {
				// Fills billHeaderIds and updates the online enrollments that were passed in once
				// bills are created.
				billCreationForStudentOnlineCourseEnrollmentOptimized(createStudentCourseEnrollmentsForBills, billHeaderIds, onlineCourseEnrollment);
				onlineCourseEnrollmentService.updateAll(onlineCourseEnrollment);
			}
		} catch (Exception e) {
			ENROLLLOGGER.error(e);
		} finally {
			billingLock.unlock();
		}
		
		// Runs on every call, whether or not any enrollment was created.
		if(backlogCourseList != null && !backlogCourseList.isEmpty()) {
			mapBackLogCourses(backlogCourseList);
		}
		// Empty when nothing was billed.
		return new ArrayList<Long>(billHeaderIds);
	}

	/**
	 * Raises bills for a student's enrollments, adds each linked bill id to billHeaderIds, writes
	 * it onto the matching entry of list, and saves the linked enrollments in one batch.
	 */
	private  Long billCreationForStudentOnlineCourseEnrollmentOptimized	(List<StudentCourseEnrollment> studentCourseEnrollments, Set<Long>  billHeaderIds,
			List<OnlineCourseEnrollment> list) {
		
		
Long billId=0L;
Long academyLocationId=null;
User user =new User();
List<StudentCourseEnrollment>	updateEnrollments=new ArrayList<>();
// Every enrollment is billed to the student of the first element, so the list must be non-empty
// and belong to a single student.
user.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
Student student = new Student();
// Online enrollments are indexed by id so a created bill id can be written back onto the matching
// object in the caller's list.
Map<Long,OnlineCourseEnrollment>	map=new HashMap<Long,OnlineCourseEnrollment>();
list.stream().forEach(action->{
	
	map.put(action.getId(), action);
	
});
student.setId(studentCourseEnrollments.get(0).getStudentIdTransient());
// The academy location is taken from the admission first.
if(null!=studentCourseEnrollments.get(0).getAdmission()){
	Admission adm=admissionService.findById(studentCourseEnrollments.get(0).getAdmission().getId());
    if(null!=adm&&adm.getAcademyLocation()!=null) {
    	academyLocationId=adm.getAcademyLocation().getId();
    }

}
// If the admission gives no location, the student details are used, with the last row winning. If
// both give nothing, bills carry a location whose id is null.
if(academyLocationId==null){
List<Map> studentsMap	=	studentService.studentDetailsById(studentCourseEnrollments.get(0).getStudentIdTransient());
for (Map s : studentsMap) {
	
	  academyLocationId=	(Long) s.get("academyLocationId");
}
	
	
}

		int counter=0;
		for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
		
			Course course =courseDAO.findCourseByCourseVariantId(studentCourseEnrollment.getCourseVariant().getId());
			List<FeeStageHeadConfiguration> feeStageHeadConfigurationList =new ArrayList();
			List<FeeStageHeadConfiguration> feeStageHeadConfigurationListLateFee =new ArrayList();
			
			// This organization-wide setting chooses, per enrollment, between credit-fee-mapping
			// billing and fee-plan-rule billing.
			if(organizationService.findOrganization().getWhetherCreditFeeMappingConfig().equals(true))
			{
				
				EnrollmentModel pbscId1=programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(),studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
				// When no payment term is found for the admission and period, the enrollment's
				// transient seat configuration id is used instead.
				if(pbscId1==null)
				{
					
					pbscId1=new EnrollmentModel();
					pbscId1.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
				}
				
		// a late fee bill is raised at most once, when no bill exists yet and the enrollment falls in a registration window with an active late fee
		if(counter==0) {
			
		
			// This check is keyed by student and seat configuration, not by course.
			Boolean whetherBillGenerated=billHeaderService.findWhetherBillIsGeneratedOrNot(student.getId(),pbscId1.getProgramBatchSeatConfigId());
	if(whetherBillGenerated.equals(false)) {
			
			

				ProgramBatchPeriodConfiguration programBatchPeriodConfiguration=programBatchPeriodConfigurationService.findById(studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
			if(null!=programBatchPeriodConfiguration.getRegistrationTermSetupDetail()) {
				RegistrationTermSetupDetail registrationTermSetupDetail=registrationTermSetupDetailDAO.findById(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
				
				
				
				
			Set<TermwiseCourseRegistration> termwiseCourseRegistrations=	registrationTermSetupDetail.getTermwiseCourseRegistrations();
			for (TermwiseCourseRegistration term : termwiseCourseRegistrations) {
				
				Date date = new Date();
			    Timestamp timestamp2 = new Timestamp(date.getTime());
			    
				// The registration window is inclusive at both ends, checked against the current
				// time taken for each term.
				if(timestamp2.compareTo(term.getStudentStartDateTime())>=0 && timestamp2.compareTo(term.getStudentEndDateTime())<=0) {
					
					if(null!=term.getLateFeeConfigurationSetUp() && !term.getLateFeeConfigurationSetUp().isEmpty()) {
						
						// Only the first entry of the late fee set is used, so which one that is
						// depends on the set's iteration order.
						LateFeeConfigurationSetUp lateFeeConfig = term.getLateFeeConfigurationSetUp().iterator().next();
					if(null!=lateFeeConfig && lateFeeConfig.getWhetherActive().equals(true)) {
						
										
						Boolean whetherFeePlanMapped=feePlanAcademyLocationDAO.findWhetherFeePlanMappedWithALPBSTId(academyLocationId,pbscId1.getProgramBatchSeatConfigId(),lateFeeConfig.getFeePlan().getId());
						if(whetherFeePlanMapped.equals(true)) 
						{
				Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
				BillHeader billHeaderNew = new BillHeader();
				feeStageHeadConfigurationListLateFee = feeStageHeadConfigurationService.findHeadsByFeePlanRuleId(lateFeeConfig.getFeePlanRule().getId());
				Double totalAmount=0.0D;
				for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationListLateFee) {
					BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();

					


					Double feeHeadAmount = feeStageHeadConfiguration.getFeeAmount();
					// Math.round rounds halves upward, e.g. 12.5 becomes 13 and 12.49 becomes 12.
					// The same rounded value fills the billable, balance and fee amounts with
					// nothing adjusted, so the bill starts fully unpaid.
					Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
					billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setAdjustedAmount(0D);
					billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
					totalAmount=feeHeadAmountRoundOffNearest1+totalAmount;
					billFeePlanRuleStage.setBillHeader(billHeaderNew);
					billFeePlanRuleStageSet.add(billFeePlanRuleStage);
				}

				if (null != feeStageHeadConfigurationListLateFee && !feeStageHeadConfigurationListLateFee.isEmpty()) {

					billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
					billHeaderNew.setStudent(student);
					billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
					billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
					billHeaderNew.setLateFeeType(LateFeeType.FIXED_AMOUNT);
					billHeaderNew.setOutstandingRemark("BUZZ_LATE_FEE");
					billHeaderNew.setTotalAmount(totalAmount);
					Optional.ofNullable(course).ifPresent(billHeaderNew::setCourse);
					if(lateFeeConfig.getFeePlan().getCurrency()!=null)
					{
						billHeaderNew.setCurrency(lateFeeConfig.getFeePlan().getCurrency());
					}
					
					BilledUserType raiseBillFor=new BilledUserType();
					raiseBillFor.setId(1L);
					
					billHeaderNew.setRaiseBillFor(raiseBillFor);
					billHeaderNew.setBillingDate(new Date());
					billHeaderNew.setDueDate(new Date());
					billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
					billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
				
					
					ProgramBatchSeatConfiguration programBatchSeatConfiguration=new ProgramBatchSeatConfiguration();
					// The enrollment's own seat configuration id wins when set and non-zero.
					// Otherwise, the one looked up for the admission and period is used.
					if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0)
					{
						
							programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
							billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
					}
					else if(null!=pbscId1){
						
						programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
						billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
					}
				
					AcademyLocation academyLocation=new AcademyLocation();
					academyLocation.setId(academyLocationId);
					billHeaderNew.setAcademyLocation(academyLocation);
					// The late fee bill's id goes into billId only. It is not added to
					// billHeaderIds or linked to an enrollment, and it is what the method returns
					// if no later bill is created.
					billId=BillHeaderDao.create(billHeaderNew);
					
							
					// The counter rises only after a late fee bill is persisted, so later
					// enrollments skip the late fee block. If no bill is raised, every following
					// enrollment repeats the checks.
					counter=counter+1;
								
				}
						}
					}
				}
				
			}
		
		}
		}
				
		}
		
		}
		if(studentCourseEnrollment.getCerditFeeMappingIdTransient()!=null)
		{
			
			CreditFeeMapping creditFeeMapping=	creditFeeMappingService.findById(studentCourseEnrollment.getCerditFeeMappingIdTransient());
			 feeStageHeadConfigurationList=feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(),creditFeeMapping.getPaymentTerm().getId());
		
			 FeePlanRule feePlanRule =new FeePlanRule();
			if(null!=feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty())
			{
				feePlanRule=feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
			}
			
			if(null!=feePlanRule)
			{
			FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
			fppc.setFeePlanRule(feePlanRule);
			fppc.setUser(user);
			fppc.setStudent(student);
			fppc.setJoinSequence(1L);
			fppc.setJoinDate(new Date());
			fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
			// A persons-covered row is created only if none exists for this rule and student, so
			// re-running enrollment adds no duplicates.
			List<FeePlanPersonsCovered> feePlanPersonsCovered=feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(), student.getId());
			if(feePlanPersonsCovered.isEmpty()) {
				
				  feePlanPersonsCoveredDAO.create(fppc); 
			 }
			}
			
			Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
			BillHeader billHeaderNew = new BillHeader();
			Double totalAmount=0.0D;
			for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
				BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();

					
					// Each head's share is the enrollment's credit fee scaled by the head's
					// payment-term weightage as a percentage, then rounded to a whole unit. For
					// example, 4500 × 33.33 / 100 = 1499.85, which is billed as 1500. The bill
					// total is the sum of the rounded shares, so it can differ slightly from the
					// credit fee.
					Double feeHeadAmount=(studentCourseEnrollment.getCerditFeeAmountTransient() * feeStageHeadConfiguration.getPaymentTermWeightage())/100;

					Double feeHeadAmountRoundOffNearest1=(double) Math.round(feeHeadAmount);
					billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setAdjustedAmount(0D);
					billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
					billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
					totalAmount=feeHeadAmountRoundOffNearest1+totalAmount;
					billFeePlanRuleStage.setBillHeader(billHeaderNew);
					billFeePlanRuleStageSet.add(billFeePlanRuleStage);
				}

				if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {

					billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
					billHeaderNew.setStudent(student);
					billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
					billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
					billHeaderNew.setTotalAmount(totalAmount);
					
					
					// The currency is copied only when the fee plan defines one.
					if(feePlanRule.getFeePlan().getCurrency()!=null)
					{
						billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
					}
					
					BilledUserType raiseBillFor=new BilledUserType();
					raiseBillFor.setId(1L);
					
					billHeaderNew.setRaiseBillFor(raiseBillFor);
					billHeaderNew.setBillingDate(new Date());
					billHeaderNew.setDueDate(new Date());
					billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
					billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
					
				ProgramBatchSeatConfiguration programBatchSeatConfiguration=new ProgramBatchSeatConfiguration();
					
					if(studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=null && studentCourseEnrollment.getProgBatchSeatConfigIdTransient()!=0)
					{
						
							programBatchSeatConfiguration.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
							billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
					}
					else if(null!=pbscId1){
						
						programBatchSeatConfiguration.setId(pbscId1.getProgramBatchSeatConfigId());
						billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration);
						
					}
			
					AcademyLocation academyLocation=new AcademyLocation();
					academyLocation.setId(academyLocationId);
					billHeaderNew.setAcademyLocation(academyLocation);
					
					Optional.ofNullable(course).ifPresent(billHeaderNew::setCourse);
			billId=BillHeaderDao.create(billHeaderNew);
			// Only a positive id is linked to the enrollment and reported to the caller. The
			// enrollment is still queued for update when no bill was created.
			if(billId!=null && billId>0)
			{
				BillHeader billHeader=new BillHeader();
			billHeader.setId(billId);
				studentCourseEnrollment.setBillHeader(billHeader);
				
				billHeaderIds.add(billId);
				

				// Enrollments without a matching online enrollment still get the bill; only the
				// back-reference is skipped.
				if(map.containsKey(studentCourseEnrollment.getOnlineCourseEnrollmentId()))
				{
					
					map.get(studentCourseEnrollment.getOnlineCourseEnrollmentId()).setBillId(billId);
				}
				
			}
			
			// One block per credit-fee enrollment with the ids needed to trace a bill back to its
			// enrollment and admission.
			ENROLLLOGGER.info("\n START \n billId :  "+billId+"\n    courseVariantId :  "+studentCourseEnrollment.getCourseVariant().getId()+" \n  studentEnrollmentId :  "+studentCourseEnrollment.getId()+"\n   creditFeeMappingId : "+studentCourseEnrollment.getCerditFeeMappingIdTransient()+"\n     AdmissionId :   "+studentCourseEnrollment.getAdmission().getId()+"\n END");
		
			updateEnrollments.add(studentCourseEnrollment);
		
				
			}
			
			
			
			}
		}else
		{
			
		
				
		// This is an exact, case-sensitive match, and a null status throws. The Repeat and
		// non-Repeat branches currently perform the same steps.
		if (studentCourseEnrollment.getCourseStatusTransient().equals("Repeat")) {

			if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
				User userCourseSetModel = new User();
				userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());

				Student userCourseStudentSetModel = new Student();
				userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());

				FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
				feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());

				FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
				fppc.setFeePlanRule(feePlanRuleLocalModel);
				fppc.setUser(userCourseSetModel);
				fppc.setStudent(userCourseStudentSetModel);
				fppc.setJoinSequence(1L);
				fppc.setJoinDate(new Date());
				fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
				// Course must be non-null here, whereas the bill-building paths above simply leave
				// a null course unset.
				billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, course.getId());
				if(billId!=null && billId>0){
					
					BillHeader billHeader=new BillHeader();
					billHeader.setId(billId);
					  studentCourseEnrollment.setBillHeader(billHeader);
					  
					  billHeaderIds.add(billId);
				}
				
				
				updateEnrollments.add(studentCourseEnrollment);

			} else {
				// Enrollments handed to billCreationProcessOptimize are not added to
				// updateEnrollments in this method.
				billCreationProcessOptimize	(billHeaderIds,studentCourseEnrollment);
			}

		} else {

			if (studentCourseEnrollment.getFeePlanRuleIdTransient() != null) {
				User userCourseSetModel = new User();
				userCourseSetModel.setId(studentCourseEnrollment.getStudentIdTransient());

				Student userCourseStudentSetModel = new Student();
				userCourseStudentSetModel.setId(studentCourseEnrollment.getStudentIdTransient());

				FeePlanRule feePlanRuleLocalModel = new FeePlanRule();
				feePlanRuleLocalModel.setId(studentCourseEnrollment.getFeePlanRuleIdTransient());

				FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
				fppc.setFeePlanRule(feePlanRuleLocalModel);
				fppc.setUser(userCourseSetModel);
				fppc.setStudent(userCourseStudentSetModel);
				fppc.setJoinSequence(1L);
				fppc.setJoinDate(new Date());
				fppc.setFeePersonIdType(FeePersonIdType.STUDENT);

				billId = feePlanPersonsCoveredService.createForStudentCourseEnrollment(fppc, course.getId());
				if(billId!=null && billId>0){
					BillHeader billHeader=new BillHeader();
					 billHeader.setId(billId);
					studentCourseEnrollment.setBillHeader(billHeader);
					
					  billHeaderIds.add(billId);
				}
				
				    updateEnrollments.add(studentCourseEnrollment);
				

			} else {
				
			billCreationProcessOptimize(billHeaderIds,studentCourseEnrollment);
		}

	}
	
			
			
				
			}
		}
	
		
		// All collected enrollments are written in a single updateAll call after the loop, and the
		// call is skipped when there are none.
		if(!updateEnrollments.isEmpty())
		{
			
		 studentCourseEnrollmentDAO.updateAll(updateEnrollments);
		}
		
	
	      // Returns the last bill id assigned in the loop. This is 0 when nothing was billed, and
	      // it can be null or non-positive if the last create call returned such a value.
	      return billId;

	}

/**
 * Service for student course enrollment: read queries, transfer-credit lookups, legacy bulk
 * enrollment and class distribution export.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<StudentUnenrollmentBlackboardModel>> findStudentUnenrollmentForBlackboard() {
		List<StudentUnenrollmentBlackboardModel> modelList= studentCourseEnrollmentDAO.findStudentUnenrollmentForBlackboard();
		// Groups rows by academy location. An empty result gives an empty map, and a null academy
		// location id throws NullPointerException.
		return modelList.stream().collect(Collectors.groupingBy(StudentUnenrollmentBlackboardModel::getAcademyLocationId));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getAllPassedCourseIds(Long admissionId,Long batchId,List<Long> periodIds,Long studentId, boolean isAngulerRegistrationPortal, List<Long> backlogCourseIds){
	return studentCourseEnrollmentDAO.getAllPassedCourseIds(admissionId, batchId, periodIds, studentId, isAngulerRegistrationPortal, backlogCourseIds);
	
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentCourseEnrollMarkModel findStudentCourseEnrollmentForTransferCredit(Map<Long,List<Long>> periodAdmissionIds){
		Map<Long, Map<Long, List<Long>>> admissionPeriodCourseIdsMap =  new HashMap<Long, Map<Long, List<Long>>>();
		Map<Long, Map<Long, String>>  admissionCourseIdMarKsMap =new HashMap<Long, Map<Long, String>> ();
		Map<Long, Set<Long>>  courseCourseEquivalenceIdsMap =new HashMap<Long, Set<Long>> ();
		Set<Long> courseIds = new HashSet<>();
	StudentCourseEnrollMarkModel studentCourseEnrollMarkModel = new StudentCourseEnrollMarkModel();
	// With null or empty input, the returned model has none of its maps set.
	if(periodAdmissionIds !=null && !periodAdmissionIds.isEmpty()){
		for (Map.Entry<Long, List<Long>> entry : periodAdmissionIds.entrySet()) 
		{
			List<WSEnrollment> list =studentCourseEnrollmentDAO.findStudentCourseEnrollmentForTransferCredit(entry.getKey(),entry.getValue());
			if(list !=null && !list.isEmpty()){
		// The inner map is grouped per period entry and merged with putAll. If one admission
		// appears under two period keys, the later entry replaces the earlier one instead of
		// merging. For example, period 10 gives admission 5 courses [1,2] and period 11 gives
		// admission 5 course [3]; the result is admission 5 → {11:[3]}.
		admissionPeriodCourseIdsMap.putAll(list.stream()
			      .collect(Collectors.groupingBy(WSEnrollment::getAdmissionId, Collectors.groupingBy(WSEnrollment::getPeriodId, Collectors.mapping(WSEnrollment::getCourseId,Collectors.toList())))));
		
		
		// For a course that repeats within one admission, the first mark is kept. Collectors.toMap
		// throws NullPointerException when a mark is null.
		admissionCourseIdMarKsMap.putAll(list.  stream()
			      .collect(Collectors.groupingBy(WSEnrollment::getAdmissionId, Collectors.toMap (WSEnrollment::getCourseId, WSEnrollment::getMarksObtained,(oldValue, newValue) -> oldValue))));
		list.stream().forEach(record ->{
			courseIds.add(record.getCourseId());
		});
		

		
			}}
		studentCourseEnrollMarkModel.setAdmissionPeriodCourseIdsMap(admissionPeriodCourseIdsMap);
		studentCourseEnrollMarkModel.setAdmissionCourseIdMarKsMap(admissionCourseIdMarKsMap);
		// The equivalence map is attached only when at least one course id was collected from the
		// enrollments.
		if(!courseIds.isEmpty())
			studentCourseEnrollMarkModel.setCourseCourseEquivalenceIdsMap(courseCourseEquivalenceIdsMap);
		
	}
		return studentCourseEnrollMarkModel;
	
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<String, Set> enrollLegacyStudentsInCourseVariant(List<WSLegacyStudentCourseEnrollments> enrollments) {
		Map<String, Set> mapOfMsgAndBillHeaderIds = new HashMap<>(0);
		Set<Long> billIds = new HashSet<>(0);
		Set<Long> studentEnrollmentIds = new HashSet<>(0);
		Integer i=0;
		Integer j=0;
		// The enrollment criteria are read once, from the first record's course variant and
		// period, and apply to every record. An empty list throws IndexOutOfBoundsException here.
		Map param = programBatchCourseParamDAO.findCourseVariantEnrollmentCriteria(enrollments.get(0).getCourseVariantId(),enrollments.get(0).getPeriodId());
		// One instance is reused for every record in the loop. Any field not reassigned in an
		// iteration, such as midterm grade marks, keeps the value left by the previous record.
		StudentCourseEnrollment mapped = new StudentCourseEnrollment();
		for(WSLegacyStudentCourseEnrollments wssce : enrollments)
		{
		Admission admission = new Admission();
		admission.setId(wssce.getAdmissionId());
		mapped.setAdmission(admission);
		CourseVariant courseVariant=new CourseVariant();
		courseVariant.setId(wssce.getCourseVariantId());
		mapped.setCourseVariant(courseVariant);
		ProgramBatchPeriodConfiguration period=new ProgramBatchPeriodConfiguration();
		period.setId(wssce.getPeriodId());
		mapped.setProgramBatchPeriodConfiguration(period);
		Section section=new Section();
		section.setId(wssce.getSectionId());
		mapped.setSection(section);
		mapped.setEnrollmentDate(wssce.getEnrollmentDate()!=null ? wssce.getEnrollmentDate() : new Date());
		// Records without a course variant are skipped only after the shared instance has been
		// filled. They make no database calls and add no id.
		if(wssce.getCourseVariantId() == null) {
			continue;
		}
		 StudentCourseEnrollment studentCourseEnrollment=legacyStudentEnrollmentProcessAfterSeatCapcityValidation(param,wssce,mapped);
		 studentEnrollmentIds.add(studentCourseEnrollment.getId());

		}
		// The "SUCCESS" key is present with a null value. "SQSEVENT" carries the ids of the
		// enrollments created or reopened.
		mapOfMsgAndBillHeaderIds.put("SUCCESS", null);
		mapOfMsgAndBillHeaderIds.put("SQSEVENT", studentEnrollmentIds);
		return mapOfMsgAndBillHeaderIds;

	}

	/**
	 * Creates or reactivates the course detail row and the enrollment for one legacy record, then
	 * returns the stored enrollment.
	 */
	private StudentCourseEnrollment legacyStudentEnrollmentProcessAfterSeatCapcityValidation(Map param,WSLegacyStudentCourseEnrollments wssce,StudentCourseEnrollment mapped){
		Long studentCourseEnrollmentId=null;

		// The null period matches any period for this admission, course variant and section. The
		// next lookup is restricted to the requested period.
		ProgramBatchCourseDetail programBatchCourseDetail= programBatchCourseDetailsDAO.findByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), null);
		ProgramBatchCourseDetail programBatchCourseDetailforUnEnrollStudents= programBatchCourseDetailsDAO.findByAdmissionVariantSection(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getPeriodId());
		StudentCourseEnrollment studentCourseEnrollmentforUnEnrollStudents=studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getPeriodId());
		
		ProgramBatchCourseParam programBatchCourseParamameter = programBatchCourseParamameterService.findParameterizationForCourseVariant(null, null,wssce.getPeriodId(),wssce.getCourseVariantId());

		// A detail row is created only when none exists in any period. An existing one is
		// reactivated only if it belongs to the requested period. One from another period alone is
		// left unchanged.
		if(programBatchCourseDetail== null) {
			programBatchCourseDetail = new ProgramBatchCourseDetail();
			programBatchCourseDetail.setProgramBatchPeriodConfiguration(mapped.getProgramBatchPeriodConfiguration());	
			programBatchCourseDetail.setAdmission(mapped.getAdmission());
			programBatchCourseDetail.setCourseVariant(mapped.getCourseVariant());
			programBatchCourseDetail.setSection(mapped.getSection());
			programBatchCourseDetail.setWhetherRequirementReceived(true);
			programBatchCourseDetail.setWhetherEnrolled(true);
			programBatchCourseDetail.setWhetherRejected(false);
			programBatchCourseDetail.setWhetherDeEnrolled(false);
			programBatchCourseDetail.setLastUpdate(new Date());
			programBatchCourseDetail.setWhetherOptional((Boolean) param.get("whetherOptional"));
			programBatchCourseDetail.setIsCurrentSection(true);
			if(wssce.getEnrollmentDate() != null) {
				programBatchCourseDetail.setRequestDate(wssce.getEnrollmentDate());
			}else {
				 programBatchCourseDetail.setRequestDate(new Date());
			}
			programBatchCourseDetailsDAO.create(programBatchCourseDetail);

		}else if(programBatchCourseDetailforUnEnrollStudents!=null){
		
			programBatchCourseDetailforUnEnrollStudents.setWhetherEnrolled(true);
			programBatchCourseDetailforUnEnrollStudents.setWhetherRequirementReceived(true);
			programBatchCourseDetailforUnEnrollStudents.setWhetherDeEnrolled(false);
			programBatchCourseDetailforUnEnrollStudents.setDeEnrollReason(null);
			// On reactivation the request date becomes now, unlike creation, which prefers the
			// supplied enrollment date.
			programBatchCourseDetailforUnEnrollStudents.setRequestDate(new Date());
			programBatchCourseDetailsDAO.update(programBatchCourseDetailforUnEnrollStudents);
		
		}

		if(programBatchCourseParamameter.getMidtermGrade()!= null) {
			mapped.setMidtermGradeMarks(programBatchCourseParamameter.getMidtermGrade());
		}
		
		// When nothing is found, a fresh enrollment is built with all defaults. Otherwise an
		// enrollment already in this period is reopened, or a new one is created without the today
		// check.
		StudentCourseEnrollment studentCourseEnrollment =findByAdmissionVariantSectionOfExitDateNotNull(wssce.getAdmissionId(),wssce.getCourseVariantId(), wssce.getSectionId());
		if(studentCourseEnrollment==null)
		{		
			mapped.setWhetherOptional((Boolean) param.get("whetherOptional"));
			mapped.setSectionType((String) param.get("assignSectionType"));
			if(wssce.getEnrollmentDate() !=null) {
			// Compares day, month and year with the deprecated Date getters in the default time
			// zone. An enrollment dated today is replaced with the current instant so it carries
			// the time of day. Any other date is kept as given.
			if(wssce.getEnrollmentDate().getDate()==new Date().getDate() && wssce.getEnrollmentDate().getMonth()==new Date().getMonth() && wssce.getEnrollmentDate().getYear()==new Date().getYear()) {
				mapped.setEnrollmentDate(new Date());
			}else {
				mapped.setEnrollmentDate(wssce.getEnrollmentDate());
			}
			}else {
				mapped.setEnrollmentDate(new Date());
			}
			mapped.setWhetherAudit(false);
			mapped.setWhetherSpecialized(false);
			mapped.setLastUpdate((new Date()));
			mapped.setIsCurrentSection(true);
			mapped.setWhetherCourseExempted(false);
			studentCourseEnrollmentId=studentCourseEnrollmentDAO.create(mapped);
			// Re-reads by the generated id so the returned entity is the stored row.
			studentCourseEnrollment=studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);
		}else {
			// Reopening clears the exit date and sets the enrollment date to now, ignoring the
			// date supplied by the caller.
			if(studentCourseEnrollmentforUnEnrollStudents!=null) {
				studentCourseEnrollmentforUnEnrollStudents.setExitDate(null);
				studentCourseEnrollmentforUnEnrollStudents.setEnrollmentDate(new Date());
				studentCourseEnrollmentDAO.update(studentCourseEnrollmentforUnEnrollStudents);
				studentCourseEnrollmentId=studentCourseEnrollmentforUnEnrollStudents.getId();
			}else {
				mapped.setWhetherOptional((Boolean) param.get("whetherOptional"));
				mapped.setSectionType((String) param.get("assignSectionType"));
				mapped.setWhetherAudit(false);
				mapped.setWhetherSpecialized(false);
				mapped.setLastUpdate((new Date()));
				mapped.setIsCurrentSection(true);
				mapped.setWhetherCourseExempted(false);
				// In this branch the enrollment date stays as set before the call, either the
				// supplied date or the time the loop ran.
				studentCourseEnrollmentId=studentCourseEnrollmentDAO.create(mapped);
			}
			studentCourseEnrollment=studentCourseEnrollmentDAO.findById(studentCourseEnrollmentId);
		}
		return studentCourseEnrollment;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnrollCompleteCourseModel> findAllOptedCourseExceptCurrentPeriod(Long admissionId, Long batchId, Boolean isOnlyPassedCourse, List<Long> periodIds, Long studentId) {
		return studentCourseEnrollmentDAO.findAllOptedCourseExceptCurrentPeriod(admissionId, batchId, isOnlyPassedCourse, periodIds,studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentCourseEnrollment> findDetailsByAndPeriodIdList(List<Long> periodList,List<Long> cvIds,List<Long> courseIds) {
		return studentCourseEnrollmentDAO.findDetailsByAndPeriodIdList(periodList,cvIds,courseIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PeriodBasicModel> findEnrolledCoursesByPeriodId(List<Long> periodList, List<Long> courseIds, List<Long> courseVarientIds) {
		return studentCourseEnrollmentDAO.findEnrolledCoursesByPeriodId(periodList, courseIds, courseVarientIds);
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllOptedCourseForPreRequisites(Long admissionId, Long batchId, Boolean isOnlyPassedCourse, Long studentId) {
		return studentCourseEnrollmentDAO.findAllOptedCourseForPreRequisites(admissionId, batchId, isOnlyPassedCourse, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllOptedCourseForPreRequisitesAlias(Long admissionId, Long batchId, Boolean isOnlyPassedCourse,
			Long studentId, List<Long> courseIds, Boolean onlyAliasDetail) {
		return studentCourseEnrollmentDAO.findAllOptedCourseForPreRequisitesAlias(admissionId, batchId, isOnlyPassedCourse, studentId,courseIds,onlyAliasDetail);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Admission findAdmissionIdBasedOnModuleEnrollment(List<Long> admissionIds, Boolean status) {
		Long admissionId = null;
		// The DAO lookup runs only for a non-empty list. Otherwise, or when it finds nothing, the
		// latest admission is used, and that call also receives the null or empty list.
		if (CollectionUtils.isNotEmpty(admissionIds)) {
			admissionId = studentCourseEnrollmentDAO.findAdmissionIdBasedOnModuleEnrollment(admissionIds, status);
		}
		if (admissionId != null) {
			return admissionDAO.findById(admissionId);
		}
		
		return admissionDAO.getLatestAdmissionId(admissionIds, status);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSClassDistributionIntegrationModel> getClassDistributionList(String academyLocationCode,String academicTermCode) {

		List<WSClassDistributionModel> wsClassDistributionModels = studentCourseEnrollmentDAO.getClassDistributionList(academyLocationCode,academicTermCode);
		
		// Nesting order is location, academy location, program, course variant. The innermost Set
		// collapses rows that are equal by equals and hashCode.
		Map<Long, Map<Long, Map<Long, Map<Long, Set<WSClassDistributionModel>>>>> enrollmentMap = wsClassDistributionModels.stream()
 				.collect(Collectors.groupingBy(WSClassDistributionModel::getLocationId, Collectors.groupingBy(WSClassDistributionModel::getAcademyLocationId,Collectors.groupingBy(WSClassDistributionModel::getProgramId,Collectors.groupingBy(WSClassDistributionModel::getCourseVariantId,Collectors.toSet())))));

		List<WSClassDistributionIntegrationModel> list = new ArrayList<WSClassDistributionIntegrationModel>();
		for (Map.Entry<Long, Map<Long, Map<Long, Map<Long, Set<WSClassDistributionModel>>>>> locationMap : enrollmentMap.entrySet()) {
			// Holds the last row visited. Course variant, program, campus, location and term codes
			// are all read from it. This assumes every row in a group shares those values, because
			// set iteration order decides which row comes last.
			WSClassDistributionModel classs =new WSClassDistributionModel();
		WSClassDistributionIntegrationModel wsClassDistributionIntegrationModel = new WSClassDistributionIntegrationModel();
	    for (Map.Entry<Long, Map<Long, Map<Long, Set<WSClassDistributionModel>>>> allocationLocationMap :  locationMap.getValue().entrySet()) {
	    	WSCampusModel wsCampusModel= new WSCampusModel();

		for (Map.Entry<Long, Map<Long, Set<WSClassDistributionModel>>> programMap : allocationLocationMap.getValue().entrySet()) {
			WSProgramIntegrationModel wsProgramIntegrationModel = new WSProgramIntegrationModel();
			for (Map.Entry<Long, Set<WSClassDistributionModel>> courseVariantMap : programMap.getValue().entrySet()) {
				WSCourseVariantIntegrationModel wsCourseVariantIntegrationModel = new WSCourseVariantIntegrationModel();
				Set<WSClassDistributionModel> sList =courseVariantMap.getValue();
					for (WSClassDistributionModel wsClassDistributionModel : sList) {
					
						WSStudentIntegrationModel wsStudentIntegrationModel = new WSStudentIntegrationModel();
						wsStudentIntegrationModel.setFirstName(wsClassDistributionModel.getFirstName());
						wsStudentIntegrationModel.setLastName(wsClassDistributionModel.getLastName());
						wsStudentIntegrationModel.setStudentEmail(wsClassDistributionModel.getStudentEmail());
						wsStudentIntegrationModel.setStudentId(wsClassDistributionModel.getStudentId());
						wsStudentIntegrationModel.setNationalityCode(wsClassDistributionModel.getNationalityCode());
						wsStudentIntegrationModel.setGenderCode(wsClassDistributionModel.getGenderCode());
						wsCourseVariantIntegrationModel.getStudentList().add(wsStudentIntegrationModel);
					  classs = wsClassDistributionModel;
				  }
					wsCourseVariantIntegrationModel.setCourseVariantCode(classs.getCourseVariantCode());
					wsCourseVariantIntegrationModel.setCourseCode(classs.getCourseCode());
					wsCourseVariantIntegrationModel.setIsOptional(classs.getIsOptional());
					wsCourseVariantIntegrationModel.setProgramPeriodSequence(classs.getProgramPeriodSequence());
					wsProgramIntegrationModel.getCourseVariantsList().add(wsCourseVariantIntegrationModel);

			}
			wsProgramIntegrationModel.setProgramCode(classs.getProgramCode());
			wsCampusModel.getProgramsList().add(wsProgramIntegrationModel);
		}
	    wsCampusModel.setCampus(classs.getCampus());
	    wsClassDistributionIntegrationModel.getCampusesList().add(wsCampusModel);

	    }
	    wsClassDistributionIntegrationModel.setAcademicLocation(classs.getAcademicLocation());
	    wsClassDistributionIntegrationModel.setAcademicTerm(classs.getAcademicTerm());
		list.add(wsClassDistributionIntegrationModel);

		}
		return list;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map findEnrolledRepeatBackLogByadmissionId(Long admissionId, List<Long> periodId) {
		return studentCourseEnrollmentDAO.findEnrolledRepeatBackLogByadmissionId(admissionId,periodId);
	}

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public long getStudentCourseEnrollmentReportListCount(List<Long> academyLocationIdList, List<Long> programIdList, List<Long> batchIdList, List<Long> periodIdList,
                                                          Long programGroupId, Long intakeYearid, Long academicTermId, DataListCriteria dataListCriteria,
                                                          Long admissionId, Boolean activeStatus, String status) {
        // A null or empty status means no status filter, and null is passed to the DAO.
        PromotionEnrollmentStatus enrollmentStatus = null;
        if (status != null && !status.isEmpty()) {
            enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
        }
        return this.studentCourseEnrollmentDAO.getStudentCourseEnrollmentReportListCount(academyLocationIdList, programIdList, batchIdList, periodIdList,
                programGroupId, intakeYearid, academicTermId, dataListCriteria, admissionId, activeStatus, enrollmentStatus);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> getStudentEnrolledInCourseVariant(Date jobLastRunTimestamp) {
        return studentCourseEnrollmentDAO.getStudentEnrolledInCourseVariant(jobLastRunTimestamp);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<NameValueModel> findAllStudentListByCourseVariantIdForBB(List<Long> courseVariantIds) {
        return studentCourseEnrollmentDAO.findAllStudentListByCourseVariantIdForBB(courseVariantIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public String updateExamCenter(List<WSStudentCourseEnrollments> enrollments) {
        // A one-element array holds the result because the lambda below can only capture
        // effectively final locals. The method returns "SUCCESS" if at least one enrollment had an
        // exam center id or a non-empty reason. It returns null for an empty list or when no entry
        // qualified.
        final String[] msg = {null};
        enrollments.forEach(enrollment -> {
            WSNameValue examCenter = enrollment.getExamCenter();
            Long examCenterId = examCenter != null ? examCenter.getId() : null;
            if (examCenterId!=null) {
                // The same exam center is written to both the enrollment table and the batch
                // course details. Both calls use the same admission, variant, section and period
                // configuration keys, all in one transaction.
                studentCourseEnrollmentDAO.updateExamCenter(
                        examCenterId,
                        enrollment.getAdmissionId(),
                        enrollment.getCourseVariantId(),
                        enrollment.getSectionId(),
                        enrollment.getProgramBatchPeriodConfigurationId());
                programBatchCourseDetailsDAO.updateExamCenter(
                        examCenterId,
                        enrollment.getAdmissionId(),
                        enrollment.getCourseVariantId(),
                        enrollment.getSectionId(),
                        enrollment.getProgramBatchPeriodConfigurationId());
                msg[0] = "SUCCESS";
            }
            // The status change is independent of the exam center branch. One enrollment may
            // update the exam center, the status, both, or neither.
            if(enrollment.getReason()!=null && !"".equals(enrollment.getReason())){
                StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(
                        enrollment.getAdmissionId(),
                        enrollment.getCourseVariantId(),
                        enrollment.getProgramBatchPeriodConfigurationId(),
                        enrollment.getSectionId()
                );
                // The entity is written and flagged as changed only when the status actually
                // differs. Resending the same reason leaves the row and its change flag untouched.
                if(!enrollment.getReason().equals(studentCourseEnrollment.getEnrollCourseStatus())) {
                    studentCourseEnrollment.setEnrollCourseStatus(enrollment.getReason());
                    studentCourseEnrollment.setIsCourseStatusChanged(true);
                    studentCourseEnrollmentDAO.update(studentCourseEnrollment);
                }
                msg[0] = "SUCCESS";
            }
        });
        return msg[0];
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSBlackBoardCourseStudentMappingModel> getStudentEnrolledInCourseVariantBB() {
        return studentCourseEnrollmentDAO.getStudentEnrolledInCourseVariantBB();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DTEFModuleRegistrationModel> getDTEFModuleRegistrationGridData(List<Long> academyLocationIdList, Long programId, Long batchId, Long periodId, String responseStatus, String response, String admissionStatus,
                                                                                Date fDate, Date tDate, Long intakeYearId, Long admissionId) {
        List<DTEFModuleRegistrationModel> list = this.studentCourseEnrollmentDAO.getDTEFModuleRegistrationGridData(academyLocationIdList, programId, batchId, periodId, responseStatus, response, admissionStatus,
                fDate, tDate, intakeYearId, admissionId);
        // Create a map to group courseCodes by admissionId and periodId
        Map<String, DTEFModuleRegistrationModel> map = new HashMap<>();
        list.forEach(dTEFModuleRegistrationModel -> {
            if (dTEFModuleRegistrationModel.getAdmissionId() != null && dTEFModuleRegistrationModel.getPeriodId() != null) {
                // Rows are grouped per admission and period. For example, admission 12 and period
                // 5 give the key "12_5", so every course row of that pair collapses into one
                // result row.
                String key = dTEFModuleRegistrationModel.getAdmissionId().toString() + "_" + dTEFModuleRegistrationModel.getPeriodId().toString();
                WSCoursesModel model = new WSCoursesModel();
                model.setCourseCode(dTEFModuleRegistrationModel.getCourseCode());
                model.setCourseName(dTEFModuleRegistrationModel.getCourseName());
                model.setStudentCourseEnrollmentId(dTEFModuleRegistrationModel.getSceId());
                model.setProgramBatchStudentId(dTEFModuleRegistrationModel.getPbsId());
                if (map.containsKey(key)) {
                    // If the key already exists, append the course
                    DTEFModuleRegistrationModel existingModel = map.get(key);
                    List<WSCoursesModel> courseCodes = existingModel.getCourseCodes();
                    courseCodes.add(model);
                    existingModel.setCourseCodes(courseCodes);
                } else {
                    // If the key doesn't exist, add a new entry to the map
                    List<WSCoursesModel> courseCodes = new ArrayList<>();
                    courseCodes.add(model);
                    dTEFModuleRegistrationModel.setCourseCodes(courseCodes);
                    // The first row seen for a key becomes the representative row. Later rows with
                    // the same key only contribute their course entry.
                    map.put(key, dTEFModuleRegistrationModel);
                }

                // These per-course fields are cleared only after they have been copied into the
                // WSCoursesModel above. The grouped row then carries its courses only through
                // getCourseCodes.
                dTEFModuleRegistrationModel.setSceId(null);
                dTEFModuleRegistrationModel.setPbsId(null);
                dTEFModuleRegistrationModel.setCourseCode(null);
                dTEFModuleRegistrationModel.setCourseName(null);
            }
        });
        // Clear the original list and add the updated values from the map
        list.clear();
        list.addAll(map.values());
        return list;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PeriodBasicModel> findEnrolledCoursesByPeriod(String courseName, List<Long> periodList, List<Long> courseIds, List<Long> courseVarientIds, List<Long> acadLocationIds, Long academicTermId) {
        return studentCourseEnrollmentDAO.findEnrolledCoursesByPeriod(courseName, periodList, courseIds, courseVarientIds, acadLocationIds, academicTermId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<PeriodBasicModel> findEnrolledStudentsByPeriodAndCourses(String stdName, String suNumber, List<Long> periodList, List<Long> courseIds, List<Long> courseVarientIds, List<Long> acadLocationIds, Long academicTermId) {
        return studentCourseEnrollmentDAO.findEnrolledStudentsByPeriodAndCourses(stdName, suNumber, periodList, courseIds, courseVarientIds, acadLocationIds, academicTermId);
    }

/**
 * Service for student course enrollments that also builds the pre-requisite report from UI-level
 * and batch-level requisite records.
 */

	/**
	 * Builds the pre-requisite report for enrolled students: merges UI and batch-level records,
	 * checks each student's opted courses against the requisite conditions and collects the
	 * records that fail. When only invalid entries are requested, returns the records whose
	 * pre-requisite JSON is invalid.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<PreRequistieNotMetModel> findPreRequisteReportForEnrolledStudent(List<Long> alIds, Long academicTermId,
			Long programId, List<Long> courseIds, List<Long> studentId, List<String> suNumber,
			List<Long> courseVarientIds, DataListCriteria dataListCriteria, Boolean isInvalidOnly, List<Long> batchId,
			List<Long> periodId) {
		List<PreRequistieNotMetModel> finalList = new ArrayList<>();

		List<PreRequistieNotMetModel> notMetModels1 = new ArrayList<>();

		// isInvalidOnly is unboxed here, so a null flag throws NullPointerException rather than
		// being read as false.
		if (!isInvalidOnly) {
			List<PreRequistieNotMetModel> preRequisteReportForUI = this.studentCourseEnrollmentDAO
					.findPreRequisteReportForEnrolledStudentForUI(alIds, academicTermId, programId, courseIds,
							studentId, suNumber, courseVarientIds, dataListCriteria, batchId, periodId);

			if (preRequisteReportForUI != null && !preRequisteReportForUI.isEmpty()) {

				// The merge key is the course id text followed by the admission id text. For
				// example, course 12 and admission 345 give "12345". Both lists must build it the
				// same way for the matching below to line up.
				preRequisteReportForUI.forEach(obj -> obj
						.setCourseAndAdmissionID(obj.getCourseId().toString() + obj.getAdmissionId().toString()));

				List<Map> uiBatchLevelMap = this.studentCourseEnrollmentDAO
						.findPreRequisteReportForEnrolledStudentBatchLevelUI(alIds, academicTermId, batchId, programId,
								courseIds, studentId, suNumber, courseVarientIds, dataListCriteria, periodId);

				// Student filtering compares the requested ids against the "userId" column of
				// batch-level rows. A row whose value is not a Long fails the cast with
				// ClassCastException.
				if (studentId != null && !studentId.isEmpty()) {
					uiBatchLevelMap = uiBatchLevelMap.stream()
							.filter(obj -> (studentId.contains((Long) obj.get("userId")))).collect(Collectors.toList());
				}

				if (uiBatchLevelMap != null && !uiBatchLevelMap.isEmpty()) {
					List<PreRequistieNotMetModel> preRequisteUIBatchLevelModel = uiBatchLevelMap.stream().map(obj -> {
						PreRequistieNotMetModel model1 = new PreRequistieNotMetModel();

						model1.setAcademyLocationName((String) obj.get("academyLocationName"));
						model1.setProgramName((String) obj.get("programName"));
						model1.setProgramCode((String) obj.get("programCode"));
						model1.setStudentId((String) obj.get("studentId"));

						model1.setCourseRequisiteId((Long) obj.get("courseRequisiteId"));
						model1.setStudentName((String) obj.get("studentName"));
						model1.setSuNumber((String) obj.get("suNumber"));
						model1.setBatchName((String) obj.get("batchName"));
						model1.setPeriodName((String) obj.get("periodName"));
						model1.setCourseCodetoDeenroll((String) obj.get("courseCodetoDeenroll"));
						model1.setPreRequisiteJson((String) obj.get("preRequisiteJson"));
						model1.setAdmissionId((Long) obj.get("admissionId"));
						model1.setBatchId((Long) obj.get("batchId"));
						model1.setCourseId((Long) obj.get("courseId"));
						model1.setUserId((Long) obj.get("userId"));

						model1.setCourseAndAdmissionID(
								obj.get("courseId").toString() + obj.get("admissionId").toString());

						return model1;
					}).collect(Collectors.toList());

					// Collectors.toMap throws IllegalStateException if two batch-level rows share
					// the same course and admission key.
					Map<String, PreRequistieNotMetModel> uiBatchLevelMapToCompare = preRequisteUIBatchLevelModel
							.stream().collect(Collectors.toMap((PreRequistieNotMetModel::getCourseAndAdmissionID),
									(model1 -> model1)));

					List<PreRequistieNotMetModel> toRemove = new ArrayList<>();

					// UI rows that also have a batch-level row are dropped, so for that course and
					// admission only the batch-level requisites are checked.
					for (PreRequistieNotMetModel model : preRequisteReportForUI) {
						if (uiBatchLevelMapToCompare.containsKey(model.getCourseAndAdmissionID())) {
							toRemove.add(model);
						}
					}

					preRequisteReportForUI.removeAll(toRemove);

					for (PreRequistieNotMetModel batchLevelUIModel : preRequisteUIBatchLevelModel) {
						BatchCourseRequisites courseRequisites = this.batchCourseRequisiteDAO
								.findById(batchLevelUIModel.getCourseRequisiteId());

						List<EnrollCompleteCourseModel> listOfOptedCourse = this.studentCourseEnrollmentDAO
								.findAllOptedCourse(batchLevelUIModel.getAdmissionId(),
										batchLevelUIModel.getBatchId(), false);

						// Marks are kept only for "M" type courses with a pass flag, whether
						// passed or failed. A course id appearing twice makes toMap throw.
						Map<Long, Double> completeMarks = listOfOptedCourse.stream()
								.filter(x -> ((x != null) && (x.getWhetherPassed() != null)
										&& (x.getCourseType() != null) && (x.getCourseType().equals("M"))))
								.filter(x -> ((x.getCourseId() != null && x.getEffectiveMarks() != null)))
								.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,
										EnrollCompleteCourseModel::getEffectiveMarks));

						// Grades are kept only for passed "G" type courses.
						Map<Long, String> completeGrade = listOfOptedCourse.stream()
								.filter(x -> ((x != null) && (x.getObtainedGrade() != null)
										&& (x.getWhetherPassed() != null) && (x.getWhetherPassed()
												&& "G".equals(x.getCourseType()))))
								.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,
										EnrollCompleteCourseModel::getObtainedGrade));

						// Failed courses are recorded under their parent course id when they have
						// one, otherwise under their own id.
						List<Long> registerCourseIds = listOfOptedCourse.stream()
								.filter(x -> ((x != null) && (x.getWhetherPassed() != null)
										&& (!x.getWhetherPassed())))
								.map(x -> (x.getParentCourseId() != null) ? x.getParentCourseId() : x.getCourseId())
								.collect(Collectors.toList());

						List<Long> completedCourseChildIds = listOfOptedCourse.stream().filter(
								x -> ((x != null) && (x.getWhetherPassed() != null) && (x.getWhetherPassed())))
								.map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());

						// Passed courses are recorded under the parent id here, and line 172 adds
						// the child ids as well. A passed child 7 of parent 3 therefore yields
						// both 3 and 7.
						List<Long> completedCourseIds = listOfOptedCourse.stream()
								.filter(x -> ((x != null) && (x.getWhetherPassed() != null)
										&& (x.getWhetherPassed())))
								.map(x -> (x.getParentCourseId() != null) ? x.getParentCourseId() : x.getCourseId())
								.collect(Collectors.toList());

						completedCourseIds.addAll(completedCourseChildIds);

						// Registered ids include every completed id, so a completed course also
						// counts as registered.
						registerCourseIds.addAll(completedCourseIds);

						List<EducationHistory> educationHistories = this.educationHistoryDAO
								.findByStudentId(batchLevelUIModel.getUserId());

						Set<BatchCourseRequisiteCriteria> courseRequisiteCriterias = courseRequisites
								.getBatchCourseRequisiteCriterias();

						// Starts as null so the first criterion check sees no earlier result. It
						// is then carried from one criterion to the next.
						Boolean cannotOptCourse = null;

						List<Map<String, Double>> courseAndMarksMapList = new ArrayList<>();

						Map<String, Double> courseAndMarksMap = new HashMap<>();

						Map<Long, String> courseMap = new HashMap<>();

						for (BatchCourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
							cannotOptCourse = this.checkBatchCoursePreRequisites(courseRequisiteCriteria, courseMap,
									cannotOptCourse, null, completedCourseIds, registerCourseIds, educationHistories,
									null, completeMarks, completeGrade, null, batchLevelUIModel, courseAndMarksMap);
							courseRequisiteCriterias = courseRequisiteCriteria.getBatchCourseRequisiteCriterias();

							// The same courseAndMarksMap instance is added each time the check
							// passes with a non-empty map, so the list can hold that one map more
							// than once.
							if ((cannotOptCourse != null) && (!cannotOptCourse) && (courseAndMarksMap != null)
									&& (!courseAndMarksMap.isEmpty())) {
								courseAndMarksMapList.add(courseAndMarksMap);
							}
						}

						if ((courseAndMarksMapList != null) && (!courseAndMarksMapList.isEmpty())) {
							batchLevelUIModel.setCourseCodetoDeenroll(batchLevelUIModel.getCourseCodetoDeenroll());
							batchLevelUIModel.setCourseAndMarksMap(courseAndMarksMapList);
							notMetModels1.add(batchLevelUIModel);
						}
					}

				}
				// This also runs when no batch-level rows exist, checking every UI row against its
				// course-level requisites.
				for (PreRequistieNotMetModel modelUI : preRequisteReportForUI) {
					CourseRequisites courseRequisites = this.courseRequisiteDAO.findById(modelUI.getCourseRequisiteId());

					List<EnrollCompleteCourseModel> listOfOptedCourse = this.studentCourseEnrollmentDAO
							.findAllOptedCourse(modelUI.getAdmissionId(), modelUI.getBatchId(), false);

					Map<Long, Double> completeMarks = listOfOptedCourse.stream()
							.filter(x -> ((x != null) && (x.getWhetherPassed() != null) && (x.getCourseType() != null)
									&& (x.getCourseType().equals("M"))))
							.filter(x -> ((x.getCourseId() != null && x.getEffectiveMarks() != null)))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,
									EnrollCompleteCourseModel::getEffectiveMarks));

					Map<Long, String> completeGrade = listOfOptedCourse.stream()
							.filter(x -> ((x != null) && (x.getObtainedGrade() != null)
									&& (x.getWhetherPassed() != null)
									&& (x.getWhetherPassed()) && "G".equals(x.getCourseType())))
							.collect(Collectors.toMap(EnrollCompleteCourseModel::getCourseId,
									EnrollCompleteCourseModel::getObtainedGrade));

					List<Long> registerCourseIds = listOfOptedCourse.stream()
							.filter(x -> ((x != null) && (x.getWhetherPassed() != null)
									&& (!x.getWhetherPassed())))
							.map(x -> (x.getParentCourseId() != null) ? x.getParentCourseId() : x.getCourseId())
							.collect(Collectors.toList());

					List<Long> completedCourseChildIds = listOfOptedCourse.stream()
							.filter(x -> ((x != null) && (x.getWhetherPassed() != null) && (x.getWhetherPassed())))
							.map(EnrollCompleteCourseModel::getCourseId).collect(Collectors.toList());

					List<Long> completedCourseIds = listOfOptedCourse.stream()
							.filter(x -> ((x != null) && (x.getWhetherPassed() != null) && (x.getWhetherPassed())))
							.map(x -> (x.getParentCourseId() != null) ? x.getParentCourseId() : x.getCourseId())
							.collect(Collectors.toList());

					completedCourseIds.addAll(completedCourseChildIds);

					registerCourseIds.addAll(completedCourseIds);

					List<EducationHistory> educationHistories = this.educationHistoryDAO
							.findByStudentId(modelUI.getUserId());

					Set<CourseRequisiteCriteria> courseRequisiteCriterias = courseRequisites
							.getCourseRequisiteCriterias();

					Boolean cannotOptCourse = null;

					List<Map<String, Double>> courseAndMarksMapList = new ArrayList<>();

					Map<String, Double> courseAndMarksMap = new HashMap<>();

					Map<Long, String> courseMap = new HashMap<>();

					for (CourseRequisiteCriteria courseRequisiteCriteria : courseRequisiteCriterias) {
						cannotOptCourse = this.checkCoursePreRequisites(courseRequisiteCriteria, courseMap,
								cannotOptCourse, null, completedCourseIds, registerCourseIds, educationHistories, null,
								completeMarks, completeGrade, null, modelUI, courseAndMarksMap);
						courseRequisiteCriterias = courseRequisiteCriteria.getCourseRequisiteCriterias();

						if ((cannotOptCourse != null) && (!cannotOptCourse) && (courseAndMarksMap != null)
								&& (!courseAndMarksMap.isEmpty())) {
							courseAndMarksMapList.add(courseAndMarksMap);
						}
					}

					if ((courseAndMarksMapList != null) && (!courseAndMarksMapList.isEmpty())) {
						modelUI.setCourseCodetoDeenroll(modelUI.getCourseCodetoDeenroll());
						modelUI.setCourseAndMarksMap(courseAndMarksMapList);
						notMetModels1.add(modelUI);
					}
				}
			}
		}
		if (notMetModels1 != null && !notMetModels1.isEmpty()) {
			finalList.addAll(notMetModels1);
		}
		List<PreRequistieNotMetModel> preRequisteReport = new ArrayList<>();

		if (!isInvalidOnly) {
			preRequisteReport = this.studentCourseEnrollmentDAO.findPreRequisteReportForEnrolledStudent(alIds,
					academicTermId, programId, courseIds, studentId, suNumber, courseVarientIds, dataListCriteria,
					batchId, periodId);
			// getCourseId and getAdmissionId must be non-null on every row, or building the key
			// throws NullPointerException.
			preRequisteReport.forEach(obj -> obj
					.setCourseAndAdmissionID(obj.getCourseId().toString() + obj.getAdmissionId().toString()));

			List<Map> batchLevelMap = this.studentCourseEnrollmentDAO
					.findPreRequisteReportForEnrolledStudentBatchLevel(alIds, academicTermId, batchId, programId,
							courseIds, studentId, suNumber, courseVarientIds, dataListCriteria, periodId);
			if (studentId != null && !studentId.isEmpty()) {
				batchLevelMap = batchLevelMap.stream().filter(obj -> (studentId.contains((Long) obj.get("userId"))))
						.collect(Collectors.toList());
			}
			List<PreRequistieNotMetModel> preRequisteBatchLevelModel = batchLevelMap.stream().map(obj -> {
				PreRequistieNotMetModel model1 = new PreRequistieNotMetModel();

				model1.setAcademyLocationName((String) obj.get("academyLocationName"));
				model1.setProgramName((String) obj.get("programName"));
				model1.setProgramCode((String) obj.get("programCode"));
				model1.setStudentId((String) obj.get("studentId"));
				model1.setStudentName((String) obj.get("studentName"));
				model1.setSuNumber((String) obj.get("suNumber"));
				model1.setBatchName((String) obj.get("batchName"));
				model1.setPeriodName((String) obj.get("periodName"));
				model1.setCourseCodetoDeenroll((String) obj.get("courseCodetoDeenroll"));
				model1.setPreRequisiteJson((String) obj.get("preRequisiteJson"));
				model1.setAdmissionId((Long) obj.get("admissionId"));
				model1.setBatchId((Long) obj.get("batchId"));
				model1.setCourseId((Long) obj.get("courseId"));
				model1.setUserId((Long) obj.get("userId"));

				model1.setCourseAndAdmissionID(obj.get("courseId").toString() + obj.get("admissionId").toString());

				return model1;
			}).collect(Collectors.toList());

			// As above, duplicate course and admission keys among batch-level rows make toMap
			// throw.
			Map<String, PreRequistieNotMetModel> batchLevelMapToCompare = preRequisteBatchLevelModel.stream()
					.collect(Collectors.toMap((PreRequistieNotMetModel::getCourseAndAdmissionID), (model1 -> model1)));

			List<PreRequistieNotMetModel> toRemove = new ArrayList<>();
			List<PreRequistieNotMetModel> toAdd = new ArrayList<>();

			// Matched rows from the report and from the UI results are swapped for their
			// batch-level counterpart. The counterpart is then checked against the JSON condition
			// below.
			for (PreRequistieNotMetModel model : preRequisteReport) {
				if (batchLevelMapToCompare.containsKey(model.getCourseAndAdmissionID())) {
					toRemove.add(model);
					toAdd.add(batchLevelMapToCompare.get(model.getCourseAndAdmissionID()));
				}
			}

			for (PreRequistieNotMetModel model : finalList) {
				if (batchLevelMapToCompare.containsKey(model.getCourseAndAdmissionID())) {
					toRemove.add(model);
					toAdd.add(batchLevelMapToCompare.get(model.getCourseAndAdmissionID()));
				}
			}

			preRequisteReport.removeAll(toRemove);
			// finalList loses its matched UI entries before the JSON results are appended, so the
			// batch-level version takes their place.
			finalList.removeAll(toRemove);

			preRequisteReport.addAll(toAdd);

			if (preRequisteReport != null && !preRequisteReport.isEmpty()) {

				// This local Jackson mapper shadows the Dozer mapper field of the same name inside
				// this block.
				ObjectMapper mapper = new ObjectMapper();

				List<PreRequistieNotMetModel> notMetModels = new ArrayList<>();

				for (PreRequistieNotMetModel model : preRequisteReport) {
					// Rows with a null or empty pre-requisite JSON are never evaluated and never
					// reported.
					if (model.getPreRequisiteJson() != null && !model.getPreRequisiteJson().isEmpty()) {
						try {
							JsonNode preReqJson = mapper.readTree(model.getPreRequisiteJson());

							// The JSON is read through two keys: "MODULE CODE" supplies the course
							// code to de-enroll, and "MODULES" supplies the requisite modules.
							JsonNode moduleCodeNode = preReqJson.get("MODULE CODE");
							JsonNode modulesArrayNode = preReqJson.get("MODULES");

							// Store MODULE CODE in model if available
							if (moduleCodeNode != null) {
								String moduleCode = moduleCodeNode.asText();
								model.setCourseCodetoDeenroll(moduleCode);
							}

							List<Object> modulesArray = parseModulesArray(modulesArrayNode);

							List<Map> listOfOptedCourse = this.studentCourseEnrollmentDAO
									.findAllOptedCourseForPreRequisites(model.getAdmissionId(), model.getBatchId(),
											false, model.getUserId());

							if (listOfOptedCourse != null && !listOfOptedCourse.isEmpty()) {
								// Maps course code to marks for "M" type opted courses only. A
								// null code becomes the key "null", and a repeated code makes
								// toMap throw.
								Map<String, Double> optedCourseAndMarksMap = listOfOptedCourse.stream()
										.filter(optedCourse -> optedCourse != null
												&& "M".equals(optedCourse.get("courseType")))
										.collect(Collectors.toMap(
												optedCourse -> String.valueOf(optedCourse.get("courseCode")),
												optedCourse -> {
													// Marks stored as text are parsed. A non-numeric
													// string throws NumberFormatException, which the
													// IOException handler does not catch. Any other type
													// counts as 0.0.
													Object effectiveMarks = optedCourse.get("effectiveMarks");
													if (effectiveMarks instanceof Double) {
														return (Double) effectiveMarks;
													} else if (effectiveMarks instanceof String) {
														return Double.parseDouble((String) effectiveMarks);
													} else {
														return 0.0;
													}
												}));

								if (!optedCourseAndMarksMap.isEmpty()) {
									// The generated condition uses AND and OR words that are
									// turned into Java operators, so "A AND B OR C" becomes "A &&
									// B || C".
									String condition = generatePreReqCondition(model, modulesArray,
											optedCourseAndMarksMap).replaceAll(" AND ", " && ").replaceAll(" OR ",
													" || ");

									try {
										if (!eval(condition)) {
											if (!isInvalidOnly) {
												notMetModels.add(model);
											}
										}
									} catch (Exception e) {
										LOGGER.error(e);
									}
								}
							}
						} catch (IOException e) {
							if (isInvalidOnly) {
								model.setCourseCodePrerequisiteNotMet("Invalid JSON");
								notMetModels.add(model);
								LOGGER.error(e);
							}
						}
					}
				}

				if (notMetModels != null && !notMetModels.isEmpty()) {
					finalList.addAll(notMetModels);
				}
			}

			if (finalList != null && !finalList.isEmpty()) {
				return finalList;

			} else {
				return new ArrayList<>();
			}

		} else {

			// The invalid-only path ignores every filter argument and returns whatever
			// findInvalidJsonForPreRequisite gives.
			List<Map> invalidJsonMap = this.studentCourseEnrollmentDAO.findInvalidJsonForPreRequisite();

			if (invalidJsonMap != null && !invalidJsonMap.isEmpty()) {
				preRequisteReport = invalidJsonMap.stream().map(obj -> {
					PreRequistieNotMetModel model1 = new PreRequistieNotMetModel();

					model1.setAcademyLocationName((String) obj.get("academyLocationName"));
					model1.setProgramName((String) obj.get("programName"));
					model1.setProgramCode((String) obj.get("programCode"));
					model1.setStudentId((String) obj.get("studentId"));
					model1.setStudentName((String) obj.get("studentName"));
					model1.setSuNumber((String) obj.get("suNumber"));
					model1.setBatchName((String) obj.get("batchName"));
					model1.setPeriodName((String) obj.get("periodName"));
					model1.setPreRequisiteJson((String) obj.get("preRequisiteJson"));
					// In this query the ids arrive as BigInteger and are narrowed with longValue.
					// Values above the long range would wrap instead of failing.
					model1.setAdmissionId(((BigInteger) obj.get("admissionId")).longValue());
					model1.setBatchId(((BigInteger) obj.get("batchId")).longValue());
					model1.setCourseId(((BigInteger) obj.get("courseId")).longValue());
					model1.setUserId(((BigInteger) obj.get("userId")).longValue());

					return model1;
				}).collect(Collectors.toList());
				return preRequisteReport;

			}
		}
		// Reached only in the invalid-only branch when no invalid rows are found.
		return new ArrayList<>();

	}

/**
 * Evaluates batch course prerequisite criteria trees and builds the boolean condition text for
 * prerequisite checks.
 */

	/**
	 * checkBatchCoursePreRequisites is recursive function to check pre-requisites of course.
	 * 	@param courseRequisiteCriteria
	 * 	@param courseMap
	 * 	@param cannotOptCourse
	 * 	@param cumalative
	 * 	@param completedCourseIds
	 * 	@param registerCourseIds
	 * 	@param educationHistories
	 * 	@param courseAndEquilanceMap
	 * 	@param completeMarks
	 * 	@param completeGrade
	 * 	@param preRequsiteSubjectMap
	 * 	@param modelUI
	 * 	@param  courseAndMarksMap
	 * 	@return cannotOptCourse
	 */
	private Boolean checkBatchCoursePreRequisites(BatchCourseRequisiteCriteria courseRequisiteCriteria,
			Map<Long, String> courseMap, Boolean cannotOptCourse, NameValueModel cumalative, List<Long> completedCourseIds, List<Long> registerCourseIds,
			List<EducationHistory> educationHistories, Map<Long, List<Long>> courseAndEquilanceMap, Map<Long, Double>  completeMarks, Map<Long, String>  completeGrade, Map<Long, String> preRequsiteSubjectMap, PreRequistieNotMetModel modelUI, Map<String, Double> courseAndMarksMap) {
		// Stays false unless a leaf branch below sets it. For LOGICAL nodes it is never read.
		Boolean returnValue = false;
		if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			// The operator must be stored before recursing, because each child leaf looks it up by
			// its parent's id. A nested LOGICAL group gets no operator of its own applied; its
			// children keep folding into the same accumulator that is passed along.
			courseMap.put(courseRequisiteCriteria.getId(), courseRequisiteCriteria.getLogicalOperator());
			Set<BatchCourseRequisiteCriteria> courseRequisiteCriterias = courseRequisiteCriteria
					.getBatchCourseRequisiteCriterias();
			for (BatchCourseRequisiteCriteria courseRequisiteCriteria2 : courseRequisiteCriterias) {
				cannotOptCourse = checkBatchCoursePreRequisites(courseRequisiteCriteria2, courseMap, cannotOptCourse,
						cumalative, completedCourseIds, registerCourseIds, educationHistories, courseAndEquilanceMap, completeMarks, completeGrade,
						preRequsiteSubjectMap, modelUI, courseAndMarksMap);
			}
		} else if (courseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			//checking for 1st type of SQL 
			if (courseRequisiteCriteria.getCourseRelationType().equals("COURSE")) {
				if (courseRequisiteCriteria.getCourseRelationOperand().equals("COMPLETED")) {

					if (completedCourseIds.contains(courseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else if (completedCourseIds != null && !completedCourseIds.isEmpty()) {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						// A failed course is recorded under its course code with its mark, which
						// is null when no mark exists.
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					} else {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
					if (registerCourseIds.contains(courseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("QUALIFYING_MARKS_GRADE")) {
					if (completeMarks != null && !completeMarks.isEmpty()) {
						if (completeMarks.containsKey(courseRequisiteCriteria.getCourse().getId())) {
							Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
							// The cutoff string is parsed as a Double. A mark of 45.0 against
							// cutoff "40" passes; 35.0 is recorded and fails.
							if (obtainMark >= Double.valueOf(courseRequisiteCriteria.getCourseCutOff())) {
								returnValue = true;
							} else {
								courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
								returnValue = false;
							}
						} else {
							Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
							courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
							returnValue = false;
						}
					} else {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					}
				} else {
					returnValue = false;
				}
			} 
			//checking for 2nd type of SQL
			else if (courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {
				
				if (educationHistories != null && !educationHistories.isEmpty()) {
					Long examPassedId = courseRequisiteCriteria.getExamPassed().getId();
					//applying Stream for pick single object
					EducationHistory educationHistory = educationHistories.stream()
							.filter(eh -> examPassedId.equals(eh.getExamPassed().getId()))
							.findAny().orElse(null);  // Get any matching element or null
					//if no matching EducationHistory is found then return true;
					if( educationHistory == null) {
						// With no history for the required exam, the method returns true at once
						// and skips the AND/OR fold at line 223. The accumulator built so far is
						// then replaced for the next sibling.
						return true;
					}
					//checking for 1st condition of 2nd type of SQL
					if (courseRequisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
						//checking for month is valid or not
						if (educationHistory.getYearOfExam() != null) {
							// The result is valid only while exam date plus monthValid months is
							// still after now. For example, an exam in March with monthValid 6
							// expires in September. A null exam date leaves the criterion unmet,
							// with no entry recorded.
							Calendar cal = Calendar.getInstance();
							cal.setTime(educationHistory.getYearOfExam());
							cal.add(Calendar.MONTH, courseRequisiteCriteria.getMonthValid());
							//year of exam plus month_valid is still in the future
							if (cal.getTime().after(Calendar.getInstance().getTime())) {
								//Matching the result status 
								if(educationHistory.getResultStatus().getId().equals(courseRequisiteCriteria.getResultStatus().getId())) {
									returnValue =  true;
								}
							} 
						} 
					} 
					//checking for 2nd condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("MARKS_OBTAINED") && 
							educationHistory.getMarksOrGradeObtained() != null && !educationHistory.getMarksOrGradeObtained().isEmpty())
					{
						try {
							// Marks must be a whole-number string. A grade such as "B+" or a
							// decimal such as "72.5" throws and the criterion fails.
							Integer checkValue = Integer.valueOf(educationHistory.getMarksOrGradeObtained());
							//checking for month is valid or not
							returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory,
									checkValue, courseAndMarksMap);
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					} 
					//checking for 3rd Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {
						try {
							// The percentage is parsed as an Integer too, so "85.5" fails the
							// criterion.
							Integer checkValue = Integer.valueOf(educationHistory.getPercentage());
							returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory,
									checkValue, courseAndMarksMap);
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					} 
					//checking for 4th Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {
						try {
							// Subject names are matched ignoring case here but case-sensitively in
							// the two branches below. If no subject matches, returnValue stays
							// false.
							SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
									.filter(sub -> sub.getSubject().getValue().equalsIgnoreCase(courseRequisiteCriteria.getSubject().getValue()))
									.findFirst() .orElse(null);   
							if (subjects != null) {
								Integer checkValue = Integer.valueOf(subjects.getMarks());
								returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory,
										checkValue, courseAndMarksMap);
							}
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					} 
					//checking for 5th Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {
						try {
							SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
									.filter(sub -> sub.getSubject().getValue().equals(courseRequisiteCriteria.getSubject().getValue()))
									.findFirst()
									.orElse(null);
							// A missing subject or a blank assessment level counts as met. When a
							// level is present, the marks are compared, not the level.
							if (subjects != null && subjects.getAssessmentLevel() != null && !subjects.getAssessmentLevel().isEmpty()) {
								Integer checkValue = Integer.valueOf(subjects.getMarks());
								returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory,
										checkValue, courseAndMarksMap);
							}else {
								returnValue = true;
							}
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					} 
					//checking for 6th Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {
						try {
							SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
									.filter(sub -> sub.getSubject().getValue().equals(courseRequisiteCriteria.getSubject().getValue()))
									.findFirst()
									.orElse(null);
							if (subjects != null) {
								Integer checkValue = Integer.valueOf(subjects.getMarks());
								//checking for month is valid or not
								returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory,
										checkValue, courseAndMarksMap);
							}
						} catch (NumberFormatException e) {
							returnValue = false;
						}
					} 
					//checking for 7th Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
						// OBTAIN and NOT_OBTAIN return the accumulator unchanged, so these
						// criteria never affect the outcome.
						return cannotOptCourse;
					} 
					//checking for 8th Condition of 2nd type of SQL
					else if (courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
						return cannotOptCourse;
					}
				} else if (educationHistories == null || educationHistories.isEmpty()) {
					// The same early true is returned when the student has no education history at
					// all.
					return true;
				}
			}
			// The leaf folds its result into the accumulator using the operator its parent LOGICAL
			// node stored at line 53. A null accumulator means this is the first leaf, so it takes
			// its own result. Any operator other than AND or OR falls through to line 240 and
			// leaves the accumulator unchanged.
			if (courseMap.get(courseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId()).equals("AND")) {
				boolean b = false;
				if( cannotOptCourse == null)
					b=returnValue;
				else
					b= cannotOptCourse && returnValue;
				return b;
			} else if (courseMap.get(courseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId()).equals("OR")) {
				boolean b = false;
				if( cannotOptCourse == null)
					b=returnValue;
				else
					b= cannotOptCourse || returnValue;
				return b;
			}

		}
		return cannotOptCourse;

	}

	/**
	 * checkEducationRequisites compares checkValue with the restriction value of the criteria.
	 * 	@param batchCourseRequisiteCriteria
	 * 	@param returnValue
	 * 	@param educationHistory
	 * 	@param checkValue
	 * 	@param courseAndMarksMap
	 * 	@return returnValue
	 */
	private Boolean checkEducationRequisites(BatchCourseRequisiteCriteria batchCourseRequisiteCriteria,
			Boolean returnValue, EducationHistory educationHistory, Integer checkValue,
			Map<String, Double> courseAndMarksMap) {
		//Checking for month is valid or not 
		Integer monthValid = batchCourseRequisiteCriteria.getMonthValid();
		Date yearOfExam = educationHistory.getYearOfExam();

		boolean isMonthValidPresent = monthValid != null;
		boolean isYearOfExamPresent = yearOfExam != null;

		// The expiry window applies only when both monthValid and the exam date exist; otherwise
		// the value is compared with no time limit.
		if (isMonthValidPresent && isYearOfExamPresent) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(yearOfExam);
			cal.add(Calendar.MONTH, monthValid);
			if (cal.getTime().after(Calendar.getInstance().getTime())) {
				if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
					// restrictionValue is parsed on every comparison; a non-numeric value throws
					// NumberFormatException, which the callers turn into false. Example:
					// restriction "60" with checkValue 60 passes GREATER_OR_EQUAL but fails
					// GREATER_THAN, which records examName -> 60.0.
					if (checkValue > Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
						returnValue = true;
					} else {
						// Failures are keyed by the exam's value, so several failing criteria on
						// one exam overwrite each other.
						courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
								checkValue.doubleValue());
						returnValue = false;
					}
				} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
					if (checkValue < Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
						returnValue = true;
					} else {
						courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
								checkValue.doubleValue());
						returnValue = false;
					}
				} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
					if (checkValue >= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
						returnValue = true;
					} else {
						courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
								checkValue.doubleValue());
						returnValue = false;
					}
				} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
					if (checkValue <= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
						returnValue = true;
					} else {
						courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
								checkValue.doubleValue());
						returnValue = false;
					}
				} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
					if (checkValue.equals(Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
						returnValue = true;
					} else {
						courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
								checkValue.doubleValue());
						returnValue = false;
					}
				} 
			} else {
				// An expired result fails without recording marks in courseAndMarksMap.
				returnValue = false;
			}

		} else// Case if Month_Valid or year of exam not available
		{

			if ("GREATER_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue > Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else {
					courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
							checkValue.doubleValue());
					returnValue = false;
				}
			} else if ("LESS_THAN".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue < Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else {
					courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
							checkValue.doubleValue());
					returnValue = false;
				}
			} else if ("GREATER_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue >= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else {
					courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
							checkValue.doubleValue());
					returnValue = false;
				}
			} else if ("LESS_OR_EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue <= Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue())) {
					returnValue = true;
				} else {
					courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
							checkValue.doubleValue());
					returnValue = false;
				}
			} else if ("EQUAL".equals(batchCourseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue.equals(Integer.valueOf(batchCourseRequisiteCriteria.getRestrictionValue()))) {
					returnValue = true;
				} else {
					courseAndMarksMap.put(batchCourseRequisiteCriteria.getExamPassed().getValue(),
							checkValue.doubleValue());
					returnValue = false;
				}
			} 
		}
		return returnValue;
	}

	private static List<Object> parseModulesArray(JsonNode modulesArrayNode) {
		List<Object> modulesArray = new ArrayList<>();
		// Input that is not an array gives an empty list. Numbers, booleans and nulls inside the
		// array are dropped.
		if (modulesArrayNode.isArray()) {
			for (JsonNode node : (ArrayNode) modulesArrayNode) {
				if (node.isArray()) {
					modulesArray.add(parseModulesArray(node));
				} else if (node.isObject()) {
					modulesArray.add(new ObjectMapper().convertValue(node, Map.class));
				} else if (node.isTextual()) {
					modulesArray.add(node.asText());
				}
			}
		}
		return modulesArray;
	}

	public static boolean eval(String condition) throws Exception {
		return parseBooleanExpression(condition);
	}

	private static boolean parseBooleanExpression(String expression) throws Exception {
		// Replace logical literals with 1 (true) or 0 (false)
		expression = expression.replaceAll("true", "1").replaceAll("false", "0");

		Deque<String> ops = new ArrayDeque<>();
		Deque<Object> vals = new ArrayDeque<>();

		// Only single 0/1 digits, parentheses and the listed operators become tokens; spaces and
		// any other characters are skipped. Only &&, ||, == and != can be applied; other operators
		// make applyOp throw.
		Pattern pattern = Pattern.compile("([()])|(&&)|(\\|\\|)|([!><=]=?)|([0-1])");
		Matcher matcher = pattern.matcher(expression);

		while (matcher.find()) {
			String token = matcher.group();
			if (token.equals("(")) {
				ops.push(token);
			} else if (token.equals(")")) {
				while (!ops.peek().equals("(")) {
					// The first pop is the right operand and the second is the left, which matches
					// applyOp(op, b, a).
					vals.push(applyOp(ops.pop(), vals.pop(), vals.pop()));
				}
				ops.pop();
			} else if (token.equals("&&") || token.equals("||") || token.matches("[!><=]=?")) {
				// Every operator pops pending operators except when && or || meets == or != on the
				// stack. So && and || carry equal weight and run left to right: "1 || 0 && 0" is
				// (1 || 0) && 0, which is false.
				while (!ops.isEmpty() && hasPrecedence(token, ops.peek())) {
					vals.push(applyOp(ops.pop(), vals.pop(), vals.pop()));
				}
				ops.push(token);
			} else {
				vals.push(token.equals("1"));
			}
		}

		while (!ops.isEmpty()) {
			vals.push(applyOp(ops.pop(), vals.pop(), vals.pop()));
		}

		// If the input has no 0 or 1 operand, the value stack is empty and pop throws.
		return (boolean) vals.pop();
	}

	private static Object applyOp(String op, Object b, Object a) {
		if (a instanceof Boolean && b instanceof Boolean) {
			boolean boolA = (boolean) a;
			boolean boolB = (boolean) b;
			switch (op) {
			case "&&":
				return boolA && boolB;
			case "||":
				return boolA || boolB;
			case "==":
				return boolA == boolB;
			case "!=":
				return boolA != boolB;
			default:
				throw new UnsupportedOperationException("Invalid boolean operator");
			}
		}
		throw new UnsupportedOperationException("Type mismatch in expression");
	}

	private static boolean hasPrecedence(String op1, String op2) {
		if (op2.equals("(") || op2.equals(")")) {
			return false;
		}
		if ((op1.equals("&&") || op1.equals("||")) && (op2.equals("==") || op2.equals("!="))) {
			return false;
		}
		return true;
	}

	public String generatePreReqCondition(PreRequistieNotMetModel model, Object data,
			Map<String, Double> optedCourseAndMarksMap) {
		if (data instanceof List) {
			List<Object> dataList = (List<Object>) data;
			List<String> conditions = new ArrayList<>();
			for (Object item : dataList) {
				if (item instanceof List) {
					conditions.add(generatePreReqCondition(model, item, optedCourseAndMarksMap));
				} else if (item instanceof Map) {
					conditions.add(generateConditionFromMap(model, (Map<String, String>) item, optedCourseAndMarksMap));
				} else if (item instanceof String) {
					conditions.add((String) item);
				}
			}
			// Nested lists become parenthesised groups joined by spaces, and strings such as "&&"
			// are kept as they are. This gives text like "((true) && (false))".
			return "(" + String.join(" ", conditions) + ")";
		} else if (data instanceof Map) {
			return generateConditionFromMap(model, (Map<String, String>) data, optedCourseAndMarksMap);
		}
		// Values that are neither a List nor a Map produce an empty string.
		return "";
	}

	private String generateConditionFromMap(PreRequistieNotMetModel model, Map<String, String> conditionMap,
			Map<String, Double> optedCourseAndMarksMap) {
		Map<String, Double> courseMarksMap = new HashMap<String, Double>();
		List<Map<String, Double>> finalListCourseMarksMap = new ArrayList<Map<String, Double>>();
		String moduleCode = conditionMap.get("MODULE CODE");
		double minMarks = Double.parseDouble(conditionMap.get("MIN"));
		// A module missing from the map is compared as 0, so it fails any positive MIN.
		double optedMarks = optedCourseAndMarksMap.getOrDefault(moduleCode, 0.0);
		// The -1.0 default marks absence, so a missing module fails without being added to the
		// model. A stored mark of exactly -1.0 would be treated as missing too.
		double isFound = optedCourseAndMarksMap.getOrDefault(moduleCode, -1.0);
		// Example: MIN "50" with mark 42.0 gives "(false)" and adds {code=42.0} to the model's
		// list.
		if (!(optedMarks >= minMarks)) {
			courseMarksMap.put(moduleCode, optedMarks);
			finalListCourseMarksMap.add(courseMarksMap);
			List<Map<String, Double>> existingCourseAndMarksMap = model.getCourseAndMarksMap();
			if (isFound != -1.0) {
				if (existingCourseAndMarksMap == null || existingCourseAndMarksMap.isEmpty()) {
					model.setCourseAndMarksMap(finalListCourseMarksMap);
				} else {
					// The model's existing list is appended to in place.
					existingCourseAndMarksMap.add(courseMarksMap);
					model.setCourseAndMarksMap(existingCourseAndMarksMap);
				}
			}
		}
		return "(" + (optedMarks >= minMarks) + ")";
	}

	/**
	 * Evaluates one node of a prerequisite criteria tree recursively. LOGICAL nodes fold their
	 * children's results into cannotOptCourse, and leaf (SQL) nodes combine their own result with
	 * that running value. Returns true when the requisite counts as met. For each failed course or
	 * exam check, courseAndMarksMap gets the course code or exam name mapped to the obtained
	 * value, or to null when no mark exists.
	 */
	private Boolean checkCoursePreRequisites(CourseRequisiteCriteria courseRequisiteCriteria, Map<Long, String> courseMap, Boolean cannotOptCourse, 
			NameValueModel cumulative, List<Long> completedCourseIds, List<Long> registerCourseIds,
			List<EducationHistory> educationHistories, Map<Long, List<Long>> courseAndEquilanceMap, Map<Long, Double> completeMarks,
			Map<Long, String> completeGrade, Map<Long, String> preRequsiteSubjectMap, PreRequistieNotMetModel modelUI, Map<String, Double> courseAndMarksMap) {
		// Criteria types other than LOGICAL and SQL leave this false and fall through to return
		// the accumulator unchanged.
		Boolean returnValue = false;
		if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			// The operator must be recorded before the children run, because each child reads it
			// from courseMap by this node's id.
			courseMap.put(courseRequisiteCriteria.getId(), courseRequisiteCriteria.getLogicalOperator());
			Set<CourseRequisiteCriteria> courseRequisiteCriterias = courseRequisiteCriteria.getCourseRequisiteCriterias();
			for (CourseRequisiteCriteria courseRequisiteCriteria2 : courseRequisiteCriterias) {
				// The same accumulator is threaded through every child, so a nested LOGICAL group
				// keeps folding into the running value rather than starting afresh.
				cannotOptCourse = checkCoursePreRequisites(courseRequisiteCriteria2, courseMap, cannotOptCourse,
						cumulative, completedCourseIds, registerCourseIds, educationHistories,
						courseAndEquilanceMap, completeMarks, completeGrade, preRequsiteSubjectMap, modelUI, courseAndMarksMap);
			}
		} else if (courseRequisiteCriteria.getCriteriaType().equals("SQL")) {

			if (courseRequisiteCriteria.getCourseRelationType()
					.equals("COURSE")) {

				if (courseRequisiteCriteria.getCourseRelationOperand()
						.equals("COMPLETED")) {

					// A completed course satisfies the requisite regardless of its mark. Otherwise
					// the mark, possibly null, is recorded for display.
					if (completedCourseIds
							.contains(courseRequisiteCriteria.getCourse().getId())) {
						returnValue = true;
					} else if (completedCourseIds != null
							&& !completedCourseIds.isEmpty()) {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					}  else {
						Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
						returnValue = false;
					} 
				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("IN_PROGRESS")) {
					// The course only has to appear among current registrations, and no mark is
					// checked.
					if(registerCourseIds.contains(courseRequisiteCriteria.getCourse().getId()))
					returnValue = true;
				else {
					Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
					courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
					returnValue = false;
				}

				} else if (courseRequisiteCriteria.getCourseRelationOperand().equals("QUALIFYING_MARKS_GRADE")) {
					if (completeMarks != null && !completeMarks.isEmpty()) {
						if (completeMarks.containsKey(courseRequisiteCriteria.getCourse().getId())) {
							Double obtainMark = completeMarks.get(courseRequisiteCriteria.getCourse().getId());
							// The cut-off is stored as text and parsed on every check. A mark of
							// 60 meets a cut-off of "60".
							if (obtainMark >= Double.valueOf(courseRequisiteCriteria.getCourseCutOff()))
								returnValue = true;
							else {
								courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(), obtainMark);
								returnValue = false;
								}
						} else {
							courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(),null);
							returnValue = false;
						}
					} else {
						courseAndMarksMap.put(courseRequisiteCriteria.getCourse().getCourseCode(),null);
						returnValue = false;
					}
				} else
					returnValue =  false;

			} else if (courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")
					&& educationHistories != null && !educationHistories.isEmpty()) {

				Long examPassedId = courseRequisiteCriteria.getExamPassed().getId();
				EducationHistory educationHistory = educationHistories.stream()
						.filter(eh -> examPassedId.equals(eh.getExamPassed().getId()))
						.findAny().orElse(null);

				// No history for the required exam counts as met. This returns directly and skips
				// the AND/OR fold below.
				if (educationHistory == null) {
					return true;
				}
				
				if (courseRequisiteCriteria.getEducationFields().equals("RESULT_STATUS")) {
					if (educationHistory.getYearOfExam() != null) {

						Calendar cal = Calendar.getInstance();

						cal.setTime(educationHistory.getYearOfExam());

						// The exam result stays valid for monthValid months after the exam date.
						// An exam taken 10 months ago passes with monthValid 12 and fails with 6.
						cal.add(Calendar.MONTH, courseRequisiteCriteria.getMonthValid());

						if (cal.getTime().after(Calendar.getInstance().getTime()) && educationHistory.getResultStatus()
								.getId().equals(courseRequisiteCriteria.getResultStatus().getId())) {
							returnValue = true;
						}
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("MARKS_OBTAINED")
						&& educationHistory.getMarksOrGradeObtained() != null
						&& !educationHistory.getMarksOrGradeObtained().isEmpty()) {
					try {
						// Non-integer marks such as "72.5" or a letter grade throw
						// NumberFormatException and count as not met.
						Integer checkValue = Integer.valueOf(educationHistory.getMarksOrGradeObtained());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue, courseAndMarksMap);

					} catch (NumberFormatException e) {
						returnValue = false;
					}
				}

				else if (courseRequisiteCriteria.getEducationFields().equals("GPAPERCENTAGE")) {
					try {
						Integer checkValue = Integer.valueOf(educationHistory.getPercentage());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue, courseAndMarksMap);
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				}

				else if (courseRequisiteCriteria.getEducationFields().equals("SUBJECT_SCORE")) {
					try {
						// The subject is matched ignoring case here. ASSESSMENT_LEVEL and
						// EQUIVALENT_MARKS_GRADE below use exact matching.
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
								.filter(sub -> sub.getSubject().getValue()
										.equalsIgnoreCase(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						// When the subject is absent, returnValue keeps its default of false.
						if (subjects != null) {
							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue, courseAndMarksMap);
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				}

				else if (courseRequisiteCriteria.getEducationFields().equals("ASSESSMENT_LEVEL")) {
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
								.filter(sub -> sub.getSubject().getValue()
										.equals(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);

						if (subjects != null && subjects.getAssessmentLevel() != null
								&& !subjects.getAssessmentLevel().isEmpty()) {
							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue, courseAndMarksMap);
						} else {
							// With no matching subject or no assessment level recorded, the
							// requisite counts as met.
							returnValue = true;
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("EQUIVALENT_MARKS_GRADE")) {
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
								.filter(sub -> sub.getSubject().getValue()
										.equals(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);

						if (subjects != null) {
							Integer checkValue = Integer.valueOf(subjects.getMarks());
							returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue, courseAndMarksMap);
						}
					} catch (NumberFormatException e) {
						returnValue = false;
					}
				} else if (courseRequisiteCriteria.getEducationFields().equals("OBTAIN")) {
				
					// OBTAIN and NOT_OBTAIN return the running value unchanged, so this criterion
					// adds nothing to the fold.
					return cannotOptCourse;
					
				
				}else if (courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
					
					return cannotOptCourse;
					
				
			}

			} else if (courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")
					&& (educationHistories == null || educationHistories.isEmpty()))
				return true;
			
			// Combine this criterion's result with the parent's logical operator
			boolean b = false;
			// A leaf looks up its parent's operator, so the parent must be a LOGICAL node already
			// stored in courseMap. A null accumulator means this is the first child evaluated, so
			// its own result is taken as is. For example, under AND the children true then false
			// give true, then false.
			if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("AND")) {
				if(cannotOptCourse == null) {
					if(returnValue)  {
						b = true;
					}
					
				}else {
					if(cannotOptCourse && returnValue) {
						b = true;
					}
				}
				return b;
				}

			else if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("OR")) {
				if (cannotOptCourse == null) {
					if (returnValue) {
						b = true;
					}
				} else {
					if (cannotOptCourse || returnValue) {
						b = true;
					 }
				}
				return b;
			}
		}

		return cannotOptCourse;
	}

	/**
	 * Compares checkValue against the integer restrictionValue using the criterion's operand. This
	 * applies only while the exam is within its validity window. If the window has passed or the
	 * operand is unknown, the passed-in returnValue is kept. A missing exam date yields false.
	 */
	private Boolean checkEducationRequisites(CourseRequisiteCriteria courseRequisiteCriteria, Boolean returnValue,
			EducationHistory educationHistory, Integer checkValue, Map<String, Double> courseAndMarksMap) {

			Calendar cal = Calendar.getInstance();
			if (educationHistory.getYearOfExam() != null) {
			cal.setTime(educationHistory.getYearOfExam());
			cal.add(Calendar.MONTH, courseRequisiteCriteria.getMonthValid());
			if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "GREATER_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand())) {
				// The comparison is strict. With a restriction of "60", a value of 60 fails and is
				// recorded as exam name → 60.0, while GREATER_OR_EQUAL would accept it.
				if (checkValue > Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))
					returnValue = true;
				else {
					courseAndMarksMap.put(courseRequisiteCriteria.getExamPassed().getValue(), checkValue.doubleValue());
					returnValue = false;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "LESS_THAN".equals(courseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue < Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))
					returnValue = true;
				else {
					courseAndMarksMap.put(courseRequisiteCriteria.getExamPassed().getValue(), checkValue.doubleValue());
					returnValue = false;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "GREATER_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue >= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))
					returnValue = true;
				else {
					courseAndMarksMap.put(courseRequisiteCriteria.getExamPassed().getValue(), checkValue.doubleValue());
					returnValue = false;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "LESS_OR_EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())) {
				if (checkValue <= Integer.valueOf(courseRequisiteCriteria.getRestrictionValue()))
					returnValue = true;
				else {
					courseAndMarksMap.put(courseRequisiteCriteria.getExamPassed().getValue(), checkValue.doubleValue());
					returnValue = false;
				}
			} else if (cal.getTime().after(Calendar.getInstance().getTime())
					&& "EQUAL".equals(courseRequisiteCriteria.getCourseRelationOperand())) {
				// Equality uses equals on boxed Integers, so the values are compared rather than
				// references.
				if (checkValue.equals(Integer.valueOf(courseRequisiteCriteria.getRestrictionValue())))
					returnValue = true;
				else {
					courseAndMarksMap.put(courseRequisiteCriteria.getExamPassed().getValue(), checkValue.doubleValue());
					returnValue = false;
				}
				} 
			} else {
				returnValue = false;
				}
		return returnValue;
	}

	/**
	 * These methods only delegate to the DAO. REQUIRED propagation joins a caller's transaction
	 * when one exists.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSCanvasCourseStudentMappingModel> getStudentEnrolledInCourseVariantCanvas() {
		return studentCourseEnrollmentDAO.getStudentEnrolledInCourseVariantCanvas();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSCanvasUserCourseDeenrollmentModel> getEligibleUsersForDeenrollment() {
		return studentCourseEnrollmentDAO.getEligibleUsersForDeenrollment();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<StudentCourseEnrollment> findAllEnrolledCoursesByStudent(Long studentId, Long periodId) {
		return studentCourseEnrollmentDAO.findAllEnrolledCoursesByStudent(studentId, periodId);
	}

    /**
     * Raises one automatic, fully pending receivable bill for each additional course enrollment
     * that is due today. The amount comes from credit fee mapping, billing credits and payment
     * term weightage. Ids of the created bills are added to billHeaderIds, and each billed
     * enrollment is linked to its bill.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long billCreationForStudentAdditionalCourseEnrollment(List<StudentCourseEnrollment> studentCourseEnrollments,
                                                                 Set<Long> billHeaderIds,
                                                                 Long programId, Long batchId, Long progBatchSeatConfigId, Long studentId) {
        Long billId = 0L;
        // This is declared outside the loop. When the credits map comes back null or empty for an
        // enrollment, the credit count from the previous enrollment is kept rather than reset to
        // zero.
        Float creditBillingAdditional = 0f;
        Long academyLocationId = null;
        // These are id-only references, shared by every bill and covered-person row created in
        // this call.
        User user = new User();
        List<StudentCourseEnrollment> updateEnrollments = new ArrayList<>();
        user.setId(studentId);
        Student student = new Student();
        student.setId(studentId);
        // Only the first enrollment's admission is used to find the academy location for every
        // bill. An empty list fails here with IndexOutOfBoundsException.
        if (null != studentCourseEnrollments.get(0).getAdmission()) {
            Admission adm = admissionService.findById(studentCourseEnrollments.get(0).getAdmission().getId());
            if (null != adm && adm.getAcademyLocation() != null) {
                academyLocationId = adm.getAcademyLocation().getId();
            }
        }
        // Fallback to the student's details. If several rows come back, the last row's
        // academyLocationId wins.
        if(academyLocationId == null){
            List<Map> studentsMap = studentService.studentDetailsById(studentId);
            for(Map studentDetail : studentsMap){
            academyLocationId = (Long) studentDetail.get("academyLocationId");
        }
        }
        for (StudentCourseEnrollment studentCourseEnrollment : studentCourseEnrollments) {
            Long periodIdTemp = studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId();
            Long courseVariantIdTemp = studentCourseEnrollment.getCourseVariant().getId();
            CourseVariant courseVariantData = courseVariantDAO.findCoursesByCourseVariantId(courseVariantIdTemp);
            Long tempCourseId = null;
            // The parent course, when present, is used both to look up fee definitions and billing
            // credits and as the course on the bill.
            if (courseVariantData.getCourse().getParentCourse() != null && courseVariantData.getCourse().getParentCourse().getId() != null) {
                tempCourseId = courseVariantData.getCourse().getParentCourse().getId();
            } else {
                tempCourseId= courseVariantData.getCourse().getId();
            }
            List<PeriodCourseFeeDefinationModel> courseFeeDefinationData = new ArrayList<>();
            if(tempCourseId != null) {
                courseFeeDefinationData = programCoursePeriodDAO.findCourseFeeDefinationByCriteria(null, null, null, periodIdTemp, tempCourseId);
            }
            Date billingDate = new Date();
            if (!courseFeeDefinationData.isEmpty() && (courseFeeDefinationData.get(0) != null && courseFeeDefinationData.get(0).getCourseFeeDefinationId() != null)) {
                billingDate = courseFeeDefinationData.get(0).getBillingDate();
            }
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String extractedDate = dateFormat.format(billingDate);
                String extractedNewDate = dateFormat.format(new Date());
                // A bill is raised only when the first fee definition's billing date falls on
                // today, compared as yyyy-MM-dd in the default time zone, or when no fee
                // definition exists. A definition without an id leaves billingDate at now, so that
                // case is billed as well.
                if (extractedDate.equals(extractedNewDate) || courseFeeDefinationData.isEmpty()) {
                    List<FeeStageHeadConfiguration> feeStageHeadConfigurationList = new ArrayList<FeeStageHeadConfiguration>();

                    if (organizationService.findOrganization().getWhetherCreditFeeMappingConfig().equals(Boolean.TRUE)) {
                        // find the paymentTerm from enrollment payment details for the enrollments made
                        EnrollmentModel paymentTermModel = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(
                                studentCourseEnrollment.getAdmission().getId(),
                                studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                        if (paymentTermModel == null) {
                            paymentTermModel = new EnrollmentModel();
                            paymentTermModel.setProgramBatchSeatConfigId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
                        }
                        ProgramBatchSeatConfiguration programBatchSeatConfiguration =
                                programBatchSeatConfigurationService.findById(progBatchSeatConfigId);
                        // find the CreditFeeMapping details based on programId, BatchId, periodId, SeatTypeId and paymentTermId
                        EnrollmentModel enrollmentModel = programBatchStudentDAO.findPaymentTermForAdditionalCourseEnrollmentByAdmissionIdAndPeriodId(
                                studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                        CreditFeeMapping creditFeeMapping = creditFeeMappingService.findAllCreditFeeMappingForAdditionlCourses(programId, batchId,
                                periodIdTemp, programBatchSeatConfiguration.getSeatType().getId(), enrollmentModel.getPaymentTermId(),CourseType.REGULAR, true);
                        List<Long> batchIds = new ArrayList<>();
                        List<Long> periodIds = new ArrayList<>();
                        List<Long> courseIds = new ArrayList<>();
                        batchIds.add(batchId);
                        periodIds.add(periodIdTemp);
                        courseIds.add(tempCourseId);
                        Map<Long, Map> courseBillCrdtMapAdditional = programBatchCourseParamameterService.findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(batchIds, periodIds,
                                courseIds, false, null);
                        // The key is the decimal text of the course id followed by that of the
                        // period id, parsed back to a Long. For example, course 12 and period 345
                        // give "12" + "345", which becomes 12345. The credits map is looked up by
                        // this key, and its inner map by the period id.
                        Long coursePeriodId = Long.parseLong(String.valueOf(tempCourseId) + String.valueOf(periodIdTemp));
                        if (courseBillCrdtMapAdditional != null && !courseBillCrdtMapAdditional.isEmpty()) {
                            // A missing entry for this course and period counts as zero credits.
                            // The value is cast to Float, so the inner map must hold Float values.
                            creditBillingAdditional = (Float) (courseBillCrdtMapAdditional.get(coursePeriodId)!=null?courseBillCrdtMapAdditional.get(coursePeriodId).get(periodIdTemp):Float.valueOf(0f));
                            if (creditBillingAdditional == null) {
                                creditBillingAdditional = 0f;
                            }
                        }
                        // find the feeStageHeadConfigurations where paymentGroup and paymentterm are mapped
                        if (creditFeeMapping != null && null != creditFeeMapping.getPaymentGroup() && null != creditFeeMapping.getPaymentTerm() && null != creditFeeMapping.getPaymentGroup().getId() && null != creditFeeMapping.getPaymentTerm().getId()) {
                            feeStageHeadConfigurationList = feeStageHeadConfigurationService.findMappedFeeStageHeadConfigByPGAndPTId(creditFeeMapping.getPaymentGroup().getId(), creditFeeMapping.getPaymentTerm().getId());
                        }
                        FeePlanRule feePlanRule = null;
                        //from the feeStageHeadConfiguration list get the feePlanRule
                        if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
                            // Only the first mapped configuration decides the fee plan rule. The
                            // rule is therefore set whenever the list is non-empty, which the
                            // currency check further down depends on.
                            feePlanRule = feeStageHeadConfigurationList.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
                        }
                        // Add person covered with that feePlanRule if not already added
                        if (null != feePlanRule) {
                            FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                            fppc.setFeePlanRule(feePlanRule);
                            fppc.setUser(user);
                            fppc.setStudent(student);
                            fppc.setJoinSequence(1L);
                            fppc.setJoinDate(new Date());
                            fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                            // The person is added only when no row exists yet for this rule and
                            // student, so repeated billing does not duplicate coverage.
                            List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.getId(),
                                    student.getId());
                            if (feePlanPersonsCovered.isEmpty()) {
                                feePlanPersonsCoveredDAO.create(fppc);
                            }
                        }

                        // make a bill create BH header bill and calculate an amount
                        Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<BillFeePlanRuleStage>();
                        BillHeader billHeaderNew = new BillHeader();
                        Double totalAmount = 0.0;
                        for (FeeStageHeadConfiguration feeStageHeadConfiguration : feeStageHeadConfigurationList) {
                            BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
                            //calculate the amount
                            Double feeHeadAmount = (creditFeeMapping.getAmountPerCredit()) * ((courseVariantData.getCourse().getParentCourse() != null ? creditBillingAdditional : creditBillingAdditional)) * feeStageHeadConfiguration.getPaymentTermWeightage() / 100.0;
                            // Each head is rounded to the nearest whole unit, with halves rounded
                            // up (1234.5 becomes 1235). The total below sums the rounded values,
                            // so it always equals the sum of its heads.
                            Double feeHeadAmountRoundOffNearest1 = (double) Math.round(feeHeadAmount);
                            billFeePlanRuleStage.setBillableAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setBalanceAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setAdjustedAmount(0.0);
                            billFeePlanRuleStage.setFeeAmount(feeHeadAmountRoundOffNearest1);
                            billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
                            totalAmount = feeHeadAmountRoundOffNearest1 + totalAmount;
                            billFeePlanRuleStage.setBillHeader(billHeaderNew);
                            billFeePlanRuleStageSet.add(billFeePlanRuleStage);
                        }

                        // With no mapped configurations, no bill header is created and the
                        // enrollment is not queued for update.
                        if (null != feeStageHeadConfigurationList && !feeStageHeadConfigurationList.isEmpty()) {
                            billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
                            billHeaderNew.setStudent(student);
                            billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
                            billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
                            billHeaderNew.setTotalAmount(totalAmount);
                            if (null != feePlanRule.getFeePlan().getCurrency()) {
                                billHeaderNew.setCurrency(feePlanRule.getFeePlan().getCurrency());
                            }
                            BilledUserType raiseBillFor = new BilledUserType();
                            raiseBillFor.setId(1l);
                            billHeaderNew.setRaiseBillFor(raiseBillFor);
                            billHeaderNew.setBillingDate(new Date());
                            billHeaderNew.setDueDate(new Date());
                            billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
                            billHeaderNew.setBillGenerationType(BillGenerationType.AUTOMATIC);
                            ProgramBatchSeatConfiguration programBatchSeatConfiguration2 = new ProgramBatchSeatConfiguration();
                            // The transient seat configuration id takes precedence, and 0 counts
                            // as absent. Otherwise the id from the enrollment payment details is
                            // used. When those details are also missing, the bill carries no seat
                            // configuration.
                            if ((null != studentCourseEnrollment.getProgBatchSeatConfigIdTransient() &&
                                    studentCourseEnrollment.getProgBatchSeatConfigIdTransient() != 0)) {
                                programBatchSeatConfiguration2.setId(studentCourseEnrollment.getProgBatchSeatConfigIdTransient());
                                billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration2);
                            } else {
                                EnrollmentModel pbscId = programBatchStudentDAO.findPaymentTermForAdditionalCourseEnrollmentByAdmissionIdAndPeriodId(
                                        studentCourseEnrollment.getAdmission().getId(),
                                        studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
                                if (null != pbscId) {
                                    programBatchSeatConfiguration2.setId(pbscId.getProgramBatchSeatConfigId());
                                    billHeaderNew.setProgramBatchSeatConfig(programBatchSeatConfiguration2);
                                }
                            }
                            AcademyLocation academyLocation = new AcademyLocation();
                            academyLocation.setId(academyLocationId);
                            billHeaderNew.setAcademyLocation(academyLocation);
                            Course course = new Course();
                            // A null course id leaves the Course reference without an id.
                            Optional.ofNullable(tempCourseId).ifPresent(course::setId);
                            billHeaderNew.setCourse(course);
                            billId = BillHeaderDao.create(billHeaderNew);
                            // Only a positive id is attached to the enrollment and reported back
                            // through billHeaderIds.
                            if (billId != null && billId > 0) {
                                BillHeader billHeader = new BillHeader();
                                billHeader.setId(billId);
                                studentCourseEnrollment.setBillHeader(billHeader);
                                billHeaderIds.add(billId);
                            }
                           // The enrollment is queued even when create returned no positive id. In
                           // that case it is updated without a bill header.
                           updateEnrollments.add(studentCourseEnrollment);
                        }
                    }
                }
               
                // The list is never cleared, so each pass of the loop sends every enrollment
                // collected so far to updateAll again.
                if (!updateEnrollments.isEmpty()) {
                    studentCourseEnrollmentDAO.updateAll(updateEnrollments);
                }
        }
        // This is the id of the last bill header created, or 0 when no header was built for any
        // enrollment.
        return billId;
    }

    /**
     * Fee plan amounts for the given courses, payment term and period, restricted to the
     * "Additional" category.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public List<FeePlanModel> additionalCourseEnrollBill(List<Long> courseId, Long paymentTerm, Long periodId){
        return feePlanDAO.findAmountforBacklogAndAdditional(null, courseId, paymentTerm, periodId, "Additional",null);
    }

    /**
     * Generates one bill for each enrollment id in sceIds, using the generic bill generation
     * service. Each billed enrollment is linked to the new bill.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void generateAdditionalBills(List<WSEnrollment> userCourses, Long periodId, Long progBatchSeatConfigId, Long studentId, Set<Long> sceIds){
        List<Long> courseIds = new ArrayList<>();
        for(WSEnrollment model : userCourses) {
            courseIds.add(model.getCourseId());
        }
        AutoBillingParameterUtils autoBillingParameterUtil = new AutoBillingParameterUtils();
        autoBillingParameterUtil.setProgramBatchSeatTypeId(progBatchSeatConfigId);
        for(Long sceId : sceIds) {
            StudentCourseEnrollment studentCourseEnrollment = findById(sceId);
            EnrollmentModel enrollModel = programBatchStudentDAO.findPaymentTermByAdmissionIdAndPeriodId(studentCourseEnrollment.getAdmission().getId(), studentCourseEnrollment.getProgramBatchPeriodConfiguration().getId());
            // With no enrollment payment details, the payment term is null for both the fee lookup
            // and the rule lookup.
            Long paymentTermId = enrollModel!= null? enrollModel.getPaymentTermId() : null;
            List<FeePlanModel> feeStageHeadConfigList =  additionalCourseEnrollBill(Arrays.asList(studentCourseEnrollment.getCourseVariant().getCourse().getId()), paymentTermId, periodId);
            Student student = studentService.findById(studentId);
            List<FeePlanRule> feePlanRule = feePlanRuleService.findFeeRulesByPaymentGroupAndTermIdAndEnrollCourseStatus(null, paymentTermId, progBatchSeatConfigId, Arrays.asList(studentCourseEnrollment.getCourseVariant().getCourse().getId()), "Additional");
            // The student is covered by the first matching rule only, and only if not already
            // covered by it.
            if(null != feePlanRule && !feePlanRule.isEmpty()) {
                FeePlanPersonsCovered fppc = new FeePlanPersonsCovered();
                fppc.setFeePlanRule(feePlanRule.get(0));
                fppc.setUser(student);
                fppc.setStudent(student);
                fppc.setJoinSequence(1L);
                fppc.setJoinDate(new Date());
                fppc.setFeePersonIdType(FeePersonIdType.STUDENT);
                List<FeePlanPersonsCovered> feePlanPersonsCovered = feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(feePlanRule.get(0).getId(), student.getId());
                if (feePlanPersonsCovered.isEmpty()) {
                    feePlanPersonsCoveredDAO.create(fppc);
                }  
            }       
                Long courseId = studentCourseEnrollment.getCourseVariant().getCourse().getId();
                // Only the first fee stage head configuration id is passed. When none is found,
                // the list holds a single null.
                Long billId = billHeaderService.generateBills(null, null, null,
                        "Additional", RaiseBillType.P_AND_C_FEE, studentId, "student", null, "Courses", RaiseBillCategory.BILL_RECEIVABLE,
                        null, null, null, null, Arrays.asList(feeStageHeadConfigList != null && !feeStageHeadConfigList.isEmpty() ? feeStageHeadConfigList.get(0).getFeeStageHeadConfigurationsId() : null), null, null, null, autoBillingParameterUtil, null, courseId);
                // On a positive id, the bill is stored as both the bill header and the course set
                // bill before the enrollment is updated.
                if(billId != null && billId > 0) {
                    BillHeader bill = new BillHeader();
                    bill.setId(billId);
                    studentCourseEnrollment.setBillHeader(bill);
                    studentCourseEnrollment.setCourseSetBill(bill);
                    update(studentCourseEnrollment);
                }
            
        }
    }

    /**
     * Returns the course ids from the student's course enrollment details for the given admission,
     * batch and periods. Rows without a course id are skipped. Duplicates are kept, in the order
     * the rows come back.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findCourseEnrollmentDetailsForTransferCredit(Long admissionId,
                                                                   Long batchId,
                                                                   List<Long> periodIdList) {
        List<Long> courseIds = new ArrayList<>();
        List<Map> coursePeriodlist = studentCourseEnrollmentDAO.findStudentCourseEnrollmentDetails(
                admissionId, batchId, true, periodIdList);
        coursePeriodlist.forEach(map->{
            Long courseId = (Long) map.get("courseId");
            if (courseId != null) {
                courseIds.add(courseId);
            }
        });
        return courseIds;
    }

/**
 * Spring service for student course enrollments. Most methods pass straight through to the DAO.
 * The transfer-credit save builds course variants, sections, course parameters and enrollments
 * before anything is persisted in bulk.
 */

	/**
	 * Adds a regular course parameter for the variant, period and section only when a non-regular
	 * one exists there and no regular one does. Grading fields come from the course itself. Only
	 * billing credit hours come from the non-regular parameter.
	 */
	private void createRegularParamOnAdditionalCourseStatusChange(StudentCourseEnrollment values) {
		ProgramBatchCourseParam regularCourseParam = programBatchCourseParamameterService.
				findAllDetailsByCourseVariantId(values.getCourseVariant().getId(),
						values.getProgramBatchPeriodConfiguration().getId(), values.getSection().getId(), true);
		ProgramBatchCourseParam courseNonRegularCourseParam = programBatchCourseParamameterService.
				findAllDetailsByCourseVariantId(values.getCourseVariant().getId(),
						values.getProgramBatchPeriodConfiguration().getId(), values.getSection().getId(), false);
		if (regularCourseParam == null && courseNonRegularCourseParam != null) {
			ProgramBatchCourseParam programBatchCourseParam = new ProgramBatchCourseParam();
			Course dbCourse = courseNonRegularCourseParam.getCourseVariant().getCourse();

			// The course, batch, variant, section and period references are new objects carrying
			// only an id, so they link to the stored rows without copying them.
			Course course = new Course();
			course.setId(dbCourse.getId());
			programBatchCourseParam.setCourseMarksGrades(dbCourse.getCourseMarksGrades());
			programBatchCourseParam.setCourseGradeType(dbCourse.getCourseGradeType());
			programBatchCourseParam.setCourseCutOff(dbCourse.getCourseCutOff());
			programBatchCourseParam.setCourseMaxMark(dbCourse.getCourseMaxMark());
			programBatchCourseParam.setIsEnrollmentBasedOnCourseCategory(false);
			programBatchCourseParam.setCourseCredits(dbCourse.getCourseCredits());
			programBatchCourseParam.setBillingCreditHours(courseNonRegularCourseParam.getBillingCreditHours()!=null?courseNonRegularCourseParam.getBillingCreditHours():null);
			programBatchCourseParam.setCourse(course);

			Batch batch = new Batch();
			batch.setId(courseNonRegularCourseParam.getBatch().getId());
			programBatchCourseParam.setBatch(batch);

			CourseVariant courseVariant = new CourseVariant();
			programBatchCourseParam.setWhetherOptional(true);
			courseVariant.setId(courseNonRegularCourseParam.getCourseVariant().getId());
			Section section = new Section();
			programBatchCourseParam.setCourseVariant(courseVariant);
			section.setId(courseNonRegularCourseParam.getSection().getId());
			programBatchCourseParam.setSection(section);

			ProgramBatchPeriodConfiguration batchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
			batchPeriodConfiguration.setId(courseNonRegularCourseParam.getProgramBatchPeriodConfiguration().getId());
			programBatchCourseParam.setProgramBatchPeriodConfiguration(batchPeriodConfiguration);
			programBatchCourseParam.setWhetherRegularCourse(true);
			Date date = new Date();
			long time = date.getTime();
			Timestamp ts = new Timestamp(time);
			programBatchCourseParam.setParameterizationDate(ts);
			programBatchCourseParamameterService.create(programBatchCourseParam);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<TCCourseStudentModel> findTransferCreditByAdmissionAndCourseIdFromSCE(Long admissionId, Long courseId) {
		return studentCourseEnrollmentDAO.findTransferCreditByAdmissionAndCourseIdFromSCE(admissionId, courseId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public long findTotalTransferCreditStudentWiseTotalCount(List<Long> academyLocationIdList, Long programId, Long batchId,
			Long periodId, Long programGroupId, Long programCategoryId, Long admissionId,
			DataListCriteria dataListCriteria, Boolean whetherTransferCredits, Boolean whetherCourseExempted) {
		return studentCourseEnrollmentDAO.findTotalTransferCreditStudentWiseTotalCount(academyLocationIdList, programId, batchId,
				periodId, programGroupId, programCategoryId, admissionId, dataListCriteria,
				whetherTransferCredits, whetherCourseExempted);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ExamEligibleStudentModel findByAdmissionOrStudentOrExternalRefAndCourseVariantIds(Long admissionId,
			Long studentId, List<Long> courseVariantIds, Long academicTermId, Long evaluationPlanId, Long eventId) {
		return studentCourseEnrollmentDAO.findByAdmissionOrStudentOrExternalRefAndCourseVariantIds(admissionId, studentId, courseVariantIds,
				academicTermId, evaluationPlanId,  eventId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public long findSameCourseEnrollmentForSameAcademicTerm(Long studentId, Long courseId, Long academicTermId) {
		return studentCourseEnrollmentDAO.findSameCourseEnrollmentForSameAcademicTerm(studentId, courseId, academicTermId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Double> findByBillHeaderId(Long id) {
		return studentCourseEnrollmentDAO.findByBillHeaderId(id);
	}

	/**
	 * Runs in one transaction and in this order. First, rows still ENROLLED are unenrolled with
	 * the transfer-credit reason. Next, every row not COMPLETED becomes a new enrollment. Then,
	 * for every row including COMPLETED ones, the transfer credit detail record is created or
	 * updated. Finally, enrollments, statuses and exam results are saved.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void saveStudentForTransferCreditsForAutotionIC(List<WSTCCourseModel> wsTCCourseModels, List<TransferCreditStatus> transfercreditStatusList) {
		List<StudentCourseEnrollment> studentCourseEnrollments = new ArrayList<>();
		Long evalPlanId = null;
		
		// One evaluation plan id is used for all enrollments and detail records built in this
		// call.
		NameValueModel nameValueModel = evaluationPlanDao.findEvaluationPlanNumber(true);
		evalPlanId=nameValueModel.getId();
		Map<StudentCourseEnrollment, Double> gradePointSCE =new HashMap<>();
		List<WSStudentCourseEnrollments> unEnrollments = new ArrayList<WSStudentCourseEnrollments>();
		for (WSTCCourseModel wsEntity : wsTCCourseModels) {
			// The old enrollment has to be removed before the transfer enrollment for the same
			// variant and section is added further down.
			if (wsEntity.getStatus().equals(TransferCreditsStatusEnum.ENROLLED)) {
				WSStudentCourseEnrollments wsUnenrollEntity = new WSStudentCourseEnrollments();
				wsUnenrollEntity.setAdmissionId(wsEntity.getAdmissionId());
				wsUnenrollEntity.setProgramBatchPeriodConfigurationId(wsEntity.getPeriodId());
				wsUnenrollEntity.setCourseVariantId(wsEntity.getCourseVariantId());
				wsUnenrollEntity.setSectionId(wsEntity.getSectionId());
				wsUnenrollEntity.setReason(StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName());
				unEnrollments.add(wsUnenrollEntity);
			}
		}
		if (unEnrollments != null && !unEnrollments.isEmpty()) {
			deEnrollStudentsInCourseVariant(unEnrollments, false, true, StudentUnenrollmentReasonEnum.STUDENT_TRANSFER_CREDIT.getCodeName(), null);
		}
		for (WSTCCourseModel wstcCourseModel : wsTCCourseModels) {
			if (!wstcCourseModel.getStatus().equals(TransferCreditsStatusEnum.COMPLETED)) {
				// The named mapping "evalPlanExclude" controls which fields are copied from the
				// request model.
				StudentCourseEnrollment studentCourseEnrollment =mapper.map(wstcCourseModel, StudentCourseEnrollment.class, "evalPlanExclude");
				
				if(wstcCourseModel.getMarksObtained() == null || wstcCourseModel.equals("")) {
					// When no marks were given, the obtained grade is stored in the marks field.
					studentCourseEnrollment.setMarksObtained(wstcCourseModel.getGradeObtained());
				}
				List<CourseVariant> courseVariants = courseVariantService.findCourseVariantForTransferCredit(wstcCourseModel.getCourseVariantId(),wstcCourseModel.getCourseId());
				for (CourseVariant courseVariant : courseVariants) {
					Course course= courseVariant.getCourse();
					// A null transfer-credit flag counts as allowed, so the variant is reused as
					// it is. Only an explicit false leads to a "/Transfer" copy below.
					if (courseVariant.getTransferCreditflag() == null || courseVariant.getTransferCreditflag()) {
						Section section =null; 
						// For "CourseSection" courses, the section is looked up from the variant.
						// Otherwise, the section id sent in the request is used.
						if(course.getAssignSectionType().trim().equals("CourseSection")) {
						     section = sectionService.findSectionByCourseVaraint(courseVariant.getId());
						} else {
						     section = sectionService.findById(wstcCourseModel.getSectionId());
						}
						ProgramBatchCourseParam programBatchCourseParamss = programBatchCourseParamameterService.findAllDetailsByCourseVariantId(wstcCourseModel.getCourseVariantId(),wstcCourseModel.getPeriodId(),wstcCourseModel.getSectionId(),null);
						// This overwrites the request model's id with the parameter id. The next
						// lookup reads that id back.
						wstcCourseModel.setId(programBatchCourseParamss.getId());
						
						List<ProgramBatchCourseParam> programBatchCourseParams = programBatchCourseParamameterService.findProgramBatchCourseParamForTransferCredit(wstcCourseModel.getBatchId(),courseVariant.getCourse().getId(),
								courseVariant.getId(),section.getId(),wstcCourseModel.getId());
						// Parameters whose flag is explicitly false are always copied onto this
						// period, variant and section. Any other parameter is copied only if
						// nothing exists there yet. After the first such copy, every remaining
						// entry is skipped, including false-flag ones.
						Boolean isParamDone = false;
						for (ProgramBatchCourseParam programBatchCourseParam : programBatchCourseParams) {
							if(isParamDone)
								continue;
							if (programBatchCourseParam.getTransferCreditflag() != null
									&& !programBatchCourseParam.getTransferCreditflag()) {
								ProgramBatchCourseParam newProgramBatchCourseParam = DeepCopyUtil.deepCopyObject(programBatchCourseParam);
								ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
								period.setId(wstcCourseModel.getPeriodId());
								newProgramBatchCourseParam.setProgramBatchPeriodConfiguration(period);
								newProgramBatchCourseParam.setCourseVariant(courseVariant);
								newProgramBatchCourseParam.setSection(section);
								programBatchCourseParamameterService.create(newProgramBatchCourseParam);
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
						if (studentCourseEnrollment.getEnrollmentDate() == null) {
							studentCourseEnrollment.setEnrollmentDate(new Date());
						}

						studentCourseEnrollments.add(studentCourseEnrollment);
						// Skips the code that creates the "/Transfer" variant copy, because this
						// variant already accepts transfer credits.
						continue;
					}
					// Course variant not yet marked for transfer credit: create a "/Transfer" copy of it
					CourseVariant newCourseVariant = DeepCopyUtil.deepCopyObject(courseVariant);
					// The description, short description and code are trimmed, and "/Transfer" is
					// appended. For example, "MATH101 " becomes "MATH101/Transfer". All three must
					// be non-null.
					newCourseVariant.setCourseVariantDescription(courseVariant.getCourseVariantDescription().trim()+"/Transfer");
					newCourseVariant.setCourseVariantShortDescription(courseVariant.getCourseVariantShortDescription().trim()+"/Transfer");
					newCourseVariant.setCourseVariantCode(courseVariant.getCourseVariantCode().trim()+"/Transfer");
					newCourseVariant.setWhetherTransferCredits(true);
					courseVariantService.create(newCourseVariant);
					
					Section section = sectionService.findById(wstcCourseModel.getSectionId());
					Section newSection = DeepCopyUtil.deepCopyObject(section);
					// A section copy is tied to the new variant and saved only for "CourseSection"
					// courses.
					if(course.getAssignSectionType().trim().equals("CourseSection")) {
					    try {
					    	// The copy gets no classroom or teacher, and it is hidden from course
					    	// registration.
					    	newSection.setClassRoom(null);
					    	newSection.setClassTeacher(null);
					    	newSection.setIsShowOnCourseRegistration(Boolean.FALSE);
					    	if(section.getAlternateName()!=null) {
					    		newSection.setAlternateName(section.getAlternateName().trim()+"/Transfer");
					    	}else {
					    		// A section with no alternate name gets just "Transfer".
					    		newSection.setAlternateName("Transfer");
					    	}
					    	newSection.setSectionCode(section.getSectionCode().trim()+"/Transfer");
					    // If the source section belongs to no variant, its custom fields, group
					    // links and resource bookings are cleared so they are not duplicated onto
					    // the copy.
					    if(section.getCourseVariant()==null) {
							newSection.setSectionCustomFieldDatas(null);
							newSection.setSectionGroupCourseVariants(null);
							newSection.setSectionGroupPeriods(null);
							newSection.setResourceBookingPrograms(null);
					    }
					}catch(Exception e) {
						// If renaming or clearing fails, the error is only logged. The copy is
						// still linked and created below.
						Log.error(e.getMessage());
						e.getMessage();
					}
					newSection.setCourseVariant(newCourseVariant);
					    newSection.setIsShowOnCourseRegistration(Boolean.FALSE);
					sectionService.create(newSection);
					}
					   // The parameter of the original variant is copied and pointed at the new
					   // variant and section.
					   ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterService.findAllDetailsByCourseVariantId(wstcCourseModel.getCourseVariantId(),wstcCourseModel.getPeriodId(), wstcCourseModel.getSectionId(), null);
					   wstcCourseModel.setId(programBatchCourseParam.getId());
					   ProgramBatchCourseParam newProgramBatchCourseParam = DeepCopyUtil.deepCopyObject(programBatchCourseParam);
					   newProgramBatchCourseParam.setCourseVariant(newCourseVariant);
					   newProgramBatchCourseParam.setSection(newSection);
					   programBatchCourseParamameterService.create(newProgramBatchCourseParam);
					   studentCourseEnrollment.setCourseVariant(newCourseVariant);
					   studentCourseEnrollment.setSection(newSection);
					   if (studentCourseEnrollment.getEnrollmentDate() == null) {
						 	studentCourseEnrollment.setEnrollmentDate(new Date());
					    }
					   studentCourseEnrollments.add(studentCourseEnrollment);
				}
				
				// Only rows that carry grade points are passed on for result calculation.
				if (wstcCourseModel.getGradePoints() != null) {
					gradePointSCE.put(studentCourseEnrollment, wstcCourseModel.getGradePoints());
				}
			} 
			
			/*--------------- Add Transfer credit -----------------*/
			AddTransferCreditDetails addTransferCreditDetails=addTransferCreditDetailsService
			 .findByAdmissionIdAndPeriodId(wstcCourseModel.getAdmissionId(), wstcCourseModel.getCourseId(),wstcCourseModel.getPeriodId(),evalPlanId);
			 // Looked up by admission, course, period and evaluation plan. When nothing is found,
			 // a new record is built with id-only references.
			 if(addTransferCreditDetails == null) {
				 addTransferCreditDetails= new AddTransferCreditDetails();
				 
				 Admission admission= new Admission();
				 admission.setId(wstcCourseModel.getAdmissionId());
				 addTransferCreditDetails.setAdmission(admission);
				 
				 Course course= new Course(); 
				 course.setId(wstcCourseModel.getCourseId());
				 addTransferCreditDetails.setCourse(course);
					
				 ProgramBatchPeriodConfiguration period= new ProgramBatchPeriodConfiguration();
				 period.setId(wstcCourseModel.getPeriodId());
				 addTransferCreditDetails.setPeriod(period);
				 
				 EvaluationPlan evaluationPlan= new EvaluationPlan();
				 evaluationPlan.setId(evalPlanId);
				 addTransferCreditDetails.setEvaluationPlan(evaluationPlan);
				 } 
			 // A null credit type id clears any credit type already stored on an existing record.
			 if(wstcCourseModel.getCreditTypeId()!=null) {
				 ////For Course Credit type
				DropDown creditType= new DropDown(); 
				creditType.setId(wstcCourseModel.getCreditTypeId());
				addTransferCreditDetails.setCreditType(creditType);
				}else {addTransferCreditDetails.setCreditType(null);}
				addTransferCreditDetails.setExternalCourseCode(wstcCourseModel.getExternalCourseCode());
				addTransferCreditDetails.setExternalCourseName(wstcCourseModel.getExternalCourseName());
				// A null external period id likewise clears the stored external period.
				if(wstcCourseModel.getExternalCoursePeriodId()!=null) {
				ProgramBatchPeriodConfiguration exPeriod= new ProgramBatchPeriodConfiguration();
				exPeriod.setId(wstcCourseModel.getExternalCoursePeriodId());
				addTransferCreditDetails.setExternalCoursePeriod(exPeriod);
				} else {addTransferCreditDetails.setExternalCoursePeriod(null);}
				addTransferCreditDetails.setExternalCourseInstitute(wstcCourseModel.getExternalCourseInstitute());
				addTransferCreditDetails.setExternalCourseGrade(wstcCourseModel.getExternalCourseGrade());
				addTransferCreditDetails.setExternalCourseMarks(wstcCourseModel.getExternalCourseMarks());
				// Records that already have an id are updated. New ones are created.
				if(addTransferCreditDetails.getId()!=null) {
				addTransferCreditDetailsService.update(addTransferCreditDetails);
				}else {
				addTransferCreditDetailsService.create(addTransferCreditDetails);
				}
		}
		// Enrollments are saved only after every row is processed, so all the parameters, variants
		// and sections above exist by then.
		List<ExaminationResult> resultToUpdate = saveStudentForTransferCredits(studentCourseEnrollments,evalPlanId,gradePointSCE,null);
		transferCreditStatusDao.createAll(transfercreditStatusList);
		// Exam results are saved only when the enrollment save returned a list.
		if (resultToUpdate != null) {
			examinationResultService.saveMarkentryMapping(resultToUpdate, false, true,null);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSNameValue> findStudentEnrollCourseStatus(Long admissionId, Long courseVariantId, List<Long> periodIds, Boolean isAllRecords) { 
		// When set, the query covers all of the admission's courses in the given periods, and
		// courseVariantId is not used.
		if (isAllRecords) {
			return studentCourseEnrollmentDAO.findStudentCourseEnrolledStatus(admissionId,periodIds);
		}else {
			return studentCourseEnrollmentDAO.findStudentEnrollCourseStatus(admissionId,courseVariantId,periodIds);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCoursePromoSummary> getCompletedCourseCount(Set<Long> admissionIds){
		return studentCourseEnrollmentDAO.getCompletedCourseCount(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCoursePromoSummary> getEnrolledCourseCount(Set<Long> admissionIds) {
		return studentCourseEnrollmentDAO.getEnrolledCourseCount(admissionIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentCoursePromoSummary> getCompletedCourseCredit(Set<Long> admissionIds) {
		return studentCourseEnrollmentDAO.getCompletedCourseCredit(admissionIds);
	}

/**
 * Enrollment service. Apart from the backlog mapping, every method passes straight through to the
 * DAO inside a transaction that joins any transaction the caller already has open.
 */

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

    /**
     * Builds the student portal course report. With a period it returns one entry per course ID;
     * without one it returns one entry per course, period and admission. The first row for each
     * key is the entry returned, and later rows with that key only update it. Returns an immutable
     * empty list when the query finds nothing.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSStudentCourseReport> findStudentPortalCourseReportNew(final Long programId, final Long academyLocationId, final Long batchId, final Long periodId, final Long studentId, final Boolean whetherPassed, final Boolean wheatherSchool, final Boolean showCourseIncludingWithdrawn, final List<Long> periodIdList, final DataListCriteria dataListCriteria) {
        List<WSStudentCourseReport> studentCourseModelList = new ArrayList<WSStudentCourseReport>();
        final List<WSStudentCourseReport> data = this.studentCourseEnrollmentDAO.findStudentPortalCourseReportNew(programId, academyLocationId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn, periodIdList, dataListCriteria);
        if (data != null && !data.isEmpty()) {
            List<Long> variantIds = new ArrayList<Long>();
            data.stream().forEach(obj -> {
                variantIds.add(obj.getCourseVariantId());
            });
            List<NameValueModel> lessonPlanmodel = this.studentCourseEnrollmentDAO.findLessonPlanByVariantIds(variantIds, studentId);
            if (lessonPlanmodel != null && !lessonPlanmodel.isEmpty()) {
                Map<Long, List<NameValueModel>> lessonPlanVariantMap = lessonPlanmodel.stream().collect(Collectors.groupingBy(NameValueModel::getId));
                data.stream().forEach(obj -> {
                    if (lessonPlanVariantMap.containsKey(obj.getCourseVariantId())) {
                        obj.setLessonPlanmodel(lessonPlanVariantMap.get(obj.getCourseVariantId()));
                    }
                });
            }
            Map<Long, WSNameValue> paramMap = new HashMap<>();
            Long programBatchId = null;
            List<Long> courseVarientsId  = new ArrayList<>();
            Set<Long> admissionIdLst = new HashSet<>();
            Set<Long> courseVarientsIdSet = new HashSet<>();
            if (data != null && !data.isEmpty()) {
                // The batch is taken from the first row only, so all rows are treated as one batch
                // for the exam cancellation mapping lookup.
                programBatchId = data.get(0).getBatchId();
                courseVarientsId.addAll(data.stream().map(report -> report.getCourseVariantId() ).collect(Collectors.toList()));
                admissionIdLst.addAll(data.stream().map(report -> report.getAdmissionId()).collect(Collectors.toList()));
                List<Long> paramIds = data.stream().map(report -> report.getProgramBatchCourseParamsId()).collect(Collectors.toList());
                // Null parameter IDs are dropped so the faculty lookup only receives real IDs.
                // Rows without an ID fall back to "-" for faculty and mail.
                paramIds.removeAll(Collections.singleton(null));
                if (paramIds != null && !paramIds.isEmpty()) {
                    final List<WSNameValue> list = this.programBatchCourseFacultyDAO.getAllParameterizedFacultyInformation(paramIds);
                    if (list != null && !list.isEmpty()) {
                        // Collectors.toMap throws IllegalStateException if two returned entries
                        // share an ID.
                        paramMap = list.stream().collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
                    }
                }
            }
            final List<NameValueModel> publishData = this.marksheetJobDetailsDAO.checkMarksheetPublishStatus(programId, batchId, periodId, studentId, null, academyLocationId);
            Set<String> publishDataSet = new HashSet<>();
            // Without a batch ID the mapping query is skipped and every row is marked as not
            // mapped.
            Boolean isProgramBatchMapped = programBatchId != null ? Boolean.valueOf(this.examCancellationBatchMappingDAO.findExamBatchMappingByBatchId(programBatchId)) : false;
            // Keys take the form "admissionId-periodId", e.g. admission 12 and period 3 give
            // "12-3". Every lookup below must build the same string.
            for (final NameValueModel nameValueModel : publishData) {
                publishDataSet.add(nameValueModel.getId() + "-" + nameValueModel.getSecondId());
            }
            Map<Long, WSStudentCourseReport> studentCourseMap = new HashMap<>();
            Map<Object, WSStudentCourseReport> studentCourseMapForAllPeriods = new HashMap<>();
            List<String> enumList = new ArrayList<>();
            // Only reasons equal to a code name are translated, so free-text reasons pass through
            // unchanged.
            for(StudentUnenrollmentReasonEnum enumVal : StudentUnenrollmentReasonEnum.values()) {
                enumList.add(enumVal.getCodeName());
            }

            List<Long> masterTimetableLst = null;
            List<Long> homeworkAssignmentLst = null;
            List<Long> sessionCountList = null;
            // The three lookups run only when variant IDs exist. Otherwise the lists stay null and
            // every availability flag below is false.
            if (courseVarientsId != null && !courseVarientsId.isEmpty()) {
                courseVarientsIdSet.addAll(courseVarientsId);
                masterTimetableLst =  courseCoveragePlanDAO.findCourseListByCourseVarientIdsOptimized(courseVarientsId);
                homeworkAssignmentLst =  courseHomeWorkAssignmentDAO.getListOfHomeWorkAssignmentByAdmissionAndCourseVariantId(admissionIdLst,courseVarientsIdSet);
                sessionCountList =  courseSessionDiaryDAO.findSessionsCountByCourseVariantIdsOptimized(courseVarientsIdSet);
            }

            for (WSStudentCourseReport model: data) {
                if (periodId != null) {
                    // Keyed by course ID alone, so rows for the same course under different
                    // variants or admissions collapse into one entry.
                    WSStudentCourseReport courseModel = studentCourseMap.get(model.getCourseId());
                    if (paramMap.containsKey(model.getProgramBatchCourseParamsId())) {
                        WSNameValue wsNameValue = paramMap.get(model.getProgramBatchCourseParamsId());
                        model.setFaculty(wsNameValue.getValue());
                        model.setFacultyMail(wsNameValue.getCode());
                    } else {
                        model.setFaculty("-");
                        model.setFacultyMail("-");
                    }
                    // The first row for a course becomes the returned entry. A withdrawn first row
                    // gets a "-" variant code and has faculty, marks and pass status cleared.
                    if (courseModel == null) {
                        if (model.getExitDate() != null) {
                            model.setWithDrawl(true);
                            model.setCourseVariantCode("-");
                            model.setFaculty(null);
                            model.setMarksObtained(null);
                            model.setWhetherPassed(null);
                        } else {
                            // Marks and pass status stay visible only when a marksheet is
                            // published for this admission and period. The key must match the
                            // "admissionId-periodId" format built from publishData.
                            if (!publishDataSet.contains(model.getAdmissionId() + "-" + model.getPeriodId())) {
                                model.setMarksObtained(null);
                                model.setWhetherPassed(null);
                            }
                            model.setWithDrawl(false);
                        }
                        studentCourseMap.put(model.getCourseId(), model);
                    } else {
                        if(model.getExitDate() != null){
                            courseModel.setWithDrawl(true);
                            courseModel.setCourseVariantCode("-");
                            model.setMarksObtained(null);
                            model.setWhetherPassed(null);
                        }else{
                            if (!publishDataSet.contains(model.getAdmissionId() + "-" + model.getPeriodId())) {
                                model.setMarksObtained(null);
                                model.setWhetherPassed(null);
                            }
                            // An active later row resets the withdrawal flag, so the final status
                            // follows the last row for the course in query order.
                            courseModel.setWithDrawl(false);
                            courseModel.setFaculty(model.getFaculty());
                            courseModel.setFacultyMail(model.getFacultyMail());
                            courseModel.setCourseVariantCode(model.getCourseVariantCode());
                        }
                    }
                    if(model.getCredits() == null){
                        model.setCredits(model.getCourseCredits());
                    }
                    model.setIsProgramBatchMapped(isProgramBatchMapped);
                    if(model.getReason() != null && !model.getReason().isEmpty() && enumList.contains(model.getReason())){
                        model.setReason(StudentUnenrollmentReasonEnum.valueOf(model.getReason()).getCodeValue());
                    }
                    // Exact, case-sensitive match; any other status, including null, means not
                    // additional.
                    if(model.getEnrollCourseStatus() != null && model.getEnrollCourseStatus().equals("Additional")){
                        model.setWhetherAdditional(true);
                    }else{
                        model.setWhetherAdditional(false);
                    }
                    if(masterTimetableLst != null && !masterTimetableLst.isEmpty() && masterTimetableLst.contains(model.getCourseVariantId())){
                            model.setIsTimetableAvailable(true);
                    }else{
                        model.setIsTimetableAvailable(false);
                    }

                    if(homeworkAssignmentLst != null && !homeworkAssignmentLst.isEmpty() && homeworkAssignmentLst.contains(model.getCourseVariantId())){
                        model.setIsAssignmentsAvailable(true);
                    }else{
                        model.setIsAssignmentsAvailable(false);
                    }

                    if(sessionCountList != null && !sessionCountList.isEmpty() && sessionCountList.contains(model.getCourseVariantId())){
                        model.setIsSessionDiaryAvailable(true);
                   }else{
                        model.setIsSessionDiaryAvailable(false);
                    }

                }
                //Group by for ALL Periods
                else {
                // Composite key "courseId-periodId-admissionId", e.g. "7-3-12", keeps the same
                // course in different periods or admissions as separate entries.
                WSStudentCourseReport courseModelForAllPeriods = studentCourseMapForAllPeriods.get(model.getCourseId() + "-" + model.getPeriodId()+ "-" + model.getAdmissionId());
                if (paramMap.containsKey(model.getProgramBatchCourseParamsId())) {
                    WSNameValue wsNameValue = paramMap.get(model.getProgramBatchCourseParamsId());
                    model.setFaculty(wsNameValue.getValue());
                    model.setFacultyMail(wsNameValue.getCode());
                } else {
                    model.setFaculty("-");
                    model.setFacultyMail("-");
                }

                    if (courseModelForAllPeriods == null) {
                        if (model.getExitDate() != null) {
                            model.setWithDrawl(true);
                            model.setCourseVariantCode("-");
                            model.setFaculty(null);
                            model.setMarksObtained(null);
                            model.setWhetherPassed(null);
                        } else {
                            if (!publishDataSet.contains(model.getAdmissionId() + "-" + model.getPeriodId())) {
                                model.setMarksObtained(null);
                                model.setWhetherPassed(null);
                            }
                            model.setWithDrawl(false);
                        }
                        studentCourseMapForAllPeriods.put(model.getCourseId() + "-" + model.getPeriodId()+ "-" + model.getAdmissionId(), model);
                    } else {
                        if (model.getExitDate() != null) {
                            courseModelForAllPeriods.setWithDrawl(true);
                            courseModelForAllPeriods.setCourseVariantCode("-");
                            model.setMarksObtained(null);
                            model.setWhetherPassed(null);
                        } else {
                            if (!publishDataSet.contains(model.getAdmissionId() + "-" + model.getPeriodId())) {
                                model.setMarksObtained(null);
                                model.setWhetherPassed(null);
                            }
                            // In this branch only the withdrawal flag and variant code move to the
                            // kept entry; its faculty stays as set from its own row.
                            courseModelForAllPeriods.setWithDrawl(false);
                            courseModelForAllPeriods.setCourseVariantCode(model.getCourseVariantCode());
                        }
                    }
                    if(model.getCredits() == null){
                        model.setCredits(model.getCourseCredits());
                    }
                    model.setIsProgramBatchMapped(isProgramBatchMapped);
                    if(model.getReason() != null && !model.getReason().isEmpty() && enumList.contains(model.getReason())){
                        model.setReason(StudentUnenrollmentReasonEnum.valueOf(model.getReason()).getCodeValue());
                    }

                    if(homeworkAssignmentLst != null && !homeworkAssignmentLst.isEmpty() && homeworkAssignmentLst.contains(model.getCourseVariantId())) {
                        model.setIsAssignmentsAvailable(true);
                    }else{
                        model.setIsAssignmentsAvailable(false);
                    }

                    if(sessionCountList != null && !sessionCountList.isEmpty() && sessionCountList.contains(model.getCourseVariantId())) {
                        model.setIsSessionDiaryAvailable(true);
                    }else{
                        model.setIsSessionDiaryAvailable(false);
                    }
                if(masterTimetableLst != null && !masterTimetableLst.isEmpty() && masterTimetableLst.contains(model.getCourseVariantId())){
                    model.setIsTimetableAvailable(true);
                } else{
                    model.setIsTimetableAvailable(false);
                 }
                }
            }
            // Output order follows HashMap iteration, not the row order of the query, so callers
            // must sort if order matters.
            if (periodId != null) {
                for (Map.Entry<Long,WSStudentCourseReport> entry : studentCourseMap.entrySet()) {
                    studentCourseModelList.add(entry.getValue());
                }
            } else {
                for  (Map.Entry<Object,WSStudentCourseReport> entry : studentCourseMapForAllPeriods.entrySet()) {
                    studentCourseModelList.add(entry.getValue());
                }
            }
            return studentCourseModelList;
        }
        // Raw immutable list; callers that try to add to it get UnsupportedOperationException.
        return Collections.EMPTY_LIST;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Integer findStudentPortalCourseReportCount(final Long programId,final Long academyLocationId, final Long batchId, final Long periodId, final Long studentId, final Boolean whetherPassed, final Boolean wheatherSchool, final Boolean showCourseIncludingWithdrawn, final List<Long> periodIdList) {
        return this.studentCourseEnrollmentDAO.findStudentPortalCourseReportCount(programId,academyLocationId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn, periodIdList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Integer findStudentCourseReportCount(final Long programId, final Long batchId, final Long periodId, final Long studentId, final Boolean whetherPassed, final Boolean wheatherSchool, final Boolean showCourseIncludingWithdrawn) {
        return this.studentCourseEnrollmentDAO.findStudentCourseReportCount(programId, batchId, periodId, studentId, whetherPassed, wheatherSchool, showCourseIncludingWithdrawn);
    }

    @Override
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    public List<WSPriorityEnrollment> getProgramBatchCourseForPriorityEnrollment(final String studentId, Long admissionId, Long programId, Long batchId, Long periodId, Long academyLocationId) {
        List<WSPriorityEnrollment> programBatchCourseForPriorityEnrollment = studentCourseEnrollmentDAO.getProgramBatchCourseForPriorityEnrollment(studentId, admissionId, programId, batchId, periodId, academyLocationId);

        // The lookup must use the child course ID when present, because setId below replaces the
        // row ID with that same value for callers.
        for (WSPriorityEnrollment pbcfpe : programBatchCourseForPriorityEnrollment) {
            Boolean priorityAssigned = this.studentPreferenceEnrollmentDAO.getStudentCourseVariantPreferencePriority(programId, batchId, periodId, admissionId, pbcfpe.getChildCourseId() != null ? pbcfpe.getChildCourseId() : pbcfpe.getId(), academyLocationId);
            pbcfpe.setPriorityAssigned(priorityAssigned);
            pbcfpe.setId(pbcfpe.getChildCourseId() != null ? pbcfpe.getChildCourseId() : pbcfpe.getId());
        }
        return programBatchCourseForPriorityEnrollment;
    }

    /**
     * Returns remaining seats keyed "courseVariantId_P_periodId", covering only requested periods
     * that have capacity data. Variants with no rows are absent rather than zero.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, CapacityInfo> findSectionCapecityOfCourseVariants(Set<Long> allCourseVariantIds,Set<Long> periodIds) {
        // Initialize the result map
        Map<String, CapacityInfo> remainingCapacityMap = new HashMap<>();

        // Fetch data for all course variants and periods
        List<NameValueModel> list = this.courseVariantDAO.findSectionCapacityOfCourseVariants(allCourseVariantIds,periodIds,false);

        if (list == null || list.isEmpty()) {
            return remainingCapacityMap;
        }

        // Group by course variant ID
        Map<Long, List<NameValueModel>> courseVariantMap = list.stream()
                .collect(Collectors.groupingBy(NameValueModel::getId));

        // Collect all period IDs involved
        List<Long> allPeriodIds = list.stream()
                .map(NameValueModel::getProgramBatchPeriodConfigurationId)
                .collect(Collectors.toList());

        // Fetch student enrollment counts per course variant and period
        Map<String, Long> studentCountList = this.studentCourseEnrollmentDAO.findStudentsCountInCourseVariantsForPriorityEnrollment(allCourseVariantIds, allPeriodIds, false);

        // Process each course variant
        for (Map.Entry<Long, List<NameValueModel>> entry : courseVariantMap.entrySet()) {
            Long courseVariantId = entry.getKey();
            List<NameValueModel> params = entry.getValue();

            // Section capacity from sequence of first entry
            int sectionCapacity = Optional.ofNullable(params.get(0).getSequence()).orElse(0);

            // Reserved seats per period
            Map<Long, Integer> reservedPerPeriod = new HashMap<>();
            int totalReservedAcrossAllPeriods = 0;

            for (NameValueModel param : params) {
                // A null reservation counts as 0 seats held back for that period.
                int reserved = param.getProgramPeriodSeq() != null ? param.getProgramPeriodSeq().intValue() : 0;
                reservedPerPeriod.put(param.getProgramBatchPeriodConfigurationId(), reserved);
                totalReservedAcrossAllPeriods += reserved;
            }

            // Enrolled per period
            Map<Long, Long> enrolledPerPeriod = params.stream()
                    .collect(Collectors.toMap(
                            NameValueModel::getProgramBatchPeriodConfigurationId,
                            p -> studentCountList.getOrDefault(
                                    courseVariantId + "_P_" + p.getProgramBatchPeriodConfigurationId(), 0L),
                            Long::sum));

            // Total enrolled across all periods
            long totalEnrolled = enrolledPerPeriod.values().stream().mapToLong(Long::longValue).sum();

            // Global remaining = section capacity - all enrolled - total reserved
            int totalGlobalRemaining = (int) Math.max(0,
                    sectionCapacity - totalEnrolled - totalReservedAcrossAllPeriods);

            // Process each relevant period
            for (NameValueModel param : params) {
                Long periodId = param.getProgramBatchPeriodConfigurationId();

                // Only process periods that were requested
                if (!periodIds.contains(periodId)) {
                    continue;
                }

                long enrolled = enrolledPerPeriod.getOrDefault(periodId, 0L);
                int reserved = reservedPerPeriod.getOrDefault(periodId, 0);

                // Remaining reserved = reserved - enrolled (never negative)
                int reservedRemaining = Math.max(0, reserved - (int) enrolled);

                // Store result
                CapacityInfo ci = new CapacityInfo();
                ci.setReservedRemaining(reservedRemaining);
                ci.setGlobalRemaining(totalGlobalRemaining);
                remainingCapacityMap.put(courseVariantId + "_P_" + periodId, ci);
            }
        }

        return remainingCapacityMap;
    }

    /**
     * Returns null when the student has no matching admission. Prefers the admission chosen from
     * module enrollment, and otherwise falls back to the first admission in DAO order.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ProgramBatchPeriodModel findAdmissionDataForSOA(Long studentId, Boolean status) {
        List <Long> admissionIds = this.admissionDAO.findByAdmissionIdForSOAPatch(studentId, status);
        if(CollectionUtils.isEmpty(admissionIds))
            return null;
        Long admissionId = this.studentCourseEnrollmentDAO.findAdmissionIdBasedOnModuleEnrollment(admissionIds, status);
        if(admissionId == null)
            admissionId = admissionIds.get(0);
        return this.admissionDAO.findProgramBatchPeriodByAdmissionId(Collections.singletonList(admissionId));
    }

    /**
     * Lists the student's active admissions, each labelled "academy-location" and given its future
     * periods. When no future period exists, the period list on that entry is left as the DAO set
     * it.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSProgramBatchPeriodDetails> findProgramsAndPeriodsDetailsByStudentId(Long studentId){
        List<WSProgramBatchPeriodDetails> activeProgramBatchPeriodDetails = new ArrayList<>();
        activeProgramBatchPeriodDetails = this.admissionDAO.findActiveAdmissionByStudentId(studentId);
        //Set the future periods on each program
        activeProgramBatchPeriodDetails.forEach(program -> {
            List<NameValueModel> listOfPeriods = this.programBatchPeriodConfigurationService.findFuturePeriodBybatchId(program.getBatchId(), program.getCuurentPeriodId(), Boolean.FALSE);
            // Plain string concatenation, so a null academy or location name appears as the text
            // "null" in the label.
            program.setAcademyLocationName(program.getAcademyName() + "-" + program.getLocationName());
            if (listOfPeriods != null && !listOfPeriods.isEmpty()) {
                program.setPeriodList(listOfPeriods);
            }
        });
        return activeProgramBatchPeriodDetails;
    }

   @Override
   @Transactional(propagation= Propagation.REQUIRED, readOnly = true)
   public Boolean getEnrolledCoursesByAmissionAndSetupId(Long admissionId, Long registrationSetupId) {
       return studentCourseEnrollmentDAO.getEnrolledCoursesByAmissionAndSetupId(admissionId, registrationSetupId);
   }
}
