/*
 * Adds one execution detail to the base service request; the exchange-semester and fee-and-refund
 * requests inherit it, and it stays null until setExecutionDetail stores one.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExecutionDetailSectionServiceRequest extends WSServiceRequest{

	private WSExecutionDetail executionDetail;

	/**
	 * @return the executionDetail
	 */
	public WSExecutionDetail getExecutionDetail() {
		return executionDetail;
	}

	/**
	 * @param executionDetail the executionDetail to set
	 */
	public void setExecutionDetail(WSExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}
	
	
}
