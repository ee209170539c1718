/*
 * Holds the detail of a programme transfer request: the target programme and the reason, each as a
 * WSNameValue, plus the user and admission ids. It extends WSServiceRequestDetail and stores
 * values only.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSNameValue;

public class WSTransferRequestDetail extends WSServiceRequestDetail {

    /**
     * Only the target programme is recorded, with no source programme; the source is inferred from
     * admissionId where needed.
     */
    private WSNameValue transferProgram;
    private Long userId;
    private WSNameValue transferReason;
    private Long admissionId;

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public WSNameValue getTransferProgram() {
        return transferProgram;
    }

    public void setTransferProgram(WSNameValue transferProgram) {
        this.transferProgram = transferProgram;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public WSNameValue getTransferReason() {
        return transferReason;
    }

    public void setTransferReason(WSNameValue transferReason) {
        this.transferReason = transferReason;
    }



}
