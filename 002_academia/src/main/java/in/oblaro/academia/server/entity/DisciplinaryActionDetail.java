/*
 * Maps one person's entry in a disciplinary action to disciplinary_action_details, with lazy
 * many-to-one joins to the person and the action and two Boolean flags. Envers keeps each revision
 * in disciplinary_action_details_history.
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

/**
 * A person a disciplinary action is taken against (as DisciplinaryActionDetailSU does for
 * DisciplinaryActionSU).
 */
@Audited
@AuditTable(value = "disciplinary_action_details_history")
@Entity
@Table(name = "disciplinary_action_details")
@SequenceGenerator(name = "generator", sequenceName = "disciplinary_action_details_seq")
public class DisciplinaryActionDetail extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Person person;
    private DisciplinaryAction disciplinaryAction;
    /**
     * New instances start checked, with notifyStudent set to false. These initializers apply only
     * to objects built with new: rows loaded from the table are passed through the setters and
     * take whatever the columns hold, including null.
     */
    private Boolean wheatherChecked = Boolean.TRUE;
    private Boolean notifyStudent = Boolean.FALSE;

    /**
     * Both joins are lazy, so reading the person or the action through these getters needs an open
     * session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personId")
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "disciplinaryActionId")
    public DisciplinaryAction getDisciplinaryAction() {
        return disciplinaryAction;
    }

    public void setDisciplinaryAction(DisciplinaryAction disciplinaryAction) {
        this.disciplinaryAction = disciplinaryAction;
    }

    @Column(name = "wheatherChecked")
    public Boolean getWheatherChecked() {
        return wheatherChecked;
    }

    public void setWheatherChecked(Boolean wheatherChecked) {
        this.wheatherChecked = wheatherChecked;
    }

    @Column(name = "notifyStudent")
    public Boolean getNotifyStudent() {
        return notifyStudent;
    }

    public void setNotifyStudent(Boolean notifyStudent) {
        this.notifyStudent = notifyStudent;
    }
}
