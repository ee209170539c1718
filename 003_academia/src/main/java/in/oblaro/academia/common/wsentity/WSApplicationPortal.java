/*
 * Application summary for the portal: code, current ApplicationStatus, family income, the programs
 * applied for, one document, the applicant person id and a pay type, all held as plain properties.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSApplicationPortal extends WSBaseEntity {

	private String code;
	private ApplicationStatus currentStatus;
	private Double familyIncome;
	/**
	 * Starts as an empty list, so a new bean returns an empty list rather than null, and the
	 * getter hands out this same list rather than a copy. setApplicationPrograms replaces it and
	 * may store null.
	 */
	private List<WSApplicationProgram> applicationPrograms = new ArrayList<>(0);

	private WSDocument document;
	private Long applicantPersonId;
	private String payType;

	public String getCode() {
		return code;
	}

	public ApplicationStatus getCurrentStatus() {
		return currentStatus;
	}

	public Double getFamilyIncome() {
		return familyIncome;
	}

	public List<WSApplicationProgram> getApplicationPrograms() {
		return applicationPrograms;
	}

	public WSDocument getDocument() {
		return document;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCurrentStatus(ApplicationStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	public void setFamilyIncome(Double familyIncome) {
		this.familyIncome = familyIncome;
	}

	public void setApplicationPrograms(List<WSApplicationProgram> applicationPrograms) {
		this.applicationPrograms = applicationPrograms;
	}

	public void setDocument(WSDocument document) {
		this.document = document;
	}

	public Long getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(Long applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

}
