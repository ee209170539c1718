/*
 * Lookup entity for identity document types, with a code, a name and an alternative-language text.
 * The class-level constraint list declares separate uniqueness rules for code and name, tied to
 * the create and update validation groups. Changes are kept in an Envers history table.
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
@AuditTable("id_type_history")
@Entity
@Table(name = "id_type")
@SequenceGenerator(name = "generator", sequenceName = "id_type_seq")
@UniqueFieldConstraint.List({
        // Two entries that each name a single property, so code and name are constrained one at a
        // time rather than as a pair. Each carries its own message key and the Severity.Error
        // payload, and applies to the CreateGroup and UpdateGroup groups.
        @UniqueFieldConstraint(
                properties = {"idTypeCode"},
                message = "idType_code_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class
        ),
        @UniqueFieldConstraint(
                properties = {"idTypeName"},
                message = "idType_name_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class
        )
})
public class IDType extends BaseEntity {

    private String idTypeCode;
    private String idTypeName;
    private String itemValueInOtherLanguage;

    // The column holds at most 255 characters, the limit both string columns declare.
    @Column(name = "idTypeCode", length = 255)
    public String getIdTypeCode() {
        return idTypeCode;
    }

    public void setIdTypeCode(String idTypeCode) {
        this.idTypeCode = idTypeCode;
    }

    @Column(name = "idTypeName", length = 255)
    public String getIdTypeName() {
        return idTypeName;
    }

    public void setIdTypeName(String idTypeName) {
        this.idTypeName = idTypeName;
    }

    // No length is given, so the JPA default of 255 applies.
    @Column(name = "itemValueInOtherLanguage")
    public String getItemValueInOtherLanguage() {
        return itemValueInOtherLanguage;
    }

    public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
        this.itemValueInOtherLanguage = itemValueInOtherLanguage;
    }
}
