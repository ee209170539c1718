/*
 * Abstract base bean for a student's completion record, so only concrete subclasses can be
 * created. It holds WSNameValue references to the student, program, batch, section and admission,
 * plus a CompletionStatus, a remark, two dates and a set of WSCompletionCheckList entries. Both
 * date setters read JSON through DateDeserializer, and the other properties bind with default
 * handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CompletionStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public abstract class WSCompletion extends WSVersionableEntity {

	private WSNameValue student;

	private WSNameValue program;

	private WSNameValue batch;

	private WSNameValue section;

	private Date effectiveDate;

	private CompletionStatus status;
	
	private WSNameValue admission;
	
	private String remark;

	private Date effectivePassoutCommunicationDate;

	/**
	 * Starts as an empty HashSet with initial capacity 0, so getChecklist on a fresh object
	 * returns an empty set, not null. setChecklist can still put null back.
	 */
	private Set<WSCompletionCheckList> checklist = new HashSet<>(0);

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public WSNameValue getSection() {
		return section;
	}

	public void setSection(WSNameValue section) {
		this.section = section;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	/**
	 * Annotated on the setter, so DateDeserializer only applies to JSON input; getEffectiveDate
	 * output uses the mapper's default Date writing.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public CompletionStatus getStatus() {
		return status;
	}

	public void setStatus(CompletionStatus status) {
		this.status = status;
	}

	public Set<WSCompletionCheckList> getChecklist() {
		return checklist;
	}

	/**
	 * Keeps the caller's set reference rather than a copy, so later changes to that set show
	 * through getChecklist.
	 */
	public void setChecklist(Set<WSCompletionCheckList> checklist) {
		this.checklist = checklist;
	}

	public WSNameValue getAdmission() {
		return admission;
	}

	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getEffectivePassoutCommunicationDate() {
		return effectivePassoutCommunicationDate;
	}

	/**
	 * Same DateDeserializer rule as setEffectiveDate: input only, default writing on output.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEffectivePassoutCommunicationDate(Date effectivePassoutCommunicationDate) {
		this.effectivePassoutCommunicationDate = effectivePassoutCommunicationDate;
	}

	

}
