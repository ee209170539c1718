/*
 * Bundles optional filters and paging values for searching application documents; Lombok generates
 * a plain getter and setter per field, and wrapper types let any unset filter stay null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicatinDocumentSearchCriteria {

	private ApplicableAt applicableAt;
	private Long applicationId;
	private Long selectionProcessStageId;
	private DocumentStatus status;
	private Long programSelectionProcessId;
	private Integer limit;
	private DataListCriteria dataListCriteria;
	private Long page;
}
