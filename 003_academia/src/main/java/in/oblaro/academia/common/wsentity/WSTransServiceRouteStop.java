/*
 * Carries one stop on a transport service route as a mutable bean that JAXB (through
 * @XmlRootElement) and Jackson can bind. The route is held only as a WSNameValue reference, while
 * the stop's place is a full WSRouteLocation object. No method checks or derives anything: every
 * field starts null, and each setter stores its argument as given. Only the two time setters name
 * a Jackson deserializer, so JSON for those two properties goes through TimeDeserializer instead
 * of Jackson's default Date handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FromOrToSchoolEnum;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSTransServiceRouteStop extends WSBaseEntity {
	private WSNameValue transServiceRoute;
	private WSRouteLocation stopLocation;
	private Double distance;
	/**
	 * Boxed, so an unset position stays null rather than 0, and nothing in this class enforces
	 * order or uniqueness among the stops of a route.
	 */
	private Integer sequence;
	private Date arrivalTime;
	private Date departureTime;
	private String routeStopType;
	private FromOrToSchoolEnum fromOrToSchool;

	public WSNameValue getTransServiceRoute() {
		return transServiceRoute;
	}

	public void setTransServiceRoute(WSNameValue transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}

	public WSRouteLocation getStopLocation() {
		return stopLocation;
	}

	public void setStopLocation(WSRouteLocation stopLocation) {
		this.stopLocation = stopLocation;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public Date getArrivalTime() {
		return arrivalTime;
	}

	/**
	 * The annotation sits on the setter, so it governs only reading JSON; the getter has no
	 * serializer annotation, so how the value is written out depends on the mapper's defaults.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setArrivalTime(Date arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public Date getDepartureTime() {
		return departureTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setDepartureTime(Date departureTime) {
		this.departureTime = departureTime;
	}

	public String getRouteStopType() {
		return routeStopType;
	}

	public void setRouteStopType(String routeStopType) {
		this.routeStopType = routeStopType;
	}

	public FromOrToSchoolEnum getFromOrToSchool() {
		return fromOrToSchool;
	}

	public void setFromOrToSchool(FromOrToSchoolEnum fromOrToSchool) {
		this.fromOrToSchool = fromOrToSchool;
	}
}
