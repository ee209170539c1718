/*
 * Publish and result declaration dates, each held both as a Date and as a string that callers fill
 * separately.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentAcademicHistoryModel {

	private Date publishDate;
	private Date resultDeclarationDate;
	private String studentPublishDate;
	private String studentResultDeclarationDate;
}
