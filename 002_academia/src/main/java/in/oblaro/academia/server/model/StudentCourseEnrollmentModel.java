/*
 * Adds two Long fields to BaseEntity; Lombok generates getters and setters for these two fields
 * only.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentCourseEnrollmentModel extends BaseEntity {

    private Long programBatchSeatConfigId;

    private Long courseId;

}
