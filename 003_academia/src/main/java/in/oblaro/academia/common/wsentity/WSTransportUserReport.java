/*
 * Carries one row of a transport route report: route and stop names, vehicle number, distance
 * covered, the responsible person, and where and when the journey starts and ends. It is a mutable
 * bean for JAXB and Jackson binding. The only behaviour beyond plain storage is that the start and
 * end time setters use TimeDeserializer when Jackson reads JSON.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSTransportUserReport extends WSBaseEntity {
	private String serviceRouteName;
	private String routeName;
	private String serviceRouteStop;
	private String vehicleNumber;
	/**
	 * Boxed, so an unset distance is null rather than 0.0.
	 */
	private Double distanceCovered;
	/**
	 * The person appears as an id and as two separate strings, responsiblePersonN and
	 * responsiblePersonName, each set on its own with no link between them.
	 */
	private Long responsiblePersonId;
	private String responsiblePersonN;
	private String responsiblePersonName;
	/**
	 * Places are plain strings, each paired with a Date time field below; the class does not check
	 * that the end follows the start.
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
	
	public Date getStartTime() {
		return startTime;
	}
	
	/**
	 * TimeDeserializer applies only to incoming JSON, and the getter has no serializer annotation.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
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
	
	/**
	 * Same as startTime: the custom deserializer runs only when reading JSON into this property.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

}
