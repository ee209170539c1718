/*
 * Maps a named, optionally coded sequence, plus the inverse sides of two links: academy location
 * assignments and evaluation sequences that point at it through their sequenceHeader field.
 * Neither set cascades, so each child must be saved on its own and must reference this header.
 * Adding to these sets alone changes nothing in the database.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("sequence_header_history")
@Entity
@Table(name = "sequence_header")
@SequenceGenerator(name = "generator", sequenceName = "sequence_header_seq")
public class SequenceHeader extends BaseEntity {

	private String sequenceName;
	private String sequenceCode;
	private Set<SequenceAcademyLocation> sequenceAcademyLocations= new HashSet<>(0);
	private Set<EvaluationSequence> evaluationSequences = new HashSet<>(0);
	/**
	 * Defaults to true for a new object, so a new header is saved with true unless changed. Rows
	 * read from the database overwrite it with the stored value, which may be null because the
	 * column is nullable.
	 */
	private Boolean isResultPublish = true;

	@Column(name = "sequenceName", nullable = false)
	public String getSequenceName() {
		return sequenceName;
	}	

	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
	}

	@Column(name = "sequenceCode")
	public String getSequenceCode() {
		return sequenceCode;
	}

	public void setSequenceCode(String sequenceCode) {
		this.sequenceCode = sequenceCode;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sequenceHeader")
	public Set<SequenceAcademyLocation> getSequenceAcademyLocations() {
		return sequenceAcademyLocations;
	}

	public void setSequenceAcademyLocations(Set<SequenceAcademyLocation> sequenceAcademyLocations) {
		this.sequenceAcademyLocations = sequenceAcademyLocations;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "sequenceHeader")
	public Set<EvaluationSequence> getEvaluationSequences() {
		return evaluationSequences;
	}

	public void setEvaluationSequences(Set<EvaluationSequence> evaluationSequences) {
		this.evaluationSequences = evaluationSequences;
	}

	@Column(name = "isResultPublish")
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}

	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}

}
