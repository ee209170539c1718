/*
 * Maps one offer row made against a job application. It ties the offer to the application, the
 * offered job location, an optional sponsor and an attached document, and holds salary, stipend,
 * joining date and remark. Every to-one link is fetched lazily, so reading one outside an open
 * persistence session can fail with Hibernate's lazy initialization error. Envers records each
 * change in placement_job_application_offer_history. Joining status is kept in memory only.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PlacementOfferStatusEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Mapping annotations sit on the getters throughout, so a new column or link belongs on its
 * getter. The generator name repeats across these entities, while each one points at its own
 * sequence.
 */
@Audited
@AuditTable("placement_job_application_offer_history")
@Entity
@Table(name = "placement_job_application_offer")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_application_offer_seq")
public class PlacementJobApplicationOffer extends BaseEntity {

    private PlacementJobApplication placementJobApplication;
    private PlacementJobLocation placementJobLocation;
    private Double salaryPackage;
    private Date dateOfJoining;
    private PlacementOfferStatusEnum joiningStatus;
    private Document document;
    private String stipend;
    private Sponsor sponsor;
    private String remark;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "jobApplicationId")
    public PlacementJobApplication getPlacementJobApplication() {
        return placementJobApplication;
    }

    public void setPlacementJobApplication(PlacementJobApplication placementJobApplication) {
        this.placementJobApplication = placementJobApplication;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "joblocationId")
    public PlacementJobLocation getPlacementJobLocation() {
        return placementJobLocation;
    }

    public void setPlacementJobLocation(PlacementJobLocation placementJobLocation) {
        this.placementJobLocation = placementJobLocation;
    }

    public Double getSalaryPackage() {
        return salaryPackage;
    }

    public void setSalaryPackage(Double salaryPackage) {
        this.salaryPackage = salaryPackage;
    }

    /**
     * Only the date part is stored, so any time of day set here is lost after a reload.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dateOfJoining", length = 10)
    public Date getDateOfJoining() {
        return this.dateOfJoining;
    }

    public void setDateOfJoining(Date dateOfJoining) {
        this.dateOfJoining = dateOfJoining;
    }

    /**
     * Not persisted and not audited: the value lives only on this instance and is null whenever
     * the offer is loaded again.
     */
    @Transient
    public PlacementOfferStatusEnum getJoiningStatus() {
        return this.joiningStatus;
    }

    public void setJoiningStatus(PlacementOfferStatusEnum joiningStatus) {
        this.joiningStatus = joiningStatus;
    }
    
    /**
     * The documentId column sits in this table, so this entity is the owning side of the link.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public String getStipend() {
		return stipend;
	}

	public void setStipend(String stipend) {
		this.stipend = stipend;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sponsorId")
	public Sponsor getSponsor() {
		return sponsor;
	}

	public void setSponsor(Sponsor sponsor) {
		this.sponsor = sponsor;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
