/*
 * Records, per row, which gallery is aimed at which academy location, program and batch, with a
 * sharing flag, the action that created the gallery and a message delivery state. The gallery and
 * the three scope references are lazy foreign keys, and the two enums are stored as their constant
 * names. Nothing in the class ties the flag, the action and the message state together, so any
 * workflow among them is driven by callers.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.GalleryCreationAction;
import in.oblaro.academia.common.enumeration.MessageStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Shares a gallery with the alumni of an academy location, program or batch, with the message to send
 * about it.
 */
@Audited
@AuditTable("alumni_gallery_batch_mapping_history")
@Entity
@Table(name = "alumni_gallery_batch_mapping")
@SequenceGenerator(name = "generator", sequenceName = "alumni_gallery_batch_mapping_seq")
public class AlumniGalleryBatchMapping extends BaseEntity {

    private Gallery gallery;
    private AcademyLocation academyLocation;
    private Program program;
    private Batch batch;
    /**
     * A nullable Boolean, so null is a third state distinct from false. Checks should use
     * Boolean.TRUE.equals rather than unboxing.
     */
    private Boolean isSharedWithAlumni;
    private GalleryCreationAction galleryCreationAction;
    private MessageStatus messageStatus;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "galleryId")
    public Gallery getGallery() {
        return gallery;
    }

    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @Column(name = "isSharedWithAlumni")
    public Boolean getIsSharedWithAlumni() {
        return isSharedWithAlumni;
    }

    public void setIsSharedWithAlumni(Boolean isSharedWithAlumni) {
        this.isSharedWithAlumni = isSharedWithAlumni;
    }

    /**
     * EnumType.STRING writes the constant's name. Renaming a GalleryCreationAction constant leaves
     * existing rows unreadable, while reordering the constants is harmless.
     */
    @Column(name = "galleryCreationAction")
    @Enumerated(EnumType.STRING)
    public GalleryCreationAction getGalleryCreationAction() {
        return galleryCreationAction;
    }

    public void setGalleryCreationAction(GalleryCreationAction galleryCreationAction) {
        this.galleryCreationAction = galleryCreationAction;
    }

    /**
     * MessageStatus is stored by name in the same way, and the type is shared with AlumniPerson
     * and AlumniMessageReport.
     */
    @Column(name = "messageStatus")
    @Enumerated(EnumType.STRING)
    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }
}
