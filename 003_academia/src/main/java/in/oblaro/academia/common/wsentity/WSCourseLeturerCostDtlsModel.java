/*
 * Holds one cost entry for a course variant within an academic term, with its faculty, a from and
 * till date, currency, cost, comments and maximum daily hours, over the fields of
 * WSCustomDataVersionableEntity. Setters store values as given. No check ties fromDate to tillDate
 * or bounds cost or maxDailyHours.
 */
package in.oblaro.academia.common.wsentity;

import com.fasterxml.jackson.annotation.JsonInclude;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.Date;

/**
 * A Jackson 2 annotation: when a com.fasterxml mapper writes this bean to JSON, null fields are
 * left out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WSCourseLeturerCostDtlsModel extends WSCustomDataVersionableEntity {

	private WSNameValue academicTerm;

	private WSNameValue courseVariant;

	/**
	 * Despite its name, a WSNameValue pair rather than a numeric id.
	 */
	private WSNameValue facultyId;

	private WSNameValue programBatchCourseParam;

	/**
	 * These have no deserializer annotation, unlike the homework date setters, so the mapper's
	 * default Date handling applies to both ends of the range.
	 */
	private Date fromDate;

	private Date tillDate;

	private WSNameValue currency;

	/**
	 * Double wrappers, so null means unset and, under NON_NULL, the field is left out of the
	 * output.
	 */
	private Double cost;

	private String comments;

	private Double maxDailyHours;

	public WSNameValue getAcademicTerm() {
		return academicTerm;
	}

	public WSNameValue getCourseVariant() {
		return courseVariant;
	}

	public WSNameValue getFacultyId() {
		return facultyId;
	}

	public WSNameValue getProgramBatchCourseParam() {
		return programBatchCourseParam;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public Double getCost() {
		return cost;
	}

	public String getComments() {
		return comments;
	}

	public Double getMaxDailyHours() {
		return maxDailyHours;
	}

	public void setAcademicTerm(WSNameValue academicTerm) {
		this.academicTerm = academicTerm;
	}

	public void setCourseVariant(WSNameValue courseVariant) {
		this.courseVariant = courseVariant;
	}

	public void setFacultyId(WSNameValue facultyId) {
		this.facultyId = facultyId;
	}

	public void setProgramBatchCourseParam(WSNameValue programBatchCourseParam) {
		this.programBatchCourseParam = programBatchCourseParam;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setMaxDailyHours(Double maxDailyHours) {
		this.maxDailyHours = maxDailyHours;
	}

}
