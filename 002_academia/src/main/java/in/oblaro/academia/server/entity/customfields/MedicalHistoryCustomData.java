/*
 * Holds custom field values for a medical history record as a Hibernate entity, with Envers
 * keeping revisions in a separate history table. Insert and update statements include only
 * non-null and changed columns. The record is linked through its setter or through setParent.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.MedicalHistory;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * Entity to maintain Medical History custom data
 *
 */
@Audited
@AuditTable("medical_history_cd_history")
@Entity
@Table(name = "medical_history_cd")
@SequenceGenerator(name = "generator", sequenceName = "medical_history_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class MedicalHistoryCustomData extends BaseCustomData {
	private MedicalHistory medicalHistory;

	/**
	 * EAGER fetch loads the medical history record whenever this row is loaded, through the
	 * MedicalHistoryId column.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "MedicalHistoryId")
	public MedicalHistory getMedicalHistory() {
		return medicalHistory;
	}

	public void setMedicalHistory(MedicalHistory medicalHistory) {
		this.medicalHistory = medicalHistory;
	}

	@Override
	public void setParent(Object object) {
		// Anything other than a MedicalHistory causes ClassCastException, and null unsets the
		// link.
		MedicalHistory medicalHistory = (MedicalHistory) object;
		setMedicalHistory(medicalHistory);
	}
}
