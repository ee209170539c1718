/*
 * Report row for one lesson-plan exam detail. Date, skills, weightage, duration, outcome, type,
 * week and the group-or-individual choice are all plain strings, and a list of sub-objective
 * entities sits beside them. The accessors only read and write fields, so callers do any date
 * formatting before setting values.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.LessonPlanningSubObjectiveCSM;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSLessonPlanExamDetailForReport extends WSBaseEntity {

	/**
	 * A fixed value keeps serialized forms compatible as long as it is left unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String lessonPlanExamDetail;

	/**
	 * Kept as a String rather than a Date, so the report shows exactly the text the caller set.
	 */
	private String date;

	private String skills;

	/**
	 * The bean property is named weitage, as in its getter and setter, and renaming either one
	 * changes the property.
	 */
	private String weitage;

	private String examDuration;

	private String outcome;

	private String type;

	private String week;

	/**
	 * Holds server entity objects directly rather than WS classes, and the setter stores the
	 * caller's list reference as is.
	 */
	private List<LessonPlanningSubObjectiveCSM> outcomes;

	private String groupOrIndividual;

	public String getLessonPlanExamDetail() {
		return lessonPlanExamDetail;
	}

	public void setLessonPlanExamDetail(String lessonPlanExamDetail) {
		this.lessonPlanExamDetail = lessonPlanExamDetail;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSkills() {
		return skills;
	}

	public void setSkills(String skills) {
		this.skills = skills;
	}

	public String getWeitage() {
		return weitage;
	}

	public void setWeitage(String weitage) {
		this.weitage = weitage;
	}

	public String getExamDuration() {
		return examDuration;
	}

	public void setExamDuration(String examDuration) {
		this.examDuration = examDuration;
	}

	public String getOutcome() {
		return outcome;
	}

	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public List<LessonPlanningSubObjectiveCSM> getOutcomes() {
		return outcomes;
	}

	public void setOutcomes(List<LessonPlanningSubObjectiveCSM> outcomes) {
		this.outcomes = outcomes;
	}

	public String getGroupOrIndividual() {
		return groupOrIndividual;
	}

	public void setGroupOrIndividual(String groupOrIndividual) {
		this.groupOrIndividual = groupOrIndividual;
	}
}
