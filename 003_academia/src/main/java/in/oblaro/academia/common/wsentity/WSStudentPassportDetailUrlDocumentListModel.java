/*
 * Describes one stored document by its name, storage path and the date it was submitted.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentPassportDetailUrlDocumentListModel extends WSBaseEntity {

	private String name;
	private String path;
	/**
	 * Mutable Date; the generated getter hands out this same instance, so changing it changes this
	 * object.
	 */
	private Date submissionDate;
}
