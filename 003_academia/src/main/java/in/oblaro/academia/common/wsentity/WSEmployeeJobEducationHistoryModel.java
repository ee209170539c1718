/*
 * Holds a small record tying an education text to a job application id and an education history
 * id; both ids are plain Long values that stay null until set, with no loaded objects behind them.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEmployeeJobEducationHistoryModel extends WSVersionableEntity {

	private Long jobApplicationId;
	private Long educationHistoryId;
	private String education;
		
	public Long getJobApplicationId() {
		return jobApplicationId;
	}

	public void setJobApplicationId(Long jobApplicationId) {
		this.jobApplicationId = jobApplicationId;
	}

	public Long getEducationHistoryId() {
		return educationHistoryId;
	}

	public void setEducationHistoryId(Long educationHistoryId) {
		this.educationHistoryId = educationHistoryId;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	
}
