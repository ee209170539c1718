/*
 * Maps medical condition types to medical_condition_types, with Envers history in
 * medical_condition_types_history; it adds no fields, so all its columns come from
 * CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("medical_condition_types_history")
@Entity
@Table(name = "medical_condition_types")
@SequenceGenerator(name = "generator", sequenceName = "medical_condition_types_seq")
public class MedicalConditionType extends CodeValueBaseEntity {

}
