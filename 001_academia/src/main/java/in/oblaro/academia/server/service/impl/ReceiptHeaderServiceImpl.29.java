package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptPaymentInstrumentDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ReceiptSettlementModel;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl  extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	

	@Autowired
	private ReceiptPaymentInstrumentDAO receiptPaymentInstrumentDAO;
	
	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
	
	@Autowired
	private OrganizationService organizationService;
	
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	public void autoSettleReceiptOptimized() {
		
		Map<Long,ReceiptHeader> receiptIdToReceiptMap = new HashMap<>(0);
		MultiMap receiptIdToInstrumentMap = new MultiValueMap();
		List<Long> receiptIds = new ArrayList<>(0);
		List<ReceiptPaymentInstrument> instruments = new ArrayList<>(0);
		List<Long> instrumentIds = new ArrayList<>(0);
		List<Long> partlySettledReceiptIds = new ArrayList<>(0);
		List<Long> partlySettledInstrumentIds = new ArrayList<>(0);
		Map<Long,Double>instrumentIdToPendingAmount = new HashMap<>(0);
		Map<Long,Double>receiptIdToPendingAmount = new HashMap<>(0);
		
		
		
		List<ReceiptHeader> receipts = receiptHeaderDAO.findReceiptsWithPendingAmount();
		for (ReceiptHeader receipt : receipts) {
			
			receiptIds.add(receipt.getId());
			if(receipt.getStatus().equals(ReceiptStatus.PARTLY_SETTLED))
				partlySettledReceiptIds.add(receipt.getId());
			receiptIdToReceiptMap.put(receipt.getId(),receipt);
		}
		
	
		// With no receipts there is nothing to look up, so instruments stays empty and the loops
		// below do nothing.
		if(!receiptIds.isEmpty())
			instruments = receiptPaymentInstrumentDAO.findInstrumentsByReceiptId(receiptIds);
		 
			
		
		
		
		
   	 	for (ReceiptPaymentInstrument instrument : instruments) {
			instrumentIds.add(instrument.getId());
			receiptIdToInstrumentMap.put(instrument.getReceiptHeader().getId(),instrument);
		}
   	 	

   	 	for (Long receiptId : partlySettledReceiptIds) {
   	 		// MultiValueMap.get returns the collection of values stored under the key, or null
   	 		// when the receipt has no instruments.
   	 		List<ReceiptPaymentInstrument> instrumentsOfPartlySettledReceipt = (List<ReceiptPaymentInstrument>) receiptIdToInstrumentMap.get(receiptId);
			if(instrumentsOfPartlySettledReceipt!=null) {
				for (ReceiptPaymentInstrument instrument : instrumentsOfPartlySettledReceipt) {
					partlySettledInstrumentIds.add(instrument.getId());
				}
				
			}
		}
	
   
		List<ReceiptSettlementModel> pendingAmountofInstruments = new ArrayList<>(0);
		List<ReceiptSettlementModel> pendingAmountOfReceipts = new ArrayList<>(0);
		
		// Only partly settled items need stored balances. Fully pending ones start from their full
		// amount.
		if(!partlySettledInstrumentIds.isEmpty())
			pendingAmountofInstruments = feeAdjustmentMasterDAO.findBalanceAmountOfInstruments(partlySettledInstrumentIds);
		
		if(!partlySettledReceiptIds.isEmpty())
			pendingAmountOfReceipts = feeAdjustmentMasterDAO.findBalanceAmountOfReceipt(partlySettledReceiptIds);
	
		
		for (ReceiptSettlementModel model : pendingAmountofInstruments) {
			instrumentIdToPendingAmount.put(model.getInstrumentId(), model.getInstrumentBalanceAmount());
		}
		for (ReceiptSettlementModel model : pendingAmountOfReceipts) {
			receiptIdToPendingAmount.put(model.getReceiptId(), model.getReceiptBalanceAmount());
		}
	
		
		
		
		// Receipts with an academic location currency conversion go through the multi-currency settlement
		for (ReceiptHeader receiptHeader : receipts) {
			List<ReceiptPaymentInstrument> receiptPaymentInstruments = (List<ReceiptPaymentInstrument>) receiptIdToInstrumentMap.get(receiptHeader.getId());
			// A receipt without instruments is still settled once, with a null instrument.
			if(receiptPaymentInstruments==null||receiptPaymentInstruments.isEmpty()) {
				if(null!=receiptHeader.getAcadLocCurrencyConversion()) {
					
					receiptAutoAdjustmentsForMultiCurrencyThroughJob(receiptHeader, null);
				}else {
					 receiptAutoAdjustmentsThroughJobOptimized(receiptHeader, null,instrumentIdToPendingAmount,receiptIdToPendingAmount);
				}
			}else {
			for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
				if(null!=receiptHeader.getAcadLocCurrencyConversion()) {
				 
					receiptAutoAdjustmentsForMultiCurrencyThroughJob(receiptHeader, receiptPaymentInstrument);
					
				}else {
					 receiptAutoAdjustmentsThroughJobOptimized(receiptHeader, receiptPaymentInstrument,instrumentIdToPendingAmount,receiptIdToPendingAmount);
					
				}
				
			}
		}
		}
		
	
	}


	@Override
	@Transactional
	public Long receiptAutoAdjustmentsThroughJobOptimized(ReceiptHeader receiptHeader,ReceiptPaymentInstrument receiptPaymentInstrument,Map<Long,Double>instrumentIdToPendingAmount,
			Map<Long,Double>receiptIdToPendingAmount ) {
		// The user type is matched case-insensitively. For any other value, id stays null and no
		// payer filter is applied.
		String billFor  = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student"))
		{
			if(receiptHeader!=null && receiptHeader.getStudent()!= null)
			{
				id = receiptHeader.getStudent().getId();
			}
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant"))
		{
			if(receiptHeader!=null && receiptHeader.getApplicant()!= null)
			{
				id = receiptHeader.getApplicant().getId();
			}
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor"))
		{
			id = receiptHeader.getSponsor().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User"))
		{
			id = receiptHeader.getUser().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY"))
		{
			id = receiptHeader.getFeeThirdParties().getId();
		} 
		FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
		Double receiptBalanceAmount=0.0;
		if(null!=receiptPaymentInstrument) {
			
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
			// A partly settled receipt starts from the balance left by earlier adjustments for
			// this instrument. If no balance row exists, it falls back to the instrument's full
			// amount.
			if(receiptHeader.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)&& instrumentIdToPendingAmount.get(receiptPaymentInstrument.getId())!=null) {
				receiptBalanceAmount = instrumentIdToPendingAmount.get(receiptPaymentInstrument.getId());
			}
			
		}else {
			 // With no instrument, the whole receipt amount is settled in one pass. Partly settled
			 // receipts use the receipt-level balance loaded by the job.
			 receiptBalanceAmount = receiptHeader.getAmount();
			if(receiptHeader.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)) {
				receiptBalanceAmount = receiptIdToPendingAmount.get(receiptHeader.getId());
			}
			
		}
		

		Double totalReceiptAmountToBeAdjust = 0.0;

		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;
		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<FeeAdjustmentDetails>();
		RaiseBillType raiseBillType = receiptHeader.getReceiptFor().getRaiseBillType();
		
		Organization organization = organizationService.findOrganization();
		// When the organization is not set for auto-settlement by voucher type, the raise bill
		// type filter is dropped. Bills of any type are then considered.
		if(!organization.getIsAutoSettlementVoucherType()) {
			raiseBillType = null;
		}
		
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(null, id, raiseBillCategory, billedUserType, null, raiseBillType,receiptHeader.getCurrency().getId(),null);
		Long totalCount = (long) billFeePlanRuleStages.size();
		Iterator iterator = billFeePlanRuleStages.iterator();
		while(iterator.hasNext()) {
			// These are new id-only instances used as references, so the detail line points at
			// existing rows by id.
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
			// The DAO returns projection rows as Object[], not entities. Values are read by column
			// position: 5 is the bill header id, 10 the stage id and 15 the fee stage head
			// configuration id.
			Object[] row = (Object[]) iterator.next();
			
			billHeaderId = (Long) row[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId = (Long) row[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);
			Double billBalanceAmount;
			if((Double) row[12]!=null && (Double) row[14] !=null) {
				 if((Double) row[12]>(Double) row[14]) {
					 billBalanceAmount = (Double) row[14];
				 }else {
					 billBalanceAmount = (Double) row[12];
				 }
			}  else if ((Double) row[12]!=null)
			{
				billBalanceAmount = (Double) row[12]; 
			}
			else
			{
				billBalanceAmount = (Double) row[14];
			}
					billBalanceAmount = (Double) row[16];
			if(billBalanceAmount==null)
			billBalanceAmount = (Double) row[16];
			
			Double receiptAmountToBeAdjust;
			Double billAmountTobeAdjust;
			// Greedy allocation against this stage. With receipt balance 500 and bill balance 800,
			// 500 is adjusted, the bill keeps 300 and the receipt drops to 0. With 1000 against
			// 800, 800 is adjusted and 200 carries on to the next stage or dependent head.
			if(receiptBalanceAmount < billBalanceAmount)
			{
				receiptAmountToBeAdjust = receiptBalanceAmount;
				billAmountTobeAdjust = receiptBalanceAmount;
				billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
				receiptBalanceAmount = 0.0;
			}
			else
			{
				billAmountTobeAdjust = billBalanceAmount;
				receiptAmountToBeAdjust = billAmountTobeAdjust;
				receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
				billBalanceAmount = 0.0;
			}
			
			// Once the receipt balance has reached 0, both values are 0 and the row is skipped. A
			// detail line is kept only when its adjusted amount is positive.
			if(receiptAmountToBeAdjust > 0 ||receiptBalanceAmount > 0 )
			{
				totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
				
				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				
				
				if(feeAdjustmentDetails.getAdjustedAmount()>0.0) {
					adjustmentDetails.add(feeAdjustmentDetails);
				}
				
			}

			
			Long feeStageHeadConfigId = (Long) row[15];

			List<BillStatus> billStatus= new ArrayList<>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);


			// Dependent fee heads are settled straight after their stage and draw on the same
			// running receiptBalanceAmount, so the order of the stage rows decides which bills get
			// paid first. Only bills that are fully pending or partly settled are returned.
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId,id,billFor,raiseBillCategory, billStatus);
			for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {

				Double balanceAmount = model.getBalanceAmount();
				BillHeader billHeader2 = new BillHeader();
				billHeader2.setId(model.getBillId());
				BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
				billFeePlanRuleStage2.setId(model.getId());
				FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
				
				if(balanceAmount != null && balanceAmount>0)
				{
					if(receiptBalanceAmount < balanceAmount)
					{
						receiptAmountToBeAdjust = receiptBalanceAmount;
						billAmountTobeAdjust = receiptBalanceAmount;
						balanceAmount = balanceAmount - receiptBalanceAmount;
						receiptBalanceAmount = 0.0;
					}
					else
					{
						billAmountTobeAdjust = balanceAmount;
						receiptAmountToBeAdjust = billAmountTobeAdjust;
						receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
						balanceAmount = 0.0;
					}


					if(receiptAmountToBeAdjust > 0 ||receiptBalanceAmount > 0 )
					{
						totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
						feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
						feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
						feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails2.setVoucherMode(voucherMode);
						feeAdjustmentDetails2.setBillHeader(billHeader2);
						feeAdjustmentDetails2.setAdjustmentDate(new Date());					
						feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);

						if(feeAdjustmentDetails2.getAdjustedAmount()>0.0) {
							adjustmentDetails.add(feeAdjustmentDetails2);
						}
						
					}
				}
			}


		}
		// A master is built whenever the query returned any stage rows, even if nothing was
		// adjusted. In that case it carries a total of 0 and an empty detail set. When no master
		// is created, the payer id found above is what gets returned.
		if(totalCount > 0)
		{	 
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			if(StringUtils.isNotBlank(billFor))
				feeAdjustmentMaster.setAdjustmentFor(billFor);

			// The adjustment is persisted only when this check returns true. Then the returned id
			// becomes the value from create instead of the payer id.
			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
			if(checkBillUserTypeIdIsSame)
				id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
		}
		return id;

	}
	
	
	

		

	
	
	@Override
	public Long findAllCollectionsForApplicantCount(FeeReportModel feeReportModel) {
		List<FeeReportModel> collectionList = receiptHeaderDAO.findAllCollectionsForApplicant(feeReportModel,null);
		// The count is the size of the full result list loaded from the DAO.
		return Long.valueOf(collectionList.size());
	}

	

	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllSettledCollectionForUserWiseCount(List<Long> acLocIds,VoucherMode voucherMode,Date fromDate, Date toDate,
			Long userId, boolean isMyCollection) {
		return receiptHeaderDAO.findAllSettledCollectionForUserWiseCount(acLocIds,voucherMode,fromDate,toDate, userId,isMyCollection);
		
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ReceiptHeader findByReceiptNo(String receiptno)
	{
		return receiptHeaderDAO.findByReceiptNo(receiptno);
	}
}
