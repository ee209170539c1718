/*
 * Pairs a template type string with one scholarship nomination, and JAXB can marshal it as a
 * document root.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.ScholarshipNominationModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement

public class WSBaseScholarshipNominationImportModel {

	private String templateType;
	/**
	 * The explicit null matches Java's default, so callers must null-check the getter until a
	 * nomination is set.
	 */
	private ScholarshipNominationModel scholarshipNomination = null;

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public ScholarshipNominationModel getScholarshipNomination() {
		return scholarshipNomination;
	}

	public void setScholarshipNomination(ScholarshipNominationModel scholarshipNomination) {
		this.scholarshipNomination = scholarshipNomination;
	}

}
