/*
 * Holds one evaluation group's id, code and display value, its exam date range and its status
 * text, with accessors generated by Lombok.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNameValueEvalGroupModel {

	private Long id;
	private String code;
	private String value;
	private Date examdateFrom;
	private Date examdateTill;
	private String evaluationGroupStatus;
}
