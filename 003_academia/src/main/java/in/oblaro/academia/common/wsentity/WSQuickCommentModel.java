/*
 * A flattened comment view that uses ids and names instead of nested objects and adds the
 * comment's date and author, with Lombok generating accessors, constructors and a builder.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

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
public class WSQuickCommentModel extends WSBaseEntity {

	private Long serviceRequestId;
	private String documentName;
	private Long documentId;
	private String comments;
	private Date commentDate;
	private String commentedBy;
	private String docId;

}
