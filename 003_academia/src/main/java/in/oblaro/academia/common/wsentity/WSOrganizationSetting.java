package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the OrganizationSetting entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSOrganizationSetting extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String orgSettingvalue;

	private Long entitySettingId;

	public String getOrgSettingvalue() {
		return orgSettingvalue;
	}

	public void setOrgSettingvalue(String orgSettingvalue) {
		this.orgSettingvalue = orgSettingvalue;
	}

	public Long getEntitySettingId() {
		return entitySettingId;
	}

	public void setEntitySettingId(Long entitySettingId) {
		this.entitySettingId = entitySettingId;
	}
}
