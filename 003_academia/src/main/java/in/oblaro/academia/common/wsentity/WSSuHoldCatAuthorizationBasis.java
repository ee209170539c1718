/*
 * Ties a sub hold category to a staff member and a role, each a WSNameValue reference, on top of
 * the common WSBaseEntity fields. It holds no logic and is published as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSuHoldCatAuthorizationBasis extends WSBaseEntity
{
	private WSNameValue					manageSubHoldCategory;
	private WSNameValue					staff;
	private WSNameValue					role;

	public WSNameValue getManageSubHoldCategory()
	{
		return manageSubHoldCategory;
	}

	public void setManageSubHoldCategory(WSNameValue manageSubHoldCategory)
	{
		this.manageSubHoldCategory = manageSubHoldCategory;
	}

	public WSNameValue getStaff()
	{
		return staff;
	}

	public void setStaff(WSNameValue staff)
	{
		this.staff = staff;
	}

	public WSNameValue getRole()
	{
		return role;
	}

	public void setRole(WSNameValue role)
	{
		this.role = role;
	}
}
