/*
 * Exposes REST endpoints under /onlinePaymentForApplicantPortalResource that record online
 * payments made from the applicant portal, update their gateway transaction id and status, turn
 * them into receipts, and return payee details for the payment screens. The two creation endpoints
 * accept a payment only when the receipt amount sent by the client equals an amount the server
 * computes itself, and they return 0 otherwise. findAmountForTheApplication works out that amount.
 * It picks the applicable fee-plan rule stages, sums their fee heads for each application, and
 * combines the results across applications. It then applies the campaign-school waive-off
 * percentage.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSCampaignSchool;
import in.oblaro.academia.common.wsentity.WSOnlinePaymentForApplicantPortal;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OnlinePaymentForApplicantPortal;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.ApplicationFeeHeadCostCentre;
import in.oblaro.academia.server.model.OnlinePaymentPayeeInfoModel;
import in.oblaro.academia.server.rules.SHLFeeRule;
import in.oblaro.academia.server.service.ApplicationFeeDetailsService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.DataRequirementSetupService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OnlinePaymentForApplicantPortalService;
import in.oblaro.academia.server.service.ReceiptHeaderService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/onlinePaymentForApplicantPortalResource")
public class OnlinePaymentForApplicantPortalResource {

	/**
	 * Event and stage names passed to findFeePlanRuleStages to select the rule stages that price
	 * the application submission.
	 */
	private static final String APPLICATION_SUBMISSION = "Application submission";
	private static final String APPLICATION = "Application";
	
	/**
	 * Copies fields from the web-service DTO onto the persistent entity before it is created.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private OnlinePaymentForApplicantPortalService onlinePaymentForApplicantPortalService;
	
	@Autowired
	private ReceiptHeaderService receiptHeaderService;
	
	@Autowired
	private ApplicationService applicationService;
	
	@Autowired
	private ApplicationProgramService applicationProgramService;
	
	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailService;
	
	@Autowired
	private SHLFeeRule shlFeeRule;
	
	@Autowired
	private FeePlanService feePlanService;
	
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigService;

	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	@Autowired
	private CurrencyService currencyService;
	
	@Autowired
	private DataRequirementSetupService dataRequirementSetupService;
	
	/**
	 * Used after a receipt is created to send that receipt to the applicant.
	 */
	@Autowired
	private ReceiptHeaderResource receiptHeaderResource;
	
	@Autowired
	private ApplicationFeeDetailsService applicationFeeDetailsService;
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	/**
	 * Create new online payment record from application
	 * 
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSOnlinePaymentForApplicantPortal wsOnlinePaymentForApplicantPortal) {
		// Maps the DTO first so the amount check below reads the application id and receipt amount
		// from the entity.
		OnlinePaymentForApplicantPortal onlinePaymentForApplicantPortal = mapper
				.map(wsOnlinePaymentForApplicantPortal, OnlinePaymentForApplicantPortal.class);
		// The service derives the expected amount from the application id, and the client's amount
		// is accepted only if it matches.
		Double amount = onlinePaymentForApplicantPortalService.findApplicationAmountForApplicantPortal(onlinePaymentForApplicantPortal.getApplication());
		// Double.equals compares exact values, so 500.0 against 500.0 creates the record while
		// 499.99 against 500.0 returns 0. A null receipt amount also fails, because equals(null)
		// is false.
		if(amount != null && amount.equals(onlinePaymentForApplicantPortal.getReceiptAmount())) {
			return onlinePaymentForApplicantPortalService.create(onlinePaymentForApplicantPortal);
		}else {
			// 0 tells the caller that no payment record was created.
			return 0l;
		}		
	}

	@POST
	@Path("/updateTransactionStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long updateOnlinePaymentTxnIdAndStatus(WSOnlinePaymentForApplicantPortal wsOnlinePaymentForApplicantPortal) {
		Long id = wsOnlinePaymentForApplicantPortal.getId();
		String txnid = wsOnlinePaymentForApplicantPortal.getTxnid();
		String status = wsOnlinePaymentForApplicantPortal.getStatus();
		
		// Both the gateway transaction id and the status are required. If either is missing, the
		// service is not called and 0 is returned.
		if (txnid != null && status != null) {
			return onlinePaymentForApplicantPortalService.updateTxnIdAndStatus(id, txnid, status);
		} else {
			return 0L;
		}
	}
	@POST
	@Path("/createReceiptAndSettlement")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long createReceiptAndBillForSettlementOnline(
				WSOnlinePaymentForApplicantPortal wsOnlinePaymentForApplicantPortalDetails, @QueryParam("feeStageMasterId") Long feeStageMasterId) {
		// The service builds the receipt and settlement bill from the stored payment and the given
		// fee stage master. The receipt id it returns is then used to reload the header.
		Long receiptId = receiptHeaderService
				.createReceiptAndBillForSettlementOnline(wsOnlinePaymentForApplicantPortalDetails.getId(), feeStageMasterId);
		ReceiptHeader receiptHeader = receiptHeaderService.findById(receiptId);
		// The receipt is sent only when the header carries an applicant. The id is returned either
		// way.
		if (receiptId != null && receiptHeader.getApplicant() != null) {
			receiptHeaderResource.sendReceiptToApplicant(receiptId, receiptHeader.getApplicant().getId());
		}
		return receiptId;
	}
	

	
	/**
	 * Get applicant info for receipt generation in Applicant and College Portal 
	 */
	@GET
	@Path("/applicantInfoByOnlinePaymentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public OnlinePaymentPayeeInfoModel applicantInfoByonlinePaymentForApplicantPortalId(@QueryParam("id") Long id) {
		// When there is no payment record, or it has no application, every field stays unset and
		// an empty model is returned.
		OnlinePaymentForApplicantPortal onlinePaymentForApplicantPortal = onlinePaymentForApplicantPortalService.findById(id);
		OnlinePaymentPayeeInfoModel onlinePaymentPayeeInfoModel=new OnlinePaymentPayeeInfoModel();
		if(onlinePaymentForApplicantPortal != null && onlinePaymentForApplicantPortal.getApplication() != null) {
		// getApplication holds the application id (a Long), which is used here to load the
		// application with its person details.
		Application application = applicationService.findByIdWithPersonDetails(onlinePaymentForApplicantPortal.getApplication());
		if (application!=null) {
			onlinePaymentPayeeInfoModel.setOnlinePaymentForApplicantPortalId(id);
			onlinePaymentPayeeInfoModel.setCode(application.getCode());
			ApplicantPerson applicantPerson=application.getPerson();
			if(applicantPerson != null) {
				onlinePaymentPayeeInfoModel.setFullName(applicantPerson.getPrintName());
				onlinePaymentPayeeInfoModel.setFirstName(applicantPerson.getFirstName());
				onlinePaymentPayeeInfoModel.setLastName(applicantPerson.getLastName());
				onlinePaymentPayeeInfoModel.setEmailId(applicantPerson.getEmailId());
				onlinePaymentPayeeInfoModel.setMobileNo(applicantPerson.getMobileNumber());
				onlinePaymentPayeeInfoModel.setCellCountryCode(applicantPerson.getMobileCountryCode());
				onlinePaymentPayeeInfoModel.setPhoneNo(applicantPerson.getPhoneNo());				
				// The currency comes from the first fee plan of the application's seat
				// configuration. It is null when no fee plan is found.
				onlinePaymentPayeeInfoModel.setCurrencyCode(findCurrencyCodeForTheApplication(application.getId()));
			}				
			// Fee head cost-centre amounts are filled whenever the application is found, even if
			// it has no person.
			List<ApplicationFeeHeadCostCentre> feeAmountList = feeStageHeadConfigService.findFeeHeadCostCentreAmountByApplication(application.getId());
			onlinePaymentPayeeInfoModel.setApplicantfeeheadcostcentre(feeAmountList);
				
				
		}
		// The applicant id is set to the application id stored on the payment, and the receipt
		// amount is copied as well. Both are set even when the application lookup returned null.
		onlinePaymentPayeeInfoModel.setApplicantId(onlinePaymentForApplicantPortal.getApplication());		
		onlinePaymentPayeeInfoModel.setReceiptAmount(onlinePaymentForApplicantPortal.getReceiptAmount());		
		}
		return onlinePaymentPayeeInfoModel;
	}	
	

	@GET
	@Path("/groupAndAlIdByApplicationId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public OnlinePaymentPayeeInfoModel programGroupAndAlIdByApplicationID(@QueryParam("applicationId") Long id) {
		OnlinePaymentPayeeInfoModel onlinePaymentPayeeInfoModel=new OnlinePaymentPayeeInfoModel();
		Application application = applicationService.findByIdWithPersonDetails(id);
		if (application != null) {
			// The id stays null when the application has no program group, and that null is still
			// passed to the program lookup.
			Long programGroupId = null;
			if (application.getProgramGroup() != null) {
				programGroupId =application.getProgramGroup().getId();
				onlinePaymentPayeeInfoModel.setProgramGroupId(application.getProgramGroup().getId());
			}
			List<ApplicationProgram> applicationProg=applicationProgramService.findByApplicationIDAndProgramGroupId(id,programGroupId);
			if (!applicationProg.isEmpty()) {
				// Only the first matching program's academy location is used. An empty list leaves
				// the field unset.
				onlinePaymentPayeeInfoModel.setAcademyLocationId(applicationProg.get(0).getAcademyLocation().getId());	
			}		
		}
		return onlinePaymentPayeeInfoModel;
	}
	
	
	/**
	 * Check whether online payment done for SUApplicantPortal
	 */
	@GET
	@Path("/whetherPaymentDoneForApplicantPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean whetherPaymentDoneForApplicantPortal(@QueryParam("applicationId") Long applicationId) {
		Application application=applicationService.findById(applicationId);
		// A missing application and a null flag are both treated as not paid.
		if(application != null && application.getWhetherOnlinePaymentDoneForSUApplicantPortal() != null && application.getWhetherOnlinePaymentDoneForSUApplicantPortal()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Create new online payment record from application - RRU
	 * 
	 */
	@POST
	@Path("/createForRRU")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long createForRRU(WSOnlinePaymentForApplicantPortal wsOnlinePaymentForApplicantPortal) {
		
		Long applicationId = wsOnlinePaymentForApplicantPortal.getApplication();
		// Unlike save, the expected amount is computed locally by findAmountForTheApplication
		// rather than by the payment service.
		Double amount = findAmountForTheApplication(applicationId);
		Double amountFromJson = wsOnlinePaymentForApplicantPortal.getReceiptAmount();
		
		// A null on either side rejects the payment, and the values are compared as primitives.
		// For example, computed 900.0 and client 900.0 leads to a mapped and created record, while
		// a client value of 1000.0 returns 0.
		if( amount == null || amountFromJson == null || (amount != null && amount.doubleValue() != amountFromJson.doubleValue())){
			return 0l;
		}else {
			// Mapping and persisting happen only after the amount check passes.
			OnlinePaymentForApplicantPortal onlinePaymentForApplicantPortal = mapper
					.map(wsOnlinePaymentForApplicantPortal, OnlinePaymentForApplicantPortal.class);
			return onlinePaymentForApplicantPortalService.create(onlinePaymentForApplicantPortal);
		}
	}
	
	
	/**
	 * find the waive-off percentage for the application fees in CampaignSchool and deduct it from the amount
	 */
	public Double findWaiveOffApplicationFees(List<Application> applications, Double amount) {
		// The waive-off is looked up with the first application's id only. The list must be
		// non-empty, or get(0) throws IndexOutOfBoundsException.
		List<WSCampaignSchool> waiveOff = campaignSchoolService.findWaiveOffApplicationFees(applications.get(0).getId());
		if(waiveOff != null && !waiveOff.isEmpty() && waiveOff.get(0).getWaiveApplicationFees() != null) {
			// The cast to double avoids integer division, since 25/100 as ints would be 0. With
			// amount 1000.0 and 25 percent, waiveOffAmount is 250.0 and the result is 750.0.
			Double waiveOffAmount = (amount * ((double)waiveOff.get(0).getWaiveApplicationFees()/HUNDRED));
			amount = amount - waiveOffAmount;		
		}
		return amount;
	}
	
	/**
	 * Divisor that turns the stored waive-off percentage into a fraction.
	 */
	public static final Integer HUNDRED = 100; 
	
	
	/**
	 * Calculate the Application Amount
	 */
	private Double findAmountForTheApplication(Long applicationId) {
		//To find out Fees as per One-Time Application Fee Payment
		Boolean isOneTimeFeeApplicable = false;
		
		// Returns null when no applications are found, when no rule stage applies, or when the
		// last application has no fee plans.
		List<Application> applications = applicationService.findApplicationByIdForApplicantPortalSetup(applicationId);
		if (!applications.isEmpty()) {
			// Running total across all applications. Each application contributes a tempAmount.
			Double amount = 0.0;
			List<FeePlan> feePlans= new ArrayList<>();
			// i follows the application's position in the loop, so the first application reads
			// programs.get(0), the second programs.get(1), and so on.
			int i=0;
			for (Application application : applications) {
				List<ApplicationProgram> programs = application.getApplicationPrograms();
				ApplicationProgram applicationProgram = programs.get(i);
				// The person's existing competitive exam details decide below whether the rule
				// engine runs.
				CompetitiveExamDetail ced = competitiveExamDetailService.
						findExistingExamDetails(null, application.getPerson().getId(),null);
				Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				// feePlans is reassigned for each application, so the emptiness check after the
				// loop reflects only the last application.
				feePlans = feePlanService.
				findApplicationFeePlanByPBSTIdForSunshine(seatTypeId);
				
				// The fee for this application alone, before it is merged into amount.
				Double tempAmount = 0.0;
				
				//To find out Fees as per One-Time Application Fee Payment
				isOneTimeFeeApplicable = dataRequirementSetupService.checkIsOneTimeFeeApplicable(seatTypeId);
				
				// Because of the break, the body runs at most once, and only when at least one fee
				// plan exists.
				for (FeePlan feePlan : feePlans) {

					// Check rule
					List<Long> feeplanRuleStageIds = new ArrayList<>(0);

					// To check status for a application
					List<FeePlanRule> feePlanRules = feePlanRuleStageService
							.findFeePlanRuleStages(APPLICATION_SUBMISSION, APPLICATION, applicationId, seatTypeId);

					// If rules are configured
					if (feePlanRules.size() > 1 && ced != null) {
						// With more than one stage and exam details present, the rule engine
						// receives the exam code and marks which stages apply.
						shlFeeRule.executeRule(ced.getExaminationName().getCode(), feePlanRules);
					} else if (feePlanRules.size() > 1 && ced == null) {
						// With several stages but no exam details, only stages with no rule
						// attached become applicable.
						feePlanRules.forEach(feeRules -> {
							// If no rule is assigned to Fee plan, make it applicable
							if (feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(Boolean.TRUE);
							}
						});
					} else {
						// With one stage or none, the same default applies: a stage without a rule
						// is applicable.
						feePlanRules.forEach(feeRules -> {
							// If no rule is assigned to Fee plan, make it applicable
							if (feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(Boolean.TRUE);
							}
						});
					}

					// Add valid rules to the array list
					feePlanRules.forEach(feeRules -> {
						// The flag is unboxed here, so every stage must have it set by this point.
						if (feeRules.getIsRuleApplicable()) {
							feeplanRuleStageIds.add(feeRules.getId());
						}
					});
					// If no rules are applicable then no amount can be calculated
					if (feeplanRuleStageIds.isEmpty()) {
						// An empty selection aborts the whole calculation with null, even if
						// earlier applications already added to amount.
						return null;
					} else {
						List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService
								.findHeadsByFeePlanRuleId(feeplanRuleStageIds);
						for (FeeStageHeadConfiguration feeheads : feeHeads) {
							// Sums the fee amounts of all heads configured for the selected
							// stages.
							tempAmount = tempAmount + feeheads.getFeeAmount();
						}
					}
					// Rule stages do not depend on the fee plan, so count their heads once
					break;
				}
				//To find out Fees as per One-Time Application Fee Payment
				if(Boolean.TRUE.equals(isOneTimeFeeApplicable)) {
					// For a one-time fee, the largest single fee wins instead of a sum. For
					// example, 500.0 then 800.0 gives 800.0.
					if(tempAmount > 0.0 && tempAmount > amount) {
                        amount = tempAmount;
                    }
				}else if(Boolean.FALSE.equals(isOneTimeFeeApplicable)){
					// Otherwise each positive fee is added, so 500.0 then 800.0 gives 1300.0. A
					// null flag changes neither branch.
					if(tempAmount > 0.0) {
						amount = amount + tempAmount;
					}
				}			
				
				i++;
			}
			if (!feePlans.isEmpty()) {
				// The waive-off is applied once, to the combined total.
				amount = findWaiveOffApplicationFees(applications, amount);
				return amount;
			}else {
				return null;
			}
			
		}
		return null;
	}
	
	
	private String findCurrencyCodeForTheApplication(Long applicationId) {
		
		// Walks the applications the same way as the amount calculation, but always reads each
		// application's first program. The last application's fee plans decide the result.
		List<Application> applications = applicationService.findApplicationByIdForApplicantPortalSetup(applicationId);
		if (!applications.isEmpty()) {
			List<FeePlan> feePlans= new ArrayList<>();
			for (Application application : applications) {
				List<ApplicationProgram> programs = application.getApplicationPrograms();
				ApplicationProgram applicationProgram = programs.get(0);
				// The result of this lookup is not used.
				competitiveExamDetailService.
						findExistingExamDetails(null, application.getPerson().getId(),null);
				Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				feePlans = feePlanService.
				findApplicationFeePlanByPBSTIdForSunshine(seatTypeId);
			}
			if (feePlans.isEmpty()) {
				return null;
			}
			// The currency is reloaded by the id referenced from the first fee plan.
			Currency currency = currencyService.findById(feePlans.get(0).getCurrency().getId());
			return currency.getCurrencyCode();
			
		}
		return null;
	}
}
