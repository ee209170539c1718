/*
 * Lookup entry for a reason subcategory of infirmary use, made of a code, a display value and its
 * InfirmaryType, stored in infirmary_reason and audited into its history table. Every
 * InfirmaryDetail must reference one of these. This entity exposes the visits that do as a
 * read-only inverse collection.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity class to implement the sub categories in each possible infirmary usage
 */
@Audited
@AuditTable(value = "infirmary_reason_history")
@Entity
@Table(name = "infirmary_reason")
@SequenceGenerator(name = "generator", sequenceName = "infirmary_reason_seq")
@UniqueFieldConstraint.List({
        // As in InfirmaryOutcome, the unique-field constraints and the infirmaryType not-null
        // check apply only when validation runs with the create or update group, and they report
        // at Error severity.
        @UniqueFieldConstraint(properties = "itemCode", message = "infirmary_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = "itemValue", message = "infirmary_name_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class InfirmaryReason extends BaseEntity {


    private String itemCode;
    private String itemValue;
    private Set<InfirmaryDetail> infirmaryDetails = new HashSet<>(0);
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

    // Inverse side of InfirmaryDetail.getInfirmaryReason with no cascade: adding or removing
    // visits here writes nothing to the database, and the link changes only through each visit's
    // setInfirmaryReason.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "infirmaryReason")
    public Set<InfirmaryDetail> getInfirmaryDetails() {
        return infirmaryDetails;
    }

    public void setInfirmaryDetails(Set<InfirmaryDetail> infirmaryDetails) {
        this.infirmaryDetails = infirmaryDetails;
    }

    // Stored by constant name in a 25-character column, with the same renaming and length limits
    // as the matching field in InfirmaryOutcome.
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
