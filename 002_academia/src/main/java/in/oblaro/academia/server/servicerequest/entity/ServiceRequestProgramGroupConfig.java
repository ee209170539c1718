/*
 * Holds, for one ServiceRequestSetting, the default assignee and default approver Staff to apply
 * to a program group detail and a program. Changes are audited in
 * service_request_program_group_config_history. Every reference is a lazy many-to-one, so many
 * config rows may share the same setting, staff member, group detail or program.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.entity.Staff;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("service_request_program_group_config_history")
@Entity
@Table(name = "service_request_program_group_config")
@SequenceGenerator(name = "generator", sequenceName = "service_request_program_group_config_seq")
public class ServiceRequestProgramGroupConfig extends BaseEntity {

    private ProgramGroupDetails programGroupDetails;
    private Staff defaultAssignee;
    private Staff defaultApprover;
    private ServiceRequestSetting serviceRequestSetting;
    private Program program;

    /**
     * Lazy: the Staff loads on first access, which needs an open session, or Hibernate raises
     * LazyInitializationException. The column is named defaultAssigneeUserId although it joins a
     * Staff.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "defaultAssigneeUserId")
    public Staff getDefaultAssignee() {
        return defaultAssignee;
    }

    public void setDefaultAssignee(Staff defaultAssignee) {
        this.defaultAssignee = defaultAssignee;
    }

    /**
     * Kept in its own column, defaultApproverUserId, so the approver may be the same Staff as the
     * assignee or a different one.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "defaultApproverUserId")
    public Staff getDefaultApprover() {
        return defaultApprover;
    }

    public void setDefaultApprover(Staff defaultApprover) {
        this.defaultApprover = defaultApprover;
    }

    /**
     * Links the row to its setting through serviceRequestSettingId; ServiceRequestSetting maps no
     * collection over this field, so these rows are found by querying on that column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceRequestSettingId")
    public ServiceRequestSetting getServiceRequestSetting() {
        return serviceRequestSetting;
    }

    public void setServiceRequestSetting(ServiceRequestSetting serviceRequestSetting) {
        this.serviceRequestSetting = serviceRequestSetting;
    }

    /**
     * Both the program group detail and the program can be set on one row; nothing here requires
     * either one or makes them exclusive.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programGroupDetailsId")
    public ProgramGroupDetails getProgramGroupDetails() {
        return programGroupDetails;
    }

    public void setProgramGroupDetails(ProgramGroupDetails programGroupDetails) {
        this.programGroupDetails = programGroupDetails;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }
}
