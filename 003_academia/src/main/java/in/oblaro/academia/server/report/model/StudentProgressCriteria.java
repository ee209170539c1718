package in.oblaro.academia.server.report.model;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The filter of the student physical growth grid and the BMI count (PhysicalCharacteristicsResource):
 * student, program, batch, period, program category and group, academy locations, gender, age
 * (read as a birth year by the DAO once the service has turned it into one), status, and whether
 * the rows are grouped per student as well (complete).
 */
@XmlRootElement
public class StudentProgressCriteria {

	private Long studentId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long programCategoryId;
	private Long programGroupId;
	/**
	 * The academy locations to filter on; empty means no location filter.
	 */
	private Set<Long> academyLocationIds = new HashSet<>();
	private Long genderCSMId;
	private Long age;
	private String status;
	private boolean complete;

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public Set<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(Set<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public Long getGenderCSMId() {
		return genderCSMId;
	}

	public void setGenderCSMId(Long genderCSMId) {
		this.genderCSMId = genderCSMId;
	}

	public Long getAge() {
		return age;
	}

	public void setAge(Long age) {
		this.age = age;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}
}
