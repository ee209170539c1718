package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the EnqIntermediateType entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSEnqIntermediateType extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String type;

	private Boolean whetherDefault;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getWhetherDefault() {
		return whetherDefault;
	}

	public void setWhetherDefault(Boolean whetherDefault) {
		this.whetherDefault = whetherDefault;
	}
}
