/*
 * Extends the inherited document list model with one disciplinary action reference. The JAXB
 * annotation lets it be marshalled as a root element, and the Swagger annotations describe it for
 * API documentation.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Disciplinary Action Document List Model")
public class WSSDisciplinaryActionDocumentListModel extends WSBaseDocumentListModel {

	@ApiModelProperty(value = "Disciplinary Action")
	private WSNameValue disciplinaryaction;

	public WSNameValue getDisciplinaryaction() {
		return disciplinaryaction;
	}

	public void setDisciplinaryaction(WSNameValue disciplinaryaction) {
		this.disciplinaryaction = disciplinaryaction;
	}

}
