/*
 * Carries one row of a draft grade distribution for add or update calls: which draft and grade it
 * belongs to, who entered it and when, and two pairs of percentage bounds. Unlike most sibling
 * entities it has no JAXB root annotation, so it is not marked as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSGradeDistributionDetailAddUpdate extends WSBaseEntity {

	private Long    draftGradeDistributionId, gradeId, enteredBy;

	private Date    entryDate;

	/**
	 * The four Double bounds form two from-to pairs, and nothing here checks that a from value is
	 * at most its matching to value.
	 */
	private Double  percentFrom, percentTo, percentTotalFrom, percentTotalTo;

	public Long getDraftGradeDistributionId() {
		return draftGradeDistributionId;
	}

	public void setDraftGradeDistributionId(Long draftGradeDistributionId) {
		this.draftGradeDistributionId = draftGradeDistributionId;
	}

	public Long getGradeId() {
		return gradeId;
	}

	public void setGradeId(Long gradeId) {
		this.gradeId = gradeId;
	}

	public Long getEnteredBy() {
		return enteredBy;
	}

	public void setEnteredBy(Long enteredBy) {
		this.enteredBy = enteredBy;
	}

	public Double getPercentFrom() {
		return percentFrom;
	}

	public void setPercentFrom(Double percentFrom) {
		this.percentFrom = percentFrom;
	}

	public Double getPercentTo() {
		return percentTo;
	}

	public void setPercentTo(Double percentTo) {
		this.percentTo = percentTo;
	}

	public Double getPercentTotalFrom() {
		return percentTotalFrom;
	}

	public void setPercentTotalFrom(Double percentTotalFrom) {
		this.percentTotalFrom = percentTotalFrom;
	}

	public Double getPercentTotalTo() {
		return percentTotalTo;
	}

	public void setPercentTotalTo(Double percentTotalTo) {
		this.percentTotalTo = percentTotalTo;
	}

	public Date getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}
}
