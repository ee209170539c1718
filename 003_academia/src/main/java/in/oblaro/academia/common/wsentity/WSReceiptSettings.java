/*
 * Carries receipt-entry settings tied to one academy location: a back-dating flag with a day count
 * and two further on/off options, all plain properties with no logic.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSReceiptSettings extends WSBaseEntity {

    private WSNameValue academyLocation;
    private Boolean backDateAllowed;
    /**
     * Nothing here checks numberOfDays against backDateAllowed or rejects zero, negative or null
     * values, so those pass through unchanged.
     */
    private Integer numberOfDays;
    private Boolean allowAmountValueInDecimal;
    private Boolean autoFetchReceiptAmount;

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public Boolean getBackDateAllowed() {
        return backDateAllowed;
    }

    public void setBackDateAllowed(Boolean backDateAllowed) {
        this.backDateAllowed = backDateAllowed;
    }

    public Integer getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(Integer numberOfDays) {
        this.numberOfDays = numberOfDays;
       
    }

    public Boolean getAllowAmountValueInDecimal() {
        return allowAmountValueInDecimal;
    }

    public void setAllowAmountValueInDecimal(Boolean allowAmountValueInDecimal) {
        this.allowAmountValueInDecimal = allowAmountValueInDecimal;
    }

    public Boolean getAutoFetchReceiptAmount() {
        return autoFetchReceiptAmount;
    }

    public void setAutoFetchReceiptAmount(Boolean autoFetchReceiptAmount) {
        this.autoFetchReceiptAmount = autoFetchReceiptAmount;
    }
}
