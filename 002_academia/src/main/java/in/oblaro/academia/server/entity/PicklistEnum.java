/*
 * Maps a picklist entry as three plain string columns, enumValue, code and enumType, in
 * picklist_enum, with Envers history in picklist_enum_history. No uniqueness and no link between
 * the columns is declared, so any pairing of code and type is accepted.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("picklist_enum_history")
@Entity
@Table(name = "picklist_enum")
@SequenceGenerator(name = "generator", sequenceName = "picklist_enum_seq")
public class PicklistEnum extends BaseEntity {

	private String enumValue;
	private String code;
	private String enumType;

	@Column(name = "enumValue")
	public String getEnumValue() {
		return enumValue;
	}

	public void setEnumValue(String enumValue) {
		this.enumValue = enumValue;
	}

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "enumType")
	public String getEnumType() {
		return enumType;
	}

	public void setEnumType(String enumType) {
		this.enumType = enumType;
	}
}
