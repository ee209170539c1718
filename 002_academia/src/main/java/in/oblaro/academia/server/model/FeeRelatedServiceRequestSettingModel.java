/*
 * Holds one fee-related request setting: a category and request type with an auto-approve flag and
 * default approver and assignee user ids.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FeeRelatedServiceRequestSettingModel {

	private Long id;
	private Boolean isAutoApprove;
	private FeeRelatedCategory feeRelatedCategory;
	/**
	 * Lombok builds getDefaultApporoverUserId from this exact spelling.
	 */
	private Long defaultApporoverUserId;
	private Long defaultAssigneeUserId;
	private Long feeRelatedRequestTypeId;
}
