package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A period in which a resource is unavailable, from a date and for a reason. Root of a joined
 * hierarchy: ResourceTemporaryUnavailableInformation (res_temp_unavail_infos, keyed by
 * resUnavailInfoId) adds the end date and the time slots.
 */
@Audited
@AuditTable("res_unavail_infos_history")
@Entity
@Table(name = "res_unavail_infos")
@Inheritance(strategy = InheritanceType.JOINED)
@SequenceGenerator(name = "generator", sequenceName = "res_unavail_infos_seq")
public class ResourceUnavailableInformation extends BaseEntity {

	private Resource resource;
	private Date fromDate;
	private ResourceUnavailabilityReason reason;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceId")
	public Resource getResource() {
		return this.resource;
	}

	public void setResource(final Resource resource) {
		this.resource = resource;
	}

	/**
	 * Stored as a date only, like the subclass's toDate.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "fromDate", length = 10)
	public Date getFromDate() {
		return this.fromDate;
	}

	public void setFromDate(final Date fromDate) {
		this.fromDate = fromDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reasonId")
	public ResourceUnavailabilityReason getReason() {
		return this.reason;
	}

	public void setReason(final ResourceUnavailabilityReason reason) {
		this.reason = reason;
	}
}
