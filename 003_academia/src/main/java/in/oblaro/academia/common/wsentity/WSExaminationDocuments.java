/*
 * Exam document entry on WSCustomDataVersionableEntity: its name as WSNameValue, upload date,
 * description and stored path.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import java.util.Date;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSExaminationDocuments extends WSCustomDataVersionableEntity {

	private WSNameValue examDocumentName;
	private Date uploadDate;
	private String description;
	private String documentPath;
}
