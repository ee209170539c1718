/*
 * Joins one Community to one ProgramBatchSeatConfiguration. A community offered to several
 * configurations takes one row per configuration in community_location, audited into
 * community_location_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Offers a community to the students of one program batch seat configuration.
 */
@Audited
@AuditTable("community_location_history")
@Entity
@Table(name = "community_location")
@SequenceGenerator(name = "generator", sequenceName = "community_location_seq")
public class CommunityLocation extends BaseEntity {

    private Community community;
    private ProgramBatchSeatConfiguration programBatchSeatConfiguration;

    /**
     * Lazy link through communityId; the Community row is read only when this proxy is first used
     * inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "communityId")
    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    /**
     * No unique constraint is declared, so the same community and configuration pair can be stored
     * twice.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchSeatConfigurationId")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }
}
