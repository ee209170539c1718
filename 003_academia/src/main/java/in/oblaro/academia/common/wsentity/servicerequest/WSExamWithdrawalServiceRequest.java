/*
 * Wraps a WSExamWithdrawalRequestDetail as the detail of a request extending
 * WSExecutionDetailSectionServiceRequest; JAXB can marshal it as a root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamWithdrawalServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSExamWithdrawalRequestDetail detail;

	public WSExamWithdrawalRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSExamWithdrawalRequestDetail detail) {
		this.detail = detail;
	}

}
