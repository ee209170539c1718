/*
 * Holds registration guideline content (editor text, a flag and a map of course-group entries),
 * linked to a term setup through a WSNameValue rather than through the full setup object.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRegistrationGuidelines extends WSVersionableEntity {
    private WSNameValue registrationTermSetupDetail;
    private String ckeditorData;
    /**
     * The getter is named getIsRegistrationGuideline, so bean tools see the property as
     * isRegistrationGuideline.
     */
    private Boolean isRegistrationGuideline;
    /**
     * Package-private and initialised to an empty HashMap, so the getter returns a live, mutable
     * map that stays non-null unless setCourseGroupDetail was given null.
     */
    Map<String, String> courseGroupDetail = new HashMap<String, String>();

    public WSNameValue getRegistrationTermSetupDetail() {
        return registrationTermSetupDetail;
    }

    public void setRegistrationTermSetupDetail(WSNameValue registrationTermSetupDetail) {
        this.registrationTermSetupDetail = registrationTermSetupDetail;
    }

    public String getCkeditorData() {
        return ckeditorData;
    }

    public void setCkeditorData(String ckeditorData) {
        this.ckeditorData = ckeditorData;
       
    }

    public Boolean getIsRegistrationGuideline() {
        return isRegistrationGuideline;
    }

    public void setIsRegistrationGuideline(Boolean isRegistrationGuideline) {
        this.isRegistrationGuideline = isRegistrationGuideline;
    }

    public Map<String, String> getCourseGroupDetail() {
        return courseGroupDetail;
    }

    public void setCourseGroupDetail(Map<String, String> courseGroupDetail) {
        this.courseGroupDetail = courseGroupDetail;
    }
}
