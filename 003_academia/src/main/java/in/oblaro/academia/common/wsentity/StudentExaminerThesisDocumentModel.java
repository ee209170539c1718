package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentExaminerThesisDocumentModel {

	private Long documentId;
	private Long personId;
	private WSNameValue user;
}
