package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.WSNetsuiteCancelReceiptModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateReceiptModel;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {
	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long receiptAutoAdjustmentsWithBillIdsPatch(ReceiptHeader receiptHeader,ReceiptPaymentInstrument receiptPaymentInstrument,List<Long> billHeaderIds,List<Long> billFeePlanRuleStageIds,AcademyLocation academyLocation) {		
		//creating fee adjustment master
		String billFor =receiptHeader.getReceiptFor().getBilledUserType();
		Long id=null;
		
		// The billed user type is matched ignoring case. If no branch matches, id stays null and
		// the stage query runs without a user id.
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id =receiptHeader.getStudent().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id =receiptHeader.getApplicant().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id =receiptHeader.getSponsor().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id =receiptHeader.getUser().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id =receiptHeader.getFeeThirdParties().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster=new FeeAdjustmentMaster();
		Double receiptBalanceAmount;
		// The payment instrument's amount takes precedence over the receipt header amount.
		if(receiptPaymentInstrument!=null) {
			 receiptBalanceAmount=receiptPaymentInstrument.getAmount();
		}else {
			 receiptBalanceAmount=receiptHeader.getAmount();
		}
		Double totalReceiptAmountToBeAdjust=0.0;
		Long billHeaderId=null;
		Long billFeePlanRuleStageId=null;
		String billedUserType=receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode=receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		Set<FeeAdjustmentDetails> adjustmentDetails=new HashSet<FeeAdjustmentDetails>();
		// Each row is an Object[]. Column 5 is the bill header id, 10 the stage id, 12 and 14 the
		// candidate balances, 9 the fallback balance and 15 the fee stage head config id.
		List<BillFeePlanRuleStage> billFeePlanRuleStages=billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustmentByBillIds(null,id,raiseBillCategory,billedUserType,null,billHeaderIds);
		//BillFeePlanRuleStages fetched using selected bill_header_ids; each row is an Object[]
		
		if(billFeePlanRuleStageIds!=null && !billFeePlanRuleStageIds.isEmpty()) {
			Iterator iterator = billFeePlanRuleStages.iterator();
				while (iterator.hasNext()) {
					Object[] row = (Object[]) iterator.next();
					billFeePlanRuleStageId = (Long) row[10];
					if(!billFeePlanRuleStageIds.contains(billFeePlanRuleStageId)) {
						iterator.remove();
					}
				}
		}
		// Counted after filtering. When zero, no adjustment master is built or saved.
		Long totalCount =(long) billFeePlanRuleStages.size();
		Iterator rowIterator = billFeePlanRuleStages.iterator();
		while (rowIterator.hasNext()) {
			// Reference holder carrying only the id, not loaded from the database.
			BillHeader billHeader=new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage=new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails=new FeeAdjustmentDetails();
			Object[] objects = (Object[]) rowIterator.next();
			Double balanceAmount; 
			billHeaderId=(Long)objects[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId=(Long)objects[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);
			Double receiptAmountToBeAdjust=0.0;
			Double billAmountTobeAdjust=0.0;
			// Uses the smaller of columns 12 and 14 when both are present, else whichever is
			// non-null, else column 9. Example: 500 and 300 give 300.
			if((Double)objects[12]!=null && (Double)objects[14]!=null) {
				if((Double)objects[12]> (Double)objects[14]) {
					balanceAmount= (Double)objects[14];
				}
				else {
					balanceAmount= (Double)objects[12];
				}
			}else {
				if((Double)objects[12]!=null) {
					balanceAmount= (Double)objects[12];
				}
				else {
					balanceAmount= (Double)objects[14];
				}
			}
			if(balanceAmount==null) {
				balanceAmount=(Double)objects[9];
			}
			// Example: receipt 1000 against balance 300 adjusts 300, leaving 700 of receipt and 0
			// on the stage. Receipt 200 against balance 300 adjusts 200, leaving 100 on the stage
			// and 0 of receipt.
			if(receiptBalanceAmount<balanceAmount) {
				receiptAmountToBeAdjust=receiptBalanceAmount;
				billAmountTobeAdjust=receiptBalanceAmount;
				balanceAmount=balanceAmount-receiptBalanceAmount;
				receiptBalanceAmount=0.0;
			}else {
				receiptAmountToBeAdjust=balanceAmount;
				billAmountTobeAdjust=balanceAmount;
				receiptBalanceAmount=receiptBalanceAmount-billAmountTobeAdjust;
				balanceAmount=0.0;
			}
			// Loaded to read its currency and conversion rates.
			BillHeader billHeaderDetail=billHeaderDAO.findById(billHeaderId);
			// Once the receipt is used up, both amounts are 0 and this stage gets no detail.
			if(receiptAmountToBeAdjust>0.0 || receiptBalanceAmount >0.0) {
				totalReceiptAmountToBeAdjust=totalReceiptAmountToBeAdjust+receiptAmountToBeAdjust;
				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(balanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				// Base-currency fields are filled only when the bill has a conversion. The rate
				// applies only when currencies differ. Example: 300 at rate 1.5 gives 450.
				if(billHeaderDetail.getAcadLocCurrencyConvertion()!=null) {
					if(billHeaderDetail.getCurrency().getId().longValue()!=academyLocation.getCurrency().getId().longValue()) {
						feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(feeAdjustmentDetails.getAdjustedAmount()*billHeaderDetail.getAcadLocCurrencyConvertion().getExchangeRate());
						feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(feeAdjustmentDetails.getBalanceAmount()*billHeaderDetail.getAcadLocCurrencyConvertion().getExchangeRate());
					}else {
						feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(feeAdjustmentDetails.getAdjustedAmount());
						feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(feeAdjustmentDetails.getBalanceAmount());
					}
				}
				
				if(billHeaderDetail.getOrgCurrencyConvertion()!=null) {
					if(billHeaderDetail.getCurrency().getId().longValue()!=academyLocation.getAcademy().getOrganization().getCurrency().getId().longValue()) {
						feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount()*billHeaderDetail.getOrgCurrencyConvertion().getExchangeRate());
						feeAdjustmentDetails.setBalanceAmountInOrgCurrency(0.0);
					}else {
						feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
						feeAdjustmentDetails.setBalanceAmountInOrgCurrency(0.0);
					}
				}
				
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				if(feeAdjustmentDetails.getAdjustedAmount()>0) {
					adjustmentDetails.add(feeAdjustmentDetails);
				}
			}
			// Dependent heads of this stage draw from the same remaining receipt balance before
			// the next stage row is handled. Only bills fully pending or partly settled are
			// included.
			Long feeStageHeadConfigId=(Long)objects[15];
			List<BillStatus> billStatus =new ArrayList<BillStatus>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService
					.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory, billStatus);

			for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
				balanceAmount = model.getBalanceAmount();
				BillHeader billHeader2 = new BillHeader();
				billHeader2.setId(model.getBillId());
				BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
				billFeePlanRuleStage2.setId(model.getId());
				FeeAdjustmentDetails feeAdjustmentDetails2=new FeeAdjustmentDetails();
				// Dependent heads with no positive balance are skipped and leave the receipt
				// balance unchanged.
				if (balanceAmount != null && balanceAmount > 0) {
					if (receiptBalanceAmount < balanceAmount) {
						receiptAmountToBeAdjust = receiptBalanceAmount;
						billAmountTobeAdjust = receiptBalanceAmount;
						balanceAmount = balanceAmount - receiptBalanceAmount;
						receiptBalanceAmount = 0.0;
					} else {
						billAmountTobeAdjust = balanceAmount;
						receiptAmountToBeAdjust = billAmountTobeAdjust;
						receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
						balanceAmount = 0.0;
					}
					if (receiptAmountToBeAdjust > 0.0 || receiptBalanceAmount > 0.0) {
						totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
						feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
						feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
						feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails2.setVoucherMode(voucherMode);
						feeAdjustmentDetails2.setBillHeader(billHeader2);
						feeAdjustmentDetails2.setAdjustmentDate(new Date());
						feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
						if (feeAdjustmentDetails2.getAdjustedAmount() > 0) {
							adjustmentDetails.add(feeAdjustmentDetails2);
						}
					}
				}
			}
		}
		
		
		// Built whenever at least one stage row survived filtering, even if no detail was added.
		if(totalCount>0) {
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			// The part of the receipt left unallocated after all stages and dependent heads.
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			// The receipt's own conversion rates are used here, not the bills'.
			if(receiptHeader.getAcadLocCurrencyConversion()!=null) {
				if(receiptHeader.getCurrency().getId().longValue()!=academyLocation.getCurrency().getId().longValue()){
					feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount()*receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
					feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(0.0);
				}else {
					feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(0.0);
				}
			}
			
			if(receiptHeader.getOrgCurrencyConversion()!=null) {
				if(receiptHeader.getCurrency().getId().longValue()!=academyLocation.getAcademy().getOrganization().getCurrency().getId().longValue()) {
					feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()*receiptHeader.getOrgCurrencyConversion().getExchangeRate());
					feeAdjustmentMaster.setBalanceAmountInOrgCurrency(0.0);
				}else {
					feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmountInOrgCurrency(0.0);
				}
			}
			
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			if(StringUtils.isNotBlank(billFor)) {
				feeAdjustmentMaster.setAdjustmentFor(billFor);
			}
			// The master is saved only when this check returns true.
			Boolean checkBillUserTypeIdIsSame=feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
			if(checkBillUserTypeIdIsSame) {
				id=feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}
		}
			// Holds the created master's id when it was saved. Otherwise it holds the billed
			// user's id found above, or null.
			return id;
	
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNetsuiteCreateReceiptModel> netsuiteFetchReceiptToBePushed() {
		return receiptHeaderDAO.netsuiteFetchReceiptToBePushed();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNetsuiteCancelReceiptModel> netsuiteFetchCancelReceiptToBePushed() {
		return receiptHeaderDAO.netsuiteFetchCancelReceiptToBePushed();
	}

}
