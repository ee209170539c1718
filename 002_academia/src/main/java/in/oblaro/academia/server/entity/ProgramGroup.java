/*
 * Maps program_group, a named group with a sequence number and an other-language name. It exposes
 * the programs, application program group configurations, per-location details and hostel
 * restriction types that point back to it. Each collection is the inverse side of a lazy
 * one-to-many keyed by a programGroup property on the child, so the child's reference, not these
 * sets, decides what is stored. Envers audits into program_group_history.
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
@AuditTable(value = "program_group_history")
@Entity
@Table(name = "program_group")
@SequenceGenerator(name="generator", sequenceName = "program_group_seq")
public class ProgramGroup extends BaseEntity{
	private String groupName;
	/**
	 * Collections start as empty HashSets, so a new group never returns null, but the setters
	 * accept any set, null included.
	 */
	private Set<Program> programs = new HashSet<Program>(0);
	/**
	 * Held as a String, so any ordering by it is textual: "10" sorts before "9".
	 */
	private String sequenceNo;
	private Set<ApplicationProgramGroupConfiguration> applicationProgramGroupConfig = new HashSet<ApplicationProgramGroupConfiguration>(
			0);
	private Set<ProgramGroupDetails> programGroupDetails= new HashSet<ProgramGroupDetails>(0);
	private String programGroupNOLang;
	private Set<HostelRestrictionType> hostelRestrictionType= new HashSet<HostelRestrictionType>(0);

	@Column(name = "groupName",length = 255)
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Adding a Program to this set without setting that program's programGroup writes nothing,
	 * because mappedBy makes this the non-owning side.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programGroup")
	public Set<Program> getPrograms() {
		return programs;
	}

	public void setPrograms(Set<Program> programs) {
		this.programs = programs;
	}
	public String getSequenceNo() {
		return sequenceNo;
	}
	public void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programGroup")
	public Set<ApplicationProgramGroupConfiguration> getApplicationProgramGroupConfig() {
		return applicationProgramGroupConfig;
	}

	public void setApplicationProgramGroupConfig(
			Set<ApplicationProgramGroupConfiguration> applicationProgramGroupConfig) {
		this.applicationProgramGroupConfig = applicationProgramGroupConfig;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programGroup")
	public Set<ProgramGroupDetails> getProgramGroupDetails() {
		return programGroupDetails;
	}

	public void setProgramGroupDetails(Set<ProgramGroupDetails> programGroupDetails) {
		this.programGroupDetails = programGroupDetails;
	}
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programGroup")
	public Set<HostelRestrictionType> getHostelRestrictionType() {
		return hostelRestrictionType;
	}

	public void setHostelRestrictionType(Set<HostelRestrictionType> hostelRestrictionType) {
		this.hostelRestrictionType = hostelRestrictionType;
	}
	/**
	 * Limited to 255 characters, like groupName.
	 */
	@Column(name = "programGroupNOLang",length = 255)
	public String getProgramGroupNOLang() {
		return programGroupNOLang;
	}
	public void setProgramGroupNOLang(String programGroupNOLang) {
		this.programGroupNOLang = programGroupNOLang;
	}


}
