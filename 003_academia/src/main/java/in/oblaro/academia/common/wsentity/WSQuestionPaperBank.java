/*
 * Describes a question-paper bank entry: its code; the program, batch, period, course, evaluation
 * plan and sequence detail it belongs to; the assigned and submitting users; paper and assignment
 * statuses; three dates; a URL; a single document and a list of documents; and term and duration
 * details. Related entities are held as WSNameValue values. JAXB can bind the class as a root
 * element, and Jackson reads its three date setters through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.PaperStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSQuestionPaperBank extends WSBaseEntity {

	private String paperCode;
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue period;
	private WSNameValue course;
	private WSNameValue evaluationPlan;
	private WSNameValue assignedUser;
	private WSNameValue evaluationSequenceDetail;
	/**
	 * paperStatus and assignmentStatus use two different enums, PaperStatus and DocumentStatus, so
	 * each is set and compared on its own.
	 */
	private PaperStatus paperStatus;
	private Date dateOfAssignment;
	private Date dueDate;
	private Date submissionDate;
	private WSNameValue submittedBy;
	private DocumentStatus assignmentStatus;
	private String questionPaperUrl;
	/**
	 * document and documents are separate fields, and setting one does not touch the other. The
	 * setter stores the list reference that is passed in.
	 */
	private WSDocument document;
	private List<WSDocument> documents;
	private String description;
	private Boolean wetherManualAssignment;
	/**
	 * durationInMins is a String, so nothing here checks that it is numeric, and callers must
	 * parse it.
	 */
	private String durationInMins;
	/**
	 * academicTerm and academicTermId are set independently, and nothing keeps the text in step
	 * with the id.
	 */
	private String academicTerm;
	private Long academicTermId;

	public String getPaperCode() {
		return paperCode;
	}

	public void setPaperCode(String paperCode) {
		this.paperCode = paperCode;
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

	public WSNameValue getPeriod() {
		return period;
	}

	public void setPeriod(WSNameValue period) {
		this.period = period;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public WSNameValue getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(WSNameValue evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	public WSNameValue getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(WSNameValue evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	public PaperStatus getPaperStatus() {
		return paperStatus;
	}

	public void setPaperStatus(PaperStatus paperStatus) {
		this.paperStatus = paperStatus;
	}

	public Date getDateOfAssignment() {
		return dateOfAssignment;
	}

	/**
	 * Jackson uses DateDeserializer when it reads this property from JSON. The getter carries no
	 * serializer annotation, so output uses Jackson's default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfAssignment(Date dateOfAssignment) {
		this.dateOfAssignment = dateOfAssignment;
	}

	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * This uses the same custom deserializer as dateOfAssignment, so all three dates accept the
	 * same input on the way in.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public WSNameValue getSubmittedBy() {
		return submittedBy;
	}

	public void setSubmittedBy(WSNameValue submittedBy) {
		this.submittedBy = submittedBy;
	}

	public DocumentStatus getAssignmentStatus() {
		return assignmentStatus;
	}

	public void setAssignmentStatus(DocumentStatus assignmentStatus) {
		this.assignmentStatus = assignmentStatus;
	}

	public String getQuestionPaperUrl() {
		return questionPaperUrl;
	}

	public void setQuestionPaperUrl(String questionPaperUrl) {
		this.questionPaperUrl = questionPaperUrl;
	}

	public WSNameValue getAssignedUser() {
		return assignedUser;
	}

	public void setAssignedUser(WSNameValue assignedUser) {
		this.assignedUser = assignedUser;
	}

	public WSDocument getDocument() {
		return document;
	}

	public void setDocument(WSDocument document) {
		this.document = document;
	}

	public List<WSDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<WSDocument> documents) {
		this.documents = documents;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The getter name makes the bound property wetherManualAssignment, so a JSON key spelled any
	 * other way will not reach this field.
	 */
	public Boolean getWetherManualAssignment() {
		return wetherManualAssignment;
	}

	public void setWetherManualAssignment(Boolean wetherManualAssignment) {
		this.wetherManualAssignment = wetherManualAssignment;
	}

	public String getDurationInMins() {
		return durationInMins;
	}

	public void setDurationInMins(String durationInMins) {
		this.durationInMins = durationInMins;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	

}
