/*
 * Ties one WSDocument to a service request by the request's numeric id rather than a nested
 * request object, so serializing it never pulls in the request itself. Two Boolean flags mark the
 * document's role, and nothing makes them exclusive, so both may be true, false or null at once.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSDocument;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSServiceRequestDocument extends WSBaseEntity{
	
	private Long serviceRequestId;
	
	private WSDocument document;
	
	private Boolean isFollowupDocument;
	
	private Boolean isExecutionDocument;
	
	public Long getServiceRequestId() {
		return serviceRequestId;
	}

	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}

	public WSDocument getDocument() {
		return document;
	}

	public void setDocument(WSDocument document) {
		this.document = document;
	}

	public Boolean getIsFollowupDocument() {
		return isFollowupDocument;
	}

	public void setIsFollowupDocument(Boolean isFollowupDocument) {
		this.isFollowupDocument = isFollowupDocument;
	}

	public Boolean getIsExecutionDocument() {
		return isExecutionDocument;
	}

	public void setIsExecutionDocument(Boolean isExecutionDocument) {
		this.isExecutionDocument = isExecutionDocument;
	}

}
