/*
 * Carries a role's name, serial number, description and deleted flag, and the portals linked to it
 * as name-value pairs. It also holds login settings for multi-factor authentication, restricted
 * IPs and concurrent login, and only stores and returns them.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRole extends WSVersionableEntity {

	private String name;
	private String serialNumber;
	private String description;
	/**
	 * whetherDeleted is a Boolean, so it can be null as well as true or false.
	 */
	private Boolean whetherDeleted;
	private List<WSNameValue> portals;
	/**
	 * multiFactorAuth is a Long, not a Boolean, and this class gives its values no meaning.
	 */
	private Long multiFactorAuth;
	/**
	 * restrictedIPs is kept as one String, which this class neither splits nor validates.
	 */
	private String restrictedIPs;
	private Boolean isConcurrentLoginAllow;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public List<WSNameValue> getPortals() {
		return portals;
	}

	public void setPortals(List<WSNameValue> portals) {
		this.portals = portals;
	}

	public Long getMultiFactorAuth() {
		return multiFactorAuth;
	}

	public void setMultiFactorAuth(Long multiFactorAuth) {
		this.multiFactorAuth = multiFactorAuth;
	}

	public String getRestrictedIPs() {
		return restrictedIPs;
	}

	public void setRestrictedIPs(String restrictedIPs) {
		this.restrictedIPs = restrictedIPs;
	}

	public Boolean getIsConcurrentLoginAllow() {
		return isConcurrentLoginAllow;
	}

	public void setIsConcurrentLoginAllow(Boolean isConcurrentLoginAllow) {
		this.isConcurrentLoginAllow = isConcurrentLoginAllow;
	}

}
