package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the AttendanceUserMapping entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSAttendanceUserMapping extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private WSNameValue academiaUser;

	private String clientUserId;

	public WSNameValue getAcademiaUser() {
		return academiaUser;
	}

	public void setAcademiaUser(WSNameValue academiaUser) {
		this.academiaUser = academiaUser;
	}

	public String getClientUserId() {
		return clientUserId;
	}

	public void setClientUserId(String clientUserId) {
		this.clientUserId = clientUserId;
	}
}
