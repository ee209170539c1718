/*
 * Shapes campaign details for a response, with dates held as strings; Lombok generates accessors,
 * toString, equals, hashCode and both constructors.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class CampaignResponseModel {

	/**
	 * The all-args constructor takes its parameters in this field order.
	 */
	private String campaignCode;
	private String campaignName;
	private String fromDate;
	private String toDate;
	private Long budgetAmount;
	private String contactPerson;
	private List<String> mediaDetails;

}
