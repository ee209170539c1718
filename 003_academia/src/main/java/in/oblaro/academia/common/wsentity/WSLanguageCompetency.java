/*
 * Carries one person's competency in a language as a JAXB root element, with separate speak, write
 * and read values beside the person and language references; nothing here validates them, so any
 * may be null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLanguageCompetency extends WSBaseEntity {

	private WSNameValue person;
	private WSMultiLanguage multiLanguage;
	/**
	 * Each skill is its own reference, so one can be set without the others.
	 */
	private WSNameValue speak;
	private WSNameValue write;
	private WSNameValue read;

	public WSLanguageCompetency() {
		super();
	}
	
	public WSNameValue getPerson() {
		return person;
	}

	public WSMultiLanguage getMultiLanguage() {
		return multiLanguage;
	}

	public void setPerson(final WSNameValue person) {
		this.person = person;
	}

	public void setMultiLanguage(final WSMultiLanguage language) {
		this.multiLanguage = language;
	}

	public WSNameValue getSpeak() {
		return this.speak;
	}

	public WSNameValue getWrite() {
		return this.write;
	}

	public WSNameValue getRead() {
		return this.read;
	}

	public void setSpeak(final WSNameValue speak) {
		this.speak = speak;
	}

	public void setWrite(final WSNameValue write) {
		this.write = write;
	}

	public void setRead(final WSNameValue read) {
		this.read = read;
	}
}
