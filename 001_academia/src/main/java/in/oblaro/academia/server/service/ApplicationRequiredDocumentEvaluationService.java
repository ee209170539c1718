/*
 * Selects the ApplicationRequiredDocuments that apply to a list of application programs at one
 * selection process stage; unlike its neighbours, it does not extend GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStage;

import java.util.List;

public interface ApplicationRequiredDocumentEvaluationService {

    List<ApplicationRequiredDocuments> findApplicationRequiredDocument(List<ApplicationProgram> programs, ProgramSelectionProcessStage currentStage);
}
