/*
 * Pairs a person id with a list of document id Strings and a list of user ids; both lists start
 * null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentExaminerThesisDocumentModel {

	private List<String> documentId;
	private Long personId;
	private List<Long> user;
}
