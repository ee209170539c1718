/*
 * Lombok accessors describe one stock entry of an item master referenced by id. It holds a
 * location, a quantity under the property name quntity, a vendor, a purchase date, a condition,
 * remarks and attached documents.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInvtItemMasterDetail extends WSBaseEntity {

	private List<WSDocument> documents;
	private Long invtItemMasterId;
	private WSNameValue academyLocation;
	private Integer quntity;
	private String vendorName;
	private Date purchaseDate;
	private String invtItemCondition;
	private String remarks;
}
