/*
 * Pairs a SAFRA fee head with its amount; the boxed Double may be null.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class WSSUSSSAFRAModel {

	private String safraFeeHead;
	private Double safraAmount;
}
