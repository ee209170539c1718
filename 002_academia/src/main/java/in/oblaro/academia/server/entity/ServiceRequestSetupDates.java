/*
 * Maps one audited row that ties a request type to a program batch period configuration. The row
 * holds two date windows, one for admins and one for students, plus an assignee and an approver,
 * both Staff. Each reference is a lazy many-to-one on its own join column.
 * RequestTypeProgramPeriodMapping rows point back here through their serviceRequestSetupDates
 * property.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.RequestType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "service_request_setup_dates_history")
@Entity
@Table(name = "service_request_setup_dates")
@SequenceGenerator(name = "generator", sequenceName = "service_request_setup_dates_seq")
public class ServiceRequestSetupDates extends BaseEntity {
    /**
     * Joined through column periodId, not a column named after the property.
     */
    private ProgramBatchPeriodConfiguration programBatchPeriodConfig;
    private RequestType requestType;

    private Date adminStartDate;
    private Date adminEndDate;
    /**
     * The fully qualified name is the same java.util.Date type as the imported Date.
     */
    private java.util.Date studentStartDate;
    private Date studentEndDate;

    /**
     * Assignee and approver may be different staff members or the same one. Each has its own join
     * column, assigneeId and approverId.
     */
    private Staff assignee;
    private Staff approver;

    private Set<RequestTypeProgramPeriodMapping> requestTypeProgramPeriodMapping = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfig() {
        return programBatchPeriodConfig;
    }

    public void setProgramBatchPeriodConfig(ProgramBatchPeriodConfiguration programBatchPeriodConfig) {
        this.programBatchPeriodConfig = programBatchPeriodConfig;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "requestTypeId")
    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }


    public Date getAdminStartDate() {
        return adminStartDate;
    }

    public void setAdminStartDate(Date adminStartDate) {
        this.adminStartDate = adminStartDate;
    }

    public Date getAdminEndDate() {
        return adminEndDate;
    }

    public void setAdminEndDate(Date adminEndDate) {
        this.adminEndDate = adminEndDate;
    }

    public Date getStudentStartDate() {
        return studentStartDate;
    }

    public void setStudentStartDate(Date studentStartDate) {
        this.studentStartDate = studentStartDate;
    }

    public Date getStudentEndDate() {
        return studentEndDate;
    }

    public void setStudentEndDate(Date studentEndDate) {
        this.studentEndDate = studentEndDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "assigneeId")
    public Staff getAssignee() {
        return assignee;
    }

    public void setAssignee(Staff assignee) {
        this.assignee = assignee;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "approverId")
    public Staff getApprover() {
        return approver;
    }

    public void setApprover(Staff approver) {
        this.approver = approver;
    }

    /**
     * This is the inverse side. A mapping row joins this set only when its own
     * serviceRequestSetupDates reference is set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceRequestSetupDates")
    public Set<RequestTypeProgramPeriodMapping> getRequestTypeProgramPeriodMapping() {
        return requestTypeProgramPeriodMapping;
    }

    public void setRequestTypeProgramPeriodMapping(Set<RequestTypeProgramPeriodMapping> requestTypeProgramPeriodMapping) {
        this.requestTypeProgramPeriodMapping = requestTypeProgramPeriodMapping;
    }
}
