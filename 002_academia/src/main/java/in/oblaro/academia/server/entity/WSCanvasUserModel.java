/*
 * Maps each row of fatchStudentToBePushInCanvas to a JPA entity with Lombok accessors for a user's
 * ids, email, location, short name and code.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "fatchStudentToBePushInCanvas")
@Getter
@Setter
public class WSCanvasUserModel {

	private Long canvasUserId;
	private String email;
	private Long locationId;
	private String shortName;
	private String userCode;
	/**
	 * userId is the key; canvasUserId is a plain column and plays no part in identity.
	 */
	@Id
	private Long userId;
	private String userName;
}
