/*
 * Declares one operation that builds a MarksheetForOtherAndAcademicBothListModel from location,
 * term, program, batch and period ids plus a register-type string; unlike its neighbours it does
 * not extend GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;

public interface TabulationRegisterSerivce {
    MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(Long academyLocationId, Long academicTermId, Long programId, Long batchId, String registerType, Long periodId);
}
