/*
 * Defines a lookup of progression statuses. Each status has a code, a display value, a category
 * from ProgrssionStatusEnum and a flag for whether communication is allowed. Envers audits it into
 * progression_status_history. The decision, exam event, history, promotion and criteria rule
 * entities all refer to its rows.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ProgrssionStatusEnum;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("progression_status_history")
@Entity
@Table(name = "progression_status")
@SequenceGenerator(name = "generator", sequenceName = "progression_status_seq")
@UniqueFieldConstraint.List({
        // The uniqueness of code is validated in both the create and the update group and reported
        // with Error severity.
        @UniqueFieldConstraint(properties = {"code"}, message = "Code already exists", groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class)
})
public class ProgressionStatus extends BaseEntity{

	// Stored in column itemCode, while value goes to itemValue. Both are declared non-null in the
	// mapping and sized to 100 characters.
	private String code;

	private String value;

	// Saved as the enum constant's name in a 20-character column. Renaming a constant leaves
	// stored rows with a name that no longer matches, and a name longer than 20 characters will
	// not fit.
	private ProgrssionStatusEnum progressionStatus;

	// New statuses start with false, but the Boolean wrapper still accepts null through the
	// setter.
	private Boolean allowCommunication = false;

	/**
	 * @return the code
	 */
	@Column(name = "itemCode", length = 100, nullable = false)
	public String getCode() {
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the value
	 */
	@Column(name = "itemValue", length = 100, nullable = false)
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the progressionStatus
	 */
	@Column(name = "progressionStatus", length = 20)
	@Enumerated(EnumType.STRING)
	public ProgrssionStatusEnum getProgressionStatus() {
		return progressionStatus;
	}

	/**
	 * @param progressionStatus the progressionStatus to set
	 */
	public void setProgressionStatus(ProgrssionStatusEnum progressionStatus) {
		this.progressionStatus = progressionStatus;
	}

	/**
	 * @return the allowCommunication
	 */
	@Column(name = "allowCommunication")
	public Boolean getAllowCommunication() {
		return allowCommunication;
	}

	/**
	 * @param allowCommunication the allowCommunication to set
	 */
	public void setAllowCommunication(Boolean allowCommunication) {
		this.allowCommunication = allowCommunication;
	}
}
