/*
 * Audited link entity that attaches a Document to an AcademyLocationPurpose, one row per
 * attachment. Its academyLocationPurposeId column is the foreign key read by the purpose's
 * document set through mappedBy.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The persistent class for the academy_location_purpose_document database table.
 * 
 */
@Audited
@AuditTable(value = "academy_location_purpose_document_history")
@Entity
@Table(name = "academy_location_purpose_document")
@SequenceGenerator(name = "generator", sequenceName = "acad_loc_purpose_document_seq")
public class AcademyLocationPurposeDocument extends BaseEntity {
  private AcademyLocationPurpose academyLocationPurpose;

  private Document document;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "academyLocationPurposeId")
  public AcademyLocationPurpose getAcademyLocationPurpose() {
    return academyLocationPurpose;
  }

  /**
   * Setting this is what puts the row into the purpose's document collection once it is saved and
   * the collection is loaded again.
   */
  public void setacademyLocationPurpose(AcademyLocationPurpose academyLocationPurpose) {
    this.academyLocationPurpose = academyLocationPurpose;
  }

  /**
   * One-to-one through documentId, so each row points to exactly one document.
   */
  @OneToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "documentId")
  public Document getDocument() {
    return document;
  }

  public void setDocument(Document document) {
    this.document = document;
  }
}
