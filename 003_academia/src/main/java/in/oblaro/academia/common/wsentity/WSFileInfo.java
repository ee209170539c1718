/*
 * Carries one tracked file record between client and server as a JAXB root element and a
 * Jackson-bound bean: owner, type, priority, number, subject, dates, a status with its change
 * reason and date, plus the file's academy locations and attached documents. Each property is a
 * plain field behind a getter and setter pair with no checks, so every field starts as null and
 * any value, null included, is stored as given. Only the three date setters name a custom Jackson
 * deserializer, so those dates are parsed differently from the other fields on input.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.DropDown;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFileInfo extends WSBaseEntity{

	private WSUser fileOwner;
	
	/**
	 * Type is held as a WSNameValue rather than as a dedicated type object.
	 */
	private WSNameValue fileType;;
	
	/**
	 * Priority is the only field typed by a class from the server entity package; every other
	 * reference uses a ws entity or an enum.
	 */
	private DropDown priority;
		
	private String fileNumber;
	
	private String fileSubject;
	
	private Date creationDate;
	
	private Date dueDate;
	
	private String otherDetail;
	
	private String remarks;
	
	/**
	 * Status, its reason and its change date are separate fields, and nothing here keeps them in
	 * step, so a caller that changes currentStatus must set updateReason and statusChangeDate
	 * itself.
	 */
	private FileStatus currentStatus;
	
	private String updateReason;
	
	private Date statusChangeDate;
		
	/**
	 * Both lists start as null, not empty, so code that iterates them must handle null when the
	 * incoming data omits them.
	 */
	private List<WSFileAcademyLocation> fileAcademyLocations;
	
	private List<WSFileDocument> fileDocuments;
	
	/**
	 * A bare id, whereas fileOwner carries a whole WSUser, so the two are set independently and
	 * can differ.
	 */
	private Long currentUserId;

	public WSUser getFileOwner() {
		return fileOwner;
	}

	public void setFileOwner(WSUser fileOwner) {
		this.fileOwner = fileOwner;
	}

	public DropDown getPriority() {
		return priority;
	}

	public void setPriority(DropDown priority) {
		this.priority = priority;
	}

	public String getFileNumber() {
		return fileNumber;
	}

	public void setFileNumber(String fileNumber) {
		this.fileNumber = fileNumber;
	}

	public String getFileSubject() {
		return fileSubject;
	}

	public void setFileSubject(String fileSubject) {
		this.fileSubject = fileSubject;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Incoming JSON for this date is parsed by DateDeserializer instead of Jackson's default; the
	 * annotation sits on the setter because that is where Jackson writes the parsed value.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	/**
	 * Parsed by the same DateDeserializer as creationDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getOtherDetail() {
		return otherDetail;
	}

	public void setOtherDetail(String otherDetail) {
		this.otherDetail = otherDetail;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public FileStatus getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(FileStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getUpdateReason() {
		return updateReason;
	}

	public void setUpdateReason(String updateReason) {
		this.updateReason = updateReason;
	}

	public Date getStatusChangeDate() {
		return statusChangeDate;
	}

	/**
	 * Parsed by the same DateDeserializer as the other two dates.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStatusChangeDate(Date statusChangeDate) {
		this.statusChangeDate = statusChangeDate;
	}

	public List<WSFileAcademyLocation> getFileAcademyLocations() {
		return fileAcademyLocations;
	}

	public void setFileAcademyLocations(
			List<WSFileAcademyLocation> fileAcademyLocations) {
		this.fileAcademyLocations = fileAcademyLocations;
	}

	public List<WSFileDocument> getFileDocuments() {
		return fileDocuments;
	}

	public void setFileDocuments(List<WSFileDocument> fileDocuments) {
		this.fileDocuments = fileDocuments;
	}

	public WSNameValue getFileType() {
		return fileType;
	}

	public void setFileType(WSNameValue fileType) {
		this.fileType = fileType;
	}

	public Long getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(Long currentUserId) {
		this.currentUserId = currentUserId;
	}
	
}
