/*
 * Describes a sub hold category: its code and names, the FinanceHoldType level where the hold
 * applies, active and authorization flags, and a role and user.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ManageSubHoldCategoryModel {

	private FinanceHoldType applyHoldAt;
	private Long id;
	private String subHoldCatCode;
	private String subHoldCatName;
	/**
	 * If either of these boxed Booleans is null, unboxing it in a condition throws
	 * NullPointerException.
	 */
	private Boolean isActive;
	private Boolean isAuthorizationUser;
	private String roleName;
	private Long roleId;
	private Long userId;
	private String printName;
}
