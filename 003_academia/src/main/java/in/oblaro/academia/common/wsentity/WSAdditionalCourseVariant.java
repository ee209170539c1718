/*
 * Holds one course variant choice with its section, period, billing hours and term, using
 * hand-written accessors plus an equals and hashCode that let a HashSet drop duplicate variants.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Objects;

public class WSAdditionalCourseVariant {

	private Long sectionId;
	private Long courseVarientId;
	private String courseVarientCode;
	private Float billingCreditHours;
	private Long periodId;
	private Integer programPeriodSeq;
	private Long academicTermId;
	public WSAdditionalCourseVariant() {
		
	}
	
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public Long getCourseVarientId() {
		return courseVarientId;
	}
	public void setCourseVarientId(Long courseVarientId) {
		this.courseVarientId = courseVarientId;
	}
	public String getCourseVarientCode() {
		return courseVarientCode;
	}
	public void setCourseVarientCode(String courseVarientCode) {
		this.courseVarientCode = courseVarientCode;
	}
	/**
	 * Prints only section, variant id and variant code, so two variants that differ in hours,
	 * period or term can print the same text.
	 */
	@Override
	public String toString() {
		return "WSAdditionalCourseVariant [sectionId=" + sectionId + ", courseVarientId=" + courseVarientId
				+ ", courseVarientCode=" + courseVarientCode + "]";
	}
	
	/**
	 * Hashes four of the six fields that equals compares, so equal objects always share a hash;
	 * variants differing only in period or sequence share a hash but stay distinct in a set.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(billingCreditHours, courseVarientCode, courseVarientId, sectionId);
	}

	public Float getBillingCreditHours() {
		return billingCreditHours;
	}

	public void setBillingCreditHours(Float billingCreditHours) {
		this.billingCreditHours = billingCreditHours;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

	/**
	 * The getClass test keeps a subclass instance from ever equalling an instance of this class;
	 * academicTermId takes no part, so two variants that differ only in term are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		WSAdditionalCourseVariant other = (WSAdditionalCourseVariant) obj;
		return Objects.equals(billingCreditHours, other.billingCreditHours)
				&& Objects.equals(courseVarientCode, other.courseVarientCode)
				&& Objects.equals(courseVarientId, other.courseVarientId) && Objects.equals(sectionId, other.sectionId)
				&& Objects.equals(periodId, other.periodId) && Objects.equals(programPeriodSeq, other.programPeriodSeq);
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

}
