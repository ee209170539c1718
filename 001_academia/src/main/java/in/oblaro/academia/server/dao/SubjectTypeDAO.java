/*
 * Declares the queries for SubjectType entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SubjectType;

import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface SubjectTypeDAO extends GenericDAO<SubjectType, Long>{

	SubjectType findByName(String subjectName);

	/**
	 * Returns an Apache Commons MultiMap, where one key can hold several values, built from a Set
	 * of batch ids.
	 */
	MultiMap programSubjectMappingByBatchIds(Set<Long> programBatchIds);
	
}
