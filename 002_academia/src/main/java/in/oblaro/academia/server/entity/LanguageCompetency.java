/*
 * Stores how well a person speaks, writes and reads one language, as a row in language_competency
 * with revisions in language_competency_history and ids drawn from language_competency_seq.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("language_competency_history")
@Entity
@Table(name = "language_competency")
@SequenceGenerator(name = "generator" , sequenceName = "language_competency_seq")

public class LanguageCompetency extends BaseEntity {

	private Person person;
	private MultiLanguage multiLanguage;
	/**
	 * The three scores are nullable Long values kept in the columns speakNo, writeNo and readNo;
	 * no range is enforced here.
	 */
	private Long speak;
	private Long write;
	private Long read;	
	
	/**
	 * Many competencies may point at one person through personId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="personId")
	public Person getPerson() {
		return person;
	}
	
	/**
	 * The language is loaded together with the competency on every read, while the owning person
	 * stays lazy until accessed.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "multilangId")
	public MultiLanguage getMultiLanguage() {
		return multiLanguage;
	}
	
	@Column(name="speakNo")
	public Long getSpeak() {
		return speak;
	}
	
	@Column(name="writeNo")
	public Long getWrite() {
		return write;
	}
	
	@Column(name="readNo")
	public Long getRead() {
		return read;
	}
	public void setPerson(Person person) {
		this.person = person;
	}
	public void setMultiLanguage(MultiLanguage multiLanguage) {
		this.multiLanguage = multiLanguage;
	}
	public void setSpeak(Long speak) {
		this.speak = speak;
	}
	public void setWrite(Long write) {
		this.write = write;
	}
	public void setRead(Long read) {
		this.read = read;
	}

	
}
