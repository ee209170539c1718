/*
 * Declares ResourceAcademyLocationProgram data access keyed by Long, with one list lookup that
 * takes a resourceAcademyLocationId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceAcademyLocationProgram;

import java.util.List;

public interface ResourceAcademyLocationProgramDAO extends GenericDAO<ResourceAcademyLocationProgram, Long> {

	List<ResourceAcademyLocationProgram> findByResourceId(Long resourceAcademyLocationId);

}
