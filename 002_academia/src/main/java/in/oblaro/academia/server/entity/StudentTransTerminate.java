/*
 * Links one program to a service request's follow-up and execution request, all three as lazy
 * many-to-one associations. Envers keeps history in the table named on the class.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ExecutionRequest;
import in.oblaro.academia.server.servicerequest.entity.RequestFollowUp;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A transfer or termination of a student from a program, raised through a service request (its
 * follow-up and execution request).
 */
@Audited
@AuditTable("student_trans_terminate_history")
@Entity
@Table(name = "student_trans_terminate")
@SequenceGenerator(name = "generator", sequenceName = "student_trans_terminate_seq")
public class StudentTransTerminate extends BaseEntity {

	/**
	 * None of the three join columns is declared non-null, so a row may be saved with only some of
	 * its links set.
	 */
	private Program program;
	private RequestFollowUp requestFollowUp;
	private ExecutionRequest executionRequest;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(final Program program) {
		this.program = program;
	}

	/**
	 * The two service request types come from a separate package but map like any other target:
	 * the column stores their key, and the getter may return a lazy proxy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "requestFollowUpId")
	public RequestFollowUp getRequestFollowUp() {
		return this.requestFollowUp;
	}

	public void setRequestFollowUp(final RequestFollowUp requestFollowUp) {
		this.requestFollowUp = requestFollowUp;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "executionRequestId")
	public ExecutionRequest getExecutionRequest() {
		return this.executionRequest;
	}

	public void setExecutionRequest(final ExecutionRequest executionRequest) {
		this.executionRequest = executionRequest;
	}
}
