/*
 * Request type used for fee-related requests, stored in RequestType's table under the
 * discriminator FEE_RELATED_REQUEST_TYPE, with its fee category saved by name in a column named
 * after the property.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.hibernate.envers.Audited;

/*
 * This class is used for the fee related Service Request
 *
 */
@Entity
@Audited
@DiscriminatorValue("FEE_RELATED_REQUEST_TYPE")
public class FeeRelatedRequestType extends RequestType {

  private FeeRelatedCategory feeRelatedCategory;

  @Enumerated(EnumType.STRING)
  public FeeRelatedCategory getFeeRelatedCategory() {
    return feeRelatedCategory;
  }

  public void setFeeRelatedCategory(FeeRelatedCategory feeRelatedCategory) {
    this.feeRelatedCategory = feeRelatedCategory;
  }

}
