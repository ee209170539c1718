/*
 * Holds five related ids of persons, a document and document-group rows, with Lombok accessors.
 */
package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DGMDashletModel {

	private Long applicantPersonId;
	private Long documentGroupMasterId;
	private Long documentId;
	private Long personId;
	private Long personRequiredDGMId;
}
