package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSBillInterestAmount;
import in.oblaro.academia.common.wsentity.WSPaymentPlanInterestCalculation;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.PaymentPlanDAO;
import in.oblaro.academia.server.dao.PaymentPlanScheduleDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.SchedulePaymentMode;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.util.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Works out, for each installment of a student's payment plan, the interest and arrear figures,
// using the bills, payments, receipts and cancelled items between the plan start and each cutoff date.
// Members used here and declared elsewhere in the class:
//   public static Date getInstallmentCutoffDate(Date date, Long day)
//   private double calculateOpeningBalance(Long studentId, Long scheduleNumber, Date paymentPlanStartDate, Boolean isIncludeCancelledTransaction)
//   public double calculateArrear(double openingBalance, double paymentsofStudent, double receiptsofStudent)
//   public double calculateInterestAmount(double arrearAmountFirstInstallment, double percentageAmount, long days)
//   private double calculateTotalBillAmount(List<BillHeader> bills)
//   private double calculateInterestAmount(Date startDate, Date cutoffDate, double arrearAmount, List<BillHeader> bills, List<PaymentHeader> payments, List<ReceiptHeader> receipts, double ratePercent)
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

	/**
	 * Returns, per schedule id, the interest, outstanding and days of each installment of the
	 * student's plan, inside a read-only transaction. Installments are processed in DAO order, and
	 * each depends on the figures of the one before.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, WSPaymentPlanInterestCalculation> calculateStudnetInterestAmountForInterestBillCreationForJob(
			Long studentId) {
		System.out.println("------calculateStudnetInterestAmountForInterestBillCreationForJob Start--------");
		Map<Long, WSPaymentPlanInterestCalculation> map = new HashMap<>();
		// A missing cutoff dropdown yields an empty map. A present dropdown with a null value
		// leaves the cutoff day at 0. A non-numeric value makes Long.valueOf or Double.parseDouble
		// throw.
		DropDown paymentPlanCutoffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
		DropDown interestRateDropdown = dropDownDAO.getValDetailByType("Payment_Plan_Interest_Rate");
		Long configuredCutoffDay = 0L; // configured on dropdown
		double configuredInterestRate = 0.0;
		if (paymentPlanCutoffDate != null && paymentPlanCutoffDate.getValue() != null) {
			configuredCutoffDay = Long.valueOf(paymentPlanCutoffDate.getValue());
		}
		if (interestRateDropdown != null && interestRateDropdown.getValue() != null) {
			configuredInterestRate = Double.parseDouble(interestRateDropdown.getValue());
		}
		List<PaymentPlanSchedule> paymentPlanSchedules = null;
		List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
		PaymentPlan planEnrollment = paymentPlanDAO.whetherStudentEnrolled(studentId, null);
		if (planEnrollment != null && paymentPlanCutoffDate != null) {
			Long paymentPlanId = planEnrollment.getId();
			paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
			Date currentDate = DateUtil.getTodaysDateWithoutTime();
			Date planStartDate = null;
			Date planEndDate = null;
			if (!paymentPlanSchedules.isEmpty()) {
				// Plan start and end are taken from the first schedule's plan. With no schedules
				// they stay null, and the loop below does not run.
				planStartDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan()
						.getPlanStartDate());
				planEndDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate());
			}
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>();
			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				scheduleToScheduleDateMap.put(schedule.getSequence().longValue(), DateUtil.getDateWithOutTime(schedule
						.getPaymentDate()));
			}
			Map<Long, Double> sequenceToAmountToBePaidMap = new HashMap<>();
			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
			Long installmentSequence = 0L;
			double advanceAmountPaidReceiptBalance = 0.0;
			double carriedForwardCredit = 0.0;

			List<Date> installmentCutoffDates = new ArrayList<>(); // list of all instamllment cutoff dates till
																	// installmentSequence
			Map<Long, WSBillInterestAmount> installmentdtails = new HashMap<>(); // contain last installment details
			// Reassigned in every pass before it is read; it is kept outside the loop only so it
			// can be stored on each entry.
			double reeceiptAmountForoCurrentSchedule = 0.0;
			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				Set<SchedulePaymentMode> schedulePaymentModesList = schedule.getSchedulePaymentModes();
				boolean hasDebitOrder = schedulePaymentModesList.
										stream()
										.anyMatch(model -> model.getFeePaymentMode() != null && 
										"Debit Order".equalsIgnoreCase(model.getFeePaymentMode().getPaymentModeName()));
				Date paymentDate = DateUtil.getDateWithOutTime(schedule.getPaymentDate());
				WSPaymentPlanInterestCalculation ws = new WSPaymentPlanInterestCalculation();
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
				installmentSequence++;
				Date installmentCutoffDate = getInstallmentCutoffDate(schedule.getPaymentDate(), configuredCutoffDay); // get installment cutoff date
				Date cutoffDate = DateUtil.getDateWithOutTime(installmentCutoffDate);
				installmentCutoffDates.add(cutoffDate);
				LocalDate cutoffLocalDate = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(); // utility
																													// date
																													// of
																													// installment
																													// cutoffdate
				YearMonth cutoffMonth = YearMonth.from(cutoffLocalDate);
				Date planStart = planStartDate;
				
				Date fromDate = null;
				Date lastPaymentDate = null;

				Boolean isIncludeCancelledTransaction = false;
				Boolean isFutureInstallment = false;

				LocalDate currentLocalDate = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(); // utility
																														// date
																														// of
																														// current
																														// date
																														// without
																														// time
				YearMonth currentMonth = YearMonth.from(currentLocalDate); // month of currentDate
				LocalDate paymentLocalDate = paymentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(); // utility
																													// date
																													// of
																													// paymentPlandate
																													// without
																													// time
				YearMonth paymentMonth = YearMonth.from(paymentLocalDate);
				if (!paymentMonth.equals(currentMonth)) {
					isFutureInstallment = true;
				}
				LocalDate currentoffLocal = currentDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				List<Long> studentIds = new ArrayList<>();
				studentIds.add(studentId);
				long days;
				
				if (installmentSequence == 1) {

					LocalDate date = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					// DAYS.between excludes the end date. For example, plan start 1 Jan and cutoff
					// 25 Jan gives 24 days.
					days = ChronoUnit.DAYS.between(planStartDate.toInstant().atZone(ZoneId.systemDefault())
							.toLocalDate(), date);
					// Cancelled transactions are included only when the cutoff is strictly before
					// today. A cutoff of today or later leaves them out.
					if (date.isBefore(currentoffLocal)) {
						isIncludeCancelledTransaction = true;
					}

					billsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate, isIncludeCancelledTransaction);

					paymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate, isIncludeCancelledTransaction);

					receiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, paymentDate, isIncludeCancelledTransaction);

					cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									"Bill Receivable");

					cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate,
									"Bill Payable");

					cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate);

					cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(studentId, planStart, cutoffDate);

				} else {
					// The current cutoff was appended just above, so size() - 2 is the previous
					// installment's cutoff. This branch runs only from the second installment on,
					// so the list then holds at least two entries.
					Date lastInstallmentCutoffDate = installmentCutoffDates.get(installmentCutoffDates.size() - 2);
					fromDate = DateUtil.getDatePlusOne(lastInstallmentCutoffDate);
					// Schedules are looked up by sequence number using the loop counter. This
					// assumes the sequences run 1, 2, 3… in the order the DAO returns the
					// schedules.
					lastPaymentDate = scheduleToScheduleDateMap.get(installmentSequence - 1L);
					lastPaymentDate = DateUtil.getDatePlusOne(lastPaymentDate);
					LocalDate date = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					// fromDate is the day after the previous cutoff. For example, previous cutoff
					// 25 Jan gives fromDate 26 Jan, and a cutoff of 25 Feb then gives 30 days.
					days = ChronoUnit.DAYS.between(fromDate.toInstant().atZone(ZoneId.systemDefault())
							.toLocalDate(), date);
					if (date.isBefore(currentoffLocal)) {
						isIncludeCancelledTransaction = true;
					}

					billsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate, isIncludeCancelledTransaction);

					paymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate, isIncludeCancelledTransaction);

					// The receipt window starts the day after the previous schedule's payment
					// date. Bills and payments instead start the day after the previous cutoff.
					receiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findByStudentIdAndPlanStartAndCutoffDate(studentId, lastPaymentDate, paymentDate, isIncludeCancelledTransaction);

					cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									"Bill Receivable");

					cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = billHeaderDAO
							.findCancelledBillByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate,
									"Bill Payable");

					cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = paymentHeaderDAO
							.findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(studentId, fromDate, cutoffDate);

					cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = receiptHeaderDAO
							.findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(studentId, lastPaymentDate,
									cutoffDate);

					
				}
				List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
				List<ReceiptHeader> receiptForFirstSchedule = new ArrayList<>(0);
				double openingBalanceAmount = 0.0;
				// Only the first installment starts from an opening balance. Later ones build on
				// the previous entry in installmentdtails.
				if (installmentSequence == 1) {
					openingBalanceAmount = calculateOpeningBalance(studentId, installmentSequence, planStartDate,
							false);
				}
			

				double totalBillAmount = calculateTotalBillAmount(billsOfStudentBetweenPlanStartAndCutoffDate);
				double totalPaymentAmount = paymentsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(PaymentHeader::getAmount).sum();
				double totalReceiptAmount = receiptsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(ReceiptHeader::getAmount).sum();
				double totalCancelledBillAmount = cancelledBillsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(BillHeader::getTotalAmount).sum();
				double totalCancelledCreditNoteAmount = cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalCancelledPaymentAmount = cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(PaymentHeader::getAmount).sum();
				double totalCancelledReceiptAmount = cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate.stream()
						.mapToDouble(ReceiptHeader::getAmount).sum();

				// Cancelled items dated before the plan start are pulled out so they can be
				// removed from the totals. Bills count as "before" only if strictly earlier;
				// credit notes, payments and receipts also count when dated on the start date
				// itself.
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
					if (DateUtil.getDateWithOutTime(receipttHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledReceiptBeforePaymentPlanStartDate.add(receipttHeader);
					}
				}

				double totalcancelledBillsBeforePaymentPlanStartDateaAmount = cancelledBillsBeforePaymentPlanStartDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcreditNotesBeforePaymentPlanStartDateAmount = creditNotesBeforePaymentPlanStartDate
						.stream().mapToDouble(BillHeader::getTotalAmount).sum();

				double totalcancelledPaymentsBeforePaymentPlanStartDateAmount = cancelledPaymentsBeforePaymentPlanStartDate
						.stream().mapToDouble(PaymentHeader::getAmount).sum();

				double totalCancelledReceiptBeforePaymentPlanStartDateAmount = cancelledReceiptBeforePaymentPlanStartDate
						.stream().mapToDouble(ReceiptHeader::getAmount).sum();

				// After this step the cancelled totals cover only items from the plan start
				// onward. The before-start amounts are applied to the arrear separately, in later
				// installments only.
				totalCancelledBillAmount = totalCancelledBillAmount - totalcancelledBillsBeforePaymentPlanStartDateaAmount;
				totalCancelledCreditNoteAmount = totalCancelledCreditNoteAmount
						- totalcreditNotesBeforePaymentPlanStartDateAmount;
				totalCancelledPaymentAmount = totalCancelledPaymentAmount
						- totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
				totalCancelledReceiptAmount = totalCancelledReceiptAmount
						- totalCancelledReceiptBeforePaymentPlanStartDateAmount;

				

				WSPaymentPlanSchedule dto = mapper.map(schedule, WSPaymentPlanSchedule.class);
				double outstandingAmount = totalBillAmount + totalPaymentAmount;
				double interestAmount = 0.0;
				double finalAmount = 0.0;
				double finalAmountTobePaid = 0.0;
				double arrearAmount = 0.0;

				double amountToBePaid = 0.0;
				System.out.println("---------------Installment No---------------" + installmentSequence);
				if (installmentSequence == 1) {
					// When outstanding is negative, its sign is dropped before the adjustment. For
					// example, -100 with a 30 cancelled bill becomes 70, and -100 with a 40
					// cancelled payment becomes 60.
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
							// Credit notes keep a negative outstanding negative. For example, -100
							// with a 20 cancelled credit note becomes -120.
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

					// The installment is computed only when outstanding is zero or more.
					// PERCENTAGE takes a share of outstanding, so 5000 at 20 gives 1000; any other
					// type uses the schedule amount as is.
					if (outstandingAmount >= 0) {
						amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
								? outstandingAmount * schedule.getAmount().doubleValue() / 100.0
								: schedule.getAmount().doubleValue();
					} else {
						// A credit (negative outstanding) is set against the opening balance.
						// Opening 500 with outstanding -200 gives opening 300 and outstanding 0.
						// Opening 100 with outstanding -300 gives outstanding -200 and opening 0.
						if (openingBalanceAmount >= 0) {
							if (openingBalanceAmount > Math.abs(outstandingAmount)) {
								openingBalanceAmount = openingBalanceAmount - Math.abs(outstandingAmount);
								outstandingAmount = 0.0;
							} else {
								outstandingAmount = openingBalanceAmount - Math.abs(outstandingAmount);
								openingBalanceAmount = 0.0;
							}
						}
						
					}
					for(ReceiptHeader receipt:receiptsOfStudentBetweenPlanStartAndCutoffDate) {
						
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(planStartDate) >= 0 &&
								DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0){
							receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
						}
						if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0 &&
								DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
							receiptForFirstSchedule.add(receipt);
						}
					}
					reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream().mapToDouble(ReceiptHeader::getAmount).sum();

					double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(ReceiptHeader::getAmount).sum();
					
					// Payments are passed as 0, so only the opening balance and the receipts up to
					// the cutoff feed the arrear here.
					arrearAmount = calculateArrear(openingBalanceAmount, 0, reeceiptAmountForArrear);
					if (totalCancelledReceiptAmount > 0) {
						arrearAmount = arrearAmount + totalCancelledReceiptAmount;
					}

					// Interest is charged only when the plan allows it and none of the schedule's
					// payment modes is named "Debit Order", case-insensitive.
					if (planEnrollment.getIsInterestApplicable() && !hasDebitOrder) {
						interestAmount = calculateInterestAmount(planStart, cutoffDate, arrearAmount,
								Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
								configuredInterestRate);
					}

					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);
					dto.setAmount(Double.valueOf(arrearAmount));
					finalAmount = arrearAmount + interestAmount + amountToBePaid;
					// Same sum as finalAmount; only this copy is clamped at zero when stored on
					// the dto.
					finalAmountTobePaid = arrearAmount + interestAmount + amountToBePaid;
					System.out.println("Final amount to be Paid:" + finalAmount);

				}

				else {
					double finalCancelledAmount = totalCancelledReceiptAmount - totalCancelledBillAmount
							+ totalCancelledCreditNoteAmount+ totalCancelledPaymentAmount;
					// Always present, because each earlier pass stores its entry under its own
					// sequence before the next pass starts.
					WSBillInterestAmount value = installmentdtails.get(installmentSequence - 1);
					// The carried balance is the previous outstanding less the previous
					// installment amount.
					outstandingAmount = value.getOutstandingAmount() - value.getInstallmentAmount();
					double lastRemainigAmount = 0.0;
					double advanceReceiptAmount = 0.0;
					double lastlArrearAmount = value.getArrearAmount();
					double lastlInstallmentAmount = value.getFinalInstallmentAmount();
					double lastReceiptAmountForoCurrentSchedule = value.getReeceiptAmountForoCurrentSchedule();

					// This settles the previous installment against the receipts made for it. For
					// example, final 1000 with 1200 received gives an advance of 200, and 700
					// received leaves 300 remaining. Doubles are compared exactly here.
					if (lastlInstallmentAmount > 0) {

						if (lastlInstallmentAmount == lastReceiptAmountForoCurrentSchedule) {
							lastRemainigAmount = 0.0;
						} else {
							if (lastReceiptAmountForoCurrentSchedule >= lastlInstallmentAmount) {
								advanceReceiptAmount = lastReceiptAmountForoCurrentSchedule - lastlInstallmentAmount;
							} else {
								lastRemainigAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
								
							}
						}
					} else {
						// With a previous final of zero or less, the result is zero or negative.
						// For example, final 0 with 100 received gives -100.
						advanceReceiptAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;

						
					}
					for(ReceiptHeader receipt:receiptsOfStudentBetweenPlanStartAndCutoffDate) {
						
						if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(value.getPaymentPlanDate()) >= 0 &&
								DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0){
							receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
						}
						// Only this window drops cancelled receipts; the arrear window above keeps
						// them.
						if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0 &&
								DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate))<=0 &&
								receipt.getStatus() != ReceiptStatus.CANCELLED) {
							receiptForFirstSchedule.add(receipt);
						}
					}
					reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream().mapToDouble(ReceiptHeader::getAmount).sum();

					double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(ReceiptHeader::getAmount).sum();
					
					lastlArrearAmount = lastRemainigAmount - reeceiptAmountForArrear;
					// Rounded to 2 places half-up, for example 12.345 becomes 12.35. This value is
					// used only for the dto amount and the log.
					lastlArrearAmount = BigDecimal.valueOf(lastlArrearAmount).setScale(2, RoundingMode.HALF_UP)
							.doubleValue();

					// Either sign of advance adds its magnitude, so -100 and 100 both raise the
					// receipt amount by 100.
					if (advanceReceiptAmount > 0) {
						reeceiptAmountForArrear = reeceiptAmountForArrear + advanceReceiptAmount;
					}
					else {
						reeceiptAmountForArrear = reeceiptAmountForArrear + Math.abs(advanceReceiptAmount);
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
								? outstandingAmount * schedule.getAmount().doubleValue() / 100.0
								: schedule.getAmount().doubleValue();
					} else {
						// A credit is first set against the previous shortfall. Receipts already
						// made for this schedule then deepen any credit left. For example, -200
						// with nothing remaining and 50 received becomes -250.
						if (lastRemainigAmount > Math.abs(outstandingAmount)) {
							lastRemainigAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							outstandingAmount = 0.0;
						} else {
							outstandingAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							lastRemainigAmount = 0.0;
						}
						if(reeceiptAmountForoCurrentSchedule>0) {
							outstandingAmount = Math.abs(outstandingAmount) + reeceiptAmountForoCurrentSchedule;
							outstandingAmount = -Math.abs(outstandingAmount);
						}

					}
					
					if(lastlInstallmentAmount < 0) {
						arrearAmount = lastlInstallmentAmount;
					}
					
					// openingBalanceAmount is always 0 here, because it is set only for the first
					// installment.
					if(reeceiptAmountForArrear>0) {
						 arrearAmount = calculateArrear(openingBalanceAmount, 0,reeceiptAmountForArrear);
					}
					else {
						arrearAmount = reeceiptAmountForArrear;
					} 
					// The previous shortfall is added only when the previous payment date is
					// before today or its final amount was negative, and then only if that
					// installment was not "Paid" and something remains.
					if (value.getPaymentPlanDate().compareTo(currentDate)< 0 || lastlInstallmentAmount < 0) {
						if(!value.getStatus().equalsIgnoreCase("Paid") && lastRemainigAmount != 0 ) {
							arrearAmount = arrearAmount + lastRemainigAmount;
							arrearAmount = BigDecimal.valueOf(arrearAmount).setScale(2, RoundingMode.HALF_UP)
									.doubleValue();
						}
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

					// A negative outstanding absorbs the whole arrear, and the arrear is then
					// zeroed so it is not counted twice in the final amount.
					if (outstandingAmount < 0) {
						outstandingAmount = outstandingAmount + arrearAmount;
						arrearAmount = 0.0;
					}

					if (planEnrollment.getIsInterestApplicable() && !hasDebitOrder) {
						// Later installments accrue interest from the day after the previous
						// cutoff and pass this window's receipts. The first installment passes
						// empty lists.
						interestAmount = calculateInterestAmount(fromDate, cutoffDate, arrearAmount,
								Collections.emptyList(), Collections.emptyList(),
								receiptsOfStudentBetweenPlanStartAndCutoffDate, configuredInterestRate);
					}

					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
					System.out.println("lastlOutstanding: " + lastlArrearAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);

					// For later installments the dto shows the rounded previous-period figure, not
					// arrearAmount. For the first it shows arrearAmount.
					dto.setAmount(Double.valueOf(lastlArrearAmount));
					finalAmount = arrearAmount + interestAmount + amountToBePaid;
					finalAmountTobePaid = arrearAmount + interestAmount + amountToBePaid;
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
				
				// carriedForwardCredit is declared outside the loop. When receipts do not cover
				// the final amount, the credit from an earlier installment is kept unchanged.
				if(reeceiptAmountForoCurrentSchedule >= finalAmount) {
					carriedForwardCredit = reeceiptAmountForoCurrentSchedule - finalAmount;
				}
				
				wsBillInterestAmount.setCarriedForwardCredit(carriedForwardCredit);
				// A negative final amount is shown as 0 to pay.
				dto.setAmountTobePaid(Math.max(0.0, finalAmountTobePaid));
				dto.setAmountPaidForCurrentSchedule(reeceiptAmountForoCurrentSchedule);
				sequenceToAmountToBePaidMap.put(installmentSequence, finalAmount);
				// "Paid" when the final amount is zero or less, or when receipts after the cutoff
				// up to the payment date cover it. Otherwise "Not Paid".
				if(finalAmount <= 0) {
					dto.setStatus("Paid");
					wsBillInterestAmount.setStatus("Paid");
				}
				else if(finalAmount == reeceiptAmountForoCurrentSchedule) {
					dto.setStatus("Paid");
					wsBillInterestAmount.setStatus("Paid");
				}
				else if(reeceiptAmountForoCurrentSchedule>=finalAmount) {
					dto.setStatus("Paid");
					wsBillInterestAmount.setStatus("Paid");
				}
				else {
					dto.setStatus("Not Paid");
					wsBillInterestAmount.setStatus("Not Paid");
				}
				
				// Stored for the next installment, which reads its outstanding, installment, final
				// amount, receipts, payment date and status.
				installmentdtails.put(installmentSequence, wsBillInterestAmount);
				wsPaymentPlanSchedules.add(dto);
				ws.setInterestaAmount(interestAmount);
				ws.setPaymentPlanScheduleId(schedule.getId());
				ws.setTotalOutstandingAmount(outstandingAmount);
				ws.setStudentId(studentId);
				ws.setIsBillAdded(false);
				ws.setBillingDate(installmentCutoffDate);
				ws.setTotalDays(days);
				// The month comes from the cutoff date and is lowercased, for example "march".
				ws.setNarration(planEnrollment.getPaymentPlanName() + " with "
						+ cutoffMonth.getMonth().name().toLowerCase() + " month for interest");
				// One entry per schedule, keyed by schedule id.
				map.put(schedule.getId(), ws);

			}
		}
		System.out.println("------calculateStudnetInterestAmountForInterestBillCreationForJob ENd--------");
		return map;
	}

}
