/*
 * Links one stored Document to a joint-degree record as a row of student_joint_degree_documents,
 * which Envers audits into its history table. Its studentJointDegree property is the owning side
 * of the parent's document collection, so setting it is what writes the studentJointDegreeId
 * foreign key.
 */
package in.oblaro.academia.server.entity;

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
@AuditTable("student_joint_degree_documents_history")
@Entity
@Table(name = "student_joint_degree_documents")
@SequenceGenerator(name = "generator", sequenceName = "student_joint_degree_documents_seq")
public class StudentJointDegreeDocument extends BaseEntity {
    
    private StudentJointDegree studentJointDegree;
    private Document document;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentJointDegreeId")
    public StudentJointDegree getStudentJointDegree() {
        return studentJointDegree;
    }

    public void setStudentJointDegree(StudentJointDegree studentJointDegree) {
        this.studentJointDegree = studentJointDegree;
    }

    /**
     * This has no cascade, so the Document must already be persisted, or saved separately, before
     * this row is flushed.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    
}
