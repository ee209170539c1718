/*
 * Records, for one application, the portal setup and module that a saved link belongs to and
 * whether it has been filled, in portal_setup_saved_link with Envers history. The three references
 * are lazy many-to-one foreign keys mapped on the getters, and the setters come after all the
 * getters.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "portal_setup_saved_link_history")
@Entity
@Table(name = "portal_setup_saved_link")
@SequenceGenerator(name = "generator", sequenceName = "portal_setup_saved_link_seq")
public class PortalLinkSaved extends BaseEntity {

	private Application application;
	private ApplicantPortalSetup applicantPortalSetup;
	private ApplicantPortalModules applicantPortalModules;
	private Boolean isFilled;

	/**
	 * The Application is fetched only when first used, which must happen inside an open session.
	 * application_id is the foreign key column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "application_id")
	public Application getApplication() {
		return application;
	}

	/**
	 * The setup reference is written to the setup_id column, and the module reference below to
	 * module_id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "setup_id")
	public ApplicantPortalSetup getApplicantPortalSetup() {
		return applicantPortalSetup;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "module_id")
	public ApplicantPortalModules getApplicantPortalModules() {
		return applicantPortalModules;
	}

	/**
	 * A wrapper Boolean, so a row can hold null as well as true or false. Check for null before
	 * unboxing.
	 */
	@Column(name = "is_filled")
	public Boolean getIsFilled() {
		return isFilled;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public void setApplicantPortalSetup(ApplicantPortalSetup applicantPortalSetup) {
		this.applicantPortalSetup = applicantPortalSetup;
	}

	public void setApplicantPortalModules(ApplicantPortalModules applicantPortalModules) {
		this.applicantPortalModules = applicantPortalModules;
	}

	public void setIsFilled(Boolean isFilled) {
		this.isFilled = isFilled;
	}

}
