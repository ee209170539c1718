/*
 * Data holder with Lombok accessors and no logic; all fields start null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PaymentGatewayModel {

	private String currencyCode;
	/**
	 * feeAmount is a Double stored next to currencyCode; nothing here rounds or checks it.
	 */
	private Double feeAmount;
	private Long applicationId;
	private String applicationCode;
	private String salutationName;
	private String address;
	private Long cityId;
	private Long countryId;
	/**
	 * Location comes both as ids (cityId, countryId, parentRegionId) and as names; no code here
	 * keeps the ids and names consistent.
	 */
	private String countryCode;
	private String countryName;
	private String pinCode;
	private Long parentRegionId;
	private String countryRegionName;
	private Long academyLocationId;
	private String academyLocationName;
	private Long programId;
	private String program;
	private Long batchId;
	private String batch;
	private Long seatTypeId;
	private String seatTypeName;
	private Long programBatchSeatConfigId;
	private Long applicationProgramId;
	private Long programGroupId;
	private String programGroupName;
	/**
	 * billNos and receiptNos are single Strings; any list of numbers in them is joined and split
	 * outside this class.
	 */
	private String billNos;
	private String receiptNos;
	private Long id;
	private String transactionId;
	private String printName;
	private String firstName;
	private String middleName;
	private String lastName;
	private Date dateOfBirth;
	private String gender;
	private String email;
	private String mobileNo;
	private String cityName;
}
