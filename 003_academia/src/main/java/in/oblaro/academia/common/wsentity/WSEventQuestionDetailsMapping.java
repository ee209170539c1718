/*
 * Transfer object, marshalled as an XML root element, that links a question number id to a course
 * outcome by both id and code, together with correlation and attainment rule ids and an optional
 * cut-off. Every field is boxed, so any of them may be null when unset; the accessors store and
 * return values unchanged.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEventQuestionDetailsMapping extends WSBaseEntity {
    
    private String courseOutcomeCode;
    
    private Long questionNumberId;
    
    private Long courseOutcomeId;
    
    private Long correlationId;
    
    private Long attainmentRuleId;
    
    /**
     * Percentage held as a Double; nothing here bounds it to 0–100 or ties it to isCutOffType.
     */
    private Double cutOffPercentage;
    
    private Boolean isCutOffType;

	public String getCourseOutcomeCode() {
		return courseOutcomeCode;
	}

	public void setCourseOutcomeCode(String courseOutcomeCode) {
		this.courseOutcomeCode = courseOutcomeCode;
	}

	public Long getQuestionNumberId() {
		return questionNumberId;
	}

	public void setQuestionNumberId(Long questionNumberId) {
		this.questionNumberId = questionNumberId;
	}

	public Long getCourseOutcomeId() {
		return courseOutcomeId;
	}

	public void setCourseOutcomeId(Long courseOutcomeId) {
		this.courseOutcomeId = courseOutcomeId;
	}

	public Long getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(Long correlationId) {
		this.correlationId = correlationId;
	}

	public Long getAttainmentRuleId() {
		return attainmentRuleId;
	}

	public void setAttainmentRuleId(Long attainmentRuleId) {
		this.attainmentRuleId = attainmentRuleId;
	}

	public Double getCutOffPercentage() {
		return cutOffPercentage;
	}

	public void setCutOffPercentage(Double cutOffPercentage) {
		this.cutOffPercentage = cutOffPercentage;
	}

	/**
	 * The getter is named getIsCutOffType, so bean introspection sees the property as isCutOffType
	 * rather than cutOffType, and serialized forms use that name.
	 */
	public Boolean getIsCutOffType() {
		return isCutOffType;
	}

	public void setIsCutOffType(Boolean isCutOffType) {
		this.isCutOffType = isCutOffType;
	}

    
    
    
    

}
