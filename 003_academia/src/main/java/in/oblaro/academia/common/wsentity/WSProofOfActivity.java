/*
 * Records proof of a research activity by a person: the activity as a reference plus a separate
 * name and date, an audit date and audit reference, and encrypted documents. It is a JAXB root
 * element extending WSBaseEntity. Documents can arrive three ways: a single document, a documents
 * list, and a proofOfActivityDocuments list. Of these, only the last starts out non-null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProofOfActivity extends WSBaseEntity {

	private WSNameValue person;
	private WSNameValue researchActivity;
	/**
	 * Stored independently of researchActivity above; nothing keeps the name in step with the
	 * reference.
	 */
	private String researchActivityName;
	private Date researchActivityDate;
	private Date auditDate;
	private WSNameValue auditId;
	private WSEncryptedDocument document;
	/**
	 * Starts null, so callers must check before iterating. The list below starts empty instead.
	 */
	private List<WSEncryptedDocument> documents;
	/**
	 * Created empty with capacity 0, so its getter returns an empty list until
	 * setProofOfActivityDocuments replaces it. Passing null there makes the getter return null.
	 */
	private List<WSEncryptedDocument> proofOfActivityDocuments=new ArrayList<WSEncryptedDocument>(0);

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	public WSNameValue getAuditId() {
		return auditId;
	}

	public void setAuditId(WSNameValue auditId) {
		this.auditId = auditId;
	}

	public WSEncryptedDocument getDocument() {
		return document;
	}

	public void setDocument(WSEncryptedDocument document) {
		this.document = document;
	}

	public List<WSEncryptedDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<WSEncryptedDocument> documents) {
		this.documents = documents;
	}

	public String getResearchActivityName() {
		return researchActivityName;
	}

	public void setResearchActivityName(String researchActivityName) {
		this.researchActivityName = researchActivityName;
	}

	public Date getResearchActivityDate() {
		return researchActivityDate;
	}

	public void setResearchActivityDate(Date researchActivityDate) {
		this.researchActivityDate = researchActivityDate;
	}

	public List<WSEncryptedDocument> getProofOfActivityDocuments() {
		return proofOfActivityDocuments;
	}

	public void setProofOfActivityDocuments(List<WSEncryptedDocument> proofOfActivityDocuments) {
		this.proofOfActivityDocuments = proofOfActivityDocuments;
	}

	public WSNameValue getResearchActivity() {
		return researchActivity;
	}

	public void setResearchActivity(WSNameValue researchActivity) {
		this.researchActivity = researchActivity;
	}
	
	

}
