/*
 * Stores key/value string pairs in analytics_power_bi, with Envers history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("analytics_power_bi_history")
@Entity
@Table(name = "analytics_power_bi")
@SequenceGenerator(name = "generator", sequenceName = "analytics_power_bi_seq")
public class AnalyticsPowerBI extends BaseEntity {

	private String value;
	private String key;

	@Column(name = "value")
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The backticks make Hibernate quote the column name, which is needed because KEY is a
	 * reserved word in SQL dialects such as MySQL.
	 */
	@Column(name = "`key`")
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
