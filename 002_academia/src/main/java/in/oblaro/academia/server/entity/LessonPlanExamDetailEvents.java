/*
 * Persists one assessment event of a lesson plan exam detail in the event_detail table, audited
 * into event_detail_history. Each event links to its parent exam detail, a planning type, an exam
 * duration and a group-or-individual choice. It stores weight, date, week and event id as plain
 * strings. The outcomes and skills sets exist only in memory and are not written by this mapping.
 * Events order by eventId through compareTo, which sorted collections and sorting utilities use.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("event_detail_history")
@Entity
@Table(name = "event_detail")
@SequenceGenerator(name = "generator", sequenceName = "event_detail_seq")
public class LessonPlanExamDetailEvents extends BaseEntity implements Comparable<LessonPlanExamDetailEvents>{

	/**
	 * weitage, date and week are strings with no format checks here, and this class never converts
	 * them to numbers or dates.
	 */
	private String weitage;
	private LessonPlanExamDetails lessonPlanExamDetail;
	private String date;
	private String week;
	private String eventId;
	private Set<LessonPlanningAssessmentLearningOutcomeMulti> outcomes = new HashSet<>(0);
	private Set<LessonPlanningAssessmentTransferredSkillMulti> skills = new HashSet<>();
	private LessionPlanningType type;
	private LessonPlanningExamDuration examDuration;
	private WhetherGroupOrIndividualCSM groupOrIndividual;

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

	@Transient
	public Set<LessonPlanningAssessmentLearningOutcomeMulti> getOutcomes() {
		return outcomes;
	}

	public void setOutcomes(Set<LessonPlanningAssessmentLearningOutcomeMulti> outcomes) {
		this.outcomes = outcomes;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "lpTypeId")
	public LessionPlanningType getType() {
		return type;
	}

	public void setType(LessionPlanningType type) {
		this.type = type;
	}
	
	/**
	 * Owning side of the link to the parent exam detail through the lpExamDetailId column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "lpExamDetailId")
	public LessonPlanExamDetails getLessonPlanExamDetail() {
		return lessonPlanExamDetail;
	}

	public void setLessonPlanExamDetail(LessonPlanExamDetails lessonPlanExamDetail) {
		this.lessonPlanExamDetail = lessonPlanExamDetail;
	}

	public String getEventId() {
		return eventId;
	}
	
	@Transient
	public Set<LessonPlanningAssessmentTransferredSkillMulti> getSkills() {
		return skills;
	}

	public void setSkills(Set<LessonPlanningAssessmentTransferredSkillMulti> skills) {
		this.skills = skills;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	/**
	 * Joined through a column named examDuration, the same as the property name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examDuration")
	public LessonPlanningExamDuration getExamDuration() {
		return examDuration;
	}

	public void setExamDuration(LessonPlanningExamDuration examDuration) {
		this.examDuration = examDuration;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "groupOrIndividualId")
	public WhetherGroupOrIndividualCSM getGroupOrIndividual() {
		return groupOrIndividual;
	}

	public void setGroupOrIndividual(WhetherGroupOrIndividualCSM groupOrIndividual) {
		this.groupOrIndividual = groupOrIndividual;
	}

	/**
	 * Lexicographic order on eventId, so "10" sorts before "9" because '1' comes before '9'. Both
	 * events need a non-null eventId, or String.compareTo throws NullPointerException.
	 */
	@Override
	public int compareTo(LessonPlanExamDetailEvents lpede) {
		return this.getEventId().compareTo(lpede.getEventId());
	}
}
