/*
 * Maps a named correlation level with a percentage to table obe_correlation_level, audited into
 * obe_correlation_level_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Table(name = "obe_correlation_level")
@Entity
@Audited
@AuditTable("obe_correlation_level_history")
@javax.persistence.SequenceGenerator(name = "generator", sequenceName = "obe_correlation_level_seq")
public class OBECorrelationLevel extends BaseEntity {

	private String levelName;
	private Double levelPercentage;
	
	/**
	 * The name is declared unique and not null, so with a matching schema a duplicate or missing
	 * name is rejected when the row is written.
	 */
	@Column(name = "levelName", unique = true, nullable = false)
	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	/**
	 * A boxed Double, nullable in the mapping. No range is checked here.
	 */
	@Column(name="levelPercentage")
	public Double getLevelPercentage() {
		return levelPercentage;
	}

	public void setLevelPercentage(Double levelPercentage) {
		this.levelPercentage = levelPercentage;
	}
	
	

	
}
