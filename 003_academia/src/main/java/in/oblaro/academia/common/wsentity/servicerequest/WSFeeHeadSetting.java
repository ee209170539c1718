package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Amounts for one fee head.
 */
@XmlRootElement
public class WSFeeHeadSetting extends WSBaseEntity{

	
	private WSNameValue feeHead;

	/**
	 * feeAmount, discount and billableAmount are set independently. Nothing here derives
	 * billableAmount from the other two, so a caller changing one must update the rest itself.
	 */
	private BigDecimal feeAmount;
	
	private BigDecimal discount;
	
	private BigDecimal billableAmount;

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
	 * @return the feeAmount
	 */
	public BigDecimal getFeeAmount() {
		return feeAmount;
	}

	/**
	 * @param feeAmount the feeAmount to set
	 */
	public void setFeeAmount(BigDecimal feeAmount) {
		this.feeAmount = feeAmount;
	}

	/**
	 * @return the discount
	 */
	public BigDecimal getDiscount() {
		return discount;
	}

	/**
	 * @param discount the discount to set
	 */
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	/**
	 * @return the billableAmount
	 */
	public BigDecimal getBillableAmount() {
		return billableAmount;
	}

	/**
	 * @param billableAmount the billableAmount to set
	 */
	public void setBillableAmount(BigDecimal billableAmount) {
		this.billableAmount = billableAmount;
	}
	
	
	
}
