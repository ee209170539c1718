/*
 * Holds, for one admission and section, the current period, academic term and period sequence,
 * alongside the period, term and sequence it moves to on demotion. Callers fill and read it only
 * through its getters and setters, and it holds no logic. Every field starts as null until set.
 */
package in.oblaro.academia.server.model;

public class StudentDemotionModelForLoader {

	private Long periodId;
	private Long academicTermId;
	/**
	 * This is a boxed Integer, so reading it into an int while it is still unset throws
	 * NullPointerException. The same holds for demotedPeriodSeq.
	 */
	private Integer periodseq;
	private Long demotedPeriodId;
	private Long demotedAcademicTerm;
	private Integer demotedPeriodSeq;
	private Long admissionId;
	private Long sectionId;

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Integer getPeriodseq() {
		return periodseq;
	}

	public void setPeriodseq(Integer periodseq) {
		this.periodseq = periodseq;
	}

	public Long getDemotedPeriodId() {
		return demotedPeriodId;
	}

	public void setDemotedPeriodId(Long demotedPeriodId) {
		this.demotedPeriodId = demotedPeriodId;
	}

	public Long getDemotedAcademicTerm() {
		return demotedAcademicTerm;
	}

	public void setDemotedAcademicTerm(Long demotedAcademicTerm) {
		this.demotedAcademicTerm = demotedAcademicTerm;
	}

	public Integer getDemotedPeriodSeq() {
		return demotedPeriodSeq;
	}

	public void setDemotedPeriodSeq(Integer demotedPeriodSeq) {
		this.demotedPeriodSeq = demotedPeriodSeq;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

}
