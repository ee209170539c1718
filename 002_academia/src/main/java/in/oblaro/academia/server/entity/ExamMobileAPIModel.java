/*
 * Carries exam summary values for one admission and period. It has no persistence mapping, so code
 * fills and reads it rather than JPA.
 */
package in.oblaro.academia.server.entity;

import java.util.ArrayList;
import java.util.List;

public class ExamMobileAPIModel {
	 private Long admissionId;
	 private Long periodId;
	 private String periodName;
	 /**
	  * cgpa and sgpa are boxed Doubles, so absent values stay null rather than 0.0.
	  */
	 private Double cgpa;
	 private Double sgpa;
	 private String marksheetPath;
	 private Integer periodSeq;
	 
	 /**
	  * Holds nested instances of this same class, so one object can carry a list of child entries,
	  * each with its own period fields. It starts as an empty list, so getPeriodList returns an
	  * empty list rather than null until a setter replaces it.
	  */
	 private List<ExamMobileAPIModel> periodList=new ArrayList<>();
	 
	 
	 
	public ExamMobileAPIModel() {
		super();
	}
	
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public Double getSgpa() {
		return sgpa;
	}
	public void setSgpa(Double sgpa) {
		this.sgpa = sgpa;
	}
	public String getMarksheetPath() {
		return marksheetPath;
	}
	public void setMarksheetPath(String marksheetPath) {
		this.marksheetPath = marksheetPath;
	}
	public Double getCgpa() {
		return cgpa;
	}
	public void setCgpa(Double cgpa) {
		this.cgpa = cgpa;
	}

	public Integer getPeriodSeq() {
		return periodSeq;
	}

	public void setPeriodSeq(Integer periodSeq) {
		this.periodSeq = periodSeq;
	}

	public List<ExamMobileAPIModel> getPeriodList() {
		return periodList;
	}

	public void setPeriodList(List<ExamMobileAPIModel> periodList) {
		this.periodList = periodList;
	}
	 
	 
	
}
