/*
 * Records a condition text attached to an Application and an ApplicationProgramStage, with the
 * required documents and condition log entries that point back to it. Both single links load
 * eagerly, so fetching a condition also fetches its application and stage, while the two
 * collections load lazily. Envers keeps history in application_condition_history, and ids come
 * from application_condition_seq.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "application_condition_history")
@Entity
@Table(name = "application_condition")
@SequenceGenerator(name = "generator", sequenceName = "application_condition_seq")
public class ApplicationCondition extends BaseEntity {

    private Application application;
    /**
     * Mapped to the column conditions, plural, not condition.
     */
    private String condition;
    /**
     * Not initialized: on a new instance both collections are null until a setter is called.
     */
    private Set<ApplicationRequiredDocuments> requiredDocuments;
    private Set<ApplicationConditionLog> conditionLogs;
    private ApplicationProgramStage applicationProgramStage;

    /**
     * Eager one-to-one: the application is read with every condition loaded, even when it is not
     * used.
     */
    @OneToOne(fetch = FetchType.EAGER)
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

    /**
     * Inverse side owned by ApplicationRequiredDocuments.applicationCondition; changes made only
     * here are not written.
     */
    @OneToMany(mappedBy = "applicationCondition", fetch = FetchType.LAZY)
    public Set<ApplicationRequiredDocuments> getRequiredDocuments() {
        return requiredDocuments;
    }

    public void setRequiredDocuments(Set<ApplicationRequiredDocuments> requiredDocuments) {
        this.requiredDocuments = requiredDocuments;
    }

    @OneToMany(mappedBy = "applicationCondition", fetch = FetchType.LAZY)
    public Set<ApplicationConditionLog> getConditionLogs() {
        return conditionLogs;
    }

    public void setConditionLogs(Set<ApplicationConditionLog> conditionLogs) {
        this.conditionLogs = conditionLogs;
    }

    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "applicationProgramStageId")
    public ApplicationProgramStage getApplicationProgramStage() {
        return applicationProgramStage;
    }

    public void setApplicationProgramStage(ApplicationProgramStage applicationProgramStage) {
        this.applicationProgramStage = applicationProgramStage;
    }
}
