package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity to maintain fee configuration wise mode of payment
 */
@Audited
@AuditTable("fee_config_modes_history")
@Entity
@Table(name="fee_config_modes")
@SequenceGenerator(name="generator", sequenceName="fee_config_modes_seq")
public class FeeConfigurationMode extends BaseEntity {

	/**
	 * fee configuration this mode belong to
	 */
	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	
	/**
	 * Payment mode
	 */
	private String paymentMode;

	/**
	 * Whether refund mode or fee mode
	 */
	private Boolean whetherRefundMode;

	/**
	 * @return the feeStageHeadConfiguration
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		// Lazy, so loading it needs an open session. Many modes can share one configuration
		// through feeStageHeadConfigId.
		return feeStageHeadConfiguration;
	}

	/**
	 * @param feeStageHeadConfiguration the feeStageHeadConfiguration to set
	 */
	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	/**
	 * @return the paymentMode
	 */
	@Column(name="paymentMode", length = 35)
	public String getPaymentMode() {
		// Payment mode text longer than 35 characters will not fit the column.
		return paymentMode;
	}

	/**
	 * @param paymentMode the paymentMode to set
	 */
	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	/**
	 * @return the whetherRefundMode
	 */
	@Column(name="whetherRefundMode", nullable=false )
	public Boolean getWhetherRefundMode() {
		// The column is NOT NULL, so this must be set before the first flush. Per the field
		// comment, true marks a refund mode and false a fee mode.
		return whetherRefundMode;
	}

	/**
	 * @param whetherRefundMode the whetherRefundMode to set
	 */
	public void setWhetherRefundMode(Boolean whetherRefundMode) {
		this.whetherRefundMode = whetherRefundMode;
	}
}
