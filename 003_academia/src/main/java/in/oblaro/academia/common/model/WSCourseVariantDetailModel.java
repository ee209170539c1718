/*
 * Pairs a course variant and its faculty, each by name and id, with a student total; Lombok
 * generates the accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseVariantDetailModel {

	private String courseVariantName;
	private Long courseVariantId;
	private String facultyName;
	private Long facultyId;
	private Long totalStudents;
}
