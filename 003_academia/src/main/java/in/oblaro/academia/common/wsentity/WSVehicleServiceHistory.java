/*
 * Describes one service visit of a vehicle as a JAXB root element: its date, the next due date,
 * odometer reading, amount, who serviced it and a remark. The vehicle and user are held as
 * WSNameValue pairs. The userId, printName and code fields are separate, and no setter keeps them
 * in step with those pairs.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSVehicleServiceHistory extends WSBaseEntity {
	private WSNameValue vehicle;
	private Date serviceDate;
	private Date nextServiceDueDate;
	/**
	 * A Double wrapper, so it holds fractional readings and may be null.
	 */
	private Double odometerReading;
	private Double amount;
	private String servicedBy;
	private String remark;
	/**
	 * The user appears both as this pair and as userId below, and the two are set independently.
	 */
	private WSNameValue user;
	private String printName;
	private String code;
	private Long userId;

	public WSVehicleServiceHistory() {
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The JPA mapping sits on the getter; nullable = false marks the vehicleId join column as
	 * required in mapping terms only, since setVehicle still accepts null.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleId", nullable = false)
	public WSNameValue getVehicle() {
		return vehicle;
	}

	public Date getServiceDate() {
		return serviceDate;
	}

	public void setServiceDate(Date serviceDate) {
		this.serviceDate = serviceDate;
	}

	public Date getNextServiceDueDate() {
		return nextServiceDueDate;
	}

	public void setNextServiceDueDate(Date nextServiceDueDate) {
		this.nextServiceDueDate = nextServiceDueDate;
	}

	public Double getOdometerReading() {
		return odometerReading;
	}

	public void setOdometerReading(Double odometerReading) {
		this.odometerReading = odometerReading;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getServicedBy() {
		return servicedBy;
	}

	public void setServicedBy(String servicedBy) {
		this.servicedBy = servicedBy;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public WSNameValue getUser() {
		return user;
	}

	public void setUser(WSNameValue user) {
		this.user = user;
	}

	public void setVehicle(WSNameValue vehicle) {
		this.vehicle = vehicle;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
