/*
 * Lombok data holder; result is a boxed Boolean, so it may be null as well as true or false.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NameValueForApplicantHostelWaitingListModel {

	private Boolean result;
	private Long id;
	private String code;
	private String value;
	private Date date;
	private Date tillDate;
}
