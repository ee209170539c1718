package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for fee adjustment masters. It also reverses settlements, putting amounts back on bill
 * stages, bills, receipts and masters.
 */
@Service("feeAdjustmentMasterService")
public class FeeAdjustmentMasterServiceImpl extends GenericServiceImpl<FeeAdjustmentMaster>
		implements FeeAdjustmentMasterService {

	@Autowired
	@Qualifier("feeAdjustmentMasterDAO")
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private CurrencyExchangeHistoryService currencyExchangeHistoryService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Autowired
	@Qualifier("feeAdjustmentDetailsDAO")
	private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;

	@Autowired
	private FeeAdjustmentDetailsService feeAdjustmentDetailsService;

	/**
	 * Reverses every receivable settlement detail found for billFeePlanRuleStageId and deletes it.
	 * A master with no details left is deleted too. All of this runs in one transaction, so a
	 * runtime exception rolls back every change made here.
	 */
	@Override
	@Transactional(readOnly = false)
	public void deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(Long id, String adjustmentType,
			Long billFeePlanRuleStageId) {
		List<ViewSettelementDetailModel> viewSettelementDetailModels = new ArrayList<>();

		viewSettelementDetailModels = feeAdjustmentDetailsService.findByCriteriaForManageSettelementViewDetails(null,
				billFeePlanRuleStageId, RaiseBillCategory.BILL_RECEIVABLE);

		int masterAmountCheck = 0;
		for (ViewSettelementDetailModel viewSettelementDetailModel : viewSettelementDetailModels) {
			FeeAdjustmentDetails feeAdjustmentDetails = feeAdjustmentDetailsService
					.findById(viewSettelementDetailModel.getId());

			// A detail id that no longer resolves is skipped without any change.
			if (feeAdjustmentDetails != null) {
				BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageDAO
						.findById(feeAdjustmentDetails.getBillFeePlanRuleStage().getId());
				FeeAdjustmentMaster adjustmentMaster = feeAdjustmentMasterDAO
						.findByFeeAdjustmentMasterId(feeAdjustmentDetails.getFeeAdjustmentMaster().getId());
				if (adjustmentMaster != null) {
					// These are snapshots taken before any change. masterAdjustedAmount and
					// mastersAdjustedAmount hold the same value. The receipt branch recomputes
					// from these snapshots and does not use the values set further down.
					Double masterAdjustedAmount = adjustmentMaster.getAdjustedAmount().doubleValue();
					Double masterBalanceAmount = adjustmentMaster.getBalanceAmount().doubleValue();
					Double detailsAdjustedAmount = feeAdjustmentDetails.getAdjustedAmount().doubleValue();
					Double mastersAdjustedAmount = adjustmentMaster.getAdjustedAmount().doubleValue();

					// The detail's amount moves from adjusted back to balance. For example,
					// adjusted 500, balance 200 and detail 150 become 350 and 350. The stage
					// amounts below follow the same rule.
					Double masterAdjustedAmountUpdated = masterAdjustedAmount - detailsAdjustedAmount;
					Double masterBalanceAmountUpdated = masterBalanceAmount + detailsAdjustedAmount;

					Double billFeePlanRuleStageAdjustedAmount = billFeePlanRuleStage.getAdjustedAmount()
							- detailsAdjustedAmount;
					Double billFeePlanRuleStageBalanceAmount = billFeePlanRuleStage.getBalanceAmount()
							+ detailsAdjustedAmount;

					billFeePlanRuleStage.setBalanceAmount(billFeePlanRuleStageBalanceAmount);
					billFeePlanRuleStage.setAdjustedAmount(billFeePlanRuleStageAdjustedAmount);

					// Converted amounts change only when the detail carries them. The stage's
					// converted amounts must then be non-null, because they are unboxed here.
					if (feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency() != null) {
						Double balanceAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedbalanceAmount()
								+ feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency();
						billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);

						Double adjustedAmountInALCurrency = 0.0;

						// Together the three branches store the absolute difference, so the result
						// is never negative. Stage 100 and detail 30 give 70, stage 30 and detail
						// 100 also give 70, and equal values give 0.
						if (billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount() > feeAdjustmentDetails
								.getAdjustedAmountInALBaseCurrency()) {
							adjustedAmountInALCurrency = billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount()
									- feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency();
						} else if (feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency() > billFeePlanRuleStage
								.getAcadLocCurrCovertedAdjustedAmount()) {
							adjustedAmountInALCurrency = feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency()
									- billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount();
						} else if (feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency().doubleValue() == billFeePlanRuleStage
								.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
							adjustedAmountInALCurrency = feeAdjustmentDetails.getAdjustedAmountInALBaseCurrency()
									- billFeePlanRuleStage.getAcadLocCurrCovertedAdjustedAmount();
						}

						billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
					}

					if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() != null) {
						Double balanceAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedbalanceAmount()
								+ feeAdjustmentDetails.getAdjustedAmountInOrgCurrency();
						billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);

						Double adjustedAmountInOrgCurrency = 0.0;

						// This has the same absolute-difference rule as the academic-location
						// block, applied to the organisation currency.
						if (billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount() > feeAdjustmentDetails
								.getAdjustedAmountInOrgCurrency()) {
							adjustedAmountInOrgCurrency = billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount()
									- feeAdjustmentDetails.getAdjustedAmountInOrgCurrency();
						} else if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency() > billFeePlanRuleStage
								.getOrgCurrCovertedAdjustedAmount()) {
							adjustedAmountInOrgCurrency = feeAdjustmentDetails.getAdjustedAmountInOrgCurrency()
									- billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
						} else if (feeAdjustmentDetails.getAdjustedAmountInOrgCurrency().doubleValue() == billFeePlanRuleStage
								.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
							adjustedAmountInOrgCurrency = feeAdjustmentDetails.getAdjustedAmountInOrgCurrency()
									- billFeePlanRuleStage.getOrgCurrCovertedAdjustedAmount();
						}

						billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
					}

					// The stage is saved before the bill totals are read, so that the totals
					// include this reversal.
					billFeePlanRuleStageDAO.update(billFeePlanRuleStage);

					Long billHeaderId = billFeePlanRuleStage.getBillHeader().getId();
					BillHeader billHeader = billHeaderDAO.findById(billHeaderId);

					Map billFeePlanRuleStageMap = billFeePlanRuleStageDAO
							.findBalanceAndAdjustedAmountByBillId(billHeader.getId());

					// The status comes from the adjusted total across all stages of the bill. A
					// total of 0 means FULLY_PENDING and a positive total means PARTLY_SETTLED. A
					// negative total leaves the status unchanged.
					Double adjustedAmountNew = (Double) billFeePlanRuleStageMap.get("adjustedAmount");
					if (adjustedAmountNew == 0) {
						billHeader.setBillStatus(BillStatus.FULLY_PENDING);
					} else if (adjustedAmountNew > 0) {
						billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
					}

					billHeaderDAO.update(billHeader);

					// For RECEIPT vouchers with a receipt header and an exchange history, these
					// values may be overwritten below.
					adjustmentMaster.setAdjustedAmount(masterAdjustedAmountUpdated);
					adjustmentMaster.setBalanceAmount(masterBalanceAmountUpdated);
					// For a payable whose master is tied to a bill, the master's own stage is also
					// reversed.
					if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.BILL_PAYABLE)
							&& adjustmentMaster.getBillHeader() != null) {

						BillFeePlanRuleStage billFeePlanRuleStageInvoice = billFeePlanRuleStageDAO
								.findById(adjustmentMaster.getBillFeePlanRuleStage().getId());
						// The master's whole pre-reversal adjusted amount is taken off this stage,
						// not just the detail's amount. A stage with nothing adjusted is left as
						// it is.
						if (billFeePlanRuleStageInvoice.getAdjustedAmount() > 0) {
							Double billFeePlanRuleStageAdjustedAmountInvoice = billFeePlanRuleStageInvoice
									.getAdjustedAmount() - mastersAdjustedAmount;
							Double billFeePlanRuleStageBalanceAmountInvoice = billFeePlanRuleStageInvoice
									.getBalanceAmount() + mastersAdjustedAmount;

							if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() != null) {
								Double balanceAmountInALCurrency = billFeePlanRuleStageInvoice
										.getAcadLocCurrCovertedbalanceAmount()
										+ adjustmentMaster.getAdjustedAmountInALBaseCurrency();
								billFeePlanRuleStageInvoice.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);

								Double adjustedAmountInALCurrency = 0.0;

								// This has the same absolute-difference rule as above, fed from
								// the master's converted amount.
								if (billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount() > adjustmentMaster
										.getAdjustedAmountInALBaseCurrency()) {
									adjustedAmountInALCurrency = billFeePlanRuleStageInvoice
											.getAcadLocCurrCovertedAdjustedAmount()
											- adjustmentMaster.getAdjustedAmountInALBaseCurrency();
								} else if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() > billFeePlanRuleStageInvoice
										.getAcadLocCurrCovertedAdjustedAmount()) {
									adjustedAmountInALCurrency = adjustmentMaster.getAdjustedAmountInALBaseCurrency()
											- billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount();
								} else if (adjustmentMaster.getAdjustedAmountInALBaseCurrency().doubleValue() == billFeePlanRuleStageInvoice
										.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInALCurrency = adjustmentMaster.getAdjustedAmountInALBaseCurrency()
											- billFeePlanRuleStageInvoice.getAcadLocCurrCovertedAdjustedAmount();
								}

								billFeePlanRuleStageInvoice.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
							}

							if (adjustmentMaster.getAdjustedAmountInOrgCurrency() != null) {
								Double balanceAmountInOrgCurrency = billFeePlanRuleStageInvoice
										.getOrgCurrCovertedbalanceAmount()
										+ adjustmentMaster.getAdjustedAmountInOrgCurrency();
								billFeePlanRuleStageInvoice.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);

								Double adjustedAmountInOrgCurrency = 0.0;

								if (billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount() > adjustmentMaster
										.getAdjustedAmountInOrgCurrency()) {
									adjustedAmountInOrgCurrency = billFeePlanRuleStageInvoice
											.getOrgCurrCovertedAdjustedAmount()
											- adjustmentMaster.getAdjustedAmountInOrgCurrency();
								} else if (adjustmentMaster.getAdjustedAmountInOrgCurrency() > billFeePlanRuleStageInvoice
										.getOrgCurrCovertedAdjustedAmount()) {
									adjustedAmountInOrgCurrency = adjustmentMaster.getAdjustedAmountInOrgCurrency()
											- billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount();
								} else if (adjustmentMaster.getAdjustedAmountInOrgCurrency().doubleValue() == billFeePlanRuleStageInvoice
										.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInOrgCurrency = adjustmentMaster.getAdjustedAmountInOrgCurrency()
											- billFeePlanRuleStageInvoice.getOrgCurrCovertedAdjustedAmount();
								}

								billFeePlanRuleStageInvoice.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
							}

							billFeePlanRuleStageInvoice.setBalanceAmount(billFeePlanRuleStageBalanceAmountInvoice);
							billFeePlanRuleStageInvoice.setAdjustedAmount(billFeePlanRuleStageAdjustedAmountInvoice);
							billFeePlanRuleStageDAO.update(billFeePlanRuleStageInvoice);
						}

						// The invoice bill's status is refreshed even when its stage was not
						// changed.
						Long billHeaderIdInvoice = billFeePlanRuleStageInvoice.getBillHeader().getId();
						BillHeader billHeaderInvoice = billHeaderDAO.findById(billHeaderIdInvoice);

						Map billFeePlanRuleStageInvoiceMap = billFeePlanRuleStageDAO
								.findBalanceAndAdjustedAmountByBillId(billHeaderInvoice.getId());

						Double adjustedAmountMap = (Double) billFeePlanRuleStageInvoiceMap.get("adjustedAmount");
						if (adjustedAmountMap == 0) {
							billHeaderInvoice.setBillStatus(BillStatus.FULLY_PENDING);
						} else if (adjustedAmountMap > 0) {
							billHeaderInvoice.setBillStatus(BillStatus.PARTLY_SETTLED);
						}

						billHeaderDAO.update(billHeaderInvoice);
					}
					if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.RECEIPT)) {
						if (adjustmentMaster.getReceiptHeader() != null) {
							CurrencyExchangeHistory baseCurrencyHistory = null;
							List<FeeAdjustmentMaster> adjustmentMastersList = feeAdjustmentMasterDAO
									.findAdjustmeMasterByReceiptId(adjustmentMaster.getReceiptHeader().getId());

							// An exchange rate is used only when the receipt has an
							// academic-location conversion.
							if (adjustmentMaster.getReceiptHeader().getAcadLocCurrencyConversion() != null) {
								baseCurrencyHistory = currencyExchangeHistoryService
										.findById(adjustmentMaster.getReceiptHeader().getAcadLocCurrencyConversion().getId());
							}
							// An empty list leaves the master's amounts as set above.
							if (adjustmentMastersList.size() > 0) {
								for (FeeAdjustmentMaster feeAdjustmentMaster : adjustmentMastersList) {
									if (baseCurrencyHistory != null) {
										// Base amounts are rebuilt from the snapshots each pass.
										// The detail amount is passed through reverseCalculate
										// with the receipt's exchange rate, so repeated passes
										// give the same result.
										adjustmentMaster.setBalanceAmount(
												masterBalanceAmount + reverseCalculate(
														feeAdjustmentDetails.getAdjustedAmount(),
														baseCurrencyHistory.getExchangeRate()));

										adjustmentMaster.setAdjustedAmount(masterAdjustedAmount
												- reverseCalculate(feeAdjustmentDetails.getAdjustedAmount(),
														baseCurrencyHistory.getExchangeRate()));
									}
									// Converted balances and adjusted amounts are changed only
									// when the master already holds a value. The detail's matching
									// converted amount must then be non-null.
									if (adjustmentMaster.getBalanceAmountInALBaseCurrency() != null) {
										adjustmentMaster
												.setBalanceAmountInALBaseCurrency(
														adjustmentMaster.getBalanceAmountInALBaseCurrency()
																+ feeAdjustmentDetails
																		.getAdjustedAmountInALBaseCurrency());
									}
									if (adjustmentMaster.getBalanceAmountInOrgCurrency() != null) {
										adjustmentMaster
												.setBalanceAmountInOrgCurrency(
														adjustmentMaster.getBalanceAmountInOrgCurrency()
																+ feeAdjustmentDetails
																		.getAdjustedAmountInOrgCurrency());
									}
									if (adjustmentMaster.getAdjustedAmountInALBaseCurrency() != null) {
										adjustmentMaster
												.setAdjustedAmountInALBaseCurrency(
														adjustmentMaster.getAdjustedAmountInALBaseCurrency()
																- feeAdjustmentDetails
																		.getAdjustedAmountInALBaseCurrency());
									}
									if (adjustmentMaster.getAdjustedAmountInOrgCurrency() != null) {
										adjustmentMaster
												.setAdjustedAmountInOrgCurrency(
														adjustmentMaster.getAdjustedAmountInOrgCurrency()
																- feeAdjustmentDetails
																		.getAdjustedAmountInOrgCurrency());
									}
								}
							}

							ReceiptHeader header = receiptHeaderService
									.findById(adjustmentMaster.getReceiptHeader().getId());
							// The receipt status follows the master's adjusted amount after
							// reversal. 0 means FULLY_PENDING and a positive amount means
							// PARTLY_SETTLED. A negative amount leaves the status unchanged.
							if (adjustmentMaster.getAdjustedAmount() == 0) {
								header.setStatus(ReceiptStatus.FULLY_PENDING);
							} else if (adjustmentMaster.getAdjustedAmount() > 0) {
								header.setStatus(ReceiptStatus.PARTLY_SETTLED);
							}
							receiptHeaderService.update(header);
						}
					} else if (viewSettelementDetailModel.getVoucherType().equals(VoucherType.PAYMENT)) {

					}
					// The master is saved before its detail is deleted, so that the
					// remaining-detail check below sees this deletion.
					feeAdjustmentMasterDAO.update(adjustmentMaster);
					feeAdjustmentDetailsDAO.delete(feeAdjustmentDetails);
				}

				// Remove the master once it has no details left
				List<FeeAdjustmentDetails> feeAdjustmentDetails2 = feeAdjustmentDetailsDAO
						.findFeeAdjustmentDetailsByFeeAdjustementMasterId(
								feeAdjustmentDetails.getFeeAdjustmentMaster().getId());
				if (feeAdjustmentDetails2.size() == 0 && feeAdjustmentDetails2.isEmpty()) {
					List<Long> masterIds = new ArrayList<Long>();
					// deleteAll takes a list of ids, so the single master id is wrapped in one.
					masterIds.add(adjustmentMaster.getId());

					feeAdjustmentMasterDAO.deleteAll(masterIds);
				}
			}
		}
	}
}
