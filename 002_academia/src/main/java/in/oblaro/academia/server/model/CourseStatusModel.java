/*
 * Records a status string for one student in a given course, program and batch, by id only.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseStatusModel {

	private Long batchId;
	private Long courseId;
	private Long programId;
	private String status;
	private Long studentId;
}
