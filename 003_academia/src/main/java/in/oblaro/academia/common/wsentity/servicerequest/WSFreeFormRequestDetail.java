/*
 * Extends the general service-request detail with the fields of a free-form request. Category,
 * type and offered module each appear as an id beside a display name, followed by the program,
 * section, program group and batch the request was raised from, and a list of sports details. Each
 * id and its name are separate fields with independent setters, so nothing here keeps them in
 * step; setting a new category id leaves the old category name in place.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFreeFormRequestDetail extends WSServiceRequestDetail {
	
	private Long freeFormRequestCategoryId;
	private Long freeFormRequestTypeId;
	/**
	 * Unlike the category and type ids, this one has no Id suffix, and its matching name field is
	 * offerModuleName; the two are still just a Long and a String set independently.
	 */
	private Long offeredModule;
	private String freeFormRequestCategoryName;
	private String freeFormRequestTypeName;
	private String offerModuleName;
	private Long reqRaisedProgramId;
	private Long reqRaisedSectionId;
	private Long reqRaisedProgramGroupId;
	private Long batchId;

	public Long getFreeFormRequestCategoryId() {
		return freeFormRequestCategoryId;
	}

	public void setFreeFormRequestCategoryId(Long freeFormRequestCategoryId) {
		this.freeFormRequestCategoryId = freeFormRequestCategoryId;
	}

	public Long getFreeFormRequestTypeId() {
		return freeFormRequestTypeId;
	}

	public void setFreeFormRequestTypeId(Long freeFormRequestTypeId) {
		this.freeFormRequestTypeId = freeFormRequestTypeId;
	}

	public Long getOfferedModule() {
		return offeredModule;
	}

	public void setOfferedModule(Long offeredModule) {
		this.offeredModule = offeredModule;
	}

	public String getFreeFormRequestCategoryName() {
		return freeFormRequestCategoryName;
	}

	public void setFreeFormRequestCategoryName(String freeFormRequestCategoryName) {
		this.freeFormRequestCategoryName = freeFormRequestCategoryName;
	}

	public String getFreeFormRequestTypeName() {
		return freeFormRequestTypeName;
	}

	public void setFreeFormRequestTypeName(String freeFormRequestTypeName) {
		this.freeFormRequestTypeName = freeFormRequestTypeName;
	}

	public String getOfferModuleName() {
		return offerModuleName;
	}

	public void setOfferModuleName(String offerModuleName) {
		this.offerModuleName = offerModuleName;
	}

	public Long getReqRaisedProgramId() {
		return reqRaisedProgramId;
	}

	public void setReqRaisedProgramId(Long reqRaisedProgramId) {
		this.reqRaisedProgramId = reqRaisedProgramId;
	}

	public Long getReqRaisedSectionId() {
		return reqRaisedSectionId;
	}

	public void setReqRaisedSectionId(Long reqRaisedSectionId) {
		this.reqRaisedSectionId = reqRaisedSectionId;
	}

	public Long getReqRaisedProgramGroupId() {
		return reqRaisedProgramGroupId;
	}

	public void setReqRaisedProgramGroupId(Long reqRaisedProgramGroupId) {
		this.reqRaisedProgramGroupId = reqRaisedProgramGroupId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	/**
	 * Declared after the methods but still an ordinary instance field; it stays null until
	 * setSportsDetails is called, unlike the documents set in WSFollowupDetail, so readers must
	 * check for null, and the setter stores the given list itself.
	 */
	private List<WSFreeFormSportsDetail> sportsDetails;

	public List<WSFreeFormSportsDetail> getSportsDetails() {
		return sportsDetails;
	}

	public void setSportsDetails(List<WSFreeFormSportsDetail> sportsDetails) {
		this.sportsDetails = sportsDetails;
	}
}
