/*
 * Holds the form data of a free-form service request: the chosen type and category, an offered
 * module id, the student's admission and a set of sports entries. Envers records changes in
 * free_form_request_details_history. The sports entries point back here through their
 * requestDetail property, so setSportsDetails sets that back-link on each entry. With cascade ALL
 * and orphan removal, saving this detail saves its entries, and an entry dropped from the set is
 * deleted.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Admission;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("free_form_request_details_history")
@Entity
@Table(name = "free_form_request_details")
@SequenceGenerator(name = "generator", sequenceName = "leave_request_details_seq")
public class FreeFormRequestDetail extends BaseServiceRequestDetail {
	private FreeFormRequestType freeFormRequestType;
	private FreeFormRequestCategory freeFormRequestCategory;
	/**
	 * Kept as a bare id, not an entity link, so reading it never causes a join or a lazy load.
	 */
	private Long offeredModule;
	private Admission admission;
	private Set<FreeFormRequestSportsDetail> sportsDetails = new HashSet<>();

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "freeFormRequestTypeId")
	public FreeFormRequestType getFreeFormRequestType() {
		return freeFormRequestType;
	}

	

	public void setFreeFormRequestType(FreeFormRequestType freeFormRequestType) {
		this.freeFormRequestType = freeFormRequestType;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "freeFormRequestCategoryId")
	public FreeFormRequestCategory getFreeFormRequestCategory() {
		return freeFormRequestCategory;
	}

	public void setFreeFormRequestCategory(FreeFormRequestCategory freeFormRequestCategory) {
		this.freeFormRequestCategory = freeFormRequestCategory;
	}

	public Long getOfferedModule() {
		return offeredModule;
	}

	public void setOfferedModule(Long offeredModule) {
		this.offeredModule = offeredModule;
	}

	@OneToMany(mappedBy = "requestDetail", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.LAZY)
	public Set<FreeFormRequestSportsDetail> getSportsDetails() {
		return sportsDetails;
	}

	public void setSportsDetails(Set<FreeFormRequestSportsDetail> sportsDetails) {
		this.sportsDetails = sportsDetails;
		// Needed because the entries own the requestDetailId column; an entry whose back-link is
		// left unset would be stored with no parent. A null set throws here.
		for (FreeFormRequestSportsDetail detail : sportsDetails) {
			detail.setRequestDetail(this);
		}
	}

	  /**
	   * No fetch type is given, so by JPA default the admission loads eagerly with this detail,
	   * unlike the lazy links above.
	   */
	  @OneToOne
	    @JoinColumn(name = "admissionId")
	    public Admission getAdmission() {
	        return admission;
	    }

	    public void setAdmission(Admission admission) {
	        this.admission = admission;
	    }

}
