/*
 * Holds custom data for an SGAppointment in sg_appointment_cd, with Envers history in
 * sg_appointment_cd_history. Unlike the CustomFieldDataBaseEntity types, it defines no equals or
 * hashCode of its own and loads its parent eagerly.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.SGAppointment;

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

/**
 * DynamicInsert and DynamicUpdate make Hibernate write only non-null columns on insert and only
 * changed columns on update.
 */
@Audited
@AuditTable("sg_appointment_cd_history")
@Entity
@Table(name = "sg_appointment_cd")
@SequenceGenerator(name = "generator", sequenceName = "sg_appointment_cd_seq") 
@DynamicInsert (true)
@DynamicUpdate (true)
public class SGAppointmentCustomData extends BaseCustomData {

	private SGAppointment sgAppointment;

	// The eager fetch loads the appointment together with this row.
	@ManyToOne (fetch = FetchType.EAGER)
	@JoinColumn(name = "sgAppointmentId")
	public SGAppointment getSgAppointment() {
		return sgAppointment;
	}

	public void setSgAppointment(SGAppointment sgAppointment) {
		this.sgAppointment = sgAppointment;
	}

	@Override
	public void setParent(Object object) {
		SGAppointment sgAppointment = (SGAppointment) object;
		setSgAppointment(sgAppointment);
	}

}
