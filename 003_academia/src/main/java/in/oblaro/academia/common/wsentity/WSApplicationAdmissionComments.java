/*
 * Carries a comment on an application along with the reassignment date and user ids, all nullable.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSApplicationAdmissionComments {

	private Long applicationId;
	private Long assignbyUserId;
	private String commentText;
	private Date reassignDate;
	private Long reassignUserId;
}
