package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.TransferCreditsStatusEnum;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSEnrollmentMaster;
import in.oblaro.academia.common.wsentity.WSEnrollmentQueueDetails;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.common.wsentity.WSUserLoginFailedHistoryQueue;
import in.oblaro.academia.common.wsentity.WSUserLoginHistoryQueue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.EnrollmentQueueDetails;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;
import in.oblaro.academia.server.entity.OnlineCourseEnrollmentMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.StudentServiceRequestPayDetails;
import in.oblaro.academia.server.entity.TransferCreditStatus;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OnlinePaymentPayeeInfoModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.EnrollmentQueueDetailsService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentMasterService;
import in.oblaro.academia.server.service.OnlineCourseEnrollmentService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.StudentServiceRequestPayDetailsService;
import in.oblaro.academia.server.service.UserLoginFailedHistoryService;
import in.oblaro.academia.server.service.UserLoginHistoryService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.AcademiaEventDrivenUtil;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections4.map.HashedMap;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring component mapped to the /onlineCourseEnrollmentMaster path. The two synchronized request
 * methods and the synchronized pay-later receipt builder all lock on this instance, so calls
 * handled by the same instance run one at a time.
 */
@Component
@Path("/onlineCourseEnrollmentMaster")
public class OnlineCourseEnrollmentMasterResource {

	/**
	 * Returned as the whole response body when the course-selection deadline has passed, and also
	 * written to the enrollment log.
	 */
	private static final String REGISTRATION_ENDED = "Registration Ended";
	/**
	 * Log prefix for the deadline-rejection line; the requesting user id and the admission id are
	 * appended after it.
	 */
	private static final String ENROLL_RESPONSE_USERID = "ENROLL-RESPONSE, USERID ";
	/**
	 * Dozer mapper used by create to copy the incoming web-service model into the persistent
	 * master entity; the loops that follow read the collections it fills.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private OnlineCourseEnrollmentMasterService onlineCourseEnrollmentMasterService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private OrganizationUnitService organizationUnitService;

	@Autowired
	private BillHeaderService billHeaderService;
	
	/**
	 * Injected only to send a finished receipt to its student through sendReceiptToStudent, after
	 * both receipt paths.
	 */
	@Autowired
	private ReceiptHeaderResource receiptHeaderResource;

	/**
	 * Loads the stored enrollments of a master, which drive both request methods and the payee
	 * lookup.
	 */
	@Autowired
	private OnlineCourseEnrollmentService onlineCourseEnrollmentService;
	
	@Autowired
	private ReceiptHeaderService receiptHeaderService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private StudentPeriodEnrollmentService studentPeriodEnrollmentService;
	
	/**
	 * Gives the student's current seat-configuration id for the pay-later total.
	 */
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	@Autowired
	private StudentService studentService;
	
	/**
	 * Generates bills for the student service requests held on a master; the ids it returns are
	 * merged with the enrollment bill ids.
	 */
	@Autowired
	private StudentServiceRequestPayDetailsService payDetailsService;

	@Autowired
	private BatchService batchService;
	
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamService;
	
	@Autowired
    private AcademyLocationService academyLocationService;
	
	@Autowired
    private OrganizationService organizationService;
	
	@Autowired
    private CurrencyService currencyService;
	
	@Autowired
	private AdmissionService admissionService;
	
	/**
	 * Pushes student updates for a set of program-batch-student ids. Every call in this class runs
	 * it on a new thread and passes null as the first argument, so a slow or failing push never
	 * holds up or fails the request.
	 */
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	@Autowired
	private UserLoginHistoryService userLoginHistoryService;


	/**
	 * Separate log category for the external student-update push and for create's errors, so those
	 * messages stay apart from the enrollment log.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER 	= 	LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	private static final String STUDENT_CAPS = "STUDENT";

	
	/**
	 * Stores a new enrollment-payment master and returns the id the service gives back, or -1 when
	 * any exception is thrown on the way. For a pay-later request with the event-driven property
	 * on, it also writes an INPROGRESS queue record that carries the request as JSON.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long saveForOnlineEnrollMaster(WSEnrollmentMaster wsEnrollmentMaster) {
		try {
		// Each enrollment and pay detail is pointed back at the new master before create, so every
		// child carries its parent reference when the master is persisted.
		OnlineCourseEnrollmentMaster enrollmentMaster = mapper.map(wsEnrollmentMaster,
				OnlineCourseEnrollmentMaster.class);
		for (OnlineCourseEnrollment onlineEnrollment : enrollmentMaster.getOnlineEnrollments()) {
			onlineEnrollment.setOnlineCourseEnrollmentMaster(enrollmentMaster);
		}
		for (StudentServiceRequestPayDetails payDetails : enrollmentMaster.getStudentServiceRequestPayDetails()) {
			payDetails.setOnlineCourseEnrollmentMaster(enrollmentMaster);
		}
		// push the pay later student update to Freshsales
		if(wsEnrollmentMaster.getAdmissionId()!=null) {
			// The lookup takes a list, so the single admission id is wrapped in one; a null or
			// empty result skips the push entirely.
			ArrayList<Long> admissionIds = new ArrayList<>();
			admissionIds.add(wsEnrollmentMaster.getAdmissionId());
			List<Long>studentPBSIds = this.admissionService.getStudentPBSIdsByAdmissionIds(admissionIds);
			if (studentPBSIds!=null&&!studentPBSIds.isEmpty()) {
				// Collecting into a set drops duplicate ids. The push runs on its own thread, so
				// create below does not wait for it, and an exception there never reaches this
				// method's catch.
				Set<Long> studentPBSIdsSet = studentPBSIds.stream().collect(Collectors.toSet());
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] OnlineCourseEnrollmentMasterResource::saveForOnlineEnrollMaster triggered Pay Latter for Freshsales");
				Thread thread = new Thread(() -> academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null,studentPBSIdsSet));
				thread.start();
			}
		}
		 // The master is persisted before the queue record is written, so an exception in the
		 // queue step still makes the method return -1 even though create has already run.
		 Long successId = this.onlineCourseEnrollmentMasterService.create(enrollmentMaster);
		 // The queue record is written only when the event-driven property reads true and the
		 // request is pay-later. getIsPayLater is unboxed here, so a null flag throws and the
		 // method returns -1.
		 if(Boolean.valueOf(studentcourseEnrollmentEnable)&&wsEnrollmentMaster.getIsPayLater()) {
			 WSEnrollmentQueueDetails wsEnrollmentQueueDetails = new WSEnrollmentQueueDetails();
			 wsEnrollmentQueueDetails.setAdmissionId(wsEnrollmentMaster.getAdmissionId());
			 wsEnrollmentQueueDetails.setStudentId(wsEnrollmentMaster.getStudentId());
			 // A record is added only when checkInprogressEnrollmentQueueDetails returns true for
			 // this admission and student. If JSON serialization fails, the stack trace is printed
			 // and the record is still saved without request JSON.
			 if(enrollmentQueueDetailsService.checkInprogressEnrollmentQueueDetails(wsEnrollmentQueueDetails)) {
				 EnrollmentQueueDetails enrollmentQueueDetails = new EnrollmentQueueDetails();
				 enrollmentQueueDetails.setAdmissionId(wsEnrollmentMaster.getAdmissionId());
				 enrollmentQueueDetails.setStatus("INPROGRESS");
				 enrollmentQueueDetails.setStudentId(wsEnrollmentMaster.getStudentId());
				 try {
					 String reqeustJson = new ObjectMapper().writeValueAsString(wsEnrollmentMaster);
					 enrollmentQueueDetails.setRequestJson(reqeustJson);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
				 enrollmentQueueDetailsService.addEnrollmentQueueDetails(enrollmentQueueDetails);
			 }
		 }
		 return successId;
		}
		catch(Exception e) {
			// Every failure, including mapping and persistence errors, is logged here and turned
			// into the -1 result below rather than an error response.
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] OnlineCourseEnrollmentMasterResource::saveForOnlineEnrollMaster Exception occured while Pay Latter",e);
		}
		return -1l;
	}
	
	/**
	 * Writes the payment transaction id and status onto the single master named by id, and returns
	 * whatever the service returns.
	 */
	@POST
	@Path("/updateOnlineCourseEnrollMasterTransactionStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long updateOnlineCourseEnrollMasterTransactionStatus(WSEnrollmentMaster wsEnrollmentMaster) {
		Long id = wsEnrollmentMaster.getId();
		String txnid = wsEnrollmentMaster.getTxnid();
		String status = wsEnrollmentMaster.getStatus();
		return this.onlineCourseEnrollmentMasterService.updateTxnIdAndStatusOfOnlineEnrollMaster(id, txnid, status);
	}
	
	/**
	 * Pay-later counterpart that passes the request's onlineMasterIds string, which holds several
	 * master ids, with one transaction id and status. The service's string result is returned as
	 * is.
	 */
	@POST
	@Path("/updateOnlineCourseEnrollMasterTransactionStatusForPayLater")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String updateOnlineCourseEnrollMasterTransactionStatusForPayLater(WSEnrollmentMaster wsEnrollmentMaster) {
		String onlineMasterIds = wsEnrollmentMaster.getOnlineMasterIds();
		String txnid = wsEnrollmentMaster.getTxnid();
		String status = wsEnrollmentMaster.getStatus();
		return this.onlineCourseEnrollmentMasterService.updateTxnIdAndStatusOfOnlineEnrollMasterds(onlineMasterIds, txnid, status);
	}
	
	/**
	 * Turns a stored pay-now master into enrollments, bills and a settled receipt, or hands the
	 * request to the pay-now queue. It returns REGISTRATION_ENDED, a message from an enrollment
	 * service, SUCCESS, FAILED or a Connection Refused- text. Only id, admissionId and studentId
	 * are read from the request body. Everything else comes from the stored master, which the
	 * local named wsEnrollmentMaster holds.
	 */
	@POST
	@Path("/requestOnlineForStudentCourseEnrollmentResponsivePortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public synchronized String requestOnlineForStudentCourseEnrollmentResponsivePortal(@HeaderParam("Academia-Agent") String academiaAgent,WSEnrollmentMaster wsEnrollmentMaster1) {
		String msg = "";
		try {
		// Direct processing runs when the event-driven property is not true or when getAsConsumer
		// accepts the Academia-Agent header. Boolean.valueOf treats any text other than true in
		// any case, and null, as false. In every other case the else branch near the end only
		// enqueues.
		if(!Boolean.valueOf(studentcourseEnrollmentEnable)||(AcademiaEventDrivenUtil.getAsConsumer(academiaAgent))) {
			OnlineCourseEnrollmentMaster wsEnrollmentMaster = onlineCourseEnrollmentMasterService.findById(wsEnrollmentMaster1.getId());
		ENROLLLOGGER.info("Business>>Logic>>rRequestOnlineForStudentCourseEnrollmentResponsivePortal>>");
		// The three validation flags are fixed to true and passed to both enrollment services
		// below, so conflict, timetable-clash and section-capacity checks always apply on this
		// path.
		Boolean checkConflict=true;
		Boolean timeTableClashValidationRequired=true;
		Boolean sectionCapacityValidationRequired=true;
		Double amount = 0d;
		

		// The stored enrollments of this master drive the whole process; an empty list leaves both
		// course lists empty and leads to FAILED.
		List<OnlineCourseEnrollment> list = onlineCourseEnrollmentService
				.findOnlineEnrollByOnlineEnrollMsterId(wsEnrollmentMaster.getId());
		// periodIds must hold at least one id, because get(0) on an empty list throws and the
		// outer catch then routes the request to the pay-now error queue. The first period
		// supplies the deadline, the batch for repeat courses and the registration detail.
		List<Long> periodIds = DAOUtil.StringConvertToListValues(wsEnrollmentMaster.getPeriods());
		List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);
		PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
		// admissionId starts from the request body but is replaced by the admission id of each
		// non-transfer-credit enrollment in the loop. Transfer-credit models built before any
		// replacement see the request value, and later ones see the replaced value.
		Long admissionId = wsEnrollmentMaster1.getAdmissionId();
		Long studentId = wsEnrollmentMaster.getStudentId();
		Long progBatchSeatConfigId = wsEnrollmentMaster.getProgBatchSeatConfigId();
		Long feePayerId = wsEnrollmentMaster.getFeePayerId();
		List<WSEnrollment> userCourses = new ArrayList<>();
		List<WSEnrollment> userCoursesForRepeateBacklog = new ArrayList<>();
		List<WSTCCourseModel> wsTCCourseModelList = new ArrayList<>();
		List<TransferCreditStatus> transfercreditStatusList = new ArrayList<>();
		// Each stored enrollment is copied into a WSEnrollment and sorted. Example: A is not
		// eligible for transfer credit, B is eligible with status Repeat, C is eligible with a
		// null status. This gives userCourses [A], wsTCCourseModelList [B, C] and
		// userCoursesForRepeateBacklog [B].
		for (OnlineCourseEnrollment wsOnlineEnrollment : list) {
			WSEnrollment wsEnrollment = new WSEnrollment();
         
			wsEnrollment.setBatchId(wsOnlineEnrollment.getBatchId());
			wsEnrollment.setCourseId(wsOnlineEnrollment.getCourseId());
			wsEnrollment.setCourseStatus(wsOnlineEnrollment.getCourseStatus());
			wsEnrollment.setCourseVariantId(wsOnlineEnrollment.getCourseVariantId());
			wsEnrollment.setFeePlanRuleId(wsOnlineEnrollment.getFeePlanRuleId());
			wsEnrollment.setSectionType(wsOnlineEnrollment.getSectionType());
			wsEnrollment.setMidtermGrade(wsOnlineEnrollment.getMidtermGrade());
			wsEnrollment.setPeriodId(wsOnlineEnrollment.getPeriodId());
			wsEnrollment.setSectionId(wsOnlineEnrollment.getSectionId());
			wsEnrollment.setStudentCourseEnrollmentCriteria(wsOnlineEnrollment.getStudentCourseEnrollmentCriteria());
			wsEnrollment.setWhetherCourseExempted(wsOnlineEnrollment.getWhetherCourseExempted());
			wsEnrollment.setWhetherOptional(wsOnlineEnrollment.getWhetherOptional());
			wsEnrollment.setWhetherCreditBased(wsOnlineEnrollment.getWhetherCreditBased());
			wsEnrollment.setCreditPerCourse(wsOnlineEnrollment.getCreditPerCourse());
			wsEnrollment.setCourseFeeDefinitionId(wsOnlineEnrollment.getCourseFeeDefinitionId());
			wsEnrollment.setCourseRepetitionFeeDefinitionId(wsOnlineEnrollment.getCourseRepetitionFeeDefinitionId());
			wsEnrollment.setIsEvenPeriod(wsOnlineEnrollment.getIsEvenPeriod());
			wsEnrollment.setCreditFeeMappingId(wsOnlineEnrollment.getCreditFeeMappingId());
			wsEnrollment.setCreditFeeAmount(wsOnlineEnrollment.getCreditFeeAmount());
			wsEnrollment.setOnlineCourseEnrollmentId(wsOnlineEnrollment.getId());
			wsEnrollment.setBillingCreditHours(wsOnlineEnrollment.getBillingCreditHours());
			wsEnrollment.setEligibleForTransferCredit(wsOnlineEnrollment.getEligibleForTransferCredit());
			// The previous period is copied only for Repeat or Backlog, matched ignoring case;
			// other statuses leave it unset on the WSEnrollment.
			if(wsOnlineEnrollment.getCourseStatus() != null && (wsOnlineEnrollment.getCourseStatus().equalsIgnoreCase("Repeat") || wsOnlineEnrollment.getCourseStatus().equalsIgnoreCase("Backlog")))
			{
				wsEnrollment.setPreviousperiodId(wsOnlineEnrollment.getPreviousperiodId());
			}
			wsEnrollment.setExamCenterId(wsOnlineEnrollment.getExamCenterId());

			// studentId is overwritten on every pass with the student of the enrollment's own
			// master, so the value read from the stored master above is kept only when the list is
			// empty.
			studentId = wsOnlineEnrollment.getOnlineCourseEnrollmentMaster().getStudentId();
			// The amount is copied only when present, so a null amount leaves whatever
			// WSEnrollment holds by default.
			if (wsOnlineEnrollment.getAmount() != null) {
				wsEnrollment.setAmount(wsOnlineEnrollment.getAmount());
			}
			amount = wsOnlineEnrollment.getAmount();
			// For an eligible course, one WSTCCourseModel and one TransferCreditStatus are built
			// together. The two lists therefore line up by position, with one entry per eligible
			// course.
			if(wsOnlineEnrollment.getEligibleForTransferCredit()) {
				WSTCCourseModel wsTCCourseModel = new WSTCCourseModel();
				TransferCreditStatus transferCreditStatus = new TransferCreditStatus();
				
				wsTCCourseModel.setAdmissionId(admissionId);
				wsTCCourseModel.setCourseId(wsOnlineEnrollment.getCourseId());
				wsTCCourseModel.setCourseVariantId(wsOnlineEnrollment.getCourseVariantId());
				wsTCCourseModel.setSectionId(wsOnlineEnrollment.getSectionId());
				wsTCCourseModel.setPeriodId(wsOnlineEnrollment.getPeriodId());
				wsTCCourseModel.setEvaluationPlanId(wsOnlineEnrollment.getEvaluationPlanId());
				wsTCCourseModel.setWhetherOptional(wsOnlineEnrollment.getWhetherOptional());
				wsTCCourseModel.setMarksObtained(String.valueOf(wsOnlineEnrollment.getObtainedMarks()));
				wsTCCourseModel.setBatchId(wsOnlineEnrollment.getBatchId());
				wsTCCourseModel.setCourseGradeType(wsOnlineEnrollment.getSectionType());
				wsTCCourseModel.setStatus(TransferCreditsStatusEnum.PENDING);
				// The batch's credit type from isTransferCreditFromStudentPortalId becomes the
				// model's credit type id; a null id stays null.
				NameValueModel batchCreditType= batchService.isTransferCreditFromStudentPortalId(wsOnlineEnrollment.getBatchId());
				wsTCCourseModel.setCreditTypeId(batchCreditType.getId()!=null?batchCreditType.getId():null);
				// When the enrollment has a previous period, the program-batch course parameter is
				// looked up in that period. Otherwise the current period is used. The found id
				// becomes the model's id.
				Long programBatchCourseParamId = null;
				if(wsOnlineEnrollment.getPreviousperiodId() != null)
				{
					programBatchCourseParamId = programBatchCourseParamService.findProgramBatchCourseParamId(wsOnlineEnrollment.getCourseVariantId(),wsOnlineEnrollment.getPreviousperiodId(),wsOnlineEnrollment.getSectionId());
				} else {
					programBatchCourseParamId = programBatchCourseParamService.findProgramBatchCourseParamId(wsOnlineEnrollment.getCourseVariantId(),wsOnlineEnrollment.getPeriodId(),wsOnlineEnrollment.getSectionId());
				}
				wsTCCourseModel.setId(programBatchCourseParamId);
				
				// The main course, evaluation-plan rank and equivalence course are objects that
				// carry only ids taken from the enrollment, and every status entry gets the status
				// AUTOMATIC.
				Course course = new Course();
				course.setId(wsTCCourseModel.getCourseId());
				transferCreditStatus.setMainCourse(course);
				transferCreditStatus.setStatus("AUTOMATIC");
				EvaluationPlanRank evaluationPlanRank = new EvaluationPlanRank();
				evaluationPlanRank.setId(wsOnlineEnrollment.getEvaluationPlanRankId());
				transferCreditStatus.setEvaluationPlanRank(evaluationPlanRank);
				
				Course equivalenceCourse = new Course();
				equivalenceCourse.setId(wsOnlineEnrollment.getEquivalenceCourseId());
				transferCreditStatus.setEquivalenceCourse(equivalenceCourse);
				
				transfercreditStatusList.add(transferCreditStatus);
				
				// This match is case-sensitive, unlike the one above. Only the exact texts Backlog
				// and Repeat move the course into the first requested period's batch, re-pick its
				// period and add it to the backlog list.
				if(wsOnlineEnrollment.getCourseStatus() != null && (wsOnlineEnrollment.getCourseStatus().equals("Backlog") || wsOnlineEnrollment.getCourseStatus().equals("Repeat"))){
					wsTCCourseModel.setBatchId(period.getBatchId());
					wsEnrollment.setBatchId(period.getBatchId());
					//Periods Set
					periodss.forEach(action -> {
						if(wsOnlineEnrollment.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 == 0) {
							wsTCCourseModel.setPeriodId(action.getId());
							wsEnrollment.setPeriodId(action.getId());
						}
						else if(!wsOnlineEnrollment.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 != 0) {
							wsTCCourseModel.setPeriodId(action.getId());
							wsEnrollment.setPeriodId(action.getId());
						}
					});
					userCoursesForRepeateBacklog.add(wsEnrollment);
				}
				wsTCCourseModelList.add(wsTCCourseModel);
			} else {
				// Only non-transfer-credit enrollments update admissionId and
				// progBatchSeatConfigId, so the last such enrollment decides both values used for
				// enrollment and bills.
				userCourses.add(wsEnrollment);
				admissionId = wsOnlineEnrollment.getAdmissionId();
				progBatchSeatConfigId = wsOnlineEnrollment.getOnlineCourseEnrollmentMaster().getProgBatchSeatConfigId();
			}
		}
		
		// Work continues when either list has entries. When both are empty, the else branch clears
		// the in-progress record and answers FAILED.
		if (!(userCourses == null || userCourses.isEmpty())|| !(wsTCCourseModelList == null || wsTCCourseModelList.isEmpty())) {
			if(!(userCourses == null || userCourses.isEmpty())) {
				// The first enrollment's parent master is the one that later receives the receipt
				// id and the settled flag.
				OnlineCourseEnrollmentMaster onlineEnrollmentMaster = list.get(0).getOnlineCourseEnrollmentMaster();
				
                   //student registration end date will be checked
				Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
				// The deadline is the end date with the hour and minute of the end time; seconds
				// and milliseconds come from the end date. Example: end time 17:30 gives a
				// deadline of 17:30 on the end date. With no end time, the hour and minute are 0,
				// so the deadline is the start of that day.
				Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
				Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
				Calendar cal = Calendar.getInstance();
				if(enrollmentEnd != null){
					int endHours = 0,endMin=0;
					if(enrollmentEndTime != null){
						cal.setTime(enrollmentEndTime);
						endHours = cal.get(Calendar.HOUR_OF_DAY);
						endMin = cal.get(Calendar.MINUTE);
					}
					cal.setTime(enrollmentEnd);
					cal.set(Calendar.HOUR_OF_DAY, endHours);
					cal.set(Calendar.MINUTE, endMin);
					enrollmentEnd = cal.getTime();
					// Now is truncated to the whole minute before comparing. With a 17:30
					// deadline, a request at 17:30:45 compares as 17:30:00 and passes, while one
					// at 17:31:05 is rejected.
					cal = Calendar.getInstance();
					cal.set(Calendar.SECOND, 0);
					cal.set(Calendar.MILLISECOND, 0);
					
					// The deadline applies only when getRegistrationProcessReq is false. When it
					// is true, late requests pass. With no end date at all, there is no deadline
					// check.
					if(!period.getRegistrationProcessReq() && enrollmentEnd.before(cal.getTime())){
						ENROLLLOGGER.info(ENROLL_RESPONSE_USERID +requestUserId+", ADMISSIONID "+admissionId +", "+REGISTRATION_ENDED);
						return REGISTRATION_ENDED;
					}
				}

				String promotionStatus = null;
				PeriodEnrollmentStatus studentFuturePeriodEnrollmentStatus=null;
				// Finds the student's current program-batch-student for the admission. A null
				// result skips the fee-payer update and both period branches and leads to direct
				// course enrollment.
				ProgramBatchStudent programBatchStudent = programBatchStudentService
						.findStudentCurrentPeriodSection(admissionId);
				// A fee payer from the master is attached only when the student has none, so an
				// existing fee payer is never replaced.
				if (feePayerId != null && programBatchStudent != null) {
					if (programBatchStudent.getFeePayerDetail() == null) {
						FeePayerDetail feePayerDetail = new FeePayerDetail();
						feePayerDetail.setId(feePayerId);
						programBatchStudent.setFeePayerDetail(feePayerDetail);
						programBatchStudentService.update(programBatchStudent);
					}
				}
				boolean isPeriodEnrollmentDone = false;
				Object obj=null;
				// First branch: with no payment term and promotion status PENDING, the period and
				// its courses are enrolled together. An auto-approved registration gives ENROLLED
				// and the post-authorization event; otherwise the status is REQUEST_RECEIVED and
				// the pre-authorization event is sent.
				if (programBatchStudent != null && programBatchStudent.getPaymentTerm() == null
						&& programBatchStudent.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.PENDING)) {
					WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));
					if(wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
						promotionStatus = PromotionEnrollmentStatus.ENROLLED.getCodeName();
						studentFuturePeriodEnrollmentStatus=PeriodEnrollmentStatus.IN_PROGRESS;
						if (admissionId != null) {
							// Event failures are logged and swallowed so that a mail problem never
							// stops the enrollment. The post-authorization event receives the
							// admission id and the pre-authorization event the
							// program-batch-student id.
							try {
								Object[] contextData = { admissionId };
								userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION",
										contextData);
							} catch (Exception e) {
								ENROLLLOGGER.info("REGISTRATION_POST_AUTHORIZATION event failed to send mail requestOnlineForStudentCourseEnrollmentResponsivePortal() -- "
										+ e.getMessage());
							}
						}
						
					}
					else {
						try {
							Object[] contextData = { programBatchStudent.getId() };
							userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION",
									contextData);
						} catch (Exception e) {
							ENROLLLOGGER.info("REGISTRATION_PRE_AUTHORIZATION event failed to send mail requestOnlineForStudentCourseEnrollmentResponsivePortal() -- "
									+ e.getMessage());
						}
						promotionStatus = PromotionEnrollmentStatus.REQUEST_RECEIVED.getCodeName();
						studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
					}
					
					// The result is either a list of bill ids or a String message. Setting
					// isPeriodEnrollmentDone keeps the direct course enrollment below from running
					// a second time.
					obj = programBatchStudentService
							.approveOrEnrollProgramBatchStudentsForResponsivePortal(String.valueOf(programBatchStudent.getId()),
									promotionStatus, periodIds.get(0), studentId, wsEnrollmentMaster.getPortalId(),
									wsEnrollmentMaster.getPaymentTermId(), admissionId, null, true, userCourses, periodIds,
									progBatchSeatConfigId,checkConflict,timeTableClashValidationRequired,null,list, sectionCapacityValidationRequired);
					isPeriodEnrollmentDone = true;
				} else if (programBatchStudent != null && programBatchStudent.getPaymentTerm() != null
						&& !programBatchStudent.getProgramBatchPeriodConfiguration().getId().equals(periodIds.get(0))) {
					// Second branch: the student already has a payment term and the current period
					// configuration differs from the first requested period. It sends the same
					// events, but it enrolls no courses itself, so the direct enrollment below
					// still runs.
					WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService.findRegistrationDetail(periodIds.get(0));
					if(wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
						studentFuturePeriodEnrollmentStatus=PeriodEnrollmentStatus.IN_PROGRESS;
						if (admissionId != null) {
							try {
								Object[] contextData = { admissionId };
								userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION",
										contextData);
							} catch (Exception e) {
								ENROLLLOGGER.info("REGISTRATION_POST_AUTHORIZATION event failed to send mail requestOnlineForStudentCourseEnrollmentResponsivePortal() -- "
										+ e.getMessage());
							}
						}
						
					}
					else {
						try {
							Object[] contextData = { programBatchStudent.getId() };
							userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION",
									contextData);
						} catch (Exception e) {
							ENROLLLOGGER.info("REGISTRATION_PRE_AUTHORIZATION event failed to send mail requestOnlineForStudentCourseEnrollmentResponsivePortal() -- "
									+ e.getMessage());
						}
					studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
					}
					// The payment term is set only on a period enrollment that has none and only
					// when the master carries a payment term id; the new PaymentTerm carries just
					// that id.
					StudentPeriodEnrollment studentPeriodEnrollment=studentPeriodEnrollmentService.findByAdmissionIdAndPeriodIdWithoutPaymentTerm(admissionId, periodIds.get(0));
					if(studentPeriodEnrollment!=null&&wsEnrollmentMaster.getPaymentTermId()!=null) {
						//update the paymentTerm
						PaymentTerm paymentTerm=new PaymentTerm();
						paymentTerm.setId(wsEnrollmentMaster.getPaymentTermId());
						studentPeriodEnrollment.setPaymentTerm(paymentTerm);
						studentPeriodEnrollmentService.update(studentPeriodEnrollment);
					}
				}
				
				// Direct course enrollment serves the second branch and the case where neither
				// branch matched, including a missing program-batch-student.
				if(!isPeriodEnrollmentDone) {
					obj = studentCourseEnrollmentService.studentCourseEnrollmentForStudentPortalPayU(userCourses,
							admissionId, periodIds, studentId, progBatchSeatConfigId,checkConflict,timeTableClashValidationRequired,null,list, sectionCapacityValidationRequired);
				}
				
				// Service-request bills are generated from the stored master whatever the
				// enrollment returned, and are merged with any enrollment bill ids.
				List<Long> serviceRequestBillIds = payDetailsService.generateBillForStudentServiceRequest(wsEnrollmentMaster);
				List<Long> billIds = new ArrayList<Long>();
				// A List result from either enrollment service is taken as bill ids through an
				// unchecked cast; a String result adds nothing here.
				if(obj instanceof List<?>) {
					billIds.addAll((List<Long>) obj);
				}
				if (serviceRequestBillIds != null && !serviceRequestBillIds.isEmpty()) {
					billIds.addAll(serviceRequestBillIds);
				}
				// One receipt covering all merged bills is created in the request thread before
				// the notification thread starts, so the master is settled before this method
				// returns.
				if (billIds != null && !billIds.isEmpty()) {
					createReceiptForOnlineEnrollementOfResponsivePortal(billIds, onlineEnrollmentMaster);
					// The thread sends MSG_MANUAL_BILL_GENERATION once per bill id and skips id 0.
					// An exception stops the remaining notifications on that thread, but it never
					// reaches the request.
					new Thread(() -> {
						try {
							if (billIds != null && billIds.size() != 0) {
								for (Long billHeaderId : billIds) {
									if(!(billHeaderId == 0)) {
									Object[] contextData1 = { billHeaderId };
									userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION",
											contextData1);
									}
								}
							}
						} catch (Exception e1) {
							ENROLLLOGGER.error(e1.getMessage());
						}
					}).start();
				}
				// A String message from enrollment is returned only after the receipt and
				// notifications above have started for any service-request bills, and this return
				// leaves the in-progress queue record in place.
				if (obj instanceof String) {
					return obj.toString();
				}
                // Outstanding admission-commitment bills and late-fee bills of this student and
                // seat configuration are flagged isJobPosted true, one findById and update per
                // bill; null keys are skipped.
                Map<Long, Double> admissionCommitmentAmounMapt=billHeaderService.findPendingOutstandingAmountOfAdmissionCommitmentFee(studentId,progBatchSeatConfigId);
				for(Map.Entry<Long, Double> map2 : admissionCommitmentAmounMapt.entrySet()) {
					if(null != map2.getKey()) {
					BillHeader bh=billHeaderService.findById(map2.getKey());
					bh.setIsJobPosted(true);
					billHeaderService.update(bh);
					}
				}
				Map<Long, Double> lateFeeAmountMap=billHeaderService.findPendingOutstandingAmountOfLateFeeBill(studentId,progBatchSeatConfigId);
				for(Map.Entry<Long, Double> lateFeeMap : lateFeeAmountMap.entrySet()) {
					if(null != lateFeeMap.getKey()) {
					BillHeader bh=billHeaderService.findById(lateFeeMap.getKey());
					bh.setIsJobPosted(true);
					billHeaderService.update(bh);
					}
				}
				
			}
		
			// Backlog mapping runs in the request thread and finishes before the transfer-credit
			// save is started.
			if(userCoursesForRepeateBacklog != null && !userCoursesForRepeateBacklog.isEmpty()) {
				studentCourseEnrollmentService.mapBackLogCoursesForTransferCredit(userCoursesForRepeateBacklog);
			}
			if(wsTCCourseModelList != null && !wsTCCourseModelList.isEmpty()) {
				
				// Transfer credits are saved on a separate thread
				new Thread(() -> studentCourseEnrollmentService.saveStudentForTransferCreditsForAutotionIC(wsTCCourseModelList, transfercreditStatusList)).start();
			}
			// On success, the INPROGRESS record for this admission and student is removed, taking
			// the ids from the request body.
			if(Boolean.valueOf(studentcourseEnrollmentEnable)) {
			 WSEnrollmentQueueDetails wsEnrollmentQueueDetails = new WSEnrollmentQueueDetails();
			 wsEnrollmentQueueDetails.setAdmissionId(wsEnrollmentMaster1.getAdmissionId());
			 wsEnrollmentQueueDetails.setStudentId(wsEnrollmentMaster1.getStudentId());
			 enrollmentQueueDetailsService.deleteInprogressEnrollmentQueueDetails(wsEnrollmentQueueDetails);
		    }
			msg = "SUCCESS";
			// The external push uses the admissionId left after the loop and sits in its own try,
			// so its failure is logged while SUCCESS is still returned.
			try {
				ArrayList<Long> adminIds = new ArrayList<>();
				adminIds.add(admissionId);
				List<Long>studentPBSIds = this.admissionService.getStudentPBSIdsByAdmissionIds(adminIds);
				if (studentPBSIds!=null&&!studentPBSIds.isEmpty()) {
					Set<Long> studentPBSIdsSet = studentPBSIds.stream().collect(Collectors.toSet());
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] OnlineCourseEnrollmentMasterResource::requestOnlineForStudentCourseEnrollmentResponsivePortal triggered by Student Portel for Freshsales");
					Thread thread = new Thread(() -> academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null,studentPBSIdsSet));
					thread.start();
				}
			}
			catch(Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] OnlineCourseEnrollmentMasterResource::requestOnlineForStudentCourseEnrollmentResponsivePortal Exception occured Student portel:: ",e);
			}
			return msg;
		} else {
			// When neither course list has entries, the in-progress record is cleared and FAILED
			// is returned.
			if(Boolean.valueOf(studentcourseEnrollmentEnable)) {
				 WSEnrollmentQueueDetails wsEnrollmentQueueDetails = new WSEnrollmentQueueDetails();
				 wsEnrollmentQueueDetails.setAdmissionId(wsEnrollmentMaster1.getAdmissionId());
				 wsEnrollmentQueueDetails.setStudentId(wsEnrollmentMaster1.getStudentId());
				 enrollmentQueueDetailsService.deleteInprogressEnrollmentQueueDetails(wsEnrollmentQueueDetails);
			    }
		
			msg = "FAILED";
			return msg;
		}
		}
		else {
			// Producer path: the whole request body goes to the pay-now queue first, and the
			// INPROGRESS record is written afterwards. If the send fails, no record is written. If
			// the record step fails after the send, the message is already queued but the response
			// is the Connection Refused- text.
			try {
				rabbitTemplate.convertAndSend(studentcourseEnrollmentPaynowQueue, wsEnrollmentMaster1);
				// update enrollmentQueueDetails
				WSEnrollmentQueueDetails wsEnrollmentQueueDetails = new WSEnrollmentQueueDetails();
				wsEnrollmentQueueDetails.setAdmissionId(wsEnrollmentMaster1.getAdmissionId());
				wsEnrollmentQueueDetails.setStudentId(wsEnrollmentMaster1.getStudentId());
				if(enrollmentQueueDetailsService.checkInprogressEnrollmentQueueDetails(wsEnrollmentQueueDetails)) {
					EnrollmentQueueDetails enrollmentQueueDetails = new EnrollmentQueueDetails();
					enrollmentQueueDetails.setAdmissionId(wsEnrollmentMaster1.getAdmissionId());
					enrollmentQueueDetails.setStatus("INPROGRESS");
					enrollmentQueueDetails.setStudentId(wsEnrollmentMaster1.getStudentId());
					try {
						String reqeustJson = new ObjectMapper().writeValueAsString(wsEnrollmentMaster1);
						enrollmentQueueDetails.setRequestJson(reqeustJson);
					} catch (JsonProcessingException e) {
						e.printStackTrace();
					}
					enrollmentQueueDetailsService.addEnrollmentQueueDetails(enrollmentQueueDetails);
				}
				
				ENROLLLOGGER.info("StudentcourseEnrollmentPaynowQueue Producer>>");
			}
			catch(Exception ex) {
				ENROLLLOGGER.error("Connection Refused-"+ ex.getMessage());
				return "Connection Refused-"+ ex.getMessage();
				
			}
		}
		}
		catch(Exception ex) {
			// Handles any exception from direct processing. When the immediate cause's class name
			// contains ConstraintViolationException, the method answers SUCCESS without queueing.
			// Any other exception sends the request to the pay-now error queue and still answers
			// SUCCESS. A failing send returns the Connection Refused- text.
			try {
				if(ex.getCause() != null && ex.getCause().getClass() != null && ex.getCause().getClass().getName().contains("ConstraintViolationException")) {
					ENROLLLOGGER.info("StudentcourseEnrollmenPaynowErrorQueue>>Producer"+ex);
					return "SUCCESS";
				}
				ENROLLLOGGER.info("StudentcourseEnrollmenPaynowErrorQueue>>Producer"+ex);
				rabbitTemplate.convertAndSend(studentcourseEnrollmenPaynowErrorQueue, wsEnrollmentMaster1);
				return "SUCCESS";
			}
			catch(Exception e) {
				msg = "Connection Refused-"+e.getMessage();
				ENROLLLOGGER.error(msg);
				return msg;
			}
			//update enrollmentQueueDetails
			finally {
			// This finally belongs to the exception handler, so the record is cleared on every
			// exit from it. Normal early returns from the try, such as REGISTRATION_ENDED, do not
			// pass here.
			if(Boolean.valueOf(studentcourseEnrollmentEnable)) {
				 WSEnrollmentQueueDetails wsEnrollmentQueueDetails = new WSEnrollmentQueueDetails();
				 wsEnrollmentQueueDetails.setAdmissionId(wsEnrollmentMaster1.getAdmissionId());
				 wsEnrollmentQueueDetails.setStudentId(wsEnrollmentMaster1.getStudentId());
				 enrollmentQueueDetailsService.deleteInprogressEnrollmentQueueDetails(wsEnrollmentQueueDetails);
			    }
			}
		}
		// Reached only after the producer branch has queued the request without error.
		msg = "SUCCESS";
		return msg;
	}
	
	/**
	 * Builds and persists one BANK receipt with status FULLY_PENDING for the master's receipt
	 * amount. It then links the receipt to the master, marks the master settled and sends the
	 * receipt to the student. The pay-now path calls it once per request, after the merged bill
	 * list is non-empty.
	 */
	private ReceiptHeader createReceiptForOnlineEnrollementOfResponsivePortal(List<Long> billIds, OnlineCourseEnrollmentMaster onlineEnrollmentMaster) {
		Long studentId = 0l;
		Student student = null;
		BilledUserType receiptFor = null;
		Long academyLocationId = 0l;
		ReceiptHeader receiptHeader = new ReceiptHeader();
		receiptHeader.setVoucherMode(VoucherMode.BANK);
		receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
		receiptHeader.setAmount(onlineEnrollmentMaster.getReceiptAmount());

		if (onlineEnrollmentMaster.getStudentId() != null) {
			studentId = onlineEnrollmentMaster.getStudentId();
		}

		Currency currency = new Currency();
		// Currency and academy location are overwritten on each pass, so the last bill in the
		// returned list decides both. With no bills, the location id stays 0 and the currency id
		// is never set.
		List<BillHeader> billHeaders = billHeaderService.findByBillIds(billIds);
		for (BillHeader billHeader : billHeaders) {
			currency.setId(billHeader.getCurrency().getId());
			academyLocationId = billHeader.getAcademyLocation().getId();
		}
		// A master without a student leaves studentId at 0. The receipt then has no student and no
		// billed-user type, and it is not sent at the end.
		if (studentId != 0l) {
			student = new Student();
			student.setId(studentId);
			receiptHeader.setStudent(student);
			receiptFor = new BilledUserType();
			receiptFor.setId(1l);
			receiptFor.setBilledUserType("STUDENT");
			receiptHeader.setReceiptFor(receiptFor);
		}
		receiptHeader.setTransactionDate(new Date());
		receiptHeader.setReceiptType(ReceiptType.REGULAR);
		// The receipt number is the value from findReceiptUniqueNumber plus one; for example 1041
		// becomes 1042.
		Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		receiptHeader.setAcademyLocation(academyLocation);
		receiptHeader.setCurrency(currency);
		// The single payment instrument carries the transaction id as its number, the master's
		// transaction date or the current time, the receipt amount and a fixed payment-mode id 5.
		// It points back at the receipt, so both sides of the link are set.
		ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
		instrument.setInstrumentNo(onlineEnrollmentMaster.getTxnid());
	    if(onlineEnrollmentMaster.getTransactionDate()!=null) {
	    	instrument.setInstrumentDate(onlineEnrollmentMaster.getTransactionDate());
	    }else
	    instrument.setInstrumentDate(new Date());
		instrument.setAmount(onlineEnrollmentMaster.getReceiptAmount());
		FeePaymentMode feePaymentMode = new FeePaymentMode();
		feePaymentMode.setId(5l);
		instrument.setPaymentMode(feePaymentMode);
		instrument.setReceiptHeader(receiptHeader);
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
		receiptPaymentInstruments.add(instrument);
		receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);

		// The location's default organization unit becomes the receipt's Iau only when its id is
		// positive; a result of 0 leaves it unset.
		Long defaultOrganizationUnitId = 0l;
		if (receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService
					.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}
		if(receiptHeader.getIau()==null) {
			if(defaultOrganizationUnitId>0) {
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receiptHeader.setIau(organizationUnit);
			}
		}
		receiptHeaderService.create(receiptHeader);


		// create gives the receipt its id, which is then copied onto the master. The master is
		// marked settled and saved before the receipt is sent.
		onlineEnrollmentMaster.setReceiptId(receiptHeader.getId());
		onlineEnrollmentMaster.setWhetherSettled(Boolean.TRUE);
		onlineCourseEnrollmentMasterService.update(onlineEnrollmentMaster);
		if (receiptHeader != null && receiptHeader.getStudent() != null) {
			receiptHeaderResource.sendReceiptToStudent(receiptHeader.getId(), receiptHeader.getStudent().getId());
		}
		return receiptHeader;
	}
	
	/**
	 * Builds and persists a receipt the same way as the pay-now builder, but it neither updates a
	 * master nor sends the receipt. The pay-later receipt endpoint does both for every master it
	 * settles. It is synchronized, so two receipts built through this instance never overlap while
	 * the number is read and incremented.
	 */
	private synchronized ReceiptHeader createReceiptForOnlineEnrollementOfResponsivePortalByPayLater(List<Long> billIds, OnlineCourseEnrollmentMaster onlineEnrollmentMaster) {
		Long studentId = 0l;
		Student student = null;
		BilledUserType receiptFor = null;
		Long academyLocationId = 0l;
		ReceiptHeader receiptHeader = new ReceiptHeader();
		receiptHeader.setVoucherMode(VoucherMode.BANK);
		receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
		receiptHeader.setAmount(onlineEnrollmentMaster.getReceiptAmount());
		if (onlineEnrollmentMaster.getStudentId() != null) {
			studentId = onlineEnrollmentMaster.getStudentId();
		}

		Currency currency = new Currency();
		List<BillHeader> billHeaders = billHeaderService.findByBillIds(billIds);
		for (BillHeader billHeader : billHeaders) {
			currency.setId(billHeader.getCurrency().getId());
			academyLocationId = billHeader.getAcademyLocation().getId();
		}
		if (studentId != 0l) {
			student = new Student();
			student.setId(studentId);
			receiptHeader.setStudent(student);
			receiptFor = new BilledUserType();
			receiptFor.setId(1l);
			receiptFor.setBilledUserType("STUDENT");
			receiptHeader.setReceiptFor(receiptFor);
		}
		receiptHeader.setTransactionDate(new Date());
		receiptHeader.setReceiptType(ReceiptType.REGULAR);
		Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		receiptHeader.setAcademyLocation(academyLocation);
		receiptHeader.setCurrency(currency);
		ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
		instrument.setInstrumentNo(onlineEnrollmentMaster.getTxnid());
	    if(onlineEnrollmentMaster.getTransactionDate()!=null) {
	    	instrument.setInstrumentDate(onlineEnrollmentMaster.getTransactionDate());
	    }else
	    instrument.setInstrumentDate(new Date());
		instrument.setAmount(onlineEnrollmentMaster.getReceiptAmount());
		FeePaymentMode feePaymentMode = new FeePaymentMode();
		feePaymentMode.setId(5l);
		instrument.setPaymentMode(feePaymentMode);
		instrument.setReceiptHeader(receiptHeader);
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
		receiptPaymentInstruments.add(instrument);
		receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);

		Long defaultOrganizationUnitId = 0l;
		if (receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService
					.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}
		if(receiptHeader.getIau()==null) {
			if(defaultOrganizationUnitId>0) {
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receiptHeader.setIau(organizationUnit);
			}
		}
		receiptHeaderService.create(receiptHeader);
		return receiptHeader;
	}
	
	/**
	 * Turns a stored pay-later master into enrollments and bills without a receipt, or hands the
	 * request to the pay-later queue. It returns REGISTRATION_ENDED, a message from an enrollment
	 * service, SUCCESS, FAILED, a Connection Refused- text, or null when the error-queue send
	 * fails.
	 */
	@POST
	@Path("/requestOnlineForStudentCourseEnrollmentResponsivePortalByPaylater")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public synchronized String requestOnlineForStudentCourseEnrollmentResponsivePortalByPaylater(@HeaderParam("Academia-Agent") String academiaAgent,WSEnrollmentMaster wsEnrollmentMaster1) {
		String msg = null;
		try {
		// This is the reverse of the pay-now test: with the event-driven property on and a header
		// that getAsConsumer does not accept, the request is only queued and answered SUCCESS. No
		// INPROGRESS record is written on this path.
		if(Boolean.valueOf(studentcourseEnrollmentEnable)&&!(AcademiaEventDrivenUtil.getAsConsumer(academiaAgent))) {
			try {
				ENROLLLOGGER.info("StudentcourseEnrollmentPaylaterQueue>>");
				rabbitTemplate.convertAndSend(studentcourseEnrollmentPaylaterQueue, wsEnrollmentMaster1);

			}
			catch(Exception ex) {
				// A failed send is printed to standard output and returned to the caller as the
				// Connection Refused- text.
				System.out.println("StudentcourseEnrollmentPaylaterQueueConnection->Refused" + ex.getMessage());
				return "Connection Refused-"+ ex.getMessage();
			}
			msg = "SUCCESS";
			return msg;
		}
		else {
			// From here, the steps match the pay-now method: the stored master is loaded,
			// enrollments are split, the deadline is checked and the student is enrolled. The
			// differences are that no receipt is made, the external push starts earlier, and only
			// admission-commitment bills are touched, with the opposite flag value.
			OnlineCourseEnrollmentMaster wsEnrollmentMaster = onlineCourseEnrollmentMasterService.findById(wsEnrollmentMaster1.getId());
			ENROLLLOGGER.info("Business>>Logic>>RequestOnlineForStudentCourseEnrollmentResponsivePortalByPaylater>>");
			Boolean checkConflict=true;
			Boolean timeTableClashValidationRequired=true;
			Boolean sectionCapacityValidationRequired=true;
			Double amount = 0d;
			Long feePayerId = wsEnrollmentMaster.getFeePayerId();
			List<OnlineCourseEnrollment> list = onlineCourseEnrollmentService
					.findOnlineEnrollByOnlineEnrollMsterId(wsEnrollmentMaster.getId());
			List<Long> periodIds = DAOUtil.StringConvertToListValues(wsEnrollmentMaster.getPeriods());
			PeriodDetailModel period = programBatchPeriodConfigurationService.getPeriodDetails(periodIds.get(0));
			List<PeriodDetailModel> periodss = programBatchPeriodConfigurationService.getPeriodsDetails(periodIds);
			// As in pay-now, admissionId and studentId are replaced inside the loop, and the last
			// non-transfer-credit enrollment decides the admission and seat configuration.
			Long admissionId = wsEnrollmentMaster1.getAdmissionId();
			Long studentId = wsEnrollmentMaster.getStudentId();
			Long progBatchSeatConfigId = wsEnrollmentMaster.getProgBatchSeatConfigId();
			List<WSEnrollment> userCourses = new ArrayList<>();
			List<WSTCCourseModel> wsTCCourseModelList = new ArrayList<>();
			List<TransferCreditStatus> transfercreditStatusList = new ArrayList<>();
			List<WSEnrollment> userCoursesForRepeateBacklog = new ArrayList<>();
			// Each enrollment is sorted into regular, transfer-credit and backlog lists by the
			// same rules as in pay-now, including the case-sensitive Backlog and Repeat test for
			// the period remap.
			for (OnlineCourseEnrollment wsOnlineEnrollment : list) {
				WSEnrollment wsEnrollment = new WSEnrollment();
				wsEnrollment.setBatchId(wsOnlineEnrollment.getBatchId());
				wsEnrollment.setCourseId(wsOnlineEnrollment.getCourseId());
				wsEnrollment.setCourseStatus(wsOnlineEnrollment.getCourseStatus());
				wsEnrollment.setCourseVariantId(wsOnlineEnrollment.getCourseVariantId());
				wsEnrollment.setFeePlanRuleId(wsOnlineEnrollment.getFeePlanRuleId());
				wsEnrollment.setSectionType(wsOnlineEnrollment.getSectionType());
				wsEnrollment.setMidtermGrade(wsOnlineEnrollment.getMidtermGrade());
				wsEnrollment.setPeriodId(wsOnlineEnrollment.getPeriodId());
				wsEnrollment.setSectionId(wsOnlineEnrollment.getSectionId());
				wsEnrollment.setStudentCourseEnrollmentCriteria(wsOnlineEnrollment.getStudentCourseEnrollmentCriteria());
				wsEnrollment.setWhetherCourseExempted(wsOnlineEnrollment.getWhetherCourseExempted());
				wsEnrollment.setWhetherOptional(wsOnlineEnrollment.getWhetherOptional());
				wsEnrollment.setWhetherCreditBased(wsOnlineEnrollment.getWhetherCreditBased());
				wsEnrollment.setCreditPerCourse(wsOnlineEnrollment.getCreditPerCourse());
				wsEnrollment.setCourseFeeDefinitionId(wsOnlineEnrollment.getCourseFeeDefinitionId());
				wsEnrollment.setCourseRepetitionFeeDefinitionId(wsOnlineEnrollment.getCourseRepetitionFeeDefinitionId());
				wsEnrollment.setIsEvenPeriod(wsOnlineEnrollment.getIsEvenPeriod());
				wsEnrollment.setCreditFeeMappingId(wsOnlineEnrollment.getCreditFeeMappingId());
				wsEnrollment.setOnlineCourseEnrollmentId(wsOnlineEnrollment.getId());
				wsEnrollment.setCreditFeeAmount(wsOnlineEnrollment.getCreditFeeAmount());
				wsEnrollment.setBillingCreditHours(wsOnlineEnrollment.getBillingCreditHours());
				wsEnrollment.setEligibleForTransferCredit(wsOnlineEnrollment.getEligibleForTransferCredit());
				if(wsOnlineEnrollment.getCourseStatus() != null && (wsOnlineEnrollment.getCourseStatus().equalsIgnoreCase("Repeat") || wsOnlineEnrollment.getCourseStatus().equalsIgnoreCase("Backlog")))
				{
					wsEnrollment.setPreviousperiodId(wsOnlineEnrollment.getPreviousperiodId());
				}
				wsEnrollment.setExamCenterId(wsOnlineEnrollment.getExamCenterId());

				studentId = wsOnlineEnrollment.getOnlineCourseEnrollmentMaster().getStudentId();
				if (wsOnlineEnrollment.getAmount() != null) {
					wsEnrollment.setAmount(wsOnlineEnrollment.getAmount());
				}
				amount = wsOnlineEnrollment.getAmount();
				if(wsOnlineEnrollment.getEligibleForTransferCredit()) {
					WSTCCourseModel wsTCCourseModel = new WSTCCourseModel();
					TransferCreditStatus transferCreditStatus = new TransferCreditStatus();
					
					wsTCCourseModel.setAdmissionId(admissionId);
					wsTCCourseModel.setCourseId(wsOnlineEnrollment.getCourseId());
					wsTCCourseModel.setCourseVariantId(wsOnlineEnrollment.getCourseVariantId());
					wsTCCourseModel.setSectionId(wsOnlineEnrollment.getSectionId());
					wsTCCourseModel.setPeriodId(wsOnlineEnrollment.getPeriodId());
					wsTCCourseModel.setEvaluationPlanId(wsOnlineEnrollment.getEvaluationPlanId());
					wsTCCourseModel.setWhetherOptional(wsOnlineEnrollment.getWhetherOptional());
					wsTCCourseModel.setMarksObtained(String.valueOf(wsOnlineEnrollment.getObtainedMarks()));
					wsTCCourseModel.setBatchId(wsOnlineEnrollment.getBatchId());
					wsTCCourseModel.setCourseGradeType(wsOnlineEnrollment.getSectionType());
					wsTCCourseModel.setStatus(TransferCreditsStatusEnum.PENDING);
					NameValueModel batchCreditType= batchService.isTransferCreditFromStudentPortalId(wsOnlineEnrollment.getBatchId());
					wsTCCourseModel.setCreditTypeId(batchCreditType.getId()!=null?batchCreditType.getId():null);
					Long programBatchCourseParamId = null;
					if(wsOnlineEnrollment.getPreviousperiodId() != null)
					{
						programBatchCourseParamId = programBatchCourseParamService.findProgramBatchCourseParamId(wsOnlineEnrollment.getCourseVariantId(),wsOnlineEnrollment.getPreviousperiodId(),wsOnlineEnrollment.getSectionId());
					} else {
						programBatchCourseParamId = programBatchCourseParamService.findProgramBatchCourseParamId(wsOnlineEnrollment.getCourseVariantId(),wsOnlineEnrollment.getPeriodId(),wsOnlineEnrollment.getSectionId());
					}
					wsTCCourseModel.setId(programBatchCourseParamId);
					
					Course course = new Course();
					course.setId(wsTCCourseModel.getCourseId());
					transferCreditStatus.setMainCourse(course);
					transferCreditStatus.setStatus("AUTOMATIC");
					EvaluationPlanRank evaluationPlanRank = new EvaluationPlanRank();
					evaluationPlanRank.setId(wsOnlineEnrollment.getEvaluationPlanRankId());
					transferCreditStatus.setEvaluationPlanRank(evaluationPlanRank);
					
					Course equivalenceCourse = new Course();
					equivalenceCourse.setId(wsOnlineEnrollment.getEquivalenceCourseId());
					transferCreditStatus.setEquivalenceCourse(equivalenceCourse);
					
					transfercreditStatusList.add(transferCreditStatus);
					
					if(wsOnlineEnrollment.getCourseStatus() != null && (wsOnlineEnrollment.getCourseStatus().equals("Backlog") || wsOnlineEnrollment.getCourseStatus().equals("Repeat"))){
						wsTCCourseModel.setBatchId(period.getBatchId());
						wsEnrollment.setBatchId(period.getBatchId());
						//Periods Set
						periodss.forEach(action -> {
							if(wsOnlineEnrollment.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 == 0) {
								wsTCCourseModel.setPeriodId(action.getId());
								wsEnrollment.setPeriodId(action.getId());
							}
							else if(!wsOnlineEnrollment.getIsEvenPeriod() && action.getProgramPeriodSeq() % 2 != 0) {
								wsTCCourseModel.setPeriodId(action.getId());
								wsEnrollment.setPeriodId(action.getId());
							}
						});
						userCoursesForRepeateBacklog.add(wsEnrollment);
					}
					wsTCCourseModelList.add(wsTCCourseModel);
				} else {
					userCourses.add(wsEnrollment);
					admissionId = wsOnlineEnrollment.getAdmissionId();
					progBatchSeatConfigId = wsOnlineEnrollment.getOnlineCourseEnrollmentMaster().getProgBatchSeatConfigId();
				}
			}
			// Work continues when either list has entries; otherwise the else branch clears the
			// in-progress record and answers FAILED.
			if (!(userCourses == null || userCourses.isEmpty())|| !(wsTCCourseModelList == null || wsTCCourseModelList.isEmpty())) 
			{
				if (!(userCourses == null || userCourses.isEmpty())) {
					list.get(0).getOnlineCourseEnrollmentMaster();

					Long requestUserId = academiaHelper.getUserFromTheSecurityContext().getId();
					Date enrollmentEnd = period.getStudentCourseSelectionEndDate();
					Date enrollmentEndTime = period.getStudentCourseSelectionEndTime();
					Calendar cal = Calendar.getInstance();
					// The deadline is built and compared exactly as in pay-now: end date plus
					// end-time hour and minute against now truncated to the minute, skipped when
					// getRegistrationProcessReq is true.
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
						cal = Calendar.getInstance();
						cal.set(Calendar.SECOND, 0);
						cal.set(Calendar.MILLISECOND, 0);

						if (!period.getRegistrationProcessReq() && enrollmentEnd.before(cal.getTime())) {
							ENROLLLOGGER.info(ENROLL_RESPONSE_USERID + requestUserId + ", ADMISSIONID " + admissionId + ", "
									+ REGISTRATION_ENDED);
							return REGISTRATION_ENDED;
						}
					}

					String promotionStatus = null;
					PeriodEnrollmentStatus studentFuturePeriodEnrollmentStatus = null;
					Object obj = null;
					boolean isPeriodEnrollmentDone = false;
					ProgramBatchStudent programBatchStudent = programBatchStudentService
							.findStudentCurrentPeriodSection(admissionId);
					// The external push starts right after the student lookup and before any
					// enrollment. It therefore runs even when enrollment later fails, and it
					// covers only this program-batch-student.
					if(programBatchStudent!=null&&programBatchStudent.getId()!=null) {
						Set<Long>pbsIds=new HashSet<>();
						pbsIds.add(programBatchStudent.getId());
						try{
							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[STUDENT] [ERP] OnlineCourseEnrollmentMasterResource::requestOnlineForStudentCourseEnrollmentResponsivePortalByPaylater triggered by Student Portel for Freshsales");
							Thread thread = new Thread(() -> academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null,pbsIds));
							thread.start();
						}catch(Exception e) {
							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] OnlineCourseEnrollmentMasterResource::requestOnlineForStudentCourseEnrollmentResponsivePortalByPaylater Exception occured while calling by student portel",e);
						}
						
					}
					// The fee payer is attached only when the student has none.
					if (feePayerId != null && programBatchStudent != null) {
						if (programBatchStudent.getFeePayerDetail() == null) {
							FeePayerDetail feePayerDetail = new FeePayerDetail();
							feePayerDetail.setId(feePayerId);
							programBatchStudent.setFeePayerDetail(feePayerDetail);
							programBatchStudentService.update(programBatchStudent);
						}
					}
					// The two period branches follow the same rules as in pay-now. The first
					// enrolls the period and courses together, and the second sets the payment
					// term and leaves course enrollment to the direct call below.
					if (programBatchStudent != null && programBatchStudent.getPaymentTerm() == null&& programBatchStudent.getPromotionEnrollmentStatus()
							.equals(PromotionEnrollmentStatus.PENDING)) {
						WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
								.findRegistrationDetail(periodIds.get(0));
						if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
							promotionStatus = PromotionEnrollmentStatus.ENROLLED.getCodeName();
							studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.IN_PROGRESS;
							if (admissionId != null) {
								try {
									Object[] contextData = { admissionId };
									userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION",
											contextData);
								} catch (Exception e) {
									ENROLLLOGGER.info(
											"REGISTRATION_POST_AUTHORIZATION event failed to send mail requestOnlineForStudentCourseEnrollmentResponsivePortalByPaylater() -- "
													+ e.getMessage());
								}
							}

						} else {
							try {
								Object[] contextData = { programBatchStudent.getId() };
								userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION",
										contextData);
							} catch (Exception e) {
								ENROLLLOGGER.info(
										"REGISTRATION_PRE_AUTHORIZATION event failed to send mail requestOnlineForStudentCourseEnrollmentResponsivePortalByPaylater() -- "
												+ e.getMessage());
							}
							promotionStatus = PromotionEnrollmentStatus.REQUEST_RECEIVED.getCodeName();
							studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
						}

						obj = programBatchStudentService
								.approveOrEnrollProgramBatchStudentsForResponsivePortal(
										String.valueOf(programBatchStudent.getId()), promotionStatus, periodIds.get(0),
										studentId, wsEnrollmentMaster.getPortalId(),
										wsEnrollmentMaster.getPaymentTermId(), admissionId, null, true, userCourses,
										periodIds, progBatchSeatConfigId, checkConflict,
										timeTableClashValidationRequired, null, list, sectionCapacityValidationRequired);
						isPeriodEnrollmentDone = true;
					} else if (programBatchStudent != null && programBatchStudent.getPaymentTerm() != null&& !programBatchStudent
							.getProgramBatchPeriodConfiguration().getId().equals(periodIds.get(0))) {
						WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
								.findRegistrationDetail(periodIds.get(0));
						if (wsPeriodRegistrationDetail.getWhetherAutoApproved()) {
							studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.IN_PROGRESS;
							if (admissionId != null) {
								try {
									Object[] contextData = { admissionId };
									userTriggeredEventProcessorService.processEvent("REGISTRATION_POST_AUTHORIZATION",
											contextData);
								} catch (Exception e) {
									ENROLLLOGGER.info(
											"REGISTRATION_POST_AUTHORIZATION event failed to send mail requestOnlineForStudentCourseEnrollmentResponsivePortalByPaylater() -- "
													+ e.getMessage());
								}
							}

						} else {
							try {
								Object[] contextData = { programBatchStudent.getId() };
								userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION",
										contextData);
							} catch (Exception e) {
								ENROLLLOGGER.info(
										"REGISTRATION_PRE_AUTHORIZATION event failed to send mail requestOnlineForStudentCourseEnrollmentResponsivePortalByPaylater() -- "
												+ e.getMessage());
							}
							studentFuturePeriodEnrollmentStatus = PeriodEnrollmentStatus.REQUEST_RECEIVED;
						}
						StudentPeriodEnrollment studentPeriodEnrollment = studentPeriodEnrollmentService
								.findByAdmissionIdAndPeriodIdWithoutPaymentTerm(admissionId, periodIds.get(0));
						if (studentPeriodEnrollment != null && wsEnrollmentMaster.getPaymentTermId() != null) {
							// update the paymentTerm
							PaymentTerm paymentTerm = new PaymentTerm();
							paymentTerm.setId(wsEnrollmentMaster.getPaymentTermId());
							studentPeriodEnrollment.setPaymentTerm(paymentTerm);
							studentPeriodEnrollmentService.update(studentPeriodEnrollment);
						}
					}
					// without a period enrollment the courses are enrolled directly
					if (!isPeriodEnrollmentDone) {
						obj = studentCourseEnrollmentService
								.studentCourseEnrollmentForStudentPortalPayU(userCourses,admissionId, periodIds, studentId,
										progBatchSeatConfigId, checkConflict, timeTableClashValidationRequired, null,
										list, sectionCapacityValidationRequired);
					}

					// No receipt is created here. The bills stay open until
					// requestOnlineForCreatingReceiptResponsivePortalByPaylater settles the
					// masters.
					List<Long> serviceRequestBillIds = payDetailsService.generateBillForStudentServiceRequest(wsEnrollmentMaster);
					List<Long> billIds = new ArrayList<Long>();
					if (obj instanceof List<?>) {
						billIds.addAll((List<Long>) obj);
					}
					if (serviceRequestBillIds != null && !serviceRequestBillIds.isEmpty()) {
						billIds.addAll(serviceRequestBillIds);
					}
					// Bill notifications are sent on their own thread, skipping id 0, exactly as
					// in pay-now.
					if (billIds != null && !billIds.isEmpty()) {
						new Thread(() -> {
							try {
								if (billIds != null && billIds.size() != 0) {
									for (Long billHeaderId : billIds) {
										if(!(billHeaderId == 0)) {
										Object[] contextData1 = { billHeaderId };
										userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION",
												contextData1);
										}
									}
								}
							} catch (Exception e1) {
								ENROLLLOGGER.error(e1.getMessage());
							}
						}).start();
					}
					// A String message from enrollment is returned after the notification thread
					// has started, leaving the in-progress record in place.
					if (obj instanceof String) {
						return obj.toString();
					}
					// Outstanding admission-commitment bills are flagged isJobPosted false here,
					// and late-fee bills are not touched. The receipt endpoint later sets the flag
					// to true on both kinds.
					Map<Long, Double> admissionCommitmentAmounMapt = billHeaderService
							.findPendingOutstandingAmountOfAdmissionCommitmentFee(studentId, progBatchSeatConfigId);
					for (Map.Entry<Long, Double> map2 : admissionCommitmentAmounMapt.entrySet()) {
						if (null != map2.getKey()) {
							BillHeader bh = billHeaderService.findById(map2.getKey());
							bh.setIsJobPosted(false);
							billHeaderService.update(bh);
						}
					}
				}
				
				
				
				// Backlog mapping runs in the request thread before the transfer-credit save is
				// started.
				if (userCoursesForRepeateBacklog != null && !userCoursesForRepeateBacklog.isEmpty()) {
					studentCourseEnrollmentService.mapBackLogCoursesForTransferCredit(userCoursesForRepeateBacklog);
				}
				if (wsTCCourseModelList != null && !wsTCCourseModelList.isEmpty()) {
					
					// Transfer credits are saved on a separate thread
					new Thread(() -> studentCourseEnrollmentService.saveStudentForTransferCreditsForAutotionIC(wsTCCourseModelList, transfercreditStatusList)).start();
				}
				// The in-progress record is cleared before SUCCESS when the event-driven property
				// reads true.
				if(Boolean.valueOf(studentcourseEnrollmentEnable)) {
					 WSEnrollmentQueueDetails wsEnrollmentQueueDetails = new WSEnrollmentQueueDetails();
					 wsEnrollmentQueueDetails.setAdmissionId(wsEnrollmentMaster1.getAdmissionId());
					 wsEnrollmentQueueDetails.setStudentId(wsEnrollmentMaster1.getStudentId());
					 enrollmentQueueDetailsService.deleteInprogressEnrollmentQueueDetails(wsEnrollmentQueueDetails);
				    }
				
				msg = "SUCCESS";
				return msg;
			} else {
				if(Boolean.valueOf(studentcourseEnrollmentEnable)) {
					 WSEnrollmentQueueDetails wsEnrollmentQueueDetails = new WSEnrollmentQueueDetails();
					 wsEnrollmentQueueDetails.setAdmissionId(wsEnrollmentMaster1.getAdmissionId());
					 wsEnrollmentQueueDetails.setStudentId(wsEnrollmentMaster1.getStudentId());
					 enrollmentQueueDetailsService.deleteInprogressEnrollmentQueueDetails(wsEnrollmentQueueDetails);
				    }
				
				msg = "FAILED";
				return msg;
			}
		}
		}catch(Exception ex) {
			// With the event-driven property on, every exception sends the request to the
			// pay-later error queue and sets SUCCESS. With it off, a ConstraintViolationException
			// cause answers SUCCESS and anything else is logged and answers FAILED. If the
			// error-queue send throws, msg keeps its initial null and null is returned.
			try {
				if(Boolean.valueOf(studentcourseEnrollmentEnable)) {
					ENROLLLOGGER.info("StudentcourseEnrollmenPaylaterErrorQueue>>>");
					rabbitTemplate.convertAndSend(studentcourseEnrollmenPaylaterErrorQueue, wsEnrollmentMaster1);
					msg = "SUCCESS";
				}
				else if(ex.getCause() != null && ex.getCause().getClass() != null && ex.getCause().getClass().getName().contains("ConstraintViolationException")) {
					ENROLLLOGGER.info("StudentcourseEnrollmenPaynowErrorQueue>>Producer"+ex);
					return "SUCCESS";
				}
				else {
					ENROLLLOGGER.error("RequestOnlineForStudentCourseEnrollmentResponsivePortalByPaylater failed", ex);
					msg = "FAILED";
				}
				
			}
			catch(Exception e) {
				ENROLLLOGGER.error("StudentcourseEnrollmenPaylaterErrorQueu\r\n"
						+ "StudentcourseEnrollmentPaylaterQueueConnection->RefusedeConnection->Refused"+e.getMessage());
			}
			finally {
				// The cleanup runs on every exit from the exception handler; normal early returns
				// from the try above do not reach it.
				if(Boolean.valueOf(studentcourseEnrollmentEnable)) {
					 WSEnrollmentQueueDetails wsEnrollmentQueueDetails = new WSEnrollmentQueueDetails();
					 wsEnrollmentQueueDetails.setAdmissionId(wsEnrollmentMaster1.getAdmissionId());
					 wsEnrollmentQueueDetails.setStudentId(wsEnrollmentMaster1.getStudentId());
					 enrollmentQueueDetailsService.deleteInprogressEnrollmentQueueDetails(wsEnrollmentQueueDetails);
				    }
			}
		}
		return msg;
	}
	
	
	/**
	 * Collects what a payment page needs for one master: bill number, currency code, receipt
	 * amount, student code, names, location, contact details and transaction fees. Student fields
	 * and fees are filled only when the master has a non-zero student id.
	 */
	@POST
	@Path("/findPayeeInformationByOnlineCourseEnrollMasterId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public OnlinePaymentPayeeInfoModel findPayeeInformationByOnlineEnrollMasterId(WSEnrollmentMaster wsEnrollmentMaster) {
		
		// The id in the body wins. Otherwise the first id parsed from onlineMasterIds is used, so
		// a pay-later group is described by its first master.
		Long onlineEnrollmentMasterId = null;
		if(wsEnrollmentMaster.getId() != null) {
			onlineEnrollmentMasterId = wsEnrollmentMaster.getId();
		}
		else if(wsEnrollmentMaster.getOnlineMasterIds() != null && !wsEnrollmentMaster.getOnlineMasterIds().isEmpty()) {
			onlineEnrollmentMasterId = DAOUtil.StringConvertToListValues(wsEnrollmentMaster.getOnlineMasterIds()).get(0);
		}
		OnlineCourseEnrollmentMaster onlinePaymentMaster=onlineCourseEnrollmentMasterService.findById(onlineEnrollmentMasterId);
		// Transaction fees default to 0 when the master has none.
		Double transactionFees = 0D;
		if(onlinePaymentMaster.getTransactionFees() != null) {
			transactionFees = onlinePaymentMaster.getTransactionFees();
		}
        // One bill id is gathered per enrollment, in the order the service returns them, and only
        // the first is looked up.
        List<OnlineCourseEnrollment> listOFOnlineEnrollment=onlineCourseEnrollmentService.findOnlineEnrollByOnlineEnrollMsterId(onlineEnrollmentMasterId);
        List<Long> billIds = new ArrayList<Long>();
        for(OnlineCourseEnrollment onlineEnrollments : listOFOnlineEnrollment) {
        	billIds.add(onlineEnrollments.getBillId());
        }
        OnlinePaymentPayeeInfoModel onlinePaymentPayeeInfoModel=new OnlinePaymentPayeeInfoModel();
        BillHeader billHeader = null;
        if(billIds !=null && billIds.size() >0 ) {
        	Long billID=  billIds.get(0);
            billHeader=billHeaderService.findById(billID);
        }
        String currencyCode = null;
        // The bill number is set only when that bill has a currency, so a bill without one leaves
        // both the bill number and the currency code empty.
        if(billHeader != null && billHeader.getCurrency() != null) {
        	currencyCode=billHeader.getCurrency().getCurrencyCode();
        	onlinePaymentPayeeInfoModel.setBillNo(billHeader.getBillNo());
        }
         if(currencyCode!=null) {
        	 onlinePaymentPayeeInfoModel.setCurrencyCode(currencyCode);
         }
         // The receipt amount comes from the first enrollment's master; with no enrollments, it
         // stays unset.
         if(listOFOnlineEnrollment.size()>0) {
         Double receiptAmount = listOFOnlineEnrollment.get(0).getOnlineCourseEnrollmentMaster().getReceiptAmount();
         onlinePaymentPayeeInfoModel.setReceiptAmount(receiptAmount);
         }
        // A map holds the student id only when the master has one. A missing id, or an id of 0,
        // keeps studentId at 0, and the method then skips every student field and transaction
        // fees.
        Map<String, Long> mapOfStudentId = new HashedMap();
        if(onlinePaymentMaster.getStudentId() != null) {
        mapOfStudentId.put("studentId", onlinePaymentMaster.getStudentId());
        }
        Long studentId = 0l;
        Long admissionId = 0l;
        if(mapOfStudentId.size() != 0 && mapOfStudentId.get("studentId") != 0l) {
        	studentId = mapOfStudentId.get("studentId");
        }
        if(studentId != 0l) {
        	onlinePaymentPayeeInfoModel.setOnlinePaymentMasterId(onlineEnrollmentMasterId);
        	onlinePaymentPayeeInfoModel.setOnlineMasterIds(wsEnrollmentMaster.getOnlineMasterIds());
        	List<Map> studentInfoMap=studentService.studentBasicDetailsForFlyOutById(studentId);
        	 // Each row from studentBasicDetailsForFlyOutById may fill the fields, and a later
        	 // row's non-null values overwrite an earlier row's.
        	 for(Map map :studentInfoMap) {
    			 if(map.get("studentCode") != null) {
 	    			 onlinePaymentPayeeInfoModel.setCode((String) map.get("studentCode"));
 	    		 }

 	    		 if(map.get("studentName") != null) {
 	    			onlinePaymentPayeeInfoModel.setFullName((String) map.get("studentName"));
 	    		 }

 	    		 if(map.get("firstName") != null) {
 	    			onlinePaymentPayeeInfoModel.setFirstName((String) map.get("firstName"));
 	    		 }

 	    		 if(map.get("lastName") != null) {
 	    			onlinePaymentPayeeInfoModel.setLastName((String) map.get("lastName"));
 	    		 }
 	    		if(map.get("academyLocationId") != null) {
 	    			onlinePaymentPayeeInfoModel.setAcademyLocationId((Long) map.get("academyLocationId"));
 	    		 }	
 	    		// With no currency from the bill, the currency comes from the student's academy
 	    		// location. If that location or its currency is missing, it comes from the
 	    		// organization with the fixed id 1.
 	    		if(onlinePaymentPayeeInfoModel.getCurrencyCode()==null){
 	    			if(map.get("academyLocationId") != null) {
 	    				AcademyLocation academyLocation = academyLocationService.findById(onlinePaymentPayeeInfoModel.getAcademyLocationId());
 	    				Organization organization = organizationService.findById(1l);
 	    				Currency currency = currencyService.findById(academyLocation!=null&&academyLocation.getCurrency()!=null?academyLocation.getCurrency().getId():(organization!=null&&organization.getCurrency()!=null?organization.getCurrency().getId():null));
 	    				currencyCode =  currency.getCurrencyCode();
 	    				onlinePaymentPayeeInfoModel.setCurrencyCode(currencyCode);
 	    			}
 	    		}
        	 }
        	 // Email, phone and cell country code are filled only when a contact record is found.
        	 UserFlyoutModel flyoutModel=studentService.findStudentCellNoAndEmailIDByStudentId(studentId);
        	 if(flyoutModel!=null) {
        		 onlinePaymentPayeeInfoModel.setEmailId(flyoutModel.getPrimaryEmailId());
        		 onlinePaymentPayeeInfoModel.setMobileNo(flyoutModel.getPhoneNo());
        		 onlinePaymentPayeeInfoModel.setCellCountryCode(flyoutModel.getCellCountryCode());
        	 }
        	// The student id and transaction fees are set last, after the contact lookup, and only
        	// on this non-zero student path.
        	onlinePaymentPayeeInfoModel.setStudentId(studentId);
        	onlinePaymentPayeeInfoModel.setTransactionFees(transactionFees);
        }
		return onlinePaymentPayeeInfoModel;

	}
	
	/**
	 * Looks up the student's current seat-configuration id and returns the service's bill-amount
	 * map for that student and configuration.
	 */
	@GET
	@Path("/findTotalAmountForPayLaterPopUp")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Map findTotalAmountForPayLaterPopUp(@QueryParam("studentId") Long studentId) {

		Long PBSCId = programBatchSeatConfigurationService.findCurrentPBSCId(studentId);
		return onlineCourseEnrollmentMasterService.findBillAmountByStudentAndPBSTId(studentId, PBSCId);
	}
	
	/**
	 * Settles a group of pay-later masters with one receipt: it gathers their bill ids, builds the
	 * receipt from the first master, links it to every master and sends it. The ids query
	 * parameter is a comma-style list of master ids. The method always answers SUCCESS when no
	 * exception is thrown.
	 */
	@POST
	@Path("/requestOnlineForCreatingReceiptResponsivePortalByPaylater")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String requestOnlineForCreatingReceiptResponsivePortalByPaylater(@QueryParam("ids") String onlinePaymentIds,
			@QueryParam("totalAmount") Double totalAmount) {
		
		// Bill ids from both the enrollments and the service-request pay details of every master
		// are gathered, and null bill ids are skipped.
		List<Long> billIds = new ArrayList<Long>();
		List<Long> onlineMasterIds = DAOUtil.StringConvertToListValues(onlinePaymentIds);
		List<OnlineCourseEnrollmentMaster> masterlist = onlineCourseEnrollmentMasterService.findOnlineEnrollMasterByOnlineEnrollMsterIds(onlineMasterIds);
		masterlist.stream().forEach(onlineMaster-> {
			Set<OnlineCourseEnrollment> list = onlineMaster.getOnlineEnrollments();
			list.stream().forEach(action->{
				if(action.getBillId() != null) {
					billIds.add(action.getBillId());
				}
			});
			Set<StudentServiceRequestPayDetails> payDetails = onlineMaster.getStudentServiceRequestPayDetails();
			payDetails.stream().forEach(action->{
				if(action.getBillId() != null) {
					billIds.add(action.getBillId());
				}
			});
		});
		
		// One receipt is built only when at least one bill id was found; its amount, transaction
		// id and date come from the first master.
		ReceiptHeader receipt = null;
		if (null != billIds && !billIds.isEmpty()) {
			receipt = createReceiptForOnlineEnrollementOfResponsivePortalByPayLater(billIds, masterlist.get(0));
		}
		
		// Every master gets the receipt id and the settled flag when a receipt exists. updateAll
		// still runs when none was made, and then the masters are saved unchanged.
		for(OnlineCourseEnrollmentMaster master : masterlist) {
			if(null != receipt) {
				master.setReceiptId(receipt.getId());
				master.setWhetherSettled(true);
			}
		}
		onlineCourseEnrollmentMasterService.updateAll(masterlist);
		// masterlist must be non-empty here, because the first master's student and seat
		// configuration select the admission-commitment bills to flag isJobPosted true.
		Map<Long, Double> admissionCommitmentAmounMapt = billHeaderService
		.findPendingOutstandingAmountOfAdmissionCommitmentFee(masterlist.get(0).getStudentId(), masterlist.get(0).getProgBatchSeatConfigId());
	
			for (Map.Entry<Long, Double> map2 : admissionCommitmentAmounMapt.entrySet()) {
					if (null != map2.getKey()) {
							BillHeader bh = billHeaderService.findById(map2.getKey());
							bh.setIsJobPosted(true);
							billHeaderService.update(bh);
					}
			}
		
			// Late-fee bills of the same student and seat configuration get the same flag,
			// reversing the false that the pay-later request set on commitment bills.
			Map<Long, Double> lateFeeAmountMap = billHeaderService
					.findPendingOutstandingAmountOfLateFeeBill(masterlist.get(0).getStudentId(),
							masterlist.get(0).getProgBatchSeatConfigId());

			for (Map.Entry<Long, Double> lateFeeMap : lateFeeAmountMap.entrySet()) {
				if (null != lateFeeMap.getKey()) {
					BillHeader bh = billHeaderService.findById(lateFeeMap.getKey());
					bh.setIsJobPosted(true);
					billHeaderService.update(bh);
				}
		     }
		// The receipt is sent only when it exists and names a student.
		if (receipt != null && receipt.getStudent() != null) {
			receiptHeaderResource.sendReceiptToStudent(receipt.getId(), receipt.getStudent().getId());
		}
		return "SUCCESS";
	}

	
	/**
	 * Passes the student id and the periods string unchanged to the service and returns its list.
	 */
	@POST
	@Path("/findStudentPaymentStatusByStudentIdAndPeriodId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<Long> findStudentPaymentStatusByStudentIdAndPeriodId(@QueryParam("studentId") Long studentId,@QueryParam ("periods") String periods) {
		
		return this.onlineCourseEnrollmentMasterService.findStudentPaymentStatusByStudentIdAndPeriodId(studentId,periods);
	}
	
	/**
	 * Template bean qualified rabbitTemplateNew, which sends every pay-now, pay-later and
	 * error-queue message in this class.
	 */
	@Autowired
	@Qualifier("rabbitTemplateNew")
	RabbitTemplate rabbitTemplate;

	/**
	 * Enrollment log category for business-logic traces, deadline rejections and queue producer
	 * messages.
	 */
	private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
	@Value("${erp.event.onlineCourseEnrollment.queue}")
	private String onlineCourseEnrollmentQueue;

	@Value("${erp.event.onlineCourseEnrollment.error.queue}")
	private String onlineCourseEnrollmentErrorQueue;

	/**
	 * Name of the queue that receives pay-now requests on the producer path.
	 */
	@Value("${erp.event.onlineCourseEnrollment.paynow.queue}")
	private String studentcourseEnrollmentPaynowQueue;

	/**
	 * Read as text and parsed with Boolean.valueOf at each use. Only true, in any case, turns on
	 * queueing and the in-progress records; a missing or other value leaves them off.
	 */
	@Value("${erp.event.driven.studentcourseEnrollment.enable}")
	private String studentcourseEnrollmentEnable;

	/**
	 * Name of the queue that receives pay-now requests whose direct processing threw an exception
	 * without a constraint-violation cause.
	 */
	@Value("${erp.event.onlineCourseEnrollment.paynow.error.queue}")
	private String studentcourseEnrollmenPaynowErrorQueue;

	/**
	 * Name of the queue that receives pay-later requests on the producer path.
	 */
	@Value("${erp.event.onlineCourseEnrollment.paylater.queue}")
	private String studentcourseEnrollmentPaylaterQueue;

	/**
	 * Name of the queue that receives failed pay-later requests when the event-driven property is
	 * on.
	 */
	@Value("${erp.event.onlineCourseEnrollment.paylater.error.queue}")
	private String studentcourseEnrollmenPaylaterErrorQueue;
	
	/**
	 * Keeps the INPROGRESS record per admission and student: create and the pay-now producer add
	 * it, and the processing paths delete it.
	 */
	@Autowired
	private EnrollmentQueueDetailsService enrollmentQueueDetailsService;
	
	/**
	 * Parsed with Boolean.valueOf, so the value true in any case lets both login-history endpoints
	 * act; any other value makes them do nothing.
	 */
	@Value("${erp.event.driven.saveTokenDetailsUserHistoryQueue.enable}")
	private String saveTokenDetailsUserHistoryQueueEnable;
	
	@Autowired
	private UserLoginFailedHistoryService userLoginFailedHistoryService;
	
	/**
	 * Hands a login-token record to saveTokenDetailsQueue only when the login-history property is
	 * on; otherwise the call has no effect.
	 */
	@POST
	@Path("/saveTokenDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public void saveTokenDetails(WSUserLoginHistoryQueue wsUserLoginHistoryQueue) {
		if(Boolean.valueOf(saveTokenDetailsUserHistoryQueueEnable)) {
			userLoginHistoryService.saveTokenDetailsQueue(wsUserLoginHistoryQueue);
		}
	}
	@POST
	@Path("/saveUserLoginFailedHistory")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public void saveUserLoginFailedHistory(WSUserLoginFailedHistoryQueue wsUserLoginFailedHistoryQueue) {
		// Exactly one path runs when the property is on: a true IsRequiredUserUpdate updates the
		// lock count, while null or false saves a failed-login history entry.
		if(Boolean.valueOf(saveTokenDetailsUserHistoryQueueEnable)) {
			Boolean IsRequiredUserUpdate = wsUserLoginFailedHistoryQueue.getIsRequiredUserUpdate();
			if(IsRequiredUserUpdate!=null&&IsRequiredUserUpdate) {
				userLoginFailedHistoryService.updateLockCountByQueue(wsUserLoginFailedHistoryQueue);
			}
			else if(IsRequiredUserUpdate==null||!IsRequiredUserUpdate) {
				userLoginFailedHistoryService.saveUserLoginFailedHistory(wsUserLoginFailedHistoryQueue);
			}
		}
	}
	
}
