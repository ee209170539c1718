/*
 * Holds one imported-file record as a plain bean: an id, the stored file name, an uploader
 * reference, import and processing timestamps, a status string and a failure flag. Each setter
 * stores its argument unchanged and each getter returns the field.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateTimeDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSXMLImportFileTemplate extends WSBaseEntity {

	private Long id;

	private String updatedFileName;

	private WSNameValue uploadedBy;

	private Date importedOn;

	private Date processedOn;

	private String status;
	
	private Boolean whetherRecordFail;

	/**
	 * Overrides the id accessors of WSBaseEntity so the id lives in this class's own field, and
	 * code reading the id through the base type gets this value.
	 */
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getUpdatedFileName() {
		return updatedFileName;
	}

	public void setUpdatedFileName(String updatedFileName) {
		this.updatedFileName = updatedFileName;
	}

	public WSNameValue getUploadedBy() {
		return uploadedBy;
	}

	public void setUploadedBy(WSNameValue uploadedBy) {
		this.uploadedBy = uploadedBy;
	}

	public Date getImportedOn() {
		return importedOn;
	}

	/**
	 * Jackson applies DateTimeDeserializer when it reads importedOn from JSON. The getter carries
	 * no serializer annotation, so writing uses the mapper's configured Date handling.
	 */
	@JsonDeserialize(using = DateTimeDeserializer.class)
	public void setImportedOn(Date importedOn) {
		this.importedOn = importedOn;
	}

	public Date getProcessedOn() {
		return processedOn;
	}

	@JsonDeserialize(using = DateTimeDeserializer.class)
	public void setProcessedOn(Date processedOn) {
		this.processedOn = processedOn;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Boolean getWhetherRecordFail() {
		return whetherRecordFail;
	}

	public void setWhetherRecordFail(Boolean whetherRecordFail) {
		this.whetherRecordFail = whetherRecordFail;
	}
}
