package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Adds only the withdrawal detail. Execution detail comes from
 * WSExecutionDetailSectionServiceRequest.
 */
@SuppressWarnings("serial")
@XmlRootElement
public class WSProgramWithdrawalServiceRequest extends WSExecutionDetailSectionServiceRequest {

	private WSProgramWithdrawalRequestDetail detail;

	public WSProgramWithdrawalRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSProgramWithdrawalRequestDetail detail) {
		this.detail = detail;
	}

}
