/*
 * Maps a mode of delivery as the code/value pair inherited from CodeValueBaseEntity, plus code and
 * value text in another language. Rows are stored in mode_of_delivery, with revisions in
 * mode_of_delivery_history. Two class-level UniqueFieldConstraint entries apply during CreateGroup
 * and UpdateGroup validation, each with a Severity.Error payload: one on code with key
 * modeofdelivery_code_notunique, and one on value with key modeofdelivery_name_notunique.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("mode_of_delivery_history")
@Entity
@Table(name = "mode_of_delivery")
@SequenceGenerator(name = "generator", sequenceName = "mode_of_delivery_seq")
@UniqueFieldConstraint.List({ @UniqueFieldConstraint(properties = "code", message = "modeofdelivery_code_notunique", groups = {
		CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = "value", message = "modeofdelivery_name_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })

public class ModeOfDelivery extends CodeValueBaseEntity {

	// Neither other-language field is named in the UniqueFieldConstraint entries, which list only
	// code and value.
	private String itemCodeOtherLanguage;
	private String itemValueOtherLanguage;

	@Column(name = "itemCodeOtherLanguage")
	public String getItemCodeOtherLanguage() {
		return itemCodeOtherLanguage;
	}

	public void setItemCodeOtherLanguage(String itemCodeOtherLanguage) {
		this.itemCodeOtherLanguage = itemCodeOtherLanguage;
	}

	@Column(name = "itemValueOtherLanguage")
	public String getItemValueOtherLanguage() {
		return itemValueOtherLanguage;
	}

	public void setItemValueOtherLanguage(String itemValueOtherLanguage) {
		this.itemValueOtherLanguage = itemValueOtherLanguage;
	}

}
