/*
 * A lookup entity extending CodeValueBaseEntity with Spanish and French text, audited into
 * heqf_level_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "heqf_level_history")
@Entity
@Table(name = "heqf_level")
@SequenceGenerator(name = "generator", sequenceName = "heqf_level_seq")
public class HEQFLevel extends CodeValueBaseEntity {
	
	private String valueInSpanish;
	private String valueInFrench;
	
	
	
	public String getValueInSpanish() {
		return valueInSpanish;
	}
	public void setValueInSpanish(String valueInSpanish) {
		this.valueInSpanish = valueInSpanish;
	}
	public String getValueInFrench() {
		return valueInFrench;
	}
	public void setValueInFrench(String valueInFrench) {
		this.valueInFrench = valueInFrench;
	}
	
	

}
