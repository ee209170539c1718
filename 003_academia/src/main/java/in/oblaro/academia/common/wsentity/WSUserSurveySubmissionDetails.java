/*
 * Records one survey submission: a token, an internal and an external user reference, and
 * submitted and skipped flags. It is a plain bean with no XML annotation. Nothing here stops both
 * user references, or both flags, from being set at once.
 */
package in.oblaro.academia.common.wsentity;

public class WSUserSurveySubmissionDetails {

	private Long id;
	private String surveyToken;
	private WSNameValue user;
	private Boolean isSubmitted;
	private WSNameValue externalUser;
	private Boolean isSkipped;
	public Long getId() {
		return id;
	}
	public String getSurveyToken() {
		return surveyToken;
	}
	public WSNameValue getUser() {
		return user;
	}
	public Boolean getIsSubmitted() {
		return isSubmitted;
	}
	public WSNameValue getExternalUser() {
		return externalUser;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setSurveyToken(String surveyToken) {
		this.surveyToken = surveyToken;
	}
	public void setUser(WSNameValue user) {
		this.user = user;
	}
	public void setIsSubmitted(Boolean isSubmitted) {
		this.isSubmitted = isSubmitted;
	}
	public void setExternalUser(WSNameValue externalUser) {
		this.externalUser = externalUser;
	}
	public Boolean getIsSkipped() {
		return isSkipped;
	}
	public void setIsSkipped(Boolean isSkipped) {
		this.isSkipped = isSkipped;
	}
	
}
