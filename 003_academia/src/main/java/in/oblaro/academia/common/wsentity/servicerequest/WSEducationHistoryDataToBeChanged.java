package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.Set;

/**
 * Bound from JSON only when dataToBeChangedType is "EDUCATIONHISTORYDATATOBECHANGED", the name
 * registered on WSDataToBeChanged.
 */
public class WSEducationHistoryDataToBeChanged extends WSDataToBeChanged {

	private Long examPassedId;
	private String examResult;
	/**
	 * Kept as a String, so a value such as "2019" is stored as text. Nothing here checks that it
	 * is numeric.
	 */
	private String yearPassed;
	private String examConductedBy;
	private Long educationalHistoryId;

	/**
	 * No initializer, so this is null until set, unlike the reason set on debarment details. A
	 * HashSet or other Set implementation passed in decides how duplicates are handled.
	 */
	private Set<WSSubjectMarkDataToBeChanged> subjectMarkDataToBeChanged;

	/**
	 * @return the examPassedId
	 */
	public Long getExamPassedId() {
		return examPassedId;
	}

	/**
	 * @param examPassedId the examPassedId to set
	 */
	public void setExamPassedId(Long examPassedId) {
		this.examPassedId = examPassedId;
	}

	/**
	 * @return the examResult
	 */
	public String getExamResult() {
		return examResult;
	}

	/**
	 * @param examResult the examResult to set
	 */
	public void setExamResult(String examResult) {
		this.examResult = examResult;
	}

	/**
	 * @return the yearPassed
	 */
	public String getYearPassed() {
		return yearPassed;
	}

	/**
	 * @param yearPassed the yearPassed to set
	 */
	public void setYearPassed(String yearPassed) {
		this.yearPassed = yearPassed;
	}

	/**
	 * @return the educationalHistoryId
	 */
	public Long getEducationalHistoryId() {
		return educationalHistoryId;
	}

	/**
	 * @param educationalHistoryId the educationalHistoryId to set
	 */
	public void setEducationalHistoryId(Long educationalHistoryId) {
		this.educationalHistoryId = educationalHistoryId;
	}

	/**
	 * @return the examConductedBy
	 */
	public String getExamConductedBy() {
		return examConductedBy;
	}

	/**
	 * @param examConductedBy the examConductedBy to set
	 */
	public void setExamConductedBy(String examConductedBy) {
		this.examConductedBy = examConductedBy;
	}

	/**
	 * @return the subjectMarkDataToBeChanged
	 */
	public Set<WSSubjectMarkDataToBeChanged> getSubjectMarkDataToBeChanged() {
		return subjectMarkDataToBeChanged;
	}

	/**
	 * @param subjectMarkDataToBeChanged the subjectMarkDataToBeChanged to set
	 */
	public void setSubjectMarkDataToBeChanged(Set<WSSubjectMarkDataToBeChanged> subjectMarkDataToBeChanged) {
		this.subjectMarkDataToBeChanged = subjectMarkDataToBeChanged;
	}

}
