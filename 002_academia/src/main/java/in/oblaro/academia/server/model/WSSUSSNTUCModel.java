/*
 * Pairs an NTUC fee head with its amount, as a Lombok data bean.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class WSSUSSNTUCModel {

	private String ntucFeeHead;
	private Double ntucAmount;
}
