/*
 * Holds one row of a transport user report: a service route and stop, the vehicle, distance
 * covered, the responsible person, and where and when a trip starts and ends. Each value is a
 * private field with a plain getter and setter and no logic between them.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class TransportUserReportModel {

	private String serviceRouteName;
	private String routeName;
	private String serviceRouteStop;
	private String vehicleNumber;
	/**
	 * A Double wrapper: null marks an unset distance, and unboxing it into a double throws
	 * NullPointerException.
	 */
	private Double distanceCovered;
	private Long responsiblePersonId;
	/**
	 * responsiblePersonN and responsiblePersonName are separate fields; setting one never changes
	 * the other.
	 */
	private String responsiblePersonN;
	private String responsiblePersonName;
	/**
	 * startFrom pairs with startTime, and endsAt with endTime: a place as a String next to a
	 * java.util.Date.
	 */
	private String startFrom;
	private Date startTime;
	private String endsAt;
	private Date endTime;

	public String getServiceRouteName() {
		return serviceRouteName;
	}

	public void setServiceRouteName(String serviceRouteName) {
		this.serviceRouteName = serviceRouteName;
	}
	
	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getServiceRouteStop() {
		return serviceRouteStop;
	}

	public void setServiceRouteStop(String serviceRouteStop) {
		this.serviceRouteStop = serviceRouteStop;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}
	
	public Double getDistanceCovered() {
		return distanceCovered;
	}
	
	public void setDistanceCovered(Double distanceCovered) {
		this.distanceCovered = distanceCovered;
	}

	public Long getResponsiblePersonId() {
		return responsiblePersonId;
	}

	public void setResponsiblePersonId(Long responsiblePersonId) {
		this.responsiblePersonId = responsiblePersonId;
	}

	public String getResponsiblePersonN() {
		return responsiblePersonN;
	}

	public void setResponsiblePersonN(String responsiblePersonN) {
		this.responsiblePersonN = responsiblePersonN;
	}
	
	public String getResponsiblePersonName() {
		return responsiblePersonName;
	}
	
	public void setResponsiblePersonName(String responsiblePersonName) {
		this.responsiblePersonName = responsiblePersonName;
	}

	public String getStartFrom() {
		return startFrom;
	}

	public void setStartFrom(String startFrom) {
		this.startFrom = startFrom;
	}

	/**
	 * The Date getters and setters pass the same mutable object through, so changing a returned or
	 * passed-in Date later also changes this model's value.
	 */
	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public String getEndsAt() {
		return endsAt;
	}

	public void setEndsAt(String endsAt) {
		this.endsAt = endsAt;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

}
