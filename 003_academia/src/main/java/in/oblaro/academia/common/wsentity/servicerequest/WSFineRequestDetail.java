package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

import java.math.BigDecimal;

/**
 * Recommended fine for one fee head.
 */
public class WSFineRequestDetail {

	private WSNameValue feeHead;

	/**
	 * No scale, sign or range rule is enforced on this amount here.
	 */
	private BigDecimal recommendedFine;

	/**
	 * @return the feeHead
	 */
	public WSNameValue getFeeHead() {
		return feeHead;
	}

	/**
	 * @param feeHead the feeHead to set
	 */
	public void setFeeHead(WSNameValue feeHead) {
		this.feeHead = feeHead;
	}

	/**
	 * @return the recommendedFine
	 */
	public BigDecimal getRecommendedFine() {
		return recommendedFine;
	}

	/**
	 * @param recommendedFine the recommendedFine to set
	 */
	public void setRecommendedFine(BigDecimal recommendedFine) {
		this.recommendedFine = recommendedFine;
	}

}
