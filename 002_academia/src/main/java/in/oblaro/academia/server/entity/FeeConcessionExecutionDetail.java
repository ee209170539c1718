package in.oblaro.academia.server.entity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.hibernate.envers.Audited;

/**
 * Stored in the ExecutionDetail hierarchy as rows whose discriminator is FEE_CONCESSION. Envers
 * records every change to these rows.
 */
@Audited
@Entity
@DiscriminatorValue(value = "FEE_CONCESSION")
public class FeeConcessionExecutionDetail extends ExecutionDetail {
	/*
	 *	Flag to identify that fee was partly waived or not
	 */
	private Boolean isPartlyWaived = false;
	
	/*
	 * Amount which was waived for this Config Control Head
	 */
	private BigDecimal waiverAmount;
	
	/*
	 * Percentage which was waived for this Config Control Head
	 */
	private BigDecimal waiverPercentage;



	/**
	 * @return the isPartlyWaived
	 */
	@Column(name = "whetherPartlyWaived" )
	public Boolean getIsPartlyWaived() {
		// New instances start as false rather than null. The value is mapped to the
		// whetherPartlyWaived column.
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
	@Column(precision=3,scale=2)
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
		// No @Column here, so this property gets the default column mapping.
		return waiverPercentage;
	}

	/**
	 * @param waiverPercentage the waiverPercentage to set
	 */
	public void setWaiverPercentage(BigDecimal waiverPercentage) {
		this.waiverPercentage = waiverPercentage;
	}

	
}
