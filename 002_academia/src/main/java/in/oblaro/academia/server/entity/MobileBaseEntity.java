/*
 * Supplies the columns shared by the mobile sync entities: the institute id, the action to send,
 * the sync status and the last error text. As a mapped superclass it has no table of its own and
 * cannot be queried. Each subclass, such as MobileUser, gets these columns in its own table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.MappedSuperclass;

/**
 * Common part of the rows mirrored to the mobile app: the institute they belong to, the action
 * to send (apiAction), and how the last sync went (status, errorMessage).
 */
@MappedSuperclass
public abstract class MobileBaseEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String instituteId;
    private MobileApiAction apiAction;
    private MobileSyncStatus status;
    private String errorMessage;

    @Column(name = "instituteId")
    public String getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    /**
     * Both enums are stored by constant name, so renaming a MobileApiAction or MobileSyncStatus
     * constant breaks rows already written.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "apiAction")
    public MobileApiAction getApiAction() {
        return apiAction;
    }

    public void setApiAction(MobileApiAction apiAction) {
        this.apiAction = apiAction;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    public MobileSyncStatus getStatus() {
        return status;
    }

    public void setStatus(MobileSyncStatus status) {
        this.status = status;
    }

    /**
     * A plain column with no length set here, so a long error text is bounded by the schema's
     * column size.
     */
    @Column(name = "errorMessage")
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
