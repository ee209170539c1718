/*
 * Maps release information for one mobile platform to mobile_platform_detail. Each row holds a
 * platform string, a status flag, the latest version and build number, the minimum supported
 * version, and major, minor and force-update flags. It is the parent of MobileFeatureDetail rows,
 * which own the foreign key, and it cascades every operation to them. Revisions go to
 * mobile_platform_detail_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable(value = "mobile_platform_detail_history")
@Table(name = "mobile_platform_detail")
@SequenceGenerator(name = "generator", sequenceName = "mobile_platform_detail_seq")
public class MobilePlatformDetail extends BaseEntity {

	private String platform;

	/**
	 * The flags are Boolean wrappers, so each may be null as well as true or false, and callers
	 * must check before unboxing.
	 */
	private Boolean status;

	private String latestVersion;

	private String latestBuildNumber;

	private String minimumVersionSupported;

	private Boolean isMajor;

	private Boolean isMinor;

	private Boolean isForceUpdate;

	/**
	 * This set is not initialised, so it is null on a new instance until a set is assigned.
	 */
	private Set<in.oblaro.academia.server.entity.MobileFeatureDetail> mobileFeatureDetails;

	public String getPlatform() {
		return this.platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public Boolean getStatus() {
		return this.status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getLatestVersion() {
		return this.latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public String getLatestBuildNumber() {
		return this.latestBuildNumber;
	}

	public void setLatestBuildNumber(String latestBuildNumber) {
		this.latestBuildNumber = latestBuildNumber;
	}

	public String getMinimumVersionSupported() {
		return this.minimumVersionSupported;
	}

	public void setMinimumVersionSupported(String minimumVersionSupported) {
		this.minimumVersionSupported = minimumVersionSupported;
	}

	public Boolean getIsMajor() {
		return this.isMajor;
	}

	public void setIsMajor(Boolean isMajor) {
		this.isMajor = isMajor;
	}

	public Boolean getIsMinor() {
		return this.isMinor;
	}

	public void setIsMinor(Boolean isMinor) {
		this.isMinor = isMinor;
	}

	public Boolean getIsForceUpdate() {
		return this.isForceUpdate;
	}

	public void setIsForceUpdate(Boolean isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}

	// This will make MobileFeatureDetail having Many-to-One relation with
	// MobilePlatformDetail.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "mobilePlatformDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<MobileFeatureDetail> getMobileFeatureDetails() {
		// Cascade ALL saves feature details added to this set, as long as their
		// mobilePlatformDetail is set, because that side owns the key. orphanRemoval deletes any
		// detail taken out of the set when the session flushes.
		return mobileFeatureDetails;
	}

	public void setMobileFeatureDetails(Set<MobileFeatureDetail> mobileFeatureDetails) {
		this.mobileFeatureDetails = mobileFeatureDetails;
	}

}
