/*
 * Wraps a leave request: a WSLeaveRequestDetail plus an execution detail typed as
 * WSCertificateExecutionDetail, on top of WSExecutionDetailSectionServiceRequest.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
public class WSLeaveServiceRequest extends WSExecutionDetailSectionServiceRequest {

    private WSLeaveRequestDetail detail;

    private WSCertificateExecutionDetail executionDetail;

    public WSLeaveRequestDetail getDetail() {
        return detail;
    }

    public void setDetail(WSLeaveRequestDetail detail) {
        this.detail = detail;
    }

    /**
     * Overrides the parent's getter so that it returns this class's own executionDetail field,
     * which only setExecutionDetail here assigns.
     */
    @Override
    public WSCertificateExecutionDetail getExecutionDetail() {
        return executionDetail;
    }

    public void setExecutionDetail(WSCertificateExecutionDetail executionDetail) {
        this.executionDetail = executionDetail;
    }
}
