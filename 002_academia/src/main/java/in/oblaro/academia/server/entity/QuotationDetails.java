/*
 * Stores one record's details as a single JSON string, with its history in
 * quotation_details_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("quotation_details_history")
@Entity
@Table(name = "quotation_details")
@SequenceGenerator(name = "generator", sequenceName = "quotation_details_seq")
public class QuotationDetails extends BaseEntity {

	private String jsonData;

	/**
	 * The JSON is kept as an opaque string and is never parsed or checked here; with no length
	 * given, JPA's default String length of 255 applies wherever it generates or validates the
	 * schema.
	 */
	@Column(name = "jsonData")
	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}
}
