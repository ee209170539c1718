/*
 * Entity read from fatchCourseFacultyMappingbb that pairs faculty and course variant ids with
 * Blackboard user and course ids. Lombok generates the accessors, equals, hashCode and toString.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "fatchCourseFacultyMappingbb")
@Data
public class WSBlackBoardCourseFacultyMappingModel {
    @Id private Long id;
    private Long facultyId;
    private Long courseVariantsId;
    private String blackboardUserId;
    private String blackboardCourseId;
}
