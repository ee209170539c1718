/*
 * Bean for one non-academic achievement, marked @XmlRootElement so JAXB can marshal it as a
 * document root; it adds four WSNameValue references and two strings to what
 * WSCustomDataVersionableEntity carries, and each plain getter and setter stores or returns
 * whatever is passed, null included.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSNonAcademicAchievements  extends WSCustomDataVersionableEntity {

	private WSNameValue sportEvent;

	private WSNameValue levelEvent;

	private WSNameValue applicantPerson;

	private WSNameValue person;

	/**
	 * Kept apart from sportEvent; no setter copies between them, so callers that need both to
	 * agree must set each one.
	 */
	private String sportEventValue;

	private String levelEventValue;

	public WSNameValue getSportEvent() {
		return sportEvent;
	}

	public void setSportEvent(WSNameValue sportEvent) {
		this.sportEvent = sportEvent;
	}

	public WSNameValue getLevelEvent() {
		return levelEvent;
	}

	public void setLevelEvent(WSNameValue levelEvent) {
		this.levelEvent = levelEvent;
	}

	public WSNameValue getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(WSNameValue applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}
	
	public String getSportEventValue() {
		return sportEventValue;
	}

	public void setSportEventValue(String sportEventValue) {
		this.sportEventValue = sportEventValue;
	}

	public String getLevelEventValue() {
		return levelEventValue;
	}

	public void setLevelEventValue(String levelEventValue) {
		this.levelEventValue = levelEventValue;
	}
}
