/*
 * Describes one thesis record: the admission, status id and status enum, remarks, period
 * configuration, graduation ceremony, thesisManagementDrool reference and supervisors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSThesisManagement extends WSBaseEntity {

	private WSNameValue admission;
	private String remarks;
	private Long thesisManagementStatusId;
	private ThesisStatusEnum thesisStatusEnum;
	private WSNameValue programBatchPeriodConfiguration;
	private WSNameValue graduationCeremony;
	private WSNameValue thesisManagementDrool;
	/**
	 * A Set, so supervisor entries equal under equals and hashCode appear once; null until set.
	 */
	private Set<WSThesisManagementSupervisor> thesisManagementSupervisors;
}
