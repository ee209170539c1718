/*
 * Pairs a cost-centre name with a balance amount, set once through the constructor and changeable
 * afterwards through setters.
 */
package in.oblaro.academia.server.model;

public class ApplicationFeeHeadCostCentre {

	private String costCenterName;
	private Double balanceAmount;

	/**
	 * This is the only constructor, so no instance can be created without arguments. Either
	 * argument may be null.
	 */
	public ApplicationFeeHeadCostCentre(String costCenterName, Double balanceAmount) {
		super();
		this.costCenterName = costCenterName;
		this.balanceAmount = balanceAmount;
	}

	public String getCostCenterName() {
		return costCenterName;
	}

	public void setCostCenterName(String costCenterName) {
		this.costCenterName = costCenterName;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

}
