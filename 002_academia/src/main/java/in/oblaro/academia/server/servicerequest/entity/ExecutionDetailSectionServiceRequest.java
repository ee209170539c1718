/*
 * Mapped superclass with no table of its own: each service request type extending it inherits a
 * one-to-one execution detail whose owning side is the detail's serviceRequest property, saved and
 * removed with the request through cascade ALL.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.ExecutionDetail;

import javax.persistence.CascadeType;
import javax.persistence.FetchType;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;

/**
 * Specialized SRSetting Service Request that has Execution Detail Section.
 */
@MappedSuperclass
public class ExecutionDetailSectionServiceRequest extends SRSettingServiceRequest {

    private ExecutionDetail executionDetail;

    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
    public ExecutionDetail getExecutionDetail() {
        return executionDetail;
    }

    public void setExecutionDetail(ExecutionDetail executionDetail) {
        this.executionDetail = executionDetail;
    }
}
