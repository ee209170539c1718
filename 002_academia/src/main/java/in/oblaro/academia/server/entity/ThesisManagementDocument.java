package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;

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
 * This entity preserves thesis management document
 */
@Audited
@AuditTable("thesis_management_document_history")
//CSOFF: DesignForExtension
@Entity
@Table(name = "thesis_management_document")
@SequenceGenerator(name = "generator", sequenceName = "thesis_management_document_seq")
public class ThesisManagementDocument extends BaseEntity {

  /**
   * This row owns the thesisManagementId link. ThesisManagement maps no collection of documents,
   * so documents are saved and deleted on their own, with no cascade.
   */
  private ThesisManagement thesisManagement;

  /**
   * Free text of at most 45 characters. No list of allowed values is checked here.
   */
  private String documentType;

  /**
   * A many-to-one link, so several rows may point at the same Document.
   */
  private Document document;

  /**
   * A status of its own, separate from the thesis status. It defaults to NOMINATED and is stored
   * by constant name.
   */
  private ThesisStatusEnum thesisStatusEnum = ThesisStatusEnum.NOMINATED;

  /**
   * @return the thesisManagement
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "thesisManagementId")
  public ThesisManagement getThesisManagement() {
    return thesisManagement;
  }

  /**
   * @param thesisManagement
   *          the thesisManagement to set
   */
  public void setThesisManagement(ThesisManagement thesisManagement) {
    this.thesisManagement = thesisManagement;
  }

  /**
   * @return the documentType
   */
  @Column(name = "documentType", length = 45)
  public String getDocumentType() {
    return documentType;
  }

  /**
   * @param documentType
   *          the documentType to set
   */
  public void setDocumentType(String documentType) {
    this.documentType = documentType;
  }

  /**
   * @return the document
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "documentId")
  public Document getDocument() {
    return document;
  }

  /**
   * @param document
   *          the document to set
   */
  public void setDocument(Document document) {
    this.document = document;
  }

  /**
   * @return the thesisStatusEnum
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  public ThesisStatusEnum getThesisStatusEnum() {
    return thesisStatusEnum;
  }

  /**
   * @param thesisStatusEnum
   *          the thesisStatusEnum to set
   */
  public void setThesisStatusEnum(ThesisStatusEnum thesisStatusEnum) {
    this.thesisStatusEnum = thesisStatusEnum;
  }
}
//CSON: DesignForExtension
