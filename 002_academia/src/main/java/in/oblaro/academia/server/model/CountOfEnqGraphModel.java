/*
 * Holds an enquiry's date and type with an id.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CountOfEnqGraphModel {

	private Date enquiryDate;
	private String enquiryType;
	private Long id;
}
