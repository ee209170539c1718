/*
 * Holds a payment group's id, code and name, and its mappedProgramCount as a Long.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPaymentGroupGridModel {

	private Long paymentGroupId;
	private Long mappedProgramCount;
	private String code;
	private String name;
}
