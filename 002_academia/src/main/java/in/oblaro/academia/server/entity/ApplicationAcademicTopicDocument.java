/*
 * Links one ApplicationAcademicTopics record to one Document as a row of
 * applicant_academic_topic_documents, so a topic can have several documents and a document several
 * topics, each pairing in its own row. Envers copies every revision into
 * applicant_academic_topic_documents_history, and ids come from the
 * applicant_academic_topic_documents_seq sequence.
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

@Audited
@AuditTable(value = "applicant_academic_topic_documents_history")
@Entity
@Table(name = "applicant_academic_topic_documents")
@SequenceGenerator(name = "generator", sequenceName = "applicant_academic_topic_documents_seq")
public class ApplicationAcademicTopicDocument extends BaseEntity {

    private ApplicationAcademicTopics applicationAcademicTopic;
    private Document document;

    /**
     * The topic is loaded lazily, on first use, and that access needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationAcademicTopicId")
    public ApplicationAcademicTopics getApplicationAcademicTopic() {
        return applicationAcademicTopic;
    }

    public void setApplicationAcademicTopic(ApplicationAcademicTopics applicationAcademicTopic) {
        this.applicationAcademicTopic = applicationAcademicTopic;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
