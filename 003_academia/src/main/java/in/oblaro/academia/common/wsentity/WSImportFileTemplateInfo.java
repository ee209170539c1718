/*
 * An import template's module, name, status and file path, all Strings.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSImportFileTemplateInfo extends WSBaseEntity {

	private String moduleName;
	private String templateName;
	private String status;
	private String filePath;
}
