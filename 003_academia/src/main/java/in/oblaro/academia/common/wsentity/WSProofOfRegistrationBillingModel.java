/*
 * Holds the fee lines of a registration bill as pairs of a head label and an amount, with the
 * course breakdowns with and without subsidy kept as name-value lists; Lombok's @Data generates
 * the accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Data;

@Data
public class WSProofOfRegistrationBillingModel {

    private String tutionFeeHead;
    /**
     * Amounts are boxed Double, so an amount never set stays null rather than zero.
     */
    private Double tutionFeeAmount;

    private String tutionGSTFeeHead;
    private Double tutionGSTFeeAmount;

    private String tutionGrantFeeHead;
    private Double tutionGrantFeeAmount;

    /**
     * Lombok keeps the leading capitals, giving accessors such as getGSTSubsidyMOEFeeHead and
     * setGSTSubsidyMOEFeeHead.
     */
    private String GSTSubsidyMOEFeeHead;
    private Double GSTSubsidyMOEFeeAmount;

    private String GSTSubsidyFeeHead;
    private Double GSTSubsidyFeeAmount;

    private List<WSNameValue> withoutSubsidyCourseBillData;

    private String withoutSubsidyGSTFeeHead;
    private Double withoutSubsidyGSTFeeAmount;

    private List<WSNameValue> withSubsidyCourseBillData;

    private String withSubsidyGSTFeeHead;
    private Double withSubsidyGSTFeeAmount;

    private String withSubsidyGSTSubsidyMOEFeeHead;
    private Double withSubsidyGSTSubsidyMOEFeeAmount;

    private String miscFeeHead;
    private Double miscFeeAmount;

    private String miscGSTFeeHead;
    private Double miscGSTFeeAmount;
}
