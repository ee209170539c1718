/*
 * Course transfer request that adds a single detail object to the inherited section fields; the
 * setter stores the given reference as is, and it may be null.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseTransferServiceRequest extends WSExecutionDetailSectionServiceRequest {
	
	private WSCourseTransferRequestDetail detail;

	/**
	 * @return the detail
	 */
	public WSCourseTransferRequestDetail getDetail() {
		return detail;
	}

	/**
	 * @param detail the detail to set
	 */
	public void setDetail(WSCourseTransferRequestDetail detail) {
		this.detail = detail;
	}
}
