/*
 * Maps a lookup row of code and value to the manage_marks_moderation_reason table. Every column is
 * inherited from CodeValueBaseEntity and none is added here, and Envers writes each change to
 * manage_marks_moderation_reason_history.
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

/**
 * Two separate uniqueness rules apply, one on code and one on value. Each is bound to both the
 * create and update validation groups and carries its own message key at Error severity.
 */
@Audited
@AuditTable(value = "manage_marks_moderation_reason_history")
@Entity
@Table(name = "manage_marks_moderation_reason")
@SequenceGenerator(name = "generator", sequenceName = "manage_marks_moderation_reason_seq")
@UniqueFieldConstraint.List({@UniqueFieldConstraint(
        properties = {"code"},
        message = "item_code_notunique",
        groups = {CreateGroup.class, UpdateGroup.class},
        payload = Severity.Error.class),
        @UniqueFieldConstraint(
                properties = {"value"},
                message = "item_value_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class)})
public class ManageMarksModerationReason extends CodeValueBaseEntity {

}
