/*
 * Code/value master entity whose fields come from CodeValueBaseEntity, stored in
 * request_handover_modes with Envers history in request_handover_modes_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.entity.CodeValueBaseEntity;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Code/value master of request handover modes; code and value must each be unique.
 */
@Audited
@AuditTable(value = "request_handover_modes_history")
@Entity
@SequenceGenerator(name = "generator", sequenceName = "request_handover_modes_seq")
@Table(name = "request_handover_modes")
@UniqueFieldConstraint.List({
							   // There is one entry per property, so a clash on code reports
							   // item_code_notunique and a clash on value reports
							   // item_value_notunique, each with Severity.Error as payload. Both
							   // apply only when validating in CreateGroup or UpdateGroup.
							   @UniqueFieldConstraint(message = "item_code_notunique", payload = Severity.Error.class,
													  properties = {"code"},
													  groups = {CreateGroup.class, UpdateGroup.class}),
							   @UniqueFieldConstraint(message = "item_value_notunique", payload = Severity.Error.class,
													  properties = {"value"},
													  groups = {CreateGroup.class, UpdateGroup.class})
})
public class RequestHandoverMode extends CodeValueBaseEntity{

}
