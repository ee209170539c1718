/*
 * Holds a condition text tied to an application id, with a set of NameValueModel entries for
 * required documents and an editable flag, as a JAXB root bean on WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.NameValueModel;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationCondition extends WSBaseEntity {

	private String condition;

	private Long applicationId;

	private Set<NameValueModel> requiredDocuments;

	/**
	 * Starts as TRUE, so a new condition counts as editable unless a caller sets it otherwise; the
	 * setter also accepts null.
	 */
	private Boolean isEditable = Boolean.TRUE;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Set<NameValueModel> getRequiredDocuments() {
		return requiredDocuments;
	}

	public void setRequiredDocuments(Set<NameValueModel> requiredDocuments) {
		this.requiredDocuments = requiredDocuments;
	}

	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

}
