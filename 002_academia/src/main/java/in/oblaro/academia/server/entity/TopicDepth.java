/*
 * JPA entity for a topic depth master row in topic_depth, audited into topic_depth_history. It
 * holds one depthType string. Bean Validation checks that string for presence and uniqueness in
 * both the create and update groups.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This entity preserves topic depth master details.
 */
@Audited
@AuditTable("topic_depth_history")
//CSOFF: DesignForExtension
@Entity
@Table(name = "topic_depth")
@SequenceGenerator(name = "generator", sequenceName = "topic_depth_seq")
@UniqueFieldConstraint.List({
    // The custom class-level check rejects a depthType that is already in use. Its message key is
    // depthType_code_notunique, and it carries Error severity.
    @UniqueFieldConstraint(properties = "depthType", message = "depthType_code_notunique", groups = {
        CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class TopicDepth extends BaseEntity {

  /** The depthType. */
  private String depthType;

  /**
   * Gets the depthType.
   *
   * @return the depthType
   */
  @Column(name = "depthType", nullable = false, length = 30)
  @NotNull(message = "depthType_null", payload = Severity.Error.class, groups = { CreateGroup.class,
      UpdateGroup.class })
  public String getDepthType() {
    // Must be non-null for validation in both groups and non-null in the column, which holds at
    // most 30 characters.
    return depthType;
  }

  /**
   * Sets the depthType.
   *
   * @param depthType
   *          the new depthType
   */
  public void setDepthType(String depthType) {
    this.depthType = depthType;
  }
}
//CSON: DesignForExtension
