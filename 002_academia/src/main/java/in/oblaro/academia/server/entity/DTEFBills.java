/*
 * Records the reply received for one BillHeader in dtef_bills: the raw response, a status and the
 * response date, with audit history in dtef_bills_history. Each row links one-to-one to its bill
 * header.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("dtef_bills_history")
@Entity
@Table(name = "dtef_bills")
@SequenceGenerator(name = "generator", sequenceName = "dtef_bills_seq")
public class DTEFBills	extends	BaseEntity {
	
	/**
	 * Despite the Id suffix, this holds the BillHeader entity itself, joined through the
	 * billHeaderId column.
	 */
	private BillHeader				billHeaderId;
	private String					response;
	private String					respStatus;
	/**
	 * Defaults to the moment the object is created, so a new row carries that day unless it is
	 * set. Only the date part is persisted, because of TemporalType.DATE.
	 */
	private Date					 respDate  = new Date();
	
	/**
	 * Lazy one-to-one, with the foreign key column billHeaderId kept in this table.
	 */
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn( name = "billHeaderId")
	public BillHeader getBillHeaderId() {
		return billHeaderId;
	}
	public void setBillHeaderId(BillHeader billHeaderId) {
		this.billHeaderId = billHeaderId;
	}
	
	@Column(name = "response")
	public String getResponse() {
		return response;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	@Column(name = "respStatus")
	public String getRespStatus() {
		return respStatus;
	}
	public void setRespStatus(String respStatus) {
		this.respStatus = respStatus;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name = "respDate")
	public Date getRespDate() {
		return respDate;
	}
	public void setRespDate(Date respDate) {
		this.respDate = respDate;
	}

	
}
