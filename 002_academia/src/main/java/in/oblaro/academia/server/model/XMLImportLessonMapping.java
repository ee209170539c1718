/*
 * Holds three ids, course variant, faculty and section, with Lombok accessors.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class XMLImportLessonMapping {

	private Long courseVariantId;
	private Long facultyId;
	private Long sectionId;
}
