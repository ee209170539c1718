/*
 * Wraps an applicant past-history update import as a template type string plus one model object,
 * and JAXB can marshal it as a document root.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement

public class WSBaseApplicantPastHistoryUpdateImportModel {

	private String templateType;
	/**
	 * Starts as a new empty instance, so the getter returns an object until a caller explicitly
	 * sets null.
	 */
	private WSApplicantPastHistoryUpdateImportModel applicantsToConsider = new WSApplicantPastHistoryUpdateImportModel();
	
	public String getTemplateType() {
		return templateType;
	}
	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}
	public WSApplicantPastHistoryUpdateImportModel getApplicantsToConsider() {
		return applicantsToConsider;
	}
	public void setApplicantsToConsider(WSApplicantPastHistoryUpdateImportModel applicantsToConsider) {
		this.applicantsToConsider = applicantsToConsider;
	}

	
	

}
