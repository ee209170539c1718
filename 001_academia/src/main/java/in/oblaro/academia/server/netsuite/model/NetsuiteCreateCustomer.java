package in.oblaro.academia.server.netsuite.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Customer pushed to NetSuite; filled by Dozer from WSNetsuiteCreateCustomerModel.
 */
@Getter
@Setter
@ToString
public class NetsuiteCreateCustomer {

	private String externalId;
	private String studentId;

}
