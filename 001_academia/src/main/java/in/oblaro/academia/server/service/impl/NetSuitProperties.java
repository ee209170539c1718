/*
 * Holds the fixed NetSuite export settings, each injected by Spring from a netsuit.* property when
 * the bean is built. The transaction service reads them through the getters when it fills the
 * default CSV columns. Because this is one shared bean, a setter call changes the values used by
 * every later export.
 */
package in.oblaro.academia.server.service.impl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component(value = "netSuitProperties")
public class NetSuitProperties {
	/**
	 * Supplies the tran_id column default; the following fields likewise supply rectype,
	 * subsidiary_id, line_location_id, line_department_id, allocation_id and name_id, though the
	 * export blanks allocation_id in each row.
	 */
	@Value("${netsuit.tran_id}")
	private String transid;
	@Value("${netsuit.rectype}")
	private String rectype;
	@Value("${netsuit.subsidiary_id}")
	private String subsidiaty;
	@Value("${netsuit.line_location_id}")
	private String lineLocation;
	@Value("${netsuit.line_department_id}")
	private String lineDepartment;
	@Value("${netsuit.allocation_id}")
	private String allocationId;
	@Value("${netsuit.name_id}")
	private String nameId;
	
	public String getTransid() {
		return transid;
	}
	public void setTransid(String transid) {
		this.transid = transid;
	}
	public String getRectype() {
		return rectype;
	}
	public void setRectype(String rectype) {
		this.rectype = rectype;
	}
	public String getSubsidiaty() {
		return subsidiaty;
	}
	public void setSubsidiaty(String subsidiaty) {
		this.subsidiaty = subsidiaty;
	}
	public String getLineLocation() {
		return lineLocation;
	}
	public void setLineLocation(String lineLocation) {
		this.lineLocation = lineLocation;
	}
	public String getLineDepartment() {
		return lineDepartment;
	}
	public void setLineDepartment(String lineDepartment) {
		this.lineDepartment = lineDepartment;
	}
	public String getAllocationId() {
		return allocationId;
	}
	public void setAllocationId(String allocationId) {
		this.allocationId = allocationId;
	}
	public String getNameId() {
		return nameId;
	}
	public void setNameId(String nameId) {
		this.nameId = nameId;
	}

}
