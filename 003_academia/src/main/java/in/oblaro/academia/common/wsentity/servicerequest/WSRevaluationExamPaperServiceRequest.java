/*
 * Wraps a WSRevaluationExamPaperRequestDetail as the detail of a revaluation request, marked
 * @XmlRootElement so JAXB can marshal it as a top-level element.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSRevaluationExamPaperServiceRequest extends WSExecutionDetailSectionServiceRequest{

	private WSRevaluationExamPaperRequestDetail detail;

	public WSRevaluationExamPaperRequestDetail getDetail() {
		return detail;
	}

	public void setDetail(WSRevaluationExamPaperRequestDetail detail) {
		this.detail = detail;
	}
}
