package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.CurrencySettlementDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CurrencySettlement;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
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
 * Spring service that settles a receipt against the payer's open receivable bills by creating fee
 * adjustment records.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader>
		implements ReceiptHeaderService {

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
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private CurrencySettlementDAO currencySettlementDAO;
	@Autowired
	private OrganizationDAO organizationDAO;
	@Autowired
	private OrganizationService organizationService;

	/**
	 * Runs in one transaction, so a runtime exception rolls back every adjustment created during
	 * the call. Bills whose currency differs from the receipt are settled through amounts in the
	 * academy location (AL) currency. Bills in the receipt's own currency are settled directly.
	 * The return value is always 1 and does not report how much was adjusted.
	 */
	@Override
	@Transactional
	public Long receiptAutoAdjustmentsForMultiCurrencyThroughJob(ReceiptHeader receiptHeader,
			ReceiptPaymentInstrument receiptPaymentInstrument) {

		Long id = null;
		// The payer id is chosen by comparing the billed user type case-insensitively. An unknown
		// or blank type leaves id null.
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = receiptHeader.getStudent().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id = receiptHeader.getApplicant().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id = receiptHeader.getSponsor().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id = receiptHeader.getUser().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id = receiptHeader.getFeeThirdParties().getId();
		}

		FeeAdjustmentMaster feeAdjustmentMaster = null;
		// Starts at 0. Without a converted amount, the cross-currency branch has no AL balance to
		// spend and adjusts nothing.
		double receiptBalanceAmountInALCurrency = 0;

		Double receiptBalanceAmount;
		if (receiptPaymentInstrument != null) {
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
			if (receiptPaymentInstrument.getAcadLocCurrConvertedAmount() != null)
				receiptBalanceAmountInALCurrency = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
			ReceiptHeader receiptHeader1 = this.receiptHeaderDAO.get(receiptHeader.getId());
			// Only a PARTLY_SETTLED receipt reads its remaining balance from earlier adjustments.
			// Any other status spends the full amount.
			if (receiptHeader1.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)) {
				List<Double> minimumBalanceAmountList = this.feeAdjustmentMasterDAO
						.findMininumBalanceOfReceiptPaymentInstrumentByReceiptPaymentInstrumentId(
								receiptPaymentInstrument.getId());
				// The loop keeps the last value the query returns. An empty list leaves the full
				// instrument amount in place.
				for (Iterator<Double> iterator = minimumBalanceAmountList.iterator(); iterator
						.hasNext();) {
					receiptBalanceAmount = iterator.next();
				}
				List<Double> minAmountBalanceListInALBaseCurrency = this.feeAdjustmentMasterDAO
						.findMininumBalanceInALBaseCurrencyOfReceiptPaymentInstrumentByReceiptPaymentInstrumentId(
								receiptPaymentInstrument.getId());
				// An empty list or a null first entry keeps the converted instrument amount.
				if (!minAmountBalanceListInALBaseCurrency.isEmpty()
						&& minAmountBalanceListInALBaseCurrency.get(0) != null) {
					for (Iterator<Double> iterator2 = minAmountBalanceListInALBaseCurrency
							.iterator(); iterator2.hasNext();) {
						receiptBalanceAmountInALCurrency = iterator2.next();
					}
				}
			}
		} else {
			receiptBalanceAmount = receiptHeader.getAmount();
			if (receiptPaymentInstrument != null && receiptPaymentInstrument.getAcadLocCurrConvertedAmount() != null) {
				receiptBalanceAmountInALCurrency = receiptHeader.getAcadLocCurrConvertedAmount();
			}
			ReceiptHeader receiptHeader1 = this.receiptHeaderDAO.get(receiptHeader.getId());
			if (receiptHeader1.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)) {
				List<Double> minimumBalanceAmountOfReceiptHeaderList = this.feeAdjustmentMasterDAO
						.findMinimumBalanceOfReceiptHeaderByReceiptHeaderId(receiptHeader.getId());
				for (Iterator<Double> iterator = minimumBalanceAmountOfReceiptHeaderList.iterator(); iterator
						.hasNext();) {
					receiptBalanceAmount = iterator.next();
				}
				List<Double> minAmountBalanceListInALBaseCurrency = this.feeAdjustmentMasterDAO
						.findMinimumBalanceInALBaseCurrOfReceiptHeaderByReceiptHeaderId(receiptHeader.getId());
				Iterator<Double> iterator2 = minAmountBalanceListInALBaseCurrency.iterator();
				if (receiptBalanceAmountInALCurrency != 0) {
					while (iterator2.hasNext()) {
						receiptBalanceAmountInALCurrency = iterator2.next();
					}
				}
			}
		}

		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;

		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();

		Organization organization = this.organizationService.findOrganization();
		// When the organization has auto-settlement voucher types switched off, the query gets
		// null instead of the receipt's raise bill type.
		if (!organization.getIsAutoSettlementVoucherType()) {
			raiseBillType = null;
		}
		Long currencyId = receiptHeader.getCurrency().getId();

		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();
		List<CurrencySettlement> currencySettlements = this.currencySettlementDAO.findByReceiptCurrencyId(currencyId);
		// Bills may be in the receipt currency or in any invoice currency configured as settleable
		// by it. The set drops duplicate ids.
		Set<Long> billCurrencyIds = new HashSet<>(0);
		billCurrencyIds.add(currencyId);
		for (CurrencySettlement settlement : currencySettlements) {
			billCurrencyIds.add(settlement.getInvoiceCurrency().getId());
		}
		List<Long> invoiceCurrencyIds = new ArrayList<>(0);
		invoiceCurrencyIds.addAll(billCurrencyIds);

		// Rows come back as Object[]. The indices used below are: 5 bill id, 10 rule stage id, 15
		// fee stage head config id, 16 bill balance in bill currency, 17 bill currency id, 20 bill
		// balance in AL currency, 21 bill-to-AL rate, 22 bill-to-org rate.
		List<BillFeePlanRuleStage> billFeePlanRuleStages = this.billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(null, id,
				raiseBillCategory, billedUserType, null, raiseBillType, null, invoiceCurrencyIds);
		// MultiValueMap keeps every row put under the same bill id, so get returns all heads of
		// that bill.
		MultiMap billIdToHeadsMap = new MultiValueMap();
		Map<Long, Long> billIdToCurrencyId = new HashMap<>();
		// Insertion order is kept, so bills are settled in query order and earlier bills draw on
		// the receipt balance first.
		Set<Long> billIds = new LinkedHashSet<>(0);
		for (Iterator iterator = billFeePlanRuleStages.iterator(); iterator
				.hasNext();) {
			Object[] billFeePlanRuleStage = (Object[]) (Object[]) iterator.next();
			Long billId = (Long) billFeePlanRuleStage[5];
			billIdToHeadsMap.put(billId, billFeePlanRuleStage);
			// One currency is recorded per bill. A later row for the same bill overwrites the
			// earlier value.
			billIdToCurrencyId.put(billId, (Long) billFeePlanRuleStage[17]);
			billIds.add(billId);
		}
		AcademyLocation academyLocation = this.academyLocationDAO
				.findByAcademyLocationId(receiptHeader.getAcademyLocation().getId());
		// Falls back to 0 when the academy location has no currency.
		long acadLocCurrencyId = academyLocation.getCurrency() != null ? academyLocation.getCurrency().getId()
				.longValue() : 0L;
		long orgCurrencyId = this.organizationDAO.findOrganization().getCurrency().getId();

		for (Long billId : billIds) {
			long receiptCurrencyId = receiptHeader.getCurrency().getId();
			long billCurrencyId = (billIdToCurrencyId.get(billId)).longValue();
			Boolean receiptAmountConversionRequired;
			if (receiptCurrencyId != acadLocCurrencyId) {
				receiptAmountConversionRequired = Boolean.valueOf(true);
			} else {
				receiptAmountConversionRequired = Boolean.valueOf(false);
			}
			Boolean billAmountConversionRequired;
			if (billCurrencyId != acadLocCurrencyId) {
				billAmountConversionRequired = Boolean.valueOf(true);
			} else {
				billAmountConversionRequired = Boolean.valueOf(false);
			}
			// Differing currencies are matched in AL amounts. Equal currencies are matched in the
			// shared currency.
			if (receiptCurrencyId != billCurrencyId) {
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);
				if (billHeads != null && !billHeads.isEmpty()) {
					adjustmentDetails = new HashSet<>(0);
					double totalReceiptAmountToBeAdjustInALCurrency = 0.0D;
					// only the first head of the bill is adjusted when the currencies differ
					Iterator iterator = billHeads.iterator();
					if (iterator.hasNext()) {
						Object[] head = (Object[]) iterator.next();
						BillHeader billHeader = new BillHeader();
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
						billHeaderId = (Long) head[5];
						billHeader.setId(billHeaderId);

						billFeePlanRuleStageId = (Long) head[10];
						billFeePlanRuleStage.setId(billFeePlanRuleStageId);

						double billAmountToBeAdjustInALCurrency;
						double receiptAmountToBeAdjustInALCurrency;
						double billBalanceAmountInALCurrency = ((Double) head[20]).doubleValue();
						// Takes the smaller of the two balances. For example, a receipt with 300
						// AL against a bill with 500 AL adjusts 300, leaves the bill at 200 and
						// the receipt at 0. With the reverse figures, the bill goes to 0 and the
						// receipt keeps 200.
						if (receiptBalanceAmountInALCurrency < billBalanceAmountInALCurrency) {
							receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
							billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
							billBalanceAmountInALCurrency -= receiptBalanceAmountInALCurrency;
							receiptBalanceAmountInALCurrency = 0.0D;
						} else {
							billAmountToBeAdjustInALCurrency = billBalanceAmountInALCurrency;
							receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
							receiptBalanceAmountInALCurrency -= billBalanceAmountInALCurrency;
							billBalanceAmountInALCurrency = 0.0D;
						}
						// The detail is filled when something was adjusted or the receipt still
						// has balance. It is only kept if its adjusted amount is above 0.
						if ((receiptAmountToBeAdjustInALCurrency > 0.0D) || (receiptBalanceAmountInALCurrency > 0.0D)) {
							totalReceiptAmountToBeAdjustInALCurrency += receiptAmountToBeAdjustInALCurrency;

							// The AL amount is divided by the bill-to-AL rate to get the
							// bill-currency amount. For example, 300 AL at rate 2 gives 150.
							if (billAmountConversionRequired) {
								feeAdjustmentDetails
										.setAdjustedAmount(billAmountToBeAdjustInALCurrency / ((Double) head[21]));
								feeAdjustmentDetails
										.setBalanceAmount(billBalanceAmountInALCurrency / ((Double) head[21]));
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency);
							} else {
								feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
								feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency);
								feeAdjustmentDetails
										.setAdjustedAmountInALBaseCurrency(
												billAmountToBeAdjustInALCurrency * ((Double) head[21]).doubleValue());
								feeAdjustmentDetails
										.setBalanceAmountInALBaseCurrency(
												billBalanceAmountInALCurrency * ((Double) head[21]).doubleValue());
							}

							// Org-currency amounts are derived from the bill-currency amounts set
							// just above, so this step must come after them.
							if (orgCurrencyId != billCurrencyId) {
								feeAdjustmentDetails
										.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount()
												* ((Double) head[22]).doubleValue());
								feeAdjustmentDetails
										.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount()
												* ((Double) head[22]).doubleValue());
							} else {
								feeAdjustmentDetails
										.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
								feeAdjustmentDetails
										.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount());
							}

							feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
							feeAdjustmentDetails.setVoucherMode(voucherMode);
							feeAdjustmentDetails.setBillHeader(billHeader);
							feeAdjustmentDetails.setAdjustmentDate(new Date());
							feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
							if (feeAdjustmentDetails.getAdjustedAmount() > 0.0D) {
								adjustmentDetails.add(feeAdjustmentDetails);
							}
						}

						Long feeStageHeadConfigId = (Long) head[15];
						// Dependent heads are looked up only on bills that are fully pending or
						// partly settled.
						List<BillStatus> billStatus = new ArrayList<>(2);
						billStatus.add(BillStatus.FULLY_PENDING);
						billStatus.add(BillStatus.PARTLY_SETTLED);
						List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = this.feeStageHeadConfigurationService
								.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory,
										billStatus);

						// Dependent heads spend the same running receipt balance that the main
						// head left. They are converted with the main head's rates and bill
						// currency.
						for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
							Double balanceAmountInALCurrency = model.getBalanceAmountInALCurrency();
							BillHeader billHeader2 = new BillHeader();
							billHeader2.setId(model.getBillId());
							BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
							billFeePlanRuleStage2.setId(model.getId());
							FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
							// Dependent heads with a null or non-positive AL balance are skipped.
							if ((balanceAmountInALCurrency != null) && (balanceAmountInALCurrency > 0.0D)) {
								if (receiptBalanceAmountInALCurrency < balanceAmountInALCurrency) {
									receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
									billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
									balanceAmountInALCurrency -= receiptBalanceAmountInALCurrency;
									receiptBalanceAmountInALCurrency = 0.0D;
								} else {
									billAmountToBeAdjustInALCurrency = balanceAmountInALCurrency;
									receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
									receiptBalanceAmountInALCurrency -= billAmountToBeAdjustInALCurrency;
									balanceAmountInALCurrency = 0.0D;
								}
								if ((receiptAmountToBeAdjustInALCurrency > 0.0D)
										|| (receiptBalanceAmountInALCurrency > 0.0D)) {
									totalReceiptAmountToBeAdjustInALCurrency += receiptAmountToBeAdjustInALCurrency;
									if (billAmountConversionRequired) {
										feeAdjustmentDetails2
												.setAdjustedAmount(billAmountToBeAdjustInALCurrency / ((Double) head[21])
														.doubleValue());
										feeAdjustmentDetails2
												.setBalanceAmount(balanceAmountInALCurrency / ((Double) head[21])
														.doubleValue());
									} else {
										feeAdjustmentDetails2.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
										feeAdjustmentDetails2.setBalanceAmount(balanceAmountInALCurrency);
									}
									if (orgCurrencyId != billCurrencyId) {
										feeAdjustmentDetails2
												.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2
														.getAdjustedAmount()
														* ((Double) head[22]).doubleValue());
										feeAdjustmentDetails2
												.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2
														.getBalanceAmount()
														* ((Double) head[22]).doubleValue());
									} else {
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(
												feeAdjustmentDetails2.getAdjustedAmount());
										feeAdjustmentDetails2
												.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2
														.getBalanceAmount());
									}
									feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);

									feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmountInALCurrency);

									feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
									feeAdjustmentDetails2.setVoucherMode(voucherMode);
									feeAdjustmentDetails2.setBillHeader(billHeader2);
									feeAdjustmentDetails2.setAdjustmentDate(new Date());
									feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
									if (feeAdjustmentDetails2.getAdjustedAmount() > 0.0D) {
										adjustmentDetails.add(feeAdjustmentDetails2);
									}
								}
							}
						}
						// At most one adjustment master is built per bill. It is persisted only
						// when compareBillUserTypeId returns true.
						if (!adjustmentDetails.isEmpty()) {
							// Reads the stored receipt for its AL and org conversion rates.
							ReceiptHeader receipt = this.receiptHeaderDAO.findById(receiptHeader.getId());
							feeAdjustmentMaster = new FeeAdjustmentMaster();
							// Receipt-side AL totals are divided back into the receipt currency.
							// For example, 300 AL at rate 1.5 gives 200.
							if ((receiptAmountConversionRequired) && (receipt.getAcadLocCurrencyConversion() != null)) {
								feeAdjustmentMaster
										.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency
												/ receipt.getAcadLocCurrencyConversion().getExchangeRate());
								feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency
										/ receipt
												.getAcadLocCurrencyConversion().getExchangeRate());
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency);

								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency);

							} else {
								feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency);
								feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency);
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(
										totalReceiptAmountToBeAdjustInALCurrency * receipt.getAcadLocCurrencyConversion()
												.getExchangeRate());

								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(
										receiptBalanceAmountInALCurrency * receipt.getAcadLocCurrencyConversion()
												.getExchangeRate());

							}
							// Receipt-side org amounts use the receipt's own org rate, not the
							// bill's rates.
							if (orgCurrencyId != receiptCurrencyId) {
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(
										feeAdjustmentMaster.getAdjustedAmount()
												* receipt.getOrgCurrencyConversion().getExchangeRate());
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(
										feeAdjustmentMaster.getBalanceAmount()
												* receipt.getOrgCurrencyConversion().getExchangeRate());
							} else {
								feeAdjustmentMaster
										.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()
												.doubleValue());
								feeAdjustmentMaster
										.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount()
												.doubleValue());
							}
							if (receiptPaymentInstrument != null) {
								feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
							}
							feeAdjustmentMaster.setAdjustmentDate(new Date());
							feeAdjustmentMaster.setReceiptHeader(receiptHeader);
							feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
							feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
							feeAdjustmentMaster.setVoucherMode(voucherMode);
							if (StringUtils.isNotBlank(billFor)) {
								feeAdjustmentMaster.setAdjustmentFor(billFor);
							}

							Boolean checkBillUserTypeIdIsSame = this.feeAdjustmentMasterService
									.compareBillUserTypeId(feeAdjustmentMaster);
							if (checkBillUserTypeIdIsSame.booleanValue())
								this.feeAdjustmentMasterService.create(feeAdjustmentMaster);
						}
						// Keeps the receipt-currency balance in step, so that later same-currency
						// bills see only what is left.
						if (feeAdjustmentMaster != null) {
							receiptBalanceAmount -= feeAdjustmentMaster.getAdjustedAmount();
						}
					}
				}
			} else if (receiptCurrencyId == billCurrencyId) {
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);
				if (billHeads != null && !billHeads.isEmpty()) {
					adjustmentDetails = new HashSet<>(0);
					// In this branch every head of the bill is walked, and amounts are already in
					// the receipt currency.
					Double totalReceiptAmountToBeAdjust = Double.valueOf(0.0D);
					for (Object[] head : billHeads) {
						Double billAmountTobeAdjust;
						Double receiptAmountToBeAdjust;
						BillHeader billHeader = new BillHeader();
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
						billHeaderId = (Long) head[5];
						billHeader.setId(billHeaderId);

						billFeePlanRuleStageId = (Long) head[10];
						billFeePlanRuleStage.setId(billFeePlanRuleStageId);
						// The bill balance is in the bill currency, which equals the receipt
						// currency here.
						Double billBalanceAmount = (Double) head[16];
						if (receiptBalanceAmount < billBalanceAmount) {
							receiptAmountToBeAdjust = receiptBalanceAmount;
							billAmountTobeAdjust = receiptBalanceAmount;
							billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
							receiptBalanceAmount = Double.valueOf(0);
						} else {
							billAmountTobeAdjust = billBalanceAmount;
							receiptAmountToBeAdjust = billAmountTobeAdjust;
							receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
							billBalanceAmount = Double.valueOf(0);
						}

						if (receiptAmountToBeAdjust > 0.0D || receiptBalanceAmount > 0.0D) {
							totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
							feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
							feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);

							// AL amounts are the bill-currency amount multiplied by the bill-to-AL
							// rate. For example, 150 at rate 2 gives 300.
							if (billAmountConversionRequired) {
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(
										billAmountTobeAdjust * (Double) head[21]);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(
										billBalanceAmount * (Double) head[21]);
							} else {
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount);
							}

							if (orgCurrencyId != billCurrencyId) {
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(
										billAmountTobeAdjust * (Double) head[22]);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(
										billBalanceAmount * (Double) head[22]);
							} else {
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount);
							}

							feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
							feeAdjustmentDetails.setVoucherMode(voucherMode);
							feeAdjustmentDetails.setBillHeader(billHeader);
							feeAdjustmentDetails.setAdjustmentDate(new Date());
							feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
							if (feeAdjustmentDetails.getAdjustedAmount() > 0.0D) {
								adjustmentDetails.add(feeAdjustmentDetails);
							}
						}

						Long feeStageHeadConfigId = (Long) head[15];
						List<BillStatus> billStatus = new ArrayList<>(2);
						billStatus.add(BillStatus.FULLY_PENDING);
						billStatus.add(BillStatus.PARTLY_SETTLED);
						List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = this.feeStageHeadConfigurationService
								.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory,
										billStatus);
						for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
							Double balanceAmount = model.getBalanceAmount();
							BillHeader billHeader2 = new BillHeader();
							billHeader2.setId(model.getBillId());
							BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
							billFeePlanRuleStage2.setId(model.getId());
							FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
							// Dependent heads with no positive balance are skipped before they
							// touch the receipt balance.
							if (balanceAmount == null || !(balanceAmount > 0.0D)) {
								continue;
							}

							if (receiptBalanceAmount < balanceAmount) {
								receiptAmountToBeAdjust = receiptBalanceAmount;
								billAmountTobeAdjust = receiptBalanceAmount;
								balanceAmount = balanceAmount - receiptBalanceAmount;
								receiptBalanceAmount = Double.valueOf(0);
							} else {
								billAmountTobeAdjust = balanceAmount;
								receiptAmountToBeAdjust = billAmountTobeAdjust;
								receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
								balanceAmount = Double.valueOf(0);
							}
							if (receiptAmountToBeAdjust > 0.0D || receiptBalanceAmount > 0.0D) {
								totalReceiptAmountToBeAdjust += receiptAmountToBeAdjust;
								feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
								feeAdjustmentDetails2.setBalanceAmount(balanceAmount);

								if (billAmountConversionRequired) {
									feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(
											billAmountTobeAdjust * (Double) head[21]);
									feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(
											balanceAmount * (Double) head[21]);
								} else {
									feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
									feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount);
								}

								if (orgCurrencyId != billCurrencyId) {
									feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(
											billAmountTobeAdjust * (Double) head[22]);
									feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(
											balanceAmount * (Double) head[22]);
								} else {
									feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
									feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount);
								}

								feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
								feeAdjustmentDetails2.setVoucherMode(voucherMode);
								feeAdjustmentDetails2.setBillHeader(billHeader2);
								feeAdjustmentDetails2.setAdjustmentDate(new Date());
								feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);

								if (feeAdjustmentDetails2.getAdjustedAmount() > 0.0D) {
									adjustmentDetails.add(feeAdjustmentDetails2);
								}
							}
						}
					}

					if (!adjustmentDetails.isEmpty()) {
						feeAdjustmentMaster = new FeeAdjustmentMaster();
						feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
						feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
						// Receipt totals are in the receipt currency and are multiplied into AL
						// only when the receipt currency is not the AL currency and a rate exists.
						if ((receiptAmountConversionRequired) && (receiptHeader.getAcadLocCurrencyConversion() != null)) {
							feeAdjustmentMaster
									.setAdjustedAmountInALBaseCurrency(
											totalReceiptAmountToBeAdjust
													* receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());

							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount
									* receiptHeader
											.getAcadLocCurrencyConversion().getExchangeRate());
						} else {
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount);
						}

						if (orgCurrencyId != receiptCurrencyId) {
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(
									totalReceiptAmountToBeAdjust * receiptHeader
											.getOrgCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount * receiptHeader
									.getOrgCurrencyConversion().getExchangeRate());
						} else {
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount);
						}
						if (receiptPaymentInstrument != null) {
							feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
						}
						feeAdjustmentMaster.setAdjustmentDate(new Date());
						feeAdjustmentMaster.setReceiptHeader(receiptHeader);
						feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
						feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
						feeAdjustmentMaster.setVoucherMode(voucherMode);
						if (StringUtils.isNotBlank(billFor)) {
							feeAdjustmentMaster.setAdjustmentFor(billFor);
						}
						Boolean checkBillUserTypeIdIsSame = this.feeAdjustmentMasterService
								.compareBillUserTypeId(feeAdjustmentMaster);
						if (checkBillUserTypeIdIsSame.booleanValue())
							this.feeAdjustmentMasterService.create(feeAdjustmentMaster);
					}
					if (feeAdjustmentMaster != null) {
						// Keeps the AL balance in step, so that later cross-currency bills see
						// only what is left.
						receiptBalanceAmountInALCurrency -= feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
					}
				}
			}
		}
		return Long.valueOf(1L);
	}
}
