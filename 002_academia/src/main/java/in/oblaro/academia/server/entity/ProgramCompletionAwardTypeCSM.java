/*
 * Defines a program completion award type as a code/value record with an active flag and a
 * sequence number, and keeps the finance mappings that point to it. Two UniqueFieldConstraint
 * rules require the code and the value each to be unique. Both rules are checked in the create and
 * update validation groups and reported at Error severity under the message keys shown. Changes
 * are audited into program_completion_award_type_csm_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_completion_award_type_csm_history")
@Entity
@Table(name = "program_completion_award_type_csm")
@SequenceGenerator(name = "generator", sequenceName = "program_completion_award_type_csm_seq")
@UniqueFieldConstraint.List(
		value = {
				@UniqueFieldConstraint(properties = {"code"}, message="item_code_notunique", groups = {CreateGroup.class,UpdateGroup.class}, payload = Severity.Error.class),
				@UniqueFieldConstraint(properties = {"value"}, message="item_value_notunique", groups = {CreateGroup.class,UpdateGroup.class}, payload = Severity.Error.class)
		}
		)
public class ProgramCompletionAwardTypeCSM extends CodeValueBaseEntity {

	private Set<ProgramCompletionAwardFinanceMapping> ProgramGroupFinance = new HashSet<>(0);
	// New award types start active. A row loaded from the database takes the stored value instead.
	private Boolean activeStatus = true;
	private Integer sequenceNo;

	@Column(name = "activeStatus")
	public Boolean getActiveStatus() {
		return activeStatus;
	}

	public void setActiveStatus(Boolean activeStatus) {
		this.activeStatus = activeStatus;
	}

	@Column(name = "sequenceNo")
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	// Inverse side of ProgramCompletionAwardFinanceMapping.programCompletionAwardTypeCSM. Saving,
	// merging or removing an award type cascades to every mapping in this set, so deleting a type
	// also deletes its mappings.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programCompletionAwardTypeCSM", cascade = CascadeType.ALL)
	public Set<ProgramCompletionAwardFinanceMapping> getProgramGroupFinance() {
		return ProgramGroupFinance;
	}

	public void setProgramGroupFinance(Set<ProgramCompletionAwardFinanceMapping> programGroupFinance) {
		ProgramGroupFinance = programGroupFinance;
	}

}
