/*
 * Result publishing settings bound by JAXB through hand-written accessors: one hold flag and two
 * text settings.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSExamResultPublishModel extends WSBaseEntity {

	/**
	 * Fixed version id, so serialized instances stay readable after field changes.
	 */
	private static final long serialVersionUID = 1L;

	private Boolean whetherResultPublishHold;

	private String evaluationLevel;

	private String absentDashStatus;

	/**
	 * Uses the get prefix on a Boolean wrapper, so the bean property is whetherResultPublishHold.
	 */
	public Boolean getWhetherResultPublishHold() {
		return whetherResultPublishHold;
	}

	public void setWhetherResultPublishHold(Boolean whetherResultPublishHold) {
		this.whetherResultPublishHold = whetherResultPublishHold;
	}

	public String getEvaluationLevel() {
		return evaluationLevel;
	}

	public void setEvaluationLevel(String evaluationLevel) {
		this.evaluationLevel = evaluationLevel;
	}

	public String getAbsentDashStatus() {
		return absentDashStatus;
	}

	public void setAbsentDashStatus(String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}
}
