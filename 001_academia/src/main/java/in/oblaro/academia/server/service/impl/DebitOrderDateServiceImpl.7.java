package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.wsentity.WSBillInterestAmount;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.PaymentPlanScheduleDAO;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.WSSOAChildViewModel;
import in.oblaro.academia.server.model.WSSOAViewModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.service.DebitOrderDateService;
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
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Computes per-student installment figures for a payment plan from statement-of-account
 * transactions. Bills, payments and receipts are split into windows that end at each installment's
 * cutoff date.
 */
public class DebitOrderDateServiceImpl extends GenericServiceImpl<DebitOrderDate> implements DebitOrderDateService {

    @Autowired
    private PaymentPlanScheduleDAO paymentPlanScheduleDAO;

    @Autowired
    private BillHeaderDAO billHeaderDAO;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private DropDownDAO dropDownDAO;

    /**
     * Builds, per student, the installments of the given payment plan with the amount due,
     * arrears and paid status of each installment, splitting bills, payments and receipts
     * around each installment cutoff date.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<WSPaymentPlanSchedule>> findPaymentPlanInstallmentsForManageDebitOrder(Set<Long> studentIds, String paymentPlanName, Long paymentPlanId, Date paymentStartDate, Date paymentEndDate) {
        
         List<Long> studentIdList = new ArrayList<>(studentIds);    
    	Map<Long, List<WSPaymentPlanSchedule>> mapPaymentPlanSchedule = new HashMap<Long, List<WSPaymentPlanSchedule>>();
        List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = null;
        // The cutoff day defaults to 0 when the dropdown row or its value is absent. A non-numeric
        // value makes Long.valueOf throw NumberFormatException.
        DropDown paymentPlanCutoffDate = dropDownDAO.getValDetailByType("PaymentPlan_Cutoff_Date");
        Long configuredCutoffDay = 0L;
        if (paymentPlanCutoffDate != null && paymentPlanCutoffDate.getValue() != null) {
            configuredCutoffDay = Long.valueOf(paymentPlanCutoffDate.getValue());
        }
        List<PaymentPlanSchedule> paymentPlanSchedules = null;
        // All work happens only when the cutoff dropdown row exists. Without it, an empty map is
        // returned.
        if (paymentPlanCutoffDate != null) {
            paymentPlanSchedules = paymentPlanScheduleDAO.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);

            Date currentDate = DateUtil.getTodaysDateWithoutTime();
            Date planStartDate = null;
            Date planEndDate = null;

            // Every schedule belongs to the same plan, so the first schedule supplies the plan
            // start and end dates. With no schedules these stay null.
            if (!paymentPlanSchedules.isEmpty()) {
                planStartDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanStartDate());
                planEndDate = DateUtil.getDateWithOutTime(paymentPlanSchedules.get(0).getPaymentPlan().getPlanEndDate());
            }

            Map<Long, Date> scheduleToScheduleDateMap = new HashMap<Long, Date>();
            for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
                scheduleToScheduleDateMap.put(schedule.getSequence().longValue(), DateUtil.getDateWithOutTime(schedule.getPaymentDate()));
            }
        
        WSSoaFilter soaFilter = new WSSoaFilter();
        soaFilter.setBillUserType("STUDENT");
        Set<Long> longSet = new HashSet<Long>(studentIds);
        soaFilter.setCandidateIds(longSet);
        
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
        
        Set<Long> expectedStudentIds = new HashSet<>(soaFilter.getCandidateIds());
        List<WSSOAChildViewModel> studentAllTransactions = billHeaderDAO.getChildGridSOAAllTransactions(soaFilter);

        // A null DAO result is treated as no transactions, and null rows are dropped before
        // grouping. Grouping throws NullPointerException if a row has a null user id.
        Map<Long, List<WSSOAChildViewModel>> transactionsByStudentId =
                (studentAllTransactions == null) ? Collections.emptyMap() :
                        studentAllTransactions.stream()
                                .filter(Objects::nonNull)
                                .collect(Collectors.groupingBy(WSSOAChildViewModel::getUserId));

        Set<Long> actualStudentIds = transactionsByStudentId.keySet();

        // These are ids from the request that have no row in the transaction result.
        Set<Long> missingStudentIds = new HashSet<>(expectedStudentIds);
        missingStudentIds.removeAll(actualStudentIds);

        System.out.println("Missing student IDs (no transactions found): " + missingStudentIds);
        
        // The opening balance query reuses the filter with the same start date and an empty end
        // date.
        soaFilter.setStatementFrom(fromDateString);
        soaFilter.setStatementTo("");

        soaFilter.setCandidateIds(longSet);
       List<WSSOAViewModel> OpeningBalanceModels = billHeaderDAO.fetchSOAOpeningBalanceTransactions(soaFilter);
       Map<Long, Double> openingBalanceMap = OpeningBalanceModels.stream()
        .collect(Collectors.groupingBy(
            WSSOAViewModel::getUserId,
            Collectors.summingDouble(WSSOAViewModel::getAmount)
        ));

                   

            for (Long studentId : studentIdList) {
            	

            List<WSSOAChildViewModel> billsResultList = new ArrayList<>();
            List<WSSOAChildViewModel> receiptsResultList = new ArrayList<>();
            List<WSSOAChildViewModel> paymentsResultList = new ArrayList<>();

              // A student with no transactions still gets one entry per schedule, computed from
              // zero totals.
              List<WSSOAChildViewModel> transactions = transactionsByStudentId.getOrDefault(studentId, new ArrayList<>());

              for (WSSOAChildViewModel model : transactions) {
                   studentId = model.getUserId();

               // Categories are matched case-insensitively, and any other category is ignored.
               if ("BILL_RECEIVABLE".equalsIgnoreCase(model.getCategory()) ||
                   "BILL_PAYABLE".equalsIgnoreCase(model.getCategory())) {
                    
                    billsResultList.add(model);
                } else if ("RECEIPT".equalsIgnoreCase(model.getCategory())) {
                                       
                    receiptsResultList.add(model);
                } else if ("PAYMENT".equalsIgnoreCase(model.getCategory())) {
                    
                    paymentsResultList.add(model);
                }
            } 
            Map<Long,Double> sequenceToAmountToBePaidMap = new HashMap<Long, Double>();
            wsPaymentPlanSchedules = new ArrayList<>(paymentPlanSchedules.size());
            Long installmentSequence = 0L;
            double carriedForwardCredit = 0.0;
            List<Date> installmentCutoffDates = new ArrayList<>();
            Map<Long,WSBillInterestAmount> installmentdtails = new HashMap<Long, WSBillInterestAmount>();
            
            for (PaymentPlanSchedule schedule : paymentPlanSchedules) {
            	
            	double reeceiptAmountForoCurrentSchedule = 0.0;
            	double totalBillAmount = 0.0;
            	double totalPaymentAmount = 0.0;
            	double totalCancelledBillAmount = 0.0;
            	double totalCancelledCreditNoteAmount = 0.0;
            	double totalCancelledPaymentAmount = 0.0;
            	double totalCancelledReceiptAmount = 0.0;
            	
            	Date paymentDate = DateUtil.getDateWithOutTime(schedule.getPaymentDate());
            	List<BillHeader> cancelledBillsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>(); 
            	List<BillHeader> cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
            	
            	List<BillHeader> cancelledBillsBeforePaymentPlanStartDate = new ArrayList<>();
            	List<BillHeader> creditNotesBeforePaymentPlanStartDate = new ArrayList<>();
            	
            	List<PaymentHeader> cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate = new ArrayList<>();
            	List<PaymentHeader> cancelledPaymentsBeforePaymentPlanStartDate = new ArrayList<>();
             
                List<ReceiptHeader> cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate=new ArrayList<>();
                List<ReceiptHeader> cancelledReceiptBeforePaymentPlanStartDate=new ArrayList<>();
                // The counter is incremented first, so the first schedule is sequence 1. Lines
                // 245, 399 and 444 depend on this.
                installmentSequence++;
                
                Date installmentCutoffDate = getInstallmentCutoffDate(
                        schedule.getPaymentDate(),
                        configuredCutoffDay
                );
                             
               Date cutoffDate = DateUtil.getDateWithOutTime(installmentCutoffDate);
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
              
              if (!paymentMonth.equals(currentMonth)) {
            	    isFutureInstallment = true;
            	}
            	 
            	LocalDate currentoffLocal = currentDate.toInstant()
            	     .atZone(ZoneId.systemDefault())
            	     .toLocalDate();
            	
            	List<WSSOAChildViewModel> billsTillScheduleDate = new ArrayList<>(0);
                List<WSSOAChildViewModel> paymentsTillScheduleDate = new ArrayList<>(0);
                List<WSSOAChildViewModel> receiptsTillScheduleDate = new ArrayList<>(0);
                List<WSSOAChildViewModel> cancelledReceiptsTillScheduleDate = new ArrayList<>(0);
                
            	long days;
				if (installmentSequence == 1) {
					LocalDate date = cutoffDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					// ChronoUnit.DAYS.between excludes the end date. For example, a plan start on
					// the 1st and a cutoff on the 10th give 9 days.
					days = ChronoUnit.DAYS.between(planStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
					
					
					for (WSSOAChildViewModel bill : billsResultList) {
						 
						if (DateUtil.getDateWithOutTime(bill.getTransactionDate())
								.compareTo(planStart) >= 0 && DateUtil
										.getDateWithOutTime(bill.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
							
							billsTillScheduleDate.add(bill);
							
						}
					} 
					
					for (WSSOAChildViewModel wSSOAChildViewModel : billsTillScheduleDate) {
						// A positive receivable adds to the bill total, and a negative one is
						// counted as a cancelled bill. A negative payable (credit note) reduces
						// the bill total, and a positive one is counted as a cancelled credit
						// note.
						if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_RECEIVABLE")) {
							if (wSSOAChildViewModel.getAmount() > 0) {
								totalBillAmount += wSSOAChildViewModel.getAmount();
							} else {
								double amount = Math.abs(wSSOAChildViewModel.getAmount());
								totalCancelledBillAmount += amount;
							}
						} 
						
						if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_PAYABLE")) {
							if (wSSOAChildViewModel.getAmount() < 0) {
								totalBillAmount -= Math.abs(wSSOAChildViewModel.getAmount());								
							} else {								
								double amount = Math.abs(wSSOAChildViewModel.getAmount());
								totalCancelledCreditNoteAmount  += amount;
							}
						}
					} 
					
					for(WSSOAChildViewModel payments : paymentsResultList) {
						if (DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(planStart) >= 0 && DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0 ) {
							paymentsTillScheduleDate.add(payments);
						}
					}
					
					for(WSSOAChildViewModel payments : paymentsTillScheduleDate) {
						if(payments.getCategory().equalsIgnoreCase("PAYMENT")) {
						   if (payments.getAmount() > 0) {
							totalPaymentAmount += payments.getAmount();
						   } else {
							  
							   double amount = Math.abs(payments.getAmount());
							   
							   if (totalPaymentAmount >= amount) {
							       totalPaymentAmount -= amount;
							   } else {
							        totalPaymentAmount = amount - totalPaymentAmount;
							   }
						   }
						}
					}				
					// Receipts are negative amounts. Their window runs to the payment date, not
					// the cutoff, so receipts between the cutoff and the due date are included.
					// Positive receipt rows are reversals, and those are collected only up to the
					// cutoff.
					for(WSSOAChildViewModel receipts :  receiptsResultList) {
						if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(planStart) >= 0 && DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0 && (receipts.getAmount() < 0)) {
							
							receiptsTillScheduleDate.add(receipts);
						}
					}
					for(WSSOAChildViewModel receipts : receiptsResultList) {
						if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(planStart) >= 0 && DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0 && (receipts.getAmount() > 0)) {							
							cancelledReceiptsTillScheduleDate.add(receipts);
						}
					}
				} else {
					// The current cutoff date was already appended at line 205, so size() - 2 is
					// the previous installment's cutoff. The next window starts the day after it,
					// so bill and payment windows never overlap, e.g. previous cutoff on the 10th
					// gives a start on the 11th.
					Date lastInstallmentCutoffDate =  installmentCutoffDates.get(installmentCutoffDates.size() - 2);
					fromDate = DateUtil.getDatePlusOne(lastInstallmentCutoffDate);
					// Receipts for a later installment start the day after the previous
					// installment's payment date, not its cutoff. This relies on schedule sequence
					// numbers matching the loop counter, which runs 1, 2, 3 in list order.
					lastPaymentDate = scheduleToScheduleDateMap.get(installmentSequence - 1);
					lastPaymentDate = DateUtil.getDatePlusOne(lastPaymentDate);
					
					LocalDate date = cutoffDate.toInstant()
					       .atZone(ZoneId.systemDefault())
					       .toLocalDate();
					days = ChronoUnit.DAYS.between(
							fromDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
					
					if (date.isBefore(currentoffLocal)) {
					    isIncludeCancelledTransaction = true;
					}
					
				for (WSSOAChildViewModel bill : billsResultList) {
						
						if (DateUtil.getDateWithOutTime(bill.getTransactionDate())
								.compareTo(fromDate) >= 0 && DateUtil
										.getDateWithOutTime(bill.getTransactionDate())
										.compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
							
							billsTillScheduleDate.add(bill);
							
						}
					} 
				
					
					for (WSSOAChildViewModel wSSOAChildViewModel : billsTillScheduleDate) {
						if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_RECEIVABLE")) {
							if (wSSOAChildViewModel.getAmount() > 0) {
								totalBillAmount += wSSOAChildViewModel.getAmount();
							} else {
								
								double amount = Math.abs(wSSOAChildViewModel.getAmount());
								totalCancelledBillAmount += amount;
							}
						} 
						
						if (wSSOAChildViewModel.getCategory().equalsIgnoreCase("BILL_PAYABLE")) {
							if (wSSOAChildViewModel.getAmount() < 0) {
								totalBillAmount -= Math.abs(wSSOAChildViewModel.getAmount());								
							} else {								
								double amount = Math.abs(wSSOAChildViewModel.getAmount());
								totalCancelledCreditNoteAmount  += amount;
							}
						}
					} 
					
					for(WSSOAChildViewModel payments : paymentsResultList) {
						if (DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(fromDate) >= 0 && DateUtil.getDateWithOutTime(payments.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0 ) {
							paymentsTillScheduleDate.add(payments);
						}
					}
					
					// In later installments, negative payment rows are totalled as cancelled
					// payments rather than netted against the payment total.
					for(WSSOAChildViewModel payments : paymentsTillScheduleDate) {
						if(payments.getCategory().equalsIgnoreCase("PAYMENT")) {
						   if (payments.getAmount() > 0) {
							totalPaymentAmount += payments.getAmount();
						   } else {
							  
							   double amount = Math.abs(payments.getAmount());
							   totalCancelledPaymentAmount += amount;
						   }
						}
					}		
					
					for(WSSOAChildViewModel receipts : receiptsResultList) {
						if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(lastPaymentDate) >= 0 && DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0 && (receipts.getAmount() < 0 )) {					
							receiptsTillScheduleDate.add(receipts);
						}
					}
					for(WSSOAChildViewModel receipts :  receiptsResultList) {
						if (DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(fromDate) >= 0 && DateUtil.getDateWithOutTime(receipts.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0 && (receipts.getAmount() > 0)) {						
							cancelledReceiptsTillScheduleDate.add(receipts);
						}
					}
				}

				List<WSSOAChildViewModel> receiptTillScheduleDateFromPreviousInstallmentDate = new ArrayList<>(0);
				List<WSSOAChildViewModel> receiptForFirstSchedule = new ArrayList<>(0);
				
				double openingBalanceAmount = 0.0;
				// The opening balance applies only to the first installment. Later installments
				// pass 0 to calculateArrear at line 644.
				if (installmentSequence == 1) {
					openingBalanceAmount = openingBalanceMap.getOrDefault(studentId, 0.0);
					 
				}
				
				for (BillHeader billHeader : cancelledBillsOfStudentBetweenPlanStartAndCutoffDate) {
					
					if(DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) < 0) {
						cancelledBillsBeforePaymentPlanStartDate.add(billHeader);
					}
				}
				
				for (BillHeader billHeader : cancelledCreditNotesOfStudentBetweenPlanStartAndCutoffDate) {
					if(DateUtil.getDateWithOutTime(billHeader.getBillingDate()).compareTo(planStartDate) <= 0) {
						creditNotesBeforePaymentPlanStartDate.add(billHeader);
					}
				}
				
				for (PaymentHeader paymentHeader : cancelledPaymentsOfStudentBetweenPlanStartAndCutoffDate) {
					if(DateUtil.getDateWithOutTime(paymentHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledPaymentsBeforePaymentPlanStartDate.add(paymentHeader);
					}
				}
				
				for (ReceiptHeader receipttHeader : cancelledReceiptsOfStudentBetweenPlanStartAndCutoffDate) {
					if(DateUtil.getDateWithOutTime(receipttHeader.getTransactionDate()).compareTo(planStartDate) <= 0) {
						cancelledReceiptBeforePaymentPlanStartDate.add(receipttHeader);
					}
				}
                                          
				double totalcancelledBillsBeforePaymentPlanStartDateaAmount =  cancelledBillsBeforePaymentPlanStartDate.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcreditNotesBeforePaymentPlanStartDateAmount =  creditNotesBeforePaymentPlanStartDate.stream().mapToDouble(BillHeader::getTotalAmount).sum();
				double totalcancelledPaymentsBeforePaymentPlanStartDateAmount =  cancelledPaymentsBeforePaymentPlanStartDate.stream().mapToDouble(PaymentHeader::getAmount).sum();
				double totalCancelledReceiptBeforePaymentPlanStartDateAmount =  cancelledReceiptBeforePaymentPlanStartDate.stream().mapToDouble(ReceiptHeader::getAmount).sum();
                WSPaymentPlanSchedule dto = mapper.map(schedule, WSPaymentPlanSchedule.class);
                
                // Bills and payments both increase what the student owes, and receipts are handled
                // separately below.
                double outstandingAmount = totalBillAmount + totalPaymentAmount;

            	double interestAmount = 0;
            	double finalAmount = 0;
            	double finalAmountTobePaid = 0;
                double arrearAmount = 0;
                double amountToBePaid = 0;
                
                System.out.println("---------------Installment No---------------"+installmentSequence);
                if (installmentSequence == 1) {
                	
                // Both branches move the balance down by the cancelled bill amount. For example,
                // 500 becomes 470 and -100 becomes -130 with 30 cancelled.
                if ( totalCancelledBillAmount > 0) {
                    if (outstandingAmount >= 0) {
                        outstandingAmount -=  totalCancelledBillAmount; 
                    } else {                     
                       outstandingAmount = Math.abs(outstandingAmount) + totalCancelledBillAmount;
                       outstandingAmount = -Math.abs(outstandingAmount);
                    }
                }
             	
                 // Cancelled credit notes always raise the balance, whatever its sign.
                 if ( totalCancelledCreditNoteAmount > 0) {
                    if (outstandingAmount >= 0) {
                    	outstandingAmount += totalCancelledCreditNoteAmount; 
                    } else {                     
                    	outstandingAmount += totalCancelledCreditNoteAmount;
                    }
                 }
                 
                 if ( totalCancelledPaymentAmount > 0) {
                     if (outstandingAmount >= 0) {
                         outstandingAmount -= totalCancelledPaymentAmount; 
                     } else {
                    	 outstandingAmount -= totalCancelledPaymentAmount; 
                     }
                  }
                
	          	// A percentage installment is a share of the outstanding amount. For example, 2000
	          	// at 25 gives 500. A negative outstanding amount leaves the installment at 0.
	          	if(outstandingAmount >= 0) {  
	          		amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
	                        ? ((double) outstandingAmount * (schedule.getAmount()) / 100)
	                        : schedule.getAmount();

	          	} else { 
	          		// A credit is set off against a non-negative opening balance. For example,
	          		// opening 300 and outstanding -100 give opening 200 and outstanding 0. Opening
	          		// 50 and outstanding -100 give outstanding -50 and opening 0.
	          		if (openingBalanceAmount >= 0) {
	          			if(openingBalanceAmount > Math.abs(outstandingAmount)) {
	          				openingBalanceAmount -= Math.abs(outstandingAmount);
	        				outstandingAmount = 0;
	        			} else {
	        				outstandingAmount = openingBalanceAmount - Math.abs(outstandingAmount);
	        				openingBalanceAmount = 0;
	        			}
	          		}
	          	}
                       
                for (WSSOAChildViewModel receipt : receiptsTillScheduleDate) {
                    if(receipt.getAmount() < 0) {
                        // Receipts up to the cutoff reduce the arrear. Receipts after the cutoff
                        // and up to the payment date count as paid toward this installment.
                        if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(planStartDate) >= 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
                        	receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
                        }
                        if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
                        	receiptForFirstSchedule.add(receipt);
                        }
                    }
                }
                
                for (WSSOAChildViewModel receipt : cancelledReceiptsTillScheduleDate) {
                	 if (receipt.getAmount() > 0) {
                		 totalCancelledReceiptAmount += receipt.getAmount();
                	 }
                }
                
                reeceiptAmountForoCurrentSchedule =  receiptForFirstSchedule.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
                double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();

                // Receipt sums are negative, so the absolute value gives the amount received.
                reeceiptAmountForoCurrentSchedule = Math.abs(reeceiptAmountForoCurrentSchedule);
                reeceiptAmountForArrear = Math.abs(reeceiptAmountForArrear);

                arrearAmount = calculateArrear(openingBalanceAmount, 0,reeceiptAmountForArrear);
                 
                if (totalCancelledReceiptAmount > 0) {
                	arrearAmount += totalCancelledReceiptAmount;
                }
                 
	           	System.out.println("openingBalanceAmount: "+openingBalanceAmount);
	           	System.out.println("interestAmount: "+interestAmount);
	           	System.out.println("outstandingAmount: "+outstandingAmount);
	          	System.out.println("Installment as per PaymentPlan:"+amountToBePaid);
                dto.setAmount(arrearAmount);
                finalAmount = arrearAmount + interestAmount + amountToBePaid; 
	           	finalAmountTobePaid = finalAmount;
	           	System.out.println("Final amount to be Paid:"+finalAmount);
                
                } else {
                	
            		double finalCancelledAmount =  totalCancelledReceiptAmount - totalCancelledBillAmount + totalCancelledCreditNoteAmount + totalCancelledPaymentAmount;

            		// Getting last installment details
            		WSBillInterestAmount value = installmentdtails.get(installmentSequence - 1);

            		// The previous installment's entry always exists here, because line 723 stores
            		// it at the end of every pass. What it still owed is its outstanding amount
            		// less the installment already demanded from it.
            		outstandingAmount = value.getOutstandingAmount() - value.getInstallmentAmount();
            		
            		double lastRemainigAmount = 0;
            		double advanceReceiptAmount = 0;
            		
            		double lastlInstallmentArrear = value.getArrearAmount();
            		double lastlInstallmentAmount = value.getFinalInstallmentAmount();
            		double lastReceiptAmountForoCurrentSchedule = Math.abs(value.getReeceiptAmountForoCurrentSchedule());
            		
            		// This reconciles what the previous installment asked for with what was
            		// received for it. For example, final 500 with receipts of 300 leaves 200
            		// remaining, and receipts of 600 give an advance of 100. The equality test is
            		// exact on doubles.
            		if (lastlInstallmentAmount > 0) {

            			if (lastlInstallmentAmount == lastReceiptAmountForoCurrentSchedule) {
            				lastRemainigAmount = 0;
            			} else {
            				if (lastReceiptAmountForoCurrentSchedule >= lastlInstallmentAmount) {
                				advanceReceiptAmount = lastReceiptAmountForoCurrentSchedule - lastlInstallmentAmount;
                			} else {
                				lastRemainigAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
                			}
            			}
            			
            		} else {
            			// When the previous final amount was zero or negative, this difference is
            			// zero or negative, and line 588 then adds only its magnitude.
            			advanceReceiptAmount = lastlInstallmentAmount - lastReceiptAmountForoCurrentSchedule;
            		}

            	   	
                    for (WSSOAChildViewModel receipt : receiptsTillScheduleDate) {
                        if(receipt.getAmount() < 0) {
                            // For later installments, receipts from the previous payment date up
                            // to this cutoff count toward the arrear.
                            if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(value.getPaymentPlanDate()) >= 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(cutoffDate)) <= 0) {
                            	receiptTillScheduleDateFromPreviousInstallmentDate.add(receipt);
                            }
                            if(DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(cutoffDate) > 0 && DateUtil.getDateWithOutTime(receipt.getTransactionDate()).compareTo(DateUtil.getDateWithOutTime(paymentDate)) <= 0) {
                            	receiptForFirstSchedule.add(receipt);
                            }
                        }
                    }
                    
                    for (WSSOAChildViewModel receipt : cancelledReceiptsTillScheduleDate) {
                   	 if (receipt.getAmount() > 0) {
                   		 totalCancelledReceiptAmount += receipt.getAmount();
                   	 }
                   }
                    
                    reeceiptAmountForoCurrentSchedule =  receiptForFirstSchedule.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();
                    double reeceiptAmountForArrear = receiptTillScheduleDateFromPreviousInstallmentDate.stream().mapToDouble(WSSOAChildViewModel::getAmount).sum();

                    reeceiptAmountForoCurrentSchedule = Math.abs(reeceiptAmountForoCurrentSchedule);
                    reeceiptAmountForArrear = Math.abs(reeceiptAmountForArrear);

                    lastlInstallmentArrear = lastRemainigAmount - reeceiptAmountForArrear;
                    // Rounded to two decimals, half up. For example, 12.345 becomes 12.35.
                    lastlInstallmentArrear = BigDecimal.valueOf(lastlInstallmentArrear).setScale(2, RoundingMode.HALF_UP).doubleValue();
                     
                     // Both branches add the magnitude of the advance, so a negative advance also
                     // increases the receipt credit.
                     if (advanceReceiptAmount > 0) {
                    	 reeceiptAmountForArrear = reeceiptAmountForArrear + advanceReceiptAmount;
                     } else {
                    	 reeceiptAmountForArrear = reeceiptAmountForArrear + Math.abs(advanceReceiptAmount);
                     }
                     
                     // The carried-forward balance from the previous installment is increased by
                     // this window's bills and payments.
                     outstandingAmount += totalBillAmount + totalPaymentAmount;

                	 if ( totalCancelledBillAmount > 0) {
		                    if (outstandingAmount >= 0) {
		                        outstandingAmount -=  totalCancelledBillAmount; 
		                    } else {                     
		                       outstandingAmount = Math.abs(outstandingAmount) + totalCancelledBillAmount;
		                       outstandingAmount = -Math.abs(outstandingAmount);
		                    }
	                    }
                     	
                     if ( totalCancelledCreditNoteAmount > 0) {
		                    if (outstandingAmount >= 0) {
		                    	outstandingAmount += totalCancelledCreditNoteAmount; 
		                    } else {                     
		                    	outstandingAmount += totalCancelledCreditNoteAmount;
		                    }
                 	}
                     
                 	if ( totalCancelledPaymentAmount > 0) {
	                     if (outstandingAmount >= 0) {
	                         outstandingAmount -= totalCancelledPaymentAmount; 
	                     } else {
	                    	 outstandingAmount -= totalCancelledPaymentAmount; 
	                     }
                 	}

                     if (outstandingAmount >= 0) {
                         amountToBePaid = schedule.getAmountType() == AmountType.PERCENTAGE
                                 ? ((double) outstandingAmount * (schedule.getAmount()) / 100)
                                 : schedule.getAmount();

                     } else {

                         // A credit first consumes the previous unpaid remainder. For example,
                         // remainder 200 and outstanding -50 give remainder 150 and outstanding 0.
                         if (lastRemainigAmount > Math.abs(outstandingAmount)) {
                             lastRemainigAmount -= Math.abs(outstandingAmount);
                             outstandingAmount = 0;
                         } else {
                             outstandingAmount = lastRemainigAmount - Math.abs(outstandingAmount);
                             lastRemainigAmount = 0;
                         }
                         
                         // Receipts already made for this installment deepen an existing credit.
                         // For example, -40 with 60 received becomes -100.
                         if (reeceiptAmountForoCurrentSchedule > 0) {
                        	 outstandingAmount = Math.abs(outstandingAmount) + reeceiptAmountForoCurrentSchedule;
                        	 outstandingAmount = -Math.abs(outstandingAmount);
                         }
                     }
                     
                     if (lastlInstallmentAmount < 0) {
                    	 arrearAmount = lastlInstallmentAmount;
                     }
                     
                     if (reeceiptAmountForArrear > 0) {
                    	 arrearAmount = calculateArrear(openingBalanceAmount, 0,reeceiptAmountForArrear);
                     } else {
                    	 arrearAmount = reeceiptAmountForArrear;
                     }

                     // The previous remainder is added to the arrear only when that installment is
                     // not "Paid" and the remainder is nonzero. Its due date must also have
                     // passed, or its final amount must have been negative. Status is always set
                     // at lines 710 to 721, so getStatus() is non-null here.
                     if ((value.getPaymentPlanDate().compareTo(currentDate)<0 || lastlInstallmentAmount < 0.0) && !value.getStatus().equalsIgnoreCase("Paid") && lastRemainigAmount != 0) {
                    	 arrearAmount = arrearAmount + lastRemainigAmount;
                    	 arrearAmount = BigDecimal.valueOf(arrearAmount).setScale(2, RoundingMode.HALF_UP).doubleValue();
                     } 
                     
                     if (totalCancelledReceiptAmount > 0) {
                     	arrearAmount += totalCancelledReceiptAmount;
                     }
                     
                	if (totalcancelledBillsBeforePaymentPlanStartDateaAmount > 0.0) {
                        arrearAmount -= totalcancelledBillsBeforePaymentPlanStartDateaAmount;
                    }
	                
                	if (totalcreditNotesBeforePaymentPlanStartDateAmount > 0.0) {
                        arrearAmount += totalcreditNotesBeforePaymentPlanStartDateAmount;
                    }
	                
                	if (totalcancelledPaymentsBeforePaymentPlanStartDateAmount > 0.0) {
                            arrearAmount -= totalcancelledPaymentsBeforePaymentPlanStartDateAmount;
                     }
	                
                	if (totalCancelledReceiptBeforePaymentPlanStartDateAmount > 0.0) {
                        arrearAmount += totalCancelledReceiptBeforePaymentPlanStartDateAmount;
                     }
                     
                     // A credit balance absorbs the arrear. For example, outstanding -300 with
                     // arrear 100 becomes -200 and the arrear becomes 0.
                     if (outstandingAmount < 0.0) {
                   	  outstandingAmount = outstandingAmount + arrearAmount ;
                   	  arrearAmount = 0.0;
                     } 
                     
 	           		System.out.println("openingBalanceAmount: "+openingBalanceAmount);
	           		System.out.println("lastlOutstanding: "+lastlInstallmentArrear);
	           		System.out.println("interestAmount: "+interestAmount);
	           		System.out.println("outstandingAmount: "+outstandingAmount);
	           		System.out.println("Installment as per PaymentPlan:"+amountToBePaid);
                     
	           	    // Later installments report the rounded previous remainder less arrear
	           	    // receipts here, while the first installment reports its arrear.
	           	    dto.setAmount(lastlInstallmentArrear);
	           	 
	                finalAmount = arrearAmount + interestAmount + amountToBePaid; 
	           		finalAmountTobePaid = finalAmount;
	           		System.out.println("Final amount to be Paid:"+finalAmount);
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
                // The carried credit is only overwritten when receipts cover the final amount.
                // Otherwise it keeps the value from an earlier installment of the same student.
                if(reeceiptAmountForoCurrentSchedule >= finalAmount) {
                	carriedForwardCredit =   reeceiptAmountForoCurrentSchedule - finalAmount;
                }
                wsBillInterestAmount.setCarriedForwardCredit(carriedForwardCredit);
                // A negative final amount is shown as 0 to be paid, but the negative value is
                // still stored at lines 698 and 708.
                dto.setAmountTobePaid(Math.max(0, finalAmountTobePaid));
                dto.setAmountPaidForCurrentSchedule(reeceiptAmountForoCurrentSchedule);
                    sequenceToAmountToBePaidMap.put(installmentSequence, finalAmount);
					
                    // An installment counts as paid when its final amount is zero or less, or when
                    // receipts for it reach the final amount. The status check uses the unclamped
                    // final amount.
                    if (finalAmount <= 0.0) {
                            dto.setStatus("Paid");
                            wsBillInterestAmount.setStatus("Paid");
                    } else if (finalAmount == reeceiptAmountForoCurrentSchedule) {
                        dto.setStatus("Paid");
                        wsBillInterestAmount.setStatus("Paid");
                    } else if(reeceiptAmountForoCurrentSchedule >= finalAmount) {
                    	dto.setStatus("Paid");
                        wsBillInterestAmount.setStatus("Paid");
                    }else {
                    	dto.setStatus("Not Paid");
                    	wsBillInterestAmount.setStatus("Not Paid");
                    }
                    // This entry is the source of the "last installment" figures for the next
                    // pass.
                    installmentdtails.put(installmentSequence,wsBillInterestAmount);
                wsPaymentPlanSchedules.add(dto);
            }
            mapPaymentPlanSchedule.put(studentId,wsPaymentPlanSchedules);
            }
        }

       
        return mapPaymentPlanSchedule;
    }
}
