/*
 * Maps the audited exam_passed lookup table on top of CodeValueBaseEntity. It adds an ordering
 * number and a code and value in another language.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="exam_passed_history")
@Entity
@Table(name = "exam_passed")
@SequenceGenerator(name="generator", sequenceName = "exam_passed_seq")
public class ExamPassed  extends CodeValueBaseEntity{

	/**
	 * Package-private, unlike the other fields, but still persisted through its unannotated
	 * getter.
	 */
	Integer sequenceNo;
	private String codeInOtherLanguage;
	private String valueInOtherLanguage;

	public ExamPassed() {
		super();
	}
	
	public Integer getSequenceNo() {
		return sequenceNo;
	}
	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	/**
	 * Property and column names differ here. codeInOtherLanguage reads and writes the
	 * itemCodeInOtherLanguage column, and the value property below does the same with
	 * itemValueInOtherLanguage, so SQL queries must use the item-prefixed names.
	 */
	@Column(name="itemCodeInOtherLanguage")
	public String getCodeInOtherLanguage() {
		return codeInOtherLanguage;
	}

	public void setCodeInOtherLanguage(String codeInOtherLanguage) {
		this.codeInOtherLanguage = codeInOtherLanguage;
	}

	@Column(name="itemValueInOtherLanguage")
	public String getValueInOtherLanguage() {
		return valueInOtherLanguage;
	}
	

	public void setValueInOtherLanguage(String valueInOtherLanguage) {
		this.valueInOtherLanguage = valueInOtherLanguage;
	}
	
	
	

	

}
