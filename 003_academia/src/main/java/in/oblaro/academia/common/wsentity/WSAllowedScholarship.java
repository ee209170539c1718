/*
 * Pairs an allowed scholarship with its scholarship accounting setup, each held as a WSNameValue,
 * for JAXB and JSON transfer.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAllowedScholarship extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private WSNameValue allowedscholarship;

	private WSNameValue scholarshipAccountingSetup;

	/**
	 * The lowercase s in these accessor names fixes the serialized property name as
	 * allowedscholarship, so renaming them changes the payload.
	 */
	public WSNameValue getAllowedscholarship() {
		return allowedscholarship;
	}

	public void setAllowedscholarship(WSNameValue allowedscholarship) {
		this.allowedscholarship = allowedscholarship;
	}

	public WSNameValue getScholarshipAccountingSetup() {
		return scholarshipAccountingSetup;
	}

	public void setScholarshipAccountingSetup(WSNameValue scholarshipAccountingSetup) {
		this.scholarshipAccountingSetup = scholarshipAccountingSetup;
	}

}
