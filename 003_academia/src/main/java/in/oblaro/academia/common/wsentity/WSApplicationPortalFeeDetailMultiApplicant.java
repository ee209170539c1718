/*
 * Wraps a list of WSApplicationPortalFeeDetails in one JAXB root element, so several fee detail
 * records travel as a single body. The list is null until set.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationPortalFeeDetailMultiApplicant {
	List<WSApplicationPortalFeeDetails> wsApplicationPortalFeeDetailList;

	public List<WSApplicationPortalFeeDetails> getWsApplicationPortalFeeDetailList() {
		return wsApplicationPortalFeeDetailList;
	}

	public void setWsApplicationPortalFeeDetailList(List<WSApplicationPortalFeeDetails> wsApplicationPortalFeeDetailList) {
		this.wsApplicationPortalFeeDetailList = wsApplicationPortalFeeDetailList;
	}
}
