/*
 * One imported file's record: module, name, path, status, import and last processed dates, and
 * importer id and name.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSImportFileInfo extends WSBaseEntity {

	private String moduleName;
	private String fileName;
	private Date importedOn;
	private String status;
	private String filePath;
	private Date lastProcessedOn;
	private Long importedById;
	private String importedBy;
}
