package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries a fee detail and a refund detail alongside the inherited execution detail. Both start
 * null, since nothing here assigns them.
 */
@XmlRootElement
public class WSFeeAndRefundServiceRequest extends WSExecutionDetailSectionServiceRequest {
	private WSFeeDetail feeDetail;
	
	private WSRefundDetail refundDetail;

	/**
	 * @return the feeDetail
	 */
	public WSFeeDetail getFeeDetail() {
		return feeDetail;
	}

	/**
	 * @param feeDetail the feeDetail to set
	 */
	public void setFeeDetail(WSFeeDetail feeDetail) {
		this.feeDetail = feeDetail;
	}

	/**
	 * @return the refundDetail
	 */
	public WSRefundDetail getRefundDetail() {
		return refundDetail;
	}

	/**
	 * @param refundDetail the refundDetail to set
	 */
	public void setRefundDetail(WSRefundDetail refundDetail) {
		this.refundDetail = refundDetail;
	}
	
	
	
}
