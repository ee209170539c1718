/*
 * Ties one application status value to one applicant portal module setup, and both are required.
 * The entity is pure data with a lazy link to the module setup; Envers audits changes into
 * applicant_portal_application_status_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("applicant_portal_application_status_history")
@Entity
@Table(name = "applicant_portal_application_status")
@SequenceGenerator(name = "generator", sequenceName = "portal_application_status_seq")
public class AppPortalApplicationStatus extends BaseEntity {

	private ApplicationStatus applicationStatus;

	private ApplicantPortalModuleSetup applicantPortalModuleSetup;
	
	/**
	 * Stored as the constant's name in a non-null column of up to 100 characters, so renaming a
	 * constant breaks rows already saved, while reordering constants does not.
	 */
	@Column(name = "applicationStatus", nullable = false, length = 100)
	@Enumerated(EnumType.STRING)
	public ApplicationStatus getApplicationStatus() {
		return applicationStatus;
	}
	
	public void setApplicationStatus(ApplicationStatus applicationStatus) {
		this.applicationStatus = applicationStatus;
	}
	
	/**
	 * Declared NOT NULL and lazily loaded, so reading the setup's fields needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPortalModuleSetupId", nullable = false)
	public ApplicantPortalModuleSetup getApplicantPortalModuleSetup() {
		return applicantPortalModuleSetup;
	}
	
	public void setApplicantPortalModuleSetup(ApplicantPortalModuleSetup applicantPortalModuleSetup) {
		this.applicantPortalModuleSetup = applicantPortalModuleSetup;
	}
}
