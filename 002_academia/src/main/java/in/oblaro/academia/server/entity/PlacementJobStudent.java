/*
 * Links a placement job, a student and a period in placement_job_student through raw Long ids
 * instead of entity references. No relation is mapped, so reaching the job, student or period
 * takes a separate lookup by id.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("placement_job_student_history")
@Entity
@Table(name = "placement_job_student")
@SequenceGenerator(name = "generator", sequenceName = "placement_job_student_seq")
public class PlacementJobStudent extends BaseEntity {

	/**
	 * Plain id columns. Setting one does not check that the referenced row exists, and null is
	 * allowed.
	 */
	private Long placementJobId;
	private Long studentId;
	private Long periodId;

	@Column(name = "placementJobId")
	public Long getPlacementJobId() {
		return placementJobId;
	}

	public void setPlacementJobId(Long placementJobId) {
		this.placementJobId = placementJobId;
	}

	@Column(name = "studentId")
	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	@Column(name = "periodId")
	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
}
