/*
 * Course withdrawal request that adds a single detail object to the inherited section fields; the
 * setter stores the given reference as is, so null is allowed.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseWithdrawalServiceRequest extends WSExecutionDetailSectionServiceRequest {

    private WSCourseWithdrawalRequestDetail detail;

	/**
	 * @return the detail
	 */
	public WSCourseWithdrawalRequestDetail getDetail() {
		return detail;
	}

	/**
	 * @param detail the detail to set
	 */
	public void setDetail(WSCourseWithdrawalRequestDetail detail) {
		this.detail = detail;
	}

}
