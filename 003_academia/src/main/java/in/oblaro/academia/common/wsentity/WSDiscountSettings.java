/*
 * Pairs an academy location reference with a back-dating allowance in days, as a JAXB root entity
 * with plain accessors.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDiscountSettings extends WSBaseEntity {

    private WSNameValue academyLocation;
    /**
     * Integer rather than int, so an unset allowance is null and distinct from 0 days.
     */
    private Integer     backDateAllowInDays;

    public Integer getBackDateAllowInDays() {
        return backDateAllowInDays;
    }

    public void setBackDateAllowInDays(Integer backDateAllowInDays) {
        this.backDateAllowInDays = backDateAllowInDays;
    }

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }
}
