/*
 * Holds one interest calculation result as a Lombok bean with generated accessors, equals,
 * hashCode and toString, plus a no-argument constructor and a constructor taking every field.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class WSPaymentPlanInterestCalculation {
    /**
     * The all-argument constructor takes the fields in this declaration order, so reordering them
     * changes its parameter order.
     */
    private Long billHeaderId;
    private Long studentId;
    private Long paymentPlanScheduleId;
    private double interestaAmount;
    private double totalOutstandingAmount;
    private Date billingDate;
    private String narration;
    private Long totalDays;
    private Boolean isBillAdded;
    private Date intrestFromDate;
    private Date intrestTillDate;
    private String intrestGeneratedForMonth;




}
