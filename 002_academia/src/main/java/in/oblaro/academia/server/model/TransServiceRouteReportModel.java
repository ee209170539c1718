/*
 * Describes one transport route for a report, with its location, route name, a responsible person
 * and a contact number, plus the route's stops as a nested list of
 * TransServiceRouteStopReportModel entries.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class TransServiceRouteReportModel {

	private String academyLoaction;
	private String serviceRouteName;
	private String responsiblePerson;
	private String contectNumber;
	/**
	 * The list is kept as passed to the setter, not copied or sorted, so stops appear in the order
	 * the caller built them, and later changes to that list show up here; it stays null until set.
	 */
	private List<TransServiceRouteStopReportModel> transServiceRouteStopReportModelList;
	
	public String getServiceRouteName() {
		return serviceRouteName;
	}

	public void setServiceRouteName(String serviceRouteName) {
		this.serviceRouteName = serviceRouteName;
	}

	public String getResponsiblePerson() {
		return responsiblePerson;
	}

	public void setResponsiblePerson(String responsiblePerson) {
		this.responsiblePerson = responsiblePerson;
	}

	public String getContectNumber() {
		return contectNumber;
	}

	public void setContectNumber(String contectNumber) {
		this.contectNumber = contectNumber;
	}

	public List<TransServiceRouteStopReportModel> getTransServiceRouteStopReportModelList() {
		return transServiceRouteStopReportModelList;
	}

	public void setTransServiceRouteStopReportModelList(
			List<TransServiceRouteStopReportModel> transServiceRouteStopReportModelList) {
		this.transServiceRouteStopReportModelList = transServiceRouteStopReportModelList;
	}

	public String getAcademyLoaction() {
		return academyLoaction;
	}

	public void setAcademyLoaction(String academyLoaction) {
		this.academyLoaction = academyLoaction;
	}
	
}
