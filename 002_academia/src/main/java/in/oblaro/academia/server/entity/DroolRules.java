/*
 * Holds a rule definition as four plain text columns: a code, a print name, a droolFor value and a
 * description. It carries no Envers annotation, so changes to it keep no history, and
 * DroolBatchMapping links to it without auditing the target.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "drool_rules")
@SequenceGenerator(name = "generator", sequenceName = "drool_rules_seq")
public class DroolRules extends BaseEntity {

	private String droolCode;
	private String droolPrintName;
	private String droolFor;
	private String description;
	
	/**
	 * No uniqueness is declared for the code here, so this mapping does not reject duplicate
	 * codes.
	 */
	@Column(name = "droolCode")
	public String getDroolCode() {
		return droolCode;
	}
	
	public void setDroolCode(String droolCode) {
		this.droolCode = droolCode;
	}

	
	@Column(name = "droolPrintName")
	public String getDroolPrintName() {
		return droolPrintName;
	}
	
	public void setDroolPrintName(String droolPrintName) {
		this.droolPrintName = droolPrintName;
	}

	
	@Column(name = "droolFor")
	public String getDroolFor() {
		return droolFor;
	}
	
	public void setDroolFor(String droolFor) {
		this.droolFor = droolFor;
	}

	
	@Column(name = "description")
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	
	
}
