/*
 * Persists a cost entry tied to a service and a service staff row. It records the coordinating
 * user, the currency, a date range, a cost amount, a maximum daily hours figure and free comments.
 * Fields are filled through setters and written by JPA, and Envers mirrors each change into
 * service_lecturer_cost_dtls_history.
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

@Audited
@AuditTable("service_lecturer_cost_dtls_history")
@Entity
@Table(name = "service_lecturer_cost_dtls")
@SequenceGenerator(name = "generator", sequenceName = "service_lecturer_cost_dtls_seq")
public class ServiceLecturerCostDtls extends BaseEntity {

	private User coordinator;
	private Currency currency;
	private Service service;
	private ServiceStaff serviceStaff;
	private Date fromDate;
	private Date tillDate;
	private Double cost;
	private Double maxDailyHours;
	private String comments;

	/**
	 * All four associations are lazy, so coordinator, currency, service and serviceStaff may be
	 * proxies that need an open session to read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "coordinatorId")
	public User getCoordinator() {
		return coordinator;
	}

	public void setCoordinator(User coordinator) {
		this.coordinator = coordinator;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currencyId")
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceId")
	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceStaffId")
	public ServiceStaff getServiceStaff() {
		return serviceStaff;
	}

	public void setServiceStaff(ServiceStaff serviceStaff) {
		this.serviceStaff = serviceStaff;
	}

	/**
	 * fromDate and tillDate keep only the day part. This class does not check that fromDate is on
	 * or before tillDate, so a reversed range is stored as given.
	 */
	@Column(name = "fromDate")
	@Temporal(TemporalType.DATE)
	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	@Column(name = "tillDate")
	@Temporal(TemporalType.DATE)
	public Date getTillDate() {
		return tillDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	/**
	 * The wrapper types let cost and maxDailyHours be null, and unboxing a null into a double
	 * throws NullPointerException. The cost is a binary floating value, so 0.1 + 0.2 sums to
	 * 0.30000000000000004 rather than 0.3.
	 */
	@Column(name = "cost")
	public Double getCost() {
		return cost;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	@Column(name = "maxDailyHours")
	public Double getMaxDailyHours() {
		return maxDailyHours;
	}

	public void setMaxDailyHours(Double maxDailyHours) {
		this.maxDailyHours = maxDailyHours;
	}

	@Column(name = "comments")
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
