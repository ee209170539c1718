/*
 * Links one lesson plan to one course variant and its course, each held as a WSNameValue;
 * WSLessonPlan keeps a set of these.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanCourseVariant extends WSBaseEntity {

	/**
	 * These package-private fields are bound by JAXB through the public accessors, not directly.
	 */
	WSNameValue lessonPlan;
	WSNameValue courseVariant;
	WSNameValue course;

	public WSNameValue getLessonPlan() {
		return lessonPlan;
	}

	public void setLessonPlan(WSNameValue lessonPlan) {
		this.lessonPlan = lessonPlan;
	}

	public WSNameValue getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(WSNameValue courseVariant) {
		this.courseVariant = courseVariant;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}
}
