/*
 * Finds CurrentGrade records by code string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface CurrentGradeDAO extends GenericDAO<CurrentGrade, Long> {

	/**
	 * Declares the checked AcademiaApplicationException, so every caller must catch it or declare
	 * it.
	 */
	List<CurrentGrade> findByCode(String code) throws AcademiaApplicationException;
}
