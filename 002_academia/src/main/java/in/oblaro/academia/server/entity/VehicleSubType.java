/*
 * Audited code/value lookup entity that takes its columns from CodeValueBaseEntity. It declares
 * two UniqueFieldConstraint checks, one on code and one on value. Both run in the create and
 * update validation groups and carry an Error severity payload.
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
@AuditTable("trans_vehicle_sub_type_history")
@Entity
@Table(name = "trans_vehicle_sub_type")
@SequenceGenerator(name="generator", sequenceName = "trans_vehicle_sub_type_seq")
@UniqueFieldConstraint.List({
        // The two properties are listed in separate constraints rather than in one properties
        // array, so each is checked on its own and reports its own message key.
        @UniqueFieldConstraint(properties = {"code"},message = "vehicle_type_code_not_unique",groups = {CreateGroup.class, UpdateGroup.class},payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = {"value"},message = "vehicle_type_not_unique",groups = {CreateGroup.class, UpdateGroup.class},payload = Severity.Error.class)
})
public class VehicleSubType extends CodeValueBaseEntity {
}
