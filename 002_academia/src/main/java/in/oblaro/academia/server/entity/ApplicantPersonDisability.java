/*
 * Audited JPA entity linking an applicant person to one disability choice held as a DropDown. Its
 * equality and hash are based only on the id of that DropDown, not on the row's own id or its
 * person. Two records compare equal when their computed hashes match.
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

@Table(name = "applicant_person_disability")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "applicant_persons_disabilty_seq")
@Audited
@AuditTable(value = "applicant_person_disability_history")
public class ApplicantPersonDisability extends BaseEntity {
    
    private DropDown haveDisabilities;
    private ApplicantPerson applicantPerson;
    
 

    /**
     * Eagerly loaded, so hashCode can read the dropdown's id without a separate fetch.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "haveDisabilityId")
    public DropDown getHaveDisabilities()
    {
        return haveDisabilities;
    }

    public void setHaveDisabilities(DropDown haveDisabilities)
    {
        this.haveDisabilities = haveDisabilities;
    }
    
    /**
     * Required lazy link to the person. It does not take part in equals or hashCode.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantPersonId", nullable = false)
    public ApplicantPerson getApplicantPerson()
    {
        return this.applicantPerson;
    }

    public void setApplicantPerson(ApplicantPerson applicantPerson)
    {
        this.applicantPerson = applicantPerson;
    }
    
    // Two records are equal when they refer to the same disability type.
    @Override
    public boolean equals(final Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        // Requires the exact same runtime class, so an instance of any subclass never compares
        // equal to this type.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final ApplicantPersonDisability other = (ApplicantPersonDisability) obj;
        // Equality is reduced to comparing the two hash values from hashCode.
        return this.hashCode() == other.hashCode();
    }

    @Override
    public int hashCode()
    {
        // For a dropdown whose id is 42L, the result is Long.hashCode(42L), which is 42. A null
        // dropdown or a dropdown without an id gives 0. Because the hash follows the dropdown,
        // changing it while the record sits in a hash-based set changes its hash.
        if( this.haveDisabilities != null && this.haveDisabilities.getId() != null ){
            return this.haveDisabilities.getId().hashCode();
        } else {
            return 0;
        }
    }

}
