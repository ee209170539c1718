/*
 * Audited detail for a placement request, joined to its BaseServiceRequestDetail parent through
 * detailId. It records the program, the placement period and whether the student is willing to be
 * placed. Both references are lazy foreign keys, while the flag is a plain column.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("placement_request_details_history")
@Entity
@Table(name = "placement_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "placement_request_details_seq")
public class PlacementRequestDetail extends BaseServiceRequestDetail {

    private Program program;
    private ProgramBatchPeriodConfiguration placementPeriod;
    /**
     * Defaults to false on new instances, so a detail saved without calling the setter stores
     * false. Passing null to the setter still stores null.
     */
    private Boolean isWillingForPlacement = false;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    /**
     * One-to-one to the period through placementPeriodId, whereas program is many-to-one.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "placementPeriodId")
    public ProgramBatchPeriodConfiguration getPlacementPeriod() {
        return placementPeriod;
    }

    public void setPlacementPeriod(ProgramBatchPeriodConfiguration placementPeriod) {
        this.placementPeriod = placementPeriod;
    }

    /**
     * The property isWillingForPlacement maps to the column whetherWillingForPlacement, so queries
     * on the table must use the column name.
     */
    @Column(name = "whetherWillingForPlacement")
    public Boolean getIsWillingForPlacement() {
        return isWillingForPlacement;
    }

    public void setIsWillingForPlacement(Boolean willingForPlacement) {
        isWillingForPlacement = willingForPlacement;
    }
}
