/*
 * Holds extra per-student information, a financial aid amount and a set of custom-field data rows,
 * and Envers audits it into student_other_information_history. Through ICustomDataEntity, shared
 * custom-field code reads and replaces the set with loadCustomData and insertCustomData. It learns
 * the row class from retrieveCustomDataClass and the entity kind from getCustomFieldEntityEnum.
 * DynamicInsert and DynamicUpdate make Hibernate write only non-null columns on insert and only
 * changed columns on update.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_other_information_history")
@Entity
@Table(name = "student_other_information")
@SequenceGenerator(name = "generator", sequenceName = "student_other_information_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class StudentOtherInformation extends BaseEntity implements ICustomDataEntity<StudentOtherInformationCustomData> {


	private Student student;
	/**
	 * Starts as an empty set, so loadCustomData on a new entity returns an empty set, not null.
	 */
	private Set<StudentOtherInformationCustomData> otherInformationCustomData = new HashSet<StudentOtherInformationCustomData>(
			0);


	private Float financialAidGranted;



	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	/**
	 * EAGER fetch loads every custom data row with this entity, and cascade ALL saves and deletes
	 * the rows with it. mappedBy puts the foreign key on each row's studentOtherInformation
	 * property, so each row must point back to this entity for its link to be stored.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "studentOtherInformation", cascade = { CascadeType.ALL })
	public Set<StudentOtherInformationCustomData> getOtherInformationCustomData() {
		return otherInformationCustomData;
	}

	public void setOtherInformationCustomData(
			Set<StudentOtherInformationCustomData> otherInformationCustomData) {
		this.otherInformationCustomData = otherInformationCustomData;
	}

	@Override
	public Set<StudentOtherInformationCustomData> loadCustomData() {
		return getOtherInformationCustomData();
	}

	@Override
	public void insertCustomData(Set<StudentOtherInformationCustomData> t) {
		setOtherInformationCustomData(t);
	}

	@Override
	public Class<StudentOtherInformationCustomData> retrieveCustomDataClass() {
		return StudentOtherInformationCustomData.class;
	}

	@Transient
	@Override
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.STUDENT_OTHER_INFORMATION;
	}
	
	public Float getFinancialAidGranted() {
		return financialAidGranted;
	}

	public void setFinancialAidGranted(Float financialAidGranted) {
		this.financialAidGranted = financialAidGranted;
	}


}
