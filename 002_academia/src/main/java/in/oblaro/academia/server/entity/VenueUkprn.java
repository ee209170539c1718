/*
 * Audited code/value lookup entity stored in venue_ukprn, inheriting its columns from
 * CodeValueBaseEntity. A single UniqueFieldConstraint covers only code, on create and update, with
 * Error severity, so the value field has no such check here.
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
@AuditTable("venue_ukprn_history")
@Entity
@Table(name = "venue_ukprn")
@SequenceGenerator(name = "generator", sequenceName = "venue_ukprn_seq")
@UniqueFieldConstraint.List(
        @UniqueFieldConstraint(properties = {"code"}, message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
)
public class VenueUkprn extends CodeValueBaseEntity {
}
