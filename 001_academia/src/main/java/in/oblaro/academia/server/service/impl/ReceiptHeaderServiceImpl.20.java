package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptPaymentInstrumentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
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
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader>
		implements ReceiptHeaderService {

	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private VoucherService voucherService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private ReceiptPaymentInstrumentDAO receiptPaymentInstrumentDAO;

	@Autowired
	private OrganizationUnitService organizationUnitService;

	/**
	 * Settles a suspense-account receipt at head level: creates a settled receipt and
	 * fee adjustment per student, a pending receipt for any unsettled remainder,
	 * deletes the suspense receipt and updates the status of the affected bills.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long makeSuspenseAccountSettlementAtHeadLevel(FeeAdjustmentMaster feeAdjustmentMaster) {

		// The set collapses several details on one bill to a single lookup.
		Set<Long> billHeaderIds = new HashSet<Long>(0);
		CurrencyExchangeHistoryService currencyExchangeHistoryService =
				(CurrencyExchangeHistoryService) ServerApplicationContextUtil.getBeanById("currencyExchangeHistoryService");

		Set<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentMaster.getFeeAdjustmentDetails();

		for (FeeAdjustmentDetails fad : feeAdjustmentDetails) {
			billHeaderIds.add(fad.getBillHeader().getId());
		}

		List<BillHeader> bills = this.billHeaderDAO.findByBillIds(new ArrayList(billHeaderIds));
		Map<Long, Long> billToStudentIds = new HashMap<Long, Long>(0);
		Map<Long, Long> studentToBillId = new HashMap<Long, Long>(0);
		Set<Long> studentIds = new HashSet<Long>(0);
		MultiMap studentIdToFeeAdjustmentDetails = new MultiValueMap();

		for (BillHeader bill : bills) {
			billToStudentIds.put(bill.getId(), bill.getStudent().getId());
			studentIds.add(bill.getStudent().getId());
		}

		// A student with several bills keeps only the last bill put here, so that bill's location
		// and currency conversions are used for the student's receipt.
		for (BillHeader bill : bills) {
			studentToBillId.put(bill.getStudent().getId(), bill.getId());
		}

		for (Long studentId : studentIds) {
			for (FeeAdjustmentDetails fad : feeAdjustmentDetails) {
				// Every detail's bill must be among the fetched bills, or unboxing the missing
				// student id fails.
				if (studentId.longValue() == billToStudentIds.get(fad.getBillHeader().getId())
						.longValue()) {
					studentIdToFeeAdjustmentDetails.put(studentId, fad);
				}
			}
		}

		List<ReceiptHeader> receiptsToSave = new ArrayList(0);
		Double totalSettledAmount = 0d;

		// This location is used only for the remainder receipt when several students are settled.
		Long acacdemyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		for (Long studentId : studentIds) {
			// The multi-value map collects values in lists, so each student gets every detail of
			// all their bills.
			List<FeeAdjustmentDetails> feeAdjustmentDetailsForStudent =
					(List) studentIdToFeeAdjustmentDetails.get(studentId);

			Double receiptAmount = 0d;
			Double receiptAmountInALBaseCurrency = 0d;
			for (FeeAdjustmentDetails fad : feeAdjustmentDetailsForStudent) {
				if (fad.getAdjustedAmount() != null) {
					receiptAmount = receiptAmount + fad.getAdjustedAmount();
				}
				if (fad.getAdjustedAmountInALBaseCurrency() != null) {
					receiptAmountInALBaseCurrency =
							receiptAmountInALBaseCurrency + fad.getAdjustedAmountInALBaseCurrency();
				}
			}

			ReceiptHeader suspenseACReceipt =
					this.receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());

			BillHeader bilHeader =
					(BillHeader) this.billHeaderService.findById(studentToBillId.get(studentId));
			AcademyLocation billAcademyLocation = bilHeader.getAcademyLocation();
			ReceiptPaymentInstrument instrument = null;

			if (feeAdjustmentMaster.getReceiptPaymentInstrument() != null) {
				instrument = this.receiptPaymentInstrumentDAO
						.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}
			ReceiptHeader receipt = new ReceiptHeader();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(billAcademyLocation.getId());
			Student student = new Student();
			student.setId(studentId);
			// The new receipt number is one above the value returned here.
			Integer uniqueReceiptNumber = findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);

			BilledUserType receiptFor = new BilledUserType();
			receiptFor.setId(1l);
			String billedUserType = "Student";

			receipt.setAcademyLocation(billAcademyLocation);
			receipt.setAmount(receiptAmount);
			receipt.setCurrency(suspenseACReceipt.getCurrency());
			receipt.setStudent(student);
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(ReceiptType.REGULAR);
			receipt.setReceiptFor(receiptFor);
			receipt.setVoucherMode(VoucherMode.BANK);
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);

			if ((suspenseACReceipt.getAcadLocCurrencyConversion() != null)
					&& (suspenseACReceipt.getOrgCurrencyConversion() != null)) {
				Long baseCurrencyConvertionId =
						suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId = suspenseACReceipt.getOrgCurrencyConversion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
				if (feeAdjustmentDetailsForStudent.get(0)
						.getAdjustedAmountInALBaseCurrency() != null) {
					// The amount is taken from the base-currency total rather than the plain sum.
					// For example, a base total of 900 at base rate 90 gives 10, and at org rate 2
					// the org amount is 20. Only the first detail decides whether this applies.
					receipt.setAmount(receiptAmountInALBaseCurrency / baseExchangeRate);
					receipt.setAcadLocCurrConvertedAmount(receiptAmountInALBaseCurrency);
					receipt.setOrgCurrConvertedAmount(
							receiptAmountInALBaseCurrency / baseExchangeRate * orgExchangeRate);
				}
			}

			Long defaultOrganizationUnitId = 0l;
			if (receipt.getAcademyLocation() != null) {
				defaultOrganizationUnitId = this.organizationUnitService
						.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());
			}

			// A default organization unit id of 0 means none was found, so the unit is left unset.
			if (receipt.getIau() == null && defaultOrganizationUnitId > 0l) {
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			// The instrument's details are copied onto a new instrument owned by this receipt,
			// instead of reusing the fetched one.
			if (instrument != null) {
				ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
				rpm.setInstrumentNo(instrument.getInstrumentNo());
				rpm.setInstrumentDate(instrument.getInstrumentDate());
				rpm.setPaymentMode(instrument.getPaymentMode());
				rpm.setAmount(receiptAmount);
				rpm.setInstrumentBank(instrument.getInstrumentBank());
				rpm.setReceiptHeader(receipt);
				// The instrument is converted with the bill's rates, while the receipt above uses
				// the suspense receipt's rates, so the two amounts match only when those rates
				// agree.
				if ((bilHeader.getAcadLocCurrencyConvertion() != null)
						&& (bilHeader.getOrgCurrencyConvertion() != null)) {
					Long baseCurrencyConvertionId =
							bilHeader.getAcadLocCurrencyConvertion().getId();
					Long orgCurrencyConvertionId = bilHeader.getOrgCurrencyConvertion().getId();
					CurrencyExchangeHistory baseCurrencyExchangeHistory =
							currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
					CurrencyExchangeHistory orgCurrencyExchangeHistory =
							currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
					Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
					Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
					if (feeAdjustmentDetailsForStudent.get(0)
							.getAdjustedAmountInALBaseCurrency() != null) {
						Double adjAmount = receiptAmountInALBaseCurrency / baseExchangeRate;
						rpm.setAmount(adjAmount);
						rpm.setAcadLocCurrConvertedAmount(receiptAmountInALBaseCurrency);
						rpm.setOrgCurrConvertedAmount(adjAmount * orgExchangeRate);
					}
				}
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments =
						new HashSet<ReceiptPaymentInstrument>();
				receiptPaymentInstruments.add(rpm);
				receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			// The generated id is set back on the receipt before the vouchers are created from it.
			Long receiptId = this.receiptHeaderDAO.create(receipt);
			receipt.setId(receiptId);

			if (receipt.getAcademyLocation() != null) {
				this.voucherService.createReceiptVoucherDetails(receipt);
			}

			FeeAdjustmentMaster fam = new FeeAdjustmentMaster();
			fam.setVoucherMode(feeAdjustmentMaster.getVoucherMode());
			fam.setVoucherType(feeAdjustmentMaster.getVoucherType());
			fam.setAdjustmentDate(new Date());
			fam.setBalanceAmount(0d);
			fam.setAdjustedAmount(receiptAmount);
			if ((	bilHeader.getAcadLocCurrencyConvertion() != null)
					&& (bilHeader.getOrgCurrencyConvertion() != null)) {
				Long baseCurrencyConvertionId = bilHeader.getAcadLocCurrencyConvertion().getId();
				Long orgCurrencyConvertionId = bilHeader.getOrgCurrencyConvertion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();

				// The adjusted amount is the student's receipt amount and the balance is fixed at
				// 0, so the first block converts both by the bill's rates.
				if (fam.getAdjustedAmount() != null) {
					fam.setAdjustedAmount(fam.getAdjustedAmount());
					fam.setAdjustedAmountInALBaseCurrency(fam.getAdjustedAmount() * baseExchangeRate);
					fam.setAdjustedAmountInOrgCurrency(fam.getAdjustedAmount() * orgExchangeRate);
					fam.setBalanceAmount(fam.getBalanceAmount());
					fam.setBalanceAmountInALBaseCurrency(fam.getBalanceAmount() * baseExchangeRate);
					fam.setBalanceAmountInOrgCurrency(fam.getBalanceAmount() * orgExchangeRate);

				}

				// After the block above this always runs, because the base amount was just set,
				// and it recomputes the same figures from the base amount. For example, adjusted
				// 10 at base rate 90 gives 900, and 900 / 90 gives 10 again. Balances stay 0 in
				// every currency.
				if (fam.getAdjustedAmountInALBaseCurrency() != null) {
					fam.setAdjustedAmount(fam.getAdjustedAmountInALBaseCurrency() / baseExchangeRate);
					fam.setAdjustedAmountInALBaseCurrency(fam.getAdjustedAmountInALBaseCurrency());
					fam.setAdjustedAmountInOrgCurrency(fam.getAdjustedAmountInALBaseCurrency() / baseExchangeRate * orgExchangeRate);
					fam.setBalanceAmount(fam.getBalanceAmountInALBaseCurrency() / baseExchangeRate);
					fam.setBalanceAmountInALBaseCurrency(fam.getBalanceAmountInALBaseCurrency());
					fam.setBalanceAmountInOrgCurrency(fam.getBalanceAmountInALBaseCurrency() / baseExchangeRate * orgExchangeRate);
				}
			}

			// A receipt built here holds at most one instrument, so the first one is the only one.
			if (receipt.getReceiptPaymentInstruments() != null) {
				Iterator iterator = receipt.getReceiptPaymentInstruments().iterator();
				if (iterator.hasNext()) {
					fam.setReceiptPaymentInstrument((ReceiptPaymentInstrument) iterator.next());
				}
			}

			fam.setReceiptHeader(receipt);
			Set<FeeAdjustmentDetails> feeAdjustmentDetailsSet = new HashSet(0);

			List<FeeAdjustmentDetails> feeAdjustmentDetailParams =
					(List<FeeAdjustmentDetails>) studentIdToFeeAdjustmentDetails.get(studentId);
			// Each source detail is copied into a new detail owned by the new adjustment.
			for (FeeAdjustmentDetails fad : feeAdjustmentDetailParams) {
				FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
				feeAdjustmentDetail.setAdjustedAmount(fad.getAdjustedAmount());
				feeAdjustmentDetail.setBalanceAmount(fad.getBalanceAmount());
				feeAdjustmentDetail.setBillFeePlanRuleStage(fad.getBillFeePlanRuleStage());
				feeAdjustmentDetail.setBillHeader(fad.getBillHeader());
				feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());

				if ((bilHeader.getAcadLocCurrencyConvertion() != null)
						&& (bilHeader.getOrgCurrencyConvertion() != null)) {
					Long baseCurrencyConvertionId =
							bilHeader.getAcadLocCurrencyConvertion().getId();
					Long orgCurrencyConvertionId = bilHeader.getOrgCurrencyConvertion().getId();
					CurrencyExchangeHistory baseCurrencyExchangeHistory =
							currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
					CurrencyExchangeHistory orgCurrencyExchangeHistory =
							currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
					Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
					Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();

					if (fad.getAdjustedAmount() != null) {
						feeAdjustmentDetail.setAdjustedAmount(fad.getAdjustedAmount());
						feeAdjustmentDetail
								.setAdjustedAmountInALBaseCurrency(fad.getAdjustedAmount() * baseExchangeRate);
						feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(fad.getAdjustedAmount() * orgExchangeRate);
						feeAdjustmentDetail.setBalanceAmount(fad.getBalanceAmount());
						feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(fad.getBalanceAmount() * baseExchangeRate);
						feeAdjustmentDetail.setBalanceAmountInOrgCurrency(fad.getBalanceAmount() * orgExchangeRate);
					}
					// A base-currency amount on the source detail overrides the converted figures
					// set just above. It requires the source's base balance to be non-null, or
					// unboxing fails. The branch above likewise requires a non-null balance.
					if (fad.getAdjustedAmountInALBaseCurrency() != null) {
						feeAdjustmentDetail.setAdjustedAmount(fad.getAdjustedAmountInALBaseCurrency() / baseExchangeRate);
						feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(
								fad.getAdjustedAmountInALBaseCurrency());
						feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(
								fad.getAdjustedAmountInALBaseCurrency() / baseExchangeRate * orgExchangeRate);
						feeAdjustmentDetail
								.setBalanceAmount(fad.getBalanceAmountInALBaseCurrency() / baseExchangeRate);
						feeAdjustmentDetail
								.setBalanceAmountInALBaseCurrency(fad.getBalanceAmountInALBaseCurrency());
						feeAdjustmentDetail.setBalanceAmountInOrgCurrency(
								fad.getBalanceAmountInALBaseCurrency() / baseExchangeRate * orgExchangeRate);
					}
				}

				// The voucher mode follows whether the adjustment has an instrument: bank with
				// one, cash without.
				if (fam.getReceiptPaymentInstrument() != null) {
					feeAdjustmentDetail.setVoucherMode(VoucherMode.BANK);
				} else {
					feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
				}
				feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetail.setFeeAdjustmentMaster(fam);
				feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
			}

			fam.setFeeAdjustmentDetails(feeAdjustmentDetailsSet);

			// The user type is the constant set above, so this always applies.
			if (StringUtils.isNotBlank(billedUserType)) {
				fam.setAdjustmentFor(billedUserType);
			}

			// The adjustment is persisted only when this check passes, but the receipt below is
			// marked settled either way.
			Boolean checkBillUserTypeIdIsSame =
					this.feeAdjustmentMasterService.compareBillUserTypeId(fam);
			if (checkBillUserTypeIdIsSame.booleanValue()) {
				this.feeAdjustmentMasterService.create(fam);
			}
			// The receipt was created as fully pending and only becomes settled once its
			// adjustment has been handled.
			receipt.setStatus(ReceiptStatus.SETTLED);
			this.receiptHeaderDAO.update(receipt);
			// Both sums count toward the settled total, each only when non-zero: the summed
			// adjusted amount, and the base-currency total converted back at the suspense
			// receipt's base rate. Base-currency amounts therefore need the suspense receipt to
			// carry a location currency conversion.
			if (receiptAmount.doubleValue() != 0d) {
				totalSettledAmount = totalSettledAmount + receiptAmount;
			}
			if (receiptAmountInALBaseCurrency.doubleValue() != 0d) {
				Long baseCurrencyConvertionId =
						suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double adjAmount = receiptAmountInALBaseCurrency / baseExchangeRate;
				totalSettledAmount = totalSettledAmount + adjAmount;
			}

		}
		// Any amount of the suspense receipt left unsettled goes to a new pending receipt
		ReceiptHeader suspenseACReceipt = this.receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());
		// A remainder receipt is made only when the suspense amount exceeds what was settled. With
		// several students it has no student and takes the logged-in user's location. With one
		// student it takes that student's bill location.
		if ((studentIds.size() > 1) && ((suspenseACReceipt.getAmount()
				- totalSettledAmount) > 0d)) {
			ReceiptPaymentInstrument instrument = null;
			if (feeAdjustmentMaster.getReceiptPaymentInstrument() != null) {
				instrument =
						this.receiptPaymentInstrumentDAO
								.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}
			ReceiptHeader receipt = new ReceiptHeader();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(acacdemyLocationId);
			Integer uniqueReceiptNumber = findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);
			receipt.setAcademyLocation(academyLocation);
			receipt.setAmount(suspenseACReceipt.getAmount()
					- totalSettledAmount);
			receipt.setCurrency(suspenseACReceipt.getCurrency());
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(suspenseACReceipt.getReceiptType());
			receipt.setReceiptFor(suspenseACReceipt.getReceiptFor());
			receipt.setVoucherMode(suspenseACReceipt.getVoucherMode());
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
			receipt.setSponsor(suspenseACReceipt.getSponsor());

			if ((suspenseACReceipt.getAcadLocCurrencyConversion() != null)
					&& (suspenseACReceipt.getOrgCurrencyConversion() != null)) {
				Long baseCurrencyConvertionId =
						suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId = suspenseACReceipt.getOrgCurrencyConversion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
				if (suspenseACReceipt.getAcadLocCurrConvertedAmount() != null) {
					receipt.setAmount(suspenseACReceipt.getAmount()
							- totalSettledAmount);
					// Here the remainder is in the receipt currency and is multiplied by the
					// rates. For example, a remainder of 10 at base rate 90 gives 900.
					receipt.setAcadLocCurrConvertedAmount((suspenseACReceipt
							.getAmount()
							- totalSettledAmount)
							* baseExchangeRate);
					receipt.setOrgCurrConvertedAmount((suspenseACReceipt
							.getAmount()
							- totalSettledAmount)
							* orgExchangeRate);
				}
			}

			Long defaultOrganizationUnitId = 0l;
			if (receipt.getAcademyLocation() != null) {
				defaultOrganizationUnitId = this.organizationUnitService
						.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());
			}

			if (receipt.getIau() == null && defaultOrganizationUnitId > 0l) {
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			if (instrument != null) {
				ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
				rpm.setInstrumentNo(instrument.getInstrumentNo());
				rpm.setInstrumentDate(instrument.getInstrumentDate());
				rpm.setPaymentMode(instrument.getPaymentMode());
				rpm.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
				rpm.setInstrumentBank(instrument.getInstrumentBank());
				rpm.setReceiptHeader(receipt);

				Set<ReceiptPaymentInstrument> receiptPaymentInstruments =
						new HashSet<ReceiptPaymentInstrument>();
				receiptPaymentInstruments.add(rpm);
				receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			this.receiptHeaderDAO.create(receipt);

			if (receipt.getAcademyLocation() != null) {
				this.voucherService.createReceiptVoucherDetails(receipt);
			}

		} else if ((studentIds.size() == 1)
				&& ((suspenseACReceipt.getAmount()
				- totalSettledAmount) > 0d)) {
			ReceiptPaymentInstrument instrument = null;
			if (feeAdjustmentMaster.getReceiptPaymentInstrument() != null) {
				instrument =
						this.receiptPaymentInstrumentDAO
								.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}
			this.studentDAO.findById(((Long) studentIds.iterator().next()));
			ReceiptHeader receipt = new ReceiptHeader();

			BillHeader bilHeader =
					(BillHeader) this.billHeaderService.findById(billHeaderIds.iterator().next());
			AcademyLocation billAcademyLocation = bilHeader.getAcademyLocation();

			BilledUserType receiptFor = new BilledUserType();
			receiptFor.setId(1l);
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(billAcademyLocation.getId());
			Integer uniqueReceiptNumber = findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);
			receipt.setAcademyLocation(billAcademyLocation);
			receipt.setAmount(suspenseACReceipt.getAmount()
					- totalSettledAmount);
			receipt.setCurrency(suspenseACReceipt.getCurrency());
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(suspenseACReceipt.getReceiptType());
			receipt.setReceiptFor(suspenseACReceipt.getReceiptFor());
			receipt.setVoucherMode(suspenseACReceipt.getVoucherMode());
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
			receipt.setReceiptFor(suspenseACReceipt.getReceiptFor());
			receipt.setSponsor(suspenseACReceipt.getSponsor());

			if ((suspenseACReceipt.getAcadLocCurrencyConversion() != null)
					&& (suspenseACReceipt.getOrgCurrencyConversion() != null)) {
				Long baseCurrencyConvertionId =
						suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId = suspenseACReceipt.getOrgCurrencyConversion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
				if (suspenseACReceipt.getAcadLocCurrConvertedAmount() != null) {
					receipt.setAmount(suspenseACReceipt.getAmount()
							- totalSettledAmount);
					receipt.setAcadLocCurrConvertedAmount((suspenseACReceipt
							.getAmount()
							- totalSettledAmount)
							* baseExchangeRate);
					receipt.setOrgCurrConvertedAmount((suspenseACReceipt
							.getAmount()
							- totalSettledAmount)
							* orgExchangeRate);
				}
			}

			Long defaultOrganizationUnitId = 0l;
			if (receipt.getAcademyLocation() != null) {
				defaultOrganizationUnitId = this.organizationUnitService
						.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());
			}

			if (receipt.getIau() == null && defaultOrganizationUnitId > 0l) {
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			if (instrument != null) {
				ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
				rpm.setInstrumentNo(instrument.getInstrumentNo());
				rpm.setInstrumentDate(instrument.getInstrumentDate());
				rpm.setPaymentMode(instrument.getPaymentMode());
				rpm.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
				rpm.setInstrumentBank(instrument.getInstrumentBank());
				rpm.setReceiptHeader(receipt);

				Set<ReceiptPaymentInstrument> receiptPaymentInstruments =
						new HashSet<ReceiptPaymentInstrument>();
				receiptPaymentInstruments.add(rpm);
				receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			this.receiptHeaderDAO.create(receipt);

			if (receipt.getAcademyLocation() != null) {
				this.voucherService.createReceiptVoucherDetails(receipt);
			}
		}

		// The suspense receipt is deleted only after its replacement receipts exist. All of this
		// runs in one transaction, so a runtime failure rolls everything back.
		this.delete(feeAdjustmentMaster.getReceiptHeader().getId());

		// Each bill's status follows its remaining balance: positive gives partly settled and zero
		// gives settled. A null or negative balance leaves the status as it was, though the bill
		// is still updated.
		if (billHeaderIds.size() > 0) {
			for (Long billHeaderId : billHeaderIds) {
				Map billAmountDetails = this.billHeaderDAO.findTheBillingAmount(billHeaderId);
				Double balanceAmount = (Double) billAmountDetails.get("balanceAmount");
				BillHeader billHeader = (BillHeader) this.billHeaderDAO.findById(billHeaderId);

				if ((balanceAmount != null) && (balanceAmount.doubleValue() > 0d)) {
					billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
				} else if ((balanceAmount != null) && (balanceAmount.doubleValue() == 0d)) {
					billHeader.setBillStatus(BillStatus.SETTLED);
				}
				this.billHeaderDAO.update(billHeader);
			}
		}
		// The method always returns 0.
		return 0l;
	}

}
