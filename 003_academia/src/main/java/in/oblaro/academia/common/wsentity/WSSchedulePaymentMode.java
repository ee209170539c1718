package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class WSSchedulePaymentMode.
 */
@XmlRootElement
public class WSSchedulePaymentMode extends WSBaseEntity {

	/** The fee payment mode. */
	private WSNameValue feePaymentMode;

	/**
	 * Gets the fee payment mode.
	 *
	 * @return the fee payment mode
	 */
	public WSNameValue getFeePaymentMode() {
		// Null until set. The WSNameValue given to the setter is held by reference, so later
		// changes to it show up here.
		return feePaymentMode;
	}

	/**
	 * Sets the fee payment mode.
	 *
	 * @param feePaymentMode the new fee payment mode
	 */
	public void setFeePaymentMode(WSNameValue feePaymentMode) {
		this.feePaymentMode = feePaymentMode;
	}

}
