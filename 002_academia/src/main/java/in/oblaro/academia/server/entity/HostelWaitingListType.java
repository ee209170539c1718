/*
 * Maps a hostel waiting list type: a unique code and value, a start and end date, and three flags
 * for the student portal, the applicant portal and the core ERP. Envers keeps revisions in
 * hostel_waiting_list_type_csm_history. Uniqueness of the code and of the value is checked
 * separately in both the create and update groups.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hostel_waiting_list_type_csm_history")
@Entity
@Table(name = "hostel_waiting_list_type_csm")
@SequenceGenerator(name = "generator", sequenceName = "hostel_waiting_list_type_csm_seq")
@UniqueFieldConstraint.List({
    @UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", 
                           groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
    @UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique", 
                            groups = { CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class)
})
public class HostelWaitingListType extends BaseEntity{

	
	private String itemCode;
	private String itemValue;
	// Plain java.util.Date values with no column or temporal settings declared here. Nothing in
	// this class relates the start date to the end date.
	private Date startDate;
	private Date endDate;
	// Wrapper Booleans, so each flag can be null as well as true or false. Unboxing a null one
	// into a boolean throws NullPointerException, so callers should handle null before testing a
	// flag.
	private Boolean studentPortal;
	private Boolean applicantPortal;
	private Boolean coreErp;
	
	
	
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getItemValue() {
		return itemValue;
	}
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public Boolean getStudentPortal() {
		return studentPortal;
	}
	public void setStudentPortal(Boolean studentPortal) {
		this.studentPortal = studentPortal;
	}
	public Boolean getApplicantPortal() {
		return applicantPortal;
	}
	public void setApplicantPortal(Boolean applicantPortal) {
		this.applicantPortal = applicantPortal;
	}
	public Boolean getCoreErp() {
		return coreErp;
	}
	public void setCoreErp(Boolean coreErp) {
		this.coreErp = coreErp;
	}

	
	
	
}
