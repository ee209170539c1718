/*
 * Stores a certificate file entry for a student admission: the file path, the file name and
 * whether it is printed as a Word file. Unlike the other entities in this package listing, it has
 * no @Audited, so its changes leave no history rows.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "attestation_certificate_for_student_profile")
@SequenceGenerator(name = "generator", sequenceName = "attestation_certificate_for_student_profile_seq")
public class AttestationCertificateForStudentProfile extends BaseEntity {

    /**
     * Holds the Admission entity rather than a numeric id; its key is stored in column admissionId
     * and the entity loads lazily.
     */
    private Admission admissionId;
    /**
     * A Boolean wrapper can be null, a third state beside true and false.
     */
    private Boolean printAsWordFile;
    private String path;
    private String fileName;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Admission admissionId) {
        this.admissionId = admissionId;
    }

    public Boolean getPrintAsWordFile() {
        return printAsWordFile;
    }

    public void setPrintAsWordFile(Boolean printAsWordFile) {
        this.printAsWordFile = printAsWordFile;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
