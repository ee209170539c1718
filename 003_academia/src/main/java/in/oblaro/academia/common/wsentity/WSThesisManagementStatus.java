/*
 * Records one thesis status step: its date, the thesis record, the status enum, attached
 * documents, remarks and an access mode with its date.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.Set;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSThesisManagementStatus {

	private Date statusDate;
	/**
	 * Embeds a full WSThesisManagement object, not a name-value reference.
	 */
	private WSThesisManagement thesisManagement;
	private ThesisStatusEnum thesisStatusEnum;
	private Set<WSThesisManagementDocument> wsThesisManagementDocuments;
	private String remarks;
	private WSNameValue accessMode;
	private Date accessModeDate;
}
