package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.PaymentPlanDAO;
import in.oblaro.academia.server.dao.PaymentPlanScheduleDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.util.DateUtil;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds each student's payment-plan installment view from bills, payments and receipts. All dates
 * are compared with the time stripped.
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
	private double calculateOpeningBalance(Long studentId, Long scheduleNumber, Date paymentPlanStartDate,
			Boolean isIncludeCancelledTransaction) {
		// Only the first schedule carries an opening balance. Any other number gives 0.
		if (scheduleNumber != 1) return 0.0;

		Date planStart = DateUtil.getDateWithOutTime(paymentPlanStartDate);

		List<BillHeader> billsOfStudent = billHeaderDAO.findBillsByStudentIdAndDateRange(studentId, paymentPlanStartDate, isIncludeCancelledTransaction);
		List<PaymentHeader> paymentOfStudent = paymentHeaderDAO.findByStudentIdAndDateRange(studentId, paymentPlanStartDate, isIncludeCancelledTransaction);
		List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentIdAndDateRange(studentId, paymentPlanStartDate, isIncludeCancelledTransaction);

		// Counts only items dated on or before the plan start day. Receivable stages add, payable
		// stages subtract, and any other category adds nothing.
		double billAmount = billsOfStudent.stream()
				.filter(b -> !DateUtil.getDateWithOutTime(b.getBillingDate()).after(planStart))
				.flatMap(b -> b.getBillFeePlanRuleStages().stream())
				.mapToDouble(stage -> {
					if (stage.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE)
						return stage.getBillableAmount();
					else if (stage.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE)
						return -stage.getBillableAmount();
					return 0.0;
				}).sum();

		double paymentAmount = paymentOfStudent.stream()
				.filter(p -> !DateUtil.getDateWithOutTime(p.getTransactionDate()).after(planStart))
				.mapToDouble(PaymentHeader::getAmount).sum();

		double receiptAmount = receiptsOfStudent.stream()
				.filter(r -> !DateUtil.getDateWithOutTime(r.getTransactionDate()).after(planStart))
				.mapToDouble(ReceiptHeader::getAmount).sum();

		// Payments raise the balance and receipts lower it. For example, 500 billed, 100 payable,
		// 50 paid and 200 received gives 250.
		return billAmount + paymentAmount - receiptAmount;
	}

	public double calculateArrear(double openingBalance,double paymentsofStudent,double receiptsofStudent) {
		return openingBalance + paymentsofStudent - receiptsofStudent;
	}

	public double calculateInterestAmount(double arrearAmountFirstInstallment,double percentageAmount,long days) {
		return ((arrearAmountFirstInstallment * 0.1075 * 74) / 365);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPaymentPlanSchedule> findPaymentPlanInstallmentsNewCalculationLogic(Long studentId) {
		// A value that is not numeric makes Long.valueOf throw. A missing row leaves the day at 0
		// but also skips the whole calculation below.
		DropDown paymentPlanCutOffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
		Long setCutOffDay = 0L;
		if (paymentPlanCutOffDate != null && paymentPlanCutOffDate.getValue() != null) {
			setCutOffDay =  Long.valueOf(paymentPlanCutOffDate.getValue());
		}

		List<PaymentPlanSchedule> paymentPlanSchedules = null;
		// Stays null when the student is not enrolled or the cut-off row is missing. It is an
		// empty list when the plan has no schedules.
		List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
		PaymentPlan planEnrollment = paymentPlanDAO.whetherStudentEnrolled(studentId, null);
		if (planEnrollment != null && paymentPlanCutOffDate!=null) {
			Long paymentPlanId = planEnrollment.getId();
			paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);

			List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentId(studentId);
			List<BillHeader> billsOfStudent = billHeaderDAO.findByStudentId(studentId);
			List<PaymentHeader> paymentsOfStudent = paymentHeaderDAO.findByStudentId(studentId);

			Date today = DateUtil.getTodaysDateWithoutTime();
			Date planStartDate = null;
			Date planEndDate = null;

			// With no schedules the loop never runs, so the null dates are never read.
			if (!paymentPlanSchedules.isEmpty()) {
				planStartDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate();
				planEndDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate();
			}
			// Keys are schedule sequences, but lookups use the loop position. Sequences are
			// therefore expected to run 1, 2, 3 in list order.
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>();
			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				scheduleToScheduleDateMap.put(schedule.getSequence().longValue(), DateUtil.getDateWithOutTime(schedule.getPaymentDate()));
			}
			Map<Long, Double> sequenceToAmountToBePaidMap = new HashMap<>();
			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
			Long scheduleNumber = 0L;
			// Accumulates across all schedules, unlike the per-installment totals.
			double receiptAmountToDeduct = 0.0;
			double receiptAmountPaidForFirstInstallment = 0.0;
			double finalTotalAmount = 0.0;

			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				scheduleNumber++;
				Date installmentCutoffDate = getInstallmentCutoffDate(schedule.getPaymentDate(), setCutOffDay);
				double totalBillAmount = 0.0;
				double totalCreditNoteAmount = 0.0;
				double totalPaymentAmount = 0.0;
				double receiptFromPrevious = 0.0;
				double openingBalanceAmount = 0.0;
				double interestAmount = 0.0;
				double outstandingAmount = 0.0;
				double finalInstallmentAmount = 0.0;
				double arrearAmount = 0.0;

				Date cutoffDate = DateUtil.getDateWithOutTime(installmentCutoffDate);
				Date planStart = DateUtil.getDateWithOutTime(planStartDate);

				// 1. Bills and Credit Notes till Cut-off Date for current Installment
				List<BillHeader> billsTillDate = getBillsBetweenDates(billsOfStudent, planStart, cutoffDate);
				if (scheduleNumber == 1) {
					openingBalanceAmount = calculateOpeningBalance(studentId, scheduleNumber, planStartDate,false);
					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
				}

				// Anything not receivable counts as a credit note.
				for (BillHeader bill : billsTillDate) {
					for (BillFeePlanRuleStage head : bill.getBillFeePlanRuleStages()) {
						if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
							totalBillAmount += head.getBillableAmount();
						} else {
							totalCreditNoteAmount += head.getBillableAmount();
						}
					}
				}
				if (scheduleNumber == 1) {
					System.out.println("total Bill Amount: " + totalBillAmount);
					System.out.println("total Credit Note Amount: " + totalCreditNoteAmount);
				}

				// 2. Payments till Cut-off Date
				for (PaymentHeader payment : paymentsOfStudent) {
					Date txnDate = DateUtil.getDateWithOutTime(payment.getTransactionDate());
					// Payments inside the window count both as payments and toward the billed
					// total, so they raise the outstanding amount.
					if (txnDate.compareTo(planStart) >= 0 && txnDate.compareTo(cutoffDate) <= 0) {
						totalPaymentAmount += payment.getAmount();
						totalBillAmount += payment.getAmount();
					}
				}
				if (scheduleNumber == 1) {
					System.out.println("total Bill Amount with Payment: " + totalBillAmount);
				}

				// 3. Receipts for current Installment
				List<ReceiptHeader> receiptsToConsider = getReceiptsForSchedule(
						receiptsOfStudent, scheduleNumber, planStart, cutoffDate, scheduleToScheduleDateMap, schedule);
				for (ReceiptHeader receipt : receiptsToConsider) {
					receiptFromPrevious += receipt.getAmount();
					receiptAmountToDeduct += receipt.getAmount();
					if(scheduleNumber == 1) {
						receiptAmountPaidForFirstInstallment += receipt.getAmount();
					}
				}
				if(scheduleNumber == 1) {
					System.out.println("total Recipt Amount : " + receiptAmountPaidForFirstInstallment);
				}
				// 4. Outstanding Amount
				if (scheduleNumber == 1) {
					outstandingAmount = totalBillAmount - totalCreditNoteAmount;
				}

				WSPaymentPlanSchedule wsSchedule = mapper.map(schedule, WSPaymentPlanSchedule.class);

				// 5. Installment Amount
				double amountToBePaid = (schedule.getAmountType() == AmountType.PERCENTAGE)
						? (outstandingAmount * schedule.getAmount().doubleValue() / 100)
						: schedule.getAmount().doubleValue();

				if (scheduleNumber == 1) {
					arrearAmount = calculateArrear(openingBalanceAmount,totalPaymentAmount,receiptFromPrevious);
					System.out.println("total arrearAmount: " + arrearAmount);
					System.out.println("total outstandingAmount: " + outstandingAmount);
					System.out.println("total Installment as per PaymentPlan: " + amountToBePaid);

					// 6. Interest Calculation
					long days = ChronoUnit.DAYS.between(
							planStart.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
							cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
					// A debit opening balance adds interest. A credit reduces the installment with
					// a floor of 0, so 2500 with -3000 gives 0.
					if (openingBalanceAmount > 0) {
						interestAmount = calculateInterestAmount(arrearAmount, schedule.getAmount().doubleValue(), days);
						amountToBePaid += interestAmount;
					} else if (openingBalanceAmount < 0) {
						amountToBePaid = Math.max(0, amountToBePaid + openingBalanceAmount);
						interestAmount = 0;
					} else {
						interestAmount = 0.0;
					}
				}
				if (scheduleNumber == 1) {
					System.out.println("total interestAmount: " + interestAmount);
				}


				// 7. Final amount
				finalInstallmentAmount = arrearAmount + amountToBePaid;
				System.out.println("Final amount to be paid: " + finalInstallmentAmount);
				// The shown amount is clamped at 0, while the map keeps the raw value.
				wsSchedule.setAmountTobePaid(Math.max(0, amountToBePaid));
				sequenceToAmountToBePaidMap.put(scheduleNumber, amountToBePaid);
				// 8. Status Checks
				boolean isPaid = (scheduleNumber == 1) ? receiptAmountPaidForFirstInstallment >= amountToBePaid : receiptFromPrevious >= amountToBePaid;
				wsSchedule.setStatus(isPaid|| amountToBePaid<=0 ? "Paid" : "Not Paid");

				wsPaymentPlanSchedules.add(wsSchedule);
				finalTotalAmount = receiptAmountToDeduct;
			}
		}
		return wsPaymentPlanSchedules;
	}

	/**
	 * Both bounds are inclusive. Callers pass bounds that already have the time stripped.
	 */
	private List<BillHeader> getBillsBetweenDates(List<BillHeader> bills, Date from, Date to) {
		return bills.stream()
				.filter(bill -> {
					Date billingDate = DateUtil.getDateWithOutTime(bill.getBillingDate());
					return billingDate.compareTo(from) >= 0 && billingDate.compareTo(to) <= 0;
				})
				.collect(Collectors.toList());
	}

	/**
	 * The first schedule uses plan start through cut-off, both inclusive. Later schedules use the
	 * day after the previous schedule's date through this schedule's payment date.
	 */
	private List<ReceiptHeader> getReceiptsForSchedule(List<ReceiptHeader> receipts, Long scheduleNumber,
			Date planStart, Date cutoffDate, Map<Long, Date> scheduleMap, PaymentPlanSchedule schedule) {
		return receipts.stream()
				.filter(receipt -> {
					Date receiptDate = DateUtil.getDateWithOutTime(receipt.getTransactionDate());
					if (scheduleNumber == 1) {
						return receiptDate.compareTo(planStart) >= 0 && receiptDate.compareTo(cutoffDate) <= 0;
					} else {
						// Needs a map entry for the previous position, because comparing a Date
						// with null throws NullPointerException.
						return receiptDate.compareTo(scheduleMap.get(scheduleNumber - 1)) > 0
								&& receiptDate.compareTo(schedule.getPaymentDate()) <= 0;
					}
				})
				.collect(Collectors.toList());
	}


}
