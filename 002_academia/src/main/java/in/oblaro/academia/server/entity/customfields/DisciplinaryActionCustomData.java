/*
 * Keeps custom-field values for a disciplinary action in disciplinary_actions_cd, linked by
 * disciplinaryActionId, with Envers writing revisions to disciplinary_actions_cd_history.
 * Hibernate includes only non-null columns on insert and only modified columns on update, and the
 * action loads lazily. setParent lets generic code attach the row to its action. equals and
 * hashCode treat an assigned id as the row's identity and leave unassigned rows to the superclass.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.DisciplinaryAction;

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
@AuditTable(value = "disciplinary_actions_cd_history")
@Entity
@Table(name = "disciplinary_actions_cd")
@DynamicInsert(true)
@DynamicUpdate(true)
@SequenceGenerator(name = "generator", sequenceName = "disciplinary_actions_cd_seq")
public class DisciplinaryActionCustomData extends BaseCustomData {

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
        // An exact class match is required, so a subclass instance never equals this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DisciplinaryActionCustomData disciplinaryActionCustomData = (DisciplinaryActionCustomData) obj;
        if (id == null) {
            if (disciplinaryActionCustomData.id != null) {
                return false;
            }
        } else if (!id.equals(disciplinaryActionCustomData.id)) {
            return false;
        }
        // Both ids are equal at this point; if they are real, nothing else is compared.
        if (id != null && !id.equals(0L)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Long ids hash as the xor of their two 32-bit halves, so id 7 gives 31 + 7 = 38; the int
        // sum wraps on overflow.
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
        // Any other type throws ClassCastException.
        DisciplinaryAction disciplinaryAction = (DisciplinaryAction) object;
        setDisciplinaryAction(disciplinaryAction);
    }
}
