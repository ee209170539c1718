/*
 * Holds one fee head's outstanding figures: fee, adjusted and balance amounts, two outstanding
 * amounts, a single Long id and credit note text, all behind plain accessors.
 */
package in.oblaro.academia.server.model;

public class ReceiptOutStandingModel {

	private String feeHeadName;
	/**
	 * Every amount is a boxed Double that starts null, so reading one into a double before it is
	 * set throws NullPointerException.
	 */
	private Double rruOutStandingAmount;
	private Double feeAmount;
	/**
	 * Stored as set, not computed from feeAmount and adjustedAmount, so any relation between these
	 * amounts is kept by whoever fills the object.
	 */
	private Double balanceAmount;
	private Double adjustedAmount;
	/**
	 * Holds a single Long, and its accessors keep the same spelling: getFeeStageHeadconfigIds and
	 * setFeeStageHeadconfigIds.
	 */
	private Long feeStageHeadconfigIds;
	private Double rruTotalOutStandingAmount;
	private String creditNote;

	public String getCreditNote() {
		return creditNote;
	}

	public void setCreditNote(String creditNote) {
		this.creditNote = creditNote;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getRruOutStandingAmount() {
		return rruOutStandingAmount;
	}

	public void setRruOutStandingAmount(Double rruOutStandingAmount) {
		this.rruOutStandingAmount = rruOutStandingAmount;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public Long getFeeStageHeadconfigIds() {
		return feeStageHeadconfigIds;
	}

	public void setFeeStageHeadconfigIds(Long feeStageHeadconfigIds) {
		this.feeStageHeadconfigIds = feeStageHeadconfigIds;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public Double getRruTotalOutStandingAmount() {
		return rruTotalOutStandingAmount;
	}

	public void setRruTotalOutStandingAmount(Double rruTotalOutStandingAmount) {
		this.rruTotalOutStandingAmount = rruTotalOutStandingAmount;
	}
	

}
