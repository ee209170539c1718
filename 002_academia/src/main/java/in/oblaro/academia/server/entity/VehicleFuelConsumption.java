/*
 * Stores one fuel refill for a vehicle: when it happened, the odometer reading, fuel quantities,
 * cost, who refilled it and where, and a consumption average. Every value is held as given and the
 * class computes nothing, so any average or remaining-fuel figure must be set by the caller before
 * saving. Envers audits changes into the history table named below.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable("trans_vehicle_fuel_consumption_history")
@Table(name = "trans_vehicle_fuel_consumption")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_fuel_consumption_seq")
public class VehicleFuelConsumption extends BaseEntity {
	private Vehicle vehicle;
	private Date refillDate;
	/**
	 * Readings are boxed Doubles, so an unrecorded value stays null rather than 0.0. Code that
	 * unboxes them must handle null first.
	 */
	private Double odometerReading;
	private Double totalFuel;
	private Double approximateAvailableFuel;
	private Double currentRefill;
	private Double amount;
	private String refillBy;
	private String refillStation;
	private Double fuelConsumptionAverage;

	/**
	 * This is the only mapped relation and the only required one: each refill must belong to a
	 * vehicle, which is loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleId", nullable = false)
	public Vehicle getVehicle() {
		return vehicle;
	}

	/**
	 * Properties without annotations map to columns by default naming, one column per property.
	 */
	public Date getRefillDate() {
		return refillDate;
	}

	public Double getApproximateAvailableFuel() {
		return approximateAvailableFuel;
	}

	public Double getCurrentRefill() {
		return currentRefill;
	}

	public Double getAmount() {
		return amount;
	}

	public String getRefillBy() {
		return refillBy;
	}

	public String getRefillStation() {
		return refillStation;
	}

	/**
	 * Stored as set. Nothing here derives it from odometerReading, totalFuel or currentRefill.
	 */
	public Double getFuelConsumptionAverage() {
		return fuelConsumptionAverage;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	public void setRefillDate(Date refillDate) {
		this.refillDate = refillDate;
	}

	public void setApproximateAvailableFuel(Double approximateAvailableFuel) {
		this.approximateAvailableFuel = approximateAvailableFuel;
	}

	public void setCurrentRefill(Double currentRefill) {
		this.currentRefill = currentRefill;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setRefillBy(String refillBy) {
		this.refillBy = refillBy;
	}

	public void setRefillStation(String refillStation) {
		this.refillStation = refillStation;
	}

	public void setFuelConsumptionAverage(Double fuelConsumptionAverage) {
		this.fuelConsumptionAverage = fuelConsumptionAverage;
	}

	public Double getTotalFuel() {
		return totalFuel;
	}

	public void setTotalFuel(Double totalFuel) {
		this.totalFuel = totalFuel;
	}

	public Double getOdometerReading() {
		return odometerReading;
	}

	public void setOdometerReading(Double odometerReading) {
		this.odometerReading = odometerReading;
	}

}
