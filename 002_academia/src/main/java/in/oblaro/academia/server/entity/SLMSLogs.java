package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Standalone log row. It is not audited and does not extend BaseEntity, so it declares its own id.
 * Ids come from slms_logs_seq through the generator named "generator".
 */
@Entity
@Table(name = "slms_logs")
@SequenceGenerator(name = "generator", sequenceName = "slms_logs_seq")
public class SLMSLogs {

    protected Long id;

    private Long applicantId;
    
    private String applicationCode;

    private Long applicantProgramId;

    private String operation;

    private String requestJSON;

    private String responseMessage;
    
    /**
     * This timestamp is required. It must be set before persisting, since the column is declared
     * not null.
     */
    private Date lastUpdatedDateAndTime;
    
    /**
     * The column name follows the property from getStatus/setStatus, so the capital letter of this
     * field never reaches the schema.
     */
    private String Status;

	/**
	 * @return the id
	 */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
    @Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the applicantId
	 */
	public Long getApplicantId() {
		return applicantId;
	}

	/**
	 * @param applicantId the applicantId to set
	 */
	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	/**
	 * @return the applicantProgramId
	 */
	public Long getApplicantProgramId() {
		return applicantProgramId;
	}

	/**
	 * @param applicantProgramId the applicantProgramId to set
	 */
	public void setApplicantProgramId(Long applicantProgramId) {
		this.applicantProgramId = applicantProgramId;
	}

	/**
	 * @return the operation
	 */
	public String getOperation() {
		return operation;
	}

	/**
	 * @param operation the operation to set
	 */
	public void setOperation(String operation) {
		this.operation = operation;
	}

	/**
	 * @return the requestJSON
	 */
	@Column(name = "requestJSON", length = 65535)
	public String getRequestJSON() {
		return requestJSON;
	}

	/**
	 * @param requestJSON the requestJSON to set
	 */
	public void setRequestJSON(String requestJSON) {
		this.requestJSON = requestJSON;
	}

	/**
	 * @return the responseMessage
	 */
	@Column(name = "responseMessage", length = 65535)
	public String getResponseMessage() {
		return responseMessage;
	}

	/**
	 * @param responseMessage the responseMessage to set
	 */
	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}
	
	/**
	 * @return the applicationCode
	 */
	public String getApplicationCode() {
		return applicationCode;
	}

	/**
	 * @param applicationCode the applicationCode to set
	 */
	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "lastUpdatedDateAndTime", nullable = false, length = 19)
    public Date getLastUpdatedDateAndTime() {
        return lastUpdatedDateAndTime;
    }

    public void setLastUpdatedDateAndTime(Date lastUpdatedDateAndTime) {
        this.lastUpdatedDateAndTime = lastUpdatedDateAndTime;
    }

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	
    
}
