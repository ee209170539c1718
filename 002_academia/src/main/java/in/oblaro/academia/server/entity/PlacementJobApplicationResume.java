/*
 * Maps an attached resume: a row linking one job application to one stored document, with both
 * links fetched lazily and every change copied by Envers into
 * placement_job_application_resume_history.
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
@AuditTable("placement_job_application_resume_history")
@Entity
@Table(name = "placement_job_application_resume")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_application_resume_seq")
public class PlacementJobApplicationResume extends BaseEntity {

    private PlacementJobApplication placementJobApplication;
    private Document document;

    /**
     * Many resume rows may point at the same application through jobApplicationId, so one
     * application can carry several resumes.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "jobApplicationId")
    public PlacementJobApplication getPlacementJobApplication() {
        return this.placementJobApplication;
    }

    public void setPlacementJobApplication(PlacementJobApplication placementJobApplication) {
        this.placementJobApplication = placementJobApplication;
    }
    
    /**
     * The documentId foreign key lives in this table, so setting this field is what links the
     * document when the row is saved.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
