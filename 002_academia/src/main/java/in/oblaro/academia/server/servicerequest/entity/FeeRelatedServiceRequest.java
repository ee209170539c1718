/*
 * Fee-related service request, loaded for rows whose discriminator is FEE_RELATED. The detail
 * lines and the execution detail each hold the foreign key back through their serviceRequest
 * property. Cascade ALL makes saving or deleting this request save or delete them as well. The
 * setting is the only link this table owns.
 */
package in.oblaro.academia.server.servicerequest.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.hibernate.envers.Audited;

/*
 * This class is used for the fee releated Service Request
 *
 */
@Entity
@Audited
@DiscriminatorValue("FEE_RELATED")
public class FeeRelatedServiceRequest extends ServiceRequest {

  private Set<FeeRelatedRequestDetail> detail = new HashSet<>();
  private FeeRelatedExecutionDetail executionDetail;
  private FeeRelatedServiceRequestSetting serviceRequestSetting;

  /**
   * The mappedBy side only reads the detail rows. To link a detail, set its serviceRequest as well
   * as adding it to this set.
   */
  @org.hibernate.annotations.ForeignKey(name = "none")
  @OneToMany(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
  public Set<FeeRelatedRequestDetail> getDetail() {
    return detail;
  }

  public void setDetail(Set<FeeRelatedRequestDetail> detail) {
    this.detail = detail;
  }

  @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL, mappedBy = "serviceRequest")
  public FeeRelatedExecutionDetail getExecutionDetail() {
    return executionDetail;
  }

  public void setExecutionDetail(FeeRelatedExecutionDetail executionDetail) {
    this.executionDetail = executionDetail;
  }

  /**
   * This table owns the serviceRequestSettingId column and nothing is cascaded, so the setting
   * must already be persisted. The name "none" tells Hibernate schema generation to create no
   * foreign-key constraint.
   */
  @org.hibernate.annotations.ForeignKey(name = "none")
  @OneToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "serviceRequestSettingId")
  public FeeRelatedServiceRequestSetting getServiceRequestSetting() {
    return serviceRequestSetting;
  }

  public void setServiceRequestSetting(FeeRelatedServiceRequestSetting serviceRequestSetting) {
    this.serviceRequestSetting = serviceRequestSetting;
  }

}
