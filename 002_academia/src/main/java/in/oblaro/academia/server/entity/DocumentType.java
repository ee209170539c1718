/*
 * Defines a document category in document_types on top of the inherited code and value. Three
 * flags say whether employees, students and parents may use it, and a second-language code is
 * stored alongside. The allowed-file-type rows are saved, updated and deleted through this
 * entity's set, so callers edit the set and save the type instead of saving the children. Envers
 * versions both tables.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A kind of document (code and value) and who may upload it; the file types allowed for it hang
 * off documentMasterFileType.
 */
@Audited
@AuditTable(value = "document_types_history")
@Entity
@Table(name = "document_types")
@SequenceGenerator(name = "generator", sequenceName = "document_types_seq")
public class DocumentType extends CodeValueBaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The applicability flags are Boolean objects, so each can be null as well as true or false; a
     * null flag is not equal to Boolean.TRUE.
     */
    private Boolean isApplicableForEmployee;
    private Boolean isApplicableForStudent;
    private Boolean isApplicableForParent;
    private String codeInOtherLanguage;
    /**
     * Starts as an empty set, so a new type can take children at once without a null check.
     */
    private Set<DocumentMasterFileType> documentMasterFileType = new HashSet<>();

    @Column(name = "isApplicableForEmployee")
    public Boolean getIsApplicableForEmployee() {
        return isApplicableForEmployee;
    }

    public void setIsApplicableForEmployee(Boolean isApplicableForEmployee) {
        this.isApplicableForEmployee = isApplicableForEmployee;
    }

    @Column(name = "isApplicableForStudent")
    public Boolean getIsApplicableForStudent() {
        return isApplicableForStudent;
    }

    public void setIsApplicableForStudent(Boolean isApplicableForStudent) {
        this.isApplicableForStudent = isApplicableForStudent;
    }

    @Column(name = "isApplicableForParent")
    public Boolean getIsApplicableForParent() {
        return isApplicableForParent;
    }

    public void setIsApplicableForParent(Boolean isApplicableForParent) {
        this.isApplicableForParent = isApplicableForParent;
    }

    /**
     * The column is itemCodeInOtherLanguage, not codeInOtherLanguage, so native SQL must use that
     * name.
     */
    @Column(name = "itemCodeInOtherLanguage")
    public String getCodeInOtherLanguage() {
        return codeInOtherLanguage;
    }

    public void setCodeInOtherLanguage(String codeInOtherLanguage) {
        this.codeInOtherLanguage = codeInOtherLanguage;
    }

    /** Owned by DocumentMasterFileType.documentType; saved along with this type. */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "documentType", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<DocumentMasterFileType> getDocumentMasterFileType() {
        return documentMasterFileType;
    }

    /**
     * With orphanRemoval, Hibernate tracks the collection instance it loaded; handing a loaded
     * type a new set instead of clearing and refilling the existing one makes Hibernate fail on
     * flush.
     */
    public void setDocumentMasterFileType(Set<DocumentMasterFileType> documentMasterFileType) {
        this.documentMasterFileType = documentMasterFileType;
    }
}
