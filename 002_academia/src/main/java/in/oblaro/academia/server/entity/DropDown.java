/*
 * Stores entries for many pick lists in one shared drop_down table. Each row carries a display
 * name, a stored value, a type, a position, a description, a second-language value and a default
 * flag, and Envers records each change in drop_down_history. Nothing in the mapping restricts the
 * type strings, so a new list needs only a new type value.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A generic pick-list entry. Entries are grouped by type (e.g. "Android App", "Eligibility
 * Recommendation") and ordered by sequence within a type.
 */
@Audited
@AuditTable(value = "drop_down_history")
@Entity
@Table(name = "drop_down")
@SequenceGenerator(name = "generator", sequenceName = "drop_down_seq")
public class DropDown extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;
    /**
     * A plain string with no constraint, so a misspelt type is saved as a separate group instead
     * of being rejected.
     */
    private String type;
    /**
     * Integer, so a row may have no position; where nulls sort among numbers in an ORDER BY
     * depends on the database.
     */
    private Integer sequence;
    private String description;
    private String valueInOtherLanguage;
    /**
     * A Boolean object, so an entry can hold null; the mapping does not keep one default per type,
     * so several entries in a group may be flagged.
     */
    private Boolean isDefault;

    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "value")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Column(name = "type")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Column(name = "sequence")
    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "valueInOtherLanguage")
    public String getValueInOtherLanguage() {
        return valueInOtherLanguage;
    }

    public void setValueInOtherLanguage(String valueInOtherLanguage) {
        this.valueInOtherLanguage = valueInOtherLanguage;
    }

    @Column(name = "isDefault")
    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }
}
