/*
 * Holds one research record for a person: publication, journal, project and funding fields,
 * attached documents and a personId link. Lombok generates a getter and setter for each field, and
 * WSBaseEntity supplies the rest.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonResearchDetails extends WSBaseEntity {

	/**
	 * A list of Long ids that is null until set. Lombok's setter stores the list it is given.
	 */
	private List<Long> publicationIds;
	private Double amountGranted;
	private String authorName;
	private String conferenceJournalType;
	private Date dateOfUCSubmission;
	private List<WSDocument> documents;
	private String fundType;
	private String fundingAgencyName;
	private String impactFactor;
	private String isbnNumber;
	private String issueNo;
	private String journalName;
	private String otherAuthorName;
	private String pageNumber;
	private String projectType;
	/**
	 * Two year fields of different types exist: publicationYear here is a Long, and
	 * yearOfPublication below is a Date. Nothing in this class keeps them in step.
	 */
	private Long publicationYear;
	private String publisherName;
	private Date researchDate;
	private String researchDetails;
	private String researchGroup;
	private String researchTitle;
	private WSNameValue researchType;
	private String tenure;
	private String url;
	private String volumeNo;
	private Long noOfdocument;
	private Long personId;
	private Boolean whetherInstituteAffiliation;
	private Boolean whetherUCSubmitted;
	private Date yearOfPublication;
}
