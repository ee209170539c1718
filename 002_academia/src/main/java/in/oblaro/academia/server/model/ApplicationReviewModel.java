/*
 * Pairs an application and its owner with a user's id, code and name; every field starts null.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationReviewModel {

	private String userCode;
	private String userName;
	private Long id;
	private Long applicationId;
	private Long applicationOwnerId;
	private Long userId;
}
