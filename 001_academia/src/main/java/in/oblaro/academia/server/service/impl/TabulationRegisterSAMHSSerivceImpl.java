/*
 * Registers the tabulationRegisterSAMHSSerivce bean for the TabulationRegisterSerivce contract.
 * Its one lookup takes program, batch, period, admission and evaluation group arguments and
 * returns null for every combination of them.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.service.TabulationRegisterSerivce;

import org.springframework.stereotype.Service;

/**
 * TabulationRegisterSAMHSSerivceImpl is SAMHS implementation for {@link TabulationRegisterSerivce} interface 
 */
@Service("tabulationRegisterSAMHSSerivce")
public class TabulationRegisterSAMHSSerivceImpl implements TabulationRegisterSerivce {

	@Override
	public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(Long programId, Long batchId,
			Long periodId, Long admissionId, String evaluationGroupCode, Long evaluationGroupId) {
		return null;
		
	}

}
