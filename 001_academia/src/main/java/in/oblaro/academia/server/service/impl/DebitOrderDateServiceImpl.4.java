package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSBillInterestAmount;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.PaymentPlanDAO;
import in.oblaro.academia.server.dao.PaymentPlanInterestCalculationDAO;
import in.oblaro.academia.server.dao.PaymentPlanScheduleDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanInterestCalculation;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.SchedulePaymentMode;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.service.PaymentPlanInterestCalculationService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.util.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds per-installment amounts for a student's payment plan. Each installment carries balances
 * forward from the one before.
 */
public class DebitOrderDateServiceImpl extends GenericServiceImpl<DebitOrderDate> implements DebitOrderDateService {

	@Autowired
	private PaymentPlanDAO paymentPlanDAO;
	@Autowired
	private PaymentPlanScheduleDAO paymentPlanScheduleDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;

	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DropDownDAO dropDownDAO;

	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private PaymentPlanInterestCalculationService paymentPlanInterestCalculationService;

	@Autowired
	private PaymentPlanInterestCalculationDAO paymentPlanInterestCalculationDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPaymentPlanSchedule> findPaymentPlanInstallmentsNewDaysWiseIntrestCalculationLogic(Long studentId) {
		DropDown paymentPlanCutoffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
		DropDown interestRateDropdown = dropDownDAO.getValDetailByType("Payment_Plan_Interest_Rate");
		Long configuredCutoffDay = 0L;
		double configuredInterestRate = 0.0;
		if ((paymentPlanCutoffDate != null) && (paymentPlanCutoffDate.getValue() != null)) {
			// A null setting value leaves the cutoff day at 0. A non-numeric value throws
			// NumberFormatException.
			configuredCutoffDay = Long.valueOf(paymentPlanCutoffDate.getValue());
		}
		if ((interestRateDropdown != null) && (interestRateDropdown.getValue() != null)) {
			configuredInterestRate = Double.parseDouble(interestRateDropdown.getValue());
		}
		List<PaymentPlanSchedule> paymentPlanSchedules = null;
		List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
		PaymentPlan planEnrollment = this.paymentPlanDAO.whetherStudentEnrolled(studentId, null);
		// Nothing is computed when the student is not enrolled or the cutoff setting row is
		// absent. The method then returns null.
		if ((planEnrollment != null) && (paymentPlanCutoffDate != null)) {
			Long paymentPlanId = planEnrollment.getId();
			paymentPlanSchedules = this.paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
			List<ReceiptHeader> receiptHeader = this.receiptHeaderDAO.findByStudentId(studentId);
			// Time is stripped so that compareTo against stripped payment and cutoff dates
			// compares calendar days only.
			Date currentDate = DateUtil.getTodaysDateWithoutTime();

			Date planStartDate = null;
			Date planEndDate = null;
			// The plan dates come from the first schedule's plan. With no schedules they stay
			// null, the loop does not run, and an empty list is returned.
			if (!(paymentPlanSchedules.isEmpty())) {
				planStartDate = DateUtil
						.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate());
				planEndDate = DateUtil
						.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate());
			}
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>();
			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				scheduleToScheduleDateMap.put(schedule.getSequence().longValue(),
						DateUtil.getDateWithOutTime(schedule.getPaymentDate()));
			}
			Map<Long, Double> sequenceToAmountToBePaidMap = new HashMap<>();
			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
			Long installmentSequence = 0L;

			double totalReceiptBalance = 0.0;
			double advanceAmountPaidReceiptBalance = 0.0;
			double carriedForwardCredit = 0.0;
			List<Date> installmentCutoffDates = new ArrayList<Date>();
			Map<Long, WSBillInterestAmount> installmentdtails = new HashMap<Long, WSBillInterestAmount>();
			double reeceiptAmountForoCurrentSchedule = 0.00;

			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				Set<SchedulePaymentMode> schedulePaymentModesList = schedule.getSchedulePaymentModes();
				boolean hasDebitOrder = schedulePaymentModesList.stream().anyMatch(model -> model.getFeePaymentMode() != null
						&& "Debit Order".equalsIgnoreCase(model.getFeePaymentMode().getPaymentModeName()));

				Date paymentDate = DateUtil.getDateWithOutTime(schedule.getPaymentDate());
				List<BillHeader> billsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledBillsBeforePaymentPlanStartDate = new ArrayList<>();
				List<BillHeader> creditNotesBeforePaymentPlanStartDate = new ArrayList<>();
				List<PaymentHeader> paymentsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<PaymentHeader> cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<PaymentHeader> cancelledPaymentsBeforePaymentPlanStartDate = new ArrayList<>();
				List<ReceiptHeader> receiptsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<ReceiptHeader> cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<ReceiptHeader> cancelledReceiptBeforePaymentPlanStartDate = new ArrayList<>();
				Long previousInstallmentSequence = installmentSequence;
				installmentSequence = installmentSequence + 1L;

				Date installmentCutoffDate = getInstallmentCutoffDate(schedule.getPaymentDate(), configuredCutoffDay);
				Date cutoffDate = DateUtil.getDateWithOutTime(installmentCutoffDate);
				// This must be appended before the else branch reads size() - 2, so that index
				// lands on the previous installment's cutoff.
				installmentCutoffDates.add(cutoffDate);
				Date planStart = planStartDate;
				Date fromDate = null;
				Date lastPaymentDate = null;
				Boolean isIncludeCancelledTransaction = false;
				Boolean isFutureInstallment = false;
				LocalDate currentLocalDate = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				YearMonth currentMonth = YearMonth.from(currentLocalDate);
				LocalDate paymentLocalDate = paymentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				YearMonth paymentMonth = YearMonth.from(paymentLocalDate);
				LocalDate cutoffDateToLocalDate = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

				if (!paymentMonth.equals(currentMonth)) {
					isFutureInstallment = true;
				}
				LocalDate currentoffLocal = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				List<Long> studentIds = new ArrayList<Long>();
				studentIds.add(studentId);
				List<Long> studentList = scholarshipService.findAllDepartmentalScholarshipStudents(studentIds);
				List<Long> studentList2 = scholarshipService.findAllScholarshipNominateStudents(studentIds);
				long days;
				// Sets the window for this installment. The first one covers plan start to its
				// cutoff. Later ones cover the day after the previous cutoff to this cutoff.
				// Receipts use payment dates instead: day after the previous payment date to this
				// payment date. Example: previous cutoff 25 March and this cutoff 25 April give
				// fromDate 26 March and days = 30.
				if (installmentSequence == 1L) {
					LocalDate date = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					days = ChronoUnit.DAYS.between(
							planStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
					// Cancelled transactions are queried only once the cutoff is strictly before
					// today. A cutoff of today or later excludes them.
					if (date.isBefore(currentoffLocal)) {
						isIncludeCancelledTransaction = true;

					}
					billsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									isIncludeCancelledTransaction);
					paymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									isIncludeCancelledTransaction);
					receiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, paymentDate,
									isIncludeCancelledTransaction);

					cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									"Bill Receivable");
					cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									"Bill Payable");
					cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(studentId, planStart,
									cutoffDate);

					cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(studentId, planStart,
									cutoffDate);

				} else {
					Date lastInstallmentCutoffDate = installmentCutoffDates.get(installmentCutoffDates.size() - 2);
					fromDate = DateUtil.getDatePlusOne(lastInstallmentCutoffDate);
					// This looks up by the loop counter, not by the schedule's own sequence. It
					// only finds the previous payment date when the stored sequences run 1, 2, 3
					// in the same order as the list.
					lastPaymentDate = scheduleToScheduleDateMap.get(installmentSequence - 1L);
					lastPaymentDate = DateUtil.getDatePlusOne(lastPaymentDate);
					LocalDate date = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					days = ChronoUnit.DAYS.between(
							fromDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
					if (date.isBefore(currentoffLocal)) {
						isIncludeCancelledTransaction = true;
					}
					billsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									isIncludeCancelledTransaction);

					paymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									isIncludeCancelledTransaction);

					receiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, lastPaymentDate, paymentDate,
									isIncludeCancelledTransaction);

					cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									"Bill Receivable");
					cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									"Bill Payable");
					cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate,
									cutoffDate);
					cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(studentId, lastPaymentDate,
									cutoffDate);

				}
				List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<ReceiptHeader>(
						0);
				List<ReceiptHeader> receiptForFirstSchedule = new ArrayList<ReceiptHeader>(0);

				double openingBalanceAmount = 0.0;
				// Only the first installment reads an opening balance. Later ones inherit their
				// balance through installmentdtails.
				if (installmentSequence == 1L) {
					openingBalanceAmount = calculateOpeningBalance(studentId, installmentSequence, planStartDate,
							false);
				}
				double totalBillAmount = calculateTotalBillAmount(billsOfStudentBetweenPlanStartAndCutoffDate);
				double totalPaymentAmount = paymentsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(PaymentHeader::getAmount).sum();
				double receiptAmount = receiptsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(ReceiptHeader::getAmount).sum();
				double totalCancelledBillAmount = cancelledBillsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(BillHeader::getTotalAmount).sum();
				double totalCancelledCreditNoteAmount = cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalCancelledPaymentAmount = cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(PaymentHeader::getAmount).sum();
				double totalCancelledReceiptAmount = cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(ReceiptHeader::getAmount).sum();

				// Bills split off strictly before plan start (< 0). Credit notes, payments and
				// receipts below split off on or before it (<= 0). A cancellation dated exactly on
				// the start day is treated differently for bills.
				for (BillHeader billHeader : cancelledBillsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) < 0) {
						cancelledBillsBeforePaymentPlanStartDate.add(billHeader);
					}
				}

				for (BillHeader billHeader : cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) <= 0) {
						creditNotesBeforePaymentPlanStartDate.add(billHeader);
					}
				}

				for (PaymentHeader paymentHeader : cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(paymentHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledPaymentsBeforePaymentPlanStartDate.add(paymentHeader);
					}
				}

				for (ReceiptHeader receipttHeader : cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate) {
					if (DateUtil.getDateWithOutTime(receipttHeader.getTransactionDate())
							.compareTo(planStartDate) <= 0) {
						cancelledReceiptBeforePaymentPlanStartDate.add(receipttHeader);
					}
				}

				double totalcancelledBillsBeforePaymentPlanStartDateaAmount = cancelledBillsBeforePaymentPlanStartDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcreditNotesBeforePaymentPlanStartDateAmount = creditNotesBeforePaymentPlanStartDate.stream()
						.mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcancelledPaymentsBeforePaymentPlanStartDateAmount = cancelledPaymentsBeforePaymentPlanStartDate
						.stream().mapToDouble(PaymentHeader::getAmount).sum();
				double totalCancelledReceiptBeforePaymentPlanStartDateAmount = cancelledReceiptBeforePaymentPlanStartDate
						.stream().mapToDouble(ReceiptHeader::getAmount).sum();

				// The pre-plan-start part is removed from the cancelled totals so it does not
				// adjust outstanding. In later installments that part is applied to the arrear
				// instead.
				totalCancelledBillAmount = totalCancelledBillAmount - totalcancelledBillsBeforePaymentPlanStartDateaAmount;
				totalCancelledCreditNoteAmount = totalCancelledCreditNoteAmount
						- totalcreditNotesBeforePaymentPlanStartDateAmount;
				totalCancelledPaymentAmount = totalCancelledPaymentAmount
						- totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
				totalCancelledReceiptAmount = totalCancelledReceiptAmount
						- totalCancelledReceiptBeforePaymentPlanStartDateAmount;

				WSPaymentPlanSchedule dto = mapper.map(schedule, WSPaymentPlanSchedule.class);

				// Payments are added to outstanding together with bills.
				double outstandingAmount = totalBillAmount + totalPaymentAmount;
				double interestAmount = 0.0;
				double finalAmount = 0.0;
				double finalAmountTobePaid = 0.0;
				double arrearAmount = 0.0;
				double amountToBePaid = 0.0;
				System.out.println("---------------Installment No---------------" + installmentSequence);
				if (installmentSequence == 1L) {
					// When outstanding is negative, its absolute value is used, so the sign flips.
					// Example: -100 with a cancelled bill of 30 becomes 70. The credit-note branch
					// keeps the result negative: -100 with a credit note of 20 becomes -120.
					if (totalCancelledBillAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledBillAmount;
						} else {
							outstandingAmount = Math.abs(outstandingAmount) - totalCancelledBillAmount;
						}
					}
					if (totalCancelledCreditNoteAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
						} else {
							outstandingAmount = Math.abs(outstandingAmount) + totalCancelledCreditNoteAmount;
							outstandingAmount = -Math.abs(outstandingAmount);
						}
					}
					if (totalCancelledPaymentAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
						} else {
							outstandingAmount = Math.abs(outstandingAmount) - totalCancelledPaymentAmount;
						}
					}
					// A percentage schedule takes that share of outstanding, e.g. 2000 at 25 gives
					// 500. A fixed schedule takes its amount as is. Negative outstanding leaves
					// amountToBePaid at 0.
					if (outstandingAmount >= 0) {
						amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
								? (outstandingAmount * schedule.getAmount().doubleValue()) / 100
								: schedule.getAmount().doubleValue();
					} else {
						// Credit is set against the opening balance. Opening 500 with outstanding
						// -200 leaves opening 300 and outstanding 0. Opening 100 with outstanding
						// -200 leaves outstanding -100 and opening 0.
						if (openingBalanceAmount >= 0) {
							if (openingBalanceAmount > Math.abs(outstandingAmount)) {
								openingBalanceAmount = openingBalanceAmount - Math.abs(outstandingAmount);
								outstandingAmount = 0.00;
							} else {
								outstandingAmount = openingBalanceAmount - Math.abs(outstandingAmount);
								openingBalanceAmount = 0.00;
							}
						}
					}
					// Receipts from plan start to the cutoff count toward the arrear. Those after
					// the cutoff and up to the payment date count as paid for this installment.
					for (ReceiptHeader receipt : receiptsOfStudentBetweenPlanStartAndCutoffDate) {
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(planStartDate) >= 0
								&& DateUtil.getDateWithOutTime(receipt.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
							receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);

						}
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0
								&& DateUtil.getDateWithOutTime(receipt.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
							receiptForFirstSchedule.add(receipt);
						}
					}
					reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream()
							.mapToDouble(ReceiptHeader::getAmount).sum();
					double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream()
							.mapToDouble(ReceiptHeader::getAmount).sum();
					arrearAmount = calculateArrear(openingBalanceAmount, 0, reeceiptAmountForArrear);
					if (totalCancelledReceiptAmount > 0) {
						arrearAmount = arrearAmount + totalCancelledReceiptAmount;
					}

					List<PaymentPlanInterestCalculation> paymentPlanInterestCalculations = paymentPlanInterestCalculationService
							.findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(studentId, schedule.getId());
					// Interest applies only when the plan has interest enabled, the student is in
					// neither scholarship list, the schedule has interest records, and no payment
					// mode is Debit Order.
					if (planEnrollment.getIsInterestApplicable() && studentList.isEmpty() && studentList2.isEmpty()
							&& !paymentPlanInterestCalculations.isEmpty() && !hasDebitOrder) {
						List<PaymentPlanInterestCalculation> billsToBeAdd = paymentPlanInterestCalculationService
								.findStudentInterestBillsNotAddedIntoSchedule(studentId, currentDate);
						// For the first installment, interest bills are added only when its
						// payment date is after today.
						if (paymentDate.compareTo(currentDate) > 0) {
							if (!billsToBeAdd.isEmpty()) {
								interestAmount += billsToBeAdd.stream()
										.mapToDouble(bill -> bill.getBillHeader().getTotalAmount()).sum();
							}
						}
						// Bills whose amounts were added are flagged through the DAO, one lookup
						// and update per bill.
						if (interestAmount > 0) {
							billsToBeAdd.forEach(bill -> {
								PaymentPlanInterestCalculation updatedBill = paymentPlanInterestCalculationDAO
										.findByPaymentPlanInterestCalculationId(bill.getId());
								updatedBill.setIsBillAdded(true);
								paymentPlanInterestCalculationDAO.update(updatedBill);
							});
						}
					}
					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);
					// The first installment shows the arrear as its amount.
					dto.setAmount(arrearAmount);

					finalAmount = arrearAmount + interestAmount + amountToBePaid;
					finalAmountTobePaid = finalAmount;
					System.out.println("Final amount to be Paid:" + finalAmount);

				} else {
					double finalCancelledAmount = totalCancelledReceiptAmount - totalCancelledBillAmount
							+ totalCancelledCreditNoteAmount + totalCancelledPaymentAmount;
					// Every installment after the first depends on the entry the previous
					// iteration stored. The schedules must therefore be processed in list order,
					// and each iteration must reach the put at the end of the loop.
					WSBillInterestAmount value = installmentdtails.get(installmentSequence - 1L);
					// The carried balance is the previous outstanding minus the previous
					// installment, e.g. 2000 - 500 = 1500, before new bills and payments are
					// added.
					outstandingAmount = value.getOutstandingAmount() - value.getInstallmentAmount();
					double lastRemainigAmount = 0.0;
					double advanceReceiptAmount = 0.0;
					double lastlArrearAmount = value.getArrearAmount();
					double lastlInstallmentAmount = value.getFinalInstallmentAmount();
					double lastReceiptAmountForoCurrentSchedule = value.getReeceiptAmountForoCurrentSchedule();

					// The previous installment's charge is compared with what was received between
					// its cutoff and its due date. Equal leaves nothing. More gives an advance,
					// e.g. 500 due and 650 received gives 150. Less leaves a remainder, e.g. 500
					// due and 300 received gives 200. A charge of zero or less makes the advance
					// charge minus receipts, which is usually negative. The equality test is exact
					// on doubles.
					if (lastlInstallmentAmount > 0) {
						if (lastlInstallmentAmount == lastReceiptAmountForoCurrentSchedule) {
							lastRemainigAmount = 0;
						} else if (lastReceiptAmountForoCurrentSchedule >= lastlInstallmentAmount) {
							advanceReceiptAmount = lastReceiptAmountForoCurrentSchedule - lastlInstallmentAmount;
						} else {
							lastRemainigAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
						}
					} else {
						advanceReceiptAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;

					}

					for (ReceiptHeader receipt : receiptsOfStudentBetweenPlanStartAndCutoffDate) {
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate())
								.compareTo(value.getPaymentPlanDate()) >= 0
								&& DateUtil.getDateWithOutTime(receipt.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
							receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
						}
						// Unlike the first installment, receipts with status CANCELLED are left
						// out of the amount paid for this schedule.
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0
								&& DateUtil.getDateWithOutTime(receipt.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0
								&& receipt.getStatus() != ReceiptStatus.CANCELLED) {
							receiptForFirstSchedule.add(receipt);
						}
					}
					reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream()
							.mapToDouble(ReceiptHeader::getAmount).sum();
					double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream()
							.mapToDouble(ReceiptHeader::getAmount).sum();

					// Remainder minus arrear receipts, rounded half-up to two decimals. It is
					// shown as this installment's amount.
					lastlArrearAmount = lastRemainigAmount - reeceiptAmountForArrear;
					lastlArrearAmount = BigDecimal.valueOf(lastlArrearAmount).setScale(2, RoundingMode.HALF_UP)
							.doubleValue();
					// Both branches add the absolute advance, so a negative advance from a
					// non-positive previous charge also raises the arrear receipts.
					if (advanceReceiptAmount > 0) {
						reeceiptAmountForArrear += advanceReceiptAmount;
					} else {
						reeceiptAmountForArrear += Math.abs(advanceReceiptAmount);
					}

					outstandingAmount = outstandingAmount + totalBillAmount + totalPaymentAmount;

					if (totalCancelledBillAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledBillAmount;
						} else {
							outstandingAmount = Math.abs(outstandingAmount) - totalCancelledBillAmount;
						}
					}
					if (totalCancelledCreditNoteAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
						} else {
							outstandingAmount = Math.abs(outstandingAmount) + totalCancelledCreditNoteAmount;
							outstandingAmount = -Math.abs(outstandingAmount);
						}
					}
					if (totalCancelledPaymentAmount > 0) {
						if (outstandingAmount >= 0) {
							outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
						} else {
							outstandingAmount = Math.abs(outstandingAmount) - totalCancelledPaymentAmount;
						}
					}

					if (outstandingAmount >= 0) {
						amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
								? (outstandingAmount * schedule.getAmount().doubleValue()) / 100
								: schedule.getAmount().doubleValue();
					} else {
						// Negative outstanding is first set against the previous remainder.
						// Receipts already made for this schedule then push it further below zero.
						if (lastRemainigAmount > Math.abs(outstandingAmount)) {
							lastRemainigAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							outstandingAmount = 0;
						} else {
							outstandingAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							lastRemainigAmount = 0;
						}
						if (reeceiptAmountForoCurrentSchedule > 0) {
							outstandingAmount = Math.abs(outstandingAmount) + reeceiptAmountForoCurrentSchedule;
							outstandingAmount = -Math.abs(outstandingAmount);
						}

					}
					if (lastlInstallmentAmount < 0) {
						arrearAmount = lastlInstallmentAmount;
					}
					if (reeceiptAmountForArrear > 0) {
						arrearAmount = calculateArrear(openingBalanceAmount, 0, reeceiptAmountForArrear);
					} else {
						arrearAmount = reeceiptAmountForArrear;
					}
					// The previous remainder carries into the arrear only if the previous due date
					// is past or its charge was negative, it is not marked Paid, and something
					// remains.
					if ((value.getPaymentPlanDate().compareTo(currentDate) < 0 || lastlInstallmentAmount < 0)
							&& !(value.getStatus().equalsIgnoreCase("Paid")) && lastRemainigAmount != 0) {
						arrearAmount = arrearAmount + lastRemainigAmount;
						arrearAmount = BigDecimal.valueOf(arrearAmount).setScale(2, RoundingMode.HALF_UP)
								.doubleValue();
					}

					if (totalCancelledReceiptAmount > 0) {
						arrearAmount = arrearAmount + totalCancelledReceiptAmount;
					}
					if (totalcancelledBillsBeforePaymentPlanStartDateaAmount > 0) {
						arrearAmount = arrearAmount - totalcancelledBillsBeforePaymentPlanStartDateaAmount;
					}
					if (totalcreditNotesBeforePaymentPlanStartDateAmount > 0) {
						arrearAmount = arrearAmount + totalcreditNotesBeforePaymentPlanStartDateAmount;
					}
					if (totalcancelledPaymentsBeforePaymentPlanStartDateAmount > 0) {
						arrearAmount = arrearAmount - totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
					}
					if (totalCancelledReceiptBeforePaymentPlanStartDateAmount > 0) {
						arrearAmount = arrearAmount + totalCancelledReceiptBeforePaymentPlanStartDateAmount;
					}

					// A negative outstanding absorbs the arrear, and the arrear is then zeroed so
					// it is not charged twice.
					if (outstandingAmount < 0) {
						outstandingAmount = outstandingAmount + arrearAmount;
						arrearAmount = 0.00;
					}

					List<PaymentPlanInterestCalculation> paymentPlanInterestCalculations = paymentPlanInterestCalculationService
							.findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(studentId, schedule.getId());
					if (planEnrollment.getIsInterestApplicable() && studentList.isEmpty() && studentList2.isEmpty()
							&& !paymentPlanInterestCalculations.isEmpty() && !hasDebitOrder) {
						List<PaymentPlanInterestCalculation> billsToBeAdd = paymentPlanInterestCalculationService
								.findStudentInterestBillsNotAddedIntoSchedule(studentId, currentDate);
						// For later installments, interest is added only when the previous due
						// date is past and this one is still ahead, which is the next upcoming
						// installment.
						if (value.getPaymentPlanDate().compareTo(currentDate) < 0) {
							if (paymentDate.compareTo(currentDate) > 0) {
								if (!billsToBeAdd.isEmpty()) {
									interestAmount += billsToBeAdd.stream()
											.mapToDouble(bill -> bill.getBillHeader().getTotalAmount()).sum();
								}
							}
						}

						if (interestAmount > 0) {
							billsToBeAdd.forEach(bill -> {
								PaymentPlanInterestCalculation updatedBill = paymentPlanInterestCalculationDAO
										.findByPaymentPlanInterestCalculationId(bill.getId());
								updatedBill.setIsBillAdded(true);
								paymentPlanInterestCalculationDAO.update(updatedBill);
							});

						}
					}
					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
					System.out.println("lastlOutstanding: " + lastlArrearAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);
					dto.setAmount(lastlArrearAmount);
					finalAmount = arrearAmount + interestAmount + amountToBePaid;
					finalAmountTobePaid = finalAmount;
					System.out.println("Final amount to be Paid:" + finalAmount);
				}

				WSBillInterestAmount wsBillInterestAmount = new WSBillInterestAmount();
				wsBillInterestAmount.setTotalDays(days);
				wsBillInterestAmount.setTotalBillAmount(totalBillAmount);
				wsBillInterestAmount.setOutstandingAmount(outstandingAmount);
				wsBillInterestAmount.setInterestAmount(interestAmount);
				wsBillInterestAmount.setInstallmentAmount(amountToBePaid);

				wsBillInterestAmount.setFinalInstallmentAmount(finalAmount);
				wsBillInterestAmount.setArrearAmount(arrearAmount);
				wsBillInterestAmount.setReeceiptAmountForoCurrentSchedule(reeceiptAmountForoCurrentSchedule);
				wsBillInterestAmount.setPaymentPlanDate(schedule.getPaymentDate());
				// This is overwritten only when receipts cover the charge. Otherwise the value
				// from an earlier installment is kept, because the variable lives outside the
				// loop.
				if (reeceiptAmountForoCurrentSchedule >= finalAmount) {
					carriedForwardCredit = reeceiptAmountForoCurrentSchedule - finalAmount;
				}
				wsBillInterestAmount.setCarriedForwardCredit(carriedForwardCredit);
				// The displayed amount is floored at 0. finalAmount stays signed in the stored
				// details so the next installment can see overpayment.
				dto.setAmountTobePaid(Math.max(0, finalAmountTobePaid));
				dto.setAmountPaidForCurrentSchedule(reeceiptAmountForoCurrentSchedule);

				sequenceToAmountToBePaidMap.put(installmentSequence, finalAmount);

				// An installment counts as Paid when its charge is zero or less, or receipts for
				// the schedule reach it.
				if (finalAmount <= 0) {
					dto.setStatus("Paid");
					wsBillInterestAmount.setStatus("Paid");
				} else {
					if (finalAmount == reeceiptAmountForoCurrentSchedule) {
						dto.setStatus("Paid");
						wsBillInterestAmount.setStatus("Paid");
					} else if (reeceiptAmountForoCurrentSchedule >= finalAmount) {
						dto.setStatus("Paid");
						wsBillInterestAmount.setStatus("Paid");
					} else {
						dto.setStatus("Not Paid");
						wsBillInterestAmount.setStatus("Not Paid");
					}
				}
				installmentdtails.put(installmentSequence, wsBillInterestAmount);
				wsPaymentPlanSchedules.add(dto);
			}

		}
		// Returns null when the guard above fails, otherwise one entry per schedule in list order.
		return wsPaymentPlanSchedules;

	}

}
