package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.YesNoEnum;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSApplicationReference extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private YesNoEnum waived;

	private String applicationStatus;

	public YesNoEnum getWaived() {
		return waived;
	}

	public void setWaived(YesNoEnum waived) {
		this.waived = waived;
	}

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}
}
