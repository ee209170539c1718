/*
 * Data access for QrtzJobDetails entities. It returns a full job list, a quick search by job
 * description as NameValueModel pairs, and one pair found by job class name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.QrtzJobDetails;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface QrtzJobDetailsDAO extends GenericDAO<QrtzJobDetails, Long> {

    List<QrtzJobDetails> findAllJobs();

    List<NameValueModel> findAllJobNameQuickSearch(String jobDescription);

    NameValueModel findJobNameByJobClassName(String jobClassName);

}
