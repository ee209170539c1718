/*
 * Runs as a Quartz job that bills monthly interest on student payment plans. executeInternal loads
 * the enrolled students and four dropdown settings, and goes on only when today is the configured
 * billing day. It then drops students excluded by the scholarship rules or already billed for the
 * previous month. The remaining students go either to processNewInterestLogic, which computes
 * interest per student, creates a bill for each positive amount and records the calculation
 * against that bill, or to the service's own bill generation when the new-logic flag is not "Yes".
 * Each exit from the try block writes a job log entry, as completed or as an exception.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.wsentity.WSPaymentPlanInterestCalculation;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.PaymentPlanInterestCalculation;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.StudentPaymentPlanModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentPlanInterestCalculationService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job detail while one is still running, so a slow run
 * cannot overlap the next trigger.
 */
@DisallowConcurrentExecution
public class PaymentPlanInterestCalculationJob extends AbstractAcademiaJob{
	/**
	 * Bean ids passed to ServerApplicationContextUtil.getBeanById to fetch the Spring-managed
	 * services at run time.
	 */
	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	public static final Logger LOGGER = LogManager.getLogger("BulkExamResultPublishLogger");
	public static final String PAYMENT_PLANI_NTEREST_CALCULATION_SERVICE = "paymentPlanInterestCalculationService";
	public static final String STUDENTPAYMENTPLANENROLLMENTSERVICE = "studentPaymentPlanEnrollmentService";
	public static final String SCHOLARSHIPSERVICE = "scholarshipService";
	public static final String ORGANIZATIONSERVICE = "organizationService";
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {


		// Taken once. It is used both for the job log entries and for the billing-day comparison,
		// so the whole run is judged against one moment.
		final Date startDate = new Date();

		final String jobClassName = this.getClass().getName().toString();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
		// The job name comes from the scheduler tables. This line runs before the try, so a
		// failure here is not caught or logged by this method.
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {


			// Records the job start. The returned log object is passed to every later logging call
			// in this run.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false,
					academiaJobDetailLogs, true, context);
			
			LOGGER.info("=====================================");
			LOGGER.info("[PaymentPlanInterestCalculationJob] START ....");
			LOGGER.info("=====================================");
			
			
			StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService=getStudentPaymentPlanEnrollmentService();
			PaymentPlanInterestCalculationService paymentPlanInterestCalculationService=getPaymentPlanInterestCalculationService();
			ScholarshipService scholarshipService=getScholarshipService();
			OrganizationService organizationService=getOrganizationService();
			DropDownService dropDownService = (DropDownService) ServerApplicationContextUtil.getBeanById("dropDownService");
			FeePlanService feePlanService = (FeePlanService) ServerApplicationContextUtil.getBeanById("feePlanService");
			BillHeaderService billHeaderService = (BillHeaderService) ServerApplicationContextUtil.getBeanById("billHeaderService");
			PaymentPlanService paymentPlanService = (PaymentPlanService) ServerApplicationContextUtil.getBeanById("paymentPlanService");
			ProgramBatchStudentService programBatchStudentService = (ProgramBatchStudentService) ServerApplicationContextUtil.getBeanById("programBatchStudentService");			


			List<StudentPaymentPlanModel> studentPaymentPlanModelList = studentPaymentPlanEnrollmentService.findAllEnrolledStudentsDetails();
			if (studentPaymentPlanModelList.isEmpty()) {
				LOGGER.warn("No enrolled students found for interest calculation. Exiting job.");
				// An empty enrollment list still counts as a completed run, not as an error.
				logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
				return;
			}
			// Students without an id are left out of this list, which feeds only the batch
			// scholarship and already-billed lookups.
			List<Long> studentIds = studentPaymentPlanModelList.stream()
					.map(StudentPaymentPlanModel::getStudentId)
					.filter(Objects::nonNull)
					.collect(Collectors.toList());

			DropDown newInterestLogic = dropDownService.getValDetailByType("New_Interest_Calculation_Logic");
			DropDown interestBillingDay = dropDownService.getValDetailByType("Interest_Billing_Date");
			DropDown interestFeePlanDropDown = dropDownService.getValDetailByType("Interest_Fee_Plan");
			DropDown interestRateDropDown = dropDownService.getValDetailByType("Payment_Plan_Interest_Rate");
			// All four settings are required. If any is missing, the run is logged as an exception
			// and ends without billing anyone.
			if (newInterestLogic == null || interestBillingDay == null || interestFeePlanDropDown == null || interestRateDropDown == null) {
				LOGGER.error("Missing required dropdown configuration(s): " +
						(newInterestLogic == null ? "[New_Interest_Calculation_Logic] " : "") +
						(interestBillingDay == null ? "[Interest_Billing_Date] " : "") +
						(interestRateDropDown == null ? "[Payment_Plan_Interest_Rate]" : "")+
						(interestFeePlanDropDown==null ? "[Interest_Fee_Plan]" : ""));
				logJobException(startDate, jobName, new RuntimeException("Configuration missing for Interest Calculation job"), academiaJobDetailLogs);
				return;
			}

			// Get billing date for interest (day of current month)
			Calendar cal = Calendar.getInstance();
			// The dropdown value is parsed as a day of the current month, e.g. "5" gives the 5th.
			// A non-numeric value throws and reaches the catch below. Under the default lenient
			// Calendar, a day past the month's end rolls forward into the next month.
			cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(interestBillingDay.getValue()));
			Date interestBillingDate = cal.getTime();

			// Only run the job on the billing date
			if (!truncateTime(startDate).equals(truncateTime(interestBillingDate))) {
				LOGGER.info("Interest billing date does not match today's date. Skipping job execution.");
				logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
				return;
			}


			String feePlanName = interestFeePlanDropDown.getValue();
			FeePlan feePlan = feePlanService.findFeePlanByFeePlanName(feePlanName);
			// An unknown fee plan name ends the run as a logged exception.
			if (feePlan == null) {
				LOGGER.error("Fee Plan not found for Interest_Fee_Plan: " + feePlanName);
				logJobException(startDate, jobName, new RuntimeException("Fee Plan not configured properly."), academiaJobDetailLogs);
				return;
			}
			// Only the first returned model is used later, for its rule-stage id when bills are
			// created.
			List<FeePlanModel> feePlanModels = feePlanService.findByCriteriaForFeePlanDetails(null, null, null, feePlan.getId());	


			// Interest is billed for the month just ended. A run in March formats as "February-"
			// followed by the four-digit year, with the month name taken from the default locale.
			// This string is the key for finding students already billed for that month.
			Calendar prevMonth = Calendar.getInstance();
			prevMonth.add(Calendar.MONTH, -1);
			SimpleDateFormat sdf = new SimpleDateFormat("MMMM-yyyy");
			String formattedMonth = sdf.format(prevMonth.getTime());	

			// Any value other than "Yes", in any letter case, selects the older service-side
			// billing.
			boolean isNewLogic = "Yes".equalsIgnoreCase(newInterestLogic.getValue());
			// A null organization flag counts as false, so scholarship students are excluded
			// unless the flag is explicitly true.
			boolean interestApplicableOnScholarship = Boolean.TRUE.equals(organizationService.findOrganization().getIsInterestApplicableOnScholarship());

			List<StudentPaymentPlanModel> targetStudents = prepareTargetStudents(
					studentPaymentPlanModelList, studentIds, scholarshipService,
					paymentPlanInterestCalculationService, formattedMonth, interestApplicableOnScholarship);
			if (isNewLogic) {
				processNewInterestLogic(targetStudents, paymentPlanService,
						billHeaderService, programBatchStudentService, paymentPlanInterestCalculationService, feePlanModels, interestBillingDate);
			} else {
				// Under the older logic, computing and billing interest for the filtered students
				// is left entirely to the service.
				paymentPlanInterestCalculationService.paymentPlanInterestBillGeneration(targetStudents);
			}




			LOGGER.info("=====================================");
			LOGGER.info("[PaymentPlanInterestCalculationJob] END ....");
			LOGGER.info("=====================================");
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}

		catch (Exception exception) {
			LOGGER.error("--------------------------------------");
			LOGGER.error("[" + jobName + "] Exception :: ", exception);
			LOGGER.error("---------------------------------------");
			// The exception is logged and recorded but not rethrown, so Quartz sees the run end
			// normally.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

}
	/**
	 * Builds one set of student ids to skip and returns the students whose id is not in it, in
	 * their original order. Each lookup that returns null counts as an empty list. Students
	 * already billed for formattedMonth are always skipped, so a second run on the same billing
	 * day does not bill them again. Departmental scholarship and nominated scholarship students
	 * are skipped only when interest does not apply to scholarships.
	 */
	private List<StudentPaymentPlanModel> prepareTargetStudents(List<StudentPaymentPlanModel> allStudents,
			List<Long> studentIds, ScholarshipService scholarshipService,
			PaymentPlanInterestCalculationService paymentPlanInterestCalculationService,
			String formattedMonth, boolean interestApplicableOnScholarship) {
		Set<Long> exclusionSet = new HashSet<>();
		if (!interestApplicableOnScholarship) {
			exclusionSet.addAll(Optional.ofNullable(scholarshipService.findAllDepartmentalScholarshipStudents(studentIds)).orElse(Collections.emptyList()));
			exclusionSet.addAll(Optional.ofNullable(scholarshipService.findAllScholarshipNominateStudents(studentIds)).orElse(Collections.emptyList()));
		}
		exclusionSet.addAll(Optional.ofNullable( paymentPlanInterestCalculationService.findStudentInterestBillGeneratedForMonth(studentIds, formattedMonth)).orElse(Collections.emptyList()));
		return allStudents.stream()
				.filter(model -> !exclusionSet.contains(model.getStudentId()))
				.collect(Collectors.toList());
	}

	
	/**
	 * Bills each student's interest under the new logic. The payment plan service returns one
	 * calculation per map entry for the student and billing date. Only positive amounts produce a
	 * bill. An exception for any student leaves this loop and reaches executeInternal's catch, so
	 * later students in the list are not processed in that run.
	 */
	private void processNewInterestLogic(List<StudentPaymentPlanModel> students, PaymentPlanService paymentPlanService,
			BillHeaderService billHeaderService, ProgramBatchStudentService programBatchStudentService,
			PaymentPlanInterestCalculationService paymentPlanInterestCalculationService,
			List<FeePlanModel> feePlanModels,Date interestBillingDate) {
		for (StudentPaymentPlanModel studentModel : students) {
			Map<Long, WSPaymentPlanInterestCalculation> wsCalcMap = paymentPlanService.calculateStudentInterestAmountNewLogic(
					studentModel.getStudentId(), interestBillingDate);
			for (Map.Entry<Long, WSPaymentPlanInterestCalculation> entry : wsCalcMap.entrySet()) {
				WSPaymentPlanInterestCalculation interestCalc = entry.getValue();
				if (interestCalc.getInterestaAmount() > 0) {					
					// Admission, seat and period ids for the bill come from the student's program
					// batch record. feePlanModels must hold at least one entry, or get(0) throws.
					ProgramBatchStudent pbs = programBatchStudentService.findProgBatchStudentByStudentId(studentModel.getStudentId());
					long billId=billHeaderService.createInterestBillForPaymentPlan( studentModel.getStudentId(), feePlanModels.get(0).getFeePlanRuleStagesId(),pbs.getAdmission().getId(),pbs.getProgramBatchSeatConfiguration().getId(),pbs.getProgramBatchPeriodConfiguration().getId(),interestCalc.getInterestaAmount(),interestCalc.getBillingDate(),interestCalc.getNarration());					
					// A calculation record is written only when a positive bill id comes back.
					if(billId>0) {
						PaymentPlanInterestCalculation ppic = new PaymentPlanInterestCalculation();
						// Student, BillHeader and PaymentPlanSchedule are built holding only their
						// ids, to serve as references when the calculation record is saved. The
						// student id is taken from the calculation result, not from the loop's
						// model.
						Student student = new Student();
						student.setId(interestCalc.getStudentId());
						BillHeader billHeader=new BillHeader();
						billHeader.setId(billId);						
						ppic.setStudent(student);
						ppic.setBillHeader(billHeader);
						if (interestCalc.getPaymentPlanScheduleId() != null) {
							PaymentPlanSchedule schedule = new PaymentPlanSchedule();
							schedule.setId(interestCalc.getPaymentPlanScheduleId());
							ppic.setPaymentPlanSchedule(schedule);
						}
						ppic.setTotalOutstandingAmount(interestCalc.getTotalOutstandingAmount());
						ppic.setTotalDays(interestCalc.getTotalDays());
						ppic.setCreationDateTime(new Date());
						// The record is saved with the bill-added flag set to false.
						ppic.setIsBillAdded(false);
						ppic.setIntrestFromDate(interestCalc.getIntrestFromDate());
						ppic.setIntrestTillDate(interestCalc.getIntrestTillDate());
						ppic.setIntrestGeneratedForMonth(interestCalc.getIntrestGeneratedForMonth());
						paymentPlanInterestCalculationService.createPaymentPlanIntrestCalculation(ppic);
					}	
				}
			}
		}
	}

	private PaymentPlanInterestCalculationService getPaymentPlanInterestCalculationService() {
		return (PaymentPlanInterestCalculationService) ServerApplicationContextUtil.getBeanById(PAYMENT_PLANI_NTEREST_CALCULATION_SERVICE);
	}



	private StudentPaymentPlanEnrollmentService getStudentPaymentPlanEnrollmentService() {
		return (StudentPaymentPlanEnrollmentService) ServerApplicationContextUtil.getBeanById(STUDENTPAYMENTPLANENROLLMENTSERVICE);
	}

	private ScholarshipService getScholarshipService() {
		return (ScholarshipService) ServerApplicationContextUtil.getBeanById(SCHOLARSHIPSERVICE);
	}
	private OrganizationService getOrganizationService() {
		return (OrganizationService) ServerApplicationContextUtil.getBeanById(ORGANIZATIONSERVICE);
	}

	/**
	 * Zeroes the time fields in the default time zone, so two dates on the same day compare equal.
	 */
	private Date truncateTime(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}	
	}
