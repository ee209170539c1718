package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the EmployeeOtherInformation entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSEmployeeOtherInformation extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long userId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
