/*
 * Describes one column of an import utility's upload file: its code, the label shown and a default
 * label, a default value, and flags for whether it is mandatory, visible and for schools. Each row
 * points to its ImportUtilityMaster through a lazy foreign key, so a utility's headers are found
 * by querying on that link. Changes are audited into loader_header_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("loader_header_history")
@Entity
@Table(name = "loader_header")
@SequenceGenerator(name = "generator", sequenceName = "loader_header_seq")
public class LoaderHeader extends BaseEntity {

	/**
	 * Every flag here is a Boolean wrapper and may be null, so callers must handle null before
	 * unboxing.
	 */
	private Boolean isMandatory;
	private Boolean isVisible;
	private String headerLabel;
	private String headerCode;
	private String defaultValue;
	/**
	 * Despite its name, this field holds the ImportUtilityMaster entity itself; the join column
	 * importUtilityMasterId carries the key.
	 */
	private ImportUtilityMaster importUtilityMasterId;
	/**
	 * Stored apart from headerLabel; this class never copies one into the other.
	 */
	private String defaultHeaderLabel;
	private Boolean isSchool;

	@Column(name = "isMandatory")
	public Boolean getIsMandatory() {
		return isMandatory;
	}

	public void setIsMandatory(Boolean isMandatory) {
		this.isMandatory = isMandatory;
	}

	@Column(name = "isVisible")
	public Boolean getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

	@Column(name = "headerLabel")
	public String getHeaderLabel() {
		return headerLabel;
	}

	public void setHeaderLabel(String headerLabel) {
		this.headerLabel = headerLabel;
	}

	@Column(name = "headerCode")
	public String getHeaderCode() {
		return headerCode;
	}

	public void setHeaderCode(String headerCode) {
		this.headerCode = headerCode;
	}

	@Column(name = "defaultValue")
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "importUtilityMasterId")
	public ImportUtilityMaster getImportUtilityMasterId() {
		return importUtilityMasterId;
	}

	public void setImportUtilityMasterId(ImportUtilityMaster importUtilityMasterId) {
		this.importUtilityMasterId = importUtilityMasterId;
	}

	@Column(name = "defaultHeaderLabel")
	public String getDefaultHeaderLabel() {
		return defaultHeaderLabel;
	}

	public void setDefaultHeaderLabel(String defaultHeaderLabel) {
		this.defaultHeaderLabel = defaultHeaderLabel;
	}

	@Column(name = "isSchool")
	public Boolean getIsSchool() {
		return isSchool;
	}

	public void setIsSchool(Boolean isSchool) {
		this.isSchool = isSchool;
	}
}
