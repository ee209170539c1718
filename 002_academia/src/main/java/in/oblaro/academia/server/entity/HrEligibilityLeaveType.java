/*
 * Maps one rule row in hr_eligibility_leave_type that ties an eligibility setting to a leave type
 * under a chosen criterion. The rule can be narrowed by an employee attribute, given either as
 * free type and value strings or as a link to an attribute master. The locations for the rule live
 * in child HrEligibilityLeaveTypeAL rows, which hold the foreign key back to this row. Envers
 * copies each insert, change and delete into the history table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;

import java.util.HashSet;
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
@AuditTable("hr_eligibility_leave_type_history")
@Entity
@Table(name = "hr_eligibility_leave_type")
@SequenceGenerator(name = "generator", sequenceName = "hr_eligibility_leave_type_seq")
public class HrEligibilityLeaveType extends BaseEntity{

	private HrEligibilitySetting hrEligibilitySetting;
	private EligibilityCtiteriaEnum eligibilityCtiteria;
	private HrLeaveType hrLeaveType;
	private String employeeAttributeType;
	private String employeeAttributeValue;
	private HrEmployeeAttributeMaster hrEmployeeAttributeMaster;
	/**
	 * Starts empty rather than null, so new children can be added at once; the setter can still
	 * replace it with another set or with null.
	 */
	private Set<HrEligibilityLeaveTypeAL> hrEligibilityLeaveTypeALs = new HashSet<>(0);

	public HrEligibilityLeaveType() {
	}

	/**
	 * Lazy: the setting is loaded on first access, which needs an open Hibernate session or it
	 * fails with a lazy initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eligibilitySettingsId")
	public HrEligibilitySetting getHrEligibilitySetting() {
		return this.hrEligibilitySetting;
	}

	public void setHrEligibilitySetting(HrEligibilitySetting hrEligibilitySetting) {
		this.hrEligibilitySetting = hrEligibilitySetting;
	}

	/**
	 * Stored as the constant's name, so renaming a constant in the enum makes existing rows fail
	 * to load.
	 */
	@Enumerated(EnumType.STRING)
	public EligibilityCtiteriaEnum getEligibilityCtiteria() {
		return this.eligibilityCtiteria;
	}

	public void setEligibilityCtiteria(EligibilityCtiteriaEnum eligibilityCtiteria) {
		this.eligibilityCtiteria = eligibilityCtiteria;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveTypeId")
	public HrLeaveType getHrLeaveType() {
		return this.hrLeaveType;
	}

	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}


	/**
	 * This side is inverse: eligibilityLeaveTypeId is written from each child's
	 * hrEligibilityLeaveType field, so a child added to this set must also point back to this row.
	 * Cascade ALL saves, merges and deletes children together with this row, but removing a child
	 * from the set does not delete its row.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hrEligibilityLeaveType", cascade=CascadeType.ALL)
	public Set<HrEligibilityLeaveTypeAL> getHrEligibilityLeaveTypeALs() {
		return this.hrEligibilityLeaveTypeALs;
	}

	public void setHrEligibilityLeaveTypeALs(Set<HrEligibilityLeaveTypeAL> hrEligibilityLeaveTypeALs) {
		this.hrEligibilityLeaveTypeALs = hrEligibilityLeaveTypeALs;
	}

	/**
	 * Has no annotation, so it is mapped as a plain column with default naming, as is
	 * employeeAttributeValue.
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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "employeeAttributeMasterId")
	public HrEmployeeAttributeMaster getHrEmployeeAttributeMaster() {
		return hrEmployeeAttributeMaster;
	}

	public void setHrEmployeeAttributeMaster(HrEmployeeAttributeMaster hrEmployeeAttributeMaster) {
		this.hrEmployeeAttributeMaster = hrEmployeeAttributeMaster;
	}

}
