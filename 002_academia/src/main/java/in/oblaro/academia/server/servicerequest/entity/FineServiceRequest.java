package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

/**
 * Fine is an internal service request where fee is imposed against a user
 */
@Audited
@Entity
@DiscriminatorValue("FINE")
public class FineServiceRequest extends FeeAndRefundSectionServiceRequest {
  /**
   * Details of the Fine Service Request
   */
  private FineRequestDetail detail;

  /**
   * The detail's serviceRequest property owns this link and must point back here. Saving or
   * removing the request does the same to its detail.
   */
  @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
  public FineRequestDetail getDetail() {
    return detail;
  }

  public void setDetail(final FineRequestDetail detail) {
    this.detail = detail;
  }
}
