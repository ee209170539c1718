/*
 * Describes one mobile platform's release state: status, latest version and build, minimum
 * supported version, update flags and a set of feature details. Plain getters and setters expose
 * each field, and as a JAXB root element its XML names follow the getter names, so
 * getIsForceUpdate maps to isForceUpdate.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMobilePlatformDetail extends WSBaseEntity {
    private String platform;
    private Boolean status;
    /**
     * Versions and the build number are held as Strings; nothing here parses or compares them.
     */
    private String latestVersion;
    private String latestBuildNumber;
    private String minimumVersionSupported;
    /**
     * These Boolean wrappers start as null, so a reader must treat null as unset rather than
     * false.
     */
    private Boolean isMajor;
    private Boolean isMinor;
    private Boolean isForceUpdate;
    private Set<WSMobileFeatureDetail> mobileFeatureDetails;

    public String getPlatform() {
        return platform;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Boolean getStatus() {
        return status;
    }
    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getLatestVersion() {
        return latestVersion;
    }
    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestBuildNumber() {
        return latestBuildNumber;
    }
    public void setLatestBuildNumber(String latestBuildNumber) {
        this.latestBuildNumber = latestBuildNumber;
    }

    public String getMinimumVersionSupported() {
        return minimumVersionSupported;
    }
    public void setMinimumVersionSupported(String minimumVersionSupported) {
        this.minimumVersionSupported = minimumVersionSupported;
    }

    public Boolean getIsMajor() {
        return isMajor;
    }
    public void setIsMajor(Boolean isMajor) {
        this.isMajor = isMajor;
    }

    public Boolean getIsMinor() {
        return isMinor;
    }
    public void setIsMinor(Boolean isMinor) {
        this.isMinor = isMinor;
    }

    public Boolean getIsForceUpdate() {
        return isForceUpdate;
    }
    public void setIsForceUpdate(Boolean isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public Set<WSMobileFeatureDetail> getMobileFeatureDetails() {
        return mobileFeatureDetails;
    }
    /**
     * Stores the caller's set itself, not a copy, so later changes to that set show here.
     */
    public void setMobileFeatureDetails(Set<WSMobileFeatureDetail> mobileFeatureDetails) {
        this.mobileFeatureDetails = mobileFeatureDetails;
    }
}
