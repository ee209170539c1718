/*
 * Data access for FinancialInstitutionCSM keyed by Long, with one list lookup of financial
 * institutions.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FinancialInstitutionCSM;

import java.util.List;

public interface FinancialInstitutionCSMDAO extends GenericDAO<FinancialInstitutionCSM, Long> {

	List<FinancialInstitutionCSM> findAllFinancialInstitution();
}
