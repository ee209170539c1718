/*
 * Records that an organization unit serves an academy location purpose from a start date,
 * optionally until a till date, with Envers keeping each revision in its own history table. Both
 * associations load lazily. Their join columns are declared not null, so the database rejects a
 * row without them. Only the start date is also checked by validation, and only in the create and
 * update groups.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the organization_unit_alps database table.
 *
 */
@Audited
@AuditTable("organization_unit_alps_history")
@Entity
@Table(name = "organization_unit_alps")
@SequenceGenerator(name = "generator", sequenceName = "organization_unit_alps_seq")
public class OrganizationUnitALP extends VersionableEntity {

	private OrganizationUnit organizationUnit;

	private AcademyLocationPurpose academyLocationPurpose;

	private Date startDate;

	private Date tillDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "organizationUnitId", nullable = false)
	public OrganizationUnit getOrganizationUnit() {
		return organizationUnit;
	}

	public void setOrganizationUnit(OrganizationUnit organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	/**
	 * The join column name must match the table's column exactly as spelled here.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationPuirposeId", nullable = false)
	public AcademyLocationPurpose getAcademyLocationPurpose() {
		return academyLocationPurpose;
	}

	public void setAcademyLocationPurpose(AcademyLocationPurpose academyLocationPurpose) {
		this.academyLocationPurpose = academyLocationPurpose;
	}

	/**
	 * The DATE temporal type keeps only the calendar day, so any time of day set on the Date is
	 * not stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "startDate", nullable = false, length = 10)
	@NotNull(message = "generic_startdate_null", payload = { Severity.Error.class }, groups = { CreateGroup.class,
			UpdateGroup.class })
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Unlike startDate, this column accepts null and no validation applies to it.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "tillDate", length = 10)
	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

}
