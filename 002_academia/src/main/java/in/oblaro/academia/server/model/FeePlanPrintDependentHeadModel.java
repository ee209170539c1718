/*
 * Holds one dependent fee head line for a printed fee plan, with its amount, third party and bill
 * visibility.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeePlanPrintDependentHeadModel extends BaseEntity {
    private String dependentFeeHead;
    private Double dependentFeeHeadAmount;
    private String thirdPartyName;
    private Boolean showInBill;
}
