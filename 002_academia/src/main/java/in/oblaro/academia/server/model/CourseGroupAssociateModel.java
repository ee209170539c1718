/*
 * Describes a course group with its type, code, name and course, plus flags for audit, regular,
 * specialized and optional groups.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseGroupAssociateModel {

	/**
	 * An Integer rather than a Boolean; it is null until set.
	 */
	private Integer programAssociated;
	private String courseGroupType;
	private Long courseGroupId;
	private Boolean whetherAuditGroup;
	private Boolean whetherRegularGroup;
	private Boolean whetherSpecializedGroup;
	private String courseName;
	private String courseGroupCode;
	private Boolean whetherOptional;
	private String courseGroupName;
	private String code;
}
