package in.oblaro.academia.server.batch.templategenerator;

import in.oblaro.academia.server.entity.PostGlPoetView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name "oCFFBDIPoetTemplate". The journal import file of the P&G (POET)
 * bursary lines: the same GlInterface lines as OCFFBDIJournalInputTemplate, read from the post GL
 * POET view, with the "GlInterface_accountingP&G" properties file. Returns "folder:::zipName.zip",
 * or " ::: ::: " when no file could be written.
 */
@Service("oCFFBDIPoetTemplate")
public class OCFFBDIPoetTemplate extends OCFFBDIJournalInputTemplate {

	@Override
	public String generate(String ftpPath, String ftpServer, String ftpPort, String username, String password,
			String fileBasePath, String isFtp, Map<String, Date> dateMap) {
		List<PostGlPoetView> poetData = billHeaderService.findPostGlPoetDataFromView(dateMap.get("startDate"),
				dateMap.get("lastDate"));
		Long postGlRunningNumber = nextRunningNumber();
		List<String[]> lines = new ArrayList<>();
		Long academyLocationId = null;
		if (CollectionUtils.isNotEmpty(poetData)) {
			academyLocationId = poetData.get(0).getAcademyLocationId();
			for (PostGlPoetView data : poetData) {
				lines.add(journalLine(data.getCategory(), data.getCostCentreTransactionCode(), data.getAmount(),
						data.getPaymentNumber(), data.getDescription(), data.getAdmissionId(), data.getStudentName(),
						data.getFeeHead(), data.getProgramName(), data.getBatchName(), dateMap, postGlRunningNumber));
			}
		}
		String filePathAndName = generateGlInterface(lines, true, ftpPath, ftpServer, ftpPort, username, password,
				fileBasePath, isFtp, dateMap, postGlRunningNumber);
		billHeaderService.insertPostGLRunningNumber(academyLocationId, postGlRunningNumber);
		return filePathAndName;
	}
}
