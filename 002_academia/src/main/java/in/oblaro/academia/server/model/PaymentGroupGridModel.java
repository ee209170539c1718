/*
 * Data holder with Lombok accessors; mappedProgramCount is a nullable Long.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PaymentGroupGridModel {

	private Long paymentGroupId;
	private Long mappedProgramCount;
	private String code;
	private String name;
}
