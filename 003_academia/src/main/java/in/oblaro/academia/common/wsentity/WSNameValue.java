/*
 * Carries one lookup entry for web-service payloads: an id held by WSBaseEntity, a code, a value
 * and a sequence, plus a long tail of optional attributes that different callers fill in. The JAXB
 * root-element and Swagger model annotations let it be bound to XML and described as an API model.
 * Its state is only these fields. Every accessor stores or returns the field as given, except
 * setProgramDuration, which turns the number into a Long. The constructors pass the id up to
 * WSBaseEntity and set at most code, value and sequence.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.AcademicTopicCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Name Value Model")
public class WSNameValue extends WSBaseEntity implements Serializable {
	
	/**
	 * A fixed serialization id keeps earlier serialized instances readable after compatible field
	 * changes; without it, Java computes an id from the shape of the class.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * WSNameValueModel redeclares this field, along with code, sequence, displayOtherLanguage and
	 * activeStatus, and overrides their accessors, so on its instances these base fields stay
	 * null.
	 */
	@ApiModelProperty(value = "Value")
	private String value;
	
	@ApiModelProperty(value = "Code")
	private String code;
	
	@ApiModelProperty(value = "Sequence")
	private Integer sequence;
	
	@ApiModelProperty(value = "Display Other Language")
	private String displayOtherLanguage;
	
	/**
	 * Starts as false rather than null, unlike the other Boolean fields here, though the setter
	 * still accepts null.
	 */
	@ApiModelProperty(value = "Require Academics Standing")
	private Boolean requireacademicStanding = false;
	
	@ApiModelProperty(value = "Program Short Name")
	private String programShortName;

	private ScholarshipAmountTypeEnum scholarshipAmountType;

	private Long scholarshipAmount;

	/**
	 * amount and discountAmount are Double, while scholarshipAmount is a whole-number Long.
	 */
	private Double amount;

	private Double discountAmount;

	private String projectNumber;

	private String itemValue;

	/**
	 * Declared as Number, but only setProgramDuration writes it, and that setter stores a Long or
	 * null, so the getter returns a Long at run time.
	 */
	private Number programDuration;

	private Long substituteFacultyId;

	private Long categoryId;

	private Boolean activeStatus;

	private AcademicTopicCategoryEnum categoryTopic;

	private Long personId;

	private String changeEnrollmentMasterFrom;

	private String changeEnrollmentMasterTo;

	private Boolean isCurrentAcademicTerm;

	private Boolean isConfigure;

	private Date ceremonyDate;

	private String programLearningOutcomeName;

	private String dublinDescriptorsName;

	private Long pbstId;

	private String name;

	private String programNameInOtherLanguage;

	/**
	 * The getter hands back this same array, so element changes made by a caller show up in this
	 * object.
	 */
	@ApiModelProperty(value = "isPublishMarksheets")
	private Boolean[] isPublishMarksheets;

	private Boolean appliedExamMarkEntry;

	public AcademicTopicCategoryEnum getCategoryTopic() {
		return categoryTopic;
	}

	public void setCategoryTopic(AcademicTopicCategoryEnum categoryTopic) {
		this.categoryTopic = categoryTopic;
	}

	public Number getProgramDuration() {
		return programDuration;
	}

	/**
	 * Keeps only the whole part through longValue, truncating toward zero: 2.7 is stored as 2 and
	 * -2.7 as -2; null stays null.
	 */
	public void setProgramDuration(Number programDuration) {
		this.programDuration = programDuration != null ? programDuration.longValue() : null;
	}

	public Boolean[] getIsPublishMarksheets() {
		return isPublishMarksheets;
	}

	public void setIsPublishMarksheets(Boolean[] isPublishMarksheets) {
		this.isPublishMarksheets = isPublishMarksheets;
	}

	public String getProjectNumber() {
		return projectNumber;
	}

	public void setProjectNumber(String projectNumber) {
		this.projectNumber = projectNumber;
	}

	/**
	 * Static accessor for the constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public ScholarshipAmountTypeEnum getScholarshipAmountType() {
		return scholarshipAmountType;
	}

	public void setScholarshipAmountType(ScholarshipAmountTypeEnum scholarshipAmountType) {
		this.scholarshipAmountType = scholarshipAmountType;
	}

	public Long getScholarshipAmount() {
		return scholarshipAmount;
	}

	public void setScholarshipAmount(Long scholarshipAmount) {
		this.scholarshipAmount = scholarshipAmount;
	}

	public Boolean getAppliedExamMarkEntry() {
		return appliedExamMarkEntry;
	}

	public void setAppliedExamMarkEntry(Boolean appliedExamMarkEntry) {
		this.appliedExamMarkEntry = appliedExamMarkEntry;
	}

	public Boolean getRequireacademicStanding() {
		return requireacademicStanding;
	}

	public void setRequireacademicStanding(Boolean requireacademicStanding) {
		this.requireacademicStanding = requireacademicStanding;
	}

	public String getChangeEnrollmentMasterFrom() {
		return changeEnrollmentMasterFrom;
	}

	public void setChangeEnrollmentMasterFrom(String changeEnrollmentMasterFrom) {
		this.changeEnrollmentMasterFrom = changeEnrollmentMasterFrom;
	}

	public String getChangeEnrollmentMasterTo() {
		return changeEnrollmentMasterTo;
	}

	public void setChangeEnrollmentMasterTo(String changeEnrollmentMasterTo) {
		this.changeEnrollmentMasterTo = changeEnrollmentMasterTo;
	}

	public Boolean getIsCurrentAcademicTerm() {
		return isCurrentAcademicTerm;
	}

	public void setIsCurrentAcademicTerm(Boolean isCurrentAcademicTerm) {
		this.isCurrentAcademicTerm = isCurrentAcademicTerm;
	}

	public Boolean getIsConfigure() {
		return isConfigure;
	}

	public void setIsConfigure(Boolean isConfigure) {
		this.isConfigure = isConfigure;
	}

	/**
	 * Leaves every field at its default, which is null except for requireacademicStanding, which
	 * is false.
	 */
	public WSNameValue() {
		super();
	}

	/**
	 * Only the id is set, through WSBaseEntity.
	 */
	public WSNameValue(Long id) {
		super(id);
	}

	/**
	 * Sets value only; code and sequence stay null.
	 */
	public WSNameValue(Long id, String value) {
		super(id);
		this.value = value;
	}

	/**
	 * Takes code before value, and both are Strings, so the compiler cannot catch the two being
	 * passed in the other order.
	 */
	public WSNameValue(Long id, String code, String value, Integer sequence) {
		super(id);
		this.code = code;
		this.value = value;
		this.sequence = sequence;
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

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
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

	public Long getSubstituteFacultyId() {
		return substituteFacultyId;
	}

	public void setSubstituteFacultyId(Long substituteFacultyId) {
		this.substituteFacultyId = substituteFacultyId;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public Date getCeremonyDate() {
		return ceremonyDate;
	}

	public void setCeremonyDate(Date ceremonyDate) {
		this.ceremonyDate = ceremonyDate;
	}

	public String getProgramLearningOutcomeName() {
		return programLearningOutcomeName;
	}

	public void setProgramLearningOutcomeName(String programLearningOutcomeName) {
		this.programLearningOutcomeName = programLearningOutcomeName;
	}

	public String getDublinDescriptorsName() {
		return dublinDescriptorsName;
	}

	public void setDublinDescriptorsName(String dublinDescriptorsName) {
		this.dublinDescriptorsName = dublinDescriptorsName;
	}

	/**
	 * Prints only code, read straight from this class's own field; id, value and every other
	 * attribute are left out, so entries that share a code print alike.
	 */
	@Override
	public String toString() {
		return "WSNameValue [code=" + code + "]";
	}

	public Long getPbstId() {
		return pbstId;
	}

	public void setPbstId(Long pbstId) {
		this.pbstId = pbstId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProgramNameInOtherLanguage() {
		return programNameInOtherLanguage;
	}

	public void setProgramNameInOtherLanguage(String programNameInOtherLanguage) {
		this.programNameInOtherLanguage = programNameInOtherLanguage;
	}

	public Double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	private String programLearningOutcomeDescription;

	public String getProgramLearningOutcomeDescription() {
		return programLearningOutcomeDescription;
	}

	public void setProgramLearningOutcomeDescription(String programLearningOutcomeDescription) {
		this.programLearningOutcomeDescription = programLearningOutcomeDescription;
	}

	/**
	 * The id and the display value of a delivery mode are kept side by side; nothing here keeps
	 * the two in step.
	 */
	private Long modeOfDeliveryId;

	private String modeOfDeliveryValue;

	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

	public String getModeOfDeliveryValue() {
		return modeOfDeliveryValue;
	}

	public void setModeOfDeliveryValue(String modeOfDeliveryValue) {
		this.modeOfDeliveryValue = modeOfDeliveryValue;
	}

	private String jobTitle;

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
}
