/*
 * Describes one event under a lesson plan resit detail: its weitage text, event id, resit type and
 * exam duration. Type and duration are each held both as a WSNameValue and as a bare Long id. It
 * carries none of the outcomes, skills, date or week found on WSLessonPlanExamDetailEvents.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanResitDetailEvents extends WSBaseEntity implements Comparable<WSLessonPlanResitDetailEvents> {

	private String weitage;
	private WSNameValue lessonPlanResitDetail;
	private String eventId;
	/**
	 * resittype and resitexamDuration pair with typeId and examDurationId; no method keeps each
	 * reference and its id in agreement.
	 */
	private WSNameValue resittype;
	private WSNameValue resitexamDuration;
	private Long examDurationId;
	private Long typeId;

	public String getWeitage() {
		return weitage;
	}

	public void setWeitage(String weitage) {
		this.weitage = weitage;
	}

	public WSNameValue getLessonPlanResitDetail() {
		return lessonPlanResitDetail;
	}

	public void setLessonPlanResitDetail(WSNameValue lessonPlanResitDetail) {
		this.lessonPlanResitDetail = lessonPlanResitDetail;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public WSNameValue getResittype() {
		return resittype;
	}

	public void setResittype(WSNameValue resittype) {
		this.resittype = resittype;
	}

	public WSNameValue getResitexamDuration() {
		return resitexamDuration;
	}

	public void setResitexamDuration(WSNameValue resitexamDuration) {
		this.resitexamDuration = resitexamDuration;
	}

	public Long getExamDurationId() {
		return examDurationId;
	}

	public void setExamDurationId(Long examDurationId) {
		this.examDurationId = examDurationId;
	}

	/**
	 * Orders by inherited id, so 10 sorts before 12. Equal ids compare as 0, and a null id on this
	 * event throws NullPointerException.
	 */
	@Override
	public int compareTo(WSLessonPlanResitDetailEvents obj) {
		return this.id.compareTo(obj.getId());
	}

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

}
