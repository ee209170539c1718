/*
 * Data holder with Lombok accessors; the ids are nullable Longs, each stored next to a separate
 * code or name String.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ParameterizedCourseModel {

	private Long courseId;
	private Long parentCourseId;
	private Long id;
	private Long courseVariantId;
	private String courseVariantCode;
	private Long sectionId;
	private String sectionCode;
	private Long facultyId;
	private String facultyNameToBePrinted;
}
