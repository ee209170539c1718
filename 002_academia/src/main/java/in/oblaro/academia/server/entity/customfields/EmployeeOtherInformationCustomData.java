/*
 * Holds custom-field values for an EmployeeOtherInformation record in staff_other_information_cd,
 * linked through the staffOtherInfoId column and audited into staff_other_information_cd_history.
 * The record is fetched eagerly with each row. Hibernate writes only non-null columns on insert
 * and only changed columns on update, and setParent is the untyped entry that links the row to its
 * record.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.EmployeeOtherInformation;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "staff_other_information_cd_history")
@Entity
@Table(name = "staff_other_information_cd")
@SequenceGenerator(name = "generator", sequenceName = "staff_other_information_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class EmployeeOtherInformationCustomData extends BaseCustomData {

	private EmployeeOtherInformation employeeOtherInformation;

	@ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "staffOtherInfoId")
	public EmployeeOtherInformation getEmployeeOtherInformation() {
		return employeeOtherInformation;
	}

	public void setEmployeeOtherInformation(EmployeeOtherInformation employeeOtherInformation) {
		this.employeeOtherInformation = employeeOtherInformation;
	}

	@Override
	public void setParent(Object object) {
		// Null unlinks the row; another type throws ClassCastException.
		EmployeeOtherInformation obj = (EmployeeOtherInformation) object;
		setEmployeeOtherInformation(obj);
	}

}
