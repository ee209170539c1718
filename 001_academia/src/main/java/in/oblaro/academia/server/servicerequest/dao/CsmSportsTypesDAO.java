/*
 * Generic DAO for CsmSportsTypes, adding a list lookup by academy location id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CsmSportsTypes;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface CsmSportsTypesDAO extends GenericDAO<CsmSportsTypes, Long>  {

	/**
	 * Declares the checked AcademiaApplicationException, so callers must catch it or rethrow it.
	 */
	public List<CsmSportsTypes> findCsmSportsTypesByAcademyLocationId(Long academyLocationId) throws AcademiaApplicationException;
    
}
