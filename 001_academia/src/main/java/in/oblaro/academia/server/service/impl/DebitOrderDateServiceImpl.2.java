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
import java.time.Instant;
import java.time.LocalDate;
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
 * Works out a student's payment plan installments from their bills, payments and receipts.
 */
public class DebitOrderDateServiceImpl extends GenericServiceImpl<DebitOrderDate>
		implements DebitOrderDateService {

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
	 * Returns one entry per schedule, in the order the schedules were loaded, each with an amount
	 * to be paid and, except for future ones, a Paid or Not Paid status. Runs in a read-only
	 * transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSPaymentPlanSchedule> findPaymentPlanInstallmentsNewCalculation(Long studentId) {
	    
	    DropDown paymentPlanCutOffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
	    Long setCutOffDay = 0l;
	    if(paymentPlanCutOffDate != null && paymentPlanCutOffDate.getValue() != null) {
	        // Long.valueOf throws NumberFormatException unless the stored value is a plain
	        // integer.
	        setCutOffDay = Long.valueOf(paymentPlanCutOffDate.getValue());
	    }
	    
	    List<PaymentPlanSchedule> paymentPlanSchedules = null;
	    List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
	    
	    PaymentPlan planEnrollment = paymentPlanDAO.whetherStudentEnrolled(studentId, null);
	    
	    
	    // The cut-off branch runs only when the PaymentPlan_Cutoff_Date entry exists. If the entry
	    // is present but has no value, the cut-off day stays 0.
	    if (planEnrollment != null && paymentPlanCutOffDate != null) {
	        
	        Long paymentPlanId = planEnrollment.getId();
	        paymentPlanSchedules = paymentPlanScheduleDAO
	                .findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
	        List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentId(studentId);
	        List<BillHeader> billsOfStudent = billHeaderDAO.findByStudentId(studentId);
	        List<PaymentHeader> paymentofStudent = paymentHeaderDAO.findByStudentId(studentId);

	        Date currentDate = DateUtil.getTodaysDateWithoutTime();
	        Date paymentPlanStartDate = null;
	        
	        Date planStartDate = null;
	        Date planEndDate = null;
	        
	        // Plan start and end come from the first schedule's plan. With no schedules the loops
	        // below do nothing and an empty list is returned.
	        if (!paymentPlanSchedules.isEmpty()) { // for filtering of receipt date
	            
	            planStartDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate(); 
                if (planStartDate != null) {
                    paymentPlanStartDate = DateUtil.getDateWithOutTime(planStartDate);
                }
	            
                
	            planEndDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate();
	        }

	        // Map with schedule (long) to its
	        // schedule date, It will help in receipt filtering
	        Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>(0);
	        for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {

	            // Keys are each schedule's own sequence, but later lookups use the loop counter
	            // minus one, so sequences must run 1, 2, 3 ... in list order. A gap makes get
	            // return null, and the Date comparison that follows then throws a
	            // NullPointerException.
	            scheduleToScheduleDateMap.put(payPlanSchedule.getSequence().longValue(),
	                    DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate()));

	        }

	        // Map with schedule (long) and amount which is
	        // to be paid for the schedule. It will help to store the
	        // amount which is to be paid for further calculations.
	        Map<Long, Double> sequenceToAmountTobePaidMap = new HashMap<>();
	        wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());

	        Long scheduleNumber = 0l;

	        // Amount to be subtracted from each amount, to make amnount to be paid
	        // nullify
	        double finalTotalAmount = 0;

	        // This sum up the receipt all receipts for the
	        // for the plan. This amount will get subtracted
	        // From final total amount
	        double receiptAmountToDeduct = 0;

	        double receiptAmountPaidForFirstInstallment = 0;

	        // Used for on page load calculation
	        double outstandingAmountForFutureInstallments = Double.MAX_VALUE;

	        for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {

	            // Incremented before use, so the first schedule is number 1 and number - 1 refers
	            // to the previous one.
	            scheduleNumber++;

	            // Calculation for each install.
	            Date installmentCutOffDate = getInstallmentCutoffDate(payPlanSchedule.getPaymentDate(), setCutOffDay);

	            double totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = 0;
	            double reeceiptAmountFromPreviousScheduleToCurrentSchedule = 0;
	            
	            double openingBalanceAmount = 0;
	            double openingBalance = 0;
	            double arrearAmountFirstInstallment = 0;
	            
	            double totalPaymentAmountFromStartOfPaymentPlanUptoScheduleDate = 0;
	            double interestAmountFirstInstallment = 0;
	            double installmentAmount = 0;
	            
	            double installmentAmountAsPerPaymentPlan = 0;
	            
	           

	            // Amount to be paid for each schedule before deduction of previous schedule
	            // amount
	            // Used for new calculation
	            double outstandingAmount = 0;

	            // Without both plan dates every sum below stays 0, so percentage installments get
	            // 0.0 to pay.
	            if(planStartDate != null && planEndDate != null) {
	                
	                List<BillHeader> billsTillScheduleDate = new ArrayList<>(0);
	                List<BillHeader> billsBeforePaymentPlanStartDate = new ArrayList<>(0);
	                for (BillHeader bill : billsOfStudent) {

	                    // The bill window is inclusive at both ends, from plan start to the
	                    // installment cut-off date. A bill dated on the plan start date also
	                    // passes the next check, so it counts both here and in the opening
	                    // balance.
	                    if (DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil
	                            .getDateWithOutTime(bill.getBillingDate()).compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
	                        billsTillScheduleDate.add(bill);
	                    }
	                    
	                    if(DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(paymentPlanStartDate) <= 0){
	                        billsBeforePaymentPlanStartDate.add(bill);
	                    }

	                }
	                
	                // The opening balance is built only on the first pass: bills on or before plan
	                // start, less payments and receipts on or before it.
	                if(scheduleNumber == 1) {
	                    for(BillHeader bill :billsBeforePaymentPlanStartDate) {
	                        
	                        Set<BillFeePlanRuleStage> billHeads = bill.getBillFeePlanRuleStages();
	                        for (BillFeePlanRuleStage head : billHeads) {
	                            // Receivable heads raise the total and payable heads lower it.
	                            // Heads of any other category are left out. The category is read
	                            // from each head's own bill header.
	                            if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
	                                
	                                openingBalanceAmount = openingBalanceAmount + head.getBillableAmount();
	                                
	                            } else if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
	                                
	                                openingBalanceAmount = openingBalanceAmount - head.getBillableAmount();
	                                
	                            }
	                        }
	                    }
	                }

	                for (BillHeader bill : billsTillScheduleDate) {

	                    Set<BillFeePlanRuleStage> billHeads = bill.getBillFeePlanRuleStages();
	                    for (BillFeePlanRuleStage head : billHeads) {
	                        if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
	                            
	                            totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
	                                    + head.getBillableAmount();
	                        
	                                                    
	                        } else if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
	                            
	                            totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
	                                    - head.getBillableAmount();
	                                                    
	                        }
	                    }
	                }
	                
	                for (PaymentHeader payment : paymentofStudent) {
	                    
	                    // Payments in the same window add to the bill total, with the same sign as
	                    // receivable heads. They are also summed separately for the arrear call
	                    // below.
	                    if (DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil
	                            .getDateWithOutTime(payment.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
	                        
	                        totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
	                                + payment.getAmount();
	                        
	                        totalPaymentAmountFromStartOfPaymentPlanUptoScheduleDate = totalPaymentAmountFromStartOfPaymentPlanUptoScheduleDate
	                                + payment.getAmount();
	                                            
	                    }
	                    
	                    if(scheduleNumber == 1) {
	                        if(DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(paymentPlanStartDate) <= 0) {
	                            // Payments before plan start lower the opening balance, while
	                            // payments inside the window raise the bill total.
	                            openingBalanceAmount = openingBalanceAmount - payment.getAmount();
	                        }
	                    }
	                    

	                }

	              
	                List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
	                List<ReceiptHeader> receiptForFirstSchedule = new ArrayList<>(0);
	                List<ReceiptHeader> receiptBeforePaymentPlanStartDate = new ArrayList<>(0);
	                
	                // For schedule 1, receipts fall into three date windows: on or before plan
	                // start (opening balance), plan start to cut-off, and after the cut-off up to
	                // the payment date. Later schedules take receipts after the previous
	                // schedule's payment date up to their own, with no cut-off involved.
	                for (ReceiptHeader receipt : receiptsOfStudent) {
                    
	                    if (scheduleNumber == 1) {
	                        
	                        if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(paymentPlanStartDate) <= 0) {
	                            receiptBeforePaymentPlanStartDate.add(receipt);
	                        }
	                        
	                        if (DateUtil.getDateWithOutTime(receipt.getTransactionDate())
                                    .compareTo(paymentPlanStartDate) >= 0
                                    && DateUtil.getDateWithOutTime(receipt.getTransactionDate())
                                            .compareTo(DateUtil.getDateWithOutTime(installmentCutOffDate)) <= 0) {
                                
                                receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);   
                            }
                            
                            if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(installmentCutOffDate)> 0 && 
                                    DateUtil.getDateWithOutTime(receipt.getTransactionDate())
                                    .compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
                                
                                receiptForFirstSchedule.add(receipt);
                                
                            }
	                        
	                    } else if (DateUtil
	                            .getDateWithOutTime(receipt.getTransactionDate())
	                            .compareTo(scheduleToScheduleDateMap.get(scheduleNumber - 1)) > 0 && DateUtil
	                                    .getDateWithOutTime(receipt.getTransactionDate())
	                                    .compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {

	                        receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);

	                    }
	                }
	                
	                if(scheduleNumber == 1) {
	                    
	                    for (ReceiptHeader receipt : receiptBeforePaymentPlanStartDate) {
	                        
	                        
	                        openingBalanceAmount = openingBalanceAmount - receipt.getAmount();
	                        
	                        
	                    }
	                }
	                
	                System.out.println("openingBalanceAmount: "+openingBalanceAmount);
	                
	                // Only receipts after the cut-off and up to the payment date count as paid
	                // toward the first installment. They also join the running deduction.
	                for(ReceiptHeader receipt : receiptForFirstSchedule ) {
	                    
	                    receiptAmountPaidForFirstInstallment = receiptAmountPaidForFirstInstallment + receipt.getAmount();
	                    
	                    receiptAmountToDeduct = receiptAmountToDeduct + receipt.getAmount();
	                    
	                }
	                

	                for (ReceiptHeader receipt : receiptTillScheduleDateFromPreviousInstallmentDate) {
	                    
	                    reeceiptAmountFromPreviousScheduleToCurrentSchedule = reeceiptAmountFromPreviousScheduleToCurrentSchedule
	                            + receipt.getAmount();

	                    receiptAmountToDeduct = receiptAmountToDeduct + receipt.getAmount();
	                }
	                
	            }
	            // subtracting this amount, as the amount of the previoius plan is being sent to
	            // the next plan, so to make it zero subtracting it.
	            double outstandingAmountFromStartOfPaymentPlanUptoScheduleDate;
	            // Only the first schedule subtracts its own window receipts from its outstanding
	            // amount. Later schedules are reduced only through finalTotalAmount, which holds
	            // the receipts of earlier schedules.
	            if (scheduleNumber == 1) {
	                outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
	                        - reeceiptAmountFromPreviousScheduleToCurrentSchedule;
	                // Set on the entity before the map call below, so the mapped copy can carry
	                // it.
	                payPlanSchedule.setAmountPaidForCurrentSchedule(receiptAmountPaidForFirstInstallment);
	            } else {
	                outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate;
	                payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);

	            }
	            // Actual amount to be paid for the current plan(before deduction of payment amount paid for the previous plan )

	            outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
	                    - finalTotalAmount;

	            WSPaymentPlanSchedule wsPaymentPlanSchedule = mapper.map(payPlanSchedule, 
	                     WSPaymentPlanSchedule.class);

	            // A percentage installment is a share of the outstanding amount, while a fixed one
	            // shows its own amount.
	            if (scheduleNumber == 1) { // First installment
	                if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) { // Installment with percentage
	                    
	                    
	                    openingBalance = calculateOpeningBalance(studentId, scheduleNumber, paymentPlanStartDate, false);
	                    System.out.println("calculateOpeningBalance: " + openingBalance);
	                    
	                    arrearAmountFirstInstallment = calculateArrear(openingBalance, totalPaymentAmountFromStartOfPaymentPlanUptoScheduleDate, reeceiptAmountFromPreviousScheduleToCurrentSchedule);
	                    
	                    System.out.println("ArrearAmountFirstInstallment: "+arrearAmountFirstInstallment);
	                    
	                    // Counts days from plan start to the cut-off date in the system default
	                    // zone. LocalDate.parse accepts only yyyy-MM-dd text, so planStartDate
	                    // must be a type whose toString gives that form, such as java.sql.Date.
	                    // Any other form throws DateTimeParseException.
	                    Instant instant = installmentCutOffDate.toInstant();
	                    LocalDate localDate = instant.atZone(ZoneId.systemDefault()).toLocalDate();
	                    
	                    long days = ChronoUnit.DAYS.between(
	                            LocalDate.parse(planStartDate.toString()), 
	                            LocalDate.parse(localDate.toString())
	                    );
	                    
	                    interestAmountFirstInstallment = calculateInterestAmount(arrearAmountFirstInstallment, payPlanSchedule.getAmount(),days);
	                    
	                    System.out.println("Interest Percentag: "+payPlanSchedule.getAmount() / 100);
	                    System.out.println("days: "+days);
	                    System.out.println("Interest AmountFirstInstallment: "+interestAmountFirstInstallment);
	                    
	                    installmentAmount = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate * (payPlanSchedule.getAmount()
	                            / 100);
	                    
	                    outstandingAmount = installmentAmount;
	                    
	                    System.out.println("interestAmountFirstInstallment: "+interestAmountFirstInstallment);
	                    System.out.println("installmentAmount: "+installmentAmount);
	                    
	                    double amountToBePaid = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
	                            * payPlanSchedule.getAmount() / 100;

	                    // Zero or less means nothing is left for this installment, so it is marked
	                    // Paid and shown as 0.0.
	                    if (amountToBePaid <= 0l) {

	                        wsPaymentPlanSchedule.setStatus("Paid");

	                    } else if (receiptAmountPaidForFirstInstallment >= amountToBePaid) {

	                        wsPaymentPlanSchedule.setStatus("Paid");

	                    } else {
	                        wsPaymentPlanSchedule.setStatus("Not Paid");
	                    }

	                    if (amountToBePaid <= 0l) {

	                        wsPaymentPlanSchedule.setAmountTobePaid(0.0);

	                    } else {

	                        wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
	                    }

	                   
	                    // Stores the raw amount even when it is zero or negative, while the caller
	                    // sees 0.0. Later percentage schedules subtract this raw value.
	                    sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
	                } else { // Installment with fixed amount

	                    

	                    wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());

	                    // A fixed first installment's status looks only at receipts after the
	                    // cut-off up to its payment date.
	                    if (receiptAmountPaidForFirstInstallment >= payPlanSchedule.getAmount()) {

	                        wsPaymentPlanSchedule.setStatus("Paid");

	                    } else {

	                        wsPaymentPlanSchedule.setStatus("Not Paid");

	                    }

	                    sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
	                }

	            } else {
	                // A schedule is treated as future only when its date is after today and today
	                // is not past the previous schedule's date, so it is not the next one due.
	                // Such schedules share out the remaining amount in a chain and get no status
	                // here, so they keep whatever the mapping produced.
	                if (payPlanSchedule.getPaymentDate().compareTo(currentDate) > 0 && DateUtil.getDateWithOutTime(currentDate).compareTo(
	                        scheduleToScheduleDateMap.get(scheduleNumber - 1)) <= 0) {

	                    double amountToBePaid = 0;
	                    if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {

	                        if (outstandingAmountForFutureInstallments == Double.MAX_VALUE) {

	                            // Example with 50% each, an outstanding amount of 1200 and a
	                            // previous amount of 400: this schedule gets (1200 - 400) * 50 /
	                            // 100 = 400 and leaves 800. The next one gets (800 - 400) * 50 /
	                            // 100 = 200.
	                            amountToBePaid = (outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
	                                    - sequenceToAmountTobePaidMap.get(scheduleNumber - 1))
	                                    * payPlanSchedule.getAmount() / 100;

	                            outstandingAmountForFutureInstallments = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
	                                    - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);

	                        } else {

	                            amountToBePaid = (outstandingAmountForFutureInstallments
	                                    - sequenceToAmountTobePaidMap.get(scheduleNumber - 1))
	                                    * payPlanSchedule.getAmount() / 100;

	                            outstandingAmountForFutureInstallments = outstandingAmountForFutureInstallments
	                                    - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);
	                        }

	                        if (amountToBePaid <= 0l) {

	                            wsPaymentPlanSchedule.setAmountTobePaid(0.0);

	                        } else {

	                            wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
	                        }

	                        sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);

	                    } else {

	                        wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
	                        sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());

	                    }

	                } else {
	                    
	                    if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {

	                        double amountToBePaid = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
	                                * payPlanSchedule.getAmount() / 100;

	                        if (amountToBePaid <= 0l) {

	                            wsPaymentPlanSchedule.setStatus("Paid");

	                        } else if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= amountToBePaid) {

	                            wsPaymentPlanSchedule.setStatus("Paid");

	                        } else {
	                            wsPaymentPlanSchedule.setStatus("Not Paid");
	                        }

	                        if (amountToBePaid <= 0l) {

	                            wsPaymentPlanSchedule.setAmountTobePaid(0.0);

	                        } else {

	                            wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
	                        }

	                        sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);

	                    } else {

	                        wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());

	                        if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= payPlanSchedule
	                                .getAmount()) {

	                            wsPaymentPlanSchedule.setStatus("Paid");

	                        } else {

	                            wsPaymentPlanSchedule.setStatus("Not Paid");

	                        }

	                        sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());

	                    }

	                }

	            }

	            wsPaymentPlanSchedules.add(wsPaymentPlanSchedule);
	            // Carries the running receipt total into the next pass, so each schedule's
	            // outstanding amount is reduced by every receipt counted for earlier schedules.
	            // Example: receipts of 300 for schedule 1 and 200 for schedule 2 lower schedule
	            // 2's outstanding amount by 300 and schedule 3's by 500.
	            finalTotalAmount = receiptAmountToDeduct;
	        }
	        
	        return wsPaymentPlanSchedules;
	        
	    }else if(planEnrollment != null) {
	        
	        Long paymentPlanId = planEnrollment.getId();
            paymentPlanSchedules = paymentPlanScheduleDAO
                    .findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
            List<ReceiptHeader> receiptsOfStudent = receiptHeaderDAO.findByStudentId(studentId);
            List<BillHeader> billsOfStudent = billHeaderDAO.findByStudentId(studentId);
            List<PaymentHeader> paymentofStudent = paymentHeaderDAO.findByStudentId(studentId);

            Date currentDate = DateUtil.getTodaysDateWithoutTime();
            Date paymentPlanStartDate = null;
            
            Date planStartDate = null;
            Date planEndDate = null;
            
            if (!paymentPlanSchedules.isEmpty()) { // for filtering of receipt date
                
                planStartDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate(); 
                if (planStartDate != null) {
                    paymentPlanStartDate = DateUtil.getDateWithOutTime(planStartDate);
                }
                
                planEndDate = paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate();
            }

            // Map with schedule (long) to its
            // schedule date, It will help in receipt filtering
            Map<Long, Date> scheduleToScheduleDateMap = new HashMap<>(0);
            for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {

                scheduleToScheduleDateMap.put(payPlanSchedule.getSequence().longValue(),
                        DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate()));

            }

            // Map with schedule (long) and amount which is
            // to be paid for the schedule. It will help to store the
            // amount which is to be paid for further calculations.
            Map<Long, Double> sequenceToAmountTobePaidMap = new HashMap<>();
            wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());

            Long scheduleNumber = 0l;
            
            Double amountOfFirstSchedule = 0.0;
            Date dateOfFirstSchedule = null;
            
            if(!paymentPlanSchedules.isEmpty() && paymentPlanSchedules.get(0) != null) {
                
                dateOfFirstSchedule = paymentPlanSchedules.get(0).getPaymentDate();
                if(paymentPlanSchedules.get(0).getAmountType() == AmountType.FIXED_AMOUNT) {
                    amountOfFirstSchedule = paymentPlanSchedules.get(0).getAmount();
                }
            }
            
            Boolean whetherFirstSchedulePassed = Boolean.FALSE;
            // The first schedule counts as passed only when today is strictly after its payment
            // date. amountOfFirstSchedule stays 0.0 unless that schedule is a fixed amount.
            if(dateOfFirstSchedule != null && currentDate.compareTo(dateOfFirstSchedule) > 0) {
                
                whetherFirstSchedulePassed = Boolean.TRUE;
                
            }
            
            Boolean whetherFirstSchedulePaymentPaid = Boolean.FALSE;

            // Amount to be subtracted from each amount, to make amnount to be paid
            // nullify
            double finalTotalAmount = 0;

            // This sum up the receipt all receipts for the
            // for the plan. This amount will get subtracted
            // From final total amount
            double receiptAmountToDeduct = 0;

            Double receiptAmountPaidForFirstInstallment = 0.0;

            // Used for on page load calculation
            double outstandingAmountForFutureInstallments = Double.MAX_VALUE;

            Map<Long, List<Double>> billIdToBillAmount = new HashMap<>();
            for (PaymentPlanSchedule payPlanSchedule : paymentPlanSchedules) {

                scheduleNumber++;

                double totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = 0;
                double totalReceiptAmountUptoPreviousSchedule = 0;
                double reeceiptAmountFromPreviousScheduleToCurrentSchedule = 0;

                if(planStartDate != null && planEndDate != null) {
                    List<BillHeader> billsTillScheduleDate = new ArrayList<>(0);
                    for (BillHeader bill : billsOfStudent) {

                        if (DateUtil.getDateWithOutTime(bill.getBillingDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil
                                .getDateWithOutTime(bill.getBillingDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
                            billsTillScheduleDate.add(bill);
                        }

                    }

                    for (BillHeader bill : billsTillScheduleDate) {

                        Set<BillFeePlanRuleStage> billHeads = bill.getBillFeePlanRuleStages();
                        for (BillFeePlanRuleStage head : billHeads) {
                            if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE) {
                                
                                totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
                                        + head.getBillableAmount();
                            
                                                        
                            } else if (head.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_PAYABLE) {
                                
                                totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
                                        - head.getBillableAmount();
                                                        
                            }
                        }
                        
                        
                        
                    }
                    
                    for (PaymentHeader payment : paymentofStudent) {
                        
                        if (DateUtil.getDateWithOutTime(payment.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0 && DateUtil
                                .getDateWithOutTime(payment.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
                            
                            totalBillAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
                                    + payment.getAmount();
                        
                                                        
                        }

                    }

                  

                    List<ReceiptHeader> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
                    for (ReceiptHeader receipt : receiptsOfStudent) {
                        
                        if (scheduleNumber == 1) {
                            
                            if (DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(paymentPlanStartDate) >= 0
                                    && DateUtil.getDateWithOutTime(receipt.getTransactionDate())
                                            .compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {
                                
                                receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
                            }
                            
                        } else if (DateUtil
                                .getDateWithOutTime(receipt.getTransactionDate())
                                .compareTo(scheduleToScheduleDateMap.get(scheduleNumber - 1)) > 0 && DateUtil
                                        .getDateWithOutTime(receipt.getTransactionDate())
                                        .compareTo(DateUtil.getDateWithOutTime(payPlanSchedule.getPaymentDate())) <= 0) {

                            receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);

                        }
                    }

                    

                    for (ReceiptHeader receipt : receiptTillScheduleDateFromPreviousInstallmentDate) {
                        
                        reeceiptAmountFromPreviousScheduleToCurrentSchedule = reeceiptAmountFromPreviousScheduleToCurrentSchedule
                                + receipt.getAmount();

                        receiptAmountToDeduct = receiptAmountToDeduct + receipt.getAmount();
                        
                    }
                    
                    payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);

                }

                // subtracting this amount, as the amount of the previoius plan is being sent to
                // the next plan, so to make it zero subtracting it.
                double outstandingAmountFromStartOfPaymentPlanUptoScheduleDate;
                if (scheduleNumber == 1) {
                    outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate
                            ;
                    
                } else {
                    outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = totalBillAmountFromStartOfPaymentPlanUptoScheduleDate;
                    payPlanSchedule.setAmountPaidForCurrentSchedule(reeceiptAmountFromPreviousScheduleToCurrentSchedule);
                }
                // Actual amount to be paid for the current plan(before deduction of payment amount paid for the previous plan )

                outstandingAmountFromStartOfPaymentPlanUptoScheduleDate = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
                        - finalTotalAmount;

                WSPaymentPlanSchedule wsPaymentPlanSchedule = mapper.map(payPlanSchedule, 
                         WSPaymentPlanSchedule.class);

                if (scheduleNumber == 1) { // First installment
                    if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) { // Installment with percentage
                        
                        double amountToBePaid = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
                                * payPlanSchedule.getAmount() / 100;

                        if (amountToBePaid <= 0l) {

                            wsPaymentPlanSchedule.setStatus("Paid");

                        } else if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= amountToBePaid) {

                            wsPaymentPlanSchedule.setStatus("Paid");

                        } else {
                            wsPaymentPlanSchedule.setStatus("Not Paid");
                        }

                        if (amountToBePaid <= 0l) {

                            wsPaymentPlanSchedule.setAmountTobePaid(0.0);

                        } else {

                            wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
                        }

                       
                        sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);
                    } else { // Installment with fixed amount

                        

                        wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());

                        if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= payPlanSchedule.getAmount()) {

                            wsPaymentPlanSchedule.setStatus("Paid");

                        } else {

                            wsPaymentPlanSchedule.setStatus("Not Paid");

                        }

                        sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());
                    }

                } else {
                    if (payPlanSchedule.getPaymentDate().compareTo(currentDate) > 0 && DateUtil.getDateWithOutTime(currentDate).compareTo(
                            scheduleToScheduleDateMap.get(scheduleNumber - 1)) <= 0) {

                        double amountToBePaid = 0;
                        if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {

                            if (outstandingAmountForFutureInstallments == Double.MAX_VALUE) {

                                amountToBePaid = (outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
                                        - sequenceToAmountTobePaidMap.get(scheduleNumber - 1))
                                        * payPlanSchedule.getAmount() / 100;

                                outstandingAmountForFutureInstallments = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
                                        - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);

                            } else {

                                amountToBePaid = (outstandingAmountForFutureInstallments
                                        - sequenceToAmountTobePaidMap.get(scheduleNumber - 1))
                                        * payPlanSchedule.getAmount() / 100;

                                outstandingAmountForFutureInstallments = outstandingAmountForFutureInstallments
                                        - sequenceToAmountTobePaidMap.get(scheduleNumber - 1);
                            }

                            if (amountToBePaid <= 0l) {

                                wsPaymentPlanSchedule.setAmountTobePaid(0.0);

                            } else {

                                wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
                            }

                            sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);

                        } else {

                            wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());
                            sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());

                        }

                    } else {
                        
                        if (payPlanSchedule.getAmountType() == AmountType.PERCENTAGE) {

                            double amountToBePaid = outstandingAmountFromStartOfPaymentPlanUptoScheduleDate
                                    * payPlanSchedule.getAmount() / 100;

                            if (amountToBePaid <= 0l) {

                                wsPaymentPlanSchedule.setStatus("Paid");

                            } else if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= amountToBePaid) {

                                wsPaymentPlanSchedule.setStatus("Paid");

                            } else {
                                wsPaymentPlanSchedule.setStatus("Not Paid");
                            }

                            if (amountToBePaid <= 0l) {

                                wsPaymentPlanSchedule.setAmountTobePaid(0.0);

                            } else {

                                wsPaymentPlanSchedule.setAmountTobePaid(amountToBePaid);
                            }

                            sequenceToAmountTobePaidMap.put(scheduleNumber, amountToBePaid);

                        } else {

                            wsPaymentPlanSchedule.setAmountTobePaid(payPlanSchedule.getAmount());

                            if (reeceiptAmountFromPreviousScheduleToCurrentSchedule >= payPlanSchedule
                                    .getAmount()) {

                                wsPaymentPlanSchedule.setStatus("Paid");

                            } else {

                                wsPaymentPlanSchedule.setStatus("Not Paid");

                            }

                            sequenceToAmountTobePaidMap.put(scheduleNumber, payPlanSchedule.getAmount());

                        }

                    }

                }

                wsPaymentPlanSchedules.add(wsPaymentPlanSchedule);
                
                finalTotalAmount = receiptAmountToDeduct;
            }
            
    }
	    
	    // Returns null when the student has no plan enrollment, and the built list when the branch
	    // without a cut-off ran.
	    return wsPaymentPlanSchedules;
	    
	}

}
