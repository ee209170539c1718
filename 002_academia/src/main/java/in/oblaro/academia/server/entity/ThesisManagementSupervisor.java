package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Mapper entity for supervisors of thesis management.
 */
@Audited
@AuditTable("thesis_management_supervisor_history")
//CSOFF: DesignForExtension
@Entity
@Table(name = "thesis_management_supervisor")
@SequenceGenerator(name = "generator", sequenceName = "thesis_management_supervisor_seq")
public class ThesisManagementSupervisor extends BaseEntity {

  /**
   * Owning side of the link. The thesis maps its set with orphan removal, so removing this row
   * from that set deletes it.
   */
  private ThesisManagement thesisManagement;

  /**
   * A lazily loaded User. The supervisorId join column is nullable in this mapping.
   */
  private User supervisor;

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
   * @return the supervisor
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "supervisorId")
  public User getSupervisor() {
    return supervisor;
  }

  /**
   * @param supervisor
   *          the supervisor to set
   */
  public void setSupervisor(User supervisor) {
    this.supervisor = supervisor;
  }
}
//CSON: DesignForExtension
