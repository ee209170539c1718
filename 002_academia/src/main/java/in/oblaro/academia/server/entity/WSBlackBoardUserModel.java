/*
 * Maps each row of fatchUsersToBePushInBB to a JPA entity whose Lombok-generated accessors expose
 * a user's name parts, birth date, email, gender, role and code.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "fatchUsersToBePushInBB")
@Getter
@Setter
public class WSBlackBoardUserModel {

	private Date birthDate;
	private String email;
	private String family;
	private String gender;
	private String given;
	/**
	 * id is the only key column, so rows sharing an id resolve to one entity instance within a
	 * persistence context.
	 */
	@Id
	private Long id;
	private String middle;
	private String role;
	private String userCode;
}
