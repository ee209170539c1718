/*
 * Records one attendance entry for a route user within a journey assignment, as a plain bean with
 * unchecked setters.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTransUserAttendance extends WSBaseEntity {
	/**
	 * The user is kept both as a WSNameValue reference here and as the separate
	 * serviceRouteUserValue string, and nothing in this class links the two.
	 */
	private WSNameValue serviceRouteUser;
	private WSTransJourneyAssignment transJourneyAssignment;
	/**
	 * Free text, with no check against any fixed set of values.
	 */
	private String attendance;
	private String serviceRouteUserValue;
	
	public WSNameValue getServiceRouteUser() {
		return serviceRouteUser;
	}
	public void setServiceRouteUser(WSNameValue serviceRouteUser) {
		this.serviceRouteUser = serviceRouteUser;
	}
	public WSTransJourneyAssignment getTransJourneyAssignment() {
		return transJourneyAssignment;
	}
	public void setTransJourneyAssignment(WSTransJourneyAssignment transJourneyAssignment) {
		this.transJourneyAssignment = transJourneyAssignment;
	}
	public String getAttendance() {
		return attendance;
	}
	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}
	public String getServiceRouteUserValue() {
		return serviceRouteUserValue;
	}
	public void setServiceRouteUserValue(String serviceRouteUserValue) {
		this.serviceRouteUserValue = serviceRouteUserValue;
	}

}
