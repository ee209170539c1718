/*
 * Carries bill header input on top of the inherited id: a bill label, student, location, fee plan
 * and stage ids, an amount, a billing date and a cancellation narration.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBillHeaderModel extends WSBaseEntity {

	private Long billLabelId;
	private String cancellationNarration;
	/**
	 * ids is one String, not a list, so its format is set by whatever code fills and reads it.
	 */
	private String ids;
	private String labelText;
	private String transactionType;
	private Long studentId;
	private Long academyLocationId;
	private Long feePlanId;
	private Long feePlanRuleStageId;
	private Double amount;
	private Date billingDate;
}
