/*
 * Setting record for fee-related service requests, stored under discriminator FEE_RELATED in
 * AbstractServiceRequestSetting's table. It points at one FeeRelatedRequestType through
 * requestTypeId. No foreign-key constraint is generated for that link and no cascade applies, so
 * the type must already be saved.
 */
package in.oblaro.academia.server.servicerequest.entity;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

/*
 * This class is used for the fee related Service Request
 *
 */
@Entity
@Audited
@DiscriminatorValue("FEE_RELATED")
public class FeeRelatedServiceRequestSetting extends AbstractServiceRequestSetting {

  private FeeRelatedRequestType feeRelatedRequestType;

  @org.hibernate.annotations.ForeignKey(name = "none")
  @OneToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "requestTypeId")
  public FeeRelatedRequestType getFeeRelatedRequestType() {
    return feeRelatedRequestType;
  }

  public void setFeeRelatedRequestType(FeeRelatedRequestType feeRelatedRequestType) {
    this.feeRelatedRequestType = feeRelatedRequestType;
  }

}
