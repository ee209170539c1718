package in.oblaro.academia.server.mobile.model;

import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;

/**
 * One row of the mobile sync status grid: the record id, its institute, the API action, the sync
 * status and the last error message, as MobileBaseEntity keeps them.
 */
public class MobileSyncStatusModel {

    private Long id;

    private String instituteId;

    private MobileApiAction apiAction;

    private MobileSyncStatus status;

    private String errorMessage;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public MobileApiAction getApiAction() {
        return apiAction;
    }

    public void setApiAction(MobileApiAction apiAction) {
        this.apiAction = apiAction;
    }

    public MobileSyncStatus getStatus() {
        return status;
    }

    public void setStatus(MobileSyncStatus status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
