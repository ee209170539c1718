/*
 * Describes an examination document by code, name, file path and an upload window given as two
 * dates, and gives it value semantics. equals, hashCode and toString all read the same five fields
 * through their getters. None of them calls the WSBaseEntity versions, so two instances whose own
 * five fields match count as equal whatever their inherited state.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WsExaminationDocument extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private String documentCode;
	private String documentName;
	/**
	 * The upload window is two independent Date values; nothing checks that the start lies before
	 * the end, and either may be null.
	 */
	private Date documentUploadDateFrom;
	private Date documentUploadDateTill;
	private String documentPath;


	public String getDocumentCode() {
		return documentCode;
	}

	public String getDocumentName() {
		return documentName;
	}

	public Date getDocumentUploadDateFrom() {
		return documentUploadDateFrom;
	}

	public Date getDocumentUploadDateTill() {
		return documentUploadDateTill;
	}

	public String getDocumentPath() {
		return documentPath;
	}

	public void setDocumentCode(String documentCode) {
		this.documentCode = documentCode;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public void setDocumentUploadDateFrom(Date documentUploadDateFrom) {
		this.documentUploadDateFrom = documentUploadDateFrom;
	}

	public void setDocumentUploadDateTill(Date documentUploadDateTill) {
		this.documentUploadDateTill = documentUploadDateTill;
	}

	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof WsExaminationDocument))
			return false;
		final WsExaminationDocument other = (WsExaminationDocument) o;
		// A subclass that overrides canEqual can refuse equality with a plain
		// WsExaminationDocument, which keeps equals symmetric when one side is a subclass
		// instance.
		if (!other.canEqual((Object) this))
			return false;
		final Object this$documentCode = this.getDocumentCode();
		final Object other$documentCode = other.getDocumentCode();
		// Each field pair matches when both are null or when equals holds; for the two Date fields
		// that compares their millisecond values.
		if (this$documentCode == null ? other$documentCode != null : !this$documentCode.equals(other$documentCode))
			return false;
		final Object this$documentName = this.getDocumentName();
		final Object other$documentName = other.getDocumentName();
		if (this$documentName == null ? other$documentName != null : !this$documentName.equals(other$documentName))
			return false;
		final Object this$documentUploadDateFrom = this.getDocumentUploadDateFrom();
		final Object other$documentUploadDateFrom = other.getDocumentUploadDateFrom();
		if (this$documentUploadDateFrom == null ? other$documentUploadDateFrom != null
				: !this$documentUploadDateFrom.equals(other$documentUploadDateFrom))
			return false;
		final Object this$documentUploadDateTill = this.getDocumentUploadDateTill();
		final Object other$documentUploadDateTill = other.getDocumentUploadDateTill();
		if (this$documentUploadDateTill == null ? other$documentUploadDateTill != null
				: !this$documentUploadDateTill.equals(other$documentUploadDateTill))
			return false;
		final Object this$documentPath = this.getDocumentPath();
		final Object other$documentPath = other.getDocumentPath();
		if (this$documentPath == null ? other$documentPath != null : !this$documentPath.equals(other$documentPath))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof WsExaminationDocument;
	}

	/**
	 * The hash depends on mutable fields, so an instance must not be changed while it is held in a
	 * hash-based set or used as a map key, or lookups will no longer find it.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $documentCode = this.getDocumentCode();
		// Each step multiplies the running value by 59 and adds the field's hash, or 43 for null;
		// with all five fields null the result is 1244954382, and larger values wrap around
		// silently in int arithmetic.
		result = result * 59 + ($documentCode == null ? 43 : $documentCode.hashCode());
		final Object $documentName = this.getDocumentName();
		result = result * 59 + ($documentName == null ? 43 : $documentName.hashCode());
		final Object $documentUploadDateFrom = this.getDocumentUploadDateFrom();
		result = result * 59 + ($documentUploadDateFrom == null ? 43 : $documentUploadDateFrom.hashCode());
		final Object $documentUploadDateTill = this.getDocumentUploadDateTill();
		result = result * 59 + ($documentUploadDateTill == null ? 43 : $documentUploadDateTill.hashCode());
		final Object $documentPath = this.getDocumentPath();
		result = result * 59 + ($documentPath == null ? 43 : $documentPath.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Null fields print as the word null, and dates use Date's default text form.
		return "WsExaminationDocument(documentCode=" + this.getDocumentCode() + ", documentName="
				+ this.getDocumentName() + ", documentUploadDateFrom=" + this.getDocumentUploadDateFrom()
				+ ", documentUploadDateTill=" + this.getDocumentUploadDateTill() + ", documentPath="
				+ this.getDocumentPath() + ")";
	}
}
