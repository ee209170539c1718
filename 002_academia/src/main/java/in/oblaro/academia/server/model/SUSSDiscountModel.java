/*
 * Pairs a discount code with its amount; Lombok generates accessors and equality.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class SUSSDiscountModel {

	private Double discountAmount;
	private String discountCode;
}
