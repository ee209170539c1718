package in.oblaro.academia.server.model;

/**
 * applicationId is boxed and may be null. apsScore is a String kept as entered and never parsed
 * here. Numeric ordering needs conversion first, because as text "9" sorts after "10".
 */
public class ApplicantEducationDetails{

	private Long applicationId;
	private String examName;
	private String apsScore;
	private String educationRemarks;
	
	/**
	 * @return the applicationId
	 */
	public Long getApplicationId() {
		return applicationId;
	}
	/**
	 * @param applicationId the applicationId to set
	 */
	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}
	/**
	 * @return the examName
	 */
	public String getExamName() {
		return examName;
	}
	/**
	 * @param examName the examName to set
	 */
	public void setExamName(String examName) {
		this.examName = examName;
	}
	/**
	 * @return the apsScore
	 */
	public String getApsScore() {
		return apsScore;
	}
	/**
	 * @param apsScore the apsScore to set
	 */
	public void setApsScore(String apsScore) {
		this.apsScore = apsScore;
	}
	/**
	 * @return the educationRemarks
	 */
	public String getEducationRemarks() {
		return educationRemarks;
	}
	/**
	 * @param educationRemarks the educationRemarks to set
	 */
	public void setEducationRemarks(String educationRemarks) {
		this.educationRemarks = educationRemarks;
	}


}
