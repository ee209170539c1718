/*
 * Flat record joining fee plan, stage, fee head, applicant, seat and payment term values, with
 * mutable accessors generated by Lombok.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeePlanModel extends BaseEntity {

    private String feePlanName;
    /**
     * Lombok generates getFeeplanId for this Long and getFeePlanId for the String feePlanId below,
     * so the two accessors differ only in letter case.
     */
    private Long feeplanId;
    private String feePlanType;
    private Long feePlanTypeId;
    private String stageName;
    private String feeHeadName;
    private Double feeAmount;
    private String academyName;
    private String locationName;
    private String programNameToBePrint;
    private String batchName;
    private String applicantprintName;
    private String applicationcode;
    private String seatName;
    private Long feePlanRuleStagesId;
    private Long feeStageHeadConfigurationsId;
    private String feePlanId;
    private String feeRuleDesc;
    private Long feeStageMasterId;
    private Long feePlanRuleId;
    private Long courseId;
    /**
     * A Boolean wrapper, so this can be null as well as true or false.
     */
    private Boolean whetherGenerateBillForPaymentSchedule;
    private Long paymentTermId;
    private String paymentTerm;
    private Long currencyId;
    private Long registrationCourseBillId;

}
