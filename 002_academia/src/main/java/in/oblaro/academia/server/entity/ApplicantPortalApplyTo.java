/*
 * Maps one target of an applicant portal setup, tying the setup to an academy location and a
 * program-batch seat configuration, with changes audited by Envers. ApplicantPortalSetup reads
 * these rows back through its applicantPortalApplyTo set, which is mapped by the setup property
 * here, so this side owns that link. All three references load lazily, and none is marked
 * non-null.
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

@Audited
@AuditTable(value = "applicant_portal_apply_to_details_history")
@Entity
@Table(name = "applicant_portal_apply_to_details")
// Define the sequence generator to be used by the id field:
@SequenceGenerator(name = "generator", sequenceName = "applicant_portal_apply_to_seq")
public class ApplicantPortalApplyTo extends BaseEntity {
    private AcademyLocation academyLocation;

    private ApplicantPortalSetup applicantPortalSetup;

    private ProgramBatchSeatConfiguration programBatchSeatConfiguration;



    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="academy_locations_id")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * The foreign key behind the setup's collection comes from this property; adding a row to the
     * setup's set without also setting it here stores no link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="applicant_portal_setup_id")
    public ApplicantPortalSetup getApplicantPortalSetup() {
        return applicantPortalSetup;
    }

    public void setApplicantPortalSetup(ApplicantPortalSetup applicantPortalSetup) {
        this.applicantPortalSetup = applicantPortalSetup;
    }

    /**
     * Loaded only on first access, so reading it after the session has closed fails.
     */
    @ManyToOne(fetch = FetchType.LAZY    )
    @JoinColumn(name="prog_batch_seat_config_id")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }


}
