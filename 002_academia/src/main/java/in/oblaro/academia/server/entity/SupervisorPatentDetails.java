/*
 * Links a staff supervisor to a PersonPatentDetails record in supervisor_patent_details, with each
 * row joining one of each, and audits changes to supervisor_patent_details_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("supervisor_patent_details_history")
@Entity
@Table(name = "supervisor_patent_details")
@SequenceGenerator(name = "generator", sequenceName = "parent_infirmary_details_history_seq")
public class SupervisorPatentDetails extends BaseEntity {

	/**
	 * Both references are lazy and nullable, each holding one entity: the patent record through
	 * patentdetailId and the Staff member through supervisorId.
	 */
	private PersonPatentDetails patentdetails;
	private Staff supervisorIds;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "patentdetailId")
	public PersonPatentDetails getPatentdetails() {
		return patentdetails;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "supervisorId")
	public Staff getSupervisorIds() {
		return supervisorIds;
	}

	public void setPatentdetails(PersonPatentDetails patentdetails) {
		this.patentdetails = patentdetails;
	}

	public void setSupervisorIds(Staff supervisorIds) {
		this.supervisorIds = supervisorIds;
	}
	
	
}
