package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Extends WSServiceRequest directly, not WSExecutionDetailSectionServiceRequest, so its
 * executionDetail field is typed as WSFeeRelatedExecutionDetail.
 */
@XmlRootElement
public class WSFeeRelatedServiceRequest extends WSServiceRequest{

	private WSFeeRelatedExecutionDetail executionDetail;
	
	/**
	 * Identity-based HashSet. Iteration order is not fixed, and equal-looking details are not
	 * merged.
	 */
	private Set<WSFeeRelatedRequestDetail> detail = new HashSet<WSFeeRelatedRequestDetail>();

	/**
	 * @return the executionDetail
	 */
	public WSFeeRelatedExecutionDetail getExecutionDetail() {
		return executionDetail;
	}

	/**
	 * @param executionDetail the executionDetail to set
	 */
	public void setExecutionDetail(WSFeeRelatedExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}

	/**
	 * @return the detail
	 */
	public Set<WSFeeRelatedRequestDetail> getDetail() {
		return detail;
	}

	/**
	 * @param detail the detail to set
	 */
	public void setDetail(Set<WSFeeRelatedRequestDetail> detail) {
		this.detail = detail;
	}

	
}
