/*
 * Maps staff_other_information, a record for one staff member that carries a set of custom-field
 * values. It exposes them through ICustomDataEntity so that generic custom-field code can read
 * them, replace them and identify their type. DynamicInsert makes Hibernate write only non-null
 * columns on insert, and DynamicUpdate makes it write only changed columns on update.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.EmployeeOtherInformationCustomData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("staff_other_information_history")
@Entity
@Table(name = "staff_other_information")
@SequenceGenerator(name = "generator", sequenceName = "staff_other_information_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class EmployeeOtherInformation extends BaseEntity implements ICustomDataEntity<EmployeeOtherInformationCustomData>{

	private Staff staff;
	/**
	 * The set starts empty rather than null, so loadCustomData on a new record returns an empty
	 * set.
	 */
	private Set<EmployeeOtherInformationCustomData> otherInformationCustomData = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "staffId")
	public Staff getStaff() {
		return staff;
	}

	public void setStaff(Staff staff) {
		this.staff = staff;
	}
	
	/**
	 * EAGER means the custom values load together with the record. The child owns the relationship
	 * through its employeeOtherInformation property, so each child must point back to this record
	 * or its key is not written. Cascade ALL saves and deletes the children along with this
	 * record.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade=CascadeType.ALL, mappedBy = "employeeOtherInformation")
	public Set<EmployeeOtherInformationCustomData> getOtherInformationCustomData() {
		return otherInformationCustomData;
	}

	public void setOtherInformationCustomData(Set<EmployeeOtherInformationCustomData> otherInformationCustomData) {
		this.otherInformationCustomData = otherInformationCustomData;
	}

	/**
	 * Returns the live mapped set, not a copy, so any changes a caller makes to it are tracked and
	 * saved.
	 */
	@Override
	public Set<EmployeeOtherInformationCustomData> loadCustomData() {
		return getOtherInformationCustomData();
	}

	/**
	 * Replaces the whole set. No orphanRemoval is declared, so children left out of the new set
	 * are not deleted from the table.
	 */
	@Override
	public void insertCustomData(Set<EmployeeOtherInformationCustomData> t) {
		setOtherInformationCustomData(t);
	}

	/**
	 * The class token lets generic code create or query the custom data type, which type erasure
	 * would otherwise hide.
	 */
	@Override
	public Class<EmployeeOtherInformationCustomData> retrieveCustomDataClass() {
		return EmployeeOtherInformationCustomData.class;
	}

	/**
	 * Marked Transient so the constant is not mapped to a column.
	 */
	@Transient
	@Override
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.EMPLOYEE_OTHER_INFORMATION;
	}

}
