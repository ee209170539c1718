/*
 * Bean pairing a WSNameValue course-interest reference with an approval flag on top of
 * WSBaseEntity, marshalled by JAXB as a root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFacultyInterestReport extends WSBaseEntity {
	
	/**
	 * Both fields are package-private and default to null, so isApproved can be unset as well as
	 * true or false.
	 */
	WSNameValue facultyCourseInterest;
	Boolean isApproved;
	
	public WSNameValue getFacultyCourseInterest() {
		return facultyCourseInterest;
	}
	public void setFacultyCourseInterest(WSNameValue facultyCourseInterest) {
		this.facultyCourseInterest = facultyCourseInterest;
	}
	public Boolean getIsApproved() {
		return isApproved;
	}
	public void setIsApproved(Boolean isApproved) {
		this.isApproved = isApproved;
	}
	

}
