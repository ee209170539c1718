/*
 * Maps one leave type rule under an HR administration setting: which leave type it covers, the
 * eligibility criteria, and the employee attribute master, type and value it applies to. The
 * academy locations it covers are held as HrAdministrationLeaveTypeAL rows in a child set that
 * this entity does not own. Each child's hrAdministrationLeaveType reference writes the
 * administrationLeaveTypeId column. Saving or deleting this row cascades to those children, and
 * Envers keeps revisions in hr_administration_leave_type_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hr_administration_leave_type_history")
@Entity
@Table(name = "hr_administration_leave_type")
@SequenceGenerator(name = "generator", sequenceName = "hr_administration_leave_type_seq")
public class HrAdministrationLeaveType  extends BaseEntity{

	private HrAdministrationSetting hrAdministrationSetting;
	private EligibilityCtiteriaEnum eligibilityCtiteria;
	private HrLeaveType hrLeaveType;
	private HrEmployeeAttributeMaster hrEmployeeAttributeMaster;
	private String employeeAttributeType;
	private String employeeAttributeValue;
	/**
	 * Has no initial value, so it is null on a newly built instance until it is set or loaded,
	 * unlike the sets that HostelRoomType starts empty.
	 */
	private Set<HrAdministrationLeaveTypeAL> HrAdministrationLeaveType;
	
	
	
	/**
	 * Cascade ALL carries persist, merge and remove to the location rows. Orphan removal is off,
	 * so taking a row out of the set leaves it in the table.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "hrAdministrationLeaveType")
	public Set<HrAdministrationLeaveTypeAL> getHrAdministrationLeaveType() {
		return HrAdministrationLeaveType;
	}
	public void setHrAdministrationLeaveType(Set<HrAdministrationLeaveTypeAL> hrAdministrationLeaveType) {
		HrAdministrationLeaveType = hrAdministrationLeaveType;
	}
	/**
	 * Lazy, like the leave type and the attribute master below: each is fetched on first access,
	 * which needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "administrationSettingsId")
	public HrAdministrationSetting getHrAdministrationSetting() {
		return hrAdministrationSetting;
	}
	public void setHrAdministrationSetting(HrAdministrationSetting hrAdministrationSetting) {
		this.hrAdministrationSetting = hrAdministrationSetting;
	}
	/**
	 * Kept as the constant name, so renaming an EligibilityCtiteriaEnum constant leaves older rows
	 * unreadable.
	 */
	@Enumerated(EnumType.STRING)
	public EligibilityCtiteriaEnum getEligibilityCtiteria() {
		return eligibilityCtiteria;
	}
	public void setEligibilityCtiteria(EligibilityCtiteriaEnum eligibilityCtiteria) {
		this.eligibilityCtiteria = eligibilityCtiteria;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveTypeId")
	public HrLeaveType getHrLeaveType() {
		return hrLeaveType;
	}
	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "employeeAttributeMasterId")
	public HrEmployeeAttributeMaster getHrEmployeeAttributeMaster() {
		return hrEmployeeAttributeMaster;
	}
	public void setHrEmployeeAttributeMaster(HrEmployeeAttributeMaster hrEmployeeAttributeMaster) {
		this.hrEmployeeAttributeMaster = hrEmployeeAttributeMaster;
	}
	/**
	 * Free-text pair with no length or nullability declared, stored alongside the attribute master
	 * reference rather than derived from it.
	 */
	public String getEmployeeAttributeType() {
		return employeeAttributeType;
	}
	public void setEmployeeAttributeType(String employeeAttributeType) {
		this.employeeAttributeType = employeeAttributeType;
	}
	public String getEmployeeAttributeValue() {
		return employeeAttributeValue;
	}
	public void setEmployeeAttributeValue(String employeeAttributeValue) {
		this.employeeAttributeValue = employeeAttributeValue;
	}
 	
}
