/*
 * Holds a bill's amounts, day count, plan date, status and schedule id, with Lombok supplying
 * accessors, equality, toString and both constructors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WSBillInterestAmount {

    private double totalBillAmount;
    private long totalDays;
    private double arrearAmount;
    private double interestAmount;
    private double outstandingAmount;
    private double installmentAmount;
    private double finalInstallmentAmount;
    private double carriedForwardCredit;
    private double reeceiptAmountForoCurrentSchedule;
    private Date paymentPlanDate;
    private String status;
    /**
     * This id is boxed, so it stays null when unset, while the primitive amounts default to zero.
     */
    private Long scheduleId;
}
