/*
 * Persists custom-field data for a disciplinary action in disciplinary_actions_cf_data. The action
 * is loaded lazily through disciplinaryActionId, and changes are audited into
 * disciplinary_actions_cf_data_history. The entity's identity follows its id: equals and hashCode
 * take the id path when it is non-null and non-zero and the superclass path otherwise, which keeps
 * the two consistent.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.DisciplinaryAction;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("disciplinary_actions_cf_data_history")
@Entity
@Table(name = "disciplinary_actions_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "disciplinary_actions_cf_data_seq")
public class DisciplinaryActionCustomFieldData extends CustomFieldDataBaseEntity {

	private DisciplinaryAction disciplinaryAction;

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "disciplinaryActionId")
	public DisciplinaryAction getDisciplinaryAction() {
		return disciplinaryAction;
	}

	public void setDisciplinaryAction(DisciplinaryAction disciplinaryAction) {
		this.disciplinaryAction = disciplinaryAction;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final DisciplinaryActionCustomFieldData disciplinaryActionCustomFieldData = (DisciplinaryActionCustomFieldData) obj;
		// A null id matches only another null id, and that pair then goes on to the superclass.
		if (id == null) {
			if (disciplinaryActionCustomFieldData.id != null) {
				return false;
			}
		} else if (!id.equals(disciplinaryActionCustomFieldData.id)) {
			return false;
		}
		// A real, matching id settles equality without comparing anything else.
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// Id 20 gives 31 * 1 + 20 = 51.
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		// Passing null unlinks the row; another type throws ClassCastException.
		DisciplinaryAction disciplinaryAction = (DisciplinaryAction) object;
		setDisciplinaryAction(disciplinaryAction);
	}

}
