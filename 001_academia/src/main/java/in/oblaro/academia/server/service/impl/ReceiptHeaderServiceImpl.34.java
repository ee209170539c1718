package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader>
		implements ReceiptHeaderService {

	/**
	 * One permit, and static, so only one thread in this JVM can run the inner
	 * saveAutoAdjustment(receiptHeader) at a time, across every instance of this service.
	 */
	private static Semaphore semaphore = new Semaphore(1);

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ApplicationService applicationService;

	@Override
	@Transactional
	public Long receiptAutoAdjustments(ReceiptHeader receiptHeader,ReceiptPaymentInstrument receiptPaymentInstrument,Long billHeaderId) {


		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;

		// billFor is matched case-insensitively. Any other value leaves id null, which is then
		// passed to the query.
		if ( StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student"))
		{
			id = receiptHeader.getStudent().getId();
		}
		if ( StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant"))
		{
			id = receiptHeader.getApplicant().getId();
		}
		if ( StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor"))
		{
			id = receiptHeader.getSponsor().getId();
		}
		if ( StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User"))
		{
			id = receiptHeader.getUser().getId();
		}
		if ( StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY"))
		{
			id = receiptHeader.getFeeThirdParties().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();



		// The amount on a given instrument takes precedence over the whole receipt amount. This
		// lets each instrument be adjusted on its own.
		Double receiptBalanceAmount;
		if(receiptPaymentInstrument !=null){
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
		}else{
			receiptBalanceAmount = receiptHeader.getAmount();
		}

		List<BillFeePlanRuleStage> billFeePlanRuleStageList ;
		Double totalReceiptAmountToBeAdjust = 0.0;
		Long billFeePlanRuleStageId = null;
		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
		// Falls back to SERVICE_PROVIDED so the query always gets a bill type.
		if(raiseBillType == null) {
			raiseBillType = RaiseBillType.SERVICE_PROVIDED;
		}

		Long currencyId = receiptHeader.getCurrency().getId();


		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();

		// Rows come back as Object[]. The loop reads index 5 as the bill header id, 10 as the
		// stage id, 15 as the fee stage head config id and 16 as the bill balance.
		billFeePlanRuleStageList = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustmentForAIM(null , id,raiseBillCategory, billedUserType, null, raiseBillType, currencyId,null,billHeaderId);
		Long totalCount = Long.valueOf(billFeePlanRuleStageList.size());

		Iterator itr = billFeePlanRuleStageList.iterator();

		while(itr.hasNext())
		{
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
			Object[] objArrays = (Object[])itr.next();
			billHeaderId = (Long)objArrays[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId = (Long)objArrays[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);

			Double billBalanceAmount;

			if((Double)objArrays[12] != null && (Double)objArrays[14] != null) {
				if((Double)objArrays[12] > (Double)objArrays[14])
					billBalanceAmount = (Double)objArrays[14];
				else
					billBalanceAmount = (Double)objArrays[12];
			}else if((Double)objArrays[12] != null) {
				billBalanceAmount = (Double)objArrays[12];
			}else {
				billBalanceAmount = (Double)objArrays[14];
			}

			billBalanceAmount = (Double)objArrays[16];
			if(billBalanceAmount == null) {
				billBalanceAmount = (Double)objArrays[16];
			}

			Double receiptAmountToBeAdjust;
			Double billAmountTobeAdjust;
			// The receipt balance is used up bill by bill in row order. For example, a receipt of
			// 1000 against balances 600 then 700 settles 600 and leaves 400. It then settles 400
			// of the 700, leaving the bill at 300 and the receipt at 0.
			if(receiptBalanceAmount < billBalanceAmount) {
				receiptAmountToBeAdjust = receiptBalanceAmount;
				billAmountTobeAdjust = receiptBalanceAmount;
				billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
				receiptBalanceAmount = 0.0;

			} else {
				billAmountTobeAdjust = billBalanceAmount;
				receiptAmountToBeAdjust = billAmountTobeAdjust;
				receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
				billBalanceAmount = 0.0;
			}


			if(receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {

				totalReceiptAmountToBeAdjust = (totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust) ;

				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);

				// A detail is recorded only for a positive amount. Once the receipt is used up,
				// later rows add nothing.
				if(feeAdjustmentDetails.getAdjustedAmount() > 0) {
					adjustmentDetails.add(feeAdjustmentDetails);
				}


			}

			// Adjust the remaining receipt balance against pending dependent fee heads
			Long feeStageHeadConfigId = (Long)objArrays[15];
			List<BillStatus> billStatus = new ArrayList<>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId,id,
					billFor,raiseBillCategory, billStatus);
			for(DependentFeeHeadDetailModel model:dependentFeeHeadDetailModels) {
				Double balanceAmount = model.getBalanceAmount();
				BillHeader dependentBillHeader = new BillHeader();
				dependentBillHeader.setId(model.getBillId());
				BillFeePlanRuleStage dependentBillFeePlanRuleStage = new BillFeePlanRuleStage();
				dependentBillFeePlanRuleStage.setId(model.getId());
				FeeAdjustmentDetails dependentFeeAdjustmentDetails = new FeeAdjustmentDetails();
				if(balanceAmount !=null && balanceAmount>0)
				{if(receiptBalanceAmount < balanceAmount) {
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
				if(receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {

					totalReceiptAmountToBeAdjust = (totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust) ;

					dependentFeeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
					dependentFeeAdjustmentDetails.setBalanceAmount(balanceAmount);
					dependentFeeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
					dependentFeeAdjustmentDetails.setVoucherMode(voucherMode);
					dependentFeeAdjustmentDetails.setBillHeader(dependentBillHeader);
					dependentFeeAdjustmentDetails.setAdjustmentDate(new Date());
					dependentFeeAdjustmentDetails.setBillFeePlanRuleStage(dependentBillFeePlanRuleStage);

					if(dependentFeeAdjustmentDetails.getAdjustedAmount() > 0) {
						adjustmentDetails.add(dependentFeeAdjustmentDetails);
					}


				}}
			}



		}

		// A master is created only when the query returned rows and compareBillUserTypeId accepts
		// it. Otherwise the method returns the payer id resolved at the top, not an adjustment id.
		if(totalCount >0) {
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			// This is what is left of the receipt after all bills and dependent heads have been
			// settled.
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			// A blank billFor leaves adjustmentFor unset rather than storing an empty value.
			if( StringUtils.isNotBlank(billFor))
			{
			feeAdjustmentMaster.setAdjustmentFor(billFor);
			}

			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);

			if (checkBillUserTypeIdIsSame) {
				id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}
		}
		return id;

	}


	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public Long saveAutoAdjustment(WSReceiptHeader wsReceiptHeader, ReceiptHeader receiptHeader) throws AcademiaApplicationException, NumberFormatException {
		Boolean whetherReceiptGeneratedForSUApplicantPortal = wsReceiptHeader.getWhetherReceiptGeneratedForSUApplicantPortal();
		// The applicant flag is written even when the receipt later turns out to be a duplicate,
		// because this runs before the duplicate check.
		if (whetherReceiptGeneratedForSUApplicantPortal!=null && receiptHeader.getApplicant()!=null   && receiptHeader.getApplicant().getId()!=null) {

			Application application = applicationService.findById(receiptHeader.getApplicant().getId());

			if ((application != null) && (application.getId() != null)) {
				application.setWhetherReceiptGeneratedForSUApplicantPortal(whetherReceiptGeneratedForSUApplicantPortal);
				applicationService.update(application);
			}

		}

		Long academyLocationId = 0l;
		// The first entry decides the path. A non-null first entry means every entry must parse
		// this way. A null first entry falls back to the logged-in location.
		if(wsReceiptHeader.getAcademyLocationIds().get(0) !=null )
		{
			List<Object> acadLocIds = wsReceiptHeader.getAcademyLocationIds();
			for(Object obj : acadLocIds) {
				// Takes the text between the first '=' and the last '}' and drops the '='. For
				// example "{id=42}" gives "42". With several entries, the last one parsed wins.
				String acadLocId	= obj.toString().substring(obj.toString().indexOf('='), obj.toString().lastIndexOf('}')).toString().substring(1);
				academyLocationId = Long.parseLong(acadLocId);
			}
		}else {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		}
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		receiptHeader.setAcademyLocation(academyLocation);

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// Each instrument points back to its header before saving, so the link is set from the
		// instrument side.
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstrument.setReceiptHeader(receiptHeader);
		}

		Long receiptId = 0l;
		String msg=null;
		int count = 0;
		List<ReceiptPaymentInstrument> list = new ArrayList<ReceiptPaymentInstrument>(receiptPaymentInstruments);
		// Every pair of instruments in this request is compared, and so is each instrument against
		// the stored ones. Any match raises count, and a non-zero count skips saving entirely, so
		// receiptId stays 0.
		for (int i = 0; i < list.size(); i++) {
			ReceiptPaymentInstrument obj1 = list.get(i);
			for (int j = i + 1; j < list.size(); j++) {
				ReceiptPaymentInstrument obj2 = list.get(j);
				// Whether the bank id is part of the match depends only on the first instrument
				// having a bank, not on each pair.
				if (list.get(0).getInstrumentBank() != null) {
					if (obj1.getPaymentMode().getId().equals(obj2.getPaymentMode().getId())
							&& obj1.getAmount().equals(obj2.getAmount())
							&& obj1.getInstrumentNo().equals(obj2.getInstrumentNo())
							&& obj1.getInstrumentDate().equals(obj2.getInstrumentDate())
							&& obj1.getInstrumentBank().getId().equals(obj2.getInstrumentBank().getId())
							) {
						++count;
					}
				} else {
					if (obj1.getPaymentMode().getId().equals(obj2.getPaymentMode().getId())
							&& obj1.getAmount().equals(obj2.getAmount())
							&& obj1.getInstrumentNo().equals(obj2.getInstrumentNo())
							&& obj1.getInstrumentDate().equals(obj2.getInstrumentDate())) {
						++count;
					}
				}
			}
			List<ReceiptPaymentInstrument> instrumentDetails = receiptPaymentInstrumentService.fetchInstrumentDetails();
			for (ReceiptPaymentInstrument instrumentList : instrumentDetails) {
				if (list.get(0).getInstrumentBank() == null) {
					if (obj1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())
							&& obj1.getAmount().equals(instrumentList.getAmount())
							&& obj1.getInstrumentNo().equals(instrumentList.getInstrumentNo())
							&& obj1.getInstrumentDate().equals(instrumentList.getInstrumentDate())
							) {
						++count;
					}
				} else {
					if(instrumentList.getInstrumentBank() != null) {
						if (obj1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())
								&& obj1.getAmount().equals(instrumentList.getAmount())
								&& obj1.getInstrumentNo().equals(instrumentList.getInstrumentNo())
								&& obj1.getInstrumentDate().equals(instrumentList.getInstrumentDate())
								&& obj1.getInstrumentBank().getId().equals(instrumentList.getInstrumentBank().getId())
								) {
							++count;
						}
					}
				}
			}
		}


		Long feeAdjustmentMasterId = 0L;
		Map<String, Long> receiptmap = new HashMap();
		if (count == 0) {
			msg = "no duplicate-can save the records----";
			// The applicant bill-generation path does not take the semaphore. Only the plain
			// auto-adjustment path is serialized.
			if (wsReceiptHeader.getWhetherGenerateBillsForApplicant() !=null && wsReceiptHeader.getWhetherGenerateBillsForApplicant()==true){
				receiptmap =  createBillsAndReceiptAndSettleForApplicantOfflinePayment(receiptHeader);
			}

			else{
				try {
					semaphore.acquire();
					receiptmap =  saveAutoAdjustment(receiptHeader);
				} catch (Exception e) {
				} finally {
					semaphore.release();
				}
			}
		}

		// The map is empty when a duplicate was found or saving failed. In that case both ids
		// default to 0.
		receiptId = receiptmap.containsKey("RECEIPT_HEADER_ID") ? receiptmap.get("RECEIPT_HEADER_ID") : Long.valueOf(0L);

		feeAdjustmentMasterId = receiptmap
				.containsKey("FEE_ADJUSTMENT_DETAIL_ID") ? receiptmap.get("FEE_ADJUSTMENT_DETAIL_ID") : Long.valueOf(0L);
		// The settlement event is sent only when an adjustment id came back. A receipt saved
		// without an adjustment publishes nothing.
		if (feeAdjustmentMasterId > 0) {
			// Publish the bill settlement event for the created adjustment
			feeAdjustmentMasterService.callStudentBillSettlementSQSEvent(feeAdjustmentMasterId, "BILL_SETTLED", "BILL_SETTLED");
		}

		return receiptId;
	}





}
