/*
 * Join row that links one incident to one document through two lazy foreign keys. Many rows can
 * share an incident, so an incident can carry several documents. Envers records a revision
 * whenever a link is added or changed.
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
 * A document attached to an incident.
 */
@Audited
@AuditTable(value = "incident_document_history")
@Entity
@Table(name = "incident_document")
@SequenceGenerator(name = "generator", sequenceName = "incident_document_seq")
public class IncidentDocument extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Incident incident;
    private Document document;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "incidentId")
    public Incident getIncident() {
        return incident;
    }

    public void setIncident(Incident incident) {
        this.incident = incident;
    }

    /**
     * Lazy: the document is fetched only when its fields are first read, and this must happen
     * while a session is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }
}
