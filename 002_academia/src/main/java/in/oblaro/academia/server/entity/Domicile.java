/*
 * A code and value lookup with no fields of its own, mapped to the domicile table and audited into
 * domicile_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "domicile_history")
@Entity
@Table(name = "domicile")
@SequenceGenerator(name = "generator", sequenceName = "domicile_seq")
public class Domicile extends CodeValueBaseEntity{	
	
}
