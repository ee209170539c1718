/*
 * Describes one stop on a route as a serializable bean: where it is, its type, its position and
 * distance in each direction, and whether it is active. Onward and return sequence numbers and
 * distances are independent fields, so a stop can sit at a different position each way; nothing
 * here orders or validates them.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRouteStops extends WSBaseEntity {	
    /**
     * routeId and routeName repeat the owning route's values, but nothing ties them to a WSRoute
     * object, so the caller must keep them matching.
     */
    private Long routeId;
    private String routeName;
    private WSRouteLocation routeLocation;
    private String routeStopType;
    private Integer stopSeqOnward;
    private Integer stopSeqReturn;
    private Double distanceOnward;
    private Double distanceReturn;
    /**
     * A null whetherActive stays distinct from false and is passed through unchanged.
     */
    private Boolean whetherActive;

	public Long getRouteId() {
		return routeId;
	}

	public void setRouteId(Long routeId) {
		this.routeId = routeId;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public WSRouteLocation getRouteLocation() {
		return routeLocation;
	}

	public void setRouteLocation(WSRouteLocation routeLocation) {
		this.routeLocation = routeLocation;
	}

	public String getRouteStopType() {
		return routeStopType;
	}

	public void setRouteStopType(String routeStopType) {
		this.routeStopType = routeStopType;
	}

	public Integer getStopSeqOnward() {
		return stopSeqOnward;
	}

	public void setStopSeqOnward(Integer stopSeqOnward) {
		this.stopSeqOnward = stopSeqOnward;
	}

	public Integer getStopSeqReturn() {
		return stopSeqReturn;
	}

	public void setStopSeqReturn(Integer stopSeqReturn) {
		this.stopSeqReturn = stopSeqReturn;
	}

	public Double getDistanceOnward() {
		return distanceOnward;
	}

	public void setDistanceOnward(Double distanceOnward) {
		this.distanceOnward = distanceOnward;
	}

	public Double getDistanceReturn() {
		return distanceReturn;
	}

	public void setDistanceReturn(Double distanceReturn) {
		this.distanceReturn = distanceReturn;
	}

	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}
    
}
