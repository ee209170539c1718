/*
 * Maps rows of table fatchCourseToBePushInBB to a JPA entity, and Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "fatchCourseToBePushInBB")
@Data
public class WSBlackBoardCourseModel {

	@Id
	private Long id;

	private String courseVariantCode;

	private String courseName;

	private String blackboardCourseId;

}
