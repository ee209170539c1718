/*
 * Scopes an alumni committee by storing four lazy foreign keys in one row, so a committee can span
 * several locations, programs or batches through several rows. No reference is marked required, so
 * under the JPA defaults any of them may be null.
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
 * Where an alumni committee applies: academy location, program and batch.
 */
@Audited
@AuditTable("alumni_committee_academy_location_history")
@Entity
@Table(name = "alumni_committee_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "alumni_committee_academy_location_seq")
public class AlumniCommitteeAcademyLocation extends BaseEntity {

    private AlumniCommittee alumniCommittee;
    private AcademyLocation academyLocation;
    /**
     * Program and batch are held separately, and nothing here checks that the batch belongs to the
     * chosen program or location.
     */
    private Program program;
    private Batch batch;

    /**
     * Lazy fetching means these getters may return Hibernate proxies. Comparing them by class, or
     * reading their fields after the session closes, can fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alumniCommitteeId")
    public AlumniCommittee getAlumniCommittee() {
        return alumniCommittee;
    }

    public void setAlumniCommittee(AlumniCommittee alumniCommittee) {
        this.alumniCommittee = alumniCommittee;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }
}
