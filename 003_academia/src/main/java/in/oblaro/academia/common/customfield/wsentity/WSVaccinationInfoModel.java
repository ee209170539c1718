/*
 * Holds a person id and a student status as text for JAXB and JSON transfer, plus whatever
 * WSBaseEntity adds; nothing here checks that the two values belong together.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSVaccinationInfoModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String studentStatus;

	private Long personId;

	public String getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(String studentStatus) {
		this.studentStatus = studentStatus;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}
}
