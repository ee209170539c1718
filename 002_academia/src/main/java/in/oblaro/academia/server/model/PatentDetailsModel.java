/*
 * Carries one patent record: its type as an enum and again as a separate id, code and value
 * triple, its name, its filing and award dates, a document name and status, an id, and a list of
 * supervisor entries. Fields are set and read through plain accessors with no checks. Only the
 * supervisor list starts non-null, as an empty ArrayList.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.PatentType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PatentDetailsModel {

	private PatentType patentType;
	private String patentName;
	private Date dateOfPatentFiled;
	private Date dateOfPatentAwarded;
	private String documentName;
	private DocumentStatus documentStatus;
	/**
	 * The id, code and value for the patent type are stored apart from the patentType enum.
	 * Setting one never updates the others, so the two forms can disagree.
	 */
	private Long patentTypeSMId;
	private String patentTypeSMCode;
	private String patentTypeSMValue;
	private Long id;
	/**
	 * Starting as an empty list lets getSupervisorId be iterated or added to without a null check,
	 * until setSupervisorId replaces it, possibly with null.
	 */
	private List<SupervisorPatentDetailsModel> supervisorId = new ArrayList<SupervisorPatentDetailsModel>();

	public PatentType getPatentType() {
		return patentType;
	}

	public String getPatentName() {
		return patentName;
	}

	/**
	 * Both date getters return the stored Date object itself rather than a copy.
	 */
	public Date getDateOfPatentFiled() {
		return dateOfPatentFiled;
	}

	public Date getDateOfPatentAwarded() {
		return dateOfPatentAwarded;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setPatentType(PatentType patentType) {
		this.patentType = patentType;
	}

	public void setPatentName(String patentName) {
		this.patentName = patentName;
	}

	public void setDateOfPatentFiled(Date dateOfPatentFiled) {
		this.dateOfPatentFiled = dateOfPatentFiled;
	}

	public void setDateOfPatentAwarded(Date dateOfPatentAwarded) {
		this.dateOfPatentAwarded = dateOfPatentAwarded;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public DocumentStatus getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(DocumentStatus documentStatus) {
		this.documentStatus = documentStatus;
	}

	public Long getPatentTypeSMId() {
		return patentTypeSMId;
	}

	public void setPatentTypeSMId(Long patentTypeSMId) {
		this.patentTypeSMId = patentTypeSMId;
	}

	public String getPatentTypeSMCode() {
		return patentTypeSMCode;
	}

	public void setPatentTypeSMCode(String patentTypeSMCode) {
		this.patentTypeSMCode = patentTypeSMCode;
	}

	public String getPatentTypeSMValue() {
		return patentTypeSMValue;
	}

	public void setPatentTypeSMValue(String patentTypeSMValue) {
		this.patentTypeSMValue = patentTypeSMValue;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Returns the live list, so adding or removing entries through it changes this model directly.
	 */
	public List<SupervisorPatentDetailsModel> getSupervisorId() {
		return supervisorId;
	}

	/**
	 * Stores the caller's list reference as given, replacing the default empty list. Later changes
	 * the caller makes to that list show up here.
	 */
	public void setSupervisorId(List<SupervisorPatentDetailsModel> supervisorId) {
		this.supervisorId = supervisorId;
	}

	

}
