package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the EntityType entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSEntityType extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String entityName;

	private String entityCode;

	private String entityDisplayCode;

	private Boolean whetherConfigured;

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityCode() {
		return entityCode;
	}

	public void setEntityCode(String entityCode) {
		this.entityCode = entityCode;
	}

	public String getEntityDisplayCode() {
		return entityDisplayCode;
	}

	public void setEntityDisplayCode(String entityDisplayCode) {
		this.entityDisplayCode = entityDisplayCode;
	}

	public Boolean getWhetherConfigured() {
		return whetherConfigured;
	}

	public void setWhetherConfigured(Boolean whetherConfigured) {
		this.whetherConfigured = whetherConfigured;
	}
}
