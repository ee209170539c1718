/*
 * Maps the link between one CourseSessionDiary and one Document, one row per attachment. Both
 * foreign keys are non-null columns, and this entity owns them.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("course_session_diary_document_history")
@Entity
@Table(name = "course_session_diary_document")
@SequenceGenerator(name = "generator", sequenceName = "course_session_diary_document_seq")
@DynamicInsert
@DynamicUpdate
public class CourseSessionDiaryDocument extends BaseEntity {

    private Document document;
    private CourseSessionDiary sessionDiary;

    /**
     * Required: an insert with no document fails at the database, since documentId is not
     * nullable.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId", nullable = false)
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    /**
     * Setting this is what writes sessionDiaryId. The diary's diaryDocuments set is only the
     * inverse view, and the diary's cascade saves or removes these rows along with it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sessionDiaryId", nullable = false)
    public CourseSessionDiary getSessionDiary() {
        return sessionDiary;
    }

    public void setSessionDiary(CourseSessionDiary sessionDiary) {
        this.sessionDiary = sessionDiary;
    }
}
