/*
 * Pairs the exam-date change detail with the fields inherited from
 * WSExecutionDetailSectionServiceRequest, under the property detail, in the same shape as the
 * exam-centre request.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * @description Entity class for change exam date service request
 */
@XmlRootElement
public class WSChangeExamDateServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSChangeExamDateRequestDetail detail;

	public WSChangeExamDateRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSChangeExamDateRequestDetail detail) {
		this.detail = detail;
	}

}
