/*
 * Declares the audited table post_gl_summarization_running_number. The class adds no fields, so
 * its rows carry only the columns inherited from BaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("post_gl_summarization_running_number_history")
@Entity
@Table(name = "post_gl_summarization_running_number")
@SequenceGenerator(name = "generator", sequenceName = "post_gl_summarization_running_number_seq")
public class PostGLSummarizationRunningNumber extends BaseEntity {



}
