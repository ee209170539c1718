/*
 * Records one status step in an application's history. Each row links lazily to the application
 * and may also link to a specific application program. It stores the status text, a description
 * and the exact time of the change. Envers keeps its own copy of every change in
 * application_timeline_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * One step in the history of an application (and application program): status, text and when.
 */
@Audited
@AuditTable("application_timeline_history")
@Entity
@Table(name = "application_timeline")
@SequenceGenerator(name = "generator", sequenceName = "application_timeline_seq")
public class ApplicationTimeline extends BaseEntity {

    private Application application;
    private ApplicationProgram applicationProgram;
    /**
     * Status is a free string, not an enum, so any value is stored as given.
     */
    private String status;
    private String description;
    private Date statusUpdatedOn;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationId")
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Nothing in the mapping ties this program to the application above; keeping the two
     * consistent is left to callers.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationProgramId")
    public ApplicationProgram getApplicationProgram() {
        return applicationProgram;
    }

    public void setApplicationProgram(ApplicationProgram applicationProgram) {
        this.applicationProgram = applicationProgram;
    }

    @Column(name = "status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * TIMESTAMP keeps the time of day, so several steps on the same day still sort in order by
     * this column.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "statusUpdatedOn")
    public Date getStatusUpdatedOn() {
        return statusUpdatedOn;
    }

    public void setStatusUpdatedOn(Date statusUpdatedOn) {
        this.statusUpdatedOn = statusUpdatedOn;
    }
}
