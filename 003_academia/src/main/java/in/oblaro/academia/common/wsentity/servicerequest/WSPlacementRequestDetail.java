/*
 * Holds the detail of a placement request: the program as a name/value pair, a placement period id
 * and whether the student is willing to be placed. Unlike most detail classes in this package, it
 * is also marked as an XML root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
public class WSPlacementRequestDetail extends WSServiceRequestDetail {

    /**
     * Held as a name/value pair, not a bare id; the placement period is a bare Long.
     */
    private WSNameValue program;

    private Long placementPeriodId;

    /**
     * Boxed with no default, so an unset value is null, not false.
     */
    private Boolean isWillingForPlacement;

    public WSNameValue getProgram() {
        return program;
    }

    public void setProgram(WSNameValue program) {
        this.program = program;
    }

    public Long getPlacementPeriodId() {
        return placementPeriodId;
    }

    public void setPlacementPeriodId(Long placementPeriodId) {
        this.placementPeriodId = placementPeriodId;
    }

    public Boolean getIsWillingForPlacement() {
        return isWillingForPlacement;
    }

    public void setIsWillingForPlacement(Boolean isWillingForPlacement) {
        this.isWillingForPlacement = isWillingForPlacement;
    }


}
