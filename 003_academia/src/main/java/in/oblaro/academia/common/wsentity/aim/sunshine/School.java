/*
 * Describes the applicant's school and final exam: the school's identifier, the exam year and a
 * list of per-year results. All three properties are marked required only in the API
 * documentation. The class stores whatever is set, including null.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class School {

	@ApiModelProperty(required = true, position = 1, value = "USnumber of school", example = "")
	private String schoolIdentifier;
	@ApiModelProperty(required = true, position = 2, value = "year of final school exam", example = "")
	private Integer examYear;
	/**
	 * Each entry is one ExamYearInfo, for example a Grade 11 result and a Matric result.
	 */
	@ApiModelProperty(required = true, position = 3)
	private List<ExamYearInfo> examYearInfo;
	public String getSchoolIdentifier() {
		return schoolIdentifier;
	}
	public void setSchoolIdentifier(String schoolIdentifier) {
		this.schoolIdentifier = schoolIdentifier;
	}
	public Integer getExamYear() {
		return examYear;
	}
	public void setExamYear(Integer examYear) {
		this.examYear = examYear;
	}
	public List<ExamYearInfo> getExamYearInfo() {
		return examYearInfo;
	}
	public void setExamYearInfo(List<ExamYearInfo> examYearInfo) {
		this.examYearInfo = examYearInfo;
	}
	
	
}
