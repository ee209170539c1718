/*
 * Pairs a cost centre with its total, and Lombok's @Data supplies accessors, equals, hashCode and
 * toString.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class FeeHeadCostCentreModel {

	public FeeHeadCostCentreModel(String costCentre, Double totalAmount) {
		super();
		this.costCentre = costCentre;
		this.totalAmount = totalAmount;
	}

	private String costCentre;
	private Double totalAmount;
}
