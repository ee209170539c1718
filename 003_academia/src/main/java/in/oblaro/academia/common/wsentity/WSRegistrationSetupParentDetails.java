/*
 * Holds one parent-detail entry of a term-wise profile setup: a parent code plus mandatory and
 * visible flags, linked to the profile through a WSNameValue.
 */
package in.oblaro.academia.common.wsentity;

public class WSRegistrationSetupParentDetails extends WSBaseEntity {

    private WSNameValue termWiseProfileLink;
    private String parentCode;
    /**
     * The two flags are independent and may be null; nothing here stops an entry from being
     * mandatory yet not visible.
     */
    private Boolean whetherMandatory;
    private Boolean whetherVisible;

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
       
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
