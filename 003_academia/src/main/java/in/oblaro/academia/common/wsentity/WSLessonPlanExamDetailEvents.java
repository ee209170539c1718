/*
 * Describes one event under a lesson plan exam detail. It holds weitage text, date, week, type,
 * duration, a group-or-individual choice, and the assessed learning outcomes and transferred
 * skills. Type, duration and group choice are each kept twice, as a WSNameValue and as a bare Long
 * id, and no method keeps the two forms in agreement. Events have a natural order by id, but the
 * parent stores them in an unordered HashSet, so sorting is the caller's step.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanExamDetailEvents extends WSBaseEntity implements Comparable<WSLessonPlanExamDetailEvents> {

	/**
	 * Stored as free text; nothing here parses it or checks a range.
	 */
	private String weitage;
	private WSNameValue lessonPlanExamDetail;
	/**
	 * date and week are Strings rather than Date, so their format is whatever the sender supplied;
	 * compare WSLessonPlan.dateOfPlan, which is a Date.
	 */
	private String date;
	private String week;
	private String eventId;
	/**
	 * outcomes and skills start empty so they can be iterated without a null check, though their
	 * setters may store null.
	 */
	private Set<WSLessonPlanningAssessmentLearningOutcomeMulti> outcomes = new HashSet<>(0);
	private Set<WSLessonPlanningAssessmentTransferredSkillMulti> skills = new HashSet<>(0);
	private WSNameValue type;
	/**
	 * skillId and typeId sit beside the skills set and the type reference; updating one side does
	 * not update the other.
	 */
	private Long skillId;
	private Long typeId;
	private WSNameValue examDuration;
	private WSNameValue groupOrIndividual;
	private Long examDurationId;
	private Long groupOrIndividualId;

	public String getWeitage() {
		return weitage;
	}

	public void setWeitage(String weitage) {
		this.weitage = weitage;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public Set<WSLessonPlanningAssessmentLearningOutcomeMulti> getOutcomes() {
		return outcomes;
	}

	public void setOutcomes(Set<WSLessonPlanningAssessmentLearningOutcomeMulti> outcomes) {
		this.outcomes = outcomes;
	}

	public WSNameValue getType() {
		return type;
	}

	public void setType(WSNameValue type) {
		this.type = type;
	}

	public WSNameValue getLessonPlanExamDetail() {
		return lessonPlanExamDetail;
	}

	public void setLessonPlanExamDetail(WSNameValue lessonPlanExamDetail) {
		this.lessonPlanExamDetail = lessonPlanExamDetail;
	}

	public Long getSkillId() {
		return skillId;
	}

	public void setSkillId(Long skillId) {
		this.skillId = skillId;
	}

	public Long getTypeId() {
		return typeId;
	}

	public void setTypeId(Long typeId) {
		this.typeId = typeId;
	}

	/**
	 * Orders by the inherited id: ids 3 and 7 give a negative result, so 3 sorts first. A null id
	 * on this event throws NullPointerException. Two events with equal ids compare as 0, so a
	 * TreeSet keeps only one.
	 */
	@Override
	public int compareTo(WSLessonPlanExamDetailEvents obj) {
		return this.id.compareTo(obj.getId());
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public Set<WSLessonPlanningAssessmentTransferredSkillMulti> getSkills() {
		return skills;
	}

	public void setSkills(Set<WSLessonPlanningAssessmentTransferredSkillMulti> skills) {
		this.skills = skills;
	}

	public WSNameValue getExamDuration() {
		return examDuration;
	}

	public void setExamDuration(WSNameValue examDuration) {
		this.examDuration = examDuration;
	}

	public Long getExamDurationId() {
		return examDurationId;
	}

	public void setExamDurationId(Long examDurationId) {
		this.examDurationId = examDurationId;
	}

	public WSNameValue getGroupOrIndividual() {
		return groupOrIndividual;
	}

	public void setGroupOrIndividual(WSNameValue groupOrIndividual) {
		this.groupOrIndividual = groupOrIndividual;
	}

	public Long getGroupOrIndividualId() {
		return groupOrIndividualId;
	}

	public void setGroupOrIndividualId(Long groupOrIndividualId) {
		this.groupOrIndividualId = groupOrIndividualId;
	}

}
