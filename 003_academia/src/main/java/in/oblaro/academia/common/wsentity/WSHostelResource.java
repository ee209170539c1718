/*
 * Describes one hostel resource: codes and names, category, group and status enums, capacity,
 * sharing and booking flags, and name-value links to type, parent, hostel type and cluster.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelCategoryEnum;
import in.oblaro.academia.common.enumeration.ResourceAvailabilityStatus;
import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelResource extends WSBaseEntity {

	/**
	 * Plain Integers filled by the caller; nothing in this class computes them from capacity.
	 */
	private Integer count;
	private Integer availableBeds;
	private String code;
	private String name;
	private String shortName;
	private String nameToBePrinted;
	private String resourceDescription;
	private String resourceNameOtherLanguage;
	private ResourceCategory category;
	private ResourceGroup resourceGroup;
	private WSNameValue resourceType;
	private WSNameValue parent;
	private Integer capacity;
	private String landMark;
	private ResourceStatus status;
	private ResourceAvailabilityStatus availabilityStatus;
	/**
	 * Boolean wrappers, so null means unset; Lombok names the accessors getWhetherSharingAllowed
	 * and so on.
	 */
	private Boolean whetherSharingAllowed;
	private Boolean whetherConflictAcceptable;
	private Boolean whetherDependent;
	private Boolean whetherBookingAllowed;
	private Boolean hasSharedAcadLoc;
	private WSNameValue hostelType;
	private WSNameValue clusterCode;
	private String hostelLevel;
	private HostelCategoryEnum hostelCategory;
}
