/*
 * Adds one list lookup of partner institution entities to GenericDAO's Long-keyed operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PartnerInstitution;

import java.util.List;

/**
 * DAO for Partner Institution
 */
public interface PartnerInstitutionDAO extends GenericDAO<PartnerInstitution, Long> {
	List<PartnerInstitution> findAllPartnerInstitution();
}
