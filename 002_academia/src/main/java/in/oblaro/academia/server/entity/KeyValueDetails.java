/*
 * Stores a code string with a Long value as one audited row of key_value_details.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("key_value_details_history")
@Entity
@Table(name = "key_value_details")
@SequenceGenerator(name = "generator", sequenceName = "key_value_details_seq")
public class KeyValueDetails extends BaseEntity {

	/**
	 * Only a number is stored; no unit is fixed here, so the code that writes it and the code that
	 * reads it must agree on one.
	 */
	private Long timeValue;
	private String code;

	@Column(name = "timeValue")
	public Long getTimeValue() {
		return timeValue;
	}

	public void setTimeValue(Long timeValue) {
		this.timeValue = timeValue;
	}

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
