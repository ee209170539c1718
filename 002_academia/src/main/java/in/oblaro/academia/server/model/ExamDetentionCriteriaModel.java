/*
 * Describes one detention criterion: a name, a percentage band, an attendance cut-off date, and
 * the grade and grade points applied. Plain accessors hold the values. Only the date setter is
 * customised, and it tells Jackson to read the date with DateDeserializer.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class ExamDetentionCriteriaModel {
	private Long id;
	private String criteriaName;
	
	/**
	 * fromPercentage and toPercentage are nullable Integers with no range check, so a band given
	 * as 80 to 60 is stored unchanged.
	 */
	private Integer fromPercentage;
	
	private Integer toPercentage;
	
	private Date tillAttendanceDate;
	
	private String detainGrade;
	
	/**
	 * The grade points are stored as a Double independently of detainGrade, and nothing here
	 * checks that the two agree.
	 */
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
	 * Because the annotation sits on the setter, it governs reading JSON into the model. Writing
	 * tillAttendanceDate out through the getter is unaffected by it.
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


	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
