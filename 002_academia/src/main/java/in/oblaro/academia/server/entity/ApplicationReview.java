/*
 * Maps a reviewer's assignment to an application and carries the review's custom-field values. It
 * implements ICustomDataEntity, so generic custom-field code can read, replace and type the values
 * through loadCustomData, insertCustomData and retrieveCustomDataClass. getCustomFieldEntityEnum
 * tags this entity as APPLICATION_REVIEW.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ApplicationReviewCustomData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="application_reviewer_history")
@Entity
@Table(name = "application_reviewer")
@SequenceGenerator(name = "generator", sequenceName = "application_reviewer_seq")

public class ApplicationReview extends BaseEntity implements ICustomDataEntity<ApplicationReviewCustomData> {
	
	private Application application;
	private User users;

	/**
	 * Starts as an empty set, so loadCustomData does not return null for a new review unless a
	 * caller passes null to the setter.
	 */
	private Set<ApplicationReviewCustomData> applicationReviewCustomData = new HashSet<>(0);
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}
	public void setApplication(Application application) {
		this.application = application;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "reviewerId")
	public User getUsers() {
		return users;
	}
	
	public void setUsers(User users) {
		this.users = users;
	}
	/**
	 * The child rows own the foreign key through their applicationReview property, so each child
	 * must point back here for the link to be stored. Cascade ALL saves and deletes the children
	 * with this review, and EAGER loads them with it.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "applicationReview")
	
	public Set<ApplicationReviewCustomData> getApplicationReviewCustomData() {
		return applicationReviewCustomData;
	}
	
	public void setApplicationReviewCustomData(Set<ApplicationReviewCustomData> applicationReviewCustomData) {
		this.applicationReviewCustomData = applicationReviewCustomData;
	}
	@Override
	public Set<ApplicationReviewCustomData> loadCustomData() {
		return this.getApplicationReviewCustomData();
	}

	@Override
	public void insertCustomData(Set<ApplicationReviewCustomData> t) {
		this.setApplicationReviewCustomData(t);
	}

	@Override
	public Class<ApplicationReviewCustomData> retrieveCustomDataClass() {
		return ApplicationReviewCustomData.class;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.APPLICATION_REVIEW;
	}
	
	
}
