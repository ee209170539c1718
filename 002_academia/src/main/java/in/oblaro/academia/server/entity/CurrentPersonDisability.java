/*
 * Records a disability answer, taken from a DropDown, against a Person in
 * current_person_disability, with audit history. Both relations load eagerly. Equality compares
 * hash codes that come only from the DropDown's id, so within a HashSet rows with the same
 * DropDown id count as one.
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
@AuditTable("current_person_disability_history")
@Entity
@Table(name = "current_person_disability")
@SequenceGenerator(name = "generator", sequenceName = "persons_disabilty_seq")
public class CurrentPersonDisability extends BaseEntity{
	
	private DropDown 							haveDisabilities;
	private Person								studentPerson;
	
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="haveDisabilityId")
	public DropDown getHaveDisabilities() {
		return haveDisabilities;
	}
	public void setHaveDisabilities(DropDown haveDisabilities) {
		this.haveDisabilities = haveDisabilities;
	}
	
	/**
	 * personId is declared not null, so every row belongs to a person.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="personId",nullable=false)
	public Person getStudentPerson() {
		return studentPerson;
	}
	public void setStudentPerson(Person studentPerson) {
		this.studentPerson = studentPerson;
	}
	
	/**
	 * Returns true when the classes match and the hash codes are equal. For example, two rows that
	 * both reference DropDown id 5 are equal even if their own ids and persons differ, and two
	 * rows without a DropDown both hash to 0 and are also equal.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        
        final CurrentPersonDisability local = (CurrentPersonDisability) object;
        if(hashCode()==local.hashCode())
        	return true;
        else 
			return false ;
        	
	}
	
	@Override
	public int hashCode() {
		// Falls back to 0 when there is no DropDown or its id is still null.
		if(this.haveDisabilities!=null && this.haveDisabilities.getId()!=null)
			return haveDisabilities.getId().hashCode();
		return 0;
	}
	

}
