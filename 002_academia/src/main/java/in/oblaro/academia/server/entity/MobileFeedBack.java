/*
 * Maps a feedback record to mobile_feedback that links an academy location to a
 * MobileApplicationFeedBack, with revisions kept in mobile_feedback_history. Both links are lazy
 * many-to-one references whose join columns are declared non-null, so both must be set before the
 * record is saved.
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
@AuditTable(value = "mobile_feedback_history")
@Entity
@Table(name = "mobile_feedback")
@SequenceGenerator(name = "generator", sequenceName = "mobile_feedback_seq")
public class MobileFeedBack extends BaseEntity {

	// this entity will be used to store the information about feedBack
	
	private AcademyLocation academyLocation;
	
	private MobileApplicationFeedBack applicationId;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * The property is named applicationId but holds the MobileApplicationFeedBack entity. Only
	 * that entity's key is stored in the applicationId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId", nullable = false)
	public MobileApplicationFeedBack getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(MobileApplicationFeedBack applicationId) {
		this.applicationId = applicationId;
	}

}
