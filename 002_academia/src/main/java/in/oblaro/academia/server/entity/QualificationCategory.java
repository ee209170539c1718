/*
 * Code/value lookup entity for the qualification_category table, audited into
 * qualification_category_history and numbered from qualification_category_seq; it declares no
 * extra fields.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "qualification_category_history")
@Entity
@Table(name = "qualification_category")
@SequenceGenerator(name = "generator", sequenceName = "qualification_category_seq")
public class QualificationCategory extends CodeValueBaseEntity {

}
