/*
 * Maps a Programme element's Code, Name and Preferred children through JAXB onto fields with plain
 * accessors.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One Programme of a StudyDetails entry, and whether the student marked it preferred.
 */
@XmlRootElement(name = "Programme")
@XmlAccessorType(XmlAccessType.FIELD)
public class NSFASApplicationProgrammeRS {

	@XmlElement(name = "Code")
	private String code;

	@XmlElement(name = "Name")
	private String name;

	@XmlElement(name = "Preferred")
	private Boolean preferred;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Boxed Boolean, so this returns null when Preferred is absent; using it directly in an if
	 * test unboxes it and throws a NullPointerException.
	 */
	public Boolean isPreferred() {
		return preferred;
	}

	public void setPreferred(Boolean preferred) {
		this.preferred = preferred;
	}
}
