/*
 * Carries the details of one uploaded file across the web-service layer: its identity and owner
 * links, storage path and type, upload metadata, ordering position, and an optional hyperlink
 * label and target plus an icon path. It is a plain bean of paired getters and setters with no
 * logic, so every value is whatever the caller last set, and each field declared here starts as
 * null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB may marshal and unmarshal this class as a top-level XML element, finding its properties
 * through the public getter and setter pairs below.
 */
@XmlRootElement
public class WSGalleryImages extends WSBaseEntity {

	/**
	 * Link identifiers are boxed Long values, so null means the link is not set, which is distinct
	 * from zero.
	 */
	private Long    galleryId, uploadedBy, paymentPlanId, thesisManagementId;
	
	private String  imageName, path, fileType, documentType, remark,documentId;
	
	private Integer sequenceNo;
	
	/**
	 * getUploadedDate returns, and setUploadedDate stores, this same Date object, so a caller that
	 * mutates the returned Date also changes this bean.
	 */
	private Date    uploadedDate;
	
	/**
	 * Stored as a Double with no unit conversion, and the getter returns exactly the value that
	 * was set.
	 */
	private Double fileSize;
	
	private String labelOfHyperlink;
	
	private String addHyperlink;
	
	private String azureIconPath;
	
	public String getLabelOfHyperlink() {
		return labelOfHyperlink;
	}

	public void setLabelOfHyperlink(String labelOfHyperlink) {
		this.labelOfHyperlink = labelOfHyperlink;
	}

	public String getAddHyperlink() {
		return addHyperlink;
	}

	public void setAddHyperlink(String addHyperlink) {
		this.addHyperlink = addHyperlink;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public Double getFileSize() {
		return fileSize;
	}

	public Long getThesisManagementId() {
		return thesisManagementId;
	}

	public void setThesisManagementId(Long thesisManagementId) {
		this.thesisManagementId = thesisManagementId;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileSize(Double fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public Long getGalleryId() {
		return galleryId;
	}

	public void setGalleryId(Long galleryId) {
		this.galleryId = galleryId;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Date getUploadedDate() {
		return uploadedDate;
	}

	public void setUploadedDate(Date uploadedDate) {
		this.uploadedDate = uploadedDate;
	}

	public Long getUploadedBy() {
		return uploadedBy;
	}

	public void setUploadedBy(Long uploadedBy) {
		this.uploadedBy = uploadedBy;
	}

	/**
	 * This field value is same as index of listing.
	 * @return
	 */
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	/**
	 * This field value is same as index of listing.
	 * @param sequenceNo
	 */
	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public Long getPaymentPlanId() {
		return paymentPlanId;
	}

	public void setPaymentPlanId(Long paymentPlanId) {
		this.paymentPlanId = paymentPlanId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getAzureIconPath() {
		return azureIconPath;
	}

	public void setAzureIconPath(String azureIconPath) {
		this.azureIconPath = azureIconPath;
	}
	
}
