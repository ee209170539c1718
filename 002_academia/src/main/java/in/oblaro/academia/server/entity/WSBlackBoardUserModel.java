package in.oblaro.academia.server.entity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSBlackBoardUserModel {

	private Date birthDate;
	private String email;
	private String family;
	private String gender;
	private String given;
	private Long id;
	private String middle;
	private String role;
	private String userCode;
}
