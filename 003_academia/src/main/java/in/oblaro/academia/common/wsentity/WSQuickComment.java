/*
 * Lombok generates accessors, constructors and a builder for this comment record, which ties a
 * comment to a service request and a document.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class WSQuickComment extends WSBaseEntity {

	private WSNameValue serviceRequest;
	private WSDocument document;
	private String comments;
	private Boolean isReadByAssignee;
	private Boolean isReadByApproval;
	private Boolean isReadByRequester;

}
