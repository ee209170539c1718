/*
 * Carries a validation result with contact, opportunity and enquiry identifiers; Lombok's @Data
 * generates the accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class FreshSalesValidationModel extends WSBaseEntity {


    private String validationResult;

    private String contactId;

    private String opportunityId;

    private String enquiryCode;

}
