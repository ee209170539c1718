/*
 * Holds one address entry of a term-wise profile setup: an address code plus mandatory and visible
 * flags, linked to the profile through a WSNameValue.
 */
package in.oblaro.academia.common.wsentity;

public class WSRegistrationSetupAddress extends WSBaseEntity {

    private WSNameValue termWiseProfileLink;
    private String addressCode;
    /**
     * The two flags are independent and may be null; nothing here stops an entry from being
     * mandatory yet not visible.
     */
    private Boolean whetherMandatory;
    private Boolean whetherVisible;

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
       
    }

    public WSNameValue getTermWiseProfileLink() {
        return termWiseProfileLink;
    }

    public void setTermWiseProfileLink(WSNameValue termWiseProfileLink) {
        this.termWiseProfileLink = termWiseProfileLink;
    }

    public Boolean getWhetherMandatory() {
        return whetherMandatory;
    }

    public void setWhetherMandatory(Boolean whetherMandatory) {
        this.whetherMandatory = whetherMandatory;
    }

    public Boolean getWhetherVisible() {
        return whetherVisible;
    }

    public void setWhetherVisible(Boolean whetherVisible) {
        this.whetherVisible = whetherVisible;
    }
}
