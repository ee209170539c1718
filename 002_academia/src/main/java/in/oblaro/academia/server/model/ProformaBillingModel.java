/*
 * Holds one line of a pro forma bill: the bill and fee head ids, module, enrollment status,
 * amount, currency and bill status.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.BillStatus;
import lombok.Data;

@Data
public class ProformaBillingModel {

    private Long billId;

    private String moduleCode;

    private String moduleName;

    private String enrollCourseStatus;

    private Double amount;

    private String feeHeadName;

    private String currencyCode;

    private BillStatus billStatus;

    private Long feeHeadId;

}
