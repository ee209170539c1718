/*
 * Holds one academy location's payment gateway settings: an id and password pair, page and
 * environment strings, and an active flag. Beyond getters and setters it implements value
 * equality, where equals, canEqual and hashCode all read the same seven fields through their
 * getters, and toString prints each of them. Two instances are equal only when every field
 * matches, with null matching only null.
 */
package in.oblaro.academia.common.wsentity;

public class WSJNCBPayGateway {

    private WSNameValue academyLocation;
    private String powerTranzId;
    private String powerTranzPassword;
    private String pageSet;
    private String environment;
    private String pageName;
    /**
     * A wrapper Boolean, so null is a third state distinct from false. equals and hashCode treat
     * it like any other field.
     */
    private Boolean whetherActive;

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public String getPowerTranzId() {
        return powerTranzId;
    }

    public String getPowerTranzPassword() {
        return powerTranzPassword;
    }

    public String getPageSet() {
        return pageSet;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getPageName() {
        return pageName;
    }

    public Boolean getWhetherActive() {
        return whetherActive;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public void setPowerTranzId(String powerTranzId) {
        this.powerTranzId = powerTranzId;
    }

    public void setPowerTranzPassword(String powerTranzPassword) {
        this.powerTranzPassword = powerTranzPassword;
    }

    public void setPageSet(String pageSet) {
        this.pageSet = pageSet;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setWhetherActive(Boolean whetherActive) {
        this.whetherActive = whetherActive;
    }

    @Override
    public boolean equals(final Object o) {
        // Checks run from whetherActive through pageName and return false at the first field that
        // differs. A field that is null on one side and set on the other also counts as a
        // difference.
        if (o == this) return true;
        if (!(o instanceof WSJNCBPayGateway)) return false;
        final WSJNCBPayGateway other = (WSJNCBPayGateway) o;
        // Asks the other object whether it accepts this type. A subclass that overrides canEqual
        // can refuse, which keeps equals symmetric between parent and subclass instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$whetherActive = this.getWhetherActive();
        final Object other$whetherActive = other.getWhetherActive();
        if (this$whetherActive == null ? other$whetherActive != null : !this$whetherActive.equals(other$whetherActive))
            return false;
        final Object this$academyLocation = this.getAcademyLocation();
        final Object other$academyLocation = other.getAcademyLocation();
        if (this$academyLocation == null ? other$academyLocation != null : !this$academyLocation.equals(other$academyLocation))
            return false;
        final Object this$powerTranzId = this.getPowerTranzId();
        final Object other$powerTranzId = other.getPowerTranzId();
        if (this$powerTranzId == null ? other$powerTranzId != null : !this$powerTranzId.equals(other$powerTranzId))
            return false;
        final Object this$powerTranzPassword = this.getPowerTranzPassword();
        final Object other$powerTranzPassword = other.getPowerTranzPassword();
        if (this$powerTranzPassword == null ? other$powerTranzPassword != null : !this$powerTranzPassword.equals(other$powerTranzPassword))
            return false;
        final Object this$pageSet = this.getPageSet();
        final Object other$pageSet = other.getPageSet();
        if (this$pageSet == null ? other$pageSet != null : !this$pageSet.equals(other$pageSet))
            return false;
        final Object this$environment = this.getEnvironment();
        final Object other$environment = other.getEnvironment();
        if (this$environment == null ? other$environment != null : !this$environment.equals(other$environment))
            return false;
        final Object this$pageName = this.getPageName();
        final Object other$pageName = other.getPageName();
        if (this$pageName == null ? other$pageName != null : !this$pageName.equals(other$pageName)) return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass, so equality across a subclass boundary is
     * decided by the subclass's override, if it has one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof WSJNCBPayGateway;
    }

    @Override
    public int hashCode() {
        // For each field, the running result is multiplied by 59 and the field's hash is added, or
        // 43 when the field is null. For example, with every field null the first two steps give
        // 1*59+43 = 102, then 102*59+43 = 6061. Int overflow on later steps wraps silently, as
        // Java int arithmetic does.
        final int PRIME = 59;
        int result = 1;
        // Fields are mixed in the same order equals compares them. Any field added to one method
        // must also be added to the other, so that equal objects keep equal hashes.
        final Object $whetherActive = this.getWhetherActive();
        result = result * PRIME + ($whetherActive == null ? 43 : $whetherActive.hashCode());
        final Object $academyLocation = this.getAcademyLocation();
        result = result * PRIME + ($academyLocation == null ? 43 : $academyLocation.hashCode());
        final Object $powerTranzId = this.getPowerTranzId();
        result = result * PRIME + ($powerTranzId == null ? 43 : $powerTranzId.hashCode());
        final Object $powerTranzPassword = this.getPowerTranzPassword();
        result = result * PRIME + ($powerTranzPassword == null ? 43 : $powerTranzPassword.hashCode());
        final Object $pageSet = this.getPageSet();
        result = result * PRIME + ($pageSet == null ? 43 : $pageSet.hashCode());
        final Object $environment = this.getEnvironment();
        result = result * PRIME + ($environment == null ? 43 : $environment.hashCode());
        final Object $pageName = this.getPageName();
        result = result * PRIME + ($pageName == null ? 43 : $pageName.hashCode());
        return result;
    }

    @java.lang.Override
    public String toString() {
        // Builds the text from the getters, listing all seven fields in declaration order.
        return "WSJNCBPayGateway(academyLocation=" + this.getAcademyLocation() + ", powerTranzId=" + this.getPowerTranzId() + ", powerTranzPassword=" + this.getPowerTranzPassword() + ", pageSet=" + this.getPageSet() + ", environment=" + this.getEnvironment() + ", pageName=" + this.getPageName() + ", whetherActive=" + this.getWhetherActive() + ")";
    }
}
