/*
 * Describes one stage of an application program: its name, start and end dates, the owning
 * application program's id, and a status held twice, as free text and as an enum. The two status
 * fields are set independently, so nothing keeps stageStatus and currentStatus in step.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSApplicationProgramStageDetails extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String stageStatus;

	private Date endDate;

	private Date startDate;

	private String stageName;

	/**
	 * Only the application program's id is kept, not a nested object.
	 */
	private Long applicationProgramId;

	private ApplicationProgramStageStatusEnum currentStatus;

	public String getStageStatus() {
		return stageStatus;
	}

	public void setStageStatus(String stageStatus) {
		this.stageStatus = stageStatus;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Jackson parses the incoming endDate through DateDeserializer because the annotation sits on
	 * the setter; nothing checks that it falls after startDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public Long getApplicationProgramId() {
		return applicationProgramId;
	}

	public void setApplicationProgramId(Long applicationProgramId) {
		this.applicationProgramId = applicationProgramId;
	}

	public ApplicationProgramStageStatusEnum getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(ApplicationProgramStageStatusEnum currentStatus) {
		this.currentStatus = currentStatus;
	}
}
