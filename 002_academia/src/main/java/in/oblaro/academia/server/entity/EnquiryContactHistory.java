/*
 * Stores contact details as three string columns in enquiry_contact_history, and Envers records
 * each revision in a table named enquiry_contact_history_history. No relation to another entity is
 * mapped in this class.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enquiry_contact_history_history")
@Entity
@Table(name = "enquiry_contact_history")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_contact_history_seq")
public class EnquiryContactHistory extends BaseEntity {

	private String primaryeEmailId;
	/**
	 * Country code and number are kept in separate columns, and nothing here joins or validates
	 * them.
	 */
	private String phoneCountryCode;
	private String phoneNo;

	@Column(name = "primaryeEmailId")
	public String getPrimaryeEmailId() {
		return primaryeEmailId;
	}

	public void setPrimaryeEmailId(String primaryeEmailId) {
		this.primaryeEmailId = primaryeEmailId;
	}

	@Column(name = "phoneCountryCode")
	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	@Column(name = "phoneNo")
	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
