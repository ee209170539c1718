/*
 * A JAXB root-element envelope that pairs a WSStudentTransferRequestDetail with a Long portalId,
 * on top of what WSExecutionDetailSectionServiceRequest supplies.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentTransferServiceRequest extends WSExecutionDetailSectionServiceRequest {

    private WSStudentTransferRequestDetail detail;
    /**
     * Typed Long, unlike the String portalId inside the detail; the two are stored separately.
     */
    private Long portalId;

    public WSStudentTransferRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(WSStudentTransferRequestDetail detail) {
        this.detail = detail;
    }

    public Long getPortalId() {
        return portalId;
    }

    public void setPortalId(Long portalId) {
        this.portalId = portalId;
    }
}
