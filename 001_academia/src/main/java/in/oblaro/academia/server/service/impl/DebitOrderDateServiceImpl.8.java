package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.wsentity.WSBillInterestAmount;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DebitOrderDateDao;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.PaymentPlanScheduleDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentPlanInterestCalculation;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.WSSOAChildViewModel;
import in.oblaro.academia.server.model.WSSOAViewModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.service.PaymentPlanInterestCalculationService;
import in.oblaro.academia.server.util.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for debit order dates and for working out payment plan installments per student.
 */
public class DebitOrderDateServiceImpl extends GenericServiceImpl<DebitOrderDate> implements DebitOrderDateService {

	@Autowired
	private DebitOrderDateDao debitOrderDateDao;
	@Autowired
	private PaymentPlanScheduleDAO paymentPlanScheduleDAO;
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	@Autowired
    private DozerBeanMapper mapper;

	@Autowired
	private DropDownDAO dropDownDAO;

	@Autowired
	private PaymentPlanInterestCalculationService paymentPlanInterestCalculationService;

	/**
	 * Builds one WSPaymentPlanSchedule per plan schedule, in DAO order, working each installment's
	 * arrear, interest and amount due from statement-of-account transactions. The result holds at
	 * most one entry.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<WSPaymentPlanSchedule>> findPaymentPlanInstallmentsForStudents(Set<Long> studentIds, String paymentPlanName, Long paymentPlanId, Date paymentStartDate, Date paymentEndDate) {
		// An empty studentIds set throws NoSuchElementException here. After the transaction loop,
		// studentId is the user id of the last transaction seen.
		Long studentId = studentIds.iterator().next();
        Map<Long, List<WSPaymentPlanSchedule>> mapPaymentPlanSchedule = new HashMap<Long,List<WSPaymentPlanSchedule>>();
        List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null ;
		DropDown paymentPlanCutoffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
		// The cutoff day defaults to 0 when the dropdown row or its value is null. A non-numeric
		// value throws NumberFormatException.
		Long configuredCutoffDay = 0L;
		if (paymentPlanCutoffDate != null && paymentPlanCutoffDate.getValue() != null)
			configuredCutoffDay = Long.valueOf(paymentPlanCutoffDate.getValue());
		List<PaymentPlanSchedule> paymentPlanSchedules =null;

			// Without the "PaymentPlan_Cutoff_Date" row nothing is calculated and an empty map is
			// returned.
			if (paymentPlanCutoffDate != null) {
		   paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
            Date currentDate = DateUtil.getTodaysDateWithoutTime();
			Date planStartDate = null;
			Date planEndDate = null;
			// With no schedules the plan dates stay null and the installment loop does not run.
			if (!paymentPlanSchedules.isEmpty()) {
				planStartDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate());
				planEndDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate());
			}
			// Keyed by schedule sequence and read back with installmentSequence - 1. The lookup
			// only finds the previous installment when sequences run 1, 2, 3 in the same order the
			// DAO returns the schedules.
			Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>();
		for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
			scheduleToScheduleDateMap.put(schedule.getSequence().longValue(),
					DateUtil.getDateWithOutTime(schedule.getPaymentDate()));
           
		} 

            WSSoaFilter soaFilter = new WSSoaFilter();
			soaFilter.setBillUserType("STUDENT");
			Set<Long> longSet = new HashSet<Long>(studentIds);
			soaFilter.setCandidateIds(longSet);

			// The formatter is local to this call because SimpleDateFormat is not thread-safe. The
			// output includes time of day.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String fromDateString = " ";
			String toDateString = " ";
			if (paymentStartDate != null) {
				fromDateString = formatter.format(planStartDate);
			}
			if (paymentEndDate != null) {
				toDateString = formatter.format(paymentEndDate);
			}

			soaFilter.setStatementFrom(fromDateString);
			soaFilter.setStatementTo(toDateString);
			Set<Long> candidateIds = new HashSet<>(soaFilter.getCandidateIds());

			// Get transactions, grouped by student
			List<WSSOAChildViewModel> studentAllTransactions = this.billHeaderDAO.getChildGridSOAAllTransactions(soaFilter);
			// A null DAO result gives an empty map, and null rows are dropped.
			// Collectors.groupingBy throws NullPointerException on a null user id.
			Map<Long, List<WSSOAChildViewModel>> transactionsByStudentId = (studentAllTransactions == null)
					? Collections.emptyMap()
					: studentAllTransactions.stream()
							.filter(Objects::nonNull)
							.collect(Collectors.groupingBy(WSSOAChildViewModel::getUserId));

			// Get opening balance
			soaFilter.setStatementFrom(fromDateString);
			// The opening-balance query reuses the same filter with the upper bound cleared.
			soaFilter.setStatementTo("");
			List<WSSOAViewModel> OpeningBalanceModels = this.billHeaderDAO.fetchSOAOpeningBalanceTransactions(soaFilter);
			Map<Long, Double> openingBalanceMap = OpeningBalanceModels.stream().collect(
					Collectors.groupingBy(WSSOAViewModel::getUserId, Collectors.summingDouble(WSSOAViewModel::getAmount))
			);
			List<WSSOAChildViewModel> billsResultList = new ArrayList<>();
			List<WSSOAChildViewModel> receiptsResultList = new ArrayList<>();
			List<WSSOAChildViewModel> paymentsResultList = new ArrayList<>();

			for (Map.Entry<Long, List<WSSOAChildViewModel>> entry : transactionsByStudentId.entrySet()) {

				// Interest bills are left out here because interest is added separately from the
				// interest-bill queries. Each model lands in at most one list, since the
				// categories differ.
				for (WSSOAChildViewModel model : entry.getValue()) {
					studentId = model.getUserId();
					if ("BILL_RECEIVABLE".equalsIgnoreCase(model.getCategory())
							|| "BILL_PAYABLE".equalsIgnoreCase(model.getCategory())) {
						if (!model.getRaiseBillType().equalsIgnoreCase("INTEREST")){
							billsResultList.add(model);
						}


					} if ("RECEIPT".equalsIgnoreCase(model.getCategory())) {
						receiptsResultList.add(model);
					} if ("PAYMENT".equalsIgnoreCase(model.getCategory())) {
						paymentsResultList.add(model);
					}
				}
			}

			Map<Long, Double> sequenceToAmountToBePaidMap = new HashMap<>();

			wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());

			Long installmentSequence = 0L;
			// Kept across installments and only overwritten when receipts cover the final amount,
			// e.g. 1200 received against 1000 gives 200. An installment that is not covered
			// reports the last value set.
			double carriedForwardCredit = 0.0;
			List<Date> installmentCutoffDates = new ArrayList<>();
			// Per-installment summaries keyed by sequence, filled at the end of each iteration.
			Map<Long,WSBillInterestAmount> installmentdtails = new HashMap<>();

			for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
				double reeceiptAmountForoCurrentSchedule = 0.0;
				double totalBillAmount = 0.0;
				double totalPaymentAmount = 0.0;
				double totalCancelledBillAmount = 0.0;
				double totalCancelledCreditNoteAmount = 0.0;
				double totalCancelledPaymentAmount = 0.0;
				double totalCancelledReceiptAmount = 0.0;

				Date paymentDate = DateUtil.getDateWithOutTime(schedule.getPaymentDate());

				List<BillHeader> interestBills = new ArrayList<>();

				List<BillHeader> cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<BillHeader> cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();

				List<BillHeader> cancelledBillsBeforePaymentPlanStartDate = new ArrayList<>();
				List<BillHeader> creditNotesBeforePaymentPlanStartDate = new ArrayList<>();

				List<PaymentHeader> cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<PaymentHeader> cancelledPaymentsBeforePaymentPlanStartDate = new ArrayList<>();

				List<ReceiptHeader> cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
				List<ReceiptHeader> cancelledReceiptBeforePaymentPlanStartDate = new ArrayList<>();
				Long sequenceBeforeIncrement = installmentSequence;
				installmentSequence = installmentSequence + 1;
                // Get the cutoff date for the current installment
				Date installmentCutoffDate = getInstallmentCutoffDate(schedule.getPaymentDate(), configuredCutoffDay);
				Date cutoffDate = DateUtil.getDateWithOutTime(installmentCutoffDate);
				// Add the cutoff date to the list
				installmentCutoffDates.add(cutoffDate);
				Date planStart = planStartDate;
				Date fromDate = null;
				Date lastPaymentDate = null;
				Boolean isIncludeCancelledTransaction = false;
				Boolean isFutureInstallment = false;
                 
				 LocalDate currentLocalDate = currentDate.toInstant()
                         .atZone(ZoneId.systemDefault())
                         .toLocalDate();
                 YearMonth currentMonth = YearMonth.from(currentLocalDate);
				 LocalDate paymentLocalDate = paymentDate.toInstant()
                         .atZone(ZoneId.systemDefault())
                         .toLocalDate();
                 YearMonth paymentMonth = YearMonth.from(paymentLocalDate);
				 LocalDate cutoffLocalDate = cutoffDate.toInstant()
				 .atZone(ZoneId.systemDefault())
				 .toLocalDate();
				 if (!paymentMonth.equals(currentMonth)){
					isFutureInstallment = true;
				 }

				 
				 LocalDate currentoffLocal = currentDate.toInstant()
				 .atZone(ZoneId.systemDefault())
				 .toLocalDate();
				 List<WSSOAChildViewModel> billsTillScheduleDate = new ArrayList<>(0);
				 List<WSSOAChildViewModel> paymentsTillScheduleDate = new ArrayList<>(0);
				 List<WSSOAChildViewModel> receiptsTillScheduleDate = new ArrayList<>(0);
				 List<WSSOAChildViewModel> cancelledReceiptsTillScheduleDate = new ArrayList<>(0);
				// Days from window start to cutoff, end-exclusive. For example, plan start 1 March
				// and cutoff 25 March give 24. Stored as totalDays.
				long days ;
                // The first installment's window runs from plan start to its cutoff, inclusive at
                // both ends. Bills and payments are taken on the same bounds.
                if (installmentSequence == 1) {
					LocalDate date = cutoffDate.toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate();

                     days = ChronoUnit.DAYS.between(planStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
				for (WSSOAChildViewModel bill : billsResultList) {

					if (DateUtil.getDateWithOutTime(bill.getTransactionDate()).compareTo(planStart) >= 0
							&& DateUtil.getDateWithOutTime(bill.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						billsTillScheduleDate.add(bill);

					}
				}


				// BILL_RECEIVABLE with a positive amount adds to bills, and otherwise counts as a
				// cancelled bill. BILL_PAYABLE with a negative amount lowers bills, and otherwise
				// counts as a cancelled credit note.
				for (WSSOAChildViewModel wSSOAChildViewModel : billsTillScheduleDate) {
					if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_RECEIVABLE")){
							if (wSSOAChildViewModel.getAmount()>0.0){
								totalBillAmount +=wSSOAChildViewModel.getAmount();							
						} 
						else{
							double amount = Math.abs(wSSOAChildViewModel.getAmount());
							totalCancelledBillAmount +=amount;				
						}
					}

					if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_PAYABLE")){
							if (wSSOAChildViewModel.getAmount() < 0.0){								
								 totalBillAmount -= Math.abs(wSSOAChildViewModel.getAmount());
						}
						else{
							double amount = Math.abs(wSSOAChildViewModel.getAmount());
							totalCancelledCreditNoteAmount +=amount;				
						}
					}
				}

				for (WSSOAChildViewModel payments : paymentsResultList) {
					if (DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(planStart) >= 0
							&& DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						paymentsTillScheduleDate.add(payments);

					}
				}

				for (WSSOAChildViewModel payments : paymentsTillScheduleDate) {
					if (payments.getCategory().equalsIgnoreCase("PAYMENT")){
						if (payments.getAmount() > 0.0){
							totalPaymentAmount += payments.getAmount();
						} else{
							double amount = Math.abs(payments.getAmount());
							if(totalPaymentAmount >= amount){
								totalPaymentAmount -= amount;
							} else {
								totalPaymentAmount = amount - totalPaymentAmount;
							}
						}
						
					} 
				}

				// Payment receipts (negative amounts) are collected up to the payment date rather
				// than the cutoff. Reversals (positive amounts) below are only collected up to the
				// cutoff.
				for (WSSOAChildViewModel receipts : receiptsResultList) {
					if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(planStart) >= 0
							&& DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
						if(receipts.getAmount()<0.0){
							receiptsTillScheduleDate.add(receipts);
						}

					}
				}

				for (WSSOAChildViewModel receipts : receiptsResultList) {
					if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(planStart) >= 0
							&& DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						if(receipts.getAmount()>0.0){
							cancelledReceiptsTillScheduleDate.add(receipts);
						}
					}
				}


              

	        } else {

				// The current installment's cutoff has already been appended to
				// installmentCutoffDates, so size() - 2 is the previous installment's cutoff, and
				// this window starts the day after it. That keeps bill and payment windows from
				// overlapping.
				Date lastInstallmentCutoffDate = installmentCutoffDates.get(installmentCutoffDates.size() - 2);
				fromDate = DateUtil.getDatePlusOne(lastInstallmentCutoffDate);
				
				lastPaymentDate = scheduleToScheduleDateMap.get(installmentSequence-1);
				lastPaymentDate = DateUtil.getDatePlusOne(lastPaymentDate);
				
                 LocalDate date = cutoffDate.toInstant()
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate();

				 days = ChronoUnit.DAYS.between(fromDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),date);
				 

				 if (date.isBefore(currentoffLocal)){
					isIncludeCancelledTransaction = true;
				}

				for (WSSOAChildViewModel bill : billsResultList) {

					if (DateUtil.getDateWithOutTime(bill.getTransactionDate()).compareTo(fromDate) >= 0
							&& DateUtil.getDateWithOutTime(bill.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						billsTillScheduleDate.add(bill);

					}
				}


				for (WSSOAChildViewModel wSSOAChildViewModel : billsTillScheduleDate) {
					if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_RECEIVABLE")){
							if (wSSOAChildViewModel.getAmount()>0.0){
								totalBillAmount +=wSSOAChildViewModel.getAmount();							
						} 
						else{
							double amount = Math.abs(wSSOAChildViewModel.getAmount());
							totalCancelledBillAmount +=amount;				
						}
					}

					if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_PAYABLE")){
							if (wSSOAChildViewModel.getAmount() < 0.0){								
								 totalBillAmount -= Math.abs(wSSOAChildViewModel.getAmount());
						}
						else{
							double amount = Math.abs(wSSOAChildViewModel.getAmount());
							totalCancelledCreditNoteAmount +=amount;	
										
						}
					}
				}

				for (WSSOAChildViewModel payments : paymentsResultList) {
					if (DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(fromDate) >= 0
							&& DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						paymentsTillScheduleDate.add(payments);

					}
				}

				for (WSSOAChildViewModel payments : paymentsTillScheduleDate) {
					if (payments.getCategory().equalsIgnoreCase("PAYMENT")){
						if (payments.getAmount() > 0.0){
							totalPaymentAmount += payments.getAmount();
						} else{
							double amount = Math.abs(payments.getAmount());
							totalCancelledPaymentAmount +=amount;
						}
						
					} 
				}

				// Receipts for later installments start the day after the previous payment date.
				// Receipts between the previous cutoff and the previous payment date were already
				// counted as that installment's current-schedule receipts, so they are not counted
				// twice.
				for (WSSOAChildViewModel receipts : receiptsResultList) {
					if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(lastPaymentDate) >= 0
							&& DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
						if(receipts.getAmount()<0.0){
							receiptsTillScheduleDate.add(receipts);
						}

					}
				}

				for (WSSOAChildViewModel receipts : receiptsResultList) {
					if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(fromDate) >= 0
							&& DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
						if(receipts.getAmount()>0.0){
							cancelledReceiptsTillScheduleDate.add(receipts);
						}
					}
				}
			}

				List<WSSOAChildViewModel> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
				List<WSSOAChildViewModel> receiptForFirstSchedule = new ArrayList<>(0);

				double openingBalanceAmount = 0.0;
				// Only the first installment applies the opening balance. Later installments
				// inherit it through the stored outstanding amount.
				if (installmentSequence == 1) {
					openingBalanceAmount = openingBalanceMap.getOrDefault(studentId, 0.0);
				}
				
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
				double totalcreditNotesBeforePaymentPlanStartDateAmount = creditNotesBeforePaymentPlanStartDate.stream()
						.mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcancelledPaymentsBeforePaymentPlanStartDateAmount = cancelledPaymentsBeforePaymentPlanStartDate
						.stream().mapToDouble(PaymentHeader::getAmount).sum();
				double totalCancelledReceiptBeforePaymentPlanStartDateAmount = cancelledReceiptBeforePaymentPlanStartDate
						.stream().mapToDouble(ReceiptHeader::getAmount).sum();

				// Dozer copies schedule fields into the DTO. The amounts set below override
				// whatever was mapped.
				WSPaymentPlanSchedule dto = mapper.map(schedule,WSPaymentPlanSchedule.class);

					 // Outstanding amount starts as the bill total plus the payments total
					double outstandingAmount = totalBillAmount + totalPaymentAmount;  
				double interestAmount = 0;
				double finalAmount = 0;
				double finalAmountTobePaid = 0;
				double arrearAmount = 0.0 ;
				double amountToBePaid = 0 ;
				System.out.println("---------------Installment No---------------"+installmentSequence);


                         
					if(installmentSequence == 1){						
						// A positive outstanding is reduced by cancelled bills, while a credit
						// grows in magnitude. For example, -200 outstanding with 50 cancelled
						// gives -250.
						if (totalCancelledBillAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount - totalCancelledBillAmount;
							} else {
								outstandingAmount = Math.abs(outstandingAmount) + totalCancelledBillAmount;
								outstandingAmount = -Math.abs(outstandingAmount);
							}
						}
						if (totalCancelledCreditNoteAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
							} else {
								outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
							}
						}
						if (totalCancelledPaymentAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
							} else {
								outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
							}
						}
					// PERCENTAGE takes a share of outstanding, e.g. 25% of 4000 = 1000. Otherwise
					// the schedule amount is used as is. A negative outstanding leaves
					// amountToBePaid at 0.
					if (outstandingAmount >= 0) {
						 amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE 
                        ? (outstandingAmount * schedule.getAmount().doubleValue() / 100.0) 
                        : schedule.getAmount().doubleValue();
					} else {
						// A credit is offset against a non-negative opening balance. Opening 300
						// with outstanding -100 gives 200 and 0. Opening 50 with outstanding -100
						// gives outstanding -50.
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

						// Receipts are negative amounts. Those dated from plan start to cutoff
						// count against the arrear. Those after the cutoff up to the payment date
						// count as paid toward this installment.
						for (WSSOAChildViewModel receipt : receiptsTillScheduleDate) {
							if(receipt.getAmount() < 0.0){
								if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(planStartDate) >= 0
										&& DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
									receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
								}
								if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0
										&& DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
									receiptForFirstSchedule.add(receipt);
								}
							}
	
						}

						for (WSSOAChildViewModel receipt : cancelledReceiptsTillScheduleDate) {
							if(receipt.getAmount() > 0.0){
								totalCancelledReceiptAmount += receipt.getAmount();
							}
						}
					
						reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
						double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
						reeceiptAmountForoCurrentSchedule = Math.abs(reeceiptAmountForoCurrentSchedule);
						reeceiptAmountForArrear = Math.abs(reeceiptAmountForArrear);
					arrearAmount = calculateArrear(openingBalanceAmount, 0, reeceiptAmountForArrear);
					if (totalCancelledReceiptAmount > 0.0){
					arrearAmount = arrearAmount + totalCancelledReceiptAmount;
					}
					interestBills = billHeaderDAO.findInterestBillByStudentIdAndStartDateAndEndDate(
							studentId, planStartDate, cutoffDate);
					if (interestBills != null && !interestBills.isEmpty() && schedule.getPaymentPlan().getIsInterestApplicable()) {  
						interestAmount = interestBills.stream().mapToDouble(BillHeader::getTotalAmount).sum();
					}
					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
					System.out.println("arrearAmount: " + arrearAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);
					System.out.println("receipt Amount For Arrear:" + reeceiptAmountForArrear);
				
					dto.setAmount(arrearAmount);
					dto.setArrearAmount(arrearAmount);
					dto.setReceiptAmountForArrear(reeceiptAmountForArrear);
					
					// Final amount is arrear plus interest plus plan installment, e.g. 200 + 15 +
					// 1000 = 1215. ArrearAmountForInterest subtracts receipts after the cutoff:
					// 1215 - 500 = 715.
					finalAmount =  arrearAmount +  interestAmount + amountToBePaid;
					dto.setArrearAmountForInterest(finalAmount - reeceiptAmountForoCurrentSchedule);
					System.out.println("Arrear Amount for Interest:"+(finalAmount - reeceiptAmountForoCurrentSchedule));
					finalAmountTobePaid = finalAmount;
				
					System.out.println("Final amount to be Paid:" + finalAmount);
						
					}
					else{
						double finalCancelledAmount = (totalCancelledReceiptAmount - totalCancelledBillAmount + 
									totalCancelledCreditNoteAmount + totalCancelledPaymentAmount);

						double lastRemainigAmount = 0.0;
						double advanceReceiptAmount = 0.0;
						double lastlArrearAmount = 0.0;
						double lastlInstallmentAmount =0.0;
						double lastReceiptAmountForoCurrentSchedule = 0.0;
						// Reads the summary stored for the previous installment at the end of the
						// last iteration. From the second schedule on, this entry must already
						// exist.
						WSBillInterestAmount value = installmentdtails.get(installmentSequence-1);								
						// Outstanding carries forward minus the previous installment's plan
						// amount, e.g. 4000 - 1000 = 3000, before this window's bills and payments
						// are added.
						outstandingAmount = value.getOutstandingAmount() - value.getInstallmentAmount();
						lastlArrearAmount = value.getArrearAmount();
						lastlInstallmentAmount = value.getFinalInstallmentAmount();
						lastReceiptAmountForoCurrentSchedule = Math.abs(value.getReeceiptAmountForoCurrentSchedule());
						 // Compares the previous final amount with receipts dated after its
						 // cutoff. Equal leaves nothing over. More gives an advance, e.g. 1300 -
						 // 1215 = 85. Less leaves a remainder, e.g. 1215 - 1000 = 215.
						 if(lastlInstallmentAmount > 0.0)					
						 {	
							 if(lastlInstallmentAmount == lastReceiptAmountForoCurrentSchedule)
							{
								lastRemainigAmount = 0.0;	
							}
							else if (lastReceiptAmountForoCurrentSchedule >= lastlInstallmentAmount) {
								
								advanceReceiptAmount = lastReceiptAmountForoCurrentSchedule - lastlInstallmentAmount;
							} else {
								lastRemainigAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
								
							}
							
						}  
						else{
							// A zero or negative previous final amount yields a zero or negative
							// advance. Either sign adds its magnitude to the arrear receipts
							// below.
							advanceReceiptAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
						}

						for (WSSOAChildViewModel receipt : receiptsTillScheduleDate) {
							if(receipt.getAmount() < 0.0){
								if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(value.getPaymentPlanDate()) >= 0
										&& DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
									receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
								}
								if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0
										&& DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
									receiptForFirstSchedule.add(receipt);
								}
							}
	
						}

						for (WSSOAChildViewModel receipt : cancelledReceiptsTillScheduleDate) {
							if(receipt.getAmount() > 0.0){
								totalCancelledReceiptAmount += receipt.getAmount();
							}
						}

						reeceiptAmountForoCurrentSchedule = receiptForFirstSchedule.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
						double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
						reeceiptAmountForoCurrentSchedule = Math.abs(reeceiptAmountForoCurrentSchedule);
						reeceiptAmountForArrear = Math.abs(reeceiptAmountForArrear);				
						lastlArrearAmount = lastRemainigAmount - reeceiptAmountForArrear;
						// Rounds to 2 decimals half-up to drop floating-point residue.
						// BigDecimal.valueOf uses the double's shortest decimal form, so 215.005
						// becomes 215.01.
						lastlArrearAmount = BigDecimal.valueOf(lastlArrearAmount)
                     .setScale(2, RoundingMode.HALF_UP)
                      .doubleValue();
						if (advanceReceiptAmount > 0.0) {
							reeceiptAmountForArrear += advanceReceiptAmount;
						} else{
							reeceiptAmountForArrear += Math.abs(advanceReceiptAmount);
						}
						// Adds this window's net bills and payments onto the carried-forward
						// outstanding before cancellations are applied.
						outstandingAmount += totalBillAmount + (totalPaymentAmount);


						if (totalCancelledBillAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount - totalCancelledBillAmount;
							} else {
								outstandingAmount = Math.abs(outstandingAmount) + totalCancelledBillAmount;
								outstandingAmount = -Math.abs(outstandingAmount);
							}
						}
						if (totalCancelledCreditNoteAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
							} else {
								outstandingAmount = outstandingAmount + totalCancelledCreditNoteAmount;
							}
						}
						if (totalCancelledPaymentAmount > 0.0) {
							if (outstandingAmount >= 0.0) {
								outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
							} else {
								outstandingAmount = outstandingAmount - totalCancelledPaymentAmount;
							}
						}

					// A credit is first set against the previous remainder. Receipts after the
					// cutoff then deepen the credit, e.g. -50 with 100 received becomes -150.
					if (outstandingAmount >= 0) {
						amountToBePaid = schedule.getAmountType()==AmountType.PERCENTAGE?outstandingAmount*schedule.getAmount().doubleValue()/100.0:schedule.getAmount().doubleValue();

					} else {
						if (lastRemainigAmount > Math.abs(outstandingAmount)) {
							lastRemainigAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							outstandingAmount = 0.0;
						} else {
							outstandingAmount = lastRemainigAmount - Math.abs(outstandingAmount);
							lastRemainigAmount = 0.0;
						} 
						if (reeceiptAmountForoCurrentSchedule > 0.0){
							outstandingAmount = Math.abs(outstandingAmount) + reeceiptAmountForoCurrentSchedule;
							outstandingAmount = -Math.abs(outstandingAmount);
						}
					} 
					
					if (lastlInstallmentAmount < 0.0){
						arrearAmount = lastlInstallmentAmount;
					}

					if (reeceiptAmountForArrear > 0.0) {
						arrearAmount = calculateArrear(openingBalanceAmount, 0, reeceiptAmountForArrear);
					} else {
						arrearAmount = reeceiptAmountForArrear;
					}

					// The previous remainder becomes arrear only when all three hold: the previous
					// payment date is past or its final amount was negative, the previous status
					// is not "Paid", and the remainder is nonzero.
					if((value.getPaymentPlanDate().compareTo(currentDate) < 0 || lastlInstallmentAmount < 0.0)
					&&  !value.getStatus().equalsIgnoreCase("Paid") &&
					 lastRemainigAmount != 0.0){					 
						arrearAmount = arrearAmount + lastRemainigAmount;
						arrearAmount = BigDecimal.valueOf(arrearAmount)
						.setScale(2, RoundingMode.HALF_UP)
						 .doubleValue();
					}

					if (totalCancelledReceiptAmount > 0.0){
						arrearAmount = arrearAmount + totalCancelledReceiptAmount;					
						}
					if (totalcancelledBillsBeforePaymentPlanStartDateaAmount > 0.0) {
						arrearAmount = arrearAmount - totalcancelledBillsBeforePaymentPlanStartDateaAmount;
			        }
					if (totalcreditNotesBeforePaymentPlanStartDateAmount > 0.0) {
						arrearAmount = arrearAmount + totalcreditNotesBeforePaymentPlanStartDateAmount;
					}
					if (totalcancelledPaymentsBeforePaymentPlanStartDateAmount > 0.0) {
						arrearAmount = arrearAmount - totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
					}
					if (totalCancelledReceiptBeforePaymentPlanStartDateAmount>0.0) {  
						arrearAmount = arrearAmount + totalCancelledReceiptBeforePaymentPlanStartDateAmount;
					}
					// A credit outstanding absorbs the arrear, and the arrear is then zeroed so it
					// is not charged again. For example, -300 outstanding with 200 arrear gives
					// -100 and 0.
					if (outstandingAmount < 0.0) {  
						outstandingAmount = outstandingAmount + arrearAmount;
						arrearAmount = 0.0;
					}
					// Interest calculated against the previous schedule is added to this
					// installment, and only when the plan has interest applicable.
					List<PaymentPlanInterestCalculation> interestBills1 = 
					paymentPlanInterestCalculationService.findStudentInterestBillsByStudnetIdAndPaymentPlanScheduleId(studentId, value.getScheduleId());
					if (interestBills1 != null && !interestBills1.isEmpty() && schedule.getPaymentPlan().getIsInterestApplicable()) {  
						interestAmount += interestBills1.stream().mapToDouble(bill -> bill.getBillHeader().getTotalAmount())
						.sum();
					}
					System.out.println("openingBalanceAmount: " + openingBalanceAmount);
				 	System.out.println("arrearAmount: " + arrearAmount);
					System.out.println("lastlOutstanding: "+ lastlArrearAmount);
					System.out.println("interestAmount: " + interestAmount);
					System.out.println("outstandingAmount: " + outstandingAmount);
					System.out.println("Installment as per PaymentPlan:" + amountToBePaid);
					System.out.println("receipt Amount For Arrear:" + reeceiptAmountForArrear);				
						// For later installments the DTO amount is the previous remainder less
						// arrear receipts, while the first installment uses the arrear amount.
						dto.setAmount(lastlArrearAmount);
					
						dto.setArrearAmount(arrearAmount);
						
						dto.setReceiptAmountForArrear(reeceiptAmountForArrear);
						
							
						dto.setArrearAmountForInterest(amountToBePaid - reeceiptAmountForoCurrentSchedule);					
				
						finalAmount =  arrearAmount +  interestAmount + amountToBePaid ;					
						dto.setArrearAmountForInterest(finalAmount - reeceiptAmountForoCurrentSchedule);
						System.out.println("Arrear Amount for Interest:"+(finalAmount - reeceiptAmountForoCurrentSchedule));
						finalAmountTobePaid = finalAmount;
						System.out.println("Final amount to be Paid:" + finalAmount);
					}
					
					// This summary is what the next installment reads back: outstanding,
					// installment, final amount, arrear, current-schedule receipts, payment date,
					// schedule id and status.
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
					wsBillInterestAmount.setScheduleId(schedule.getId());

					if(reeceiptAmountForoCurrentSchedule >= finalAmount){
						carriedForwardCredit = reeceiptAmountForoCurrentSchedule - finalAmount;
					}
					wsBillInterestAmount.setCarriedForwardCredit(carriedForwardCredit);
					
						// Clamped at zero so a credit shows nothing due. The unclamped value stays
						// in finalAmount and in the stored summary.
						dto.setAmountTobePaid(Math.max(0, finalAmountTobePaid));
						dto.setAmountPaidForCurrentSchedule(reeceiptAmountForoCurrentSchedule);

						sequenceToAmountToBePaidMap.put(installmentSequence, finalAmount);

						// Paid when the final amount is zero or less, or when receipts after the
						// cutoff reach it. The next installment reads this status when deciding
						// whether to carry a remainder.
						if (finalAmount <= 0.0){
							dto.setStatus("Paid");
							wsBillInterestAmount.setStatus("Paid");
						}  else if (finalAmount == reeceiptAmountForoCurrentSchedule){
								dto.setStatus("Paid");
								wsBillInterestAmount.setStatus("Paid");
								
							}else if(reeceiptAmountForoCurrentSchedule >= finalAmount){
								dto.setStatus("Paid");
								wsBillInterestAmount.setStatus("Paid");
							}else{
							dto.setStatus("Not Paid");
							wsBillInterestAmount.setStatus("Not Paid");
							}
					installmentdtails.put(installmentSequence,wsBillInterestAmount);
					wsPaymentPlanSchedules.add(dto);
			}
            // Only reached when the cutoff dropdown row exists.
            mapPaymentPlanSchedule.put(studentId, wsPaymentPlanSchedules);
			}

		return mapPaymentPlanSchedule;
	}

	/**
	 * The key is constant, so every caller shares one cached list. Changes to debit order dates
	 * are not seen until that entry is evicted.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value = "standardMaster", key = "'debit_order_date'")
	public List<WSCodeValueModel> findAllDebitOrderOptimized() {
		return debitOrderDateDao.findAllDebitOrderOptimized();
	}

}
