/*
 * Declares reads over QrtzJobDetails: list every job, search job names within a group as
 * name-value pairs, and find a job's name from its class name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.QrtzJobDetails;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface QrtzJobDetailsService extends GenericService<QrtzJobDetails> {
    List<QrtzJobDetails> findAllJobs();

    List<NameValueModel> findAllJobNameQuickSearch(String group);

    NameValueModel findJobNameByJobClassName(String jobName);
}
