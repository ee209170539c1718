/*
 * Declares table nhs_employer, sequence nhs_employer_seq and Envers history in
 * nhs_employer_history for a CodeValueBaseEntity with no added columns.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "nhs_employer_history")
@Entity
@Table(name = "nhs_employer")
@SequenceGenerator(name = "generator", sequenceName = "nhs_employer_seq")
public class NhsEmployer extends CodeValueBaseEntity {
	
	// no fields beyond those of CodeValueBaseEntity
	

}
