/*
 * Lookup entry for a possible visit outcome, made of a code, a display value and the InfirmaryType
 * it belongs to, stored in infirmary_outcome and audited into its history table; InfirmaryDetail
 * refers to it through infirmaryOutcomeId.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity class to implement the possible various outcomes of the usage of the infirmary
 */
@Audited
@AuditTable(value = "infirmary_outcome_history")
@Entity
@Table(name = "infirmary_outcome")
@SequenceGenerator(name = "generator", sequenceName = "infirmary_outcome_seq")
@UniqueFieldConstraint.List({
        // Both unique-field constraints, and the not-null check on infirmaryType, belong only to
        // the create and update validation groups at Error severity, so they apply only when
        // validation runs with one of those groups.
        @UniqueFieldConstraint(properties = "itemCode", message = "outcome_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = "itemValue", message = "infirmary_name_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class InfirmaryOutcome extends BaseEntity {

    private String itemCode;
    private String itemValue;
    private InfirmaryType infirmaryType;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    // Stored as the enum constant's name in a 25-character column, so renaming a constant stops
    // rows holding the old name from loading, and a constant name longer than 25 characters will
    // not fit.
    @Column(name = "infirmaryType", length = 25)
    @Enumerated(EnumType.STRING)
    @NotNull(message = "infirmaryType_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public InfirmaryType getInfirmaryType() {
        return infirmaryType;
    }

    public void setInfirmaryType(InfirmaryType infirmaryType) {
        this.infirmaryType = infirmaryType;
    }
}
