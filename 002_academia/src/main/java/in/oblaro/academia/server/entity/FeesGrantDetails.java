/*
 * Maps one row of fees_grant_details: an institute name, two Boolean flags and a usedCU amount,
 * with each row pointing to its parent FeesGrantHeader through the feesGrantHeaderId column.
 * Hibernate Envers copies every insert, update and delete into fees_grant_details_history. This
 * row owns the link to the header, so the relationship is stored only when this side is set.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "fees_grant_details_history")
@Entity
@Table(name = "fees_grant_details")
@SequenceGenerator(name = "generator", sequenceName = "fees_grant_details_seq")
public class FeesGrantDetails extends BaseEntity {

    private FeesGrantHeader feesGrantHeader;
    private String instituteName;
    /**
     * No defaults: both flags, like usedCU, stay null until set, so callers must handle null
     * rather than assume false.
     */
    private Boolean whetherCurrentInstitute;
    private Boolean whetherbufferCU;
    private Double usedCU;

    /**
     * The header loads lazily on first access, which needs an open session. The header's
     * feesGrantDetails set is only the inverse view of this column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feesGrantHeaderId")
    public FeesGrantHeader getFeesGrantHeader() {
        return feesGrantHeader;
    }

    public void setFeesGrantHeader(FeesGrantHeader feesGrantHeader) {
        this.feesGrantHeader = feesGrantHeader;
    }

    @Column(name = "instituteName")
    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    @Column(name = "usedCU")
    public Double getUsedCU() {
        return usedCU;
    }

    public void setUsedCU(Double usedCU) {
        this.usedCU = usedCU;
    }

    @Column(name = "whetherCurrentInstitute")
    public Boolean getWhetherCurrentInstitute() {
        return whetherCurrentInstitute;
    }

    public void setWhetherCurrentInstitute(Boolean whetherCurrentInstitute) {
        this.whetherCurrentInstitute = whetherCurrentInstitute;
    }

    @Column(name = "whetherbufferCU")
    public Boolean getWhetherbufferCU() {
        return whetherbufferCU;
    }

    public void setWhetherbufferCU(Boolean whetherbufferCU) {
        this.whetherbufferCU = whetherbufferCU;
    }
}
