/*
 * Award lookup values whose columns all come from CodeValueBaseEntity. This class adds only its
 * own table, its sequence and its Envers history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("academic_award_history")
@Entity
@Table(name = "academic_award")
@SequenceGenerator(name = "generator", sequenceName = "academic_award_seq")
public class AcademicAward extends CodeValueBaseEntity{
	
	
}
