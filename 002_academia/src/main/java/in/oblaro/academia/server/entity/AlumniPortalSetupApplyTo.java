/*
 * Links one alumni portal setup to one academy location it applies to, with a deletion flag; it is
 * the owning side of the setup's apply-to list and writes alumni_portal_setup_id. Envers audits
 * changes into alumni_portal_applyTo_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("alumni_portal_applyTo_history")
@Entity
@Table(name = "alumni_portal_applyTo")
@SequenceGenerator(name = "generator", sequenceName = "applicant_portal_applyTo_seq")
public class AlumniPortalSetupApplyTo extends BaseEntity {

	private AcademyLocation academyLocation;
	
	private AlumniPortalSetup alumniPortalSetup;
	
	private Boolean whetherDeleted;
	
	public AlumniPortalSetupApplyTo() {
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academy_locations_id")
    public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
    
    public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
    
    /**
     * The setup's list is not cascaded, so this row must be saved itself, and this setter must be
     * called for the link to be stored.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alumni_portal_setup_id")
	public AlumniPortalSetup getAlumniPortalSetup() {
		return alumniPortalSetup;
	}
    
    public void setAlumniPortalSetup(AlumniPortalSetup alumniPortalSetup) {
		this.alumniPortalSetup = alumniPortalSetup;
	}

	/**
	 * Stored as-is with no default value, so a new row holds null until it is set.
	 */
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	
	
}
