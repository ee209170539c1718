/*
 * Holds one alumni notification's title, description, content path and creation date, with a
 * Lombok-generated public get/set pair for each field.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAlumniNotification extends WSBaseEntity {

	private String description;
	private String contentPath;
	private Date createdDate;
	private String title;
}
