/*
 * Holds an alumni account's codes, login and status flags; Lombok generates the accessors, and
 * equals and hashCode ignore the WSBaseEntity fields because callSuper is false.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WSAlumniUser extends WSBaseEntity {
	
	private String alumniCode;
	private String studentCode;
	private String admissionCode;	
	private String emailId;	
	private String password;	
	private Date createdDate;	
	/**
	 * These flags are boxed Booleans, so each can be null as well as true or false.
	 */
	private Boolean whetherActive;
	private Boolean whetherDeleted;
	private Boolean passwordResetRequired;
	private String resetPassword;
	private String encrypt;

}
