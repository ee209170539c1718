package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the Parent entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSParent extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private WSPerson person;

	public WSPerson getPerson() {
		return person;
	}

	public void setPerson(WSPerson person) {
		this.person = person;
	}
}
