/*
 * Carries a locked or unlocked state together with a string of role ids.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Name Value Model")
public class WSRoleLockedUnLocked {

	private boolean isLocked;
	private String rolesIds;

	public boolean getIsLocked() {
		return isLocked;
	}

	/**
	 * setLocked and setIsLocked both write isLocked, so a binder using either property name,
	 * locked or isLocked, sets the same field.
	 */
	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public void setIsLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	public String getRolesIds() {
		return rolesIds;
	}

	public void setRolesIds(String rolesIds) {
		this.rolesIds = rolesIds;
	}

}
