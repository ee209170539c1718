/*
 * Declares data access for EnquiryFormAdditionalSetup rows with Long keys, plus a list lookup by
 * academy location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EnquiryFormAdditionalSetup;

import java.util.List;

public interface EnquiryFormAdditionalSetupDao extends GenericDAO<EnquiryFormAdditionalSetup, Long> {

	List<EnquiryFormAdditionalSetup> findByAcademyLocationId(Long academyLocationId);

}
