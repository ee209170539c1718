/*
 * Carries six values for one lesson-plan exam entry, two of them entity references, through plain
 * getters and setters that neither validate nor copy anything.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.LessionPlanningType;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkill;

import java.util.Date;

public class LessonPlanExamDetailEventModel {
	/**
	 * Held as text, like week below; no parsing or range check happens here.
	 */
	private String weightage;
	/**
	 * java.util.Date is mutable and the accessors hand the same reference in and out, so changing
	 * the returned object changes this model too.
	 */
	private Date date;
	private String week;
	private String outcome;
	private LessonPlanningAssessmentTransferredSkill skills;
	private LessionPlanningType type;
	
	
	public String getWeightage() {
		return weightage;
	}
	public void setWeightage(String weightage) {
		this.weightage = weightage;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getOutcome() {
		return outcome;
	}
	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}
	public LessonPlanningAssessmentTransferredSkill getSkills() {
		return skills;
	}
	public void setSkills(LessonPlanningAssessmentTransferredSkill skills) {
		this.skills = skills;
	}
	public LessionPlanningType getType() {
		return type;
	}
	public void setType(LessionPlanningType type) {
		this.type = type;
	}
	
  
}
