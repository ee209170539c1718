/*
 * Code-value lookup entity for program-specific initiatives, with its fields inherited from
 * CodeValueBaseEntity and its changes audited into program_specific_initiative_history.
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
@AuditTable("program_specific_initiative_history")
@Entity
@Table(name="program_specific_initiative")
@SequenceGenerator(name = "generator", sequenceName = "program_specific_initiative_seq")
@UniqueFieldConstraint.List({
        // Declares code unique for both the create and the update validation groups. A clash
        // reports the message key item_code_notunique with an Error severity payload.
        @UniqueFieldConstraint(properties = { "code"}, message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class ProgramSpecificInitiative extends CodeValueBaseEntity {


}
