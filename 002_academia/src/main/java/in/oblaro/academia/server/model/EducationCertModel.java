/*
 * Pairs an exam name with an upload flag that starts false, so a new instance reads as not
 * uploaded until the flag is set.
 */
package in.oblaro.academia.server.model;

public class EducationCertModel {

	private String examPassedName;

	private Boolean isUploaded = Boolean.valueOf(false);

	public String getExamPassedName() {
		return this.examPassedName;
	}

	public void setExamPassedName(String examPassedName) {
		this.examPassedName = examPassedName;
	}

	public Boolean getIsUploaded() {
		return this.isUploaded;
	}

	public void setIsUploaded(Boolean isUploaded) {
		this.isUploaded = isUploaded;
	}
}
