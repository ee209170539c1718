/*
 * Carries one student academic topic entry: references to the admission, student, batch, period,
 * term, topic and sub-topic, a free-text description, program and student details, attached
 * documents and topic URLs, publishing status and audit fields. It extends WSBaseEntity and is a
 * JAXB root element. Three Date fields are read from JSON through DateDeserializer. Separate
 * String fields for the student date and timestamps are held alongside them, and nothing here
 * converts between the two kinds. The accessors only store and return values.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * StudentAcademicTopic data
 */
@XmlRootElement
public class WSStudentAcademicTopics extends WSBaseEntity {
	private WSNameValue admission;
	private WSNameValue student;
	private WSNameValue batch;
	private WSNameValue period;
	private WSNameValue academicTerm;
	private WSNameValue academicSubTopics;
	private WSNameValue academicTopics;
	private String description;
	private Long programId;
	/**
	 * academicTopicId is held apart from the academicTopics name-value pair, so setting one does
	 * not change the other.
	 */
	private Long academicTopicId;
	private Long studentCode;
	private String studentName;
	/**
	 * Both document lists start empty with initial capacity 0, so a fresh object never returns
	 * null for them. The setters store the caller's list itself, and they also accept null.
	 */
	private List<WSDocument> documents=new ArrayList<>(0);
	private Boolean isUploadDocument;
	private Date date;
	private List<WSDocument> academicTopicUrls=new ArrayList<>(0);
	private String programName;
	private WSNameValue createdBy;
	private WSNameValue updatedBy;
	private Date createdAt;
	private Date updatedAt;
	/**
	 * Defaults to false rather than null, so an entry counts as unpublished until set.
	 * setIsPublished still accepts null.
	 */
	private Boolean isPublished=false;
	private String status;
	private String studentDate;
	private String studentCreatedAt;
	private String studentUpdatedAt;
	/**
	 * Primitive, so it reads false until set. Its getter uses the get prefix rather than is.
	 */
	private boolean whetherCurrentPeriod;
	
	

	public WSNameValue getAdmission() {
		return admission;
	}

	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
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

	public WSNameValue getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(WSNameValue academicTerm) {
		this.academicTerm = academicTerm;
	}

	public WSNameValue getAcademicSubTopics() {
		return academicSubTopics;
	}

	public void setAcademicSubTopics(WSNameValue academicSubTopics) {
		this.academicSubTopics = academicSubTopics;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getAcademicTopicId() {
		return academicTopicId;
	}

	public void setAcademicTopicId(Long academicTopicId) {
		this.academicTopicId = academicTopicId;
	}

	public WSNameValue getAcademicTopics() {
		return academicTopics;
	}

	public void setAcademicTopics(WSNameValue academicTopics) {
		this.academicTopics = academicTopics;
	}
	
	public Long getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(Long studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public List<WSDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<WSDocument> documents) {
		this.documents = documents;
	}

	
	public Boolean getIsUploadDocument() {
		return isUploadDocument;
	}

	public void setIsUploadDocument(Boolean isUploadDocument) {
		this.isUploadDocument = isUploadDocument;
	}

	
	/**
	 * The getter has no custom serializer, so on output the date takes the mapper's default Date
	 * form. That form need not match what DateDeserializer on the setter reads in.
	 */
	public Date getDate() {
		return date;
	}

	@JsonDeserialize(using=DateDeserializer.class)
	public void setDate(Date date) {
		this.date = date;
	}

	public List<WSDocument> getAcademicTopicUrls() {
		return academicTopicUrls;
	}

	public void setAcademicTopicUrls(List<WSDocument> academicTopicUrls) {
		this.academicTopicUrls = academicTopicUrls;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public WSNameValue getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(WSNameValue createdBy) {
		this.createdBy = createdBy;
	}

	public WSNameValue getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(WSNameValue updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * createdAt and updatedAt are plain values here, and nothing in this class stamps them when
	 * other fields change.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	@JsonDeserialize(using=DateDeserializer.class)
	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Boolean getIsPublished() {
		return isPublished;
	}

	public void setIsPublished(Boolean isPublished) {
		this.isPublished = isPublished;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean getWhetherCurrentPeriod() {
		return whetherCurrentPeriod;
	}

	public void setWhetherCurrentPeriod(boolean whetherCurrentPeriod) {
		this.whetherCurrentPeriod = whetherCurrentPeriod;
	}

	/**
	 * studentDate, studentCreatedAt and studentUpdatedAt are Strings kept separately from date,
	 * createdAt and updatedAt. Setting one does not update its counterpart.
	 */
	public String getStudentDate() {
		return studentDate;
	}

	public void setStudentDate(String studentDate) {
		this.studentDate = studentDate;
	}

	public String getStudentCreatedAt() {
		return studentCreatedAt;
	}

	public void setStudentCreatedAt(String studentCreatedAt) {
		this.studentCreatedAt = studentCreatedAt;
	}

	public String getStudentUpdatedAt() {
		return studentUpdatedAt;
	}

	public void setStudentUpdatedAt(String studentUpdatedAt) {
		this.studentUpdatedAt = studentUpdatedAt;
	}
	
}
