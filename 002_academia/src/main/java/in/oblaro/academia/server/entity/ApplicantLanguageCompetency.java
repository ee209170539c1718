/*
 * JPA entity, audited by Hibernate Envers, that records how well an applicant person speaks,
 * writes and reads one language. Each row links to its person and to a MultiLanguage record, and
 * keeps three nullable numeric levels. Its id and base fields come from BaseEntity, and the
 * @SequenceGenerator binds the generator name "generator" to this entity's own sequence.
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
@AuditTable(value = "applicant_language_competency_history")
@SequenceGenerator(name="generator", sequenceName = "applicant_language_competency_seq")
@Table(name="applicant_language_competency")
@Entity
public class ApplicantLanguageCompetency extends BaseEntity {

    private ApplicantPerson person;
    private MultiLanguage multiLanguage;
    private Long speak;
    private Long write;
    private Long read;

    /**
     * Lazy many-to-one: the person is loaded only when first accessed, so reading it outside an
     * open session may fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personId")
    public ApplicantPerson getPerson() {
        return person;
    }

    /**
     * Eager one-to-one: the language row is fetched together with every competency record.
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name="multilangId")
    public MultiLanguage getMultiLanguage() {
        return multiLanguage;
    }

    /**
     * The three levels are Long, so each can be null when not given, and they are stored in the
     * speakNo, writeNo and readNo columns.
     */
    @Column(name = "speakNo")
    public Long getSpeak() {
        return speak;
    }

    @Column(name ="writeNo")
    public Long getWrite() {
        return write;
    }

    @Column(name = "readNo")
    public Long getRead() {
        return read;
    }

    public void setPerson(ApplicantPerson person) {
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
