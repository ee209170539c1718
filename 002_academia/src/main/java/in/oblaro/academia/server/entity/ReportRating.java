/*
 * Declares report_rating as a code-value entity with no fields of its own, audited into
 * report_rating_history.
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
@AuditTable(value = "report_rating_history")
@Entity
@Table(name = "report_rating")
@SequenceGenerator(name = "generator", sequenceName = "report_rating_seq")
@UniqueFieldConstraint.List({
        @UniqueFieldConstraint(properties = {"code"}, message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = {"value"}, message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class ReportRating extends CodeValueBaseEntity {
}
