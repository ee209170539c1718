/*
 * Maps a queued enrollment request, audited through Envers. It refers to the student, admission,
 * academic term and academy location by bare numeric ids rather than entity links, and holds a
 * status string and the request payload as JSON text. With no column annotations, each property
 * maps to a column named by the default naming strategy.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enrollment_queue_details_history")
@Entity
@Table(name = "enrollment_queue_details")
@SequenceGenerator(name = "generator", sequenceName = "enrollment_queue_details_seq")
public class EnrollmentQueueDetails extends BaseEntity {

	/**
	 * These are plain Long ids, so no join or lazy load happens and nothing here checks that the
	 * referenced rows exist.
	 */
	private Long studentId;
	private Long admissionId;
	private Long academicTermId;
	private Long academyLocationId;
	private String status;
	private String requestJson;

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRequestJson() {
		return requestJson;
	}

	public void setRequestJson(String requestJson) {
		this.requestJson = requestJson;
	}

}
