/*
 * Carries a document name, a root path, a person type and a query text for one bulk document
 * group, next to the inherited id.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBulkDocumentGroup extends WSBaseEntity {

	private String tableQuery;
	private String documentName;
	private String rootPath;
	private String personType;
}
