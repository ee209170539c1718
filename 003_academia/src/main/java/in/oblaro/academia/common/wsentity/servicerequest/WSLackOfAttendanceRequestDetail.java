/*
 * Holds the detail of a lack-of-attendance request: a free-text reason and the set of courses
 * concerned. It binds as an XML root element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLackOfAttendanceRequestDetail extends WSServiceRequestDetail {

	private String lessAttendanceReason;
	/**
	 * Starts as an empty HashSet, so getCourses returns null only after setCourses(null).
	 * Duplicate courses collapse according to WSNameValue's equality.
	 */
	private Set<WSNameValue> courses = new HashSet<WSNameValue>();

	/**
	 * @return the lessAttendanceReason
	 */
	public String getLessAttendanceReason() {
		return lessAttendanceReason;
	}

	/**
	 * @param lessAttendanceReason the lessAttendanceReason to set
	 */
	public void setLessAttendanceReason(String lessAttendanceReason) {
		this.lessAttendanceReason = lessAttendanceReason;
	}

	public Set<WSNameValue> getCourses() {
		return courses;
	}

	public void setCourses(Set<WSNameValue> courses) {
		this.courses = courses;
	}

}
