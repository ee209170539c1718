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

@Service(value="receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	@Autowired
	@Qualifier(value = "receiptHeaderDAO")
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
	
	/*
	 * Matches a receipt's amount against bill fee heads (in the receipt currency and in the
	 * currencies settled against it) and records the resulting fee adjustments.
	 */
	@Override
	@Transactional(readOnly = false)
	public Long receiptAutoAdjustmentsForMultiCurrency(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument, Long billHeaderId) {

		// The billed user id is set only for student receipts. Otherwise null reaches the bill
		// query and the dependent-head lookup.
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")){
			id = receiptHeader.getStudent().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster = null;
		Double receiptBalanceAmount;
		double receiptBalanceAmountInALCurrency;
		// A given payment instrument limits matching to its own amount. Otherwise the whole
		// receipt amount is used.
		if(receiptPaymentInstrument != null) {
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
			receiptBalanceAmountInALCurrency = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
		}else {
			receiptBalanceAmount = receiptHeader.getAmount();
			receiptBalanceAmountInALCurrency = receiptHeader.getAcadLocCurrConvertedAmount();
		}

		Long billFeePlanRuleStageId = null;
		
		
		List<BillFeePlanRuleStage> billFeePlanRuleStages;
		
		String billedUserType     = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode   = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		
		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();

		// An unset raise bill type is treated as SERVICE_PROVIDED for the bill query.
		if(raiseBillType == null){
			raiseBillType = RaiseBillType.SERVICE_PROVIDED;
		}
		
		Long currencyId = receiptHeader.getCurrency().getId();

		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<FeeAdjustmentDetails>();

		// Get list of currencies, based on the receipt currency. we need to get all the currencies, which are having
		// settlement configuration to the settle the payment against receipt currency.
		List<CurrencySettlement> currencySettlements = currencySettlementDAO.findByReceiptCurrencyId(currencyId);

		// Set list of currency by using receipt primary currency and bill invoice currencies.
		Set<Long> billCurrencyIds = new HashSet<Long>(0);
		// The receipt currency is always included. The set drops duplicates when a settlement's
		// invoice currency equals it.
		billCurrencyIds.add(currencyId);
		for(CurrencySettlement settlement : currencySettlements) {
			billCurrencyIds.add(settlement.getInvoiceCurrency().getId());
		}

		// Convert set to list.
		List<Long> invoiceCurrencyIds = new ArrayList<Long>(0);
		invoiceCurrencyIds.addAll(billCurrencyIds);

		 // Rows come back as Object arrays, not entities, hence the casts by index below.
		 billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustmentForAIM(null, id,
				raiseBillCategory, billedUserType, null, raiseBillType, null, invoiceCurrencyIds, billHeaderId);

		// MultiValueMap gathers every head row of a bill under its id, and get returns them as a
		// list. billIdToCurrencyId keeps only the last row's currency, which assumes all rows of
		// one bill share a currency.
		MultiMap billIdToHeadsMap = new MultiValueMap();
		Map<Long, Long> billIdToCurrencyId = new HashMap<Long, Long>();

		// LinkedHashSet keeps bills in the order the query first returned them, so earlier bills
		// drain the shared receipt balance before later ones.
		Set<Long> billIds = new LinkedHashSet<Long>(0);
		// Each row is an Object[]; index 5 is the bill id and index 17 the bill currency id.
		Iterator billFeePlanRuleStageIterator = billFeePlanRuleStages.iterator();
		while (billFeePlanRuleStageIterator.hasNext()) {
			Object[] billFeePlanRuleStage = (Object[]) billFeePlanRuleStageIterator.next();
			Long billId = (Long)billFeePlanRuleStage[5];
			billIdToHeadsMap.put(billId, billFeePlanRuleStage);
			billIdToCurrencyId.put(billId, (Long)billFeePlanRuleStage[17]);

			billIds.add(billId);
		}

		// Get acad. loc. currency details.
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(receiptHeader.getAcademyLocation().getId());
		long acadLocCurrencyId = academyLocation.getCurrency().getId();

		// Get org. currency id.
		long orgCurrencyId = organizationDAO.findOrganization().getCurrency().getId();

			// Iterate through each bill and each head.
			Iterator billIdIterator = billIds.iterator();
			while (billIdIterator.hasNext()) {

				final long receiptCurrencyId = receiptHeader.getCurrency().getId();

				Long billId = (Long) billIdIterator.next();
				long billCurrencyId = billIdToCurrencyId.get(billId).longValue();

				Boolean receiptAmountConversionRequired;
				// The receipt needs conversion only when its currency differs from the academy
				// location currency. The flag is the same for every bill.
				if(receiptCurrencyId != acadLocCurrencyId){
					receiptAmountConversionRequired = Boolean.TRUE;
				}else{
					receiptAmountConversionRequired = Boolean.FALSE;
				}
				
				Boolean billAmountConversionRequired;
				// Bill amounts need conversion only when the bill currency differs from the
				// academy location currency.
				if(billCurrencyId != acadLocCurrencyId){
					billAmountConversionRequired = Boolean.TRUE;
				}else{
					billAmountConversionRequired = Boolean.FALSE;
				}

				// A bill in another currency is matched in academy location currency. A bill in
				// the receipt currency is matched in receipt currency.
				if(receiptCurrencyId != billCurrencyId) {

					List<Object[]> billHeads = ((List<Object[]>)billIdToHeadsMap.get(billId));

					if(billHeads != null && ! billHeads.isEmpty()){

						// Each bill gets a fresh detail set, so at most one master is built per
						// bill.
						adjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);

						// This running total covers the current bill only and becomes the master's
						// adjusted amount.
						double totalReceiptAmountToBeAdjustInALCurrency = 0D;
						
						// Call the related fee-heads and create the bill to bill adjustment details accordingly.
						for (Object[] billHeadsData : billHeads) {

							final BillHeader billHeader = new BillHeader();
							final BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							final FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();

							// Setting the bill header.
							billHeaderId = (Long) billHeadsData[5];
							billHeader.setId(billHeaderId);

							// Setting the BillFeePlanRuleStage.
							billFeePlanRuleStageId = (Long) billHeadsData[10];
							billFeePlanRuleStage.setId(billFeePlanRuleStageId);

							
							double receiptAmountToBeAdjustInALCurrency;
							double billAmountToBeAdjustInALCurrency;

							// Bill amount is in acad. loc. currency.
							double billBalanceAmountInALCurrency = (Double)billHeadsData[20];

							// Calculate the given balance will settle the current head in partly or fully.
							if (receiptBalanceAmountInALCurrency < billBalanceAmountInALCurrency) {
								receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
								billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
								billBalanceAmountInALCurrency = billBalanceAmountInALCurrency - receiptBalanceAmountInALCurrency;
								receiptBalanceAmountInALCurrency = 0;
							} else {

								billAmountToBeAdjustInALCurrency = billBalanceAmountInALCurrency;
								receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
								receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - billAmountToBeAdjustInALCurrency;
								billBalanceAmountInALCurrency = 0;
							}
							
							// Once the receipt is used up, a zero adjustment with a zero balance
							// is skipped entirely. It is not recorded as an empty line.
							if(receiptAmountToBeAdjustInALCurrency > 0
									|| receiptBalanceAmountInALCurrency > 0){

								totalReceiptAmountToBeAdjustInALCurrency += receiptAmountToBeAdjustInALCurrency;

								// Adjusted and balance amounts part of fee adjustment details.
								if(billAmountConversionRequired){
									
									// Dividing by the index 21 rate turns academy location amounts
									// back into bill currency. For example, 500 at a rate of 50
									// gives 10. A null rate throws on unboxing, and a zero rate
									// yields an infinite or NaN amount.
									feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency/(Double)billHeadsData[21]);
									feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency/(Double)billHeadsData[21]);

									feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
									feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency);
								}else{

									feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
									feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency);

									// The bill is already in academy location currency, so
									// multiplying by the index 21 rate gives the base amounts.
									feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency*(Double)billHeadsData[21]);
									feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency*(Double)billHeadsData[21]);
								}
								
								if(orgCurrencyId != billCurrencyId){
									
									// Organization amounts are the bill-currency amounts
									// multiplied by the index 22 rate.
									feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount()*(Double)billHeadsData[22]);
									feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount()*(Double)billHeadsData[22]);
	
								}else{
									
									feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
									feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount());
								}
								
								feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
								feeAdjustmentDetails.setVoucherMode(voucherMode);

								feeAdjustmentDetails.setBillHeader(billHeader);
								feeAdjustmentDetails.setAdjustmentDate(new Date());
								feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);

								// Only positive adjustments are attached to the master.
								if(feeAdjustmentDetails.getAdjustedAmount() > 0){
									adjustmentDetails.add(feeAdjustmentDetails);
								}
								
							}

							// Finding the dependent fee heads related to selected fee head.
							final Long feeStageHeadConfigId = (Long) billHeadsData[15];
							// Dependent heads are looked up only on bills that are fully pending
							// or partly settled.
							List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
							billStatus.add(BillStatus.FULLY_PENDING);
							billStatus.add(BillStatus.PARTLY_SETTLED);

							final List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService
									.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory, billStatus);

							// Dependent heads draw on the same running receipt balance straight
							// after their parent head, so each parent is followed by its
							// dependents.
							for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {

								Double balanceAmountInALCurrency = model.getBalanceAmountInALCurrency();

								final BillHeader billHeader2 = new BillHeader();
								billHeader2.setId(model.getBillId()); 

								final BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
								billFeePlanRuleStage2.setId(model.getId());

								final FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();

								// Dependent heads with a null or non-positive balance are skipped
								// and take nothing from the receipt.
								if (balanceAmountInALCurrency != null) {
									
									if (balanceAmountInALCurrency > 0) {

										if (receiptBalanceAmountInALCurrency < balanceAmountInALCurrency) {
											receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
											billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
											balanceAmountInALCurrency = balanceAmountInALCurrency - receiptBalanceAmountInALCurrency;
											receiptBalanceAmountInALCurrency = 0;
										} else {
											billAmountToBeAdjustInALCurrency = balanceAmountInALCurrency;
											receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
											receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - billAmountToBeAdjustInALCurrency;
											balanceAmountInALCurrency = 0D;
										}

										if(receiptAmountToBeAdjustInALCurrency > 0
												|| receiptBalanceAmountInALCurrency > 0){

											totalReceiptAmountToBeAdjustInALCurrency += receiptAmountToBeAdjustInALCurrency;

											// Adjusted and balance amounts part of fee adjustment details.
											if(billAmountConversionRequired){

												// Dependent lines use the parent row's index 21 and
												// 22 rates and the parent head's academy location
												// balance.
												feeAdjustmentDetails2.setAdjustedAmount(billAmountToBeAdjustInALCurrency/(Double)billHeadsData[21]);
												feeAdjustmentDetails2.setBalanceAmount(billBalanceAmountInALCurrency/(Double)billHeadsData[21]);

											}else{
												feeAdjustmentDetails2.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
												feeAdjustmentDetails2.setBalanceAmount(billBalanceAmountInALCurrency);
											}
											
											if(orgCurrencyId != billCurrencyId){
												
												feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount()*(Double)billHeadsData[22]);
												feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount()*(Double)billHeadsData[22]);
				
											}else{
												
												feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount());
												feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount());
											}

											feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
											feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency);

											feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
											feeAdjustmentDetails2.setVoucherMode(voucherMode);

											feeAdjustmentDetails2.setBillHeader(billHeader2);
											feeAdjustmentDetails2.setAdjustmentDate(new Date());
											feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);

											if(feeAdjustmentDetails2.getAdjustedAmount() > 0){
												adjustmentDetails.add(feeAdjustmentDetails2);
											}

										}
									}
								}
							}
						}

						// Create the receipt to bill line adjustment details.
						if (!adjustmentDetails.isEmpty()) {

							// The receipt is reloaded to read its stored academy location and
							// organization conversions, which this branch uses instead of the
							// passed-in header's.
							final ReceiptHeader receipt = receiptHeaderDAO.findById(receiptHeader.getId());

							feeAdjustmentMaster = new FeeAdjustmentMaster();
							
							if(receiptAmountConversionRequired){
								
								// The total is in academy location currency, so dividing by the
								// receipt's rate gives it in receipt currency.
								feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency/(receipt.getAcadLocCurrencyConversion().getExchangeRate()));
								feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency/(receipt.getAcadLocCurrencyConversion().getExchangeRate()));
								
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency);
								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency);
								
							}else{
								
								feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency);
								feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency);
								
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency*(receipt.getAcadLocCurrencyConversion().getExchangeRate()));
								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency*(receipt.getAcadLocCurrencyConversion().getExchangeRate()));
							}
							
							if(orgCurrencyId != receiptCurrencyId){
								
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()*(receipt.getOrgCurrencyConversion().getExchangeRate()));
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount()*(receipt.getOrgCurrencyConversion().getExchangeRate()));

							}else{
								
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount());
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount());
							}

							feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
							feeAdjustmentMaster.setAdjustmentDate(new Date());
							feeAdjustmentMaster.setReceiptHeader(receiptHeader);
							feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
							feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
							feeAdjustmentMaster.setVoucherMode(voucherMode);
							if(StringUtils.isNotBlank(billFor)){
								feeAdjustmentMaster.setAdjustmentFor(billFor);
							}

							// The master is created only when this returns true. A null result
							// throws on unboxing.
							Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);

							if(checkBillUserTypeIdIsSame){
								id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
							}

							// This keeps the receipt currency balance in step, so a later
							// same-currency bill sees only what is left. The master's adjusted
							// amount is in receipt currency in both conversion cases.
							receiptBalanceAmount = receiptBalanceAmount - feeAdjustmentMaster.getAdjustedAmount();
						}
					}

				}else if(receiptCurrencyId == billCurrencyId){

					List<Object[]> billHeads = ((List<Object[]>)billIdToHeadsMap.get(billId));

					if(billHeads != null && ! billHeads.isEmpty()){

						adjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);

						// This total is in receipt currency, which equals bill currency in this
						// branch.
						Double totalReceiptAmountToBeAdjust = 0d;

						// Call the related fee-heads and create the bill to bill adjustment details accordingly.
						for (Object[] billHeadsData : billHeads) {

							final BillHeader billHeader = new BillHeader();
							final BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							final FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();

							// Setting the bill header.
							billHeaderId = (Long) billHeadsData[5];
							billHeader.setId(billHeaderId);

							// Setting the BillFeePlanRuleStage.
							billFeePlanRuleStageId = (Long) billHeadsData[10];
							billFeePlanRuleStage.setId(billFeePlanRuleStageId);

							Double receiptAmountToBeAdjust;
							Double billAmountTobeAdjust;

							// Geting the bill balance amount and setting to adjustment details.
							Double billBalanceAmount = (Double)billHeadsData[16];

							// Calculate the given balance will settle the current head in partly or fully.
							if (receiptBalanceAmount < billBalanceAmount) {
								receiptAmountToBeAdjust = receiptBalanceAmount;
								billAmountTobeAdjust = receiptBalanceAmount;
								billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
								receiptBalanceAmount = 0d;
							} else {

								billAmountTobeAdjust = billBalanceAmount;
								receiptAmountToBeAdjust = billAmountTobeAdjust;
								receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
								billBalanceAmount = 0d;
							}

							if(receiptAmountToBeAdjust > 0
									|| receiptBalanceAmount > 0){

								totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

								// Adjusted and balance amounts part of fee adjustment details.
								feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
								
								if(billAmountConversionRequired){
									
									// The index 21 rate turns bill currency into academy location
									// currency.
									feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust*(Double)billHeadsData[21]);
									feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount*(Double)billHeadsData[21]);
								}else{
									
									feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
									feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount);
								}
								
								if(orgCurrencyId != billCurrencyId){
									
									feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust*(Double)billHeadsData[22]);
									feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount*(Double)billHeadsData[22]);
	
								}else{
									
									feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
									feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount);
								}

								
								feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
								feeAdjustmentDetails.setVoucherMode(voucherMode);

								feeAdjustmentDetails.setBillHeader(billHeader);
								feeAdjustmentDetails.setAdjustmentDate(new Date());
								feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);

								if(feeAdjustmentDetails.getAdjustedAmount() > 0){
									adjustmentDetails.add(feeAdjustmentDetails);
								}

							}

							// Finding the dependent fee heads related to selected fee head.
							final Long feeStageHeadConfigId = (Long) billHeadsData[15];
							List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
							billStatus.add(BillStatus.FULLY_PENDING);
							billStatus.add(BillStatus.PARTLY_SETTLED);
							final List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService
									.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory, billStatus);

							for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {

								Double balanceAmount = model.getBalanceAmount();

								final BillHeader billHeader2 = new BillHeader();
								billHeader2.setId(model.getBillId()); 

								final BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
								billFeePlanRuleStage2.setId(model.getId());

								final FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();

								if (balanceAmount != null) {

									if (balanceAmount > 0) {

										if (receiptBalanceAmount < balanceAmount) {
											receiptAmountToBeAdjust = receiptBalanceAmount;
											billAmountTobeAdjust = receiptBalanceAmount;
											balanceAmount = balanceAmount - receiptBalanceAmount;
											receiptBalanceAmount = 0d;
										} else {
											billAmountTobeAdjust = balanceAmount;
											receiptAmountToBeAdjust = billAmountTobeAdjust;
											receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
											balanceAmount = 0d;
										}

										if(receiptAmountToBeAdjust > 0
												|| receiptBalanceAmount > 0){

											totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

											feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
											feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
											
											if(billAmountConversionRequired){
												
												feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust*(Double)billHeadsData[21]);
												feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount*(Double)billHeadsData[21]);
											}else{
												
												feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
												feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount);
											}
											
											if(orgCurrencyId != billCurrencyId){
												
												feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust*(Double)billHeadsData[22]);
												feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount*(Double)billHeadsData[22]);
				
											}else{
												
												feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
												feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount);
											}
											
											feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
											feeAdjustmentDetails2.setVoucherMode(voucherMode);

											feeAdjustmentDetails2.setBillHeader(billHeader2);
											feeAdjustmentDetails2.setAdjustmentDate(new Date());
											feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);

											if(feeAdjustmentDetails2.getAdjustedAmount() > 0){
												adjustmentDetails.add(feeAdjustmentDetails2);
											}

										}
									}
								}
							}
						}

						// Create the receipt to bill line adjustment details.
						if (!adjustmentDetails.isEmpty()) {
							feeAdjustmentMaster = new FeeAdjustmentMaster();
							
							feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
							
							if(receiptAmountConversionRequired){
								
								// Here the passed-in header's conversions are used, not a reloaded
								// receipt.
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust*(receiptHeader.getAcadLocCurrencyConversion().getExchangeRate()));
								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount*(receiptHeader.getAcadLocCurrencyConversion().getExchangeRate()));

							}else{
								
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust);
								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount);
							}
							if(orgCurrencyId != receiptCurrencyId){
								
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust*(receiptHeader.getOrgCurrencyConversion().getExchangeRate()));
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount*(receiptHeader.getOrgCurrencyConversion().getExchangeRate()));
								
							}else{
								
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust);
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount);
							}
							
							feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
							feeAdjustmentMaster.setAdjustmentDate(new Date());
							feeAdjustmentMaster.setReceiptHeader(receiptHeader);
							feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
							feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
							feeAdjustmentMaster.setVoucherMode(voucherMode);
							if(StringUtils.isNotBlank(billFor)){
								feeAdjustmentMaster.setAdjustmentFor(billFor);
							}
							Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);

							if(checkBillUserTypeIdIsSame){
								id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
							}

							// This keeps the academy location balance in step, so a later
							// cross-currency bill sees only what is left.
							receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
						}
					}
				}

			}

		// This always returns 1, whether or not any adjustment was created.
		return 1l;
	}

}
