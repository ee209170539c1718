/*
 * Links one WSDocument to a follow-up detail through followupDetailId, a plain id rather than an
 * object reference.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSDocument;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFollowupDocument extends WSBaseEntity {

    private Long followupDetailId;
    private WSDocument document;
    /**
     * Boxed Boolean, so it reads null until set; callers testing it must handle null as well as
     * true and false.
     */
    private Boolean isFollowupDocument;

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

    public Long getFollowupDetailId() {
        return followupDetailId;
    }

    public void setFollowupDetailId(Long followupDetailId) {
        this.followupDetailId = followupDetailId;
    }
}
