/*
 * Maps one research item of a person onto person_research_details, and Envers writes its history
 * to person_research_details_history. One wide row carries bibliographic fields, funding fields
 * and UC-submission fields. Only the person and the research type are required, so which other
 * fields are filled is left to callers. Research type, publication year and journal type are lazy
 * many-to-one lookups. Two child sets hang off the row: publication-index links, which are
 * cascaded, and documents, which are not.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ProjectType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This class will have information related to a Research Details related to the Person.
 * 
 *
 */
@Audited
@AuditTable(value = "person_research_details_history")
@Entity
@Table(name = "person_research_details")
@SequenceGenerator(name = "generator", sequenceName = "person_research_details_seq")
public class PersonResearchDetails extends SoftDeletableVersionableEntity {
	
	
	private Person person;
	private ResearchType researchType;
	private String researchTitle;
	private Date researchDate;
	private String isbnNumber;
	private String authorName;
	private String otherAuthorName;
	private String pageNumber;
	private String volumeNo;
	private String issueNo;
	/**
	 * impactFactor, pageNumber, volumeNo and issueNo are free text, so no numeric format or range
	 * is enforced. Sorting them sorts as strings, so "10" comes before "9".
	 */
	private String impactFactor;
	private PublicationYear publicationYear;
	private ConferenceJournalType conferenceJournalType;
	private String journalName;
	private String publisherName;
	private String researchGroup;
	private String url;
	private ProjectType projectType;
	/**
	 * This field and the two Boolean flags below are boxed types, so each may be null, meaning not
	 * entered, which is distinct from 0 or false.
	 */
	private Double amountGranted;
	private String fundingAgencyName;
	private String fundType;
	private String tenure;
	private Boolean whetherInstituteAffiliation;
	private Boolean whetherUCSubmitted;
	private Date dateOfUCSubmission;
	private String researchDetails;
	private Date yearOfPublication;
	
	
	/**
	 * Both sets start empty so children can be added before the first save.
	 */
	private Set<PersonResearchPublicationDetails> personResearchPublicationDetails = new HashSet<>(0);
	private Set<PersonResearchDocuments> personResearchDocuments = new HashSet<>(0);
	
	
	/**
	 * personId is NOT NULL, so set it before insert. The link is lazy, so read it only while the
	 * session is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}
	
	
	public void setPerson(Person person) {
		this.person = person;
	}
	
	/**
	 * researchTypeId is also NOT NULL, so both setPerson and setResearchType must be called before
	 * the row can be saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "researchTypeId", nullable = false)
	public ResearchType getResearchType() {
		return researchType;
	}
	
	
	public void setResearchType(ResearchType researchType) {
		this.researchType = researchType;
	}
	
	@Column(name="researchTitle")
	public String getResearchTitle() {
		return researchTitle;
	}
	
	
	public void setResearchTitle(String researchTitle) {
		this.researchTitle = researchTitle;
	}
	
	/**
	 * DATE keeps only the calendar day, so any time of day on the Date passed in is dropped in
	 * storage.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="researchDate")
	public Date getResearchDate() {
		return researchDate;
	}
	
	
	public void setResearchDate(Date researchDate) {
		this.researchDate = researchDate;
	}
	
	@Column(name="isbnNumber")
	public String getIsbnNumber() {
		return isbnNumber;
	}
	
	
	public void setIsbnNumber(String isbnNumber) {
		this.isbnNumber = isbnNumber;
	}
	
	@Column(name="authorName")
	public String getAuthorName() {
		return authorName;
	}
	
	
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	
	@Column(name="otherAuthorName")
	public String getOtherAuthorName() {
		return otherAuthorName;
	}
	
	
	public void setOtherAuthorName(String otherAuthorName) {
		this.otherAuthorName = otherAuthorName;
	}
	
	@Column(name="pageNumber")
	public String getPageNumber() {
		return pageNumber;
	}
	
	
	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}
	
	@Column(name="volumeNo")
	public String getVolumeNo() {
		return volumeNo;
	}
	
	
	public void setVolumeNo(String volumeNo) {
		this.volumeNo = volumeNo;
	}
	
	@Column(name="issueNo")
	public String getIssueNo() {
		return issueNo;
	}
	
	
	public void setIssueNo(String issueNo) {
		this.issueNo = issueNo;
	}
	
	@Column(name="impactFactor")
	public String getImpactFactor() {
		return impactFactor;
	}
	
	
	public void setImpactFactor(String impactFactor) {
		this.impactFactor = impactFactor;
	}
	
	/**
	 * Both lookup join columns, publicationYearId and journalTypeId, are nullable, so items
	 * without a year or a journal type are allowed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "publicationYearId")
	public PublicationYear getPublicationYear() {
		return publicationYear;
	}
	
	
	public void setPublicationYear(PublicationYear publicationYear) {
		this.publicationYear = publicationYear;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "journalTypeId")
	public ConferenceJournalType getConferenceJournalType() {
		return conferenceJournalType;
	}
	
	
	public void setConferenceJournalType(ConferenceJournalType conferenceJournalType) {
		this.conferenceJournalType = conferenceJournalType;
	}
	
	@Column(name="journalName")
	public String getJournalName() {
		return journalName;
	}
	
	
	public void setJournalName(String journalName) {
		this.journalName = journalName;
	}
	
	@Column(name="publisherName")
	public String getPublisherName() {
		return publisherName;
	}
	
	
	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}
	
	@Column(name="researchGroup")
	public String getResearchGroup() {
		return researchGroup;
	}
	
	
	public void setResearchGroup(String researchGroup) {
		this.researchGroup = researchGroup;
	}
	
	@Column(name="url")
	public String getUrl() {
		return url;
	}
	
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	@Column(name="amountGranted")
	public Double getAmountGranted() {
		return amountGranted;
	}
	
	
	public void setAmountGranted(Double amountGranted) {
		this.amountGranted = amountGranted;
	}
	
	@Column(name="fundingAgencyName")
	public String getFundingAgencyName() {
		return fundingAgencyName;
	}
	
	
	public void setFundingAgencyName(String fundingAgencyName) {
		this.fundingAgencyName = fundingAgencyName;
	}
	
	@Column(name="fundType")
	public String getFundType() {
		return fundType;
	}
	
	
	public void setFundType(String fundType) {
		this.fundType = fundType;
	}
	
	@Column(name="tenure")
	public String getTenure() {
		return tenure;
	}
	
	
	public void setTenure(String tenure) {
		this.tenure = tenure;
	}
	
	@Column(name="whetherInstituteAffiliation")
	public Boolean getWhetherInstituteAffiliation() {
		return whetherInstituteAffiliation;
	}
	
	
	public void setWhetherInstituteAffiliation(Boolean whetherInstituteAffiliation) {
		this.whetherInstituteAffiliation = whetherInstituteAffiliation;
	}
	
	/**
	 * This flag and dateOfUCSubmission are independent columns. Nothing here requires a date when
	 * the flag is true or clears the date when it is false.
	 */
	@Column(name="whetherUCSubmitted")
	public Boolean getWhetherUCSubmitted() {
		return whetherUCSubmitted;
	}
	
	
	public void setWhetherUCSubmitted(Boolean whetherUCSubmitted) {
		this.whetherUCSubmitted = whetherUCSubmitted;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name="dateOfUCSubmission")
	public Date getDateOfUCSubmission() {
		return dateOfUCSubmission;
	}
	
	
	public void setDateOfUCSubmission(Date dateOfUCSubmission) {
		this.dateOfUCSubmission = dateOfUCSubmission;
	}
	
	@Column(name="researchDetails")
	public String getResearchDetails() {
		return researchDetails;
	}
	
	
	public void setResearchDetails(String researchDetails) {
		this.researchDetails = researchDetails;
	}
	
	
	/**
	 * PersonResearchPublicationDetails.personResearchDetails owns this link, so each child needs
	 * that back-reference set. Cascade ALL saves and deletes the children with this row. Without
	 * orphanRemoval, a child removed from the set keeps its row.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "personResearchDetails",cascade = CascadeType.ALL)
	public Set<PersonResearchPublicationDetails> getPersonResearchPublicationDetails() {
		return personResearchPublicationDetails;
	}
	
	
	public void setPersonResearchPublicationDetails(Set<PersonResearchPublicationDetails> personResearchPublicationDetails) {
		this.personResearchPublicationDetails = personResearchPublicationDetails;
	}
	
	
	/**
	 * No cascade, so PersonResearchDocuments rows must be saved and deleted separately. Their
	 * personResearchDetails field is what links them.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "personResearchDetails")
	public Set<PersonResearchDocuments> getPersonResearchDocuments() {
		return personResearchDocuments;
	}
	
	
	public void setPersonResearchDocuments(Set<PersonResearchDocuments> personResearchDocuments) {
		this.personResearchDocuments = personResearchDocuments;
	}
	
	@Enumerated(EnumType.STRING)
	public ProjectType getProjectType() {
		return projectType;
	}
	
	
	public void setProjectType(ProjectType projectType) {
		this.projectType = projectType;
	}
	
	/**
	 * A date column kept separately from the publicationYear reference; the two are not kept in
	 * step here.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name="yearOfPublication")
	public Date getYearOfPublication() {
		return yearOfPublication;
	}
	
	
	public void setYearOfPublication(Date yearOfPublication) {
		this.yearOfPublication = yearOfPublication;
	}
	
	
}
