/*
 * Flat, all-scalar view of a job applicant and the job applied for, built on
 * GenricCustomDataValueModel; unlike WSNonAcademicAchievements it holds sport and level event as
 * plain strings and has no @XmlRootElement, and every accessor stores or returns its field without
 * validation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.model.GenricCustomDataValueModel;

public class WSNonAcademicJobApplicantModel extends GenricCustomDataValueModel {

	/**
	 * Boxed Long, so the model can be carried with a null id; unboxing a null into a long would
	 * throw NullPointerException.
	 */
	private Long jobApplicantId;
	
	private String jobApplicantCode;
	
	private String jobApplicantName;
	
	private String jobCode;
	
	private String jobTitle ;
	
	private String jobDesignation;
	
	/**
	 * Free text here, not a WSNameValue, so no id travels with the event name.
	 */
	private String sportEvent ;
	
	private String levelEvent;

	//Getter-Setter methods
	public Long getJobApplicantId() {
		return jobApplicantId;
	}

	public void setJobApplicantId(Long jobApplicantId) {
		this.jobApplicantId = jobApplicantId;
	}

	public String getJobApplicantCode() {
		return jobApplicantCode;
	}

	public void setJobApplicantCode(String jobApplicantCode) {
		this.jobApplicantCode = jobApplicantCode;
	}

	public String getJobApplicantName() {
		return jobApplicantName;
	}

	public void setJobApplicantName(String jobApplicantName) {
		this.jobApplicantName = jobApplicantName;
	}

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getJobDesignation() {
		return jobDesignation;
	}

	public void setJobDesignation(String jobDesignation) {
		this.jobDesignation = jobDesignation;
	}

	public String getSportEvent() {
		return sportEvent;
	}

	public void setSportEvent(String sportEvent) {
		this.sportEvent = sportEvent;
	}

	public String getLevelEvent() {
		return levelEvent;
	}

	public void setLevelEvent(String levelEvent) {
		this.levelEvent = levelEvent;
	}
	
}
