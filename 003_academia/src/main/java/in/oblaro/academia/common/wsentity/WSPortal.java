package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the Portal entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSPortal extends WSVersionableEntity {

	private static final long serialVersionUID = 1L;

	private String portalDesc;

	private String portalName;

	public String getPortalDesc() {
		return portalDesc;
	}

	public void setPortalDesc(String portalDesc) {
		this.portalDesc = portalDesc;
	}

	public String getPortalName() {
		return portalName;
	}

	public void setPortalName(String portalName) {
		this.portalName = portalName;
	}
}
