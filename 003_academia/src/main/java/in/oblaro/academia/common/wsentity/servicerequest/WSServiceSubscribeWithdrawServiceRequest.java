/*
 * Adds one WSServiceSubscribeWithdrawRequestDetail to WSFeeAndRefundServiceRequest, so the request
 * carries its subscribe or withdraw data as a single nested object, null until set.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSServiceSubscribeWithdrawServiceRequest extends WSFeeAndRefundServiceRequest {

	private WSServiceSubscribeWithdrawRequestDetail detail;

	public WSServiceSubscribeWithdrawRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSServiceSubscribeWithdrawRequestDetail detail) {
		this.detail = detail;
	}

	

}
