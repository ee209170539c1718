package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * One acceptance record. Audit copies go to terms_and_conditions_logs_history.
 */
@Audited
@AuditTable(value = "terms_and_conditions_logs_history")
@Entity
@Table(name = "terms_and_conditions_acceptance_logs")
@SequenceGenerator(name = "generator", sequenceName = "terms_and_conditions_acceptance_logs_seq")
public class TermsAndConditionsAcceptanceLogs extends BaseEntity {

	/**
	 * Three user links: userId, externalUserId and alumniUser. Each is a lazy many-to-one, and the
	 * mapping requires none of them.
	 */
	private User userId;
	private ExternalUser externalUserId;
	/**
	 * TIMESTAMP keeps the time of day along with the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date acceptanceDate;
	private AlumniUser alumniUser;
	private AcademyLocation academyLocation;
	/**
	 * Plain integer in column portalId, not a foreign key. No range is checked here.
	 */
	private Integer portal;

	/**
	 * @return the userId
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(User userId) {
		this.userId = userId;
	}

	/**
	 * @return the externalUserId
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "externalUserId")
	public ExternalUser getExternalUserId() {
		return externalUserId;
	}

	/**
	 * @param externalUserId the externalUserId to set
	 */
	public void setExternalUserId(ExternalUser externalUserId) {
		this.externalUserId = externalUserId;
	}

	/**
	 * @return the acceptanceDate
	 */
	public Date getAcceptanceDate() {
		return acceptanceDate;
	}

	/**
	 * @param date the acceptanceDate to set
	 */
	public void setAcceptanceDate(Date date) {
		this.acceptanceDate = date;
	}

	/**
	 * @return the alumniUser
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniUserId")
	public AlumniUser getAlumniUser() {
		return alumniUser;
	}

	/**
	 * @param alumniUser the alumniUser to set
	 */
	public void setAlumniUser(AlumniUser alumniUser) {
		this.alumniUser = alumniUser;
	}

	/**
	 * @return the academyLocation
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	/**
	 * @param academyLocation the academyLocation to set
	 */
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * @return the portal
	 */
	@Column(name = "portalId")
	public Integer getPortal() {
		return portal;
	}

	/**
	 * @param portal the portal to set
	 */
	public void setPortal(Integer portal) {
		this.portal = portal;
	}



}
