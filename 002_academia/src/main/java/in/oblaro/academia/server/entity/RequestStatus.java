/*
 * Defines request_status as an audited code-value entity that adds a service request stage, stored
 * as the ServiceRequestStage constant name in a column named after the property.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "request_status_history")
@Entity
@Table(name = "request_status")
@SequenceGenerator(name = "generator", sequenceName = "request_status_seq")
@UniqueFieldConstraint.List({
        // Code and value are checked for uniqueness separately, each on create and on update, and
        // each failure is reported as an error.
        @UniqueFieldConstraint(properties = {"code"}, message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = {"value"}, message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class RequestStatus extends CodeValueBaseEntity {

    // A new status starts as INPROGRESS unless a stage is set. A row read from the database takes
    // its stored stage instead, which is null if that column is empty.
    private ServiceRequestStage serviceRequestStage = ServiceRequestStage.INPROGRESS;

    // Without @Column the column name defaults to serviceRequestStage; storing names means
    // renaming a constant breaks existing rows.
    @Enumerated(value = EnumType.STRING)
    public ServiceRequestStage getServiceRequestStage() {
        return serviceRequestStage;
    }

    public void setServiceRequestStage(ServiceRequestStage serviceRequestStage) {
        this.serviceRequestStage = serviceRequestStage;
    }
}
