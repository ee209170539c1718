/*
 * Gallery is a JPA entity for a photo album. It holds the album's name, description, creator,
 * creation date, owning academy location and a notification flag. It links to its images, its
 * batch and alumni-batch sharing records and its per-user access rows through lazily loaded
 * collections. Envers records each change in gallery_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * The mapping annotations sit on the getters rather than on the fields, so any new mapped property
 * needs its annotations on its getter too.
 */
@Entity
@Table(name = "gallery")
@SequenceGenerator(name = "generator", sequenceName = "gallery_seq")
@AuditTable("gallery_history")
@Audited
public class Gallery extends BaseEntity {

	private String albumName;
	private String description;
	private User createdBy;
	private Date createdDate;

	/**
	 * Each collection starts as an empty HashSet, so a new Gallery can be added to without a null
	 * check; a setter called with null undoes that.
	 */
	private Set<GalleryImages> galleryImages = new HashSet<GalleryImages>(0);
	private Set<GalleryBatchMapping> galleryBatchMapping = new HashSet<GalleryBatchMapping>(0);
	private Set<AlumniGalleryBatchMapping> alumniGalleryBatchMapping = new HashSet<AlumniGalleryBatchMapping>(0);
	/**
	 * Holds the per-user rows tied to this album; see the mapping on its getter.
	 */
	private Set<GalleryUser> galleryUser = new HashSet<>(0);
	private AcademyLocation academyLocation;
	private Boolean whetherSendNotification;
	@Column(name = "albumName")
	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	/**
	 * Lazy loading means the creator is only fetched when first read, which needs an open
	 * persistence session at that point.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createdBy")
	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * The GalleryImages side owns the foreign key through its gallery property. Adding an image to
	 * this set alone writes no link; the image's gallery must also be set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "gallery")
	public Set<GalleryImages> getGalleryImages() {
		return galleryImages;
	}

	public void setGalleryImages(Set<GalleryImages> galleryImages) {
		this.galleryImages = galleryImages;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "gallery")
	public Set<GalleryBatchMapping> getGalleryBatchMapping() {
		return galleryBatchMapping;
	}

	public void setGalleryBatchMapping(Set<GalleryBatchMapping> galleryBatchMapping) {
		this.galleryBatchMapping = galleryBatchMapping;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Saving or deleting the album cascades to these rows, and a row removed from the set is
	 * deleted on flush. Envers leaves this collection out of gallery_history revisions. Hibernate
	 * rejects a replaced collection with orphan removal, so prefer clearing and refilling the
	 * existing set over passing a new set to the setter.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "gallery", cascade = CascadeType.ALL, orphanRemoval = true)
	@NotAudited
	public Set<GalleryUser> getGalleryUser() {
		return galleryUser;
	}

	public void setGalleryUser(Set<GalleryUser> galleryUser) {
		this.galleryUser = galleryUser;
	}

	public Boolean getWhetherSendNotification() {
		return whetherSendNotification;
	}

	public void setWhetherSendNotification(Boolean whetherSendNotification) {
		this.whetherSendNotification = whetherSendNotification;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "gallery")
	public Set<AlumniGalleryBatchMapping> getAlumniGalleryBatchMapping() {
		return alumniGalleryBatchMapping;
	}

	public void setAlumniGalleryBatchMapping(Set<AlumniGalleryBatchMapping> alumniGalleryBatchMapping) {
		this.alumniGalleryBatchMapping = alumniGalleryBatchMapping;
	}

}
