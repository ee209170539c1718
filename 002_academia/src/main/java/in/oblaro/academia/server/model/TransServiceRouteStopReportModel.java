/*
 * Holds one stop of a route, its location text and a Date for arivalTime, and is collected in the
 * stop list of TransServiceRouteReportModel.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class TransServiceRouteStopReportModel {

	private String stopLocation;
	private Date arivalTime;
	
	public String getStopLocation() {
		return stopLocation;
	}

	public void setStopLocation(String stopLocation) {
		this.stopLocation = stopLocation;
	}

	public Date getArivalTime() {
		return arivalTime;
	}

	public void setArivalTime(Date arivalTime) {
		this.arivalTime = arivalTime;
	}
	
}
