/*
 * A JAXB root-element envelope that attaches a WSTerminationRequestDetail to the fields of
 * WSFeeAndRefundServiceRequest.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTerminationServiceRequest extends WSFeeAndRefundServiceRequest {

    private WSTerminationRequestDetail detail;

    public WSTerminationRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(WSTerminationRequestDetail detail) {
        this.detail = detail;
    }
}
