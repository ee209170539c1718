/*
 * Runs the online payment flow for an applicant in two calls. The first (create) reads the
 * applicant's form token, looks up the fee due through the consolidated forms listing, and returns
 * the payment details. If the fee is not yet paid, it also records a pending
 * ApplicationOnlinePayment and returns its id. The second (update) takes that id with a
 * transaction id and status. It reloads the stored payment, decides the fee plan and stage, and
 * either creates a receipt alone or a receipt with a bill. For the form-sale stage it marks the
 * application as sold. It then saves the receipt and bill ids back onto the payment record.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.wsentity.WSAdmissionApplicationListingDetails;
import in.oblaro.academia.common.wsentity.WSApplicationOnlinePayment;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationOnlinePayment;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.service.ApplicationFeeDetailsService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationOnlinePaymentService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.ReceiptHeaderService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationOnlinePayment")
public class ApplicationOnlinePaymentResource {
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ApplicationOnlinePaymentService applicationOnlinePaymentService;
	
	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired
	private ReceiptHeaderService receiptHeaderService;
	
	@Autowired
	private FeeStageMasterService feeStageMasterService;
	
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ApplicationFormService applicationFormService;
	
	@Autowired
	private ApplicationService applicationService;
	
	/**
	 * Injected by the bean name applicationServiceSubInterface. It supplies
	 * manageFormsConsolidated, which both endpoints use to read the applicant's fee row.
	 */
	@Qualifier(value = "applicationServiceSubInterface")
	@Autowired
	private ApplicationServiceSubInterface applicationServiceSubClass;
	
	@Autowired
	private ApplicationFeeDetailsService applicationFeeDetailsService;
	
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicationOnlinePayment save(@QueryParam("applicationId")Long applicantId) {
		// The query parameter is an application id. Its form id is used to fetch the form token
		// that keys every later lookup.
		Application appTemp = applicationService.findById(applicantId);
		Long applicationFormIds = appTemp.getApplicationForm().getId();
		String mobCode = null;
		String mobileNumber = null;
		// Either phone part stays null when the person has none, and is returned as null.
		if(appTemp.getPerson().getMobileCountryCode()!=null) {
			mobCode = appTemp.getPerson().getMobileCountryCode();
		}
		
		if(appTemp.getPerson().getMobileNumber()!=null) {
			mobileNumber = appTemp.getPerson().getMobileNumber();
		}
		
		ApplicationForm applicationFormTemporary = applicationFormService.findById(applicationFormIds);
		String token= applicationFormTemporary.getToken();
		
		
		
		WSApplicationOnlinePayment wsApplicationOnlinePayment=new WSApplicationOnlinePayment();
		ApplicationOnlinePayment applicationOnlinePayment =new ApplicationOnlinePayment();
		AdmissionApplicationListingDetails searchFilter = new AdmissionApplicationListingDetails();
		
		// The filter fixes fee plan type "2", the form token and all application types. Only the
		// first row of the listing is used, and get(0) throws IndexOutOfBoundsException when the
		// listing is empty.
		searchFilter.setFeePlanType("2");
		searchFilter.setToken(token);
		searchFilter.setForAllApplicationType(true);
		
		List<WSAdmissionApplicationListingDetails> applicantList = applicationServiceSubClass
				.manageFormsConsolidated(searchFilter, null);
		
		// A null submission-bill flag counts as unpaid, so isPaymentDone is never null when it is
		// unboxed in the branch below.
		if(applicantList.get(0).getIsSubmissionBillGenerated()==null) {
			wsApplicationOnlinePayment.setIsPaymentDone(false);
		}else {
			wsApplicationOnlinePayment.setIsPaymentDone(applicantList.get(0).getIsSubmissionBillGenerated());
		}
		
		wsApplicationOnlinePayment.setReceiptAmount(applicantList.get(0).getFeeAmount());
		wsApplicationOnlinePayment.setApplicantName(applicantList.get(0).getApplicantName());
		wsApplicationOnlinePayment.setApplicantEmail(applicantList.get(0).getEmailId());
		wsApplicationOnlinePayment.setFeePlanId(applicantList.get(0).getFeeId());
		wsApplicationOnlinePayment.setStageName(applicantList.get(0).getFeeStage());
		wsApplicationOnlinePayment.setToken(token);
		wsApplicationOnlinePayment.setAcademyLocationId(applicantList.get(0).getAcademyLocationId());
		wsApplicationOnlinePayment.setMobileCode(mobCode);
		wsApplicationOnlinePayment.setMobileNumber(mobileNumber);
		
		if(wsApplicationOnlinePayment.getIsPaymentDone()) {
			// When payment is already done, no record is created. The id stays null and the
			// listing's receipt number is returned instead.
			wsApplicationOnlinePayment.setId(null);
			wsApplicationOnlinePayment.setReceiptNumber(applicantList.get(0).getReceiptNo());
		}else {
			
		
		// The application id is found again through token, then form, then application before it
		// is stored on the new payment record.
		ApplicationForm applicationFormTemp = applicationFormService.getApplicationDetailsFromToken(token);
		Long applicationFormId = applicationFormTemp.getId();
		Application applicationTemp= applicationService.findByApplicationFormId(applicationFormId);
		Long applicationId = applicationTemp.getId();
		wsApplicationOnlinePayment.setApplicationId(applicationId);
		
			
			wsApplicationOnlinePayment.setTransactionDate(new Date());
			wsApplicationOnlinePayment.setReceiptFor("APPLICANT");
			
			// The saved record's id is returned to the client. update later expects this id back
			// in its request body to reload the record.
			applicationOnlinePayment = mapper.map(wsApplicationOnlinePayment, ApplicationOnlinePayment.class);
			
			Long applicationOnlinePaymentId = applicationOnlinePaymentService.create(applicationOnlinePayment);
			wsApplicationOnlinePayment.setAcademyLocationId(applicantList.get(0).getAcademyLocationId());
			wsApplicationOnlinePayment.setId(applicationOnlinePaymentId);
		}
		
		
		return wsApplicationOnlinePayment;
	}
	
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') OR hasAuthority('APPLICANT')")
	public WSApplicationOnlinePayment update(WSApplicationOnlinePayment wsApplicationOnlinePayment) {
		
		// Only id, txnid, status and token are read from the request body. Amount, applicant,
		// location, fee plan and stage all come from the stored payment record.
		Long applicationOnlinePaymentId = wsApplicationOnlinePayment.getId();
		String transactionId=wsApplicationOnlinePayment.getTxnid();
		String transactionStatus = wsApplicationOnlinePayment.getStatus();
		
		// Only the fields set on this object reach the response and the final save: id, txnid,
		// status, receiptId, and then either billId or the remark.
		WSApplicationOnlinePayment wsApplicationOnlinePaymentTemp = new WSApplicationOnlinePayment();
		ApplicationOnlinePayment applicationOnlinePayment= new ApplicationOnlinePayment();
		ApplicationOnlinePayment applicationOnlinePaymentTemp= new ApplicationOnlinePayment();
		
		applicationOnlinePayment = applicationOnlinePaymentService.findById(applicationOnlinePaymentId);
	
		wsApplicationOnlinePaymentTemp.setId(applicationOnlinePaymentId);
		wsApplicationOnlinePaymentTemp.setTxnid(transactionId);
		wsApplicationOnlinePaymentTemp.setStatus(transactionStatus);
		
		AdmissionApplicationListingDetails searchFilter = new AdmissionApplicationListingDetails();
		
		searchFilter.setFeePlanType("2");
		searchFilter.setToken(wsApplicationOnlinePayment.getToken());
		searchFilter.setForAllApplicationType(true);
		academiaHelper.getLoggedInAcademyLocationId();
		// The search uses the token from the request and the academy location stored on the
		// payment record.
		searchFilter.setAcademyLocationId(applicationOnlinePayment.getAcademyLocationId());
		
		List<WSAdmissionApplicationListingDetails> applicantList = applicationServiceSubClass
				.manageFormsConsolidated(searchFilter, null);
		
		// The location and applicant are attached as new objects that carry only an id, and the
		// amount is the one saved at create time.
		ReceiptHeader receiptHeader = new ReceiptHeader();
		AcademyLocation academyLocationtemp= new AcademyLocation();
		academyLocationtemp.setId(applicationOnlinePayment.getAcademyLocationId());
		receiptHeader.setAcademyLocation(academyLocationtemp);
		
		
		receiptHeader.setAmount(applicationOnlinePayment.getReceiptAmount());
		
		Application applicationTemp = new Application();
		applicationTemp.setId(applicationOnlinePayment.getApplicationId());
		receiptHeader.setApplicant(applicationTemp);
		
		receiptHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
		
		BilledUserType billedUserType = new BilledUserType();
		// The billed user type is fixed at id 2 with the label APPLICANT.
		billedUserType.setId(2L);
		billedUserType.setBilledUserType("APPLICANT");
		receiptHeader.setReceiptFor(billedUserType);
		
		receiptHeader.setReceiptType(ReceiptType.REGULAR);
		receiptHeader.setTransactionDate(new Date());
		
		Long feePlanId;
		// If the listing's current stage differs, ignoring case, from the stored stageName, the
		// stored feePlanId is used. Otherwise the listing's feeId is used. Example: stored
		// "Application form sale" and listed "application form sale" match, so feeId comes from
		// the listing.
		if(!applicantList.get(0).getFeeStage().equalsIgnoreCase(applicationOnlinePayment.getStageName())) {
			 feePlanId = applicationOnlinePayment.getFeePlanId();
		}else {
			feePlanId = applicantList.get(0).getFeeId();
		}
		
		FeePlan fp = feePlanService.findById(feePlanId);
		
		receiptHeader.setCurrency(fp.getCurrency());
		
		List<FeePlanRule> feePlanRuleList = feePlanRuleService.findFeePlanRuleForAccountConfiguration(feePlanId);
		List<Long> feePlanRuleIds= new ArrayList<Long>();
		for(FeePlanRule fpr: feePlanRuleList){
			feePlanRuleIds.add(fpr.getId());
		}
		String stageName;
		// The same comparison picks the stage name, so fee plan and stage always come from the
		// same source: both stored or both listed.
		if(!applicantList.get(0).getFeeStage().equalsIgnoreCase(applicationOnlinePayment.getStageName())) {
			 stageName = applicationOnlinePayment.getStageName();
		}else {
			stageName = applicantList.get(0).getFeeStage();
		}
		// The rule stage is resolved by finding the stage master by name, collecting the ids of
		// the plan's fee plan rules, then matching both. A lookup that returns null fails at the
		// following getId call.
		FeeStageMaster feeStageMasterTemp = feeStageMasterService.findStagesByName(stageName);
		Long feeStageMasterId = feeStageMasterTemp.getId();
		
		FeePlanRuleStage feePlanRuleStageTemp = feePlanRuleStageService.findFeePlanRuleStageByFeePlanRuleIdAndStageIdName(feePlanRuleIds, feeStageMasterId);
		Long feePlanRuleStageId = feePlanRuleStageTemp.getId();
		
		ApplicationFeeDetails applicationFeeDetail = applicationFeeDetailsService.findByApplicationIdAndFeeStageId(applicationOnlinePayment.getApplicationId(),feeStageMasterId);
		// An existing fee detail for this application and stage means a pending receipt is created
		// alone. No bill id is set and the remark records "Reverse Integration".
		if(applicationFeeDetail !=null) {
			receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
			Long receiptIdManual = receiptHeaderService.create(receiptHeader);
			wsApplicationOnlinePaymentTemp.setReceiptId(receiptIdManual);
			wsApplicationOnlinePaymentTemp.setRemark("Reverse Integration");
		}else {
			// Without a fee detail, the receipt service creates the receipt and its bill together.
			// Both returned ids are copied onto the response.
			WSApplicationOnlinePayment wsApplicationOnlinePaymentForBillandReceiptId = receiptHeaderService.saveAndCreateBillForApplicantOnlinePaymentBedaya(receiptHeader, feePlanId,feePlanRuleStageId,null,stageName,receiptHeader.getRaiseBillType(),null,null,null,null);
			wsApplicationOnlinePaymentTemp.setReceiptId(wsApplicationOnlinePaymentForBillandReceiptId.getReceiptId());
			wsApplicationOnlinePaymentTemp.setBillId(wsApplicationOnlinePaymentForBillandReceiptId.getBillId());
		}
		
		
		// Only on the bill path, and only for the stage named "Application form sale" (ignoring
		// case), the application becomes SOLD and its form's sale date is set to now.
		if(applicationFeeDetail == null && stageName.equalsIgnoreCase("Application form sale")) {
			applicationService.updateStatusById(receiptHeader.getApplicant().getId(), ApplicationStatus.SOLD);
			Application application = applicationService.findByIdWithPersonDetails(receiptHeader.getApplicant().getId());
			ApplicationForm applicationForm = applicationFormService.findById(application.getApplicationForm().getId());
			applicationForm.setSaleDate(new Date());
			applicationFormService.update(applicationForm);
		}
		
		
		// The persisted record is rebuilt from the response object. Values that object does not
		// hold are copied from the stored record, and the fee plan and stage chosen above are
		// recorded.
		applicationOnlinePaymentTemp = mapper.map(wsApplicationOnlinePaymentTemp, ApplicationOnlinePayment.class);
		applicationOnlinePaymentTemp.setApplicationId(applicationOnlinePayment.getApplicationId());
		applicationOnlinePaymentTemp.setReceiptAmount(applicationOnlinePayment.getReceiptAmount());
		applicationOnlinePaymentTemp.setReceiptFor(applicationOnlinePayment.getReceiptFor());
		applicationOnlinePaymentTemp.setTransactionDate(applicationOnlinePayment.getTransactionDate());
		applicationOnlinePaymentTemp.setFeePlanId(feePlanId);
		applicationOnlinePaymentTemp.setStageName(stageName);
		applicationOnlinePaymentTemp.setAcademyLocationId(applicationOnlinePayment.getAcademyLocationId());
				
		
		ApplicationOnlinePayment applicationOnlinePaymentIdTemp = applicationOnlinePaymentService.update(applicationOnlinePaymentTemp);
		return wsApplicationOnlinePaymentTemp;
	}


	

	
}
