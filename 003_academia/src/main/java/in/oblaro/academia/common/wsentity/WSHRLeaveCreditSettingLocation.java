/*
 * Instances sit in WSHRLeaveCreditSetting's location Set. Both references are WSNameValue, start
 * null, and are not checked when set.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This entity is created to map leave credit setting to academy location
 */
@XmlRootElement
public class WSHRLeaveCreditSettingLocation extends WSBaseEntity {

    /**
     * Nothing ensures that this reference names the same setting whose Set holds the row; callers
     * must set it to match.
     */
    private WSNameValue hrLeaveCreditSetting;

    private WSNameValue academyLocation;

    public WSNameValue getHrLeaveCreditSetting() {
        return hrLeaveCreditSetting;
    }

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setHrLeaveCreditSetting(WSNameValue hrLeaveCreditSetting) {
        this.hrLeaveCreditSetting = hrLeaveCreditSetting;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }
}
