package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.server.dao.ApplicantPortalSetupDAO;
import in.oblaro.academia.server.dao.DataRequirementSetupDao;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.BillGenerationModel;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.model.GenerateBillSUApplicantModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "receiptHeaderService".
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private DataRequirementSetupDao dataRequirementSetupDAO;
	
	@Autowired
	private ApplicantPortalSetupDAO applicantPortalSetupDAO;
	
	@Autowired
	private FeePlanDAO feePlanDAO;
	
	/**
	 * All bills are raised in one transaction, so an exception from any generation call rolls back
	 * the ones raised before it.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean createBillsForApplicantThroughOnlinePayment(Long appId, Long feeStageMasterId) {
		Application application = applicationService.findApplicationWithProgramDetails(appId);
		// The portal setup is looked up only by the first program's seat configuration. The
		// application must have at least one program, or get(0) throws.
		ApplicantPortalSetup applicantPortalSetup = applicantPortalSetupDAO.findActiveByPBSTId(application.getApplicationPrograms().get(0)
				.getProgramBatchSeatConfiguration().getId());
		
		// This one model object is reused for every bill raised below. Each block sets every field
		// before its call, so any field added later must be set in each block too, or it carries
		// over from the previous bill.
		GenerateBillSUApplicantModel model = new GenerateBillSUApplicantModel();
		DataRequirementSetup requirementSetup = null;
		if(applicantPortalSetup != null) {
			requirementSetup = dataRequirementSetupDAO.findModuleRelatedConfiguration(applicantPortalSetup.getId(), 10L);
		}
		List<Long> billIds = new ArrayList<Long>(0);
		// Any application with no setup skips both branches. The else below pairs with the
		// one-time-fee check, so a null flag is treated as not one-time.
		if(requirementSetup != null)
		if(Boolean.TRUE.equals(requirementSetup.getIsOneTimeFee())) {
			
			// One-time fee: bill only the program with the highest form sale / submission fee
			List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
			
			
			Map<Long, List<BillGenerationModel>> programToFormSaleFeesMap = new HashMap<Long, List<BillGenerationModel>>(0);
			Map<Long, List<BillGenerationModel>> programToFormSubmissionFeeMap = new HashMap<Long, List<BillGenerationModel>>(0);
			
			// Starting at zero means a program with a zero or negative total is never chosen.
			Double maxFormSaleFee = 0.0;
			Long maxFormSaleFeeApplicationProgramId = null;
			
			Double maxFormSubmissionFee = 0.0;
			Long maxFormSubmissionFeeApplicationProgramId = null;
			
			for (ApplicationProgram applicationProgram : applicationPrograms) {
				Long applicationId = application.getId();
				Long programBatchSeatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				List<BillGenerationModel> formSaleFeeHeads =  feePlanDAO
						.findBillGenerationModel("Application form sale", "Application", applicationId,
								programBatchSeatTypeId, null);
				if(formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
					Double currentProgramFormSaleFee = 0.0;
					for (BillGenerationModel billGenerationModel : formSaleFeeHeads) {
						currentProgramFormSaleFee = currentProgramFormSaleFee + billGenerationModel.getFeeHeadAmount();
					}
					
					// A program is chosen only when its total is positive and strictly greater
					// than the best so far. Ties keep the earlier program in list order. For
					// example, totals 500, 800, 800 pick the second program.
					if(currentProgramFormSaleFee > 0 && currentProgramFormSaleFee > maxFormSaleFee) {
						maxFormSaleFee = currentProgramFormSaleFee;
						maxFormSaleFeeApplicationProgramId = applicationProgram.getId();
					}
					
					// Heads are stored for every program with rows, but only the winning program's
					// list is read afterwards.
					programToFormSaleFeesMap.put(applicationProgram.getId(), formSaleFeeHeads);
				}
				
				
				List<BillGenerationModel> formSubmissionFeeHeads =  feePlanDAO
						.findBillGenerationModel("Application submission", "Application", applicationId,
								programBatchSeatTypeId, null);
				
				if(formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
					Double currentProgramFormSubmissionFee = 0.0;
					for (BillGenerationModel billGenerationModel : formSubmissionFeeHeads) {
						currentProgramFormSubmissionFee = currentProgramFormSubmissionFee + billGenerationModel.getFeeHeadAmount();
					}
					
					// Submission fee is chosen independently of form sale fee, so the two bills
					// may belong to different programs.
					if(currentProgramFormSubmissionFee > 0 && currentProgramFormSubmissionFee > maxFormSubmissionFee) {
						maxFormSubmissionFee = currentProgramFormSubmissionFee;
						maxFormSubmissionFeeApplicationProgramId = applicationProgram.getId();
					}
					
					programToFormSubmissionFeeMap.put(applicationProgram.getId(), formSubmissionFeeHeads);
				}
				
			}
			
			if(maxFormSaleFeeApplicationProgramId != null) {
				List<BillGenerationModel> formSaleFeeHeads = programToFormSaleFeesMap.get(maxFormSaleFeeApplicationProgramId);
				List<Long> headConfigIds = new ArrayList<>(0);
				// Fee plan and rule stage IDs stay null here. Only stage name and fee plan type
				// are taken from the head rows.
				RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
				Long feePlanRuleStageId = null;
				String stageName = null;
				Long programBatchSeatTypeId = null;
				String billFor = "APPLICANT";
				String feePlanType = null;
				Long billForId = 2L;
				
				Long feePlanId = null;
				Long id = appId;
				RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
				
				// Head config IDs are kept in first-seen order without duplicates. Fee plan type,
				// stage name and seat configuration ID come from the last head row.
				for (BillGenerationModel billGenerationModel : formSaleFeeHeads) {
					if(!headConfigIds.contains(billGenerationModel.getFeeStageHeadConfigId())) {
						headConfigIds.add(billGenerationModel.getFeeStageHeadConfigId());
					}
					feePlanType = billGenerationModel.getFeePlanType();
					stageName = billGenerationModel.getStageName();
					programBatchSeatTypeId = billGenerationModel.getProgramBatchSeatConfigId();
				}
				
				AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
				autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);

				model.setFeePlanId(feePlanId);
				model.setFeePlanRuleStageId(feePlanRuleStageId);
				model.setStageName(stageName);
				model.setRaiseBillType(raiseBillType);

				model.setId(id);
				model.setBillFor(billFor);
				model.setFeePlanType(feePlanType);
				model.setRaiseBillCategory(raiseBillCategory);
				model.setBillForId(billForId);
				model.setFeeStageHeadConfigIds(headConfigIds);
				model.setAppId(appId);
				
				Long billId = billHeaderService.generateBillsForSUApplicant(model, autoBillingParameterUtils, feeStageMasterId);
			
				// The comparison unboxes the returned Long, so generateBillsForSUApplicant must
				// not return null. Only positive IDs are collected.
				if(billId > 0)
					billIds.add(billId);
			}
			
			if(maxFormSubmissionFeeApplicationProgramId != null) {
				List<BillGenerationModel> formSubmissionFeeHeads = programToFormSubmissionFeeMap.get(maxFormSubmissionFeeApplicationProgramId);
				List<Long> headConfigIds = new ArrayList<>(0);
				RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
				Long feePlanRuleStageId = null;
				String stageName = null;
				Long programBatchSeatTypeId = null;
				String billFor = "APPLICANT";
				String feePlanType = null;
				Long billForId = 2L;
	
				Long feePlanId = null;
				Long id = appId;
				RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
				
				for (BillGenerationModel billGenerationModel : formSubmissionFeeHeads) {
					if(!headConfigIds.contains(billGenerationModel.getFeeStageHeadConfigId())) {
						headConfigIds.add(billGenerationModel.getFeeStageHeadConfigId());
					}
					feePlanType = billGenerationModel.getFeePlanType();
					stageName = billGenerationModel.getStageName();
					programBatchSeatTypeId = billGenerationModel.getProgramBatchSeatConfigId();
				}
				
				AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
				autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);

				model.setFeePlanId(feePlanId);
				model.setFeePlanRuleStageId(feePlanRuleStageId);
				model.setStageName(stageName);
				model.setRaiseBillType(raiseBillType);

				model.setId(id);
				model.setBillFor(billFor);
				model.setFeePlanType(feePlanType);
				model.setRaiseBillCategory(raiseBillCategory);
				model.setBillForId(billForId);
				model.setFeeStageHeadConfigIds(headConfigIds);
				model.setAppId(appId);
				
				Long billId = billHeaderService.generateBillsForSUApplicant(model, autoBillingParameterUtils, feeStageMasterId);
			
				if(billId > 0)
					billIds.add(billId);
			}
		}else {

			List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
			
			// Without the one-time fee, each program gets its own form sale bill and its own
			// submission bill when heads exist.
			for (ApplicationProgram applicationProgram : applicationPrograms) {
				Long applicationId = application.getId();
				Long programBatchSeatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				List<BillGenerationModel> formSaleFeeHeads =  feePlanDAO
						.findBillGenerationModel("Application form sale", "Application", applicationId,
								programBatchSeatTypeId, null);
				if(formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
					List<Long> headConfigIds = new ArrayList<>(0);
					RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
					Long feePlanRuleStageId = null;
					String stageName = null;
					String billFor = "APPLICANT";
					String feePlanType = null;
					Long billForId = 2L;
					
					Long feePlanId = null;
					Long id = appId;
					RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					
					for (BillGenerationModel billGenerationModel : formSaleFeeHeads) {
						if(!headConfigIds.contains(billGenerationModel.getFeeStageHeadConfigId())) {
							headConfigIds.add(billGenerationModel.getFeeStageHeadConfigId());
						}
						feePlanType = billGenerationModel.getFeePlanType();
						stageName = billGenerationModel.getStageName();
						programBatchSeatTypeId = billGenerationModel.getProgramBatchSeatConfigId();
					}
					
					AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
					autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);
	
					model.setFeePlanId(feePlanId);
					model.setFeePlanRuleStageId(feePlanRuleStageId);
					model.setStageName(stageName);
					model.setRaiseBillType(raiseBillType);
	
					model.setId(id);
					model.setBillFor(billFor);
					model.setFeePlanType(feePlanType);
					model.setRaiseBillCategory(raiseBillCategory);
					model.setBillForId(billForId);
					model.setFeeStageHeadConfigIds(headConfigIds);
					model.setAppId(appId);
					
					Long billId = billHeaderService.generateBillsForSUApplicant(model, autoBillingParameterUtils, feeStageMasterId);
				
					if(billId > 0)
						billIds.add(billId);
				}
				
				
				List<BillGenerationModel> formSubmissionFeeHeads =  feePlanDAO
						.findBillGenerationModel("Application submission", "Application", applicationId,
								programBatchSeatTypeId, null);
				
				if(formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
					List<Long> headConfigIds = new ArrayList<>(0);
					RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
					Long feePlanRuleStageId = null;
					String stageName = null;
					Long programBatchSeatTypeId2 = null;
					String billFor = "APPLICANT";
					String feePlanType = null;
					Long billForId = 2L;
		
					Long feePlanId = null;
					Long id = appId;
					RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					
					for (BillGenerationModel billGenerationModel : formSubmissionFeeHeads) {
						if(!headConfigIds.contains(billGenerationModel.getFeeStageHeadConfigId())) {
							headConfigIds.add(billGenerationModel.getFeeStageHeadConfigId());
						}
						feePlanType = billGenerationModel.getFeePlanType();
						stageName = billGenerationModel.getStageName();
						programBatchSeatTypeId2 = billGenerationModel.getProgramBatchSeatConfigId();
					}
					
					AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
					autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId2);
	
					model.setFeePlanId(feePlanId);
					model.setFeePlanRuleStageId(feePlanRuleStageId);
					model.setStageName(stageName);
					model.setRaiseBillType(raiseBillType);
	
					model.setId(id);
					model.setBillFor(billFor);
					model.setFeePlanType(feePlanType);
					model.setRaiseBillCategory(raiseBillCategory);
					model.setBillForId(billForId);
					model.setFeeStageHeadConfigIds(headConfigIds);
					model.setAppId(appId);
					Long billId = billHeaderService.generateBillsForSUApplicant(model, autoBillingParameterUtils, feeStageMasterId);
					
					if(billId > 0)
						billIds.add(billId);
				}
			}
		}
	
		return requirementSetup != null;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveAndCreateBillForNPF(Long applicationId, Double amount, Long alId, Long pbstId, String stage) {
		// Stays 0 when no fee plan row matches the requested stage.
		Long receiptHeaderId = 0L;
		ReceiptHeader receiptHeader = new ReceiptHeader();
		
		List<FeePlanDetailModel> feePlanDetails = feePlanDAO.findApplicationFeePlanByPBSTIdAndALId(pbstId, alId);
		// The amount is split over every fee plan row, not just those matching the stage. For
		// example, 1200 over 3 rows gives 400. With no rows the Double division gives Infinity or
		// NaN, the loop does not run, and 0 is returned.
		Double amountToSplitPerStage = amount/feePlanDetails.size();
		// These entities carry only their IDs, set to point at existing rows.
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(alId);
		for (FeePlanDetailModel feePlanDetailModel : feePlanDetails) {
			// The match is case-insensitive, and stage must be non-null. If several rows match,
			// the same ReceiptHeader is refilled and only the last saved ID is returned.
			if(stage.equalsIgnoreCase(feePlanDetailModel.getStageName())) {
				receiptHeader.setAcademyLocation(academyLocation);
				Application application = new Application();
				application.setId(applicationId);
				receiptHeader.setApplicant(application);
				Currency currency = new Currency();
				currency.setId(feePlanDetailModel.getCurrencyId());
				Long feePlanId = feePlanDetailModel.getFeePlanId();
				Long feePlanRuleStageId = feePlanDetailModel.getFeePlanRuleStageId();
				
				receiptHeader.setCurrency(currency);
				receiptHeader.setVoucherMode(VoucherMode.CASH);
				receiptHeader.setReceiptType(ReceiptType.REGULAR);
				
				String stageName = feePlanDetailModel.getStageName();
				String feePlanType = feePlanDetailModel.getFeePlanType();
				receiptHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
				BilledUserType billedUserType = new BilledUserType();
				billedUserType.setBilledUserType("APPLICANT");
				// This mirrors the billFor "APPLICANT" and billForId 2 pair used when raising
				// applicant bills.
				billedUserType.setId(2L);
				receiptHeader.setReceiptFor(billedUserType);
				receiptHeader.setTransactionDate(new Date());
				Integer receiptUniqueNumber = findReceiptUniqueNumber();
				// The receipt number is one more than the value findReceiptUniqueNumber returns.
				// For example, 41 gives 42.
				receiptHeader.setReceiptUniqueNumber(++receiptUniqueNumber);
				receiptHeader.setAmount(amountToSplitPerStage);
				receiptHeaderId = saveAndCreateBill(receiptHeader, feePlanId, feePlanRuleStageId, null, stageName, RaiseBillType.P_AND_C_FEE,  feePlanType, null, pbstId, null, null);
				// The manual receipt event fires only for a positive saved ID, with the receipt ID
				// as its sole context value.
				if(receiptHeaderId > 0) {
					Object[] contextData = new Object[1];
					contextData[0] = receiptHeaderId;
					userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
				}
			}
		}
		
		return receiptHeaderId;
		
		
	}
	

}
