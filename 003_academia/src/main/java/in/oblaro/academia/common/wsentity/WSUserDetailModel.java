/*
 * A JAXB root-element data holder that extends the inherited name-value pair with a nullable user
 * group id.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSUserDetailModel extends WSNameValue {

	private Long userGroupId;

	public Long getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

}
