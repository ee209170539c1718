package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A row may point to a User, an ExternalUser, or both. Both join columns are nullable, and nothing
 * here requires either one to be set.
 */
@Audited
@AuditTable(value = "user_survey_submission_details_history")
@Entity
@Table(name = "user_survey_submission_details")
@SequenceGenerator(name = "generator", sequenceName = "user_survey_submission_details_seq")
public class UserSurveySubmissionDetails extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String surveyToken;
	private User user;
	private ExternalUser externalUser;
	/**
	 * Boolean wrappers, so each flag can be null as well as true or false. Test with
	 * Boolean.TRUE.equals rather than unboxing.
	 */
	private Boolean isSubmitted;
	private Boolean isSkipped;

	/**
	 * @return the surveyToken
	 */
	@Column(name = "surveyToken")
	public String getSurveyToken() {
		return surveyToken;
	}

	/**
	 * @param surveyToken the surveyToken to set
	 */
	public void setSurveyToken(String surveyToken) {
		this.surveyToken = surveyToken;
	}

	/**
	 * @return the user
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	/**
	 * @param userId the user to set
	 */
	public void setUser(User userId) {
		// Takes the User entity despite the parameter name; its key is written to userId.
		this.user = userId;
	}

	/**
	 * @return the isSubmitted
	 */
	@Column(name = "isSubmitted")
	public Boolean getIsSubmitted() {
		return isSubmitted;
	}

	/**
	 * @param isSubmitted the isSubmitted to set
	 */
	public void setIsSubmitted(Boolean isSubmitted) {
		this.isSubmitted = isSubmitted;
	}

	/**
	 * @return the externalUser
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "externalUserId")
	public ExternalUser getExternalUser() {
		return externalUser;
	}

	/**
	 * @param externalUser the externalUser to set
	 */
	public void setExternalUser(ExternalUser externalUser) {
		this.externalUser = externalUser;
	}

	/**
	 * @return the isSkipped
	 */
	@Column(name = "isSkipped")
	public Boolean getIsSkipped() {
		return isSkipped;
	}

	/**
	 * @param isSkipped the isSkipped to set
	 */
	public void setIsSkipped(Boolean isSkipped) {
		this.isSkipped = isSkipped;
	}

}
