/*
 * Maps a quota type with a unique code, a description and a display order, and exposes the quotas
 * that point to it. Changes are recorded in quota_type_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "quota_type_history")
@Entity
@Table(name = "quota_type")
@SequenceGenerator(name = "generator", sequenceName = "quota_type_seq")

@UniqueFieldConstraint.List({@UniqueFieldConstraint(properties = {"code"}, message = "quotaType_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)})
public class QuotaType extends VersionableEntity {
    private String code;
    private String description;
    private Long displayOrder;
    // Inverse side of Quota's quotaType link, with no cascade: quotas must be saved and deleted
    // separately, and setting a quota's type is what stores the link. The initial capacity of 0
    // only sizes the empty set.
    private Set<Quota> quota = new HashSet<Quota>(0);

    /**
     * @return the code
     */
    @Column(name = "code")
    public String getCode() {
        return code;
    }

    /**
     * @param quotaTypeCode the quotaTypeCode to set
     */
    public void setCode(String quotaTypeCode) {
        // The parameter name differs from the field, but this sets code, the property that the
        // uniqueness check reads.
        this.code = quotaTypeCode;
    }

    /**
     * @return the description
     */
    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    /**
     * @param quotaTypeDescription the quotaTypeDescription to set
     */
    public void setDescription(String quotaTypeDescription) {
        this.description = quotaTypeDescription;
    }

    /**
     * @return the displayOrder
     */
    @Column(name = "displayOrder")
    public Long getDisplayOrder() {
        return displayOrder;
    }

    /**
     * @param displayorder the displayOrder to set
     */
    public void setDisplayOrder(Long displayorder) {
        this.displayOrder = displayorder;
    }

    /**
     * @return the quota
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "quotaType")
    public Set<Quota> getQuota() {
        return quota;
    }

    /**
     * @param quota the quota to set
     */
    public void setQuota(Set<Quota> quota) {
        this.quota = quota;
    }

}
