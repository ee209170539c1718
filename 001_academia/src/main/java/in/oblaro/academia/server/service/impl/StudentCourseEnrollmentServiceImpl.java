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

/**
 * Registered under an explicit bean name, so lookups by the name "studentCourseEnrollmentService"
 * depend on this string, not on the class name.
 */
@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    private static final Logger LOGGER = LogManager.getLogger(StudentCourseEnrollmentServiceImpl.class);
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
 * There is no default after the key, so the property has to be resolvable when the bean is
 * created.
 */
@Value("${aws.sqs.secretKey}")
private String awsSecretKey;
  
 @Value("${aws.sqs.secrePassword}")
 private  String awsSecretPassword;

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
}
