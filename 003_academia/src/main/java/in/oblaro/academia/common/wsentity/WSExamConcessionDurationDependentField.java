/*
 * Holds one dependent field's id and name plus an examConcessionId, as plain bean properties on
 * top of WSBaseEntity. WSExamConcessionDurationDetail carries a list of these, and @XmlRootElement
 * lets JAXB bind the class as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamConcessionDurationDependentField extends WSBaseEntity {
	private Long dependentFieldId;
	private String dependentFieldName;
	private Long examConcessionId;

	public Long getDependentFieldId() {
		return dependentFieldId;
	}

	public void setDependentFieldId(Long dependentFieldId) {
		this.dependentFieldId = dependentFieldId;
	}

	public String getDependentFieldName() {
		return dependentFieldName;
	}

	public void setDependentFieldName(String dependentFieldName) {
		this.dependentFieldName = dependentFieldName;
	}

	public Long getExamConcessionId() {
		return examConcessionId;
	}

	public void setExamConcessionId(Long examConcessionId) {
		this.examConcessionId = examConcessionId;
	}

}
