/*
 * Forces an import job to run. Depending on the isJobTomcat property, it either calls a separate
 * job server over REST or runs the job in this process through ImportJobUtil. It has no DAO of its
 * own, and getBaseDAO returns null.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.batch.util.ImportJobUtil;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.QrtzTriggers;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ImportUtilityJobTriggerService;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("importUtilityJobTriggerService")
public class ImportUtilityJobTriggerServiceImpl extends GenericServiceImpl<QrtzTriggers>
		implements ImportUtilityJobTriggerService {

	ImportUtilityJobTriggerServiceImpl() {
	}

	@Autowired
	@Qualifier("importJobUtil")
	ImportJobUtil importJobUtil;

	@Value("${isJobTomcat}")
	private String isJobTomcat;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public String forceRun(Long id) {
		// Only the value "0" sends the request to the job server; any other value, or a null, runs
		// the job locally. The id is passed as the jobName query parameter, for example id 7 gives
		// jobName=7.
		if (isJobTomcat != null && isJobTomcat.equalsIgnoreCase("0")) {
			String restURLWithParameter = "/rest/importUtilityJobTrigger/jobForceRun?jobName=" + id;
			try {
				return academiaHelper.executionInJobServerGet(restURLWithParameter);
			} catch (IOException e) {
				e.printStackTrace();
				return "Unable to connect Job server";
			}
		} else {
			return importJobUtil.runJob(id);
		}
	}

	@Override
	public GenericDAO<QrtzTriggers, Long> getBaseDAO() {
		return null;
	}

}
