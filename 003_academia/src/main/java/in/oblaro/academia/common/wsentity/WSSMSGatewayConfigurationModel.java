/*
 * Carries SMS gateway settings for one academy location as two nullable Long values: the location
 * id and a character limit.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSMSGatewayConfigurationModel extends WSBaseEntity {
    private Long academyLocationId;
    private Long charLimit;

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Long getCharLimit() {
        return charLimit;
    }

    public void setCharLimit(Long charLimit) {
        this.charLimit = charLimit;
    }
}
