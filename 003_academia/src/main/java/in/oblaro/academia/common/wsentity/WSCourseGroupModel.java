/*
 * Holds a course group's code, name, parent name, type and major flag with its course and batch
 * ids.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseGroupModel extends WSBaseEntity {

	private String code;
	private String groupName;
	private Long courseId;
	private Long batchId;
	/**
	 * A String, unlike the Long course and batch ids.
	 */
	private String courseClusterId;
	private String parentCourseGroupName;
	private Boolean whetherMajor;
	private String courseGroupType;
}
