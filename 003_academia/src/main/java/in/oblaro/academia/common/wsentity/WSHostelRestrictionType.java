/*
 * Holds one hostel restriction rule for transfer: a restriction type label tied to a users group,
 * a gender and a program group, each a WSNameValue, plus a Status enum; accessors only store and
 * return values.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Status;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHostelRestrictionType extends WSBaseEntity{
	 
	private WSNameValue usersGroup;
 
	private String restrictionType;
	
	private WSNameValue gender;
	
	/**
	 * An enum, so only Status constants or null can be held.
	 */
	private Status status;
	
	private WSNameValue programGroup;


	public WSNameValue getUsersGroup() {
		return usersGroup;
	}

	public void setUsersGroup(WSNameValue usersGroup) {
		this.usersGroup = usersGroup;
	}

	public String getRestrictionType() {
		return restrictionType;
	}

	public void setRestrictionType(String restrictionType) {
		this.restrictionType = restrictionType;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public WSNameValue getGender() {
		return gender;
	}

	public void setGender(WSNameValue gender) {
		this.gender = gender;
	}

	public WSNameValue getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(WSNameValue programGroup) {
		this.programGroup = programGroup;
	}

	
	

}
