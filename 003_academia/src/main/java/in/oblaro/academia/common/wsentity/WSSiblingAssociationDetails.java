/*
 * Groups one student with a parent person record and a parent user record, on top of what
 * WSBaseEntity carries. @XmlRootElement lets JAXB marshal an instance as a top-level XML element.
 * The accessors copy only references, so the nested objects stay shared with the caller.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSiblingAssociationDetails extends WSBaseEntity
{
	private WSPerson parentPerson;
	private WSParent parentUser;
	private WSStudent student;
	
	public WSPerson getParentPerson() {
		return parentPerson;
	}
	public void setParentPerson(WSPerson parentPerson) {
		this.parentPerson = parentPerson;
	}
	public WSParent getParentUser() {
		return parentUser;
	}
	public void setParentUser(WSParent parentUser) {
		this.parentUser = parentUser;
	}
	public WSStudent getStudent() {
		return student;
	}
	public void setStudent(WSStudent student) {
		this.student = student;
	}
	
	
}
