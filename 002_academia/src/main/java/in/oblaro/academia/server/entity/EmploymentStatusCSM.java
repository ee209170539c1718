/*
 * Maps employment_status_csm, a code-value lookup with no fields of its own; all of them come from
 * CodeValueBaseEntity. History is kept in employment_status_csm_history.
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
 * The UniqueFieldConstraint below names the inherited code property and applies in both the create
 * and update validation groups. It reports the message key item_code_notunique with Error
 * severity.
 */
@Audited
@AuditTable("employment_status_csm_history")
@Entity
@Table(name = "employment_status_csm")
@SequenceGenerator(name = "generator", sequenceName = "employment_status_csm_seq")
@UniqueFieldConstraint.List(
        @UniqueFieldConstraint(
                properties = {"code"},
                message = "item_code_notunique",
                groups = {CreateGroup.class, UpdateGroup.class},
                payload = Severity.Error.class))
public class EmploymentStatusCSM extends CodeValueBaseEntity {

}
