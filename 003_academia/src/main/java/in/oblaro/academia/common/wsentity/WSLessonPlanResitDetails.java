/*
 * Groups resit events for one lesson plan in the same shape as WSLessonPlanExamDetails: a
 * WSNameValue back-reference plus an event set that starts empty.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanResitDetails extends WSBaseEntity implements Comparable<WSLessonPlanResitDetails> {

	WSNameValue lessonPlan;
	private Set<WSLessonPlanResitDetailEvents> resitDetailEvents = new HashSet<>(0);

	public WSNameValue getLessonPlan() {
		return lessonPlan;
	}

	public void setLessonPlan(WSNameValue lessonPlan) {
		this.lessonPlan = lessonPlan;
	}

	public Set<WSLessonPlanResitDetailEvents> getResitDetailEvents() {
		return resitDetailEvents;
	}

	public void setResitDetailEvents(Set<WSLessonPlanResitDetailEvents> resitDetailEvents) {
		this.resitDetailEvents = resitDetailEvents;
	}

	/**
	 * Sorts resit details by inherited id; the receiver's id must be non-null, or
	 * NullPointerException is thrown.
	 */
	@Override
	public int compareTo(WSLessonPlanResitDetails obj) {
		return this.id.compareTo(obj.getId());
	}

}
