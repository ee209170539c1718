package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.ApplicantPortalSetupDAO;
import in.oblaro.academia.server.dao.DataRequirementSetupDao;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BillGenerationModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Receipt header service implementation. Covers looking up receipt counts and
 * student receipts, and creating application fee bills and receipts for an
 * applicant's offline payment.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private VoucherService voucherService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private OrganizationUnitService organizationUnitService;
	@Autowired
	private DataRequirementSetupDao dataRequirementSetupDAO;
	@Autowired
	private ApplicantPortalSetupDAO applicantPortalSetupDAO;
	@Autowired
	private FeePlanDAO feePlanDAO; 
	
	@Override
	public FeeDashletModel findReceptsCountsForUser(ProgSlctnProcessSearchCriteria searchCriteria) {
		return receiptHeaderDAO.findReceptsCountsForUser(searchCriteria);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	
	public List<ReceiptHeader> findByStudentId(Long studentId) {
		return receiptHeaderDAO.findByStudentId(studentId);
	}

	/**
	 * Raises application fee bills for the applicant, saves the receipt with its voucher entries,
	 * and settles the new bills against it, all in one read-write transaction. The returned map
	 * always holds RECEIPT_HEADER_ID. It holds FEE_ADJUSTMENT_DETAIL_ID only when at least one
	 * bill was raised.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String, Long> createBillsAndReceiptAndSettleForApplicantOfflinePayment(ReceiptHeader receiptHeader) {
		Map<String, Long> map = new HashMap<String, Long>();
		Application application = applicationService.findApplicationWithProgramDetails(receiptHeader.getApplicant().getId());
		//------------Auto bill generation  must check data requirement is one time payment or two time payment set up  for program--------------------------
		ApplicantPortalSetup portalSetup = applicantPortalSetupDAO.findActiveByPBSTId(application.getApplicationPrograms().get(0).getProgramBatchSeatConfiguration().getId());
		DataRequirementSetup feeSetup = null;
		//Gets active data requirement setup and Fee configuration is set as one time payment then will create bills and receipt for it
		//Get only Fee configuration
		if(portalSetup != null) {
			feeSetup = dataRequirementSetupDAO.findModuleRelatedConfiguration(portalSetup.getId(), 10L);
		}
		List<Long> billIds = new ArrayList<Long>(0);
		if(feeSetup != null) {
			// In one-time fee mode, each fee kind is billed once, for the single program whose fee
			// heads total the most. In the other mode, every program is billed for both kinds.
			if (feeSetup.getIsOneTimeFee()) {
				List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				Map<Long, List<BillGenerationModel>> programToFormSaleFeesMap = new HashMap<Long, List<BillGenerationModel>>(0);
				Map<Long, List<BillGenerationModel>> programToFormSubmissionFeeMap = new HashMap<Long, List<BillGenerationModel>>(0);
				Double maxFormSaleFee = 0d;
				Long maxFormSaleFeeApplicationProgramId = null;
				Double maxFormSubmissionFee = 0d;
				Long maxFormSubmissionFeeApplicationProgramId = null;
				for(ApplicationProgram program : applicationPrograms) {
					Long applicationId = application.getId();
					Long pbstId = program.getProgramBatchSeatConfiguration().getId();
					List<BillGenerationModel> formSaleFeeHeads = feePlanDAO.findBillGenerationModel("Application form sale", "Application",
							applicationId, pbstId, null);
					if (formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
						Double currentProgramFormSaleFee = 0d;
						for (BillGenerationModel model : formSaleFeeHeads) {
							currentProgramFormSaleFee = currentProgramFormSaleFee + model.getFeeHeadAmount();
						}
						// The strict comparison means ties keep the earlier program in list order.
						// Totals of zero are never chosen. Example: A=500, B=700, C=700 bills B.
						// If every total is 0, no bill of that kind is raised.
						if (currentProgramFormSaleFee > 0d && currentProgramFormSaleFee > maxFormSaleFee) {
							maxFormSaleFee = currentProgramFormSaleFee;
							maxFormSaleFeeApplicationProgramId = program.getId();
						}
						// Heads are kept for every program with a non-empty result, but only the
						// maximum program's list is read back.
						programToFormSaleFeesMap.put(program.getId(), formSaleFeeHeads);
					}

					List<BillGenerationModel> formSubmissionFeeHeads = feePlanDAO.findBillGenerationModel("Application submission",
							"Application", applicationId, pbstId, null);
					if (formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
						Double currentProgramFormSubmissionFee = 0d;
						for (BillGenerationModel model : formSubmissionFeeHeads) {
							currentProgramFormSubmissionFee = currentProgramFormSubmissionFee + model.getFeeHeadAmount();
						}
						if (currentProgramFormSubmissionFee > 0d && currentProgramFormSubmissionFee > maxFormSubmissionFee) {
							maxFormSubmissionFee = currentProgramFormSubmissionFee;
							maxFormSubmissionFeeApplicationProgramId = program.getId();
						}
						programToFormSubmissionFeeMap.put(program.getId(), formSubmissionFeeHeads);
					}
				}
				//--------------Bill maximum priced program related fee heads-------------------------------
				if (maxFormSaleFeeApplicationProgramId != null) {
					List<BillGenerationModel> formSaleFeeHeadsForBill = programToFormSaleFeesMap.get(maxFormSaleFeeApplicationProgramId);
					List<Long> feeStageHeadConfigIds = new ArrayList<Long>(0);
					RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
					Long feePlanRuleStageId = null;
					String feePlanType = null;
					String stageName = null;
					Long feePlanId = null ;
					Long pbstId = null;
					// The config ids are deduplicated with their first-seen order kept. Fee plan
					// type, stage name and seat config id end up as the last head's values.
					for(BillGenerationModel head : formSaleFeeHeadsForBill) {
						if(!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
							feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
						}
						feePlanType = head.getFeePlanType();
						stageName = head.getStageName();
						pbstId = head.getProgramBatchSeatConfigId();
					}
					OrganizationUnit iau = receiptHeader.getIau();
					Long iauId = null;
					if(iau != null)
						iauId = iau.getId();
					Long billForId = receiptHeader.getReceiptFor().getId();
					Long id = receiptHeader.getApplicant().getId();
					RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					String billFor = "APPLICANT";
					AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
					autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
					// The fee plan id and fee plan rule stage id are always null here.
					Long billId = billHeaderService.generateBills(feePlanId,feePlanRuleStageId,null,stageName,
							raiseBillType,id,billFor,null,
							feePlanType,raiseBillCategory,iauId,null,billForId,
							null,feeStageHeadConfigIds,null,null,null,
							autoBillingParameterUtils,null,null);
					// Only positive bill ids are collected for settlement.
					if(billId > 0) {
						billIds.add(billId);
					}
				}
				//--------------Bill maximum priced program related fee heads-------------------------------
				if (maxFormSubmissionFeeApplicationProgramId != null) {
					List<BillGenerationModel> formSubmissionFeeHeadsForBill = programToFormSubmissionFeeMap.get(maxFormSubmissionFeeApplicationProgramId);
					List<Long> feeStageHeadConfigIds = new ArrayList<Long>(0);
					RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
					Long feePlanRuleStageId = null;
					String feePlanType = null;
					String stageName = null;
					Long feePlanId = null ;
					Long pbstId = null;
					for(BillGenerationModel head : formSubmissionFeeHeadsForBill) {
						if(!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
							feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
						}
						feePlanType = head.getFeePlanType();
						stageName = head.getStageName();
						pbstId = head.getProgramBatchSeatConfigId();
					}
					OrganizationUnit iau = receiptHeader.getIau();
					Long iauId = null;
					if(iau != null)
						iauId = iau.getId();
					Long billForId = receiptHeader.getReceiptFor().getId();
					Long id = receiptHeader.getApplicant().getId();
					RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					String billFor = "APPLICANT";
					AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
					autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
					Long billId = billHeaderService.generateBills(feePlanId,feePlanRuleStageId,null,stageName,
							raiseBillType,id,billFor,null,
							feePlanType,raiseBillCategory,iauId,null,billForId,
							null,feeStageHeadConfigIds,null,null,null,
							autoBillingParameterUtils,null,null);
					if(billId > 0) {
						billIds.add(billId);
					}
				}
			} else {
				// Each program raises its own form sale bill and its own submission bill, so two
				// programs can give up to four bill ids.
				List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				for(ApplicationProgram program : applicationPrograms) {
					Long applicationId = application.getId();
					Long pbstId = program.getProgramBatchSeatConfiguration().getId();
					List<BillGenerationModel> formSaleFeeHeads = feePlanDAO.findBillGenerationModel("Application form sale", "Application",
							applicationId, pbstId, null);
					if (formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
						List<Long> feeStageHeadConfigIds = new ArrayList<Long>(0);
						RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
						Long feePlanRuleStageId = null;
						String feePlanType = null;
						String stageName = null;
						Long feePlanId = null;
						for (BillGenerationModel head : formSaleFeeHeads) {
							if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
								feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
							}
							feePlanType = head.getFeePlanType();
							stageName = head.getStageName();
							pbstId = head.getProgramBatchSeatConfigId();
						}
						//--------------Bill program related fee heads-------------------------------
						OrganizationUnit iau = receiptHeader.getIau();
						Long iauId = null;
						if(iau != null)
							iauId = iau.getId();
						Long billForId = receiptHeader.getReceiptFor().getId();
						Long id = receiptHeader.getApplicant().getId();
						RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
						String billFor = "APPLICANT";
						AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
						autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
						Long billId = billHeaderService.generateBills(feePlanId,feePlanRuleStageId,null,stageName,
								raiseBillType,id,billFor,null,
								feePlanType,raiseBillCategory,iauId,null,billForId,
								null,feeStageHeadConfigIds,null,null,null,
								autoBillingParameterUtils,null,null);
						if(billId > 0) {
							billIds.add(billId);
						}
					}

					List<BillGenerationModel> formSubmissionFeeHeads = feePlanDAO.findBillGenerationModel("Application submission",
							"Application", applicationId, pbstId, null);
					if (formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
						List<Long> feeStageHeadConfigIds = new ArrayList<Long>(0);
						RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
						Long feePlanRuleStageId = null;
						String feePlanType = null;
						String stageName = null;
						Long feePlanId = null;
						for (BillGenerationModel head : formSubmissionFeeHeads) {
							if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
								feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
							}
							feePlanType = head.getFeePlanType();
							stageName = head.getStageName();
							pbstId = head.getProgramBatchSeatConfigId();
						}
						//--------------Bill program related fee heads-------------------------------
						OrganizationUnit iau = receiptHeader.getIau();
						Long iauId = null;
						if(iau != null)
							iauId = iau.getId();
						Long billForId = receiptHeader.getReceiptFor().getId();
						Long id = receiptHeader.getApplicant().getId();
						RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
						String billFor = "APPLICANT";
						AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
						autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
						Long billId = billHeaderService.generateBills(feePlanId,feePlanRuleStageId,null,stageName,
								raiseBillType,id,billFor,null,
								feePlanType,raiseBillCategory,iauId,null,billForId,
								null,feeStageHeadConfigIds,null,null,null,
								autoBillingParameterUtils,null,null);
						if(billId > 0) {
							billIds.add(billId);
						}
					}
				}
			}
		}
		//---------------Create receipt with/out receipt payment instrument------------------
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// This copy of the instruments, taken before the header is persisted, is what the
		// settlement loop below iterates.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<ReceiptPaymentInstrument>();
		Double totalReceiptAmount = 0D;
		for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstruments2.add(receiptPaymentInstrument);
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
		}
		// The header amount is replaced only when the instruments sum to non-zero. Example:
		// instruments of 300 and 200 set it to 500. With no instruments, the caller's amount
		// stands.
		if(totalReceiptAmount != 0D)
			receiptHeader.setAmount(totalReceiptAmount);
		//Set academy location id in case not set
		if(receiptHeader.getAcademyLocation() == null) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
			receiptHeader.setAcademyLocation(academyLocation);
		}
		// Zero means no default organization unit. Only a positive id is applied below.
		Long defaultOrganizationUnitId = 0L;
		if(receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}
		//When no organization unit is set, fall back to the location's default organization unit
		if(receiptHeader.getIau() == null && defaultOrganizationUnitId > 0L) {
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(defaultOrganizationUnitId);
			receiptHeader.setIau(organizationUnit);
		}
		// The generated id must be set on the header before creating vouchers and settling, since
		// both take the header.
		Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
		map.put("RECEIPT_HEADER_ID", receiptHeaderId);
		receiptHeader.setId(receiptHeaderId);
		//---------------Insert records into voucher details and voucher line item related to receipt------------------
		voucherService.createReceiptVoucherDetails(receiptHeader);
		//---------------Settle bill with receipt header and receipt payment instruments------------------
		Long feeAdjustmentMasterId = 0L;
		// Settlement runs only when bills were raised in this call.
		if(!billIds.isEmpty()) {
			//When receipt payment instruments found then settle bills by instruments
			if(receiptPaymentInstruments2.size() > 0) {
				// Each instrument is settled separately against the same bill ids. In this case
				// FEE_ADJUSTMENT_DETAIL_ID is stored as 0.
				for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
					receiptAutoAdjustmentsWithBillIds(receiptHeader,receiptPaymentInstrument,billIds,null);
				}
			}
			//Else when receipt payment instruments not found then settle bills by receipt amounts only
			else {
				// Without instruments, the whole receipt is adjusted once, and the returned id is
				// stored in the map.
				feeAdjustmentMasterId = receiptAutoAdjustmentsWithBillIds(receiptHeader,null,billIds,null);
			}
			map.put("FEE_ADJUSTMENT_DETAIL_ID", feeAdjustmentMasterId);
		}
		return map;
	}

}
