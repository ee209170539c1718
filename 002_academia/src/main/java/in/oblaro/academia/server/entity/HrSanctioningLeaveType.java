/*
 * Maps one leave type to a sanctioning setting, together with an eligibility criterion and an
 * employee attribute that together narrow who the rule applies to. Hibernate loads the setting,
 * leave type and attribute master lazily through foreign-key columns. The child
 * HrSanctioningLeaveTypeAL rows tie the entry to academy locations. Envers records every change in
 * a separate history table.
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

/**
 * Envers copies each insert, update and delete of this row into hr_sanctioning_leave_type_history,
 * so any new mapped property also gets a history column.
 */
@Audited
@AuditTable("hr_sanctioning_leave_type_history")
@Entity
@Table(name = "hr_sanctioning_leave_type")
@SequenceGenerator(name = "generator", sequenceName = "hr_sanctioning_leave_type_seq")
public class HrSanctioningLeaveType extends BaseEntity {

	private HrSanctioningSetting hrSanctioningSetting;
	private EligibilityCtiteriaEnum eligibilityCtiteria;
	private HrLeaveType hrLeaveType;
	/**
	 * Free-text attribute pair kept beside the optional link to HrEmployeeAttributeMaster below;
	 * nothing here keeps the two in step.
	 */
	private String employeeAttributeType;
	private String employeeAttributeValue;
	private HrEmployeeAttributeMaster hrEmployeeAttributeMaster;
	/**
	 * Starts as an empty set so that a new entity can take children before it is first saved,
	 * without a null check.
	 */
	private Set<HrSanctioningLeaveTypeAL> hrSanctioningLeaveTypeALs = new HashSet<HrSanctioningLeaveTypeAL>(0);

	/**
	 * Lazy loading means the getter can return an uninitialised proxy, which must be read inside
	 * an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sanctioningSettingId")
	public HrSanctioningSetting getHrSanctioningSetting() {
		return hrSanctioningSetting;
	}

	public void setHrSanctioningSetting(HrSanctioningSetting hrSanctioningSetting) {
		this.hrSanctioningSetting = hrSanctioningSetting;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "leaveTypeId")
	public HrLeaveType getHrLeaveType() {
		return hrLeaveType;
	}

	public void setHrLeaveType(HrLeaveType hrLeaveType) {
		this.hrLeaveType = hrLeaveType;
	}

	/**
	 * Stored as the constant's name, so renaming a constant of EligibilityCtiteriaEnum leaves
	 * existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	public EligibilityCtiteriaEnum getEligibilityCtiteria() {
		return eligibilityCtiteria;
	}

	public void setEligibilityCtiteria(EligibilityCtiteriaEnum eligibilityCtiteria) {
		this.eligibilityCtiteria = eligibilityCtiteria;
	}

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

	/**
	 * The child's hrSanctioningLeaveType field owns the join column, so each added child must
	 * point back here or its sanctioningLeaveTypeId stays empty; CascadeType.ALL carries saves and
	 * deletes of this entity on to every child.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hrSanctioningLeaveType", cascade = CascadeType.ALL)
	public Set<HrSanctioningLeaveTypeAL> getHrSanctioningLeaveTypeALs() {
		return hrSanctioningLeaveTypeALs;
	}

	/**
	 * Swapping in a new set drops Hibernate's tracked collection, so changing the existing set is
	 * the usual way to edit children.
	 */
	public void setHrSanctioningLeaveTypeALs(Set<HrSanctioningLeaveTypeAL> hrSanctioningLeaveTypeALs) {
		this.hrSanctioningLeaveTypeALs = hrSanctioningLeaveTypeALs;
	}

}
