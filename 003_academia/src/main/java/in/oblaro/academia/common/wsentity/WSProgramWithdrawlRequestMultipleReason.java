/*
 * Carries one withdrawal reason entry as a JAXB root element: a name-value reference to the
 * request detail, another to the reason, and a free-text remark, all set and read through plain
 * accessors with no checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramWithdrawlRequestMultipleReason extends WSBaseEntity {
    private WSNameValue programWithdrawalRequestDetail;
    private WSNameValue programWithdrawalReason;
    private String reasonRemark;

    public WSNameValue getProgramWithdrawalRequestDetail() {
        return programWithdrawalRequestDetail;
    }

    /**
     * Each setter stores the given reference as is, so null clears the field and later edits to a
     * shared WSNameValue show here.
     */
    public void setProgramWithdrawalRequestDetail(WSNameValue programWithdrawalRequestDetail) {
        this.programWithdrawalRequestDetail = programWithdrawalRequestDetail;
    }

    public WSNameValue getProgramWithdrawalReason() {
        return programWithdrawalReason;
    }

    public void setProgramWithdrawalReason(WSNameValue programWithdrawalReason) {
        this.programWithdrawalReason = programWithdrawalReason;
    }

    public String getReasonRemark() {
        return reasonRemark;
    }

    public void setReasonRemark(String reasonRemark) {
        this.reasonRemark = reasonRemark;
    }
}
