/*
 * Maps one named feature description of a mobile platform detail to mobile_feature_detail, with
 * revisions kept in mobile_feature_detail_history. This side owns the mobilePlatformDetailId
 * foreign key that MobilePlatformDetail's feature set maps by the name mobilePlatformDetail. That
 * parent therefore cascades all operations to these rows and deletes a row once it leaves the set.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable(value = "mobile_feature_detail_history")
@Table(name = "mobile_feature_detail")
@SequenceGenerator(name = "generator", sequenceName = "feature_detail_seq")
public class MobileFeatureDetail extends BaseEntity {

	private MobilePlatformDetail mobilePlatformDetail;

	private String featureName;

	private String featureDetail;

	@JoinColumn(name = "mobilePlatformDetailId")
	@ManyToOne(fetch = FetchType.LAZY)
	public MobilePlatformDetail getMobilePlatformDetail() {
		return this.mobilePlatformDetail;
	}

	public void setMobilePlatformDetail(MobilePlatformDetail mobilePlatformDetail) {
		this.mobilePlatformDetail = mobilePlatformDetail;
	}

	public String getFeatureName() {
		return this.featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

	public String getFeatureDetail() {
		return this.featureDetail;
	}

	public void setFeatureDetail(String featureDetail) {
		this.featureDetail = featureDetail;
	}

}
