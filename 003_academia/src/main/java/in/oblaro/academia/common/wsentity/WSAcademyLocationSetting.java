package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the AcademyLocationSetting entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSAcademyLocationSetting extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String locationSettingValue;

	private Long entitySettingId;

	public String getLocationSettingValue() {
		return locationSettingValue;
	}

	public void setLocationSettingValue(String locationSettingValue) {
		this.locationSettingValue = locationSettingValue;
	}

	public Long getEntitySettingId() {
		return entitySettingId;
	}

	public void setEntitySettingId(Long entitySettingId) {
		this.entitySettingId = entitySettingId;
	}
}
