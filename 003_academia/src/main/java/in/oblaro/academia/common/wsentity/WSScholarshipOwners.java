/*
 * Links an owner to a scholarship, with each held as a WSNameValue reference, as a JAXB root
 * element with plain getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSScholarshipOwners extends WSBaseEntity {
	private WSNameValue owner;
	private WSNameValue scholarship;

	public WSNameValue getOwner() {
		return owner;
	}

	public void setOwner(WSNameValue owner) {
		this.owner = owner;
	}
	public WSNameValue getScholarship() {
		return scholarship;
	}
	public void setScholarship(WSNameValue scholarship) {
		this.scholarship = scholarship;
	}
}
