/*
 * Groups a lesson plan's exam events under one exam detail, with a WSNameValue back-reference and
 * an event set that starts empty.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanExamDetails extends WSBaseEntity  implements Comparable<WSLessonPlanExamDetails>{

	WSNameValue lessonPlan;
	private Set<WSLessonPlanExamDetailEvents> events = new HashSet<>(0);

	public WSNameValue getLessonPlan() {
		return lessonPlan;
	}

	public void setLessonPlan(WSNameValue lessonPlan) {
		this.lessonPlan = lessonPlan;
	}

	public Set<WSLessonPlanExamDetailEvents> getEvents() {
		return events;
	}

	public void setEvents(Set<WSLessonPlanExamDetailEvents> events) {
		this.events = events;
	}

	/**
	 * Sorts by inherited id; the receiver's id must be non-null, or NullPointerException is
	 * thrown.
	 */
	@Override
	public int compareTo(WSLessonPlanExamDetails obj) {
		return this.id.compareTo(obj.getId());
	}

}
