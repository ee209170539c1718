/*
 * A join entity between a PersonResearchDetails row and a PublicationIndex, mapped as its own
 * table rather than as a many-to-many. Each pairing is therefore a separately audited row, with
 * history in person_research_publication_details_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This class will have information related to joined table of PersonResearchDetails and PublicationIndex.
 * 
 *
 */
@Audited
@AuditTable(value = "person_research_publication_details_history")
@Entity
@Table(name = "person_research_publication_details")
@SequenceGenerator(name = "generator", sequenceName = "person_research_publication_details_seq")
public class PersonResearchPublicationDetails extends BaseEntity {

	private PersonResearchDetails personResearchDetails;
	private PublicationIndex publicationIndex;
	
	
	/**
	 * Owns the personResearchId key read by the parent's cascaded set. No unique constraint is
	 * declared on the pair, so the same index can be linked to one research item twice.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personResearchId")
	public PersonResearchDetails getPersonResearchDetails() {
		return personResearchDetails;
	}
	
	
	public void setPersonResearchDetails(PersonResearchDetails personResearchDetails) {
		this.personResearchDetails = personResearchDetails;
	}
	
	/**
	 * Lazy, so the PublicationIndex is fetched only when first read, inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "publicationIndexId")
	public PublicationIndex getPublicationIndex() {
		return publicationIndex;
	}
	
	
	public void setPublicationIndex(PublicationIndex publicationIndex) {
		this.publicationIndex = publicationIndex;
	}
	
	
}
