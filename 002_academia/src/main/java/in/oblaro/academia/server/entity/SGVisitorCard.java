/*
 * Audited code/value lookup for visitor cards that adds no fields, flags or uniqueness constraints
 * to its base entity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "sg_visitor_card_history")
@Entity
@Table(name = "sg_visitor_card")
@SequenceGenerator(name = "generator", sequenceName = "sg_visitor_card_seq")

public class SGVisitorCard extends CodeValueBaseEntity{
}
