/*
 * Wraps a placement request by adding a WSPlacementRequestDetail to
 * WSExecutionDetailSectionServiceRequest.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
public class WSPlacementServiceRequest extends WSExecutionDetailSectionServiceRequest {

    private WSPlacementRequestDetail detail;

    public WSPlacementRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(WSPlacementRequestDetail detail) {
        this.detail = detail;
    }


}
