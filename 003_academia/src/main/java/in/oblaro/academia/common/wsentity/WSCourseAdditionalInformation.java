/*
 * Pairs one course object with free-text additional information as a JAXB root element, read and
 * written through plain hand-written getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseAdditionalInformation extends WSBaseEntity {
	private WSCourse courses;
	private String additionalInformation;

	public WSCourse getCourses() {
		return courses;
	}

	public void setCourses(WSCourse courses) {
		this.courses = courses;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}
}
