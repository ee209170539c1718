/*
 * Holds a named document path with its submission and modification dates, its creator, and
 * references to language and passport details.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicantLanguageUrlModel extends WSBaseEntity {

	private WSNameValue createdBy;
	private Date submissionDate;
	private String name;
	private String path;
	private Date documentModiDate;
	private WSNameValue applicantLanguageDetail;
	private WSNameValue applicantPassportDetail;
}
