/*
 * Bundles the inputs for adding participants to a survey: the participant entities, a session key,
 * a survey id and an academia survey id. It implements Serializable so instances can be
 * serialized. Each field is a plain get/set pair with no checks, and the participants list is held
 * by reference rather than copied.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.AcademiaLimeSurveyParticipant;

import java.io.Serializable;
import java.util.List;

public class AddParticipantRequestModel implements Serializable {
	private List<AcademiaLimeSurveyParticipant> participants;
	private String sessionKey;
	private Long surveyId;
	private Long academiaLimeSurveyId;

	public List<AcademiaLimeSurveyParticipant> getParticipants() {
		return participants;
	}

	public void setParticipants(List<AcademiaLimeSurveyParticipant> participants) {
		this.participants = participants;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public Long getSurveyId() {
		return surveyId;
	}

	public void setSurveyId(Long surveyId) {
		this.surveyId = surveyId;
	}

	public Long getAcademiaLimeSurveyId() {
		return academiaLimeSurveyId;
	}

	public void setAcademiaLimeSurveyId(Long academiaLimeSurveyId) {
		this.academiaLimeSurveyId = academiaLimeSurveyId;
	}
}
