/*
 * Joins an external login to an application through two lazy many-to-one references, with a text
 * field naming the kind of linked record. Envers audits each change, and ids come from the
 * sequence registered as "generator".
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Links an external user to the record it may act on (an application); referencyEntityType
 * names the kind of that record, e.g. "Application".
 */
@Audited
@AuditTable(value = "external_user_association_history")
@Entity
@Table(name = "external_user_association")
@SequenceGenerator(name = "generator", sequenceName = "external_user_association_seq")
public class ExternalUserAssociation extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private ExternalUser externalUser;
    private Application application;
    private String referencyEntityType;

    /**
     * Loaded lazily; several associations may point at the same external user, since the join is
     * many-to-one.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "externalUserId")
    public ExternalUser getExternalUser() {
        return externalUser;
    }

    public void setExternalUser(ExternalUser externalUser) {
        this.externalUser = externalUser;
    }

    /**
     * Only an Application can be referenced here, so the type text does not change which table the
     * link points to.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationId")
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Free text; the column name keeps the spelling referencyEntityType, so queries and mappings
     * must use it exactly.
     */
    @Column(name = "referencyEntityType")
    public String getReferencyEntityType() {
        return referencyEntityType;
    }

    public void setReferencyEntityType(String referencyEntityType) {
        this.referencyEntityType = referencyEntityType;
    }
}
