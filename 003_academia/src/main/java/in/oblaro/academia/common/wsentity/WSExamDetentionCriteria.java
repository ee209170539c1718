/*
 * Holds one detention criterion as a plain bean on WSBaseEntity: a name, a percentage band, a
 * cut-off attendance date, and a detain grade with its grade points. Only the date setter adds
 * special JSON handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSExamDetentionCriteria extends WSBaseEntity {
	private String criteriaName;
	/**
	 * Stored as given, so either bound may be null and no order between them is enforced here.
	 */
	private Integer fromPercentage;
	private Integer toPercentage;
	private Date tillAttendanceDate;
	private String detainGrade;
	private Double detainGradePoints;

	public String getCriteriaName() {
		return criteriaName;
	}

	public void setCriteriaName(String criteriaName) {
		this.criteriaName = criteriaName;
	}

	public Integer getFromPercentage() {
		return fromPercentage;
	}

	public void setFromPercentage(Integer fromPercentage) {
		this.fromPercentage = fromPercentage;
	}

	public Integer getToPercentage() {
		return toPercentage;
	}

	public void setToPercentage(Integer toPercentage) {
		this.toPercentage = toPercentage;
	}

	public Date getTillAttendanceDate() {
		return tillAttendanceDate;
	}

	/**
	 * DateDeserializer applies only when reading JSON. The getter is unannotated, so output uses
	 * Jackson's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTillAttendanceDate(Date tillAttendanceDate) {
		this.tillAttendanceDate = tillAttendanceDate;
	}

	public String getDetainGrade() {
		return detainGrade;
	}

	public void setDetainGrade(String detainGrade) {
		this.detainGrade = detainGrade;
	}

	public Double getDetainGradePoints() {
		return detainGradePoints;
	}

	public void setDetainGradePoints(Double detainGradePoints) {
		this.detainGradePoints = detainGradePoints;
	}

}
