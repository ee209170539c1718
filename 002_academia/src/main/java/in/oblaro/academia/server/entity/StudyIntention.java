/*
 * Code-value entity for study intentions that adds no fields of its own; its columns come from
 * CodeValueBaseEntity, and only its table, history table and sequence are set here.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("study_intention_history")
@Entity
@Table(name = "study_intention")
@SequenceGenerator(name = "generator", sequenceName = "study_intention_seq")
public class StudyIntention extends CodeValueBaseEntity {

	
}
