/*
 * Wraps a lack-of-other-criteria detail as a service request with execution sections and binds it
 * as an XML root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLackOfOtherCriteriaServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSLackOfOtherCriteriaRequestDetail detail;

	public WSLackOfOtherCriteriaRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSLackOfOtherCriteriaRequestDetail detail) {
		this.detail = detail;
	}

}
