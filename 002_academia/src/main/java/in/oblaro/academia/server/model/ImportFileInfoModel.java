/*
 * Tracks an imported file: module, name, path, importer id and name, import and last-processed
 * dates, and status text.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ImportFileInfoModel {

	private Long id;
	private String moduleName;
	private String fileName;
	private Long importedById;
	private String importedBy;
	private Date importedOn;
	private String status;
	private String filePath;
	private Date lastProcessedOn;
}
