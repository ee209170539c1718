package in.oblaro.academia.common.model;

import in.oblaro.academia.server.entity.LessonPlanningSubObjectiveCSM;

import java.util.List;

/**
 * Holds exam detail values as text. Weightage, date, week and duration are plain Strings and are
 * neither parsed nor validated here, so their format is whatever the caller supplied.
 */
public class CourseDescOtherExamDetailModel {

	private Long examDetailId;

	private String examTypeValue;

	/**
	 * The spelling weitage is the bean property name. The getter, the setter and any bound key all
	 * depend on it.
	 */
	private String weitage;

	private String date;

	private String week;

	private String examDuration;

	private String groupOrIndividual;

	/**
	 * Holds LessonPlanningSubObjectiveCSM objects directly. The list reference is stored exactly
	 * as passed and may be null.
	 */
	private List<LessonPlanningSubObjectiveCSM> outcome;

	/**
	 * @param examDetailId the examDetailId to set
	 */
	public void setExamDetailId(Long examDetailId) {
		this.examDetailId = examDetailId;
	}

	/**
	 * @param examTypeValue the examTypeValue to set
	 */
	public void setExamTypeValue(String examTypeValue) {
		this.examTypeValue = examTypeValue;
	}

	/**
	 * @param weitage the weitage to set
	 */
	public void setWeitage(String weitage) {
		this.weitage = weitage;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @param week the week to set
	 */
	public void setWeek(String week) {
		this.week = week;
	}

	/**
	 * @param examDuration the examDuration to set
	 */
	public void setExamDuration(String examDuration) {
		this.examDuration = examDuration;
	}

	/**
	 * @param groupOrIndividual the groupOrIndividual to set
	 */
	public void setGroupOrIndividual(String groupOrIndividual) {
		this.groupOrIndividual = groupOrIndividual;
	}

	/**
	 * @param outcome the outcome to set
	 */
	public void setOutcome(List<LessonPlanningSubObjectiveCSM> outcome) {
		this.outcome = outcome;
	}

	/**
	 * @return the examDetailId
	 */
	public Long getExamDetailId() {
		return examDetailId;
	}

	/**
	 * @return the examTypeValue
	 */
	public String getExamTypeValue() {
		return examTypeValue;
	}

	/**
	 * @return the weitage
	 */
	public String getWeitage() {
		return weitage;
	}

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @return the week
	 */
	public String getWeek() {
		return week;
	}

	/**
	 * @return the examDuration
	 */
	public String getExamDuration() {
		return examDuration;
	}

	/**
	 * @return the groupOrIndividual
	 */
	public String getGroupOrIndividual() {
		return groupOrIndividual;
	}

	/**
	 * @return the outcome
	 */
	public List<LessonPlanningSubObjectiveCSM> getOutcome() {
		return outcome;
	}

}
