/*
 * Holds two name-value pairs, a payment mode and a stage-head configuration, on top of whatever
 * WSBaseEntity carries, as an XML root element bound through its getter/setter pairs; it has no
 * logic of its own.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeePayment extends WSBaseEntity
{
    private WSNameValue feePaymentMode;
    private WSNameValue feeStageHeadConfiguration;

    public WSNameValue getFeePaymentMode() {
        return feePaymentMode;
    }

    public WSNameValue getFeeStageHeadConfiguration() {
        return feeStageHeadConfiguration;
    }

    public void setFeePaymentMode(WSNameValue feePaymentMode) {
        this.feePaymentMode = feePaymentMode;
    }

    public void setFeeStageHeadConfiguration(WSNameValue feeStageHeadConfiguration) {
        this.feeStageHeadConfiguration = feeStageHeadConfiguration;
    }
}
