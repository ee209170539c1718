package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSStudentSection extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String section;

	private Boolean isCurrentSection;

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public Boolean getIsCurrentSection() {
		return isCurrentSection;
	}

	public void setIsCurrentSection(Boolean isCurrentSection) {
		this.isCurrentSection = isCurrentSection;
	}
}
