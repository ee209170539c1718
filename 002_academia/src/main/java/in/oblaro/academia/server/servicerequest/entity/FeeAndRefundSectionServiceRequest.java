/*
 * Mapped superclass for service request types that carry, on top of the inherited execution
 * detail, a fee detail and a refund detail. Each is a lazy one-to-one owned by that detail's
 * serviceRequest property and cascaded with ALL, so saving or deleting the request does the same
 * to both.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.FeeDetail;
import in.oblaro.academia.server.entity.RefundDetail;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;

/**
 * Specialized SRSetting Service Request that has Fee Detail and Refund Detail Sections.
 */
@MappedSuperclass
public class FeeAndRefundSectionServiceRequest extends ExecutionDetailSectionServiceRequest {

    private FeeDetail feeDetail;
    private RefundDetail refundDetail;


    @OneToOne(fetch = FetchType.LAZY, mappedBy = "serviceRequest", cascade = CascadeType.ALL)
    public FeeDetail getFeeDetail() {
        return feeDetail;
    }

    public void setFeeDetail(FeeDetail feeDetail) {
        this.feeDetail = feeDetail;
    }

    @OneToOne(fetch = FetchType.LAZY, mappedBy = "serviceRequest", cascade = CascadeType.ALL)
    public RefundDetail getRefundDetail() {
        return refundDetail;
    }

    public void setRefundDetail(RefundDetail refundDetail) {
        this.refundDetail = refundDetail;
    }
}
