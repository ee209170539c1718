/*
 * Pairs a date with an id, a second id, a value and a code.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DocumentPublishDateValueModel {

	private Date date;
	private Long id;
	private Long secondId;
	private String value;
	private String code;
}
