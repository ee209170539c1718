/*
 * Pairs a fee head name and amount with the id of its stage head configuration on top of
 * WSBaseEntity, using plain accessors and no XML root annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSFeeHeadDetails extends WSBaseEntity {

    private String feeHeadName;
    /**
     * Null when unset, with no default of zero.
     */
    private Double feeAmount;
    private Long feeStageHeadConfigId;

    public Long getFeeStageHeadConfigId() {
        return feeStageHeadConfigId;
    }

    public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
        this.feeStageHeadConfigId = feeStageHeadConfigId;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }
}
