/*
 * Pairs a student person with a haveDisabilities value, both as name-value references, on top of
 * WSVersionableEntity. The accessors only store and return them, and @XmlRootElement lets the
 * object serve as an XML root.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class is wrapper class for WSPerson Disability Model.
 * 
 *
 */
@XmlRootElement
public class WSPersonDisablility extends WSVersionableEntity {

	private WSNameValue haveDisabilities;
	private WSNameValue studentPerson;

	public WSNameValue getHaveDisabilities() {
		return haveDisabilities;
	}

	public void setHaveDisabilities(WSNameValue haveDisabilities) {
		this.haveDisabilities = haveDisabilities;
	}

	public WSNameValue getStudentPerson() {
		return studentPerson;
	}

	public void setStudentPerson(WSNameValue studentPerson) {
		this.studentPerson = studentPerson;
	}
	

}
