/*
 * Holds custom-field values for an employee reference in user_references_cd, joined on
 * employeeReferenceId and audited into user_references_cd_history. The reference is loaded eagerly
 * with the row. Inserts include only non-null columns and updates only changed ones. Shared
 * custom-data code connects the row to its reference through setParent.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.EmployeeReference;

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
@AuditTable(value = "user_references_cd_history")
@Entity
@Table(name = "user_references_cd")
@SequenceGenerator(name = "generator", sequenceName = "user_references_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class EmployeeReferenceCustomData extends BaseCustomData {

	private EmployeeReference employeeReference;

	@ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "employeeReferenceId")
	public EmployeeReference getEmployeeReference() {
		return employeeReference;
	}

	public void setEmployeeReference(EmployeeReference employeeReference) {
		this.employeeReference = employeeReference;
	}

	@Override
	public void setParent(Object object) {
		// Any other argument type throws ClassCastException; null unlinks the row.
		EmployeeReference employeeReference = (EmployeeReference) object;
		setEmployeeReference(employeeReference);
	}

}
