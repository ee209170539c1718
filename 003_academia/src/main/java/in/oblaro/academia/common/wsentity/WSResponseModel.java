/*
 * Response row holding a server DocumentType entity directly, a DocumentStatus, value, code and
 * path text, and a standing flag.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.server.entity.DocumentType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSResponseModel extends WSBaseEntity {

	private Boolean requireacademicStanding;
	private DocumentType documentType;
	private DocumentStatus status;
	private String value;
	private String code;
	private String path;
}
