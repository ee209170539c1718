/*
 * Carries one thesis status entry for display, with its dates both as Date values and as
 * ready-made strings, plus an accepted document count and who acted.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSThesisManagementStatusModel extends WSBaseEntity {

	private String thesisStatus;
	private Integer acceptedDocCount;
	private Date accessModeDate;
	private Date statusDate;
	private ThesisStatusEnum thesisStatusEnum;
	/**
	 * String forms are separate fields, so setting a Date does not update its string twin, and the
	 * two can differ.
	 */
	private String accessModeDateString;
	private String statusDateString;
	private String remarks;
	private String accessMode;
	private String actionPerformedBy;
}
