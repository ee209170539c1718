/*
 * Declares current grade lookups: all grades, and the grades matching a code.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface CurrentGradeService extends GenericService<CurrentGrade> {
	
	@Override
	List<CurrentGrade> findAll();
	
	/**
	 * Returns a list, so one code can match several grades; declares the checked
	 * AcademiaApplicationException.
	 */
	List<CurrentGrade> findByCode(String code) throws AcademiaApplicationException;
}
