/*
 * Audited code/value entity in account_type; it declares no fields of its own, so all its state is
 * inherited from CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("account_type_history")
@Entity
@Table(name = "account_type")
@SequenceGenerator(name = "generator", sequenceName = "account_type_seq")
public class AccountType extends CodeValueBaseEntity {

}
