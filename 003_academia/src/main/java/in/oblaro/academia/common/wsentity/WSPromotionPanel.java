/*
 * Holds one student's row on a promotion panel: a value and code, the progression status as text,
 * remark and template strings, projected SPA and credit figures, and flags for a pending offer and
 * for reversion. It also holds the id of a marksheet job. It is a JAXB root element extending
 * WSBaseEntity, and it is filled and read purely through accessors with no checks or defaults.
 * Every field is a boxed or reference type, so each starts null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPromotionPanel extends WSBaseEntity {

	private String value;
	private String code;
	private Boolean pendingOfferActive;
	/**
	 * A plain String here, unlike the WSNameValue used for progression status on the criteria
	 * rules.
	 */
	private String progressionStatus;
	private String remark;
	private String template;
	/**
	 * The three projected figures are Doubles and are only stored, never computed in this class.
	 */
	private Double projectedSpa;
	private Double projectedEarnedCredit;
	private Double projectedECTSCredit;
	private Boolean isReverted;
	private Long marksheetjob;
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Boolean getPendingOfferActive() {
		return pendingOfferActive;
	}
	public void setPendingOfferActive(Boolean pendingOfferActive) {
		this.pendingOfferActive = pendingOfferActive;
	}
	public String getProgressionStatus() {
		return progressionStatus;
	}
	public void setProgressionStatus(String progressionStatus) {
		this.progressionStatus = progressionStatus;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getTemplate() {
		return template;
	}
	public void setTemplate(String template) {
		this.template = template;
	}
	public Double getProjectedSpa() {
		return projectedSpa;
	}
	public void setProjectedSpa(Double projectedSpa) {
		this.projectedSpa = projectedSpa;
	}
	public Double getProjectedEarnedCredit() {
		return projectedEarnedCredit;
	}
	public void setProjectedEarnedCredit(Double projectedEarnedCredit) {
		this.projectedEarnedCredit = projectedEarnedCredit;
	}
	public Double getProjectedECTSCredit() {
		return projectedECTSCredit;
	}
	public void setProjectedECTSCredit(Double projectedECTSCredit) {
		this.projectedECTSCredit = projectedECTSCredit;
	}

	/**
	 * The getter and setter are named getIsReverted and setIsReverted, so bean tooling exposes the
	 * property as isReverted.
	 */
	public Boolean getIsReverted() {
		return isReverted;
	}

	public void setIsReverted(Boolean reverted) {
		this.isReverted = reverted;
	}

	/**
	 * The lower-case j gives the bean property the name marksheetjob. WSPromotionPanelModel spells
	 * its similar field marksheetJobId.
	 */
	public Long getMarksheetjob() {
		return marksheetjob;
	}

	public void setMarksheetjob(Long marksheetjob) {
		this.marksheetjob = marksheetjob;
	}
}
