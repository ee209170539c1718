/*
 * Lookup entry pairing a code with an institute name and an optional value in another language,
 * stored in institute_type and audited into institute_type_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "institute_type_history")
@Entity
@Table(name = "institute_type")
@SequenceGenerator(name = "generator", sequenceName = "current_grade_seq")
@UniqueFieldConstraint.List({
        // The code and the institute name are each declared as a unique-field constraint, checked
        // only when validation runs with the create or update group and reported at Error
        // severity.
        @UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = "institute", message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class InstituteCSM extends BaseEntity {

    private String code;
    private String institute;
    private String itemValueInOtherLanguage;

    // Both code and institute are non-null columns of up to 255 characters; the other-language
    // value has no declared length or null rule.
    @Column(name = "code", length = 255, nullable = false)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "institute", length = 255, nullable = false)
    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    @Column(name = "itemValueInOtherLanguage")
    public String getItemValueInOtherLanguage() {
        return itemValueInOtherLanguage;
    }

    public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
        this.itemValueInOtherLanguage = itemValueInOtherLanguage;
    }
}
