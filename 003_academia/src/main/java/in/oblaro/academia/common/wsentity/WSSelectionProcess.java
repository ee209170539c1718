/*
 * Describes a selection process: its name, remarks, stage count, status, process type and the
 * quota type ids it applies to. JAXB binds it as an XML root element, and every accessor only
 * reads or writes its field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.SelectionProcessTypeEnum;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSelectionProcess extends WSVersionableEntity {

	private String name;
	private String remark;
	private String quotaTypeRemark;
	/**
	 * The stage count is held on its own, and nothing here ties it to how many stage records
	 * exist.
	 */
	private Integer numberOfStages;
	private Boolean status;
	/**
	 * The setter keeps the caller's list rather than a copy, so later changes to that list show
	 * through. Null and duplicate ids are not filtered.
	 */
	private List<Long> quotaTypeIds;
	private SelectionProcessTypeEnum selectionProcessType;

	public List<Long> getQuotaTypeIds() {
		return quotaTypeIds;
	}

	public void setQuotaTypeIds(List<Long> quotaTypeIds) {
		this.quotaTypeIds = quotaTypeIds;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getQuotaTypeRemark() {
		return quotaTypeRemark;
	}

	public void setQuotaTypeRemark(String quotaTypeRemark) {
		this.quotaTypeRemark = quotaTypeRemark;
	}

	public Integer getNumberOfStages() {
		return numberOfStages;
	}

	public void setNumberOfStages(Integer numberOfStages) {
		this.numberOfStages = numberOfStages;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public SelectionProcessTypeEnum getSelectionProcessType() {
		return selectionProcessType;
	}

	public void setSelectionProcessType(SelectionProcessTypeEnum selectionProcessType) {
		this.selectionProcessType = selectionProcessType;
	}

}
