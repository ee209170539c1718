/*
 * Records one service of a Vehicle, in vehicle_service_history: who it is tied to, when it was
 * done and next falls due, the odometer reading, the amount, who serviced it and a remark. Envers
 * copies every change into vehicle_service_history_history; the doubled suffix comes from the
 * table name plus the _history ending used by the other audited entities.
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
@AuditTable("vehicle_service_history_history")
@Entity
@Table(name = "vehicle_service_history")
@SequenceGenerator(name = "generator", sequenceName = "vehicle_service_history_seq")
public class VehicleServiceHistory extends BaseEntity {

	private User user;
	private Vehicle vehicle;
	private Date serviceDate;
	private Date nextServiceDueDate;
	private Double odometerReading;
	private Double amount;
	private String servicedBy;
	private String remark;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleId")
	public Vehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	/**
	 * Both service dates are DATE columns, so any time of day is dropped on save.
	 * nextServiceDueDate is stored as given and is not derived from serviceDate here.
	 */
	@Column(name = "serviceDate")
	@Temporal(TemporalType.DATE)
	public Date getServiceDate() {
		return serviceDate;
	}

	public void setServiceDate(Date serviceDate) {
		this.serviceDate = serviceDate;
	}

	@Column(name = "nextServiceDueDate")
	@Temporal(TemporalType.DATE)
	public Date getNextServiceDueDate() {
		return nextServiceDueDate;
	}

	public void setNextServiceDueDate(Date nextServiceDueDate) {
		this.nextServiceDueDate = nextServiceDueDate;
	}

	/**
	 * Nullable Double wrappers, so null means not entered. As binary floating point, sums of
	 * amounts can show small rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
	 */
	@Column(name = "odometerReading")
	public Double getOdometerReading() {
		return odometerReading;
	}

	public void setOdometerReading(Double odometerReading) {
		this.odometerReading = odometerReading;
	}

	@Column(name = "amount")
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@Column(name = "servicedBy")
	public String getServicedBy() {
		return servicedBy;
	}

	public void setServicedBy(String servicedBy) {
		this.servicedBy = servicedBy;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
