/*
 * Pairs the exam-centre change detail with the fields inherited from
 * WSExecutionDetailSectionServiceRequest, exposed as the property detail.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSChangeExamCentreServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSChangeExamCentreRequestDetail detail;

	public WSChangeExamCentreRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSChangeExamCentreRequestDetail detail) {
		this.detail = detail;
	}

}
