package in.oblaro.academia.common.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DocumentModel {

	private String docType;
	private String base64Document;
	private String academyLocation;
	private String documnetID;
	private String filePath;
}
