/*
 * Pairs an institute id with a boxed on/off flag.
 */
package in.oblaro.academia.server.mobile.model;

public class MobileDataModel {
    private String instituteId;
    private Boolean isMobileEnable;

    public String getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    /**
     * Returns a Boolean that stays null until set; unboxing null throws NullPointerException.
     */
    public Boolean isMobileEnable() {
        return isMobileEnable;
    }

    public void setIsMobileEnable(Boolean isMobileEnable) {
        this.isMobileEnable = isMobileEnable;
    }
}
