/*
 * Declares quota lookups for applications: evaluated quota type ids for one application, the same
 * for many applications as a raw MultiMap, and quotas by application and quota type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationQuota;

import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface ApplicationQuotaDAO extends GenericDAO<ApplicationQuota, Long>{

	List<Long> findEvaluatedQuotaTypeForApplication(Long applicationId);

	public List<ApplicationQuota> findByApplicationAndQuotaType(Long apllicationId, Long quotaTypeId);
	/**
	 * The raw MultiMap can hold several values per key, and callers must cast what they read.
	 */
	MultiMap findEvaluatedQuotaTypeForApplicationIds(List<Long> applicatioIdList);

}
