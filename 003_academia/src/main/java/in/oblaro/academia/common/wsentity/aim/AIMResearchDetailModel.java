/*
 * Holds one research publication entry linked to an employee by code and name, with citation
 * details such as title, author, journal, ISBN, issue, pages, publisher, link and impact factor.
 * The class is a JAXB root element. Every field starts null, and each getter and setter reads or
 * writes one field directly with no checks, so whoever fills the entry must enforce which fields
 * are required.
 */
package in.oblaro.academia.common.wsentity.aim;

import in.oblaro.academia.common.enumeration.ProjectType;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMResearchDetailModel {

	private Long id;
	private String empCode;
	private String empName;
	/**
	 * Impact factor is stored as text, so no numeric format or range is checked here.
	 */
	private String impactFactor;
	private String authorName;
	private String researchTitle;
	private String isbnNumber;
	private String journalName;
	private String url;
	/**
	 * The publication year is kept twice: as the name/value pair publicationYear and as the Date
	 * yearOfPublication below. The class derives neither from the other, so setting one leaves the
	 * other unchanged.
	 */
	private WSNameValue publicationYear;
	/**
	 * Can hold only a ProjectType constant or null; there is no default.
	 */
	private ProjectType projectType;

	private String pageNumber;
	private String publisherName;
	private String issueNo;
	private WSNameValue conferenceJournalType;

	/**
	 * The Date is stored and returned as the same mutable instance, so altering the returned
	 * object alters this record.
	 */
	private Date yearOfPublication;

	public String getEmpCode() {
		return empCode;
	}

	public String getEmpName() {
		return empName;
	}

	public String getImpactFactor() {
		return impactFactor;
	}

	public void setEmpCode(String empCode) {
		this.empCode = empCode;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setImpactFactor(String impactFactor) {
		this.impactFactor = impactFactor;
	}

	public Long getId() {
		return id;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getResearchTitle() {
		return researchTitle;
	}

	public String getIsbnNumber() {
		return isbnNumber;
	}

	public String getJournalName() {
		return journalName;
	}

	public String getUrl() {
		return url;
	}

	public WSNameValue getPublicationYear() {
		return publicationYear;
	}

	public ProjectType getProjectType() {
		return projectType;
	}

	public String getPageNumber() {
		return pageNumber;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public String getIssueNo() {
		return issueNo;
	}

	public WSNameValue getConferenceJournalType() {
		return conferenceJournalType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setResearchTitle(String researchTitle) {
		this.researchTitle = researchTitle;
	}

	public void setIsbnNumber(String isbnNumber) {
		this.isbnNumber = isbnNumber;
	}

	public void setJournalName(String journalName) {
		this.journalName = journalName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPublicationYear(WSNameValue publicationYear) {
		this.publicationYear = publicationYear;
	}

	public void setProjectType(ProjectType projectType) {
		this.projectType = projectType;
	}

	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public void setIssueNo(String issueNo) {
		this.issueNo = issueNo;
	}

	public void setConferenceJournalType(WSNameValue conferenceJournalType) {
		this.conferenceJournalType = conferenceJournalType;
	}

	public Date getYearOfPublication() {
		return yearOfPublication;
	}

	public void setYearOfPublication(Date yearOfPublication) {
		this.yearOfPublication = yearOfPublication;
	}

}
