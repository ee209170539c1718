/*
 * Lookup list of disciplinary determinations, each with an item code, an item value and an integer
 * sequence, stored in disciplinary_determination and audited into its history table. Two
 * class-level UniqueFieldConstraint entries, both run in the create and update validation groups,
 * report a repeated item code or a repeated item value with the Error severity payload.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("disciplinary_determination_history")
@Entity
@Table(name = "disciplinary_determination")
@SequenceGenerator(name = "generator", sequenceName = "disciplinary_determination_seq")
@UniqueFieldConstraint.List
({
	@UniqueFieldConstraint(properties = "itemCode", message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
	@UniqueFieldConstraint(properties = "itemValue", message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class DisciplinaryDetermination extends BaseEntity
{
	public DisciplinaryDetermination()
	{
		
	}
	
	private String itemCode;
	
	private String itemValue;
	
	// A nullable Integer column; nothing in this class orders or checks it.
	private Integer sequence;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	
}
