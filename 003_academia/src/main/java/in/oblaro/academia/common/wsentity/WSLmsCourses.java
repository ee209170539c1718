/*
 * Course record with code, name, credits and description, a set of its variants, and the code,
 * description and id of a single variant.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSLmsCourses extends WSBaseEntity {

	private Set<WSCourseVariant> courseVariants;
	private String courseCode;
	private String courseName;
	private Float credits;
	private String description;
	private String courseVariantCode;
	private String courseVariantDescription;
	private Long courseVariantId;
}
