package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;

import java.util.List;

/**
 * An interface for executing rules to validate and finalize documents associated with an admission
 * application. This interface is used to apply custom logic for document validation and filtering
 * based on an application ID and a list of relevant documents.
 *
 * <p>Implementations of this interface should define how to process a list of
 * {@link ProgramSelectionProcessDocument} objects for a given application, potentially
 * filtering them based on specific criteria like document type, status, or other attributes.</p>
 */
public interface AdmissionApplicationDocRule {
	
	/**
	 * Executes the rule to process and potentially filter a list of documents for a given application.
	 *
	 * @param applicationId    The unique identifier for the admission application.
	 * @param requiredDocuments An initial list of documents related to the application.
	 * @return A list of {@link ProgramSelectionProcessDocument} that have passed the rule's criteria.
	 */
	List<ProgramSelectionProcessDocument> executeRule(Long applicationId, List<ProgramSelectionProcessDocument> requiredDocuments);
}
