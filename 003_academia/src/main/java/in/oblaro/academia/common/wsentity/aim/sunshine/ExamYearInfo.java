/*
 * Holds one exam year's result for an applicant: which year it covers and the average percentage
 * achieved. Both properties are marked required for the API documentation, but nothing in this
 * class enforces that.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import com.wordnik.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ExamYearInfo {

	@ApiModelProperty(required = true, position = 1, value = "The year passed by the applicant. M=Matric (Grade 12); N=Grade 11")
	private String examYearPassedIndicator;
	
	/**
	 * BigDecimal keeps a percentage such as 72.5 exactly as sent, with no binary rounding.
	 */
	@ApiModelProperty(required = true, position = 2, value = "The year average percentage the applicant attained for Grade 11 or Matric (Grade 12)")
	private BigDecimal examYearAverage;

	public BigDecimal getExamYearAverage() {
		return examYearAverage;
	}

	public void setExamYearAverage(BigDecimal examYearAverage) {
		this.examYearAverage = examYearAverage;
	}

	public String getExamYearPassedIndicator() {
		return examYearPassedIndicator;
	}

	public void setExamYearPassedIndicator(String examYearPassedIndicator) {
		this.examYearPassedIndicator = examYearPassedIndicator;
	}
	
	
}
