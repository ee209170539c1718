/*
 * Audited code/value lookup that FinancialSupport references as its support type; it adds no
 * members and inherits its columns from CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("financial_support_type_history")
@Entity
@Table(name = "financial_support_type")
@SequenceGenerator(name = "generator", sequenceName = "financial_support_type_seq")
public class FinancialSupportType extends CodeValueBaseEntity {

}
