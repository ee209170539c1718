/*
 * Holds one subject's code, value, text in another language, weighting and mandatory flag, plus
 * three related lookups as WSNameValue references: exam board type, equivalent subject and subject
 * type. @XmlRootElement lets JAXB marshal it as an XML root.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.YesNoEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSubjects extends WSBaseEntity {
	/**
	 * No constructor is declared, so only the implicit no-argument one exists, and every field
	 * starts null until a setter runs.
	 */
	private String itemCode;
	private String itemValue;
	private WSNameValue examBoardType;
	/**
	 * Holds a WSNameValue rather than a bare Long, so read the id through that object.
	 */
	private WSNameValue equivalentSubjectId;
	private String itemValueInOtherLanguage;
	/**
	 * A boxed Double, so an absent weighting stays null rather than 0.0, and unboxing it without a
	 * null check throws.
	 */
	private Double weighting;
private WSNameValue subjectType;
private YesNoEnum isMandatory;
	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemValue() {
		return itemValue;
	}

	public WSNameValue getExamBoardType() {
		return examBoardType;
	}

	public void setExamBoardType(WSNameValue examBoardType) {
		this.examBoardType = examBoardType;
	}

	public WSNameValue getEquivalentSubjectId() {
		return equivalentSubjectId;
	}

	public void setEquivalentSubjectId(WSNameValue equivalentSubjectId) {
		this.equivalentSubjectId = equivalentSubjectId;
	}

	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public Double getWeighting() {
		return weighting;
	}

	public void setWeighting(Double weighting) {
		this.weighting = weighting;
	}

	public WSNameValue getSubjectType() {
		return subjectType;
	}

	public void setSubjectType(WSNameValue subjectType) {
		this.subjectType = subjectType;
	}

	public YesNoEnum getIsMandatory() {
		return isMandatory;
	}

	public void setIsMandatory(YesNoEnum isMandatory) {
		this.isMandatory = isMandatory;
	}

}
