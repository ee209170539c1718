package in.oblaro.academia.server.model;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds one course variant with its component, section, term and course type. Fields marked
 * transient (the ids, language and all parent-course fields) are skipped by Java serialization, so
 * only the codes, names, term, type and instruction languages survive it.
 */
public class CourseVariantIntegrationModel{

	/**
	 * Transient: left out when this object goes through Java serialization.
	 */
	private transient Long paramId;
	
	private transient Long courseId;

	private String courseCode;

	private String courseVariantCode;

	private String courseNameEng;

	private String courseNameAfr;

	private String courseNameXho;

	private String componentCode;

	private String componentType;

	private String componentTypeAbbreviation;

	private String sectionCode;

	private String sectionName;

	private String sectionAcademicTermCode;

	private String sectionAcademicTermValue;

	/**
	 * Transient, unlike instructionLanguages, which is serialized.
	 */
	private transient String language;

	private String courseTypeCode;

	private String courseTypeValue;
	
	/**
	 * Starts as an empty set, so callers can add without a null check. It is null only if
	 * setInstructionLanguages is given null. Capacity 0 defers allocating the table until the
	 * first add.
	 */
	private Set<String> instructionLanguages = new HashSet<>(0);

	/**
	 * The parent-course fields are all transient and play no part in equals or hashCode.
	 */
	private transient Long parentCourseId;

	private transient String parentCourseNameEng;

	private transient String parentCourseNameAfr;

	private transient String parentCourseNameXho;

	private transient String parentCourseLanguage;

	private transient String parentCourseTypeCode;

	private transient String parentCourseTypeValue;

	/**
	 * @return the courseCode
	 */
	public String getCourseCode() {
		return courseCode;
	}

	/**
	 * @param courseCode
	 *            the courseCode to set
	 */
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	/**
	 * @return the courseVariantCode
	 */
	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	/**
	 * @param courseVariantCode
	 *            the courseVariantCode to set
	 */
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	/**
	 * @return the courseNameEng
	 */
	public String getCourseNameEng() {
		return courseNameEng;
	}

	/**
	 * @param courseNameEng
	 *            the courseNameEng to set
	 */
	public void setCourseNameEng(String courseNameEng) {
		this.courseNameEng = courseNameEng;
	}

	/**
	 * @return the courseNameAfr
	 */
	public String getCourseNameAfr() {
		return courseNameAfr;
	}

	/**
	 * @param courseNameAfr
	 *            the courseNameAfr to set
	 */
	public void setCourseNameAfr(String courseNameAfr) {
		this.courseNameAfr = courseNameAfr;
	}

	/**
	 * @return the courseNameXho
	 */
	public String getCourseNameXho() {
		return courseNameXho;
	}

	/**
	 * @param courseNameXho
	 *            the courseNameXho to set
	 */
	public void setCourseNameXho(String courseNameXho) {
		this.courseNameXho = courseNameXho;
	}

	/**
	 * @return the componentCode
	 */
	public String getComponentCode() {
		return componentCode;
	}

	/**
	 * @param componentCode
	 *            the componentCode to set
	 */
	public void setComponentCode(String componentCode) {
		this.componentCode = componentCode;
	}

	/**
	 * @return the componentType
	 */
	public String getComponentType() {
		return componentType;
	}

	/**
	 * @param componentType
	 *            the componentType to set
	 */
	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	/**
	 * @return the componentTypeAbbreviation
	 */
	public String getComponentTypeAbbreviation() {
		return componentTypeAbbreviation;
	}

	/**
	 * @param componentTypeAbbreviation
	 *            the componentTypeAbbreviation to set
	 */
	public void setComponentTypeAbbreviation(String componentTypeAbbreviation) {
		this.componentTypeAbbreviation = componentTypeAbbreviation;
	}

	/**
	 * @return the sectionCode
	 */
	public String getSectionCode() {
		return sectionCode;
	}

	/**
	 * @param sectionCode
	 *            the sectionCode to set
	 */
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	/**
	 * @return the sectionName
	 */
	public String getSectionName() {
		return sectionName;
	}

	/**
	 * @param sectionName
	 *            the sectionName to set
	 */
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * @return the sectionAcademicTermCode
	 */
	public String getSectionAcademicTermCode() {
		return sectionAcademicTermCode;
	}

	/**
	 * @param sectionAcademicTermCode
	 *            the sectionAcademicTermCode to set
	 */
	public void setSectionAcademicTermCode(String sectionAcademicTermCode) {
		this.sectionAcademicTermCode = sectionAcademicTermCode;
	}

	/**
	 * @return the sectionAcademicTermValue
	 */
	public String getSectionAcademicTermValue() {
		return sectionAcademicTermValue;
	}

	/**
	 * @param sectionAcademicTermValue
	 *            the sectionAcademicTermValue to set
	 */
	public void setSectionAcademicTermValue(String sectionAcademicTermValue) {
		this.sectionAcademicTermValue = sectionAcademicTermValue;
	}

	/**
	 * @return the courseTypeCode
	 */
	public String getCourseTypeCode() {
		return courseTypeCode;
	}

	/**
	 * @param courseTypeCode
	 *            the courseTypeCode to set
	 */
	public void setCourseTypeCode(String courseTypeCode) {
		this.courseTypeCode = courseTypeCode;
	}

	/**
	 * @return the courseTypeValue
	 */
	public String getCourseTypeValue() {
		return courseTypeValue;
	}

	/**
	 * @param courseTypeValue
	 *            the courseTypeValue to set
	 */
	public void setCourseTypeValue(String courseTypeValue) {
		this.courseTypeValue = courseTypeValue;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the instructionLanguages
	 */
	public Set<String> getInstructionLanguages() {
		return instructionLanguages;
	}

	/**
	 * @param instructionLanguages the instructionLanguages to set
	 */
	public void setInstructionLanguages(Set<String> instructionLanguages) {
		// Keeps the caller's set itself, not a copy, so later changes the caller makes to that set
		// show here.
		this.instructionLanguages = instructionLanguages;
	}

	/**
	 * @return the paramId
	 */
	public Long getParamId() {
		return paramId;
	}

	/**
	 * @param paramId
	 *            the paramId to set
	 */
	public void setParamId(Long paramId) {
		this.paramId = paramId;
	}

	/**
	 * @return the courseId
	 */
	public Long getCourseId() {
		return courseId;
	}

	/**
	 * @param courseId
	 *            the courseId to set
	 */
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * @return the parentCourseId
	 */
	public Long getParentCourseId() {
		return parentCourseId;
	}

	/**
	 * @param parentCourseId
	 *            the parentCourseId to set
	 */
	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	/**
	 * @return the parentCourseNameEng
	 */
	public String getParentCourseNameEng() {
		return parentCourseNameEng;
	}

	/**
	 * @param parentCourseNameEng
	 *            the parentCourseNameEng to set
	 */
	public void setParentCourseNameEng(String parentCourseNameEng) {
		this.parentCourseNameEng = parentCourseNameEng;
	}

	/**
	 * @return the parentCourseNameAfr
	 */
	public String getParentCourseNameAfr() {
		return parentCourseNameAfr;
	}

	/**
	 * @param parentCourseNameAfr
	 *            the parentCourseNameAfr to set
	 */
	public void setParentCourseNameAfr(String parentCourseNameAfr) {
		this.parentCourseNameAfr = parentCourseNameAfr;
	}

	/**
	 * @return the parentCourseNameXho
	 */
	public String getParentCourseNameXho() {
		return parentCourseNameXho;
	}

	/**
	 * @param parentCourseNameXho
	 *            the parentCourseNameXho to set
	 */
	public void setParentCourseNameXho(String parentCourseNameXho) {
		this.parentCourseNameXho = parentCourseNameXho;
	}

	/**
	 * @return the parentCourseLanguage
	 */
	public String getParentCourseLanguage() {
		return parentCourseLanguage;
	}

	/**
	 * @param parentCourseLanguage
	 *            the parentCourseLanguage to set
	 */
	public void setParentCourseLanguage(String parentCourseLanguage) {
		this.parentCourseLanguage = parentCourseLanguage;
	}

	/**
	 * @return the parentCourseTypeCode
	 */
	public String getParentCourseTypeCode() {
		return parentCourseTypeCode;
	}

	/**
	 * @param parentCourseTypeCode
	 *            the parentCourseTypeCode to set
	 */
	public void setParentCourseTypeCode(String parentCourseTypeCode) {
		this.parentCourseTypeCode = parentCourseTypeCode;
	}

	/**
	 * @return the parentCourseTypeValue
	 */
	public String getParentCourseTypeValue() {
		return parentCourseTypeValue;
	}

	/**
	 * @param parentCourseTypeValue
	 *            the parentCourseTypeValue to set
	 */
	public void setParentCourseTypeValue(String parentCourseTypeValue) {
		this.parentCourseTypeValue = parentCourseTypeValue;
	}

	/**
	 * Equality rests only on courseVariantCode. Names, section, term and type are ignored, so two
	 * models for different sections are equal when they share a non-null code.
	 */
	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass rather than instanceof means a subclass instance is never equal to a plain
		// instance, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;

		CourseVariantIntegrationModel other = (CourseVariantIntegrationModel) obj;
		// Null-safe comparison: a null code matches only another null code.
		if (courseVariantCode == null) {
			if (other.courseVariantCode != null) {
				return false;
			}
		} else if (!courseVariantCode.equals(other.courseVariantCode))
			return false;

		// When the code is null, equality falls back to super.equals. Here that is Object
		// identity, so two distinct instances without a code are never equal even though the check
		// above passed.
		if (courseVariantCode == null || courseVariantCode.equals(0L)) {
			return super.equals(obj);
		}

		return true;
	}

	/**
	 * Final, so subclasses cannot break the match with equals. As in equals, a null code uses the
	 * identity hash. Otherwise only the code counts: 31 * 1 + code.hashCode(), so a code "A"
	 * (hashCode 65) gives 96.
	 */
	@Override
	public final int hashCode() {

		if (courseVariantCode == null || courseVariantCode.equals(0L)) {
			return super.hashCode();
		}

		final int prime = 31;
		int result = 1;
		result = prime * result + ((courseVariantCode == null) ? 0 : courseVariantCode.hashCode());
		return result;
	}

}
