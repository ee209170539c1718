/*
 * Stores one custom field value for a resource in resource_cf_data, with ids from
 * resource_cf_data_seq. It extends BaseEntity rather than the versioned base and carries no audit
 * annotations.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "resource_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "resource_cf_data_seq")
public class ResourceCustomFieldData extends BaseEntity {

	private Resource resource;
	/**
	 * The field's id is held as a plain number, not a mapped relationship, so no foreign key to a
	 * field definition is declared here.
	 */
	private Long fieldId;
	private String strFieldValue;
	/**
	 * The date value is kept as text. Like the other two value columns, it is limited to 20
	 * characters.
	 */
	private String dateFieldValue;
	private String txtFieldValue;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceId")
	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	@Column(name = "fieldId")
	public Long getFieldId() {
		return fieldId;
	}

	public void setFieldId(Long fieldId) {
		this.fieldId = fieldId;
	}

	@Column(name = "strFieldValue", length = 20)
	public String getStrFieldValue() {
		return strFieldValue;
	}

	public void setStrFieldValue(String strFieldValue) {
		this.strFieldValue = strFieldValue;
	}

	@Column(name = "dateFieldValue", length = 20)
	public String getDateFieldValue() {
		return dateFieldValue;
	}

	public void setDateFieldValue(String dateFieldValue) {
		this.dateFieldValue = dateFieldValue;
	}

	@Column(name = "txtFieldValue", length = 20)
	public String getTxtFieldValue() {
		return txtFieldValue;
	}

	public void setTxtFieldValue(String txtFieldValue) {
		this.txtFieldValue = txtFieldValue;
	}
}
