package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DebitOrderDate;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.util.DateUtil;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DebitOrderDateServiceImpl extends GenericServiceImpl<DebitOrderDate> implements DebitOrderDateService{

    /**
     * Receivable stages count as positive and all others as negative. An empty list gives 0.
     */
    private double calculateTotalBillAmount(List<BillHeader> bills) {
        return bills.stream()
                .flatMap(bill -> bill.getBillFeePlanRuleStages().stream())
                .mapToDouble(stage -> stage.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE ?
                        stage.getBillableAmount().doubleValue() : -stage.getBillableAmount().doubleValue())
                .sum();
    }

    /**
     * Both ends are inclusive. termStartDate must be at midnight, or payments made earlier that
     * same day are dropped.
     */
    private double calculateTotalPaymentAmount(List<PaymentHeader> list, Date termStartDate, Date dueDate) {
        return list.stream()
                .filter(payment -> {
                    // Normalize payment date to 00:00:00
                    Date paymentDate = DateUtil.getDateWithOutTime(payment.getTransactionDate());

                    // Check if it's within range
                    return paymentDate.compareTo(termStartDate) >= 0 && paymentDate.compareTo(dueDate) <= 0;
                })
                .mapToDouble(PaymentHeader::getAmount)
                .sum();
    }

    /**
     * If termStartDate is after dueDate, the loop never runs and 0.0 is returned.
     */
    private double calculateInterestAmount(Date termStartDate, Date dueDate, double arrearAmount, List<BillHeader> bills, List<PaymentHeader> payments, List<ReceiptHeader> receipts, double rateOfInterest) {
        // Track daily adjustments
        Map<LocalDate, Double> dailyAdjustments = new TreeMap<>();
        Map<LocalDate, Double> dailyAdjustmentsPayments = new TreeMap<>();
        Map<LocalDate, Double> dailyAdjustmentsReceipts = new TreeMap<>();
        // The system default zone decides which calendar day each Date falls on.
        LocalDate termStartDateL = termStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate dueDateL = dueDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        Date actaultermStartDate = DateUtil.getDateWithOutTime(termStartDate);

        for (BillHeader bill : bills) {
            LocalDate date = bill.getBillingDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            if (!date.isBefore(termStartDateL) && !date.isAfter(dueDateL)) {
                double amount = bill.getBillFeePlanRuleStages().stream()
                        .mapToDouble(stage -> stage.getBillHeader().getRaiseBillCategory() == RaiseBillCategory.BILL_RECEIVABLE
                                ? stage.getBillableAmount().doubleValue()
                                : -stage.getBillableAmount().doubleValue())
                        .sum();
                // Add amount to the respective date
                long days = ChronoUnit.DAYS.between(actaultermStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);
                double interest = arrearAmount * (rateOfInterest / 100.0) * days / 365.0;
                System.out.println("Date: " + date + ", Days: " + days + ", Amount: " + amount + ", Interest: " + interest);
                // Several bills on one date are summed into a single entry.
                dailyAdjustments.merge(date, amount, Double::sum);
            }
        }
        for (PaymentHeader ph : payments) {
            // Remove Time Part from the Payment Date
            Date transDate = DateUtil.getDateWithOutTime(ph.getTransactionDate());
            LocalDate date = transDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            if (!date.isBefore(termStartDateL) && !date.isAfter(dueDateL)) {
                dailyAdjustmentsPayments.merge(date, ph.getAmount(), Double::sum);
            }
        }

        for (ReceiptHeader rh : receipts) {
            // Remove Time Part from the Receipt Date
            Date transDate = DateUtil.getDateWithOutTime(rh.getTransactionDate());
            LocalDate date = transDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            if (!date.isBefore(termStartDateL) && !date.isAfter(dueDateL)) {
                dailyAdjustmentsReceipts.merge(date, rh.getAmount(), Double::sum);
            }
        }

        // Calculate interest
        double interestAmount = 0.0;
        double balance = arrearAmount;
        long totalDays = 0;
        // Loop through each day in the range

        for (LocalDate date = termStartDateL; !date.isAfter(dueDateL); date = date.plusDays(1)) {
            long days = ChronoUnit.DAYS.between(actaultermStartDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), date);

            // Dates with no entries add nothing. Payments raise the balance and receipts lower it.
            double billAmt = dailyAdjustments.getOrDefault(date, 0.0);
            double paymentAmt = dailyAdjustmentsPayments.getOrDefault(date, 0.0);
            double receiptAmt = dailyAdjustmentsReceipts.getOrDefault(date, 0.0);

            // Update balance
            balance += billAmt + paymentAmt - receiptAmt;
            // The term start day counts as day 1, so the range is inclusive. Start 1 Jan and date
            // 10 Jan give 9 + 1 = 10 days, and a balance of 1000 at 12% then yields 1000 * 0.12 *
            // 10 / 365 ≈ 3.29.
            days = days + 1;

            if (balance > 0) {
                // Each day with a positive balance replaces the result instead of adding to it, so
                // the returned interest comes from the latest such day. Days with a zero or
                // negative balance keep the previous value.
                interestAmount = balance * (rateOfInterest / 100) * (days / 365.0);
            }
            System.out.println("billAmt: " + billAmt + ", paymentAmt: " + paymentAmt + ", receiptAmt: " + receiptAmt + ", date: " + date + ", days: " + days + ", balance: " + balance + ", interestAmount: " + interestAmount + "totalDays:" + totalDays);
        }
        // Round to 2 decimal places
        return Math.round(interestAmount * 100.0) / 100.0;
    }

}
