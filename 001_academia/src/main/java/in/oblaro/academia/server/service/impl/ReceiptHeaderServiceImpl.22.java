package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.CurrencySettlementDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CurrencySettlement;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service that matches a receipt against pending bills and records each match as a fee
 * adjustment master with its details. Every amount is filled in bill or receipt currency, academy
 * location currency and organization currency. The method runs in one writable transaction, so a
 * runtime failure on a later bill also rolls back the masters created for earlier bills.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements
		ReceiptHeaderService {
	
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
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private CurrencySettlementDAO currencySettlementDAO;

	@Autowired
	private OrganizationDAO organizationDAO;

	/**
	 * Auto-adjusts a receipt (or one of its payment instruments) against the pending bills
	 * whose currency is the receipt currency or one settled against it.
	 */
	@Override
	@Transactional(readOnly = false)
	public Long receiptAutoAdjustmentsForMultiCurrency(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument) {
		
		// The billed user type picks which party on the receipt supplies the id used to look up
		// bills. The match ignores case, and if no type matches, id stays null and is passed to
		// the queries as null.
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;
		
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = receiptHeader.getStudent().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")){
			id = receiptHeader.getApplicant().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")){
			id = receiptHeader.getSponsor().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")){
			id = receiptHeader.getUser().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")){
			id = receiptHeader.getFeeThirdParties().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster = null;
		// Two running balances are kept: one in receipt currency for bills in the receipt
		// currency, and one in academy location currency for bills in other currencies. After
		// recording a master, each branch also reduces the other balance, so the next bill sees
		// what was already used.
		Double receiptBalanceAmount;
		double receiptBalanceAmountInALCurrency; //Academy Location Currency
		
		//Either Receipt Or receiptPaymentInstrument
		if (receiptPaymentInstrument != null) {
			// When a payment instrument is given, only its amount is spread over the bills and it
			// is set on each master; otherwise the whole receipt amount is used.
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
			receiptBalanceAmountInALCurrency = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
		}
		else{
			receiptBalanceAmount = receiptHeader.getAmount();
			receiptBalanceAmountInALCurrency = receiptHeader.getAcadLocCurrConvertedAmount();
		}
		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;

		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
		// Without a bill type on the receipt, only P_AND_C_FEE bills are looked up.
		if (raiseBillType == null)
			raiseBillType = RaiseBillType.P_AND_C_FEE;
		Long currencyId = receiptHeader.getCurrency().getId();




		/*
			BillFeePlanRuleStages with their Bill Currencies are filtered and fetched based on the CurrencySettlement
		 */

		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();



		List<CurrencySettlement> currencySettlements = currencySettlementDAO.findByReceiptCurrencyId(currencyId);
		// The receipt currency itself is always eligible, and each settlement adds an invoice
		// currency that may be paid with it. The set drops repeats, for example a settlement whose
		// invoice currency is the receipt currency.
		Set<Long> billCurrencyIds = new HashSet<>(0);
		billCurrencyIds.add(currencyId); //Adding Receipt Currency Id
		for (CurrencySettlement settlement : currencySettlements) {
			billCurrencyIds.add(settlement.getInvoiceCurrency().getId());
		}

		List<Long> invoiceCurrencyIds = new ArrayList<>(0);
		invoiceCurrencyIds.addAll(billCurrencyIds);

		//Few Parameters Which uses to pick down specific row
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(null, id, raiseBillCategory,
				billedUserType, null, raiseBillType, null, invoiceCurrencyIds);



		//This Multimap groups the fetched Bill Fee Plan Rule Stage rows by their Bill Id
		MultiMap billIdToHeadsMap = new MultiValueMap();
		Map<Long, Long> billIdToCurrencyId = new HashMap<>();
		// Insertion order is kept, so bills are paid in the order the query returns their rows and
		// earlier bills take the receipt balance first.
		Set<Long> billIds = new LinkedHashSet<>(0);

		//The rows come back as Object[] columns
		Iterator iterator = billFeePlanRuleStages.iterator();
		while (iterator.hasNext()) {
			// Column positions used below: 5 bill id, 10 rule stage id, 15 fee stage head config
			// id, 16 bill balance in bill currency, 17 bill currency id, 20 bill balance in
			// academy location currency, 21 rate between bill and academy location currency, 22
			// rate from bill to organization currency. Changing the query's select list means
			// changing these indexes.
			Object[] billFeePlanRuleStage = (Object[]) iterator.next();
			Long billId = (Long) billFeePlanRuleStage[5]; //Bill Id
			billIdToHeadsMap.put(billId, billFeePlanRuleStage);
			// All rows of one bill are expected to carry the same currency; if they differed, the
			// last row read would decide the branch for the whole bill.
			billIdToCurrencyId.put(billId, (Long) billFeePlanRuleStage[17]); //Storing Currency Id with Bill Id
			billIds.add(billId); //Storing All Bill Ids
		}

		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(receiptHeader.getAcademyLocation().getId());
		long acadLocCurrencyId = academyLocation.getCurrency().getId(); //Academy Location Currency Id

		long orgCurrencyId = organizationDAO.findOrganization().getCurrency().getId(); //Organization Currency Id

		/*
			The Bill Currency Id of each bill is the Invoice Currency Id it was fetched with
		 */

		for (Long billId : billIds) {

			long receiptCurrencyId = receiptHeader.getCurrency().getId();
			long billCurrencyId = billIdToCurrencyId.get(billId);
			Boolean receiptAmountConversionRequired;
			if (receiptCurrencyId != acadLocCurrencyId) {
				receiptAmountConversionRequired = Boolean.TRUE; //Receipt Currency and Academy Location Currency is different
			} else {
				receiptAmountConversionRequired = Boolean.FALSE; //Receipt Currency and Academy Location Currency is same
			}
			Boolean billAmountConversionRequired;
			if (billCurrencyId != acadLocCurrencyId) {
				billAmountConversionRequired = Boolean.TRUE; //Bill Currency and Academy Location Currency is different
			} else {
				billAmountConversionRequired = Boolean.FALSE; //Bill Currency and Academy Location Currency is same
			}

			/*
				1. If Receipt Currency and Bill Currency are different, amounts are adjusted in Academy Location Currency
				2. If they both are same, amounts are adjusted in Receipt Currency
			 */

			if (receiptCurrencyId != billCurrencyId) { //Receipt Currency Not Same As Bill Currency
				// MultiValueMap returns all rows stored for this bill, in the order they were put.
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);

				if (billHeads != null && !billHeads.isEmpty()) {
					// The details set is reset for each bill, so each master holds only that
					// bill's heads and their dependents.
					adjustmentDetails = new HashSet<>(0);
					// Sums what this bill takes from the receipt, in academy location currency; it
					// becomes the master's adjusted amount.
					double totalReceiptAmountToBeAdjustInALCurrency = 0;
					for (Object[] billHead : billHeads) {

						BillHeader billHeader = new BillHeader();
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();

						//Values that are required to insert into bill header and FeePlanRuleStage (fee_id)
						billHeaderId = (Long) billHead[5];
						billHeader.setId(billHeaderId);
						billFeePlanRuleStageId = (Long) billHead[10];
						billFeePlanRuleStage.setId(billFeePlanRuleStageId);

						/*
							receiptBalanceAmountInALCurrency = final balance amount of receipt in Academy Location Currency
							receiptBalanceAmount = final balance amount of receipt in Receipt Currency

						 */

						double billBalanceAmountInALCurrency = (double) billHead[20]; //BillBalanceAmount in Academy Location Currency
						double receiptAmountToBeAdjustInALCurrency; //Stores How much adjust amount should be taken from receiptBalanceAmountInALCurrency
						double billAmountTobeAdjustInALCurrency; //Stores How much adjust amount should be taken from billBalanceAmountInALCurrency

						// Takes the smaller of the two balances. Eg. a receipt of 50 over heads of
						// 30 and 40: the first head takes 30 and leaves 20, the second takes 20
						// and keeps 20 open.
						if (receiptBalanceAmountInALCurrency < billBalanceAmountInALCurrency) {
							//Eg. Receipt Balance Amount (BA) is 20 and Bill BA is 30 Still have 10 fee To Be Pay
							receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency; //Receipt is Told Up To Pay Everything
							billAmountTobeAdjustInALCurrency = receiptBalanceAmountInALCurrency; //Bill Will Be Paid PartialWay Till Receipt Amount
							billBalanceAmountInALCurrency -= receiptBalanceAmountInALCurrency; //Remaining Balance Bill Currency Will Be 30-20 = 10
							receiptBalanceAmountInALCurrency = 0; //Finish Off All BA to Dust
						} else { //Eg. Receipt Balance Amount (BA) is 30 and Bill BA is 20
							billAmountTobeAdjustInALCurrency = billBalanceAmountInALCurrency; //Bill Finish OFF with BA 20
							receiptAmountToBeAdjustInALCurrency = billBalanceAmountInALCurrency; //Amount From Receipt is 20
							receiptBalanceAmountInALCurrency -= billBalanceAmountInALCurrency; //Remaining Receipt BA is 30-20 = 10
							billBalanceAmountInALCurrency = 0; //Bill BA is 0
						}

						// Once the receipt was already empty before this head, both amounts are
						// zero and nothing is recorded.
						if (receiptAmountToBeAdjustInALCurrency > 0 || receiptBalanceAmountInALCurrency > 0) {

							totalReceiptAmountToBeAdjustInALCurrency = totalReceiptAmountToBeAdjustInALCurrency + receiptAmountToBeAdjustInALCurrency;

							if (billAmountConversionRequired) { //Bill is to be Adjusted in Currency Different From Academy Location Currency
								// Column 21 converts between bill and academy location currency:
								// 800 in academy location currency at rate 80 is 10 in bill
								// currency. The else branch multiplies the other way.
								feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjustInALCurrency / (Double) billHead[21]);
								feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency / (Double) billHead[21]);
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjustInALCurrency);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency);
							} else {
								feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjustInALCurrency);
								feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency);
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjustInALCurrency * (Double) billHead[21]);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency * (Double) billHead[21]);
							}

							// Organization amounts are derived from the bill-currency amounts set
							// just above, so they must be computed after that block.
							if (orgCurrencyId != billCurrencyId) { //Organization Currency is different From Bill Invoice Currency
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount()
										* (Double) billHead[22]);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount()
										* (Double) billHead[22]);
							} else { //Organization Currency is Same as Bill Invoice Currency
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount());
							}

							feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
							feeAdjustmentDetails.setVoucherMode(voucherMode);
							feeAdjustmentDetails.setBillHeader(billHeader);
							feeAdjustmentDetails.setAdjustmentDate(new Date());

							feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);

							// Details with a zero adjusted amount are dropped, for example a head
							// whose balance was already zero.
							if (feeAdjustmentDetails.getAdjustedAmount() > 0)
								adjustmentDetails.add(feeAdjustmentDetails);
						}


						//Adjustmenting with Dependent Bill Fees Too

						Long feeStageHeadConfigId = (Long) billHead[15];
						// Only dependent fee heads that are still fully pending or partly settled
						// are offered the remaining balance.
						List<BillStatus> billStatus = new ArrayList<>(2);
						billStatus.add(BillStatus.FULLY_PENDING);
						billStatus.add(BillStatus.PARTLY_SETTLED);

						List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId,
								id, billFor,
								raiseBillCategory, billStatus);

						// Dependent heads are paid right after their parent head, from the same
						// running balance, before the next head of the bill. Their amounts are
						// converted with the parent row's rates in columns 21 and 22.
						for (DependentFeeHeadDetailModel dependentFeeHeadDetailModel : dependentFeeHeadDetailModels) {
							Double balanceAmountInALCurrency  = dependentFeeHeadDetailModel.getBalanceAmountInALCurrency();
							BillHeader billHeader2 = new BillHeader();
							billHeader2.setId(dependentFeeHeadDetailModel.getBillId());

							BillFeePlanRuleStage billFeePlanRuleStage2  = new BillFeePlanRuleStage();
							billFeePlanRuleStage2.setId(dependentFeeHeadDetailModel.getId());

							FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();

							// Null or non-positive dependent balances are skipped without touching
							// the receipt balance.
							if (balanceAmountInALCurrency != null && balanceAmountInALCurrency > 0) {

								if (receiptBalanceAmountInALCurrency < balanceAmountInALCurrency) {
									//Eg. Receipt Balance Amount (BA) is 20 and Bill BA is 30 Still have 10 fee To Be Pay
									receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency; //Receipt is Told Up To Pay Everything
									billAmountTobeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
									//Bill Will Be Paid PartialWay Till Receipt Amount
									balanceAmountInALCurrency = balanceAmountInALCurrency
											- receiptBalanceAmountInALCurrency; //Remaining Balance Bill Currency Will Be 30-20 = 10
									receiptBalanceAmountInALCurrency = 0; //Finish Off All BA to Dust
								} else {
									billAmountTobeAdjustInALCurrency = balanceAmountInALCurrency; //Bill Finish OFF with BA 20
									receiptAmountToBeAdjustInALCurrency = billAmountTobeAdjustInALCurrency; //Amount From Receipt is 20
									receiptBalanceAmountInALCurrency -= billAmountTobeAdjustInALCurrency; //Remaining Receipt BA is 30-20 = 10
									balanceAmountInALCurrency = 0d; //Bill BA is 0
								}

								if (receiptAmountToBeAdjustInALCurrency > 0 || receiptBalanceAmountInALCurrency > 0) {

									totalReceiptAmountToBeAdjustInALCurrency = totalReceiptAmountToBeAdjustInALCurrency + receiptAmountToBeAdjustInALCurrency;

									if (billAmountConversionRequired) { //Bill is to be Adjusted in Currency Different From Academy Location Currency
										feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjustInALCurrency / (Double) billHead[21]);
										feeAdjustmentDetails2.setBalanceAmount(balanceAmountInALCurrency / (Double) billHead[21]);
									}
									else {
										feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjustInALCurrency);
										feeAdjustmentDetails2.setBalanceAmount(balanceAmountInALCurrency);
									}

									if (orgCurrencyId != billCurrencyId) { //Organization Currency is different From Bill Invoice Currency
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount()
												* (Double) billHead[22]);
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount()
												* (Double) billHead[22]);
									}
									else { //Organization Currency is Same as Bill Invoice Currency
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount());
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount());
									}

									// In this branch the academy location amounts are the matched
									// values themselves, because matching is done in that
									// currency.
									feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjustInALCurrency);
									feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmountInALCurrency);

									feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
									feeAdjustmentDetails2.setVoucherMode(voucherMode);
									feeAdjustmentDetails2.setBillHeader(billHeader2);
									feeAdjustmentDetails2.setAdjustmentDate(new Date());
									feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
									if (feeAdjustmentDetails2.getAdjustedAmount() > 0)
										adjustmentDetails.add(feeAdjustmentDetails2);

								}
							}
						}
					}

					if (!adjustmentDetails.isEmpty()) { //Only when something was adjusted
						// The exchange rates for the master come from the stored receipt, not from
						// the object passed in.
						ReceiptHeader receipt = receiptHeaderDAO.findById(receiptHeader.getId());
						feeAdjustmentMaster = new FeeAdjustmentMaster();

						if (receiptAmountConversionRequired) { //Receipt Currency differs from Academy Location Currency
							// Receipt-currency amounts are the academy location totals divided by
							// the receipt's rate: 800 at 80 gives 10.
							feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency / receipt.getAcadLocCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency / receipt.getAcadLocCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency);
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency);
						}
						else { //Receipt Currency is the Academy Location Currency
							feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency);
							feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency);
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency
									* receipt.getAcadLocCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency
									* receipt.getAcadLocCurrencyConversion().getExchangeRate());
						}

						if (orgCurrencyId != receiptCurrencyId) { //Organization Currency is different From receipt Currency
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()
									* receipt.getOrgCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount()
									* receipt.getOrgCurrencyConversion().getExchangeRate());
						}
						else { //Organization Currency is same as Receipt Currency
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount());
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount());
						}

						feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
						feeAdjustmentMaster.setAdjustmentDate(new Date());
						feeAdjustmentMaster.setReceiptHeader(receiptHeader);
						feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
						feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
						feeAdjustmentMaster.setVoucherMode(voucherMode);
						if(StringUtils.isNotBlank(billFor)) {
							feeAdjustmentMaster.setAdjustmentFor(billFor);
						}

						// The master is saved only when compareBillUserTypeId returns true, and
						// the new master's id is assigned to id.
						Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
						if(checkBillUserTypeIdIsSame) {
							id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
						}

						// The receipt-currency balance is reduced even when no master was saved.
						// Eg. a balance of 100 with 10 adjusted leaves 90 for later bills in the
						// receipt currency.
						receiptBalanceAmount = receiptBalanceAmount - feeAdjustmentMaster.getAdjustedAmount(); //Getting Dust down of Receipt Balance Amount
					}
				}

			}
			else if (receiptCurrencyId == billCurrencyId) { //If receipt and Bill are of same currency
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);

				if (billHeads != null && !billHeads.isEmpty()) {
					adjustmentDetails = new HashSet<>(0);
					// This branch works directly in receipt currency, and column 16 holds the bill
					// balance in that currency.
					Double totalReceiptAmountToBeAdjust = 0d;
					for (Object[] billHead : billHeads) {

						BillHeader billHeader = new BillHeader();
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();

						//Values that are required to insert into bill header and FeePlanRuleStage (fee_id)
						billHeaderId = (Long) billHead[5];
						billHeader.setId(billHeaderId);
						billFeePlanRuleStageId = (Long) billHead[10];
						billFeePlanRuleStage.setId(billFeePlanRuleStageId);

						Double billBalanceAmount = (Double) billHead[16];
						Double receiptAmountToBeAdjust, billAmountTobeAdjust;



						// Same smaller-balance rule: a receipt of 4 against a bill of 5 adjusts 4
						// and leaves 1 on the bill. The inline numbers follow this case.
						if (receiptBalanceAmount < billBalanceAmount) { //4 < 5
							receiptAmountToBeAdjust = receiptBalanceAmount; //4
							billAmountTobeAdjust = receiptBalanceAmount; //4
							billBalanceAmount = billBalanceAmount - receiptBalanceAmount; //1
							receiptBalanceAmount = 0d; // Full filled
						} else {
							billAmountTobeAdjust = billBalanceAmount; //4
							receiptAmountToBeAdjust = billBalanceAmount; //4
							receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust; // 1
							billBalanceAmount = 0d;
						}

						if (receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {

							totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

							feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
							feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);

							// When the bill currency differs from the academy location currency,
							// the academy location amount is the bill amount times column 21.
							if (billAmountConversionRequired) { //Bill is to be Adjusted in Currency Different From Academy Location Currency
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust * (Double) billHead[21]);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount * (Double) billHead[21]);
							}
							else {
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount);
							}

							if (orgCurrencyId != billCurrencyId) { //Organization Currency is different From Bill Invoice Currency
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust * (Double) billHead[22]);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount * (Double) billHead[22]);
							}
							else { //Organization Currency is Same as Bill Invoice Currency
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount);
							}

							feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
							feeAdjustmentDetails.setVoucherMode(voucherMode);
							feeAdjustmentDetails.setBillHeader(billHeader);
							feeAdjustmentDetails.setAdjustmentDate(new Date());
							feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);

							if (feeAdjustmentDetails.getAdjustedAmount() > 0)
								adjustmentDetails.add(feeAdjustmentDetails);
						}


						//Adjustmenting with Dependent Bill Fees Too

						Long feeStageHeadConfigId = (Long) billHead[15];
						List<BillStatus> billStatus = new ArrayList<>(2);
						billStatus.add(BillStatus.FULLY_PENDING);
						billStatus.add(BillStatus.PARTLY_SETTLED);

						List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId,
								id, billFor,raiseBillCategory, billStatus);

						for (DependentFeeHeadDetailModel dependentFeeHeadDetailModel : dependentFeeHeadDetailModels) {
							// Here the dependent balance is taken in bill currency, matching this
							// branch, not in academy location currency.
							Double balanceAmount = dependentFeeHeadDetailModel.getBalanceAmount();
							BillHeader billHeader2 = new BillHeader();
							billHeader2.setId(dependentFeeHeadDetailModel.getBillId());

							BillFeePlanRuleStage billFeePlanRuleStage2  = new BillFeePlanRuleStage();
							billFeePlanRuleStage2.setId(dependentFeeHeadDetailModel.getId());

							FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();

							if (balanceAmount != null && balanceAmount > 0) {

								if (receiptBalanceAmount < balanceAmount) {
									//Eg. Receipt Balance Amount (BA) is 20 and Bill BA is 30 Still have 10 fee To Be Pay
									receiptAmountToBeAdjust = receiptBalanceAmount; //Receipt is Told Up To Pay Everything
									billAmountTobeAdjust = receiptBalanceAmount;
									//Bill Will Be Paid PartialWay Till Receipt Amount
									balanceAmount = balanceAmount - receiptBalanceAmount; //Remaining Balance Bill Currency Will Be 30-20 = 10
									receiptBalanceAmount = 0d; //Finish Off All BA to Dust
								} else {
									billAmountTobeAdjust = balanceAmount; //Bill Finish OFF with BA 20
									receiptAmountToBeAdjust = billAmountTobeAdjust; //Amount From Receipt is 20
									receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust; //Remaining Receipt BA is 30-20 = 10
									balanceAmount = 0d; //Bill BA is 0
								}

								if (receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {

									totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

									feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
									feeAdjustmentDetails2.setBalanceAmount(balanceAmount);

									if (billAmountConversionRequired) { //Bill is to be Adjusted in Currency Different From Academy Location Currency
										feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust * (Double) billHead[21]);
										feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount * (Double) billHead[21]);
									}
									else {
										feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
										feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount);
									}

									if (orgCurrencyId != billCurrencyId) { //Organization Currency is different From Bill Invoice Currency
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust * (Double) billHead[22]);
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount * (Double) billHead[22]);
									}
									else { //Organization Currency is Same as Bill Invoice Currency
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount);
									}

									feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
									feeAdjustmentDetails2.setVoucherMode(voucherMode);
									feeAdjustmentDetails2.setBillHeader(billHeader2);
									feeAdjustmentDetails2.setAdjustmentDate(new Date());
									feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
									if (feeAdjustmentDetails2.getAdjustedAmount() > 0)
										adjustmentDetails.add(feeAdjustmentDetails2);

								}
							}
						}
					}

					if (!adjustmentDetails.isEmpty()) { //Only when something was adjusted
						feeAdjustmentMaster = new FeeAdjustmentMaster();

						// Master amounts are already in receipt currency; academy location and
						// organization values multiply them by the receipt's own conversion rates.
						feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
						feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);

						if (receiptAmountConversionRequired) { //Below Values are in Receipt Currency but Not Academy Location Currency
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust
									* receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount
									* receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
						}
						else {
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount);
						}


						if (orgCurrencyId != receiptCurrencyId) { //Organization Currency is different From receipt Currency
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust
									* receiptHeader.getOrgCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount
									* receiptHeader.getOrgCurrencyConversion().getExchangeRate());
						}
						else {
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount);
						}

						feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
						feeAdjustmentMaster.setAdjustmentDate(new Date());
						feeAdjustmentMaster.setReceiptHeader(receiptHeader);
						feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
						feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
						feeAdjustmentMaster.setVoucherMode(voucherMode);
						if(StringUtils.isNotBlank(billFor)) {
							feeAdjustmentMaster.setAdjustmentFor(billFor);
						}
						Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
						if(checkBillUserTypeIdIsSame) {
							id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
						}

						// Keeps the academy location balance in step for later bills in other
						// currencies, and it is reduced even when the master was not saved.
						receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
					}
				}
			}
		}
		// Always returns 1, whatever was adjusted; master ids are not returned to the caller.
		return 1L;
	}

	
	

}
