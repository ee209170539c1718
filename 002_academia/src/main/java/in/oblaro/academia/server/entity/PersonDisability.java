/*
 * Links a Person to one disability option from the DropDown lookup, and both references load
 * eagerly. Equality depends only on the option: equals compares hash codes, and hashCode is the
 * option id's hash. Two records for different people with the same option therefore compare equal.
 * Ids come from sequence persons_disabilty_seq.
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
@AuditTable("person_disability_history")
@Entity
@Table(name = "person_disability")
@SequenceGenerator(name = "generator", sequenceName = "persons_disabilty_seq")
public class PersonDisability extends BaseEntity {

    private DropDown haveDisabilities;
    private Person studentPerson;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "haveDisabilityId")
    public DropDown getHaveDisabilities() {
	return haveDisabilities;
    }

    public void setHaveDisabilities(DropDown haveDisabilities) {
	this.haveDisabilities = haveDisabilities;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "personId", nullable = false)
    public Person getStudentPerson() {
	return studentPerson;
    }

    public void setStudentPerson(Person studentPerson) {
	this.studentPerson = studentPerson;
    }

    @Override
    public boolean equals(Object object) {
	if (object == null) {
	    return false;
	}
	if (getClass() != object.getClass()) {
	    return false;
	}
	PersonDisability local = (PersonDisability) object;
	return this.hashCode() == local.hashCode();
    }

    /**
     * Requires haveDisabilities to be non-null. An option with no id yet hashes to 0, so all
     * records whose option is unsaved are equal to one another.
     */
    @Override
    public int hashCode() {
	if (this.haveDisabilities.getId() != null) {
	    return this.haveDisabilities.getId().hashCode();
	}
	return 0;
    }
}
