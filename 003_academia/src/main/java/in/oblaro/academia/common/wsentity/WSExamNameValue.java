/*
 * A general id, code and value item for exam screens, sent as a JAXB root element and also
 * Java-serializable, with optional extras such as a sequence, a program short name, an active
 * status, a topic category and a person id. Its constructors pass the id up to WSBaseEntity and
 * fill the code, value and sequence. All other fields are set only through setters.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AcademicTopicCategoryEnum;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamNameValue extends WSBaseEntity implements Serializable {

	/**
	 * Kept fixed so Java serialization treats every build of the class as one version. Changing it
	 * makes instances serialized earlier fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	private String value;

	private String code;

	private Integer sequence;

	private String displayOtherLanguage;

	/**
	 * This is the only field with a default. It starts false, while every other field, including
	 * activeStatus, starts null.
	 */
	private Boolean requireacademicStanding = false;

	private String programShortName;

	private String itemValue;

	private Boolean[] isPublishMarksheets;

	private Boolean activeStatus;

	private AcademicTopicCategoryEnum categoryTopic;

	private Long personId;

	public WSExamNameValue() {
		super();
	}
	
	public WSExamNameValue(Long id) {
		super(id);
	}
	
	/**
	 * Sets only the value, so code and sequence stay null.
	 */
	public WSExamNameValue(Long id, String value) {
		super(id);
		this.value = value;
	}

	/**
	 * Takes code before value, and both are Strings, so swapped arguments compile without error
	 * and store each in the other's field.
	 */
	public WSExamNameValue(Long id, String code, String value, Integer sequence) {
		super(id);
		this.code = code;
		this.value = value;
		this.sequence = sequence;
	}

	public AcademicTopicCategoryEnum getCategoryTopic() {
		return categoryTopic;
	}

	public void setCategoryTopic(AcademicTopicCategoryEnum categoryTopic) {
		this.categoryTopic = categoryTopic;
	}

	public Boolean[] getIsPublishMarksheets() {
		return isPublishMarksheets;
	}

	public void setIsPublishMarksheets(Boolean[] isPublishMarksheets) {
		this.isPublishMarksheets = isPublishMarksheets;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Boolean getRequireacademicStanding() {
		return requireacademicStanding;
	}

	public void setRequireacademicStanding(Boolean requireacademicStanding) {
		this.requireacademicStanding = requireacademicStanding;
	}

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

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getDisplayOtherLanguage() {
		return displayOtherLanguage;
	}

	public void setDisplayOtherLanguage(String displayOtherLanguage) {
		this.displayOtherLanguage = displayOtherLanguage;
	}

	public String getProgramShortName() {
		return programShortName;
	}

	public void setProgramShortName(String programShortName) {
		this.programShortName = programShortName;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public Boolean getActiveStatus() {
		return activeStatus;
	}

	public void setActiveStatus(Boolean activeStatus) {
		this.activeStatus = activeStatus;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	@Override
	public String toString() {
		// Prints only the code, so items with the same code but different ids or values give the
		// same text, and a null code prints as code=null.
		return "WSNameValue [code=" + code + "]";
	}

}
