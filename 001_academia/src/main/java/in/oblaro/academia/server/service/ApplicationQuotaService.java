package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationQuota;

import java.util.List;

import org.apache.commons.collections.MultiMap;

/**
 * Quota lookups for applications, on top of the generic operations.
 */
public interface ApplicationQuotaService extends GenericService<ApplicationQuota> {

    /**
     * Get QuotaType as Evaluated in Selection Process associated with given Application
     * @param applicationId ApplicationId
     * @return QuotaTypeId
     */
    List<Long> findEvaluatedQuotaTypeForApplication(Long applicationId);


	/**
	 * Both ids narrow the match, yet the result is still a list; quatoTypeId is the quota type id.
	 */
	List<ApplicationQuota> findByApplicationAndQuotaType(Long applicationId,Long quatoTypeId);

    /**
     * Batch form of findEvaluatedQuotaTypeForApplication. The raw commons-collections MultiMap has
     * no generic types, and get(key) returns a collection of values, not one value.
     */
    MultiMap findEvaluatedQuotaTypeForApplicationIds(List<Long> applicationIds);
}
