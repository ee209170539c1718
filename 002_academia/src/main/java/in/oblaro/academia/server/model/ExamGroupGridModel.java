/*
 * Holds one exam-group fee row: fee plan and evaluation group ids, fee amounts, hall ticket
 * details and status strings.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ExamGroupGridModel {

    private Long feePlanId;

    private Long evaluationGroupId;

    private Double amount;

    private Double lateFee;

    private Double totalAmount;

    private String evaluationGroupCode;

    private String assessmentScheme;

    private String hallTicket;

    /**
     * Primitive, so it defaults to false, while the wrapper fields default to null.
     */
    private boolean hallTicketPublish;

    private String  applicationStatus;

    private String  financeHoldStatus;
}
