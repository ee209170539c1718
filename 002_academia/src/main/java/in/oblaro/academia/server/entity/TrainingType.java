/*
 * JPA entity for a training type row, audited into training_type_history. All its columns come
 * from CodeValueBaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This class represents the Training type.
 */
@Audited
@AuditTable("training_type_history")
//CSOFF: DesignForExtension
@Entity
@Table(name = "training_type")
@SequenceGenerator(name = "generator", sequenceName = "training_type_seq")
public class TrainingType extends CodeValueBaseEntity {

  /**
   * JPA needs a public or protected no-argument constructor to create instances.
   */
  public TrainingType() {

  }
}
//CSON: DesignForExtension
