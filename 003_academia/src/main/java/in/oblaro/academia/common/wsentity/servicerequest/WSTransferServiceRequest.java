/*
 * A JAXB root-element envelope that adds a WSTransferRequestDetail to the fields of
 * WSFeeAndRefundServiceRequest.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTransferServiceRequest extends WSFeeAndRefundServiceRequest {

    private WSTransferRequestDetail detail;

    public WSTransferRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(WSTransferRequestDetail detail) {
        this.detail = detail;
    }



}
