/*
 * Holds custom-field values for an education history entry in education_history_cd, joined on
 * educationHistoryId and audited into education_history_cd_history. The entry loads eagerly with
 * the row. Inserts carry only non-null columns and updates only changed ones, and setParent lets
 * generic code attach the row to its entry.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.EducationHistory;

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

@Audited
@AuditTable(value = "education_history_cd_history")
@Entity
@Table(name = "education_history_cd")
@SequenceGenerator(name = "generator", sequenceName = "education_history_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class EducationHistoryCustomData extends BaseCustomData {

	private EducationHistory educationHistory;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "educationHistoryId")
	public EducationHistory getEducationHistory() {
		return educationHistory;
	}

	public void setEducationHistory(EducationHistory educationHistory) {
		this.educationHistory = educationHistory;
	}

	@Override
	public void setParent(Object object) {
		// The cast throws ClassCastException for any other type; null clears the link.
		setEducationHistory((EducationHistory) object);
	}

}
