/*
 * GalleryBatchMapping is a JPA entity recording one sharing of a Gallery with a batch, optionally
 * narrowed by program, academy location and section. Three flags choose the audience: faculty,
 * students and parents. Each row also owns its own GalleryUser rows. Changes are audited into
 * gallery_batch_mapping_history.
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

@Entity
@Table(name = "gallery_batch_mapping")
@SequenceGenerator(name = "generator", sequenceName = "gallery_batch_mapping_seq")
@AuditTable("gallery_batch_mapping_history")
@Audited
public class GalleryBatchMapping extends BaseEntity {

	/**
	 * This side holds the galleryId foreign key that Gallery's galleryBatchMapping set is mapped
	 * by, so setting it here is what links the two.
	 */
	private Gallery gallery;
	private Batch batch;
	/**
	 * The three audience flags start as false, so a new mapping shares with nobody until one is
	 * set. The setters accept null, which replaces that default.
	 */
	private Boolean isSharedWithFaculty = false;
	private Boolean isSharedWithStudent = false;
	private Date sharedDate;
	private Program program;
	private AcademyLocation academyLocation;
	private Section section;
	private Boolean isSharedWithParent = false;
	private Set<GalleryUser> galleryUser = new HashSet<>(0);
	/**
	 * Unlike the audience flags, isCBS has no default and stays null until it is set.
	 */
	private Boolean isCBS;

	/**
	 * Each many-to-one here loads lazily and needs an open session when first read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "galleryId")
	public Gallery getGallery() {
		return gallery;
	}

	public void setGallery(Gallery gallery) {
		this.gallery = gallery;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@Column(name = "isSharedWithFaculty")
	public Boolean getIsSharedWithFaculty() {
		return isSharedWithFaculty;
	}

	public void setIsSharedWithFaculty(Boolean isSharedWithFaculty) {
		this.isSharedWithFaculty = isSharedWithFaculty;
	}

	@Column(name = "isSharedWithStudent")
	public Boolean getIsSharedWithStudent() {
		return isSharedWithStudent;
	}

	public void setIsSharedWithStudent(Boolean isSharedWithStudent) {
		this.isSharedWithStudent = isSharedWithStudent;
	}

	public Date getSharedDate() {
		return sharedDate;
	}

	public void setSharedDate(Date sharedDate) {
		this.sharedDate = sharedDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	/**
	 * Uses the same join column name, academyLocationId, as Gallery's own location link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	@Column(name = "isSharedWithParent")
	public Boolean getIsSharedWithParent() {
		return isSharedWithParent;
	}

	public void setIsSharedWithParent(Boolean isSharedWithParent) {
		this.isSharedWithParent = isSharedWithParent;
	}

	/**
	 * GalleryUser rows can be reached both from this mapping and from its Gallery, each with
	 * cascade ALL and orphan removal. Removing a row from either set deletes it. Envers does not
	 * audit this collection.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "galleryBatchMapping", cascade = CascadeType.ALL, orphanRemoval = true)
	@NotAudited
	public Set<GalleryUser> getGalleryUser() {
		return galleryUser;
	}

	public void setGalleryUser(Set<GalleryUser> galleryUser) {
		this.galleryUser = galleryUser;
	}

	@Column(name = "isCBS")
	public Boolean getIsCBS() {
		return isCBS;
	}

	public void setIsCBS(Boolean isCBS) {
		this.isCBS = isCBS;
	}

}
