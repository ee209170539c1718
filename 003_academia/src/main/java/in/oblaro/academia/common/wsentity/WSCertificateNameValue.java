/*
 * Adds a code, a value, a document type id and two Boolean flags to the inherited id; the flags
 * start null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCertificateNameValue extends WSBaseEntity {

	private String code;
	private String value;
	private Long documentTypeId;
	private Boolean isInactiveDataProviderAdded;
	private Boolean isCommentCertificate;
}
