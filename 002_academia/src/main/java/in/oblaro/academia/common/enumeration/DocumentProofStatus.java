/*
 * Defines three proof states, with a shared static list of all three. The setter can replace that
 * list for every caller.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum DocumentProofStatus{
	NA,
	PENDING,
	GIVEN
	;
	
	public static List<DocumentProofStatus> documentProofStatuses =new ArrayList<>();
	static {
		documentProofStatuses.add(NA);
		documentProofStatuses.add(PENDING);
		documentProofStatuses.add(GIVEN);
	}
	public static List<DocumentProofStatus> getDocumentProofStatuses() {
		return documentProofStatuses;
	}
	/**
	 * Replaces the static reference, so later getDocumentProofStatuses calls return whatever list
	 * is passed here, including null.
	 */
	public static void setDocumentProofStatuses(List<DocumentProofStatus> documentProofStatuses) {
		DocumentProofStatus.documentProofStatuses = documentProofStatuses;
	}

}
