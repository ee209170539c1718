/*
 * Holds an academic term and an academic location as strings, plus a list of campus models, with
 * no JAXB annotation and no base class.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSClassDistributionIntegrationModel {
	private String academicTerm;
	private String academicLocation;
	/**
	 * Starts as an empty ArrayList, so the getter returns a non-null list until setCampusesList
	 * stores another value, including null.
	 */
	private List<WSCampusModel> campusesList = new ArrayList<>();

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public String getAcademicLocation() {
		return academicLocation;
	}

	public void setAcademicLocation(String academicLocation) {
		this.academicLocation = academicLocation;
	}

	public List<WSCampusModel> getCampusesList() {
		return campusesList;
	}

	public void setCampusesList(List<WSCampusModel> campusesList) {
		this.campusesList = campusesList;
	}

}
