/*
 * Maps program_course_section_req, a row that pairs a source and a target program, course and
 * section and links them to a service request, a request follow-up and an execution request. Every
 * association is a lazy many-to-one stored as a foreign key column on this table. None sets
 * optional or nullable, so each may be null. Envers audits changes into
 * program_course_section_req_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ExecutionRequest;
import in.oblaro.academia.server.servicerequest.entity.RequestFollowUp;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_course_section_req_history")
@Entity
@Table(name = "program_course_section_req")
@SequenceGenerator(name="generator", sequenceName = "program_course_section_req_seq")
public class ProgramCourseSectionRequired extends BaseEntity {
	
	/**
	 * Fields come in from/to pairs: fromProgramId/toProgramId, fromCourseId/toCourseId and
	 * fromSectionId/toSectionId. Within each pair both sides point at the same entity type.
	 */
	private Section sectionByToSectionId;
	private Course courseByFromCourseId;
	private Course courseByToCourseId;
	private RequestFollowUp requestFollowUp;
	private Section sectionByFromSectionId;
	private ServiceRequest serviceRequest;
	private Program programByFromProgramId;
	private Program programByToProgramId;
	private ExecutionRequest executionRequest;

	/**
	 * Returns a lazy proxy, so reading a property of this section after the Hibernate session has
	 * closed fails with a lazy initialization error rather than returning data.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toSectionId")
	public Section getSectionByToSectionId() {
		return sectionByToSectionId;
	}
	public void setSectionByToSectionId(Section sectionByToSectionId) {
		this.sectionByToSectionId = sectionByToSectionId;
	}
	/**
	 * Both course columns reference Course, so calling the from and to setters the wrong way round
	 * silently stores the reverse direction; nothing in the type catches it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromCourseId")
	public Course getCourseByFromCourseId() {
		return courseByFromCourseId;
	}
	public void setCourseByFromCourseId(Course courseByFromCourseId) {
		this.courseByFromCourseId = courseByFromCourseId;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toCourseId")
	public Course getCourseByToCourseId() {
		return courseByToCourseId;
	}
	public void setCourseByToCourseId(Course courseByToCourseId) {
		this.courseByToCourseId = courseByToCourseId;
	}
	/**
	 * The request follow-up, service request and execution request links are independent columns.
	 * The code neither requires any of them to be set nor keeps them consistent with each other.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "requestFollowUpId")
	public RequestFollowUp getRequestFollowUp() {
		return requestFollowUp;
	}
	public void setRequestFollowUp(RequestFollowUp requestFollowUp) {
		this.requestFollowUp = requestFollowUp;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromSectionId")
	public Section getSectionByFromSectionId() {
		return sectionByFromSectionId;
	}
	public void setSectionByFromSectionId(Section sectionByFromSectionId) {
		this.sectionByFromSectionId = sectionByFromSectionId;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestId")
	public ServiceRequest getServiceRequest() {
		return serviceRequest;
	}
	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}
	/**
	 * As with courses and sections, the from and to programs both reference Program and are told
	 * apart only by their column names fromProgramId and toProgramId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromProgramId")
	public Program getProgramByFromProgramId() {
		return programByFromProgramId;
	}
	public void setProgramByFromProgramId(Program programByFromProgramId) {
		this.programByFromProgramId = programByFromProgramId;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "toProgramId")
	public Program getProgramByToProgramId() {
		return programByToProgramId;
	}
	public void setProgramByToProgramId(Program programByToProgramId) {
		this.programByToProgramId = programByToProgramId;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "executionRequestId")
	public ExecutionRequest getExecutionRequest() {
		return executionRequest;
	}
	public void setExecutionRequest(ExecutionRequest executionRequest) {
		this.executionRequest = executionRequest;
	}
}
