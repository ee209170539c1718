package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "netsuiteFetchUserToBePushed")
@Getter
@Setter
public class WSNetsuiteCreateCustomerModel {

	@Id
	private Long id;
	private String studentId;

	/** The student code again: NetSuite answers under it and the mapping is looked up by studentId. */
	private String externalId;
}
