/*
 * Links one course to one language as a pair of WSNameValue references, on top of what
 * WSBaseEntity declares; JAXB can bind it as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseMultipleLanguage extends WSBaseEntity {

	private WSNameValue course;
	private WSNameValue multiLanguage;

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public WSNameValue getMultiLanguage() {
		return multiLanguage;
	}

	public void setMultiLanguage(WSNameValue multiLanguage) {
		this.multiLanguage = multiLanguage;
	}

}
