/*
 * Holds one database health-check definition from db_health_check_queries: query text for
 * selecting records, for counting them, a main query, a correction query and a description. It has
 * no Envers auditing, so edits to these rows leave no history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "db_health_check_queries")
@SequenceGenerator(name = "generator", sequenceName = "db_health_check_queries_seq")
public class DBHealthCheckModel extends BaseEntity {
	/**
	 * Each field holds query text as a String; this class only stores the text and runs nothing.
	 */
	private String			recSelect;
	private String			countSelect;
	private String			qry;
	private String			correctionQuery;
	private String			description;
	public String getRecSelect() {
		return recSelect;
	}
	public void setRecSelect(String recSelect) {
		this.recSelect = recSelect;
	}
	public String getCountSelect() {
		return countSelect;
	}
	public void setCountSelect(String countSelect) {
		this.countSelect = countSelect;
	}
	public String getQry() {
		return qry;
	}
	public void setQry(String qry) {
		this.qry = qry;
	}
	public String getCorrectionQuery() {
		return correctionQuery;
	}
	public void setCorrectionQuery(String correctionQuery) {
		this.correctionQuery = correctionQuery;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
