/*
 * Data holder with Lombok accessors; examdateFrom and examdateTill are plain Dates, and nothing
 * here checks their order.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NameValueEvalGroupModel {

	private Long id;
	private String code;
	private String value;
	private Date examdateFrom;
	private Date examdateTill;
	private String evaluationGroupStatus;
}
