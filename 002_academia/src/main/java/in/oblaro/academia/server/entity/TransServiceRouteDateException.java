/*
 * Stores one dated exception for a service route: the status the route normally has, the status it
 * has on that day, and a description. Envers audits it into the table named on the class.
 */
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
 * A date on which a service route's status differs from its usual one.
 */
@Audited
@AuditTable(value = "trans_service_route_date_exception_history")
@Entity
@Table(name = "trans_service_route_date_exception")
@SequenceGenerator(name = "generator", sequenceName = 
	"trans_service_route_date_exception_seq")
public class TransServiceRouteDateException extends BaseEntity {

	/**
	 * This property writes serviceRouteId, so adding an exception to the route's collection alone
	 * does not link it; this property must be set, and the column is declared NOT NULL.
	 */
	private TransServiceRoute transServiceRoute;
	/**
	 * Both statuses are free strings, so any value is accepted and they compare by exact text.
	 */
	private String originalStatus;
	private String revisedStatus;
	private Date exceptionDate;
	private String description;

	/**
	 * Owning side of TransServiceRoute.getTransServiceRouteDateExceptions, joined like the run-on
	 * days on serviceRouteId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRouteId", nullable = false)
	public TransServiceRoute getTransServiceRoute() {
		return transServiceRoute;
	}
	public void setTransServiceRoute(TransServiceRoute transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}

	@Column(name = "originalStatus")
	public String getOriginalStatus() {
		return originalStatus;
	}
	public void setOriginalStatus(String originalStatus) {
		this.originalStatus = originalStatus;
	}

	@Column(name = "revisedStatus")
	public String getRevisedStatus() {
		return revisedStatus;
	}
	public void setRevisedStatus(String revisedStatus) {
		this.revisedStatus = revisedStatus;
	}

	/**
	 * Only the calendar day is kept, so two exceptions for the same route on one day have equal
	 * dates whatever time was set.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "exceptionDate")
	public Date getExceptionDate() {
		return exceptionDate;
	}
	public void setExceptionDate(Date exceptionDate) {
		this.exceptionDate = exceptionDate;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
