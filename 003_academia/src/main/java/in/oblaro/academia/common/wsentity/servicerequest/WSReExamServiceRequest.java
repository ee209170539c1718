/*
 * Wraps a re-exam request by adding a WSReExamRequestDetail to
 * WSExecutionDetailSectionServiceRequest.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@SuppressWarnings("serial")
@XmlRootElement
public class WSReExamServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSReExamRequestDetail detail;

	public WSReExamRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSReExamRequestDetail detail) {
		this.detail = detail;
	}

}
