/*
 * Extends WSResource with one more bound property, the concerned person, held as a WSNameValue
 * reference.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExternalResource extends WSResource {
	
	private WSNameValue concernedPerson;

	public WSNameValue getConcernedPerson() {
		return concernedPerson;
	}

	public void setConcernedPerson(WSNameValue concernedPerson) {
		this.concernedPerson = concernedPerson;
	}
}
