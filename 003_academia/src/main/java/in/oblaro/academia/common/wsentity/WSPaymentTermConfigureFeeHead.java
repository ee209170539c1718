/*
 * Groups fee-stage head configurations under a parent payment group and a child payment term, each
 * named by an id and a display name. Callers fill the list and the ids through setters. The list
 * starts empty, so a fresh instance returns an empty list rather than null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSPaymentTermConfigureFeeHead extends WSBaseEntity {

	 /**
	  * The initial capacity is zero, so no backing array is allocated until the first add. The
	  * list becomes null only if the setter is handed null.
	  */
	 private List<WSFeeStageHeadConfiguration> subHeadArray = new ArrayList<>(0);
	 private Long parentRecPaymentGroupId;
	 private String parentRecPaymentGroupName;
	 private Long childRecPaymentTermId;
	 private String childRecPaymentTermName;

	/**
	 * Returns the live list, not a copy, so adding or removing through the result changes this
	 * object.
	 */
	public List<WSFeeStageHeadConfiguration> getSubHeadArray() {
		return subHeadArray;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setSubHeadArray(List<WSFeeStageHeadConfiguration> subHeadArray) {
		this.subHeadArray = subHeadArray;
	}

	public Long getParentRecPaymentGroupId() {
		return parentRecPaymentGroupId;
	}

	public void setParentRecPaymentGroupId(Long parentRecPaymentGroupId) {
		this.parentRecPaymentGroupId = parentRecPaymentGroupId;
	}

	public String getParentRecPaymentGroupName() {
		return parentRecPaymentGroupName;
	}

	public void setParentRecPaymentGroupName(String parentRecPaymentGroupName) {
		this.parentRecPaymentGroupName = parentRecPaymentGroupName;
	}

	public Long getChildRecPaymentTermId() {
		return childRecPaymentTermId;
	}

	public void setChildRecPaymentTermId(Long childRecPaymentTermId) {
		this.childRecPaymentTermId = childRecPaymentTermId;
	}

	public String getChildRecPaymentTermName() {
		return childRecPaymentTermName;
	}

	public void setChildRecPaymentTermName(String childRecPaymentTermName) {
		this.childRecPaymentTermName = childRecPaymentTermName;
	}
	

	
}
