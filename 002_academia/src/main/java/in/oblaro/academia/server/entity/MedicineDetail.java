/*
 * Maps a medicine entry, made up of a name, a code and an infirmary type, to medicine_details,
 * audited into medicine_details_history. It declares validation rules that are checked in the
 * create and update groups.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.InfirmaryType;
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
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Two separate uniqueness rules are declared, one on medicineCode and one on medicineName. Each
 * has its own message key and Error severity, so a code clash and a name clash are reported apart.
 */
@Entity
@Table(name = "medicine_details")
@AuditTable(value = "medicine_details_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "medicine_details_seq")
@UniqueFieldConstraint.List(value = {
		@UniqueFieldConstraint(properties = { "medicineCode" }, message = "medicine_details__notunique", groups = {
				CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "medicineName" }, message = "medicine_details__name_notunique", groups = {
				CreateGroup.class,
				UpdateGroup.class }, payload = Severity.Error.class), })
public class MedicineDetail extends BaseEntity {

	private String medicineName;
	private String medicineCode;
	private InfirmaryType infirmaryType;

	@Column(name = "medicineName")
	public String getMedicineName() {
		return medicineName;
	}

	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}

	@Column(name = "medicineCode")
	public String getMedicineCode() {
		return medicineCode;
	}

	public void setMedicineCode(String medicineCode) {
		this.medicineCode = medicineCode;
	}

	// Stored as the enum constant's name in a 25-character column, so renaming a constant leaves
	// older rows unmatched, and constant names must fit in 25 characters. @NotNull rejects a
	// missing type on create and on update.
	@Column(name = "infirmaryType", length = 25)
	@Enumerated(EnumType.STRING)
	@NotNull(message = "infirmaryType_null", payload = Severity.Error.class, groups = { CreateGroup.class,
			UpdateGroup.class })
	public InfirmaryType getInfirmaryType() {
		return infirmaryType;
	}

	public void setInfirmaryType(InfirmaryType infirmaryType) {
		this.infirmaryType = infirmaryType;
	}
}
