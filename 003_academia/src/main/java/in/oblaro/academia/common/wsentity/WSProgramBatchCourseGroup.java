/*
 * A course group within a batch, with the parent group's name and flags for block, specialized and
 * parent-enabled groups.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchCourseGroup {

	private String parentCourseGroupName;
	private Boolean whetherBlockGroup;
	private Boolean whetherSpecializedGroup;
	private Long courseGroupId;
	private Long batchId;
	private Boolean isParentCgEnable;
}
