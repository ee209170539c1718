/*
 * Describes one facility resource for export: location, name, group, type, parent name,
 * description, and whether booking is allowed, held both as a boolean and as a separate string. It
 * can also hold a list of further FacilityExportModel instances, so one object may act as a
 * container of rows. Apart from the boolean, which defaults to false, every field starts null.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class FacilityExportModel {

	private String academiLocation;

	private String resourceName;

	private String resourceGroup;

	private String resourceType;

	private String parentName;

	/**
	 * Primitive boolean, so an instance whose setter is never called reports booking as not
	 * allowed rather than unknown.
	 */
	private boolean resourceBookingAllow;
	
	/**
	 * This string is not derived from resourceBookingAllow. The two are set by separate calls and
	 * can differ if only one is updated.
	 */
	private String ressourceBookingStr;

	/**
	 * The field has no access modifier, so code in the same package can reach it directly as well
	 * as through the accessors. The list reference is stored and returned without copying.
	 */
	List<FacilityExportModel> facilityExportModel;

	private String resourceDescription;

  


	public String getRessourceBookingStr() {
		return ressourceBookingStr;
	}

	public void setRessourceBookingStr(String ressourceBookingStr) {
		this.ressourceBookingStr = ressourceBookingStr;
	}

	public String getAcademiLocation() {
		return academiLocation;
	}

	public void setAcademiLocation(String academiLocation) {
		this.academiLocation = academiLocation;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public boolean isResourceBookingAllow() {
		return resourceBookingAllow;
	}

	public void setResourceBookingAllow(boolean resourceBookingAllow) {
		this.resourceBookingAllow = resourceBookingAllow;
	}

	public String getResourceGroup() {
		return resourceGroup;
	}

	public void setResourceGroup(String resourceGroup) {
		this.resourceGroup = resourceGroup;
	}

	public List<FacilityExportModel> getFacilityExportModel() {
		return facilityExportModel;
	}

	public void setFacilityExportModel(List<FacilityExportModel> facilityExportModel) {
		this.facilityExportModel = facilityExportModel;
	}

	public String getResourceDescription() {
		return resourceDescription;
	}

	public void setResourceDescription(String resourceDescription) {
		this.resourceDescription = resourceDescription;
	}

 

	
	
}
