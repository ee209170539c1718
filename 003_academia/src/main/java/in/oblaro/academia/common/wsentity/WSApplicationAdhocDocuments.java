/*
 * Links a document and an application through name-value references, with a free-text remark.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicationAdhocDocuments extends WSBaseEntity {

	private WSNameValue document;
	private WSNameValue application;
	private String remark;
}
