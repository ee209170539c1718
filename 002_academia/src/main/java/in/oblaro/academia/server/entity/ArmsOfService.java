/*
 * Defines a code/value lookup entity, built on CodeValueBaseEntity, that adds a second-language
 * rendering of its value, and Envers keeps every revision in arms_Of_Service_history. Three
 * class-level uniqueness constraints, on code, value and itemValueInOtherLanguage, apply only when
 * validation runs with CreateGroup or UpdateGroup, and each reports its message key with an Error
 * severity payload.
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
@AuditTable(value = "arms_Of_Service_history")
@Entity
@Table(name = "arms_of_service")
@SequenceGenerator(name = "generator", sequenceName = "arms_of_service_seq")
@UniqueFieldConstraint.List({
        // Each entry names a single property, so the three are checked separately rather than as
        // one combined key: a duplicate code is reported even when the value differs.
        @UniqueFieldConstraint(properties = {"code"}, message = "armsOfService_code_notunique"
                , groups = {CreateGroup.class, UpdateGroup.class}, payload = {Severity.Error.class}),
        @UniqueFieldConstraint(properties = {"value"}, message = "armsOfService_value_notunique"
                , groups = {CreateGroup.class, UpdateGroup.class}, payload = {Severity.Error.class}),
        @UniqueFieldConstraint(properties = {"itemValueInOtherLanguage"}, message = "itemValueInOtherLanguage_notunique"
                , groups = {CreateGroup.class, UpdateGroup.class}, payload = {Severity.Error.class})
})
public class ArmsOfService extends CodeValueBaseEntity {

    private String itemValueInOtherLanguage;

    // The column name is fixed explicitly, so renaming the Java property would not change the
    // stored column.
    @Column(name = "itemValueInOtherLanguage")
    public String getItemValueInOtherLanguage() {
        return itemValueInOtherLanguage;
    }

    public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
        this.itemValueInOtherLanguage = itemValueInOtherLanguage;
    }
}
