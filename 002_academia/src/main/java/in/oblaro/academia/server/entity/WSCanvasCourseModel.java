/*
 * JPA entity for table fatchCourseToBePushInCanvas that holds a course's code, name, short
 * description, location and canvasCourseId; Lombok @Data generates its accessors, equals and
 * hashCode.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "fatchCourseToBePushInCanvas")
@Data
public class WSCanvasCourseModel {

	@Id
	private Long id;

	private Long canvasCourseId;

	private String courseCode;

	private String courseName;

	private Long locationId;

	private String courseShortDescription;

}
