/*
 * Persisted, audited code/value record in the aggregations table that adds other-language versions
 * of the item code and item value to what CodeValueBaseEntity holds. Two class-level uniqueness
 * constraints are declared, one for itemCode and one for itemValue. Both run in the create and
 * update validation groups and carry error severity.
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
@AuditTable(value = "aggregations_history")
@Entity
@Table(name = "aggregations")
@SequenceGenerator(name = "generator", sequenceName = "aggregation_seq")
@UniqueFieldConstraint.List({
        // The two constraints are separate entries, so itemCode and itemValue are each checked on
        // their own rather than as a combined pair. The message values are keys for the text
        // reported when a check fails.
        @UniqueFieldConstraint(
                properties = "itemCode",
                message = "item_code_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class
        ),
        @UniqueFieldConstraint(
                properties = "itemValue",
                message = "item_value_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class
        )})
public class AggregationCsm extends CodeValueBaseEntity {
    // Both other-language fields map through their getters to columns of at most 100 characters.
    // Nothing here requires either one to be set.
    private String itemCodeOtherLanguage;
    private String itemValueOtherLanguage;

    @Column(name = "itemCodeOtherLanguage", length = 100)
    public String getItemCodeOtherLanguage() {
        return itemCodeOtherLanguage;
    }

    public void setItemCodeOtherLanguage(String itemCodeOtherLanguage) {
        this.itemCodeOtherLanguage = itemCodeOtherLanguage;
    }

    @Column(name = "itemValueOtherLanguage", length = 100)
    public String getItemValueOtherLanguage() {
        return itemValueOtherLanguage;
    }

    public void setItemValueOtherLanguage(String itemValueOtherLanguage) {
        this.itemValueOtherLanguage = itemValueOtherLanguage;
    }
}
