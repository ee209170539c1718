/*
 * Bean for one readmission reason under a parent request, linking both as name-value pairs plus a
 * document string, with plain accessors.
 */
package in.oblaro.academia.common.wsentity;

public class WSReadmissionRequestChildDetail extends WSBaseEntity {

	/**
	 * Changing this value makes Java serialization reject instances written with the old one.
	 */
	private static final long serialVersionUID = 1L;

	private WSNameValue readmissionRequestParentDetail;
	private WSNameValue readmissionReasonChild;
	/**
	 * Held as a plain string, not as a nested document object.
	 */
	private String readmissionReasondoc;

	public WSNameValue getReadmissionRequestParentDetail() {
		return readmissionRequestParentDetail;
	}

	public void setReadmissionRequestParentDetail(WSNameValue readmissionRequestParentDetail) {
		this.readmissionRequestParentDetail = readmissionRequestParentDetail;
	}

	public WSNameValue getReadmissionReasonChild() {
		return readmissionReasonChild;
	}

	public void setReadmissionReasonChild(WSNameValue readmissionReasonChild) {
		this.readmissionReasonChild = readmissionReasonChild;
	}

	public String getReadmissionReasondoc() {
		return readmissionReasondoc;
	}

	public void setReadmissionReasondoc(String readmissionReasondoc) {
		this.readmissionReasondoc = readmissionReasondoc;
	}

}
