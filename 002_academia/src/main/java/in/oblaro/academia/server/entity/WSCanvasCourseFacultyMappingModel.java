/*
 * JPA entity for table fatchCourseFcMappingCanvas, tying facultyId and courseVariantsId to
 * canvasUserId, canvasCourseSectionId and locationId, with Lombok-generated accessors.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "fatchCourseFcMappingCanvas")
@Data
public class WSCanvasCourseFacultyMappingModel {

	@Id
	private Long id;

	private Long facultyId;

	private Long courseVariantsId;

	private Long canvasUserId;

	private Long canvasCourseSectionId;

	private Long locationId; 


}
