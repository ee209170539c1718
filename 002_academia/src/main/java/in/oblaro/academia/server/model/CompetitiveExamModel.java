/*
 * Holds one competitive exam entry: exam name, enrollment number, score, percentile, two ranks,
 * specialization, when the exam was taken, an id, cf11Id with cf11IdValue, and remarks. Score,
 * percentile and ranks are Strings, so nothing here parses or range-checks them, and any value,
 * including empty text, is kept. Getters return exactly what was set.
 */
package in.oblaro.academia.server.model;

import java.time.Month;
import java.util.Date;

public class CompetitiveExamModel {

	private String examName;
	private String enrollmentNumber;
	private String score;
	private String percentile;
	private String rankOne;
	private String rankTwo;
	private String specialization;
	/**
	 * The year is held twice, once as a java.util.Date and once as the String yearOfExamination.
	 * The setters are independent, so setting one leaves the other unchanged or null. The Date is
	 * stored and returned by reference, so mutating it after a get alters this model.
	 */
	private Date examinationYear;
	private String yearOfExamination;
	private Long id;
	/**
	 * A java.time.Month constant, so only the twelve months or null can be held. Calling getValue
	 * on it gives 1 for JANUARY through 12 for DECEMBER.
	 */
	private Month monthOfExamination;
	/**
	 * cf11Id and cf11IdValue are set separately, and neither setter updates the other.
	 */
	private Long cf11Id;
	private String cf11IdValue;
	private String remarks;

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Month getMonthOfExamination() {
		return monthOfExamination;
	}

	public void setMonthOfExamination(Month monthOfExamination) {
		this.monthOfExamination = monthOfExamination;
	}

	public String getEnrollmentNumber() {
		return enrollmentNumber;
	}

	public void setEnrollmentNumber(String enrollmentNumber) {
		this.enrollmentNumber = enrollmentNumber;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPercentile() {
		return percentile;
	}

	public void setPercentile(String percentile) {
		this.percentile = percentile;
	}

	public String getRankOne() {
		return rankOne;
	}

	public void setRankOne(String rankOne) {
		this.rankOne = rankOne;
	}

	public String getRankTwo() {
		return rankTwo;
	}

	public void setRankTwo(String rankTwo) {
		this.rankTwo = rankTwo;
	}

	public String getSpecialization() {
		return specialization;
	}

	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public Date getExaminationYear() {
		return examinationYear;
	}

	public void setExaminationYear(Date examinationYear) {
		this.examinationYear = examinationYear;
	}

	public String getYearOfExamination() {
		return yearOfExamination;
	}

	public void setYearOfExamination(String yearOfExamination) {
		this.yearOfExamination = yearOfExamination;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCf11Id() {
		return cf11Id;
	}

	public void setCf11Id(Long cf11Id) {
		this.cf11Id = cf11Id;
	}

	public String getCf11IdValue() {
		return cf11IdValue;
	}

	public void setCf11IdValue(String cf11IdValue) {
		this.cf11IdValue = cf11IdValue;
	}
}
