/*
 * Maps a gallery_users row to three lazy links (a gallery, a batch mapping and a user) plus a
 * second, read-only view of the gallery's foreign key column as a plain Long. Envers copies each
 * insert, update and delete into gallery_users_history. Writes to the galleryId column go only
 * through the gallery association; the galleryId property is only filled when the row is loaded.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * A user a gallery is shared with, through one of its batch mappings.
 */
@Audited
@AuditTable(value = "gallery_users_history")
@Entity
@Table(name = "gallery_users")
@SequenceGenerator(name = "generator", sequenceName = "gallery_users_seq")
public class GalleryUser extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Assigning a different gallery moves the row on flush, but the galleryId field keeps its old
     * value until the entity is reloaded.
     */
    private Gallery gallery;
    private GalleryBatchMapping galleryBatchMapping;
    private User user;
    private Long galleryId;

    /**
     * Lazy: Hibernate returns a proxy that loads on first access, so the session must still be
     * open when its fields are read.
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
    @JoinColumn(name = "galleryBatchMappingId")
    public GalleryBatchMapping getGalleryBatchMapping() {
        return galleryBatchMapping;
    }

    public void setGalleryBatchMapping(GalleryBatchMapping galleryBatchMapping) {
        this.galleryBatchMapping = galleryBatchMapping;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** The gallery's id as a read-only property, for queries that filter on galleryId. */
    @NotAudited
    @Column(name = "galleryId", insertable = false, updatable = false)
    public Long getGalleryId() {
        return galleryId;
    }

    /**
     * Has no effect on the database, because the column is insertable=false and updatable=false;
     * set the gallery association to change it.
     */
    public void setGalleryId(Long galleryId) {
        this.galleryId = galleryId;
    }
}
