/*
 * Holds one quotation's data as a plain mutable bean. Lombok builds a no-argument constructor and,
 * from these fields, getters, setters, equals, hashCode and toString, so adding a field changes
 * all of them.
 */
package in.oblaro.academia.common.wsentity;

import java.util.LinkedHashMap;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class QuotationDetailsModel {
	private String seatType;
	private String userFullName;
	private String academicYear;
	private String periodYear;
	private String reportTitle;
	private Long academyLocationId;
	private String code;
	/**
	 * LinkedHashMap keeps insertion order, so anyone iterating these maps gets keys in the order
	 * they were put.
	 */
	private LinkedHashMap<String, String> programDetail;
	private String accommodationFeeAmount;
	private String internationRegistrationFeesAmount;
	private String internationTutionFeesAmount;
	private List<QuotationDetailsApplicableFeeModel> applicableFeesList;
	private List<LinkedHashMap<String, String>> additionalInfo;
	private List<LinkedHashMap<String, String>> courseList;
	private String gender;
	private String suNumber;
	private LinkedHashMap<String, String> roomType;
	private String programName;
	private String programCode;
	/**
	 * The totals are Double, unlike the fee amounts above, which are held as String.
	 */
	private Double totalAmount;
	private String minimalFeeName;
	private Double minimalAmount;
	private String currency;
	private String programGroup;
	private String countryType;
	private Long secondaryCitizenshipId;
	private String programCategory;
	private String documentType;
	private String academyLocationName;
	/**
	 * Being a boxed Boolean, it can be null, and Lombok names its getter getIsResidenceRequired.
	 */
	private Boolean isResidenceRequired;
	private String accommodation;
	
	private String forceNumber;
	private String rank;
	private String armsOfService;
	private String mustering;
}
