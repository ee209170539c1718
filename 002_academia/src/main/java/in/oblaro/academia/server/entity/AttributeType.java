package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A type of business rule attribute; code and value only.
 */
@Audited
@AuditTable("attribute_type_history")
@Entity
@Table(name = "attribute_type")
@SequenceGenerator(name = "generator", sequenceName = "attribute_type_seq")
public class AttributeType extends CodeValueBaseEntity {



}
