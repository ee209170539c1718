package in.oblaro.academia.common.wsentity.servicerequest;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Execution detail for fee concessions.
 */
@XmlRootElement
public class WSFeeConcessionExecutionDetail extends WSExecutionDetail{

	/**
	 * Unlike the inherited flags, this has no default and starts null. waiverAmount and
	 * waiverPercentage are stored side by side with no check between them or against this flag.
	 */
	private Boolean isPartlyWaived;
	
	private BigDecimal waiverAmount;
	
	private BigDecimal waiverPercentage;

	/**
	 * @return the isPartlyWaived
	 */
	public Boolean getIsPartlyWaived() {
		return isPartlyWaived;
	}

	/**
	 * @param isPartlyWaived the isPartlyWaived to set
	 */
	public void setIsPartlyWaived(Boolean isPartlyWaived) {
		this.isPartlyWaived = isPartlyWaived;
	}

	/**
	 * @return the waiverAmount
	 */
	public BigDecimal getWaiverAmount() {
		return waiverAmount;
	}

	/**
	 * @param waiverAmount the waiverAmount to set
	 */
	public void setWaiverAmount(BigDecimal waiverAmount) {
		this.waiverAmount = waiverAmount;
	}

	/**
	 * @return the waiverPercentage
	 */
	public BigDecimal getWaiverPercentage() {
		return waiverPercentage;
	}

	/**
	 * @param waiverPercentage the waiverPercentage to set
	 */
	public void setWaiverPercentage(BigDecimal waiverPercentage) {
		this.waiverPercentage = waiverPercentage;
	}
	
}
