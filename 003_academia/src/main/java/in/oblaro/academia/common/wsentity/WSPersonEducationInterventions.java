package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the PersonEducationInterventions entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSPersonEducationInterventions extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private WSNameValue educationInterventions;

	private WSNameValue studentPerson;

	public WSNameValue getEducationInterventions() {
		return educationInterventions;
	}

	public void setEducationInterventions(WSNameValue educationInterventions) {
		this.educationInterventions = educationInterventions;
	}

	public WSNameValue getStudentPerson() {
		return studentPerson;
	}

	public void setStudentPerson(WSNameValue studentPerson) {
		this.studentPerson = studentPerson;
	}
}
