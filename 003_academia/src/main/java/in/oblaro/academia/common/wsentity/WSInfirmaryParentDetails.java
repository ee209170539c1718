/*
 * Links a WSNameValue to an infirmary id as a JAXB root element. Both values can be set
 * independently and may be null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSInfirmaryParentDetails extends WSBaseEntity {

    /**
     * Holds one WSNameValue, not a collection.
     */
    private WSNameValue personIds;

    private Long infirmaryId;

    public Long getInfirmaryId() {
        return infirmaryId;
    }

    public void setInfirmaryId(Long infirmaryId) {
        this.infirmaryId = infirmaryId;
    }

    public WSNameValue getPersonIds() {
        return personIds;
    }

    public void setPersonIds(WSNameValue personIds) {
        this.personIds = personIds;
    }

}
