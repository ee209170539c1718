/*
 * Holds the detail of a personal data change request: the values to change and the program,
 * section and program group ids of the request. It adds these to the WSServiceRequestDetail
 * fields.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

@SuppressWarnings("serial")
public class WSPersonalDataChangeRequestDetail extends WSServiceRequestDetail {

    /**
     * Declared as the base WSDataToBeChanged, so it can hold any subclass such as
     * WSMedicalHistoryDataToBeChanged; callers must check the runtime type before reading subclass
     * fields.
     */
    private WSDataToBeChanged dataToBeChanged;

    /**
     * These three boxed ids are independent; any of them may be null, and nothing checks that the
     * section or group belongs to the program.
     */
    private Long reqRaisedProgramId;

    private Long reqRaisedSectionId;

    private Long reqRaisedProgramGroupId;

    public WSDataToBeChanged getDataToBeChanged() {
        return dataToBeChanged;
    }

    public void setDataToBeChanged(WSDataToBeChanged dataToBeChanged) {
        this.dataToBeChanged = dataToBeChanged;
    }

    public Long getReqRaisedProgramId() {
        return reqRaisedProgramId;
    }

    public void setReqRaisedProgramId(Long reqRaisedProgramId) {
        this.reqRaisedProgramId = reqRaisedProgramId;
    }

    public Long getReqRaisedSectionId() {
        return reqRaisedSectionId;
    }

    public void setReqRaisedSectionId(Long reqRaisedSectionId) {
        this.reqRaisedSectionId = reqRaisedSectionId;
    }

    public Long getReqRaisedProgramGroupId() {
        return reqRaisedProgramGroupId;
    }

    public void setReqRaisedProgramGroupId(Long reqRaisedProgramGroupId) {
        this.reqRaisedProgramGroupId = reqRaisedProgramGroupId;
    }
}
