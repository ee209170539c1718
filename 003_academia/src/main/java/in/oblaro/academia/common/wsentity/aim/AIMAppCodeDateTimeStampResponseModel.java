package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * An application code with the time it last changed, as formatted text, for the AIM
 * "changed since" list.
 */
@XmlRootElement
public class AIMAppCodeDateTimeStampResponseModel {

	private String code;

	private String lastUpdate;

	public AIMAppCodeDateTimeStampResponseModel() {
	}

	public AIMAppCodeDateTimeStampResponseModel(String code, String lastUpdate) {
		this.code = code;
		this.lastUpdate = lastUpdate;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
}
