package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateTimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * importedOn and processedOn use DateTimeDeserializer, not the DateDeserializer that the identity
 * dates use.
 */
@XmlRootElement
public class WSImportUtilityUploadedFile extends WSBaseEntity {

	private WSNameValue importUtilityMaster;

	private String originalFileName;

	/**
	 * Both file names are stored independently, and nothing here derives updatedFileName from
	 * originalFileName.
	 */
	private String updatedFileName;

	private Date importedOn;

	private Date processedOn;

	/**
	 * status is a free String, so any value is accepted here without a check.
	 */
	private String status;

	/**
	 * Being a Boolean wrapper, this can be null as well as true or false, so callers must handle
	 * all three.
	 */
	private Boolean whetherRecordFail;

	private WSNameValue lastUpdatedBy;

	private WSNameValue uploadedBy;

	/**
	 * @return the importUtilityMaster
	 */
	public WSNameValue getImportUtilityMaster() {
		return importUtilityMaster;
	}

	/**
	 * @param importUtilityMaster the importUtilityMaster to set
	 */
	public void setImportUtilityMaster(WSNameValue importUtilityMaster) {
		this.importUtilityMaster = importUtilityMaster;
	}

	/**
	 * @return the originalFileName
	 */
	public String getOriginalFileName() {
		return originalFileName;
	}

	/**
	 * @param originalFileName the originalFileName to set
	 */
	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}

	/**
	 * @return the updatedFileName
	 */
	public String getUpdatedFileName() {
		return updatedFileName;
	}

	/**
	 * @param updatedFileName the updatedFileName to set
	 */
	public void setUpdatedFileName(String updatedFileName) {
		this.updatedFileName = updatedFileName;
	}

	/**
	 * @return the importedOn
	 */
	public Date getImportedOn() {
		return importedOn;
	}

	/**
	 * @param importedOn the importedOn to set
	 */
	@JsonDeserialize(using = DateTimeDeserializer.class)
	public void setImportedOn(Date importedOn) {
		this.importedOn = importedOn;
	}

	/**
	 * @return the processedOn
	 */
	public Date getProcessedOn() {
		return processedOn;
	}

	/**
	 * @param processedOn the processedOn to set
	 */
	@JsonDeserialize(using = DateTimeDeserializer.class)
	public void setProcessedOn(Date processedOn) {
		this.processedOn = processedOn;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the whetherRecordFail
	 */
	public Boolean getWhetherRecordFail() {
		return whetherRecordFail;
	}

	/**
	 * @param whetherRecordFail the whetherRecordFail to set
	 */
	public void setWhetherRecordFail(Boolean whetherRecordFail) {
		this.whetherRecordFail = whetherRecordFail;
	}

	/**
	 * @return the lastUpdatedBy
	 */
	public WSNameValue getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	/**
	 * @param lastUpdatedBy the lastUpdatedBy to set
	 */
	public void setLastUpdatedBy(WSNameValue lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	/**
	 * @return the uploadedBy
	 */
	public WSNameValue getUploadedBy() {
		return uploadedBy;
	}

	/**
	 * @param uploadedBy the uploadedBy to set
	 */
	public void setUploadedBy(WSNameValue uploadedBy) {
		this.uploadedBy = uploadedBy;
	}
}
