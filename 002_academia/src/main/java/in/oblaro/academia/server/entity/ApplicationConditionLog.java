/*
 * Logs a condition text for an Application and its ApplicationCondition, along with a plain
 * documentNames string and a set of ApplicationConditionDocLog rows naming the required documents.
 * Unlike ApplicationCondition, both single references here load lazily. The doc log rows are owned
 * by this entry through cascade, so saving or deleting the log saves or deletes them too. History
 * goes to application_condition_log_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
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
@AuditTable(value = "application_condition_log_history")
@Entity
@Table(name = "application_condition_log")
@SequenceGenerator(name = "generator", sequenceName = "application_condition_log_seq")
public class ApplicationConditionLog extends BaseEntity {

    private Application application;
    /**
     * Mapped to the column conditions, like the condition property in ApplicationCondition.
     */
    private String condition;
    private ApplicationCondition applicationCondition;
    private String documentNames;
    private Set<ApplicationConditionDocLog> conditionDocLog;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationId")
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    @Column(name = "conditions")
    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationConditionId")
    public ApplicationCondition getApplicationCondition() {
        return applicationCondition;
    }

    public void setApplicationCondition(ApplicationCondition applicationCondition) {
        this.applicationCondition = applicationCondition;
    }

    /**
     * CascadeType.ALL passes persist, merge, remove, refresh and detach on to each doc log; each
     * one's applicationConditionLog must be set, since that side writes the foreign key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationConditionLog", cascade = CascadeType.ALL)
    public Set<ApplicationConditionDocLog> getConditionDocLog() {
        return conditionDocLog;
    }

    public void setConditionDocLog(Set<ApplicationConditionDocLog> conditionDocLog) {
        this.conditionDocLog = conditionDocLog;
    }

    @Column(name = "documentNames")
    public String getDocumentNames() {
        return documentNames;
    }

    public void setDocumentNames(String documentNames) {
        this.documentNames = documentNames;
    }
}
