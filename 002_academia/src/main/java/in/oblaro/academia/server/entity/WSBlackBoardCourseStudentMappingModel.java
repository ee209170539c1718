/*
 * JPA entity for table fatchCourseStMappingbb, where each row links a student, admission, period
 * and course variant to a blackboardUserId and blackboardCourseId; Lombok @Data supplies the
 * accessors.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "fatchCourseStMappingbb")
@Data
public class WSBlackBoardCourseStudentMappingModel {

	@Id
	private Long id;

	private Long studentId;

	private String studentCode;

	private Long admissionId;

	private String admissionCode;

	private Long periodId;

	private Long courseVariantsId;

	private String blackboardUserId;

	private String blackboardCourseId; 

}
