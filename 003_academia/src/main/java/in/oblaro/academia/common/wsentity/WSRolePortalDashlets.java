/*
 * Links a role, a portal and a dashlet with a sequence order and an expand-mode flag, all as plain
 * properties.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRolePortalDashlets extends WSBaseEntity
{
	private WSNameValue role;
	private WSPortal portal;
	private WSDashlets dashlet;
	/**
	 * sequenceOrder and showDefaultDashletsInExpandMode are primitives, so when unset they read as
	 * 0 and false rather than null.
	 */
	private int sequenceOrder;
	private boolean showDefaultDashletsInExpandMode;
	
	public WSNameValue getRole() {
		return role;
	}
	public void setRole(WSNameValue role) {
		this.role = role;
	}
	public WSPortal getPortal() {
		return portal;
	}
	public void setPortal(WSPortal portal) {
		this.portal = portal;
	}
	public WSDashlets getDashlet() {
		return dashlet;
	}
	public void setDashlet(WSDashlets dashlet) {
		this.dashlet = dashlet;
	}
	public int getSequenceOrder() {
		return sequenceOrder;
	}
	public void setSequenceOrder(int sequenceOrder) {
		this.sequenceOrder = sequenceOrder;
	}
	/**
	 * The boolean getter uses the is prefix, so bean tools see the property as
	 * showDefaultDashletsInExpandMode.
	 */
	public boolean isShowDefaultDashletsInExpandMode()
	{
		return showDefaultDashletsInExpandMode;
	}
	public void setShowDefaultDashletsInExpandMode(
			boolean showDefaultDashletsInExpandMode) {
		this.showDefaultDashletsInExpandMode = showDefaultDashletsInExpandMode;
	}
	
	

}
