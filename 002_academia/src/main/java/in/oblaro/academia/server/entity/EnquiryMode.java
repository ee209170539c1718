/*
 * Declares an audited code/value lookup entity whose columns come from CodeValueBaseEntity; it
 * adds only its table, sequence, audit table and two validation constraints.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enquiry_mode_history")
@Entity
@Table(name = "enquiry_mode")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_mode_seq")
@UniqueFieldConstraint.List({@UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)})
public class EnquiryMode extends CodeValueBaseEntity {

}
