/*
 * Holds one bill's payment settings, amounts, dates, currency and cost-center data as nullable
 * fields. It adds these to whatever BaseEntity already holds, and Lombok generates a getter and a
 * setter for every field.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;

@Getter
@Setter
public class PendingBillDetail extends BaseEntity {
    private Long billId;
    private String billNo;
    /**
     * Boxed Boolean flags, so each can be null as well as true or false, and unboxing a null one
     * throws.
     */
    private Boolean whetherPaymentAtBillLevel, allowPartialPayment, whetherPaymentAtBillLevelMobile,
            isHostelFee,allowPartialPaymentThroughMobileApp,
            whetherDueDateApplicableForOLPayment;

    /**
     * Amounts are held as Double, so sums and differences of them carry binary floating-point
     * rounding.
     */
    private Double adjustedAmount, balanceAmount, billableAmount,
            totalAmount,
            discountAmount, settledAmount;

    /**
     * Lombok's accessors return and store these same mutable Date objects, so a caller changing
     * one changes this object's value.
     */
    private Date blockPaymentAfterDate,billHeaderDueDate,billHeaderBillingDate;
    private String schoolTypeCode;

    private Long currencyId, academyLocationId,
            dueDaysForPaymentBlock,feePlanRuleId;

    private Boolean whetherOLPaymentAvailable,whetherMandatoryToPay,whetherPaymentBlockAtBillDate;

    private BillStatus billStatus;
    private String currencyName;
    private Long countOfCostCenter;
    private Long costCenterId;
    private Boolean restrictPaymentForMultipleCostCenters;
}
