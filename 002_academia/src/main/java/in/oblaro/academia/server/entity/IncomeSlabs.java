/*
 * Maps an income slab row in income_slabs, audited to income_slabs_history. It holds a type and a
 * slab label, each limited to 50 characters, plus a label in another language. Stakeholders and
 * enquiry student details point at it, and both sets mirror those links without writing them.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("income_slabs_history")
@Entity
@Table(name = "income_slabs")
@SequenceGenerator(name = "generator", sequenceName = "income_slabs_seq")
public class IncomeSlabs extends BaseEntity {

	private String incomeType;
	private String incomeSlab;
	private Set<StudentStakeHolder> studentStakeHolders = new HashSet<StudentStakeHolder>(0);
	private Set<EnquiryStudentDetail> enquiryStudentDetails = new HashSet<EnquiryStudentDetail>(0);
	private String incomeSlabInOtherLanguage;

	/**
	 * length 50 sizes the column; Hibernate does not check the length in Java, so an over-long
	 * value fails only at the database.
	 */
	@Column(name = "incomeType", length = 50)
	public String getIncomeType() {
		return incomeType;
	}

	public void setIncomeType(String incomeType) {
		this.incomeType = incomeType;
	}

	@Column(name = "incomeSlab", length = 50)
	public String getIncomeSlab() {
		return incomeSlab;
	}

	public void setIncomeSlab(String incomeSlab) {
		this.incomeSlab = incomeSlab;
	}

	/**
	 * Inverse side (mappedBy incomeSlabs) with no cascade. To link a stakeholder, set its
	 * incomeSlabs property; adding it to this set alone writes nothing. Lazy, so the set loads on
	 * first access inside a session.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "incomeSlabs")
	public Set<StudentStakeHolder> getStudentStakeHolders() {
		return studentStakeHolders;
	}

	public void setStudentStakeHolders(Set<StudentStakeHolder> studentStakeHolders) {
		this.studentStakeHolders = studentStakeHolders;
	}

	/**
	 * The same inverse, lazy, non-cascading mapping as above, here for enquiry student details.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "incomeSlabs")
	public Set<EnquiryStudentDetail> getEnquiryStudentDetails() {
		return enquiryStudentDetails;
	}

	public void setEnquiryStudentDetails(Set<EnquiryStudentDetail> enquiryStudentDetails) {
		this.enquiryStudentDetails = enquiryStudentDetails;
	}

	@Column(name = "incomeSlabInOtherLanguage")
	public String getIncomeSlabInOtherLanguage() {
		return incomeSlabInOtherLanguage;
	}

	public void setIncomeSlabInOtherLanguage(String incomeSlabInOtherLanguage) {
		this.incomeSlabInOtherLanguage = incomeSlabInOtherLanguage;
	}

}
