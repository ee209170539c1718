/*
 * Turns fee installments that fall due on a given date into receivable bills, and passes
 * installment lookups through to the installment DAO. The date-driven paths load the due
 * installments and skip students who have an approved and closed school leaving request. For each
 * bill they build a BillHeader with a BillFeePlanRuleStage for the installment amount, then let
 * dependentFeeHeadBill add dependant detail rows and any inclusive extra stages to the header's
 * own sets. They then total the stages, persist the header and flag the installment as billed.
 * createBillForInstallmentDetails and createBillForInstallmentDetailsNew make one bill per
 * installment; createBillForInstallment(Date) makes one combined bill per fee plan rule and
 * student; createBillForInstallment(List) bills rows the caller supplies.
 * mergBillInstallmentJobToSingle runs a fee plan copy step and then the New variant, in that
 * order.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeDependantHeadConfig;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.InstallmentDetailsModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeDependantHeadConfigService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.InstallmentDetailDAO;
import in.oblaro.academia.server.servicerequest.dao.SchoolLeavingServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.service.InstallmentDetailService;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean installmentDetailService; methods marked REQUIRED join a caller's
 * transaction or open their own, while createBillForInstallment(Date) and findByStudentId declare
 * no transaction here.
 */
@Service("installmentDetailService")
public class InstallmentDetailServiceImpl extends GenericServiceImpl<InstallmentDetail>
		implements InstallmentDetailService {

	/**
	 * Map key for reading the academy location id from the row maps returned by
	 * studentBasicDetailsById and studentDetailsById; the value is cast to Long.
	 */
	private static final String ACADEMY_LOCATION_ID = "academyLocationId";
	/**
	 * The qualified installment DAO serves the inherited generic operations through getBaseDAO and
	 * every installment query and update in this class.
	 */
	@Autowired
	@Qualifier("installmentDetailDAO")
	private InstallmentDetailDAO installmentDetailDAO;

	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private FeePlanSubmissionScheduleService feePlanSubmissionScheduleService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeeDependantHeadConfigService feeDependantHeadConfigService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private SchoolLeavingServiceRequestService schoolLeavingServiceRequestService;

	@Autowired
	private SchoolLeavingServiceRequestDAO schoolLeavingServiceRequestDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private VoucherService voucherService;
	@Autowired
	private OrganizationDAO organizationDAO;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	/**
	 * Package-private constructor; Spring creates the bean reflectively, so the visibility does
	 * not block injection.
	 */
	InstallmentDetailServiceImpl() {
		super();
	}

	/**
	 * Hands GenericServiceImpl the DAO its inherited CRUD methods run against.
	 */
	@Override
	public GenericDAO<InstallmentDetail, Long> getBaseDAO() {
		return installmentDetailDAO;
	}

	/**
	 * Read-only pass-through; which rows count as due on currentDate is decided entirely by the
	 * DAO query.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<InstallmentDetailsModel> findAllInstallmentDetails(Date currentDate) {

		List<InstallmentDetailsModel> installmentDetailsModels = installmentDetailDAO
				.findAllInstallmentDetails(currentDate);

		return installmentDetailsModels;
	}

	/**
	 * Creates one bill per due installment through billHeaderService and returns whatever
	 * createBillbySchedular returned for the last installment that reached it, or 0 when the DAO
	 * returns no installments.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long createBillForInstallmentDetails(Date installmentDate) {
		// Requester ids of approved and closed school leaving requests; a student id may repeat,
		// which does not matter because the list is only used with contains.
		List<Long> schoolLeaverStudents=new ArrayList<Long>(0);
		List<SchoolLeavingServiceRequest> schoolLeavingServiceRequests = this.schoolLeavingServiceRequestService
				.findAllApprovedAndClosed();
		for (SchoolLeavingServiceRequest request : schoolLeavingServiceRequests) {
			schoolLeaverStudents.add(request.getRequester().getId());
		}
		List<InstallmentDetailsModel> installmentDetailsModels = installmentDetailDAO
				.findAllInstallmentDetails(installmentDate);
		// Overwritten on every persisted installment, so only the last bill's id survives to the
		// return.
		Long billHeaderId = 0l;
		for (InstallmentDetailsModel detailsModel : installmentDetailsModels) {
			// Reset per installment and only filled from student details, so a bill with no
			// student gets an academy location with id 0.
			Long academyLocationId = 0l;
			BillHeader billHeader = new BillHeader();
			// The billing date is the installment's own due date, not the day the job runs.
			billHeader.setBillingDate(detailsModel.getInstallmentDueDate());
			// An explicit due date wins; otherwise the due date is the installment due date plus
			// dueDays, with null treated as 0 and written back onto the model. Example:
			// installment due on the 20th with dueDays 15 gives the 5th of the next month, since
			// Calendar rolls the month over.
			if (detailsModel.getDueDate() == null) {
				Calendar c = Calendar.getInstance();
				c.setTime(detailsModel.getInstallmentDueDate());
				if (detailsModel.getDueDays() == null) {
					detailsModel.setDueDays(0);
				}
				c.add(Calendar.DATE, detailsModel.getDueDays());
				Date dueDate = c.getTime();
				billHeader.setDueDate(dueDate);
			} else {
				billHeader.setDueDate(detailsModel.getDueDate());
			}
			BilledUserType billedUserType = new BilledUserType();
			if (detailsModel.getStudentId() != null) {
				// A school leaver's installment produces no bill and keeps its billed flag unset.
				if(!schoolLeaverStudents.isEmpty() && schoolLeaverStudents.contains(detailsModel.getStudentId())) {
					continue;
				}
				// A Student carrying only the id serves as a reference for the bill; no student
				// row is loaded here.
				Student student = new Student();
				student.setId(detailsModel.getStudentId());
				billHeader.setStudent(student);
				ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
				// If several seat configurations come back, the last one in the list wins; an
				// empty list leaves the id null and the guard below then attaches no seat
				// configuration.
				Long pbstId = 0L;
				List<ProgramBatchSeatConfigurationModel> list = this.studentService
						.findProgramBatchSeatByStudentId(detailsModel.getStudentId(), false,null);
				for (ProgramBatchSeatConfigurationModel programBatchSeatConfigurationModel : list) {
					pbstId = programBatchSeatConfigurationModel.getProgramBatchSeatConfigId();
					programBatchSeatConfiguration.setId(pbstId);
				}
				if(programBatchSeatConfiguration.getId() != null && programBatchSeatConfiguration.getId() != 0) {
					billHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);
				}
				// Billed user type 1 marks a student bill; the sponsor branch further down
				// overwrites it with 3, so a sponsor takes precedence when both ids are present.
				billedUserType.setId(1l);
				// When several detail rows come back, the academy location of the last row is
				// kept.
				List<Map> students = this.studentService.studentBasicDetailsById(detailsModel.getStudentId());
	     		for(Map s : students) {
	     			academyLocationId = (Long)s.get(ACADEMY_LOCATION_ID);
	     		}
				
			}

			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			billHeader.setAcademyLocation(academyLocation);

			if (detailsModel.getSponsorId() != null) {
				Sponsor sponsor = new Sponsor();
				sponsor.setId(detailsModel.getSponsorId());
				billHeader.setSponsor(sponsor);
				billedUserType.setId(3l);
			}

			// Every scheduler bill is a fully pending, automatically generated receivable of the
			// P_AND_C_FEE type.
			billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
			billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
			billHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
			billHeader.setRaiseBillFor(billedUserType);

			// The bill currency comes from the fee stage head configuration behind the
			// installment.
			Currency currency = this.feePlanService
					.findCurrencyByfeeSatgeHeadConfigId(detailsModel.getFeeStageHeadConfigId());
    		billHeader.setCurrency(currency);

			// The stage set is taken from the header and filled in place without being set back,
			// so the code depends on the header's getter returning its live collection.
			Set<BillFeePlanRuleStage> billFeePlanRuleStage = billHeader.getBillFeePlanRuleStages();
			
			// Primary stage: fee, billable and balance all equal the installment amount, with zero
			// adjustment, concession and discount.
			BillFeePlanRuleStage stage = new BillFeePlanRuleStage();
			stage.setAdjustedAmount(0.0);
			stage.setConcessionAmount(0.0);
			stage.setDiscountAmount(0.0);
			stage.setBalanceAmount(detailsModel.getAmount());
			stage.setBillableAmount(detailsModel.getAmount());
			stage.setFeeAmount(detailsModel.getAmount());
				if (detailsModel.getId() != null) {
					InstallmentDetail installmentDetail = new InstallmentDetail();
					installmentDetail.setId(detailsModel.getId());
					stage.setInstallmentDetail(installmentDetail);
				}
				if (detailsModel.getFeeStageHeadConfigId() != null) {
					FeeStageHeadConfiguration headConfiguration = new FeeStageHeadConfiguration();
					headConfiguration.setId(detailsModel.getFeeStageHeadConfigId());
					stage.setFeeStageHeadConfiguration(headConfiguration);
				}
				if(detailsModel.getFeePlanSubmissionScheduleId()!=null) {
					FeePlanSubmissionSchedule feePlanSubmission=new FeePlanSubmissionSchedule();
					feePlanSubmission.setId(detailsModel.getFeePlanSubmissionScheduleId());
					stage.setFeePlanSubmissionSchedule(feePlanSubmission);
				}
				// The helper reads the stage's fee stage head configuration id, so that
				// configuration must be attached before this call.
				billHeader=dependentFeeHeadBill(stage, billHeader,billFeePlanRuleStage);
				// Added after the helper runs, so the helper's bulk back-reference pass misses
				// this stage; the totalling loop below sets its header.
				billFeePlanRuleStage.add(stage);
			
			// The total is the sum of balance amounts over every stage in the set. Example: a 1000
			// installment with an inclusive 18 percent dependent head yields stages of 1000 and
			// 180, so the total is 1180; a non-inclusive dependent head adds only a detail row and
			// does not change the total.
			Double totalAmount = 0.0;
			for (BillFeePlanRuleStage ruleStage : billFeePlanRuleStage) {
				totalAmount = totalAmount + ruleStage.getBalanceAmount();
				ruleStage.setBillHeader(billHeader);
			}

			billHeader.setTotalAmount(totalAmount);
			// The academy location id is passed alongside the header that already carries it.
			billHeaderId = this.billHeaderService.createBillbySchedular(billHeader, academyLocationId);
			// The installment is reloaded by id and flagged only when a positive bill id comes
			// back; otherwise it stays unbilled.
			if (billHeaderId != null && billHeaderId > 0) {
				InstallmentDetail installmentDetail = this.installmentDetailDAO.findById(detailsModel.getId());
				installmentDetail.setWhetherBillGenerated(true);
				this.installmentDetailDAO.update(installmentDetail);
			}
		}
		return billHeaderId;
	}
	/**
	 * For each dependent fee head configured on the stage's fee stage head configuration, computes
	 * an amount and records a BillDependantDetails linked to the stage. For inclusive heads it
	 * also adds a separate stage carrying that amount to the given set. It mutates the header's
	 * collections and returns the same header instance.
	 */
	private BillHeader dependentFeeHeadBill(BillFeePlanRuleStage stage, BillHeader billHeader,Set<BillFeePlanRuleStage> billFeePlanRuleStages) {
		List<AutoBillGeneratingModel> autoBillGeneratingModels = this.feeDependantHeadConfigService
				.getFeeDependentHeadConfigDetailsByFeeStageHeadConfigId(stage.getFeeStageHeadConfiguration().getId());
		Set<BillDependantDetails> billDependantDetails = billHeader.getBillDependantDetails();
		autoBillGeneratingModels.forEach(autoBillGeneratingModel -> {
			// Amount rule: a case-insensitive "Percentage" type takes a share of the stage's
			// billable amount, so 2000 at 5 gives 2000*5/100 = 100. Any other type spreads the
			// fixed head amount over the number of payments, so 1200 over 4 payments gives 300 per
			// bill; intValue drops any fraction of the payment count.
			Double dependentAmount = 0.0;
			if (autoBillGeneratingModel.getDependentAmountType().getCodeValue().equalsIgnoreCase("Percentage")) {
				dependentAmount = (stage.getBillableAmount() * autoBillGeneratingModel.getDependentPercentageValue())
						/ 100;
			} else {
				dependentAmount = autoBillGeneratingModel.getDependentFeeHeadAmount()
						/ autoBillGeneratingModel.getNoOfFeePayment().intValue();
			}
			// The detail row references the dependent head config by id only and points back to
			// the primary stage it was derived from.
			BillDependantDetails dependantDetails = new BillDependantDetails();
			FeeDependantHeadConfig feeDependantHeadConfig = new FeeDependantHeadConfig();
			feeDependantHeadConfig.setId(autoBillGeneratingModel.getDependentFeeHeadId());
			dependantDetails.setFeeDependantHeadConfig(feeDependantHeadConfig);
			dependantDetails.setFeeAmount(dependentAmount);
			dependantDetails.setBillFeePlanRuleStage(stage);
			billDependantDetails.add(dependantDetails);
			// For an inclusive head, the child fee stage head config is looked up by fee head id
			// and parent config id. The new stage carries the dependent amount as fee, billable
			// and balance, with no installment or schedule link, so it is counted in the bill
			// total.
			if(autoBillGeneratingModel.getWhetherInclusive()) {
				FeeStageHeadConfiguration feeStageHeadConfiguration = this.feeStageHeadConfigurationService
						.findChildFeeStageHeadConfig(autoBillGeneratingModel.getFeeHeadId(), stage.getFeeStageHeadConfiguration().getId());
				BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
				billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
				billFeePlanRuleStage.setFeeAmount(dependentAmount);
				billFeePlanRuleStage.setDiscountAmount(0.0);
				billFeePlanRuleStage.setBillableAmount(dependentAmount);
				billFeePlanRuleStage.setAdjustedAmount(0.0);
				billFeePlanRuleStage.setConcessionAmount(0.0);
				billFeePlanRuleStage.setBalanceAmount(dependentAmount);
				billFeePlanRuleStages.add(billFeePlanRuleStage);
			}
		});

		// Sets the header back-reference on every element present at this point, including rows
		// left by earlier calls on the same header; each element is written independently, so the
		// parallel stream does not change the result.
		billDependantDetails.parallelStream().forEach(dependantDetails -> dependantDetails.setBillHeader(billHeader));
		billFeePlanRuleStages.parallelStream().forEach(billFeePlanRuleStage->billFeePlanRuleStage.setBillHeader(billHeader));
		return billHeader;
	}

	/**
	 * Read-only pass-through to the DAO query for the given fee related request.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<InstallmentDetailsModel> findApproverFeeRequestInstallmentDetails(Long feeRelatedRequestId) {
		return this.installmentDetailDAO.findApproverFeeRequestInstallmentDetails(feeRelatedRequestId);
	}

	/**
	 * Runs the fee plan copy step first, so billing sees the copied data. The billing call is made
	 * on this and not through the Spring proxy, so it runs inside this method's transaction. The
	 * return value is the constant "Success", and failures surface only as exceptions.
	 */
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	@Override
	public String mergBillInstallmentJobToSingle(Date installmentdate) {
		
		this.feePlanService.copyDataFromFeePlanSubmissionToFeeRequestOptimized();
		this.createBillForInstallmentDetailsNew(installmentdate);
		return "Success";
	}
	/**
	 * Bills installments supplied by the caller, with no school leaver filter and without flagging
	 * the installments as billed. The billing date is today and the due date is the installment
	 * due date. Returns only the positive bill ids, in input order.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> createBillForInstallment(List<InstallmentDetailsModel> installmentDetails)
			{
		Long billHeaderId = 0l;
		// Declared outside the loop, so an installment without a student keeps the academy
		// location of the previous installment, or 0 for the first.
		Long academyLocationId = 0l;
		List<Long> billHeaderIds=new ArrayList<>(0);
		for (InstallmentDetailsModel detailsModel : installmentDetails) {
			BillHeader billHeader = new BillHeader();
			billHeader.setBillingDate(new Date());
			billHeader.setDueDate(detailsModel.getInstallmentDueDate());
			BilledUserType billedUserType = new BilledUserType();
			if (detailsModel.getStudentId() != null) {
				Student student = new Student();
				student.setId(detailsModel.getStudentId());
				billHeader.setStudent(student);
				ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
				// Each detail row gives both the academy location and the seat configuration id;
				// with several rows the last row's values are kept.
				List<Map> students = this.studentService.studentDetailsById(detailsModel.getStudentId());
				Long programBatchSeatConfigurationId=0l;
	     		for(Map s : students) {
	     			academyLocationId = (Long)s.get(ACADEMY_LOCATION_ID);
	     			programBatchSeatConfigurationId = (Long)s.get("programBatchSeatConfigurationId");
					programBatchSeatConfiguration.setId(programBatchSeatConfigurationId);
	     		}
				if(programBatchSeatConfiguration.getId() != null && programBatchSeatConfiguration.getId() != 0) {
					billHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);
				}
				billedUserType.setId(1l);
				
				// Narration example: "Created for Scheduled Date <yyyy-MM-dd> for student
				// <code>/<name>", where the print name is preferred and the first name is used
				// when it is null; the full student is loaded just for this.
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Student studentForNarration = this.studentService.findById(detailsModel.getStudentId());
				
				billHeader.setReasonForManualBill("Created for Scheduled Date " +dateFormat.format( detailsModel.getInstallmentDueDate())+
						" for student "+ studentForNarration.getCode() + "/" + (studentForNarration.getPrintName()!=null? studentForNarration.getPrintName():studentForNarration.getFirstName()));
			}

			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			billHeader.setAcademyLocation(academyLocation);

			if (detailsModel.getSponsorId() != null) {
				Sponsor sponsor = new Sponsor();
				sponsor.setId(detailsModel.getSponsorId());
				billHeader.setSponsor(sponsor);
				billedUserType.setId(3l);
			}

			billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
			billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
			billHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
			billHeader.setRaiseBillFor(billedUserType);

			Currency currency = this.feePlanService
					.findCurrencyByfeeSatgeHeadConfigId(detailsModel.getFeeStageHeadConfigId());
			billHeader.setCurrency(currency);

			Set<BillFeePlanRuleStage> billFeePlanRuleStage = billHeader.getBillFeePlanRuleStages();
			
			BillFeePlanRuleStage stage = new BillFeePlanRuleStage();
			stage.setAdjustedAmount(0.0);
			stage.setConcessionAmount(0.0);
			stage.setDiscountAmount(0.0);
			stage.setBalanceAmount(detailsModel.getAmount());
			stage.setBillableAmount(detailsModel.getAmount());
			stage.setFeeAmount(detailsModel.getAmount());
			if (detailsModel.getId() != null) {
				InstallmentDetail installmentDetail = new InstallmentDetail();
				installmentDetail.setId(detailsModel.getId());
				stage.setInstallmentDetail(installmentDetail);
			}
			if (detailsModel.getFeeStageHeadConfigId() != null) {
				FeeStageHeadConfiguration headConfiguration = new FeeStageHeadConfiguration();
				headConfiguration.setId(detailsModel.getFeeStageHeadConfigId());
				stage.setFeeStageHeadConfiguration(headConfiguration);
			}
			
			if (detailsModel.getFeePlanSubmissionScheduleId() != null) {
				FeePlanSubmissionSchedule feePlanSubmission=new FeePlanSubmissionSchedule();
				feePlanSubmission.setId(detailsModel.getFeePlanSubmissionScheduleId());
				stage.setFeePlanSubmissionSchedule(feePlanSubmission);
			}
			
			billHeader=dependentFeeHeadBill(stage, billHeader,billFeePlanRuleStage);
			
			billFeePlanRuleStage.add(stage);
			
			Double totalAmount = 0.0;
			for (BillFeePlanRuleStage ruleStage : billFeePlanRuleStage) {
				totalAmount = totalAmount + ruleStage.getBalanceAmount();
				ruleStage.setBillHeader(billHeader);
			}

			billHeader.setTotalAmount(totalAmount);
			// A null or non-positive id is left out of the returned list.
			billHeaderId = this.billHeaderService.createBillbySchedular(billHeader, academyLocationId);
			if (billHeaderId != null && billHeaderId > 0) {
				billHeaderIds.add(billHeaderId);
			}
		}
		return billHeaderIds;
	}

	/**
	 * Pass-through to the DAO; no transaction is declared on this method here.
	 */
	@Override
	public List<InstallmentDetailsModel> findByStudentId(Long studentId) {
		return this.installmentDetailDAO.findByStudentId(studentId);
	}

	/**
	 * Groups the due installments by the key "<feePlanRuleId>-<studentId>", for example "7-42",
	 * and builds one combined bill per group. The header fields come from the group's latest-due
	 * installment. No sponsor is attached in this path, so the billed user type stays unset for a
	 * group without a student.
	 */
	@Override
	public void createBillForInstallment(Date installmentDate) {
		List<Long> schoolLeaverStudents=new ArrayList<Long>(0);
		List<SchoolLeavingServiceRequest> schoolLeavingServiceRequests = this.schoolLeavingServiceRequestService
				.findAllApprovedAndClosed();
		for (SchoolLeavingServiceRequest request : schoolLeavingServiceRequests) {
			schoolLeaverStudents.add(request.getRequester().getId());
		}
		List<InstallmentDetailsModel> installmentDetailsModels = installmentDetailDAO
				.findAllInstallmentDetails(installmentDate);
		// A Commons Collections MultiValueMap keeps every value put under the same key, collected
		// in an ArrayList by default, which the List cast below relies on.
		MultiMap mapOfSameDateInstallments = new MultiValueMap();
		for (InstallmentDetailsModel installment : installmentDetailsModels) {
			mapOfSameDateInstallments.put(installment.getFeePlanRuleId() + "-" + installment.getStudentId(),
					installment);
		}

		Set<String> keys = mapOfSameDateInstallments.keySet();
		for (String key : keys) {
			List<InstallmentDetailsModel> installments = (List<InstallmentDetailsModel>) mapOfSameDateInstallments
					.get(key);

			for (InstallmentDetailsModel detailsModel : installments) {
				// Fills the missing due dates on the models themselves, using the installment due
				// date plus dueDays with null taken as 0, so the sort below has a date to compare
				// for every element.
				if (detailsModel.getDueDate() == null) {
					Calendar c = Calendar.getInstance();
					c.setTime(detailsModel.getInstallmentDueDate());
					if (detailsModel.getDueDays() == null) {
						detailsModel.setDueDays(0);
					}
					c.add(Calendar.DATE, detailsModel.getDueDays());
					Date dueDate = c.getTime();
					detailsModel.setDueDate(dueDate);
				}
			}

			// Ascending by due date, so the last element is the latest installment; billing date,
			// due date, student and currency are all read from it.
			installments.sort(new Comparator<InstallmentDetailsModel>() {
				@Override
				public int compare(InstallmentDetailsModel o1, InstallmentDetailsModel o2) {
					return o1.getDueDate().compareTo(o2.getDueDate());
				}
			});
			Long academyLocationId = 0l;
			BillHeader billHeader = new BillHeader();
			billHeader.setBillingDate(installments.get(installments.size() - 1).getInstallmentDueDate());
			billHeader.setDueDate(installments.get(installments.size() - 1).getDueDate());
			BilledUserType billedUserType = new BilledUserType();

			if (installments.get(installments.size() - 1).getStudentId() != null) {
				// The whole group is skipped before any of its installments is flagged, so none of
				// them is marked billed.
				if(!schoolLeaverStudents.isEmpty() && schoolLeaverStudents.contains(installments.get(installments.size() - 1).getStudentId())) {
					continue;
				}
				Student student = new Student();
				student.setId(installments.get(installments.size() - 1).getStudentId());
				billHeader.setStudent(student);
				ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
				Long pbstId = 0L;
				List<ProgramBatchSeatConfigurationModel> list = this.studentService
						.findProgramBatchSeatByStudentId(installments.get(installments.size() - 1).getStudentId(), false,null);
				for (ProgramBatchSeatConfigurationModel programBatchSeatConfigurationModel : list) {
					pbstId = programBatchSeatConfigurationModel.getProgramBatchSeatConfigId();
					programBatchSeatConfiguration.setId(pbstId);
				}
				if(programBatchSeatConfiguration.getId() != 0) {
					billHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);
				}
				billedUserType.setId(1l);
				List<Map> students = this.studentService.studentBasicDetailsById(installments.get(installments.size() - 1).getStudentId());
	     		for(Map s : students) {
	     			academyLocationId = (Long)s.get(ACADEMY_LOCATION_ID);
	     		}
			}

			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			billHeader.setAcademyLocation(academyLocation);
			billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
			billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
			billHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
			billHeader.setRaiseBillFor(billedUserType);

			Currency currency = this.feePlanService.findCurrencyByfeeSatgeHeadConfigId(
					installments.get(installments.size() - 1).getFeeStageHeadConfigId());
			billHeader.setCurrency(currency);

			Set<BillFeePlanRuleStage> billFeePlanRuleStage = billHeader.getBillFeePlanRuleStages();
			// Placeholder total; the real total is computed after all stages are built.
			billHeader.setTotalAmount(0.0);
			for (InstallmentDetailsModel installment : installments) {
				BillFeePlanRuleStage stage = new BillFeePlanRuleStage();
				stage.setAdjustedAmount(0.0);
				stage.setConcessionAmount(0.0);
				stage.setDiscountAmount(0.0);
				stage.setBalanceAmount(installment.getAmount());
				stage.setBillableAmount(installment.getAmount());
				stage.setFeeAmount(installment.getAmount());
				if (installment.getId() != null) {
					InstallmentDetail installmentDetail = new InstallmentDetail();
					installmentDetail.setId(installment.getId());
					stage.setInstallmentDetail(installmentDetail);
				}
				if (installment.getFeeStageHeadConfigId() != null) {
					FeeStageHeadConfiguration headConfiguration = new FeeStageHeadConfiguration();
					headConfiguration.setId(installment.getFeeStageHeadConfigId());
					stage.setFeeStageHeadConfiguration(headConfiguration);
				}
				// Unlike the other paths, the full schedule is loaded through the service instead
				// of an id-only reference.
				FeePlanSubmissionSchedule feePlanSubmission=new FeePlanSubmissionSchedule();
				if(installment.getFeePlanSubmissionScheduleId()!=null) {
					feePlanSubmission=this.feePlanSubmissionScheduleService.findAllfeeShedule(installment.getFeePlanSubmissionScheduleId());
					stage.setFeePlanSubmissionSchedule(feePlanSubmission);
				}
				
				// Called once per installment on the same header, so dependant details and
				// inclusive stages from every installment in the group gather into the one bill.
				billHeader=dependentFeeHeadBill(stage, billHeader,billFeePlanRuleStage);
				
				billFeePlanRuleStage.add(stage);
				// Each installment is flagged as its stage is built, before the bill is persisted,
				// and the result of createBillbySchedular is not consulted afterwards.
				InstallmentDetail installmentDetail = this.installmentDetailDAO.findById(installment.getId());
				installmentDetail.setWhetherBillGenerated(true);
				this.installmentDetailDAO.update(installmentDetail);
			}
			// This path sums billable amounts, while the others sum balance amounts; every stage
			// built in this class sets both to the same value, so the totals agree at creation.
			double totalAmount=0.0;
			for (BillFeePlanRuleStage ruleStage : billFeePlanRuleStage) {
				totalAmount =totalAmount+ ruleStage.getBillableAmount();
				ruleStage.setBillHeader(billHeader);
			}

			billHeader.setTotalAmount(totalAmount);
			this.billHeaderService.createBillbySchedular(billHeader, academyLocationId);
		}
	}

	/**
	 * Per-installment billing like createBillForInstallmentDetails, but it reads school leavers,
	 * seat configuration and academy location straight from DAOs. It attaches a period
	 * configuration when the organization maps fee plans at period level and numbers the bill. It
	 * then persists the header through the DAO, creates voucher details and flags the installment.
	 * Returns the id of the last persisted bill, or 0 when none.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Long createBillForInstallmentDetailsNew(Date installmentDate) {
		List<Long> schoolLeaverStudents=this.schoolLeavingServiceRequestDAO.findAllServiceIdByApprovedAndClosed();
		// A one-element array lets the lambda record the last created id, since a captured local
		// cannot be reassigned.
		final Long[] createdBillHeaderId = {0l};
		
		List<InstallmentDetailsModel> installmentDetailsModels = installmentDetailDAO
				.findAllInstallmentDetails(installmentDate);
		Long billHeaderId = 0l;
		Long academyLocationId = 0l;
		
		installmentDetailsModels.forEach(detailsModel-> {
			BillHeader billHeader = new BillHeader();
			billHeader.setBillingDate(detailsModel.getInstallmentDueDate());
			if (detailsModel.getDueDate() == null) {
				Calendar c = Calendar.getInstance();
				c.setTime(detailsModel.getInstallmentDueDate());
				if (detailsModel.getDueDays() == null) {
					detailsModel.setDueDays(0);
				}
				c.add(Calendar.DATE, detailsModel.getDueDays());
				Date dueDate = c.getTime();
				billHeader.setDueDate(dueDate);
			} else {
				billHeader.setDueDate(detailsModel.getDueDate());
			}
			BilledUserType billedUserType = new BilledUserType();
			if (detailsModel.getStudentId() != null) {
				if(!schoolLeaverStudents.isEmpty() && schoolLeaverStudents.contains(detailsModel.getStudentId())) {
					// Inside forEach, return moves on to the next installment, much like continue
					// in the loop-based variants.
					return;
				}
				Student student = new Student();
				student.setId(detailsModel.getStudentId());
				billHeader.setStudent(student);
				ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
				// A single DAO lookup gives the seat configuration id, and it is attached only
				// when it is not 0.
				Long pbstId=this.studentDAO.findProgramBatchSeatPBSTByStudentId(detailsModel.getStudentId(), false);
				programBatchSeatConfiguration.setId(pbstId);
				if(programBatchSeatConfiguration.getId() != 0) {
					billHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);
				}
				// The organization is reloaded for each installment; a null flag counts as false,
				// so no period configuration is attached.
				Organization organization=organizationDAO.findOrganization();
				Boolean mappingAtPeriodLevel = organization.getWhetherFeePlanMappingAtPeriodLevel();
				if(mappingAtPeriodLevel != null && mappingAtPeriodLevel ) {
					    // Fetch the student's program batch record to get its period configuration
						ProgramBatchStudent programBatchStudent=	programBatchStudentDAO.findProgBatchStudentByStudentId(detailsModel.getStudentId());
					    ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO.findById(programBatchStudent.getProgramBatchPeriodConfiguration().getId());
					    billHeader.setProgramBatchPeriodConfig(programBatchPeriodConfiguration);
					}
				billedUserType.setId(1l);
			}

			AcademyLocation academyLocation = new AcademyLocation();
			// The location is fetched per installment from the student id, not from the student
			// detail rows used by the other variants.
			academyLocation.setId( studentDAO.getStudentAcademyLocationIdById(detailsModel.getStudentId()));
			billHeader.setAcademyLocation(academyLocation);

			if (detailsModel.getSponsorId() != null) {
				Sponsor sponsor = new Sponsor();
				sponsor.setId(detailsModel.getSponsorId());
				billHeader.setSponsor(sponsor);
				billedUserType.setId(3l);
			}

			billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
			billHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
			billHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
			billHeader.setRaiseBillFor(billedUserType);

			Currency currency = this.feePlanService
					.findCurrencyByfeeSatgeHeadConfigId(detailsModel.getFeeStageHeadConfigId());
			billHeader.setCurrency(currency);

			Set<BillFeePlanRuleStage> billFeePlanRuleStage = billHeader.getBillFeePlanRuleStages();
			
			BillFeePlanRuleStage stage = new BillFeePlanRuleStage();
			stage.setAdjustedAmount(0.0);
			stage.setConcessionAmount(0.0);
			stage.setDiscountAmount(0.0);
			stage.setBalanceAmount(detailsModel.getAmount());
			stage.setBillableAmount(detailsModel.getAmount());
			stage.setFeeAmount(detailsModel.getAmount());
			if (detailsModel.getId() != null) {
				InstallmentDetail installmentDetail = new InstallmentDetail();
				installmentDetail.setId(detailsModel.getId());
				stage.setInstallmentDetail(installmentDetail);
			}
			if (detailsModel.getFeeStageHeadConfigId() != null) {
				FeeStageHeadConfiguration headConfiguration = new FeeStageHeadConfiguration();
				headConfiguration.setId(detailsModel.getFeeStageHeadConfigId());
				stage.setFeeStageHeadConfiguration(headConfiguration);
			}
			
			if (detailsModel.getFeePlanSubmissionScheduleId() != null) {
				FeePlanSubmissionSchedule feePlanSubmission=new FeePlanSubmissionSchedule();
				feePlanSubmission.setId(detailsModel.getFeePlanSubmissionScheduleId());
				stage.setFeePlanSubmissionSchedule(feePlanSubmission);
			}
			
			billHeader=dependentFeeHeadBill(stage, billHeader,billFeePlanRuleStage);
			
			billFeePlanRuleStage.add(stage);
			
			Double totalAmount = 0.0;
			for (BillFeePlanRuleStage ruleStage : billFeePlanRuleStage) {
				totalAmount = totalAmount + ruleStage.getBalanceAmount();
				ruleStage.setBillHeader(billHeader);
			}

			billHeader.setTotalAmount(totalAmount);
		
			
			// The bill unique number is the current maximum plus one, so a maximum of 1041 gives
			// this bill 1042.
			Integer billUniqueNumber= billHeaderDAO.findMaxBillUniqueNumber().intValue()+1;
			billHeader.setBillUniqueNumber(billUniqueNumber);
			Long billHeaderTempId=this.billHeaderDAO.create(billHeader);
			// The generated id is stored back on the header before voucher creation, so vouchers
			// refer to the persisted bill.
			billHeader.setId(billHeaderTempId);

			Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();
			// For bills built here both conditions hold, because the primary stage is always in
			// the set and the status was set to FULLY_PENDING.
			if (billFeePlanRuleStages.size() > 0 && billHeader.getBillStatus() != BillStatus.REVERSED) {
				this.voucherService.createBillVoucherDetails(billHeader, academyLocation.getId(),null);
			}
			
			// The installment is flagged, and its bill id recorded for the return, only when the
			// DAO returned a positive id.
			if (billHeaderTempId != null && billHeaderTempId > 0) {
				createdBillHeaderId[0] = billHeaderTempId;
				InstallmentDetail installmentDetail=this.installmentDetailDAO.findById(detailsModel.getId());
				installmentDetail.setWhetherBillGenerated(true);
				this.installmentDetailDAO.update(installmentDetail);
			}
		});	
	
		return createdBillHeaderId[0];
	}
	private void findProgBatchStudentByStudentId(Long id) {
		
	}

}
