/*
 * Holds one fee head for a printed fee plan, together with its nested dependent heads and
 * schedules.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@Getter
@Setter
public class FeePlanPrintFeeHeadModel extends BaseEntity {
    private Long feePlanRuleStageId;
    private String feeHeadName;
    private Double feeAmount;
    private Boolean whetherRefundAvailable;
    private Boolean whetherPDC;
    private String discountType;
    private Double discountValue;
    private Long feeStageHeadConfigurationId;
    private String feePeriodicity;
    /**
     * Both lists start empty, so they read as non-null unless a setter replaces them with null.
     */
    List<FeePlanPrintDependentHeadModel> feePlanPrintDependentHeadModels = new ArrayList<>();
    List<FeePlanPrintScheduleModel> feePlanPrintScheduleModels = new ArrayList<>();
    /**
     * Kept as strings beside the Double feeAmount, with nothing here deriving one from the other.
     */
    private String amount;
    private String totalAmount;
}
