/*
 * Groups a student, admission and program batch period reference with a code, a visibility flag,
 * one finance hold type and three lists, so they can be passed around as one object. Lombok's
 * @Data adds equals, hashCode and toString over all fields. It skips any getter or setter that
 * already exists, so the hand-written accessors below are the ones in effect.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FinanceHoldType;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FinanceTypeModel {
	
	private Long studentId;
	private Long programBatchPeriodId;
	private String code;
	private Long admissionId;
	private Boolean isVisibleStudentParent;
	private FinanceHoldType financeHoldType;
	/**
	 * The three lists start as empty ArrayList instances with initial capacity 0, so their getters
	 * return a non-null list unless a setter was given null. Each getter hands back the live list,
	 * so a caller can add elements to it directly without calling the setter.
	 */
	private List<FinanceHoldType> financeHoldList = new ArrayList<>(0);
	private List<Object> manageHoldList = new ArrayList<>(0);
	private List<Object> manageHoldCheckList = new ArrayList<>(0);

	public Long getStudentId() {
		return studentId;
	}

	public Long getProgramBatchPeriodId() {
		return programBatchPeriodId;
	}

	public String getCode() {
		return code;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public Boolean getIsVisibleStudentParent() {
		return isVisibleStudentParent;
	}

	public FinanceHoldType getFinanceHoldType() {
		return financeHoldType;
	}

	public List<FinanceHoldType> getFinanceHoldList() {
		return financeHoldList;
	}

	public List<Object> getManageHoldList() {
		return manageHoldList;
	}

	public List<Object> getManageHoldCheckList() {
		return manageHoldCheckList;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setProgramBatchPeriodId(Long programBatchPeriodId) {
		this.programBatchPeriodId = programBatchPeriodId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public void setIsVisibleStudentParent(Boolean isVisibleStudentParent) {
		this.isVisibleStudentParent = isVisibleStudentParent;
	}

	public void setFinanceHoldType(FinanceHoldType financeHoldType) {
		this.financeHoldType = financeHoldType;
	}

	public void setFinanceHoldList(List<FinanceHoldType> financeHoldList) {
		this.financeHoldList = financeHoldList;
	}

	public void setManageHoldList(List<Object> manageHoldList) {
		this.manageHoldList = manageHoldList;
	}

	public void setManageHoldCheckList(List<Object> manageHoldCheckList) {
		this.manageHoldCheckList = manageHoldCheckList;
	}

}
