/*
 * Maps one gallery entry with its name, path, type, size, sequence number and upload time, plus a
 * hyperlink and its label. It is linked to a Gallery and to the uploading User through lazy
 * many-to-one keys. Envers records each change in gallery_images_history. sequenceNo is stored as
 * set, and nothing here keeps it unique or gap-free within a gallery.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A file (image or other) in a gallery, or a hyperlink with its label, in sequence order.
 */
@Audited
@AuditTable(value = "gallery_images_history")
@Entity
@Table(name = "gallery_images")
@SequenceGenerator(name = "generator", sequenceName = "gallery_images_seq")
public class GalleryImages extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Gallery gallery;
    private String imageName;
    private String path;
    /**
     * Free text, and nothing checks it against the extension in path.
     */
    private String fileType;
    /**
     * A Double, so sizes may be fractional, in whatever unit callers store.
     */
    private Double fileSize;
    /**
     * Integer wrapper, so a null sequence has no defined sort position unless the query handles
     * nulls.
     */
    private Integer sequenceNo;
    private Date uploadedDate;
    private User uploadedBy;
    private String labelOfHyperlink;
    private String addHyperlink;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "galleryId")
    public Gallery getGallery() {
        return gallery;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }

    @Column(name = "imageName")
    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    @Column(name = "path")
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Column(name = "fileType")
    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Column(name = "fileSize")
    public Double getFileSize() {
        return fileSize;
    }

    public void setFileSize(Double fileSize) {
        this.fileSize = fileSize;
    }

    @Column(name = "sequenceNo")
    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    /**
     * TIMESTAMP keeps both date and time, unlike the date-only columns, so upload order within a
     * day is preserved.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "uploadedDate")
    public Date getUploadedDate() {
        return uploadedDate;
    }

    public void setUploadedDate(Date uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    /**
     * The join column is named uploadedBy, without an Id suffix.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "uploadedBy")
    public User getUploadedBy() {
        return uploadedBy;
    }

    public void setUploadedBy(User uploadedBy) {
        this.uploadedBy = uploadedBy;
    }

    @Column(name = "labelOfHyperlink")
    public String getLabelOfHyperlink() {
        return labelOfHyperlink;
    }

    public void setLabelOfHyperlink(String labelOfHyperlink) {
        this.labelOfHyperlink = labelOfHyperlink;
    }

    /**
     * A plain string with no URL format check here.
     */
    @Column(name = "addHyperlink")
    public String getAddHyperlink() {
        return addHyperlink;
    }

    public void setAddHyperlink(String addHyperlink) {
        this.addHyperlink = addHyperlink;
    }
}
