/*
 * Transfer object for one exam board entry. It holds a code and value, a WSNameValue for an
 * equivalent board, a marking type from GradeMarkEnum, text in another language, an
 * assessment-level flag and minimum and maximum subject limits. It carries no @XmlRootElement,
 * unlike the neighbouring classes, so it is not marked as a JAXB root element, though it can still
 * appear nested inside another object.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.GradeMarkEnum;

public class WSExamBoardMaster extends WSBaseEntity {
	
	private String code;

	private String value;

	/**
	 * Despite the Id suffix, this field holds a WSNameValue object, not a bare Long.
	 */
	private WSNameValue equivalentExamBoardId;

	private GradeMarkEnum markingType;
	
	private String itemValueInOtherLanguage;
	
	/**
	 * Boxed, so null is possible alongside true and false.
	 */
	private Boolean assessmentLevelRequired;
	
	/**
	 * The subject limits are Strings, so comparing them as numbers needs parsing; as text, "10"
	 * sorts before "9".
	 */
	private String maximumSubject;

	private String minimumSubject;

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}

	public WSNameValue getEquivalentExamBoardId() {
		return equivalentExamBoardId;
	}

	public GradeMarkEnum getMarkingType() {
		return markingType;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setEquivalentExamBoardId(WSNameValue equivalentExamBoardId) {
		this.equivalentExamBoardId = equivalentExamBoardId;
	}

	public void setMarkingType(GradeMarkEnum markingType) {
		this.markingType = markingType;
	}

	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}

	public Boolean getAssessmentLevelRequired() {
		return assessmentLevelRequired;
	}

	public void setAssessmentLevelRequired(Boolean assessmentLevelRequired) {
		this.assessmentLevelRequired = assessmentLevelRequired;
	}

	public String getMaximumSubject() {
		return maximumSubject;
	}

	public void setMaximumSubject(String maximumSubject) {
		this.maximumSubject = maximumSubject;
	}

	public String getMinimumSubject() {
		return minimumSubject;
	}

	public void setMinimumSubject(String minimumSubject) {
		this.minimumSubject = minimumSubject;
	}
	
	
	

}
