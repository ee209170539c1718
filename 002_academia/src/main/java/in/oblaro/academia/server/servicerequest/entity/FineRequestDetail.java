/*
 * Holds the detail of a fine request: the fee head the fine is charged against and the recommended
 * amount. Rows are stored in fine_request_details, joined to the parent detail table by detailId,
 * and audited into fine_request_details_history. FineServiceRequest reaches one such detail
 * through the serviceRequest property, with all operations cascaded.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.FeeHead;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/*
 * This class is used to store details of the Fine Service Request i.e. FineServiceRequest
 *
 */
@Audited
@AuditTable("fine_request_details_history")
@Entity
@Table(name = "fine_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "fine_request_details_seq")
public class FineRequestDetail extends BaseServiceRequestDetail {
  /**
   * Fee-head against which fine is to be imposed
   */
  private FeeHead feeHead;

  /**
   * Amount of fine recommended.
   */
  private BigDecimal recommendedFine;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "feeHeadId")
  public FeeHead getFeeHead() {
    return feeHead;
  }

  public void setFeeHead(final FeeHead feeHead) {
    this.feeHead = feeHead;
  }

  /**
   * Without a column annotation, the column is named recommendedFine and uses the provider's
   * default decimal precision and scale. BigDecimal keeps the exact value.
   */
  public BigDecimal getRecommendedFine() {
    return recommendedFine;
  }

  public void setRecommendedFine(final BigDecimal recommendedFine) {
    this.recommendedFine = recommendedFine;
  }
}
