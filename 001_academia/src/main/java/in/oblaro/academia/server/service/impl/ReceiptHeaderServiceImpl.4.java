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
 * Service that settles receipts against open bills. Each settled bill gets one
 * FeeAdjustmentMaster, which holds a FeeAdjustmentDetails entry per fee head.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService{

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
	 * Spreads one receipt, or one payment instrument of it, across the given bills in the order
	 * the query returns them. It returns 1L no matter how much was adjusted. All masters are
	 * written in this one transaction.
	 */
	@Override
	@Transactional(readOnly = false)
	public Long receiptAutoAdjustmentsForMultiCurrencyWithBillIds(ReceiptHeader receiptHeader,
			ReceiptPaymentInstrument receiptPaymentInstrument, List<Long> bills) {
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;
		//for Student
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = receiptHeader.getStudent().getId();
		} 
		//for Applicant
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id = receiptHeader.getApplicant().getId();
		} 
		//for Sponsor
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id = receiptHeader.getSponsor().getId();
		} 
		//for User
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id = receiptHeader.getUser().getId();
		} 
		//for THIRD PARTY
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id = receiptHeader.getFeeThirdParties().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster = null;
		

		Double receiptBalanceAmount ;
		double  receiptBalanceAmountInALCurrency;
		// The starting balance comes from the payment instrument when one is given, otherwise from
		// the whole receipt. Both currency views must be non-null to unbox.
		if(receiptPaymentInstrument != null) {
			receiptBalanceAmount =	receiptPaymentInstrument.getAmount();
			receiptBalanceAmountInALCurrency = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
		}else {
			receiptBalanceAmount =	receiptHeader.getAmount();
			receiptBalanceAmountInALCurrency = receiptHeader.getAcadLocCurrConvertedAmount();
		}
		
		Long billHeaderId = null; 
		Long billFeePlanRuleStageId = null;
		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;

		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
		
		// Receipts without a bill type are matched against P_AND_C_FEE bills.
		if(raiseBillType == null) {
			raiseBillType = RaiseBillType.P_AND_C_FEE;
		}
		Long currencyId = receiptHeader.getCurrency().getId();
		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<FeeAdjustmentDetails>();
		
		// Bills may be in the receipt currency or in any invoice currency that a settlement allows
		// for it. The set drops repeats.
		List<CurrencySettlement> currencySettlements = currencySettlementDAO.findByReceiptCurrencyId(currencyId);
		Set<Long> billCurrencyIds = new HashSet<Long>(0);
		billCurrencyIds.add(currencyId);
		
		for(CurrencySettlement settlement : currencySettlements) {
			billCurrencyIds.add(settlement.getInvoiceCurrency().getId());
		}
		List<Long> invoiceCurrencyIds = new ArrayList<Long>(0);
		invoiceCurrencyIds.addAll(billCurrencyIds);
		
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findForBillToBillAdjustment(null, id, raiseBillCategory, billedUserType,
				null, raiseBillType, null,invoiceCurrencyIds,bills);
		
		
		
		
		MultiMap billIdToHeadsMap = new MultiValueMap();
		Map<Long,Long> billIdToCurrencyId = new HashMap<>();
		// Insertion order is kept, so bills earlier in the query result take the receipt money
		// first. Several rows of one bill collapse into a single pass over that bill.
		Set<Long> billIds = new LinkedHashSet<>(0);
		// the rows come back as Object[] projections
		Iterator iterator = billFeePlanRuleStages.iterator();
		while (iterator.hasNext()) {
			// Each row is one fee head of a bill. The positions read below are: 5 bill id, 10
			// stage id, 15 fee stage head config id, 16 balance in bill currency, 17 bill currency
			// id, 20 balance in academy location currency, 21 rate between bill and academy
			// location currency, 22 rate to organization currency.
			Object[] billFeePlanRuleStage = (Object[]) iterator.next();
			
			Long billId = (Long)billFeePlanRuleStage[5];
			billIdToHeadsMap.put(billId, billFeePlanRuleStage);
			// Every row of a bill is expected to carry the same currency. If they differ, the last
			// row's value wins.
			billIdToCurrencyId.put(billId, (Long)billFeePlanRuleStage[17]);
			billIds.add(billId);
		}
		
		
		AcademyLocation academyLocation =   academyLocationDAO.findByAcademyLocationId(receiptHeader.getAcademyLocation().getId());
		long acadLocCurrencyId =  academyLocation.getCurrency().getId();
		// Amounts are also recorded in the organization's currency, which needs this currency id.
		long orgCurrencyId = organizationDAO.findOrganization().getCurrency().getId();

		//for every unique bills
		for (Long billId : billIds) {
			
			long receiptCurrencyId = receiptHeader.getCurrency().getId();
			long billCurrencyId =  billIdToCurrencyId.get(billId);
			Boolean receiptAmountConversionRequired;
			// These flags tell each branch whether the receipt or the bill has to go through the
			// academy location rate.
			if(receiptCurrencyId != acadLocCurrencyId) {
				receiptAmountConversionRequired = Boolean.TRUE;
			}else {
				receiptAmountConversionRequired = Boolean.FALSE;
			}
			
			Boolean billAmountConversionRequired;
			if(billCurrencyId != acadLocCurrencyId) {
				billAmountConversionRequired = Boolean.TRUE;
			}else {
				billAmountConversionRequired = Boolean.FALSE;
			}
			
			
			// When the receipt and bill currencies differ, matching is done in academy location
			// currency. When they are equal, it is done directly in that shared currency.
			if(receiptCurrencyId != billCurrencyId) {
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);
				if(billHeads == null || billHeads.isEmpty()) {
					continue;
				}else{
					// A fresh set is used per bill, so each bill's master carries only that bill's
					// details.
					adjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);
				}
				// Running total across all heads and dependent heads of this bill, in academy
				// location currency. It becomes the master's adjusted amount.
				double totalReceiptAmountToBeAdjustInALCurrency = 0.0;
				
				for (Object[] head : billHeads) {
					//for set bill header
					BillHeader billHeader = new BillHeader();
					BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
					FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
					
					billHeaderId = (Long) head[5];
					billHeader.setId(billHeaderId);
					
					//for set BillFeePlanRuleStage
					billFeePlanRuleStageId = (Long) head[10];
					billFeePlanRuleStage.setId(billFeePlanRuleStageId);
					
					double billAmountToBeAdjustInALCurrency ;
					double receiptAmountToBeAdjustInALCurrency;
					//..........................................START adjustment in multi currency...........................................
					double billBalanceAmountInALCurrency = (double) head[20];
					// Takes the smaller of the two balances. For a receipt of 100 against a bill
					// of 60, 60 is adjusted, the receipt keeps 40 and the bill drops to 0. For a
					// receipt of 30 against a bill of 50, 30 is adjusted, the bill keeps 20 and
					// the receipt drops to 0.
					if(receiptBalanceAmountInALCurrency < billBalanceAmountInALCurrency) {
						
						receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
						billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
						
						billBalanceAmountInALCurrency = billBalanceAmountInALCurrency - receiptBalanceAmountInALCurrency;
						
						receiptBalanceAmountInALCurrency = 0;
					}else {
						
						billAmountToBeAdjustInALCurrency = billBalanceAmountInALCurrency;
						receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
						
						receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - billBalanceAmountInALCurrency;
						billBalanceAmountInALCurrency = 0;
					}
					//Insert FeeAdjustment Details
					if (receiptAmountToBeAdjustInALCurrency > 0 || receiptBalanceAmountInALCurrency > 0) {
						totalReceiptAmountToBeAdjustInALCurrency = totalReceiptAmountToBeAdjustInALCurrency
								+ receiptAmountToBeAdjustInALCurrency;

						if (billAmountConversionRequired) {
							// Converts academy location amounts back into bill currency. For
							// example, 500 at a rate of 50 gives 10 in bill currency.
							feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency / (Double)head[21]);
							feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency / (Double)head[21]);
							feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
							feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency);
						} else {
							feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
							feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency);
							// The bill is already in academy location currency here, so the amount
							// in bill currency is also multiplied by the row's rate.
							feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(
									billAmountToBeAdjustInALCurrency * (Double)head[21]);
							feeAdjustmentDetails
									.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency * (Double)head[21]);
						}
						
						// for set adjustment amount in ORG Currency
						if (orgCurrencyId != billCurrencyId) {
							feeAdjustmentDetails
									.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount() * (Double)head[22]);
							feeAdjustmentDetails
									.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount() * (Double)head[22]);
						} else {
							feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
							feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount());
						}

						feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails.setVoucherMode(voucherMode);
						feeAdjustmentDetails.setBillHeader(billHeader);
						feeAdjustmentDetails.setAdjustmentDate(new Date());
						feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
						
						// Only heads that actually took money get a detail. If nothing was kept
						// for this bill, no master is written for it.
						if(feeAdjustmentDetails.getAdjustedAmount() > 0) {
							adjustmentDetails.add(feeAdjustmentDetails);
						}

					}

					//..........................................END adjustment in multi currency...........................................
					
					/******************* Start Division Reverse ****************************/

					Long feeStageHeadConfigId = (Long) head[15];
					//if amount is settle to particular head so we check it is can be settlement for another head so we needs to call the service
					List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
					billStatus.add(BillStatus.FULLY_PENDING);
					billStatus.add(BillStatus.PARTLY_SETTLED);
					
					// After a head is paid, its dependent heads on bills that are fully pending or
					// partly settled get what is left of the receipt. The receipt balance and the
					// bill total are shared with the parent head.
					List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels =	feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId, 
							id, billFor, raiseBillCategory, billStatus);
					
					for(DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
						 
						 Double balanceAmountInALCurrency = model.getBalanceAmountInALCurrency();

							FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();

						 if(balanceAmountInALCurrency != null && balanceAmountInALCurrency > 0) {
							// start section for  amount in Base Currency
							 BillHeader billHeader2 = new BillHeader();
							 billHeader2.setId(model.getBillId());
							 BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
							 billFeePlanRuleStage2.setId(model.getId());

								// Same smaller-of-two rule as for the parent head. Once the
								// receipt balance reaches 0, every later dependent head gets 0 and
								// is skipped.
								if(receiptBalanceAmountInALCurrency < balanceAmountInALCurrency) {
									receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
									billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
									
									balanceAmountInALCurrency = balanceAmountInALCurrency - receiptBalanceAmountInALCurrency;
									receiptBalanceAmountInALCurrency = 0;
								}else {
									billAmountToBeAdjustInALCurrency = balanceAmountInALCurrency;
									receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
									receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - billAmountToBeAdjustInALCurrency;
									balanceAmountInALCurrency = 0.0;
								}
								if(receiptAmountToBeAdjustInALCurrency > 0 || receiptBalanceAmountInALCurrency > 0) {
									totalReceiptAmountToBeAdjustInALCurrency = totalReceiptAmountToBeAdjustInALCurrency + receiptAmountToBeAdjustInALCurrency;

									
												if (billAmountConversionRequired) {
												feeAdjustmentDetails2.setAdjustedAmount(billAmountToBeAdjustInALCurrency / (Double)head[21]);
												feeAdjustmentDetails2.setBalanceAmount(billBalanceAmountInALCurrency / (Double)head[21]);
												} else {
													feeAdjustmentDetails2.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
													feeAdjustmentDetails2.setBalanceAmount(billBalanceAmountInALCurrency);
												}
												
												if (orgCurrencyId != billCurrencyId) {
													feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount() * (Double)head[22]);
													feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount() * (Double)head[22]);
												} else {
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
											if(feeAdjustmentDetails2.getAdjustedAmount() > 0) {
												adjustmentDetails.add(feeAdjustmentDetails2);

											}
											
								}
							// end section for  amount in Base Currency
						 }
						 
					}
					
					/******************* End Division Reverse ****************************/

					
				} //internal Loop ends(heads ends)


				if (!adjustmentDetails.isEmpty()) {
					ReceiptHeader receipt = null;
					 // The receipt is re-read to get its stored academy location and organization
					 // conversion rates.
					 receipt = receiptHeaderDAO.findById(receiptHeader.getId());

					feeAdjustmentMaster = new FeeAdjustmentMaster();

					// for set adjustment amount in AL Currency
					if (receiptAmountConversionRequired) {
						// Converts the academy location total back to receipt currency. For
						// example, 1000 at a rate of 80 gives 12.5.
						feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency / receipt.getAcadLocCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency / receipt.getAcadLocCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency);
						feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency);
					} else {
						feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency);
						feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency);
						feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency * receipt.getAcadLocCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency * receipt.getAcadLocCurrencyConversion().getExchangeRate());
					
					}

					// for set adjustment amount in ORG Currency
					if (orgCurrencyId != receiptCurrencyId) {
						feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount() * receipt.getOrgCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount() * receipt.getOrgCurrencyConversion().getExchangeRate());
					} else {
						feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount());
						feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount());
					}

					feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
					feeAdjustmentMaster.setAdjustmentDate(new Date());
					feeAdjustmentMaster.setReceiptHeader(receiptHeader);
					feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
					feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
					feeAdjustmentMaster.setVoucherMode(voucherMode);
					if (StringUtils.isNotBlank(billFor)) {
						feeAdjustmentMaster.setAdjustmentFor(billFor);
					}

					// The master is persisted only when the service reports the bill user type and
					// id as matching.
					Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
					if (checkBillUserTypeIdIsSame) {
						feeAdjustmentMasterService.create(feeAdjustmentMaster);
					}
					// Keeps the receipt-currency balance in step, so a later bill in the receipt's
					// own currency starts from what is left.
					receiptBalanceAmount = receiptBalanceAmount - feeAdjustmentMaster.getAdjustedAmount();//for adjustment in given receipt currency

				}
			}else if(receiptCurrencyId ==  billCurrencyId) {
				
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);
				if(billHeads == null || billHeads.isEmpty()) {
					continue;
				}else{
					adjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);
				}
				
				Double totalReceiptAmountToBeAdjust = 0.0;
				
				for (Object[] head : billHeads) {
					//for set bill header
					BillHeader billHeader = new BillHeader();
					BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
					FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
					
					billHeaderId = (Long) head[5];
					billHeader.setId(billHeaderId);
					
					//for set BillFeePlanRuleStage
					billFeePlanRuleStageId = (Long) head[10];
					billFeePlanRuleStage.setId(billFeePlanRuleStageId);
					
					Double billAmountTobeAdjust;
					Double receiptAmountToBeAdjust;
					
					Double billBalanceAmount = (Double) head[16];
					// Same smaller-of-two rule, worked in the shared receipt and bill currency.
					// For example, a receipt of 100 against a bill of 60 leaves 40.
					if(receiptBalanceAmount < billBalanceAmount) {
						
						receiptAmountToBeAdjust = receiptBalanceAmount;
						billAmountTobeAdjust = receiptBalanceAmount;
						
						billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
						
						receiptBalanceAmount = 0.0;
					}else {
						
						billAmountTobeAdjust = billBalanceAmount;
						receiptAmountToBeAdjust = billAmountTobeAdjust;
						
						receiptBalanceAmount = receiptBalanceAmount - billBalanceAmount;
						billBalanceAmount = 0.0;
					}
					//Insert FeeAdjustment Details
					if(receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {
						totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

						feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
						feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
						
						if(billAmountConversionRequired) {
							// The bill amount is already in bill currency here, so only the
							// academy location value needs the row's rate.
							feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust * (Double) head[21]) ;
							feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount * (Double) head[21]) ;
						}else {
							feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust) ;
							feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount) ;
						}
						
						//for set adjustment amount in ORG Currency
						if(orgCurrencyId != billCurrencyId) {
							feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust * (Double) head[22]);
							feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount * (Double) head[22]);
						}else {
							feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
							feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount);
						}
						
						feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails.setVoucherMode(voucherMode);
						feeAdjustmentDetails.setBillHeader(billHeader);
						feeAdjustmentDetails.setAdjustmentDate(new Date());
						feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
						
						if(feeAdjustmentDetails.getAdjustedAmount() > 0) {
							
							adjustmentDetails.add(feeAdjustmentDetails);
						}
					}
					
					/******************* Start Division Reverse ****************************/

					Long feeStageHeadConfigId = (Long) head[15];
					
					//if amount is settle to particular head so we check it is can be settlement for another head so we needs to call the service
					List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
					billStatus.add(BillStatus.FULLY_PENDING);
					billStatus.add(BillStatus.PARTLY_SETTLED);
					
					List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels =	feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId, 
							id, billFor, raiseBillCategory, billStatus);
					
					for(DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
						 
						 Double balanceAmount = model.getBalanceAmount();
						 BillHeader billHeader2 = new BillHeader();
						 billHeader2.setId(model.getBillId());
						 BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
						 billFeePlanRuleStage2.setId(model.getId());
						 FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
						 if(balanceAmount != null && balanceAmount > 0) {
							// start section for  amount in Base Currency
								if(receiptBalanceAmount < balanceAmount) {
									receiptAmountToBeAdjust = receiptBalanceAmount;
									billAmountTobeAdjust = receiptBalanceAmount;
									
									balanceAmount = balanceAmount - receiptBalanceAmount;
									receiptBalanceAmount = 0.0;
								}else {
									billAmountTobeAdjust = balanceAmount;
									receiptAmountToBeAdjust = billAmountTobeAdjust;
									receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
									balanceAmount = 0.0;
								}
								if(receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {
									totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

									feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
									feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
									
									if(billAmountConversionRequired) {
										feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust * (Double) head[21]) ;
										feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(billBalanceAmount * (Double) head[21]) ;
									}else {
										feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust) ;
										feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(billBalanceAmount);
									}
									
									//for set adjustment amount in ORG Currency
									if(orgCurrencyId != billCurrencyId) {
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust * (Double) head[22]);
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(billBalanceAmount * (Double) head[22]);
									}else {
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(billBalanceAmount);
									}
									
									feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
									feeAdjustmentDetails2.setVoucherMode(voucherMode);
									feeAdjustmentDetails2.setBillHeader(billHeader2);
									feeAdjustmentDetails2.setAdjustmentDate(new Date());
									feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
									
									if(feeAdjustmentDetails2.getAdjustedAmount() > 0) {
										adjustmentDetails.add(feeAdjustmentDetails2);

									}
								}
							// end section for  amount in Base Currency
						 }
						 
					}
					
					/******************* End Division Reverse ****************************/
					
				} //internal Loop ends(heads ends)
				if(!adjustmentDetails.isEmpty()) {
					
					feeAdjustmentMaster = new FeeAdjustmentMaster();

					//for set adjustment amount in AL Currency
					feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
					feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);

					// Here the rates are read from the receipt passed in, not from a re-read copy.
					if(receiptAmountConversionRequired) {
						feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust * receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount * receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
					}else {
						feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust) ;
						feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount);					
			
					}
					
					//for set adjustment amount in ORG Currency
					if(orgCurrencyId != receiptCurrencyId) {
						feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust * receiptHeader.getOrgCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount * receiptHeader.getOrgCurrencyConversion().getExchangeRate());
					}else {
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
					if(checkBillUserTypeIdIsSame){
						feeAdjustmentMasterService.create(feeAdjustmentMaster);
					}
					// Keeps the academy location balance in step, so a later bill in another
					// currency starts from what is left.
					receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
				}
					
			}
			
			
			
			
			
		}
		
		
		return 1L;
	}

	
	
}
