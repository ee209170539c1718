/*
 * Pairs a subject code with a whole-number percentage obtained and prints both in toString; unlike
 * most classes here, it is not marked as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

public class WSSubjectDetail {

	private Long subjectCode;
	private Integer subjectPercentageObtained;

	/**
	 * Null fields are printed as the text null, for example subjectCode=null, rather than
	 * throwing.
	 */
	@Override
	public String toString() {
		return "WSSubjectDetail [subjectCode=" + subjectCode + ", subjectPercentageObtained=" + subjectPercentageObtained
				+ "]";
	}

	public Long getSubjectCode() {
		return subjectCode;
	}

	public void setSubjectCode(Long subjectCode) {
		this.subjectCode = subjectCode;
	}

	public Integer getSubjectPercentageObtained() {
		return subjectPercentageObtained;
	}

	public void setSubjectPercentageObtained(Integer subjectPercentageObtained) {
		this.subjectPercentageObtained = subjectPercentageObtained;
	}
}
