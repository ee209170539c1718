/*
 * Links a Person to one education intervention option from the DropDown lookup, with both
 * references loaded eagerly. Stored in person_education_interventions and audited into
 * person_eduInterventions_history.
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
@AuditTable("person_eduInterventions_history")
@Entity
@Table(name = "person_education_interventions")
@SequenceGenerator(name = "generator", sequenceName = "person_education_interventions_seq")
public class PersonEducationInterventions extends BaseEntity {
    
    private DropDown educationInterventions;
    private Person studentPerson;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "educationInterventionsId")
    public DropDown getEducationInterventions() {
	return educationInterventions;
    }

    public void setEducationInterventions(DropDown educationInterventions) {
	this.educationInterventions = educationInterventions;
    }

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "personId", nullable = false)
    public Person getStudentPerson() {
	return studentPerson;
    }

    public void setStudentPerson(Person studentPerson) {
	this.studentPerson = studentPerson;
    }

    /**
     * Two records are equal when they are the same class and their hashCode values match, so the
     * person is ignored. For example, records for two different people that both point at
     * intervention option id 7 are equal.
     */
    @Override
    public boolean equals(Object object) {
	if(object == null) 
            return false;

	if (getClass() != object.getClass())
	    return false;

	PersonEducationInterventions local = ((PersonEducationInterventions) object);
	return this.hashCode() == local.hashCode();

    }

    /**
     * Needs educationInterventions set before hashing. An option without an id gives 0, so every
     * such record equals every other.
     */
    @Override
    public int hashCode() {
	if (this.educationInterventions.getId() != null) {
	    return this.educationInterventions.getId().hashCode();
	}
	return 0;
    }

}
