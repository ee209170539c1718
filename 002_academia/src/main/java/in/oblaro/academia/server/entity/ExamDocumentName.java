package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This Entity is used to store the Document Name used in Exam module
 * 
 * @category persistence-entity
 */

@Audited
@AuditTable("exam_document_name_history")
@Entity
@Table(name = "exam_document_name")
@SequenceGenerator(name = "generator", sequenceName = "exam_document_name_seq")
public class ExamDocumentName extends CodeValueBaseEntity{

}
