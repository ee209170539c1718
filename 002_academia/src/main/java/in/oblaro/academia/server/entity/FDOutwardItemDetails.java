/*
 * Stores the packet and docket numbers for an InvtStudentDistribution in fd_outward_item_details,
 * with Envers history in fd_outward_item_details_history. DynamicInsert and DynamicUpdate make
 * Hibernate list only non-null columns in its inserts and only changed columns in its updates. As
 * a result, a number left unset stays out of the SQL.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "fd_outward_item_details_history")
@Entity
@Table(name = "fd_outward_item_details")
@SequenceGenerator(name = "generator", sequenceName = "fd_outward_item_details_seq")
@DynamicInsert(value = true)
@DynamicUpdate(value = true)
public class FDOutwardItemDetails extends BaseEntity {

    /**
     * Lazily loaded many-to-one through invtStudentDistributionId, so one distribution can have
     * several outward rows.
     */
    private InvtStudentDistribution invtStudentDistribution;
    /**
     * Neither number has a column mapping of its own, so both take the default column names and
     * lengths.
     */
    private String internalPacketNo, docketNo;

    /**
     * @return the invtStudentDistribution
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "invtStudentDistributionId")
    public InvtStudentDistribution getInvtStudentDistribution() {
        return invtStudentDistribution;
    }

    /**
     * @param invtStudentDistribution the invtStudentDistribution to set
     */
    public void setInvtStudentDistribution(InvtStudentDistribution invtStudentDistribution) {
        this.invtStudentDistribution = invtStudentDistribution;
    }

    /**
     * @return the internalPacketNo
     */
    public String getInternalPacketNo() {
        return internalPacketNo;
    }

    /**
     * @param internalPacketNo the internalPacketNo to set
     */
    public void setInternalPacketNo(String internalPacketNo) {
        this.internalPacketNo = internalPacketNo;
    }

    /**
     * @return the docketNo
     */
    public String getDocketNo() {
        return docketNo;
    }

    /**
     * @param docketNo the docketNo to set
     */
    public void setDocketNo(String docketNo) {
        this.docketNo = docketNo;
    }

}
