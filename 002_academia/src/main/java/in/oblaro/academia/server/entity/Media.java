/*
 * Persists a media entry with a code and a name in media, with Envers history in media_history,
 * and exposes the campaign media rows that point at it. The uniqueness rule covers mediaName only
 * and is checked in the create and update groups; code has no such constraint here.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("media_history")
@Entity
@Table(name = "media")
@SequenceGenerator(name = "generator", sequenceName = "media_seq")
@UniqueFieldConstraint.List({ @UniqueFieldConstraint(properties = "mediaName", message = "mediaName_code_notunique", groups = {
		CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class Media extends BaseEntity {
	
	private String code;
	private String mediaName;
	private Set<CampaignMedia> campaignMedias = new HashSet<CampaignMedia>(0);

	// Public no-argument constructor, which JPA needs in order to instantiate the entity when it
	// loads rows.
	public Media() {
	}

	// Both string columns declare length 35, which sizes the column in the generated schema.
	@Column(name = "code", length = 35)
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "mediaName", length = 35)
	public String getMediaName() {
		return this.mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	// Inverse side owned by CampaignMedia.media, with no cascade; the set starts empty rather than
	// null.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "media")
	public Set<CampaignMedia> getCampaignMedias() {
		return this.campaignMedias;
	}

	public void setCampaignMedias(Set<CampaignMedia> campaignMedias) {
		this.campaignMedias = campaignMedias;
	}
}
