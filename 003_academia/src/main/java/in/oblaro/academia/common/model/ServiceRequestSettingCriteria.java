/*
 * Mutable bean that carries paging numbers, a location id and several service-request category
 * filters, and is marked as a JAXB root element. Each field has one getter and one setter with no
 * extra logic, so the object is filled from a request and read back as is.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ServiceRequestSettingCriteria {
	/**
	 * start, page and limit are primitive ints, so they read as 0 when omitted and are never null.
	 */
	private int start;
	private int page;
	private int limit;
	private Long academyLocationId;
	/**
	 * The category filters are independent fields, each null until set. Nothing here requires that
	 * only one of them is filled or that they agree with each other.
	 */
	private ServiceRequestCategory serviceRequestCategory;
	private ServiceRequestGroup serviceRequestGroup;
	/**
	 * freeFormRequestCategoryId is held as a Long id, unlike the enum-typed category fields around
	 * it.
	 */
	private Long freeFormRequestCategoryId;
	private CertificateCategory certificateRequestCategory;
	private FeeRelatedCategory feeRelatedCategory;
	/**
	 * category has the type ServiceRequestTypesEnum and is separate from serviceRequestCategory.
	 * Setting one leaves the other unchanged.
	 */
	private ServiceRequestTypesEnum category;
	
	public ServiceRequestTypesEnum getCategory() {
		return category;
	}

	public void setCategory(ServiceRequestTypesEnum category) {
		this.category = category;
	}
	
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public ServiceRequestCategory getServiceRequestCategory() {
		return serviceRequestCategory;
	}
	public void setServiceRequestCategory(ServiceRequestCategory serviceRequestCategory) {
		this.serviceRequestCategory = serviceRequestCategory;
	}
	public ServiceRequestGroup getServiceRequestGroup() {
		return serviceRequestGroup;
	}
	public void setServiceRequestGroup(ServiceRequestGroup serviceRequestGroup) {
		this.serviceRequestGroup = serviceRequestGroup;
	}
	public Long getFreeFormRequestCategoryId() {
		return freeFormRequestCategoryId;
	}
	public void setFreeFormRequestCategoryId(Long freeFormRequestCategoryId) {
		this.freeFormRequestCategoryId = freeFormRequestCategoryId;
	}
	public CertificateCategory getCertificateRequestCategory() {
		return certificateRequestCategory;
	}
	public void setCertificateRequestCategory(CertificateCategory certificateRequestCategory) {
		this.certificateRequestCategory = certificateRequestCategory;
	}
	public FeeRelatedCategory getFeeRelatedCategory() {
		return feeRelatedCategory;
	}
	public void setFeeRelatedCategory(FeeRelatedCategory feeRelatedCategory) {
		this.feeRelatedCategory = feeRelatedCategory;
	}
	
}
