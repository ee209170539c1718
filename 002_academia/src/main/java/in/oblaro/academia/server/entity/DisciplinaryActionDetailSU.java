/*
 * Links one person to a DisciplinaryActionSU in disciplinary_action_details_su, audited into its
 * history table, and carries two flags for that person. It holds the foreign key that
 * DisciplinaryActionSU.getDisciplinaryActionDetails maps by.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("disciplinary_action_details_su_history")
@Entity
@Table(name = "disciplinary_action_details_su")
@SequenceGenerator(name = "generator", sequenceName = "disciplinary_action_details_seq")
public class DisciplinaryActionDetailSU extends BaseEntity
{
	private Person  person;
	
	private DisciplinaryActionSU disciplinaryAction;
	
	/**
	 * These defaults apply only to new instances; a loaded row takes the stored value, which can
	 * be null because the type is Boolean.
	 */
	private Boolean wheatherChecked = Boolean.TRUE;
	
	private Boolean notifyStudent = Boolean.FALSE;
	
	public DisciplinaryActionDetailSU()
	{
		
	}

	/**
	 * Loaded eagerly by the many-to-one default, and the person column is required.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Setting this property is what writes disciplinaryActionId; adding the row to the parent's
	 * set alone does not.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "disciplinaryActionId")
	public DisciplinaryActionSU getDisciplinaryAction() {
		return disciplinaryAction;
	}
	
	public void setDisciplinaryAction(DisciplinaryActionSU disciplinaryAction) {
		this.disciplinaryAction = disciplinaryAction;
	}
	
	public Boolean getWheatherChecked() {
		return wheatherChecked;
	}
	
	public void setWheatherChecked(Boolean wheatherChecked) {
		this.wheatherChecked = wheatherChecked;
	}

	public Boolean getNotifyStudent() {
		return notifyStudent;
	}

	public void setNotifyStudent(Boolean notifyStudent) {
		this.notifyStudent = notifyStudent;
	}

}
