/*
 * Carries the details of one bulk academic-topics upload: the batch, period, term, topic and
 * sub-topic selections, the program, the uploaded zip and log file paths, and who uploaded it and
 * when. @XmlRootElement lets JAXB marshal it as a document root, and JAXB by default binds the
 * public getter and setter pairs, so each property below maps to an element. No field is checked
 * or computed here.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBulkAcademicTopicsUpload extends WSBaseEntity {
	private WSNameValue batch;
	private WSNameValue period; 
    private WSNameValue academicTerm;
    private WSNameValue academicSubTopics;
    private WSNameValue academicTopics;
    /**
     * The program is kept as a separate Long id and String name rather than one WSNameValue like
     * the other selections, and nothing here keeps the two in step.
     */
    private Long programId;
    private String programName;
    private String uploadedZipFilePath;
    private String logFilePath;
    private WSNameValue uploadedBy;
    /**
     * A mutable java.util.Date held by reference; setUploadedOn stores the caller's object, not a
     * copy.
     */
    private Date uploadedOn;
    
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
	public WSNameValue getAcademicTopics() {
		return academicTopics;
	}
	public void setAcademicTopics(WSNameValue academicTopics) {
		this.academicTopics = academicTopics;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getUploadedZipFilePath() {
		return uploadedZipFilePath;
	}
	public void setUploadedZipFilePath(String uploadedZipFilePath) {
		this.uploadedZipFilePath = uploadedZipFilePath;
	}
	public String getLogFilePath() {
		return logFilePath;
	}
	public void setLogFilePath(String logFilePath) {
		this.logFilePath = logFilePath;
	}
	public WSNameValue getUploadedBy() {
		return uploadedBy;
	}
	public void setUploadedBy(WSNameValue uploadedBy) {
		this.uploadedBy = uploadedBy;
	}
	public Date getUploadedOn() {
		return uploadedOn;
	}
	public void setUploadedOn(Date uploadedOn) {
		this.uploadedOn = uploadedOn;
	}
}
