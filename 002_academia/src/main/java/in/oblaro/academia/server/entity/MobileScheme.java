/*
 * Declares the audited mobile_scheme entity, which draws ids from mobile_scheme_seq and adds no
 * fields to CodeValueBaseEntity. Its class-level UniqueFieldConstraint names the itemCode property
 * with message key item_code_notunique. It applies during CreateGroup and UpdateGroup validation
 * and carries a Severity.Error payload.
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
@AuditTable("mobile_scheme_history")
@Entity
@Table(name = "mobile_scheme")
@SequenceGenerator(name = "generator", sequenceName = "mobile_scheme_seq")
@UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", groups = { CreateGroup.class,
		UpdateGroup.class }, payload = Severity.Error.class)
public class MobileScheme extends CodeValueBaseEntity {

}
