/*
 * Maps audited settings that choose which South African national id checks apply for each form
 * type: date of birth, gender, citizenship, race and checksum. The unique constraint on
 * relavantToFormType allows at most one settings row per form type. Every check switch starts
 * FALSE on a new instance.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RelavantToFormType;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "south_african_nationalid_validation_history")
@Entity
@Table(name = "south_african_nationalid_validation", uniqueConstraints = @UniqueConstraint(columnNames = {"relavantToFormType"})) 
@SequenceGenerator(name = "generator", sequenceName = "south_african_nationalid_validation_seq")
public class SouthAfricanValidation extends BaseEntity {
    
    private RelavantToFormType relavantToFormType;
    // New instances have every check off, so only switches set to true take effect.
    private Boolean dateOfBirth =Boolean.FALSE;
    private Boolean gender =Boolean.FALSE;
    private Boolean citizenship =Boolean.FALSE;
    private Boolean race = Boolean.FALSE;
    private Boolean checksum=Boolean.FALSE;

    // The enum is stored by constant name, so renaming a RelavantToFormType constant leaves
    // existing rows unmatched.
    @Enumerated(EnumType.STRING)
    public RelavantToFormType getRelavantToFormType() {
        return relavantToFormType;
    }

    public void setRelavantToFormType(RelavantToFormType relavantToFormType) {
        this.relavantToFormType = relavantToFormType;
    }

    public Boolean getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Boolean dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Boolean getGender() {
        return gender;
    }

    public void setGender(Boolean gender) {
        this.gender = gender;
    }

    public Boolean getChecksum() {
        return checksum;
    }

    public void setChecksum(Boolean checksum) {
        this.checksum = checksum;
    }

    public Boolean getRace() {
        return race;
    }

    public void setRace(Boolean race) {
        this.race = race;
    }

    public Boolean getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(Boolean citizenship) {
        this.citizenship = citizenship;
    }

   

    
    
    
    
}
