package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;

import java.util.List;

/**
 * Interface for executing custom business rules related to admission document processing.
 * 
 * This rule is designed to enforce additional validation or filtering on a list of
 * {@link ProgramSelectionProcessDocument} instances associated with a specific application.
 * 
 * Implementations of this interface should define the logic to apply to the provided document list,
 * potentially altering it based on business conditions (e.g., marking certain documents as required,
 * removing unwanted ones, etc.).
 * 
 */
public interface AdmissionDocumentRule {
	
	/**
	 * Executes a rule on a list of required documents related to a specific application.
	 * 
	 * @param applicationId The unique identifier of the application.
	 * @param requiredDocuments The list of documents initially marked as required for the application.
	 * @return A modified list of {@link ProgramSelectionProcessDocument} based on the rule logic.
	 */
	List<ProgramSelectionProcessDocument> executeRule(Long applicationId, List<ProgramSelectionProcessDocument> requiredDocuments);
}
