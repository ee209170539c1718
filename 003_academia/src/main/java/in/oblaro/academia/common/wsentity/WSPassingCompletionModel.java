/*
 * Carries a batch request for completion records: an id string, certificate and checklist flags, a
 * decision number, a publish flag, a pass-out path and two dates that cross JSON through
 * DateSerializer and DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.DateSerializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WSPassingCompletionModel {

	/**
	 * Several ids are held in one String, and this class neither splits nor validates it.
	 */
	private String completionIds;
	
	private Boolean markCertificate;
	
	private Boolean markCheckList;

	private Date effectionTransferDate;
	
	private String decisionNumber;
	
	private Boolean whetherPublish;
	
	private String passOutPath;
	
	private Date effectivePassoutCommunicationDate;

	public String getCompletionIds() {
		return completionIds;
	}

	public void setCompletionIds(String completionIds) {
		this.completionIds = completionIds;
	}

	public Boolean getMarkCertificate() {
		return markCertificate;
	}

	public void setMarkCertificate(Boolean markCertificate) {
		this.markCertificate = markCertificate;
	}

	public Boolean getMarkCheckList() {
		return markCheckList;
	}

	public void setMarkCheckList(Boolean markCheckList) {
		this.markCheckList = markCheckList;
	}

	public void setEffectiveTransferDate(Date effectionTransferDate) {
		this.effectionTransferDate = effectionTransferDate;
	}

	@JsonSerialize(using = DateSerializer.class)
	public Date getEffectiveTransferDate() {
		return effectionTransferDate;
	}

	/**
	 * JSON under the name effectionTransferDate goes through DateDeserializer, while output is
	 * written under effectiveTransferDate by the only getter for this field.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEffectionTransferDate(Date effectionTransferDate) {
		this.effectionTransferDate = effectionTransferDate;
	}

	public String getDecisionNumber() {
		return decisionNumber;
	}

	public void setDecisionNumber(String decisionNumber) {
		this.decisionNumber = decisionNumber;
	}

	public Boolean getWhetherPublish() {
		return whetherPublish;
	}

	public void setWhetherPublish(Boolean whetherPublish) {
		this.whetherPublish = whetherPublish;
	}

	public String getPassOutPath() {
		return passOutPath;
	}

	public void setPassOutPath(String passOutPath) {
		this.passOutPath = passOutPath;
	}

	@JsonSerialize(using = DateSerializer.class)
	public Date getEffectivePassoutCommunicationDate() {
		return effectivePassoutCommunicationDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setEffectivePassoutCommunicationDate(Date effectivePassoutCommunicationDate) {
		this.effectivePassoutCommunicationDate = effectivePassoutCommunicationDate;
	}
}
