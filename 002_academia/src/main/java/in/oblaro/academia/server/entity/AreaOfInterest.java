/*
 * Lookup entity for areas of interest that inherits from CodeValueBaseEntity and adds a name in
 * another language. Envers keeps history in area_of_interest_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "area_of_interest_history")

@Entity
@Table(name = "area_of_interest")
@SequenceGenerator(name = "generator", sequenceName = "area_of_interest_seq")
public class AreaOfInterest extends CodeValueBaseEntity {
	
	private String itemNameinOtherLanguage;

	/**
	 * Limited to 255 characters; the value is optional because no nullable constraint is given.
	 */
	@Column(name = "itemNameinOtherLanguage", length = 255)
	public String getItemNameinOtherLanguage() {
		return itemNameinOtherLanguage;
	}

	public void setItemNameinOtherLanguage(String itemNameinOtherLanguage) {
		this.itemNameinOtherLanguage = itemNameinOtherLanguage;
	}
	
	
	

	
	
}
