/*
 * Holds one payment term: its payment group, configured fee head count, code, name, default flag
 * and sequence number.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPaymentTerm extends WSBaseEntity {

	private WSNameValue paymentGroup;
	private Long configureFeeHeadCount;
	private String code;
	private Boolean isDefaultPaymentTerm;
	private String name;
	private Integer sequenceNo;
}
