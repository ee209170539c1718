/*
 * Maps membership_type as a CodeValueBaseEntity with no fields of its own, audited into
 * membership_type_history; MemberShipDefination links to it through membershiptypeId.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "membership_type")
@AuditTable(value = "membership_type_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "membership_type_seq")
public class MembershipType extends CodeValueBaseEntity {

}
