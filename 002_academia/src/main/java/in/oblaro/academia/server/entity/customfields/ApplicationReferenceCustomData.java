/*
 * Holds custom data belonging to an ApplicationReference in application_references_cd, and Envers
 * audits it into application_references_cd_history. Ids come from application_references_cd_seq,
 * and dynamic insert and update keep the SQL down to non-null columns on insert and changed
 * columns on update.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ApplicationReference;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("application_references_cd_history")
@Entity
@Table(name = "application_references_cd")
@SequenceGenerator(name = "generator", sequenceName = "application_references_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)

public class ApplicationReferenceCustomData extends BaseCustomData {

    private ApplicationReference applicationReference;

    public ApplicationReferenceCustomData() {
    }

    /**
     * Eager: the reference is fetched together with each row through applicationReferenceId.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "applicationReferenceId")
    public ApplicationReference getApplicationReference() {
        return applicationReference;
    }

    public void setApplicationReference(ApplicationReference applicationReference) {
        this.applicationReference = applicationReference;
    }

    /**
     * Receives the owner as a plain Object from shared code; only an ApplicationReference passes
     * the cast, and any other type throws ClassCastException.
     */
    @Override
    public void setParent(Object object) {
        ApplicationReference p = (ApplicationReference) object;
        setApplicationReference(p);

    }

}
