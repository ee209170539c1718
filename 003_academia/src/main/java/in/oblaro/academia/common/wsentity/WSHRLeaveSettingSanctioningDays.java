package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the HRLeaveSettingSanctioningDays entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSHRLeaveSettingSanctioningDays extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Double minDays;

	private Double maxDays;

	private WSNameValue hrLeaveType;

	public Double getMinDays() {
		return minDays;
	}

	public void setMinDays(Double minDays) {
		this.minDays = minDays;
	}

	public Double getMaxDays() {
		return maxDays;
	}

	public void setMaxDays(Double maxDays) {
		this.maxDays = maxDays;
	}

	public WSNameValue getHrLeaveType() {
		return hrLeaveType;
	}

	public void setHrLeaveType(WSNameValue hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}
}
