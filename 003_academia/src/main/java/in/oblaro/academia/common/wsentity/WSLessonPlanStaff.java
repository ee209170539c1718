/*
 * Links one staff member to one lesson plan, both as WSNameValue references; WSLessonPlan keeps
 * these in lessonPlanStaffs, which starts null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanStaff extends WSBaseEntity {
	WSNameValue lessonPlan;
	WSNameValue staff;

	public WSNameValue getLessonPlan() {
		return lessonPlan;
	}

	public void setLessonPlan(WSNameValue lessonPlan) {
		this.lessonPlan = lessonPlan;
	}

	public WSNameValue getStaff() {
		return staff;
	}

	public void setStaff(WSNameValue staff) {
		this.staff = staff;
	}

}
