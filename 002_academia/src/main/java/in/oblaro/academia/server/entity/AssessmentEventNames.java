/*
 * Defines a code/value lookup entity for assessment event names that adds a value in another
 * language, and Envers records its revisions in assessment_event_names_history. Code and value
 * must each be unique under CreateGroup and UpdateGroup validation, reported with generic item_*
 * message keys and an Error severity payload.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "assessment_event_names_history")
@Entity
@Table(name = "assessment_event_names")
@SequenceGenerator(name = "generator", sequenceName = "assessment_event_names_seq")
@UniqueFieldConstraint.List({
        @UniqueFieldConstraint(properties = {"code"}, message = "item_code_notunique"
                , groups = {CreateGroup.class, UpdateGroup.class}, payload = {Severity.Error.class}),
        @UniqueFieldConstraint(properties = {"value"}, message = "item_value_notunique"
                , groups = {CreateGroup.class, UpdateGroup.class}, payload = {Severity.Error.class})
})
public class AssessmentEventNames extends CodeValueBaseEntity {

    // Unlike the matching field on ArmsOfService, this one has no uniqueness constraint and no
    // explicit @Column, so its column name comes from the naming strategy applied to the property
    // name.
    private String itemValueInOtherLang;

    public String getItemValueInOtherLang() {
        return itemValueInOtherLang;
    }

    public void setItemValueInOtherLang(String itemValueInOtherLang) {
        this.itemValueInOtherLang = itemValueInOtherLang;
    }


}
