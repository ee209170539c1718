/*
 * Lists one certificate by id and name together with its CompletionStatus; the class has no
 * inherited id.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CompletionStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCompletionTransactionTypeCertificateListModel {

	private Long certificateId;
	private String certificate;
	private CompletionStatus status;
}
