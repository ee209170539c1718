package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This class represents the Category of the {@link TrainingType}.
 */
@Audited
@AuditTable("training_category_history")
//CSOFF: DesignForExtension
@Entity
@Table(name = "training_category")
@SequenceGenerator(name = "generator", sequenceName = "training_category_seq")
public class TrainingCategory extends CodeValueBaseEntity {

  /**
   * JPA needs a no-argument constructor. All mapped state is inherited from CodeValueBaseEntity.
   */
  public TrainingCategory() {}

}
//CSON: DesignForExtension
