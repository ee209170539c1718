/*
 * External request payload with fee amount and student id as text and student and customer names.
 * It also holds the customer's birth date, gender, marital status, mobile and email, plus client
 * id, secret key, API key and env.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentGreyQuest {

	private String feeAmount;
	private String studentID;
	private String customerDOB;
	private String customerGender;
	private String customerMaritalStatus;
	private String clientId;
	private String clientSecretKey;
	private String gqAPIKey;
	private String env;
	private String customerMobileNumber;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	private String customerFirstName;
	private String customerMiddleName;
	private String customerLastName;
	private String customerEmail;
}
